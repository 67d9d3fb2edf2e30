/*
 * Maps a releases response whose JSON holds a containers object with four album sections, each
 * reached through its albums and their items. Gson fills the fields by the hyphenated keys, and
 * every getter down to the sections returns a fresh empty object in place of null rather than
 * passing null along. The new, recent and press-award getters return at most the first nine items,
 * as a view over the parsed list, while the charts getter returns its list whole.
 */
package com.melvinix.orbiter.vit.json.qobuz;

import com.google.gson.annotations.SerializedName;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.json.JsonHraBase;

import java.util.List;

public class JsonQobuzReleases extends JsonHraBase {

    private Containers containers;

    public List<InfoQobuzAlbum> getNewReleases() {
        List<InfoQobuzAlbum> list = getContainers().getContainer_new_releases().getAlbums().getItems();
        // subList rejects an end past the size, so the end is min(9, size): 12 items give
        // subList(0, 9) and 4 items give subList(0, 4).
        return list.subList(0, 9 > list.size() ? list.size() : 9);
    }

    public List<InfoQobuzAlbum> getRecentReleases() {
        List<InfoQobuzAlbum> list = getContainers().getContainer_recent_releases().getAlbums().getItems();
        return list.subList(0, 9 > list.size() ? list.size() : 9);
    }

    public List<InfoQobuzAlbum> getPressAwards() {
        List<InfoQobuzAlbum> list = getContainers().getContainer_press_awards().getAlbums().getItems();
        return list.subList(0, 9 > list.size() ? list.size() : 9);
    }

    public List<InfoQobuzAlbum> getCharts() {
        // Charts are not capped, so every parsed chart item is returned.
        return getContainers().getContainer_charts().getAlbums().getItems();
    }

    public Containers getContainers() {
        // The empty fallback is not stored, so each call on a missing object builds a new one and
        // setters applied to it are lost.
        return containers == null ? new Containers() : containers;
    }

    public void setContainers(Containers containers) {
        this.containers = containers;
    }

    /**
     * Each field binds to one hyphenated JSON key via SerializedName, since such keys cannot be
     * Java field names.
     */
    private static class Containers {

        @SerializedName("container-album-new-releases-full")
        private JsonQobuzAlbums container_new_releases;

        @SerializedName("container-album-recent-releases")
        private JsonQobuzAlbums container_recent_releases;

        @SerializedName("container-album-press-awards")
        private JsonQobuzAlbums container_press_awards;

        @SerializedName("container-album-charts")
        private JsonQobuzAlbums container_charts;

        public JsonQobuzAlbums getContainer_new_releases() {
            // Each section getter uses the same unstored empty fallback as getContainers.
            return container_new_releases == null ? new JsonQobuzAlbums() : container_new_releases;
        }

        public void setContainer_new_releases(JsonQobuzAlbums container_new_releases) {
            this.container_new_releases = container_new_releases;
        }

        public JsonQobuzAlbums getContainer_recent_releases() {
            return container_recent_releases == null ? new JsonQobuzAlbums() : container_recent_releases;
        }

        public void setContainer_recent_releases(JsonQobuzAlbums container_recent_releases) {
            this.container_recent_releases = container_recent_releases;
        }

        public JsonQobuzAlbums getContainer_press_awards() {
            return container_press_awards == null ? new JsonQobuzAlbums() : container_press_awards;
        }

        public void setContainer_press_awards(JsonQobuzAlbums container_press_awards) {
            this.container_press_awards = container_press_awards;
        }

        public JsonQobuzAlbums getContainer_charts() {
            return container_charts == null ? new JsonQobuzAlbums() : container_charts;
        }

        public void setContainer_charts(JsonQobuzAlbums container_charts) {
            this.container_charts = container_charts;
        }
    }
}
