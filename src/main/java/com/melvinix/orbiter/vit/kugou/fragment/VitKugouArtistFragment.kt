/*
 * Shows a Kugou artist's detail screen: a header with image, name, count, favorite toggle and play
 * button above a two-page ViewPager2 of child fragments. The artist detail arrives through the
 * arguments, and its id is what initData loads through the view model. The view model's
 * infoLiveArtist fills the header. infoLiveArtistChocked records whether page 1 is selected, which
 * switches the count between albums and songs and hides the play button. A pull-to-refresh reloads
 * only the current child page, and the children clear the spinner through a shared click listener.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.info.InfoBackStack
import com.melvinix.orbiter.vit.kugou.http.KugouDetailsViewModel
import com.melvinix.orbiter.vit.kugou.info.InfoKugouDetails
import com.melvinix.orbiter.vit.kugou.info.InfoKugouFavorite
import com.melvinix.orbiter.vit.tools.ToolImage

class VitKugouArtistFragment : VitKugouTrackBaseFragment() {

    private val viewModel: KugouDetailsViewModel by viewModels()

    private var mAdapterFragment: AdapterFragment? = null

    private var mSwipe: SwipeRefreshLayout? = null
    private var mAppBarLayout: AppBarLayout? = null
    private var mImage: ImageView? = null
    private var mTitle: TextView? = null
    private var mFavorite: ImageView? = null
    private var mPlay: View? = null
    private var mNum: TextView? = null

    private var mAppBarOffset: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // mDetailsId comes from the detail's vitId, so without a detail it stays null and
            // initData requests nothing.
            mDetail = requireArguments().getParcelable(ARG_DETAIL)
            mDetailsId = mDetail?.vitId
        }
    }

    override fun onResume() {
        super.onResume()
        fragmentCallback?.setupTitleSearch(R.string.vit_menu_kugou, false, null, true, true)
    }

    override fun initData() {
        mDetailsId?.let { viewModel.getArtist(it) }
    }

    override fun monitorData() {
        viewModel.infoLiveArtist.observe(viewLifecycleOwner) {
            mSwipe?.isRefreshing = false
            // Any nonzero status counts as a failure: the title shows the formatted status and
            // message, and the rest of the header keeps its previous content.
            if (0 != it.vitStatus) {
                val text = getString(R.string.vit_kugou_error_load)
                mTitle?.text = String.format(text, it.vitStatus, it.vitMessage)
                return@observe
            }
            // The artist entry is looked up in singerInfos by the response's own artistId.
            val info = it.data?.singerInfos?.get(it.artistId)
            ToolImage.showKugouImage(mImage, info?.vitImage)
            mTitle?.text = info?.vitName
            // Before any page selection has been posted this defaults to false, which means the
            // songs page with the play button shown.
            val isChocked = viewModel.infoLiveArtistChocked.value ?: false
            mNum?.text = if (isChocked) info?.totalAlbumStr(mContext) else info?.totalSongStr(mContext)
            mPlay?.visibility = if (isChocked) View.INVISIBLE else View.VISIBLE
            val favorite = it.data?.isFavorite
            // A null favorite flag hides the button with INVISIBLE, so it keeps its layout space.
            if (null == favorite) {
                mFavorite?.visibility = View.INVISIBLE
            } else {
                mFavorite?.visibility = View.VISIBLE
                mFavorite?.isSelected = favorite
            }
        }
        viewModel.infoLiveFavorite.observe(viewLifecycleOwner) {
            mFavorite?.isSelected = it?.data?.liked ?: false
        }
        // Page changes recompute the header from the last loaded artist. For example, selecting
        // position 1 posts true, so the album count is shown and play is hidden.
        viewModel.infoLiveArtistChocked.observe(viewLifecycleOwner) {
            viewModel.infoLiveArtist.value?.let { info ->
                val item = info.data?.singerInfos?.get(info.artistId)
                mNum?.text = if (it) item?.totalAlbumStr(mContext) else item?.totalSongStr(mContext)
            }
            mProgress?.hideLayout(false)
            mPlay?.visibility = if (it) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same "appbar_offset" key is written in onSaveInstanceState.
        savedInstanceState?.let { mAppBarOffset = it.getInt("appbar_offset", 0) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("appbar_offset", mAppBarOffset)
    }

    override fun initView(view: View) {
        super.initView(view)
        mSwipe = view.findViewById(R.id.vitSwipe)
        mSwipe?.setColorSchemeResources(R.color.colorAccent)
        // Only the selected page reloads: it is tag index 1 when infoLiveArtistChocked is true,
        // otherwise 0.
        mSwipe?.setOnRefreshListener { mAdapterFragment?.initData(if (viewModel.infoLiveArtistChocked.value == true) 1 else 0) }
        mAppBarLayout = view.findViewById(R.id.vitAppBar)
        // An offset of 0 is the fully expanded bar, so it needs no restoring.
        if ((0 != mAppBarOffset) && (null != mAppBarLayout)) {
            // The post defers the work until after layout. Collapsing first and then overwriting
            // the behavior's offset puts the bar back at the saved position.
            mAppBarLayout?.post {
                mAppBarLayout?.setExpanded(false, false)
                val params: CoordinatorLayout.LayoutParams = mAppBarLayout?.layoutParams as CoordinatorLayout.LayoutParams
                val behavior: AppBarLayout.Behavior = params.behavior as AppBarLayout.Behavior
                behavior.topAndBottomOffset = mAppBarOffset
            }
        }
        mAppBarLayout?.addOnOffsetChangedListener(object : AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                mAppBarOffset = verticalOffset
                // The offset is 0 when fully expanded and negative as the bar collapses, so
                // pull-to-refresh only works with the header fully open.
                mSwipe!!.isEnabled = (0 <= verticalOffset)
            }
        })

        mImage = view.findViewById(R.id.vitImage)
        mTitle = view.findViewById(R.id.vitTitle)
        mFavorite = view.findViewById(R.id.vitFavorite)
        mPlay = view.findViewById(R.id.vitPlay)
        mNum = view.findViewById(R.id.vitNum)
        mFavorite?.setOnClickListener {
            // This lookup keys singerInfos by mDetailsId, while the observers key it by the
            // response's artistId.
            viewModel.infoLiveArtist.value?.let { info ->
                info.data?.singerInfos?.get(mDetailsId)?.let { item ->
                    item.vitId?.let { id ->
                        val liked = info.data!!.isFavorite ?: false
                        // The request asks for the opposite of the cached state. Its callback
                        // writes the returned state into the cached data and onto the button, so
                        // later clicks toggle from the new value.
                        playViewModel.setFavorite(
                            mContext,
                            InfoKugouFavorite.MusicType.ARTIST,
                            id,
                            !liked,
                            null,
                            "歌手详情页",
                            if (liked) "取消收藏" else "收藏"
                        ) { _, result ->
                            info.data!!.isFavorite = result
                            mFavorite?.isSelected = result
                        }
                    }
                }
            }
        }
        mPlay?.setOnClickListener { playViewModel.playArtist(mContext, mDetailsId, 0, "歌手详情页", "播放") }

        val tabs: TabLayout = view.findViewById(R.id.vitTab)
        val pager: ViewPager2 = view.findViewById(R.id.vitPager)
        val tip = resources.getStringArray(R.array.vit_kugou_artist_detail_tag)
        // Each child page gets this listener and uses it to stop the refresh spinner.
        val listener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                mSwipe?.isRefreshing = false
            }
        }
        // Pages that the framework restores are not made by createFragment, so they get it here.
        childFragmentManager.fragments.forEach { (it as? VitKugouArtistChildFragment)?.mListener = listener }
        mAdapterFragment = AdapterFragment(childFragmentManager, mDetail, mPathList, lifecycle, listener)
        pager.adapter = mAdapterFragment
        // tip is indexed by page position, so the string array needs at least two entries.
        TabLayoutMediator(tabs, pager) { tab, position -> tab.text = tip[position] }.attach()
        // With only two pages, a limit of 1 keeps both child fragments alive while either is
        // shown.
        pager.offscreenPageLimit = 1
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // postValue hands the value to the observer on a later main-thread pass, with true
                // meaning page 1.
                viewModel.infoLiveArtistChocked.postValue(1 == position)
                mAdapterFragment?.pageSelected(position)
            }
        })
    }

    override fun initLayoutId(): Int {
        return R.layout.vit_kugou_fragment_artist
    }

    private class AdapterFragment (
        private val fragmentManager: FragmentManager,
        private val detail: InfoKugouDetails?,
        private val mPathList: ArrayList<InfoBackStack>,
        lifecycle: Lifecycle,
        private val mListener: View.OnClickListener
    ) : FragmentStateAdapter (fragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            // There are always two pages, and the refresh listener and the tab titles depend on
            // that count.
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return VitKugouArtistChildFragment.newInstance(position, detail, mPathList, mListener)
        }

        // FragmentStateAdapter tags its pages as "f" + item id
        fun pageSelected(position: Int) {
            // With the default item ids the tags are "f0" and "f1". A page that has not been
            // created yet is not found, and the call then does nothing.
            val fragment = fragmentManager.findFragmentByTag("f" + position)
            (fragment as? VitKugouArtistChildFragment)?.pageSelected(position)
        }

        fun initData(position: Int) {
            val fragment = fragmentManager.findFragmentByTag("f" + position)
            (fragment as? VitKugouArtistChildFragment)?.initData()
        }
    }

    companion object {

        private const val ARG_DETAIL = "arg_detail"

        /**
         * Keeping the detail in the arguments means onCreate can read it again when the fragment
         * is recreated.
         */
        fun newInstance(detail: InfoKugouDetails): VitKugouArtistFragment {
            val fragment = VitKugouArtistFragment()
            val args = Bundle()
            args.putParcelable(ARG_DETAIL, detail)
            fragment.arguments = args
            return fragment
        }
    }
}
