/*
 * Shared base for the Amazon home tabs: it holds the tab index, the section type for each row, and
 * the home adapter. It turns header taps into either a retry or navigation to a detail screen.
 * HomeInfoCallback is the per-row request callback. It puts a loading placeholder into its row on
 * start, and the response or an error item on completion. On finish it ends any refresh, dismisses
 * the loading view and fires a one-shot listener. On tab index 1 the row 0 response also fills
 * rows 2 and 3 with the moods and genres blocks it carries.
 */
package com.melvinix.orbiter.vit.amazon;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonHome;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.http.callback.AmazonCallback;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;
import com.melvinix.orbiter.vit.listener.ListenerTidalClick;

import java.util.ArrayList;
import java.util.List;

public abstract class VitAmazonHomeBaseFragment extends VitAmazonTracksBaseFragment {

    /**
     * Tab index read from the arguments in onCreate; -1 until then.
     */
    protected int pageIndex;
    /**
     * Last position passed to a subclass's pageSelected; starts at 0.
     */
    protected int pageSelect;

    /**
     * Section type for each row; subclasses fill it before initAdapter and look up a row's type
     * here by its position.
     */
    protected final List<EnumTidalTrackType> mListType;

    /**
     * One-shot listener run by HomeInfoCallback.onFinish and then cleared.
     */
    protected ListenerTidalClick mListenerCall;

    protected AdapterAmazonHome mAdapterHome;

    protected VitAmazonHomeBaseFragment() {
        pageIndex = -1;
        pageSelect = 0;
        mListType = new ArrayList<>();
    }

