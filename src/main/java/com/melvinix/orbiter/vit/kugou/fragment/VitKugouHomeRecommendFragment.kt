/*
 * Builds a recommendation page with five sections: a banner carousel, horizontal hot albums, a
 * vertical editor's picks list, horizontal curated albums and vertical playlists. initView binds
 * each view to its layout manager and adapter. monitorData watches one LiveData on an
 * activity-scoped view model and, on each result, fills every section and hides a section's header
 * when its list is null or empty. initData, which pull-to-refresh also calls, asks the view model
 * to load. Item taps set the page and element tracking names on the item, then open an album,
 * playlist or artist, or start playback.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouAlbumHorizontal
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouAlbumPerfection
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouBanner
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouPicks
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouPlaylistRecommend
import com.melvinix.orbiter.vit.kugou.http.KugouHomeViewModel
import com.melvinix.orbiter.vit.kugou.info.InfoKugouAlbum
import com.melvinix.orbiter.vit.kugou.info.InfoKugouArtist
import com.melvinix.orbiter.vit.kugou.info.InfoKugouHome
import com.melvinix.orbiter.vit.kugou.info.InfoKugouPlaylist
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSong
import com.melvinix.orbiter.vit.kugou.listener.ListenerHome
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

/**
 * 首页推荐
 */
class VitKugouHomeRecommendFragment : VitKugouHomeBaseFragment() {

    /**
     * Scoped to the host activity, so the loaded result outlives this fragment's view and is
     * shared with other fragments of that activity.
     */
    private val viewModel: KugouHomeViewModel by activityViewModels()

    /**
     * The view fields stay null until initView assigns them, and calls made through ?. before then
     * do nothing.
     */
    private var mSwipe: SwipeRefreshLayout? = null
    private var mBannerLayout: View? = null
    private var mBanner: Banner<InfoKugouHome.Banner, AdapterKugouBanner>? = null
    private var mHotAlbumsTitle: View? = null
    private var mHotAlbums: RecyclerView? = null
    /**
     * Adapters are built with the fragment, before any view exists, so monitorData can feed them
     * data directly. Each callback sets the two tracking names on the tapped item before
     * navigating.
     */
    private val mHotAlbumsAdapter = AdapterKugouAlbumHorizontal { index, item, type ->
        item.biPageName = "推荐页"
        item.biElemName = "热门新专"
        btnAlbum(item, type)
    }
    private var mEditorsPicksTitle: View? = null
    private var mEditorsPicks: RecyclerView? = null
    /**
     * Picks share the banner's type, so a tap goes through bannerClick with its list position and
     * is dispatched by resource type.
     */
    private val mEditorsPicksAdapter = AdapterKugouPicks { position, item, type ->
        item.biPageName = "推荐页"
        item.biElemName = "编辑精选"
        bannerClick(position, item, type)
    }
    private var mPerfectionAlbumsTitle: View? = null
    private var mPerfectionAlbums: RecyclerView? = null
    private val mPerfectionAlbumsAdapter = AdapterKugouAlbumPerfection { index, item, type ->
        item.biPageName = "推荐页"
        item.biElemName = "甄选专辑"
        btnAlbum(item, type)
    }
    private var mPlaylistsTitle: View? = null
    private var mPlaylists: RecyclerView? = null
    private val mPlaylistsAdapter = AdapterKugouPlaylistRecommend { index, item, type ->
        item.biPageName = "推荐页"
        item.biElemName = "推荐歌单"
        btnPlaylist(item, type)
    }

    override fun initLayoutId() = R.layout.vit_kugou_fragment_home_recommend

    override fun initView(view: View) {
        super.initView(view)

        mSwipe = view.findViewById(R.id.vitSwipe)
        mSwipe?.setColorSchemeResources(R.color.colorAccent)
        // Pull-to-refresh reloads through the same path as the first load; the observer turns the
        // spinner off when a result arrives, whether it succeeded or failed.
        mSwipe?.setOnRefreshListener {
            initData()
        }

        mBannerLayout = view.findViewById(R.id.vitBannersLayout)

        mBanner = view.findViewById(R.id.vitBanners)
        mBanner?.setIndicator(RectangleIndicator(mContext))
        val bannerAdapter = AdapterKugouBanner()
        // The carousel may pass a null item; such taps are ignored.
        bannerAdapter.setOnBannerListener { data, position ->
            if (data == null) return@setOnBannerListener
            data.biPageName = "推荐页"
            data.biElemName = "运营图"
            // Banner taps always pass type 0 to bannerClick.
            bannerClick(position, data, 0)
        }
        mBanner?.setAdapter(bannerAdapter)

        mHotAlbumsTitle = view.findViewById(R.id.vitHotAlbumsTitle)
        mHotAlbums = view.findViewById(R.id.vitHotAlbums)
        mHotAlbums?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        mHotAlbums?.adapter = mHotAlbumsAdapter

        mEditorsPicksTitle = view.findViewById(R.id.vitEditorsPicksTitle)
        // Asks the listener to switch to tab 2; this does nothing if no listener was set.
        view.findViewById<View>(R.id.vitPerfectionBtn)?.setOnClickListener {
            mListener?.toTab(2)
        }
        mEditorsPicks = view.findViewById(R.id.vitEditorsPicks)
        mEditorsPicks?.layoutManager = LinearLayoutManager(mContext)
        mEditorsPicks?.adapter = mEditorsPicksAdapter

        mPerfectionAlbumsTitle = view.findViewById(R.id.vitPerfectionAlbumsTitle)
        mPerfectionAlbums = view.findViewById(R.id.vitPerfectionAlbums)
        mPerfectionAlbums?.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        mPerfectionAlbums?.adapter = mPerfectionAlbumsAdapter

        mPlaylistsTitle = view.findViewById(R.id.vitPlaylistsTitle)
        mPlaylists = view.findViewById(R.id.vitPlaylists)
        mPlaylists?.layoutManager = LinearLayoutManager(mContext)
        mPlaylists?.adapter = mPlaylistsAdapter

    }

