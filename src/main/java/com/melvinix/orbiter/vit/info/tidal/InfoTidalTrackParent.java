/*
 * Holds one listing entry together with its nested artist, album, content, actions and streams,
 * and derives display strings from them. Getters for lists and nested objects replace null with a
 * new empty instance, so callers can chain calls without null checks. Changes made to such a
 * replacement are not kept. Release and duration are stored as numeric strings in seconds and are
 * formatted on demand. The action entries are matched by exact id strings ("playlist.delete",
 * "playlist.remove", "favorite.insert", "favorite.remove") to decide state and to find the URL for
 * each operation.
 */
package com.melvinix.orbiter.vit.info.tidal;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.vit.json.tidal.InfoTidalHomeContent;
import com.melvinix.orbiter.vit.json.tidal.JsonTidalBase;
import com.melvinix.orbiter.vit.tools.EnumTidalTrackType;
import com.melvinix.orbiter.vit.tools.Tool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InfoTidalTrackParent extends JsonTidalBase {

    /**
     * Only the last element is used as the single id string, through getIdStr. The action entries'
     * id lists are also searched by value.
     */
    private List<String> id;

    private EnumTidalTrackType vitType;
    private EnumTidalTrackType vitParentType;
    private String vitModeId;
    private String vitSearchQuery;
    private String vitParentUrl;
    private String vitCurrentPage;
    private String description;

    /**
     * Held as Object: getTitle returns it only when it is a String, and any other value reads as
     * null.
     */
    private Object title;
    private String url;
    private List<InfoTidalImages> images;
    private String tracks;
    private String release;
    /**
     * Typed as the base class, so a nested artist carries the same fields and helpers as this
     * entry.
     */
    private InfoTidalTrackParent artist;
    private boolean viArtist;
    private List<String> quality;
    private InfoTidalTrackParent album;
    private String duration;
    /**
     * Nested block supplying the entries list, pagination (current page, next URL) and the
     * collection size used when fields here are empty.
     */
    private InfoTidalHomeContent content;
    private List<InfoTidalTrackParent> actions;
    private boolean removeFromList;
    private List<InfoTidalTrackParent> streams;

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

    public List<String> getId() {
        // A null list yields a new empty list each call, so adding to the result does not store
        // anything.
        return id == null ? new ArrayList<>() : id;
    }

    public void setId(List<String> id) {
        this.id = id;
    }

    public String getTitle() {
        if (title != null && title instanceof String) {
            return (String) title;
        }
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<InfoTidalImages> getImages() {
        return images == null ? new ArrayList<>() : images;
    }

    public void setImages(List<InfoTidalImages> images) {
        this.images = images;
    }

    public String getIdStr() {
        List<String> entries = getId();
        int count = entries.size();
        String result = null;
        if (count > 0) {
            result = entries.get(count - 1);
        }
        return result;
    }

    public String getImageThumbnail() {
        String result = null;
        List<InfoTidalImages> entries = getImages();
        if (entries.size() > 0) {
            // The first image is treated as the thumbnail, and getImageHigh takes the last. An
            // empty list gives null from both.
            result = entries.get(0).getUrl();
        }
        return result;
    }

    public String getImageHigh() {
        String result = null;
        List<InfoTidalImages> entries = getImages();
        int count = entries.size();
        if (count > 0) {
            result = entries.get(count - 1).getUrl();
        }
        return result;
    }

    public String getTracksStr(Context context) {
        // This reads the raw field and does not use getTracks' fallback, so an empty count stays
        // empty here even when content reports a size.
        if (!TextUtils.isEmpty(tracks)) {
            return context.getString(R.string.vit_tidal_new_track) + " " + tracks;
        } else {
            return tracks;
        }
    }

    public String getTracks() {
        if (TextUtils.isEmpty(tracks)) {
            // An empty or null count falls back to the size reported by the content's collection.
            return getContent().getCollection().getSize();
        } else {
            return tracks;
        }
    }

    public void setTracks(String tracks) {
        this.tracks = tracks;
    }

    //yyyy/MM/dd
    public String getReleaseStr() {
        // Same seconds-to-milliseconds step as the other release formatters. SimpleDateFormat uses
        // the device's default time zone, and any parse failure yields null.
        try {
            return new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(release + "000")));
        } catch (Exception e) {
            return null;
        }
    }

    public String getReleaseStr2() {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(release + "000")));
        } catch (Exception e) {
            return null;
        }
    }

    public String getQualityAndYear(Context context) {
        String result;
        // For quality label Q and year Y the result is "Q Y". With no quality it is " Y" with a
        // leading space. With no year it is Q, and with neither it is the year value, which may be
        // null.
        String year = getReleaseYear();
        if (!TextUtils.isEmpty(year)) {
            year = " " + year;
        }
        String quality = getQualityStr(context);
        if (TextUtils.isEmpty(quality)) {
            result = year;
        } else {
            result = TextUtils.isEmpty(year) ? quality : quality + year;
        }
        return result;
    }

    public String getReleaseYear() {
        try {
            // Only the four-digit year is kept. A missing or non-numeric release gives null, which
            // getQualityAndYear treats as no year.
            return new SimpleDateFormat("yyyy").format(new Date(Long.parseLong(release + "000")));
        } catch (Exception e) {
            return null;
        }
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getArtistName() {
        // An absent artist yields an empty entry whose title is null, so this returns null instead
        // of throwing.
        return getArtist().getTitle();
    }

    public InfoTidalTrackParent getArtist() {
        return artist == null ? new InfoTidalTrackParent() : artist;
    }

    public void setArtist(InfoTidalTrackParent artist) {
        this.artist = artist;
    }

    public String getQualityStr(Context context) {
        List<String> entries = getQuality();
        String result = null;
        int count = entries.size();
        if (count > 0) {
            // Only the last quality entry is mapped. The four known codes become localized labels,
            // an unknown code is returned verbatim, and an empty list gives null.
            String str = entries.get(count - 1);
            if (TextUtils.equals(str, "hires")) {
                result = context.getString(R.string.vit_tidal_account_streaming_master);
            } else if (TextUtils.equals(str, "lossless")) {
                result = context.getString(R.string.vit_tidal_account_streaming_hifi);
            } else if (TextUtils.equals(str, "high")) {
                result = context.getString(R.string.vit_tidal_account_streaming_high);
            } else if (TextUtils.equals(str, "low")) {
                result = context.getString(R.string.vit_tidal_account_streaming_normal);
            } else {
                result = str;
            }
        }
        return result;
    }

    public List<String> getQuality() {
        return quality == null ? new ArrayList<>() : quality;
    }

    public void setQuality(List<String> quality) {
        this.quality = quality;
    }

    public InfoTidalTrackParent getAlbum() {
        // Never returns null. Use getAlbumNoCreate when absence must be detectable.
        return album == null ? new InfoTidalTrackParent() : album;
    }

    public InfoTidalTrackParent getAlbumNoCreate() {
        return album;
    }

    public void setAlbum(InfoTidalTrackParent album) {
        this.album = album;
    }

    public String getDurationStr() {
        // The raw duration string is passed through unchanged, with no fallback for null.
        return FormatHelper.secondToMinuteAndSecond(this.duration);
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVitModeId() {
        return vitModeId;
    }

    public void setVitModeId(String vitModeId) {
        this.vitModeId = vitModeId;
    }

    public String getVitSearchQuery() {
        return vitSearchQuery;
    }

    public void setVitSearchQuery(String vitSearchQuery) {
        this.vitSearchQuery = vitSearchQuery;
    }

    public String getVitCurrentPage() {
        if (TextUtils.isEmpty(this.vitCurrentPage)) {
            // An empty page falls back to the content's current page. getVitCurrentPageInt below
            // reads the raw field without this fallback.
            return getContent().getPagination().getPages().getCurrent();
        }
        return vitCurrentPage;
    }

    public int getVitCurrentPageInt() {
        return Tool.getInt(vitCurrentPage);
    }

    public void setVitCurrentPage(String vitCurrentPage) {
        this.vitCurrentPage = vitCurrentPage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<InfoTidalTrackParent> getTidalList() {
        return getContent().getEntries();
    }

    public void setTidalList(List<InfoTidalTrackParent> tidalList) {
        // This replaces the whole content, so any pagination or collection data held before is
        // dropped.
        InfoTidalHomeContent content = new InfoTidalHomeContent();
        content.setEntries(tidalList);
        setContent(content);
    }

    public InfoTidalHomeContent getContent() {
        return content == null ? new InfoTidalHomeContent() : content;
    }

    public void setContent(InfoTidalHomeContent content) {
        this.content = content;
    }

    public String getNextUrl() {
        return getContent().getPagination().getNext();
    }

    public String getCountMsg(Context context) {
        String result = null;
        try {
            // The track count comes from the collection size. A non-numeric size throws, and the
            // catch leaves the result null.
            int count = Integer.parseInt(getContent().getCollection().getSize());
            if (TextUtils.isEmpty(duration)) {
                result = String.format(context.getString(R.string.vit_files_dir_msg_track),
                        count);
            } else {
                // Duration is in seconds, split into minutes and seconds, e.g. "185" gives 3 and
                // 5.
                int duration = Integer.parseInt(this.duration);
                result = String.format(context.getString(R.string.vit_files_file_count),
                        count, (duration / 60), duration % 60);
            }
        } catch (Exception e) {
            // unparsable count or duration: no message
        }
        return result;
    }

    public boolean isMyPlaylist() {
        // True when any action carries the exact id "playlist.delete"; with no actions the result
        // is false.
        List<InfoTidalTrackParent> actionList = getActions();
        for (InfoTidalTrackParent item :
                actionList) {
            List<String> list = item.getId();
            for (String id :
                    list) {
                if (TextUtils.equals("playlist.delete", id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getPlaylistDeleteUrl() {
        // Returns the URL of the first action with the exact id "playlist.delete", or null when
        // none matches.
        List<InfoTidalTrackParent> actionList = getActions();
        for (InfoTidalTrackParent item :
                actionList) {
            List<String> list = item.getId();
            for (String id :
                    list) {
                if (TextUtils.equals("playlist.delete", id)) {
                    return item.getUrl();
                }
            }
        }
        return null;
    }

    public String getPlaylistRemoveUrl() {
        // Same search as the delete URL, but for the exact id "playlist.remove".
        List<InfoTidalTrackParent> actionList = getActions();
        for (InfoTidalTrackParent item :
                actionList) {
            List<String> list = item.getId();
            for (String id :
                    list) {
                if (TextUtils.equals("playlist.remove", id)) {
                    return item.getUrl();
                }
            }
        }
        return null;
    }

    public boolean isFavorite() {
        // The state is read from which favorite action is present: only "favorite.remove" counts,
        // and "favorite.insert" gives false.
        List<InfoTidalTrackParent> actionList = getActions();
        for (InfoTidalTrackParent item :
                actionList) {
            List<String> list = item.getId();
            for (String id :
                    list) {
                if (TextUtils.equals("favorite.remove", id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setFavorite(String mode) {
        // Writes in place into each action's id list, replacing every id that merely contains
        // "favorite" with mode. Passing "favorite.remove" makes isFavorite return true. Actions
        // without an id list are unaffected, because the substitute empty list has nothing to
        // replace.
        List<InfoTidalTrackParent> actionList = getActions();
        for (InfoTidalTrackParent item :
                actionList) {
            List<String> list = item.getId();
            for (int i = 0; i < list.size(); i++) {
                String id = list.get(i);
                if (id.contains("favorite")) {
                    list.set(i, mode);
                }
            }
        }
    }

    public void setFavoriteChangeUrl(String url) {
        // Matches only the exact ids "favorite.insert" and "favorite.remove". After setFavorite
        // has written any other mode, no URL is set. Every matching action gets the URL, not just
        // the first.
        List<InfoTidalTrackParent> actionList = getActions();
        for (InfoTidalTrackParent item :
                actionList) {
            List<String> list = item.getId();
            for (String id :
                    list) {
                if (TextUtils.equals("favorite.remove", id) || TextUtils.equals("favorite.insert", id)) {
                    item.setUrl(url);
                }
            }
        }
    }

    public String getFavoriteChangeUrl() {
        // Returns the URL of the first action holding either favorite id, or null when there is
        // none.
        List<InfoTidalTrackParent> actionList = getActions();
        for (InfoTidalTrackParent item :
                actionList) {
            List<String> list = item.getId();
            for (String id :
                    list) {
                if (TextUtils.equals("favorite.remove", id) || TextUtils.equals("favorite.insert", id)) {
                    return item.getUrl();
                }
            }
        }
        return null;
    }

    public List<InfoTidalTrackParent> getActions() {
        return actions == null ? new ArrayList<>() : actions;
    }

    public void setActions(List<InfoTidalTrackParent> actions) {
        this.actions = actions;
    }

    public boolean isRemoveFromList() {
        return removeFromList;
    }

    public void setRemoveFromList(boolean removeFromList) {
        this.removeFromList = removeFromList;
    }

    public List<InfoTidalTrackParent> getStreams() {
        return streams == null ? new ArrayList<>() : streams;
    }

    public void setStreams(List<InfoTidalTrackParent> streams) {
        this.streams = streams;
    }

    public String getStreamStr() {
        // Returns the first stream with a non-empty String title. Streams whose title is unset or
        // not a String are skipped, and an empty list gives null.
        List<InfoTidalTrackParent> list = getStreams();
        for (InfoTidalTrackParent item :
                list) {
            String title = item.getTitle();
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        return null;
    }

    public String getVitParentUrl() {
        return vitParentUrl;
    }

    public void setVitParentUrl(String vitParentUrl) {
        this.vitParentUrl = vitParentUrl;
    }

    public boolean isViArtist() {
        return viArtist;
    }

    public void setViArtist(boolean viArtist) {
        this.viArtist = viArtist;
    }

}
