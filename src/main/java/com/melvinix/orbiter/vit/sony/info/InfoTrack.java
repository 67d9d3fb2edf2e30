/*
 * Describes one track, and also serves as an album, playlist or artist entry, since the same type
 * is nested as its own album and resource list. Display getters derive text from raw fields: names
 * and icons are chosen by search type, duration is trimmed or converted to seconds, bitrate and
 * release time are reformatted, and label lookups find HiRes or membership links. Where an album
 * is set, icon and format getters read from it instead of the track's own fields, and getAlbum and
 * getIcons supply fresh empty objects so those chains do not hit null.
 */
package com.melvinix.orbiter.vit.sony.info;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 歌曲 */
public class InfoTrack {
    /**ID*/
    private String id;
    /**名称*/
    private String name;
    /** 标题 */
    private String title;
    /**艺术家*/
    private String artist;
    private String duration;
    /** 比特率 */
    private String bitrate;
    /** 格式 */
    private String format;
    private InfoIcons icons;
    private String icon;
    /** 发布日时 */
    private String releaseTime;
    /** 音轨号 */
    private String trackNo;
    /** 作曲者 */
    private String composer;
    /** 是否能够免费听 */
    private boolean free;
    /**
     * Tracks with this flag false are dropped by the JsonPlay constructors that take no default
     * id.
     */
    private boolean multiple;
    private String auditionUrl;
    /** CD编号 */
    private String cdNo;
    /** 专辑形式 */
    private String workName;
    /** 图标标签 */
    private List<InfoLabel> labelList;
    /** 会员限定 */
    private List<InfoMembershipItems> membershipTypes;

    private List<InfoTrack> resourceList;

    /**
     * Album data held as another InfoTrack; JsonPlay fills it from a resource, and the icon and
     * quality getters prefer it when present.
     */
    private InfoTrack album;

    private String resourceType;

    private String resourceId;

    private String resourceUrl;

    private boolean isFavorite;

    public InfoTrack() {

    }

