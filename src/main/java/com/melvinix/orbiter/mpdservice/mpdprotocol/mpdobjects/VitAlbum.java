package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.index_bar.IndexableEntity;

import java.util.List;
import java.util.Objects;

/**
 * Album entry keyed by mPath, which serves as its section title, index key and favorite lookup
 * key.
 */
public class VitAlbum extends MPDFileEntry implements IndexableEntity {
    // Basic artist information
    private String artist;

    // Default track format
    private String trackFormat;
    private String publish;

    // Tracks of this album
    private List<MPDFileEntry> mListTrack;

    public List<MPDFileEntry> getListTrack() {
        return mListTrack;
    }

    public void setListTrack(List<MPDFileEntry> listTrack) {
        this.mListTrack = listTrack;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getTrackFormat() {
        return trackFormat;
    }

    public void setTrackFormat(String trackFormat) {
        this.trackFormat = trackFormat;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * Falls back to the localized not-available text when the artist is null or empty, so callers
     * never get a blank artist.
     */
    public String getArtist(Context context) {
        if (TextUtils.isEmpty(artist)) {
            return context.getString(R.string.vit_files_n_a);
        } else {
            return artist;
        }
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public VitAlbum(String albumName) {
        super(albumName);
    }

    @Override
    public String getSectionTitle() {
        return mPath;
    }

    @Override
    public String getFieldIndexBy() {
        return this.mPath;
    }

    /**
     * The index key always comes from mPath, so values passed to either setter are ignored.
     */
    @Override
    public void setFieldIndexBy(String indexBy) {
    }

    @Override
    public void setFieldPinyinIndexBy(String indexBy) {
    }

    /**
     * Looked up on every call rather than cached, so it reflects the current favorite set.
     */
    public boolean isFavorite() {
        return VitApplication.isFavoriteAlbum(this.mPath);
    }

    public String getFavoriteName() {
        return "http://###" + getPath() + "###";
    }

    /**
     * Equality rests only on the path. A String equal to mPath also counts as equal, so albums can
     * be matched against plain path strings.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof String) {
            String path = (String) obj;
            return path.equals(this.mPath);
        }

        if (obj == null || getClass() != obj.getClass()) return false;

        VitAlbum vitAlbum = (VitAlbum) obj;
        return TextUtils.equals(this.mPath, vitAlbum.getPath());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mPath);
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable instance's marshaled
     * representation. For example, if the object will include a file descriptor in the output of
     * {@link #writeToParcel(Parcel, int)}, the return value of this method must include the {@link
     * #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or {@link
     *              #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match readFromParcel and the Parcel constructor field for field, with
        // superclass fields first.
        super.writeToParcel(dest, flags);
        dest.writeString(this.artist);
        dest.writeString(this.trackFormat);
        dest.writeString(this.publish);
        dest.writeTypedList(this.mListTrack);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.artist = source.readString();
        this.trackFormat = source.readString();
        this.publish = source.readString();
        // Tracks are read back as MPDFileEntry through its CREATOR, matching writeTypedList above.
        this.mListTrack = source.createTypedArrayList(MPDFileEntry.CREATOR);
    }

    protected VitAlbum(Parcel in) {
        super(in);
        this.artist = in.readString();
        this.trackFormat = in.readString();
        this.publish = in.readString();
        this.mListTrack = in.createTypedArrayList(MPDFileEntry.CREATOR);
    }

    public static final Parcelable.Creator<VitAlbum> CREATOR = new Parcelable.Creator<VitAlbum>() {
        @Override
        public VitAlbum createFromParcel(Parcel source) {
            return new VitAlbum(source);
        }

        @Override
        public VitAlbum[] newArray(int size) {
            return new VitAlbum[size];
        }
    };
}
