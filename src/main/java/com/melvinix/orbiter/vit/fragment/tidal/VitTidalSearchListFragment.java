/*
 * Runs a paged search and shows the results in a RecyclerView with pull-to-refresh and load-more.
 * newInstance stores a base URL and a type suffix, and onCreate reads them back. initView picks a
 * list adapter from the type, and pageSelected sets the query and restarts from the first page.
 * getData sends the query through Http.getTidalInfo, then fills the adapter and settles the
 * refresh layout. The shared mUrlNext field decides whether a request is a first page or a
 * continuation.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalAlbum;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalArtist;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalParent;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalPlaylist;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalTrack;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

import java.net.URLEncoder;
import java.util.List;

public class VitTidalSearchListFragment extends VitTidalTracksBaseFragment {
    private static final String ARG_SEARCH_URL = "ARG_SEARCH_URL";
    private static final String ARG_SEARCH_TYPE = "ARG_SEARCH_TYPE";

    private AdapterTidalParent mAdapter;
    /**
     * mSearchType is appended after the encoded query, and its substrings also choose which
     * adapter initView creates.
     */
    private String mSearchType,mSearchStr;
    private TextView mFailed;
    private RefreshLayout mRefresh;

    private int pageIndex = 0;

    @Override
    protected String getBackStackKey() {
        return "VitTidalSearchListFragment";
    }

    /**
     * search is the URL prefix that the encoded query is appended to, and type is appended after
     * the query.
     */
    public static VitTidalSearchListFragment newInstance(String search, String type) {
        VitTidalSearchListFragment fragment = new VitTidalSearchListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_URL,search);
        args.putString(ARG_SEARCH_TYPE,type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            mUrl = args.getString(ARG_SEARCH_URL);
            mSearchType = args.getString(ARG_SEARCH_TYPE);
        }
    }

    /**
     * Returns early for a repeated query, and TextUtils.equals also treats two nulls as equal, so
     * reselecting the same search does not refetch. Otherwise it reloads from page one and
     * rebuilds the back-stack path as exactly two entries.
     */
    protected void pageSelected(String search) {
        if(TextUtils.equals(search,mSearchStr))return;
        mSearchStr = search;
        initData2();
        mPathList.clear();
        mPathList.add(new InfoBackStack("","VitAirableTidalFragment"));
        mPathList.add(new InfoBackStack(search,"VitTidalSearchFragment"));
    }

    /**
     * Clearing mUrlNext makes getData build a first-page request, so the results replace the list
     * instead of being appended.
     */
    private void initData2(){
        mUrlNext = null;
        getData();
    }

    private void getData() {
        // Cancels any in-flight request so that a response to an older query or page cannot reach
        // the adapter.
        if(mCallData != null)mCallData.cancel();
        mRefresh.isRefreshing();
        // The callbacks read this snapshot because onSuccess overwrites mUrlNext before it checks
        // which kind of load this was.
        boolean isLoadMore = !TextUtils.isEmpty(mUrlNext);
        AppMapTidal maps = new AppMapTidal();
        maps.put(TIDAL_MANAGE, "common");
        if(isLoadMore){
            maps.put("url", mUrlNext);
        }else{
            // If encoding throws, the raw query is sent unchanged; for example "a b" normally
            // becomes "a+b".
            String str = mSearchStr;
            try {
                str = URLEncoder.encode(str, "UTF-8");//URL安全
            }catch (Exception e){}
            maps.put("url", mUrl + str + mSearchType);
        }
        mCallData = Http.getTidalInfo(maps, new TidalCallback<InfoAirableItem>(){
            @Override
            public void onSuccess(InfoAirableItem infoListBase) {
                // An empty next URL means this was the last page.
                mUrlNext = infoListBase.getNextUrl();
                List infoList = infoListBase.getEntries();
                boolean isNoMoreData = TextUtils.isEmpty(mUrlNext);

                // The track adapter is checked first. It receives the whole item, tagged SEARCH
                // with the query as its mode id, while the other adapters receive only the entries
                // list.
                if(mAdapterTrack != null){
                    infoListBase.setVitTidalType(EnumTidalTrackType.SEARCH);
                    infoListBase.setVitModeId(mSearchStr);
                    if (isLoadMore) {
                        mAdapterTrack.addData(infoListBase);
                    } else {
                        mAdapterTrack.setData(infoListBase);
                        mFailed.setVisibility(View.GONE);
                    }
                }else if(mAdapter != null){
                    if (isLoadMore) {
                        mAdapter.addData(infoList);
                    } else {
                        mAdapter.setData(infoList);
                        // An empty first page shows the server's message if one is present, and
                        // otherwise hides the failure text.
                        if(infoList.isEmpty()){
                            String message = infoListBase.getMessageDescription();
                            if(!TextUtils.isEmpty(message)){
                                mFailed.setVisibility(View.VISIBLE);
                                mFailed.setText(message);
                            }else{
                                mFailed.setVisibility(View.GONE);
                            }
                        }else{
                            mFailed.setVisibility(View.GONE);
                        }
                    }
                }
                // On the last page, load-more or refresh finishes with the no-more-data mark;
                // otherwise it finishes normally.
                if (isNoMoreData) {
                    if (isLoadMore) mRefresh.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
                    else mRefresh.finishRefreshWithNoMoreData(); //完成刷新并标记没有更多数据
                } else {
                    if (isLoadMore) mRefresh.finishLoadMore();//完成加载
                    else {
                        mRefresh.finishRefresh();
                        // A successful first page that has more results clears any no-more-data
                        // state left over from an earlier query, which re-enables load-more.
                        mRefresh.setNoMoreData(false);
                    }
                }
                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String error) {
                // While the full-screen progress is still up, the error is shown there. Otherwise
                // a failed load-more marks the footer as failed, and a failed first page goes to
                // failedShow.
                if(mProgress.isShowProgress()){
                    mProgress.showFailedAmazon(code,error);
                }else{
                    if (isLoadMore) {
                        mRefresh.finishLoadMore(false); //传入false表示加载失败
                    }else{
                        VitTidalSearchListFragment.this.failedShow(null,error);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so the pull-to-refresh spinner cannot stay
                // active.
                if(mRefresh.isRefreshing()) mRefresh.finishRefresh();
                loadingCancel();
            }
        });
    }

    //初始化布局
    @Override
    protected int initLayoutId(){
        return R.layout.vit_fragment_qobuz_search_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mFailed = findViewById(R.id.vit_qobuz_albums_empty);
        mProgress = findViewById(R.id.vit_qobuz_progress);
        mProgress.setImageResource(R.mipmap.vit_tidal_icon_login);
        // Retrying shows the progress again and restarts from the first page.
        mProgress.setFailedBtnClickListener(view -> {
            mProgress.showProgress();
            initData2();
        });

        mRefresh = findViewById(R.id.vit_qobuz_albums_refresh);
        RecyclerView mRecycler = findViewById(R.id.vit_qobuz_albums_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRefresh.setOnRefreshListener(refreshLayout -> initData2());
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Without a next URL there is nothing to fetch, so load-more ends immediately with the
            // no-more-data mark.
            if(TextUtils.isEmpty(mUrlNext)){
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            VitTidalSearchListFragment.this.getData();
        });

        // The checks run in order, so a type containing both "artist" and "album" gets the artist
        // adapter. If none match, no adapter is attached and onSuccess only settles the refresh
        // state.
        if(!TextUtils.isEmpty(mSearchType)){
            if(mSearchType.contains("artist")){
                mAdapter = new AdapterTidalArtist(null,mAdapterListener);
            }else if(mSearchType.contains("album")){
                mAdapter = new AdapterTidalAlbum(null,mAdapterListener);
            }else if(mSearchType.contains("track")){
                // Tracks go to the inherited mAdapterTrack rather than mAdapter, which is why
                // onSuccess handles the two fields separately.
                mAdapterTrack = new AdapterTidalTrack(this,false,mAdapterListener);
            }else if(mSearchType.contains("playlist")){
                mAdapter = new AdapterTidalPlaylist(null,mAdapterListener);
            }

            if(mAdapter != null)mRecycler.setAdapter(mAdapter);
            if(mAdapterTrack != null)mRecycler.setAdapter(mAdapterTrack);
        }
    }
}
