/*
 * Shows a horizontal row of featured albums above a two-column album feed that supports
 * pull-to-refresh and paging, plus a bottom dialog for filtering the feed by tags. The fragment
 * only sends requests through the activity-scoped view model and reacts to its LiveData, so
 * results arrive in the observers in monitorData rather than as return values. The filter tags are
 * shared objects that carry a working state and a saved copy. Confirming the dialog copies working
 * state into the saved fields, shows the chosen tags and reloads the first page. Reopening the
 * dialog restores the saved state.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melvinix.app_base.R
import com.melvinix.orbiter.application.views.VolumeDialog
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouAlbumPerfection
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouPerfection
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouPerfectionFilter
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouPerfectionFilterChocked
import com.melvinix.orbiter.vit.kugou.http.KugouHomeViewModel
import com.melvinix.orbiter.vit.kugou.info.FilterPerfection
import com.melvinix.orbiter.vit.kugou.info.InfoKugouHome
import com.melvinix.orbiter.vit.kugou.info.InfoKugouTag
import com.melvinix.orbiter.vit.kugou.listener.ListenerHome
import com.melvinix.orbiter.vit.kugou.listener.ListenerPerfectionClick
import com.melvinix.orbiter.vit.tools.ToolSize

class VitKugouHomePerfectionFragment : VitKugouHomeBaseFragment() {
    /**
     * Scoped to the host activity, so its LiveData values, including the filter tags, are shared
     * with other fragments of that activity and outlive this fragment's view.
     */
    private val viewModel: KugouHomeViewModel by activityViewModels()

    override fun monitorData() {
        viewModel.infoLiveRecommend.observe(viewLifecycleOwner) {
            val perfectionAlbums = it.data?.perfectionAlbums
            // The row is hidden for a null or empty list, but the adapter still receives that
            // list.
            mPerfectionAlbums?.visibility = if (perfectionAlbums.isNullOrEmpty()) View.GONE else View.VISIBLE
            mAdapterAlbumPerfection.setData(perfectionAlbums)
        }

        viewModel.infoLivePerfection.observe(viewLifecycleOwner) {
            // A nonzero vitStatus is a failure. On page 0 both refresh indicators stop and the
            // failed state is shown; on later pages only the load-more is marked failed. Either
            // way paging is switched off until a successful response calls setNoMoreData again.
            if (it.vitStatus != 0) {
                if (it.vitPage == 0) {
                    mSwipe?.isRefreshing = false
                    mRefresh?.finishRefresh(false)
                    mProgress?.showFailed(it)
                } else {
                    mRefresh?.finishLoadMore(false)
                }
                mRefresh?.setNoMoreData(true)
                return@observe
            }

            // The success path reads the page from infoLivePerfectionPage rather than from the
            // response, so that LiveData must already hold a value when a result arrives.
            if (viewModel.infoLivePerfectionPage.value!! == 0) {
                mSwipe?.isRefreshing = false
                mRefresh?.finishRefresh()
                mProgress?.hideLayout(it?.data?.albums.isNullOrEmpty())
            } else {
                mRefresh?.finishLoadMore(true)
            }
            mRefresh?.setNoMoreData(it.noMoreData)
            // The adapter gets the whole response object, not just its album list.
            mAdapterPerfection.setData(it)
        }

        viewModel.infoLivePerfectionFilter.observe(viewLifecycleOwner) {
            if (it.vitStatus != 0) {
                // A filter failure only shows a toast built from the status and message; the
                // dialog's tag list is not touched here.
                Toast.makeText(mContext, String.format(mContext.getString(R.string.vit_kugou_error_load), it.vitStatus, it.vitMessage), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private var mSwipe: SwipeRefreshLayout? = null
    private var mPerfectionAlbums: RecyclerView? = null
    private var mRefresh: SmartRefreshLayout? = null

    /**
     * Tags the album with page and element names before btnAlbum handles the click.
     */
    private val mAdapterAlbumPerfection = AdapterKugouAlbumPerfection { _, info, type ->
        info.biPageName = "甄选专辑"
        info.biElemName = "甄选专辑"
        btnAlbum(info, type)
    }
    /**
     * Feed items use the same page name but a different element name, and they forward their base
     * info.
     */
    private val mAdapterPerfection = AdapterKugouPerfection(object : ListenerPerfectionClick {
        override fun onItemClick(position: Int, info: InfoKugouHome.AlbumItem, type: Int) {
            info.base.biPageName = "甄选专辑"
            info.base.biElemName = "专辑feed流"
            btnAlbum(info.base, type)
        }
    })
    private val mAdapterChocked = AdapterKugouPerfectionFilterChocked()
    private val mAdapterFilter = AdapterKugouPerfectionFilter()

    /**
     * Filter tags load without an error toast here, then the first feed page loads.
     */
    override fun initData() {
        initDataFilter()
        initDataPerfection()
    }

    override fun initView(view: View) {
        super.initView(view)

        mSwipe = view.findViewById(R.id.vitSwipe)
        mSwipe?.setColorSchemeResources(R.color.colorAccent)
        // Both refresh widgets reload from the first page.
        mSwipe?.setOnRefreshListener {
            initDataPerfection()
        }

        mPerfectionAlbums = view.findViewById(R.id.vitPerfectionAlbums)
        mPerfectionAlbums?.setLayoutManager(LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false))
        mPerfectionAlbums?.setAdapter(mAdapterAlbumPerfection)

        view.findViewById<RecyclerView>(R.id.vitPerfectionChocked)?.run {
            setLayoutManager(LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false))
            setAdapter(mAdapterChocked)
        }

        view.findViewById<View>(R.id.vitPerfectionBtn)?.setOnClickListener { showDialogFilter() }

        mRefresh = view.findViewById(R.id.vitRefresh)
        mRefresh?.setOnRefreshListener { initDataPerfection() }
        // Load-more asks the view model for the next page.
        mRefresh?.setOnLoadMoreListener { getData() }

        val recycler: RecyclerView = view.findViewById(R.id.vitRecycler)
        recycler.layoutManager = GridLayoutManager(mContext, 2)
        recycler.adapter = mAdapterPerfection

    }

    /**
     * Only the filter dialog passes true, when it opens and finds no tags yet.
     */
    fun initDataFilter(showError: Boolean = false) {
        viewModel.getDataPerfectionFilter(showError)
    }

    fun initDataPerfection() {
        viewModel.getDataPerfectionFirst()
    }

    fun getData() {
        viewModel.getDataPerfectionMore()
    }

    fun getMAdapterFilter(): AdapterKugouPerfectionFilter {
        return mAdapterFilter
    }

    private var dialogFilter: Dialog? = null
    /**
     * The dialog is built once and reused. Later opens just show it again and reapply the saved
     * tag state.
     */
    private fun showDialogFilter() {
        val infoKugouHome = viewModel.infoLivePerfectionFilter.value
        val list = infoKugouHome?.data?.tags

        if (dialogFilter != null) {
            dialogFilter?.show()
            applyFilterData(list)
            return
        }

        // The window fills the full width and half the screen height, sits at the bottom and has a
        // transparent background.
        dialogFilter = VolumeDialog(mContext)
        dialogFilter!!.show()
        val window = dialogFilter!!.window
        val attributes = window!!.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = ToolSize.getScreenHeight() / 2
        window.setAttributes(attributes)
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setContentView(R.layout.vit_kugou_dialog_filter)

        window.findViewById<RecyclerView>(R.id.vitRecycler)?.run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapterFilter
        }

        window.findViewById<View>(R.id.vitReset)?.run {
            setOnClickListener { mAdapterFilter.resetSelect() }
        }

        window.findViewById<View>(R.id.vitSure)?.run {
            setOnClickListener {
                // Re-reads the LiveData at click time, so tags that loaded after the dialog opened
                // are used.
                val infoKugouHome = viewModel.infoLivePerfectionFilter.value
                val list = infoKugouHome?.data?.tags
                // Plays only the refresh animation. The actual request is initDataPerfection
                // below.
                mRefresh?.autoRefreshAnimationOnly()
                val choose = mutableListOf<String>()
                // Commits the working state into the saved fields and collects the names of
                // selected children in order. For example, children A (selected), B (not selected)
                // and C (selected) become chips A and C. Null names are skipped.
                list?.forEach {
                    it.isExpandedSave = it.isExpanded
                    it.children?.forEach { f ->
                        f.isSelectSave = f.isSelect
                        if (f.isSelect) {
                            f.tagName?.let { it1 -> choose.add(it1) }
                        }
                    }
                }
                mAdapterChocked.setList(choose)
                // The confirmed tags are stored on the shared filter data before the first page is
                // requested again.
                infoKugouHome?.data?.filter = FilterPerfection(list)
                initDataPerfection()
                dialogFilter?.cancel()
            }
        }

        // With no tags yet, a load is requested with an error toast enabled. Otherwise the adapter
        // is filled from the saved state.
        if (list.isNullOrEmpty()) {
            initDataFilter(true)
        } else {
            applyFilterData(list)
        }
    }

    // Restores the last confirmed expand/select state before showing the tags
    private fun applyFilterData(list: ArrayList<InfoKugouTag>?) {
        // Only Sure writes the saved fields, so Reset or selections dismissed without confirming
        // are undone the next time the dialog opens.
        list?.forEach {
            it.isExpanded = it.isExpandedSave
            it.children?.forEach { f ->
                f.isSelect = f.isSelectSave
            }
        }
        mAdapterFilter.setList(list)
    }

    companion object {
        @JvmStatic
        fun newInstance(index: Int, homeTitle: String?, li: ListenerHome?): VitKugouHomePerfectionFragment {
            val fragment = VitKugouHomePerfectionFragment()
            val args = Bundle()
            args.putInt("arg_home_index", index)
            args.putString("arg_home_title", homeTitle)
            fragment.arguments = args
            fragment.setHomeListener(li)
            return fragment
        }
    }

    /**
     * Supplies the layout that initView searches for its views.
     */
    override fun initLayoutId(): Int {
        return R.layout.vit_kugou_fragment_home_perfection
    }


}
