/*
 * Sends Kugou queue, favorite, playlist, quality and track-info requests through HttpKugou, and
 * tracks the Kugou song id of the track MPD is currently playing. Each request callback shows one
 * shared loading dialog from onStart and drops it in onFinish. Failures are formatted with the
 * error code and message and shown in a KugouDialog, or in a toast for the lookups. The latest
 * request of each kind is kept in one of three Call fields so that cancel() can stop it. A status
 * listener is registered with the MPD monitoring handler at construction and removed in onCleared.
 */
package com.melvinix.orbiter.vit.kugou.http

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.melvinix.app_base.R
import com.melvinix.orbiter.application.views.VolumeDialog
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack
import com.melvinix.orbiter.vit.http.callback.QobuzCallback
import com.melvinix.orbiter.vit.kugou.info.InfoKugouFavorite
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSearch
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSong
import com.melvinix.orbiter.vit.kugou.info.JsonKugouBase
import com.melvinix.orbiter.vit.kugou.info.PlayParameter
import com.melvinix.orbiter.vit.kugou.listener.ListenerFavorite
import com.melvinix.orbiter.vit.kugou.tool.KugouDialog
import com.melvinix.orbiter.vit.tools.ToolToast

import java.lang.ref.WeakReference

import retrofit2.Call

class KugouPlayViewModel constructor() : ViewModel() {
    /**
     * Holds the Kugou song id of the current MPD track. It is set with postValue from the status
     * listener, and it is null when the track is null or has no Kugou id.
     */
    val infoLiveMPDCurrent = MutableLiveData<String?>()

    /**
     * The latest play, queue-add, quality-switch or track-info call. Each new request replaces the
     * reference, so cancel() reaches only the most recent one.
     */
    private var mCallData: Call<String>? = null
    /**
     * The latest favorite or playlist operation started by setFavorite or setPlaylist.
     */
    private var mCallDataFavorite: Call<String>? = null
    /**
     * The latest favorite lookup. getFavoriteTrack cancels it before starting a new one, so at
     * most one lookup is in flight.
     */
    private var mCallDataFavoriteLookup: Call<String>? = null

    /**
     * The listener keeps only a WeakReference to this ViewModel, so its registration with the
     * monitoring handler does not hold the ViewModel in memory.
     */
    private val mStateListener = ServerStatusListener(this)
    /**
     * One dialog is shared by every request in this ViewModel.
     */
    private var dialogLoading: VolumeDialog? = null

    init {
        // Registration happens once per instance and is paired with the unregister call in
        // onCleared.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener)
    }

