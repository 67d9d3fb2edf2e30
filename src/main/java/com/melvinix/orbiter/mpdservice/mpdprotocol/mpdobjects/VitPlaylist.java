/*
 * Holds a named playlist with its tracks, a track count and a total duration, plus optional
 * artist, format and publish text. The constructors and setTrackList fill the track list and
 * compute the count and the duration by summing track lengths. The image path comes either from an
 * argument or from the first entry. getCountMsg turns count and duration into display text, and
 * every field passes through a Parcel in the order writeToParcel writes it.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.melvinix.app_base.R;

import java.util.ArrayList;
import java.util.List;

public class VitPlaylist extends MPDFileEntry {

    // Basic artist information
    private String artist;

    // Default track format
    private String trackFormat;
    private String publish;

    // Play track list
    private List<MPDTrack> trackList;

    // Number of tracks in this play list
    private int trackCount;

    // Total duration of this play list
    private int trackDuration;

    /**
     * Starts with an empty track list, with count and duration at zero.
     */
    public VitPlaylist(String playlistName) {
        super(playlistName);
        this.trackList = new ArrayList<>();
    }

    /**
     * The image path and bitmap come from the arguments, and the tracks only set the count, the
     * duration and the list contents.
     */
    public VitPlaylist(String name, String imagePath, Bitmap bitmap, List<MPDTrack> list) {
        super(name);
        this.trackList = new ArrayList<>();
        this.trackList.clear();
        setImagePath(imagePath);
        setBitmap(bitmap);
        if (null == list || list.isEmpty()) {
            this.trackCount = 0;
            this.trackDuration = 0;
            return;
        }

        this.trackCount = list.size();
        for (MPDTrack track : list) {
            this.trackDuration += track.getLength();
        }

        this.trackList.addAll(list);
    }

    /**
     * The image path and bitmap come from the first track. With a null or empty list both are set
     * to null and the totals to zero.
     */
    public VitPlaylist(String name, List<MPDTrack> list) {
        super(name);
        this.trackList = new ArrayList<>();
        this.trackList.clear();

        if (null == list || list.isEmpty()) {
            setImagePath(null);
            setBitmap(null);
            this.trackCount = 0;
            this.trackDuration = 0;
            return;
        }
        MPDTrack track = list.get(0);

        setImagePath(track.getPath());
        setBitmap(track.getBitmap());
        this.trackCount = list.size();
        for (MPDTrack item : list) {
            this.trackDuration += item.getLength();
        }

        this.trackList.addAll(list);
    }

    /**
     * Reads fields in the order writeToParcel writes them. The empty list created first is
     * replaced by the list decoded from the parcel.
     */
    protected VitPlaylist(Parcel in) {
        super(in);
        this.trackList = new ArrayList<>();
        this.artist = in.readString();
        this.trackFormat = in.readString();
        this.publish = in.readString();
        this.trackList = in.createTypedArrayList(MPDTrack.CREATOR);
        this.trackCount = in.readInt();
        this.trackDuration = in.readInt();
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    @Override
    public String getSectionTitle() {
        return mPath;
    }

    public String getTrackFormat() {
        return trackFormat;
    }

    public void setTrackFormat(String trackFormat) {
        this.trackFormat = trackFormat;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    /**
     * Returns the internal list, so a caller's edits change this playlist but leave count and
     * duration as they were.
     */
    public List<MPDTrack> getTrackList() {
        return this.trackList;
    }

    /**
     * Resets the list and the totals first, so a null or empty argument leaves an empty playlist
     * while the image path stays unchanged.
     */
    public void setTrackList(List<MPDFileEntry> list) {
        this.trackList.clear();
        this.trackCount = 0;
        this.trackDuration = 0;

        if (null == list || list.isEmpty()) return;

        // The count is the full list size, but only MPDTrack entries are added and timed. A list
        // holding other entries therefore gives a count larger than the stored list.
        this.trackCount = list.size();
        // The image path comes from the first entry even when that entry is not a track.
        setImagePath(list.get(0).getPath());

        for (MPDFileEntry file : list) {
            if (file instanceof MPDTrack) {
                MPDTrack track = (MPDTrack) file;
                this.trackDuration += track.getLength();
                this.trackList.add(track);
            }
        }
    }

    public int getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public int getTrackDuration() {
        return trackDuration;
    }

    public void setTrackDuration(int trackDuration) {
        this.trackDuration = trackDuration;
    }

    /**
     * Splits the total into minutes and seconds, so 5 tracks lasting 1325 give 5, 22 and 5 to the
     * resource format.
     */
    public String getCountMsg(Context context) {
        int mins = this.trackDuration / 60;
        int sec = this.trackDuration % 60;
        return String.format(context.getString(R.string.vit_files_file_count), this.trackCount, mins, sec);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first, and the order of the remaining fields must match both
        // readFromParcel and the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.artist);
        dest.writeString(this.trackFormat);
        dest.writeString(this.publish);
        dest.writeTypedList(this.trackList);
        dest.writeInt(this.trackCount);
        dest.writeInt(this.trackDuration);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.artist = source.readString();
        this.trackFormat = source.readString();
        this.publish = source.readString();
        this.trackList = source.createTypedArrayList(MPDTrack.CREATOR);
        this.trackCount = source.readInt();
        this.trackDuration = source.readInt();
    }


    public static final Parcelable.Creator<VitPlaylist> CREATOR = new Parcelable.Creator<VitPlaylist>() {
        @Override
        public VitPlaylist createFromParcel(Parcel source) {
            return new VitPlaylist(source);
        }

        @Override
        public VitPlaylist[] newArray(int size) {
            return new VitPlaylist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
