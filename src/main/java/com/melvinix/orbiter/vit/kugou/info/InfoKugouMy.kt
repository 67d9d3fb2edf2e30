/*
 * Holds one page of songs, playlists, albums and singers. vitPage and noMoreData are mutable
 * paging fields, defaulting to 0 and false.
 */
package com.melvinix.orbiter.vit.kugou.info

class InfoKugouMy(
    val data : Data? = null,
    var vitPage: Int = 0,
    var noMoreData: Boolean = false
) : JsonKugouBase(){

    data class Data(
        val songs : List<InfoKugouSong>?,
        val playlists : List<InfoKugouPlaylist>?,
        val albums : List<InfoKugouAlbum>?,
        val singers : List<InfoKugouArtist>?,
        var total : Int? = -1,
    )
}
