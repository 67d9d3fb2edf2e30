/*
 * Shared base for the Amazon browsing fragments: it builds a breadcrumb title from a back-stack
 * path list, opens child fragments with a tagged path, and reloads data when a login-type state
 * broadcast arrives. Subclasses supply the layout and the three init hooks, which onViewCreated
 * calls in the order initView, monitorData, then initData on the first view only. Every instance
 * registers a NetworkChange receiver with the app-wide LocalBroadcastManager in onCreate and
 * removes it in onDestroy. Loading and path dialogs are created lazily and reused for the
 * fragment's lifetime.
 */
package com.melvinix.orbiter.vit.airable_amazon.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvinix.app_base.R
import com.melvinix.orbiter.application.activities.MainCarBaseActivity
import com.melvinix.orbiter.application.callbacks.FragmentCallback
import com.melvinix.orbiter.application.views.VolumeDialog
import com.melvinix.orbiter.tools.L
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzFilesPath
import com.melvinix.orbiter.vit.airable_amazon.adapter.AdapterAmazon
import com.melvinix.orbiter.vit.airable_amazon.view.AmazonDialogHelper
import com.melvinix.orbiter.vit.info.InfoBackStack
import com.melvinix.orbiter.vit.tools.ToolSize
import java.lang.ref.WeakReference

abstract class VitAmazonAirableBaseFragment : Fragment() {

    companion object {
        /**
         * The receiver accepts this action only when its type extra equals
         * AMAZON_STATE_CHANGE_LOGIN; both constants hold the same text.
         */
        protected const val AMAZON_STATE_CHANGE = "thunder_vitos_android_amazon_state_change"
        protected const val AMAZON_STATE_CHANGE_LOGIN = "thunder_vitos_android_amazon_state_change"

        protected const val AMAZON_STATE_CHANGE_TYPE = "AMAZON_STATE_CHANGE_TYPE"
    }

    lateinit var mContext: Context
    var localBroadcast: LocalBroadcastManager? = null
    var networkChange: NetworkChange? = null // 状态变化广播

    private var dialogLoading: VolumeDialog? = null // 加载 Dialog

    //路径列表
    protected val mPathList = ArrayList<InfoBackStack>()
    /**
     * Cleared after the first onViewCreated, so a view rebuilt on return from the back stack keeps
     * its loaded data instead of calling initData again.
     */
    private var isCreated = true //是否第一次创建

    protected var pathPopup: Dialog? = null //路径选择的popup
    protected var isHome = false //是不是在 home 页面
    protected var mCarSearch: View? = null //车机搜索按钮

    protected var pageIndex = 0 //当前页数
    protected var mAdapter: AdapterAmazon? = null

