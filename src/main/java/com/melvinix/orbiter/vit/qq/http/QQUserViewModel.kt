/*
 * Fetches two account records over HTTP and publishes each through its own LiveData. getInfo
 * cancels and forgets earlier tracked calls, then starts both requests and tracks them, and
 * onCleared cancels whatever is still tracked.
 */
package com.melvinix.orbiter.vit.qq.http

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melvinix.orbiter.vit.http.callback.QobuzCallback
import com.melvinix.orbiter.vit.qq.info.JsonQQAccount
import retrofit2.Call

class QQUserViewModel : ViewModel() {
    val infoLevel = MutableLiveData<JsonQQAccount>()
    val infoAccount = MutableLiveData<JsonQQAccount>()
    private val mCallList:MutableList<Call<String>> = mutableListOf()

    /**
     * Each call cancels the previous pair first, so at most two calls are tracked at once.
     */
    fun getInfo() {
        mCallList.forEach{
            it.cancel()
        }
        mCallList.clear()

        val levelCall = HttpQQ.getInfo("/rpc/green/vip/info", AppMapQQ(),true,object : QobuzCallback<JsonQQAccount>(){
            override fun onSuccess(data: JsonQQAccount) {
                // postValue can be called from any thread, unlike setValue.
                infoLevel.postValue(data)
            }
        })

        val infoCall = HttpQQ.getInfo("/custom/get/account/info", AppMapQQ(),true,object : QobuzCallback<JsonQQAccount>(){
            override fun onSuccess(data: JsonQQAccount) {
                infoAccount.postValue(data)
            }
        })

        mCallList.add(levelCall!!)
        mCallList.add(infoCall!!)
    }

    override fun onCleared() {
        super.onCleared()
        mCallList.forEach {
            it.cancel()
        }
    }
}
