/*
 * Wraps one image uri as a Parcelable so it can be passed between Android components; the uri is
 * fixed at construction and there is no setter.
 */
package com.melvinix.orbiter.vit.json.amazon;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoAmazonImage implements Parcelable {

    private String uri;

    public InfoAmazonImage(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value in the parcel; the Parcel constructor reads it back with
        // readString, null included.
        dest.writeString(this.uri);
    }

    protected InfoAmazonImage(Parcel in) {
        this.uri = in.readString();
    }

    public static final Parcelable.Creator<InfoAmazonImage> CREATOR = new Parcelable.Creator<InfoAmazonImage>() {
        @Override
        public InfoAmazonImage createFromParcel(Parcel source) {
            return new InfoAmazonImage(source);
        }

        @Override
        public InfoAmazonImage[] newArray(int size) {
            return new InfoAmazonImage[size];
        }
    };
}
