/*
 * Turns taps on song rows into either playback or a per-song menu dialog, and builds the dialogs
 * for picking an artist, adding a song to one of the user's playlists, and creating a playlist. A
 * tap goes through btnTrack, then either playTrack, which checks playability before
 * playTrackAction hands getSongList and the position to playViewModel, or btnTrackMenu, which
 * fetches the favorite state before showMenuTrack opens. The menu's items lead to btnArtist,
 * btnAlbum, playlistSelect or playViewModel.setFavorite, depending on the page type passed in.
 * Subclasses supply the song list and set mDetailsId, which only the remove-from-playlist action
 * reads. playlistSelect loads playlists through the activity-scoped viewModelMy, and
 * playlistCreate reports back through a ListenerFavorite so the select dialog can reload.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvinix.app_base.R
import com.melvinix.orbiter.application.views.VolumeDialog
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouArtist
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouPlaylistSelect
import com.melvinix.orbiter.vit.kugou.http.KugouMyViewModel
import com.melvinix.orbiter.vit.kugou.info.InfoKugouAlbum
import com.melvinix.orbiter.vit.kugou.info.InfoKugouArtist
import com.melvinix.orbiter.vit.kugou.info.InfoKugouDetails
import com.melvinix.orbiter.vit.kugou.info.InfoKugouFavorite
import com.melvinix.orbiter.vit.kugou.info.InfoKugouPlaylist
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSong
import com.melvinix.orbiter.vit.kugou.listener.ListenerFavorite
import com.melvinix.orbiter.vit.kugou.tool.KugouDialog
import com.melvinix.orbiter.vit.tools.ToolToast

abstract class VitKugouTrackBaseFragment : VitKugouBaseFragment() {
    /**
     * Id of the playlist currently shown; the remove-from-playlist menu action refuses with a
     * toast when it is null or empty.
     */
    protected var mDetailsId: String? = null
    protected var mDetail: InfoKugouDetails? = null
    /**
     * Obtained with activityViewModels, so all fragments of the hosting activity share one
     * instance; here it only loads the user's created playlists.
     */
    val viewModelMy: KugouMyViewModel by activityViewModels()

    /**
     * Only a playableCode of 0 lets playback go ahead; any other code shows the string resource
     * from playableMessage in an error dialog and stops.
     */
    protected open fun playTrack(position: Int, info: InfoKugouSong) {
        if (info.playableCode != 0) {
            val msg = getString(info.playableMessage())
            KugouDialog.showPlayErrorDialog(mContext, msg, null)
            return
        }
        playTrackAction(position, info)
    }

    /**
     * Defaults to null; subclasses override it to return the list that the position in
     * playTrackAction indexes into.
     */
    open fun getSongList(): List<InfoKugouSong>? = null

    /**
     * info is not used here: the whole list plus the position goes to playViewModel, so the
     * position must match getSongList's order.
     */
    protected open fun playTrackAction(position: Int, info: InfoKugouSong?) {
        playViewModel.playTrack(mContext, getSongList(), position)
    }

    fun btnTrack(
        position: Int,
        info: InfoKugouSong?,
        type: Int = 0,
        page: InfoKugouFavorite.MusicType = InfoKugouFavorite.MusicType.SONG,
    ) {
        // A null song makes the tap do nothing.
        info ?: return
        // type 2 opens the track menu, anything else plays the track
        if (type == 2) {
            btnTrackMenu(info, page)
        } else {
            playTrack(position, info)
        }
    }

    fun btnTrackMenu(
        info: InfoKugouSong,
        page: InfoKugouFavorite.MusicType = InfoKugouFavorite.MusicType.SONG,
    ) {
        // The callback compares the returned id with this song's id, so a reply for a different
        // song is dropped; the favorite state is stored on info before the menu reads it.
        playViewModel.getFavoriteTrack(mContext, info.songId) { id, favorite ->
            if (id == info.songId) {
                info.isFavorite = favorite
                showMenuTrack(info, page)
            }
        }
    }

    /**
     * Lists the artists in a dialog at the bottom of the screen; tapping one closes the dialog,
     * copies the two bi names onto that artist and forwards it to btnArtist.
     */
    protected fun showArtistDialog(
        singerList: List<InfoKugouArtist>,
        biPageName: String? = null,
        biElemName: String? = null,
    ) {
        val dialog = VolumeDialog(mContext)
        dialog.show()
        // The attributes are reassigned after editing so the window applies full width and wrapped
        // height.
        dialog.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = this
        }
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setContentView(R.layout.vit_kugou_dialog_artist_select)

        val rvList = dialog.window?.findViewById<RecyclerView>(R.id.vitRecycler)
        val adapter: AdapterKugouArtist = AdapterKugouArtist { _, info ->
            dialog.cancel()
            info.biPageName = biPageName
            info.biElemName = biElemName
            btnArtist(info)
        }

        adapter.setData(singerList)
        rvList?.layoutManager = LinearLayoutManager(mContext)
        rvList?.adapter = adapter
    }

    /**
     * Items adapt to the page: ARTIST hides the artist item, ALBUM hides the album item, and
     * PLAYLIST turns the playlist item into removal from mDetailsId's playlist.
     */
    private fun showMenuTrack(
        info: InfoKugouSong,
        page: InfoKugouFavorite.MusicType = InfoKugouFavorite.MusicType.SONG,
    ) {
        val dialog = VolumeDialog(mContext)
        dialog.show()
        dialog.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.window?.attributes = this
        }
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setContentView(R.layout.vit_kugou_dialog_track_menu)

        dialog.window?.findViewById<TextView>(R.id.vitTitle)?.text = info.songName
        val vitArtist = dialog.window?.findViewById<TextView>(R.id.vitArtist)
        // With exactly one singer the artist opens directly; with two or more, for example three,
        // the artist picker dialog lists all of them.
        info.singers.let { singers ->
            if (page == InfoKugouFavorite.MusicType.ARTIST ||
                singers.isNullOrEmpty()
            ) {
                vitArtist?.visibility = View.GONE
            } else {
                vitArtist?.setOnClickListener {
                    dialog.cancel()
                    if (singers.size > 1) {
                        showArtistDialog(singers, biPageName = info.biPageName, biElemName = info.biElemName)
                    } else {
                        val artist = singers[0]
                        artist.biPageName = info.biPageName
                        artist.biElemName = info.biElemName
                        btnArtist(artist)
                    }
                }
            }
        }
        val vitAlbum = dialog.window?.findViewById<TextView>(R.id.vitAlbum)
        if (page == InfoKugouFavorite.MusicType.ALBUM) {
            vitAlbum?.visibility = View.GONE
        } else {
            vitAlbum?.visibility = View.VISIBLE
            vitAlbum?.setOnClickListener {
                dialog.cancel()
                // The album is built from the song itself and passed to btnAlbum with 0.
                val album = InfoKugouAlbum(info)
                btnAlbum(album, 0)
            }
        }
        val vitFavorite = dialog.window?.findViewById<TextView>(R.id.vitFavorite)
        // The menu captures isFavorite when it is built: null hides the item, true shows the
        // favorite-off text and sends favorite=false, and false does the reverse.
        info.isFavorite.let {
            if (it == null) {
                vitFavorite?.visibility = View.GONE
            } else {
                vitFavorite?.setText(if (it) R.string.vit_kugou_menu_favorite_off else R.string.vit_kugou_menu_favorite_on)
                vitFavorite?.setOnClickListener { view ->
                    val id = info.songId ?: return@setOnClickListener
                    playViewModel.setFavorite(
                        context = mContext,
                        type = InfoKugouFavorite.MusicType.SONG,
                        id = id,
                        favorite = !it,
                        pageName = "歌曲菜单页",
                        elemName = if (it) "取消收藏" else "收藏",
                    ) { _, favorite ->
                        info.isFavorite = favorite
                        // The dialog closes only from the setFavorite callback, after info holds
                        // the returned state.
                        dialog.cancel()
                    }
                }
            }
        }
        val vitPlaylist = dialog.window?.findViewById<TextView>(R.id.vitPlaylist)
        if (page == InfoKugouFavorite.MusicType.PLAYLIST) {
            vitPlaylist?.setText(R.string.vit_kugou_menu_playlist_remove)
            vitPlaylist?.setOnClickListener {
                // Removal needs both the playlist id from mDetailsId and the song id; a missing
                // one shows a toast and keeps the menu open.
                val pId = mDetailsId
                if (pId.isNullOrEmpty()) {
                    ToolToast.showShort(mContext, "no playlist id")
                    return@setOnClickListener
                }
                val sId = info.songId
                if (sId.isNullOrEmpty()) {
                    ToolToast.showShort(mContext, "no id")
                    return@setOnClickListener
                }
                playViewModel.setFavorite(
                    context = mContext,
                    type = InfoKugouFavorite.MusicType.SONG,
                    id = sId,
                    favorite = false,
                    pageName = "歌曲菜单页",
                    elemName = "从歌单移除",
                    playlistId = pId,
                ) { _, _ ->
                    initData()
                    // Both callback arguments are ignored, so initData and cancel run whatever the
                    // outcome.
                    dialog.cancel()
                }
            }
        } else {
            vitPlaylist?.setText(R.string.vit_kugou_menu_playlist_add)
            vitPlaylist?.setOnClickListener {
                // The select dialog is opened before the menu is closed.
                playlistSelect(info)
                dialog.cancel()
            }
        }
    }

    /**
     * The dialog cannot be closed by back or by an outside touch, so only Cancel or the confirm
     * callback closes it. vitEmpty is both the error label and the reload trigger: the initial
     * load, pull-to-refresh and playlist creation all call performClick on it.
     */
    protected fun playlistSelect(info: InfoKugouSong) {
        val dialog = VolumeDialog(mContext)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        val window = dialog.window ?: return
        window.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = this
        }
        window.setBackgroundDrawableResource(R.drawable.vitTran) // 自定义背景
        window.setContentView(R.layout.vit_kugou_dialog_playlist_select)
        window.setGravity(Gravity.CENTER)
        val vitPlaylistAdd = window.findViewById<View>(R.id.vitPlaylistAdd)
        val vitSwipe = window.findViewById<SwipeRefreshLayout>(R.id.vitSwipe)
        vitSwipe?.setColorSchemeResources(R.color.colorAccent)
        val vitRecycler = window.findViewById<RecyclerView>(R.id.vitRecycler)
        vitRecycler?.setLayoutManager(LinearLayoutManager(mContext))
        val vitEmpty = window.findViewById<TextView>(R.id.vitEmpty)
        // Holds the latest row chosen in the adapter; it stays null until the user picks one,
        // which the confirm button checks.
        var selectPlaylist : InfoKugouPlaylist? = null
        val adapter = AdapterKugouPlaylistSelect { _, select, _ ->
            selectPlaylist = select
        }
        vitRecycler?.adapter = adapter
        // after a new playlist is created, reload the list
        vitPlaylistAdd?.setOnClickListener {
            // When a playlist is created, the listener simulates a tap on vitEmpty, which reloads
            // the list.
            playlistCreate(li = {_,_ ->
                vitEmpty?.performClick()
            })
        }
        vitSwipe?.setOnRefreshListener {
            vitEmpty?.performClick()
        }
        vitEmpty?.setOnClickListener {
            vitSwipe?.isRefreshing = true
            vitEmpty.visibility = View.GONE
            // A null response only stops the spinner. A nonzero vitStatus writes the code and
            // message into the error_load format and shows the label. A status of 0 gives the
            // playlists to the adapter.
            viewModelMy.getPlaylistCreate {
                vitSwipe?.isRefreshing = false
                val bean = it ?: return@getPlaylistCreate
                val code = bean.vitStatus
                if (code != 0) {
                    val msg = bean.vitMessage
                    val str = String.format(getString(R.string.vit_kugou_error_load), code, msg)
                    vitEmpty.text = str
                    vitEmpty.visibility = View.VISIBLE
                } else {
                    adapter.setData(bean.data?.playlists)
                }
            }
        }
        // Confirming needs a selected playlist with a nonempty id and a nonempty song id; each
        // missing value shows a toast and keeps the dialog open.
        window.findViewById<View>(R.id.vitSure)?.setOnClickListener {
            val playlistId = selectPlaylist?.playlistId
            if (playlistId.isNullOrEmpty()) {
                ToolToast.showShort(mContext, R.string.vit_kugou_playlist_select_msg)
                return@setOnClickListener
            }
            val id = info.songId
            if (id.isNullOrEmpty()) {
                ToolToast.showShort(mContext, "no id")
                return@setOnClickListener
            }
            // The callback closes the dialog without checking its success or result arguments.
            playViewModel.setFavorite(
                context = mContext,
                type = InfoKugouFavorite.MusicType.SONG,
                id = id,
                favorite = true,
                playlistId = playlistId,
                pageName = "歌单详情页",
                elemName = "添加到歌单",
            ) { success, b ->
                dialog.cancel()
            }
        }
        window.findViewById<View>(R.id.vitCancel)?.setOnClickListener {
            dialog.cancel()
        }
        // The first load is triggered only after every listener is registered, since calling
        // performClick before setOnClickListener would run nothing.
        vitEmpty?.performClick()
    }

    /**
     * Back can close this dialog, but an outside touch cannot. An empty name shows the hint toast
     * and keeps the dialog open. Otherwise the playlist is added and the callback closes the
     * dialog.
     */
    protected fun playlistCreate(li: ListenerFavorite?) {
        val dialog = VolumeDialog(mContext)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        val window = dialog.window ?: return
        window.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = this
        }
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setContentView(R.layout.vit_kugou_dialog_playlist_create)
        window.setGravity(Gravity.CENTER)
        val vitName = window.findViewById<EditText>(R.id.vitName)
        window.findViewById<View>(R.id.vitSure)?.setOnClickListener {
            val name = vitName?.text?.toString()
            if (name.isNullOrEmpty()) {
                Toast.makeText(
                    context,
                    R.string.vit_kugou_playlist_create_name_hint,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                playViewModel.setPlaylist(
                    context = mContext,
                    type = InfoKugouFavorite.PlaylistType.ADD,
                    name = name,
                ) { s, b ->
                    dialog.cancel()
                    // onChange receives the entered name and true, whatever the callback's own
                    // arguments were.
                    li?.onChange(name,true)
                }

            }
        }
        window.findViewById<View>(R.id.vitCancel)?.setOnClickListener {
            dialog.cancel()
        }
        // The keyboard is shown 100 ms later through a post on the main looper rather than while
        // the dialog is being set up.
        Handler(Looper.getMainLooper()).postDelayed({
            inputShow(vitName)
        }, 100)
    }
}
