/*
 * Holds a membership block from a response and reduces it to a yes/no check. The start and end
 * times are kept as raw strings and are not used by that check.
 */
package com.melvinix.orbiter.vit.qq.info;

/**
 * 获取是否是迅雷会员的json
 */
public class JsonQQVip extends JsonQQBase {

    private JsonQQVipInfo vip_info;

    public JsonQQVipInfo getVip_info() {
        return vip_info;
    }

    public void setVip_info(JsonQQVipInfo vip_info) {
        this.vip_info = vip_info;
    }

    /**
     * 是否是迅雷会员
     *
     * @return true 是迅雷会员
     */
    public boolean isThunderVip() {
        // A missing vip_info gives false. Only a vip_flag of exactly 1 gives true, so 0, 2 or any
        // other value is false.
        return null != vip_info && 1 == vip_info.getVip_flag();
    }

    static class JsonQQVipInfo {
        private int vip_flag;
        private String start_time;
        private String end_time;

        public int getVip_flag() {
            return vip_flag;
        }

        public void setVip_flag(int vip_flag) {
            this.vip_flag = vip_flag;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
