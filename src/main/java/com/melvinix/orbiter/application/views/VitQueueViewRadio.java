/*
 * Shows the MPD play queue as a list for radio playback, highlighting the current entry. Statuses
 * pushed in through onNewStatusReady decide whether to refetch the queue or only move the
 * highlight, and no fetch is made while the view is hidden; becoming visible or reconnecting
 * fetches again. Replies come back through a handler that holds the view weakly and fill the
 * adapter. Row taps reach the listener with the row's id, the close button with -1.
 */
package com.melvinix.orbiter.application.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.MPDResponseFileList;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.vit.adapter.file.AdapterQueueRadio;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The play queue while a radio plays: a plain list of the queued stations, the one playing
 * highlighted. A tap hands the listener the row's index, the close button -1.
 */
public class VitQueueViewRadio extends LinearLayout {
    private VitQueueViewListener mListener;
    private final AdapterQueueRadio mAdapter;
    private final View mError;
    /**
     * Holds this view weakly so a pending query does not keep a detached view alive.
     */
    private final PlaylistFetchResponseHandler mPlaylistResponse = new PlaylistFetchResponseHandler(this);
    /**
     * Last status seen, even while hidden; its playlist version tells whether the queue changed.
     */
    private MPDCurrentStatus mLastStatus;
    private boolean isDisconnected, isShow;

    public VitQueueViewRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view, so findViewById below finds the layout's children.
        LayoutInflater.from(context).inflate(R.layout.vit_view_music_queue_radio, this, true);
        mError = findViewById(R.id.vit_playlist_error);
        findViewById(R.id.vit_music_playlist_closed).setOnClickListener(v -> {
            if (null != mListener) mListener.onViewClick(v, -1);
        });
        // mListener is read at click time, so a listener set later still receives row taps;
        // selection-mode changes are ignored.
        mAdapter = new AdapterQueueRadio(new VitQueueViewListener() {
            @Override
            public void onViewClick(View view, int id) {
                if (null != mListener) mListener.onViewClick(view, id);
            }

            @Override
            public void multipleChange(boolean multipleSel) {
            }
        });
        RecyclerView recycler = findViewById(R.id.vit_music_playlist_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(mAdapter);
    }

    public void setViewListener(VitQueueViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback also runs when an ancestor's visibility changes, and then carries that
        // ancestor's value.
        isShow = visibility == VISIBLE;
        if (isShow) {
            updatePlaylist();
        }
    }

    /**
     * While hidden only the status is kept; a new playlist version fetches the list again.
     */
    public void onNewStatusReady(MPDCurrentStatus status) {
        // The first status, a null status or a new playlist version counts as a change; for
        // example, version 7 then 8 refetches, while 8 then 8 only moves the highlight.
        boolean playlistChanged = null == mLastStatus || null == status
                || mLastStatus.getPlaylistVersion() != status.getPlaylistVersion();
        mLastStatus = status;
        // A hidden view still records the status but skips the work; becoming visible refetches
        // anyway.
        if (!isShow || null == status) {
            return;
        }
        if (playlistChanged) {
            updatePlaylist();
        } else {
            mAdapter.setCurrentIndex(status.getCurrentSongIndex());
        }
    }

    public void onConnected() {
        isDisconnected = false;
        if (isShow) {
            mError.setVisibility(GONE);
            updatePlaylist();
        }
    }

    public void onDisconnected() {
        isDisconnected = true;
        if (isShow) {
            // Sets only the error view; the list keeps whatever rows it had.
            mError.setVisibility(VISIBLE);
        }
    }

    private void updatePlaylist() {
        MPDQueryHandler.getCurrentPlaylist(mPlaylistResponse);
    }

    private void setData(List<MPDFileEntry> tracks) {
        // The error view follows the connection state at the time the reply arrives.
        mError.setVisibility(isDisconnected ? VISIBLE : GONE);
        // A null reply leaves the current rows; with no status yet the highlight index is -1.
        if (null != tracks) {
            mAdapter.setData(tracks, null == mLastStatus ? -1 : mLastStatus.getCurrentSongIndex());
        }
    }

    private static class PlaylistFetchResponseHandler extends MPDResponseFileList {
        private final WeakReference<VitQueueViewRadio> mView;

        PlaylistFetchResponseHandler(VitQueueViewRadio view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleTracks(List<MPDFileEntry> tracks, int start, int count, int total, String path) {
            VitQueueViewRadio view = mView.get();
            if (null != view) {
                view.setData(tracks);
            }
        }
    }
}
