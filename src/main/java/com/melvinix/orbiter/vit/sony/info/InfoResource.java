/*
 * Holds the details of one resource, such as an album or a playlist, filled through setters and
 * read by screens through plain getters and a few helpers that derive text. getReleaseTimeStr cuts
 * a timestamp down to its date, and getCategoryList flattens the dynamic category value into a
 * list and a line of label text. getHiResUrl picks one label's link, and the getTrackSum methods
 * build a track count and total duration line from a string resource. The object and list getters,
 * except getLabelList, return a new empty value when the field is null, and that value is not
 * stored.
 */
package com.melvinix.orbiter.vit.sony.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvinix.app_base.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InfoResource {
    private String id;
    private String title;
    private String icon;
    private String description;
    private String name;
    private String artist;
    private String releaseTime;
    private String brand;
    private String brandId;
    private String trackCount;
    private String iconUrl;
    private boolean isFavorite;

    /**
     * Kept as a raw Object because its shape varies; getCategoryList turns it into InfoCategories
     * through a Gson round trip.
     */
    private Object category;

    private List<InfoLabel> labelList;
    /**
     * trackList is summed by getTrackSumAlbum, while tracks is summed by getTrackSumPlaylistUser.
     */
    private List<InfoTrack> trackList;
    private List<InfoTrack> tracks;
    /**
     * Its content and total drive getTrackSumPlaylist.
     */
    private InfoContent trackResourcePage;
    private InfoIcons icons;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public InfoContent getTrackResourcePage() {
        return null == trackResourcePage ? new InfoContent() : trackResourcePage;
    }

    public void setTrackResourcePage(InfoContent trackResourcePage) {
        this.trackResourcePage = trackResourcePage;
    }

    public InfoIcons getIcons() {
        return null == icons ? new InfoIcons() : icons;
    }

    public void setIcons(InfoIcons icons) {
        this.icons = icons;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    @SuppressLint("SimpleDateFormat")
    public String getReleaseTimeStr() {
        try {
            // 将日期字符串转换成Date类型
            SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
            // The whole string must match this pattern, and the parsed instant is reformatted with
            // the date pattern only, so the clock time is dropped. A null value or a date-only
            // string throws, and the raw releaseTime is returned unchanged.
            SimpleDateFormat dateTimeSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long time = dateTimeSdf.parse(releaseTime).getTime();
            return dateSdf.format(new Date(time));
        } catch (Exception ignore) {
        }
        return releaseTime;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /**
     * Builds the list with the top category first, marked as top, then every sub-category of each
     * group in order, and writes the same names into tag joined by " | ". For example, top A with
     * sub-categories B and C gives the list [A, B, C] and the text "A | B | C". Any exception ends
     * the walk but keeps the items already added, and a null tag stops it right after the top
     * item. A null category serializes to "null", Gson reads that back as null, and the result is
     * an empty list with tag untouched.
     */
    public List<InfoCategories> getCategoryList(TextView tag) {
        List<InfoCategories> list = new ArrayList<>();
        try {
            // category是动态属性
            Gson gson = new Gson();
            String jsonCategory = gson.toJson(category);
            InfoCategories infoCategories = gson.fromJson(jsonCategory, InfoCategories.class);
            InfoCategories infoCategoriesTop = infoCategories.getTopCategory();
            infoCategoriesTop.setTop(true);
            list.add(infoCategoriesTop);
            tag.setText(infoCategoriesTop.getName());

            final List<InfoCategories> groupList = infoCategoriesTop.getGroupList();
            for(InfoCategories item: groupList){
                final List<InfoCategories> subCategoryList = item.getSubCategoryList();
                for(InfoCategories subCategory: subCategoryList){
                    list.add(subCategory);
                    tag.append(" | " + subCategory.getName());
                }
            }
        } catch (Exception ignore) {
        }
        return list;
    }

    public List<InfoLabel> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<InfoLabel> labelList) {
        this.labelList = labelList;
    }

    /**
     * Returns the url of the first label named HiRes in any letter case, or null when there are no
     * labels or none match.
     */
    public String getHiResUrl() {
        if (null == labelList) {
            return null;
        }
        for (InfoLabel item : labelList) {
            if ("HiRes".equalsIgnoreCase(item.getName())) {
                return item.getUrl();
            }
        }
        return null;
    }

    public List<InfoTrack> getTrackList() {
        return null == trackList ? new ArrayList<>() : trackList;
    }

    public void setTrackList(List<InfoTrack> trackList) {
        this.trackList = trackList;
    }

    public String getTrackSumAlbum(Context context){
        return getTrackSum(context, getTrackList());
    }

    /**
     * When the current page does not hold every track, only the total count is shown, because a
     * duration summed over one page would be partial. For example, a total of 120 with 50 tracks
     * loaded shows 120 and no time. Otherwise the page is summed the same way as an album.
     */
    public String getTrackSumPlaylist(Context context){
        final InfoContent infoContent = getTrackResourcePage();
        final List<InfoTrack> list = infoContent.getContent();
        final int total = infoContent.getTotalElementsInt();
        // 当前页不是全部曲目时，只显示总数量
        if(total != list.size()){
            return String.format(context.getString(R.string.vit_files_dir_msg_track), total);
        }else {
            return getTrackSum(context, list);
        }
    }

    public String getTrackSumPlaylistUser(Context context){
        return getTrackSum(context, getTracks());
    }

    /**
     * Adds getDurationLong over all tracks, then splits the sum by integer division and remainder
     * by 60. A sum of 3725 gives 62 and 5, which fill the minute and second slots of the string
     * resource after the track count. An empty list gives a zero count and zero time. Any
     * exception, such as a format mismatch, returns an empty string.
     */
    private String getTrackSum(Context context, List<InfoTrack> list){
        try {
            final int count = list.size();
            long sum = 0;
            // 累加所有时间试试
            for(InfoTrack item: list){
                sum += item.getDurationLong();
            }
            // 折算成分钟
            final int min = (int)(sum/60);
            final int sec = (int)(sum%60);
            return String.format(context.getString(R.string.vit_files_file_count), count, min, sec);
        }catch (Exception ignore){

        }
        return "";
    }

    public String getTrackCount() {
        return trackCount;
    }

    /**
     * A null or non-numeric count gives 0.
     */
    public int getTrackCountInt() {
        try {
            return Integer.parseInt(trackCount);
        } catch (Exception ignore) {
        }
        return 0;
    }

    public void setTrackCount(String trackCount) {
        this.trackCount = trackCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<InfoTrack> getTracks() {
        return null == tracks ? new ArrayList<>() : tracks;
    }

    public void setTracks(List<InfoTrack> tracks) {
        this.tracks = tracks;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
