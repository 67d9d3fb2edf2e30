/*
 * Shows an album list from KugouMyViewModel in a pull-to-refresh RecyclerView. initData asks the
 * view model for albums, and monitorData observes infoLiveAlbum to fill the adapter, close the
 * refresh spinner and switch the progress view between content, empty and failed. A pull refresh
 * only calls initData again, so every result comes back through the same observer.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouAlbum
import com.melvinix.orbiter.vit.kugou.http.KugouMyViewModel

class VitKugouMyAlbumFragment : VitKugouTrackBaseFragment() {

    companion object {
        fun newInstance() = VitKugouMyAlbumFragment()
    }

    /**
     * Scoped to this fragment, so the view model outlives configuration changes but not the
     * fragment's removal.
     */
    private val viewModel: KugouMyViewModel by viewModels()

    private var mRefresh : SmartRefreshLayout? = null
    /**
     * Sets biPageName and biElemName on the clicked item before passing it, with its type, to
     * btnAlbum. The position argument is unused.
     */
    private val mAdapter = AdapterKugouAlbum { position, info, type ->
        info.biPageName = "我页"
        info.biElemName = "我的收藏"
        btnAlbum(info,type)
    }



    override fun onResume() {
        super.onResume()
        fragmentCallback?.setupTitle(mHomeTitle,true)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the super call, so it already reads true while the base class's onViewCreated
        // runs.
        isCreated = true
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initLayoutId(): Int {
        return R.layout.vit_kugou_fragment_my_artist
    }

    override fun initData() {
        viewModel.getAlbum()
    }

    override fun monitorData() {
        viewModel.infoLiveAlbum.observe(viewLifecycleOwner, Observer {
            // A null result also fails this test, so it goes to the failed branch with
            // showFailed(null).
            if (it?.vitStatus == 0){
                mRefresh?.let { re->
                    re.finishRefresh()
                }
                val list = it.data?.albums
                mAdapter.setData(list)
                // Passes true when the list is null or empty. For null, null != false gives true.
                // For three albums, false != false gives false.
                mProgress?.hideLayout(list?.isEmpty() != false)
            }else{
                mProgress?.showFailed(it)
                mRefresh?.let { re->
                    re.finishRefresh(false)
                }
            }
        })
    }


    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<View>(R.id.vitPlay)?.let {
            it.setOnClickListener {

            }
        }
        mRefresh = view.findViewById(R.id.vitRefresh)
        mRefresh?.let {
            // A refresh only re-requests the data. The observer closes the spinner, with success
            // or failure, when the result arrives.
            it.setOnRefreshListener {
                initData()
            }
        }
        val mRecycler : RecyclerView? = view.findViewById(R.id.vitRecycler)
        mRecycler?.layoutManager = LinearLayoutManager(mContext)
        mRecycler?.adapter = mAdapter
    }
}
