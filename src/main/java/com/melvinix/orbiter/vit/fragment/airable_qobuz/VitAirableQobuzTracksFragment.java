/*
 * Lists the tracks of an album, playlist or track collection whose url arrives in the fragment
 * arguments, loading them page by page through request helpers inherited from the base fragment.
 * onCreate restores the url and type, initView wires the title bar, progress layout,
 * pull-to-refresh and load-more, and every fetch then goes through getData. The shared mUrlNext
 * field decides whether a fetch loads a first page or appends the next one, and each successful
 * page replaces mInfoAlbumDetails. trackStatusChange reloads a playlist after a change with a
 * negative index, and the playlist menu builds its rows from the actions carried by the loaded
 * details.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzTrack;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.HolderAirableQobuzTrackHead;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableEntriesActions;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableOperate;
import com.melvinix.orbiter.vit.listener.ListenerQobuzPlaylistChange;
import com.melvinix.orbiter.vit.tools.Tool;

/**
 * Fields such as mUrl, mParamType, mUrlNext, mCallData, mRefresh, mProgress, mAdapterTrack and
 * inflate are inherited, since they are not declared here.
 */
public class VitAirableQobuzTracksFragment extends VitAirableQobuzTracksBaseFragment {


    private RecyclerView mRecycler;

    /**
     * Null until the first successful load, then replaced by every loaded page, including
     * load-more pages, so menus and trackStatusChange always read the latest page's title, size,
     * actions and end page.
     */
    private InfoAirableItem mInfoAlbumDetails;

    private ListenerQobuzPlaylistChange mListener;
    public void setListener(ListenerQobuzPlaylistChange listener) {
        mListener = listener;
    }

