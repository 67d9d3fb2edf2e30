/*
 * Shows the paged track list for one category and plays from it. newInstance puts the category id,
 * name and image into the fragment arguments, and onCreate reads them back. initView wires the
 * refresh layout, the play button and the recycler, whose adapter tags each tapped song before
 * handing it to btnTrack. Pull-to-refresh asks the view model for page 0 and load-more asks for
 * the next page. monitorData observes the category results and finishes the refresh or load-more
 * to match the current page. The fragment stops further loading once the data says there is no
 * more, or when a request fails.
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
import com.melvinix.orbiter.vit.kugou.http.KugouDetailsViewModel
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSong

class VitKugouCategoryTrackFragment : VitKugouTrackBaseFragment() {

    companion object {
        private const val ARG_DETAILS_ID = "arg_details_id"
        private const val ARG_DETAILS_NAME = "arg_details_name"
        private const val ARG_DETAILS_IMAGE = "arg_details_image"

        /**
         * Null name or image are stored as they are, and onCreate turns any missing string into an
         * empty one.
         */
        fun newInstance(detailsId : String, detailsName: String?, detailsImage: String?): VitKugouCategoryTrackFragment {
            val fragment = VitKugouCategoryTrackFragment()
            val args = Bundle()
            args.putString(ARG_DETAILS_ID, detailsId)
            args.putString(ARG_DETAILS_NAME, detailsName)
            args.putString(ARG_DETAILS_IMAGE, detailsImage)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These are set only inside onCreate's arguments block, so without arguments a later read
     * would throw.
     */
    private lateinit var mDetailsName : String
    private lateinit var mDetailsImage : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mDetailsId = it.getString(ARG_DETAILS_ID) ?: ""
            mDetailsName = it.getString(ARG_DETAILS_NAME) ?: ""
            mDetailsImage = it.getString(ARG_DETAILS_IMAGE) ?: ""
        }
    }

    override fun onResume() {
        super.onResume()
        fragmentCallback?.setupTitleSearch(R.string.vit_menu_kugou,false,
            null,true,true)
    }

    /**
     * The song info is ignored, so playback is always the whole category started at the position;
     * the play button passes position 0.
     */
    override fun playTrackAction(position: Int, info: InfoKugouSong?) {
        playViewModel.playCategory(mContext,mDetailsId,position)
    }

    /**
     * Tags the song with the page label and the category id before the shared btnTrack handling.
     */
    private val mAdapter = AdapterKugouTrack { position, musicInfo, flag ->
        musicInfo?.biPageName = "分类曲库"
        musicInfo?.biElemName = mDetailsId
        btnTrack(position, musicInfo, flag)
    }

    private val viewModel : KugouDetailsViewModel by viewModels()

    private var mRefresh : SmartRefreshLayout? = null

    override fun initData() {
        // Passes page 0 explicitly so that a pull-to-refresh restarts the list.
        viewModel.getCategorySong(mDetailsId,0)
    }

    fun getData(){
        // Leaves out the page, so the view model's default picks which page load-more fetches.
        viewModel.getCategorySong(mDetailsId)
    }

    override fun monitorData() {
        viewModel.infoLiveCategory.observe(viewLifecycleOwner){ search ->
            if (search != null && search.vitStatus == 0){

                // The !! assumes the view model has already set the page before results arrive.
                val page = viewModel.infoLiveDataPage.value!!

                // setData's return value decides whether the progress layout shows its empty
                // state.
                val isEmpty = mAdapter.setData(search)

                // page 0 is a refresh, anything later is a load-more
                if (page == 0){
                    mRefresh?.finishRefresh()
                    mProgress?.hideLayout(isEmpty)
                }else{
                    mRefresh?.finishLoadMore(true)
                }

                // For example, a last page with noMoreData true turns off load-more until a
                // refresh returns false.
                mRefresh?.setNoMoreData(search.noMoreData)
            } else {
                // The failure branch reads the page from the result's own vitPage, not from
                // infoLiveDataPage.
                if (search!!.vitPage == 0){
                    mRefresh?.finishRefresh(false)
                    mProgress?.showFailed(search)
                }else {
                    mRefresh?.finishLoadMore(false)
                }
                // After any failure load-more stays off until a later success resets it.
                mRefresh?.setNoMoreData(true)
            }

        }

    }

    override fun initView(view: View) {
        super.initView(view)

        view.findViewById<View>(R.id.vitPlay)?.setOnClickListener {
            playTrackAction(0,null)
        }

        // Every later use goes through ?., so a layout without this view skips the refresh
        // handling.
        mRefresh = view.findViewById(R.id.vitRefresh)

        mRefresh?.setOnRefreshListener {
            initData()
        }

        mRefresh?.setOnLoadMoreListener {
            getData()
        }

        view.findViewById<RecyclerView>(R.id.vitRecycler)?.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
    }


    override fun initLayoutId(): Int {
        return R.layout.vit_kugou_fragment_category
    }

    override fun nowTrackChange(trackId: String?) {
        // Marks the newly playing track in the list.
        mAdapter.setPlayId(trackId)
    }

}
