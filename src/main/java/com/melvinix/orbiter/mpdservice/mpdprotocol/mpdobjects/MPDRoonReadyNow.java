/*
 * Carries the now-playing metadata of an MPDRoonReady snapshot. Of its twelve fields, MPDRoonReady
 * reads only title, album, artist, artwork_url and length; the composer and the one-, two- and
 * three-line display variants are carried through parcels without being read by the other code
 * here. All fields are strings except length, which is the fourth value written, so every reader
 * must read an int at that position. writeToParcel, readFromParcel and the Parcel constructor
 * share one order.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import android.os.Parcel;
import android.os.Parcelable;

public class MPDRoonReadyNow implements Parcelable {
    private String title;

    private String two_line_subtitle;

    private String composer;

    /**
     * Copied into the status track length and embedded in the track path. A change in length alone
     * therefore gives a different path, and getMPDTrack(curTrack) treats the song as new.
     */
    private int length;

    private String three_line_subtitle;

    /**
     * Becomes the track cover and the last segment of the track path.
     */
    private String artwork_url;

    private String three_line_subsubtitle;

    private String one_line;

    private String two_line_title;

    /**
     * Written to both artist fields of the built track and joined into the path after title and
     * album.
     */
    private String artist;

    private String three_line_title;

    /**
     * Stored as the track album and used as the second path segment.
     */
    private String album;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTwo_line_subtitle() {
        return two_line_subtitle;
    }

    public void setTwo_line_subtitle(String two_line_subtitle) {
        this.two_line_subtitle = two_line_subtitle;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getThree_line_subtitle() {
        return three_line_subtitle;
    }

    public void setThree_line_subtitle(String three_line_subtitle) {
        this.three_line_subtitle = three_line_subtitle;
    }

    public String getArtwork_url() {
        return artwork_url;
    }

    public void setArtwork_url(String artwork_url) {
        this.artwork_url = artwork_url;
    }

    public String getThree_line_subsubtitle() {
        return three_line_subsubtitle;
    }

    public void setThree_line_subsubtitle(String three_line_subsubtitle) {
        this.three_line_subsubtitle = three_line_subsubtitle;
    }

    public String getOne_line() {
        return one_line;
    }

    public void setOne_line(String one_line) {
        this.one_line = one_line;
    }

    public String getTwo_line_title() {
        return two_line_title;
    }

    public void setTwo_line_title(String two_line_title) {
        this.two_line_title = two_line_title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getThree_line_title() {
        return three_line_title;
    }

    public void setThree_line_title(String three_line_title) {
        this.three_line_title = three_line_title;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twelve values in declaration order; the int length comes fourth, after composer.
        dest.writeString(title);
        dest.writeString(two_line_subtitle);
        dest.writeString(composer);
        dest.writeInt(length);
        dest.writeString(three_line_subtitle);
        dest.writeString(artwork_url);
        dest.writeString(three_line_subsubtitle);
        dest.writeString(one_line);
        dest.writeString(two_line_title);
        dest.writeString(artist);
        dest.writeString(three_line_title);
        dest.writeString(album);
    }

    /**
     * Refills an existing instance in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        title = source.readString();
        two_line_subtitle = source.readString();
        composer = source.readString();
        length = source.readInt();
        three_line_subtitle = source.readString();
        artwork_url = source.readString();
        three_line_subsubtitle = source.readString();
        one_line = source.readString();
        two_line_title = source.readString();
        artist = source.readString();
        three_line_title = source.readString();
        album = source.readString();
    }

    public MPDRoonReadyNow() {}

    /**
     * Used by CREATOR and reads in the same order as writeToParcel.
     */
    protected MPDRoonReadyNow(Parcel in) {
        title = in.readString();
        two_line_subtitle = in.readString();
        composer = in.readString();
        length = in.readInt();
        three_line_subtitle = in.readString();
        artwork_url = in.readString();
        three_line_subsubtitle = in.readString();
        one_line = in.readString();
        two_line_title = in.readString();
        artist = in.readString();
        three_line_title = in.readString();
        album = in.readString();
    }

    /**
     * Lets MPDRoonReady's readParcelable rebuild the nested now-playing object.
     */
    public static final Creator<MPDRoonReadyNow> CREATOR = new Creator<MPDRoonReadyNow>() {
        @Override
        public MPDRoonReadyNow createFromParcel(Parcel in) {
            return new MPDRoonReadyNow(in);
        }

        @Override
        public MPDRoonReadyNow[] newArray(int size) {
            return new MPDRoonReadyNow[size];
        }
    };
}
