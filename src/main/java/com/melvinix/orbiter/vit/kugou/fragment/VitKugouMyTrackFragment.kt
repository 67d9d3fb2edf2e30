/*
 * Shows one of two Kugou track lists, recently played or collected, chosen by a page index.
 * newInstance puts the index and a title string resource id into the arguments, and onCreate reads
 * them back. initData asks the view model for the matching list. monitorData observes both list
 * LiveData and passes each result to showData, which fills the adapter and updates the progress
 * layout. Pull-to-refresh calls initData again.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouTrack
import com.melvinix.orbiter.vit.kugou.http.KugouMyViewModel
import com.melvinix.orbiter.vit.kugou.info.InfoKugouMy
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSong

class VitKugouMyTrackFragment : VitKugouTrackBaseFragment() {

    private var mRefresh: SmartRefreshLayout? = null
    private val viewModel by viewModels<KugouMyViewModel>()

    /**
     * Before btnTrack runs, the tapped item is tagged with this page's name and with a list name
     * chosen by the same -2 check as getSongList.
     */
    private val mAdapter = AdapterKugouTrack { position, data, type ->
        data?.biPageName = "我页"
        data?.biElemName = if (-2 == mPageIndex) "最近播放" else "我的收藏"
        btnTrack(position, data, type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null != arguments) {
            // A missing index falls back to -1, so it selects the collection list.
            mPageIndex = arguments?.getInt("arg_home_index") ?: -1
            // The argument holds a string resource id, not the text itself.
            mHomeTitle = getString(arguments?.getInt(ARG_HOME_TITLE) ?: 0)
        }
    }

    override fun onResume() {
        super.onResume()
        fragmentCallback?.setupTitle(mHomeTitle, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The flag is set before the base class handles view creation.
        isCreated = true
        super.onViewCreated(view, savedInstanceState)
    }

    // Page index -2 is the recently played list, any other index the collection
    override fun getSongList(): List<InfoKugouSong>? {
        return if (-2 == mPageIndex) {
            viewModel.infoLiveTrackRecently.value?.data?.songs
        } else {
            viewModel.infoLiveTrackCollect.value?.data?.songs
        }
    }

    override fun initData() {
        if (-2 == mPageIndex) {
            viewModel.getTrackRecently()
        } else {
            viewModel.getTrackCollect()
        }
    }

    override fun monitorData() {
        // Both lists are observed whatever the page index, and each result goes through the same
        // showData.
        viewModel.infoLiveTrackCollect.observe(viewLifecycleOwner) { data ->
            showData(data)
        }
        viewModel.infoLiveTrackRecently.observe(viewLifecycleOwner) { data ->
            showData(data)
        }
    }

    private fun showData(data: InfoKugouMy?) {
        // Status 0 counts as success. A null response or any other status goes to the failure
        // branch.
        if (null != data && 0 == data.vitStatus) {
            mRefresh?.finishRefresh()
            val list = data.data?.songs
            mAdapter.setData(list)
            // Passes true when the song list is null or empty, for example a successful response
            // with no songs.
            mProgress?.hideLayout(list.isNullOrEmpty())
        } else {
            mProgress?.showFailed(data)
            // finishRefresh(false) ends the pull-to-refresh gesture as failed.
            mRefresh?.finishRefresh(false)
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        view.findViewById<View?>(R.id.vitPlay)?.setOnClickListener {
            // The play button starts playback from position 0 and passes no track data.
            playTrackAction(0, null)
        }

        mRefresh = view.findViewById(R.id.vitRefresh)
        mRefresh?.setOnRefreshListener {
            initData()
        }
        view.findViewById<RecyclerView?>(R.id.vitRecycler)?.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.vit_kugou_fragment_my_track
    }

    override fun nowTrackChange(trackId: String?) {
        // The adapter is told which track id is now playing.
        mAdapter.setPlayId(trackId)
    }

    companion object {
        const val ARG_HOME_TITLE = "arg_home_title"
        /**
         * The two values stored here are the ones onCreate reads back.
         */
        fun newInstance(index: Int, homeTitle: Int) = VitKugouMyTrackFragment().apply {
            arguments = Bundle().also { args ->
                args.putInt("arg_home_index", index)
                args.putInt(ARG_HOME_TITLE, homeTitle)
            }
        }
    }
}
