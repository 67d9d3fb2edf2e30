/*
 * Holds one parsed music-service response that can describe an album, playlist, chart or singer
 * page, because several JSON key spellings feed the same fields through Gson's SerializedName
 * alternates. Besides the parsed data it carries client-side state that callers set themselves:
 * the page type, current URL, title, playback paging, chosen quality and whether the item is a
 * trial play. List getters return an empty list when the JSON had no such array. String flags such
 * as "hot" and "owner_flag" are read as true only when they equal "1".
 */
package com.melvinix.orbiter.vit.qq.info;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melvinix.app_base.R;

import java.util.ArrayList;

public class JsonQQ extends JsonQQBase {
    /**
     * Gson fills this one field from whichever of these keys the response contains, so an album,
     * playlist, chart or singer id all become getId().
     */
    @SerializedName(alternate = {"diss_id", "top_id", "id", "singer_id"}, value = "album_id")
    private String album_id;
    @SerializedName(alternate = "singer_mid", value = "album_mid")
    private String album_mid;
    @SerializedName(alternate = {"diss_title", "top_name", "name", "singer_name"}, value = "album_name")
    private String album_name;
    @SerializedName(alternate = "top_desc", value = "album_desc")
    private String album_desc;
    @SerializedName(alternate = {"top_header_pic", "pic_url", "singer_pic"}, value = "album_pic_500x500")
    private String album_pic_500x500;

    /**
     * Kept as a String because the key can carry a boolean or a token; isHas_more() reads it.
     */
    @SerializedName(alternate = {"hasMore", "nextPageToken"}, value = "has_more")
    private String has_more;

    /**
     * A song count or a total, whichever key is present. The two sum-string getters below format
     * it.
     */
    @SerializedName(alternate = {"song_sum", "total"}, value = "total_num")
    private String total_num;
    @SerializedName(alternate = {"song_list", "songs"}, value = "songlist")
    private ArrayList<InfoQQSong> songlist;
    /**
     * "fav_state" from playlist responses lands here too, so isFavorite() works for both. It is
     * stored as "1" or "0".
     */
    @SerializedName(alternate = "fav_state", value = "hot")
    private String hot;
    private String owner_flag;

    private String quality;
    /**
     * Set by callers only; it starts false on every new instance.
     */
    private boolean showInfo = false;

    @SerializedName(alternate = {"order_list", "diss_info"}, value = "playlists")
    private ArrayList<InfoQQPlaylist> playlists;

    @SerializedName(alternate = "group", value = "group_list")
    private ArrayList<InfoQQGroup> group_list;

    @SerializedName(alternate = "album_list", value = "albums")
    private ArrayList<InfoQQAlbum> albums;
    /**
     * Has no alternate keys and is set by callers through setVitType to say which kind of page
     * this object represents.
     */
    private EnumQQType vitType;
    @SerializedName(alternate = "singer_list", value = "singers")
    private ArrayList<InfoQQSinger> singers;

    private String mCurrentUrl;
    private String vitTitle;

    public EnumQQType getVitType() {
        return vitType;
    }

    public void setVitType(EnumQQType vitType) {
        this.vitType = vitType;
    }

    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    public void setCurrentUrl(String mCurrentUrl) {
        this.mCurrentUrl = mCurrentUrl;
    }

    public String getVitTitle() {
        return vitTitle;
    }

    public void setVitTitle(String vitTitle) {
        this.vitTitle = vitTitle;
    }

    /**
     * Returns false only for the exact strings "false" or "0". Null, an empty string or any token
     * means more pages exist. For example, a missing key gives true, and "0" gives false.
     */
    public boolean isHas_more() {
        if (TextUtils.equals(has_more, "false")) {
            return false;
        }
        if (TextUtils.equals(has_more, "0")) {
            return false;
        }
        return true;
    }

    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    public boolean isShowInfo() {
        return showInfo;
    }

