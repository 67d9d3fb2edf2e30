/*
 * Represents one browse entry (playlist, album, track or artist), combining fields from the
 * response with app-side state such as the item types, mode id and title, and the url the object
 * came from. getUrl lazily fills and caches url from the summary description, else the playable
 * link, and getId lazily caches the next-to-last path segment of that url, which isPlay compares
 * against a caller's id. The other helpers derive display values (duration, sample rate, image,
 * artist, quality resource) and return null or 0 when their source is missing. writeToParcel, the
 * Parcel constructor and readFromParcel share one field order, with enums written as ordinals (-1
 * for null) and booleans as bytes.
 */
package com.melvinix.orbiter.vit.json.amazon;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;

import java.text.SimpleDateFormat;

public class InfoAmazonItem implements Parcelable {

    //自定义字段
    private EnumTidalTrackType vitParentType;//父对象类型
    private EnumTidalTrackType vitType;//对象类型
    private String vitModeId;
    private int vitModeTitle;
    /**
     * 此 object 直接取自哪儿
     */
    private String currentUrl;

    //匹配下面字段的参数
    private String id;
    /**
     * Filled and cached by getUrl the first time it is empty, so after that call it is also what
     * gets parceled.
     */
    private String url;//self
    /**
     * Its leading word decides vitType when set through setResultKeyAndType; setResultKey leaves
     * vitType alone.
     */
    private String resultKey;//比如 album/ artist/ playlist/ track/
    private String title;
    private String subtitle;
    private int numItemsOfInterest;//子 object 的 个数
    private InfoAmazonImage image;//专辑图
    private InfoAmazonArtist artist;
    private InfoAmazonPlayable playable;//链接
    private InfoAmazonSummary summary;//链接
    private InfoAmazonAudio audio;
    /**
     * Used by getDurationStr only when audio is null.
     */
    private long audioDuration;//歌曲的 duration
    private InfoAmazonAlbum album;
    private InfoAmazonError error;//播放过程中发生错误时接受到的数据

    //track 上的一些状态
    private String contentEncoding;
    private String isExplicit;//是不是 true/false
    /**
     * Derived from isExplicit only inside setExplicit; the two are parceled separately and are not
     * re-synchronised on read.
     */
    private boolean isExplicitBoolean;
    /**
     * Combined with isExplicitBoolean in isExplicitDisable; both must be true to block play.
     */
    private boolean isExplicitParent;
    /**
     * Changes the id format isPlay expects, from the plain id to a combined id with the audio uri.
     */
    private boolean isInSandBox;//当在沙盒模式下的时候
    private boolean isInSearch;//当在搜索模式下的时候

    public InfoAmazonItem() {
    }

