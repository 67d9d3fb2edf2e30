/*
 * Holds one item's link, title and id path, and answers questions about the item from them. The id
 * list is the main source: each type check looks for a whole id element such as "album", and falls
 * back to a substring of the URL only when no id list was set. getUrlType and showPlayBtn combine
 * those checks in a fixed order. The isXxxPlaying methods compare a given id against the id list,
 * the raw URL or the last non-empty id. The title may hold a non-string value, so it is read
 * through getTitle, and a string resource id can stand in when no text title exists.
 */
package com.melvinix.orbiter.vit.info.tidal;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;

import java.util.ArrayList;
import java.util.List;

public class InfoAirableBase extends JsonTidalBase {
    // 数据
    public String url;  // 点击打开后的URL数据
    /**
     * Typed Object; the title getters return it only when it is a String and return null
     * otherwise.
     */
    public Object title; // Title 可能是字符串可能是对象
    /**
     * Android string resource id read by getTitleInt; 0 means unset.
     */
    private int titleInt;
    /**
     * May be null; getId substitutes an empty list, but the type checks treat null and empty
     * differently.
     */
    private List<String> id;
    // 获取ID
    public List<String> getId() {
        if(this.id == null) {
            // The empty list is new on each call and is not stored, so adding to it does not
            // change this object.
            return new ArrayList<>();
        }
        return id;
    }
    // 获取ID里面的最后一个元素
    public String getIdLast() {
        if(this.id != null) {
            // Scans from the end and skips null or empty entries; e.g. ["album","123",""] returns
            // "123".
            for(int i = this.id.size()-1; i >= 0; i--){
                String strTemp = this.id.get(i);
                if(!TextUtils.isEmpty(strTemp)){
                    return strTemp;
                }
            }
        }
        // null when the list is absent or every entry is empty.
        return null;
    }
    // 获取最后一个元素，可能为空
    public String getIdLastCanNull() {
        if(this.id != null) {
            int size = this.id.size();
            if( size > 0 ) {
                // Unlike getIdLast, returns the last element even when it is null or empty; e.g.
                // ["album",""] gives "".
                return this.id.get(size - 1);
            }
        }
        return null;
    }
    // 设置ID
    public void setId(List<String> id) {
        this.id = id;
    }
    // 获取ID
    public String getIdStr() {
        // Same result as getIdLastCanNull, reached through getId's empty-list fallback.
        List<String> id = this.getId();
        int size = id.size();
        if( size > 0 ) {
            return id.get(size - 1);
        }else{
            return null;
        }
    }

    public boolean isTypeDirectory(){
        // A null list falls back to the URL, where the slashes on both sides make "directory"
        // match only as a whole path segment; an empty, non-null list does not fall back and gives
        // false.
        if(this.id == null){
            return this.getUrl().contains("/directory/");
        }
        // List.contains needs an exact element match, so "directory" must be one whole id entry,
        // not part of one.
        return this.getId().contains("directory");
    }
    public boolean isTypeGenre(){
        if(this.id == null){
            return this.getUrl().contains("/genre/");
        }
        return this.getId().contains("genre");
    }
    public boolean isTypeTrack(){
        if(this.id == null){
            return this.getUrl().contains("/track/");
        }
        return this.getId().contains("track");
    }
    public boolean isTypeArtist(){
        if(this.id == null){
            return this.getUrl().contains("/artist/");
        }
        return this.getId().contains("artist");
    }
    public boolean isTypeAlbum(){
        if(this.id == null){
            return this.getUrl().contains("/album/");
        }
        return this.getId().contains("album");
    }
    public boolean isTypePlaylist(){
        if(this.id == null){
            return this.getUrl().contains("/playlist/");
        }
        return this.getId().contains("playlist");
    }
    public boolean isTypeMix(){
        if(this.id == null){
            return this.getUrl().contains("/mix/");
        }
        return this.getId().contains("mix");
    }
    public EnumTidalTrackType getUrlType(){
        // The order settles overlaps: ids holding both "playlist" and "track" give PLAYLIST.
        // Directory, genre and mix items give null.
        if(this.isTypePlaylist()){
            return EnumTidalTrackType.PLAYLIST;
        }else if(this.isTypeAlbum()){
            return EnumTidalTrackType.ALBUM;
        }else if(this.isTypeArtist()){
            return EnumTidalTrackType.ARTIST;
        }else if(this.isTypeTrack()){
            return EnumTidalTrackType.TRACK;
        }else{
            return null;
        }
    }
    // 是否显示播放按钮
    public boolean showPlayBtn(){
        // Mix items show the button even though getUrlType returns null for them.
        return isTypePlaylist() || isTypeAlbum() || isTypeMix();
    }
    // 获取Title
    public String getTitle(){
        if( this.title != null && this.title instanceof String ){
            return (String)this.title;
        }else{
            return null;
        }
    }
    // 获取字符串
    public String getTitleStr(){
        if( this.title != null && this.title instanceof String ){
            return (String)this.title;
        }else{
            return null;
        }
    }
    // 设置Title
    public void setTitle(String title) {
        this.title = title;
    }
    // 获取标题
    public String getTitleInt(Context context){
        String title = this.getTitle();
        // A string title wins; the resource id is used only when there is no string title, the id
        // is non-zero and a context is given.
        if( title == null && this.titleInt != 0 && context != null ){
            return context.getString(this.titleInt);
        }
        return title;
    }
    // 设置Title Int
    public void setTitleInt(int title){
        this.titleInt = title;
    }
    // 获取URL
    public String getUrl() {
        // Never returns null, so the type checks can call contains on the result directly.
        if( TextUtils.isEmpty(this.url)){
            return "";
        }
        return url;
    }
    // 设置URL
    public void setUrl(String url) {
        this.url = url;
    }
    // 判断QB
    public boolean isQobuzPlaying(String id){
        if( TextUtils.isEmpty(id)){
            return false;
        }
        List<String> ids = this.getId();
        // Matches when the id equals any element of the id list, not only the last one.
        return ids.contains(id);
    }
    // 判断是否是TD的正在播放
    public boolean isTidalPlaying(String id){
        if( TextUtils.isEmpty(id)){
            return false;
        }
        // Compares with the raw url field; a non-empty id never matches a null url.
        return TextUtils.equals(this.url, id);
    }
    // 播放状态判断
    public boolean isPlaying(String id, boolean isQobuz) {
        // The flag chooses between id-list membership and URL equality.
        if(isQobuz) {
            return isQobuzPlaying(id);
        }else {
            return isTidalPlaying(id);
        }
    }
    // 判断是否在播放
    public boolean isAmazonPlaying(String id){
        if( TextUtils.isEmpty(id)){
            return false;
        }
        // Compares with the last non-empty id entry, so trailing empty entries are ignored.
        return TextUtils.equals(this.getIdLast(), id);
    }
}
