/*
 * Album detail model that serves as a track container of type ALBUM. Each call to getTracks copies
 * the album's own id, title, artist, label, genre, composer and cover URLs onto every track, so
 * tracks shown alone still carry album data. The cover is a nested object with master, preview and
 * thumbnail images. The three cover getters walk these images in different orders, and every URL
 * passes through Data.getFile_url, which adds an https scheme when it is missing.
 */
package com.melvinix.orbiter.vit.info;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.tools.EnumHraTrackType;

import java.util.ArrayList;
import java.util.List;

/**
 * HRA专辑详情
 */

public class InfoHraAlbumDetails extends InfoHraTrackParent{

    private String title;
    private String artist;
    private String label;
    private String releaseDate;
    private String genre;
    private String composer;
    private int trackCount;
    private int playtime;
    private String caption;
    private String isFavorite;
    private String biography;
    /**
     * Nested image set; it is null when the album has no cover, and every cover getter checks for
     * that first.
     */
    private InfoHraAlbumDetailsCover cover;
    private List<InfoHraTrack> tracks;


    /**
     * playtime is in seconds and is split into whole minutes and the remaining seconds, with
     * minutes never wrapped into hours. For example, 3725 gives 62 minutes and 5 seconds. Those
     * values go with trackCount into the vit_files_file_count format string.
     */
    public String getCountMsg(Context context){
        int playtime = this.playtime;
        int minute = playtime/60;
        int second = playtime%60;
        return String.format(context.getString(R.string.vit_files_file_count),trackCount,minute,second);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public int getPlaytime() {
        return playtime;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    /**
     * Only the exact lowercase string "true" counts, so null, "TRUE" or "1" give false.
     * setFavorite(boolean) writes "true" or "false", so a value set that way reads back correctly.
     */
    public boolean isFavorite(){
        return TextUtils.equals("true",isFavorite);
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite ? "true": "false";
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    /**
     * A null list gives a new empty list that is not stored, so items added to it are lost.
     * Otherwise the stored tracks are changed in place on every call, taking the album fields as
     * they are at that moment. Each track gets the master URL as its cover, which may be null, and
     * the smallest available image as its preview.
     */
    @Override
    public List<InfoHraTrack> getTracks() {
        if(null==tracks)return new ArrayList<>();
        for (InfoHraTrack track : tracks){
            track.setParentId(getId());
            track.setAlbum_title(title);
            track.setAlbumId(getId());
            track.setAlbum_artist(artist);
            track.setLabel(label);
            track.setGenre(genre);
            track.setComposer(composer);
            track.setCover(getCoverMaster());
            track.setCoverPreview(getCoverPreview());
        }
        return tracks;
    }

    public void setTracks(List<InfoHraTrack> tracks) {
        this.tracks = tracks;
    }

    public InfoHraAlbumDetailsCover getCover() {
        return cover;
    }

    public void setCover(InfoHraAlbumDetailsCover cover) {
        this.cover = cover;
    }

    /**
     * Smallest image first: thumbnail, then preview, then master. It returns the first non-empty
     * URL, or null when all three are missing or empty.
     */
    public String getCoverPreview(){
        if(null==cover)return null;
        InfoHraAlbumDetailsCover.Data data;
        data = cover.getThumbnail();
        if(null!=data){
            String url = data.getFile_url();
            if(!TextUtils.isEmpty(url))return url;
        }
        data = cover.getPreview();
        if(null!=data){
            String url = data.getFile_url();
            if(!TextUtils.isEmpty(url))return url;
        }
        data = cover.getMaster();
        if(null!=data){
            String url = data.getFile_url();
            if(!TextUtils.isEmpty(url))return url;
        }
        return null;
    }

    /**
     * Master image only, with no fallback, so the result can be null or empty even when a preview
     * or thumbnail exists.
     */
    public String getCoverMaster(){
        if(null==cover)return null;
        InfoHraAlbumDetailsCover.Data data;
        data = cover.getMaster();
        if(null==data)return null;
        return data.getFile_url();
    }

    /**
     * Largest image first, the reverse of getCoverPreview: master, then preview, then thumbnail,
     * returning the first non-empty URL or null.
     */
    public String getCoverUrl(){
        if(null==cover)return null;
        InfoHraAlbumDetailsCover.Data data;
        data = cover.getMaster();
        if(null!=data){
            String url = data.getFile_url();
            if(!TextUtils.isEmpty(url))return url;
        }
        data = cover.getPreview();
        if(null!=data){
            String url = data.getFile_url();
            if(!TextUtils.isEmpty(url))return url;
        }
        data = cover.getThumbnail();
        if(null!=data){
            String url = data.getFile_url();
            if(!TextUtils.isEmpty(url))return url;
        }
        return null;
    }

    @Override
    public EnumHraTrackType getType() {
        return EnumHraTrackType.ALBUM;
    }


    /*HRA专辑封面*/
    private static class InfoHraAlbumDetailsCover{
        /**
         * Any of the three can be null; callers skip a null entry and move on to the next size.
         */
        private Data master;
        private Data preview;
        private Data thumbnail;

        public Data getPreview() {
            return preview;
        }

        public void setPreview(Data preview) {
            this.preview = preview;
        }

        public Data getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(Data thumbnail) {
            this.thumbnail = thumbnail;
        }

        public Data getMaster() {
            return master;
        }

        public void setMaster(Data master) {
            this.master = master;
        }

        public static class Data{
            private String file_url;

            public String getFile_url() {
                if(!TextUtils.isEmpty(file_url) && !file_url.startsWith("http://") && !file_url.startsWith("https://") ){
                    return "https://" + file_url;
                }
                return file_url;
            }

            public void setFile_url(String file_url) {
                this.file_url = file_url;
            }
        }
    }

}
