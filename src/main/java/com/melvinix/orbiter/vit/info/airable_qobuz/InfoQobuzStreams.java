/*
 * Describes one playable Qobuz stream, with its url, codec, type and quality. Streams are ordered
 * by quality, so a sort puts the best quality first.
 */
package com.melvinix.orbiter.vit.info.airable_qobuz;

public class InfoQobuzStreams implements Comparable<InfoQobuzStreams> {
    private String url;
    private InfoQobuzStreamsCodec codec;
    private String type;
    private String quality;

    /**
     * Gives the codec name with the bitrate appended when it is nonzero; for example, name "X"
     * with bitrate 320 gives "X 320kbs", and a zero bitrate gives the name alone.
     */
    public String getCodecStr() {
        InfoQobuzStreamsCodec codec = getCodec();
        if (null != codec) {
            String bitrateStr = "";
            int bitrate = codec.getBitrate();
            if (0 != bitrate) {
                bitrateStr = " " + bitrate + "kbs";
            }

            return codec.getName() + bitrateStr;
        }
        return null;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public InfoQobuzStreamsCodec getCodec() {
        if (null == codec) {
            return new InfoQobuzStreamsCodec();
        }
        return codec;
    }

    public void setCodec(InfoQobuzStreamsCodec codec) {
        this.codec = codec;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Ranks quality from 1 for highres to 4 for medium; any other value, including null, ranks 5.
     */
    public int getQualityInt() {
        if ("highres".equals(quality)) {
            return 1;
        } else if ("lossless".equals(quality)) {
            return 2;
        } else if ("high".equals(quality)) {
            return 3;
        } else if ("medium".equals(quality)) {
            return 4;
        }
        return 5;
    }

    @Override
    public int compareTo(InfoQobuzStreams o) {
        return getQualityInt() - o.getQualityInt();
    }
}
