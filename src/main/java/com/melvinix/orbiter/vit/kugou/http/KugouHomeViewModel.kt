/*
 * Fetches the home screen's recommendations, category list, album tags and paged album search
 * through HttpKugou, and posts each reply to its own LiveData. A failure becomes a blank
 * InfoKugouHome.Recommend with vitStatus and vitMessage set. The album search builds its request
 * body from whatever the tag load posted, so tags should load first. getDataPerfectionFirst and
 * getDataPerfectionMore keep infoLivePerfectionPage in step with the search and append later pages
 * to earlier ones.
 */
package com.melvinix.orbiter.vit.kugou.http

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.melvinix.orbiter.vit.http.callback.QobuzCallback
import com.melvinix.orbiter.vit.kugou.info.FilterPerfection
import com.melvinix.orbiter.vit.kugou.info.InfoKugouHome
import retrofit2.Call

class KugouHomeViewModel : ViewModel() {

    /**
     * One call per home page (recommend, category, perfection): the pages load side by side, so
     * a new load cancels only its own page's earlier request.
     */
    private var mCallData: Call<String>? = null
    private var mCallDataCategory: Call<String>? = null
    private var mCallDataPerfection: Call<String>? = null
    /**
     * Request for the tag list that feeds the album search filter.
     */
    private var mCallDataFilter: Call<String>? = null

    val infoLiveRecommend = MutableLiveData<InfoKugouHome.Recommend>()
    val infoLiveCategorys     = MutableLiveData<InfoKugouHome.Recommend>()
    val infoLivePerfection    = MutableLiveData<InfoKugouHome.Recommend>()
    val infoLivePerfectionFilter    = MutableLiveData<InfoKugouHome.Recommend>()
    /**
     * Zero-based page last requested; it is written with setValue, so the paging calls must run on
     * the main thread.
     */
    val infoLivePerfectionPage = MutableLiveData(0)

    //获取首页推荐
    fun getDataRecommend() {
        mCallData?.cancel()
        mCallData = HttpKugou.getInfo("/recommend/home", object : QobuzCallback<InfoKugouHome.Recommend>() {
            override fun onSuccess(data: InfoKugouHome.Recommend) {
                infoLiveRecommend.postValue(data)
            }

            override fun onError(code: Int, msg: String?) {
                val error = InfoKugouHome.Recommend()
                error.vitStatus = code
                error.vitMessage = msg
                infoLiveRecommend.postValue(error)
            }
        })
    }

    //获取用户歌单分类
    fun getDataCategory() {
        mCallDataCategory?.cancel()
        mCallDataCategory = HttpKugou.getInfo("/category/list", object : QobuzCallback<InfoKugouHome.Recommend>() {
            override fun onSuccess(data: InfoKugouHome.Recommend) {
                infoLiveCategorys.postValue(data)
            }

            override fun onError(code: Int, msg: String?) {
                val error = InfoKugouHome.Recommend()
                error.vitStatus = code
                error.vitMessage = msg
                infoLiveCategorys.postValue(error)
            }
        })
    }

    //获取 特色精选
    fun getDataPerfectionFirst() {
        // A refresh restarts at page 0, so the reply replaces the list instead of extending it.
        this.infoLivePerfectionPage.value = 0
        getDataPerfection(0)
    }

    fun getDataPerfectionMore() {
        // The counter advances before the reply arrives and onError steps it back; a counter of 2
        // asks for page 3.
        val page = (this.infoLivePerfectionPage.value ?: 0) + 1
        this.infoLivePerfectionPage.value = page
        getDataPerfection(page)
    }

    fun getDataPerfection(page: Int) {
        // Prefers the filter from the tag reply, otherwise builds one from its tags, which are
        // null if tags never loaded; either object is then changed in place.
        val filter = this.infoLivePerfectionFilter.value?.data?.filter ?: FilterPerfection(this.infoLivePerfectionFilter.value?.data?.tags)
        // Server pages count from 1, so internal page 0 is sent as 1.
        filter.page = page + 1
        val path = "/perfection_album/search"
        val body = Gson().toJson(filter)
        mCallDataPerfection?.cancel()
        mCallDataPerfection = HttpKugou.postInfo(path, body, object : QobuzCallback<InfoKugouHome.Recommend>() {
            override fun onSuccess(data: InfoKugouHome.Recommend) {
                val albums = data.data?.albums ?: ArrayList()
                // Fewer albums than AppMapKugou.PageSize, including none, marks the last page.
                data.noMoreData = albums.size < AppMapKugou.PageSize
                if (page == 0) {
                    infoLivePerfection.postValue(data)
                } else {
                    // Earlier albums come from the current LiveData value and go in front, so the
                    // posted reply holds the full list; a postValue still pending is not yet
                    // visible here.
                    val old = infoLivePerfection.value?.data?.albums ?: ArrayList()
                    albums.addAll(0, old)
                    infoLivePerfection.postValue(data)
                }
            }

            override fun onError(code: Int, msg: String?) {
                val error = InfoKugouHome.Recommend()
                error.vitPage = page
                // Rolls back only if no later call has moved the counter, so the next load retries
                // this page.
                if (page > 0 && infoLivePerfectionPage.value == page) infoLivePerfectionPage.postValue(page - 1)
                error.vitStatus = code
                error.vitMessage = msg
                infoLivePerfection.postValue(error)
            }
        })
    }

    fun getDataPerfectionFilter(showError: Boolean = false) {
        mCallDataFilter?.cancel()
        mCallDataFilter = HttpKugou.getInfo("/perfection_album/tags", object : QobuzCallback<InfoKugouHome.Recommend>() {
            override fun onSuccess(data: InfoKugouHome.Recommend) {
                infoLivePerfectionFilter.postValue(data)
            }

            override fun onError(code: Int, msg: String?) {
                // A silent failure keeps the previous tags in place.
                if (!showError) { return }
                val error = InfoKugouHome.Recommend()
                error.vitStatus = code
                error.vitMessage = msg
                infoLivePerfectionFilter.postValue(error)
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        mCallData?.cancel()
        mCallDataCategory?.cancel()
        mCallDataPerfection?.cancel()
        mCallDataFilter?.cancel()
    }

}
