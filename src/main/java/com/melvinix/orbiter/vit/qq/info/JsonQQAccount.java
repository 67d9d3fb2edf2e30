/*
 * Models the logged-in account response: nickname and avatar, highest quality, and a set of int
 * membership flags with end times. getLevel folds the flags into one level from 0 to 5. That level
 * is then passed to getLevelString, getLevelIcon or getLevelValidity, which map it to a string
 * resource, an icon resource or a formatted expiry text. The nested classes hold the vip_info and
 * user_info objects.
 */
package com.melvinix.orbiter.vit.qq.info;

import android.text.TextUtils;

import com.melvinix.app_base.R;

import java.text.SimpleDateFormat;
import java.util.Date;

//获得QQ账户信息json包
public class JsonQQAccount extends JsonQQBase {
    private JsonQQAccountInfo user_info;//账户信息
    private String quality;//最高电音
    private int green_vip_flag;//普通绿钻
    private int super_green_vip_flag;//超级绿钻
    private int year_green_vip_flag;//年费绿钻
    private String green_vip_end_time;//绿钻有效期
    private int huge_vip_flag;//豪华绿钻
    private String huge_vip_end_time;//豪华绿钻有效期
    private JsonQQVipInfo vit_vip_info;//Thunder会员信息
    private String source;

    public JsonQQAccountInfo getUser_info() {
        return user_info;
    }

    //获得名称
    public String getUserTitle() {
        // Returns an empty string rather than null when user_info is missing.
        return null == user_info ? "" : user_info.getNickname();
    }

    //获得图片
    public String getUserImage() {
        return null == user_info ? "" : user_info.getHeadimgurl();
    }

    //判断是否为Thunder的会员,这里先不管
    public boolean isThunderVip() {
        return null != vit_vip_info && 1 == vit_vip_info.getVip_flag();
    }

    //获得QQ的会员，0未开通，1普通，2年费，3超级，4豪华，5Thunder
    public int getLevel() {
        // Checks run from the highest tier down, so the first flag equal to 1 wins. For example,
        // huge_vip_flag=1 and green_vip_flag=1 give 4. A flag value other than 1, such as 2,
        // counts as not set.
        if (null != vit_vip_info && 1 == vit_vip_info.getVip_flag()) {
            return 5;
        }
        if (1 == getHuge_vip_flag()) {
            return 4;
        }
        if (1 == getSuper_green_vip_flag()) {
            return 3;
        }
        if (1 == getYear_green_vip_flag()) {
            return 2;
        }
        if (1 == getGreen_vip_flag()) {
            return 1;
        }
        return 0;
    }

    /**
     * 根据QQ会员等级，得到对应字符串
     *
     * @param level 0-未开通，1-绿钻，2-年费绿钻，3-超级绿钻，4-豪华绿钻，5-SA豪华绿钻，6-未知
     * @return 对应等级的文本资源ID
     */
    public int getLevelString(int level) {
        // Any value other than 1 to 5, including negative numbers, falls back to the "none"
        // string.
        if (5 == level) {
            return R.string.vit_qq_level_sa;
        }
        if (4 == level) {
            return R.string.vit_qq_level_huge;
        }
        if (3 == level) {
            return R.string.vit_qq_level_green_super;
        }
        if (2 == level) {
            return R.string.vit_qq_level_green_year;
        }
        if (1 == level) {
            return R.string.vit_qq_level_green;
        }
        //0、6皆为未开通状态
        return R.string.vit_qq_level_none;
    }

    /**
     * 得到腾讯音乐QQ会员等级图标
     *
     * @param type 0-未开通，1-绿钻，2-年费绿钻，3-超级绿钻，4-豪华绿钻，5-SA豪华绿钻，6-未知
     */
    public int getLevelIcon(int type) {
        // Levels 1, 2 and 3 share one green icon; only 4 and 5 have their own.
        if (5 == type) {
            return R.mipmap.qq_member_level_sa;
        }
        if (4 == type) {
            return R.mipmap.qq_member_level_huge;
        }
        if (3 == type || 2 == type || 1 == type) {
            return R.mipmap.qq_member_level_green;
        }
        return R.mipmap.qq_member_level_none;
    }


