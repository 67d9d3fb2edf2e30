/*
 * Base for station list screens. It supplies a shared click listener that decides, on a row tap,
 * whether to start playback, switch a home tab, open a browse list or open a details page; its
 * button handler opens a station list fragment. While resumed it also registers a status listener
 * with the state monitoring handler and passes each new track's id to nowTrackChange, which
 * subclasses implement. The listener is created in initView or onResume, registered in onResume
 * and unregistered in onPause, so track callbacks arrive only while the fragment is in the
 * foreground.
 */
package com.melvinix.orbiter.vit.tunein.fragment;

import android.text.TextUtils;

import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.tunein.adapter.AdapterStation;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.info.InfoStationActions;
import com.melvinix.orbiter.vit.tunein.info.InfoStationActionsItem;
import com.melvinix.orbiter.vit.tunein.listener.ListenerAdapterClick;
import com.melvinix.orbiter.vit.tunein.listener.ListenerHomeClick;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class VitTuneinTracksBaseFragment extends VitTuneinBaseFragment {

    /**
     * Passed to the browse fragment only when this is a VitTuneinHomeBaseFragment; other
     * subclasses pass 0.
     */
    protected int mHomeIndex = -1;
    protected AdapterStation mAdapterTrack;
    /**
     * When set, four fixed guide ids switch home tabs instead of navigating.
     */
    protected ListenerHomeClick mListenerHome;
    private ServerStatusListener mStateListener;
    protected ListenerAdapterClick mAdapterListener = new ListenerAdapterClick() {

        @Override
        public void itemClick(int position, InfoStation infoStation, boolean isPlay) {
            String guideId = infoStation.getGuideId();
            if (isPlay) {
                // Playback uses the play action's guide id, falling back to the item's own id when
                // that is empty. The details page then opens with the item's own id.
                String playGuideId = infoStation.getActions().getPlay().getGuideId();
                playTunein((TextUtils.isEmpty(playGuideId)) ? guideId : playGuideId, true);
                boolean isStation = infoStation.isStation();
                toFragment(VitTuneinDetailsFragment.newInstance(isStation, guideId), infoStation.getTitle());
                return;
            }
            if (mListenerHome != null) {
                // The four fixed ids are compared ignoring case and map to tab indices 2 to 5; any
                // other id falls through to the action checks.
                if ("c424724".equalsIgnoreCase(guideId)) {
                    mListenerHome.switchFragment(2);
                    return;
                }
                if ("c100000088".equalsIgnoreCase(guideId)) {
                    mListenerHome.switchFragment(3);
                    return;
                }
                if ("c424726".equalsIgnoreCase(guideId)) {
                    mListenerHome.switchFragment(4);
                    return;
                }
                if ("c57922".equalsIgnoreCase(guideId)) {
                    mListenerHome.switchFragment(5);
                    return;
                }
            }
            InfoStationActions myActions = infoStation.getActions();
            InfoStationActionsItem itemProfile = myActions.getProfile();
            InfoStationActionsItem itemBrowse = myActions.getBrowse();
            boolean moreBrowse;
            // With both actions present, the item's isBrowse decides. With only a browse action, a
            // browse list opens. With only a profile action, or with neither, the details path is
            // taken.
            if (itemProfile == null || itemBrowse == null) {
                if (itemProfile == null && itemBrowse != null) {// 浏览
                    moreBrowse = true;
                } else {
                    moreBrowse = false;
                }
            } else {
                moreBrowse = infoStation.isBrowse();
            }
            if (moreBrowse) {
                toBrowse(infoStation, itemBrowse);
                return;
            }
            // Without a guide id, a non-browse tap opens nothing.
            if (TextUtils.isEmpty(guideId)) return;
            boolean isStation = infoStation.isStation();
            toFragment(VitTuneinDetailsFragment.newInstance(isStation, guideId), infoStation.getTitle());
        }

        @Override
        public void btnClick(int position, InfoStation infoStation) {
            String moreUrl = infoStation.getMoreUrl();
            // Copied into an ArrayList because newInstance takes that type for its parcelable
            // argument.
            ArrayList<InfoStation> childList = new ArrayList<>(infoStation.getChildren());
            toFragment(VitTuneinStationFragment.newInstance(moreUrl, childList), infoStation.getTitle());
        }
    };

    @Override
    protected void initView() {
        mStateListener = new ServerStatusListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStateListener == null) {
            mStateListener = new ServerStatusListener(this);
        }
        // Registered on every resume and unregistered on every pause, keeping at most one
        // registration of this listener active while in the foreground.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    private void toBrowse(InfoStation infoStation, InfoStationActionsItem itemBrowse) {
        int index = 0;
        // Only home subclasses forward mHomeIndex; all others use 0.
        if (this instanceof VitTuneinHomeBaseFragment) {
            index = mHomeIndex;
        }
        toFragment(VitTuneinBrowseFragment.newInstance(itemBrowse.getUrl(), index), infoStation.getTitle());
    }

    public abstract void nowTrackChange(String id);

    private static class ServerStatusListener extends MPDStatusChangeHandler {
        /**
         * Holds the fragment weakly so the listener does not keep it alive. If the fragment is
         * gone, get() yields null and the resulting exception is swallowed below.
         */
        private final WeakReference<VitTuneinTracksBaseFragment> mFragment;

        public ServerStatusListener(VitTuneinTracksBaseFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewTrackReady(MPDTrack mpdTrack) {
            try {
                // A null track is forwarded as a null id, so nowTrackChange implementations must
                // accept null.
                String id = (mpdTrack != null) ? mpdTrack.getTuneinSongId() : null;
                mFragment.get().nowTrackChange(id);
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus mpdCurrentStatus) {

        }
    }
}
