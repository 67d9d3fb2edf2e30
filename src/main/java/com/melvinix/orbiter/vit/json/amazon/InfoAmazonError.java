/*
 * Holds the three texts of an error (terse, brief, explanation) and a list of
 * InfoAmazonErrorOptions. InfoAmazonItem keeps one in its error field, and its isShowLight returns
 * true whenever that field is non-null. The texts are parceled as three strings followed by the
 * list, and readFromParcel and the Parcel constructor read them back in that order.
 */
package com.melvinix.orbiter.vit.json.amazon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 播放报错时收到的错误
 */
public class InfoAmazonError implements Parcelable{

    private String terse;
    private String brief;
    private String explanation;
    /**
     * Null after either public constructor until setOptions is called, but never null after
     * reading from a Parcel, because both readers create a new list first.
     */
    private ArrayList<InfoAmazonErrorOptions> options;

    public InfoAmazonError() {
    }

    /**
     * Sets only the explanation; terse, brief and options stay null.
     */
    public InfoAmazonError(String explanation) {
        this.explanation = explanation;
    }

    public String getTerse() {
        return terse;
    }

    public void setTerse(String terse) {
        this.terse = terse;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public ArrayList<InfoAmazonErrorOptions> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<InfoAmazonErrorOptions> options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.terse);
        dest.writeString(this.brief);
        dest.writeString(this.explanation);
        // writeList writes the element count and then each element; a null list is written as a
        // count of -1, which readList reads as no elements, so a null list comes back as an empty
        // one.
        dest.writeList(this.options);
    }

    public void readFromParcel(Parcel source) {
        this.terse = source.readString();
        this.brief = source.readString();
        this.explanation = source.readString();
        // readList fills a list the caller supplies rather than returning one, so the list must
        // exist before the call; the InfoAmazonErrorOptions class loader is used to rebuild each
        // element.
        this.options = new ArrayList<>();
        source.readList(this.options, InfoAmazonErrorOptions.class.getClassLoader());
    }

    protected InfoAmazonError(Parcel in) {
        this.terse = in.readString();
        this.brief = in.readString();
        this.explanation = in.readString();
        this.options = new ArrayList<>();
        in.readList(this.options, InfoAmazonErrorOptions.class.getClassLoader());
    }

    public static final Parcelable.Creator<InfoAmazonError> CREATOR = new Parcelable.Creator<InfoAmazonError>() {
        @Override
        public InfoAmazonError createFromParcel(Parcel source) {
            return new InfoAmazonError(source);
        }

        @Override
        public InfoAmazonError[] newArray(int size) {
            return new InfoAmazonError[size];
        }
    };
}
