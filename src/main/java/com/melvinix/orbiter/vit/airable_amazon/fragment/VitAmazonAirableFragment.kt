/*
 * A fragment that shows a grid of browsable items loaded through AmazonViewModel. It opens either
 * as the home page (URL argument "-2", loaded with getDataIndex) or as a browse page for a given
 * URL. Pull-to-refresh reloads from the start and load-more asks the view model for the next page.
 * Item clicks either play the item, open a track menu, or push another instance of this fragment
 * for the item's URL. Bottom-sheet dialogs offer album, playlist and track actions, and all
 * playback goes through play(), which picks sandbox or normal playback from the first path entry.
 */
package com.melvinix.orbiter.vit.airable_amazon.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melvinix.app_base.R
import com.melvinix.orbiter.application.views.VolumeDialog
import com.melvinix.orbiter.vit.airable_amazon.adapter.AdapterAmazon
import com.melvinix.orbiter.vit.airable_amazon.http.AmazonMPDViewModel
import com.melvinix.orbiter.vit.airable_amazon.http.AmazonViewModel
import com.melvinix.orbiter.vit.airable_amazon.listener.ListenerAmazonClick
import com.melvinix.orbiter.vit.airable_amazon.view.VitAmazonProgressView
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem
import com.melvinix.orbiter.vit.tools.Tool

open class VitAmazonAirableFragment : VitAmazonAirableBaseFragment() {
    companion object {
        /**
         * Holds either a browse URL or the "-2" marker that onCreate turns into home mode.
         */
        protected const val ARG_URL = "arg_url"
        private const val ARG_TITLE = "arg_title"

        @JvmStatic
        fun newInstance(title: String, url: String): VitAmazonAirableFragment {
            val fragment = VitAmazonAirableFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_URL, url)
            fragment.arguments = args
            return fragment
        }