    public void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
    }

    /**
     * When the list is null a new empty list is returned but not stored, so items added to it are
     * lost. The same holds for the other list getters below.
     */
    public ArrayList<InfoQQSong> getSongList() {
        return songlist == null ? new ArrayList<>() : songlist;
    }

    public void setSonglist(ArrayList<InfoQQSong> songlist) {
        this.songlist = songlist;
    }


    public ArrayList<InfoQQPlaylist> getPlaylists() {
        return playlists == null ? new ArrayList<>() : playlists;
    }

    public void setPlaylists(ArrayList<InfoQQPlaylist> playlists) {
        this.playlists = playlists;
    }

    public ArrayList<InfoQQGroup> getGroupList() {
        return group_list == null ? new ArrayList<>() : group_list;
    }

    public void setGroup_list(ArrayList<InfoQQGroup> group_list) {
        this.group_list = group_list;
    }

    public ArrayList<InfoQQAlbum> getAlbums() {
        return albums == null ? new ArrayList<>() : albums;
    }

    public void setAlbums(ArrayList<InfoQQAlbum> albums) {
        this.albums = albums;
    }

    /**
     * Joins singer titles with "/", for example "A/B" for two singers. With no singer array it
     * returns an empty string.
     */
    public String getSingerTitles() {
        String titles = "";
        if (null != singers) {
            StringBuilder titlesBuilder = new StringBuilder();
            for (int i = 0; i < singers.size(); i++) {
                InfoQQSinger singer = singers.get(i);
                if (0 != i) {
                    titlesBuilder.append("/");
                }
                titlesBuilder.append(singer.getTitle());
            }
            titles = titlesBuilder.toString();
        }
        return titles;
    }

    public ArrayList<InfoQQSinger> getSingers() {
        return null == singers ? new ArrayList<>() : singers;
    }

    /**
     * Joins titles with "、". A separator is added only once the builder holds text, so an empty
     * first title means the second gets no separator before it.
     */
    public String getSingerListStr() {
        ArrayList<InfoQQSinger> singers = getSingers();

        StringBuilder builder = new StringBuilder();
        for (InfoQQSinger singer : singers) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append("、");
            }
            builder.append(singer.getTitle());
        }
        return builder.toString();
    }

    public String getId() {
        return album_id;
    }

    public String getMid() {
        return album_mid;
    }

    public String getTitle() {
        return album_name;
    }

    public void setTitle(String title) {
        this.album_name = title;
    }

    /**
     * Uses "0" when the total is null or empty. The count is passed as a String into the format
     * resource, so that resource must use a string placeholder.
     */
    public String getSumTrackStr(Context context) {
        String count = "0";
        if (!TextUtils.isEmpty(total_num)) {
            count = total_num;
        }
        return String.format(context.getString(R.string.vit_qq_details_sum_track), count);
    }

    public String getSumAlbumStr(Context context) {
        String count = "0";
        if (!TextUtils.isEmpty(total_num)) {
            count = total_num;
        }
        return String.format(context.getString(R.string.vit_qq_details_sum_album), count);
    }

    public String getDes() {
        return album_desc;
    }

    public String getImage() {
        return album_pic_500x500;
    }

    public boolean isFavorite() {
        return TextUtils.equals("1", hot);
    }

    public void setFavorite(boolean isFavorite) {
        hot = isFavorite ? "1" : "0";
    }

    public boolean isPlaylistOwner() {
        return TextUtils.equals("1", owner_flag);
    }

    public void setPlaylistOwner(boolean isOwner) {
        owner_flag = isOwner ? "1" : "0";
    }

    /**
     * The placeholder value "0000-00-00" is turned into null, so callers only need to check for
     * null.
     */
    private String public_time;

    public String getPublic_time() {
        if (TextUtils.equals("0000-00-00", public_time)) {
            return null;
        }
        return public_time;
    }

    public void setSingers(ArrayList<InfoQQSinger> singers) {
        this.singers = singers;
    }

    public void setId(String album_id) {
        this.album_id = album_id;
    }

    public void setMid(String album_mid) {
        this.album_mid = album_mid;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public void setAlbum_desc(String album_desc) {
        this.album_desc = album_desc;
    }

    public void setImage(String album_pic_500x500) {
        this.album_pic_500x500 = album_pic_500x500;
    }

    private boolean is_try;

    public void setTotalNum(String total_num) {
        this.total_num = total_num;
    }

    public String getTotalNum() {
        return this.total_num;
    }

    public void setPublic_time(String public_time) {
        this.public_time = public_time;
    }

    /**
     * Playback paging is set by callers and is not parsed from JSON keys listed here; both values
     * default to 0.
     */
    private int playPage;
    private int playPageSize;

    /**
     * 获得播放时分页用的页码
     */
    public int getPlayPage() {
        return playPage;
    }

    /**
     * 获得播放时分页用的页码
     */
    public void setPlayPage(int playPage) {
        this.playPage = playPage;
    }

    /**
     * 获得播放时分页用的页面大小
     */
    public int getPlayPageSize() {
        return playPageSize;
    }

    /**
     * 获得播放时分页用的页面大小
     */
    public void setPlayPageSize(int playPageSize) {
        this.playPageSize = playPageSize;
    }

    /**
     * 保存当前选择的音质
     */
    public String getQuality() {
        return quality;
    }

    /**
     * 保存当前选择的音质
     */
    public void setQuality(String quality) {
        this.quality = quality;
    }

    //获得是否为试听中的歌曲
    public boolean isTryPlaying() {
        return is_try;
    }

    public void setIs_try(boolean is_try) {
        this.is_try = is_try;
    }
}
