/*
 * Shows the user's followed singers in a pull-to-refresh list. initData asks the fragment-scoped
 * view model for singers, and monitorData observes the result. Each result either fills the
 * adapter or reports a failure, and in both cases it ends any refresh that is running. Tapping a
 * singer sets two tracking names on that item and then hands it to btnArtist.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouArtist
import com.melvinix.orbiter.vit.kugou.http.KugouMyViewModel

/**
 * 我的歌手页
 */
class VitKugouMyArtistFragment : VitKugouTrackBaseFragment() {

    companion object {
        fun newInstance(): VitKugouMyArtistFragment {
            return VitKugouMyArtistFragment()
        }
    }

    private var mRefresh: SmartRefreshLayout? = null

    /**
     * viewModels() scopes the view model to this fragment, so its singer feed is not shared with
     * other fragments.
     */
    private val viewModel: KugouMyViewModel by viewModels()
    /**
     * The two bi fields are written onto the clicked info object before btnArtist receives it.
     */
    private val mAdapter = AdapterKugouArtist { _, info ->
        info.biPageName = "我页"
        info.biElemName = "我的收藏"
        btnArtist(info)
    }

    override fun onResume() {
        super.onResume()
        fragmentCallback?.setupTitle(getString(R.string.vit_kugou_my_singer), true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The flag is set before the base call, so any check of it inside the base onViewCreated
        // already sees true.
        isCreated = true
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initData() {
        viewModel.getSinger()
    }

    override fun monitorData() {
        viewModel.infoLiveSinger.observe(viewLifecycleOwner) {
            // A nonzero vitStatus is a failure: the refresh ends as failed and the adapter keeps
            // its previous list.
            if (it.vitStatus != 0) {
                mProgress?.showFailed(it)
                mRefresh?.finishRefresh(false)
                return@observe
            }
            mRefresh?.finishRefresh()
            val data = it.data?.singers
            mAdapter.setData(data)
            // This passes true when singers is null or empty, for example when the response has no
            // data.
            mProgress?.hideLayout(data.isNullOrEmpty())
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mRefresh = view.findViewById(R.id.vitRefresh)
        // Pull-to-refresh reruns the same request, and the observer ends the refresh when the
        // result arrives.
        mRefresh?.setOnRefreshListener { initData() }
        val recycler = view.findViewById<RecyclerView>(R.id.vitRecycler)
        recycler?.layoutManager = LinearLayoutManager(mContext)
        recycler?.adapter = mAdapter
    }

    override fun initLayoutId(): Int {
        return R.layout.vit_kugou_fragment_my_artist
    }
}
