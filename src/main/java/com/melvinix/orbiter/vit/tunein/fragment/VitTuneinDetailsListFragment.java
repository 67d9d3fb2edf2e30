/*
 * Lists the children of a TuneIn item and pages in more rows through load-more. initView picks the
 * row type and click behaviour from whether mInfo is a station, fills the adapter with its
 * children, and enables load-more only when the item has a "more" url. getData sends the "common"
 * request with the next-page url if one is known, otherwise the item's more url. The first
 * load-more replaces the seeded children and later ones append. For non-station lists an arrow tap
 * expands a description that getFullDes fetches on demand, and mDataVersion stops a late reply
 * from updating a row after the list was replaced.
 */
package com.melvinix.orbiter.vit.tunein.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tunein.TypeItem;
import com.melvinix.orbiter.vit.tunein.adapter.AdapterStation;
import com.melvinix.orbiter.vit.tunein.info.InfoDetailsItem;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.info.JsonDetails;
import com.melvinix.orbiter.vit.tunein.listener.ListenerAdapterClick;

import retrofit2.Call;

/**
 * tunein 列表界面
 */
public class VitTuneinDetailsListFragment extends VitTuneinDetailsBaseFragment {

    public static final String BACK_STACK = "VitTuneinDetailsListFragment";

    private RefreshLayout mRefresh;
    // 下一页地址
    private String mNextUrl;

    /**
     * Url of the first page, taken from mInfo.getMore(); mNextUrl takes over once a page reports a
     * next link.
     */
    private String mCallUrl;

    public static VitTuneinDetailsListFragment newInstance(InfoDetailsItem info) {
        VitTuneinDetailsListFragment fragment = new VitTuneinDetailsListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tunein_details_list;
    }

    @Override
    public void trackStatusChange(int type, JsonHraBase jsonHraBase) {

    }

    @Override
    protected void initView() {
        super.initView();

        mRefresh = findViewById(R.id.vit_tidal_refresh);
        // Pull-to-refresh would call initData, but refresh is turned off just below, so only
        // load-more can be triggered from this layout.
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        mRefresh.setOnLoadMoreListener(refreshLayout -> getData());
        mRefresh.setEnableRefresh(false);

        // Without an item there is nothing to list or page, so load-more is switched off and no
        // adapter is attached.
        if (null == mInfo){
            mRefresh.setEnableLoadMore(false);
            return;
        }
        boolean isStation = mInfo.isStation();

        TypeItem type = isStation ? TypeItem.V_IMAGE_TITLE_SUBTITLE : TypeItem.V_TITLE_INFO;
        // For stations, a row whose guide id equals the parent item's is the item itself and is
        // played, preferring the play action's guide id when that is non-empty. Any other row
        // opens a new details fragment titled with the row title.
        ListenerAdapterClick listenerClick = isStation ? new ListenerAdapterClick() {
            @Override
            public void itemClick(int position, InfoStation info, boolean next) {
                String guide = info.getGuideId();
                if (TextUtils.equals(guide, mInfo.getGuideId())) {
                    String playGuide = info.getActions().getPlay().getGuideId();
                    playTunein(TextUtils.isEmpty(playGuide) ? guide : playGuide);
                } else {
                    boolean isStationItem = info.isStation();
                    toFragment(VitTuneinDetailsFragment.newInstance(isStationItem, guide), info.getTitle());
                }
            }

            @Override
            public void btnClick(int position, InfoStation info) {
            }

        } : new ListenerAdapterClick() {
            @Override
            public void itemClick(int position, InfoStation info, boolean next) {
                // next marks an arrow tap. isFullArrow works as three states: null means
                // collapsed-and-unavailable or loading and the tap is ignored, true means
                // expanded, false means collapsed.
                if (next) {
                    Boolean full = info.isFullArrow();
                    if (null == full) return;
                    // Nothing cached yet, so the arrow is set to null (blocking repeat taps while
                    // loading) and the details are fetched; otherwise the cached details are only
                    // shown or hidden.
                    if (TextUtils.isEmpty(info.getFullDes()) && TextUtils.isEmpty(info.getFullDuration())) {
                        info.setFullArrow(null);
                        mAdapterTrack.changeData(position, info);
                        getFullDes(position, info);
                    } else {
                        info.setFullArrow(!full);
                        mAdapterTrack.changeData(position, info);
                    }
                } else {
                    // A tap on the row body plays it, falling back to the row's own guide id when
                    // the play action has none.
                    String guide = info.getGuideId();
                    String playGuide = info.getActions().getPlay().getGuideId();
                    playTunein(TextUtils.isEmpty(playGuide) ? guide : playGuide);
                }
            }

            @Override
            public void btnClick(int position, InfoStation info) {
            }
        };

        mAdapterTrack = new AdapterStation(type, listenerClick);
        mAdapterTrack.setData(mInfo.getChildren());

        mCallUrl = mInfo.getMore();
        // With an empty more url there is no page to load, so load-more stays off.
        mRefresh.setEnableLoadMore(!TextUtils.isEmpty(mCallUrl));

        RecyclerView mRecycler = findViewById(R.id.vit_tidal_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapterTrack);
    }

