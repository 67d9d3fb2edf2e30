/*
 * Holds one error button's label, action, uri and resume flag, and carries them across components
 * as a Parcelable. The flag has a setter but no getter here, yet it is still written and restored
 * with the rest.
 */
package com.melvinix.orbiter.vit.json.amazon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One button of an Amazon error: its label, the action it runs and the uri it goes to.
 */
public class InfoAmazonErrorOptions implements Parcelable {

    private String label;
    private String action;
    private String uri;
    private boolean resume;

    public InfoAmazonErrorOptions() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.action);
        dest.writeString(this.uri);
        // The flag is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.resume ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the four values in the order writeToParcel wrote them, three strings and then the
     * byte; reordering one side alone would shift every later value.
     */
    protected InfoAmazonErrorOptions(Parcel in) {
        this.label = in.readString();
        this.action = in.readString();
        this.uri = in.readString();
        this.resume = in.readByte() != 0;
    }

    public static final Parcelable.Creator<InfoAmazonErrorOptions> CREATOR = new Parcelable.Creator<InfoAmazonErrorOptions>() {
        @Override
        public InfoAmazonErrorOptions createFromParcel(Parcel source) {
            return new InfoAmazonErrorOptions(source);
        }

        @Override
        public InfoAmazonErrorOptions[] newArray(int size) {
            return new InfoAmazonErrorOptions[size];
        }
    };
}
