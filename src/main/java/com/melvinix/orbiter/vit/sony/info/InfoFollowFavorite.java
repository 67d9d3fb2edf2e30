/*
 * Groups three InfoContentFavorite pages for albums, tracks and playlists, with each getter
 * returning a new empty page in place of null; getList selects one page's string list by search
 * type.
 */
package com.melvinix.orbiter.vit.sony.info;

import java.util.List;

public class InfoFollowFavorite {

    private InfoContentFavorite albumFollowPage;
    private InfoContentFavorite trackFollowPage;
    private InfoContentFavorite playlistFollowPage;

    public InfoContentFavorite getAlbumFollowPage() {
        return albumFollowPage == null ? new InfoContentFavorite() : albumFollowPage;
    }

    public void setAlbumFollowPage(InfoContentFavorite albumFollowPage) {
        this.albumFollowPage = albumFollowPage;
    }

    public InfoContentFavorite getTrackFollowPage() {
        return trackFollowPage == null ? new InfoContentFavorite() : trackFollowPage;
    }

    public void setTrackFollowPage(InfoContentFavorite trackFollowPage) {
        this.trackFollowPage = trackFollowPage;
    }

    public InfoContentFavorite getPlaylistFollowPage() {
        return playlistFollowPage == null ? new InfoContentFavorite() : playlistFollowPage;
    }

    public void setPlaylistFollowPage(InfoContentFavorite playlistFollowPage) {
        this.playlistFollowPage = playlistFollowPage;
    }

    /**
     * ALBUM and PLAYLIST map to their own pages, and every other value, including null, falls
     * through to the track page. The result is never null but may be a fresh empty list whose
     * additions are not kept.
     */
    public List<String> getList(SONY_TYPE_SEARCH type) {
        if (type == SONY_TYPE_SEARCH.ALBUM) return getAlbumFollowPage().getContent();
        else if (type == SONY_TYPE_SEARCH.PLAYLIST) return getPlaylistFollowPage().getContent();
        else return getTrackFollowPage().getContent();
    }
}
