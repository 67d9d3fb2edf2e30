/*
 * Shows the user's personal music page: a favourite-tracks card, a two-tab strip of created and
 * collected playlists, and counts for singers, albums and recently played tracks. initData asks
 * the shared viewModelMy for all six data sets, and monitorData's observers write each result into
 * the views that initView found and wired up. The swipe-to-refresh gesture reruns initData, so
 * every observer also clears the refresh spinner. mCurrentPlaylist holds the selected playlist
 * tab; playlistChange applies it to the views, and the "more" button reads it to choose which list
 * to open.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouPlaylistHorizontal
import com.melvinix.orbiter.vit.kugou.listener.ListenerHome
import com.melvinix.orbiter.vit.kugou.view.VitKugouMyTracksView
import com.melvinix.orbiter.vit.tools.ToolSize

class VitKugouHomeMyFragment : VitKugouHomeBaseFragment() {
    companion object{

        @JvmStatic
        fun newInstance(index: Int, homeTitle: String?, li: ListenerHome?): VitKugouHomeMyFragment {
            return VitKugouHomeMyFragment().apply {
                arguments = Bundle().apply {
                    putInt("arg_home_index", index)
                    putString("arg_home_title", homeTitle)
                }
                setHomeListener(li)
            }
        }

    }

    private var mSwipe: SwipeRefreshLayout? = null

    private var mTrackCollect: View? = null
    private var mTrackCollectNum: TextView? = null
    private var mTrackCollectImage: VitKugouMyTracksView? = null
    private var mPlaylistCreate: View? = null
    private var mPlaylistCreateNum: TextView? = null
    private var mPlaylistCreateRecycler: RecyclerView? = null
    /**
     * Tags each clicked playlist with page and element names before passing it on; this adapter
     * calls btnPlaylist with true as the third argument, while the collected-playlist adapter uses
     * the default.
     */
    private val mPlaylistCreateAdapter: AdapterKugouPlaylistHorizontal = AdapterKugouPlaylistHorizontal { _, info, type ->
        info.also {
            it.biPageName = "我页"
            it.biElemName = "歌单"
        }
        btnPlaylist(info, type, true)
    }

    private var mPlaylistCollect: View? = null
    private var mPlaylistCollectNum: TextView? = null
    private var mPlaylistCollectRecycler: RecyclerView? = null
    private val mPlaylistCollectAdapter: AdapterKugouPlaylistHorizontal =AdapterKugouPlaylistHorizontal { _, info, type ->
        info.also {
            it.biPageName = "我页"
            it.biElemName = "我的收藏"
        }
        btnPlaylist(info, type)
    }
    private var mPlaylistAdd: View? = null
    /**
     * 0 selects the created-playlist tab and 1 the collected one; playlistChange treats any value
     * other than 0 as the collected tab.
     */
    private var mCurrentPlaylist: Int = 0

    private var mSingerNum: TextView? = null
    private var mAlbumNum: TextView? = null
    private var mTrackRecentlyNum: TextView? = null

    /**
     * Fires all six loads with no ordering between them, and results arrive through the LiveData
     * observers in monitorData; the swipe refresh listener calls this same method.
     */
    override fun initData() {
        viewModelMy.getTrackCollect()
        viewModelMy.getPlaylistCreate()
        viewModelMy.getPlaylistCollect()
        viewModelMy.getSinger()
        viewModelMy.getAlbum()
        viewModelMy.getTrackRecently()
    }

    override fun monitorData() {
        //track collect
        viewModelMy.infoLiveTrackCollect.observe(viewLifecycleOwner){ my ->
            mSwipe?.isRefreshing = false

            val state: Int = my.vitStatus
            // A non-zero vitStatus counts as a failure; the card then shows the formatted status
            // and message at the short 80dp height, and the return skips the count and image
            // updates, leaving the image strip as it was.
            if (state != 0) {
                val error: String = String.format(getString(R.string.vit_kugou_error_load), state, my.vitMessage)
                mTrackCollectNum?.text = error
                mTrackCollect?.layoutParams?.apply {
                    height = ToolSize.getSizeById(R.dimen.dp_80).toInt()
                }.also {
                    // Assigning layoutParams back to the view makes it lay out again with the new
                    // height; changing the field alone would not.
                    mTrackCollect?.layoutParams = it
                }
                mTrackCollect?.setBackgroundResource(R.mipmap.vit_kugou_my_tracks_bg)
                return@observe
            }

            val data = my.data
            // A missing data object or total counts as 0, which collapses the card to 80dp with
            // the empty background and hides the image strip; any positive total expands it to
            // 146dp.
            val total = data?.total ?: 0
            mTrackCollect?.layoutParams?.apply {
                height = ToolSize.getSizeById(if (total > 0) R.dimen.dp_146 else R.dimen.dp_80).toInt()
            }.also {
                mTrackCollect?.layoutParams = it
            }
            mTrackCollect?.setBackgroundResource(if (total > 0) R.mipmap.vit_kugou_my_tracks_bg else R.mipmap.vit_kugou_my_tracks_bg_empty)

            mTrackCollectNum?.text = String.format(getString(R.string.vit_kugou_num_track), total)
            mTrackCollectImage?.visibility = if (total > 0) View.VISIBLE else View.GONE
            if (total > 0){
                val mutableList = mutableListOf<String>().apply {
                    data?.songs?.forEach {
                        // Songs with no album image add an empty string, so the URL list keeps one
                        // entry per song.
                        add(it.albumImg ?: "")
                    }
                }
                mTrackCollectImage?.setImageUrls(mutableList)
            }
        }

        //playlist create
        viewModelMy.infoLivePlaylistCreate.observe(viewLifecycleOwner){ my ->
            mSwipe?.isRefreshing = false
            val data = my.data
            // The playlist counts show as bare numbers, while singers, albums and tracks use
            // formatted string resources.
            mPlaylistCreateNum?.text = "${data?.total ?: 0}"
            mPlaylistCreateAdapter.setData(data?.playlists)
        }

        //playlist collect
        viewModelMy.infoLivePlaylistCollect.observe(viewLifecycleOwner){ my ->
            mSwipe?.isRefreshing = false
            val data = my.data
            mPlaylistCollectNum?.text = "${data?.total ?: 0}"
            mPlaylistCollectAdapter.setData(data?.playlists)
        }

        //singer
        viewModelMy.infoLiveSinger.observe(viewLifecycleOwner){ my ->
            mSwipe?.isRefreshing = false
            val data = my.data
            val total = data?.total ?: 0
            val format = String.format(getString(R.string.vit_kugou_num_singer), total)
            mSingerNum?.text = format
        }

        //album
        viewModelMy.infoLiveAlbum.observe(viewLifecycleOwner){ my ->
            mSwipe?.isRefreshing = false
            val data = my.data
            val total = data?.total ?: 0
            val format = String.format(getString(R.string.vit_kugou_num_album), total)
            mAlbumNum?.text = format
        }

        //track recently
        viewModelMy.infoLiveTrackRecently.observe(viewLifecycleOwner){ my ->
            mSwipe?.isRefreshing = false
            val data = my.data
            // -1 marks a missing total, and the count then falls back to the number of songs
            // returned: a null total with 12 songs shows 12, a total of 5 shows 5, and no data at
            // all shows 0.
            val total = data?.total ?: -1
            val total_s = if (total == -1) (data?.songs?.size ?: 0) else total
            val format = String.format(getString(R.string.vit_kugou_num_track), total_s)
            mTrackRecentlyNum?.text = format
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        mSwipe = view.findViewById<SwipeRefreshLayout>(R.id.vitSwipe)?.apply {
            setColorSchemeResources(R.color.colorAccent)
            setOnRefreshListener {
                initData()
            }
        }

        mTrackCollect = view.findViewById<View>(R.id.vitTrackCollect)?.apply {
            setOnClickListener {
                val title = R.string.vit_kugou_my_track_collect
                // The favourite and recently played entries open the same track fragment and
                // differ only in the first argument: -1 here, -2 for recently played.
                val fragment = VitKugouMyTrackFragment.newInstance(-1, title)
                toFragment(fragment, getString(title))
            }
        }
        mTrackCollectNum = view.findViewById(R.id.vitTrackCollectNum)
        mTrackCollectImage = view.findViewById(R.id.vitTrackCollectImage)

        mPlaylistCreate = view.findViewById<View>(R.id.vitPlaylistCreate)?.apply {
            setOnClickListener {
                mCurrentPlaylist = 0
                playlistChange(mCurrentPlaylist)
            }
        }
        mPlaylistCreateNum = view.findViewById(R.id.vitPlaylistCreateNum)
        mPlaylistCreateRecycler = view.findViewById<RecyclerView?>(R.id.vitPlaylistCreateRecycler)?.apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = mPlaylistCreateAdapter
        }
        mPlaylistCollect = view.findViewById<View>(R.id.vitPlaylistCollect)?.apply {
            setOnClickListener {
                mCurrentPlaylist = 1
                playlistChange(mCurrentPlaylist)
            }
        }
        mPlaylistCollectNum = view.findViewById(R.id.vitPlaylistCollectNUm)
        mPlaylistCollectRecycler = view.findViewById<RecyclerView?>(R.id.vitPlaylistCollectRecycler)?.apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = mPlaylistCollectAdapter
        }
        mPlaylistAdd = view.findViewById<View>(R.id.vitPlaylistAdd)?.apply {
            setOnClickListener {
                // After a playlist is created, only the created-playlist list is reloaded, so its
                // count and row update without a full refresh.
                playlistCreate { _, _ ->
                    viewModelMy.getPlaylistCreate()
                }
            }
        }
        view.findViewById<View>(R.id.vitPlaylistMore)?.apply {
            setOnClickListener {
                // Index 0 picks the created-playlist title and 1 the collected-playlist title, and
                // the same index goes to the playlist fragment so the list opened matches the tab
                // showing.
                val titleRes = if (mCurrentPlaylist in 0..1) arrayOf(R.string.vit_kugou_my_playlist_create, R.string.vit_kugou_my_playlist_collect)[mCurrentPlaylist] else 0
                toFragment(VitKugouMyPlaylistFragment.newInstance(mCurrentPlaylist), getString(titleRes))
            }
        }

        view.findViewById<View>(R.id.vitSinger)?.apply {
            setOnClickListener {
                toFragment(VitKugouMyArtistFragment.newInstance(), getString(R.string.vit_kugou_my_singer))
            }
        }
        mSingerNum = view.findViewById(R.id.vitSingerNum)
        view.findViewById<View>(R.id.vitAlbum)?.apply {
            setOnClickListener {
                toFragment(VitKugouMyAlbumFragment.newInstance(), getString(R.string.vit_kugou_my_album))
            }
        }
        mAlbumNum = view.findViewById(R.id.vitAlbumNum)

        view.findViewById<View>(R.id.vitTrackRecently)?.apply {
            setOnClickListener {
                val title = R.string.vit_kugou_my_track_recently
                val fragment = VitKugouMyTrackFragment.newInstance(-2, title)
                toFragment(fragment, getString(title))
            }
        }
        mTrackRecentlyNum = view.findViewById(R.id.vitTrackRecentlyNum)

        // Show the tab held in mCurrentPlaylist, which starts at 0 for the created tab.
        playlistChange(mCurrentPlaylist)
    }

    /**
     * An index of 0 selects the created tab, shows its recycler and the add button, and hides the
     * other recycler. Any other index does the reverse. INVISIBLE is used rather than GONE, so the
     * hidden views keep their layout space.
     */
    private fun playlistChange(index: Int){
        val status = 0 == index
        mPlaylistCreate?.isSelected = status
        mPlaylistCollect?.isSelected = !status
        mPlaylistAdd?.visibility = if (status) View.VISIBLE else View.INVISIBLE
        mPlaylistCreateRecycler?.visibility = if (status) View.VISIBLE else View.INVISIBLE
        mPlaylistCollectRecycler?.visibility = if (status) View.INVISIBLE else View.VISIBLE
    }

    /**
     * initView looks up every view ID in this layout.
     */
    override fun initLayoutId(): Int {
        return R.layout.vit_kugou_fragment_home_my
    }
}
