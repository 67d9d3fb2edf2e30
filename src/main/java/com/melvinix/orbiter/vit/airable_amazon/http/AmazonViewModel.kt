/*
 * Drives the airable Amazon screens: it loads the index and browse pages, starts playback or
 * queueing, and runs the login check and authentication, all through Http.getStreamInfo requests
 * under EnumMain.AMAZON_AIRABLE. Results reach the UI only through the MutableLiveData fields, set
 * with postValue so callbacks may post from any thread. Page loads and account requests share one
 * call slot, mCallData, so starting any of them cancels whichever is still pending. play and
 * playSandbox share a second slot, mCallDataOperate. Playback requests show a blocking loading
 * dialog from onStart until onFinish, and onCleared cancels both calls and drops the dialog.
 */
package com.melvinix.orbiter.vit.airable_amazon.http

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.melvinix.app_base.R
import com.melvinix.orbiter.application.views.VolumeDialog
import com.melvinix.orbiter.vit.airable_amazon.AppMapAmazon
import com.melvinix.orbiter.vit.airable_amazon.view.AmazonDialogHelper
import com.melvinix.orbiter.vit.http.Http
import com.melvinix.orbiter.vit.http.callback.QobuzCallback
import com.melvinix.orbiter.vit.info.tidal.InfoAirableBase
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem
import com.melvinix.orbiter.vit.info.tidal.JsonTidalAccount
import com.melvinix.orbiter.vit.json.JsonHraBase
import com.melvinix.orbiter.vit.tools.EnumMain

import retrofit2.Call

class AmazonViewModel : ViewModel() {
    /**
     * Holds the loaded browse pages, one InfoAirableItem per page. The index load replaces the
     * whole list with a single item.
     */
    val infoLiveAmazon = MutableLiveData<List<InfoAirableItem>>()
    /**
     * url is set to "index" for the index load and for first-page browse failures, and left unset
     * when a follow-up page fails.
     */
    val infoLiveError = MutableLiveData<InfoAirableBase>()
    val infoLiveAccount = MutableLiveData<JsonTidalAccount>()
    /**
     * Holds the authenticate result, and getLoginUrl also reads it back as a cache.
     */
    val infoLiveLoginUrl = MutableLiveData<JsonTidalAccount>()
    val infoLiveDialog = MutableLiveData<JsonHraBase>()
    val infoLiveShowRecycler = MutableLiveData<Boolean>(false)
    /**
     * URL of the next browse page, replaced with nextUrl by each successful browse; getDataBrowse
     * uses it as its default url.
     */
    var infoMoreUrl: String? = null
    var searchUrl: String? = null
    /**
     * Set only by a first browse page: true when that page is an album or a playlist.
     */
    var menuShow: Boolean? = null
    private var dialogLoading: VolumeDialog? = null

    /**
     * Shared by the index, browse, maybe_login and authenticate requests, and each of them cancels
     * the previous call before replacing it.
     */
    private var mCallData: Call<String>? = null

    /**
     * Shared by play and playSandbox, so a new playback request cancels one that is still pending.
     */
    private var mCallDataOperate: Call<String>? = null
    fun getDataIndex() {
        if (mCallData != null) {
            mCallData!!.cancel()
        }
        mCallData = getInfoIndex(object : QobuzCallback<InfoAirableItem>() {
            override fun onError(code: Int, msg: String?) {
                val bean = InfoAirableBase()
                bean.url = "index"
                bean.vitStatus = code
                bean.vitMessage = msg
                infoLiveError.postValue(bean)
            }

            override fun onSuccess(data: InfoAirableItem) {
                val v = infoLiveAmazon.value
                // The current list is copied and then cleared, so the posted list holds only the
                // index item.
                val s: MutableList<InfoAirableItem> = v?.toMutableList() ?: mutableListOf()
                s.clear()
                s.add(data)
                infoLiveAmazon.postValue(s)
            }
        })
    }

    /**
     * The url default is read from infoMoreUrl at call time, so a bare call loads the next page.
     * isFirst clears the list, and isAutoMore marks the single follow-up request so that it does
     * not chain further.
     */
    fun getDataBrowse(url: String? = infoMoreUrl, isFirst: Boolean = false, isAutoMore: Boolean = false) {
        if (TextUtils.isEmpty(url)) {
            val bean = InfoAirableBase()
            if (isFirst) {
                bean.url = "index"
            }
            // A missing url never reaches the network: the error is posted at once with status -5,
            // and mCallData is left untouched.
            bean.vitStatus = -5
            bean.vitMessage = "empty url"
            infoLiveError.postValue(bean)
            return
        }
        if (mCallData != null) {
            mCallData!!.cancel()
        }
        mCallData = getInfoBrowse(url!!, object : QobuzCallback<InfoAirableItem>() {
            override fun onError(code: Int, msg: String?) {
                val bean = InfoAirableBase()
                if (isFirst) {
                    bean.url = "index"
                }
                bean.vitStatus = code
                bean.vitMessage = msg
                infoLiveError.postValue(bean)
            }

            override fun onSuccess(data: InfoAirableItem) {
                // Stored before the list is updated so that the chained call below picks it up as
                // its default url.
                infoMoreUrl = data.nextUrl
                val v = infoLiveAmazon.value
                val s: MutableList<InfoAirableItem> = v?.toMutableList() ?: mutableListOf()
                if (isFirst) {
                    menuShow = data.isTypeAlbum || data.isTypePlaylist
                    s.clear()
                }
                s.add(data)
                infoLiveAmazon.postValue(s)
                // After a page that was not itself auto-loaded, one more page is fetched if
                // nextUrl is set. Example: a call with isFirst=true posts [page1], then the auto
                // call appends page2 and stops, even if page2 has a nextUrl.
                if (isAutoMore.not() && infoMoreUrl.isNullOrEmpty().not()) {
                    getDataBrowse(isFirst = false, isAutoMore = true)
                }
            }
        })
    }

