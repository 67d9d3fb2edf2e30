/*
 * A base ViewModel that subscribes to the MPD state monitoring handler when it is built and
 * unsubscribes in onCleared. It passes each new track to an overridable hook and ignores status
 * updates.
 */
package com.melvinix.orbiter.vit.http

import androidx.lifecycle.ViewModel

import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack

import java.lang.ref.WeakReference

open class MPDViewModel : ViewModel() {

  private val mStateListener = ServerStatusListener(this)

  init {
    MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener)
  }

  override fun onCleared() {
    super.onCleared()
    MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener)
  }

  private class ServerStatusListener(viewModel: MPDViewModel) : MPDStatusChangeHandler() {

    /**
     * The view model is held weakly so the handler's listener does not keep it alive. Once it is
     * collected, track updates are dropped.
     */
    private val mViewModel = WeakReference(viewModel)

    override fun onNewTrackReady(track: MPDTrack?) {
      mViewModel.get()?.postCurrentTrack(track)
    }

    override fun onNewStatusReady(status: MPDCurrentStatus) {
    }
  }

  /**
   * Does nothing here and is meant for subclasses to override. It may receive null from the
   * handler.
   */
  open fun postCurrentTrack(track: MPDTrack?) {

  }
}
