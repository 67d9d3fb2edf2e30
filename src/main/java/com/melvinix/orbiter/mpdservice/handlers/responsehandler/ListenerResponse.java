/*
 * Outcome callback pair: onSucceed on success, or onError carrying the MPDException.
 */
package com.melvinix.orbiter.mpdservice.handlers.responsehandler;

import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;

public interface ListenerResponse {
    void onSucceed();
    void onError(MPDException error);
}
