package com.melvinix.orbiter.mpdservice.handlers.responsehandler;

import android.os.Message;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;

import java.util.List;

/**
 * Receives a list of entries, such as the queue, with the position of its first entry, its size,
 * the total size of the listing and the path it was read from.
 */
public abstract class MPDResponseFileList extends MPDResponseHandler {

    private static class FileListMessage {
        List<MPDFileEntry> list;
        int start;
        int count;
        int total;
        String path;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj instanceof FileListMessage) {
            FileListMessage m = (FileListMessage) msg.obj;
            handleTracks(m.list, m.start, m.count, m.total, m.path);
        }
    }

    public void sendFileList(List<MPDFileEntry> list, int start, int count, int total, String path) {
        FileListMessage m = new FileListMessage();
        m.list = list;
        m.start = start;
        m.count = count;
        m.total = total;
        m.path = path;
        sendMessage(obtainMessage(0, m));
    }

    public abstract void handleTracks(List<MPDFileEntry> fileList, int start, int count, int total, String path);
}
