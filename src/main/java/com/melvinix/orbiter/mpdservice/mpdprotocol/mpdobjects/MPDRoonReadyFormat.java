/*
 * Carries the stream format part of an MPDRoonReady snapshot: channel count, sample type text,
 * bits per sample and sample rate. getMPDStatus reads the channel count, bits and rate;
 * sample_type is carried through parcels but not read there. The fields go in and out of a Parcel
 * in the same order in writeToParcel, readFromParcel and the Parcel constructor.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import android.os.Parcel;
import android.os.Parcelable;

public class MPDRoonReadyFormat implements Parcelable {
    private int channels;

    private String sample_type;

    private int bits_per_sample;

    /**
     * Sample rate in Hz, as its formatting shows: 44100 is displayed as "44.1KHz", and values
     * above 1000000 switch to MHz.
     */
    private int sample_rate;

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public String getSample_type() {
        return sample_type;
    }

    public void setSample_type(String sample_type) {
        this.sample_type = sample_type;
    }

    public int getBits_per_sample() {
        return bits_per_sample;
    }

    public void setBits_per_sample(int bits_per_sample) {
        this.bits_per_sample = bits_per_sample;
    }

    public int getSample_rate() {
        return sample_rate;
    }

    public void setSample_rate(int sample_rate) {
        this.sample_rate = sample_rate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is channels, sample_type, bits_per_sample, sample_rate. Both readers must
        // follow it or the int and string reads misalign.
        dest.writeInt(channels);
        dest.writeString(sample_type);
        dest.writeInt(bits_per_sample);
        dest.writeInt(sample_rate);
    }

    /**
     * Refills an existing instance using the same field order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        channels = source.readInt();
        sample_type = source.readString();
        bits_per_sample = source.readInt();
        sample_rate = source.readInt();
    }

    public MPDRoonReadyFormat() {}

    /**
     * Used by CREATOR and reads in the same order as writeToParcel.
     */
    protected MPDRoonReadyFormat(Parcel in) {
        channels = in.readInt();
        sample_type = in.readString();
        bits_per_sample = in.readInt();
        sample_rate = in.readInt();
    }

    /**
     * MPDRoonReady's readParcelable calls find this to rebuild the nested format object.
     */
    public static final Creator<MPDRoonReadyFormat> CREATOR = new Creator<MPDRoonReadyFormat>() {
        @Override
        public MPDRoonReadyFormat createFromParcel(Parcel in) {
            return new MPDRoonReadyFormat(in);
        }

        @Override
        public MPDRoonReadyFormat[] newArray(int size) {
            return new MPDRoonReadyFormat[size];
        }
    };
}
