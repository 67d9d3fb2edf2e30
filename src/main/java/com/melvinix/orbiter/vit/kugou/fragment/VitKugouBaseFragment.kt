/*
 * Base class for the Kugou browsing pages. It takes the host context and navigation callback on
 * attach, and registers a local login-state receiver that calls initData again. It draws a
 * breadcrumb title from mPathList and calls initData once per instance. Navigation helpers copy
 * the breadcrumb into each child fragment and use a back-stack tag that the path popup later pops
 * to. Subclasses supply the layout, data loading and observers.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvinix.app_base.R
import com.melvinix.orbiter.application.activities.MainCarBaseActivity
import com.melvinix.orbiter.application.callbacks.FragmentCallback
import com.melvinix.orbiter.application.views.VolumeDialog
import com.melvinix.orbiter.tools.L
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzFilesPath
import com.melvinix.orbiter.vit.airable_amazon.view.AmazonDialogHelper
import com.melvinix.orbiter.vit.info.InfoBackStack
import com.melvinix.orbiter.vit.kugou.http.KugouPlayViewModel
import com.melvinix.orbiter.vit.kugou.info.InfoKugouAlbum
import com.melvinix.orbiter.vit.kugou.info.InfoKugouArtist
import com.melvinix.orbiter.vit.kugou.info.InfoKugouDetails
import com.melvinix.orbiter.vit.kugou.info.InfoKugouPlaylist
import com.melvinix.orbiter.vit.kugou.view.VitKugouProgressView
import com.melvinix.orbiter.vit.tools.Tool
import com.melvinix.orbiter.vit.tools.ToolSize
import java.lang.ref.WeakReference

/**
 * Subclasses must supply initLayoutId, initData and monitorData. They may override initView,
 * nowTrackChange and setTitleAndPathCar.
 */
abstract class VitKugouBaseFragment : Fragment() {

    companion object {
        protected const val KUGOU_STATE_CHANGE = "thunder_vitos_android_amazon_state_change"
        protected const val KUGOU_STATE_CHANGE_TYPE = "AMAZON_STATE_CHANGE_TYPE"
        /**
         * This holds the same string as KUGOU_STATE_CHANGE, so NetworkChange reloads only when the
         * type extra carries that value. sendChangeBroadcast(KUGOU_STATE_CHANGE_LOGIN) reaches
         * every registered fragment, including the sender.
         */
        protected const val KUGOU_STATE_CHANGE_LOGIN = "thunder_vitos_android_amazon_state_change"

        protected const val ARG_PATH_LIST = "arg_path_list"
        protected const val ARG_HOME_INDEX = "arg_home_index"
    }

    /**
     * Breadcrumb entries pair a display text (show) with a back-stack tag. setPathList fills the
     * list before the fragment is shown.
     */
    @JvmField
    protected val mPathList = ArrayList<InfoBackStack>()
    /**
     * When the list is empty, this adds a root entry with empty text and tag "VitKugouFragment"
     * into mPathList itself, so later title rendering also sees that entry.
     */
    fun getPathList(): ArrayList<InfoBackStack> {
        if (mPathList.isEmpty()) {
            mPathList.add(InfoBackStack("", "VitKugouFragment"))
        }
        return mPathList
    }

    /**
     * When true, the car layout hides its home icon.
     */
    protected var isHome = false
    @JvmField
    protected var mPageIndex = -1

    //标记显示或创建的 Fragment
    protected var isCreated = true

    protected var mHomeTitle: String? = null

    /**
     * The view model is scoped to this fragment instance, so each page has its own play state
     * holder.
     */
    protected val playViewModel by viewModels<KugouPlayViewModel>()

    @JvmField
    protected var fragmentCallback: FragmentCallback? = null

    var localBroadcast: LocalBroadcastManager? = null
    var networkChange: NetworkChange? = null

    @JvmField
    protected var mProgress: VitKugouProgressView? = null //状态提示

    protected var mCarSearch: View? = null

