/*
 * Models an album entry whose getters read this class's own release, artist and quality fields
 * rather than the parent's. Release is held as seconds and is formatted as a date, an unset artist
 * reads as an empty artist, and the last quality entry serves as the stream string.
 */
package com.melvinix.orbiter.vit.info.tidal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InfoTidalAlbum extends InfoTidalTrackParent {

    /**
     * Release time in seconds as text; the inherited formatters read a separate parent field, so
     * only the overrides here see this value.
     */
    private String release;
    private InfoTidalArtist artist;
    private List<String> quality;

    @Override
    public String getRelease() {
        return release;
    }

    @Override
    public String getReleaseStr() {
        try {
            // Appending "000" turns seconds into milliseconds, e.g. "1600000000" becomes
            // 1600000000000. A null or non-numeric release fails to parse, and the catch returns
            // null.
            return new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(release + "000")));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void setRelease(String release) {
        this.release = release;
    }

    @Override
    public String getArtistName() {
        return getArtist().getTitle();
    }

    @Override
    public InfoTidalArtist getArtist() {
        // An unset artist yields a fresh empty artist, so getArtistName gets that artist's title
        // instead of throwing.
        return artist == null ? new InfoTidalArtist() : artist;
    }

    public void setArtist(InfoTidalArtist artist) {
        this.artist = artist;
    }

    public String getStreamsStr() {
        List<String> entries = getQuality();
        int count = entries.size();
        String result = null;
        if (count > 0) {
            // The last entry is taken. An empty or null list gives null.
            result = entries.get(count - 1);
        }
        return result;
    }

    @Override
    public List<String> getQuality() {
        return quality == null ? new ArrayList<>() : quality;
    }

    @Override
    public void setQuality(List<String> quality) {
        this.quality = quality;
    }

}
