package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

/**
 * A cover request: the file the cover belongs to, the list position and the code of the loader
 * that asked, the image file and size wanted, and how often it was fetched.
 */
public class MPDAlbum {

    public enum MPD_ALBUM_SORT_ORDER {
        TITLE,
        DATE
    }

    private final String mPath;
    private final int mPosition;
    private final int mCoverLoaderCode;
    private String mImagePath;
    private int mSize;
    private int mRetryCount;

    public MPDAlbum(String path, int position, int coverLoaderCode) {
        mPath = path;
        mPosition = position;
        mCoverLoaderCode = coverLoaderCode;
    }

    public String getPath() {return mPath;}
    public int getPosition() {return mPosition;}
    public int getCoverLoaderCode() {return mCoverLoaderCode;}
    public String getImagePath() {return mImagePath;}
    public void setImagePath(String imagePath) {mImagePath = imagePath;}
    public int getSize() {return mSize;}
    public void setSize(int size) {mSize = size;}
    public int getRetryCount() {return mRetryCount;}
    public void setRetryCount(int retryCount) {mRetryCount = retryCount;}
}
