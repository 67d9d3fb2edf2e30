/*
 * Shows one page of a two-page playlist screen: page index 0 lists created playlists and any other
 * index lists collected ones. The index and a title resource id come in through arguments and are
 * read in onCreate. The view model is scoped to the activity, so sibling pages share it, and each
 * page observes only its own LiveData. The parent calls pageSelected, which loads the page the
 * first time it becomes visible. showData then fills the adapter or shows the failure.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouPlaylist
import com.melvinix.orbiter.vit.kugou.http.KugouMyViewModel
import com.melvinix.orbiter.vit.kugou.info.InfoKugouMy

/**
 * 我的歌单子页面
 */
class VitKugouMyPlaylistChildFragment : VitKugouBaseFragment() {

    companion object {
        const val ARG_HOME_TITLE = "arg_home_title"

        /**
         * index picks the feed. homeTitle is a string resource id that onCreate resolves into
         * mHomeTitle.
         */
        fun newInstance(index: Int, homeTitle: Int): VitKugouMyPlaylistChildFragment {
            return VitKugouMyPlaylistChildFragment().apply {
                arguments = Bundle().also {
                    it.putInt("arg_home_index", index)
                    it.putInt(ARG_HOME_TITLE, homeTitle)
                }
            }
        }
    }

    private var isCallData = false
    private var mPlaylistAdd: View? = null
    private var mRefresh: SmartRefreshLayout? = null
    /**
     * activityViewModels gives every page the same instance, so each page must request and observe
     * only its own feed.
     */
    private val viewModel: KugouMyViewModel by activityViewModels()
    /**
     * The last argument to btnPlaylist is true only on page 0, the created-playlists page.
     */
    private val mAdapter = AdapterKugouPlaylist { _, info, type ->
        btnPlaylist(info, type, mPageIndex == 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mPageIndex = arguments?.getInt("arg_home_index") ?: -1
            mHomeTitle = getString(arguments?.getInt(ARG_HOME_TITLE) ?: 0)
        }
    }

    override fun onResume() {
        super.onResume()
        fragmentCallback?.setupTitle(mHomeTitle, true)
    }

    /**
     * This runs for every page change, but it loads data only the first time position matches this
     * page's index. Later selections do nothing.
     */
    fun pageSelected(position: Int) {
        if (isCallData) {
            return
        }
        if (position == mPageIndex) {
            // The flag is set before the request, so selecting the page again does not retry a
            // failed load. Only pull-to-refresh calls initData again.
            isCallData = true
            initData()
        }
    }

    public override fun initData() {
        // Any index other than 0, including the -1 fallback, loads collected playlists.
        when (mPageIndex) {
            0 -> viewModel.getPlaylistCreate()
            else -> viewModel.getPlaylistCollect()
        }
    }

    override fun monitorData() {
        // The view model is shared, so only the feed matching mPageIndex is observed.
        when (mPageIndex) {
            0 -> viewModel.infoLivePlaylistCreate.observe(viewLifecycleOwner, this::showData)
            else -> viewModel.infoLivePlaylistCollect.observe(viewLifecycleOwner, this::showData)
        }
    }

    private fun showData(data: InfoKugouMy?) {
        // A null result counts as a failure and goes to showFailed as null.
        if (data != null && data.vitStatus == 0) {
            mRefresh?.finishRefresh()
            val list = data.data?.playlists
            mAdapter.setData(list)
            mProgress?.hideLayout(list.isNullOrEmpty())
        } else {
            mProgress?.showFailed(data)
            mRefresh?.finishRefresh(false)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mPlaylistAdd = view.findViewById(R.id.vitPlaylistAdd)
        mPlaylistAdd?.setOnClickListener {
        }

        mRefresh = view.findViewById(R.id.vitRefresh)
        // Refresh reruns the request for this page's feed, and showData ends the refresh.
        mRefresh?.setOnRefreshListener { initData() }
        val recycler = view.findViewById<RecyclerView>(R.id.vitRecycler)
        recycler?.layoutManager = LinearLayoutManager(mContext)
        recycler?.adapter = mAdapter
    }

    override fun initLayoutId(): Int {
        return R.layout.vit_kugou_fragment_my_playlist_child
    }
}
