/*
 * Holds one radio station's data and its two-level category trail (id1/name1, id2/name2), and
 * turns them into an MPDTrack for the radio player. Fields are filled through setters or by Gson,
 * and setType fills the trail from a type constant or copies it from another station. getMPDTrack
 * builds a key from path, cover, title, artist, album and format and compares it with the current
 * track to decide whether a new track is needed. Parceling writes the non-transient fields in a
 * fixed order that both readers follow, and getStationInfo serializes the same fields to JSON.
 */
package com.melvinix.orbiter.vit.info;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.tools.EnumRadio;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolLanguage;

public class InfoRadio implements Parcelable {
    private String id;
    private String name;
    private String nameTrans;
    private String url;
    private String logo;
    private String ct;
    private String br;
    private String mt;
    private String genre;
    private String genre2;
    private String genre3;
    private String genre4;
    private String genre5;
    /**
     * Transient fields are skipped by Gson in getStationInfo and are not parceled either, so they
     * are lost after a JSON or Parcel round trip.
     */
    private transient Boolean isCollect;
    private transient EnumRadio mType;
    private transient String parentid;
    private transient int count;
    private transient boolean haschildren;
    private transient int queueLength;

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public int getCount() {
        return count;
    }

    /**
     * The count arrives as text and is converted through Tool.getInt.
     */
    public void setCount(String count) {
        this.count = Tool.getInt(count);
    }

    public boolean isHaschildren() {
        return haschildren;
    }

    public void setHaschildren(String haschildren) {
        // Only "true" in any letter case gives true; null or any other text gives false.
        this.haschildren = "true".equalsIgnoreCase(haschildren);
    }

    /**
     * The path joins id, id1 and id2 with underscores. A null part becomes the text "null", so id
     * "s12", id1 "Top500" and id2 null give "s12_Top500_null". The artist comes from
     * getNameTrans11 and the format from getMt(), so it is "AAC", "MP3" or "".
     */
    public MPDTrack getMPDTrack(MPDTrack currentTrack) {
        MPDTrack track = new MPDTrack("");
        track.setPlayApp(MPDTrack.playAppRadio);

        String path = getId() + "_" + getId1() + "_" + getId2();
        String title = getName();
        String album = getNameTrans2();
        String cover = getLogo();
        String artist = getNameTrans11();
        String format = getMt();

        // The comparison is made only against radio tracks. A null or non-radio current track
        // always gets the newly built track.
        if (null != currentTrack && MPDTrack.playAppRadio == currentTrack.getPlayApp()) {
            String name = path + "_" + cover + "_" + title + "_" + artist + "_" + album + "_" + format;
            String nameNew = currentTrack.getPath() + "_" + currentTrack.getCover() + "_" +
                    currentTrack.getVisibleTitle() + "_" + currentTrack.getTrackArtist() + "_" + currentTrack.getTrackAlbum() + "_" + currentTrack.getFormat();
            if (TextUtils.equals(name, nameNew)) {
                // Unchanged: reuse the existing track
                return currentTrack;
            }
        }

        track.setPath(path);
        track.setCover(cover);
        track.setTrackTitleThunder(title);
        track.setTrackAlbumThunder(album);
        track.setTrackArtistUtf8(artist);
        track.setFormatShow(format);
        return track;
    }

    /**
     * With a context, the artist and format come from string resources. With a null context, this
     * overload uses the same values as the one-argument overload.
     */
    public MPDTrack getMPDTrack(MPDTrack currentTrack, Context context) {
        MPDTrack track = new MPDTrack("");
        track.setPlayApp(MPDTrack.playAppRadio);

        String path = getId() + "_" + getId1() + "_" + getId2();
        String title = getName();
        String album = getNameTrans2();
        String cover = getLogo();
        String artist = null == context ? getNameTrans11() : getNameTrans1(context);
        String format = null == context ? getMt() : getMt(context);

        if (null != currentTrack && MPDTrack.playAppRadio == currentTrack.getPlayApp()) {
            String name = path + "_" + cover + "_" + title + "_" + artist + "_" + album + "_" + format;
            String nameNew = currentTrack.getPath() + "_" + currentTrack.getCover() + "_" +
                    currentTrack.getVisibleTitle() + "_" + currentTrack.getTrackArtist() + "_" + currentTrack.getTrackAlbum() + "_" + currentTrack.getFormat();
            // Null means "no change", unlike the other overload, which returns currentTrack here.
            if (TextUtils.equals(name, nameNew)) {
                // Unchanged: nothing to update
                return null;
            }
        }

        track.setPath(path);
        track.setCover(cover);
        track.setTrackTitleThunder(title);
        track.setTrackAlbumThunder(album);
        track.setTrackArtistUtf8(artist);
        track.setFormatShow(format);
        return track;
    }

