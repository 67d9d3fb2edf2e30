/*
 * Shows the tracks of one album and offers album actions. Its input is an InfoKugouDetails that
 * newInstance puts in the arguments. onCreate reads that back together with its id, initData asks
 * KugouDetailsViewModel for the album, and monitorData observes the album and favorite LiveData
 * and pushes results into the adapter. Pull-to-refresh runs initData again. The album's favorite
 * flag is kept on the loaded data object: each toggle, from the adapter or the menu dialog,
 * overwrites it with the result and mirrors that result into the adapter.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.graphics.Color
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
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouTrackAlbum
import com.melvinix.orbiter.vit.kugou.http.KugouDetailsViewModel
import com.melvinix.orbiter.vit.kugou.info.InfoKugouAlbumDetails
import com.melvinix.orbiter.vit.kugou.info.InfoKugouDetails
import com.melvinix.orbiter.vit.kugou.info.InfoKugouFavorite
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSong
import com.melvinix.orbiter.vit.kugou.listener.ListenerTrackClick

class VitKugouAlbumFragment : VitKugouTrackBaseFragment() {

    companion object {

        private const val ARG_DETAIL = "arg_detail"

        /**
         * The Bundle is kept when the system recreates the fragment, and onCreate reads ARG_DETAIL
         * from it again.
         */
        fun newInstance(detail: InfoKugouDetails): VitKugouAlbumFragment {
            val fragment = VitKugouAlbumFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_DETAIL, detail)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewModel: KugouDetailsViewModel by viewModels()
    private val mAdapter = AdapterKugouTrackAlbum(object: ListenerTrackClick {
        override fun onItemClick(position: Int, info: InfoKugouSong?, type: Int) {
            // Song rows send position >= 0 with a song. Calls with a negative position or no song
            // fall through to the type checks.
            if (position >= 0 && info != null) {
                // The page and element labels are written onto the song object itself before
                // btnTrack receives it.
                info.biPageName = "专辑详情页"
                info.biElemName = "歌曲列表"
                btnTrack(position, info, type, InfoKugouFavorite.MusicType.ALBUM)
                return
            }

            // -1 plays the whole album, -2 toggles the album favorite
            if (-1 == type) {
                playAlbum(mDetailsId, 0, "专辑详情页", "播放")
                return
            }

            if (-2 == type) {
                setFavorite()
                return
            }
        }
    })

    private var mMenu: View? = null
    private var mRefresh: SmartRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // If the argument is missing, mDetail and mDetailsId stay null, and both getAlbum and
            // playAlbum then receive null.
            mDetail = arguments?.getParcelable(ARG_DETAIL)
            mDetailsId = mDetail?.vitId
        }
    }

    override fun onResume() {
        super.onResume()
        fragmentCallback?.setupTitleSearch(R.string.vit_menu_kugou, false, null, true, true)
    }

    override fun playTrackAction(position: Int, info: InfoKugouSong?) {
        // Plays the whole album starting at the tapped index; the info argument is not used here.
        playAlbum(mDetailsId, position, "专辑详情页", "歌曲列表")
    }

    private fun setFavorite() {
        // Does nothing until an album has loaded with a vitId. A null isFavorite counts as not
        // favorite, so the first toggle requests true.
        viewModel.infoLiveAlbum.value?.data?.let { data ->
            data.vitId?.let { detailsId ->
                val favorite = data.isFavorite ?: false
                playViewModel.setFavorite(mContext, InfoKugouFavorite.MusicType.ALBUM, detailsId, !favorite, null, "专辑详情页", if (favorite) "取消收藏" else "收藏") { _, isFavorite ->
                    data.isFavorite = isFavorite
                    mAdapter.setFavorite(isFavorite)
                }
            }
        }
    }

    override fun initData() {
        viewModel.getAlbum(mDetail)
    }

    override fun monitorData() {
        viewModel.infoLiveAlbum.observe(viewLifecycleOwner) { album ->
            mMenu?.visibility = View.VISIBLE
            // Runs on both success and failure, so the spinner always stops and the menu button
            // appears. Its click is a no-op while data is null.
            mRefresh?.finishRefresh()

            // A non-zero vitStatus is a failure. The progress layout shows it, and the adapter
            // keeps whatever it showed before.
            if (0 != album.vitStatus) {
                mProgress?.showFailed(album)
                return@observe
            }

            mProgress?.hideLayout()
            album.data?.let { data -> mAdapter.setData(data) }
        }

        viewModel.infoLiveFavorite.observe(viewLifecycleOwner) { favorite ->
            favorite?.data?.let { data -> mAdapter.setFavorite(data) }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        mMenu = view.findViewById(R.id.vitMenu)
        mMenu?.setOnClickListener {
            viewModel.infoLiveAlbum.value?.data?.let { data -> showMenuAlbum(data) }
        }

        mRefresh = view.findViewById(R.id.vitRefresh)
        // A refresh requests the same mDetail again.
        mRefresh?.setOnRefreshListener { initData() }

        val recycler: RecyclerView? = view.findViewById(R.id.vitRecycler)
        recycler?.layoutManager = LinearLayoutManager(mContext)
        recycler?.adapter = mAdapter
    }

    private fun showMenuAlbum(data: InfoKugouAlbumDetails.Data) {
        val dialog = VolumeDialog(mContext)
        dialog.show()
        // Size, gravity, transparent background and content are applied to the window after
        // show().
        val window = dialog.window
        val attrs = window?.attributes
        attrs?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attrs?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = attrs
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setContentView(R.layout.vit_kugou_dialog_album_menu)

        val title: TextView? = window?.findViewById(R.id.vitTitle)
        title?.text = data.vitName

        val artist: TextView? = window?.findViewById(R.id.vitArtist)
        val artistData = data.singers
        // A null or empty singers list hides the artist entry.
        if (artistData.isNullOrEmpty()) {
            artist?.visibility = View.GONE
        } else {
            artist?.setOnClickListener {
                dialog.cancel()
                // Several singers open a chooser; a single one goes straight to btnArtist with the
                // labels set.
                if (artistData.size > 1) {
                    showArtistDialog(artistData, "专辑详情页", "菜单")
                    return@setOnClickListener
                }

                val info = artistData[0]
                info.biPageName = "专辑详情页"
                info.biElemName = "菜单"
                btnArtist(info)
            }
        }

        val favorite: TextView? = window?.findViewById(R.id.vitFavorite)
        val isFavorite = data.isFavorite
        // An unknown favorite state hides the entry. Otherwise the label names the action, so true
        // shows the "off" text.
        if (null == isFavorite) {
            favorite?.visibility = View.GONE
        } else {
            favorite?.setText(if (isFavorite) R.string.vit_kugou_menu_favorite_off else R.string.vit_kugou_menu_favorite_on)
            favorite?.setOnClickListener {
                val dataId = data.vitId ?: return@setOnClickListener
                // isFavorite is the value captured when the dialog opened. The dialog closes only
                // once the callback returns.
                playViewModel.setFavorite(mContext, InfoKugouFavorite.MusicType.ALBUM, dataId, !isFavorite, null, "专辑详情页", if (isFavorite) "取消收藏" else "收藏") { _, result ->
                    data.isFavorite = result
                    mAdapter.setFavorite(result)
                    dialog.cancel()
                }
            }
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.vit_kugou_fragment_album
    }

    override fun nowTrackChange(trackId: String?) {
        // Moves the highlight to the row of the newly playing track.
        mAdapter.setPlayId(trackId)
    }

}
