/*
 * Groups four optional action entries (Follow, Play, Profile and Browse) and parcels them in that
 * order. getPlay substitutes an empty InfoStationActionsItem when Play is missing, so callers such
 * as InfoStation.getDate can read start time and duration without a null check. canPlay looks at
 * the raw field to tell whether a Play entry really exists.
 */
package com.melvinix.orbiter.vit.tunein.info;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoStationActions implements Parcelable {
    private InfoStationActionsItem Follow;
    private InfoStationActionsItem Play;
    private InfoStationActionsItem Profile;
    private InfoStationActionsItem Browse;

    public InfoStationActionsItem getFollow() {
        return Follow;
    }

    public void setFollow(InfoStationActionsItem follow) {
        Follow = follow;
    }

    public InfoStationActionsItem getPlay() {
        // The substitute is not stored, so canPlay still reports false after this call.
        if (Play == null) {
            return new InfoStationActionsItem();
        }
        return Play;
    }

    public boolean canPlay(){
        // Checks the field rather than getPlay(), which never returns null.
        return Play != null;
    }

    public void setPlay(InfoStationActionsItem play) {
        Play = play;
    }

    public InfoStationActionsItem getProfile() {
        return Profile;
    }

    public void setProfile(InfoStationActionsItem profile) {
        Profile = profile;
    }

    public InfoStationActionsItem getBrowse() {
        return Browse;
    }

    public void setBrowse(InfoStationActionsItem browse) {
        Browse = browse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any entry may be null; writeParcelable records that, and the readers restore null in the
        // same slot. The order Follow, Play, Profile, Browse must match both readers.
        dest.writeParcelable(this.Follow, flags);
        dest.writeParcelable(this.Play, flags);
        dest.writeParcelable(this.Profile, flags);
        dest.writeParcelable(this.Browse, flags);
    }

    public void readFromParcel(Parcel source) {
        // Each slot is read with the item class's loader, in the same order it was written.
        this.Follow = source.readParcelable(InfoStationActionsItem.class.getClassLoader());
        this.Play = source.readParcelable(InfoStationActionsItem.class.getClassLoader());
        this.Profile = source.readParcelable(InfoStationActionsItem.class.getClassLoader());
        this.Browse = source.readParcelable(InfoStationActionsItem.class.getClassLoader());
    }

    public InfoStationActions() {
    }

    /**
     * Used by CREATOR; same read order as readFromParcel.
     */
    protected InfoStationActions(Parcel in) {
        this.Follow = in.readParcelable(InfoStationActionsItem.class.getClassLoader());
        this.Play = in.readParcelable(InfoStationActionsItem.class.getClassLoader());
        this.Profile = in.readParcelable(InfoStationActionsItem.class.getClassLoader());
        this.Browse = in.readParcelable(InfoStationActionsItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<InfoStationActions> CREATOR = new Parcelable.Creator<InfoStationActions>() {
        @Override
        public InfoStationActions createFromParcel(Parcel source) {
            return new InfoStationActions(source);
        }

        @Override
        public InfoStationActions[] newArray(int size) {
            return new InfoStationActions[size];
        }
    };
}
