/*
 * Holds the Kugou account state and operations behind a screen: fetching user and quality info,
 * the buy page, changing quality, sending a verification code, and logging in and out. Each method
 * calls HttpKugou with a path and a QobuzCallback, whose result goes to a passed listener, to
 * LiveData, or to an error dialog or toast. Two call slots are shared. mCallData holds the
 * user-info fetch and mCallDataOpera holds user-triggered operations, so a new request cancels the
 * pending one in the same slot. Operations that override onStart and onFinish show and hide one
 * shared loading dialog.
 */
package com.melvinix.orbiter.vit.kugou.http

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.melvinix.app_base.R
import com.melvinix.orbiter.application.views.VolumeDialog
import com.melvinix.orbiter.vit.http.callback.QobuzCallback
import com.melvinix.orbiter.vit.kugou.info.InfoKugouQuality
import com.melvinix.orbiter.vit.kugou.info.InfoKugouUser
import com.melvinix.orbiter.vit.kugou.listener.ListenerQuality
import com.melvinix.orbiter.vit.kugou.listener.ListenerUser
import com.melvinix.orbiter.vit.kugou.tool.KugouDialog
import com.melvinix.orbiter.vit.listener.ListenerWeb
import retrofit2.Call

class KugouUserViewModel : ViewModel() {

    /**
     * Receives user info, including error results built in onError, only when getUserInfo is
     * called without a listener. postValue lets the update work from whichever thread the callback
     * runs on.
     */
    val infoLiveUser = MutableLiveData<InfoKugouUser>()
    /**
     * Counterpart of infoLiveUser for quality info, fed only when getUserQuality has no listener.
     */
    val infoLiveQuality = MutableLiveData<InfoKugouQuality>()

    private var dialogLoading: VolumeDialog? = null

    /**
     * Slot for getUserInfo alone, so an operation stored in mCallDataOpera does not cancel a
     * user-info refresh, and the reverse.
     */
    private var mCallData: Call<String>? = null
    /**
     * Shared by getBuyPage, setUserQuality, logout, getUserVer and login. Starting any of them
     * cancels whichever is still pending, so only the latest operation reports back.
     */
    private var mCallDataOpera: Call<String>? = null

    fun getUserInfo(li: ListenerUser? = null) {
        // Cancelling the previous fetch keeps an older response from arriving after, and
        // overwriting, a newer one.
        mCallData?.cancel()
        mCallData = HttpKugou.getInfo("/user/info", object : QobuzCallback<InfoKugouUser>() {
            override fun onSuccess(data: InfoKugouUser) {
                if (li != null) {
                    li.onInfo(data)
                } else {
                    infoLiveUser.postValue(data)
                }
            }

            override fun onError(code: Int, msg: String?) {
                // Errors are delivered as an empty InfoKugouUser carrying vitStatus and
                // vitMessage. Listeners and observers get success and failure through the same
                // type and must check these fields.
                val d = InfoKugouUser().apply {
                    vitStatus = code
                    vitMessage = msg
                }
                if (li != null) {
                    li.onInfo(d)
                } else {
                    infoLiveUser.postValue(d)
                }
            }

            // A disconnect is routed through onError with code 1 and message "101", so callers see
            // it as an ordinary error result.
            override fun onDisconnect(code: Int, msg: String?, host: String?) {
                onError(1, "101")
            }
        })
    }