    public InfoTrack(String id, String name) {
        this.id = id;
        this.name = name;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Playlists show their title; any other type shows the name, falling back to the title when
     * the name is null or empty.
     */
    public String getNameStr(SONY_TYPE_SEARCH type) {
        if(type == SONY_TYPE_SEARCH.PLAYLIST || TextUtils.isEmpty(name)) {
            return title;
        }
        return name;
    }

    /**
     * TRACK reads the album's large icon, ALBUM its own large icon, and PLAYLIST, ARTIST or null
     * the plain icon field. The default album and icons objects keep the first two from failing on
     * unset data.
     */
    public String getIconStr(SONY_TYPE_SEARCH type) {
        if(type == SONY_TYPE_SEARCH.TRACK) {
            return getAlbum().getIcons().getLarge();
        } else if(type == SONY_TYPE_SEARCH.ALBUM) {
            return getIcons().getLarge();
        }
        return icon;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Strips one leading "00:" so "00:03:25" shows as "03:25"; other values, null included, return
     * unchanged.
     */
    public String getDurationStr() {
        if(!TextUtils.isEmpty(duration) && duration.startsWith("00:")) {
            return duration.substring(3);
        }
        return duration;
    }

    /**
     * Reads colon-separated parts from right to left, multiplying each by the next power of 60:
     * "01:02:03" gives 3 + 2*60 + 1*3600 = 3723 seconds. A part that fails to parse stops the
     * loop, keeping what was summed to its right, so "x:02:03" gives 123.
     */
    public long getDurationLong() {
        if(TextUtils.isEmpty(duration)) {
            return 0;
        }
        long sum = 0;
        try {
            String[] array = duration.split(":");
            long temp = 1;
            for (int i = array.length - 1; i >= 0; --i) {
                sum += Long.parseLong(array[i]) * temp;
                temp *= 60;
            }
        } catch (Exception err) {
            // an unparsable part ends the sum with the parts read so far
        }
        return sum;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Uses the album's format when an album is set, else the track's own format, always followed
     * by one space and the track's own bitrate.
     */
    public String getQualityStr() {
        if(album == null) {
            return getFormat() + " " + getBitrate();
        }
        return getAlbum().getFormat() + " " + getBitrate();
    }

    public String getBitrate() {
        return bitrate;
    }

    /**
     * Keeps the text before the first slash when that slash is past index 0, so "24bit/96kHz"
     * becomes "24bit"; no slash, or a leading one, returns the value whole.
     */
    public String getBitrateStr() {
        if(!TextUtils.isEmpty(bitrate)) {
            int x = bitrate.indexOf("/");
            if (x > 0) {
                return bitrate.substring(0, x);
            }
        }
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * An album, when set, wins over the track's own icons; the same rule holds for the normal-size
     * icon below.
     */
    public String getIconLarge() {
        if(album == null) {
            return getIcons().getLarge();
        }
        return getAlbum().getIcons().getLarge();
    }

    public String getIconNormal() {
        if(album == null) {
            return getIcons().getNormal();
        }
        return getAlbum().getIcons().getNormal();
    }

    public InfoIcons getIcons() {
        return icons == null ? new InfoIcons() : icons;
    }

    public void setIcons(InfoIcons icons) {
        this.icons = icons;
    }

    /**
     * The fallback track is new on each call and not stored, so setting fields on it does not
     * attach an album.
     */
    public InfoTrack getAlbum() {
        return album == null ? new InfoTrack() : album;
    }

    public void setAlbum(InfoTrack album) {
        this.album = album;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    /**
     * Parses the stored "yyyy-MM-dd HH:mm:ss" form and reformats it as "yyyy/MM/dd", both in the
     * default time zone so the day is kept. A null value, or one that does not start in that form,
     * makes parse throw and is returned as stored.
     */
    public String getReleaseTimeStr() {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long timestamp = sdf2.parse(releaseTime).getTime();
            Date date = new Date(timestamp);
            return sdf1.format(date);
        } catch (Exception err) {
            return releaseTime;
        }
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getTrackNo() {
        return trackNo;
    }

    public void setTrackNo(String trackNo) {
        this.trackNo = trackNo;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getAuditionUrl() {
        return auditionUrl;
    }

    public void setAuditionUrl(String auditionUrl) {
        this.auditionUrl = auditionUrl;
    }

    public boolean getMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public String getCdNo() {
        return cdNo;
    }

    public void setCdNo(String cdNo) {
        this.cdNo = cdNo;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public List<InfoLabel> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<InfoLabel> labelList) {
        this.labelList = labelList;
    }

    /**
     * Returns the link of the first label named HiRes, ignoring case; null when there are no
     * labels or none match.
     */
    public String getHiResUrl() {
        if(labelList == null) {
            return null;
        }
        for(InfoLabel label : labelList) {
            if("HiRes".equalsIgnoreCase(label.getName())) {
                return label.getUrl();
            }
        }
        return null;
    }

    public List<InfoMembershipItems> getMembershipTypes() {
        return membershipTypes;
    }

    public void setMembershipTypes(List<InfoMembershipItems> membershipTypes) {
        this.membershipTypes = membershipTypes;
    }

    /**
     * Same search as getHiResUrl, for the label named membershipPremium.
     */
    public String getMembershipUrl() {
        if(labelList == null) {
            return null;
        }
        for(InfoLabel label : labelList) {
            if("membershipPremium".equalsIgnoreCase(label.getName())) {
                return label.getUrl();
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when no membership types were set; otherwise one grade
     * string per item, in list order.
     */
    public List<String> getMembershipList() {
        if(membershipTypes == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for(InfoMembershipItems items : membershipTypes) {
            list.add(items.getGradeStr());
        }
        return list;
    }

    public List<InfoTrack> getResourceList() {
        return resourceList == null ? new ArrayList<>() : resourceList;
    }

    public void setResourceList(List<InfoTrack> resourceList) {
        this.resourceList = resourceList;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
