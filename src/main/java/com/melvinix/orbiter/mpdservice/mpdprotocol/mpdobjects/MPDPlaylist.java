/*
 * Playlist file entry titled by its file name, optionally holding its entries as a list. Its
 * parcel form is the base entry fields followed by that list, read back in the same order by both
 * the Parcel constructor and readFromParcel.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MPDPlaylist extends MPDFileEntry implements MPDGenericItem, Parcelable {

    @Override
    public String getSectionTitle() {
        return getFilename();
    }
    public MPDPlaylist(final String name) {
        super(name);
    }
    /**
     * This overloads compareTo rather than overriding it, so sorting through
     * Comparable<MPDFileEntry> still uses the base kind order. This method compares file names
     * ignoring case, so "b.m3u" sorts after "A.m3u".
     */
    public int compareTo(MPDPlaylist another) {
        final String left = getFilename();
        final String right = another.getFilename();
        return left.toLowerCase().compareTo(right.toLowerCase());
    }

    private List<MPDFileEntry> mListTrack;

    public List<MPDFileEntry> getListTrack() {
        return mListTrack;
    }

    public void setListTrack(List<MPDFileEntry> mListTrack) {
        this.mListTrack = mListTrack;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeTypedList(mListTrack);
    }

    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Entries are rebuilt with MPDFileEntry.CREATOR, so they come back as anonymous base
        // entries titled by their path rather than as their original subclasses.
        mListTrack = in.createTypedArrayList(MPDFileEntry.CREATOR);
    }
    @Override
    public int describeContents() {return 0;}
    protected MPDPlaylist(Parcel in) {
        super(in);
        mListTrack = in.createTypedArrayList(MPDFileEntry.CREATOR);
    }
    public static final Creator<MPDPlaylist> CREATOR = new Creator<MPDPlaylist>() {
        @Override
        public MPDPlaylist createFromParcel(Parcel in) {
            return new MPDPlaylist(in);
        }

        @Override
        public MPDPlaylist[] newArray(int size) {
            return new MPDPlaylist[size];
        }
    };

}
