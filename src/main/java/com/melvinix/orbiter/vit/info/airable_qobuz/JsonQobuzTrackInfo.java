/*
 * Holds a platform string, two URL strings and a nested InfoAirableItem result, each exposed
 * through a plain getter and setter with no logic of its own, on top of whatever JsonHraBase
 * supplies.
 */
package com.melvinix.orbiter.vit.info.airable_qobuz;

import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.json.JsonHraBase;

public class JsonQobuzTrackInfo extends JsonHraBase {

    private String platform;
    private String ablum_url;
    private String artist_url;

    /**
     * The result item type comes from the tidal info package and is passed through unchanged.
     */
    private InfoAirableItem result;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAblum_url() {
        return ablum_url;
    }

    public void setAblum_url(String ablum_url) {
        this.ablum_url = ablum_url;
    }

    public String getArtist_url() {
        return artist_url;
    }

    public void setArtist_url(String artist_url) {
        this.artist_url = artist_url;
    }

    public InfoAirableItem getResult() {
        return result;
    }

    public void setResult(InfoAirableItem result) {
        this.result = result;
    }
}