    fun getBuyPage(context: Context, li: ListenerWeb) {
        mCallDataOpera?.cancel()
        mCallDataOpera = HttpKugou.getInfo("/vip/buypage/query", object : QobuzCallback<InfoKugouUser>() {
            override fun onSuccess(data: InfoKugouUser) {
                // A null data or an empty page falls through to an error dialog formatted with
                // code -99 and "no url"; only a non-empty URL reaches the listener.
                val urlBuy = data.data?.page
                if (!urlBuy.isNullOrEmpty()) {
                    li.onSucceed(urlBuy)
                    return
                }

                val ms = String.format(context.getString(R.string.vit_kugou_error_load), -99, "no url")
                KugouDialog.showPlayErrorDialog(context, ms, null)
            }

            override fun onError(code: Int, msg: String?) {
                val ms = String.format(context.getString(R.string.vit_kugou_error_load), code, msg)
                KugouDialog.showPlayErrorDialog(context, ms, null)
            }

            // onStart and onFinish wrap the request in the loading dialog. getUserInfo and
            // getUserQuality do not override them here.
            override fun onStart() {
                loadingShow(context)
            }

            override fun onFinish() {
                loadingCancel()
            }
        })
    }

    fun getUserQuality(li: ListenerQuality? = null) {
        // The returned call is kept in neither slot, so callCancel and onCleared do not reach it,
        // and a second call does not cancel the first.
        HttpKugou.getInfo("/quality", object : QobuzCallback<InfoKugouQuality>() {
            override fun onSuccess(data: InfoKugouQuality) {
                if (li != null) {
                    li.onInfo(data)
                } else {
                    infoLiveQuality.postValue(data)
                }
            }

            override fun onError(code: Int, msg: String?) {
                val d = InfoKugouQuality().apply {
                    vitStatus = code
                    vitMessage = msg
                }
                if (li != null) {
                    li.onInfo(d)
                } else {
                    infoLiveQuality.postValue(d)
                }
            }
        })
    }

    /**
     * Maps a list index to a quality id through InfoKugouQuality.getQualityId, then hands off to
     * the string overload.
     */
    fun setUserQuality(context: Context, index: Int, li: ListenerWeb) {
        val quality = InfoKugouQuality.getQualityId(index)
        setUserQuality(context, quality, li)
    }
    fun setUserQuality(context: Context, qualityStr: String, li: ListenerWeb) {
        mCallDataOpera?.cancel()

        // The body is built by string templating, so qualityStr appears verbatim between the
        // quotes.
        val json = """{"quality": "$qualityStr"}"""
        mCallDataOpera = HttpKugou.postInfo("/quality", json, object : QobuzCallback<InfoKugouQuality>() {
            override fun onSuccess(data: InfoKugouQuality) {
                // The listener receives the id that was requested, not a value read from the
                // response.
                li.onSucceed(qualityStr)
            }

            override fun onError(code: Int, msg: String?) {
                val ms = String.format(context.getString(R.string.vit_kugou_error_operate), code, msg)
                KugouDialog.showPlayErrorDialog(context, ms, null)
            }

            override fun onStart() {
                loadingShow(context)
            }

            override fun onFinish() {
                loadingCancel()
            }
        })
    }

    fun logout(context: Context, li: ListenerWeb) {
        mCallDataOpera?.cancel()

        // Logout posts an empty body. On success the listener gets an empty string, since there is
        // no result to pass on.
        val json = ""
        mCallDataOpera = HttpKugou.postInfo("/logout", json, object : QobuzCallback<InfoKugouQuality>() {
            override fun onSuccess(data: InfoKugouQuality) {
                li.onSucceed("")
            }

            override fun onError(code: Int, msg: String?) {
                val ms = String.format(context.getString(R.string.vit_kugou_error_logout), code, msg)
                KugouDialog.showPlayErrorDialog(context, ms, null)
            }

            override fun onStart() {
                loadingShow(context)
            }

            override fun onFinish() {
                loadingCancel()
            }
        })
    }

    fun getUserVer(context: Context, mobile: String?, li: ListenerQuality? = null) {
        // A null or empty number stops before any request. The listener still gets null, so
        // callers can treat null as "no code sent" in every failing case.
        if (mobile.isNullOrEmpty()) {
            li?.onInfo(null)
            showErrorToast(context, 0, context.getString(R.string.vit_kugou_login_phone_hint))

            return
        }

        val json = """{"mobile": "$mobile"}"""
        mCallDataOpera?.cancel()

        mCallDataOpera = HttpKugou.postInfo("/user/mobile/code", json, object : QobuzCallback<InfoKugouQuality>() {
            override fun onSuccess(data: InfoKugouQuality) {
                li?.onInfo(data)
            }

            override fun onError(code: Int, msg: String?) {
                // Failure reaches the listener as null and the user as a short toast, unlike
                // login, which uses a dialog.
                li?.onInfo(null)

                val ms = String.format(context.getString(R.string.vit_kugou_error_ver), code, msg)
                showErrorToast(context, 0, ms)
            }
        })
    }

