/*
 * Parcelable pair of a show string and a key string, so it can be written to and rebuilt from an
 * Android Parcel. The parcel order is show then key, and writeToParcel, the Parcel constructor and
 * readFromParcel must all keep that order or the two values swap.
 */
package com.melvinix.orbiter.vit.info;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoBackStack implements Parcelable {
    private String show;
    private String key;

    public InfoBackStack(String show, String key) {
        this.show = show;
        this.key = key;
    }

    public String getShow() {
        // Null is returned as an empty string, while getKey has no such default and may return
        // null.
        return show == null ? "" : show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.show);
        dest.writeString(this.key);
    }

    public void readFromParcel(Parcel source) {
        this.show = source.readString();
        this.key = source.readString();
    }

    protected InfoBackStack(Parcel in) {
        this.show = in.readString();
        this.key = in.readString();
    }

    public static final Parcelable.Creator<InfoBackStack> CREATOR = new Parcelable.Creator<InfoBackStack>() {
        @Override
        public InfoBackStack createFromParcel(Parcel source) {
            return new InfoBackStack(source);
        }

        @Override
        public InfoBackStack[] newArray(int size) {
            return new InfoBackStack[size];
        }
    };
}
