/*
 * Holds the image URL for a station's landscape image and carries it through a Parcel as a single
 * string. InfoStationProperties writes it there as its first nested Parcelable.
 */
package com.melvinix.orbiter.vit.tunein.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Public, so that Parcel can reach CREATOR reflectively when unparceling. CREATOR is public.
 */
public class InfoStationPropertiesLandscapeImage implements Parcelable {
    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single string is the entire wire format, and readFromParcel and the Parcel
        // constructor both read it back at the same position.
        dest.writeString(this.ImageUrl);
    }

    public void readFromParcel(Parcel source) {
        this.ImageUrl = source.readString();
    }

    /**
     * Lets InfoStationProperties.getLandscapeImage return an empty instance whose ImageUrl is
     * null.
     */
    public InfoStationPropertiesLandscapeImage() {
    }

    protected InfoStationPropertiesLandscapeImage(Parcel in) {
        this.ImageUrl = in.readString();
    }

    public static final Parcelable.Creator<InfoStationPropertiesLandscapeImage> CREATOR = new Parcelable.Creator<InfoStationPropertiesLandscapeImage>() {
        @Override
        public InfoStationPropertiesLandscapeImage createFromParcel(Parcel source) {
            return new InfoStationPropertiesLandscapeImage(source);
        }

        @Override
        public InfoStationPropertiesLandscapeImage[] newArray(int size) {
            return new InfoStationPropertiesLandscapeImage[size];
        }
    };
}
