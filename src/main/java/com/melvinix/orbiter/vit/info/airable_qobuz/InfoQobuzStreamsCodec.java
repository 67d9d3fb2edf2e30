package com.melvinix.orbiter.vit.info.airable_qobuz;

/**
 * Codec of a stream: name, bitrate in kbit/s, bit depth, channels, sample rate in Hz.
 */
public class InfoQobuzStreamsCodec {
    private String name;
    private int bitrate;
    private int bitdepth;
    private int channels;
    private int samplerate;

    public String getName() {
        return name;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getBitdepth() {
        return bitdepth;
    }

    public int getChannels() {
        return channels;
    }

    public int getSamplerate() {
        return samplerate;
    }
}