    /**
     * Picks one of three endpoints from the item type and isQueue, and sends the item's fields as
     * parameters. Failures are reported in a dialog rather than through LiveData.
     */
    fun play(context: Context, info: InfoAirableItem, isQueue: Boolean? = null) {
        val id = info.idLastCanNull
        // Tracks and mixes need an id, and other types are only checked for a non-empty url below.
        // Either failure shows the item's message, or "empty url", instead of sending a request.
        if ((info.isTypeTrack || info.isTypeMix) && id.isNullOrEmpty()) {
            val e = info.message
            AmazonDialogHelper.showDialog(context, e?.title, e?.description ?: "empty url")
            return
        }
        if(TextUtils.isEmpty(info.url)){
            val e = info.message
            AmazonDialogHelper.showDialog(context, e?.title, e?.description ?: "empty url")
            return
        }
        if (mCallDataOperate != null) {
            mCallDataOperate?.cancel()
        }
        val type: String
        val params = AppMapAmazon()
        // A mix always starts a station, whatever isQueue is.
        if(info.isTypeMix){
            type = "python/airable_amazon/play_station"
            params["mix_id"] = id
            params["mix_url"] = info.url
        }else if (info.isTypeTrack && isQueue!=null) {
            type = "python/airable_amazon/add_track"
            params["track_id"] = id
            params["model"] = if (isQueue == true) "add" else "insert"
            params["Artist"] = info.artistTitle
            params["Album"] = info.album.titleStr
            params["Title"] = info.titleStr
            params["Cover"] = info.imageHigh
            params["Time"] = info.duration
            params["duration"] = info.duration
        } else {
            type = "python/airable_amazon/play_playlist";
            if(info.isTypeTrack){
                params["url"] = info.vitParentUrl
                params["track_id"] = id
            }else{
                params["url"] = info.url
            }
            params["playType"] = if (isQueue == null) "w+" else "a+"
        }
        // The returned Call is kept in mCallDataOperate so that a later playback request or
        // onCleared can cancel it.
        mCallDataOperate = Http.getStreamInfo(type, true, params
                , object : QobuzCallback<JsonHraBase>() {
            override fun onStart() {
                loadingShow(context)
            }

            override fun onFinish() {
                loadingCancel()
            }

            // Nothing is posted on success.
            override fun onSuccess(data: JsonHraBase) {
            }

            override fun onError(code: Int, msg: String?) {
                val err: String
                // The error message is compared as text. "601" and "204" get their own strings,
                // and any other message is shown through the generic failed-play format.
                if (msg == "601") {
                    err = context.getString(R.string.vit_amazon_error_601)
                } else if (msg == "204") {
                    err = context.getString(R.string.vit_amazon_error_204)
                } else {
                    err = String.format(context.getString(R.string.vit_qobuz_failed_play), msg)
                }
                AmazonDialogHelper.showDialog(context, null, err)
            }
        }, false, EnumMain.AMAZON_AIRABLE)
    }

