/*
 * Loads a singer's songs page by page from the "/custom/get/singer/info" endpoint and shows them
 * in a list that grows through load-more, with pull-to-refresh turned off. The singer id and
 * back-stack path travel in the fragment arguments and are read back in onCreate, while the result
 * listener is set directly on the instance. The first page replaces the adapter data and is
 * forwarded to that listener. Later pages are appended and never reach it. changeOrder stores a
 * new sort value and restarts from page 0.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQTrack;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

import java.util.ArrayList;

public class VitQQSingerTrackFragment extends VitQQTrackBaseFragment {

    private String mDetailId;
    private String mDetailMid;
    /**
     * Sent as the "order" request parameter; starts at 1 and changes only through changeOrder.
     */
    private int mDetailOrder = 1;

    /**
     * Gets only first-page results and first-page errors; load-more pages and their failures stay
     * inside this fragment.
     */
    private QobuzCallback<JsonQQ> mListener;

    public static VitQQSingerTrackFragment newInstance(String detailId, ArrayList<InfoBackStack> pathList, QobuzCallback<JsonQQ> listener) {
        VitQQSingerTrackFragment fragment = new VitQQSingerTrackFragment();
        fragment.setListener(listener);

        Bundle bundle = new Bundle();
        bundle.putString("ARG_DETAIL_ID", detailId);
        bundle.putParcelableArrayList("arg_path_list", pathList);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(QobuzCallback<JsonQQ> listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mPathList is replaced only when the arguments carry a path list; otherwise it keeps its
        // current contents.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mPageIndex = 0;
            mDetailId = bundle.getString("ARG_DETAIL_ID");
            ArrayList<InfoBackStack> pathList = bundle.getParcelableArrayList("arg_path_list");
            if (null != pathList) {
                mPathList.clear();
                mPathList.addAll(pathList);
            }
        }
    }

    /**
     * Restarts at page 0, so the list is rebuilt under the new order rather than appended to.
     */
    public void changeOrder(int order) {
        mDetailOrder = order;
        initData();
    }

    @Override
    protected void initData() {
        mCurrentPage = 0;
        getData();
    }

    protected void getData() {
        // Cancelling the pending call keeps a late response from an older page or order from
        // landing on the current list.
        if (null != mCallData) {
            mCallData.cancel();
        }

        // Captured now because mCurrentPage can change before the callback runs. For example, when
        // page 2 fails, requestPage 2 still equals mCurrentPage, so the page drops back to 1 and
        // the next load-more asks for 2 again.
        boolean isLoadMore = 0 != mCurrentPage;
        int requestPage = mCurrentPage;

        AppMapQQ map = new AppMapQQ();
        map.put("singer_id", mDetailId);
        map.put("page_index", mCurrentPage);
        map.put("num_per_page", mPageSize);
        map.put("order", mDetailOrder);

        mCallData = getInfo("/custom/get/singer/info", map, new QobuzCallback<JsonQQ>() {
            @Override
            public void onSuccess(JsonQQ data) {
                data.setVitType(EnumQQType.SINGER);
                // Tags the result with the page and page size it belongs to, read when the
                // response arrives.
                data.setPlayPage(mCurrentPage);
                data.setPlayPageSize(mPageSize);

                boolean isHasLoadMore;
                if (isLoadMore) {
                    mRefresh.finishLoadMore();
                    isHasLoadMore = mAdapterTrack.addData(data);
                } else {
                    if (null != mListener) {
                        mListener.onSuccess(data);
                    }

                    mData = data;
                    isHasLoadMore = mAdapterTrack.setData(mData);
                }

                // addData and setData report whether more pages may follow; false turns off the
                // load-more footer.
                mRefresh.setNoMoreData(!isHasLoadMore);
            }

            @Override
            public void onError(int status, String message) {
                // An empty singer track list is reported as an error; show it as an empty result
                if (7 == status && TextUtils.equals("获取歌手相关歌曲数量为0", message)) {
                    // Goes through onSuccess, so an empty first page clears the adapter and still
                    // reaches the listener as a success.
                    onSuccess(new JsonQQ());
                    return;
                }

                if (isLoadMore) {
                    // Step back so the next load-more asks for the page that failed.
                    if (mCurrentPage == requestPage) {
                        mCurrentPage--;
                    }
                    mRefresh.finishLoadMore(false);
                } else {
                    if (null != mListener) {
                        mListener.onError(status, message);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void initView() {
        // Hides the title bar and progress view, leaving only the list.
        findViewById(R.id.vit_airable_title_layout).setVisibility(View.GONE);
        findViewById(R.id.vit_progress).setVisibility(View.GONE);
        mRefresh = findViewById(R.id.vit_refresh);
        mRefresh.setEnableRefresh(false);
        // Each load-more moves to the next page before fetching; a failed fetch steps it back in
        // onError.
        mRefresh.setOnLoadMoreListener(refresh -> {
            mCurrentPage++;
            getData();
        });

        RecyclerView recycler = findViewById(R.id.vit_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));

        // Head clicks are ignored here; item clicks go on to the shared onItemClickAll handler.
        mAdapterTrack = new AdapterQQTrack(new ListenerQQGroupClick() {

            @Override
            public void onHeadClick(int group, JsonQQ data) {

            }

            @Override
            public void onItemClick(int group, int childPosition, InfoQQSong item, int type) {
                onItemClickAll(group, childPosition, item, type);
            }
        });
        recycler.setAdapter(mAdapterTrack);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_track;
    }

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {

    }

}
