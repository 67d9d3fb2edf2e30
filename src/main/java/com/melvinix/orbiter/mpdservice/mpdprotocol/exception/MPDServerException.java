package com.melvinix.orbiter.mpdservice.mpdprotocol.exception;

/**
 * An ACK reply of the server, "ACK [error@command_listNum] {current_command} message_text".
 */
public class MPDServerException extends MPDException {

    public MPDServerException(String error) {
        super(error);
    }

    /**
     * The error number before the "@".
     */
    public int getErrorCode() {
        try {
            String error = getError();
            return Integer.parseInt(error.substring(error.indexOf('[') + 1, error.indexOf('@')));
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The position of the failing command in a command list.
     */
    public int getCommandOffset() {
        return getErrorIndex();
    }
}
