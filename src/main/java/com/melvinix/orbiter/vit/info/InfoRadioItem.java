package com.melvinix.orbiter.vit.info;

/**
 * One station of JsonRadio's radio_list. station_info holds the station as a JSON string of InfoRadio.
 */
public class InfoRadioItem {
    private String radio_id;
    private String name;
    private String url;
    private String logo;
    private String base_m3u;
    private String station_info;

    public String getRadioId() {
        return radio_id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }

    public String getBaseM3u() {
        return base_m3u;
    }

    public String getStationInfo() {
        return station_info;
    }
}
