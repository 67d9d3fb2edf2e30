package com.melvinix.orbiter.mpdservice.mpdprotocol;

/**
 * A picture read with "readpicture": its bytes, its size, and the player's art flag.
 */
public class MPDImageData {
    private final byte[] mData;
    private final int mSize;
    private final boolean mArtFlag;

    public MPDImageData(byte[] data, int size, boolean artFlag) {
        mData = data;
        mSize = size;
        mArtFlag = artFlag;
    }

    public byte[] getData() {return mData;}
    public int getSize() {return mSize;}
    public boolean isArtFlag() {return mArtFlag;}
}
