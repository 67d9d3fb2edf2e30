/*
 * Holds a short summary record of a title, a description, an item count and a playable marker, and
 * lets it travel between Android components as a Parcelable. writeToParcel, the Parcel constructor
 * and readFromParcel all use one fixed field order, so the three must change together.
 */
package com.melvinix.orbiter.vit.json.amazon;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoAmazonSummary implements Parcelable {
    private String title;
    private String description;
    private int numItemsOfInterest;
    private String playable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNumItemsOfInterest() {
        return numItemsOfInterest;
    }

    public void setNumItemsOfInterest(int numItemsOfInterest) {
        this.numItemsOfInterest = numItemsOfInterest;
    }

    public String getPlayable() {
        return playable;
    }

    public void setPlayable(String playable) {
        this.playable = playable;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is title, description, count, playable; reading it back in any other order would
        // put strings into the wrong fields or misread the int.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.numItemsOfInterest);
        dest.writeString(this.playable);
    }

    /**
     * Refills an existing instance from a parcel, reading the same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.title = source.readString();
        this.description = source.readString();
        this.numItemsOfInterest = source.readInt();
        this.playable = source.readString();
    }

    public InfoAmazonSummary() {
    }

    protected InfoAmazonSummary(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.numItemsOfInterest = in.readInt();
        this.playable = in.readString();
    }

    public static final Parcelable.Creator<InfoAmazonSummary> CREATOR = new Parcelable.Creator<InfoAmazonSummary>() {
        @Override
        public InfoAmazonSummary createFromParcel(Parcel source) {
            return new InfoAmazonSummary(source);
        }

        @Override
        public InfoAmazonSummary[] newArray(int size) {
            return new InfoAmazonSummary[size];
        }
    };
}
