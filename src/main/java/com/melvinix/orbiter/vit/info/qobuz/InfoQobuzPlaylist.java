/*
 * Models a playlist as a track parent, with its tracks, owner, tags, genres and five lists of
 * cover URLs in different shapes and sizes. getImageUrl returns the first URL of the first
 * non-empty list and, as a side effect, records in isImageSquare whether that list holds square
 * images. For that reason isImageSquare is only meaningful after getImageUrl has run. Genre
 * display uses the first genre entry with a non-empty id. List and owner getters substitute new
 * empty objects for missing values, except getGenres, which returns the raw field.
 */
package com.melvinix.orbiter.vit.info.qobuz;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzFragment;
import com.melvinix.orbiter.vit.tools.EnumQobuzTrackType;

import java.util.ArrayList;
import java.util.List;

public class InfoQobuzPlaylist extends InfoQobuzTrackParent {
    private String name;
    /**
     * Tags and its nested GenreTag are private, so outside code can hold the list from getTags but
     * cannot use the types by name.
     */
    private List<Tags> tags;
    private Owner owner;
    private String description;                 // 播放列表描述
    private int tracks_count;                   // 播放列表内歌曲数
    private int duration;                       // 时长（秒）

    private boolean is_public;                  //是否公开
    private List<InfoQobuzGenres> genres;                 //播放列表风格
    private InfoQobuzTrackList tracks;

    /**
     * Written by getImageUrl on every call; a value set through setImageSquare is overwritten the
     * next time getImageUrl runs.
     */
    private boolean isImageSquare;//图片是否是方形图
    private List<String> image_rectangle;//与api中image_rectangle同尺寸的封面url列表
    private List<String> image_rectangle_mini;//与api中image_rectangle_mini同尺寸的封面url列表
    private List<String> images300;//300* 300的封面url列表
    private List<String> images150;//150* 150的封面url列表
    private List<String> images;

    @Override
    public EnumQobuzTrackType getType() {
        return EnumQobuzTrackType.PLAYLIST;
    }

    /**
     * 获取播放列表的歌曲
     * @return 播放列表内歌曲
     */
    @Override
    public List<InfoQobuzTrack> getTrackList(){
        // Unlike the album version, the tracks are returned untouched, with no parent information
        // stamped onto them.
        return getTracks().getItems();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public List<Tags> getTags() {
        return tags != null ? tags : new ArrayList<>();
    }

    public void setTags(List<Tags> tags) {
        this.tags = tags;
    }

    /**
     * 列表创建者
     *@return 创建者, 为空时返回空对象
     */
    public Owner getOwner() {
        // A new Owner is built per call when unset, so getOwnerName and getOwnerId return null
        // instead of throwing.
        return owner != null ? owner : new Owner();
    }
    public String getOwnerName(){
        return getOwner().getName();
    }

    public String getOwnerId(){
        return getOwner().getId();
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public String getCountMsg(Context context){
        // Seconds are split into whole minutes and leftover seconds; for example, 125 gives 2 and
        // 5, formatted after tracks_count.
        int min = duration / 60;
        int sec = duration % 60;
        return String.format(context.getString(R.string.vit_files_file_count), tracks_count, min, sec);
    }

    public boolean isIs_public() {
        return is_public;
    }

    public void setIs_public(boolean is_public) {
        this.is_public = is_public;
    }

    public InfoQobuzTrackList getTracks() {
        return tracks != null ? tracks : new InfoQobuzTrackList();
    }

    public void setTracks(InfoQobuzTrackList tracks) {
        this.tracks = tracks;
    }

    public String getImageUrl(){
        // Reset first, so a true value left by an earlier call does not carry over when a
        // rectangle list is found.
        isImageSquare = false;
        // Tries image_rectangle, then image_rectangle_mini, then images300, then images150, then
        // images, and returns element 0 of the first list that is not empty.
        List<String> list = getImage_rectangle();
        if(list.isEmpty()){
            list = getImage_rectangle_mini();
            if(list.isEmpty()){
                // Set before trying the 300, 150 and plain lists and never cleared, so it stays
                // true even when all of them are empty and null is returned.
                isImageSquare = true;
                list = getImages300();
                if(list.isEmpty()){
                    list = getImages150();
                    if(list.isEmpty()){
                        list = getImages();
                        if(list.isEmpty()){
                            return null;
                        }else{
                            return list.get(0);
                        }
                    }else{
                        return list.get(0);
                    }
                }else{
                    return list.get(0);
                }
            }else{
                return list.get(0);
            }
        }else{
            return list.get(0);
        }
    }

    public boolean isImageSquare() {
        return isImageSquare;
    }

    public void setImageSquare(boolean imageSquare) {
        isImageSquare = imageSquare;
    }

    public List<String> getImage_rectangle() {
        return image_rectangle != null ? image_rectangle : new ArrayList<>();
    }

    public void setImage_rectangle(List<String> image_rectangle) {
        this.image_rectangle = image_rectangle;
    }

    public List<String> getImage_rectangle_mini() {
        return image_rectangle_mini != null ? image_rectangle_mini : new ArrayList<>();
    }

    public void setImage_rectangle_mini(List<String> image_rectangle_mini) {
        this.image_rectangle_mini = image_rectangle_mini;
    }

    public List<String> getImages300() {
        return images300 != null ? images300 : new ArrayList<>();
    }

    public void setImages300(List<String> images300) {
        this.images300 = images300;
    }

    public List<String> getImages150() {
        return images150 != null ? images150 : new ArrayList<>();
    }

    public void setImages150(List<String> images150) {
        this.images150 = images150;
    }

    public List<String> getImages() {
        return images != null ? images : new ArrayList<>();
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getGenreName() {
        InfoQobuzGenres genre = getGenre();
        // Here genre can really be null, since getGenre returns null when no entry has an id.
        return genre == null ? null : VitQobuzFragment.getGenreName(genre.getId(), genre.getName());
    }

    public InfoQobuzGenres getGenre(){
        if(genres != null){
            // The first entry with a non-empty id wins, and entries without an id are skipped; a
            // null list or no matching entry gives null.
            for(InfoQobuzGenres item:genres){
                if(!TextUtils.isEmpty(item.getId())){
                    return item;
                }
            }
        }
        return null;
    }

    public List<InfoQobuzGenres> getGenres() {
        // Unlike the other list getters, this returns the raw field, which may be null.
        return genres;
    }

    public void setGenres(List<InfoQobuzGenres> genres) {
        this.genres = genres;
    }

    /**
     * Holds the playlist creator's name and id as plain strings.
     */
    private static class Owner{
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    private static class Tags{
        private GenreTag genre_tag;

        public GenreTag getGenre_tag() {
            // Falls back to a new empty GenreTag, so its name and genre_id read as null rather
            // than throwing.
            return genre_tag != null ? genre_tag : new GenreTag();
        }

        public void setGenre_tag(GenreTag genre_tag) {
            this.genre_tag = genre_tag;
        }

        private static class GenreTag{
            private String name;
            private String genre_id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGenre_id() {
                return genre_id;
            }

            public void setGenre_id(String genre_id) {
                this.genre_id = genre_id;
            }
        }
    }
}
