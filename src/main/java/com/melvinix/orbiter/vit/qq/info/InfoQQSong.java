/*
 * Holds one song record that Gson fills from JSON and that Android passes between components as a
 * Parcelable. Each @SerializedName alternate list lets several JSON key spellings fill the same
 * field. Most getters return a field as it is, but some build display values: a fallback title,
 * joined singer strings, the first non-empty cover URL, and quality icons and flags read from the
 * attached action's play access. The Parcel constructor, writeToParcel and readFromParcel must all
 * read and write the fields in the same order. equals and hashCode use only the ids, the title and
 * the playability fields.
 */
package com.melvinix.orbiter.vit.qq.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.utils.FormatHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class InfoQQSong implements Parcelable {

    /**
     * Gson fills this from "song_id", "trackId" or "id". getId, setId and isPlaying all read or
     * write this field.
     */
    @SerializedName(value = "song_id", alternate = {"trackId", "id"})
    private String song_id;

    @SerializedName(value = "song_mid", alternate = {"mid"})
    private String song_mid;

    @SerializedName(value = "song_title", alternate = {"title"})
    private String song_title;
    /**
     * Fallback title, set through setTitleStandby. getTitle returns it only when song_title is
     * null or empty.
     */
    private String song_name;

    private String album_id;
    private String album_mid;
    /**
     * getSingerTitles appends this after the singer names only when both album_id and album_mid
     * are empty.
     */
    @SerializedName(value = "album_title", alternate = {"albumName", "album_name", "albumTitle"})
    private String album_title;

    //1:喜欢;0:不喜欢;-1:无设置
    private String hot = "-1";

    /**
     * isVip treats only the exact value 1 as VIP. Any other number, including 2, counts as not
     * VIP.
     */
    private int vip;

    /**
     * Passed to FormatHelper.secondToMinuteAndSecond by getSongPlayTimeStr. A value of zero or
     * less gives an empty string.
     */
    private long song_play_time;

    private String singer_id;
    private String singer_mid;
    private String singer_pic;
    /**
     * Plain singer names. When this list is non-null, getSingerTitles uses only it and ignores
     * singer_name and other_singer_list. setSingerList resets it to null.
     */
    private ArrayList<String> singer;
    @SerializedName(value = "singer_name", alternate = {"singer_title"})
    private String singer_name;
    /**
     * Filled from "other_singer_list" or "singers". getSingerList adds these entries after the
     * singer built from the singer_id, singer_mid, singer_name and singer_pic fields.
     */
    @SerializedName(value = "other_singer_list", alternate = {"singers"})
    private ArrayList<InfoQQSinger> other_singer_list;

    /**
     * Second choice in getImageUrl, after album_pic_300x300.
     */
    private String cover;

    private String album_pic;
    private String album_pic_150x150;
    private String album_pic_300x300;
    private String album_pic_500x500;

    /**
     * getUnplayableMsg returns null while this is 0, even if unplayable_msg holds text.
     */
    private int unplayable_code;
    private String unplayable_msg;
    /**
     * playable and try_playable both default to 1, so a record with neither key in its JSON counts
     * as playable.
     */
    private int playable = 1;
    private int try_playable = 1;

    private int user_own_rule;

    private String song_type;

    /**
     * Not written to the Parcel. A copy rebuilt from a Parcel has no action, so getQualityMipmap
     * returns -2 and getQualityPlayer returns all zeros.
     */
    private InfoQQAction action;

    //<editor-fold desc="Vit">
    private EnumQQType vitParentType;
    /**
     * writeToParcel does not write this field, so it is null on any object rebuilt from a Parcel.
     */
    private EnumQQType vitParentType2;
    private String vitParentId;
    private String vitParentId2;
    private int playPage;
    private int playPageSize;
    private String playTraceId;
    private String play_from;

    public EnumQQType getVitParentType() {
        return vitParentType;
    }

    public void setVitParentType(EnumQQType vitParentType) {
        this.vitParentType = vitParentType;
    }

    public EnumQQType getVitParentType2() {
        return vitParentType2;
    }

    public void setVitParentType2(EnumQQType vitParentType2) {
        this.vitParentType2 = vitParentType2;
    }

    public String getVitParentId() {
        return vitParentId;
    }

    public void setVitParentId(String vitParentId) {
        this.vitParentId = vitParentId;
    }

    public String getVitParentId2() {
        return vitParentId2;
    }

    public void setVitParentId2(String vitParentId2) {
        this.vitParentId2 = vitParentId2;
    }

    public int getPlayPage() {
        return playPage;
    }

    public void setPlayPage(int playPage) {
        this.playPage = playPage;
    }

    public int getPlayPageSize() {
        return playPageSize;
    }

    public void setPlayPageSize(int playPageSize) {
        this.playPageSize = playPageSize;
    }

    public String getPlayTraceId() {
        return playTraceId;
    }

    public void setPlayTraceId(String playTraceId) {
        this.playTraceId = playTraceId;
    }

    public String getPlay_from() {
        return play_from;
    }

    public void setPlay_from(String play_from) {
        this.play_from = play_from;
    }

    public String getId() {
        return song_id;
    }

    public void setId(String song_id) {
        this.song_id = song_id;
    }

    public String getMid() {
        return song_mid;
    }

    public void setMid(String song_mid) {
        this.song_mid = song_mid;
    }

    /**
     * A null or empty song_title falls back to song_name, which may itself be null.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(song_title))
            return song_name;
        return song_title;
    }

    public void setTitle(String song_title) {
        this.song_title = song_title;
    }

    public void setTitleStandby(String song_name) {
        this.song_name = song_name;
    }

    /**
     * Returns a three-state Boolean: null for the default "-1", true for "1", and false for
     * anything else, including "0" and a null hot.
     */
    public Boolean isFavorite() {
        if (TextUtils.equals("-1", hot))
            return null;
        return TextUtils.equals("1", hot);
    }

    /**
     * Only sets "1" or "0". Use setHot("-1") to return to the unset state, where isFavorite gives
     * null.
     */
    public void setFavorite(boolean favorite) {
        hot = favorite ? "1" : "0";
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public int getVip() {
        return vip;
    }

    public boolean isVip() {
        return 1 == vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getSong_play_time() {
        return song_play_time;
    }

    public String getSongPlayTimeStr() {
        if (song_play_time <= 0)
            return "";
        return FormatHelper.secondToMinuteAndSecond(song_play_time);
    }

    public void setSong_play_time(long song_play_time) {
        this.song_play_time = song_play_time;
    }

    public String getSinger_id() {
        return singer_id;
    }

    public void setSinger_id(String singer_id) {
        this.singer_id = singer_id;
    }

    public String getSinger_mid() {
        return singer_mid;
    }

    public void setSinger_mid(String singer_mid) {
        this.singer_mid = singer_mid;
    }

    public String getSinger_pic() {
        return singer_pic;
    }

    public void setSinger_pic(String singer_pic) {
        this.singer_pic = singer_pic;
    }

    public String getSingerTitle() {
        return singer_name;
    }

    /**
     * Joins singer names with "/", then may add " - album_title". For example, with singer null,
     * singer_name "A", other singers B and C, album_title "X" and no album ids, the result is
     * "A/B/C - X". With an empty singer_name the same input gives "B/C - X".
     */
    public String getSingerTitles() {
        StringBuilder titles = new StringBuilder();
        if (singer != null) {
            for (int i = 0; i < singer.size(); i++) {
                String name = singer.get(i);
                if (i != 0)
                    titles.append("/");
                titles.append(name);
            }
        } else {
            if (!TextUtils.isEmpty(singer_name))
                titles.append(singer_name);
            if (other_singer_list != null && !other_singer_list.isEmpty()) {
                for (int i = 0; i < other_singer_list.size(); i++) {
                    InfoQQSinger singer = other_singer_list.get(i);
                    // The first list entry gets a leading "/" only when singer_name was already
                    // written, so the result never starts with a separator.
                    if (i == 0) {
                        if (!TextUtils.isEmpty(singer_name)) {
                            titles.append("/");
                        }
                    } else {
                        titles.append("/");
                    }
                    titles.append(singer.getTitle());
                }
            }
        }
        if (!TextUtils.isEmpty(album_title)) {
            // The album title is added only when there is no album id or mid, and only after at
            // least one singer name. With no singer names the method returns an empty string even
            // if album_title is set.
            if (TextUtils.isEmpty(album_id) && TextUtils.isEmpty(album_mid)) {
                if (titles.length() > 0) {
                    titles.append(" - ");
                    titles.append(album_title);
                }
            }
        }
        return titles.toString();
    }

    /**
     * Builds a new list on each call, so changing the returned list does not change this song. Its
     * InfoQQSinger elements are the same objects held in other_singer_list. A primary singer entry
     * is added only when singer_id or singer_mid is non-empty. A singer_name on its own adds
     * nothing.
     */
    public ArrayList<InfoQQSinger> getSingerList() {
        ArrayList<InfoQQSinger> singerList = new ArrayList<>();
        if (!TextUtils.isEmpty(singer_id) || !TextUtils.isEmpty(singer_mid)) {
            InfoQQSinger singer = new InfoQQSinger();
            singer.setId(singer_id);
            singer.setMid(singer_mid);
            singer.setTitle(singer_name);
            singer.setImageUrl(singer_pic);
            singerList.add(singer);
        }
        if (other_singer_list != null)
            singerList.addAll(other_singer_list);
        return singerList;
    }

    /**
     * Joins the titles from getSingerList with "、". The plain singer name list is never read here,
     * unlike in getSingerTitles, so the two methods can return different names for the same song.
     */
    public String getSingerListStr() {
        ArrayList<InfoQQSinger> singerList = getSingerList();
        StringBuilder singers = new StringBuilder();
        for (InfoQQSinger singer : singerList) {
            if (!TextUtils.isEmpty(singers))
                singers.append("、");
            singers.append(singer.getTitle());
        }
        return singers.toString();
    }

    /**
     * Replaces all singers with the given list. It clears singer, singer_id, singer_mid and
     * singer_name so that getSingerList returns only the new entries. singer_pic is not cleared.
     * singerList must not be null, because ArrayList.addAll(null) throws NullPointerException.
     */
    public void setSingerList(ArrayList<InfoQQSinger> singerList) {
        if (other_singer_list == null)
            other_singer_list = new ArrayList<>();
        else
            other_singer_list.clear();
        singer = null;
        singer_id = null;
        singer_mid = null;
        singer_name = null;
        other_singer_list.addAll(singerList);
    }

    public ArrayList<String> getSinger() {
        return singer;
    }

    public void setSingerTitle(String singer_name) {
        this.singer_name = singer_name;
    }

    public void setOther_singer_list(ArrayList<InfoQQSinger> other_singer_list) {
        this.other_singer_list = other_singer_list;
    }

    public String getAlbumId() {
        return album_id;
    }

    public void setAlbumId(String album_id) {
        this.album_id = album_id;
    }

    public String getAlbumMid() {
        return album_mid;
    }

    public void setAlbumMid(String album_mid) {
        this.album_mid = album_mid;
    }

    public String getAlbumTitle() {
        return album_title;
    }

    public void setAlbumTitle(String album_title) {
        this.album_title = album_title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Checks sources in this order: 300x300, cover, 150x150, album_pic, 500x500. It returns the
     * first non-empty one. album_pic_500x500 is returned as it is, so the result may be null or
     * empty.
     */
    public String getImageUrl() {
        if (!TextUtils.isEmpty(album_pic_300x300))
            return album_pic_300x300;
        if (!TextUtils.isEmpty(cover))
            return cover;
        if (!TextUtils.isEmpty(album_pic_150x150))
            return album_pic_150x150;
        if (!TextUtils.isEmpty(album_pic))
            return album_pic;
        return album_pic_500x500;
    }

    public String getAlbum_pic() {
        return album_pic;
    }

    public void setAlbum_pic(String album_pic) {
        this.album_pic = album_pic;
    }

    public String getAlbum_pic_150x150() {
        return album_pic_150x150;
    }

    public void setAlbum_pic_150x150(String album_pic_150x150) {
        this.album_pic_150x150 = album_pic_150x150;
    }

    public String getAlbum_pic_300x300() {
        return album_pic_300x300;
    }

    public void setAlbum_pic_300x300(String album_pic_300x300) {
        this.album_pic_300x300 = album_pic_300x300;
    }

    public String getAlbum_pic_500x500() {
        return album_pic_500x500;
    }

    public void setAlbum_pic_500x500(String album_pic_500x500) {
        this.album_pic_500x500 = album_pic_500x500;
    }

    public int getUnplayableCode() {
        return unplayable_code;
    }

    public void setUnplayable_code(int unplayable_code) {
        this.unplayable_code = unplayable_code;
    }

    /**
     * A zero code means playable, so no message is shown whatever text unplayable_msg holds.
     */
    public String getUnplayableMsg() {
        if (unplayable_code == 0)
            return null;
        return unplayable_msg;
    }

    public void setUnplayable_msg(String unplayable_msg) {
        this.unplayable_msg = unplayable_msg;
    }

    /**
     * True only when neither full play nor trial play is allowed. For example, playable 0 with
     * try_playable 1 gives false, because a trial is still possible.
     */
    public boolean isUnplayable() {
        return 1 != playable && 1 != try_playable;
    }

    public boolean isUnplayableTry() {
        return 1 != try_playable;
    }

    public void setPlayable(int playable) {
        this.playable = playable;
    }

    public void setTry_playable(int try_playable) {
        this.try_playable = try_playable;
    }

    public int getUser_own_rule() {
        return user_own_rule;
    }

    public void setUser_own_rule(int user_own_rule) {
        this.user_own_rule = user_own_rule;
    }

    public String getSong_type() {
        return song_type;
    }

    public void setSong_type(String song_type) {
        this.song_type = song_type;
    }

    // -2: no access info, -1: no quality icon
    public int getQualityMipmap() {
        if (getAction() == null)
            return -2;

        InfoQQPlayAccess playAccess = getAction().getPlayAccess();
        if (playAccess == null) {
            return -2;
        }
        if (playAccess.getSA() != 0)
            return R.mipmap.vit_qq_quality_sa;
        if (playAccess.getATMOS() != 0)
            return R.mipmap.vit_qq_quality_atmos;
        if (playAccess.getFLYRA() != 0)
            return R.mipmap.vit_qq_quality_flyra;
        if (playAccess.getXQ() != 0)
            return R.mipmap.vit_qq_quality_xq;
        if (playAccess.getSQ() != 0)
            return R.mipmap.vit_qq_quality_sq;
        if (playAccess.getHQ() != 0)
            return R.mipmap.vit_qq_quality_hq;
        return -1;
    }

    /**
     * Encodes seven flags as comma-separated text in a fixed order: SA, ATMOS, FLYRA, XQ, SQ, HQ,
     * STANDARD. For example, access to XQ, SQ, HQ and STANDARD gives "0,0,0,1,1,1,1". Readers of
     * this string rely on that order.
     */
    public String getQualityPlayer() {
        if (getAction() == null)
            return "0,0,0,0,0,0,0";

        InfoQQPlayAccess playAccess = getAction().getPlayAccess();
        if (playAccess == null) {
            return "0,0,0,0,0,0,0";
        }
        return playAccess.getSA()
                + "," + playAccess.getATMOS()
                + "," + playAccess.getFLYRA()
                + "," + playAccess.getXQ()
                + "," + playAccess.getSQ()
                + "," + playAccess.getHQ()
                + "," + playAccess.getSTANDARD();
    }

    /**
     * Matches exact, case-sensitive tier names. A null or unknown name, such as "sq" or
     * "STANDARD", gets the no-quality icon.
     */
    public static int getQualityMipmapPlayer(String quality) {
        if (TextUtils.equals(quality, "SA"))
            return R.mipmap.vit_qq_quality_sa;
        if (TextUtils.equals(quality, "ATMOS"))
            return R.mipmap.vit_qq_quality_atmos;
        if (TextUtils.equals(quality, "FLYRA"))
            return R.mipmap.vit_qq_quality_flyra;
        if (TextUtils.equals(quality, "XQ"))
            return R.mipmap.vit_qq_quality_xq;
        if (TextUtils.equals(quality, "SQ"))
            return R.mipmap.vit_qq_quality_sq;
        if (TextUtils.equals(quality, "HQ"))
            return R.mipmap.vit_qq_quality_hq;
        return R.mipmap.vit_qq_quality_none;
    }

    /**
     * Uses the same names as getQualityMipmapPlayer, but any unmatched name, including null, maps
     * to the standard quality string instead of a "none" value.
     */
    public static int getQualityStringPlayer(String quality) {
        if (TextUtils.equals(quality, "SA"))
            return R.string.vit_qq_quality_sa;
        if (TextUtils.equals(quality, "ATMOS"))
            return R.string.vit_qq_quality_atmos;
        if (TextUtils.equals(quality, "FLYRA"))
            return R.string.vit_qq_quality_flyra;
        if (TextUtils.equals(quality, "XQ"))
            return R.string.vit_qq_quality_xq;
        if (TextUtils.equals(quality, "SQ"))
            return R.string.vit_qq_quality_sq;
        if (TextUtils.equals(quality, "HQ"))
            return R.string.vit_qq_quality_hq;
        return R.string.vit_qq_quality_standard;
    }

    public InfoQQAction getAction() {
        return action;
    }

    public void setAction(InfoQQAction action) {
        this.action = action;
    }

    /**
     * Compares only song_id. Two songs that both have a null id count as the same song here.
     */
    public boolean isPlaying(String song_id) {
        return TextUtils.equals(this.song_id, song_id);
    }

    //</editor-fold>

    //<editor-fold desc="Parcelable">
    public InfoQQSong() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with song_mid before song_id.
     * Adding a field means adding it at the same position here, in writeToParcel and in
     * readFromParcel, or every later field is read wrongly.
     */
    protected InfoQQSong(Parcel in) {
        song_mid = in.readString();
        song_id = in.readString();
        song_title = in.readString();
        song_name = in.readString();
        album_id = in.readString();
        album_mid = in.readString();
        album_title = in.readString();
        hot = in.readString();
        vip = in.readInt();
        song_play_time = in.readLong();
        singer_id = in.readString();
        singer_mid = in.readString();
        singer_pic = in.readString();
        singer_name = in.readString();
        // readTypedList fills the given list, so it must be created first. The result is an empty
        // list, never null, even if other_singer_list was null when written.
        other_singer_list = new ArrayList<>();
        in.readTypedList(other_singer_list, InfoQQSinger.CREATOR);
        cover = in.readString();
        album_pic = in.readString();
        album_pic_150x150 = in.readString();
        album_pic_300x300 = in.readString();
        album_pic_500x500 = in.readString();
        unplayable_code = in.readInt();
        unplayable_msg = in.readString();
        playable = in.readInt();
        try_playable = in.readInt();
        user_own_rule = in.readInt();
        song_type = in.readString();
        int tmpVitParentType = in.readInt();
        // The enum is stored by ordinal, with -1 meaning null. Reordering EnumQQType constants
        // changes what a stored value decodes to.
        this.vitParentType = tmpVitParentType == -1 ? null : EnumQQType.values()[tmpVitParentType];
        vitParentId = in.readString();
        vitParentId2 = in.readString();
        playPage = in.readInt();
        playPageSize = in.readInt();
        playTraceId = in.readString();
        play_from = in.readString();
    }

    /**
     * The write order here defines the format that both the Parcel constructor and readFromParcel
     * read. action and vitParentType2 are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(song_mid);
        dest.writeString(song_id);
        dest.writeString(song_title);
        dest.writeString(song_name);
        dest.writeString(album_id);
        dest.writeString(album_mid);
        dest.writeString(album_title);
        dest.writeString(hot);
        dest.writeInt(vip);
        dest.writeLong(song_play_time);
        dest.writeString(singer_id);
        dest.writeString(singer_mid);
        dest.writeString(singer_pic);
        dest.writeString(singer_name);
        dest.writeTypedList(other_singer_list);
        dest.writeString(cover);
        dest.writeString(album_pic);
        dest.writeString(album_pic_150x150);
        dest.writeString(album_pic_300x300);
        dest.writeString(album_pic_500x500);
        dest.writeInt(unplayable_code);
        dest.writeString(unplayable_msg);
        dest.writeInt(playable);
        dest.writeInt(try_playable);
        dest.writeInt(user_own_rule);
        dest.writeString(song_type);
        dest.writeInt(this.vitParentType == null ? -1 : this.vitParentType.ordinal());
        dest.writeString(vitParentId);
        dest.writeString(vitParentId2);
        dest.writeInt(playPage);
        dest.writeInt(playPageSize);
        dest.writeString(playTraceId);
        dest.writeString(play_from);
    }

    /**
     * Reloads an existing instance from a Parcel in the same order as the constructor. It also
     * sets action to null, so an action left over from the instance's earlier state does not
     * survive.
     */
    public void readFromParcel(Parcel in) {
        song_mid = in.readString();
        song_id = in.readString();
        song_title = in.readString();
        song_name = in.readString();
        album_id = in.readString();
        album_mid = in.readString();
        album_title = in.readString();
        hot = in.readString();
        vip = in.readInt();
        song_play_time = in.readLong();
        singer_id = in.readString();
        singer_mid = in.readString();
        singer_pic = in.readString();
        singer_name = in.readString();
        other_singer_list = new ArrayList<>();
        in.readTypedList(other_singer_list, InfoQQSinger.CREATOR);
        cover = in.readString();
        album_pic = in.readString();
        album_pic_150x150 = in.readString();
        album_pic_300x300 = in.readString();
        album_pic_500x500 = in.readString();
        unplayable_code = in.readInt();
        unplayable_msg = in.readString();
        playable = in.readInt();
        try_playable = in.readInt();
        user_own_rule = in.readInt();
        action = null;
        song_type = in.readString();
        int tmpVitParentType = in.readInt();
        this.vitParentType = tmpVitParentType == -1 ? null : EnumQQType.values()[tmpVitParentType];
        vitParentId = in.readString();
        vitParentId2 = in.readString();
        playPage = in.readInt();
        playPageSize = in.readInt();
        playTraceId = in.readString();
        play_from = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfoQQSong> CREATOR = new Creator<InfoQQSong>() {
        @Override
        public InfoQQSong createFromParcel(Parcel source) {
            return new InfoQQSong(source);
        }

        @Override
        public InfoQQSong[] newArray(int size) {
            return new InfoQQSong[size];
        }
    };

    /**
     * Compares only ids, title and playability fields. Two records of the same song with different
     * singers, album or favorite state are equal. A null argument fails the instanceof check and
     * returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof InfoQQSong))
            return false;
        InfoQQSong info = (InfoQQSong) obj;
        return TextUtils.equals(song_id, info.song_id)
                && TextUtils.equals(song_mid, info.song_mid)
                && TextUtils.equals(song_title, info.song_title)
                && unplayable_code == info.unplayable_code
                && playable == info.playable
                && try_playable == info.try_playable
                && TextUtils.equals(unplayable_msg, info.unplayable_msg);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal songs always produce the
        // same hash. The int fields are boxed to fit the Object array.
        return Arrays.hashCode(new Object[]{song_id, song_mid, song_title, unplayable_code,
                playable, try_playable, unplayable_msg});
    }
    //</editor-fold>
}