    /**
     * The popup is built on first use and then reused by every later click.
     */
    protected var pathPopup: Dialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mContext must be set here, because onCreate and most helpers read it.
        mContext = requireActivity()
        fragmentCallback = try {
            context as FragmentCallback
        } catch (e: ClassCastException) {
            null
        }
    }

    /**
     * The receiver lives from onCreate to onDestroy, so broadcasts that arrive while the fragment
     * sits on the back stack without a view still reach loginChangeReceiver.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localBroadcast = LocalBroadcastManager.getInstance(mContext)
        networkChange = NetworkChange(this)
        val filter = IntentFilter()
        filter.addAction(KUGOU_STATE_CHANGE)
        //注册广播
        localBroadcast?.registerReceiver(networkChange!!, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Setting the field to null after unregistering makes a second call do nothing; any
            // unregister exception is swallowed.
            networkChange?.let {
                localBroadcast?.unregisterReceiver(it)
                networkChange = null
            }
        } catch (_: Exception) {
        }
    }

    /**
     * 返回布局的ID
     */
    abstract fun initLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(initLayoutId(), container, false)
    }

    /**
     * The title is set first, then the views, then the observers, and initData runs last. This
     * lets results posted by initData find the observers already registered.
     */
    open fun viewCreated(view: View) {
        setTitleAndPath(view)
        initView(view)
        monitorData()
        monitorTrack()

        // Example: on the first view mPageIndex is -1 and isCreated is true, so initData runs.
        // After a back navigation the view is rebuilt with isCreated false, and no reload happens.
        if (mPageIndex < 0) {
            if (isCreated) {
                isCreated = false//标记已经创建
                initData()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //加载页面
        viewCreated(view)
    }

    private fun monitorTrack() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        // viewCreated adds it again for the next view.
        playViewModel.infoLiveMPDCurrent.observe(viewLifecycleOwner) {
            nowTrackChange(it)
        }

    }

    open fun nowTrackChange(trackId: String?) {
        //当前播放的歌曲ID
    }

    protected open fun initView(view: View) {
        //创建时调用
        mProgress = view.findViewById(R.id.vitProgress)
        mProgress?.setFailedBtnClickListener {
            initData()
        }
    }

    protected abstract fun initData()
    protected abstract fun monitorData()

    /**
     * NetworkChange calls this on a login-state broadcast; it reloads the page data.
     */
    fun loginChangeReceiver() {
        initData()
    }

    protected fun sendChangeBroadcast(type: String) {
        try {
            // Before onCreate, localBroadcast is null and the broadcast is silently skipped.
            if (null != localBroadcast) {
                val intent = Intent(KUGOU_STATE_CHANGE)
                intent.putExtra(KUGOU_STATE_CHANGE_TYPE, type)
                localBroadcast!!.sendBroadcast(intent)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * This is assigned in onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    protected fun setTitleAndPath(view: View) {
        //车载页面
        val act = activity
        // Car activities use their own title bar and skip the phone layout entirely.
        if (act is MainCarBaseActivity) {
            setTitleAndPathCar(view, act)
            return
        }
        val vitTitleLayout = view.findViewById<View>(R.id.vitTitleLayout) ?: return

        // Example: entries showing "A" and "B" give the title "A / B"; an empty list hides the
        // whole title layout.
        vitTitleLayout.visibility = if (mPathList.isEmpty()) View.GONE else View.VISIBLE

        val vitTitlePath = view.findViewById<TextView>(R.id.vitTitlePath)
        val title = StringBuilder()
        for (path in mPathList) {
            if (title.isNotEmpty()) title.append(" / ")
            title.append(path.show)
        }
        vitTitlePath?.text = title.toString()

        vitTitleLayout.setOnClickListener {
            showPathPopup()
        }
    }

    private fun showPathPopup() {
        if (null == pathPopup) {
            // The first call builds the dialog; later calls only show it again, with the size and
            // path list captured at that first build.
            val view: View = layoutInflater.inflate(R.layout.vit_popup_files_path_qq, null)
            val vit_files_path_main = view.findViewById<ImageView>(R.id.vit_files_path_main)
            vit_files_path_main?.setImageResource(R.mipmap.vit_kugou_navigation)

            val width = ToolSize.getScreenWidth()
            // The popup height is the fragment root view's height, or 0 if there is no view yet.
            // The width is the screen width, and the top is offset by the action bar height.
            val height = this.view?.height ?: 0
            pathPopup = VolumeDialog(mContext)

            // The dialog is shown before its window is configured, and the content view is set
            // afterwards.
            pathPopup!!.show()

            val window = pathPopup!!.window
            window!!.setGravity(Gravity.TOP)
            val locationView = IntArray(2)
            this.view?.getLocationOnScreen(locationView)
            //设置popwindow的宽高
            val attributes = window.attributes
            attributes.width = width //布局的总宽度
            attributes.height = height
            attributes.y = ToolSize.getActionBarSizeHeight(mContext).toInt()
            window.attributes = attributes

            window.setContentView(view)
            window.setBackgroundDrawableResource(R.drawable.vitTran)

            val vitEmpty = view.findViewById<View>(R.id.vit_files_path_empty)
            vitEmpty?.setOnClickListener {
                pathPopup?.dismiss()
            }

            val vit_files_path_image = view.findViewById<View>(R.id.vit_files_path_image)
            vit_files_path_image?.setOnClickListener {
                pathPopup?.dismiss()
                Tool.toHomeFragment(activity, "VitKugouFragment")
            }
            val vit_airable_title_path = view.findViewById<TextView>(R.id.vit_airable_title_path)
            val list = ArrayList<InfoBackStack>()
            // The first entry becomes the header label, and the rest go into the list. Example:
            // with three entries, the header shows entry 0 and the recycler lists entries 1 and 2.
            if (mPathList.isNotEmpty()) {
                val first = mPathList[0]
                vit_airable_title_path?.text = first.show
                list.addAll(mPathList.subList(1, mPathList.size))
            }

            val vit_files_path_recycler =
                view.findViewById<RecyclerView>(R.id.vit_files_path_recycler)
            vit_files_path_recycler?.layoutManager = LinearLayoutManager(mContext)
            val vitsAdapterPath = AdapterQobuzFilesPath(list) { pos, tag ->
                pathPopup?.dismiss()
                // With flags 0, the pop is non-inclusive: it pops down to the entry with this tag
                // and keeps it. The tags come from toFragment.
                parentFragmentManager.popBackStack(tag, 0)
            }
            vit_files_path_recycler?.adapter = vitsAdapterPath
        } else {
            pathPopup!!.show()
        }
    }

    protected open fun setTitleAndPathCar(view: View, activity: MainCarBaseActivity) {
        val carTitleLayout = view.findViewById<View>(R.id.carTitleLayout) ?: return
        // The default title image is hidden. The path text is made INVISIBLE rather than GONE, so
        // it keeps its space.
        carTitleLayout.visibility = View.VISIBLE
        val vitTitleImage = view.findViewById<View>(R.id.vitTitleImage)
        vitTitleImage?.visibility = View.GONE
        val vitTitlePath = view.findViewById<View>(R.id.vitTitlePath)
        vitTitlePath?.visibility = View.INVISIBLE
        val carTitle = view.findViewById<TextView>(R.id.carTitle)
        val title = StringBuilder()
        for ((index, path) in mPathList.withIndex()) {
            if (index != 0) title.append(" / ")
            title.append(path.show)
        }
        val tit = title.toString()
        // An empty path shows a fixed string resource and gets no click listener, so the popup
        // cannot open.
        if (TextUtils.isEmpty(tit)) {
            carTitle?.setText(R.string.vit_menu_amazon)
        } else {
            carTitle?.text = tit
            carTitleLayout.setOnClickListener {
                if (!TextUtils.isEmpty(tit)) {
                    showPathPopup()
                }
            }
        }

        val carBack = view.findViewById<View>(R.id.carBack)
        carBack?.setOnClickListener {
            activity.backPressed()
        }
        val carIcon = view.findViewById<View>(R.id.carIcon)
        carIcon?.setOnClickListener {
            toHomeFragment()
        }
        carIcon?.visibility = if (isHome) View.GONE else View.VISIBLE
        mCarSearch = view.findViewById(R.id.carSearch)
        mCarSearch?.setOnClickListener {
            activity.toSearchFragment()
        }
    }

    //返回首页
    fun toHomeFragment() {
        // Using the activity's manager with a null name and INCLUSIVE synchronously pops every
        // back-stack entry.
        val fragmentManager = activity?.supportFragmentManager ?: return
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun setPathList(pathList: ArrayList<InfoBackStack>) {
        // This appends without clearing, so it must be called once, on a fresh fragment, before it
        // is shown.
        mPathList.addAll(pathList)
    }

    fun toFragment(fragment: VitKugouBaseFragment, show: String) {
        // Example: with two entries, opening VitKugouAlbumFragment gives the tag
        // "2+VitKugouAlbumFragment". The child gets a copy with a third entry holding that tag.
        val tag = "${mPathList.size}+${fragment.javaClass.simpleName}"

        val list = ArrayList(mPathList)
        list.add(InfoBackStack(show, tag))
        fragment.setPathList(list)

        // The callback receives the same tag that the path popup later pops to.
        fragmentCallback?.toFragment(fragment, tag)
    }

    fun btnAlbum(info: InfoKugouAlbum, type: Int) {

        val albumId = info.albumId
        // Type 1 plays the album from index 0. Any other value opens the album page, labelled with
        // the album name or "" when it is null.
        if (1 == type) {
            //播放专辑
            playAlbum(albumId, 0, info.biPageName, info.biElemName)
        } else {
            val show = info.albumName ?: ""
            val infoKugouDetails = InfoKugouDetails(info)
            val vitKugouAlbumFragment = VitKugouAlbumFragment.newInstance(infoKugouDetails)
            toFragment(vitKugouAlbumFragment, show)
        }
    }

    fun playAlbum(
        albumId: String?,
        index: Int? = 0,
        pageName: String? = null,
        elemName: String? = null
    ) {
        playViewModel.playAlbum(mContext, albumId, index, pageName, elemName)
    }


    /**
     * Type 1 plays the playlist from index 0. Other values open the playlist page, and userCreate
     * is passed through to it.
     */
    fun btnPlaylist(info: InfoKugouPlaylist, type: Int = 0, userCreate: Boolean? = false) {
        if (1 == type) {
            //播放歌单
            playPlaylist(info.playlistId, 0, info.biPageName, info.biElemName)
        } else {
            val show = info.playlistName ?: ""
            val infoKugouDetails = InfoKugouDetails(info)
            val vitKugouPlaylistFragment = VitKugouPlaylistFragment.newInstance(infoKugouDetails, userCreate)
            toFragment(vitKugouPlaylistFragment, show)
        }
    }

    fun playPlaylist(
        playlistId: String?,
        index: Int? = 0,
        pageName: String? = null,
        elemName: String? = null
    ) {
        playViewModel.playPlaylist(mContext, playlistId, index, pageName, elemName)
    }

    /**
     * Opens the artist page, labelled with the singer name or "" when it is null.
     */
    fun btnArtist(info: InfoKugouArtist) {
        val show = info.singerName ?: ""
        val infoKugouDetails = InfoKugouDetails(info)
        val vitKugouArtistFragment = VitKugouArtistFragment.newInstance(infoKugouDetails)
        toFragment(vitKugouArtistFragment, show)
    }

    protected fun inputShow(editText: EditText?) {
        // requireActivity throws when the fragment is detached; that throw is caught and logged
        // with any other failure.
        try {
            editText?.let {
                it.requestFocus()
                it.isCursorVisible = true
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
                    .let { it2 -> it2 as InputMethodManager }
                    .showSoftInput(it, 0)
            }
        } catch (e: Exception) {
            Log.e("软键盘", "显示出错", e)
        }
    }

    protected fun inputHide() {
        try {
            //隐藏
            view?.let {
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE).let {
                    it as InputMethodManager
                }.hideSoftInputFromWindow(it.windowToken, 0)
            }
        } catch (e: Exception) {
            Log.e("软键盘", "隐藏出错", e)
        }
    }

    private var dialogLoading: VolumeDialog? = null
    protected fun isLoadingShow(): Boolean {
        return dialogLoading?.isShowing ?: false
    }

    /**
     * The loading dialog is built lazily and cannot be dismissed by back or by an outside touch.
     * Later calls reshow the same instance if it is hidden.
     */
    protected fun loadingShow() {
        if (null == dialogLoading) {
            dialogLoading = VolumeDialog(mContext)
            dialogLoading!!.setCancelable(false)
            dialogLoading!!.setCanceledOnTouchOutside(false)
            dialogLoading!!.show()
            val window = dialogLoading!!.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setContentView(R.layout.vit_dialog_loading)
            window.setGravity(Gravity.CENTER) //设置显示位置
        } else if (!dialogLoading!!.isShowing) {
            dialogLoading!!.show()
        }
    }

    protected open fun loadingCancel() {
        // Cancelling keeps the instance, so loadingShow can reuse it.
        dialogLoading?.cancel()
    }

    fun showErrorDialogOperate(code: Int, message: String) {
        val str = mContext.getString(R.string.vit_kugou_error_operate)
        // The resource string is formatted with the integer code first and the message second.
        val content = String.format(str, code, message)
        AmazonDialogHelper.showDialog(mContext, msg = content)
    }

    //关闭当前 Fragment
    fun finishFragment() {
        try {
            // popBackStack is asynchronous. parentFragmentManager throws when the fragment is not
            // attached, and that is caught and logged.
            parentFragmentManager.popBackStack()
        } catch (e: Exception) {
            L.e("=== Fragment 关闭出错 ___", e)
        }
    }

    /**
     * 创建广播
     */
    class NetworkChange(fragment: VitKugouBaseFragment) : BroadcastReceiver() {
        /**
         * A weak reference keeps the receiver from holding the fragment in memory; once the
         * fragment is collected, get() returns null and the broadcast is ignored.
         */
        private val mFragment: WeakReference<VitKugouBaseFragment> = WeakReference(fragment)
        override fun onReceive(context: Context?, intent: Intent) {
            // Both the action and the type extra must match before the fragment reloads.
            if (TextUtils.equals(intent.action, KUGOU_STATE_CHANGE)) {
                if (TextUtils.equals(
                        intent.getStringExtra(KUGOU_STATE_CHANGE_TYPE),
                        KUGOU_STATE_CHANGE_LOGIN
                    )
                ) {
                    mFragment.get()?.loginChangeReceiver()
                }
            }
        }
    }

}
