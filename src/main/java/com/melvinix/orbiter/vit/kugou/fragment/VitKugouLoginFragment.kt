/*
 * Shows a login screen with a status label, a login button and two links. The button calls
 * KugouDialog.showLoginDialog, whose callback runs loginSuccessView to mark the status, hide the
 * button and close the fragment. newInstance keeps the listener in a field and the URL in the
 * arguments Bundle, which onCreate reads back into mLoginUrl. Each onResume reports "onResume" to
 * that listener and, while hideSearch is true, sets the title through fragmentCallback. The info
 * link opens showWhatDialog, a full-width dialog; its "more" link and the cancel view both open
 * the website string in another app.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.melvinix.app_base.R
import com.melvinix.orbiter.application.views.VolumeDialog
import com.melvinix.orbiter.tools.L
import com.melvinix.orbiter.vit.kugou.tool.KugouDialog
import com.melvinix.orbiter.vit.listener.ListenerWeb

open class VitKugouLoginFragment() : VitKugouBaseFragment() {
    companion object{
        const val BACK_STACK = "VitKugouLoginFragment"
        private const val QOBUZ_ACCOUNT_ERROR = "qobuz_account_error"
        /**
         * The listener lives only in a field, not in the Bundle, so a fragment the system
         * recreates through the empty constructor comes back without it, and onResume then reports
         * nothing.
         */
        fun newInstance(loginUrl: String, li: ListenerWeb) =
            VitKugouLoginFragment().apply {
                setListenerResume(li)
                arguments = Bundle().apply {
                    putString(QOBUZ_ACCOUNT_ERROR, loginUrl)
                }
            }
    }

    private var mListenerResume: ListenerWeb? = null

    private var mLoginUrl : String? = null

    /**
     * Protected and mutable so subclasses can set it false to skip the title update in onResume.
     */
    protected var hideSearch = true

    private var mLoginStatus : TextView? = null
    private var mLoginBtn : TextView? = null

    fun setListenerResume(listenerResume: ListenerWeb?) {
        mListenerResume = listenerResume
    }

    fun setLoginUrl(loginUrl: String) {
        mLoginUrl = loginUrl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mLoginUrl = it.getString(QOBUZ_ACCOUNT_ERROR)
        }

    }

    override fun onResume() {
        super.onResume()
        mListenerResume?.onSucceed("onResume")
        if (hideSearch && fragmentCallback != null){
            fragmentCallback?.let {
                it.setupTitle(R.string.vit_menu_qq, 1)
            }
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW. An exception, such as no matching
     * activity, is caught and dropped, so the click then does nothing.
     */
    private fun toWeb(url : String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }catch (e:Exception){

        }

    }

    fun showWhatDialog(){
        // The dialog is shown before its window is set up. If it has no window, it is cancelled
        // and the method returns with nothing configured.
        val dialog: Dialog = VolumeDialog(mContext)
        dialog.show()
        val window : Window = dialog.window ?: kotlin.run {
            dialog.cancel()
            return
        }
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning attributes back is what applies the width and height changes to the window.
        window.attributes = lp
        window.setBackgroundDrawableResource(R.drawable.vitTran)
        window.setContentView(R.layout.vit_dialog_hra_what)//先加载布局
        window.setGravity(Gravity.CENTER)
        // These lookups depend on the layout set above, and the non-null TextView types mean a
        // missing id fails here.
        val mTitle : TextView = window.findViewById(R.id.vit_dialog_hra_title)
        val mMsg : TextView = window.findViewById(R.id.vit_dialog_hra_msg)
        mTitle.setText(R.string.vit_qq_about_title)
        mMsg.setText(R.string.vit_qq_about_msg)

        val mMore : TextView = window.findViewById(R.id.vit_dialog_hra_learn_more)
        mMore.setText(R.string.vit_qq_about_more)
        mMore.setOnClickListener {
            toWeb(getString(R.string.vit_kugou_website))
        }
        val mOk : TextView = window.findViewById(R.id.vit_dialog_hra_ok)
        mOk.setText(R.string.vit_qq_about_ok)
        mOk.setOnClickListener {
            dialog.cancel()
        }
    }

    /**
     * Open so subclasses can change what success does. finishFragment is wrapped, so a failure
     * there still leaves the status text updated.
     */
    open fun loginSuccessView(){
        mLoginStatus?.let { it.setText(R.string.vit_qq_login_yes)}
        mLoginBtn?.let {
            it.visibility = View.GONE
        }
        try {
            finishFragment()
        }catch (e:Exception){

        }

    }

    fun loginStart(){
        try {
            // The lambda is the success callback, and KugouDialog decides when it runs. Exceptions
            // thrown while showing the dialog are logged, not rethrown.
            KugouDialog.showLoginDialog(mContext){
                loginSuccessView()
            }
        }catch (e:Exception){
            L.e("===登录出错===",e)
        }
    }



    override fun onDestroy() {
        super.onDestroy()
    }



    override fun initLayoutId(): Int {
        return R.layout.vit_kugou_fragment_login
    }

    override fun initView(view: View) {
        view.findViewById<View>(R.id.vit_login_what)?.let {
            it.setOnClickListener {
                showWhatDialog()
            }
        }
        // Kept in fields so loginSuccessView can update them later. Either stays null if the
        // layout lacks the id, and the ?. calls then skip it.
        mLoginStatus = view.findViewById(R.id.vit_status)
        mLoginBtn = view.findViewById(R.id.vit_login_btn)
        mLoginBtn?.let {
            it.setOnClickListener { loginStart() }
        }
        view.findViewById<View>(R.id.vit_dialog_cancel)?.let {
            it.setOnClickListener {
                toWeb(getString(R.string.vit_kugou_website))
            }
        }

    }

    override fun initData() {

    }
    override fun monitorData() {

    }

}
