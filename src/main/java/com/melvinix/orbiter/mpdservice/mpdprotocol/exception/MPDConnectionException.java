/*
 * Subclass of MPDException that passes its message through as the stored error string.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.exception;

public class MPDConnectionException extends MPDException {

    public MPDConnectionException(String message) {
        super(message);
    }
}
