/*
 * Shows one TuneIn browse listing: the URL passed to newInstance is fetched through
 * Http.getTuneinInfo, and the returned stations fill an AdapterHome list. A full-page progress
 * view covers the first load, while pull-to-refresh and track status changes rerun the same
 * request. Whether the swipe was refreshing when a request began decides how progress and errors
 * are shown. A successful response also names the current back-stack entry from the header title
 * when that entry has no name yet.
 */
package com.melvinix.orbiter.vit.tunein.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tunein.adapter.AdapterHome;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.info.JsonHome;

import java.util.List;

import retrofit2.Call;

public class VitTuneinBrowseFragment extends VitTuneinTracksBaseFragment {
    private static final String ARG_SHOW_URL = "arg_show_url";
    private static final String ARG_HOME_INDEX = "arg_home_index";
    private String mShowUrl;
    private Call<String> mCallData;
    private SwipeRefreshLayout mSwipe;
    private AdapterHome mAdapter;

    @Override
    protected String getBackStackKey() {
        return "VitTuneinProfileFragment";
    }

    /**
     * The URL and home index travel in the arguments bundle, so they are read back in onCreate
     * under the same keys.
     */
    public static VitTuneinBrowseFragment newInstance(String showUrl, int homeIndex) {
        VitTuneinBrowseFragment fragment = new VitTuneinBrowseFragment();
        Bundle         bundle   = new                                               Bundle();
        bundle.putString(ARG_SHOW_URL, showUrl);
        bundle.putInt(ARG_HOME_INDEX, homeIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mShowUrl = arguments.getString(ARG_SHOW_URL);
            // mHomeIndex is inherited and must be set here before initView passes it to
            // AdapterHome.
            mHomeIndex = arguments.getInt(ARG_HOME_INDEX);
        }
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Needs mSwipe, which initView sets, so it must not run before the views exist. An empty URL
     * makes it return without a request and without touching the progress view.
     */
    private void getData() {
        if (TextUtils.isEmpty(mShowUrl)) return;
        // Cancels any earlier request so that an older response cannot overwrite the list after a
        // newer refresh.
        if (null != mCallData) mCallData.cancel();
        // Captured once per request so every callback below acts on the mode in which the load
        // started, even if the swipe state changes meanwhile.
        boolean isRefresh = mSwipe.isRefreshing();
        AppMap appMap = getMap("common");
        appMap.put("url", mShowUrl);
        mCallData = Http.getTuneinInfo(appMap, new HraCallback<JsonHome>() {

            @Override
            public void onSuccess(JsonHome json) {
                // Assumes mPathList holds at least one entry, and treats the last entry as the
                // page now shown.
                InfoBackStack infoBackStack = mPathList.get(mPathList.size() - 1);
                if (TextUtils.isEmpty(infoBackStack.getShow())) {
                    infoBackStack.setShow(json.getHeaderTitle());
                    setTitleAndPath();
                }
                List<InfoStation> items = json.getItems();
                // INVISIBLE rather than GONE keeps the empty view's space in the layout when there
                // are results.
                mEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                mAdapter.setData(items);
                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String msg) {
                // On a refresh the list stays visible and only a failure message is shown. On a
                // first load the whole progress layout switches to its failed state with a retry
                // button.
                if (isRefresh) failedShow(null, msg);
                else mProgress.showFailedAmazon(code, msg);
            }

            @Override
            public void onDisconnect(int code, String msg, String host) {
                onError(code, msg);
            }

            @Override
            public void onStart() {
                // Pull-to-refresh already shows its own spinner, so the full-page progress view is
                // used only for non-refresh loads.
                if (!isRefresh) mProgress.showProgress();
            }

            @Override
            public void onFinish() {
                if (isRefresh) mSwipe.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_tunein_progress);
        mProgress.setImageResource(R.mipmap.vit_tunein_navigation);
        // Retry goes through initData, which reruns getData with the same URL.
        mProgress.setFailedBtnClickListener(view -> initData());
        mEmpty = findViewById(R.id.vit_tunein_empty);
        mSwipe = findViewById(R.id.vit_tunein_home_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::getData);
        RecyclerView recycler = findViewById(R.id.vit_tunein_home_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(mAdapter = new AdapterHome(mHomeIndex, mAdapterListener));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tunein_browse;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != fragmentCallback)
            fragmentCallback.setupTitle(getString(R.string.vit_menu_tunein), true);
    }

    @Override
    protected void trackStatusChange(int status, JsonHraBase json) {
        // Any track status change reloads the listing, whatever the status value.
        getData();
    }

    @Override
    public void nowTrackChange(String sid) {

    }
}
