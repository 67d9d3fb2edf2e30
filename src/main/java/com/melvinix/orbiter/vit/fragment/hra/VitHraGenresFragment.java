/*
 * Shows a grid of music genres, either the top level fetched from the server or the subgenres of
 * one genre passed in the arguments. A top-level instance loads only when the host reports that
 * its tab is selected, and again on login changes while selected. Tapping a genre with subgenres
 * opens another instance for it; tapping one without subgenres opens an albums page with the title
 * path so far. Image URLs use a prefix taken from the arguments or fetched from a remote JSON
 * config, and the grid's column count follows the screen configuration.
 */
package com.melvinix.orbiter.vit.fragment.hra;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.hra.AdapterHraGenres;
import com.melvinix.orbiter.vit.http.AppHttp;
import com.melvinix.orbiter.vit.http.AppInterface;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoHraGenre;
import com.melvinix.orbiter.vit.json.JsonHraGenres;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 流派列表页面
 * 有子流派时打开下一级流派页面，没有子流派时打开该流派的专辑页面
 */
public class VitHraGenresFragment extends VitHraBaseFragment {

    private static final String ARG_INDEX = "arg_select";
    private static final String INFO_HRA_GENRE = "InfoHraGenre";
    private static final String IMAGE_PREFIX = "ImagePrefix";
    /**
     * pageIndex is this page's tab position (default 1) and pageSelect is the last position the
     * host reported; requests are made only when they match.
     */
    private int pageIndex = 1, pageSelect = 0;
    private InfoHraGenre mInfo;
    private GridLayoutManager mLayoutManager;
    private AdapterHraGenres mAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Holds the latest genres request; cancelling does not clear it, so once assigned it also
     * marks that a load was started.
     */
    private Call<String> callData;
    private TextView mFailed;
    private boolean loadData, loadSuccess;
    private String imagePrefix;

    /**
     * The genre and image prefix are stored only when a genre is given, so a top-level instance
     * has no prefix and fetches one in initView.
     */
    public static VitHraGenresFragment newInstance(@Nullable InfoHraGenre info, String path, int index) {
        VitHraGenresFragment fragment = new VitHraGenresFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        if (info != null) {
            args.putSerializable(INFO_HRA_GENRE, info);
            args.putString(IMAGE_PREFIX, path);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageIndex = getArguments().getInt(ARG_INDEX);
            mInfo = (InfoHraGenre) getArguments().getSerializable(INFO_HRA_GENRE);
            imagePrefix = getArguments().getString(IMAGE_PREFIX);
        }
    }

    @Override
    protected void loginChangeReceiver() {
        if (pageIndex == pageSelect) {
            getGenresEntity();
        }
    }

