/*
 * Shows one tab of search results: a page index passed in the arguments picks playlists, albums,
 * artists or, for any other value, tracks, and that index also picks the adapter and the search
 * type string. newInstance packs the index, title and back-stack path into arguments, and onCreate
 * unpacks them before views exist, so mPageIndex is set before initView and getData read it.
 * Pull-to-refresh and load-more call getData; results arrive through viewModel.infoLiveSearch, and
 * monitorData fills the matching adapter and ends the refresh or load-more state. Item clicks tag
 * the item with page and element names, then pass it to the base class handlers.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.info.InfoBackStack
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouAlbum
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouArtist
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouPlaylist
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouTrack
import com.melvinix.orbiter.vit.kugou.http.KugouSearchViewModel
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSong

open class VitKugouSearchChildFragment : VitKugouTrackBaseFragment() {

    private var mRefresh: SmartRefreshLayout? = null

    protected val viewModel: KugouSearchViewModel by viewModels()

    /**
     * Each adapter callback sets the same biPageName; biElemName is one shared label when
     * mPageIndex is 0 and a label for the list's own kind on any other index.
     */
    protected val mAdapterTrack =
        AdapterKugouTrack { position, track, type ->
            track?.biPageName = "搜索结果页"
            // The track may be null; tagging is then skipped, but btnTrack still receives the null
            // track.
            track?.biElemName = if (mPageIndex == 0) {
                "综合"
            } else {
                "单曲"
            }
            btnTrack(position, track, type)
        }

    protected val mAdapterPlaylist =
        AdapterKugouPlaylist { position, info, type ->
            info.biPageName = "搜索结果页"
            info.biElemName = if (mPageIndex == 0) {
                "综合"
            } else {
                "歌单"
            }
            btnPlaylist(info, type)
        }

    protected val mAdapterAlbum =
        AdapterKugouAlbum { position, info, type ->
            info.biPageName = "搜索结果页"
            info.biElemName = if (mPageIndex == 0) {
                "综合"
            } else {
                "专辑"
            }
            btnAlbum(info, type)
        }

    protected val mAdapterArtist =
        AdapterKugouArtist { position, info ->
            info.biPageName = "搜索结果页"
            info.biElemName = if (mPageIndex == 0) {
                "综合"
            } else {
                "歌手"
            }
            btnArtist(info)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mPageIndex = getInt("arg_home_index")
            mHomeTitle = getString(ARG_HOME_TITLE)
            // From TIRAMISU on, the class-typed getter is used; older releases fall back to the
            // deprecated untyped one.
            val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableArrayList("arg_path_list", InfoBackStack::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableArrayList("arg_path_list")
            }
            // mPathList is replaced only when the argument list exists; otherwise its current
            // contents stay.
            list?.apply {
                mPathList.clear()
                mPathList.addAll(this)
            }
        }
    }

    override fun monitorData() {
        viewModel.infoLiveSearch.observe(viewLifecycleOwner) {
            // Any non-zero vitStatus counts as a failure: a failed first page ends the refresh and
            // shows the failed layout, a failed later page ends load-more as failed, and both
            // cases stop further loading.
            if (it?.vitStatus != 0) {
                if (it!!.vitPage == 0) {
                    mRefresh?.finishRefresh(false)
                    mProgress?.showFailed(it)
                } else {
                    mRefresh?.finishLoadMore(false)
                }
                mRefresh?.setNoMoreData(true)
                return@observe
            }
            // The page number is read from infoLiveSearchPage, not from the result, and 0 means
            // the first page.
            val page = viewModel.infoLiveSearchPage.value!!
            var isEmpty = false
            // page index: 2 playlist, 3 album, 4 artist, otherwise tracks
            when (mPageIndex) {
                2 -> {
                    // setData returns whether the list is empty, which later decides how
                    // hideLayout shows the first page.
                    isEmpty = mAdapterPlaylist.setData(it)
                }

                3 -> {
                    isEmpty = mAdapterAlbum.setData(it)
                }

                4 -> {
                    isEmpty = mAdapterArtist.setData(it)
                }

                else -> {
                    isEmpty = mAdapterTrack.setData(it)
                }
            }
            if (page == 0) {
                mRefresh?.finishRefresh()
                mProgress?.hideLayout(isEmpty)
            } else {
                mRefresh?.finishLoadMore(true)
            }
            // The result's noMoreData flag decides whether load-more stays enabled after a
            // successful page.
            mRefresh?.setNoMoreData(it!!.noMoreData)
        }
    }

    override fun initData() {
        getData(0)
    }

    /**
     * Refresh and initData pass page 0, while load-more passes the default -1. This mapping of
     * indexes 2, 3 and 4 must match the ones in monitorData and initView.
     */
    fun getData(page: Int? = -1) {
        val type = when (mPageIndex) {
            2 -> "playlist"
            3 -> "album"
            4 -> "singer"
            else -> "song"
        }
        viewModel.getSearch(page, type)
    }

    fun pageSelected(searchStr: String?) {
        // A null searchStr searches with an empty string, then reloads from page 0.
        viewModel.infoLiveSearchStr.value = searchStr ?: ""
        initData()
    }

    /**
     * Only the tapped track is played, as a one-item list starting at index 0; position is not
     * used.
     */
    override fun playTrackAction(position: Int, track: InfoKugouSong?) {
        if (track == null) return
        playViewModel.playTrack(mContext, listOf(track), 0)
    }

    override fun nowTrackChange(trackId: String?) {
        // Only the track adapter receives the playing track id; the other adapters do not.
        mAdapterTrack.setPlayId(trackId)
    }

    override fun initLayoutId(): Int = R.layout.vit_kugou_fragment_search_child

    override fun initView(view: View) {
        super.initView(view)

        mRefresh = view.findViewById(R.id.vitRefresh)
        mRefresh?.setOnRefreshListener(OnRefreshListener {
            initData()
        })
        mRefresh?.setOnLoadMoreListener(OnLoadMoreListener {
            getData()
        })

        // The adapter is chosen once, when the view is created, from the same mPageIndex that
        // getData uses.
        val recycler = view.findViewById<RecyclerView>(R.id.vitRecycler)
        recycler?.apply {
            layoutManager = LinearLayoutManager(mContext)
            when (mPageIndex) {
                2 -> {
                    adapter = mAdapterPlaylist
                }

                3 -> {
                    adapter = mAdapterAlbum
                }

                4 -> {
                    adapter = mAdapterArtist
                }

                else -> {
                    adapter = mAdapterTrack
                }
            }
        }
    }

    companion object {
        const val ARG_HOME_TITLE = "arg_home_title"
        /**
         * The keys written here must match the ones onCreate reads; only the title key is a shared
         * constant, and the other two are repeated literals.
         */
        fun newInstance(
            index: Int,
            homeTitle: String,
            pathList: ArrayList<InfoBackStack>,
        ): VitKugouSearchChildFragment {
            return VitKugouSearchChildFragment().apply {
                arguments = Bundle().apply {
                    putInt("arg_home_index", index)
                    putString(ARG_HOME_TITLE, homeTitle)
                    putParcelableArrayList("arg_path_list", pathList)
                }
            }
        }
    }

}
