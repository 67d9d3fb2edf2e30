package com.melvinix.orbiter.vit.info;

/**
 * HRA专属播放列表 (one entry of JsonHraPlaylist's results)
 */
public class InfoHraPlaylist {
    private String id;
    private String title;
    private String playlistCover;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A cover without a scheme gets "https://", as in InfoHraPlaylistDetails.
     */
    public String getPlaylistCover() {
        if (null != playlistCover && !playlistCover.startsWith("http://") && !playlistCover.startsWith("https://")) {
            playlistCover = "https://" + playlistCover;
        }
        return playlistCover;
    }
}
