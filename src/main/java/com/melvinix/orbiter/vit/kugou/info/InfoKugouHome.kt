/*
 * Gson data classes for a recommendation response. Recommend wraps one Data payload together with
 * a page counter and an end-of-list flag. Data collects the banner, album, playlist, category and
 * tag lists. Properties without @SerializedName map to the JSON key that matches the property
 * name.
 */
package com.melvinix.orbiter.vit.kugou.info

import com.google.gson.annotations.SerializedName

class InfoKugouHome {

    /**
     * vitPage and noMoreData are var, so they can be set after parsing.
     */
    data class Recommend(
        @SerializedName("data")
        val `data`: Data?,
        var vitPage: Int,
        var noMoreData: Boolean = false
    ): JsonKugouBase() {
        /**
         * The no-argument constructor gives null data, page 0 and noMoreData false.
         */
        constructor() : this(null, 0)
    }

    /**
     * filter is the only var here, so it can be assigned after parsing.
     */
    data class Data(
        val banners: List<Banner?>?,
        @SerializedName("hot_albums")
        val hotAlbums: List<InfoKugouAlbum>?,
        @SerializedName("editors_picks")
        val editorsPicks: List<Banner>?,//编辑推荐
        @SerializedName("perfection_albums")
        val perfectionAlbums: ArrayList<InfoKugouAlbum>?,
        val playlists: List<InfoKugouPlaylist>?,
        val categorys: List<Categorys>?,
        val  albums: ArrayList<AlbumItem>?,
        val tags: ArrayList<InfoKugouTag>?,

        var filter: FilterPerfection?
    )

    /**
     * Unlike Data, every list element is nullable here, and the categories, albums and tags lists
     * are absent.
     */
    data class RawData(
        @SerializedName("banners")
        val banners: List<Banner?>?,
        @SerializedName("hot_albums")
        val hotAlbums: List<InfoKugouAlbum?>?,
        @SerializedName("editors_picks")
        val editorsPicks: List<Banner?>?,//编辑推荐
        @SerializedName("perfection_albums")
        val perfectionAlbums: ArrayList<InfoKugouAlbum?>?,
        @SerializedName("playlists")
        val playlists: List<InfoKugouPlaylist?>?
    )


    data class Banner(
        @SerializedName("name")
        val name: String,
        @SerializedName("pic")
        val pic: String,
        @SerializedName("resource_id")
        val resourceId: String,
        @SerializedName("resource_type")
        val resourceType: Int,
        @SerializedName("bg_pic")
        val bgPic: String,
        @SerializedName("style")
        val style: Int,
        @SerializedName("intro")
        val intro: String,
        @SerializedName("songs")
        val songs: List<InfoKugouSong?>,
        var biPageName: String? = null,
        var biElemName: String? = null,
    )

    data class Categorys(
        @SerializedName("category_id")
        val categoryId: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("pic")
        val pic: String?,
    )

    data class AlbumItem(
        val base: InfoKugouAlbum,
        @SerializedName("style_tag")
        val styleTag: String,
        @SerializedName("rank_name")
        val rankName: String,
        val singers: List<InfoKugouArtist?>,
        @SerializedName("album_tags")
        val albumTags: List<AlbumTag?>,
        @SerializedName("quality_label")
        val qualityLabel: String
    )

    data class AlbumTag(
        val type: Int,
        val desc: String,
    )

}