    override fun monitorData() {
        // Tied to the view's lifecycle, so the observer is removed when the view is destroyed, and
        // a recreated view gets the latest value again.
        viewModel.infoLiveRecommend.observe(viewLifecycleOwner) {
            mSwipe?.isRefreshing = false
            // Any non-zero status counts as a failure: the failure is shown and the sections keep
            // whatever they held before.
            if (it.vitStatus != 0) {
                mProgress?.showFailed(it)
                return@observe
            }

            val data = it.data
            val banners = data?.banners
            // A result with null data makes every flag true, so every section is hidden.
            val bannersIsEmpty = banners.isNullOrEmpty()
            // For banners the whole banner layout is hidden, but for the other sections only the
            // title is hidden, and an empty adapter simply shows no rows.
            mBannerLayout?.visibility = if (bannersIsEmpty) View.GONE else View.VISIBLE
            mBanner?.setDatas(banners)

            val hotAlbums = data?.hotAlbums
            val hotAlbumsIsEmpty = hotAlbums.isNullOrEmpty()
            mHotAlbumsTitle?.visibility = if (hotAlbumsIsEmpty) View.GONE else View.VISIBLE
            mHotAlbumsAdapter.setData(hotAlbums)

            val editorsPicks = data?.editorsPicks
            val editorsPicksIsEmpty = editorsPicks.isNullOrEmpty()
            mEditorsPicksTitle?.visibility = if (editorsPicksIsEmpty) View.GONE else View.VISIBLE
            mEditorsPicksAdapter.setData(editorsPicks)

            val perfectionAlbums = data?.perfectionAlbums
            val perfectionAlbumsIsEmpty = perfectionAlbums.isNullOrEmpty()
            mPerfectionAlbumsTitle?.visibility =
                if (perfectionAlbumsIsEmpty) View.GONE else View.VISIBLE
            mPerfectionAlbumsAdapter.setData(perfectionAlbums)

            val playlists = data?.playlists
            val playlistsIsEmpty = playlists.isNullOrEmpty()
            // Same rule as the other sections, with the condition written the other way round.
            mPlaylistsTitle?.visibility = if (!playlistsIsEmpty) View.VISIBLE else View.GONE
            mPlaylistsAdapter.setData(playlists)

            // For example, empty banners and non-empty playlists give false; it is true only when
            // all five lists are null or empty.
            val allEmpty =
                bannersIsEmpty && hotAlbumsIsEmpty && editorsPicksIsEmpty && perfectionAlbumsIsEmpty && playlistsIsEmpty
            mProgress?.hideLayout(allEmpty)
        }
    }

    override fun initData() {
        viewModel.getDataRecommend()
    }

    /**
     * Maps resourceType to an action: 2 plays the item as a one-song list, 3 opens a playlist, 4
     * an album and 5 an artist. Any other value does nothing.
     */
    private fun bannerClick(position: Int, data: InfoKugouHome.Banner, type: Int) {
        val resourceType = data.resourceType
        val resourceId = data.resourceId
        val name = data.name
        val pic = data.pic
        when (resourceType) {
            2 -> {
                val list = listOf(
                    InfoKugouSong(resourceId, name, pic)
                )
                // The click position is passed to playTrack along with the one-song list.
                playViewModel.playTrack(mContext, list, position)
            }
            3 -> {
                val info = InfoKugouPlaylist(resourceId, name, pic)
                // Copies the tracking names onto the new object so the next screen sees the same
                // page and element.
                info.biPageName = data.biPageName
                info.biElemName = data.biElemName
                btnPlaylist(info, type)
            }
            4 -> {
                val info = InfoKugouAlbum(resourceId, name, pic)
                info.biPageName = data.biPageName
                info.biElemName = data.biElemName
                btnAlbum(info, type)
            }
            5 -> {
                val info = InfoKugouArtist(resourceId, name, pic)
                info.biPageName = data.biPageName
                info.biElemName = data.biElemName
                btnArtist(info)
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(
            index: Int,
            homeTitle: String?,
            li: ListenerHome?,
        ): VitKugouHomeRecommendFragment {
            val fragment = VitKugouHomeRecommendFragment()
            val args = Bundle()
            args.putInt("arg_home_index", index)
            args.putString("arg_home_title", homeTitle)
            fragment.arguments = args
            fragment.setHomeListener(li)
            return fragment
        }
    }
}