    @Override
    public void pageSelected(int pageSelect) {
        this.pageSelect = pageSelect;
        // Only the first selection of this tab loads; for example, selecting tab 1, then 0, then 1
        // again sends one request.
        if (pageIndex == pageSelect && callData == null) {
            loadData = true;
            getGenresEntity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only nested instances, which have a genre, set the title when resumed.
        if (mInfo != null && fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_hra), true);
        }
    }

    /**
     * 拉取流派列表信息
     */
    private void getGenresEntity() {
        // Cancelling the earlier request means only the latest response updates the list.
        if (callData != null) {
            callData.cancel();
        }
        AppMap map = new AppMap();
        map.put("hra_manage", "genres");
        callData = Http.getHraInfo(map, new HraCallback<JsonHraGenres>() {
            @Override
            public void onSuccess(JsonHraGenres result) {
                loadSuccess = true;
                List<InfoHraGenre> genres = result.getList();
                // An empty list shows a notice in the normal item colour rather than the red error
                // colour.
                if (genres.isEmpty()) {
                    mFailed.setText(R.string.vit_hra_list_empty_playlist);
                    mFailed.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                    mFailed.setVisibility(View.VISIBLE);
                } else {
                    mFailed.setVisibility(View.GONE);
                }
                // Top-level data is passed with a null parent title.
                mAdapter.setData(null, genres);
                if (progress == null) {
                    progress = inflate.findViewById(R.id.vit_progress);
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String message) {
                refreshLayout.setEnableRefresh(true);
                if (progress == null) {
                    progress = inflate.findViewById(R.id.vit_progress);
                    progress.setVisibility(View.GONE);
                }
                // The server message is inserted into the failure text, which is shown in red.
                mFailed.setText(String.format(getString(R.string.vit_hra_list_failed), message));
                mFailed.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                mFailed.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                refreshLayout.setEnableRefresh(false);
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLayoutManager != null) {
            // The column count is recomputed from the new configuration so the grid follows
            // rotation or resizing.
            int spanCount = Tool.getSpanCount(newConfig);
            mLayoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    protected void initView() {
        mFailed = findViewById(R.id.vit_hra_genre_empty);
        View pathLayout = findViewById(R.id.vit_hra_title_layout);
        TextView pathText = findViewById(R.id.vit_hra_title_path);
        refreshLayout = findViewById(R.id.vit_hra_genre_refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.vit_hra_genres_recycler);
        mAdapter = new AdapterHraGenres(mContext, (position, item) -> {
            // For a genre without subgenres, the path is the current path text when that bar is
            // shown plus the tapped title; for example, tapping "Bebop" on a nested "Jazz" page
            // gives ["Jazz", "Bebop"], and on the top level gives ["Bebop"].
            if (item.getSubgenre().isEmpty()) {
                ArrayList<String> paths = new ArrayList<>();
                if (pathLayout.getVisibility() == View.VISIBLE) {
                    paths.add(pathText.getText().toString());
                }
                paths.add(item.getTranslateTitle());
                // 没有子流派时，直接打开该流派下的专辑页面
                VitHraBaseFragment fragment = VitHraAlbumsFragment.newInstance(item.getPrefix(), paths);
                intentNextFragment(paths, fragment);
            } else {
                // 有子流派时，打开下一级流派页面
                VitHraGenresFragment fragment = VitHraGenresFragment.newInstance(item, imagePrefix, 1);
                intentNextFragment(item.getTranslateTitle(), fragment);
            }
        });
        int spanCount = Tool.getSpanCount(mContext);
        mLayoutManager = new GridLayoutManager(mContext, spanCount);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // A top-level instance hides the path bar and waits for pageSelected; a nested one fills
        // the grid with its subgenres at once without a request and resets mPathList to the genres
        // tab title (titles[1]).
        if (mInfo == null) {
            pathLayout.setVisibility(View.GONE);
        } else {
            dismissProgress();
            mAdapter.setData(mInfo.getTitle(), mInfo.getSubgenre());
            pathLayout.setVisibility(View.VISIBLE);
            pathText.setText(mInfo.getTranslateTitle());
            String[] titles = getResources().getStringArray(R.array.vit_hra_titles);
            mPathList.clear();
            mPathList.add(titles[1]);
        }
        // A prefix from the arguments is used directly; otherwise it is fetched, and images get no
        // prefix until that arrives.
        if (TextUtils.isEmpty(imagePrefix)) {
            getImagePrefix();
        } else {
            mAdapter.setImagePrefix(imagePrefix);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_hra_genre_and_playlist;
    }

    /**
     * Requests the remote config asynchronously and on status 200 or 207 reads the link field from
     * the JSON body into the adapter; parse errors and network failures are ignored, leaving the
     * prefix unset.
     */
    public void getImagePrefix() {
        Retrofit retrofit = AppHttp.getInstance()
                .getRetrofits("http://config.example/files/hra.json/");
        AppInterface service = retrofit.create(AppInterface.class);
        Call<String> call = service.getInfoNoParam();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    int code = response.code();
                    if (200 == code || 207 == code) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        imagePrefix = jsonObject.getString("thunder_saos_hra_link");
                        mAdapter.setImagePrefix(imagePrefix);
                    }
                } catch (Exception e) {
                    // Ignore
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending request keeps its callbacks from touching this fragment's views
        // after it is destroyed.
        try {
            if (callData != null) {
                callData.cancel();
            }
        } catch (Exception e) {
            // Ignore
        }
    }
}
