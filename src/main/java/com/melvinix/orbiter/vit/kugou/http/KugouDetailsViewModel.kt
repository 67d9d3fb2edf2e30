/*
 * Loads album, playlist and artist details, an artist's songs or albums, category songs and liked
 * state through HttpKugou, and publishes each result, or an object filled with the error, on its
 * own LiveData. The album, artist and non-user playlist loaders first start a liked-state request
 * into infoLiveFavorite. In their success callback they copy the liked flag from whatever favorite
 * is held at that moment, but only when its id matches. The paged loaders share infoLiveDataPage
 * as a zero-based counter and append each page by prepending the earlier list. The most recently
 * started calls are kept so onCleared can cancel them.
 */
package com.melvinix.orbiter.vit.kugou.http

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melvinix.orbiter.vit.http.callback.QobuzCallback
import com.melvinix.orbiter.vit.kugou.info.InfoKugouAlbumDetails
import com.melvinix.orbiter.vit.kugou.info.InfoKugouArtistDetails
import com.melvinix.orbiter.vit.kugou.info.InfoKugouDetails
import com.melvinix.orbiter.vit.kugou.info.InfoKugouFavorite
import com.melvinix.orbiter.vit.kugou.info.InfoKugouPlaylistDetails
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSearch
import retrofit2.Call

class KugouDetailsViewModel : ViewModel() {
    val infoLiveAlbum = MutableLiveData<InfoKugouAlbumDetails>()
    val infoLivePlaylist = MutableLiveData<InfoKugouPlaylistDetails>()
    val infoLiveArtist = MutableLiveData<InfoKugouArtistDetails>()
    val infoLiveCategory = MutableLiveData<InfoKugouSearch>()
    /**
     * Zero-based page counter shared by getArtistChild and getCategorySong. Each call either
     * resets it to 0 or adds one to it, and the request sends the counter plus one.
     */
    val infoLiveDataPage = MutableLiveData(0)
    val infoLiveArtistChocked = MutableLiveData(false)
    val infoLiveArtistChild = MutableLiveData<InfoKugouSearch>()

    val infoLiveFavorite = MutableLiveData<InfoKugouFavorite>()
    /**
     * Holds only the latest liked-state call, because each getFavorite replaces it. onCleared
     * cancels whatever call is held here.
     */
    private var mCallDataFavorite : Call<String>? = null

    /**
     * Every detail and page loader writes to this field, so it refers to whichever request was
     * started last.
     */
    private var mCallData : Call<String>? = null

    /**
     * A null detail, or a vitId that is null or empty, posts status -99 with "no id". Otherwise
     * the method requests liked state, then album songs with the id and both bi names as
     * parameters.
     */
    fun getAlbum(detail: InfoKugouDetails?) {
        if (!detail?.vitId.isNullOrEmpty()) {
            detail?.vitId?.let { id ->
                getFavorite(InfoKugouFavorite.MusicType.ALBUM, id)

                val kugou = AppMapKugou()
                kugou["album_id"] = id
                kugou["bi_page_name"] = detail.biPageName
                kugou["bi_elem_name"] = detail.biElemName
                mCallData = HttpKugou.getInfo("/album/songs", kugou,
                    object : QobuzCallback<InfoKugouAlbumDetails>() {
                        override fun onSuccess(data: InfoKugouAlbumDetails) {
                            val fav = infoLiveFavorite.value?.data
                            // Applies liked only when the held favorite belongs to this album. If
                            // no favorite has arrived yet, or the held one is for another item,
                            // isFavorite stays as parsed.
                            if(fav != null&& fav.id == data.data?.vitId) {
                                data.data?.isFavorite = fav.liked
                            }
                            infoLiveAlbum.postValue(data)
                        }

                        // A failure arrives as an otherwise empty details object carrying the code
                        // and message. Observers therefore receive success and failure on the same
                        // LiveData.
                        override fun onError(code: Int, msg: String) {
                            val details = InfoKugouAlbumDetails().apply {
                                vitStatus = code
                                vitMessage = msg
                            }
                            infoLiveAlbum.postValue(details)
                        }
                    })
            }
        } else {
            val details = InfoKugouAlbumDetails().apply {
                vitStatus = -99
                vitMessage = "no id"
            }
            infoLiveAlbum.postValue(details)
        }
    }