    protected var fragmentCallback: FragmentCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity, not the passed context, is kept so dialogs and the broadcast manager share
        // the host's lifetime.
        mContext = requireActivity()
        // Stays null when the host does not implement FragmentCallback; toFragment needs it to be
        // set.
        fragmentCallback = try {
            context as FragmentCallback
        } catch (e: ClassCastException) {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localBroadcast = LocalBroadcastManager.getInstance(mContext)
        networkChange = NetworkChange(this)

        val intentFilterNet = IntentFilter()
        intentFilterNet.addAction(AMAZON_STATE_CHANGE)
        // Registered from onCreate to onDestroy rather than with the view, so a fragment sitting
        // on the back stack still reloads when a login change is broadcast.
        localBroadcast?.registerReceiver(networkChange!!, intentFilterNet)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (networkChange != null) {
                // The receiver is dropped after unregistering, so a second onDestroy call skips
                // this block.
                localBroadcast?.unregisterReceiver(networkChange!!)
                networkChange = null
            }
        } catch (e: Exception) {
        }
    }

    abstract fun initLayoutId(): Int

    protected abstract fun initView(view: View)

    protected abstract fun monitorData()

    protected abstract fun initData()

    //创建视图
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(initLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleAndPath(view)
        initView(view)
        monitorData()
        // initView and monitorData run on every view creation, because the views are new each
        // time; initData runs once per fragment instance.
        if (isCreated) {
            isCreated = false
            initData()
        }
    }

    /**
     * Called by NetworkChange; it reruns initData even when the view is not currently shown.
     */
    fun loginChangeReceiver() {
        initData()
    }

    /**
     * LocalBroadcastManager delivers to every registered fragment, including this one, so a
     * login-type broadcast makes each live instance, the sender among them, run initData.
     */
    protected fun sendChangeBroadcast(type: String) {
        try {
            if (localBroadcast != null) {
                val intent = Intent(AMAZON_STATE_CHANGE)
                intent.putExtra(AMAZON_STATE_CHANGE_TYPE, type)
                localBroadcast!!.sendBroadcast(intent)
            }
        } catch (e: Exception) {
        }
    }

    protected fun setTitleAndPath(view: View) {
        val activity = activity
        // Car-mode activities use a separate title bar, handled by setTitleAndPathCar, which
        // subclasses may override.
        if (activity is MainCarBaseActivity) {
            setTitleAndPathCar(view, activity)
        } else {
            // 设置路径
            val titleLayout = view.findViewById<View>(R.id.titleLayout) ?: return
            // The breadcrumb bar is hidden on the root page, where the path list is empty.
            titleLayout.visibility = if (mPathList.isEmpty()) View.GONE else View.VISIBLE
            val titlePath = view.findViewById<TextView>(R.id.titlePath)

            val sb = StringBuilder()
            var index = 0
            // The show texts are joined with " / ", e.g. entries "Music" and "Playlists" give
            // "Music / Playlists".
            for (info in mPathList) {
                if (index != 0) {
                    sb.append(" / ")
                }
                sb.append(info.show)
                index++
            }

            //设置当前位置路径
            titlePath?.text = sb.toString()
            titleLayout.setOnClickListener {
                // 显示路径
                showPathPopup()
            }
        }
    }

    //显示路径，弹出菜单
    private fun showPathPopup() {
        // The dialog is built once, and its adapter holds the mPathList instance; later calls only
        // show it again.
        if (pathPopup == null) {
            @SuppressLint("InflateParams") val popupView =
                layoutInflater.inflate(R.layout.vit_popup_files_path_amazon, null)
            val parentWidth = view?.width ?: 0
            val parentHeight = view?.height ?: 0

            // The dialog is shown before its window is set up, so its size, position and content
            // are applied to a window that already exists.
            val pathPopup = VolumeDialog(mContext)
            this.pathPopup = pathPopup
            pathPopup.show()
            val popupWindow = this.pathPopup?.window!!
            popupWindow.setGravity(Gravity.TOP) //设置dialog放到顶部
            val location = IntArray(2)
            view?.getLocationOnScreen(location)
            val attr = popupWindow.attributes
            with(attr) {
                width = parentWidth
                height = parentHeight
                // The popup is placed over the fragment's view. Its y value is the view's top on
                // screen minus the status bar height, so with a status bar of 24 and a view top of
                // 80, y is 56.
                y = location[1] - ToolSize.getStatusHeight()
            }
            popupWindow.setAttributes(attr)

            popupWindow.setContentView(popupView)
            // 让对话框的背景变为透明
            popupWindow.setBackgroundDrawableResource(R.drawable.vitTran)

            val files_path_empty = popupView.findViewById<View>(R.id.vit_files_path_empty)
            files_path_empty?.setOnClickListener { this.pathPopup?.dismiss() }
            val pathHome = popupView.findViewById<View>(R.id.vit_files_path_image)
            pathHome?.setOnClickListener {
                this.pathPopup?.dismiss()
                toHomeFragment()
            }
            val recyclerView = popupView.findViewById<RecyclerView>(R.id.vit_files_path_recycler)
            recyclerView?.layoutManager = LinearLayoutManager(mContext)

            val adapterQobuzFilesPath =
                AdapterQobuzFilesPath(mPathList) { _, stack ->
                    this.pathPopup?.dismiss()
                    // Flag 0 pops every entry above the tapped tag and leaves that tag's fragment
                    // on top.
                    parentFragmentManager.popBackStack(stack, 0)
                }
            recyclerView?.adapter = adapterQobuzFilesPath
        } else {
            pathPopup!!.show()
        }
    }

    protected open fun setTitleAndPathCar(view: View, activity: MainCarBaseActivity) {
        val carTitleLayout = view.findViewById<View>(R.id.carTitleLayout) ?: return
        carTitleLayout.visibility = View.VISIBLE
        view.findViewById<View>(R.id.titleImage)?.visibility = View.GONE
        view.findViewById<View>(R.id.titlePath)?.visibility = View.GONE

        // 设置路径
        val carTitle = view.findViewById<TextView>(R.id.carTitle)

        val sb = StringBuilder()
        var index = 0
        for (info in mPathList) {
            if (index != 0) {
                sb.append(" / ")
            }
            sb.append(info.show)
            index++
        }

        //设置当前位置路径
        val string = sb.toString()
        // With an empty path the default Amazon title is shown and no click listener is set, so
        // the path popup cannot open from the root page.
        if (TextUtils.isEmpty(string)) {
            carTitle?.setText(R.string.vit_menu_amazon)
        } else {
            carTitle?.text = string
            carTitleLayout.setOnClickListener {
                if (TextUtils.isEmpty(string)) return@setOnClickListener
                // 显示路径
                showPathPopup()
            }
        }

        view.findViewById<View>(R.id.carBack)?.setOnClickListener {
            activity.backPressed()
        }
        val carIcon = view.findViewById<View>(R.id.carIcon)
        carIcon?.setOnClickListener { toHomeFragment() }
        // The home icon is hidden on the home page itself, since tapping it there has nothing to
        // pop.
        carIcon?.visibility = if (isHome) View.GONE else View.VISIBLE
        mCarSearch = view.findViewById(R.id.carSearch)
        mCarSearch?.setOnClickListener { activity.toSearchFragment() }
    }

    //回到 home 页面
    fun toHomeFragment() {
        val activity = activity ?: return
        val supportFragmentManager = activity.supportFragmentManager
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry from the activity's back
        // stack, leaving only what was added without a back-stack entry.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * It appends rather than replaces, so it is meant to be called once, by toFragment, on a new
     * fragment before it is shown.
     */
    fun setPathList(pathList: ArrayList<InfoBackStack>) {
        mPathList.addAll(pathList)
    }

    //添加新的 fragment
    fun toFragment(fragment: VitAmazonAirableBaseFragment, show: String) {
        // The tag is the current depth plus the class name. From a page whose path has two
        // entries, opening Foo gives "2+Foo", so the same class opened at different depths still
        // gets distinct tags for popBackStack.
        val tag = mPathList.size.toString() + "+" + fragment.javaClass.simpleName
        // The child gets a copy holding this path plus the new entry, so this fragment's own
        // mPathList stays unchanged.
        val list = ArrayList(mPathList)
        list.add(InfoBackStack(show, tag))
        fragment.setPathList(list)
        fragmentCallback!!.toFragment(fragment, tag)
    }

    //显示输入软键盘
    protected fun inputShow(edit: EditText?) {
        if (edit == null) return
        try {
            edit.requestFocus()
            edit.isCursorVisible = true
            // Focus is requested first because showSoftInput only acts on the view that currently
            // has input focus.
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
            (imm as InputMethodManager).showSoftInput(edit, 0)
        } catch (e: Exception) {
            Log.e("软键盘", "显示出错", e)
        }
    }

    //隐藏输入软键盘
    protected fun inputHide() {
        try {
            val view = view
            if (view != null) {
                val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                // The window token comes from the fragment's root view; with no view yet or any
                // longer, nothing is hidden.
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        } catch (e: Exception) {
            Log.e("软键盘", "隐藏出错", e)
        }
    }

    //Amazon 状态变化广播接收
    class NetworkChange(fragment: VitAmazonAirableBaseFragment) : BroadcastReceiver() {
        /**
         * A weak reference lets the fragment be collected even if the receiver outlives it in the
         * process-wide broadcast manager.
         */
        private val mFragment: WeakReference<VitAmazonAirableBaseFragment>

        init {
            mFragment = WeakReference(fragment)
        }

        override fun onReceive(context: Context?, intent: Intent) {
            // Both the action and the type extra must match; other types sent through
            // sendChangeBroadcast are ignored here.
            if (TextUtils.equals(intent.action, AMAZON_STATE_CHANGE)
                && TextUtils.equals(intent.getStringExtra(AMAZON_STATE_CHANGE_TYPE), AMAZON_STATE_CHANGE_LOGIN)
            ) {
                val fragment = mFragment.get()
                fragment?.loginChangeReceiver()
            }
        }
    }

    //判断加载框是否正在显示
    protected fun isLoadingShow(): Boolean {
        dialogLoading?.let {
            return it.isShowing
        }
        return false
    }

    //加载框
    protected fun loadingShow() {
        // The first call builds a non-cancellable dialog with a transparent background and the
        // loading layout; later calls reshow that same instance if it is hidden.
        if (dialogLoading == null) {
            dialogLoading = VolumeDialog(mContext)
            dialogLoading!!.setCancelable(false)
            dialogLoading!!.setCanceledOnTouchOutside(false)

            dialogLoading!!.show()
            val window = dialogLoading!!.window!!
            window.setBackgroundDrawable(ColorDrawable(0))
            window.setContentView(R.layout.vit_dialog_loading)
            window.setGravity(Gravity.CENTER)
        } else {
            if (!dialogLoading!!.isShowing) {
                dialogLoading!!.show()
            }
        }
    }

    //加载框 销毁
    protected fun loadingCancel() {
        // cancel only hides the dialog and keeps the instance, so the next loadingShow reuses it.
        dialogLoading?.cancel()
    }

    fun showErrorDialogOperate(code: Int, message: String) {
        val errorFormat = mContext.getString(R.string.vit_amazon_error_operate)
        // The vit_amazon_error_operate string is filled with the code, then the message, as its
        // format arguments.
        AmazonDialogHelper.showDialog(mContext, null, String.format(errorFormat, code, message))
    }

    fun finishFragment() {
        try {
            // popBackStack is queued and runs later, not at once; any exception from the call is
            // logged and swallowed.
            parentFragmentManager.popBackStack()
        } catch (e: Exception) {
            L.e("=== Fragment 关闭出错 ___", e)
        }
    }

}
