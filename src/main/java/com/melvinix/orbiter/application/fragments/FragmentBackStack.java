/*
 * Holds one back-stack entry made of a key, an optional display text and an isOld flag, and
 * carries it through a Parcel. Writing and both reading paths use the same field order: show, then
 * key, then isOld as a single byte.
 */
package com.melvinix.orbiter.application.fragments;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FragmentBackStack
        implements Parcelable {

    private String show;
    private String key;
    private boolean isOld;

    /**
     * With this constructor, isOld keeps its default of false.
     */
    public FragmentBackStack(final String show,
                             final String key) {
        this.show = show;
        this.key = key;
    }

    public FragmentBackStack(final String show,
                             final String key,
                             final boolean isOld) {
        this.show = show;
        this.key = key;
        this.isOld = isOld;
    }

    public String getShow() {
        // Falls back to key when show is null or empty, so an entry with show null and key "home"
        // displays "home".
        if (TextUtils.isEmpty(show)) return key;
        return show;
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

    public boolean isOld() {
        return isOld;
    }

    public void setOld(boolean old) {
        isOld = old;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest,
                              int flags) {
        dest.writeString(this.show);
        dest.writeString(this.key);
        // isOld is stored as one byte, 1 or 0, and reading treats any non-zero byte as true.
        dest.writeByte(isOld ? (byte) 1 : 0);
    }

    /**
     * Refills an existing object, so it must read the fields in the same order that writeToParcel
     * wrote them.
     */
    public void readFromParcel(Parcel source) {
        this.show = source.readString();
        this.key = source.readString();
        this.isOld = source.readByte() != 0;
    }

    protected FragmentBackStack(Parcel in) {
        this.show = in.readString();
        this.key = in.readString();
        this.isOld = in.readByte() != 0;
    }

    /**
     * Parcelable requires this field, and it builds entries through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<FragmentBackStack> CREATOR = new Parcelable.Creator<FragmentBackStack>() {
        @Override
        public FragmentBackStack createFromParcel(Parcel source) {
            return new FragmentBackStack(source);
        }

        @Override
        public FragmentBackStack[] newArray(int size) {
            return new FragmentBackStack[size];
        }
    };
}
