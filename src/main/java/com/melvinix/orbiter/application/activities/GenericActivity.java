/*
 * Base for the app's main screens. While the screen is resumed it registers a listener for MPD
 * connection events and forwards them to overridable hooks, holding the activity only weakly.
 * Volume keys go to the player view and media keys become MPD playback commands, so they act on
 * the player rather than the phone. A main-thread handler is shared with subclasses and emptied on
 * destroy, and removeInfoAndToDeviceActivity forgets the saved device and returns to the device
 * list.
 */
package com.melvinix.orbiter.application.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitFavoriteChildFragment;
import com.melvinix.orbiter.application.fragments.file.VitFavoritesFragment;
import com.melvinix.orbiter.application.fragments.file.VitFilesBaseFragment;
import com.melvinix.orbiter.application.fragments.file.VitPlaylistFragment;
import com.melvinix.orbiter.application.fragments.file.VitPlaylistsFragment;
import com.melvinix.orbiter.application.views.VitViewMusic;
import com.melvinix.orbiter.mpdservice.handlers.MPDConnectionStateChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDCommandHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDConnectionException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDServerException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.vit.VitHttpActivity;
import com.melvinix.orbiter.vit.find.VitDevicesActivity;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.lang.ref.WeakReference;

/**
 * Base of the main screens. While the screen is in front it follows the MPD connection and hands
 * its events to the hooks below. The player's volume and media keys go to the player view and the
 * MPD layer instead of the phone.
 */
public abstract class GenericActivity extends VitHttpActivity {

    /**
     * Volume keys act on this view; while it is null they fall through to the default handling.
     */
    protected VitViewMusic mMusicView;
    /**
     * Main-thread handler for subclasses; onDestroy removes everything still queued on it.
     */
    protected final Handler mHeartbeatHandler = new Handler(Looper.getMainLooper());
    protected String mIP;
    protected boolean isFromManager;
    // Volume control is disabled on some devices (H02).
    protected boolean mVolumeProhibit;

    /**
     * One listener per activity, reused across every resume and pause so the same instance is
     * added and removed.
     */
    private final ConnectionStateListener mConnectionListener = new ConnectionStateListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the hooks only fire while this screen is in
        // the foreground.
        MPDInterface.mInstance.addMPDConnectionStateChangeListener(mConnectionListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MPDInterface.mInstance.removeMPDConnectionStateChangeListener(mConnectionListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes all posted callbacks and messages, so none of them run after the
        // activity is gone.
        mHeartbeatHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Empty hooks; subclasses override the ones they need.
     */
    protected void onConnected() {
    }

    protected void onDisconnected() {
    }

    protected void onChangedDatabase() {
    }

    protected void onChangedPlaylist() {
        // The favourites and playlist screens show stored playlists: the shown one reloads.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Any other fragment in the container ignores playlist changes; the cast relies on these
        // four types all being VitFilesBaseFragment.
        if (fragment instanceof VitFavoritesFragment || fragment instanceof VitFavoriteChildFragment
                || fragment instanceof VitPlaylistsFragment || fragment instanceof VitPlaylistFragment) {
            ((VitFilesBaseFragment) fragment).onChangedPlaylist();
        }
    }

    protected void onMPDError(MPDServerException e) {
    }

    protected void onMPDConnectionError(MPDConnectionException e) {
    }

    /**
     * Forgets the saved device and opens the device list. May be called from any thread.
     */
    public void removeInfoAndToDeviceActivity() {
        // Posted to the UI thread so the steps run there in order, whichever thread calls.
        runOnUiThread(() -> {
            ToolSave.removeInfoDevice();
            startActivity(new Intent(mContext, VitDevicesActivity.class));
            localBroadcast.sendBroadcast(new Intent(ACTIVITY_FINISH_ACTION));
            finish();
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Breaking out hands the key to super, so the phone's own volume changes instead.
                if (mVolumeProhibit || mMusicView == null) {
                    break;
                }
                // Both down and up are consumed but only down acts, so one press changes the
                // volume once.
                if (down) {
                    mMusicView.changeVolumeByKey(keyCode == KeyEvent.KEYCODE_VOLUME_UP);
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
                if (down) {
                    // No status yet counts as not playing.
                    MPDCurrentStatus status = MPDStateMonitoringHandler.getHandler().getLastStatus();
                    boolean playing = status != null
                            && status.getPlaybackState() == MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING;
                    // Play-pause always toggles; the other keys toggle only when playback differs
                    // from what the key asks. PLAY while paused gives true != false, so it
                    // toggles; PAUSE or STOP while playing gives false != true, so it toggles;
                    // PLAY while playing or PAUSE while paused changes nothing. STOP therefore
                    // pauses rather than stops.
                    if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                            || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) != playing) {
                        MPDCommandHandler.togglePause();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                if (down) {
                    MPDCommandHandler.nextSong();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                if (down) {
                    MPDCommandHandler.previousSong();
                }
                return true;
            default:
                break;
        }
        // Every other key takes the normal path.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Static and holding the activity weakly, so its registration with MPDInterface does not keep
     * a finished screen alive.
     */
    private static class ConnectionStateListener extends MPDConnectionStateChangeHandler {
        private final WeakReference<GenericActivity> mActivity;

        ConnectionStateListener(GenericActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onConnected() {
            // Once the activity has been collected the event is dropped.
            GenericActivity activity = mActivity.get();
            if (activity != null) {
                activity.onConnected();
            }
        }

        @Override
        public void onDisconnected() {
            GenericActivity activity = mActivity.get();
            if (activity != null) {
                activity.onDisconnected();
            }
        }

        @Override
        public void onChangedDatabase() {
            GenericActivity activity = mActivity.get();
            if (activity != null) {
                activity.onChangedDatabase();
            }
        }

        @Override
        public void onChangedPlaylist() {
            GenericActivity activity = mActivity.get();
            if (activity != null) {
                activity.onChangedPlaylist();
            }
        }
    }
}
