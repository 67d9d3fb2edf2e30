/*
 * Shows one Kugou playlist's tracks, reads its arguments in onCreate (detail object, its vitId and
 * a user-created flag) and loads the playlist through KugouDetailsViewModel in initData.
 * monitorData observes the view model's playlist and favorite LiveData and feeds results into the
 * adapter or a failure view. Adapter clicks are routed by position and type to track playback,
 * whole-playlist playback or a favorite toggle. A menu dialog offers unfavorite/favorite for other
 * users' playlists and delete for user-created ones; deleting pops this fragment off the back
 * stack.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melvinix.app_base.R
import com.melvinix.orbiter.application.views.VolumeDialog
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouTrackPlaylist
import com.melvinix.orbiter.vit.kugou.http.KugouDetailsViewModel
import com.melvinix.orbiter.vit.kugou.info.InfoKugouDetails
import com.melvinix.orbiter.vit.kugou.info.InfoKugouFavorite
import com.melvinix.orbiter.vit.kugou.info.InfoKugouPlaylistDetails
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSong
import com.melvinix.orbiter.vit.kugou.listener.ListenerTrackClick

class VitKugouPlaylistFragment : VitKugouTrackBaseFragment() {

    private var mMenu:View? = null
    private var mRefresh:SmartRefreshLayout? = null
    /**
     * Picks PLAYLIST rather than SONG as the music type for track actions, and decides whether the
     * menu shows the favorite toggle or delete.
     */
    private var mUserCreate = false

    companion object{
        private const val ARG_DETAIL = "arg_detail"
        const val ARG_USER_CREATE = "arg_user_create"

        /**
         * A null userCreate is stored as false, so the flag read back in onCreate is never null.
         */
        fun newInstance(
            detail:InfoKugouDetails,
            userCreate:Boolean? = false
        ):VitKugouPlaylistFragment{
            val fragment = VitKugouPlaylistFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_DETAIL,detail)
            bundle.putBoolean(ARG_USER_CREATE,userCreate?:false)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewModel:KugouDetailsViewModel by viewModels()

    /**
     * A non-negative position with a song is a track tap. Otherwise type -1 plays the playlist
     * from index 0 and -2 toggles the favorite; any other type is ignored.
     */
    private val mAdapter:AdapterKugouTrackPlaylist = AdapterKugouTrackPlaylist(object : ListenerTrackClick{
        override fun onItemClick(position: Int, info: InfoKugouSong?, type: Int) {
            if (position>=0&&info!=null){
                // Example: in a user-created playlist a track tap passes MusicType.PLAYLIST to
                // btnTrack, in any other playlist MusicType.SONG.
                val musicType = if (mUserCreate) InfoKugouFavorite.MusicType.PLAYLIST else InfoKugouFavorite.MusicType.SONG
                info.biPageName = "歌单详情页"
                info.biElemName = "歌曲列表"
                btnTrack(position, info, type, musicType)
            }else if (-1 == type){
                playPlaylist(mDetailsId,0,"歌单详情页","播放")
            }else if (-2 == type){
                setFavorite()
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null != arguments){
            mDetail = arguments?.getParcelable(ARG_DETAIL)
            // Null when no detail was passed, which then reaches every playPlaylist call.
            mDetailsId = mDetail?.vitId
            mUserCreate = arguments?.getBoolean(ARG_USER_CREATE)?:false
        }
    }

    override fun onResume() {
        super.onResume()
        fragmentCallback?.setupTitleSearch(R.string.vit_menu_kugou,false,null,true,true)
    }

    /**
     * The tapped song is not used; playback starts the whole playlist at the given position.
     */
    override fun playTrackAction(position: Int, info: InfoKugouSong?) {
        playPlaylist(mDetailsId,position,"歌单详情页","歌曲列表")
    }

    /**
     * Does nothing until the playlist has loaded with an id. A null isFavorite counts as false, so
     * the request asks to favorite. The callback's returned flag is written to the data and the
     * adapter.
     */
    private fun setFavorite(){
        viewModel.infoLivePlaylist.value?.data?.let {
            it.vitId?.let { id ->
                val value = it.isFavorite?:false
                playViewModel.setFavorite(mContext,InfoKugouFavorite.MusicType.PLAYLIST,id,!value,null,"歌单详情页",if (value) "取消收藏" else "收藏"){ _, flag ->
                    it.isFavorite = flag
                    mAdapter.setFavorite(flag)
                }
            }
        }
    }

    override fun initData() {
        viewModel.getPlaylist(mDetail,mUserCreate)
    }

    override fun monitorData() {
        viewModel.infoLivePlaylist.observe(viewLifecycleOwner){
            // The menu is revealed and refresh ended on every emission, success or failure.
            mMenu?.visibility = View.VISIBLE
            mRefresh?.finishRefresh()
            // A vitStatus of 0 means success; any other value shows the failure state with the
            // whole response.
            if (it.vitStatus == 0){
                mProgress?.hideLayout(false)
                it?.data?.let {
                    mAdapter.setData(it)
                }
            }else{
                mProgress?.showFailed(it)
            }
        }
        // Keeps the adapter's favorite state in step with the view model's separate favorite
        // result.
        viewModel.infoLiveFavorite.observe(viewLifecycleOwner){
            it?.data?.let {
                mAdapter.setFavorite(it)
            }
        }
    }

    override fun initView(view:View) {
        super.initView(view)

        mMenu = view.findViewById(R.id.vitMenu)
        mMenu?.setOnClickListener {
            viewModel.infoLivePlaylist.value?.data?.let {
                showMenuPlaylist(it)
            }
        }

        mRefresh = view.findViewById(R.id.vitRefresh)
        mRefresh?.setOnRefreshListener {
            // A pull-to-refresh reloads the data; the spinner stops only when the next playlist
            // emission arrives at monitorData.
            initData()
        }

        view.findViewById<RecyclerView>(R.id.vitRecycler)?.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
    }

    private fun showMenuPlaylist(data:InfoKugouPlaylistDetails.Data){
        //歌单菜单
        val dialog = VolumeDialog(mContext)
        dialog.show()
        val window = dialog.window

        val layoutParams = window?.attributes
        // Full width, content height, centered and with a transparent ColorDrawable(0), so only
        // the menu layout itself is visible.
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams

        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setContentView(R.layout.vit_kugou_dialog_playlist_menu)

        window?.findViewById<TextView>(R.id.vitTitle)?.text = data.vitName

        val favorite = window?.findViewById<TextView>(R.id.vitFavorite)
        // Captured when the menu opens; a null value hides the toggle even for playlists the user
        // did not create.
        val clickFavorite = data.isFavorite
        if (!mUserCreate && null != clickFavorite){
            favorite?.visibility = View.VISIBLE
            favorite?.setText(if (clickFavorite) R.string.vit_kugou_menu_favorite_off else R.string.vit_kugou_menu_favorite_on)
            favorite?.setOnClickListener {
                data.vitId?.let { id ->
                    playViewModel.setFavorite(mContext, InfoKugouFavorite.MusicType.PLAYLIST, id,!clickFavorite,null,"歌单详情页",if (clickFavorite) "取消收藏" else "收藏"){ _, favorite ->
                        data.isFavorite = favorite
                        mAdapter.setFavorite(favorite)
                        dialog.cancel()
                    }
                }
            }
        }else{
            favorite?.visibility = View.GONE
        }

        val delete = window?.findViewById<TextView>(R.id.vitDelete)
        if (!mUserCreate){
            delete?.visibility = View.GONE
        }else{
            delete?.visibility = View.VISIBLE
            delete?.setOnClickListener {
                data.vitId?.let { id ->
                    playViewModel.setPlaylist(mContext, InfoKugouFavorite.PlaylistType.DELETE,id,null){ _, _ ->
                        dialog.cancel()
                        // Both callback arguments are ignored, so the dialog closes and the
                        // fragment leaves the back stack whenever the callback fires.
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        }
    }

    override fun initLayoutId(): Int {
        // Reuses the album layout; vitMenu, vitRefresh and vitRecycler are looked up nullably, so
        // a missing view is simply skipped.
        return R.layout.vit_kugou_fragment_album
    }

    override fun nowTrackChange(trackId: String?) {
        // Passes the newly playing track id to the adapter for highlighting; a null id is
        // forwarded as is.
        mAdapter.setPlayId(trackId)
    }
}
