/*
 * Holds one entry from a media-service listing (track, album, playlist, artist or directory) and
 * turns its raw fields into display values such as image URLs, genre and year, quality labels,
 * stream formats and counts. Getters for content, actions, artist, creator, album and images
 * return a fresh empty object when the field is null, so chained calls need no null checks; the
 * "CanNull" and "NoCreate" variants return the raw field. Some getters change state:
 * getVitQobuzType and getAmazonType store the type they infer, getType upper-cases the stored
 * type, and getImagesSort and getStreamStr sort their stored lists in place. The vit-prefixed
 * fields carry paging, mode, search and parent context through their setters.
 */
package com.melvinix.orbiter.vit.info.tidal;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzPosition;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzStreams;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzStreamsCodec;
import com.melvinix.orbiter.vit.tools.Tool;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * The url and title accessors, the url field, the status setter, getUrlType and the isType checks
 * all come from InfoAirableBase.
 */
public class InfoAirableItem extends InfoAirableBase {

    /**
     * Nested block holding collection size, pagination and child entries; getContent substitutes
     * an empty instance when this is null.
     */
    private InfoAirableContent content;
    private List<InfoAirableImages> images;
    private List<InfoQobuzStreams> streams;
    private List<InfoTidalFields> fields;
    /**
     * Related items nested as full InfoAirableItem objects; getArtist, getCreator and getAlbum
     * substitute a blank item when null, getLabel does not.
     */
    private InfoAirableItem artist, creator,album, label;
    private List<InfoAirableItem> genres, contributors;
    /**
     * Each inner list describes one role; getRolesStr uses only the last string of each.
     */
    private List<List<String>> roles;
    /**
     * duration is read as whole seconds by getCountMsg; created and updated are reformatted on
     * read.
     */
    private String duration, created, updated, released, copyright,  description, current_url, caption, type;
    private JsonObject statistics;
    private InfoAirableEntriesActions actions;
    /**
     * size is used only when the content collection reports no size of its own.
     */
    private String vitCurrentPage,vitModeId,vitModeTitle,vitSearchQuery,size;
    /**
     * vitQobuzType is filled lazily by both getVitQobuzType and getAmazonType, so whichever runs
     * first decides the stored value the other returns.
     */
    private EnumAirableQobuzType vitQobuzType,vitQobuzParentType;
    private EnumTidalTrackType vitTidalType,vitTidalParentType;
    private String vitParentUrl,vitParentCurrentUrl;
    private boolean vitCurrentExplicit,removeFromList,changeNoAction,showInfo;
    /**
     * homeCanLoad starts true; the other flags start false.
     */
    private boolean explicit, explicit_hide,viArtist,homeCanLoad=true;
    private InfoQobuzPosition position;
    private InfoAirableSearch search;
    private InfoTidalEntriesQualities qualities;
    private InfoTidalMessage message;
    /**
     * contains is searched by isContainsEndsWith, isContainsEquals and getUrl(String).
     */
    private List<String> contains,quality;

    public InfoAirableItem() {
    }

    /**
     * Sets only the status through the base class; every other field keeps its default.
     */
    public InfoAirableItem(int vit_status) {
        setVitStatus(vit_status);
    }

    public InfoAirableItem(String url, String title) {
        setUrl(url);
        setTitle(title);
    }

    public EnumTidalTrackType getVitTidalParentType() {
        return vitTidalParentType;
    }

    public void setVitTidalParentType(EnumTidalTrackType vitTidalParentType) {
        this.vitTidalParentType = vitTidalParentType;
    }

    public EnumTidalTrackType getVitTidalType() {
        // Falls back to the URL-derived type without storing it, so the check repeats on each call
        // until a type is set.
        if (vitTidalType==null) return  getUrlType();
        return  vitTidalType;
    }

    public void setVitTidalType(EnumTidalTrackType vitTidalType) {
        this.vitTidalType = vitTidalType;
    }

    public EnumAirableQobuzType getVitQobuzParentType() {
        return vitQobuzParentType;
    }

