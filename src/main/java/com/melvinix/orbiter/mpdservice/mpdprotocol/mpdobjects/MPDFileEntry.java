/*
 * Models one entry of a file listing: a path plus an optional image path, bitmap, load flags,
 * modification date and playlist index. It derives display text from the path, such as the file
 * name, parent folder and an upper-case format label. compareTo and the nested comparators order
 * entries by kind (directories, then tracks, then playlists), by local versus web path, or by
 * stored playlist index, with nulls last. writeToParcel, the Parcel constructor and readFromParcel
 * must keep one field order, and MPDPlaylist appends its own data after these fields.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public abstract class MPDFileEntry implements MPDGenericItem, Comparable<MPDFileEntry>, Parcelable {
    protected MPDFileEntry() {
    }
    protected MPDFileEntry(String mPath) {
        this.mPath = mPath;
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them, and a stored date of -1 means
     * the date was null. isLoadMultiple and formatShow are not in the parcel, so they stay null
     * and getFormat recomputes the label on first use.
     */
    protected MPDFileEntry(Parcel in) {
        mPath= in.readString();
        mImagePath= in.readString();
        bitmap= in.readParcelable(Bitmap.class.getClassLoader());
        isLoadImage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isLoadDetails = (Boolean) in.readValue(Boolean.class.getClassLoader());
        long tmpMLastModifiedDate = in.readLong();
        mLastModifiedDate = tmpMLastModifiedDate == -1 ? null : new Date(tmpMLastModifiedDate);
        multiple = in.readByte() != 0;
        PlaylistIndex = in.readInt();
    }

    /**
     * The class is abstract, so entries are rebuilt as an anonymous subclass whose section title
     * is the raw path. Such an entry is not an MPDDirectory, MPDTrack or MPDPlaylist, so compareTo
     * treats it as an entry of another kind.
     */
    public static final Creator<MPDFileEntry> CREATOR = new Creator<MPDFileEntry>() {
        @Override
        public MPDFileEntry createFromParcel(Parcel in) {
            return new MPDFileEntry(in) {
                @Override
                public String getSectionTitle() {
                    return mPath;
                }
            };
        }

        @Override
        public MPDFileEntry[] newArray(int size) {
            return new MPDFileEntry[size];
        }
    };

    /**
     * Starts empty rather than null; getFilenameNotFormat, equals and equalsPath call methods on
     * it without a null check.
     */
    String mPath = "";
    private String mImagePath;
    private Bitmap bitmap=null;
    /**
     * Boxed so each flag can also be null, besides true and false.
     */
    private Boolean isLoadImage=null;
    private Boolean isLoadDetails=null;
    private Boolean isLoadMultiple=null;
    /**
     * Starts at the epoch and keeps its previous value when setLastModified cannot parse its
     * input.
     */
    private Date mLastModifiedDate = new Date(0);
    private boolean multiple;
    protected String formatShow;
    private int PlaylistIndex;
    public void setPath(final String Path) {
        mPath = Path;
    }
    public String getPath() {return mPath;}
    /**
     * Unlike equals, compares only the path, but still requires the same concrete class.
     */
    public boolean equalsPath(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MPDFileEntry that = (MPDFileEntry) o;
        return mPath.equals(that.mPath);
    }

    protected final String KUGOU_PREFIX = "kugouhifi://track/";
    /**
     * True for http and https URLs and for paths starting with KUGOU_PREFIX; false for a null or
     * empty path.
     */
    public boolean isHttpPath(){
        if(TextUtils.isEmpty(mPath)){
            return false;
        }
        return mPath.startsWith("http://")||mPath.startsWith("https://")||mPath.startsWith(KUGOU_PREFIX);
    }
    /**
     * An empty cached value counts as missing, so an empty path, whose label is "", is recomputed
     * on every call.
     */
    public String getFormat() {
        if(TextUtils.isEmpty(formatShow)){
            formatShow = getFormatShow(mPath);
        }
        return formatShow;
    }

    public void setFormatShow(String formatShow) {
        this.formatShow = formatShow;
    }

    protected String getFormatShow(String path){
        String suffix ="N/A";
        if(TextUtils.isEmpty(path)){
            return "";
        }
        try {
            if(!TextUtils.isEmpty(path)){
                if(path.startsWith("http://")||path.startsWith("https://")){
                    int searchIndex =path.indexOf('?');
                    if(searchIndex>0){
                        path=path.substring(0,searchIndex);
                        suffix = path.substring(path.lastIndexOf('.') + 1);
                    }else{
                        suffix = path.substring(path.lastIndexOf('.') + 1);
                    }
                    if("dsf".equalsIgnoreCase(suffix) || "dff".equalsIgnoreCase(suffix)){
                        return "DSD";
                    }
                    String[] suffixArr = {"FLAC","WAV","WMA","MP3","MP4","M4A","M4B","OGA","OGG","AAC","AIF","AIFC","AIFF","ALAC","ASF"};
                    for (String format : suffixArr) {
                        if (format.equalsIgnoreCase(suffix)) {
                            return format;
                        }
                    }
                    if(path.startsWith("https://"))
                        return "HTTPS";
                    else
                        return "HTTP";
                }
            }
            int loc = path.lastIndexOf('.');
            if(loc>0){
                suffix = path.substring(loc + 1);
                if(TextUtils.isEmpty(suffix)){
                    suffix = "N/A";
                    return suffix;
                }
                else if(suffix.length()>10){
                    suffix = "N/A";
                    return suffix;
                }
            }
            if("dsf".equalsIgnoreCase(suffix) || "dff".equalsIgnoreCase(suffix))
                return "DSD";
        } catch (Exception e) {
        }
        return suffix.toUpperCase();
    }

    public String getFilename() {
        final String path = getPath();

        if(TextUtils.isEmpty(path)){
            return "";
        }else{
            if(isHttpPath()){
                int searchIndex =path.indexOf('?');
                if(searchIndex>0){
                    final String tmpPath = path.substring(0, searchIndex);
                    return tmpPath.substring(tmpPath.lastIndexOf('/') + 1);
                }
            }
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    /**
     * Drops the extension only when the last '.' comes after the last '/': "dir/song.flac" gives
     * "song", and "dir.v2/song" gives "song" unchanged.
     */
    public String getFilenameNotFormat() {
        final String path = getPath();
        final int formatLoc = path.lastIndexOf('.');
        final int loc = path.lastIndexOf('/');
        if(formatLoc>loc){
            return path.substring(loc + 1, formatLoc);
        }else{
            return path.substring(loc + 1);
        }
    }

    /**
     * Reads the ISO form without zone or fraction as UTC. SimpleDateFormat.parse(String) may stop
     * before the end of the text, so a suffix such as 'Z' still parses. Each call makes a new
     * formatter because SimpleDateFormat keeps mutable parse state.
     */
    public void setLastModified(String Modified) {
        final SimpleDateFormat ISODATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
        ISODATEFORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            mLastModifiedDate = ISODATEFORMAT.parse(Modified);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses medium date and time styles in the device's default locale and time zone.
     */
    public String getLastModifiedString() {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault()).format(mLastModifiedDate);
    }

    public int getMultipleCount() {
        return 1;
    }
    /**
     * Orders directories before tracks before playlists and returns 0 within a kind. Entries of
     * any other kind sort ahead of all three: such an entry against a directory gives -1, a
     * directory against it gives 1, and two such entries give 0.
     */
    @Override
    public int compareTo(MPDFileEntry another) {
        if(this instanceof MPDDirectory){
            if (another instanceof MPDDirectory) {
                return 0;
            }else if(another instanceof MPDPlaylist){
                return -1;
            }else if(another instanceof MPDTrack){
                return -1;
            }
        }else if(this instanceof MPDTrack){
            if (another instanceof MPDDirectory) {
                return 1;
            } else if (another instanceof MPDPlaylist) {
                return -1;
            } else if (another instanceof MPDTrack) {
                return 0;
            }
        }else if(this instanceof MPDPlaylist){
            if (another instanceof MPDPlaylist) {
                return 0;
            }else if (another instanceof MPDDirectory) {
                return 1;
            }else if(another instanceof MPDTrack){
                return 1;
            }
        }
        if (!(another instanceof MPDDirectory || another instanceof MPDTrack || another instanceof MPDPlaylist)) {
            return this instanceof MPDDirectory || this instanceof MPDTrack || this instanceof MPDPlaylist ? 1 : 0;
        }
        return -1;
    }
    /**
     * Uses the same kind order as compareTo, with nulls last. Any pair in which either entry is
     * outside the three kinds returns -1.
     */
    public static class MPDFileIndexComparator implements Comparator<MPDFileEntry>
    {
        @Override
        public int compare(MPDFileEntry o1, MPDFileEntry o2) {
            if(o1 == null && o2 == null){
                return 0;
            }else if(o1 ==null){
                return 1;
            }else if(o2==null){
                return -1;
            }else{
                if(o1 instanceof MPDDirectory){
                    if (o2 instanceof MPDDirectory) {
                        return 0;
                    }else if(o2 instanceof MPDPlaylist){
                        return -1;
                    }else if(o2 instanceof MPDTrack){
                        return -1;
                    }
                }else if(o1 instanceof MPDTrack){
                    if (o2 instanceof MPDDirectory) {
                        return 1;
                    } else if (o2 instanceof MPDPlaylist) {
                        return -1;
                    } else if (o2 instanceof MPDTrack) {
                        return 0;
                    }
                }else if(o1 instanceof MPDPlaylist){
                    if (o2 instanceof MPDPlaylist) {
                        return 0;
                    }else if (o2 instanceof MPDDirectory) {
                        return 1;
                    }else if(o2 instanceof MPDTrack){
                        return 1;
                    }
                }
                return -1;
            }
        }
    };
    /**
     * Puts local entries before web entries, as judged by isHttpPath, with nulls last. Entries in
     * the same group compare equal, so a stable sort keeps their existing order.
     */
    public static class PlaylistMultipleComparator implements Comparator<MPDFileEntry>
    {
        @Override
        public int compare(MPDFileEntry o1, MPDFileEntry o2) {
            if(o1 == null && o2 == null){
                return 0;
            }else if(o1 ==null){
                return 1;
            }else if(o2==null){
                return -1;
            }else{
                if(o1.isHttpPath()){
                    if(o2.isHttpPath()){
                        return 0;
                    }else{
                        return 1;
                    }
                }else{
                    if(o2.isHttpPath()){
                        return -1;
                    }else{
                        return 0;
                    }
                }
            }
        }
    };
    /**
     * Sorts ascending by stored playlist index, with nulls last. Indexes 3 and 7 give 3 - 7 = -4,
     * so 3 comes first.
     */
    public static class PlaylistIndexComparator implements Comparator<MPDFileEntry>
    {
        public int compare(MPDFileEntry left, MPDFileEntry right) {
            if(left == null && right == null){
                return 0;
            }else if(left ==null){
                return 1;
            }else if(right==null){
                return -1;
            }else{
                return left.PlaylistIndex - right.PlaylistIndex;
            }
        }
    };

    /**
     * Returns the parent path for a given path, based on the assumption that they are separated by
     * a '/'
     *
     * @return The parent path for the given path
     */
    public String getParentPath() {
        // Needs a '/' after the first character: "a/b/c.flac" gives "a/b", while "/a" and "a" both
        // give "".
        if(TextUtils.isEmpty(mPath)){
            return "";
        }
        final int loc = mPath.lastIndexOf('/');
        if (loc > 0) {
            return mPath.substring(0, loc);
        }else{
            return "";
        }

    }
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    public Boolean isLoadImage() {
        return isLoadImage;
    }

    public void setLoadImage(Boolean loadImage) {
        isLoadImage = loadImage;
    }

    public Boolean isLoadDetails() {
        return isLoadDetails;
    }

    public void setLoadDetails(Boolean loadDetails) {
        isLoadDetails = loadDetails;
    }

    public Boolean isLoadMultiple() {return isLoadMultiple;}

    public void setLoadMultiple(Boolean loadMultiple) {isLoadMultiple = loadMultiple;}

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public int getPlaylistIndex() {return PlaylistIndex;}
    public void setPlaylistIndex(int Position) {this.PlaylistIndex = Position;}

    /**
     * Requires the same concrete class, so the VitFilesHead branch applies only when both are
     * VitFilesHead. Those match on path and isLoadImage; all others also need equal image paths,
     * compared null-safely.
     */
    public boolean equals(final Object anObject) {
        if (this == anObject) {
            return true;
        }
        if (anObject == null || getClass() != anObject.getClass()) {
            return false;
        }
        if(anObject instanceof  VitFilesHead){
            final MPDFileEntry that = (MPDFileEntry) anObject;
            return this.mPath.equals(that.mPath)&&this.isLoadImage==that.isLoadImage;
        }else{
            final MPDFileEntry that = (MPDFileEntry) anObject;
            return this.mPath.equals(that.mPath)
                    &&Objects.equals(this.mImagePath,that.mImagePath)
                    &&this.isLoadImage==that.isLoadImage;
        }
    }
    /**
     * Uses the path and, except for VitFilesHead, the image path only. The load flags that equals
     * also checks do not affect the hash.
     */
    public int hashCode() {
        return Objects.hash(mPath, this instanceof VitFilesHead ? null : mImagePath);
    }

    /**
     * A null date is written as -1 and the boolean as one byte. MPDPlaylist calls this first and
     * then appends its list.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mPath);
        out.writeString(mImagePath);
        out.writeParcelable(bitmap, flags);
        out.writeValue(isLoadImage);
        out.writeValue(isLoadDetails);
        out.writeLong(mLastModifiedDate != null ? mLastModifiedDate.getTime() : -1);
        out.writeByte(multiple ? (byte) 1 : 0);
        out.writeInt(PlaylistIndex);
    }
    /**
     * Refills an existing entry using the same layout as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        mPath = in.readString();
        mImagePath = in.readString();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        isLoadImage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isLoadDetails = (Boolean) in.readValue(Boolean.class.getClassLoader());
        long lastModifiedDate = in.readLong();
        mLastModifiedDate = lastModifiedDate == -1 ? null : new Date(lastModifiedDate);
        multiple = in.readByte() != 0;
        PlaylistIndex = in.readInt();
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
