/*
 * Base for home-style pages that show a fixed list of sections, each filled by its own request.
 * initAdapter picks the section types from the page type and builds mAdapterHome. Subclasses
 * implement the two toCallData overloads to start one request per adapter position with a
 * HomeInfoCallback, which writes a placeholder, the loaded data or an error status into that
 * position. mPendingSections is shared by all callbacks of a fragment and counts running sections,
 * so the refresh indicator stops only after the last one finishes.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.os.Bundle;
import android.text.TextUtils;

import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalHome;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

import java.util.ArrayList;
import java.util.List;

public abstract class VitTidalHomeBaseFragment extends VitTidalTracksBaseFragment {

    /**
     * Argument key for the page index, read into pageIndex in onCreate; VitTidalHomeGenreFragment
     * writes it in newInstance.
     */
    protected static final String ARG_INDEX = "arg_index";

    protected AdapterTidalHome mAdapterHome;
    protected TidalCallback<InfoAirableItem> mListenerCall;
    /**
     * Incremented in every HomeInfoCallback.onStart and decremented in onFinish, never below zero;
     * zero means no section request is running.
     */
    private int mPendingSections;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageIndex = getArguments().getInt(ARG_INDEX);
        }
    }

    /**
     * typeValue is an EnumTidalHomeType ordinal. The list order fixes which section type each
     * adapter position holds, so subclasses' toCallData positions must follow it. RISING and
     * PLAYLISTS list PLAYLIST twice, giving two separate playlist sections, and any type not
     * listed, such as GENRES, gets PLAYLIST, ALBUM, TRACK_HEAD.
     */
    protected void initAdapter(final int typeValue) {
        List<EnumTidalTrackType> showTypes = new ArrayList<>();
        if (EnumTidalHomeType.RISING.ordinal() == typeValue) {
            showTypes.add(EnumTidalTrackType.PLAYLIST);
            showTypes.add(EnumTidalTrackType.PLAYLIST);
            showTypes.add(EnumTidalTrackType.ALBUM);
            showTypes.add(EnumTidalTrackType.ARTIST);
            showTypes.add(EnumTidalTrackType.TRACK_HEAD);
        }else if (EnumTidalHomeType.MASTERS.ordinal() == typeValue) {
            showTypes.add(EnumTidalTrackType.PLAYLIST);
            showTypes.add(EnumTidalTrackType.ALBUM);
        }else if (EnumTidalHomeType.PLAYLISTS.ordinal() == typeValue) {
            showTypes.add(EnumTidalTrackType.PLAYLIST);
            showTypes.add(EnumTidalTrackType.PLAYLIST);
            // Read once when the adapter is built, so PLAYLISTS has three or four sections
            // depending on VitTidalFragment.isShowMixes() at that moment.
            if (VitTidalFragment.isShowMixes()) {
                showTypes.add(EnumTidalTrackType.MIXES);
            }
            showTypes.add(EnumTidalTrackType.MOOD);
        }else if (EnumTidalHomeType.MINE.ordinal() == typeValue) {
            showTypes.add(EnumTidalTrackType.PLAYLIST);
            showTypes.add(EnumTidalTrackType.MIXES);
            showTypes.add(EnumTidalTrackType.ALBUM);
            showTypes.add(EnumTidalTrackType.ARTIST);
            showTypes.add(EnumTidalTrackType.TRACK_HEAD);
        }else {
            showTypes.add(EnumTidalTrackType.PLAYLIST);
            showTypes.add(EnumTidalTrackType.ALBUM);
            showTypes.add(EnumTidalTrackType.TRACK_HEAD);
        }
        mAdapterHome = new AdapterTidalHome(typeValue, showTypes, mAdapterListener);
    }

    /**
     * One instance per section request. It keeps the adapter position and section URL, so each of
     * its callbacks writes to that position and tags the item with the URL and section type.
     */
    protected class HomeInfoCallback extends TidalCallback<InfoAirableItem> {

        private final EnumTidalTrackType mType;
        private final int mPosition;
        private final String mManageValue;
        /**
         * Set only by the item constructor; it stays null when the callback is built from a bare
         * id, which turns off the title fallback in onStart and onError.
         */
        private String mManageTitle;

        public HomeInfoCallback(int position, String id, EnumTidalTrackType type) {
            mPosition = position;
            mManageValue = id;
            mType = type;
        }

        public HomeInfoCallback(int position, InfoAirableItem item, EnumTidalTrackType type) {
            mPosition = position;
            mManageValue = item.getUrl();
            mManageTitle = item.getTitle();
            mType = type;
        }

        @Override
        public void onSuccess(InfoAirableItem data) {
            // The reply replaces the position's item, so the section tag and the old vit mode
            // title are copied onto it, and the old title is kept when the reply has none.
            data.setVitModeId(mManageValue);
            data.setVitTidalType(mType);
            InfoAirableItem oldItem = mAdapterHome.getData(mPosition);
            if (oldItem != null) {
                data.setVitModeTitle(oldItem.getVitModeTitle());
                if (TextUtils.isEmpty(data.getTitle())) {
                    data.setTitle(oldItem.getTitle());
                }
            }
            mAdapterHome.setData(mPosition, data);
        }

        @Override
        public void onError(int code, String msg) {
            // Reuses the position's current item so an error keeps what was shown; a new empty
            // item is made when the position has none.
            InfoAirableItem oldItem = mAdapterHome.getData(mPosition);
            if (oldItem == null) {
                oldItem = new InfoAirableItem();
            }
            oldItem.setVitModeId(mManageValue);
            oldItem.setVitTidalType(mType);
            if (!TextUtils.isEmpty(mManageTitle)) {
                if (TextUtils.isEmpty(oldItem.getTitle())) {
                    oldItem.setTitle(mManageTitle);
                }
            }
            // Code 4 with message "203" is stored as status 0 with message "203" and no entries,
            // and it is written even during a refresh, unlike other errors.
            if (4 == code && "203".equals(msg)) {
                oldItem.setVitStatus(0);
                oldItem.setVitMessage("203");
                oldItem.getContent().clearEntries();
                mAdapterHome.setData(mPosition, oldItem);
                return;
            }
            // During a refresh other errors leave the section unchanged, so a failed refresh does
            // not replace loaded content with an error status.
            if (mRefresh.isRefreshing()) {
                return;
            }
            oldItem.setVitStatus(code);
            oldItem.setVitMessage(msg);
            mAdapterHome.setData(mPosition, oldItem);
        }

        @Override
        public void onStart() {
            // Counted before the early returns, so each started section is counted even when a
            // refresh or loadingIsShowing() skips the placeholder below.
            mPendingSections++;
            if (mRefresh.isRefreshing()) {
               return;
            }
            if (loadingIsShowing()) return;

            InfoAirableItem oldItem = mAdapterHome.getData(mPosition);
            if (oldItem == null) {
                // A missing item becomes a new -99 status item; an existing one keeps its content
                // and only gets the section tag and the fallback title.
                oldItem = new InfoAirableItem(-99);
            }
            oldItem.setVitModeId(mManageValue);
            oldItem.setVitTidalType(mType);
            if (!TextUtils.isEmpty(mManageTitle)) {
                if (TextUtils.isEmpty(oldItem.getTitle())) {
                    oldItem.setTitle(mManageTitle);
                }
            }
            mAdapterHome.setData(mPosition, oldItem);
        }

        @Override
        public void onFinish() {
            // Runs for every section, so the refresh indicator stops when the last started
            // section finishes.
            if (mPendingSections > 0) {
                mPendingSections--;
            }
            if (mPendingSections == 0 && mRefresh.isRefreshing()) {
                mRefresh.finishRefresh();
            }
            // Runs after every section, not only the last one.
            loadingCancel();
        }

    }

    @Override
    public void nowTrackChange(String trackId) {
        super.nowTrackChange(trackId);
       // mAdapterHome is null until initAdapter runs, and VitTidalHomeGenreFragment never calls
       // initAdapter, so the check matters there.
       if (mAdapterHome != null) {
           mAdapterHome.setPlayId(trackId);
       }
    }

    /**
     * Implementations start one section request for the given adapter position, which must follow
     * the showTypes order from initAdapter.
     */
    protected abstract void toCallData(final int position, final InfoAirableItem item, final EnumTidalTrackType type);
    protected abstract void toCallData(final int position, final String id, final EnumTidalTrackType type);

    @Override
    protected String getBackStackKey() {
        return null;
    }



}