        /**
         * Home-page instance: no title, and the URL argument is set to the "-2" marker.
         */
        @JvmStatic
        fun newInstance(): VitAmazonAirableFragment {
            val fragment = VitAmazonAirableFragment()
            val args = Bundle()
            args.putString(ARG_URL, "-2")
            fragment.arguments = args
            return fragment
        }
    }

    private var mTitle: String? = null
    private var mTitleMenu: View? = null
    private var refresh: SmartRefreshLayout? = null

    private var mDialogMenu: Dialog? = null

    protected var mProgress: VitAmazonProgressView? = null


    protected var mUrl: String? = null
    protected val viewModel: AmazonViewModel by viewModels()

    protected val viewModelMPD: AmazonMPDViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mTitle = it.getString(ARG_TITLE)
            mUrl = it.getString(ARG_URL)
            // isHome is true only for the "-2" marker, so any instance built with a real URL
            // browses that URL.
            isHome = "-2" == mUrl
        }
    }

    override fun initLayoutId() = R.layout.vit_airable_amazon_fragment

    override fun initView(rootView: View) {
        mTitleMenu = rootView.findViewById(R.id.titleMenu)
        mTitleMenu?.setOnClickListener {
            showMenuAlbum()
        }

        mProgress = rootView.findViewById(R.id.progress)
        mProgress?.setFailedBtnClickListener {
            initData()
        }

        val materialHeader = MaterialHeader(mContext)
        materialHeader.setColorSchemeResources(R.color.colorAccentAmazon)

        refresh = rootView.findViewById(R.id.refresh)
        refresh?.setRefreshHeader(materialHeader)
        // Refresh goes through initData and restarts from the first request; load-more calls
        // getDataBrowse() with no arguments, so the view model decides which page comes next.
        refresh?.setOnRefreshListener {
            initData()
        }
        refresh?.setOnLoadMoreListener {
            getData()
        }

        val spanCount = Tool.getSpanCount(mContext)

        val manager = GridLayoutManager(mContext, spanCount)
        // Positions for which the adapter's showFull is true take the whole row. With spanCount 4,
        // such a row gets span 4 and each ordinary cell gets 1. The lookup runs only at layout
        // time, after mAdapter is assigned below.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mAdapter!!.showFull(position)) spanCount else 1
            }
        }
        mAdapter =
            AdapterAmazon(spanCount, viewModelMPD.infoLiveMPDCurrent.value, object : ListenerAmazonClick {
                override fun onItemClick(index: Int, itemClicked: InfoAirableItem?, type: Int) {
                    if (null != itemClicked) {
                        // Type -1 always plays and -2 opens the track menu. Otherwise, mixes and
                        // tracks play, and anything else opens a new browse page for the item's
                        // URL.
                        if (-1 == type) {
                            play(itemClicked)
                            return
                        }

                        if (-2 == type) {
                            showMenuTrack(itemClicked)
                            return
                        }

                        if (itemClicked.isTypeMix || itemClicked.isTypeTrack) {
                            play(itemClicked)
                            return
                        }

                        val fragment = newInstance(
                            itemClicked.getTitle(),
                            itemClicked.url
                        )
                        toFragment(fragment, itemClicked.titleStr)
                    }
                }
            })
        val recycler = rootView.findViewById<RecyclerView>(R.id.recycler)
        recycler?.run {
            layoutManager = manager
        }
        recycler?.adapter = mAdapter
    }

    override fun monitorData() {
        // A list of size 1 ends a refresh; any other size ends a load-more. On home, the single
        // entry also supplies the search URL, and the title is reapplied so the search bar can
        // appear.
        viewModel.infoLiveAmazon.observe(viewLifecycleOwner) {
            mProgress?.setData(it)
            // When menuShow is null, the title menu keeps its current visibility.
            viewModel.menuShow?.let {
                mTitleMenu?.visibility = if (it) View.VISIBLE else View.GONE
            }
            if (1 == it.size) {
                refresh?.finishRefresh()
                if (isHome) {
                    val item = it[0]
                    viewModel.searchUrl = item.searchUrlAmazon
                    setTitleShow()
                }
            } else {
                refresh?.finishLoadMore(true)
            }
            mAdapter?.setData(it)
            // An empty or null infoMoreUrl marks the list as complete, so further load-more
            // gestures stop requesting pages.
            refresh?.setNoMoreData(TextUtils.isEmpty(viewModel.infoMoreUrl))
        }

        // The progress view shows the error, and the pending load-more is finished as failed.
        viewModel.infoLiveError.observe(viewLifecycleOwner) {
            mProgress?.setData(it)
            refresh?.finishLoadMore(false)
        }

        // MPD
        viewModelMPD.infoLiveMPDCurrent.observe(viewLifecycleOwner) {
            // Updates which item the adapter marks as the one currently playing.
            mAdapter?.setPlayId(it)
        }
    }

    override fun initData() {
        // The browse call passes the stored URL with a true flag, unlike the argument-less call
        // that getData uses for the next page.
        if (isHome) {
            viewModel.getDataIndex()
        } else {
            viewModel.getDataBrowse(mUrl, true)
        }
    }

    private fun getData() {
        viewModel.getDataBrowse()
    }

    override fun onResume() {
        super.onResume()
        // The title is reapplied on every resume.
        setTitleShow()
    }

    protected open fun setTitleShow() {
        if (isHome) {
            // The plain title with search hidden is used while the progress view is visible or no
            // search URL has arrived yet. Only after both clear does the search title show.
            if (mProgress?.visibility == View.VISIBLE || viewModel.searchUrl.isNullOrEmpty()) {
                fragmentCallback !!.setupTitle(R.string.vit_menu_amazon)
                mCarSearch?.visibility = View.GONE
            } else {
                fragmentCallback !!.setupTitleSearch(R.string.vit_menu_amazon, false, null)
                mCarSearch?.visibility = View.VISIBLE
            }
            return
        }
        // Non-home pages use the string form of setupTitle with a true flag.
        fragmentCallback?.setupTitle(getString(R.string.vit_menu_amazon), true)
    }

    /**
     * Returns the search URL taken from the home response, or null before it has loaded.
     */
    fun getSearchUrl() = viewModel.searchUrl

    private fun showMenuAlbum() {
        // The album/playlist menu acts on the adapter's mData; with no data the menu does not
        // open.
        val data = mAdapter?.mData ?: return
        val dialog = VolumeDialog(mContext)
        mDialogMenu = dialog
        dialog.show()

        val window = dialog.window
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setContentView(R.layout.vit_airable_amazon_dialog_album_menu)
        window.findViewById<TextView>(R.id.play)?.run {
            // The play label depends on whether the data is an album or a playlist.
            setText(if (data.isTypeAlbum) R.string.vit_qobuz_more_album_play else R.string.vit_qobuz_more_playlist_play)
            setOnClickListener {
                mDialogMenu?.cancel()

                play(data)
            }
        }

        window.findViewById<View>(R.id.queue)?.setOnClickListener {
            mDialogMenu?.cancel()

            // The queue action passes isQueue = true, while the play action above leaves it null.
            play(data, true)
        }

        val artist = data.getArtist()
        // Without an artist URL, the method returns here and the artist row stays as the layout
        // defines it.
        if (artist?.url.isNullOrEmpty()) {
            return
        }
        val artistTitleStr = artist?.titleStr
        window.findViewById<View>(R.id.artistLine)?.visibility = View.VISIBLE
        window.findViewById<TextView>(R.id.artist)?.run {
            this.visibility = View.VISIBLE
            text = String.format(
                getString(R.string.vit_qobuz_more_album_artist),
                artistTitleStr
            )
            setOnClickListener {
                mDialogMenu?.cancel()

                // The artist title is force-unwrapped, so an artist with a URL but no title throws
                // here when clicked.
                val fragment = newInstance(artistTitleStr !!, artist?.url !!)
                toFragment(fragment, data.getTitleStr())
            }
        }
    }

    private fun showMenuTrack(item: InfoAirableItem?) {
        // The per-track menu has play, next and queue actions, plus optional album and artist
        // rows.
        item ?: return
        val dialog = VolumeDialog(mContext)
        mDialogMenu = dialog
        dialog.show()

        val window = dialog.window
        val lp = window !!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setContentView(R.layout.vit_airable_amazon_dialog_track_menu)

        // 专辑播放
        val playView = window.findViewById<TextView?>(R.id.play)
        val nextView = window.findViewById<View?>(R.id.next)
        val queueView = window.findViewById<View?>(R.id.queue)
        // An item without a URL only gets its three actions dimmed; their click listeners below
        // are still attached.
        if (item.url.isNullOrEmpty()) {
            playView?.alpha = 0.4f
            nextView?.alpha = 0.4f
            queueView?.alpha = 0.4f
        }

        // isAlbum chooses the play label and suppresses the album row, since the parent is already
        // that album.
        val isAlbum = EnumAirableQobuzType.ALBUM == item.amazonParentType
        playView?.setText(if (isAlbum) R.string.vit_qobuz_more_track_play_album else R.string.vit_qobuz_more_track_play_playlist)
        playView?.setOnClickListener {
            mDialogMenu?.cancel()

            play(item)
        }

        // Next sends isQueue = false, queue sends true, and play sends null, giving viewModel.play
        // three distinct modes.
        nextView?.setOnClickListener {
            mDialogMenu?.cancel()

            play(item, false)
        }

        queueView?.setOnClickListener {
            mDialogMenu?.cancel()

            play(item, true)
        }

        // 专辑
        val album = item.getAlbum()
        // The album row appears only when the album has a URL and the track's parent is not an
        // album.
        if (!album?.url.isNullOrEmpty() && ! isAlbum) {
            val albumTitleStr = album?.titleStr
            window.findViewById<View?>(R.id.albumLine)?.visibility = View.VISIBLE
            window.findViewById<TextView>(R.id.album)?.run {
                this.visibility = View.VISIBLE
                text = String.format(
                    getString(R.string.vit_qobuz_more_track_release),
                    albumTitleStr
                )
                setOnClickListener {
                    mDialogMenu?.cancel()

                    // Opens a browse page for the album, with the track's title passed to
                    // toFragment.
                    val fragment =
                        newInstance(
                            albumTitleStr !!, album?.url !!
                        )
                    toFragment(fragment, item.getTitleStr())
                }
            }
        }

        // 作者
        val artist = item.getArtist()
        // As in the album menu, a missing artist URL leaves the artist row untouched.
        if (artist?.url.isNullOrEmpty()) {
            return
        }
        val artistTitleStr = artist?.titleStr
        window.findViewById<View>(R.id.artistLine)?.visibility = View.VISIBLE
        window.findViewById<TextView>(R.id.artist)?.run {
            this.visibility = View.VISIBLE
            text = String.format(
                getString(R.string.vit_qobuz_more_album_artist),
                artistTitleStr
            )
            setOnClickListener {
                mDialogMenu?.cancel()

                val fragment = newInstance(artistTitleStr !!, artist?.url !!)
                toFragment(fragment, item.getTitleStr())
            }
        }
    }

    /**
     * Forwards the item and the isQueue mode (null, false or true) to the view model, and ignores
     * a null item.
     */
    private fun play(
        item: InfoAirableItem?, isQueue: Boolean? = null
    ) {
        item ?: return
        // The "Sandbox" comparison ignores case and looks only at the first entry of mPathList; an
        // empty list always uses normal playback.
        if (mPathList.isNotEmpty() && "Sandbox".equals(mPathList[0].show, true)) {
            viewModel.playSandbox(mContext, item, isQueue)
            return
        }

        viewModel.play(mContext, item, isQueue)
    }
}