    /**
     * Follows the same flow as play but uses the shabox endpoints, with no mix branch and no
     * playType, and sends the list url as current_url.
     */
    fun playSandbox(context: Context, info: InfoAirableItem, isQueue: Boolean? = null) {
        // Only tracks need an id here; there is no separate mix check.
        if (info.isTypeTrack && info.idLastCanNull.isNullOrEmpty()) {
            val e = info.message
            AmazonDialogHelper.showDialog(context, e?.title, e?.description ?: "empty url")
            return
        }
        if(TextUtils.isEmpty(info.url)){
            val e = info.message
            AmazonDialogHelper.showDialog(context, e?.title, e?.description ?: "empty url")
            return
        }
        if (mCallDataOperate != null) {
            mCallDataOperate?.cancel()
        }
        val type: String
        val params = AppMapAmazon()
        if (info.isTypeTrack && isQueue!=null) {
            type = "python/airable_amazon/shabox/add_track"
            params["track_id"] = info.idLastCanNull
            params["model"] = if (isQueue == true) "add" else "insert"
            params["Artist"] = info.artistTitle
            params["Album"] = info.album.titleStr
            params["Title"] = info.titleStr
            params["Cover"] = info.imageHigh
            params["Time"] = info.duration
            params["duration"] = info.duration
        } else {
            type = "python/airable_amazon/shabox/play_tracks"
            if(info.isTypeTrack){
                params["current_url"] = info.vitParentUrl
                params["track_id"] = info.idLastCanNull
            }else{
                params["current_url"] = info.url
            }
        }
        mCallDataOperate = Http.getStreamInfo(type, true, params
                , object : QobuzCallback<JsonHraBase>() {
            override fun onStart() {
                loadingShow(context)
            }

            override fun onFinish() {
                loadingCancel()
            }

            override fun onSuccess(data: JsonHraBase) {
            }

            override fun onError(code: Int, msg: String?) {
                val err: String
                if (msg == "601") {
                    err = context.getString(R.string.vit_amazon_error_601)
                } else if (msg == "204") {
                    err = context.getString(R.string.vit_amazon_error_204)
                } else {
                    err = String.format(context.getString(R.string.vit_qobuz_failed_play), msg)
                }
                AmazonDialogHelper.showDialog(context, null, err)
            }
        }, false, EnumMain.AMAZON_AIRABLE)
    }

    /**
     * The result, or an account bean carrying the error code and message, goes to infoLiveAccount
     * either way, so observers handle both on one stream.
     */
    fun getMaybeLogin() {
        if (mCallData != null) {
            mCallData!!.cancel()
        }
        mCallData = Http.getStreamInfo("python/airable_amazon/maybe_login", true, AppMapAmazon(),
                object : QobuzCallback<JsonTidalAccount>() {
                    override fun onError(code: Int, msg: String?) {
                        val bean = JsonTidalAccount()
                        bean.vitStatus = code
                        bean.vitMessage = msg
                        infoLiveAccount.postValue(bean)
                    }

                    override fun onSuccess(data: JsonTidalAccount) {
                        infoLiveAccount.postValue(data)
                    }
                }, false, EnumMain.AMAZON_AIRABLE)
    }


    /**
     * Returns a cached login_url at once when infoLiveLoginUrl already holds one. Otherwise it
     * starts authenticate and returns null, and the URL arrives later through infoLiveLoginUrl.
     */
    fun getLoginUrl(): String? {
        val d = infoLiveLoginUrl.value
        if (TextUtils.isEmpty(d?.login_url).not()) {
            return d?.login_url
        }
        if (mCallData != null) {
            mCallData!!.cancel()
        }
        mCallData = Http.getStreamInfo("python/airable_amazon/authenticate", true, AppMapAmazon(), object : QobuzCallback<JsonTidalAccount>() {
            override fun onError(code: Int, msg: String?) {
                val bean = JsonTidalAccount()
                bean.vitStatus = code
                bean.vitMessage = msg
                // Request failures are posted to infoLiveAccount, the same stream that
                // getMaybeLogin failures use.
                infoLiveAccount.postValue(bean)
            }

            override fun onSuccess(data: JsonTidalAccount) {
                // A success without a login_url becomes an error bean with status -5. The cache
                // check above then still finds no URL, so the next call asks again.
                if (TextUtils.isEmpty(data.login_url)) {
                    val bean = JsonTidalAccount()
                    bean.vitStatus = -5
                    bean.vitMessage = "empty login url"
                    infoLiveLoginUrl.postValue(bean)
                } else {
                    infoLiveLoginUrl.postValue(data)
                }
            }
        }, false, EnumMain.AMAZON_AIRABLE)
        return null
    }


    //******************************** 内部方法分割线 **************************************************


    private fun <T : JsonHraBase> getInfoIndex(li: QobuzCallback<T>): Call<String> {
        // The callback type is chosen by the caller, and the index request sends only an empty
        // AppMapAmazon.
        return Http.getStreamInfo("python/airable_amazon/index", true, AppMapAmazon(), li, false, EnumMain.AMAZON_AIRABLE)
    }

    private fun <T : JsonHraBase> getInfoBrowse(url: String, li: QobuzCallback<T>): Call<String> {
        val params = AppMapAmazon()
        // The page URL is the only parameter sent.
        params["url"] = url
        return Http.getStreamInfo("python/airable_amazon/browse", true, params, li, false, EnumMain.AMAZON_AIRABLE)
    }


    /**
     * Cancels both request slots and drops the loading dialog when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        if (mCallData != null) {
            mCallData!!.cancel()
        }
        mCallDataOperate?.cancel()
        loadingCancel()
    }

    internal fun loadingShow(mContext: Context) {
        // The dialog is built with the context passed in and reused until it is cancelled. Later
        // calls only show it again.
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

    internal fun loadingCancel() {
        // The instance is dropped after cancel, so the next loadingShow builds a new dialog.
        if (dialogLoading != null) {
            dialogLoading!!.cancel()
            dialogLoading = null
        }
    }
}
