/*
 * Holds an artist reply with name, id, image, biography and albums, plus a favorite flag. Each
 * object getter substitutes an empty instance when its field is null, so chains such as getList
 * and getBiographySummary need no null checks here, while getImageUrl reads the image field
 * directly and picks the largest size that has a URL.
 */
package com.melvinix.orbiter.vit.json.qobuz;

import android.text.TextUtils;

import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzArtistImage;
import com.melvinix.orbiter.vit.json.JsonHraBase;

import java.util.ArrayList;
import java.util.List;

public class JsonQobuzArtistDetails extends JsonHraBase {

    private String name;
    private String id;
    private InfoQobuzArtistImage image;
    private Biography biography;
    private Albums albums;

    private boolean vitFavorite;

    public List<InfoQobuzAlbum> getList() {
        return getAlbums().getItems();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public InfoQobuzArtistImage getImage() {
        return image == null ? new InfoQobuzArtistImage() : image;
    }

    public void setImage(InfoQobuzArtistImage image) {
        this.image = image;
    }

    public Biography getBiography() {
        return biography == null ? new Biography() : biography;
    }

    public String getBiographySummary() {
        return getBiography().getSummary();
    }

    public String getBiographyContent() {
        Biography biography = getBiography();
        String text = biography.getContent();
        // Full text is preferred; when content is null or empty the summary is returned, which may
        // itself be null.
        return TextUtils.isEmpty(text) ? biography.getSummary() : text;
    }

    public void setBiography(Biography biography) {
        this.biography = biography;
    }

    public Albums getAlbums() {
        return albums == null ? new Albums() : albums;
    }

    public void setAlbums(Albums albums) {
        this.albums = albums;
    }

    public String getImageUrl() {
        // Stays null when no image is set, since the image field is read directly rather than
        // through getImage.
        String url = null;
        if (image != null) {
            // Sizes are tried from largest to smallest: with mega empty and extralarge set,
            // extralarge is returned; if all five are empty, the small value is returned as is.
            url = image.getMega();
            if (TextUtils.isEmpty(url)) {
                url = image.getExtralarge();
                if (TextUtils.isEmpty(url)) {
                    url = image.getLarge();
                    if (TextUtils.isEmpty(url)) {
                        url = image.getMedium();
                        if (TextUtils.isEmpty(url)) {
                            url = image.getSmall();
                        }
                    }
                }
            }
        }
        return url;
    }

    public boolean isFavorite() {
        return vitFavorite;
    }

    public void setFavorite(boolean favorite) {
        vitFavorite = favorite;
    }

    /**
     * Nested biography shape with a short summary and a longer content text.
     */
    private static class Biography {
        private String summary;
        private String content;

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    private static class Albums {
        private List<InfoQobuzAlbum> items;

        public List<InfoQobuzAlbum> getItems() {
            // Returns a fresh empty list when items is null; it is not kept, so additions to it
            // are dropped.
            return items == null ? new ArrayList<>() : items;
        }

        public void setItems(List<InfoQobuzAlbum> items) {
            this.items = items;
        }
    }
}
