/*
 * Holds a publish date that is already formatted as localized text and carries that one string
 * through a Parcel.
 */
package com.melvinix.orbiter.vit.tunein.info;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoStationPropertiesPublishDate implements Parcelable {
    private String FormattedLocalizedDate;

    public String getFormattedLocalizedDate() {
        return FormattedLocalizedDate;
    }

    public void setFormattedLocalizedDate(String formattedLocalizedDate) {
        FormattedLocalizedDate = formattedLocalizedDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single string is the whole wire format, and readFromParcel and the Parcel
        // constructor read it back from the same place.
        dest.writeString(this.FormattedLocalizedDate);
    }

    public void readFromParcel(Parcel source) {
        this.FormattedLocalizedDate = source.readString();
    }

    /**
     * Serves as the empty fallback for InfoStationProperties.getPublishDate, and its
     * FormattedLocalizedDate is null.
     */
    public InfoStationPropertiesPublishDate() {
    }

    protected InfoStationPropertiesPublishDate(Parcel in) {
        this.FormattedLocalizedDate = in.readString();
    }

    /**
     * InfoStationProperties reaches this CREATOR through readParcelable, because it writes this
     * object second in its own parcel.
     */
    public static final Parcelable.Creator<InfoStationPropertiesPublishDate> CREATOR = new Parcelable.Creator<InfoStationPropertiesPublishDate>() {
        @Override
        public InfoStationPropertiesPublishDate createFromParcel(Parcel source) {
            return new InfoStationPropertiesPublishDate(source);
        }

        @Override
        public InfoStationPropertiesPublishDate[] newArray(int size) {
            return new InfoStationPropertiesPublishDate[size];
        }
    };
}