    public void setVitQobuzParentType(EnumAirableQobuzType vitQobuzParentType) {
        this.vitQobuzParentType = vitQobuzParentType;
    }

    public EnumAirableQobuzType getVitQobuzType() {
        // Infers the type from the URL only while none is set and stores the result. "/playlist/"
        // is tested first, so a URL holding both segments becomes PLAYLIST; a URL holding
        // "/album/123" becomes ALBUM. If neither segment matches, the field stays null and the
        // test runs again next call.
        if(vitQobuzType==null){
            String url=getUrl();
            if(!TextUtils.isEmpty(url)){
                if(url.contains("/playlist/")){
                    vitQobuzType=EnumAirableQobuzType.PLAYLIST;
                }else if(url.contains("/album/")){
                    vitQobuzType=EnumAirableQobuzType.ALBUM;
                }
            }
        }
        return vitQobuzType;
    }
    /**
     * Infers the type from the base class checks in a fixed order (directory, playlist, album,
     * artist, track) and stores the first match in the same field getVitQobuzType uses.
     */
    public EnumAirableQobuzType getAmazonType() {
        if(vitQobuzType==null){
            if(isTypeDirectory()){
                vitQobuzType = EnumAirableQobuzType.DIRECTORY;
            }else if(isTypePlaylist()){
                vitQobuzType = EnumAirableQobuzType.PLAYLIST;
            }else if(isTypeAlbum()){
                vitQobuzType = EnumAirableQobuzType.ALBUM;
            }else if(isTypeArtist()){
                vitQobuzType = EnumAirableQobuzType.ARTIST;
            }else if(isTypeTrack()){
                vitQobuzType = EnumAirableQobuzType.TRACK;
            }
        }
        return vitQobuzType;
    }
    /**
     * Reads and writes the same parent-type field as getVitQobuzParentType and
     * setVitQobuzParentType.
     */
    public EnumAirableQobuzType getAmazonParentType() {
        return vitQobuzParentType;
    }

    public void setAmazonParentType(EnumAirableQobuzType vitQobuzParentType) {
        this.vitQobuzParentType = vitQobuzParentType;
    }

    public void setVitQobuzType(EnumAirableQobuzType vitQobuzType) {
        this.vitQobuzType = vitQobuzType;
    }

    public List<InfoAirableImages> getImages() {
        // When images is null, a new empty list is returned and additions to it are not kept on
        // this item.
        return null == images ? new ArrayList<InfoAirableImages>() : images;
    }

    public void setImages(List<InfoAirableImages> images) {
        this.images = images;
    }

    public List<InfoAirableImages> getImagesCanNull() {
        return images ;
    }

    /**
     * Sorts the stored list itself, so later calls to getImages and getImageMedium also see it in
     * ascending size order.
     */
    public List<InfoAirableImages> getImagesSort() {
        return  null == images ? new ArrayList<InfoAirableImages>() : arrangeImage(images);
    }
    private List<InfoAirableImages> arrangeImage(List<InfoAirableImages> imagesList) {
        // 根据Size进行升序排序
        Collections.sort(imagesList, new Comparator<InfoAirableImages>() {
            @Override
            public int compare(InfoAirableImages bean1, InfoAirableImages bean2) {
                // A pair with a null entry compares as 0; otherwise a negative result puts the
                // smaller size first.
                int returns = 0;
                if (bean1 != null && bean2 != null) {
                    returns = bean1.getSizeInt() - bean2.getSizeInt();
                }
                return returns;
            }
        });
        return imagesList;
    }
    public String getImageThumbnail() {
        return getImageMedium();
    }
    /**
     * Picks the middle element of the list in its current order, which is ascending size only if
     * getImagesSort has already run. With 5 images this is index 2; with 4 it is also index 2.
     */
    public String getImageMedium() {
        List<InfoAirableImages> imagesNow = getImages();
        int column_num =imagesNow.size();
        if (column_num > 0) {
            InfoAirableImages infoAirableImages= imagesNow.get(column_num/2);
            return infoAirableImages==null?null:infoAirableImages.getUrl();
        }
        return null;
    }

