/*
 * Shows a composite search page with one list each for tracks, playlists and albums, all filled
 * from a single search result held by the view model. onCreate copies the back-stack path list out
 * of the arguments. initView wires the swipe refresh, the three recycler views and one button per
 * section that asks the listener to switch tabs. initData starts the search, and monitorData
 * observes its result, filling each list and showing either its empty view or its button. A pull
 * to refresh runs initData again.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.info.InfoBackStack
import com.melvinix.orbiter.vit.kugou.listener.ListenerTabClick

class VitKugouSearchCompositeFragment : VitKugouSearchChildFragment() {

    private var mArtistBtn: View? = null
    private var mArtistEmpty: View? = null

    private var mTrackBtn: View? = null
    private var mTrackEmpty: View? = null

    private var mPlaylistBtn: View? = null
    private var mPlaylistEmpty: View? = null

    private var mAlbumBtn: View? = null
    private var mAlbumEmpty: View? = null

    var mListener: ListenerTabClick? = null

    private var mSwipe: SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mPathList is replaced only when the argument list is present; otherwise it keeps
        // whatever the parent class already holds.
        if (arguments != null) {
            val pathList: ArrayList<InfoBackStack>?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pathList = arguments?.getParcelableArrayList(
                    "arg_path_list",
                    InfoBackStack::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                pathList = arguments?.getParcelableArrayList("arg_path_list")
            }
            if (pathList != null) {
                mPathList.clear()
                mPathList.addAll(pathList)
            }
        }
    }

    override fun initData() {
        viewModel.getSearch()
    }

    override fun monitorData() {
        viewModel.infoLiveSearch.observe(viewLifecycleOwner) {
            // The spinner is stopped before the status check, so a pull to refresh ends on both
            // success and failure.
            mSwipe?.isRefreshing = false
            // Only a non-null result with vitStatus 0 fills the lists; a null result or any other
            // status goes to showFailed with that result.
            if (it != null && it.vitStatus == 0) {
                val songs = it.data?.songs
                mAdapterTrack.setDataFive(songs)
                // The empty view and the button are opposites, so for a null or empty list the
                // placeholder shows and the button that opens the full tab is hidden.
                mTrackEmpty?.visibility = if (songs.isNullOrEmpty()) View.VISIBLE else View.GONE
                mTrackBtn?.visibility = if (songs.isNullOrEmpty()) View.GONE else View.VISIBLE
                val playlists = it.data?.playlists
                mAdapterPlaylist.setDataFive(playlists)
                mPlaylistEmpty?.visibility =
                    if (playlists.isNullOrEmpty()) View.VISIBLE else View.GONE
                mPlaylistBtn?.visibility = if (playlists.isNullOrEmpty()) View.GONE else View.VISIBLE
                val albums = it.data?.albums
                mAdapterAlbum.setDataFive(albums)
                mAlbumEmpty?.visibility = if (albums.isNullOrEmpty()) View.VISIBLE else View.GONE
                mAlbumBtn?.visibility = if (albums.isNullOrEmpty()) View.GONE else View.VISIBLE
                mProgress?.hideLayout(false)
            } else {
                mProgress?.showFailed(it)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        mSwipe = view.findViewById(R.id.vitSwipe)
        mSwipe?.setColorSchemeResources(R.color.colorAccent)
        // Refreshing repeats the same search request, and the observer in monitorData clears the
        // refreshing state when the result arrives.
        mSwipe?.setOnRefreshListener { initData() }

        view.findViewById<RecyclerView>(R.id.vitRecyclerTrack)?.let {
            it.layoutManager = LinearLayoutManager(mContext)
            it.adapter = mAdapterTrack
        }
        mTrackEmpty = view.findViewById(R.id.vitTrackEmpty)
        mTrackBtn = view.findViewById(R.id.vitTrack)
        // The buttons pass indices 1, 2 and 3 for tracks, playlists and albums; no button here
        // passes index 0.
        mTrackBtn?.setOnClickListener { toTab(1) }

        view.findViewById<RecyclerView>(R.id.vitRecyclerPlaylist)?.let {
            it.layoutManager = LinearLayoutManager(mContext)
            it.adapter = mAdapterPlaylist
        }
        mPlaylistEmpty = view.findViewById(R.id.vitPlaylistEmpty)
        mPlaylistBtn = view.findViewById(R.id.vitPlaylist)
        mPlaylistBtn?.setOnClickListener { toTab(2) }

        view.findViewById<RecyclerView>(R.id.vitRecyclerAlbum)?.let {
            it.layoutManager = LinearLayoutManager(mContext)
            it.adapter = mAdapterAlbum
        }
        mAlbumEmpty = view.findViewById(R.id.vitAlbumEmpty)
        mAlbumBtn = view.findViewById(R.id.vitAlbum)
        mAlbumBtn?.setOnClickListener { toTab(3) }
    }

    override fun initLayoutId(): Int = R.layout.vit_kugou_fragment_search_composite

    /**
     * Does nothing when mListener is null.
     */
    private fun toTab(index: Int) {
        mListener?.onTabClick(index)
    }

    companion object {

        const val ARG_HOME_TITLE = "arg_home_title"

        fun newInstance(
            pathList: ArrayList<InfoBackStack>,
            listener: ListenerTabClick?
        ): VitKugouSearchCompositeFragment {
            val fragment = VitKugouSearchCompositeFragment()
            val bundle = Bundle()
            // The key must match the one read back in onCreate, or the path list is lost.
            bundle.putParcelableArrayList("arg_path_list", pathList)
            fragment.arguments = bundle
            // Set here and not stored in the arguments, so a fragment the system recreates gets it
            // again from VitKugouSearchFragment.
            fragment.mListener = listener
            return fragment
        }
    }
}
