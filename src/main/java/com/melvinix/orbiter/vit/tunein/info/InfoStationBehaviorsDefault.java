/*
 * Holds a single action name and carries it through a Parcel as one string, which both
 * readFromParcel and the Parcel constructor read back.
 */
package com.melvinix.orbiter.vit.tunein.info;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoStationBehaviorsDefault implements Parcelable {
    private String ActionName;

    public String getActionName() {
        return ActionName;
    }

    public void setActionName(String actionName) {
        ActionName = actionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This one string is the whole parcel. A field added later must be written and read at the
        // same position here and in both readers.
        dest.writeString(this.ActionName);
    }

    public void readFromParcel(Parcel source) {
        this.ActionName = source.readString();
    }

    public InfoStationBehaviorsDefault() {
    }

    protected InfoStationBehaviorsDefault(Parcel in) {
        this.ActionName = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor when readParcelable is called,
     * as InfoStationBehaviors does for its Default.
     */
    public static final Parcelable.Creator<InfoStationBehaviorsDefault> CREATOR = new Parcelable.Creator<InfoStationBehaviorsDefault>() {
        @Override
        public InfoStationBehaviorsDefault createFromParcel(Parcel source) {
            return new InfoStationBehaviorsDefault(source);
        }

        @Override
        public InfoStationBehaviorsDefault[] newArray(int size) {
            return new InfoStationBehaviorsDefault[size];
        }
    };
}