    public String getImage500() {
        return getImage(500);
    }
    public String getImage300() {
        return getImage(300);
    }
    /**
     * Walks images from smallest to largest and returns the first one whose type is empty or
     * starts with "image" and whose size is at least i. With sizes 160, 320 and 640 and i = 300,
     * the 320 image wins. If none is large enough, the largest usable image from getImageHigh is
     * returned.
     */
    public String getImage(int i) {
        List<InfoAirableImages> imagesNow = getImagesSort();
        for (InfoAirableImages infoAirableImages : imagesNow) {
            if(infoAirableImages!=null){
                String type = infoAirableImages.getType();
                if(TextUtils.isEmpty(type)||type.startsWith("image")){
                    if(infoAirableImages.getSizeInt()>=i){
                        return infoAirableImages.getUrl();
                    }
                }
            }
        }
        return getImageHigh();
    }
    /**
     * Scans from the largest image down, skipping null entries, non-image types and empty URLs;
     * null when nothing qualifies.
     */
    public String getImageHigh() {
        List<InfoAirableImages> imagesNow = getImagesSort();
        for (int i= imagesNow.size()-1;i>=0;i--){
            InfoAirableImages infoAirableImages= imagesNow.get(i);
            if(infoAirableImages==null){
                continue;
            }
            String type  = infoAirableImages.getType();
            if(TextUtils.isEmpty(type)||type.startsWith("image")){
                String imageUrl = infoAirableImages.getUrl();
                if(!TextUtils.isEmpty(imageUrl)){
                    return imageUrl;
                }
            }
        }
        return null;
    }

    public InfoAirableSearch getSearch() {
        return search;
    }
    public String getSearchUrlAmazon() {
        if(null==search){
            return null;
        }
        return search.getSearchUrlAmazon();
    }

    public void setSearch(InfoAirableSearch search) {
        this.search = search;
    }

    /**
     * Uses only the first genre's title. A genre of "Jazz" with year "1999" gives "Jazz 1999";
     * with no year it gives "Jazz " with a trailing space, and with no genre it gives the year
     * alone, which may be "".
     */
    public String getGenreAndYear() {
        String genreName = null;
        if((null!=genres)&& !genres.isEmpty()){
            InfoAirableItem item=genres.get(0);
            if(item!=null){
                genreName=item.getTitle();
            }
        }
        String year=getReleasedYear();
        if(!TextUtils.isEmpty(genreName)){
            return genreName + " " + year;
        }
        return year;
    }

    /**
     * Joins every genre title with " , "; null when the list is null or empty.
     */
    public String getGenreName() {
        StringBuilder sb= null;
        if((null!=genres)&& !genres.isEmpty()){
            for (InfoAirableItem item : genres ) {
                if(null==sb){
                    sb=new StringBuilder();
                }else {
                    sb.append(" , ");
                }
                sb.append(item.getTitle());
            }
        }else {
            return null;
        }
        return  sb.toString();
    }

    public List<InfoAirableItem> getGenres() {
        return genres;
    }

    public void setGenres(List<InfoAirableItem> genres) {
        this.genres = genres;
    }

    public List<InfoAirableItem> getContributors() {
        return contributors;
    }

    public void setContributors(List<InfoAirableItem> contributors) {
        this.contributors = contributors;
    }

    /**
     * Title of the first contributor only; null when the list is null or empty.
     */
    public String getContributor() {
        if((null!=contributors)&& !contributors.isEmpty()){
            InfoAirableItem infoAirableItem =contributors.get(0);
            return infoAirableItem.getTitle();
        }
        return null;
    }

    public InfoAirableItem getLabel() {
        return label;
    }

