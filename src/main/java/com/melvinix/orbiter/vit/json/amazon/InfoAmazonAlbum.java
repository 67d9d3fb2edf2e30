/*
 * Holds an album reference (name, position index, uri, asin) and passes it between Android
 * components as a Parcelable. writeToParcel writes string, int, string, string in that order, and
 * both the Parcel constructor and readFromParcel read them back in the same order, so a new field
 * must go into the same position in all three methods or every later value is read from the wrong
 * place.
 */
package com.melvinix.orbiter.vit.json.amazon;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoAmazonAlbum implements Parcelable{

    private String name;
    /**
     * Stays 0 when the instance is built with only the name constructor and no setter is called.
     */
    private int indexWithinAlbum;
    private String uri;
    private String asin;


    public InfoAmazonAlbum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndexWithinAlbum() {
        return indexWithinAlbum;
    }

    public void setIndexWithinAlbum(int indexWithinAlbum) {
        this.indexWithinAlbum = indexWithinAlbum;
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
        dest.writeString(this.name);
        dest.writeInt(this.indexWithinAlbum);
        dest.writeString(this.uri);
        dest.writeString(this.asin);
    }

    /**
     * Refills the fields of an existing instance instead of creating one; CREATOR does not call
     * this method, so it must be kept in step with the Parcel constructor by hand.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.indexWithinAlbum = source.readInt();
        this.uri = source.readString();
        this.asin = source.readString();
    }

    protected InfoAmazonAlbum(Parcel in) {
        this.name = in.readString();
        this.indexWithinAlbum = in.readInt();
        this.uri = in.readString();
        this.asin = in.readString();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray returns an array
     * whose slots are all null.
     */
    public static final Parcelable.Creator<InfoAmazonAlbum> CREATOR = new Parcelable.Creator<InfoAmazonAlbum>() {
        @Override
        public InfoAmazonAlbum createFromParcel(Parcel source) {
            return new InfoAmazonAlbum(source);
        }

        @Override
        public InfoAmazonAlbum[] newArray(int size) {
            return new InfoAmazonAlbum[size];
        }
    };
}