    public InfoAmazonItem(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public EnumTidalTrackType getVitParentType() {
        return vitParentType;
    }

    public void setVitParentType(EnumTidalTrackType vitParentType) {
        this.vitParentType = vitParentType;
    }

    public EnumTidalTrackType getVitType() {
        return vitType;
    }

    public void setVitType(EnumTidalTrackType vitType) {
        this.vitType = vitType;
    }

    public String getVitModeId() {
        return vitModeId;
    }

    public void setVitModeId(String vitModeId) {
        this.vitModeId = vitModeId;
    }

    public int getVitModeTitle() {
        return vitModeTitle;
    }

    public void setVitModeTitle(int vitModeTitle) {
        this.vitModeTitle = vitModeTitle;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 从 self 中解析出 ID
     */
    public String getId() {
        // A stored id is returned as is, so once derived it no longer follows later changes to
        // url, summary or playable.
        if (!TextUtils.isEmpty(this.id)) {
            return this.id;
        }
        try {
            // getUrl may itself fill and cache url from summary or playable as a side effect of
            // this call.
            String url = getUrl();
            if (!TextUtils.isEmpty(url)) {
                // Takes the segment before the last "/": "a/b/ID/details" becomes "a/b/ID" and
                // then "ID"; "ID/x" gives "ID" because lastIndexOf returns -1 and substring(0)
                // keeps the whole rest. A url with no "/" leaves id unchanged.
                if (url.contains("/")) {
                    int i = url.lastIndexOf("/");
                    url = url.substring(0, i);
                    i = url.lastIndexOf("/");
                    this.id = url.substring(i + 1);
                }
            }
        } catch (Exception e) {
        }

        return this.id;
    }

    public boolean isPlay(String id) {
        // An empty argument never matches, even when this item's id is empty as well.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        String thisId = getId();
        if (isInSandBox()) {//在沙盒模式下需要读取其最外层的 id, 取里面的沙盒模式 id
            // In sandbox mode the expected id is this id, or "None" when it is empty, followed by
            // "shabox:" and the audio uri; id "X" with uri "u" gives "Xshabox:u", and with no
            // audio Java string concatenation gives "Xshabox:null".
            return TextUtils.equals(id, (TextUtils.isEmpty(thisId) ? "None" : thisId) + "shabox:" + getAudioUri());
        }
        return TextUtils.equals(id, thisId);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        // Priority is the stored url, then the summary description, then the playable link; a null
        // or empty summary description falls through to the playable link.
        if (!TextUtils.isEmpty(this.url)) {
            return this.url;
        }

        InfoAmazonSummary summary = getSummary();
        if (summary != null) {
            this.url = summary.getDescription();
        }
        if (TextUtils.isEmpty(this.url)) {
            InfoAmazonPlayable playable = getPlayable();
            if (playable != null) {
                this.url = playable.getSelf();
            }
        }

        return this.url;

    }

    /**
     * Returns the raw playable link without touching or caching url, unlike getUrl.
     */
    public String getUrlPlayable() {
        InfoAmazonPlayable playable = getPlayable();
        if (playable != null) {
            return playable.getSelf();
        }

        return null;
    }

    /**
     * Returns the raw summary description without caching it into url.
     */
    public String getUrlSummary() {
        InfoAmazonSummary summary = getSummary();
        if (summary != null) {
            return summary.getDescription();
        }
        return null;
    }

    /**
     * 获取唯一标示 有的时候 self 不存在 同时 和 下面的ID 都不存在
     */
    public String getResultKey() {
        return resultKey;
    }

    public void setResultKey(String resultKey) {
        this.resultKey = resultKey;
    }

    /**
     * Matches by prefix, e.g. "album/123" sets ALBUM; an empty key or one with any other prefix
     * leaves vitType at its previous value rather than clearing it.
     */
    public void setResultKeyAndType(String resultKey) {
        this.resultKey = resultKey;
        if (!TextUtils.isEmpty(resultKey)) {
            if (resultKey.startsWith("playlist")) {
                setVitType(EnumTidalTrackType.PLAYLIST);
            } else if (resultKey.startsWith("album")) {
                setVitType(EnumTidalTrackType.ALBUM);
            } else if (resultKey.startsWith("track")) {
                setVitType(EnumTidalTrackType.TRACK);
            } else if (resultKey.startsWith("artist")) {
                setVitType(EnumTidalTrackType.ARTIST);
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getNumItemsOfInterest() {
        return numItemsOfInterest;
    }

    public void setNumItemsOfInterest(int numItemsOfInterest) {
        this.numItemsOfInterest = numItemsOfInterest;
    }

    public InfoAmazonImage getImage() {
        return image;
    }

    public void setImage(InfoAmazonImage image) {
        this.image = image;
    }

    /**
     * Null-safe shortcut: returns null when no image is set.
     */
    public String getImageUri() {
        InfoAmazonImage image = getImage();
        if (image == null) {
            return null;
        }
        return image.getUri();
    }

    public InfoAmazonArtist getArtist() {
        return artist;
    }

    public void setArtist(InfoAmazonArtist artist) {
        this.artist = artist;
    }

    /**
     * Returns null when no artist is set; getArtistAsin below follows the same rule.
     */
    public String getArtistName() {
        InfoAmazonArtist artist = getArtist();
        if (artist == null) {
            return null;
        }
        return artist.getName();
    }

    public String getArtistAsin() {
        InfoAmazonArtist artist = getArtist();
        if (artist == null) {
            return null;
        }
        return artist.getAsin();
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
    }

    /**
     * Prefers the audio duration whenever audio is set, even when that duration is 0, in which
     * case audioDuration is not consulted and null is returned.
     */
    public String getDurationStr() {
        long duration;
        if (null != getAudio()) {
            duration = getAudio().getDuration();
        } else {
            duration = getAudioDuration();
        }
        if (0 == duration) {
            return null;
        }
        // Milliseconds are cut to whole seconds by integer division, so 215999 becomes 215 before
        // formatting.
        return FormatHelper.secondToMinuteAndSecond(duration / 1000);
    }

    public String getStreamStr() {
        InfoAmazonAudio audio = getAudio();
        if (audio == null) {
            return null;
        }
        double sampleRate = audio.getSampleRate();
        if (0 == sampleRate) {
            return null;
        }
        // Concatenating a double always keeps a decimal part, so 96 is shown as "96.0kHz".
        return "" + sampleRate + "kHz";
    }

    public InfoAmazonPlayable getPlayable() {
        return playable;
    }

    /**
     * Applies the same next-to-last-segment extraction as getId directly to the playable link,
     * without caching the result or consulting url or summary.
     */
    public String getPlayableSelf() {
        InfoAmazonPlayable playable = getPlayable();
        if (playable == null) {
            return null;
        }
        String self = playable.getSelf();
        int i = self.lastIndexOf("/");
        self = self.substring(0, i);
        i = self.lastIndexOf("/");
        return self.substring(i + 1);
    }

    public void setPlayable(InfoAmazonPlayable playable) {
        this.playable = playable;
    }


    public InfoAmazonSummary getSummary() {
        return summary;
    }

    public void setSummary(InfoAmazonSummary summary) {
        this.summary = summary;
    }

    public InfoAmazonAudio getAudio() {
        return audio;
    }

    /**
     * The count inserted is numItemsOfInterest, taken as set, so an item whose count was never set
     * shows 0.
     */
    public String getCountMsg(Context context) {
        return String.format(context.getString(R.string.vit_files_dir_msg_track), getNumItemsOfInterest());
    }

    public void setAudio(InfoAmazonAudio audio) {
        this.audio = audio;
    }

    public String getAudioUri() {
        InfoAmazonAudio audio = getAudio();
        if (audio == null) {
            return null;
        }
        return audio.getUri();
    }

    /**
     * 判断是否超过了过期时间
     *
     * @return true 超过过期时间
     */
    public boolean isExpires() {
        InfoAmazonAudio audio = getAudio();
        if (audio == null) {
            return true;
        }
        try {
            String expireStr = audio.getExpires();
            // A new formatter is built on each call; the pattern must match the expires text
            // exactly or parse throws and the catch below makes the method return false.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            long expTime = simpleDateFormat.parse(expireStr).getTime();//转换成毫秒数
            long curTime = System.currentTimeMillis();
            if (expTime < curTime) {//超过过期时间
                return true;
            }
        } catch (Exception e) {
            L.e("===转成时间戳出错=====", e);
        }
        return false;
    }

    public InfoAmazonAlbum getAlbum() {
        return album;
    }

    public void setAlbum(InfoAmazonAlbum album) {
        this.album = album;
    }

    public InfoAmazonError getError() {
        return error;
    }

    public void setError(InfoAmazonError error) {
        this.error = error;
    }

    /**
     * Exact, case-sensitive match on "UHD", "HD" or "SD" to a string resource id; any other value,
     * including null, returns 0.
     */
    public int getContentEncodingInt() {
        if ("UHD".equals(this.contentEncoding)) {
            return R.string.vit_amazon_quality_uhd;
        } else if ("HD".equals(this.contentEncoding)) {
            return R.string.vit_amazon_quality_hd;
        } else if ("SD".equals(this.contentEncoding)) {
            return R.string.vit_amazon_quality_sd;
        }
        return 0;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    public void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    /**
     * Any one of the three conditions is enough; an item whose audio was never set always returns
     * true.
     */
    public boolean isShowLight() {
        // 存在报错
        if (null != getError()) {
            return true;
        }
        // 不存在 audio
        if (null == getAudio()) {
            return true;
        }
        // 对象和父节点都含有 explicit 内容
        if (isExplicitDisable()) {
            return true;
        }
        return false;
    }

    /**
     * 如果对象含有爆炸性文字 并且 本身的父节点也有爆炸性文字 那么禁止播放
     */
    public boolean isExplicitDisable() {
        return isExplicitBoolean() && isExplicitParent();
    }

    public boolean isExplicitBoolean() {
        return isExplicitBoolean;
    }

    public String isExplicit() {
        return isExplicit;
    }

    /**
     * Only the exact string "true" sets the boolean; "TRUE", "false" and null all leave it false.
     */
    public void setExplicit(String explicit) {
        isExplicit = explicit;
        isExplicitBoolean = "true".equals(isExplicit);
    }

    public boolean isExplicitParent() {
        return isExplicitParent;
    }

    public void setExplicitParent(boolean explicitParent) {
        isExplicitParent = explicitParent;
    }

    public boolean isInSandBox() {
        return isInSandBox;
    }

    public void setInSandBox(boolean inSandBox) {
        isInSandBox = inSandBox;
    }

    public boolean isInSearch() {
        return isInSearch;
    }

    public void setInSearch(boolean inSearch) {
        isInSearch = inSearch;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; enum ordinals index into
     * values(), so the order of EnumTidalTrackType constants must be the same when writing and
     * reading.
     */
    protected InfoAmazonItem(Parcel in) {
        int tmpVp = in.readInt();
        this.vitParentType = tmpVp == -1 ? null : EnumTidalTrackType.values()[tmpVp];
        int tmpVt = in.readInt();
        this.vitType = tmpVt == -1 ? null : EnumTidalTrackType.values()[tmpVt];
        this.vitModeId = in.readString();
        this.vitModeTitle = in.readInt();

        this.currentUrl = in.readString();

        this.id = in.readString();
        this.url = in.readString();
        this.resultKey = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.numItemsOfInterest = in.readInt();
        this.image = in.readParcelable(InfoAmazonImage.class.getClassLoader());
        this.artist = in.readParcelable(InfoAmazonArtist.class.getClassLoader());
        this.playable = in.readParcelable(InfoAmazonPlayable.class.getClassLoader());
        this.summary = in.readParcelable(InfoAmazonSummary.class.getClassLoader());
        this.audio = in.readParcelable(InfoAmazonAudio.class.getClassLoader());
        this.audioDuration = in.readLong();
        this.album = in.readParcelable(InfoAmazonAlbum.class.getClassLoader());
        this.error = in.readParcelable(InfoAmazonError.class.getClassLoader());

        this.contentEncoding = in.readString();
        this.isExplicit = in.readString();
        this.isExplicitBoolean = in.readByte() != 0;
        this.isExplicitParent = in.readByte() != 0;
        this.isInSandBox = in.readByte() != 0;
        this.isInSearch = in.readByte() != 0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null enum, which both readers turn back into null instead of indexing
        // values().
        dest.writeInt(this.vitParentType == null ? -1 : this.vitParentType.ordinal());
        dest.writeInt(this.vitType == null ? -1 : this.vitType.ordinal());
        dest.writeString(this.vitModeId);
        dest.writeInt(this.vitModeTitle);

        dest.writeString(this.currentUrl);

        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.resultKey);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.numItemsOfInterest);
        // writeParcelable writes a null marker for a null child, and readParcelable returns null
        // for it, so absent image, artist, playable, summary, audio, album or error survive the
        // round trip as null.
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.artist, flags);
        dest.writeParcelable(this.playable, flags);
        dest.writeParcelable(this.summary, flags);
        dest.writeParcelable(this.audio, flags);
        dest.writeLong(this.audioDuration);
        dest.writeParcelable(this.album, flags);
        dest.writeParcelable(this.error, flags);

        dest.writeString(this.contentEncoding);
        dest.writeString(this.isExplicit);
        // Booleans are written as one byte each, 1 or 0; the readers treat any non-zero byte as
        // true.
        dest.writeByte(this.isExplicitBoolean ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExplicitParent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInSandBox ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInSearch ? (byte) 1 : (byte) 0);

    }

    /**
     * Repeats the Parcel constructor to refill an existing instance; CREATOR does not call it, so
     * any change to writeToParcel must be made here and in the constructor alike.
     */
    public void readFromParcel(Parcel source) {
        int tmpVp = source.readInt();
        this.vitParentType = tmpVp == -1 ? null : EnumTidalTrackType.values()[tmpVp];
        int tmpVt = source.readInt();
        this.vitType = tmpVt == -1 ? null : EnumTidalTrackType.values()[tmpVt];
        this.vitModeId = source.readString();
        this.vitModeTitle = source.readInt();

        this.currentUrl = source.readString();

        this.id = source.readString();
        this.url = source.readString();
        this.resultKey = source.readString();
        this.title = source.readString();
        this.subtitle = source.readString();
        this.numItemsOfInterest = source.readInt();
        this.image = source.readParcelable(InfoAmazonImage.class.getClassLoader());
        this.artist = source.readParcelable(InfoAmazonArtist.class.getClassLoader());
        this.playable = source.readParcelable(InfoAmazonPlayable.class.getClassLoader());
        this.summary = source.readParcelable(InfoAmazonSummary.class.getClassLoader());
        this.audio = source.readParcelable(InfoAmazonAudio.class.getClassLoader());
        this.audioDuration = source.readLong();
        this.album = source.readParcelable(InfoAmazonAlbum.class.getClassLoader());
        this.error = source.readParcelable(InfoAmazonError.class.getClassLoader());

        this.contentEncoding = source.readString();
        this.isExplicit = source.readString();
        this.isExplicitBoolean = source.readByte() != 0;
        this.isExplicitParent = source.readByte() != 0;
        this.isInSandBox = source.readByte() != 0;
        this.isInSearch = source.readByte() != 0;
    }


    public static final Parcelable.Creator<InfoAmazonItem> CREATOR = new Parcelable.Creator<InfoAmazonItem>() {
        @Override
        public InfoAmazonItem createFromParcel(Parcel source) {
            return new InfoAmazonItem(source);
        }

        @Override
        public InfoAmazonItem[] newArray(int size) {
            return new InfoAmazonItem[size];
        }
    };
}