    override fun onCleared() {
        super.onCleared()
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener)
        // The ViewModel is ending, so the calls still held in the three fields are cancelled here.
        this.cancel()
    }

    /**
     * The index goes through Int?.toString(), so the default 0 is sent as "0" and an explicit null
     * is sent as "null". The two bi_ fields carry the page and element names given by the caller.
     */
    fun playAlbum(context: Context, id: String?, index: Int? = 0, pageName: String? = null, elemName: String? = null) {
        val param = AppMapKugou().apply {
            put("album_id", id)
            put("play_index", index.toString())
            put("bi_page_name", pageName)
            put("bi_elem_name", elemName)
        }

        this.play(context, "/python/music/queue/play/album", param)
    }

    /**
     * The add variants send only the id, with no play_index and no bi_ fields.
     */
    fun addAlbum(context: Context, id: String?) {
        val param = AppMapKugou().apply {
            put("album_id", id)
        }

        this.play(context, "/python/music/queue/add/album", param)
    }

    fun playPlaylist(context: Context, id: String?, index: Int? = 0, pageName: String? = null, elemName: String? = null) {
        val param = AppMapKugou().apply {
            put("playlist_id", id)
            put("play_index", index.toString())
            put("bi_page_name", pageName)
            put("bi_elem_name", elemName)
        }

        this.play(context, "/python/music/queue/play/playlist", param)
    }

    fun addPlaylist(context: Context, id: String?) {
        val param = AppMapKugou().apply {
            put("playlist_id", id)
        }

        this.play(context, "/python/music/queue/add/playlist", param)
    }

    fun playArtist(context: Context, id: String?, index: Int? = 0, pageName: String? = null, elemName: String? = null) {
        val param = AppMapKugou().apply {
            put("singer_id", id)
            put("play_index", index.toString())
            put("bi_page_name", pageName)
            put("bi_elem_name", elemName)
        }

        this.play(context, "/python/music/queue/play/singer", param)
    }

    fun addArtist(context: Context, id: String?) {
        val param = AppMapKugou().apply {
            put("singer_id", id)
        }

        this.play(context, "/python/music/queue/add/singer", param)
    }

    /**
     * Unlike the album, playlist and singer variants, the category request sends no bi_page_name
     * or bi_elem_name.
     */
    fun playCategory(context: Context, id: String?, index: Int? = 0) {
        val param = AppMapKugou().apply {
            put("category_id", id)
            put("play_index", index.toString())
        }

        this.play(context, "/python/music/queue/play/category", param)
    }

    /**
     * Every play and add helper funnels through here, posting the map to the given path. A success
     * body is ignored, and only failures are shown to the user, as a dialog built from
     * vit_kugou_error_play with the code and message.
     */
    fun play(context: Context, param: String, map: AppMapKugou) {
        mCallData = HttpKugou.postPlay(param, map, object : QobuzCallback<JsonKugouBase>() {
            override fun onStart() {
                this@KugouPlayViewModel.loadingShow(context)
            }

            override fun onFinish() {
                this@KugouPlayViewModel.loadingCancel()
            }

            override fun onSuccess(data: JsonKugouBase) {
            }

            override fun onError(code: Int, msg: String?) {
                val info = String.format(context.getString(R.string.vit_kugou_error_play), code, msg)
                KugouDialog.showPlayErrorDialog(context, info, null)
            }
        })
    }

    /**
     * A null song list becomes an empty id list. The ids and the index are serialized by
     * PlayParameter into a JSON body instead of an AppMapKugou.
     */
    fun playTrack(context: Context, songs: List<InfoKugouSong>?, index: Int? = 0) {
        val ids = songs?.map { it.songId } ?: emptyList()
        val param = PlayParameter.create(index, ids).toJson()

        mCallData = HttpKugou.postPlay("/python/music/queue/play", param, object : QobuzCallback<JsonKugouBase>() {
            override fun onStart() {
                this@KugouPlayViewModel.loadingShow(context)
            }

            override fun onFinish() {
                this@KugouPlayViewModel.loadingCancel()
            }

            override fun onSuccess(data: JsonKugouBase) {
            }
            override fun onError(code: Int, msg: String?) {
                val info = String.format(context.getString(R.string.vit_kugou_error_play), code, msg)
                KugouDialog.showPlayErrorDialog(context, info, null)
            }
        })
    }

    /**
     * Wraps the callback overload below for a ListenerFavorite. The reported state falls back to
     * false when the response or its data is null.
     */
    fun getFavoriteTrack(context: Context, id: String?, li: ListenerFavorite?) {
        this.getFavoriteTrack(context, id, object : QobuzCallback<InfoKugouFavorite>() {
            override fun onStart() {
                this@KugouPlayViewModel.loadingShow(context)
            }

            override fun onFinish() {
                this@KugouPlayViewModel.loadingCancel()
            }

            override fun onSuccess(data: InfoKugouFavorite) {
                // id!! relies on the overload below returning before any request is made when id
                // is null or empty.
                li?.onChange(id!!, data.data?.liked ?: false)
            }

            override fun onError(code: Int, msg: String?) {
                val info = String.format(context.getString(R.string.vit_kugou_error_favorite), code, msg)
                KugouDialog.showPlayErrorDialog(context, info, null)
            }
        })
    }

    fun getFavoriteTrack(context: Context, id: String?, li: QobuzCallback<InfoKugouFavorite>) {
        // A missing id is reported locally with code -99 as a toast, and no request is made.
        if (id.isNullOrEmpty()) {
            val info = String.format(context.getString(R.string.vit_kugou_error_favorite), -99, "no id")
            ToolToast.showShort(context, info)
            return
        }

        mCallDataFavoriteLookup?.cancel()
        // For an id "123", the path is "/liked/" + SONG.value + "/123".
        val params = "/liked/" + InfoKugouFavorite.MusicType.SONG.value + "/" + id
        mCallDataFavoriteLookup = HttpKugou.getInfo(params, li)
    }

    /**
     * cmd is "1" when favorite is true and "2" when it is false. The error message resource is
     * chosen the same way.
     */
    fun setFavorite(context: Context, type: InfoKugouFavorite.MusicType, id: String, favorite: Boolean, playlistId: String? = null, pageName: String? = null, elemName: String? = null, li: ListenerFavorite?) {
        val param = AppMapKugou().apply {
            put("type", type.value)
            put("id", id)
            put("cmd", if (favorite) "1" else "2")
            put("playlist_id", playlistId)
            put("bi_page_name", pageName)
            put("bi_elem_name", elemName)
        }

        mCallDataFavorite = HttpKugou.postInfo("/favorite/oper", param, object : QobuzCallback<InfoKugouFavorite>() {
            override fun onStart() {
                this@KugouPlayViewModel.loadingShow(context)
            }

            override fun onFinish() {
                this@KugouPlayViewModel.loadingCancel()
            }

            override fun onSuccess(data: InfoKugouFavorite) {
                // Success reports the requested state, not a value read from the response.
                li?.onChange(id, favorite)
            }

            override fun onError(code: Int, msg: String?) {
                val messageRes = if (favorite) {
                    R.string.vit_kugou_error_favorite_on
                } else {
                    R.string.vit_kugou_error_favorite_off
                }

                val info = String.format(context.getString(messageRes), code, msg)
                KugouDialog.showPlayErrorDialog(context, info, null)
            }
        })
    }

    /**
     * The playlist command comes from type.value. The id may be null, for example when only a name
     * is given.
     */
    fun setPlaylist(context: Context, type: InfoKugouFavorite.PlaylistType, id: String? = null, name: String?, li: ListenerFavorite?) {
        val param = AppMapKugou().apply {
            put("cmd", type.value)
            put("playlist_id", id)
            put("name", name)
        }

        mCallDataFavorite = HttpKugou.postInfo("/favorite/playlist", param, object : QobuzCallback<InfoKugouFavorite>() {
            override fun onStart() {
                this@KugouPlayViewModel.loadingShow(context)
            }

            override fun onFinish() {
                this@KugouPlayViewModel.loadingCancel()
            }

            override fun onSuccess(data: InfoKugouFavorite) {
                // The listener gets the id, or the name when the id is null, or an empty string
                // when both are null, always with true.
                li?.onChange(id ?: name ?: "", true)
            }

            override fun onError(code: Int, msg: String?) {
                val info = String.format(context.getString(R.string.vit_kugou_error_operate), code, msg)
                KugouDialog.showPlayErrorDialog(context, info, null)
            }
        })
    }

    /**
     * On success the requested quality string is passed back to the listener unchanged.
     */
    fun setQuality(context: Context, quality: String, li: ListenerFavorite?) {
        val param = AppMapKugou().apply {
            put("quality", quality)
        }

        mCallData = HttpKugou.postPlay("/python/music/playback/switch_quality", param, object : QobuzCallback<JsonKugouBase>() {
            override fun onStart() {
                this@KugouPlayViewModel.loadingShow(context)
            }

            override fun onFinish() {
                this@KugouPlayViewModel.loadingCancel()
            }

            override fun onSuccess(data: JsonKugouBase) {
                li?.onChange(quality, true)
            }

            override fun onError(code: Int, msg: String?) {
                val info = String.format(context.getString(R.string.vit_kugou_error_quality_set), code, msg)
                KugouDialog.showPlayErrorDialog(context, info, null)
            }
        })
    }

    /**
     * This lookup defines no onStart or onFinish, so it shows no loading dialog, and its errors
     * appear as a short toast.
     */
    fun getTrackInfo(context: Context, id: String?, li: ListenerFavorite?) {
        // The body is a one-element JSON array: an id "abc" becomes ["abc"], and a null id becomes
        // ["null"].
        val param = "[\"$id\"]"
        mCallData = HttpKugou.postInfo("/song/infos", param, object : QobuzCallback<InfoKugouSearch>() {
            override fun onSuccess(data: InfoKugouSearch) {
                val song = data.data?.songs?.getOrNull(0)
                if (song == null) {
                    // An empty song list goes through onError with code -99, so the user sees the
                    // same toast as for a server error.
                    this.onError(-99, "no track info")
                    return
                }

                // The listener receives the song's quality list text, not a song id.
                val qualityText = song.getQualityListStr()
                li?.onChange(qualityText, true)
            }

            override fun onError(code: Int, msg: String?) {
                val info = String.format(context.getString(R.string.vit_kugou_error_quality), code, msg)
                ToolToast.showShort(context, info)
            }
        })
    }

    fun cancel() {
        mCallData?.cancel()
        mCallDataFavorite?.cancel()
        mCallDataFavoriteLookup?.cancel()
    }

    private fun loadingShow(context: Context) {
        // The dialog is built with the context passed in and reused until it is cancelled.
        if (dialogLoading == null) {
            dialogLoading = VolumeDialog(context).apply {
                this.setCancelable(false)
                this.setCanceledOnTouchOutside(false)
                this.show()

                // FLAG_DIM_BEHIND with a dimAmount of 0 leaves the screen undimmed. The
                // transparent background and the loading layout make only the spinner content
                // visible, centred.
                this.window?.let { window ->
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    val params: WindowManager.LayoutParams = window.attributes
                    params.dimAmount = 0f
                    window.attributes = params
                    window.setBackgroundDrawable(ColorDrawable(0x00000000))
                    window.setContentView(R.layout.vit_dialog_loading)
                    window.setGravity(Gravity.CENTER)
                }
            }
        } else {
            // A dialog that exists but is hidden is shown again rather than rebuilt.
            if (dialogLoading?.isShowing == false) {
                dialogLoading?.show()
            }
        }
    }

    /**
     * Because the dialog is shared, the first overlapping request to finish hides it even while
     * another request is still running.
     */
    private fun loadingCancel() {
        // The instance is dropped after cancel, so the next loadingShow builds a new dialog.
        dialogLoading?.cancel()
        dialogLoading = null
    }

    /**
     * Relays MPD track changes to the ViewModel through a weak reference, so it stops relaying
     * once the ViewModel has been collected.
     */
    private class ServerStatusListener internal constructor(viewModel: KugouPlayViewModel) : MPDStatusChangeHandler() {
        private val mViewModel: WeakReference<KugouPlayViewModel> = WeakReference(viewModel)

        /**
         * Status updates are ignored; only track changes matter here.
         */
        override fun onNewStatusReady(status: MPDCurrentStatus) {
        }

        override fun onNewTrackReady(track: MPDTrack?) {
            val kugouId = track?.getKugouSongId()
            // postValue lets this run off the main thread, and it does nothing if the ViewModel is
            // gone.
            mViewModel.get()?.infoLiveMPDCurrent?.postValue(kugouId)
        }
    }
}
