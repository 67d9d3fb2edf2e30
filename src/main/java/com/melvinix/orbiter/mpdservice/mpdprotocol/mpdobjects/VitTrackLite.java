/*
 * Pairs a path with a range string as a small mutable value.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import java.util.Objects;

public class VitTrackLite {

    private String mPath;

    private String mRange;

    public VitTrackLite(String path, String range) {
        this.mPath = path;
        this.mRange = range;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getRange() {
        return mRange;
    }

    public void setRange(String range) {
        this.mRange = range;
    }

    /**
     * Equality and hashing both use path and range, so the same path with a different range counts
     * as a different entry, and two null fields compare as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        VitTrackLite that = (VitTrackLite) obj;
        return Objects.equals(mPath, that.mPath) && Objects.equals(mRange, that.mRange);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPath, mRange);
    }
}