    /**
     * Follows the same flow as getAlbum. When userCreate is true, it neither requests nor applies
     * liked state.
     */
    fun getPlaylist(detail: InfoKugouDetails?, userCreate: Boolean) {
        if (!detail?.vitId.isNullOrEmpty()) {
            detail?.vitId?.let { id ->
                if(!userCreate) {
                    getFavorite(InfoKugouFavorite.MusicType.PLAYLIST, id)
                }
                val kugou = AppMapKugou()
                kugou["playlist_id"] = id
                kugou["bi_page_name"] = detail.biPageName
                kugou["bi_elem_name"] = detail.biElemName
                mCallData = HttpKugou.getInfo("/playlist/songs", kugou,
                    object : QobuzCallback<InfoKugouPlaylistDetails>() {
                        override fun onSuccess(data: InfoKugouPlaylistDetails) {
                            if(!userCreate) {
                                val fav = infoLiveFavorite.value?.data
                                if(fav != null&& fav.id == data.data?.vitId) {
                                    data.data?.isFavorite = fav.liked
                                }
                            }
                            infoLivePlaylist.postValue(data)
                        }

                        override fun onError(code: Int, msg: String) {
                            val details = InfoKugouPlaylistDetails().apply {
                                vitStatus = code
                                vitMessage = msg
                            }
                            infoLivePlaylist.postValue(details)
                        }
                    })
            }
        } else {
            val details = InfoKugouPlaylistDetails().apply {
                vitStatus = -99
                vitMessage = "no id"
            }
            infoLivePlaylist.postValue(details)
        }
    }

    /**
     * Takes a bare id, and a null or empty id posts the -99 error. The body is a JSON array
     * holding that one id, so id 42 gives ["42"].
     */
    fun getArtist(id: String?) {
        if (!id.isNullOrEmpty()) {
            getFavorite(InfoKugouFavorite.MusicType.ARTIST, id)
            val kugou = "[\"${id}\"]"
            mCallData = HttpKugou.postInfo("/singer/infos", kugou,
                object : QobuzCallback<InfoKugouArtistDetails>() {
                    override fun onSuccess(data: InfoKugouArtistDetails) {
                        val fav = infoLiveFavorite.value?.data
                        // The match uses the requested id rather than a field of the response. The
                        // same id is then stored as artistId on the result.
                        if(fav != null&& fav.id == id) {
                            data.data?.isFavorite = fav.liked
                        }
                        data.artistId = id
                        infoLiveArtist.postValue(data)
                    }

                    override fun onError(code: Int, msg: String) {
                        val details = InfoKugouArtistDetails().apply {
                            vitStatus = code
                            vitMessage = msg
                        }
                        infoLiveArtist.postValue(details)
                    }
                })
        } else {
            val details = InfoKugouArtistDetails().apply {
                vitStatus = -99
                vitMessage = "no id"
            }
            infoLiveArtist.postValue(details)
        }
    }

    /**
     * A pageIndex of 0 loads songs, and any other value loads albums. A page of 0 starts over. Any
     * other value, including the default -1 or null, loads the next page and appends it.
     */
    fun getArtistChild(detail: InfoKugouDetails?, pageIndex: Int, page :Int?=-1) {
        if (!detail?.vitId.isNullOrEmpty()) {
            detail?.vitId?.let { id ->
                val newPage = if(0 == page) {
                    0
                } else {
                    (infoLiveDataPage.value?:0) +1
                }
                // This is set synchronously through value, so the call must run on the main
                // thread. The counter advances before the response arrives and is not rolled back
                // on error.
                infoLiveDataPage.value = newPage
                val song = 0 == pageIndex
                val kugou = AppMapKugou()
                kugou["bi_page_name"] = detail.biPageName
                kugou["bi_elem_name"] = detail.biElemName
                kugou["singer_id"] = id
                kugou["sort"] = "1"
                // The server page is one-based. Example: a reset gives newPage = 0 and sends "1". The
                // next call gives newPage = 1 and sends "2".
                kugou["page"] = "${newPage+1}"
                kugou["size"] = "30"
                mCallData = HttpKugou.getInfo(if(song) "/singer/songs" else "/singer/albums", kugou,
                    object : QobuzCallback<InfoKugouSearch>() {
                        override fun onSuccess(data: InfoKugouSearch) {
                            data.biPageName = kugou["bi_page_name"].orEmpty()
                            data.biElemName = kugou["bi_elem_name"].orEmpty()
                            data.vitPage = newPage
                            // Evaluated on the fresh page, before the older items are prepended.
                            data.noMoreData = data.noMoreData(if(1 == pageIndex) "album" else "song")
                            if(0 == page) {
                                infoLiveArtistChild.postValue(data)
                            } else {
                                val old = infoLiveArtistChild.value?.data
                                if(song) {
                                    // Prepends the previous list so the result holds all pages in
                                    // order. For example, 30 old songs plus 30 new ones give 60,
                                    // with the old ones first. If the response carries no list,
                                    // the old items are missing from what is posted.
                                    data.data?.songs?.addAll(0,old?.songs?: arrayListOf())
                                } else {
                                    data.data?.albums?.addAll(0,old?.albums?: arrayListOf())
                                }
                                infoLiveArtistChild.postValue(data)
                            }

                        }

                        override fun onError(code: Int, msg: String) {
                            val details = InfoKugouSearch().apply {
                                vitStatus = code
                                vitMessage = msg
                            }
                            // An error replaces the whole list on infoLiveArtistChild, while the
                            // page counter stays advanced.
                            infoLiveArtistChild.postValue(details)
                        }
                    })
            }
        } else {
            val details = InfoKugouSearch().apply {
                vitStatus = -99
                vitMessage = "no id"
            }
            infoLiveArtistChild.postValue(details)
        }
    }

