/*
 * Downloads album art from an MPD server through one MPDImageConnection held by a shared
 * singleton, rebuilding the image from repeated requests that each ask for the bytes starting at a
 * given offset. connect, disconnect and both fetch methods are synchronized on the instance, so
 * only one of them runs at a time on the shared connection. The listener and parameter methods
 * hand their arguments straight to the connection. mPath records which file is being fetched. The
 * volatile loadAlarm flag lets another thread stop a running fetch between chunk requests.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol;

import android.text.TextUtils;

import com.melvinix.orbiter.application.utils.LogUtil;
import com.melvinix.orbiter.mpdservice.handlers.MPDConnectionStateChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.MPDIdleChangeHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.tools.L;

public class MPDImageInterface {
    private final String TAG="MPDImageInterface";
    /**
     * The constructor is private, so mInstance, created when the class loads, is the only instance
     * the class makes.
     */
    private MPDImageInterface(){
        mConnection=new MPDImageConnection();
    }

    public static MPDImageInterface mInstance=new MPDImageInterface();

    /**
     * Final, so the singleton keeps this single connection for its whole life, and every method
     * below works through it.
     */
    private final MPDImageConnection mConnection;
    /**
     * set MPD Server Parameters
     * @param name      host name
     * @param password  password
     * @param port      port
     * @see MPDImageConnection
     */
    public void setServerParameters(final String name, final String password, final int port){
        mConnection.setServerParameters(name, password, port);
    }

    /**
     * connect to MPD Server
     * @throws MPDException if the connection fails
     */
    public synchronized void connect() throws MPDException {
        LogUtil.d("===MPD===mConnection:"+mConnection);
        mConnection.connectToServer();
    }

    public String getHostname(){
        return mConnection.getmHostname();
    }

    /**
     * disconnect from MPD Server
     */
    public synchronized void disconnect(){
        LogUtil.d("===MPD===disconnect");
        mConnection.disconnectFromServer();
    }

    /**
     * check if the MPD Server is connected
     * @return true if connected
     */
    public boolean isConnected() {
        return mConnection.isConnected();
    }

    /**
     * add a connection listener
     * @param handler listener for connection state
     */
    public void addMPDConnectionStateChangeListener(MPDConnectionStateChangeHandler handler){
        mConnection.addConnectionStateChangeHandler(handler);
    }

    /**
     * remove a connection listener
     * @param handler listener for connection state
     */
    public void removeMPDConnectionStateChangeListener(MPDConnectionStateChangeHandler handler){
        mConnection.removeConnectionStateChangeHandler(handler);
    }

    /**
     * set the idle listener
     * @param handler listener for idle messages
     */
    public void addMPDIdleChangeHandler(MPDIdleChangeHandler handler) {
        // Despite the add prefix, this passes the handler to the connection's setIdleListener.
        mConnection.setIdleListener(handler);
    }

    /**
     * Each fetch sets this back to true when it starts, so a cancel only stops the fetch already
     * running. It is checked once per request round, before the next chunk is asked for.
     */
    private volatile boolean loadAlarm = true;
    /**
     * Cancels only when filePath matches the file being fetched, so a late cancel for an earlier
     * song leaves a newer download running. A null or empty path does nothing.
     */
    public void cancelLoadAlarm(String filePath){
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (filePath.equals(mPath)) {
            loadAlarm=false;
        }

    }

    public void cancelAnyLoadAlarm(){
        loadAlarm=false;
    }

    public String getCurentDownPath(){
        return mPath;
    }

    /**
     * Package-private; written by setPath and at the start of each fetch, and compared by
     * cancelLoadAlarm.
     */
    String mPath;
    public void setPath(String path){
        this.mPath = path;
    }
    /**
     * 获取专辑文件流
     * @param filePath path of the song
     * @return image bytes, or null on failure
     */
    public synchronized byte[] getAlbumArt(String filePath) {
        L.e("=== ___ 获取专辑图片 "+filePath);
        this.mPath = filePath;
        boolean firstLine = true;
        byte[] albumArtImage = null;
        int fileSize = -1;
        int filePos = 0;
        loadAlarm=true;

        // When disconnected it starts a connect but still returns null without fetching, so the
        // caller has to ask again.
        if (!mConnection.isConnected()) {
            LogUtil.d("not Connected");
            try {
                connect();
            } catch (MPDException e) {
                e.printStackTrace();
            }
            return null;
    }

        // fileSize starts at -1, so at least one request is sent; after the size line it holds the
        // bytes still missing and ends the loop at 0.
        while (fileSize != 0) {
            if (!loadAlarm) {
                return null;
            }
            if (firstLine) {
                mConnection.sendMPDCommand(MPDCommands.MPD_COMMAND_GET_ALBUMART(filePath, 0));
            } else {
                mConnection.sendMPDCommand(MPDCommands.MPD_COMMAND_GET_ALBUMART(filePath, filePos));
            }

            String response;
            try {
                response = mConnection.readLine();
                if (TextUtils.isEmpty(response)) {
                    return null;
                }
                if (response.startsWith("OK")) {
                    // skip a leading "OK" line and read the next one
                    response = mConnection.readLine();
                }
                if (TextUtils.isEmpty(response)) {
                    return null;
                }
    } catch (MPDException e) {
                return null;
            }
            // Reads lines until the line starting with "OK" that ends this response. Lines
            // starting with "OK MPD" are read past instead of ending it.
            while (response.startsWith("OK MPD") || !response.startsWith("OK")) {
                if (response.startsWith("size")) {
                    // Only the first size line sets the total and allocates the buffer. Later
                    // responses repeat the size but are ignored, so fileSize keeps counting down.
                    if (firstLine) {
                        firstLine = false;
                        try {
                            // substring(6) skips "size: ", so "size: 10000" gives 10000.
                            fileSize = Integer.valueOf(response.substring(6));
                        } catch (NumberFormatException e) {
                            return null;
                        }
                        if (fileSize < 0) {
                            return null;
                        }
                        try {
                            albumArtImage = new byte[fileSize];
                        } catch (OutOfMemoryError e) {
                            return null;
                        }
                    }
                } else if (response.startsWith("binary")) {
                    int len;
                    try {
                        // substring(8) skips "binary: ", so "binary: 8192" gives a chunk of 8192
                        // bytes.
                        len = Integer.valueOf(response.substring(8));
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    // Also fails when no size line has allocated the buffer yet.
                    if (!fitsChunk(albumArtImage, filePos, len)) {
                        return null;
                    }
                    byte [] data;

                    try {
                        data = mConnection.readBinary(len);
                    } catch (MPDException e) {
                        return null;
                    }
                    if (data == null) {
                        return null;
                    }
                    try {
                        System.arraycopy(data, 0, albumArtImage, filePos, len);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    // With size 10000 and a first chunk of 8192, fileSize becomes 1808 and filePos
                    // 8192. The next request asks from offset 8192, and a 1808-byte chunk brings
                    // fileSize to 0.
                    fileSize -= len;
                    filePos += len;
                    LogUtil.d("file load size:"+filePos);
                }
                // read next line
                try {
                    response = mConnection.readLine();
                } catch (MPDException e) {
                    return null;
                }
            }
        }
        return albumArtImage;
    }

    /**
     * 先读一次 获取总大小
     * @param filePath path of the song
     * @return image data, or null on failure
     */
    public synchronized MPDImageData getAlbumArtNew(String filePath){
        // Same chunked loop as getAlbumArt, but it uses the readpicture command. The raw bytes are
        // read when the "art_flag" line arrives, using the length from the last binary line, and
        // that flag is returned in MPDImageData.
        this.mPath = filePath;
        boolean firstLine = true;
        //下面定义这个待会预想返回的实体写成任意形状的数组（因为不定长） 就准备用（先）在传进来的流中转换下（先） 这个总长度要做保存
        //传输这个参数三步走 （第一步（1）先定义个空的 以及 总长（2）获取从传进来的流中获取 （3）第三步 再封装个MPDImageData
        byte[] albumArtImage = null;
        int fileSize = -1;
        int filePos = 0;
        // Declared outside the loops so the length from a binary line is still set when the
        // following art_flag line triggers the read.
        int len =0;
        boolean flag =false;
        loadAlarm=true;

        if (!mConnection.isConnected()) {
            try {
                connect();
            } catch (MPDException e) {
                e.printStackTrace();
            }
            // Like getAlbumArt, a missing connection starts a connect and returns null.
            return null;
        }

        while (fileSize != 0) {
            if (!loadAlarm) {
                return null;
            }
            if (firstLine) {
                mConnection.sendMPDCommand(MPDCommands.MPD_COMMAND_READ_PICTURE(filePath, 0));
            } else {
                mConnection.sendMPDCommand(MPDCommands.MPD_COMMAND_READ_PICTURE(filePath, filePos));
            }

            String response;
            try {
                response = mConnection.readLine();
                if (TextUtils.isEmpty(response)) {
                    return null;
                }
                if (response.startsWith("OK")) {
                    // skip a leading "OK" line and read the next one
                    response = mConnection.readLine();
                }
                if (TextUtils.isEmpty(response)) {
                    return null;
                }
            } catch (MPDException e) {
                return null;
            }
            while (response.startsWith("OK MPD") || !response.startsWith("OK")) {
                if (response.startsWith("size")) {
                    if (firstLine) {
                        firstLine = false;
                        try {
                            fileSize = Integer.parseInt(response.substring(6));
                        } catch (NumberFormatException e) {
                            return null;
                        }
                        if (fileSize < 0) {
                            return null;
                        }
                        try {
                            albumArtImage = new byte[fileSize];
                        } catch (OutOfMemoryError e) {
                            return null;
                        }
                    }
                } else if (response.startsWith("binary")) {
                    try {
                        len = Integer.parseInt(response.substring(8));
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }else if (response.startsWith("art_flag")){
                    // substring(10) skips "art_flag: "; only the exact text "true" sets the flag.
                    flag = response.substring(10).equals("true");

                    // If no binary line has come yet, len is still 0 and the check passes, so zero
                    // bytes are read.
                    if (!fitsChunk(albumArtImage, filePos, len)) {
                        return null;
                    }
                    byte [] data;
                    try {
                        data = mConnection.readBinary(len);
                    } catch (MPDException e) {
                        return null;
                    }
                    if (data == null) {
                        return null;
                    }
                    try {
                        System.arraycopy(data, 0, albumArtImage, filePos, len);
                        fileSize -= len;
                        filePos += len;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                // read next line
                try {
                    response = mConnection.readLine();
                } catch (MPDException e) {
                    return null;
                }
            }
        }

        // the loop only ends once everything is read, so filePos is the total size here
        if (albumArtImage!=null){
            // Packs the buffer, the number of bytes copied and the art flag.
            return new MPDImageData(albumArtImage,filePos,flag);
        }else {
            return null;
        }
    }

    /**
     * True only when the buffer exists and the range from pos to pos+len lies inside it. It is
     * written as len <= length - pos so that pos + len cannot overflow int. With length 10000 and
     * pos 8192, len 1808 passes and len 1809 fails.
     */
    private static boolean fitsChunk(byte[] buffer, int pos, int len) {
        return buffer != null && len >= 0 && pos >= 0 && len <= buffer.length - pos;
    }


}
