/*
 * Builds a header summary for a group of file entries, such as an album, from the list handed to
 * its constructor. The constructor takes the first non-empty album, artist, album artist, genre
 * and date found among the MPDTrack entries, sums their lengths into a duration and collects the
 * distinct track artists. The image path and the format parameter come from the first entry only.
 * The getters turn these values into display text, putting a not-available resource string in
 * place of empty fields and formatting the duration and sample format. The summary can pass
 * through a Parcel, with the superclass state written and read first.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VitFilesHead extends MPDFileEntry {

    private String album;
    private String artist;
    private String albumArtist;
    private String genre;
    private String date;
    /**
     * Size of the source list, which also counts entries that are not MPDTrack.
     */
    private int count;
    /**
     * Sum of track lengths, which the formatting getters split into minutes and seconds.
     */
    private int duration;
    /**
     * Distinct artist values in first-seen order. It stays null when the head is built with the
     * path-only constructor.
     */
    private ArrayList<String> artists;
    /**
     * Raw format string of the first entry, set only when that entry is an MPDTrack.
     * getFormatParameter parses it.
     */
    private String pFormatParameter;

    /**
     * Favorite state captured when the head is built. It changes afterwards only through
     * setFavorite.
     */
    private boolean isFavorite;

    /**
     * Sets only the path, so artists stays null and count and duration stay zero.
     */
    public VitFilesHead(String filePath) {
        this.mPath = filePath;
    }

    public VitFilesHead(String name, List<MPDFileEntry> list, boolean isAlbum) {
        this(name, false, list, isAlbum);
    }

    /**
     * needUtf8 chooses which MPDTrack getters supply the artist, album and album artist text.
     * Genre and date use the same getter either way.
     */
    public VitFilesHead(String name, boolean needUtf8, List<MPDFileEntry> list, boolean isAlbum) {
        this.mPath = name;

        // For an album head the name becomes the album, so the loop never replaces it with a
        // track's album tag.
        if (isAlbum) this.album = name;

        // The favorite lookup is by path, and it runs for album and non-album heads alike.
        this.isFavorite = VitApplication.isFavoriteAlbum(mPath);

        this.artists = new ArrayList<>();

        // A null or empty list leaves count, duration and all tags unset, with artists empty.
        if (null == list || list.isEmpty()) return;

        MPDFileEntry track = list.get(0);

        // The first entry's path becomes the image path even when that entry is not a track, and
        // getFormat later derives its text from this path.
        setImagePath(track.getPath());

        if (track instanceof MPDTrack) {
            this.pFormatParameter = ((MPDTrack) track).getFormatParameter();
        }

        this.count = list.size();
        this.duration = 0;

        // Only MPDTrack entries contribute here. For each tag the first non-empty value wins, so a
        // later track fills a field only while it is still empty.
        for (MPDFileEntry fileEntry : list) {
            if (fileEntry instanceof MPDTrack) {
                MPDTrack trackItem = (MPDTrack) fileEntry;
                String trackArtist;
                if (needUtf8) {
                    trackArtist = trackItem.getTrackArtistUtf8();
                } else {
                    trackArtist = trackItem.getTrackArtistThunder();
                }
                if (TextUtils.isEmpty(this.album)) {
                    String trackAlbum;
                    if (needUtf8) {
                        trackAlbum = trackItem.getTrackAlbumUtf8();
                    } else {
                        trackAlbum = trackItem.getTrackAlbumThunder();
                    }
                    if (!TextUtils.isEmpty(trackAlbum)) {
                        this.album = trackAlbum;
                    }
                }
                if (TextUtils.isEmpty(this.artist) && !TextUtils.isEmpty(trackArtist)) {
                    this.artist = trackArtist;
                }
                if (TextUtils.isEmpty(this.albumArtist)) {
                    String trackAlbumArtist;
                    if (needUtf8) {
                        trackAlbumArtist = trackItem.getTrackAlbumArtist();
                    } else {
                        trackAlbumArtist = trackItem.getTrackAlbumArtistThunder();
                    }
                    if (!TextUtils.isEmpty(trackAlbumArtist)) {
                        this.albumArtist = trackAlbumArtist;
                    }
                }

                if (TextUtils.isEmpty(genre)) {
                    String genreStr = trackItem.getGenre();
                    if (!TextUtils.isEmpty(genreStr)) {
                        genre = genreStr;
                    }
                }

                if (TextUtils.isEmpty(date)) {
                    String trackDate = trackItem.getDate();
                    if (!TextUtils.isEmpty(trackDate)) {
                        date = trackDate;
                    }
                }

                this.duration += trackItem.getLength();

                // Each artist value is kept once, including an empty or null artist, because only
                // contains guards the add.
                if (!this.artists.contains(trackArtist)) {
                    this.artists.add(trackArtist);
                }
            }
        }
    }

    public String getAlbum() {
        return album;
    }

    public String getAlbum(Context context) {
        if (TextUtils.isEmpty(album)) {
            return context.getString(R.string.vit_files_n_a);
        } else {
            return album;
        }
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * Splits duration into whole minutes and leftover seconds before formatting. For example, a
     * duration of 3725 with 12 entries passes 12, 62 and 5 to the resource format.
     */
    public String getCountMsg(Context context) {
        int mins = this.duration / 60;
        int sec = this.duration % 60;
        return String.format(context.getString(R.string.vit_files_file_count), this.count, mins, sec);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDuration(Context context) {
        int mins = this.duration / 60;
        int sec = this.duration % 60;

        return String.format(context.getString(R.string.vit_files_file_duration), mins, sec);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Joins genre and date with three spaces, so "Jazz" and "1959" give "Jazz   1959". If either
     * is empty the other is returned alone, which may itself be empty or null.
     */
    public String getGenreStr() {
        if (TextUtils.isEmpty(date)) {
            return genre;
        }

        if (TextUtils.isEmpty(genre)) {
            return date;
        }

        return genre + "   " + date;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getDateStr(Context context) {
        if (TextUtils.isEmpty(date)) {
            return context.getString(R.string.vit_files_n_a);
        }

        return date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the internal list itself, so a caller's changes to it alter this head.
     */
    public ArrayList<String> getArtists() {
        return artists;
    }

    /**
     * Falls back to the first non-empty track artist when no album artist tag was found.
     */
    public String getAlbumArtist() {
        if (TextUtils.isEmpty(albumArtist)) {
            return artist;
        }

        return albumArtist;
    }

    public void setAlbumArtist(String albumArtist) {
        this.albumArtist = albumArtist;
    }

    /**
     * Derives the inherited formatShow from the image path once, then reuses it for as long as it
     * stays non-empty.
     */
    @Override
    public String getFormat() {
        String imagePath = getImagePath();

        if (TextUtils.isEmpty(formatShow)) {
            formatShow = getFormatShow(imagePath);
        }

        return formatShow;
    }

    /**
     * Returns an empty string for an empty head. Otherwise it returns the format text and a space,
     * followed by the rate and sample width when parsing succeeds.
     */
    public String getFormatParameter() {
        if (count == 0) return "";

        String bitRate = getFormat() + " ";

        try {
            // For a value such as "dsd64:2", the number after the prefix is multiplied by 44100
            // and divided by one million at two decimals: 64 gives 2822400, then 2.82, so the text
            // ends in "2.82MHz 1-bit".
            if (this.pFormatParameter.startsWith("dsd")) {
                String info = this.pFormatParameter.substring(3);
                String[] attrs = info.split(":");
                bitRate += new BigDecimal(attrs[0]).multiply(new BigDecimal("44100")).divide(new BigDecimal(1000000), 2, BigDecimal.ROUND_HALF_UP).toString() + "MHz 1-bit";
            } else {
                // Only a three-part value such as "44100:24:2" is parsed further. Any other shape
                // adds nothing after the format text.
                String[] attrs = this.pFormatParameter.split(":");
                if (attrs.length == 3) {
                    // Converts the first part to kHz with one decimal, then drops trailing zeros:
                    // 44100 gives 44.1, and 48000 gives 48.0, which prints as 48.
                    BigDecimal rate = new BigDecimal(attrs[0]).divide(new BigDecimal(1000), 1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
                    String bit;
                    // The widths 32, 24, 16 and 8 read as "N-bits", "f" reads as "float", and any
                    // other value is shown unchanged. For example, "44100:24:2" adds "44.1KHz
                    // 24-bits".
                    switch (attrs[1]) {
                        case "32":
                        case "24":
                        case "16":
                        case "8":
                            bit = attrs[1] + "-bits";
                            break;
                        case "f":
                            bit = "float";
                            break;
                        default:
                            bit = attrs[1];
                            break;
                    }
                    bitRate += rate.toPlainString() + "KHz " + bit;
                }
            }
        } catch (Exception ignored) {
        }

        // Any parsing failure, such as a null format parameter or a non-numeric rate, is
        // swallowed. The result is then just the format text with a trailing space.
        return bitRate;
    }

    public boolean isFavorite() {
        return this.isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * A header never loads further details.
     */
    @Override
    public Boolean isLoadDetails() {
        return false;
    }

    /**
     * No section title, unlike the album, artist and playlist entries.
     */
    @Override
    public String getSectionTitle() {
        return null;
    }

    @Override
    public int getMultipleCount() {
        return 0;
    }

    /**
     * Two heads are equal only when the superclass equality holds and every summary field matches,
     * including the favorite flag and the artist list.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;
        VitFilesHead that = (VitFilesHead) obj;
        return count == that.count && duration == that.duration && isFavorite == that.isFavorite && Objects.equals(album, that.album) && Objects.equals(artist, that.artist) && Objects.equals(albumArtist, that.albumArtist) && Objects.equals(genre, that.genre) && Objects.equals(date, that.date) && Objects.equals(artists, that.artists) && Objects.equals(pFormatParameter, that.pFormatParameter);
    }

    /**
     * Hashes the same fields that equals compares, so the two stay consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), album, artist, albumArtist, genre, date, count, duration, artists, pFormatParameter, isFavorite);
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
        // Superclass state goes first, and the field order here must match readFromParcel and the
        // Parcel constructor exactly. Any mismatch shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeString(this.album);
        dest.writeString(this.artist);
        dest.writeString(this.albumArtist);
        dest.writeString(this.genre);
        dest.writeString(this.date);
        dest.writeInt(this.count);
        dest.writeInt(this.duration);
        dest.writeStringList(this.artists);
        dest.writeString(this.pFormatParameter);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Reads in the same order that writeToParcel writes.
        super.readFromParcel(source);
        this.album = source.readString();
        this.artist = source.readString();
        this.albumArtist = source.readString();
        this.genre = source.readString();
        this.date = source.readString();
        this.count = source.readInt();
        this.duration = source.readInt();
        this.artists = source.createStringArrayList();
        this.pFormatParameter = source.readString();
        this.isFavorite = source.readByte() != 0;
    }

    /**
     * Restores a head in the write order, after the superclass reads its own part.
     */
    protected VitFilesHead(Parcel in) {
        super(in);
        this.album = in.readString();
        this.artist = in.readString();
        this.albumArtist = in.readString();
        this.genre = in.readString();
        this.date = in.readString();
        this.count = in.readInt();
        this.duration = in.readInt();
        this.artists = in.createStringArrayList();
        this.pFormatParameter = in.readString();
        this.isFavorite = in.readByte() != 0;
    }

    /**
     * Builds heads from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<VitFilesHead> CREATOR = new Parcelable.Creator<VitFilesHead>() {
        @Override
        public VitFilesHead createFromParcel(Parcel source) {
            return new VitFilesHead(source);
        }

        @Override
        public VitFilesHead[] newArray(int size) {
            return new VitFilesHead[size];
        }
    };
}
