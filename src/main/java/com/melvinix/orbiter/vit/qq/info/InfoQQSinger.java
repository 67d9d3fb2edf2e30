/*
 * Singer record that Gson fills from alternate keys and that Android passes between components as
 * a Parcelable carrying all four fields. The id getters treat the string "0" as no id and return
 * null.
 */
package com.melvinix.orbiter.vit.qq.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class InfoQQSinger implements Parcelable {
    @SerializedName(alternate = {"singerId"}, value = "singer_id")
    private String singer_id;
    @SerializedName(alternate = {"mid"}, value = "singer_mid")
    private String singer_mid;
    @SerializedName(alternate = {"singer_pic_300x300","avatar300x300"}, value = "singer_pic")
    private String singer_pic;
    @SerializedName(alternate = {"name","singer_name"}, value = "singer_title")
    private String singer_title;



    /**
     * Only the exact string "0" maps to null. A null, empty or any other value comes back
     * unchanged, so an empty id is returned as empty.
     */
    public String getId() {
        if (TextUtils.equals("0", singer_id)) return null;
        return singer_id;
    }
    public String getMid() {
        if (TextUtils.equals("0", singer_mid)) return null;
        return singer_mid;
    }

    public void setId(String id){
        singer_id=id;
    }
    public void setMid(String id){
        singer_mid=id;
    }



    public String getImageUrl() {
        return singer_pic;
    }
    public void setImageUrl(String url) {
        singer_pic=url;
    }


    public String getTitle() {
        return singer_title;
    }
    public void setTitle(String title) {
        singer_title=title;
    }


    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order id, mid, picture, title must match readFromParcel and the Parcel constructor.
        // A mismatch would shift values into the wrong fields on the receiving side.
        parcel.writeString(singer_id);
        parcel.writeString(singer_mid);
        parcel.writeString(singer_pic);
        parcel.writeString(singer_title);
    }
    /**
     * Refills this instance in write order, reading the raw fields, so a stored "0" id stays "0"
     * until getId or getMid filters it.
     */
    public void readFromParcel(Parcel parcel){
        this.singer_id= parcel.readString();
        this.singer_mid = parcel.readString();
        this.singer_pic= parcel.readString();
        this.singer_title= parcel.readString();
    }
    public InfoQQSinger(){

    }
    protected InfoQQSinger(Parcel parcel){
        this.singer_id= parcel.readString();
        this.singer_mid = parcel.readString();
        this.singer_pic= parcel.readString();
        this.singer_title= parcel.readString();
    }

    /**
     * Rebuilds single singers and arrays of them from a Parcel, using the protected constructor.
     */
    public static final Parcelable.Creator<InfoQQSinger> CREATOR=new Parcelable.Creator<InfoQQSinger>() {
        @Override
        public InfoQQSinger createFromParcel(Parcel parcel) {
            return new InfoQQSinger(parcel);
        }

        @Override
        public InfoQQSinger[] newArray(int i) {
            return new InfoQQSinger[i];
        }
    };

}
