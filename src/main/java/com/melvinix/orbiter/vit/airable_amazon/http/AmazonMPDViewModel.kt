/*
 * Overrides postCurrentTrack to post the current track's airable Amazon song id, or null when
 * there is no track, to infoLiveMPDCurrent.
 */
package com.melvinix.orbiter.vit.airable_amazon.http

import androidx.lifecycle.MutableLiveData

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack
import com.melvinix.orbiter.vit.http.MPDViewModel

class AmazonMPDViewModel : MPDViewModel() {
    val infoLiveMPDCurrent = MutableLiveData<String>()
    override fun postCurrentTrack(track: MPDTrack?) {
        infoLiveMPDCurrent.postValue(track?.airableAmazonSongId)
    }
}
