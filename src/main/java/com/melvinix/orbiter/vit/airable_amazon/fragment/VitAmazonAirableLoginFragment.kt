/*
 * Runs an account-login screen inside a fragment. Tapping the button shows a loading state and
 * opens a login URL in the browser, either one the view model already holds or one that arrives
 * later through infoLiveLoginUrl. Each onResume calls getMaybeLogin, and the infoLiveAccount
 * result either closes the screen after a broadcast or shows the returned description. The loading
 * flag links the button to the URL observer. A separate help dialog describes the service and
 * links to its website.
 */
package com.melvinix.orbiter.vit.airable_amazon.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.melvinix.app_base.R
import com.melvinix.orbiter.application.activities.MainCarBaseActivity
import com.melvinix.orbiter.application.views.VolumeDialog
import com.melvinix.orbiter.vit.airable_amazon.http.AmazonViewModel
import com.melvinix.orbiter.vit.listener.ListenerWeb
import com.melvinix.orbiter.vit.tools.ToolWeb

class VitAmazonAirableLoginFragment : VitAmazonAirableBaseFragment() {

    private var mBody: String? = null

    /**
     * Set only by newInstance, not through arguments, so a fragment the system recreates has a
     * null listener and onResume skips the callback.
     */
    private var mListener: ListenerWeb? = null

    private val viewModel: AmazonViewModel by viewModels()

    private var msg: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, mBody stays null.
        arguments?.let {
            mBody = it.getString(ARG_BODY)
        }
    }

    override fun setTitleAndPathCar(view: View, activity: MainCarBaseActivity) {
        val carTitle = view.findViewById<View>(R.id.carTitleLayout)
        // The title layout may be missing from the inflated view; in that case the back button and
        // hint are left untouched.
        if (carTitle != null) {
            carTitle.visibility = View.VISIBLE
            view.findViewById<View>(R.id.carBack)?.setOnClickListener { activity.backPressed() }
            view.findViewById<View>(R.id.carHintLayout)?.visibility = View.VISIBLE
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.vit_airable_amazon_fragment_login
    }

    override fun initView(view: View) {
        view.findViewById<View>(R.id.what)?.setOnClickListener { showWhatDialog() }
        view.findViewById<View>(R.id.btn)?.setOnClickListener {
            this.loadingShow()

            // Open the login page right away when the URL is already known
            val loginUrl = viewModel.getLoginUrl()
            // With an empty URL, loading stays visible and the infoLiveLoginUrl observer opens the
            // page once a URL arrives.
            if (!TextUtils.isEmpty(loginUrl)) {
                ToolWeb.toWeb(mContext, loginUrl)
            }
        }
        msg = view.findViewById(R.id.msg)
    }

    override fun monitorData() {
        viewModel.infoLiveLoginUrl.observe(viewLifecycleOwner, {
            // URL emissions are ignored unless the button started loading, so a value LiveData
            // replays to a new observer cannot open the browser on its own.
            if (!this.isLoadingShow()) {
                return@observe
            }
            // A nonzero vitStatus means failure. On success, loading stays on until the account
            // check in infoLiveAccount clears it.
            if (it.vitStatus != 0) {
                this.loadingCancel()

                showErrorDialogOperate(it.vitStatus, it.vitMessage)
            } else {
                ToolWeb.toWeb(mContext, it.login_url)
            }
        })
        viewModel.infoLiveAccount.observe(viewLifecycleOwner, { it ->
            this.loadingCancel()

            if (it.isLogin) {
                loginSucceed()
            } else {
                val msgView = msg
                if (msgView != null) {
                    val description = it.result?.description
                    if (!TextUtils.isEmpty(description)) {
                        msgView.text = description
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // The listener gets the literal "onResume" on every resume, including the first.
        mListener?.onSucceed("onResume")

        fragmentCallback?.setupTitle(R.string.vit_menu_amazon)

        // Re-checks the login state on every resume, such as when the user returns from the
        // browser login page.
        viewModel.getMaybeLogin()
    }

    private fun loginSucceed() {
        try {
            // Waits 1000 ms before broadcasting the state change and closing the fragment; any
            // exception from posting is swallowed.
            Handler(Looper.getMainLooper()).postDelayed({
                this.sendChangeBroadcast("thunder_vitos_android_amazon_state_change")

                finishFragment()
            }, 1000)
        } catch (e: Exception) {
        }
    }

    private fun showWhatDialog() {
        val dialog = VolumeDialog(mContext)
        dialog.show()

        val window = dialog.window
        // The dialog is already shown here, so a missing window cancels it rather than leaving an
        // empty dialog.
        if (window == null) {
            dialog.cancel()
            return
        }

        // Forces full-width, content-height sizing before the custom layout is applied.
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params

        window.setBackgroundDrawableResource(R.drawable.vitTran)
        window.setContentView(R.layout.vit_dialog_hra_what)
        window.setGravity(Gravity.CENTER)

        window.findViewById<TextView?>(R.id.vit_dialog_hra_title)?.setText(R.string.vit_amazon_about_title)
        window.findViewById<TextView?>(R.id.vit_dialog_hra_msg)?.setText(R.string.vit_amazon_about_msg)

        window.findViewById<TextView?>(R.id.vit_dialog_hra_learn_more)?.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.colorAccentAmazon
            )
        )
        window.findViewById<TextView?>(R.id.vit_dialog_hra_learn_more)
            ?.setOnClickListener { toWeb() }
        window.findViewById<View?>(R.id.vit_dialog_hra_ok)
            ?.setBackgroundResource(R.drawable.vit_press_accent_amazon_r6)
        window.findViewById<View?>(R.id.vit_dialog_hra_ok)?.setOnClickListener { dialog.cancel() }
    }

    private fun toWeb() {
        ToolWeb.toWeb(mContext, getString(R.string.vit_amazon_website))
    }

    override fun initData() {
    }

    companion object {
        private const val ARG_BODY = "arg_body"

        @JvmStatic
        fun newInstance(body: String, li: ListenerWeb): VitAmazonAirableLoginFragment {
            return VitAmazonAirableLoginFragment().apply {
                mListener = li
                // Only the body goes into the Bundle; the listener is kept in a plain field and is
                // lost on recreation.
                arguments = Bundle().apply {
                    putString(ARG_BODY, body)
                }
            }
        }
    }
}
