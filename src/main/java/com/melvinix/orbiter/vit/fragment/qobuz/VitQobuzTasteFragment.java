/*
 * Shows two horizontal rows of featured albums for the genres passed in: slot 0 holds type
 * qobuzissims and slot 1 holds ideal-discography. Each slot has its own adapter, progress view,
 * failure text and request. initData(int) picks one slot's set by pager index, issues an
 * album_getfeatured request for at most 9 albums, and writes the new call back into that slot's
 * field. A swipe refreshes both rows, header buttons open the full album list of a type, and
 * tapping a failure text retries only that row.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzAlbums;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzAlbums;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VitQobuzTasteFragment extends VitQobuzBaseFragment {
    public static final String BACK_STACK = "VitQobuzTasteFragment";

    private static final String ARG_SELECT = "arg_select";

    /**
     * Fields come in pairs per row: names ending in 0 belong to the qobuzissims row, and names
     * ending in 1 to the ideal-discography row.
     */
    private View mProgress0, mProgress1;
    private TextView mFailed0, mFailed1;
    private SwipeRefreshLayout mSwipe;
    private AdapterQobuzAlbums mAdapter0, mAdapter1;

    private Call<String> callData0, callData1;

    /**
     * The selected list travels in the arguments and is passed to initGenres in onCreate.
     */
    public static VitQobuzTasteFragment newInstance(ArrayList<String> mListSelect) {
        VitQobuzTasteFragment fragment = new VitQobuzTasteFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ARG_SELECT, mListSelect);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path list is reset to one entry that joins two title strings with " / " under the
        // BACK_STACK tag; toAlbums extends it through addPathList.
        mPathList.clear();
        mPathList.add(new InfoBackStack(getString(R.string.vit_qobuz_discover) + " / " + getString(R.string.vit_qobuz_discover_taste), BACK_STACK));
        Bundle bundle = getArguments();
        if (bundle != null) initGenres(bundle.getStringArrayList(ARG_SELECT));
    }

    @Override
    protected void initData() {
        // Loads both rows. The swipe listener calls this as well, so one pull reloads both.
        initData(0);
        initData(1);
    }

    /**
     * The locals start with slot 0's fields and switch to slot 1's when pager is 1; any other
     * value behaves as slot 0.
     */
    private void initData(int pager) {
        Call<String> callData = this.callData0;
        AdapterQobuzAlbums mAdapter = this.mAdapter0;
        TextView mFailed = this.mFailed0;
        View mProgress = this.mProgress0;
        String type = "qobuzissims";
        if (1 == pager) {
            callData = this.callData1;
            mAdapter = this.mAdapter1;
            mFailed = this.mFailed1;
            mProgress = this.mProgress1;
            type = "ideal-discography";
        }
        // Cancels only this row's previous request, so reloading one row leaves the other running.
        if (callData != null) callData.cancel();
        AppMap map = new AppMap();
        map.put("qobuz_manage", "album_getfeatured");
        map.put("type", type);
        map.put("genre_ids", genresIdStr);
        map.put("limit", 9);
        // Sends 1 only while the swipe indicator is showing, so only a pull-to-refresh is marked
        // as a refresh; first loads and retry taps send 0.
        map.put("isRefresh", mSwipe.isRefreshing() ? 1 : 0);
        map.put("cacheTime", 172800);
        map.put("isL2Cache", 9);

        // The copies are needed because the locals are reassigned above, and an anonymous class
        // can only capture effectively final variables.
        AdapterQobuzAlbums finalMAdapter1 = mAdapter;
        TextView finalMFailed1 = mFailed;
        View finalMProgress1 = mProgress;
        callData = getInfoManage(map, new HraCallback<JsonQobuzAlbums>() {
            @Override
            public void onSuccess(JsonQobuzAlbums info) {
                List<InfoQobuzAlbum> mList = info.getList();
                finalMAdapter1.setData(mList);
                // An empty result still clears the adapter, then shows the empty-list text in the
                // normal item color; errors use red instead.
                if (mList.isEmpty()) {
                    finalMFailed1.setText(R.string.vit_hra_list_empty_track);
                    finalMFailed1.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                    finalMFailed1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                finalMFailed1.setText(String.format(getString(R.string.vit_qobuz_failed), msg));
                finalMFailed1.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                finalMFailed1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDisconnect(int code, String msg, String host) {
                if (-1 == code) {
                    super.onDisconnect(code, msg, host);
                } else {
                    onError(code, msg);
                }
            }

            @Override
            public void onStart() {
                finalMFailed1.setVisibility(View.GONE);
                finalMProgress1.setVisibility(View.VISIBLE);
            }

            // Runs for each row. The first one to finish enables the swipe and ends a running
            // refresh, even if the other row is still loading.
            @Override
            public void onFinish() {
                finalMProgress1.setVisibility(View.GONE);
                mSwipe.setEnabled(true);
                if (mSwipe.isRefreshing()) mSwipe.setRefreshing(false);
            }
        });

        // Assigning the local did not update the field, so the call is stored back in the slot's
        // field for the next cancel.
        if (1 == pager) {
            this.callData1 = callData;
        } else {
            this.callData0 = callData;
        }
    }

    @Override
    protected void initView() {
        mSwipe = findViewById(R.id.vit_qobuz_taste_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::initData);
        // Stays disabled until a request's onFinish turns it on, so a pull cannot start before the
        // first load ends.
        mSwipe.setEnabled(false);
        // Both rows share the same click behavior: tapping opens the album's details, and the play
        // button plays the album through trackPlayAll.
        mAdapter0 = new AdapterQobuzAlbums(true, new ListenerQobuzAlbumClick<InfoQobuzAlbum>() {
            @Override
            public void itemClick(int position, InfoQobuzAlbum info) {
                toAlbumDetails(info);
            }

            @Override
            public void playBtnClick(int position, InfoQobuzAlbum info) {
                trackPlayAll(info.getType(), position, info.getId(), null);
            }
        });
        mAdapter1 = new AdapterQobuzAlbums(true, new ListenerQobuzAlbumClick<InfoQobuzAlbum>() {
            @Override
            public void itemClick(int position, InfoQobuzAlbum info) {
                toAlbumDetails(info);
            }

            @Override
            public void playBtnClick(int position, InfoQobuzAlbum info) {
                trackPlayAll(info.getType(), position, info.getId(), null);
            }
        });

        // Each header button opens the full album list for its row's type and reuses that type as
        // the fragment tag.
        findViewById(R.id.vit_qobuz_taste_0_btn).setOnClickListener(view -> toAlbums("qobuzissims", R.string.vit_qobuz_discover_taste_qobuzissimes));
        findViewById(R.id.vit_qobuz_taste_1_btn).setOnClickListener(view -> toAlbums("ideal-discography", R.string.vit_qobuz_discover_taste_ideal));

        mProgress0 = findViewById(R.id.vit_qobuz_taste_0_progress);
        mProgress1 = findViewById(R.id.vit_qobuz_taste_1_progress);
        mFailed0 = findViewById(R.id.vit_qobuz_taste_0_failed);
        mFailed1 = findViewById(R.id.vit_qobuz_taste_1_failed);

        RecyclerView mRecycler0 = findViewById(R.id.vit_qobuz_taste_0_recycler);
        mRecycler0.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecycler0.setAdapter(mAdapter0);
        RecyclerView mRecycler1 = findViewById(R.id.vit_qobuz_taste_1_recycler);
        mRecycler1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecycler1.setAdapter(mAdapter1);

        // Tapping a failure text retries only its own row.
        mFailed0.setOnClickListener((View view) -> initData(0));
        mFailed1.setOnClickListener((View view) -> initData(1));
    }

    /**
     * Passes the current genres and the path extended with the row title to the full list.
     */
    private void toAlbums(String type, int resId) {
        VitQobuzAlbumsFragment f = VitQobuzAlbumsFragment.newInstance(mListGenres, type, addPathList(getString(resId), type));
        toFragment(f, type);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_taste;
    }

    /**
     * The title is set on every resume, not once, so it is shown again whenever this fragment
     * comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setupTitle(getString(R.string.vit_qobuz_genres), true);
    }
}
