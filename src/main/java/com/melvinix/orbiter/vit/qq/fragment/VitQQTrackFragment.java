/*
 * Shows the track list for one QQ music source, such as a toplist, playlist, album, area, recently
 * played list or search, inside a refresh layout with an optional header and menu. The static
 * factories pack the source into a Bundle, and onCreate copies it into fields. initView then wires
 * the progress view, menu, refresh listeners and AdapterQQTrack. initData resets paging and calls
 * getData, which picks a loader by mDetailType. Each loader's callback fills the adapter and sets
 * the footer's no-more state. The loaders share mCurrentPage, mLastId and mCallData, and getData
 * cancels the previous call before it issues a new one.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.graphics.Color;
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
import com.melvinix.orbiter.vit.qq.adapter.HolderQQTrackHead;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.http.HttpQQ;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQAreaDetail;
import com.melvinix.orbiter.vit.qq.info.JsonQQRecently;
import com.melvinix.orbiter.vit.qq.info.JsonQQSearch;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;

/**
 *qq音乐歌曲详细界面
 * */
public class VitQQTrackFragment extends VitQQTrackBaseFragment {

    /**
     * Builds a page that sits in a pager at position index. It stores the source's URL, id, mid,
     * title and type, plus the path list that setTitleAndPathCar uses.
     */
    public static VitQQTrackFragment newInstance(int index, JsonQQ qq, ArrayList<InfoBackStack> list) {
        VitQQTrackFragment fragment = new VitQQTrackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_index", index);
        bundle.putString("ARG_URL", qq.getCurrentUrl());
        bundle.putString(ARG_DETAIL_ID,qq.getId());
        bundle.putString(ARG_DETAIL_MID,qq.getMid());
        bundle.putString(ARG_TITLE,qq.getTitle());
        EnumQQType type = qq.getVitType();
        // A null type leaves the key out. Bundle.getInt then returns 0 in onCreate, so the page
        // falls back to the first EnumQQType constant.
        if(null != type){
            bundle.putInt(ARG_TYPE,type.ordinal());
        }
        bundle.putParcelableArrayList(ARG_PATH_LIST,list);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a standalone page (index -1) that opens the parent of a song. The song's parent id
     * goes in the URL slot, and both parent types are stored. No path list is passed.
     */
    public static VitQQTrackFragment newInstance(InfoQQSong info){
        VitQQTrackFragment fragment = new VitQQTrackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_index", - 1);
        bundle.putString("ARG_URL", info.getVitParentId());
        bundle.putString(ARG_TITLE, info.getTitle());
        bundle.putString(ARG_DETAIL_ID, info.getId());
        bundle.putString(ARG_DETAIL_MID, info.getMid());
        EnumQQType type = info.getVitParentType();
        if(null != type){
            bundle.putInt(ARG_TYPE,type.ordinal());
        }
        type = info.getVitParentType2();
        if(null != type){
            bundle.putInt(ARG_TYPE2,type.ordinal());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a standalone page from a JsonQQ. Its song list is stored only when it is non-empty,
     * and getData then shows that list without making a request.
     */
    public static VitQQTrackFragment newInstance(JsonQQ qq){
        VitQQTrackFragment fragment = new VitQQTrackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_index", - 1);
        bundle.putString("ARG_URL",qq.getCurrentUrl());
        bundle.putString(ARG_DETAIL_ID,qq.getId());
        bundle.putString(ARG_DETAIL_MID,qq.getMid());
        bundle.putString(ARG_TITLE,qq.getTitle());
        EnumQQType type = qq.getVitType();
        if(null != type){
            bundle.putInt(ARG_TYPE,type.ordinal());
        }
        ArrayList<InfoQQSong> list = qq.getSongList();
        if(null != list && ! list.isEmpty()){
            bundle.putParcelableArrayList(ARG_INFO_LIST,list);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String ARG_DETAIL_ID = "ARG_DETAIL_ID";
    private static final String ARG_DETAIL_MID = "ARG_DETAIL_MID";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_TYPE2 = "ARG_TYPE2";
    private static final String ARG_PATH_LIST = "arg_path_list";
    private static final String ARG_INFO_LIST = "arg_info_list";

    /**
     * The base title and path are applied only for a standalone page (index -1) that has a path
     * list. In every other case the car title is left as it is.
     */
    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        if(! mPathList.isEmpty()){
            if(mPageIndex == -1){
                super.setTitleAndPathCar(activity);
            }
        }
    }

    private String mTitle;
    private String mDetailId;
    private String mDetailMid;
    private EnumQQType mDetailType;
    /**
     * The song list handed in by the third factory. When it is non-empty it replaces the network
     * load.
     */
    private ArrayList<InfoQQSong> mInfoListLastFrom;
    private boolean isCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(null != bundle){
            // Missing keys read back as 0 or null. A page built without "arg_index" therefore gets
            // index 0, not the standalone value -1.
            mPageIndex = bundle.getInt("arg_index");
            mCurrentUrl = bundle.getString("ARG_URL");
            mTitle = bundle.getString(ARG_TITLE);
            mDetailId = bundle.getString(ARG_DETAIL_ID);
            mDetailMid = bundle.getString(ARG_DETAIL_MID);
            // The types are stored as ordinals, so they are rebuilt by indexing values(). This
            // depends on the enum order staying the same between writing and reading the
            // arguments.
            mDetailType = EnumQQType.values()[bundle.getInt(ARG_TYPE)];
            mDetailType2 = EnumQQType.values()[bundle.getInt(ARG_TYPE2)];
            mInfoListLastFrom = bundle.getParcelableArrayList(ARG_INFO_LIST);
            ArrayList<InfoBackStack> list = bundle.getParcelableArrayList(ARG_PATH_LIST);
            if(null != list){
                mPathList.clear();
                mPathList.addAll(list);
            }
        }
    }

    @Override
    public void pageSelected(String searchStr) {
        // Only a changed search string starts a request. The page goes back to 0 and the pending
        // call is cancelled, so results for the new text are not appended to the old ones.
        if(! TextUtils.equals(mSearchStr, searchStr)){
            mSearchStr = searchStr;
            mRefresh.autoRefreshAnimationOnly();
            mCurrentPage = 0;
            if(null != mCallData) mCallData.cancel();
            getDataSearch();
        }
    }

    @Override
    protected void dataChangeByReceive(String state) {
        // Only a recently-played page reacts, and only to the track-deleted state. It reloads the
        // whole list so the deleted track disappears.
        if(EnumQQType.RECENTLY == mDetailType){
            if(TextUtils.equals(state,"QQ_STATE_CHANGE_RECENTLY_DELETE_TRACK")){
                mRefresh.autoRefreshAnimationOnly();
                getDataRecently();
            }
        }
    }

    @Override
    protected void initData() {
        // Clearing the area cursor and the page makes every loader take its first-load path, which
        // replaces the rows instead of appending.
        mLastId = null;
        mCurrentPage = 0;
        getData();
    }

    protected void getData(){
        // The call still held from the previous load is cancelled before any branch starts a new
        // one.
        if(null != mCallData) mCallData.cancel();
        if(EnumQQType.AREA_TRACK == mDetailType){
            getDataArea();
        }else if(EnumQQType.RECENTLY == mDetailType){
            getDataRecently();
        }else if(EnumQQType.SEARCH == mDetailType){
            getDataSearch();
        }else if(null != mInfoListLastFrom && ! mInfoListLastFrom.isEmpty()){
            mRefresh.setEnabled(false);
            // For this special id the Bundle's URL slot is read as the total count and the mid
            // slot as the image. The list is shown as a playlist the user owns, with the menu
            // visible.
            if(TextUtils.equals("devuser01",mDetailId)){
                JsonQQ qq = new JsonQQ();
                qq.setVitType(EnumQQType.PLAYLIST);
                qq.setTotalNum(mCurrentUrl);
                qq.setImage(mDetailMid);
                qq.setSonglist(mInfoListLastFrom);
                qq.setTitle(mTitle);
                qq.setPlaylistOwner(true);
                mAdapterTrack.setData(qq);
                mMenu.setVisibility(View.VISIBLE);
            }else{
                mAdapterTrack.setData(mDetailType,mInfoListLastFrom);
            }
            mProgress.hideLayout();

        }else{
            // Page 0 means a first load and anything higher means an append. The page is captured
            // so the error path can tell whether mCurrentPage has moved since the request.
            final boolean isLoadMore = mCurrentPage != 0;
            final int requestPage = mCurrentPage;
            AppMapQQ map = new AppMapQQ();
            // Each type sends its own parameter names. Types not listed here send an empty map to
            // mCurrentUrl.
            if(EnumQQType.TOPLIST == mDetailType){
                map.put("top_id",mDetailId);
                map.put("page_size",mPageSize);
                map.put("page",mCurrentPage);
            }else if(EnumQQType.PLAYLIST == mDetailType || EnumQQType.MY_TRACK == mDetailType){
                map.put("dissid",mDetailId);
                map.put("page_size",mPageSize);
                map.put("page",mCurrentPage);
            }else if(EnumQQType.ALBUM == mDetailType){
                map.put("album_id",mDetailId);
                map.put("album_mid",mDetailMid);
                map.put("size",mPageSize);
                map.put("sort_by","-3");
                map.put("fav_state","1");
                map.put("page",mCurrentPage);
            }else if(EnumQQType.BUY_TRACK == mDetailType){
                map.put("tag", "2");
                // This type counts pages from 1, so page 0 is sent as pageToken 1.
                map.put("pageToken", mCurrentPage + 1);
            }else if(EnumQQType.PLAYLIST_SCENE == mDetailType){
                // This type and the next three come back in a single response, so load-more is
                // switched off.
                map.put("sub_id",mDetailId);
                map.put("group_id",mDetailMid);
                mRefresh.setEnableLoadMore(false);
            }else if(EnumQQType.NEW_TRACK == mDetailType){
                map.put("tag", mDetailId);
                mRefresh.setEnableLoadMore(false);
            }else if(EnumQQType.SIMILAR == mDetailType){
                map.put("song_id", mDetailId);
                mRefresh.setEnableLoadMore(false);
            }else if(EnumQQType.RECOMMEND_EVERYDAY == mDetailType){
                mRefresh.setEnableLoadMore(false);
            }

            mCallData = getInfo(mCurrentUrl, map, new QobuzCallback<JsonQQ>() {

                @Override
                public void onSuccess(JsonQQ data) {
                    // On a first load, a non-empty id or mid from the server replaces the stored
                    // one. The values are then written back onto the data so that play and
                    // favorite actions see the same id, mid and type as the page.
                    if(! isLoadMore){
                        String id = data.getId();
                        if(! TextUtils.isEmpty(id)) mDetailId = id;
                        String mid = data.getMid();
                        if(! TextUtils.isEmpty(mid)) mDetailMid = mid;
                    }
                    data.setId(mDetailId);
                    data.setMid(mDetailMid);
                    data.setVitType(mDetailType);
                    data.setPlayPage(mCurrentPage);
                    data.setPlayPageSize(mPageSize);
                    boolean hasMore;
                    if(isLoadMore){
                        hasMore = mAdapterTrack.addData(data);
                        mRefresh.finishLoadMore();
                    }else{
                        // Only a first load updates mData, which the menu handlers read. Only
                        // playlist, album and toplist pages show the menu.
                        mData = data;
                        hasMore = mAdapterTrack.setData(data);
                        if(mDetailType == EnumQQType.PLAYLIST ||
                                mDetailType == EnumQQType.ALBUM ||
                                mDetailType == EnumQQType.TOPLIST){
                            mMenu.setVisibility(View.VISIBLE);
                        }
                    }
                    // The adapter decides whether more pages exist, and that answer drives the
                    // footer.
                    mRefresh.setNoMoreData(! hasMore);
                }

                // The step-back happens only while mCurrentPage still equals requestPage. Example:
                // page 2 fails and the page goes back to 1. If a refresh reset the page to 0 in
                // the meantime, it is left alone.
                @Override
                public void onError(int code, String message) {
                    // A failed append only closes the footer and keeps the rows shown. A failed
                    // first load shows the failure view. The failed page is stepped back so the
                    // next load-more requests it again.
                    if(isLoadMore && mCurrentPage == requestPage) mCurrentPage --;
                    if(isLoadMore) mRefresh.finishLoadMore(false);
                    else mProgress.showFailedQQ(code,message);
                }

                @Override
                public void onFinish() {
                    // Ends the refresh animation and calls hideLayoutNoFailed on the progress view
                    // after the request completes.
                    mRefresh.finishRefresh();
                    mProgress.hideLayoutNoFailed();
                }
            });
        }
    }

    /**
     * Area lists page by cursor, not by number. An empty mLastId means a first load, and each
     * response gives the adapter's next cursor.
     */
    private void getDataArea(){
        final boolean isLoadMore = ! TextUtils.isEmpty(mLastId);
        AppMapQQ map = new AppMapQQ();
        map.put("areaId",mDetailMid);
        map.put("id",mDetailId);
        map.put("size",mPageSize);
        map.put("lastId",mLastId);
        mCallData = getInfo(mCurrentUrl, map, new QobuzCallback<JsonQQAreaDetail>() {

            @Override
            public void onSuccess(JsonQQAreaDetail data) {
                if(isLoadMore){
                    // Example: the first load sends a null lastId and setDataArea returns "x". The
                    // next load-more sends lastId "x" and appends. An empty cursor returned here
                    // ends paging.
                    mLastId = mAdapterTrack.addDataArea(data);
                    mRefresh.finishLoadMore();
                }else{
                    mLastId = mAdapterTrack.setDataArea(data);
                }
                mRefresh.setNoMoreData(TextUtils.isEmpty(mLastId));
            }

            @Override
            public void onError(int code, String message) {
                if(isLoadMore) mRefresh.finishLoadMore(false);
                else mProgress.showFailedQQ(code,message);
            }

            @Override
            public void onFinish() {
                mRefresh.finishRefresh();
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    private void getDataRecently(){
        AppMapQQ map = new AppMapQQ();
        // Recently played comes back as one list. It is wrapped in a JsonQQ with a localized
        // title, and the footer is marked as having no more data.
        map.put("type",2);
        mCallData = getInfo(mCurrentUrl, map, new QobuzCallback<JsonQQRecently>() {
            @Override
            public void onSuccess(JsonQQRecently data) {
                JsonQQ qq = new JsonQQ();
                qq.setTraceId(data.getTraceId());
                qq.setSonglist(data.getSong());
                qq.setTitle(getString(R.string.vit_qq_recently_track));
                qq.setVitType(EnumQQType.RECENTLY);
                mAdapterTrack.setData(qq);
                mRefresh.setNoMoreData(true);
            }

            @Override
            public void onError(int code, String message) {
                // This list has no append path, so any error shows the failure view.
                mProgress.showFailedQQ(code,message);
            }

            @Override
            public void onFinish() {
                mRefresh.finishRefresh();
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    private void getDataSearch(){
        // An empty search string sends no request, and the current rows stay as they are.
        if(TextUtils.isEmpty(mSearchStr)) return;
        final boolean isLoadMore = mCurrentPage != 0;
        final int requestPage = mCurrentPage;
        AppMapQQ map = new AppMapQQ();
        map.put("w",mSearchStr);
        // The search API counts pages from 1. mCurrentPage 0 is sent as p=1, and the same 1-based
        // value is stored as the play page.
        map.put("p",mCurrentPage + 1);
        map.put("t","0");
        map.put("num",mPageSize);
        mCallData = getInfo(mCurrentUrl, map, new QobuzCallback<JsonQQSearch<InfoQQSong>>() {
            @Override
            public void onSuccess(JsonQQSearch<InfoQQSong> data) {
                boolean hasMore = true;
                JsonQQ qq = new JsonQQ();
                qq.setTraceId(data.getTraceId());
                qq.setSonglist(data.getList());
                qq.setVitType(EnumQQType.SEARCH);
                qq.setPlayPage(mCurrentPage + 1);
                qq.setPlayPageSize(mPageSize);
                if(isLoadMore){
                    hasMore = mAdapterTrack.addData(qq);
                    mRefresh.finishLoadMore();
                }else{
                    hasMore = mAdapterTrack.setData(qq);
                }
                // More pages are offered only when the adapter reports more and the response's
                // getCurpage() is not 4.
                mRefresh.setNoMoreData(! (hasMore && 4 != data.getCurpage()));
            }

            @Override
            public void onError(int code, String message) {
                if(isLoadMore && mCurrentPage == requestPage) mCurrentPage --;
                if(isLoadMore) mRefresh.finishLoadMore(false);
                else{
                    // A first load that fails with code 7 and the no-match message shows an empty
                    // search list, not the failure view. Other errors still show the failure view.
                    if(7 == code && "没有匹配的搜索结果".equals(message)){
                        JsonQQ qq = new JsonQQ();
                        qq.setVitType(EnumQQType.SEARCH);
                        mAdapterTrack.setData(qq);
                        mRefresh.setNoMoreData(true);
                    }else{
                        mProgress.showFailedQQ(code,message);
                    }

                }
            }

            @Override
            public void onFinish() {
                mRefresh.finishRefresh();
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    private View mMenu;

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_progress);
        mProgress.setImageResource(R.mipmap.vit_qq_login);
        // The retry button shows the spinner again and restarts from page 0 through initData.
        mProgress.setFailedBtnClickListener((v) ->{
            mProgress.showProgress();
            initData();
        });
        if(Tool.isH07(mContext)) mProgress.setProgressBg(android.R.color.transparent);
        mMenu = findViewById(R.id.vit_menu);
        // The menu acts on mData, the last first-load result. The album and toplist menus are
        // picked by type, and every other type uses the playlist menu.
        mMenu.setOnClickListener((v) -> {
            if(mDetailType == EnumQQType.ALBUM){
                showMenuAlbum(mData);
            }else if(mDetailType == EnumQQType.TOPLIST){
                showMenuToplist(mData);
            }else{
                showMenuPlaylist(mData);
            }
        });
        mRefresh = findViewById(R.id.vit_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            initData();
        });
        // The page is advanced before getData, which reads the new page as an append. An error in
        // getData or getDataSearch steps it back.
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            mCurrentPage ++;
            getData();
        } );

        RecyclerView recycler = findViewById(R.id.vit_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        boolean carHead = false;
        ListenerQQGroupClick listener = new ListenerQQGroupClick() {
            @Override
            public void onHeadClick(int type, JsonQQ data) {
                // -1 and -2 switch the header's message info off or on. Load-more is enabled only
                // while the message info is hidden.
                if(-1 == type){
                    mAdapterTrack.showMessageInfo(false);
                    mRefresh.setEnableLoadMore(true);
                }else if(-2 == type){
                    mAdapterTrack.showMessageInfo(true);
                    mRefresh.setEnableLoadMore(false);
                }else if(1 == type){
                    EnumQQType type2 = data.getVitType();
                    if(type2 == EnumQQType.PLAYLIST){
                        playlistFavorite(data,! data.isFavorite());
                    }else if(type2 == EnumQQType.ALBUM){
                        albumFavorite(data,! data.isFavorite());
                    }
                }else{
                    EnumQQType type2 = data.getVitType();
                    if(type2 == EnumQQType.PLAYLIST){
                        if(TextUtils.equals("devuser01",mDetailId)){
                            HttpQQ.postInfo("play",getPlayInfo(0,null), new playCallback());
                        }else{
                            playlistPlay(data,"play");
                        }

                    }else if(type2 == EnumQQType.ALBUM){
                        albumPlay(data,"play");
                    }else if(type2 == EnumQQType.TOPLIST){
                        toplistPlay(data,"play");
                    }
                }
            }

            @Override
            public void onItemClick(int groupPosition, int childPosition, InfoQQSong data, int type) {
                onItemClickAll(groupPosition,childPosition,data,type);
            }
        };

        View carAdapterHead = inflate.findViewById(R.id.vit_car_adapter_head);

        // The separate car header is used only inside a MainCarBaseActivity whose layout has that
        // view, and only for album, playlist or toplist pages. The adapter is told so it can leave
        // out its own header.
        if(getActivity() instanceof MainCarBaseActivity && null != carAdapterHead
                && (mDetailType == EnumQQType.ALBUM
                || mDetailType == EnumQQType.PLAYLIST
                || mDetailType == EnumQQType.TOPLIST)){
            carHead = true;
            carAdapterHead.setVisibility(View.VISIBLE);
            holderQQTrackHead = new HolderQQTrackHead(carAdapterHead,true, listener);
        }
        mAdapterTrack = new AdapterQQTrack(this,carHead,
                mDetailType == EnumQQType.ALBUM,listener);
        recycler.setAdapter(mAdapterTrack);
        // A page embedded in a pager hides its own title bar. A search page on H07 also gets a
        // white background.
        if(mPageIndex >= 0){
            findViewById(R.id.vit_airable_title_layout).setVisibility(View.GONE);
            if(EnumQQType.SEARCH == mDetailType && Tool.isH07(mContext)){
                findViewById(R.id.layout).setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    protected void trackPlay(int index, int position, InfoQQSong info, String action) {
        // The special id posts the action for that track through HttpQQ with getPlayInfo(0, info),
        // bypassing the base class's play handling.
        if(TextUtils.equals("devuser01", mDetailId)){
            HttpQQ.postInfo(action,getPlayInfo(0,info),new playCallback());
        }else{
            super.trackPlay(index, position, info, action);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_track;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a standalone page (index -1) sets the host's title.
        if(-1 == mPageIndex){
            fragmentCallback.setupTitle(getString(R.string.vit_menu_qq),true);
        }
    }
}
