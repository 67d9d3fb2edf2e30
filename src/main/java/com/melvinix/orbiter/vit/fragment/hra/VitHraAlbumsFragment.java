/*
 * Shows a paged grid of HiRes Audio albums, either for a category prefix or, when no usable prefix
 * is given, the "my_album" list. The prefix and navigation path come from the fragment arguments.
 * initData and pull-to-refresh reset the shared offset and load the first page, while load-more
 * requests the next page from that offset. The request callback replaces or appends adapter data,
 * shows an empty or error message, and tells the refresh layout whether more pages remain. Tapping
 * an album opens its tracks with the album title added to the path, and its play button plays the
 * whole album.
 */
package com.melvinix.orbiter.vit.fragment.hra;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.hra.AdapterHraAlbums;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoHraAlbum;
import com.melvinix.orbiter.vit.json.JsonHraAlbums;
import com.melvinix.orbiter.vit.listener.ListenerHraAlbumClick;
import com.melvinix.orbiter.vit.tools.EnumHraTrackType;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * HiRes Audio Albums 列表
 */
public class VitHraAlbumsFragment extends VitHraBaseFragment {

    private static final String PARAM_PREFIX = "param_prefix";
    private static final String PARAM_JUMP_PATH = "param_jump_path";

    /**
     * Page size sent as "limit", also used to detect the last page: a response with fewer than 30
     * items ends paging.
     */
    private final int limit = 30;
    /**
     * Offset of the next page to request; it only advances on success, so a failed load-more asks
     * for the same page again.
     */
    private int offset = 0;
    private String mPrefix;
    private RefreshLayout mRefresh;
    private GridLayoutManager mLayoutManager;
    private AdapterHraAlbums mAdapter;
    private TextView mFailed;

    public VitHraAlbumsFragment() {
        // Required empty public constructor
    }

    /**
     * 参数
     *
     * @param prefix   分类前缀
     * @param pathList 跳转路径
     * @return VitHraAlbumsFragment 实例
     */
    public static VitHraAlbumsFragment newInstance(String prefix, ArrayList<String> pathList) {
        VitHraAlbumsFragment fragment = new VitHraAlbumsFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_PREFIX, prefix);
        args.putStringArrayList(PARAM_JUMP_PATH, pathList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 参数
     *
     * @param prefix 分类前缀
     * @param path   跳转路径
     * @return VitHraAlbumsFragment 实例
     */
    public static VitHraAlbumsFragment newInstance(String prefix, String path) {
        // Wraps the single path in a one-element list so both factories store the same argument
        // type.
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        return newInstance(prefix, list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mPrefix stays null, which later selects the "my_album" request.
        if (getArguments() != null) {
            mPrefix = getArguments().getString(PARAM_PREFIX);
            mPathList = getArguments().getStringArrayList(PARAM_JUMP_PATH);
        }
    }

    @Override
    protected void initData() {
        offset = 0;
        getAlbumsEntity(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null)
            fragmentCallback.setupTitle(getString(R.string.vit_menu_hra), true);
    }

    /**
     * 获取专辑列表
     *
     * @param isLoadMore true 加载更多，false 初始化加载或刷新
     */
    private void getAlbumsEntity(boolean isLoadMore) {
        AppMap map = new AppMap();
        // A null, empty or "-1" prefix requests the user's albums with no category; any other
        // prefix is sent as the category.
        if (TextUtils.isEmpty(mPrefix) || TextUtils.equals("-1", mPrefix)) {
            map.put("hra_manage", "my_album");
        } else {
            map.put("hra_manage", "albums");
            map.put("category", mPrefix);
        }
        map.put("limit", limit);
        map.put("offset", offset);
        map.put("lang", lang);
        Http.getHraInfo(map, new HraCallback<JsonHraAlbums>() {
            @Override
            public void onSuccess(JsonHraAlbums entity) {
                // Advanced before the list is checked, e.g. offset 0 becomes 30 after the first
                // page, so the next load-more asks for items from offset 30.
                offset += limit;
                List<InfoHraAlbum> list = entity.getList();
                // A final page of exactly 30 items still counts as not over; the next load-more
                // then gets an empty list and ends with no more data.
                boolean isOver = list.size() < limit;
                if (isLoadMore) {
                    mAdapter.addData(list);
                } else {
                    // The empty message is only shown for a first load or refresh; an empty
                    // load-more page just adds nothing.
                    if (list.isEmpty()) {
                        mFailed.setText(R.string.vit_hra_list_empty_album);
                        mFailed.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                        mFailed.setVisibility(View.VISIBLE);
                    }
                    mAdapter.setData(list);
                }
                if (isOver) {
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
                        // Clears any earlier no-more-data state so load-more works again after a
                        // refresh of a list that had been exhausted.
                        mRefresh.setNoMoreData(false);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Any exception from updating the views or from getString, which throws when the
                // fragment is detached, is ignored here.
                try {
                    if (isLoadMore) {
                        mRefresh.finishLoadMore(false);
                    } else {
                        // The server message is inserted into the localized failure text and shown
                        // in red.
                        mFailed.setText(String.format(getString(R.string.vit_hra_list_failed), msg));
                        mFailed.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                        mFailed.setVisibility(View.VISIBLE);
                        mRefresh.finishRefresh();
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onStart() {
                // Hides the previous empty or error message before each request, including
                // load-more.
                mFailed.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout manager is null until initView runs, so configuration changes before that are
        // skipped.
        if (mLayoutManager != null) {
            int spanCount = Tool.getSpanCount(newConfig);
            mLayoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_hra_albums;
    }

    @Override
    protected void initView() {
        mFailed = findViewById(R.id.vit_hra_albums_empty);

        mRefresh = findViewById(R.id.vit_hra_albums_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts paging from offset 0 before replacing the list.
            offset = 0;
            getAlbumsEntity(false);
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> getAlbumsEntity(true));
        mAdapter = new AdapterHraAlbums(false, new ListenerHraAlbumClick() {
            @Override
            public void itemClick(int position, InfoHraAlbum info) {
                String pid = info.getId();
                // Copies the path so mPathList is not changed; e.g. a path ["A"] and album "B"
                // give ["A", "B"] for the tracks screen.
                ArrayList<String> list = new ArrayList<>(mPathList);
                list.add(info.getTitle());
                VitHraTracksFragment fragment = VitHraTracksFragment.newInstance(pid, VitHraTracksFragment.TYPE_ALBUM, list);
                intentNextFragment(list, fragment);
            }

            @Override
            public void playBtnClick(int position, InfoHraAlbum info) {
                // Plays the album's tracks starting at index 0.
                trackPlayAll(EnumHraTrackType.ALBUM, 0, info.getId(), null);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.vit_hra_albums_recycler);
        // The initial column count comes from the current context; onConfigurationChanged updates
        // it later.
        int spanCount = Tool.getSpanCount(mContext);
        mLayoutManager = new GridLayoutManager(mContext, spanCount);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void myAlbumChangeReceiver() {

    }
}
