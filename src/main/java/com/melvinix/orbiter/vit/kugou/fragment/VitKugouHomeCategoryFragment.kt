/*
 * Shows home categories in a two-column grid, loaded through a view model shared across the
 * activity, and opens a track list when a category is tapped. initView wires the swipe refresh and
 * the recycler, initData asks the view model to load, and the observer set up in monitorData fills
 * the adapter and updates the progress layout. Pulling to refresh runs the same load again.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouCategorys
import com.melvinix.orbiter.vit.kugou.http.KugouHomeViewModel
import com.melvinix.orbiter.vit.kugou.info.InfoKugouHome
import com.melvinix.orbiter.vit.kugou.listener.ListenerHome

class VitKugouHomeCategoryFragment: VitKugouHomeBaseFragment(){

    companion object{
        @JvmStatic
        fun newInstance(index: Int, homeTitle: String?,li: ListenerHome?): VitKugouHomeCategoryFragment{
            val  fragment = VitKugouHomeCategoryFragment()
            val arg = Bundle()
            arg.putInt("arg_home_index", index)
            arg.putString("arg_home_title", homeTitle)
            fragment.arguments = arg
            fragment.setHomeListener(li)
            return fragment
        }
    }

    /**
     * Scoped to the hosting activity, so fragments of that activity get the same view model
     * instance.
     */
    private val viewModel: KugouHomeViewModel by activityViewModels()
    private val mCategorysAdapter = AdapterKugouCategorys { _, info -> btnCategory(info) }
    private var mSwipe: SwipeRefreshLayout? = null
    private var mRecycler: RecyclerView? = null

    override fun initData() {
        viewModel.getDataCategory()
    }

    override fun monitorData() {
        viewModel.infoLiveCategorys.observe(viewLifecycleOwner){ recommend->
            mSwipe?.isRefreshing = false
            // A status of 0 counts as success; any other value shows the failure view.
            if( recommend.vitStatus == 0 ){
                val categorys = recommend?.data?.categorys
                mCategorysAdapter.setData( categorys )
                // Null or empty categories both pass true to hideLayout.
                mProgress?.hideLayout( categorys?.isEmpty() ?: true )
            }else{
                mProgress?.showFailed( recommend )
            }
        }
    }

    fun btnCategory(info: InfoKugouHome.Categorys){
        // Categories without an id are ignored, and a missing name becomes an empty title.
        val categoryId = info.categoryId ?: return
        val name = info.name ?: ""
        val fragment = VitKugouCategoryTrackFragment.newInstance(categoryId, name, info.pic)
        toFragment(fragment, name)
    }

    override fun initView(view: View) {
        super.initView(view)
        mSwipe = view.findViewById(R.id.vitSwipe)
        mSwipe?.setColorSchemeResources( R.color.colorAccent )
        mSwipe?.setOnRefreshListener { initData() }
        mRecycler = view.findViewById(R.id.vitRecycler)
        mRecycler?.layoutManager = GridLayoutManager(mContext, 2)
        mRecycler?.adapter = mCategorysAdapter
    }

    override fun initLayoutId(): Int {
        return R.layout.vit_kugou_fragment_home_categorys
    }


}
