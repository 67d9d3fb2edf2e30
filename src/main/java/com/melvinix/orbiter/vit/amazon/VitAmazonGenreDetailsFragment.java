/*
 * Shows the contents of one Amazon genre, whose request url arrives as a fragment argument.
 * newInstance stores the url, onCreate reads it into idUrl, and initView binds the views and calls
 * getData, which requests the genre with that url. toCallData sends one more request per list row.
 * Every in-flight call is kept in callList so that each reload cancels all of them first.
 */
package com.melvinix.orbiter.vit.amazon;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalTrackParent;
import com.melvinix.orbiter.vit.json.tidal.JsonTidalHome;
import com.melvinix.orbiter.vit.tools.EnumTidalTrackType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * {@link VitAmazonGenreDetailsFragment}
 * Amazon - details of a single genre.
 */

public class VitAmazonGenreDetailsFragment extends VitAmazonHomeBaseFragment {

    private static final String ARG_URL = "arg_url";

    /**
     * Stores the url under ARG_URL; onCreate copies it into idUrl, and getData sends it as the
     * request's url parameter.
     */
    public static VitAmazonGenreDetailsFragment newInstance(String url) {
        VitAmazonGenreDetailsFragment fragment = new VitAmazonGenreDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setupTitle(getString(R.string.vit_menu_amazon), true);
    }

    @Override
    protected void initData() {
    }

    private static final String ARG_TITLE = "arg_title";

    private String idUrl;
    /**
     * Holds the page request and every row request from toCallData, so getData can cancel all of
     * them before loading again.
     */
    private final List<Call<String>> callList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            idUrl = bundle.getString(ARG_URL);
        }
    }

    private View mEmpty;

    private void getData() {
        for (Call<String> call : callList) {
            call.cancel();
        }
        callList.clear();

        // Captured before the request so the callbacks know how the load started: a
        // pull-to-refresh uses the refresh header, and any other load uses the full-screen
        // progress layout.
        boolean isRefresh = mRefresh.isRefreshing();

        AppMap map = new AppMap();
        map.put("amazon_manage", "common");
        map.put("url", idUrl);

        Call<String> call = Http.getAmazonInfo(AMAZON_URL_SUFFIX, map, new HraCallback<JsonTidalHome>() {
            @Override
            public void onSuccess(JsonTidalHome response) {

                List<InfoTidalTrackParent> tracksList = response.getTidalList();
                // The empty view shows only when the response list has zero entries, and hides
                // otherwise.
                mEmpty.setVisibility(tracksList.isEmpty() ? View.VISIBLE : View.GONE);

                if (!isRefresh) {
                    mProgress.hideLayout();
                }
                int tracksListSize = tracksList.size();

                JsonTidalHome jsonTidalHome = new JsonTidalHome();
                jsonTidalHome.setVit_status(-10086);
                mListType.clear();
            }

            @Override
            public void onError(int code, String message) {
                // A failed refresh reports the message through failedShow. A failed first load
                // switches the progress layout to its failed state, whose retry button calls
                // getData again.
                if (isRefresh) {
                    failedShow(null, message);
                } else {
                    mProgress.showFailed();
                }
            }

            @Override
            public void onStart() {
                if (!isRefresh) {
                    mProgress.showProgress();
                }
            }

            @Override
            public void onFinish() {
                // Only a refresh opened the header, so only a refresh closes it, after success or
                // error alike.
                if (isRefresh) {
                    mRefresh.finishRefresh();
                }
            }
        });
        callList.add(call);
    }

    @Override
    protected void toCallData(int position, String url) {
        // The row's type is looked up in mListType by position and passed with the position and
        // url to HomeInfoCallback, which handles this row's response.
        EnumTidalTrackType type = mListType.get(position);
        AppMap map = new AppMap();
        map.put("amazon_manage", "common");
        map.put("url", url);
        Call<String> call = Http.getAmazonInfo(AMAZON_URL_SUFFIX, map, new HomeInfoCallback(position, url, type));
        // Tracked so that the next getData cancels this row request too.
        callList.add(call);
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_amazon_navigation);
        mProgress.setFailedBtnClickListener(v -> getData());
        mRefresh = findViewById(R.id.vit_tidal_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh restarts paging from zero before reloading.
            offset = 0;
            getData();
        });
        // Only pull-to-refresh is offered; there is no load-more footer.
        mRefresh.setEnableLoadMore(false);
        mEmpty = findViewById(R.id.vit_tidal_empty);

        initAdapter(4);

        RecyclerView mRecycler = findViewById(R.id.vit_tidal_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mRecycler.setAdapter(mAdapterHome);
        // The first load runs last, because its callbacks use mProgress, mRefresh and mEmpty,
        // which are bound above.
        getData();
    }

    @Override
    protected String getBackStackKey() {
        return "VitTidalGenreFragment";
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_genre;
    }
}
