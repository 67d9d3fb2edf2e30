/*
 * Loads a paged list of Tidal albums, playlists, mixes or artists for one mode id and shows it in
 * a grid with pull-to-refresh and load-more. The mode id and item type come from the newInstance
 * arguments, which onCreate reads back. initView then picks the adapter, the empty text and the
 * column count from the type. pageSelected or initData starts getData, whose callback hands
 * results to setSuccess. Two fields carry state between calls: mNextUrl switches getData between
 * first-page and next-page requests, and mUrlSynchronize is a one-shot URL kept from the last
 * first-page response.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalAlbum;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalArtist;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalMixes;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalParent;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalPlaylist;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.List;

/**
 * @Description: tidal albums fragment
 */
public class VitTidalAlbumsAndPlaylistsFragment extends VitTidalBaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_MODE_NAME = "arg_mode_name";
    private static final String ARG_MODE_TYPE = "arg_mode_type";

    @Override
    protected String getBackStackKey() {
        return "VitTidalAlbumsAndPlaylistsFragment";
    }

    /**
     * "-1" means no mode has been given yet; initData and initView treat it like an empty id.
     */
    private String mModeId = "-1";
    /**
     * Next-page URL from the last response; when non-empty, getData requests it as a load-more
     * page instead of the first page.
     */
    private String mNextUrl;
    private boolean isArtist = false;
    /**
     * Kept from the latest first-page response and used once by the next first-page request,
     * unless the mode id is itself an http URL.
     */
    private String mUrlSynchronize;// Synchronize url.
    protected EnumTidalTrackType mParamType;

    private AdapterTidalParent mAdapter;
    private TextView mEmpty;

    /**
     * The type is stored by ordinal; when it is null nothing is stored, so onCreate reads getInt's
     * default 0, the first EnumTidalTrackType constant.
     */
    public static VitTidalAlbumsAndPlaylistsFragment newInstance(String modeId, EnumTidalTrackType type) {
        VitTidalAlbumsAndPlaylistsFragment fragment = new VitTidalAlbumsAndPlaylistsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MODE_NAME, modeId);
        if (type != null)
            args.putInt(ARG_MODE_TYPE, type.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads only when this page is the selected one or the mode id changed; for example,
     * pageIndex 2, selected 1 and the same id does nothing. An empty id shows an empty list
     * through setSuccess without sending a request.
     */
    @Override
    public void pageSelected(String modeId, int selected) {
        pageSelect = selected;
        if (pageIndex == pageSelect || !TextUtils.equals(modeId, mModeId)) {
            mModeId = modeId;
            if (TextUtils.isEmpty(mModeId)) {
                setSuccess(new InfoAirableItem(), false, false);
            } else {
                initData();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                mModeId = bundle.getString(ARG_MODE_NAME, "-1");
                mParamType = EnumTidalTrackType.values()[bundle.getInt(ARG_MODE_TYPE)];
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null)
            fragmentCallback.setupTitle(getString(R.string.vit_menu_tidal), true);
    }

    @Override
    protected void initData() {
        // Clearing the next URL makes getData fetch the first page rather than continue paging.
        mNextUrl = null;
        if (!TextUtils.isEmpty(mModeId) && !"-1".equals(mModeId)) {
            getData();
        }
    }

    private void getData() {
        // Cancels any earlier call so that its late result cannot overwrite this one.
        if (mCallData != null) mCallData.cancel();
        // The two modes are captured now so that every callback reports under the mode this
        // request started in.
        boolean isRefresh = mRefresh.isRefreshing();
        boolean isLoadMore = !TextUtils.isEmpty(mNextUrl);
        AppMapTidal params = new AppMapTidal();
        params.putRefresh(isRefresh);
        if (isLoadMore) {
            params.put(TIDAL_MANAGE, "common");
            params.put("url", mNextUrl);
        } else {
            // For the first page, the source is chosen in this order: a mode id that is an http
            // URL, then the stored synchronize URL, then the mode id used as a named manage mode.
            if (Tool.isHttpStart(mModeId)) {
                params.put(TIDAL_MANAGE, "common");
                params.put("url", mModeId);
            } else if (!TextUtils.isEmpty(mUrlSynchronize)) {
                params.put(TIDAL_MANAGE, "common");
                params.put("url", mUrlSynchronize);
                // Cleared so that the synchronize URL serves a single request.
                mUrlSynchronize = null;
            } else {
                params.put(TIDAL_MANAGE, mModeId);
            }
        }

        mCallData = Http.getTidalInfo(params, new TidalCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem info) {
                setSuccess(info, isLoadMore, isRefresh);
            }

            @Override
            public void onError(int httpCode, String error) {
                // Code 4 with "203" is handled as an empty success, so the list clears and the
                // empty text shows.
                if (4 == httpCode && "203".equals(error)) {
                    onSuccess(new InfoAirableItem());
                } else {
                    if (isLoadMore) {
                        mRefresh.finishLoadMore(false);
                    } else if (isRefresh) {
                        failedShow(null, error);
                    } else {
                        mProgress.showFailed();
                    }
                }
            }

            @Override
            public void onStart() {
                // The full-page spinner appears only on a first load into an empty list; refresh
                // and load-more rely on the refresh layout's own indicators.
                if (!isLoadMore && !isRefresh && mAdapter.getItemCount() <= 0)
                    mProgress.showProgress();
            }

            @Override
            public void onFinish() {
                if (isRefresh) mRefresh.finishRefresh();
            }
        });
    }

    /**
     * A load-more result is appended; any other result replaces the list, sets the empty view and
     * stores the new synchronize URL. An empty next URL ends paging for the layout.
     */
    private void setSuccess(InfoAirableItem info, boolean isLoadMore, boolean isRefresh) {
        mNextUrl = info.getNextUrl();
        List entries = info.getEntries();
        boolean loadToEnd = TextUtils.isEmpty(mNextUrl);
        if (isLoadMore) mAdapter.addData(entries);
        else {
            mEmpty.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
            mAdapter.setData(entries);
            mUrlSynchronize = info.getActions().getSynchronizeUrl();
        }

        if (loadToEnd) {
            if (isLoadMore) mRefresh.finishLoadMoreWithNoMoreData();
            else mRefresh.finishRefreshWithNoMoreData();
        } else {
            if (isLoadMore) {
                mRefresh.finishLoadMore();
            } else {
                mRefresh.finishRefresh();
                // Resets a no-more-data flag left by an earlier result, so load-more works again
                // after a refresh.
                mRefresh.setNoMoreData(false);
            }
        }
        // A refresh leaves the progress layout as it is.
        if (!isRefresh) mProgress.hideLayout();
    }

    @Override
    protected void initView() {
        // The title layout is hidden when no real mode id was given.
        if (TextUtils.isEmpty(mModeId) || "-1".equals(mModeId)) {
            View titleLayout = findViewById(R.id.vit_airable_title_layout);
            if (titleLayout != null) {
                titleLayout.setVisibility(View.GONE);
            }
        }
        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_tidal_icon_login);
        mProgress.setFailedBtnClickListener(v -> initData());

        mRefresh = findViewById(R.id.vit_tidal_refresh);
        // Load-more fetches only when a next URL exists; getData then sees it and requests that
        // page.
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            if (!TextUtils.isEmpty(mNextUrl))
                getData();
        });

        mEmpty = findViewById(R.id.vit_tidal_empty);
        // Modes named "my_..." are the user's own collection and get their own empty text. Any
        // type other than PLAYLIST, MIXES or ARTIST, including MOOD, uses the album adapter.
        if (mParamType == EnumTidalTrackType.PLAYLIST) {
            mEmpty.setText(TextUtils.equals("my_playlists",mModeId) ? R.string.vit_amazon_empty_my_playlist : R.string.vit_hra_list_empty_playlist);
            mAdapter = new AdapterTidalPlaylist(false, mAdapterListener);
        } else if (mParamType == EnumTidalTrackType.MIXES) {
            mEmpty.setText(TextUtils.equals("my_mixes",mModeId) ? R.string.vit_tidal_empty_my_mixes : R.string.vit_tidal_empty_mixes);
            mAdapter = new AdapterTidalMixes(false, mAdapterListener);
        } else if (mParamType == EnumTidalTrackType.ARTIST) {
            mEmpty.setText(TextUtils.equals("my_artists",mModeId) ? R.string.vit_amazon_empty_my_artist : R.string.vit_hra_list_empty_artist);
            mAdapter = new AdapterTidalArtist(false, mAdapterListener);
        } else {
            mEmpty.setText(TextUtils.equals("my_albums",mModeId) ? R.string.vit_amazon_empty_my_album : R.string.vit_hra_list_empty_album);
            mAdapter = new AdapterTidalAlbum(false, mAdapterListener);
        }

        RecyclerView mRecyclerView = findViewById(R.id.vit_tidal_recycler);
        // MOOD lists use 2 columns and every other type uses 3.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, mParamType == EnumTidalTrackType.MOOD ? 2 : 3));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_playlist;
    }
}
