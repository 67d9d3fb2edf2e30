/*
 * Playlist record that Gson can fill from many alternate keys for id, name and cover, and that
 * Android can pass between components as a Parcelable. Only id, name, cover, trace id and parent
 * type go through the parcel, so song_list and total_num are lost. equals and hashCode both use
 * diss_id and name.
 */
package com.melvinix.orbiter.vit.qq.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InfoQQPlaylist implements Parcelable {
    @SerializedName(alternate = {"id","playlistId","dissid"}, value = "diss_id")
    private String diss_id;
    @SerializedName(alternate = {"title","diss_name","dissname","diss_title","dirName"}, value = "name")
    private String name;
    @SerializedName(alternate = {"pic","diss_pic","logo","albumPicUrl","pic_url"}, value = "cover")
    private String cover;
    private ArrayList<InfoQQSong> song_list;
    private String total_num;


    public String getId() {
        return diss_id;
    }

    public String getTitle() {
        return name;
    }
    public String getImageUrl() {
        return cover;
    }

    public void setId(String id) {
        diss_id=id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    private String playTraceId;
    private EnumQQType vitParentType;
    public EnumQQType getVitParentType(){
        return vitParentType;
    }
    public void setVitParentType(EnumQQType type){
        this. vitParentType=type;
    }

    public String getPlayTraceId() {
        return playTraceId;
    }

    public void setPlayTraceId(String playTraceId) {
        this.playTraceId = playTraceId;
    }

    /**
     * May return null, unlike the list getters in the group classes; nothing substitutes an empty
     * list here.
     */
    public ArrayList<InfoQQSong> getSongList() {
        return song_list;
    }

    public void setSong_list(ArrayList<InfoQQSong> song_list) {
        this.song_list = song_list;
    }

    public String getTotalNum() {
        return total_num;
    }
    public void setTotalNum(String total_num) {
        this.total_num=total_num;
    }


    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(diss_id);
        parcel.writeString(name);
        parcel.writeString(cover);
        parcel.writeString(playTraceId);
        // The write order must match readFromParcel and the Parcel constructor field by field. The
        // enum is written as its ordinal, with -1 for null, so ALBUM is written as 1. Reordering
        // the EnumQQType constants changes which constant an ordinal maps to when read back.
        parcel.writeInt(vitParentType==null?-1: vitParentType.ordinal());    }
    /**
     * Overwrites this instance in the same order the constructor reads. Index -1 restores null;
     * any other index is looked up in EnumQQType.values().
     */
    public void readFromParcel(Parcel parcel){
        this.diss_id= parcel.readString();
        this.name = parcel.readString();
        this.cover= parcel.readString();
        this.playTraceId=parcel.readString();
        int index = parcel.readInt();
        vitParentType=index==-1?null:EnumQQType.values()[index];
    }
    public InfoQQPlaylist(){

    }
    /**
     * Called by CREATOR. It reads the same five values as readFromParcel, so both must change
     * together with writeToParcel.
     */
    protected InfoQQPlaylist(Parcel parcel){
        this.diss_id= parcel.readString();
        this.name = parcel.readString();
        this.cover= parcel.readString();
        this.playTraceId=parcel.readString();
        int index = parcel.readInt();
        vitParentType=index==-1?null:EnumQQType.values()[index];
    }

    /**
     * Lets Android rebuild single playlists and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<InfoQQPlaylist> CREATOR=new Parcelable.Creator<InfoQQPlaylist>() {
        @Override
        public InfoQQPlaylist createFromParcel(Parcel parcel) {
            return new InfoQQPlaylist(parcel);
        }

        @Override
        public InfoQQPlaylist[] newArray(int i) {
            return new InfoQQPlaylist[i];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Equal when diss_id and name match, with null matching null. Cover, songs, trace id and
        // parent type are ignored, so the same list loaded from two screens compares equal.
        if (obj instanceof InfoQQPlaylist){
            InfoQQPlaylist playlist=(InfoQQPlaylist)obj;
            return (TextUtils.equals(this.diss_id,playlist.diss_id)&&TextUtils.equals(this.name,playlist.name));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = diss_id == null ? 0 : diss_id.hashCode();
        result = 31 * result + (name == null ? 0 : name.hashCode());
        return result;
    }
}
