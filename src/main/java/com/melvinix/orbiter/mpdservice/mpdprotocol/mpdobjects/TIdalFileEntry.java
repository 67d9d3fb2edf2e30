/*
 * Represents a file or stream entry identified by a path string. It carries display metadata
 * (time, album, singer, music type), an optional cached bitmap with a load flag, and a
 * last-modified date. Path helpers derive the file name, the name without extension, the parent
 * folder and an upper-case format label, cutting the query string off http and https paths first.
 * The date is parsed from a UTC timestamp string and shown in the device locale. The nested
 * comparator only separates null entries from non-null ones.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TIdalFileEntry extends MPDFileEntry {
    String mPath = "";
    String mTime = "";
    String mAlbum = "";
    String mSinger = "";
    String mMusicType = "";
    private Bitmap bitmap = null;
    /**
     * Boxed, so it stays null until setLoadImage is called, and isLoadImage returns that null as
     * is.
     */
    private Boolean isLoadImage = null;

    /**
     * Epoch default, which getLastModifiedString shows if setLastModified was never called or its
     * parse failed.
     */
    private Date mLastModifiedDate = new Date(0);

    public TIdalFileEntry() {

    }

    protected TIdalFileEntry(String mPath) {
        this.mPath = mPath;
    }

    public String getmMusicType() {
        return mMusicType;
    }

    public void setmMusicType(String mMusicType) {
        this.mMusicType = mMusicType;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public String getmAlbum() {
        return mAlbum;
    }

    public void setmAlbum(String mAlbum) {
        this.mAlbum = mAlbum;
    }

    public String getmSinger() {
        return mSinger;
    }

    public void setmSinger(String mSinger) {
        this.mSinger = mSinger;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getFilename() {
        if(TextUtils.isEmpty(mPath))
            return "";

        if(isHttpPath()) {
            int iQuestion = mPath.indexOf('?');
            if(iQuestion>0) {
                String fileName = mPath.substring(0, iQuestion);
                return fileName.substring(fileName.lastIndexOf('/') + 1);
            }
        }

        return mPath.substring(mPath.lastIndexOf('/') + 1);
    }

    /**
     * For "a/b.mp3", iSlash is 1 and iDot is 3, giving "b". A dot only in a folder name, as in
     * "d.v/track", has iDot below iSlash, so the whole last segment "track" is returned.
     */
    public String getFilenameNotFormat() {
        int iSlash = mPath.lastIndexOf('/');
        int iDot = mPath.lastIndexOf('.');
        if(iDot>iSlash) {
            return mPath.substring(iSlash+1,iDot);
        }
        else {
            return mPath.substring(iSlash+1);
        }
    }

    public String getParentPath() {
        if(TextUtils.isEmpty(mPath))
            return "";

        int iPos = mPath.lastIndexOf('/');
        // A single leading slash, as in "/song", gives "" rather than "/".
        if(iPos > 0)
            return mPath.substring(0, iPos);

        return "";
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

    public String getImagePath() {
        return mPath;
    }

    public boolean isHttpPath() {
        if(TextUtils.isEmpty(mPath))
            return false;

        return mPath.startsWith("http://") || mPath.startsWith("https://");
    }

    public String getFormat() {
        // This default is returned unchanged if a substring call throws, because the catch below
        // swallows every exception.
        String result = "music";
        if(TextUtils.isEmpty(mPath))
            return "";

        try {
            int iDotIndex = 0;
            if(isHttpPath()) {
                int iQuestion = mPath.indexOf('?');
                if(iQuestion>0) {
                    String fileName = mPath.substring(0, iQuestion);
                    iDotIndex = fileName.lastIndexOf('.');
                    result = mPath.substring(iDotIndex + 1,iQuestion);
                }else {
                    iDotIndex = mPath.lastIndexOf('.');
                    result = mPath.substring(iDotIndex + 1);
                }

                // An empty extension, such as from a path ending in '.', falls back to the scheme
                // name.
                if(TextUtils.isEmpty(result)) {
                    if(mPath.startsWith("https://")) {
                        result = "HTTPS";
                    } else {
                        result = "HTTP";
                    }

                    return result;
                }
            } else
            {
                iDotIndex = mPath.lastIndexOf('.');
                result = mPath.substring(iDotIndex + 1);

                if(TextUtils.isEmpty(result))
                    return "music";
            }

            // The extensions dsf and dff both map to the label "DSD". Every other extension is
            // upper-cased.
            if("dsf".equalsIgnoreCase(result) || "dff".equalsIgnoreCase(result)) {
                result = "DSD";
            } else {
                result = result.toUpperCase();
            }
        } catch (Exception err) {}

        return result;
    }

    public void setLastModified(String lmString) {
        // The pattern has no zone field, so the text is read as UTC. parse(String) stops after the
        // seconds, and on failure the earlier date is kept.
        SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ROOT);
        iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            this.mLastModifiedDate = iso8601Format.parse(lmString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getLastModifiedString() {
        // Formats in the default locale and the default time zone, not in UTC.
        DateFormat localDateFormat = SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM, Locale.getDefault());

        return localDateFormat.format(this.mLastModifiedDate);
    }

    public String getSectionTitle() {
        return null;
    }

    /**
     * Null entries sort after non-null ones. Any two non-null entries compare as equal, so a
     * stable sort keeps their order.
     */
    public static class MPDFileIndexComparator implements Comparator<TIdalFileEntry> {
        public int compare(TIdalFileEntry entry, TIdalFileEntry otherEntry)
        {
            if(entry == null && otherEntry == null)
                return 0;

            if(entry == null)
                return 1;

            if(otherEntry == null)
                return -1;

            return 0;
        }
    }
}
