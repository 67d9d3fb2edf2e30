/*
 * Holds one ranking entry: a display index, an album described by an InfoTrack and that album's
 * track page as an InfoContent. Both object getters return a new empty instance when the field is
 * null, without storing it, so callers can chain calls without checking for null.
 */
package com.melvinix.orbiter.vit.sony.info;

public class InfoRankingItem {
    private int appShowIndex;
    private InfoContent trackPage;
    private InfoTrack albumCatetory;

    public int getAppShowIndex() {
        return appShowIndex;
    }

    public void setAppShowIndex(int appShowIndex) {
        this.appShowIndex = appShowIndex;
    }

    public InfoContent getTrackPage() {
        return null == trackPage ? new InfoContent() : trackPage;
    }

    public void setTrackPage(InfoContent trackPage) {
        this.trackPage = trackPage;
    }

    public InfoTrack getAlbumCatetory() {
        return null == albumCatetory ? new InfoTrack() : albumCatetory;
    }

    public void setAlbumCatetory(InfoTrack albumCatetory) {
        this.albumCatetory = albumCatetory;
    }

}
