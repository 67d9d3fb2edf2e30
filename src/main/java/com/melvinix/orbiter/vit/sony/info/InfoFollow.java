/*
 * Groups three InfoContent pages for albums, tracks and playlists. Each getter substitutes a new
 * empty page when its field is null, so a chained call such as getTrackFollowPage().getContent()
 * always gets a list, never null.
 */
package com.melvinix.orbiter.vit.sony.info;

public class InfoFollow {

    private InfoContent albumFollowPage;
    private InfoContent trackFollowPage;
    private InfoContent playlistFollowPage;

    public InfoContent getAlbumFollowPage() {
        return albumFollowPage == null ? new InfoContent() : albumFollowPage;
    }

    public void setAlbumFollowPage(InfoContent albumFollowPage) {
        this.albumFollowPage = albumFollowPage;
    }

    public InfoContent getTrackFollowPage() {
        return trackFollowPage == null ? new InfoContent() : trackFollowPage;
    }

    public void setTrackFollowPage(InfoContent trackFollowPage) {
        this.trackFollowPage = trackFollowPage;
    }

    public InfoContent getPlaylistFollowPage() {
        return playlistFollowPage == null ? new InfoContent() : playlistFollowPage;
    }

    public void setPlaylistFollowPage(InfoContent playlistFollowPage) {
        this.playlistFollowPage = playlistFollowPage;
    }
}