    /**
     * The type is stored by ordinal and decoded in onCreate with values()[ordinal], so the two
     * sides rely on the same enum order.
     */
    public static VitAirableQobuzTracksFragment newInstance(String url, EnumAirableQobuzType type) {
        VitAirableQobuzTracksFragment fragment = new VitAirableQobuzTracksFragment();
        Bundle args = new Bundle();
        args.putString("arg_param_id", url);
        args.putInt("ARG_PARAM_TYPE", type.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the item's url is kept, so the item must be non-null.
     */
    public static VitAirableQobuzTracksFragment newInstance(InfoAirableItem item, EnumAirableQobuzType type) {
        return newInstance(item.getUrl(), type);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString("arg_param_id");
            mParamType = EnumAirableQobuzType.values()[bundle.getInt("ARG_PARAM_TYPE")];
        }
    }

    @Override
    protected void initView() {
        initViewSearch();

        // Picks one of three title-bar modes: an empty or "-1" url hides the bar, the collection
        // and purchases track lists get a sort button, and any other url gets a menu button that
        // is visible only for albums and playlists.
        if (TextUtils.isEmpty(mUrl) || "-1".equals(mUrl)) {
            View titleLayout = findViewById(R.id.vit_airable_title_layout);
            if (titleLayout != null) {
                titleLayout.setVisibility(View.GONE);
            }
        } else if ("collection/tracks".equals(mUrl)
                || "purchases/tracks".equals(mUrl)) {
            mBtnSort = findViewById(R.id.vit_airable_title_sort);
            mBtnSort.setOnClickListener(v -> showDialogSort());
        } else {
            ImageView titleMenu = findViewById(R.id.vit_airable_title_menu);
            titleMenu.setVisibility((mParamType == EnumAirableQobuzType.ALBUM
                    || mParamType == EnumAirableQobuzType.PLAYLIST) ? View.VISIBLE : View.GONE);
            // The menu is hidden for types other than ALBUM and PLAYLIST, so the else branch opens
            // the playlist menu.
            titleMenu.setOnClickListener(v -> {
                if (mParamType == EnumAirableQobuzType.ALBUM) {
                    showMenuAlbum(mInfoAlbumDetails);
                } else {
                    showMenuPlaylist(mInfoAlbumDetails);
                }
            });
        }

        mProgress = findViewById(R.id.vit_qobuz_progress);
        // Retry shows the spinner again and restarts from the first page, because initData clears
        // mUrlNext.
        mProgress.setFailedBtnClickListener(v -> {
            mProgress.showProgress();
            initData();
        });
        mRefresh = findViewById(R.id.vit_qobuz_albums_refresh);
        mRefresh.setOnRefreshListener(r -> initData());
        // An empty mUrlNext means the last page is already loaded, so load-more ends without
        // sending a request.
        mRefresh.setOnLoadMoreListener(r -> {
            if (TextUtils.isEmpty(mUrlNext)) {
                mRefresh.finishLoadMoreWithNoMoreData();
                return;
            }
            getData(false);
        });

        // The fixed header is used only inside MainCarBaseActivity, and the adapter is told
        // through isHead whether that header is shown.
        View header = inflate.findViewById(R.id.vit_car_adapter_head);
        boolean isHead = header != null && getActivity() instanceof MainCarBaseActivity;
        if (isHead) {
            header.setVisibility(View.VISIBLE);
            holderTrackHead = new HolderAirableQobuzTrackHead(header, true, mAdapterListener);
        }
        mAdapterTrack = new AdapterAirableQobuzTrack(this, isHead, mAdapterListener);
        mRecycler = findViewById(R.id.vit_qobuz_albums_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapterTrack);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_airable_qobuz_track;
    }

    @Override
    protected void trackStatusChange(int index, InfoAirableItem item) {
        super.trackStatusChange(index, item);

        // Proceeds only for a negative index on a playlist whose loaded title equals the changed
        // item's title, so changes for other lists or albums are ignored.
        if (index >= 0 || mInfoAlbumDetails == null || item == null || mParamType != EnumAirableQobuzType.PLAYLIST
                || !TextUtils.equals(mInfoAlbumDetails.getTitle(), item.getTitle())) {
            return;
        }

        // A playlist with at most 20 entries is reloaded from its first page as a change reload,
        // which keeps the scroll position and suppresses error display.
        if (Tool.getInt(mInfoAlbumDetails.getSize()) <= 20) {
            mUrlNext = null;
            getData(true);
            return;
        }

        // Larger playlists are reloaded only when the adapter's last item came from the details'
        // end page url, so other cases leave the list untouched.
        String url = mAdapterTrack.getEndItem().getVitCurrentPage();
        String endPage = mInfoAlbumDetails.getVitEndUrl();

        if (!TextUtils.equals(url, endPage)) {
            return;
        }

        int endPageInt = mInfoAlbumDetails.getVitEndPage();

        // The page slot replaced is endPageInt - 1; for example, an end page of 3 replaces slot 2,
        // and an end page of 1 or less makes no request.
        if (endPageInt <= 1) {
            return;
        }
        // Cancelling the pending request stops its callback from writing over the list after this
        // reload.
        if (mCallData != null) {
            mCallData.cancel();
        }
        AppMapQobuz map = new AppMapQobuz();
        map.put("url", endPage);

        // Reload the last page so the removed track disappears from it
        mCallData = getInfoBrowse(map, new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onSuccess(InfoAirableItem data) {

                mUrlNext = data.getNextUrl();
                // The type comes from the changed item's parent type rather than from mParamType.
                data.setVitQobuzType(item.getVitQobuzParentType());
                mAdapterTrack.setData(endPageInt - 1, data);


                if (TextUtils.isEmpty(mUrlNext)) {
                    mRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mRefresh.finishLoadMore();
                    mRefresh.setNoMoreData(false);
                }
            }
        });
    }

    @Override
    protected void refreshData() {
        mRefresh.autoRefresh();
    }

    @Override
    protected void refreshData(String url) {
        // Plays only the refresh animation without calling the refresh listener, so the fetch for
        // the given url is the only one started.
        mRefresh.autoRefreshAnimationOnly();
        mUrlNext = null;
        getData(false, url);
    }

