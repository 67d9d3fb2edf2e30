/*
 * Wraps the single link string that InfoAmazonItem uses as its fallback url and as the source for
 * getPlayableSelf. It is parceled as one string, read back by both the Parcel constructor and
 * readFromParcel.
 */
package com.melvinix.orbiter.vit.json.amazon;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoAmazonPlayable implements Parcelable{

    private String self;


    /**
     * InfoAmazonItem takes the next-to-last "/" segment of this value as an id.
     */
    public InfoAmazonPlayable(String self) {
        this.self = self;
    }

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.self);
    }

    /**
     * Refills an existing instance; CREATOR uses the Parcel constructor instead.
     */
    public void readFromParcel(Parcel source) {
        this.self = source.readString();
    }

    protected InfoAmazonPlayable(Parcel in) {
        this.self = in.readString();
    }

    public static final Parcelable.Creator<InfoAmazonPlayable> CREATOR = new Parcelable.Creator<InfoAmazonPlayable>() {
        @Override
        public InfoAmazonPlayable createFromParcel(Parcel source) {
            return new InfoAmazonPlayable(source);
        }

        @Override
        public InfoAmazonPlayable[] newArray(int size) {
            return new InfoAmazonPlayable[size];
        }
    };
}
