/*
 * Album record that Gson can fill from several JSON shapes, because most fields accept alternate
 * key names. It also has display helpers. getImageUrl picks the largest non-empty picture,
 * getArtistStr prefers the flat singer string before joining the singers list, and getPublicTime
 * hides an all-zero placeholder date. equals and hashCode both use albumId, mid and name, so the
 * two stay consistent when albums are used in hash collections.
 */
package com.melvinix.orbiter.vit.qq.info;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InfoQQAlbum {
    //专辑id
    @SerializedName(alternate = {"id","album_id"}, value = "albumId")
    private String albumId;
    @SerializedName(alternate = {"album_mid"}, value = "mid")
    //专辑mid
    private String mid;
    @SerializedName(alternate = {"title","album_name"}, value = "name")
    //专辑名称或描述
    private String name;
    @SerializedName(alternate = {"pic","album_pic"}, value = "cover")
    private String cover;


    /**
     * Gson fills each picture size from whichever listed key appears. getImageUrl reads these
     * three sizes plus cover.
     */
    @SerializedName(alternate = {"cover150x150","pic150x150","album_small_url","album_pic_150x150"}, value = "avatar150x150")
    private String avatar150x150;
    @SerializedName(alternate = {"cover300x300","pic300x300","album_medium_url","album_pic_300x300"}, value = "avatar300x300")
    private String avatar300x300;
    @SerializedName(alternate = {"cover500x500","pic500x500","album_big_url","album_pic_500x500"}, value = "avatar500x500")
    private String avatar500x500;
    @SerializedName(alternate = "singer_name",value = "singer")
    private String singer;
    private ArrayList<InfoQQSinger> singers;

    private String public_time;//发布日期
    private EnumQQType vitParentType;
    public EnumQQType getVitParentType(){
        return vitParentType;
    }
    public void setVitParentType(EnumQQType type){
        this. vitParentType=type;
    }

    public String getId() {
        return albumId;
    }

    public String getMid(){
        return mid;
    }


    public String getTitle() {
        return name;
    }

    /**
     * Falls back from 500 to 300 pixels, then to cover, and finally returns avatar150x150 even if
     * that is null or empty. For example, with only cover and avatar150x150 set, it returns cover.
     */
    public String getImageUrl() {
        if (!TextUtils.isEmpty(avatar500x500)){
            return avatar500x500;
        }else if (!TextUtils.isEmpty(avatar300x300)){
            return avatar300x300;
        }else if(!TextUtils.isEmpty(cover)){
            return cover;
        }
        return avatar150x150;
    }
    private String playTraceId;

    /**
     * A non-empty singer string wins. Otherwise the titles in singers are joined with "/", so two
     * singers A and B give "A/B". A null list gives "", and an entry with a null title appends the
     * text "null".
     */
    public String getArtistStr() {
        if(!TextUtils.isEmpty(singer)){
            return singer;
        }else{
            if (singers==null)return "";
            StringBuilder singerStr = new StringBuilder();
            for (int i = 0; i < singers.size(); i++) {
                if (i != 0) singerStr.append("/");
                singerStr.append(singers.get(i).getTitle());
            }
            return singerStr.toString();
        }
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setAvatar300x300(String avatar300x300) {
        this.avatar300x300 = avatar300x300;
    }

    public void setAvatar500x500(String avatar500x500) {
        this.avatar500x500 = avatar500x500;
    }

    public void setAvatar150x150(String avatar150x150) {
        this.avatar150x150 = avatar150x150;
    }

    public void setSingers(ArrayList<InfoQQSinger> singers) {
        this.singers = singers;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    /**
     * The "0000-00-00" string means no date and becomes null. Any other value, including null or
     * empty, passes through unchanged.
     */
    public String getPublicTime(){
        if (TextUtils.equals("0000-00-00",public_time)){
            return null;
        }
        return public_time;
    }
    public void setPublic_time(String public_time) {
        this.public_time = public_time;
    }

    public String getPlayTraceId() {
        return playTraceId;
    }

    public void setPlayTraceId(String playTraceId) {
        this.playTraceId = playTraceId;
    }

    @Override
    public boolean equals(Object obj) {
        // Two albums are equal when albumId, mid and name all match, with null matching null.
        // Cover, singers, date and parent type are ignored.
        if (obj instanceof InfoQQAlbum){
            InfoQQAlbum album=(InfoQQAlbum)obj;
            return (TextUtils.equals(this.albumId,album.albumId)&&TextUtils.equals(this.mid,album.mid)&& TextUtils.equals(this.name,album.name));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same three fields that equals compares, so
        // equal albums give equal hashes.
        int result = albumId != null ? albumId.hashCode() : 0;
        result = 31 * result + (mid != null ? mid.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
