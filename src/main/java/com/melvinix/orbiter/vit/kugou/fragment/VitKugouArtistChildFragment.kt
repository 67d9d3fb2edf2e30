/*
 * Shows one page of an artist detail screen, either the artist's songs or albums, depending on the
 * page index passed in the arguments. newInstance packs the index, the detail and the back-stack
 * path into a Bundle, and onCreate unpacks them into base-class fields. Loading waits until
 * pageSelected first reports this page, then continues through pull-to-refresh and load-more.
 * Results come back on the view model's LiveData, which monitorData uses to fill the matching
 * adapter and to finish the refresh, load-more and progress states.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.info.InfoBackStack
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouAlbum
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouTrack
import com.melvinix.orbiter.vit.kugou.http.KugouDetailsViewModel
import com.melvinix.orbiter.vit.kugou.info.InfoKugouDetails
import com.melvinix.orbiter.vit.kugou.info.InfoKugouFavorite
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSong

class VitKugouArtistChildFragment : VitKugouTrackBaseFragment() {

    private val viewModel: KugouDetailsViewModel by viewModels()
    /**
     * Set once the first load has been started, so pageSelected triggers initData only once; later
     * loads come from the refresh layout.
     */
    private var isCallData = false
    private var mRefresh: SmartRefreshLayout? = null
    var mListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mPageIndex = it.getInt("arg_home_index")
            mDetail = it.getParcelable(ARG_DETAIL)
            mDetailsId = mDetail?.vitId
            // The typed getParcelableArrayList overload exists only from API 33; older versions
            // need the untyped call.
            val list = if (Build.VERSION.SDK_INT >= 33) {
                arguments?.getParcelableArrayList("arg_path_list", InfoBackStack::class.java)
            } else {
                arguments?.getParcelableArrayList<InfoBackStack>("arg_path_list")
            }
            // Clearing before adding means a repeated onCreate replaces the path instead of
            // appending to it.
            list?.let { e -> mPathList.clear(); mPathList.addAll(e) }
        }
    }

    /**
     * The tapped song is ignored; playback is started from the artist id and position, with fixed
     * page and element labels.
     */
    override fun playTrackAction(position: Int, info: InfoKugouSong?) {
        playViewModel.playArtist(
            mContext,
            mDetailsId,
            position,
            "歌手详情页",
            "歌曲列表"
        )
    }

    override fun nowTrackChange(trackId: String?) {
        mAdapterTrack.setPlayId(trackId)
    }

    /**
     * With mPageIndex 1, a pager reporting position 1 starts the first load, and any later call
     * does nothing.
     */
    fun pageSelected(position: Int) {
        if (!isCallData && position == mPageIndex) {
            isCallData = true
            initData()
        }
    }

    public override fun initData() = getData(0)

    /**
     * Load-more calls this with the default -1, while initial loads and refreshes pass 0;
     * getArtistChild decides what -1 means.
     */
    fun getData(page: Int? = -1) =
        viewModel.getArtistChild(mDetail, mPageIndex, page)

    override fun monitorData() {
        viewModel.infoLiveArtistChild.observe(viewLifecycleOwner) {
            // The listener fires with a null view on every result, whether it succeeded or failed.
            mListener?.onClick(null)
            if (null != it && it.vitStatus == 0) {
                // setData returns whether the list is empty, and that drives the empty state on
                // the first page.
                val isEmpty = when (mPageIndex) {
                    1 -> mAdapterAlbum.setData(it)
                    else -> mAdapterTrack.setData(it)
                }
                // A page value of 0 means an initial load or a refresh; any other value means a
                // load-more. The !! throws if the page was never set.
                if (viewModel.infoLiveDataPage.value!! == 0) {
                    mRefresh?.finishRefresh()
                    mProgress?.hideLayout(isEmpty)
                } else {
                    mProgress?.hideLayout(false)
                    mRefresh?.finishLoadMore(true)
                }
                mRefresh?.setNoMoreData(it.noMoreData)
            } else {
                // A failure on the first page shows the failed layout, and a failure on a later
                // page only stops load-more. In both cases further loading is turned off.
                if (it.vitPage == 0) {
                    mRefresh?.finishRefresh(false)
                    mProgress?.showFailed(it)
                } else {
                    mRefresh?.finishLoadMore(false)
                }
                mRefresh?.setNoMoreData(true)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mRefresh = view.findViewById(R.id.vitRefresh)
        mRefresh?.setOnRefreshListener { initData() }
        mRefresh?.setOnLoadMoreListener { getData() }
        view.findViewById<RecyclerView?>(R.id.vitRecycler)?.let {
            it.layoutManager = LinearLayoutManager(mContext)
            // Index 0 uses the song adapter; every other index uses the album adapter.
            if (mPageIndex == 0) {
                it.adapter = mAdapterTrack
            } else {
                it.adapter = mAdapterAlbum
            }
        }
    }

    /**
     * Each song is tagged with page and element names before being passed to the base handler as
     * an artist-type item.
     */
    private val mAdapterTrack = AdapterKugouTrack(true) { position, song, action ->
        song?.biPageName = "歌手详情页"
        song?.biElemName = "歌曲列表"
        btnTrack(position, song, action, InfoKugouFavorite.MusicType.ARTIST)
    }
    private val mAdapterAlbum = AdapterKugouAlbum(true) { position, info, action ->
        info.biPageName = "歌手详情页"
        info.biElemName = "专辑列表"
        btnAlbum(info, action)
    }

    override fun initLayoutId() = R.layout.vit_kugou_fragment_artist_child

    companion object {
        private const val ARG_DETAIL = "arg_detail"
        /**
         * The index chooses between songs and albums; the path list is copied into the arguments
         * so it survives recreation.
         */
        fun newInstance(
            index: Int,
            detail: InfoKugouDetails?,
            pathList: ArrayList<InfoBackStack>,
            listener: View.OnClickListener?
        ) = VitKugouArtistChildFragment().apply {
            arguments = Bundle().apply {
                putInt("arg_home_index", index)
                putParcelable(ARG_DETAIL, detail)
                putParcelableArrayList("arg_path_list", pathList)
            }
            // The listener is held only in a field, not in arguments, so when the framework
            // recreates this fragment the parent hands it on again.
            mListener = listener
        }
    }
}