    /**
     * Re-requests a single row; the header tap uses it to retry a row that failed.
     */
    protected abstract void toCallData(int position, String modes);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) return;
        pageIndex = getArguments().getInt("arg_index");
    }

    public void pageSelected(int position) {
    }

    @Override
    public void nowTrackChange(String playId) {
        if (mAdapterHome != null) {
            mAdapterHome.setPlayId(playId);
        }
    }

    @Override
    protected void mAdapterHeadClick(int position, JsonAmazon data) {
        if (data == null) return;
        int status = data.getVitStatus();
        String modeId = data.getVitModeId();
        EnumTidalTrackType type = data.getVitType();
        // A status other than 0 or the loading marker -99 is an error code stored by
        // HomeInfoCallback.onError, so the tap retries the row instead of navigating. For example,
        // a row that failed with code 500 reloads with its stored mode id.
        if (status != 0 && -99 != status) {
            toCallData(position, modeId);
            return;
        }
        if (type == EnumTidalTrackType.TRACK_HEAD) {
            toFragment(VitAmazonTracksFragment.newInstance(modeId, type, mListenerRefreshRealize), getString(data.getVitModeTitle()));
        } else {
            // On tab 1, rows 2 and 3 hold moods and genres, and the albums screen receives "-2" or
            // "-3" for them instead of their mode ids.
            if (1 == pageIndex) {
                if (2 == position) {
                    modeId = "-2";
                } else if (3 == position) {
                    modeId = "-3";
                }
            }
            toFragment(VitAmazonAlbumsAndPlaylistsFragment.newInstance(modeId, type), getString(data.getVitModeTitle()));
        }
    }

    /**
     * Subclasses call this after filling mListType, since the adapter is built from that list.
     */
    protected void initAdapter(int pageIndex) {
        mAdapterHome = new AdapterAmazonHome(pageIndex, mListType, mAdapterListener);
    }

    @Override
    protected String getBackStackKey() {
        return null;
    }

    /**
     * Holds the row position, request key, section type, and whether the request started during
     * pull-to-refresh; each request gets its own instance.
     */
    protected class HomeInfoCallback extends AmazonCallback {

        private final int mPosition;
        private final String mManageValue;
        private final boolean isRefresh;
        private final EnumTidalTrackType mType;

        public HomeInfoCallback(int position, String manageValue, EnumTidalTrackType type, boolean isRefresh) {
            mPosition = position;
            mManageValue = manageValue;
            mType = type;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onSuccess(JsonAmazon item) {
            // The row's mode id and type are stamped on the response before it is stored, because
            // mAdapterHeadClick reads them back.
            item.setVitModeId(mManageValue);
            item.setVitType(mType);
            mAdapterHome.setData(mPosition, item);
            // On tab 1, row 0's response alone also fills the moods and genres rows. Result keys
            // other than the two matched are ignored, and a missing list leaves rows 2 and 3 as
            // they were.
            if (1 == pageIndex && mPosition == 0) {
                ArrayList<JsonAmazon> otherJsons = item.getOtherJsonList();
                if (otherJsons == null) return;
                for (JsonAmazon json : otherJsons) {
                    if ("refine_moods_and_activities".equalsIgnoreCase(json.getResultKey())) {
                        json.setVitType(EnumTidalTrackType.MOOD);
                        json.setVitModeId("moods_activities");
                        mAdapterHome.setData(2, json);
                    } else if ("refine_genres".equalsIgnoreCase(json.getResultKey())) {
                        json.setVitType(EnumTidalTrackType.MOOD);
                        json.setVitModeId("genres");
                        mAdapterHome.setData(3, json);
                    }
                }
            }
        }

        @Override
        public void onDisconnect(int code, String message, String content) {
            // Code -1 goes to the superclass handling; any other code is shown as a row error.
            if (-1 == code) {
                super.onDisconnect(code, message, content);
                return;
            }
            onError(code, message);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // A failed refresh leaves the rows already on screen in place instead of replacing
            // them with error items.
            if (isRefresh) return;
            JsonAmazon item = new JsonAmazon();
            item.setVitModeId(mManageValue);
            item.setVitType(mType);
            // The error code becomes the row status, and mAdapterHeadClick treats the row as
            // retryable when that status is neither 0 nor -99.
            item.setVitStatus(errorCode);
            item.setVitMessage(errorMessage);
            mAdapterHome.setData(mPosition, item);
            if (1 == pageIndex && mPosition == 0) {
                JsonAmazon moodsItem = new JsonAmazon();
                moodsItem.setVitModeId("moods_activities");
                moodsItem.setVitType(EnumTidalTrackType.MOOD);
                moodsItem.setVitStatus(errorCode);
                moodsItem.setVitMessage(errorMessage);
                mAdapterHome.setData(2, moodsItem);

                JsonAmazon genresItem = new JsonAmazon();
                genresItem.setVitModeId("genres");
                genresItem.setVitType(EnumTidalTrackType.MOOD);
                genresItem.setVitStatus(errorCode);
                genresItem.setVitMessage(errorMessage);
                mAdapterHome.setData(3, genresItem);
            }
        }

        @Override
        public void onStart() {
            // No row placeholder is added while the refresh spinner or loading view already shows
            // progress.
            if (mRefresh.isRefreshing() || loadingIsShowing()) return;
            JsonAmazon item = new JsonAmazon();
            item.setVitModeId(mManageValue);
            item.setVitType(mType);
            // -99 marks the row as loading, and mAdapterHeadClick does not retry a row in this
            // state.
            item.setVitStatus(-99);
            mAdapterHome.setDataStart(mPosition, item);

            if (1 == pageIndex && mPosition == 0) {
                JsonAmazon moodsItem = new JsonAmazon();
                moodsItem.setVitModeId("moods_activities");
                moodsItem.setVitType(EnumTidalTrackType.MOOD);
                moodsItem.setVitStatus(-99);
                mAdapterHome.setDataStart(2, moodsItem);

                JsonAmazon genresItem = new JsonAmazon();
                genresItem.setVitModeId("genres");
                genresItem.setVitType(EnumTidalTrackType.MOOD);
                genresItem.setVitStatus(-99);
                mAdapterHome.setDataStart(3, genresItem);
            }
        }

        @Override
        public void onFinish() {
            // Only a request started by pull-to-refresh ends the refresh animation.
            if (isRefresh) {
                mRefresh.finishRefresh();
            }
            loadingCancel();
            if (mListenerCall != null) {
                // Cleared after the first run, so the listener fires once even when several rows
                // finish.
                mListenerCall.onClick(null);
                mListenerCall = null;
            }
        }
    }
}