    fun login(context: Context, mobile: String?, ver: String?, li: ListenerUser? = null) {
        // The checks run in order, so a missing number is reported before a missing code and only
        // one hint toast is shown.
        if (TextUtils.isEmpty(mobile)) {
            showErrorToast(context, 0, context.getString(R.string.vit_kugou_login_phone_hint))
            return
        }

        if (TextUtils.isEmpty(ver)) {
            showErrorToast(context, 0, context.getString(R.string.vit_kugou_login_ver_hint))
            return
        }

        // Gson serializes the map, escaping the phone number and code. The fixed account_type and
        // third_appid values are sent unchanged with every login.
        val params: MutableMap<String, Any> = HashMap()
        params["account_type"] = 87
        params["third_appid"] = "0"
        // These non-null assertions hold because TextUtils.isEmpty returned false for both values
        // above.
        params["openid"] = mobile!!
        params["access_token"] = ver!!

        val json = Gson().toJson(params)
        mCallDataOpera?.cancel()
        mCallDataOpera = HttpKugou.postInfo("/user/login", json, object : QobuzCallback<InfoKugouUser>() {
            override fun onSuccess(data: InfoKugouUser) {
                li?.onInfo(data)
            }

            // On failure only the dialog appears; li is not called, so a caller waiting on it gets
            // nothing.
            override fun onError(code: Int, msg: String?) {
                val ms = String.format(context.getString(R.string.vit_kugou_error_login), code, msg)
                KugouDialog.showPlayErrorDialog(context, ms, null)
            }

            override fun onStart() {
                loadingShow(context)
            }

            override fun onFinish() {
                loadingCancel()
            }
        })
    }

    /**
     * Cancels both stored calls when the ViewModel is destroyed, so no stored request outlives it.
     */
    override fun onCleared() {
        super.onCleared()
        callCancel()
    }

    fun callCancel() {
        mCallData?.cancel()
        mCallDataOpera?.cancel()
    }

    private fun showErrorToast(context: Context, code: Int, msg: String) {
        // A nonzero code wraps the message in a format string that takes code and message. Every
        // caller here passes 0, so msg is shown as is.
        val ms = if (code != 0)
            String.format(context.getString(R.string.vit_amazon_error_operate), code, msg)
        else
            msg

        Toast.makeText(context, ms, Toast.LENGTH_SHORT).show()
    }

    private fun loadingShow(context: Context) {
        // Read into a local so the null check smart-casts; a mutable property cannot be
        // smart-cast.
        var d = dialogLoading
        if (d == null) {
            // The dialog is reused until it is cancelled, and it cannot be dismissed by the user
            // while a request runs.
            d = VolumeDialog(context).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
            dialogLoading = d

            // The window is styled after show(). FLAG_DIM_BEHIND with dimAmount 0 gives no
            // dimming, and the transparent background leaves only the loading layout visible,
            // centred.
            val window = d.window
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                val lp = window.attributes
                lp.dimAmount = 0.0f
                window.attributes = lp
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                window.setContentView(R.layout.vit_dialog_loading)
                window.setGravity(Gravity.CENTER)
            }
        } else {
            // Overlapping requests reuse the one dialog; show is called again only when it is
            // currently hidden.
            if (!d.isShowing) {
                d.show()
            }
        }
    }

    private fun loadingCancel() {
        // The instance is dropped after cancel, so the next loadingShow builds a new dialog.
        dialogLoading?.cancel()
        dialogLoading = null
    }
}
