package com.melvinix.orbiter.mpdservice.mpdprotocol.exception;

import android.text.TextUtils;

public class MPDException extends Exception{

    public static final String playlistAlready = "ACK [50@0] {playlistadd} playlist already exists";
    public static final String playlistLarge = "Playlist is too large";

    private final String mError;

    public MPDException(String error){
        mError = error;
    }

    public String getError(){
        return mError;
    }

    /**
     * Mpd errors look like this: ACK [100@1] {freq} This is the error message
     * The error message starts two characters after the first }.
     */
    public String getErrorMessage(){
        int index = mError.indexOf('}');
        // Without a '}', the whole error text is returned.
        if(index!=-1){
            return mError.substring(index+2);
        }
        return mError;
    }

    public boolean isPlaylistLarge(){
        // Null or empty error text counts as not too large.
        if(TextUtils.isEmpty(mError))return false;

        return mError.endsWith(playlistLarge);
    }

    public int getErrorIndex(){
        //ACK [50@6] {playlistadd} error description!
        try{
            // For "ACK [50@6] {playlistadd} ..." this yields 6. A missing marker, non-numeric text
            // or null error text ends in -1.
            int start = mError.indexOf("@");
            int end = mError.indexOf("]");
            String index = mError.substring(start+1,end);
            return Integer.parseInt(index);
        }catch (Exception e){
            return -1;
        }
    }
}