    /**
     * A null id returns without posting anything, but an empty id still sends a request. Paging
     * works as in getArtistChild.
     */
    fun getCategorySong(id: String?, page :Int?=-1) {
        if(null == id) {
            return
        }
        val newPage = if(0 == page) {
            0
        } else {
            (infoLiveDataPage.value?:0) +1
        }
        infoLiveDataPage.value = newPage

        val kugou = AppMapKugou()
        // The page name is a fixed label, and the category id also serves as the element name.
        kugou["bi_page_name"] = "分类曲库"
        kugou["bi_elem_name"] = id
        kugou["category_id"] = id
        kugou["page"] = "${newPage+1}"
        kugou["size"] = "30"
        mCallData = HttpKugou.getInfo("/category/songs", kugou,
            object : QobuzCallback<InfoKugouSearch>() {
                override fun onSuccess(data: InfoKugouSearch) {
                    data.biPageName = kugou["bi_page_name"].orEmpty()
                    data.biElemName = kugou["bi_elem_name"].orEmpty()
                    data.vitPage = newPage
                    // Counted on the fresh page before merging. A page with 12 songs gives true,
                    // and a full page of 30 gives false.
                    data.noMoreData = (data.data?.songs?: arrayListOf()).size < 30
                    if(0 == page) {
                        infoLiveCategory.postValue(data)
                    } else {
                        val old = infoLiveCategory.value?.data
                        // Older songs go first, so the posted list grows with each page. Without a
                        // songs list in the response, nothing is merged.
                        data.data?.songs?.addAll(0,old?.songs?: arrayListOf())
                        infoLiveCategory.postValue(data)
                    }

                }

                override fun onError(code: Int, msg: String) {
                    val details = InfoKugouSearch().apply {
                        vitStatus = code
                        vitMessage = msg
                    }
                    infoLiveCategory.postValue(details)
                }
            })
    }

    /**
     * Builds the path from the type's value and the id, as /liked/<value>/<id>. Success and
     * failure both replace infoLiveFavorite, and the detail loaders then compare its id against
     * their own.
     */
    fun getFavorite(type : InfoKugouFavorite.MusicType, id : String) {
        val url = "/liked/${type.value}/$id"
        mCallDataFavorite = HttpKugou.getInfo(url,
            object : QobuzCallback<InfoKugouFavorite>() {
                override fun onSuccess(data: InfoKugouFavorite) {
                    infoLiveFavorite.postValue(data)
                }

                override fun onError(code: Int, msg: String) {
                    val details = InfoKugouFavorite().apply {
                        vitStatus = code
                        vitMessage = msg
                    }
                    infoLiveFavorite.postValue(details)
                }
            })
    }

    /**
     * Cancels the calls currently held in the two fields. Handles replaced by later requests are
     * not reached here.
     */
    override fun onCleared() {
        super.onCleared()
        mCallData?.let {
            it.cancel()
        }
        mCallDataFavorite?.let {
            it.cancel()
        }
    }
}
