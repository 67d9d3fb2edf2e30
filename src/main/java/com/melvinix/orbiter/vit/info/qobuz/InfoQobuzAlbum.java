/*
 * Models an album, and it is also a track parent whose getTrackList hands out its tracks after
 * stamping each with a reduced copy of the album, so a track can later resolve its cover image and
 * artist through getAlbum. The object getters for artist, image, genre, label and tracks return
 * new empty objects instead of null, so callers can chain without null checks. The image URL
 * methods test the raw image field instead, so a missing image yields null there. The remaining
 * helpers turn the duration, sampling rate, release date and genre fields into display strings.
 */
package com.melvinix.orbiter.vit.info.qobuz;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzFragment;
import com.melvinix.orbiter.vit.tools.EnumLanguage;
import com.melvinix.orbiter.vit.tools.EnumQobuzTrackType;
import com.melvinix.orbiter.vit.tools.ToolLanguage;

import java.util.List;

public class InfoQobuzAlbum extends InfoQobuzTrackParent {
    private String title;                   // 专辑名称
    private InfoQobuzIDAndName artist;      // 艺术家
    private String maximum_sampling_rate;   // 最大采样率
    private boolean hires;
    private boolean hires_streamable;
    private String release_date_original;   // 发售日期
    private InfoQobuzAlbumImage image;
    private InfoQobuzIDAndName genre;
    private int tracks_count;               // 专辑内包含的歌曲数量
    private int duration;                   // 专辑内全部歌曲长度（秒）
    private InfoQobuzTrackList tracks;
    /**
     * Typed as Object so any value can be held, but getDescription returns it only when it is a
     * String and returns null for anything else.
     */
    private Object description;
    private InfoQobuzIDAndName label;

    @Override
    public EnumQobuzTrackType getType() {
        return EnumQobuzTrackType.ALBUM;
    }

    /**
     * 获取专辑的歌曲, 并为每首歌曲设置所属专辑的基本信息
     * @return 专辑内歌曲
     */
    @Override
    public List<InfoQobuzTrack> getTrackList(){
        // getTracks substitutes an empty track list object when none was set, so this line does
        // not depend on the tracks field being present.
        List<InfoQobuzTrack> list = getTracks().getItems();
        if(!list.isEmpty()){
            // The copy holds only id, title, artist, image, genre, label and release date, so the
            // album attached to each track carries no track list of its own. Because the getters
            // substitute empty objects, the copy's artist, image, genre and label are never null
            // even when this album's fields are.
            InfoQobuzAlbum album = new InfoQobuzAlbum();
            album.setId(getId());
            album.setTitle(getTitle());
            album.setArtist(getArtist());
            album.setImage(getImage());
            album.setGenre(getGenre());
            album.setLabel(getLabel());
            album.setRelease_date_original(getRelease_date_original());
            // All tracks share the one copy and are changed in place, and the same list instance
            // is returned to the caller.
            for(InfoQobuzTrack item:list){
                item.setAlbum(album);
            }
        }
        return list;
    }

    public String getCountMsg(Context context){
        // Duration is in seconds and is split into whole minutes and leftover seconds, with
        // minutes not capped at 60; for example, 3725 gives 62 minutes and 5 seconds, passed after
        // tracks_count to the format string.
        int min = duration/60;
        int sec = duration%60;
        return String.format(context.getString(R.string.vit_files_file_count), tracks_count, min, sec);
    }

    public String getImageUrl(){
        // Tests the raw field, not getImage, so an album with no image object returns null here
        // instead of reading fields from an empty placeholder.
        if(image == null){
            return null;
        }
        // Prefers large, then small, then thumbnail, and treats an empty string the same as null;
        // if all three are empty, the thumbnail value is returned as is.
        String imageUrl = image.getLarge();
        if(TextUtils.isEmpty(imageUrl)){
            imageUrl = image.getSmall();
            if(TextUtils.isEmpty(imageUrl)){
                imageUrl = image.getThumbnail();
            }
        }
        return imageUrl;
    }

    public String getImageUrlThumbnail(){
        if(image == null){
            return null;
        }
        // Same fallback idea as getImageUrl but tuned for small display: small first, then
        // thumbnail, then large.
        String imageUrl = image.getSmall();
        if(TextUtils.isEmpty(imageUrl)){
            imageUrl = image.getThumbnail();
            if(TextUtils.isEmpty(imageUrl)){
                imageUrl = image.getLarge();
            }
        }
        return imageUrl;
    }

    public String getArtistName(){
        // getArtist never returns null, so a missing artist gives a null name here rather than an
        // exception.
        return getArtist().getName();
    }

    public String getArtistId(){
        return getArtist().getId();
    }

