package com.melvinix.orbiter.vit.info.tidal;

/**
 * One image of an Airable node: its URL, its MIME type and its size in pixels.
 */
public class InfoAirableImages {
    private String url;
    private String type;
    private String size;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    /**
     * The size as a number, 0 when it is missing or not a number.
     */
    public int getSizeInt() {
        try {
            return Integer.parseInt(size);
        } catch (Exception e) {
            return 0;
        }
    }
}