    public InfoRadio() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameTrans() {
        return nameTrans;
    }

    /**
     * Returns the value just stored, so a caller can assign and use it in one expression.
     */
    public String setNameTrans(String nameTrans) {
        this.nameTrans = nameTrans;
        return this.nameTrans;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Only "audio/aacp", in any case, maps to the AAC label. Any other non-empty type, such as
     * "audio/mpeg", maps to the MP3 label, and an empty or null type gives "".
     */
    public String getMt(Context c) {
        if (TextUtils.isEmpty(mt)) return "";
        return c.getString("audio/aacp".equalsIgnoreCase(mt) ? R.string.vit_radio_filter_format_aac : R.string.vit_radio_filter_format_mp3);
    }

    public String getMt() {
        if (TextUtils.isEmpty(mt)) return "";
        return "audio/aacp".equalsIgnoreCase(mt) ? "AAC" : "MP3";
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public String getLc() {
        return lc;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public String getMl() {
        return ml;
    }

    public void setMl(String ml) {
        this.ml = ml;
    }

    /**
     * Although declared here, lc and ml are serialized and parceled like the other string fields.
     */
    private String lc;
    private String ml;

    public String getGenre2() {
        return genre2;
    }

    public void setGenre2(String genre2) {
        this.genre2 = genre2;
    }

    public String getGenre3() {
        return genre3;
    }

    public void setGenre3(String genre3) {
        this.genre3 = genre3;
    }

    public String getGenre4() {
        return genre4;
    }

    public void setGenre4(String genre4) {
        this.genre4 = genre4;
    }

    public String getGenre5() {
        return genre5;
    }

    public void setGenre5(String genre5) {
        this.genre5 = genre5;
    }

    public EnumRadio getType() {
        return mType;
    }

    /**
     * mType must be non-null because name() is called on it. id1 and name1 become the constant's
     * name, so Top500 gives "Top500", which the label methods match case-insensitively.
     */
    public void setType(EnumRadio mType) {
        this.mType = mType;

        // ☆☆☆ 默认值设置 ☆☆☆
        id1 = mType.name();
        name1 = mType.name();

        // ☆☆☆ 我的收藏-可以返回 ☆☆☆
        if (EnumRadio.MyCollect == this.mType) {
            // For the collect list, the second level shows the genre, so the genre has to be set
            // before setType is called.
            name2 = getGenre();
        }
    }

    /**
     * Copies only the ids and raw names of the trail and forces the type to List. The translated
     * trail names are not copied.
     */
    public void setType(InfoRadio infoRadio) {
        mType = EnumRadio.List;
        id1 = infoRadio.getId1();
        name1 = infoRadio.getName1();
        id2 = infoRadio.getId2();
        name2 = infoRadio.getName2();
    }

    public String getId1() {
        return id1;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setNameTrans1(String nameTrans1) {
        this.nameTrans1 = nameTrans1;
    }

    public String getNameTrans1() {
        if (TextUtils.isEmpty(nameTrans1)) return name1;
        return nameTrans1;
    }

    /**
     * The four type names map to localized resources; any other name1 falls back to the stored
     * translation or to name1.
     */
    public String getNameTrans1(Context context) {
        if (EnumRadio.Top500.name().equalsIgnoreCase(name1))
            return context.getString(R.string.vit_radio_top500);
        else if (EnumRadio.MyCollect.name().equalsIgnoreCase(name1))
            return context.getString(R.string.vit_radio_collect);
        else if (EnumRadio.Search.name().equalsIgnoreCase(name1))
            return context.getString(R.string.vit_radio_search);
        else if (EnumRadio.MyRadio.name().equalsIgnoreCase(name1))
            return context.getString(R.string.vit_radio_mine);
        return getNameTrans1();
    }

    public String getNameTrans11() {
        // The fixed labels replace the four type names only when ToolLanguage.getLanguageCheck()
        // returns 3. In every other case, and for any other name1, the result falls back to
        // getNameTrans1().
        boolean isChi = 3 == ToolLanguage.getLanguageCheck();
        if (isChi) {
            if (EnumRadio.Top500.name().equalsIgnoreCase(name1))
                return "前500";
            else if (EnumRadio.MyCollect.name().equalsIgnoreCase(name1))
                return "收藏电台";
            else if (EnumRadio.Search.name().equalsIgnoreCase(name1))
                return "搜寻";
            else if (EnumRadio.MyRadio.name().equalsIgnoreCase(name1))
                return "我的电台";
        }
        return getNameTrans1();
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    /**
     * For the collect list, name2 is returned untranslated, which is the genre copied there by
     * setType. Otherwise the stored translation is returned, falling back to name2 when it is
     * empty.
     */
    public String getNameTrans2() {
        if (EnumRadio.MyCollect.name().equalsIgnoreCase(name1))
            return name2;
        if (TextUtils.isEmpty(nameTrans2))
            return name2;
        return nameTrans2;
    }

    public void setNameTrans2(String nameTrans2) {
        this.nameTrans2 = nameTrans2;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getCt() {
        return ct;
    }

    public void setBr(String br) {
        this.br = br;
    }

    public String getBr() {
        return br;
    }

    /**
     * A bitrate of "128" gives "128Kbps". An empty or null bitrate gives null rather than "".
     */
    public String getBrStr() {
        if (TextUtils.isEmpty(br)) {
            return null;
        }
        return br + "Kbps";
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getGenre() {
        return genre;
    }

    /**
     * An empty or null value falls back to the fixed default playlist path.
     */
    public String getBaseM3u() {
        if (TextUtils.isEmpty(baseM3u)) {
            return "/sbin/tunein-station.m3u";
        }
        return baseM3u;
    }

    public void setBaseM3u(String baseM3u) {
        this.baseM3u = baseM3u;
    }

    private String baseM3u;

    private String id1;
    private String name1;
    private String nameTrans1;
    private String id2;
    private String name2;
    private String nameTrans2;

    public Boolean getCollect() {
        return isCollect;
    }

    /**
     * This unboxes the Boolean, so setCollect must have been called with a non-null value first.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(Boolean collect) {
        isCollect = collect;
    }

    /**
     * HTML escaping is disabled so that characters such as '<', '=' and '&' in names and URLs
     * appear literally in the JSON. Any serialization exception yields null.
     */
    public String getStationInfo() {
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String toJson = gson.toJson(this);
            L.e("=== 提交播放 ===" + toJson);
            return toJson;
        } catch (Exception e) {
            return null;
        }
    }

    public InfoRadio(String baseM3u) {
        this.baseM3u = baseM3u;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel and the Parcel constructor field by field.
        // Adding or reordering a field in one place without the others shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.nameTrans);
        dest.writeString(this.url);
        dest.writeString(this.logo);
        dest.writeString(this.ct);
        dest.writeString(this.br);
        dest.writeString(this.mt);
        dest.writeString(this.lc);
        dest.writeString(this.ml);
        dest.writeString(this.genre);
        dest.writeString(this.genre2);
        dest.writeString(this.genre3);
        dest.writeString(this.genre4);
        dest.writeString(this.genre5);
        dest.writeString(this.baseM3u);
        dest.writeString(this.id1);
        dest.writeString(this.name1);
        dest.writeString(this.nameTrans1);
        dest.writeString(this.id2);
        dest.writeString(this.name2);
        dest.writeString(this.nameTrans2);
    }

    /**
     * Both creator methods delegate to the protected Parcel constructor and plain array
     * allocation.
     */
    public static final Parcelable.Creator<InfoRadio> CREATOR = new Creator<InfoRadio>() {

        @Override
        public InfoRadio createFromParcel(Parcel source) {
            return new InfoRadio(source);
        }

        @Override
        public InfoRadio[] newArray(int size) {
            return new InfoRadio[size];
        }
    };

    /**
     * Overwrites all parceled fields of an existing instance in the writeToParcel order. Transient
     * fields keep their current values.
     */
    public void readFromParcel(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.nameTrans = parcel.readString();
        this.url = parcel.readString();
        this.logo = parcel.readString();
        this.ct = parcel.readString();
        this.br = parcel.readString();
        this.mt = parcel.readString();
        this.lc = parcel.readString();
        this.ml = parcel.readString();
        this.genre = parcel.readString();
        this.genre2 = parcel.readString();
        this.genre3 = parcel.readString();
        this.genre4 = parcel.readString();
        this.genre5 = parcel.readString();
        this.baseM3u = parcel.readString();
        this.id1 = parcel.readString();
        this.name1 = parcel.readString();
        this.nameTrans1 = parcel.readString();
        this.id2 = parcel.readString();
        this.name2 = parcel.readString();
        this.nameTrans2 = parcel.readString();
    }

    protected InfoRadio(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.nameTrans = in.readString();
        this.url = in.readString();
        this.logo = in.readString();
        this.ct = in.readString();
        this.br = in.readString();
        this.mt = in.readString();
        this.lc = in.readString();
        this.ml = in.readString();
        this.genre = in.readString();
        this.genre2 = in.readString();
        this.genre3 = in.readString();
        this.genre4 = in.readString();
        this.genre5 = in.readString();
        this.baseM3u = in.readString();
        this.id1 = in.readString();
        this.name1 = in.readString();
        this.nameTrans1 = in.readString();
        this.id2 = in.readString();
        this.name2 = in.readString();
        this.nameTrans2 = in.readString();
    }

    public int getQueueLength() {
        return queueLength;
    }

    public void setQueueLength(int queueLength) {
        this.queueLength = queueLength;
    }
}