    public InfoQobuzAlbumImage getImage() {
        // When unset, a fresh empty image is built on every call, so changes made to the returned
        // object are not kept.
        return image != null ? image : new InfoQobuzAlbumImage();
    }

    public void setImage(InfoQobuzAlbumImage image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMaximum_sampling_rate() {
        return maximum_sampling_rate;
    }

    public String getMaximumSamplingRateStr(){
        // Appends the unit to the stored value, so "44.1" becomes "44.1kHz"; null or empty gives
        // null, not an empty string.
        return TextUtils.isEmpty(maximum_sampling_rate) ? null : maximum_sampling_rate + "kHz";
    }

    public void setMaximum_sampling_rate(String maximum_sampling_rate) {
        this.maximum_sampling_rate = maximum_sampling_rate;
    }

    public String getRelease_date_original() {
        return release_date_original;
    }

    /**
     * 专辑发布时间
     *
     * 原始数据格式为yyyy-MM-dd.
     *
     * 中,日,韩,西 语言将数据中的-替换为/后展示,
     * 其他语言在日期可拆分为三段时采用dd-MM-yyyy的格式来展示.
     */
    public String getReleaseDateOriginalStr(Context context){
        // Stays empty when there is no date; otherwise it starts as the raw value, so an
        // unsplittable date is shown unchanged.
        String result = "";
        if(!TextUtils.isEmpty(release_date_original)) {
            result = release_date_original;
            EnumLanguage type = ToolLanguage.getLanguageType(context);
            switch (type){
                case SIMPLIFIED_CHINESE:
                case TRADITIONAL_CHINESE:
                case JAPANESE:
                case KOREA:
                case ESPANOL:
                    // For example, "2019-03-08" becomes "2019/03/08".
                    result = release_date_original.replaceAll("-", "/");
                    break;
                default:
                    String[] strs = release_date_original.split("-");
                    // Only a three-part date is reordered; for example, "2019-03-08" becomes
                    // "08-03-2019", while a value such as "2019" is left as is.
                    if (3 == strs.length) {
                        result = strs[2] + "-" + strs[1] + "-" + strs[0];
                    }
                    break;
            }
        }
        return result;
    }

    public void setRelease_date_original(String release_date_original) {
        this.release_date_original = release_date_original;
    }

    public boolean isShowHires(){
        // A badge is shown only when the album is both hi-res and streamable as hi-res; either
        // flag alone is not enough.
        return hires && hires_streamable;
    }

    public boolean isHires() {
        return hires;
    }

    public void setHires(boolean hires) {
        this.hires = hires;
    }

    public boolean isHires_streamable() {
        return hires_streamable;
    }

    public void setHires_streamable(boolean hires_streamable) {
        this.hires_streamable = hires_streamable;
    }

    public InfoQobuzIDAndName getArtist() {
        return artist != null ? artist : new InfoQobuzIDAndName();
    }

    public void setArtist(InfoQobuzIDAndName artist) {
        this.artist = artist;
    }

    public String getGenreName() {
        InfoQobuzIDAndName genre = getGenre();
        // The id and name are passed to VitQobuzFragment.getGenreName, which decides the display
        // text.
        return genre == null ? null : VitQobuzFragment.getGenreName(genre.getId(), genre.getName());
    }

    public String getGenreAndYear() {
        String genreAndYear = getGenreName();
        if(!TextUtils.isEmpty(release_date_original)) {
            // The year is the part before the first dash; for example, genre "Jazz" with date
            // "2019-03-08" gives "Jazz 2019", and with no date the genre name alone is returned.
            String[] time = release_date_original.split("-");
            if(time.length > 0){
                genreAndYear += " " + time[0];
            }
        }
        return genreAndYear;
    }

    public InfoQobuzIDAndName getGenre() {
        return genre != null ? genre : new InfoQobuzIDAndName();
    }

    public void setGenre(InfoQobuzIDAndName genre) {
        this.genre = genre;
    }

    public int getTracks_count() {
        return tracks_count;
    }

    public void setTracks_count(int tracks_count) {
        this.tracks_count = tracks_count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public InfoQobuzTrackList getTracks() {
        // Falls back to a new empty track list object, which getTrackList relies on.
        return tracks != null ? tracks : new InfoQobuzTrackList();
    }

    public void setTracks(InfoQobuzTrackList tracks) {
        this.tracks = tracks;
    }

    public String getDescription() {
        // The instanceof test already rejects null, and it filters out any non-string value the
        // field may hold.
        if(description != null && description instanceof String){
            return (String) description;
        }
        return null;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public InfoQobuzIDAndName getLabel() {
        return label != null ? label : new InfoQobuzIDAndName();
    }

    public void setLabel(InfoQobuzIDAndName label) {
        this.label = label;
    }
}