    private Call<String> callData;

    // Bumped whenever the adapter data is replaced, so positions captured earlier can be told apart.
    private int mDataVersion;

    @Override
    public void getData() {
        if (null != callData) {
            callData.cancel();
        }

        // E.g. after a page whose paging next is "U", the following load-more requests "U" instead
        // of mCallUrl.
        AppMap map = getMap("common");
        // 地址优先采用 next url
        map.put("url", TextUtils.isEmpty(mNextUrl) ? mCallUrl : mNextUrl);

        callData = Http.getTuneinInfo(map, new HraCallback<JsonDetails>() {
            @Override
            public void onSuccess(JsonDetails body) {
                // An empty mNextUrl means this reply is the first page, so it replaces the seeded
                // children.
                if (TextUtils.isEmpty(mNextUrl)) {
                    mAdapterTrack.setData(body.getItems());
                    // Positions captured before this replacement may now point at other rows, so
                    // pending getFullDes replies compare against this counter.
                    mDataVersion++;
                } else {
                    mAdapterTrack.addData(body.getItems());
                }

                // An empty next link ends paging with finishLoadMoreWithNoMoreData; otherwise
                // load-more stays available.
                mNextUrl = body.getPaging().getNext();
                if (TextUtils.isEmpty(mNextUrl)) {
                    mRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mRefresh.finishLoadMore();
                }
            }

            @Override
            public void onError(int code, String error) {
                // Reports the failed load; mNextUrl is unchanged, so the next load-more retries
                // the same url.
                mRefresh.finishLoadMore(false);
            }

            @Override
            public void onDisconnect(int code, String error, String value) {
                onError(code, error);
            }
        });
    }

    private void getFullDes(int position, InfoStation info) {
        AppMap map = getMap("profiles_endpoint");
        map.put("guideid", info.getGuideId());
        // Captured so the callbacks can tell whether the adapter data was replaced while this
        // request was pending.
        final int version = mDataVersion;

        // This call is not stored in callData, so getData does not cancel it.
        Http.getTuneinInfo(map, new HraCallback<JsonDetails>() {
            @Override
            public void onSuccess(JsonDetails body) {
                InfoStation content = body.getItem();

                if (null != content) {
                    String des = content.getProperties().getDescription().getText();
                    String length = content.getActions().getPlay().getDurationStr();

                    info.setFullDes(des);
                    // Duration text is the length label, two spaces, then the play action's
                    // duration string.
                    info.setFullDuration(getString(R.string.vit_files_head_length) + "  " + length);
                    info.setFullArrow(true);

                    // The row object is always updated, but the adapter is refreshed at that
                    // position only if the list was not replaced meanwhile.
                    if (version == mDataVersion) mAdapterTrack.changeData(position, info);
                } else {
                    // A reply without an item is handled like a failed request.
                    onError(2021, "No Info");
                }
            }

            @Override
            public void onError(int code, String error) {
                // Falls back to the row's own description and duration. Because the duration text
                // always holds at least the label, the next arrow tap only toggles and does not
                // fetch again.
                String des = info.getDescription();
                String length = info.getActions().getPlay().getDurationStr();

                info.setFullDes(des);
                info.setFullDuration(getString(R.string.vit_files_head_length) + "  " + length);
                info.setFullArrow(true);

                if (version == mDataVersion) mAdapterTrack.changeData(position, info);
            }

            @Override
            public void onDisconnect(int code, String error, String value) {
                onError(code, error);
            }
        });
    }
}
