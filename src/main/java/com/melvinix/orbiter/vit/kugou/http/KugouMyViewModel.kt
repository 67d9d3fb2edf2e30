/*
 * Loads the user's favorite songs, created and collected playlists, favorite singers and albums,
 * and play history through HttpKugou, each into its own LiveData of InfoKugouMy. A failure becomes
 * a blank InfoKugouMy with vitStatus and vitMessage set, so observers handle one type for both
 * outcomes. The loaders share no state and can be called in any order. clear() resets every
 * LiveData to an empty InfoKugouMy.
 */
package com.melvinix.orbiter.vit.kugou.http

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melvinix.orbiter.vit.http.callback.QobuzCallback
import com.melvinix.orbiter.vit.kugou.info.InfoKugouMy
import com.melvinix.orbiter.vit.kugou.listener.ListenerMy
import retrofit2.Call

class KugouMyViewModel : ViewModel() {

    private var mCallData: Call<String>? = null
    private var mCallDataFilter: Call<String>? = null

    /**
     * Each LiveData below is filled by the loader with the matching name and reset by clear().
     */
    val infoLiveTrackCollect  = MutableLiveData<InfoKugouMy>()
    val infoLivePlaylistCreate  = MutableLiveData<InfoKugouMy>()
    val infoLivePlaylistCollect = MutableLiveData<InfoKugouMy>()
    val infoLiveSinger        = MutableLiveData<InfoKugouMy>()
    val infoLiveAlbum         = MutableLiveData<InfoKugouMy>()
    val infoLiveTrackRecently = MutableLiveData<InfoKugouMy>()

    //获取用户收藏的歌曲
    fun getTrackCollect() {
        // The returned call is not kept, so repeated calls run side by side, and whichever reply
        // lands last is what observers keep.
        HttpKugou.getInfo("/favorite/song", object : QobuzCallback<InfoKugouMy>() {
            override fun onSuccess(data: InfoKugouMy) {
                infoLiveTrackCollect.postValue(data)
            }

            override fun onError(code: Int, msg: String?) {
                // A failure posts a fresh object instead of leaving the old value, so observers
                // see the code and message rather than stale data.
                val data = InfoKugouMy()
                data.vitStatus = code
                data.vitMessage = msg
                infoLiveTrackCollect.postValue(data)
            }
        })
    }

    //获取用户创建的歌单列表
    fun getPlaylistCreate(li: ListenerMy? = null) {
        // This list is fetched with a POST whose body is a new AppMapKugou, unlike the GETs used
        // by the other loaders.
        HttpKugou.postInfo("/favorite/self/list", AppMapKugou(), object : QobuzCallback<InfoKugouMy>() {
            override fun onSuccess(data: InfoKugouMy) {
                // With a listener, the reply goes only to that listener and the shared LiveData is
                // left untouched, so a caller can get a one-off result without disturbing
                // observers.
                if (li != null) { li.onInfo(data) ; return }
                infoLivePlaylistCreate.postValue(data)
            }

            override fun onError(code: Int, msg: String?) {
                val data = InfoKugouMy()
                data.vitStatus = code
                data.vitMessage = msg
                // Failures follow the same routing, so the listener receives the blank object
                // carrying the status.
                if (li != null) { li.onInfo(data) ; return }
                infoLivePlaylistCreate.postValue(data)
            }
        })
    }

    //获取用户收藏的歌单列表
    fun getPlaylistCollect() {
        HttpKugou.getInfo("/favorite/other/list", object : QobuzCallback<InfoKugouMy>() {
            override fun onSuccess(data: InfoKugouMy) {
                infoLivePlaylistCollect.postValue(data)
            }

            override fun onError(code: Int, msg: String?) {
                val data = InfoKugouMy()
                data.vitStatus = code
                data.vitMessage = msg
                infoLivePlaylistCollect.postValue(data)
            }
        })
    }

    //获取用户收藏的歌手列表
    fun getSinger() {
        HttpKugou.getInfo("/favorite/singer/list", object : QobuzCallback<InfoKugouMy>() {
            override fun onSuccess(data: InfoKugouMy) {
                infoLiveSinger.postValue(data)
            }

            override fun onError(code: Int, msg: String?) {
                val data = InfoKugouMy()
                data.vitStatus = code
                data.vitMessage = msg
                infoLiveSinger.postValue(data)
            }
        })
    }

    //获取用户收藏的专辑列表
    fun getAlbum() {
        HttpKugou.getInfo("/favorite/album/list", object : QobuzCallback<InfoKugouMy>() {
            override fun onSuccess(data: InfoKugouMy) {
                infoLiveAlbum.postValue(data)
            }

            override fun onError(code: Int, msg: String?) {
                val data = InfoKugouMy()
                data.vitStatus = code
                data.vitMessage = msg
                infoLiveAlbum.postValue(data)
            }
        })
    }

    //获取用户最近播放的歌曲
    fun getTrackRecently() {
        HttpKugou.getInfo("/playhistory/get", object : QobuzCallback<InfoKugouMy>() {
            override fun onSuccess(data: InfoKugouMy) {
                infoLiveTrackRecently.postValue(data)
            }

            override fun onError(code: Int, msg: String?) {
                val data = InfoKugouMy()
                data.vitStatus = code
                data.vitMessage = msg
                infoLiveTrackRecently.postValue(data)
            }
        })
    }

    //清除所有数据缓存
    fun clear() {
        // postValue applies later on the main thread, so a loader reply posted after this call
        // replaces the reset.
        infoLiveTrackCollect.postValue(InfoKugouMy())
        infoLivePlaylistCreate.postValue(InfoKugouMy())
        infoLivePlaylistCollect.postValue(InfoKugouMy())
        infoLiveSinger.postValue(InfoKugouMy())
        infoLiveAlbum.postValue(InfoKugouMy())
        infoLiveTrackRecently.postValue(InfoKugouMy())
    }

    /**
     * Cancels whatever call the two fields hold when the ViewModel is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        mCallData?.cancel()
        mCallDataFilter?.cancel()
    }

}
