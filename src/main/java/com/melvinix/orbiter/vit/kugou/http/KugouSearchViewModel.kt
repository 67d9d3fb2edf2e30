/*
 * Drives a Kugou search screen: live suggestion tips, paged searches by result type and a one-shot
 * composite search, each published through LiveData via postValue from the HTTP callbacks. All
 * three requests share mCallData, so starting one cancels whatever request was still pending. Both
 * getSearch overloads read the keyword from infoLiveSearchStr, which must be set before calling
 * them. Paged search keeps the previous result in mLastSearch and the page index in
 * infoLiveSearchPage so each new page can be merged behind the items already shown.
 */
package com.melvinix.orbiter.vit.kugou.http

import android.text.Editable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.melvinix.orbiter.vit.http.callback.QobuzCallback
import com.melvinix.orbiter.vit.kugou.info.InfoKugouSearch

import retrofit2.Call

class KugouSearchViewModel: ViewModel() {

    /**
     * Single in-flight request slot; each request cancels the previous one before replacing it.
     */
    private var mCallData: Call<String>? = null

    private var mCallDataFilter: Call<String>? = null

    /**
     * Last successful search result, used as the base that the next page's items are merged
     * behind.
     */
    private var mLastSearch: InfoKugouSearch? = null

    val infoLiveThink = MutableLiveData<InfoKugouSearch>()

    val infoLiveCurrentTab = MutableLiveData(0)

    val infoLiveSearchStr = MutableLiveData<String>()

    /**
     * Zero-based page index; the server receives this value plus one.
     */
    val infoLiveSearchPage = MutableLiveData(0)
    val infoLiveSearch = MutableLiveData<InfoKugouSearch>()

    fun callCancel(){
        mCallData?.cancel()
    }

    /**
     * An empty keyword posts an empty result without a network call. Tips are tagged with the
     * keyword they were requested for so observers can match them to the input, and errors are
     * ignored.
     */
    fun getThink(keyword: Editable?){
        mCallData?.cancel()
        if(keyword.isNullOrEmpty()){
            infoLiveThink.postValue(InfoKugouSearch())
        }else{
            val map = AppMapKugou()
            val s = keyword.toString()
            map["keyword"] = s
            mCallData = HttpKugou.getInfo("/search/tips", map, false,object :
                QobuzCallback<InfoKugouSearch>(){
                override fun onSuccess(data: InfoKugouSearch) {
                    data.searchStr = s
                    infoLiveThink.postValue(data)
                }

                override fun onError(code: Int, msg: String) {
                }
            })
        }
    }

    /**
     * Page 0 restarts from the first page; any other value, including the default -1 or null,
     * loads the next page. Example: a stored index of 2 gives vitPage 3 and sends page "4".
     * Nothing happens when the keyword is null or empty.
     */
    fun getSearch(page: Int? = -1, type: String){
        infoLiveSearchStr.value?.let { keyword ->
            if(keyword.isNotEmpty()){
                val vitPage = if(page == 0) {
                    // Set synchronously with value rather than posted, so this call has to run on
                    // the main thread.
                    infoLiveSearchPage.value = 0
                    0
                }else{
                    (infoLiveSearchPage.value?:0)+1
                }

                mCallData?.cancel()
                val map = AppMapKugou()
                map["keyword"] = keyword
                map["type"] = type
                map["page"] = (vitPage+1).toString()
                map["size"] = "30"

                mCallData = HttpKugou.getInfo("/search", map,
                    object : QobuzCallback<InfoKugouSearch>() {
                        override fun onSuccess(data: InfoKugouSearch) {
                            // The previous result is captured before it is overwritten so its
                            // items can be merged below.
                            val lastSearch = mLastSearch
                            mLastSearch = data
                            infoLiveSearchPage.postValue(vitPage)
                            data.vitPage = vitPage
                            data.noMoreData = data.noMoreData(type)

                            if(page == 0){
                                infoLiveSearch.postValue(data)
                            }else{
                                // Later pages are prepended with the items already loaded
                                lastSearch.let {
                                    val lastData = it?.data
                                    // The type selects which list is merged, and any unmatched
                                    // type merges songs. Example: 30 albums already loaded plus a
                                    // new page of 30 posts a list of 60.
                                    when(type){
                                        "playlist" -> {
                                            data.data?.playlists?.addAll(0, lastData?.playlists?: mutableListOf())
                                            infoLiveSearch.postValue(data)
                                        }
                                        "album" -> {
                                            data.data?.albums?.addAll(0, lastData?.albums?: mutableListOf())
                                            infoLiveSearch.postValue(data)
                                        }
                                        "singer" -> {
                                            data.data?.singers?.addAll(0, lastData?.singers?: mutableListOf())
                                            infoLiveSearch.postValue(data)
                                        }
                                        else -> {
                                            data.data?.songs?.addAll(0, lastData?.songs?: mutableListOf())
                                            infoLiveSearch.postValue(data)
                                        }
                                    }
                                }
                            }
                        }
                        override fun onError(code: Int, msg: String) {
                            val error = InfoKugouSearch()
                            // Only a first-page failure clears the accumulated result. The page
                            // index is not advanced on error, so retrying requests the same page
                            // again.
                            if(page == 0) mLastSearch = null
                            error.vitPage = vitPage
                            error.vitStatus = code
                            error.vitMessage = msg
                            infoLiveSearch.postValue(error)
                        }
                    })
            }
        }
    }

    /**
     * Composite search has no paging and replaces mLastSearch outright.
     */
    fun getSearch(){
        infoLiveSearchStr.value?.let { keyword ->
            if(keyword.isNotEmpty()){
                mCallData?.cancel()
                val map = AppMapKugou()
                map["keyword"] = keyword

                mCallData = HttpKugou.getInfo("/search/composite", map,
                    object : QobuzCallback<InfoKugouSearch>() {
                        override fun onSuccess(data: InfoKugouSearch) {
                            mLastSearch = data
                            infoLiveSearch.postValue(data)
                        }
                        override fun onError(code: Int, msg: String) {
                            val error = InfoKugouSearch()
                            mLastSearch = null
                            error.vitStatus = code
                            error.vitMessage = msg
                            infoLiveSearch.postValue(error)
                        }
                    })
            }
        }
    }

    /**
     * Pending requests are cancelled so their callbacks do not post to this ViewModel after it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        mCallData?.cancel()
        mCallDataFilter?.cancel()
    }
}
