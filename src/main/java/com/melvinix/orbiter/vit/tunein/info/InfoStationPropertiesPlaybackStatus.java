/*
 * Holds a station's playback duration as one string and carries it through a Parcel as that single
 * string.
 */
package com.melvinix.orbiter.vit.tunein.info;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoStationPropertiesPlaybackStatus implements Parcelable {
    private String Duration;

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This one string is the whole wire format, and both readers expect it first.
        dest.writeString(this.Duration);
    }

    public void readFromParcel(Parcel source) {
        this.Duration = source.readString();
    }

    /**
     * InfoStationProperties.getPlaybackStatus uses this constructor for its empty fallback, so
     * callers can get a null Duration. InfoStationProperties also leaves this object out of its
     * own parcel, so after unparceling the fallback is what callers see.
     */
    public InfoStationPropertiesPlaybackStatus() {
    }

    protected InfoStationPropertiesPlaybackStatus(Parcel in) {
        this.Duration = in.readString();
    }

    public static final Parcelable.Creator<InfoStationPropertiesPlaybackStatus> CREATOR = new Parcelable.Creator<InfoStationPropertiesPlaybackStatus>() {
        @Override
        public InfoStationPropertiesPlaybackStatus createFromParcel(Parcel source) {
            return new InfoStationPropertiesPlaybackStatus(source);
        }

        @Override
        public InfoStationPropertiesPlaybackStatus[] newArray(int size) {
            return new InfoStationPropertiesPlaybackStatus[size];
        }
    };
}
