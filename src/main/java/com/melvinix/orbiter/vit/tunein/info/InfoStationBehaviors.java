/*
 * Wraps one InfoStationBehaviorsDefault and carries it through a Parcel as a single nested
 * Parcelable, so the wrapper's wire format is just the child's own written form.
 */
package com.melvinix.orbiter.vit.tunein.info;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoStationBehaviors implements Parcelable {
    private InfoStationBehaviorsDefault Default;

    public InfoStationBehaviorsDefault getDefault() {
        return Default;
    }

    public void setDefault(InfoStationBehaviorsDefault aDefault) {
        Default = aDefault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the child together with its class name, which is why both
        // readers pass the child class's ClassLoader to readParcelable. A null Default is written
        // as null and comes back as null.
        dest.writeParcelable(this.Default, flags);
    }

    public void readFromParcel(Parcel source) {
        this.Default = source.readParcelable(InfoStationBehaviorsDefault.class.getClassLoader());
    }

    public InfoStationBehaviors() {
    }

    protected InfoStationBehaviors(Parcel in) {
        this.Default = in.readParcelable(InfoStationBehaviorsDefault.class.getClassLoader());
    }

    public static final Parcelable.Creator<InfoStationBehaviors> CREATOR = new Parcelable.Creator<InfoStationBehaviors>() {
        @Override
        public InfoStationBehaviors createFromParcel(Parcel source) {
            return new InfoStationBehaviors(source);
        }

        @Override
        public InfoStationBehaviors[] newArray(int size) {
            return new InfoStationBehaviors[size];
        }
    };
}
