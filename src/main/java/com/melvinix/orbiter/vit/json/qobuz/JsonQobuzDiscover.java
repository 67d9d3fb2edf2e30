/*
 * Reads a discover reply made of four named containers, banners, new releases, featured playlists
 * and explore albums, and returns a capped slice of each. The Gson SerializedName keys map the
 * hyphenated container names to fields. Each getter along the chains shown here falls back to a
 * new empty object when its level is missing, so a reply without a container does not fail at that
 * level.
 */
package com.melvinix.orbiter.vit.json.qobuz;

import com.google.gson.annotations.SerializedName;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzBanner;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylist;
import com.melvinix.orbiter.vit.json.JsonHraBase;

import java.util.ArrayList;
import java.util.List;

public class JsonQobuzDiscover extends JsonHraBase {

    private Containers containers;

    public List<InfoQobuzBanner> getBanners() {
        List<InfoQobuzBanner> banners = getContainers().getContainer_banners().getFeaturedBanners().getItems();
        // Caps at 16: with 20 banners the first 16 are returned, with 5 all 5. subList gives a
        // view backed by the underlying list, not a copy.
        return banners.subList(0, 16 > banners.size() ? banners.size() : 16);
    }

    public List<InfoQobuzAlbum> getNewReleases() {
        List<InfoQobuzAlbum> items = getContainers().getContainer_new_releases().getAlbums().getItems();
        // New releases are capped at 9 the same way, so 12 albums give the first 9.
        return items.subList(0, 9 > items.size() ? items.size() : 9);
    }

    public List<InfoQobuzPlaylist> getPlaylists() {
        List<InfoQobuzPlaylist> items = getContainers().getContainer_playlists().getPlaylists().getItems();
        // Playlists are capped at 18; a reply with 10 playlists returns all 10.
        return items.subList(0, 18 > items.size() ? items.size() : 18);
    }

    public List<InfoQobuzAlbum> getTaste() {
        List<InfoQobuzAlbum> items = getContainers().getContainer_explore().getAlbums().getItems();
        // Explore albums feed this list and are capped at 9 like the new releases.
        return items.subList(0, 9 > items.size() ? items.size() : 9);
    }

    public JsonQobuzDiscover() {
    }

    public Containers getContainers() {
        // An empty Containers is returned unstored when the reply had none, so the slice getters
        // fall through to empty defaults.
        return containers == null ? new Containers() : containers;
    }

    public void setContainers(Containers containers) {
        this.containers = containers;
    }

    /**
     * Both album containers reuse JsonQobuzAlbums and its albums-with-items shape.
     */
    private static class Containers {
        @SerializedName("container-featuredBanners")
        private ContainersBanners container_banners;
        @SerializedName("container-album-new-releases")
        private JsonQobuzAlbums container_new_releases;
        @SerializedName("container-featuredPlaylists")
        private ContainersPlaylists container_playlists;
        @SerializedName("container-explore")
        private JsonQobuzAlbums container_explore;

        public ContainersBanners getContainer_banners() {
            // Each container getter returns a new empty holder, not stored, when the key was
            // absent.
            return container_banners == null ? new ContainersBanners() : container_banners;
        }

        public void setContainer_banners(ContainersBanners container_banners) {
            this.container_banners = container_banners;
        }

        public JsonQobuzAlbums getContainer_new_releases() {
            return container_new_releases == null ? new JsonQobuzAlbums() : container_new_releases;
        }

        public void setContainer_new_releases(JsonQobuzAlbums container_new_releases) {
            this.container_new_releases = container_new_releases;
        }

        public ContainersPlaylists getContainer_playlists() {
            return container_playlists == null ? new ContainersPlaylists() : container_playlists;
        }

        public void setContainer_playlists(ContainersPlaylists container_playlists) {
            this.container_playlists = container_playlists;
        }

        public JsonQobuzAlbums getContainer_explore() {
            return container_explore == null ? new JsonQobuzAlbums() : container_explore;
        }

        public void setContainer_explore(JsonQobuzAlbums container_explore) {
            this.container_explore = container_explore;
        }

        /**
         * Banners sit two levels down, under featuredBanners then items.
         */
        private static class ContainersBanners {
            private FeaturedBanners featuredBanners;

            public FeaturedBanners getFeaturedBanners() {
                return featuredBanners == null ? new FeaturedBanners() : featuredBanners;
            }

            public void setFeaturedBanners(FeaturedBanners featuredBanners) {
                this.featuredBanners = featuredBanners;
            }

            private static class FeaturedBanners {
                private List<InfoQobuzBanner> items;

                public List<InfoQobuzBanner> getItems() {
                    // A fresh empty list when items are missing keeps subList in getBanners
                    // working on an empty range.
                    return items == null ? new ArrayList<>() : items;
                }

                public void setItems(List<InfoQobuzBanner> items) {
                    this.items = items;
                }
            }
        }

        /**
         * Playlists likewise sit under playlists then items.
         */
        private static class ContainersPlaylists {
            private Playlists playlists;

            public Playlists getPlaylists() {
                return playlists == null ? new Playlists() : playlists;
            }

            public void setPlaylists(Playlists playlists) {
                this.playlists = playlists;
            }

            private static class Playlists {
                private List<InfoQobuzPlaylist> items;

                public List<InfoQobuzPlaylist> getItems() {
                    return items == null ? new ArrayList<>() : items;
                }

                public void setItems(List<InfoQobuzPlaylist> items) {
                    this.items = items;
                }
            }
        }
    }
}