    public void setLabel(InfoAirableItem label) {
        this.label = label;
    }
    /**
     * Converts the size with Tool.getInt and inserts it into the track-count string resource; an
     * empty size is returned unchanged.
     */
    public String getSizeStr(Context context) {
        String size=getSize();
        if(!TextUtils.isEmpty(size)){
            return String.format(context.getString(R.string.vit_files_dir_msg_track),Tool.getInt(size));
        }
        return size;
    }

    public String getSize() {
        // Prefers the size reported by the content collection and falls back to this item's own
        // size field when that is empty.
        String size=getContent().getCollection().getSize();
        return TextUtils.isEmpty(size)?this.size:size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getReleased() {
        return released;
    }

    /**
     * Returns the text before the first hyphen of the released value. A value without a hyphen,
     * including a bare year, yields "", as does an empty value; exceptions are swallowed and also
     * give "".
     */
    public String getReleasedYear() {
        try {
            if(!TextUtils.isEmpty(released)&&released.contains("-")){
                String[] ret=released.split("-");
                return ret[0];
            }
        } catch (Exception e) {
        }
        return "";
    }

    public void setReleased(String released) {
        this.released = released;
    }
    /**
     * Joins the quality label and the year with one space, e.g. "HiFi" and "1999" give "HiFi
     * 1999". With no quality the year keeps a leading space, and with neither the result is "".
     */
    public String getQualityAndYear(Context context) {
        String year = getReleasedYear();
        if(!TextUtils.isEmpty(year)){
            year = " " + year;
        }
        String quality = getQualityStr(context);
        if(TextUtils.isEmpty(quality)){
            return year;
        }
        return  quality+year;
    }

    public String getCreated() {
        // Replaces each "T" with a space and removes a literal "+0000"; other offsets stay in the
        // text, and an empty value is returned as is.
        return TextUtils.isEmpty(created)?created:created.replace("T"," ").replace("+0000","");
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return TextUtils.isEmpty(updated)?updated:updated.replace("T"," ").replace("+0000","");
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * Joins the last string of each inner list with ", ", so [["a","Producer"],["Mixer"]] gives
     * "Producer, Mixer". An empty inner list throws, and the catch makes the whole result "". No
     * separator is added while the text built so far is still empty.
     */
    public String getRolesStr() {
        if(null== roles){
            return null;
        }
        try {
           StringBuilder rolesSb=new StringBuilder();
            for (List<String> rolesList : roles ) {
                String title=rolesList.get(rolesList.size()-1);
                if(!TextUtils.isEmpty(rolesSb)){
                    rolesSb.append(", ");
                }
                rolesSb.append(title);
            }
            return rolesSb.toString();
        } catch (Exception e) {
        }
        return "";
    }

    public List<List<String>> getRoles() {
        return roles;
    }

    public void setRoles(List<List<String>> roles) {
        this.roles = roles;
    }

    /**
     * Builds one "key=value" line per primitive member, in the object's key order, e.g. "plays=10"
     * then "likes=3" on the next line. Nested objects and arrays are skipped; any exception makes
     * the result "".
     */
    public String getStatisticsStr() {
        if(null== statistics){
            return null;
        }
        try {
            StringBuilder statisticsSb=new StringBuilder();
            Set<String> keys = statistics.keySet();
            for (String key : keys) {
                JsonElement jsonObjectItem = statistics.get(key);
                if(jsonObjectItem.isJsonPrimitive()){
                    JsonPrimitive jsonElement = jsonObjectItem.getAsJsonPrimitive();
                    if(!TextUtils.isEmpty(statisticsSb)){
                        statisticsSb.append("\n");
                    }
                    statisticsSb.append(key);
                    statisticsSb.append("=");
                    statisticsSb.append(jsonElement.getAsString());
                }
            }
            return statisticsSb.toString();
        } catch (Exception e) {
        }
        return "";
    }

    public JsonObject getStatistics() {
        return statistics;
    }

    public void setStatistics(JsonObject statistics) {
        this.statistics = statistics;
    }

    /**
     * getArtist never returns null, so a missing artist yields a null title rather than an
     * exception.
     */
    public String getArtistTitle() {
        return getArtist().getTitle();
    }

    public InfoAirableItem getArtist() {
        return null==artist?new InfoAirableItem():artist;
    }

    public void setArtist(InfoAirableItem artist) {
        this.artist = artist;
    }

    public String getCreatorTitle() {
        return getCreator().getTitle();
    }

    public InfoAirableItem getCreator() {
        return null==creator?new InfoAirableItem():creator;
    }

    public void setCreator(InfoAirableItem creator) {
        this.creator = creator;
    }

    /**
     * Checks the quality flags from highest to lowest and returns the first matching label:
     * highres, lossless, high, then medium. Returns "" when qualities is null or no flag is set.
     */
    public String getQualityStr(Context context) {
        InfoTidalEntriesQualities qualities = getQualities();
        if(qualities!=null){
            if(qualities.isHighres()){
                return context.getString(R.string.vit_tidal_account_streaming_master);
            }else if(qualities.isLossless()){
                return context.getString(R.string.vit_tidal_account_streaming_hifi);
            }else if(qualities.isHigh()){
                return context.getString(R.string.vit_tidal_account_streaming_high);
            }else if(qualities.isMedium()){
                return context.getString(R.string.vit_tidal_account_streaming_normal);
            }
        }
        return "";
    }

    public InfoTidalEntriesQualities getQualities() {
        return qualities;
    }

    public void setQualities(InfoTidalEntriesQualities qualities) {
        this.qualities = qualities;
    }

    public List<String> getQuality() {
        return null == quality ? new ArrayList<String>() : quality;
    }

    public void setQuality(List<String> quality) {
        this.quality = quality;
    }

    public boolean isShowHires() {
        InfoTidalEntriesQualities qualities = getQualities();
        if(qualities!=null){
            return qualities.isHighres();
        }
        return false;
    }

    public InfoAirableItem getAlbum() {
        return null==album?new InfoAirableItem():album;
    }
    public InfoAirableItem getAlbumNoCreate() {
        return album;
    }

    public void setAlbum(InfoAirableItem album) {
        this.album = album;
    }

    /**
     * Track number from the position block; null when no position is set.
     */
    public String getTrack_number() {
        if(null!=position){
            return position.getTrack();
        }
        return null;
    }

    public InfoQobuzPosition getPosition() {
        return position;
    }

    public void setPosition(InfoQobuzPosition position) {
        this.position = position;
    }

    /**
     * Formats the stored duration string through FormatHelper.secondToMinuteAndSecond.
     */
    public String getDurationStr() {
        return FormatHelper.secondToMinuteAndSecond(duration);
    }
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Upper-cases the stored value in place, so the field itself changes on the first call.
     */
    public String getType() {
        if(!TextUtils.isEmpty(type)){
            type = type.toUpperCase();
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * True when any non-empty entry of contains ends with the given suffix. A null or empty
     * argument, or a null list, gives false; the loop keeps running after a match, but the result
     * stays true.
     */
    public boolean isContainsEndsWith(String string) {
        boolean found=false;
        if(contains!=null&&!TextUtils.isEmpty(string)){
            for (String str : contains) {
                if(!found){
                    if(!TextUtils.isEmpty(str)&&str.endsWith(string)){
                        found=true;
                    }
                }
            }
        }
        return found;
    }
    /**
     * Compares entries from the end of the list and stops at the first exact match.
     */
    public boolean isContainsEquals(String tracks) {
        boolean found=false;
        if(contains!=null&&!TextUtils.isEmpty(tracks)){

            for (int i = contains.size()-1; i >= 0; i--) {
                found=tracks.equals(contains.get(i));
                if(found){
                    break;
                }
            }
        }
        return found;
    }
    /**
     * Returns this item's URL only when key equals some entry of contains; otherwise, and when
     * contains is null, returns null.
     */
    public String getUrl(String key) {
        boolean found=false;
        if(contains!=null){
            for (String str : contains) {
                if(!found){
                    found=key.equals(str);
                }
            }
        }
        return found?getUrl():null;
    }

    public List<String> getContains() {
        return contains;
    }

    public void setContains(List<String> contains) {
        this.contains = contains;
    }

    public String getVitModeId() {
        return vitModeId;
    }

    public void setVitModeId(String vitModeId) {
        this.vitModeId = vitModeId;
    }
    public String getVitModeTitle() {
        return vitModeTitle;
    }

    public void setVitModeTitle(String vitModeTitle) {
        this.vitModeTitle = vitModeTitle;
    }

    public String getVitSearchQuery() {
        return vitSearchQuery;
    }

    public void setVitSearchQuery(String vitSearchQuery) {
        this.vitSearchQuery = vitSearchQuery;
    }

    /**
     * Without an explicit page, returns the pagination's current URL. getVitCurrentPageInt parses
     * only the explicit field and ignores this fallback.
     */
    public String getVitCurrentPage() {
        if(TextUtils.isEmpty(vitCurrentPage)){
            return getContent().getPagination().getPages().getCurrentUrl();
        }
        return vitCurrentPage;
    }
    public int getVitCurrentPageInt() {
        return Tool.getInt(vitCurrentPage);
    }

    public void setVitCurrentPage(String vitCurrentPage) {
        this.vitCurrentPage = vitCurrentPage;
    }

    public String getVitEndUrl() {
        return getContent().getPagination().getPages().getEndUrl();
    }
    public int getVitEndPage() {
        return getContent().getPagination().getPages().getEndPage();
    }
    /**
     * Prefers the base url and uses current_url only when url is empty.
     */
    public String getNowUrl() {
        if(TextUtils.isEmpty(url)){
            return current_url;
        }
        return url;
    }
    public String getCurrent_url() {
        return current_url;
    }

    public void setCurrent_url(String current_url) {
        this.current_url = current_url;
    }

    /**
     * Falls back to the parent URL when no current URL is set.
     */
    public String getPlayCurrentUrl() {
        return TextUtils.isEmpty(current_url)?getVitParentUrl():current_url;
    }

    /**
     * Writes the same current_url field as setCurrent_url.
     */
    public void setPlayCurrentUrl(String current_url) {
        this.current_url = current_url;
    }

    /**
     * Falls back to caption when description is empty.
     */
    public String getDescriptionStr() {
        return  TextUtils.isEmpty(description)?caption:description;
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public boolean isExplicit() {
        return explicit;
    }

    public void setExplicit(boolean explicit) {
        this.explicit = explicit;
    }

    public boolean isExplicit_hide() {
        return explicit_hide;
    }

    public void setExplicit_hide(boolean explicit_hide) {
        this.explicit_hide = explicit_hide;
    }
    public ArrayList<InfoAirableItem> getEntries() {
        return getContent().getEntries();
    }
    public ArrayList<InfoAirableItem> getEntriesCanNull() {
        return getContent().getEntriesCanNull();
    }
    /**
     * Replaces the whole content with a new block holding only these entries, so any earlier
     * pagination and collection data is dropped.
     */
    public void setTidalList(ArrayList<InfoAirableItem> entries) {
        InfoAirableContent content=new InfoAirableContent();
        content.setEntries(entries);
        setContent(content);
    }

    /**
     * When content is null, each call returns a new empty block, so changes made to it are not
     * kept.
     */
    public InfoAirableContent getContent() {
        return content==null?new InfoAirableContent():content;
    }
    public InfoAirableContent getContentCanNull() {
        return content;
    }

    public void setContent(InfoAirableContent content) {
        this.content = content;
    }

    public String getNextUrl() {
        return getContent().getPagination().getNext();
    }

    /**
     * With size "12" and duration "245", the duration is split into 245/60 = 4 minutes and 245%60
     * = 5 seconds and formatted with the count 12. An empty duration gives only the track-count
     * text. A size or duration that does not parse, or a null size, is caught and yields null.
     */
    public String getCountMsg(Context context) {
        try {
            int size_int = Integer.parseInt(getSize());
            if(TextUtils.isEmpty(duration)){
                return String.format(context.getString(R.string.vit_files_dir_msg_track),size_int);
            }
            int duration_int = Integer.parseInt(duration);
            int minute=duration_int/60;
            int second=duration_int%60;
            return String.format(context.getString(R.string.vit_files_file_count), size_int, minute,second);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * getActions substitutes an empty actions object, so these action helpers return whatever an
     * empty actions object reports when none is set.
     */
    public boolean isMyPlaylist() {
        InfoAirableEntriesActions infoAirableEntriesActions = getActions();
        if(null!=infoAirableEntriesActions){
            return infoAirableEntriesActions.isMyPlaylist();
        }
        return false;
    }
    public boolean isFavorite() {
        InfoAirableEntriesActions infoAirableEntriesActions = getActions();
        if(null!=infoAirableEntriesActions){
            return infoAirableEntriesActions.isFavorite();
        }
        return false;
    }
    public String getPlaylistDeleteUrl() {
        InfoAirableEntriesActions infoAirableEntriesActions = getActions();
        if(null== infoAirableEntriesActions){
            return null;
        }
        return infoAirableEntriesActions.getPlaylistDeleteUrl();
    }
    public String getPlaylistRemoveUrl() {
        InfoAirableEntriesActions infoAirableEntriesActions = getActions();
        if(null== infoAirableEntriesActions){
            return null;
        }
        return infoAirableEntriesActions.getPlaylistRemoveUrl();
    }
    public String getFavoriteChangeUrl() {
        InfoAirableEntriesActions infoAirableEntriesActions = getActions();
        if(null== infoAirableEntriesActions){
            return null;
        }
        return infoAirableEntriesActions.getFavoriteChangeUrl();
    }
    public String getPlaylistInsertUrl() {
        InfoAirableEntriesActions infoAirableEntriesActions = getActions();
        if(null== infoAirableEntriesActions){
            return null;
        }
        return infoAirableEntriesActions.getPlaylistInsertUrl();
    }

    public void setActions(InfoAirableEntriesActions actions) {
        this.actions = actions;
    }

    /**
     * When actions is null, a new empty object is returned on each call and is not stored.
     */
    public InfoAirableEntriesActions getActions() {
        return null==actions?new InfoAirableEntriesActions():actions;
    }
    public InfoAirableEntriesActions getActionsCanNull() {
        return actions;
    }

    public boolean isRemoveFromList() {
        return removeFromList;
    }

    public void setRemoveFromList(boolean removeFromList) {
        this.removeFromList = removeFromList;
    }

    public boolean isChangeNoAction() {
        return changeNoAction;
    }

    public void setChangeNoAction(boolean changeNoAction) {
        this.changeNoAction = changeNoAction;
    }

    public List<InfoQobuzStreams> getStreams() {
        return streams;
    }

    public void setStreams(List<InfoQobuzStreams> streams) {
        this.streams = streams;
    }
    /**
     * Sorts the stored streams list in place by its natural order and returns the codec string of
     * the first stream after sorting.
     */
    public String getStreamStr() {
        List<InfoQobuzStreams> streams=getStreams();
        if(null!=streams&&!streams.isEmpty()){
            Collections.sort(streams);
            InfoQobuzStreams infoQobuzStreams = streams.get(0);
            return infoQobuzStreams.getCodecStr();
        }
        return null;
    }
    /**
     * Finds the highest sample rate among non-null streams and divides it by 1000, rounding down
     * at the scale of the whole-number rate, so 44100 gives "44kHz" and 96000 gives "96kHz".
     * Returns null when there are no streams or every rate is 0.
     */
    public String getMaximumSamplingRateStr() {
        List<InfoQobuzStreams> streams=getStreams();
        if(null!=streams&&!streams.isEmpty()){
            int maxSamplingRate=0;
            for (InfoQobuzStreams stream:streams ) {
                if(null!=stream){
                    InfoQobuzStreamsCodec infoQobuzStreamsCodec = stream.getCodec();
                    int samplerate = infoQobuzStreamsCodec.getSamplerate();
                    if(samplerate>maxSamplingRate){
                        maxSamplingRate=samplerate;
                    }
                }
            }
            if(maxSamplingRate!=0){
                BigDecimal num1 = new BigDecimal(maxSamplingRate);
                BigDecimal num2 = new BigDecimal("1000");
                return num1.divide(num2, RoundingMode.DOWN).toString()+"kHz";
            }
        }
        return null;
    }
    /**
     * Uses the last non-null stream only and formats it as bitdepth:channels:samplerate, e.g.
     * "24:2:96000".
     */
    public String getFormat() {
        List<InfoQobuzStreams> streams=getStreams();
        if(null!=streams&&!streams.isEmpty()){

            for (int i = streams.size()-1; i >=0; i--) {
                InfoQobuzStreams infoQobuzStreams=streams.get(i);
                if(null!=infoQobuzStreams){
                    InfoQobuzStreamsCodec infoQobuzStreamsCodec = infoQobuzStreams.getCodec();
                    int bitdepth = infoQobuzStreamsCodec.getBitdepth();
                    int channels = infoQobuzStreamsCodec.getChannels();
                    int samplerate = infoQobuzStreamsCodec.getSamplerate();
                    return bitdepth+":"+channels+":"+samplerate;
                }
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
    public String getVitParentCurrentUrl() {
        return vitParentCurrentUrl;
    }

    public void setVitParentCurrentUrl(String vitParentCurrentUrl) {
        this.vitParentCurrentUrl = vitParentCurrentUrl;
    }

    public boolean isVitCurrentExplicit() {
        return vitCurrentExplicit;
    }

    public void setVitCurrentExplicit(boolean vitCurrentExplicit) {
        this.vitCurrentExplicit = vitCurrentExplicit;
    }

    public boolean isViArtist() {
        return viArtist;
    }

    public void setViArtist(boolean viArtist) {
        this.viArtist = viArtist;
    }

    public boolean isHomeCanLoad() {
        return homeCanLoad;
    }

    public void setHomeCanLoad(boolean homeCanLoad) {
        this.homeCanLoad = homeCanLoad;
    }

    public List<InfoTidalFields> getFields() {
        return fields;
    }

    public void setFields(List<InfoTidalFields> fields) {
        this.fields = fields;
    }

    /**
     * Finds the first field of type "select" and turns each selectable option into an item whose
     * title is the option's title and whose URL is the option's key, in the map's key order. Later
     * fields are ignored because of the break. An exception stops the work and returns the items
     * collected so far.
     */
    public List<InfoAirableItem> getPlaylistList() {
        List<InfoAirableItem> items=new ArrayList<>();
        try {
            List<InfoTidalFields> fields = getFields();
            if(null!=fields){
                for (InfoTidalFields infoTidalFields : fields ) {
                    String type = infoTidalFields.getType();
                    if("select".equals(type)){
                        LinkedTreeMap<String, InfoTidalFieldsItem> options = infoTidalFields.getOptions();
                        if(null!=options){
                            for (String key: options.keySet()) {
                                InfoTidalFieldsItem option = options.get(key);
                                if(option!=null){
                                    if(option.isSelectable()){
                                        InfoAirableItem infoAirableItem=new InfoAirableItem();
                                        infoAirableItem.setTitle(option.getTitle());
                                        infoAirableItem.setUrl(key);
                                        items.add(infoAirableItem);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return items;
    }

    public InfoTidalMessage getMessage() {
        return message;
    }
    /**
     * Null when no message is set; otherwise the message's description.
     */
    public String getMessageDescription() {
        return null==message?null:message.getDescription();
    }

    public void setMessage(InfoTidalMessage message) {
        this.message = message;
    }

    public boolean isShowInfo() {
        return showInfo;
    }

    public void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
    }
}