    @Override
    protected void initData() {
        // Clearing mUrlNext makes getData request a first page instead of appending.
        mUrlNext = null;
        getData(false);
    }

    @Override
    protected void getData(boolean isChange) {
        getData(isChange, null);
    }
    /**
     * Chooses the request: a pending mUrlNext browses that next page; otherwise an explicit url is
     * browsed, an mUrl starting with http is browsed, and any other mUrl, such as
     * "collection/tracks", is used directly as the request path. Only first-page requests carry
     * the refresh flag.
     */
    protected void getData(boolean isChange, String url) {
        if (mCallData != null) {
            mCallData.cancel();
        }
        // isLoadMore is captured before the request because onSuccess overwrites mUrlNext.
        boolean isRefresh = isChange || mRefresh.isRefreshing();
        boolean isLoadMore = !TextUtils.isEmpty(mUrlNext);
        AppMapQobuz map = new AppMapQobuz();
        if (TextUtils.isEmpty(mUrlNext)) {
            map.putRefresh(isRefresh);
            if (TextUtils.isEmpty(url)) {
                if (Tool.isHttpStart(mUrl)) {
                    map.put("url", mUrl);
                    url = "browse";
                } else {
                    url = mUrl;
                }
            } else {
                map.put("url", url);
                url = "browse";
            }
        } else {
            map.put("url", mUrlNext);
            url = "browse";
        }


        mCallData = getInfoManage(url, map, new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onError(int code, String message) {
                // Change reloads fail silently; otherwise the progress layout shows the failure,
                // or a failed load-more is marked as failed, or failedShow reports the message.
                if (isChange) {
                    return;
                }
                if (mProgress.isShowProgress()) {
                    mProgress.showFailedAmazon(code, message);
                } else {
                    if (isLoadMore) {
                        mRefresh.finishLoadMore(false);
                    } else {
                        failedShow(null, message);
                    }
                }
            }

            @Override
            public void onSuccess(InfoAirableItem data) {
                mUrlNext = data.getNextUrl();

                data.setVitQobuzType(mParamType);

                mInfoAlbumDetails = data;

                if (isLoadMore) {
                    mAdapterTrack.addData(data);
                } else {
                    // The title is set only for a first page, and an appended page adds to the
                    // list without touching it.
                    setDataTitle(data, 0, 0);

                    mAdapterTrack.setData(data);
                    if (!isChange) {
                        mRecycler.scrollToPosition(0);
                    }   // a change reload keeps the current position
                }

                // An empty next url marks the end, so load-more stays disabled until a later
                // first-page load resets it with setNoMoreData(false).
                if (TextUtils.isEmpty(mUrlNext)) {
                    if (isLoadMore) {
                        mRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefresh.finishRefreshWithNoMoreData();
                    }
                } else {
                    if (isLoadMore) {
                        mRefresh.finishLoadMore();
                    } else {
                        mRefresh.finishRefresh();
                        mRefresh.setNoMoreData(false);
                    }
                }
                mProgress.hideLayout();
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so a pull-to-refresh spinner never stays
                // active.
                if (mRefresh.isRefreshing()) {
                    mRefresh.finishRefresh();
                }
            }
        });
    }

    private void showMenuPlaylist(InfoAirableItem playlist) {
        if (playlist == null) {
            return;
        }
        // The dialog is shown before its window is sized, placed at the bottom and given content,
        // and it is kept in an inherited field so click handlers can close it.
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();

        final WindowManager.LayoutParams mlp = window.getAttributes();
        mlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        mlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(mlp);
        window.setGravity(Gravity.BOTTOM);

        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_qobuz_playlist_menu);


        View layoutShuffle = window.findViewById(R.id.vit_qobuz_playlist_menu_5layout);
        View layoutPlay = window.findViewById(R.id.vit_qobuz_playlist_menu_0layout);

        // Both rows call playPlaylist: the play row passes true and the shuffle row passes false.
        layoutShuffle.setOnClickListener(v -> playPlaylist(playlist, false));
        layoutPlay.setOnClickListener(v -> playPlaylist(playlist, true));
        
        // Each optional row below, together with its divider, is shown only when its action url is
        // non-empty.
        InfoAirableEntriesActions actions = playlist.getActions();
        
        String favoriteUrl = actions.getFavoriteChangeUrl();
        View line1 = window.findViewById(R.id.vit_qobuz_playlist_menu_1line);
        View layout1 = window.findViewById(R.id.vit_qobuz_playlist_menu_1layout);



        if (TextUtils.isEmpty(favoriteUrl)) {
            line1.setVisibility(View.GONE);
            layout1.setVisibility(View.GONE);
        } else {
            line1.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);


            boolean isFavorite = actions.isFavorite();
            ImageView layout1Img = window.findViewById(R.id.vit_qobuz_playlist_menu_1image);
            TextView layout1Text = window.findViewById(R.id.vit_qobuz_playlist_menu_1text);


            // The icon depends on the current favorite state, while the label comes straight from
            // the action's title.
            layout1Img.setImageResource(
                    isFavorite ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
            layout1Text.setText(actions.getFavoriteTitle());

            // After a favorite change, the change broadcast lets other screens refresh the
            // playlist.
            layout1.setOnClickListener(v ->
                    changeFavorite(playlist, false,
                            data -> {
                                sendChangeBroadcast("QOBUZ_TATE_CHANGE_PLAYLIST_CHANGE");
                            }));
        }

        View line2 = window.findViewById(R.id.vit_qobuz_playlist_menu_2line);
        View layout2 = window.findViewById(R.id.vit_qobuz_playlist_menu_2layout);


        String playlistInsertUrl = actions.getPlaylistInsertUrl();

        if (TextUtils.isEmpty(playlistInsertUrl)) {
            line2.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
        } else {
            line2.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);

            TextView layout2Text = window.findViewById(R.id.vit_qobuz_playlist_menu_2text);
            layout2Text.setText(actions.getPlaylistInsertTitle());
            layout2.setOnClickListener(v -> showAdd2PlaylistDialog(playlist));
        }

        String playlistDeleteUrl = actions.getPlaylistDeleteUrl();
        View line4 = window.findViewById(R.id.vit_qobuz_playlist_menu_4line);
        View layout4 = window.findViewById(R.id.vit_qobuz_playlist_menu_4layout);
        if (TextUtils.isEmpty(playlistDeleteUrl)) {
            line4.setVisibility(View.GONE);
            layout4.setVisibility(View.GONE);
        } else {
            line4.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.VISIBLE);
            TextView layout4Text = window.findViewById(R.id.vit_qobuz_playlist_menu_4text);
            layout4Text.setText(actions.getPlaylistDeleteTitle());
            
            // The dialog closes right away, without waiting for the delete request to finish.
            layout4.setOnClickListener(v -> {
                playlistDelete(playlistDeleteUrl);
                dialogTrackMoreMenu.cancel();
            });
        }

        // Row 3 and its divider are always hidden in this menu.
        View line3 = window.findViewById(R.id.vit_qobuz_playlist_menu_3line);
        View layout3 = window.findViewById(R.id.vit_qobuz_playlist_menu_3layout);
        line3.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
    }

    private void playlistDelete(String deleteUrl) {
        AppMapQobuz map = new AppMapQobuz();
        map.put("url", deleteUrl);
        // Runs without retry; the response is always passed to showUrlEmptyDialog, and only a
        // "success" status broadcasts the change and pops this fragment off the back stack.
        getInfoBrowseNoRetry(map, new TrackMenuCallback<InfoAirableOperate>() {
            @Override
            public void onSuccess(InfoAirableOperate data) {
                showUrlEmptyDialog(data);
                if ("success".equals(data.getStatus())) {
                    sendChangeBroadcast("QOBUZ_TATE_CHANGE_PLAYLIST_CHANGE");
                    getParentFragmentManager().popBackStack();
                }
            }
        });
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_qobuz), true);
        }
    }
}
