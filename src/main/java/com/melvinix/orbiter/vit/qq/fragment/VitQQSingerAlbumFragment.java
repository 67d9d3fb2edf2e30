/*
 * Shows a paged list of albums for one singer, loaded from the server by the id given to
 * newInstance. initData restarts from page 0, and changeOrder does the same with a new sort value.
 * Scrolling to the end increases mCurrentPage and fetches the next page, which is appended. The
 * callback passed to newInstance hears only about the first page's result or failure, not about
 * load-more pages.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQAlbum;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQAlbum;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;

import java.util.ArrayList;

public class VitQQSingerAlbumFragment extends VitQQTrackBaseFragment {
    /**
     * Told about first-page results and errors; it is set as a field rather than stored in the
     * arguments bundle.
     */
    private QobuzCallback<JsonQQ> mListener;

    private AdapterQQAlbum mAdapter;

    private String mDetailId;
    private String mDetailMid;
    /**
     * Sort value sent as order; 0 until changeOrder is called.
     */
    private int mDetailOrder = 0;

    public void setListener(QobuzCallback<JsonQQ> listener) {
        this.mListener = listener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_playlist;
    }

    @Override
    protected void initView() {
        findViewById(R.id.vit_airable_title_layout).setVisibility(View.GONE);
        mProgress = findViewById(R.id.vit_progress);
        mProgress.setImageResource(R.mipmap.vit_qq_login);

        // Retry shows the spinner and reloads from page 0.
        mProgress.setFailedBtnClickListener((retryView) -> {
            mProgress.showProgress();
            initData();
        });

        mEmpty = findViewById(R.id.vit_empty);

        mRefresh = findViewById(R.id.vit_refresh);
        // Only load-more is enabled; pull-to-refresh is turned off.
        mRefresh.setEnableRefresh(false);
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            mCurrentPage++;
            getData();
        });

        RecyclerView recyclerView = findViewById(R.id.vit_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A click passes the row position as both position arguments.
        mAdapter = new AdapterQQAlbum(-2, (itemPosition, item, type) ->
                onItemClickAll(itemPosition, itemPosition, item, type));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The id and breadcrumb path go into the arguments and are read back in onCreate; the listener
     * is set directly on the instance.
     */
    public static VitQQSingerAlbumFragment newInstance(String detailId, ArrayList<InfoBackStack> pathList, QobuzCallback<JsonQQ> listener) {
        VitQQSingerAlbumFragment fragment = new VitQQSingerAlbumFragment();
        fragment.setListener(listener);
        Bundle args = new Bundle();
        args.putString("ARG_DETAIL_ID", detailId);
        args.putParcelableArrayList("arg_path_list", pathList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mPageIndex = 1;
            mDetailId = bundle.getString("ARG_DETAIL_ID");
            ArrayList<InfoBackStack> list = bundle.getParcelableArrayList("arg_path_list");
            if (null != list) {
                // The stored path replaces any existing entries instead of adding to them.
                mPathList.clear();
                mPathList.addAll(list);
            }
        }
    }

    /**
     * Changing the sort reloads from page 0 instead of appending.
     */
    public void changeOrder(int detailOrder) {
        mDetailOrder = detailOrder;
        initData();
    }

    @Override
    protected void initData() {
        mCurrentPage = 0;
        getData();
    }

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
    }

    /**
     * Loads mCurrentPage, cancelling any request still running so that only one answer is applied.
     * Page 0 replaces the list and reports to the listener; a later page is appended.
     */
    protected void getData() {
        if (null != mCallData) {
            mCallData.cancel();
        }

        boolean isLoadMore = mCurrentPage != 0;
        // Records which page this call asked for, so onError can tell whether the counter has
        // moved since.
        int requestPage = mCurrentPage;

        AppMapQQ mapQQ = new AppMapQQ();
        mapQQ.put("singer_id", mDetailId);
        mapQQ.put("page_index", mCurrentPage);
        mapQQ.put("num_per_page", mPageSize);
        mapQQ.put("order", mDetailOrder);
        mCallData = getInfo("/custom/get/singer/album", mapQQ, new QobuzCallback<JsonQQ>() {

            @Override
            public void onSuccess(JsonQQ data) {
                data.setVitType(EnumQQType.SINGER);
                data.setPlayPage(mCurrentPage);
                data.setPlayPageSize(mPageSize);

                ArrayList<InfoQQAlbum> list = data.getAlbums();
                if (isLoadMore) {
                    mRefresh.finishLoadMore();
                    mAdapter.addData(list);
                } else {
                    if (null != mListener) {
                        mListener.onSuccess(data);
                    }
                    mAdapter.setData(list);
                    mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }
                // An empty page sets no more data, so load-more stops asking.
                mRefresh.setNoMoreData(list.isEmpty());
            }

            @Override
            public void onError(int code, String msg) {
                if (isLoadMore) {
                    // A failed load-more steps the counter back only if it has not moved since
                    // this request. For example, page 3 failing while mCurrentPage is still 3
                    // returns it to 2, so the next scroll asks for page 3 again.
                    if (mCurrentPage == requestPage) {
                        mCurrentPage--;
                    }
                    mRefresh.finishLoadMore(false);
                } else {
                    // A first-page failure shows the error view, whose retry button calls
                    // initData.
                    mProgress.showFailedQQ(code, msg);
                    if (null != mListener) {
                        mListener.onError(code, msg);
                    }
                }
            }

            @Override
            public void onFinish() {
                mProgress.hideLayoutNoFailed();
            }

        });
    }

}
