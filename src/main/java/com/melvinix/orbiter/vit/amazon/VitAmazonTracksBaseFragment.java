/*
 * Shows Amazon track lists with a bottom-sheet menu for each track, and keeps the list's
 * playing-track marker in step with the MPD server. The menu's play, insert and add entries all go
 * through playTrack. Optional entries jump to the track's album page or its artist page. A status
 * listener is created in initView, registered with the shared state monitoring handler in onResume
 * and unregistered in onPause. Each new track it receives passes the track's Amazon song id to the
 * subclass through nowTrackChange.
 */
package com.melvinix.orbiter.vit.amazon;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonTrack;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonAlbum;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonArtist;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;

import java.lang.ref.WeakReference;

public abstract class VitAmazonTracksBaseFragment extends VitAmazonBaseFragment {
    private ServerStatusListener mStateListener;
    protected AdapterAmazonTrack mAdapterTrack;

    @Override
    protected void initView() {
        mStateListener = new ServerStatusListener(this);
    }

    @Override
    protected void showMenuTrack(final int position, final InfoAmazonItem info) {
        // A fresh dialog is built on every call and stored in dialogTrackMoreMenu. The album and
        // artist handlers below cancel it and clear that field before navigating away.
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        // The window is sized and placed only after show(), and the content view must be set
        // before any findViewById call on the window can find the menu rows.
        window.setContentView(R.layout.vit_dialog_amazon_track_menu);

        final View playBtn = window.findViewById(R.id.vit_qobuz_track_menu_0layout);
        final TextView playText = window.findViewById(R.id.vit_qobuz_track_menu_0text);
        EnumTidalTrackType type = info.getVitParentType();
        boolean isAlbum = type == EnumTidalTrackType.ALBUM;
        // The label is picked in order: album, then playlist, then search result, then favorite,
        // and otherwise play-here. For example, a search result whose parent type is FAVORITE gets
        // the play-track label, because the search check comes first.
        playText.setText(isAlbum ? R.string.vit_tidal_track_play_album : type == EnumTidalTrackType.PLAYLIST ? R.string.vit_tidal_track_play_playlist : info.isInSearch() ? R.string.vit_file_menu_play_track : type == EnumTidalTrackType.FAVORITE ? R.string.vit_tidal_track_play_favorite : R.string.vit_tidal_track_play_here);
        playBtn.setOnClickListener(v -> {
            // A null action means plain play; the next two rows pass "insert" and "add" to the
            // same method.
            playTrack(position, info, null);
        });

        View insertBtn = window.findViewById(R.id.vit_qobuz_track_menu_1layout);
        insertBtn.setOnClickListener(v -> {
            playTrack(position, info, "insert");
        });

        View addBtn = window.findViewById(R.id.vit_qobuz_track_menu_2layout);
        addBtn.setOnClickListener(v -> {
            playTrack(position, info, "add");
        });
        // Explicit-disabled items are only dimmed to 0.4 alpha, and their click listeners stay
        // attached, so taps still reach playTrack.
        if (info.isExplicitDisable()) {
            playBtn.setAlpha(0.4f);
            insertBtn.setAlpha(0.4f);
            addBtn.setAlpha(0.4f);
        }

        View albumBtn = window.findViewById(R.id.vit_qobuz_track_menu_6layout);
        TextView albumText = window.findViewById(R.id.vit_qobuz_track_menu_6text);
        InfoAmazonAlbum album = info.getAlbum();
        // The album shortcut is hidden when the list itself is an album, or when the track has no
        // album or an empty album uri.
        boolean albumMode = !isAlbum && album != null && !TextUtils.isEmpty(album.getUri());
        if (albumMode) {
            final String name = album.getName();
            albumText.setText(String.format(getString(R.string.vit_qobuz_more_track_release), name));
            window.findViewById(R.id.vit_qobuz_track_menu_6line).setVisibility(View.VISIBLE);
            albumBtn.setVisibility(View.VISIBLE);
            albumBtn.setOnClickListener(view -> {
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
                // Builds a new item aimed at the album uri that carries over the current url. It
                // is typed ALBUM so the opened tracks fragment requests that album.
                InfoAmazonItem infoMessage = new InfoAmazonItem();
                infoMessage.setUrl(album.getUri());
                infoMessage.setCurrentUrl(info.getCurrentUrl());
                infoMessage.setTitle(name);
                infoMessage.setVitType(EnumTidalTrackType.ALBUM);
                toFragment(VitAmazonTracksFragment.newInstance(infoMessage, mListenerRefreshRealize), name);
            });
        } else {
            window.findViewById(R.id.vit_qobuz_track_menu_6line).setVisibility(View.GONE);
            albumBtn.setVisibility(View.GONE);
        }

        View artistBtn = window.findViewById(R.id.vit_qobuz_track_menu_7layout);
        TextView artistText = window.findViewById(R.id.vit_qobuz_track_menu_7text);
        InfoAmazonArtist artist = info.getArtist();
        // The artist shortcut is hidden on artist lists, or when the track has no artist or an
        // empty artist uri.
        boolean artistMode = type != EnumTidalTrackType.ARTIST && artist != null && !TextUtils.isEmpty(artist.getUri());
        if (artistMode) {
            final String name = artist.getName();
            artistText.setText(String.format(getString(R.string.vit_qobuz_more_track_artist), name));
            window.findViewById(R.id.vit_qobuz_track_menu_7line).setVisibility(View.VISIBLE);
            artistBtn.setVisibility(View.VISIBLE);
            artistBtn.setOnClickListener(view -> {
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
                InfoAmazonItem infoMessage = new InfoAmazonItem();
                infoMessage.setVitType(EnumTidalTrackType.ARTIST);
                infoMessage.setUrl(artist.getUri());
                infoMessage.setCurrentUrl(info.getCurrentUrl());
                infoMessage.setTitle(name);
                // The artist opens in VitAmazonItemFragment rather than in a track list.
                toFragment(VitAmazonItemFragment.newInstance(infoMessage, null, mListenerRefreshRealize), name);
            });
        } else {
            window.findViewById(R.id.vit_qobuz_track_menu_7line).setVisibility(View.GONE);
            artistBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the Amazon song id of the newly reported track, or null when the reported track is
     * null.
     */
    public abstract void nowTrackChange(String songId);

    @Override
    public void onResume() {
        super.onResume();
        // Recreates the listener if it was never built, so registration never receives null.
        if (mStateListener == null) mStateListener = new ServerStatusListener(this);
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on pause, so track updates stop reaching the fragment while it is not
        // resumed.
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    private static class ServerStatusListener extends MPDStatusChangeHandler {
        /**
         * The weak reference keeps the registered listener from holding the fragment reachable.
         */
        private final WeakReference<VitAmazonTracksBaseFragment> mFragment;

        public ServerStatusListener(VitAmazonTracksBaseFragment fragment) {
            super();
            mFragment = new WeakReference<>(fragment);
        }

        /**
         * Status changes are ignored; only track changes matter here.
         */
        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
        }

        @Override
        protected void onNewTrackReady(MPDTrack track) {
            // Every exception is swallowed, including the NullPointerException thrown once the
            // weak reference has been cleared.
            try {
                String id = track != null ? track.getAmazonSongId() : null;
                mFragment.get().nowTrackChange(id);
            } catch (Exception ignored) {
            }
        }
    }
}
