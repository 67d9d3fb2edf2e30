/*
 * Carries the stream details of a track: bit depth, content type, sample rate, expiry text, stream
 * uri and duration. InfoAmazonItem reads duration for its duration string, sampleRate for its
 * stream label, expires for its expiry check and uri for sandbox id matching. Fields are parceled
 * as int, string, double, string, string, long, and writeToParcel, readFromParcel and the Parcel
 * constructor must all keep that order.
 */
package com.melvinix.orbiter.vit.json.amazon;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoAmazonAudio implements Parcelable{

    private int bitDepth;
    private String contentType;
    /**
     * InfoAmazonItem.getStreamStr appends "kHz" to this value unchanged, so 44.1 is shown as
     * "44.1kHz" and 0 produces no label at all.
     */
    private double sampleRate;
    /**
     * Parsed by InfoAmazonItem.isExpires with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z'; a null
     * value or any other format makes that check log the error and report not expired.
     */
    private String expires;
    private String uri;
    /**
     * InfoAmazonItem.getDurationStr divides this by 1000 before formatting, so 215000 is handed on
     * as 215 seconds; 0 means no duration string.
     */
    private long duration;


    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Returns the same field as getSampleRate; getDurationPlay likewise mirrors getDuration.
     */
    public double getSampleRatePlay() {
        return this.sampleRate;
    }

    public double getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(double sampleRate) {
        this.sampleRate = sampleRate;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getDuration() {
        return duration;
    }

    public long getDurationPlay() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bitDepth);
        dest.writeString(this.contentType);
        dest.writeDouble(this.sampleRate);
        dest.writeString(this.expires);
        dest.writeString(this.uri);
        dest.writeLong(this.duration);
    }

    public void readFromParcel(Parcel source) {
        this.bitDepth = source.readInt();
        this.contentType = source.readString();
        this.sampleRate = source.readDouble();
        this.expires = source.readString();
        this.uri = source.readString();
        this.duration = source.readLong();
    }

    /**
     * Leaves the numeric fields at 0 and the strings null until setters are called.
     */
    public InfoAmazonAudio() {
    }

    protected InfoAmazonAudio(Parcel in) {
        this.bitDepth = in.readInt();
        this.contentType = in.readString();
        this.sampleRate = in.readDouble();
        this.expires = in.readString();
        this.uri = in.readString();
        this.duration = in.readLong();
    }

    public static final Parcelable.Creator<InfoAmazonAudio> CREATOR = new Parcelable.Creator<InfoAmazonAudio>() {
        @Override
        public InfoAmazonAudio createFromParcel(Parcel source) {
            return new InfoAmazonAudio(source);
        }

        @Override
        public InfoAmazonAudio[] newArray(int size) {
            return new InfoAmazonAudio[size];
        }
    };
}
