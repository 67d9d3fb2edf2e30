/*
 * Shows one list of tracks, chosen by a SONY_TYPE_TRACK value, and lets the user play, queue,
 * favorite and multi-select them. onCreate decodes the arguments written by newInstance into the
 * track type, category id and page size. initView builds the list, the optional header and the
 * multi-select bars. initData resets the page counter, and getData requests the path that matches
 * the type. Each full page starts the next request at once, so paged types keep loading until a
 * short page arrives. Multi-select state is spread over isMultiple, the select-all button's text
 * and the adapter's selection, and all three must be changed together.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.sony.adapter.AdapterTrack;
import com.melvinix.orbiter.vit.sony.adapter.HolderSonyHeadAlbum;
import com.melvinix.orbiter.vit.sony.info.InfoResource;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.info.JsonSony;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_ALBUM;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_SEARCH;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_TRACK;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterItemClick;
import com.melvinix.orbiter.vit.tools.ToolSize;

public class VitSonyTrackListFragment extends VitSonyTrackBaseFragment {

    /**
     * Key returned by getBackStackKey; it is public so other screens can refer to this fragment's
     * back stack entry.
     */
    public static final String BACK_STACK = "VitSonyTrackListFragment";
    /**
     * Bundle keys shared by newInstance and onCreate; the type is stored as an enum ordinal, so
     * both sides rely on the same SONY_TYPE_TRACK constant order.
     */
    private static final String ARG_CATEGORIES = "ARG_CATEGORIES";
    private static final String ARG_TRACK_TYPE = "ARG_TRACK_TYPE";

    /**
     * True while the multi-select bars are shown; onResume and onPause read it to hide or restore
     * the small player.
     */
    public boolean isMultiple;
    private View mMultipleTop, mMultipleBottom;
    private TextView mMultipleAll, mMultipleSum;
    private Dialog mMultipleToastDialog;
    private TextView mMultipleToast;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * delayed hide below runs there.
     */
    private final Handler handler = new Handler();
    /**
     * Hides the inline multi-select message; it is posted 3000 ms after each message is shown.
     */
    Runnable mMultipleToastGone = new Runnable() {
        @Override
        public void run() {
            mMultipleToast.setVisibility(View.GONE);
        }
    };

    @Override
    protected String getBackStackKey() {
        return BACK_STACK;
    }

    /**
     * For RANKING, this loses its first character to rankingType in onCreate, so it then holds
     * only the remainder.
     */
    private String mCategoryId;
    private String rankingType;
    private ListenerAdapterClick<String> mFavoriteListener;

    /**
     * Receives album favorite changes as itemClick(-1, id) when added and itemClick(-2, id) when
     * removed; null means nobody is told.
     */
    public void setListener(ListenerAdapterClick<String> listener) {
        mFavoriteListener = listener;
    }

    /**
     * The type travels as its ordinal, and onCreate maps it back with values()[...].
     */
    public static VitSonyTrackListFragment newInstance(String categoriesId, SONY_TYPE_TRACK type) {
        VitSonyTrackListFragment fragment = new VitSonyTrackListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORIES, categoriesId);
        args.putInt(ARG_TRACK_TYPE, type.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mCategoryId, mTrackType and mPageSize keep their inherited values.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCategoryId = arguments.getString(ARG_CATEGORIES);
            // A missing ARG_TRACK_TYPE reads as 0, which selects the first SONY_TYPE_TRACK
            // constant.
            mTrackType = SONY_TYPE_TRACK.values()[arguments.getInt(ARG_TRACK_TYPE)];
            if (SONY_TYPE_TRACK.PLAYLIST == mTrackType) {
                // Playlists ask for 10000 tracks per page, so one request normally returns the
                // whole list. A page shorter than this ends loading.
                mPageSize = 10000;
            } else {
                if (SONY_TYPE_TRACK.RANKING == mTrackType) {
                    // 首字符为排行类型，其余为分类 id
                    if (mCategoryId != null && mCategoryId.length() > 1) {
                        rankingType = mCategoryId.substring(0, 1);
                        mCategoryId = mCategoryId.substring(1);
                    }
                }
                // Every type other than PLAYLIST uses pages of 100. A response of 100 rows
                // triggers another request, while 99 or fewer ends loading.
                mPageSize = 100;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The small player is hidden again on resume because onPause restores it whenever
        // multi-select is still active.
        if (null != fragmentCallback) {
            fragmentCallback.setupTitleSearch(R.string.vit_menu_sony, false, null, true, true);
            if (isMultiple) {
                fragmentCallback.hidePlayerSmall(true);
            }
        }
        // Only playlist and album lists show a favorite state; it is read from VitSonyFragment's
        // cache before the favorite ids are refreshed.
        if (SONY_TYPE_TRACK.PLAYLIST == mTrackType) {
            mAdapter.setFavorite(VitSonyFragment.isFavoritePlaylist(mCategoryId));
            VitSonyFragment.refreshSonyFavoritesId(0, SONY_TYPE_SEARCH.PLAYLIST);
        } else if (SONY_TYPE_TRACK.ALBUM == mTrackType) {
            mAdapter.setFavorite(VitSonyFragment.isFavoriteAlbum(mCategoryId));
            VitSonyFragment.refreshSonyFavoritesId(0, SONY_TYPE_SEARCH.ALBUM);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the hide done in onResume or showMultiple, so the small player returns when
        // leaving while multi-select is on.
        if (isMultiple) {
            fragmentCallback.hidePlayerSmall(false);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_sony_track_list;
    }

    @Override
    protected void initData() {
        // Restarting at page 0 makes getData treat the next response as a first load and replace
        // the list rather than append to it.
        mPageNo = 0;
        getData();
    }

    private void getData() {
        // Cancels any request still in flight, so a refresh or repeated load-more never has two
        // responses racing into the adapter.
        if (null != callData) {
            callData.cancel();
        }
        // Captured before the request because onSuccess increments mPageNo; the callbacks must see
        // whether this call was a load-more.
        final boolean isLoadMore = mPageNo != 0;
        String path;
        AppMap map = new AppMap();
        // Each type maps to its own path and parameters. PLAYLIST_MY and ALBUM send no page
        // parameters, while PLAYLIST uses trackPageNo and trackPageSize. The final branch covers
        // RANKING and every remaining type.
        if (SONY_TYPE_TRACK.MY == mTrackType) {
            path = "membership/favorite_list";
            map.put("type", "track");
            map.put("pageNo", mPageNo);
            map.put("pageSize", mPageSize);

        } else if (SONY_TYPE_TRACK.FREE == mTrackType) {
            path = "content/channel/" + mCategoryId;
            map.put("pageNo", mPageNo);
            map.put("pageSize", mPageSize);

        } else if (SONY_TYPE_TRACK.PLAYLIST == mTrackType) {
            path = "resource/detail/plus";
            map.put("type", "playlist");
            map.put("resourceId", mCategoryId);
            map.put("trackPageNo", mPageNo);
            map.put("trackPageSize", mPageSize);

        } else if (SONY_TYPE_TRACK.PLAYLIST_MY == mTrackType) {
            path = "membership/show_playlist/detail";
            map.put("playlistId", mCategoryId);

        } else if (SONY_TYPE_TRACK.ALBUM == mTrackType) {
            path = "resource/detail/plus";
            map.put("type", "album");
            map.put("resourceId", mCategoryId);

        } else {
            path = "resource/ranking";
            // RANKING sends the leading character split off in onCreate as "type". Other types in
            // this branch send the category id instead.
            if (SONY_TYPE_TRACK.RANKING == mTrackType) {
                map.put("pageNo", mPageNo);
                map.put("pageSize", mPageSize);
                map.put("type", rankingType);
            } else {
                map.put("categoryId", mCategoryId);
                map.put("pageNo", mPageNo);
                map.put("pageSize", mPageSize);
            }
        }
        this.callData = Http.getSonyInfo(path, map, new SonyCallback() {
            @Override
            public void onSuccess(InfoSonyBody body) {
                // The page number advances only on success, so a failed page is requested again
                // with the same number on the next load-more.
                mPageNo++;
                if (SONY_TYPE_TRACK.RANKING == mTrackType) {
                    // Ranking responses are tagged with the category id stripped of its ranking
                    // character, before the adapter consumes them.
                    body.setRankingId(mCategoryId);
                } else if (SONY_TYPE_TRACK.MY == mTrackType) {
                    // Every track in the favorites list is recorded as a favorite in
                    // VitSonyFragment, so favorite marks elsewhere match this list.
                    for (InfoTrack track : body.getFollowPage().getTrackFollowPage().getContent()) {
                        VitSonyFragment.changeFavoritesTrack(true, track.getId());
                    }
                }
                // setInfo returns the row count taken from this response, and that count decides
                // whether more pages exist.
                int size = mAdapter.setInfo(body, isLoadMore);
                // These types ask for no page, so the first response is final and no follow-up
                // request is made.
                if (SONY_TYPE_TRACK.PLAYLIST_MY == mTrackType || SONY_TYPE_TRACK.ALBUM == mTrackType) { // 不含分页
                    mProgress.hideLayout();
                    mRefresh.finishRefreshWithNoMoreData();

                } else if (isLoadMore) {
                    // A short load-more page ends paging. A full one is closed and the next page
                    // is fetched straight away, so loading continues until the server runs out.
                    if (size < mPageSize) {
                        mRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefresh.finishLoadMore();
                        getData();
                    }

                } else {
                    mProgress.hideLayout();
                    // On a first load, setNoMoreData(false) clears a no-more flag left by an
                    // earlier refresh before the automatic follow-up request.
                    if (size < mPageSize) {
                        mRefresh.finishRefreshWithNoMoreData();
                    } else {
                        mRefresh.finishRefresh();
                        mRefresh.setNoMoreData(false);
                        getData();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // Failure is reported according to how the request started: by the load-more
                // footer, by a message during pull-to-refresh, or by the full-page failed view on
                // a first load.
                if (isLoadMore) {
                    mRefresh.finishLoadMore(false);
                } else if (mRefresh.isRefreshing()) {
                    failedShow(null, message);
                } else {
                    mProgress.showFailed();
                }
            }

            @Override
            public void onStart() {
                // The full-screen progress view appears only on a first load into an empty list
                // that is not a pull-to-refresh.
                if (isLoadMore || mRefresh.isRefreshing() || mAdapter.getItemCount() > 0) {
                    return;
                }
                mProgress.showProgress();
            }

            @Override
            public void onFinish() {
                // Closes any pull-to-refresh still open when the request ends in a way the success
                // path did not already close.
                if (mRefresh.isRefreshing()) {
                    mRefresh.finishRefresh();
                }
            }

            @Override
            public void onNotLogin(JsonSony body) {
                // Without a login this list is closed and replaced by VitSonyUserFragment, built
                // from the login and register data in the response.
                finishFragment();
                InfoSonyBody sonyBody = body.getBody();
                VitSonyUserFragment sonyUserFragment = VitSonyUserFragment.newInstance(sonyBody.getLogin(), sonyBody.getRegister());
                toFragment(sonyUserFragment, sonyUserFragment.getBackStackKey());
            }
        });

    }

    @Override
    protected void initView() {
        initViewMultiple();
        mProgress = inflate.findViewById(R.id.vit_sony_progress);
        mProgress.setImageResource(R.mipmap.vit_sony_icon_login);
        // Both the retry button and pull-to-refresh go through initData, so they restart from page
        // 0.
        mProgress.setFailedBtnClickListener(v -> initData());
        mRefresh = findViewById(R.id.vit_sony_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        // Load-more is turned off for the two types whose requests carry no paging parameters in
        // getData.
        if (SONY_TYPE_TRACK.ALBUM == mTrackType || SONY_TYPE_TRACK.PLAYLIST_MY == mTrackType) {
            mRefresh.setEnableLoadMore(false);
        } else {
            mRefresh.setOnLoadMoreListener(refreshLayout -> getData());
        }
        mEmpty = inflate.findViewById(R.id.vit_sony_empty);
        RecyclerView recycler = inflate.findViewById(R.id.vit_sony_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        final View head = inflate.findViewById(R.id.vit_car_adapter_head);
        ListenerAdapterItemClick listener = new ListenerAdapterItemClick() {
            @Override
            public void menuClick(int position, InfoTrack info) {
                showMenuTrack(position, info);
            }

            @Override
            public void itemClick(int position, InfoTrack info) {
                // Non-negative positions are track rows. A null info there means a selection
                // toggle in multi-select mode, and otherwise the tapped track is played. Negative
                // positions are header actions.
                if (position >= 0) {
                    if (null == info) {
                        // The adapter row refreshed is position + 1. The select-all button
                        // switches to cancel only when the selected count equals the list size.
                        mAdapter.notifyItemChanged(position + 1);
                        int sum = mAdapter.getMultipleSum();
                        boolean isAll = sum == mAdapter.getListSize();
                        showMultipleAll(sum, isAll);
                    } else {
                        Http.postStreamInfo("track/play", mAdapter.getPlayJson(info.getId()), new SonyPlayCallback());
                    }
                    return;
                }
                switch (position) {
                    default:
                        break;
                    case -1:
                        AppMap map = new AppMap();
                        map.put("type", SONY_TYPE_TRACK.ALBUM == mTrackType ? "album" : "playlist");
                        final String resourceId = info.getId();
                        map.put("ids", resourceId);
                        // The favorite flag is read before the request, so success sets the
                        // opposite state. Example: a favorited album is removed, and the listener
                        // receives -2.
                        final boolean favorite = info.isFavorite();
                        Http.getSonyInfo("membership/favorite/".concat(favorite ? "remove" : "add"), map
                                , new SonyOperationCallback() {
                                    @Override
                                    public void onSuccess(InfoSonyBody body) {
                                        super.onSuccess(body);
                                        mAdapter.changeFavorite(!favorite);
                                        if (SONY_TYPE_TRACK.ALBUM == mTrackType) {
                                            VitSonyFragment.changeFavoritesAlbum(!favorite, resourceId);
                                            if (null != mFavoriteListener) {
                                                mFavoriteListener.itemClick(favorite ? -2 : -1, resourceId);
                                            }
                                        } else {
                                            VitSonyFragment.changeFavoritesPlaylist(!favorite, resourceId);
                                        }
                                    }
                                });
                        break;

                    case -2:
                        // 播放全部
                        Http.postStreamInfo("track/play", mAdapter.getPlayJson(), new SonyPlayCallback(true));
                        break;

                    case -3:
                        mAdapter.setShowDes(false);
                        break;

                    case -4:
                        mAdapter.setShowDes(true);
                        break;

                    case -7:
                        // The three cases below open an album list for the tapped entry's id,
                        // titled with its name, with CLASSIFY_TOP, CLASSIFY or BRAND as the album
                        // type.
                        toFragment(VitSonyAlbumListFragment.newInstance(info.getId(), SONY_TYPE_ALBUM.CLASSIFY_TOP), info.getName());
                        break;

                    case -8:
                        toFragment(VitSonyAlbumListFragment.newInstance(info.getId(), SONY_TYPE_ALBUM.CLASSIFY), info.getName());
                        break;

                    case -9:
                        toFragment(VitSonyAlbumListFragment.newInstance(info.getId(), SONY_TYPE_ALBUM.BRAND), info.getName());
                        break;
                }
            }
        };
        boolean isAddHead = false;
        // The header is used only inside MainCarBaseActivity, only when the layout has one, and
        // only for album and playlist types. isAddHead tells the adapter whether the header
        // exists.
        if (getActivity() instanceof MainCarBaseActivity && null != head && (SONY_TYPE_TRACK.ALBUM == mTrackType || SONY_TYPE_TRACK.PLAYLIST == mTrackType
                || SONY_TYPE_TRACK.PLAYLIST_MY == mTrackType
        )) {
            head.setVisibility(View.VISIBLE);
            holderSonyTrackHead = new HolderSonyHeadAlbum(head, true, listener);
            isAddHead = true;
        }
        mAdapter = new AdapterTrack(this, isAddHead, mTrackType, listener);
        recycler.setAdapter(mAdapter);
    }

    private void initViewMultiple() {
        View multiple = findViewById(R.id.vit_sony_title_multiple);

        View menu = findViewById(R.id.vit_sony_title_menu);
        // For MY and FREE both title buttons are hidden and the multi-select views are never
        // looked up, so their fields stay null.
        if (SONY_TYPE_TRACK.MY == mTrackType || SONY_TYPE_TRACK.FREE == mTrackType) {
            multiple.setVisibility(View.GONE);
            menu.setVisibility(View.GONE);
            return;
        }
        // Ranking lists keep multi-select but hide the list menu.
        if (SONY_TYPE_TRACK.RANKING == mTrackType) {
            menu.setVisibility(View.GONE);
        }
        // 开启多选
        multiple.setOnClickListener(v -> showMultiple(true));
        // 打开菜单
        menu.setOnClickListener(v -> showMenuParent());

        // 多选 头部
        mMultipleTop = findViewById(R.id.vit_sony_multiple_top);
        // 全选、取消
        mMultipleAll = findViewById(R.id.vit_sony_multiple_all);
        // The button's current text is the select-all state. If it still reads "all", every row is
        // selected and the count becomes the list size; otherwise the selection is cleared to 0.
        mMultipleAll.setOnClickListener(v -> {
            boolean isAll = TextUtils.equals(getString(R.string.vit_sony_multiple_all), mMultipleAll.getText());
            mAdapter.setMultipleAll(isAll);
            showMultipleAll(isAll ? mAdapter.getListSize() : 0, isAll);
        });
        // 已选 x项
        mMultipleSum = findViewById(R.id.vit_sony_multiple_sum);
        // 关闭多选
        findViewById(R.id.vit_sony_multiple_closed).setOnClickListener(v -> showMultiple(false));

        // 多选 底部
        mMultipleBottom = findViewById(R.id.vit_sony_multiple_bottom);
        // 多选 提示
        mMultipleToast = findViewById(R.id.vit_popup_sony_multiple_toast);

        // Shared by add-to-playlist and add-to-queue. onStart creates the blocking dialog that
        // onFinish cancels, so these must be called in that order.
        SonyPlayCallback callback = new SonyPlayCallback(true) {
            @Override
            public void onStart() {
                // 开启提示
                mMultipleToast.setVisibility(View.GONE);
                // Anchors the waiting dialog to the bottom bar and hides any inline message still
                // showing.
                showMultipleMessageDialog(mMultipleBottom);
            }

            @Override
            public void onFinish() {
                // 关闭提示
                mMultipleToastDialog.cancel();
            }

            @Override
            public void onSuccess(InfoSonyBody body) {
                // After a successful add, the selection is cleared and the counter is reset to 0
                // and the select-all label.
                showMultipleMessage(R.string.vit_sony_playlist_add_success_);
                // 取消全选
                mAdapter.setMultipleAll(false);
                showMultipleAll(0, false);
            }

            @Override
            public void onError(int code, String message) {
                showMultipleMessage(R.string.vit_sony_playlist_add_failed_);
            }
        };

        // 添加到歌单
        findViewById(R.id.vit_sony_multiple_playlist).setOnClickListener(v -> {
            String ids = mAdapter.getMultipleIds();
            // With nothing selected, the empty message is shown inline for 3000 ms and no dialog
            // opens.
            if (TextUtils.isEmpty(ids)) {
                mMultipleToast.setText(R.string.vit_sony_playlist_add_empty_);
                mMultipleToast.setVisibility(View.VISIBLE);
                handler.removeCallbacks(mMultipleToastGone);
                handler.postDelayed(mMultipleToastGone, 3000L);
                return;
            }
            showPlaylistAddDialog(ids, callback);
        });
        // 加入播放队列
        findViewById(R.id.vit_sony_multiple_queue).setOnClickListener(v -> {
            // Add-to-queue checks the selected count instead of the joined ids; both paths show
            // the same empty message.
            if (mAdapter.getMultipleSum() == 0) {
                showMultipleMessage(R.string.vit_sony_playlist_add_empty_);
                return;
            }
            Http.postStreamInfo("track/add", mAdapter.getPlayJsonMultiple(), callback);
        });
    }

    /**
     * Removing the pending hide before posting a new one restarts the 3000 ms timer, so each new
     * message stays for the full time.
     */
    private void showMultipleMessage(int msg) {
        mMultipleToast.setText(msg);
        mMultipleToast.setVisibility(View.VISIBLE);
        handler.removeCallbacks(mMultipleToastGone);
        handler.postDelayed(mMultipleToastGone, 3000L);
    }

    /**
     * Builds a non-cancelable dialog that blocks input until SonyPlayCallback.onFinish cancels it.
     * It is rebuilt on each call and replaces the field.
     */
    private void showMultipleMessageDialog(View target) {
        mMultipleToastDialog = new VolumeDialog(mContext);
        mMultipleToastDialog.setCancelable(false);
        mMultipleToastDialog.setCanceledOnTouchOutside(false);
        mMultipleToastDialog.show();
        View inflate = getLayoutInflater().inflate(R.layout.vit_popup_sony_toast, null);
        Window window = mMultipleToastDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With bottom gravity, y lifts the dialog off the bottom edge. Example: screen 1920,
        // navigation 120, target top at 1700 gives y = 100, placing the dialog's lower edge near
        // the target's top.
        attributes.y = ToolSize.getScreenHeight() - ToolSize.getNavigationHeight() - location[1];
        window.setAttributes(attributes);
        window.setContentView(inflate);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
    }

    /**
     * Pull-to-refresh is off while selecting, and the counter restarts at 0 on entry and exit. The
     * small player is hidden for the whole mode.
     */
    public void showMultiple(boolean isMultiple) {
        this.isMultiple = isMultiple;
        mTitleLayout.setVisibility(isMultiple ? View.GONE : View.VISIBLE);
        mMultipleTop.setVisibility(isMultiple ? View.VISIBLE : View.GONE);
        mMultipleBottom.setVisibility(isMultiple ? View.VISIBLE : View.GONE);
        mAdapter.setShowMultiple(isMultiple);
        mRefresh.setEnableRefresh(!isMultiple);
        showMultipleAll(0, false);
        fragmentCallback.hidePlayerSmall(isMultiple);
    }

    private void showMultipleAll(int sum, boolean isAll) {
        // The label set here is what the select-all click reads back, so its text must stay one of
        // the two string resources.
        String format = String.format(getString(R.string.vit_sony_multiple_sum_), sum);
        mMultipleSum.setText(format);
        if (isAll) {
            mMultipleAll.setText(R.string.vit_sony_multiple_all_cancel);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.vit_sony_multiple_all_cancel);
            mMultipleAll.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            mMultipleAll.setText(R.string.vit_sony_multiple_all);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.vit_sony_multiple_all);
            mMultipleAll.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    private void showMenuParent() {
        // The menu dialog is kept in a field so each option can close it; showing it again
        // replaces the previous reference.
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_sony_menu_parent);
        // Lists other than albums use the playlist wording for play. Only the user's own playlists
        // also get delete and rename entries.
        if (SONY_TYPE_TRACK.ALBUM != mTrackType) {
            ((TextView) window.findViewById(R.id.vit_sony_menu_play_text)).setText(R.string.vit_sony_playlist_play);
            if (SONY_TYPE_TRACK.PLAYLIST_MY == mTrackType) {
                window.findViewById(R.id.vit_sony_menu_playlist_delete_line).setVisibility(View.VISIBLE);
                View playlist_delete = window.findViewById(R.id.vit_sony_menu_playlist_delete);
                playlist_delete.setVisibility(View.VISIBLE);

                window.findViewById(R.id.vit_sony_menu_playlist_update_line).setVisibility(View.VISIBLE);
                View playlist_update = window.findViewById(R.id.vit_sony_menu_playlist_update);
                playlist_update.setVisibility(View.VISIBLE);

                playlist_delete.setOnClickListener(v -> {
                    dialogTrackMoreMenu.cancel();
                    playlistDelete(mAdapter.getInfo());
                });
                playlist_update.setOnClickListener(v -> {
                    dialogTrackMoreMenu.cancel();
                    // After a rename, both the screen title and the adapter's playlist name are
                    // updated to the new name.
                    showPlaylistCreateDialog(mAdapter.getInfo(), (index, name) -> {
                        changeTitleAndPath(name);
                        mAdapter.changePlaylistName(name);
                    });
                });
            }
        }
        // Unlike the playlist option, play and add-to-queue leave this menu open after sending the
        // request.
        window.findViewById(R.id.vit_sony_menu_play).setOnClickListener(v -> {
            // 播放全部
            Http.postStreamInfo("track/play", mAdapter.getPlayJson(), new SonyPlayCallback(true));
        });
        window.findViewById(R.id.vit_sony_menu_queue).setOnClickListener(v -> {
            // 加入播放队列
            Http.postStreamInfo("track/add", mAdapter.getPlayJson(), new SonyPlayCallback(true));
        });

        window.findViewById(R.id.vit_sony_menu_playlist).setOnClickListener(v -> {
            dialogTrackMoreMenu.cancel();
            showPlaylistAddDialog(mAdapter.getTrackIds());
        });
    }


    /**
     * The deletion request is sent only after OK in a confirmation dialog; cancel just closes it.
     */
    private void playlistDelete(final InfoResource info) {
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_reboot);
        window.setGravity(Gravity.CENTER);
        TextView title = window.findViewById(R.id.vit_dialog_reboot_title);
        title.setText(R.string.vit_sony_playlist_delete_title);
        TextView message = window.findViewById(R.id.vit_dialog_reboot_message);
        message.setText(R.string.vit_sony_playlist_delete_msg);
        window.findViewById(R.id.vit_dialog_reboot_cancel).setOnClickListener(v -> dialog.cancel());
        window.findViewById(R.id.vit_dialog_reboot_ok).setOnClickListener(v -> {
            AppMap map = new AppMap();
            map.put("playlistIds", info.getId());
            Http.getSonyInfo("membership/update_playlist/delete", map, new SonyOperationCallback() {
                @Override
                public void onSuccess(InfoSonyBody body) {
                    // On success, a change broadcast goes out and the confirmation closes before
                    // the back stack is popped. A failure while popping is caught so it does not
                    // escape the callback.
                    sendChangeBroadcast("SONY_STATE_CHANGE_PLAYLIST_CHANGE");
                    dialog.cancel();
                    try {
                        getParentFragmentManager().popBackStack();
                    } catch (Exception e) {
                        L.e("=== 歌单页面 关闭出错 ___", e);
                    }
                }
            });
        });
    }
}