    /**
     * 相应的会员有效期
     *
     * @param level    0-未开通，1-绿钻，2-年费绿钻，3-超级绿钻，4-豪华绿钻，5-SA豪华绿钻，6-未知
     * @param dateStrg 有效期模板
     */
    public String getLevelValidity(int level, String dateStrg) {
        // Level 5 uses the vip_info end time. If that is missing or cannot be parsed, the level-5
        // path falls through to the later checks, and since 5 matches none of them the result is
        // null. Levels 1 to 3 all use the green end time.
        if (5 == level && null != vit_vip_info) {
            String time = getLevelValidity(dateStrg, vit_vip_info.getEnd_time());
            if (null != time) {
                return time;
            }
        }
        if (4 == level) {
            return getLevelValidity(dateStrg, getHuge_vip_end_time());
        }
        if (3 == level || 2 == level || 1 == level) {
            return getLevelValidity(dateStrg, getGreen_vip_end_time());
        }
        return null;
    }

    /**
     * 获得有效期
     *
     * @param dateStrg 有效期模板
     * @param time     时间
     * @return 有效期
     */
    public String getLevelValidity(String dateStrg, String time) {
        // The input must match "yyyy-MM-dd HH:mm:ss" and is output as "yyyy/MM/dd" inserted into
        // dateStrg, which needs one %s placeholder. A null time, a bad time or a bad template
        // throws inside the try, and the method then returns null. New formatters are built on
        // each call, so no SimpleDateFormat instance is shared.
        try {
            SimpleDateFormat simpleDateFormat_in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat_in.parse(time);
            SimpleDateFormat simpleDateFormat_out = new SimpleDateFormat("yyyy/MM/dd");
            String output_time = simpleDateFormat_out.format(date);
            if (!TextUtils.isEmpty(output_time)) {
                return String.format(dateStrg, output_time);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public void setUser_info(JsonQQAccountInfo user_info) {
        this.user_info = user_info;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getGreen_vip_flag() {
        return green_vip_flag;
    }

    public void setGreen_vip_flag(int green_vip_flag) {
        this.green_vip_flag = green_vip_flag;
    }

    public int getSuper_green_vip_flag() {
        return super_green_vip_flag;
    }

    public void setSuper_green_vip_flag(int super_green_vip_flag) {
        this.super_green_vip_flag = super_green_vip_flag;
    }

    public int getYear_green_vip_flag() {
        return year_green_vip_flag;
    }

    public void setYear_green_vip_flag(int year_green_vip_flag) {
        this.year_green_vip_flag = year_green_vip_flag;
    }

    public String getGreen_vip_end_time() {
        return green_vip_end_time;
    }

    public void setGreen_vip_end_time(String green_vip_end_time) {
        this.green_vip_end_time = green_vip_end_time;
    }

    public int getHuge_vip_flag() {
        return huge_vip_flag;
    }

    public void setHuge_vip_flag(int huge_vip_flag) {
        this.huge_vip_flag = huge_vip_flag;
    }

    public String getHuge_vip_end_time() {
        return huge_vip_end_time;
    }

    public void setHuge_vip_end_time(String huge_vip_end_time) {
        this.huge_vip_end_time = huge_vip_end_time;
    }

    public JsonQQVipInfo getVip_info() {
        return vit_vip_info;
    }

    public void setVip_info(JsonQQVipInfo vip_info) {
        this.vit_vip_info = vip_info;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    //Thunder的会员信息
    public static class JsonQQVipInfo {
        private int vip_flag;//是否为会员
        private String end_time;//有效期

        public int getVip_flag() {
            return vip_flag;
        }

        public void setVip_flag(int vip_flag) {
            this.vip_flag = vip_flag;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }

    //账户信息
    public static class JsonQQAccountInfo {
        private String nickname;//昵称
        private String headimgurl;//图片

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }
    }

}
