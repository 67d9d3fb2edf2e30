/*
 * Wraps one favorite follow page; the FollowPageFavorite accessors read and write the followPage
 * field.
 */
package com.melvinix.orbiter.vit.sony.info;

public class InfoSonyBodyFavorite {
    public InfoFollowFavorite getFollowPageFavorite() {
        return followPage;
    }

    public void setFollowPageFavorite(InfoFollowFavorite followPageFavorite) {
        this.followPage = followPageFavorite;
    }

    private InfoFollowFavorite followPage;
}
