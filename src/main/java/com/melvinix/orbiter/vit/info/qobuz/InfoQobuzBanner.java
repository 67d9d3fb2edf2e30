/*
 * Stores a banner image and a link string, and reads the link's prefix to tell whether it targets
 * an album, an artist or a playlist. Each id getter strips its prefix and returns null for a
 * missing link or any other prefix.
 */
package com.melvinix.orbiter.vit.info.qobuz;

import android.text.TextUtils;

public class InfoQobuzBanner {
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAlbumId(){
        if(!TextUtils.isEmpty(link) && link.startsWith("album/")){
            // Six is the length of "album/", so "album/abc" gives "abc", and a bare "album/" gives
            // an empty string, not null.
            return link.substring(6);
        }
        return null;
    }

    public String getArtistId(){
        if(!TextUtils.isEmpty(link) && link.startsWith("artist/")){
            return link.substring(7);
        }
        return null;
    }

    public String getPlaylistId(){
        if(!TextUtils.isEmpty(link) && link.startsWith("playlist/")){
            return link.substring(9);
        }
        return null;
    }

    public boolean isShow(){
        // Only album and playlist links count as showable; an artist link still yields an id
        // through getArtistId but makes this return false.
        return !TextUtils.isEmpty(link) && (link.startsWith("album/") || link.startsWith("playlist/"));
    }

    public boolean isAlbum(){
        return !TextUtils.isEmpty(link) && link.startsWith("album/");
    }
}
