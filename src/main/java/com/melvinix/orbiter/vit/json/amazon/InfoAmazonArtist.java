/*
 * Holds an artist's name, uri and asin and lets them pass between Android components as a
 * Parcelable, with CREATOR rebuilding an instance from a Parcel.
 */
package com.melvinix.orbiter.vit.json.amazon;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoAmazonArtist implements Parcelable {

    private String name;
    private String uri;
    private String asin;

    public InfoAmazonArtist() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is name, uri, asin, and the Parcel constructor reads them back in exactly that
        // order because a Parcel has no field names, so a new field must go at the same place in
        // both.
        dest.writeString(this.name);
        dest.writeString(this.uri);
        dest.writeString(this.asin);
    }

    protected InfoAmazonArtist(Parcel in) {
        this.name = in.readString();
        this.uri = in.readString();
        this.asin = in.readString();
    }

    public static final Parcelable.Creator<InfoAmazonArtist> CREATOR = new Parcelable.Creator<InfoAmazonArtist>() {
        @Override
        public InfoAmazonArtist createFromParcel(Parcel source) {
            return new InfoAmazonArtist(source);
        }

        @Override
        public InfoAmazonArtist[] newArray(int size) {
            return new InfoAmazonArtist[size];
        }
    };
}
