/*
 * Shows the user's recently played tracks, albums and playlists as three sections of one list,
 * each loaded by its own request to the same recently-played endpoint with a different "type"
 * value. Each loader cancels its previous request and then hands the adapter a JsonQQ section,
 * built either from the response or from the error code and message. initData reloads all three
 * sections, and a pull-to-refresh does the same. A broadcast about a deleted item reloads only the
 * section it names. Section header taps open the full track, album or playlist page, and onDestroy
 * cancels every pending request.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQHomeRecently;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.http.HttpQQ;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQRecently;
import com.melvinix.orbiter.vit.qq.listener.ListenerHome;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

import retrofit2.Call;

public class VitQQHomeRecentlyFragment extends VitQQHomeBaseFragment {

    /**
     * Loads the album section with type "3". Any earlier album request is cancelled first, so a
     * late reply cannot overwrite a newer one.
     */
    private void getDataAlbum() {
        if (null != callAlbum) callAlbum.cancel();
        AppMapQQ map = new AppMapQQ();
        map.put("type", "3");
        callAlbum = getInfo("/custom/get/play/recently",
                map,
                new HomeCallback<JsonQQRecently>() {
                    @Override
                    public void onSuccess(JsonQQRecently bean) {
                        JsonQQ jsonQQ = new JsonQQ();
                        jsonQQ.setTraceId(bean.getTraceId());
                        jsonQQ.setAlbums(bean.getAlbum());
                        jsonQQ.setTitle(getString(R.string.vit_qq_recently_album));
                        jsonQQ.setVitType(EnumQQType.RECENTLY);
                        jsonQQ.setCurrentUrl("/custom/get/play/recently");
                        mAdapter.setDataAlbum(jsonQQ);
                    }

                    // The adapter still gets a section on failure: title, type and URL are set,
                    // and the ret code and message replace the albums.
                    @Override
                    public void onError(int code, String msg) {
                        JsonQQ jsonQQ = new JsonQQ();
                        jsonQQ.setRet(code);
                        jsonQQ.setMsg(msg);
                        jsonQQ.setTitle(getString(R.string.vit_qq_recently_album));
                        jsonQQ.setVitType(EnumQQType.RECENTLY);
                        jsonQQ.setCurrentUrl("/custom/get/play/recently");
                        mAdapter.setDataAlbum(jsonQQ);
                    }
                }
        );
    }

    /**
     * One request per section: tracks, albums and playlists.
     */
    private Call<String> callTrack, callAlbum, callPlaylist;
    /**
     * Created in initView and used by every callback, so the loaders must not run before initView
     * has set it.
     */
    private AdapterQQHomeRecently mAdapter;
    /**
     * Starts the three independent requests. Their order does not fix the order of the replies, so
     * each section fills in when its own response arrives.
     */
    @Override
    protected void initData() {
        getDataTrack();
        getDataAlbum();
        getDataPlaylist();
    }

    /**
     * Loads the playlist section with type "4", using the same cancel-then-request pattern as the
     * other two sections.
     */
    private void getDataPlaylist() {
        if (null != callPlaylist) callPlaylist.cancel();
        AppMapQQ map = new AppMapQQ();
        map.put("type", "4");
        callPlaylist = getInfo("/custom/get/play/recently",
                map,
                new HomeCallback<JsonQQRecently>() {
                    @Override
                    public void onSuccess(JsonQQRecently bean) {
                        JsonQQ jsonQQ = new JsonQQ();
                        jsonQQ.setTraceId(bean.getTraceId());
                        jsonQQ.setPlaylists(bean.getPlaylist());
                        jsonQQ.setTitle(getString(R.string.vit_qq_recently_playlist));
                        jsonQQ.setVitType(EnumQQType.RECENTLY);
                        jsonQQ.setCurrentUrl("/custom/get/play/recently");
                        mAdapter.setDataPlaylist(jsonQQ);
                    }

                    // Any exception thrown while the error section is built or passed to the
                    // adapter is caught here and goes no further.
                    @Override
                    public void onError(int code, String msg) {
                        try {
                            JsonQQ jsonQQ = new JsonQQ();
                            jsonQQ.setRet(code);
                            jsonQQ.setMsg(msg);
                            jsonQQ.setTitle(getString(R.string.vit_qq_recently_playlist));
                            jsonQQ.setVitType(EnumQQType.RECENTLY);
                            jsonQQ.setCurrentUrl("/custom/get/play/recently");
                            mAdapter.setDataPlaylist(jsonQQ);
                        }
                        catch (Exception e) {
                            // ignored
                        }
                    }
                }
        );
    }

    /**
     * Loads the track section with type "2" and gives the adapter the songs as its song list.
     */
    private void getDataTrack() {
        if (null != callTrack) callTrack.cancel();
        AppMapQQ map = new AppMapQQ();
        map.put("type", "2");
        callTrack = getInfo("/custom/get/play/recently",
                map,
                new HomeCallback<JsonQQRecently>() {
                    @Override
                    public void onSuccess(JsonQQRecently bean) {
                        JsonQQ jsonQQ = new JsonQQ();
                        jsonQQ.setTraceId(bean.getTraceId());
                        jsonQQ.setSonglist(bean.getSong());
                        jsonQQ.setTitle(getString(R.string.vit_qq_recently_track));
                        jsonQQ.setVitType(EnumQQType.RECENTLY);
                        jsonQQ.setCurrentUrl("/custom/get/play/recently");
                        mAdapter.setDataTrack(jsonQQ);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        JsonQQ jsonQQ = new JsonQQ();
                        jsonQQ.setRet(code);
                        jsonQQ.setMsg(msg);
                        jsonQQ.setTitle(getString(R.string.vit_qq_recently_track));
                        jsonQQ.setVitType(EnumQQType.RECENTLY);
                        jsonQQ.setCurrentUrl("/custom/get/play/recently");
                        mAdapter.setDataTrack(jsonQQ);
                    }
                }
        );
    }

    @Override
    protected void initView() {
        // Adds this page's title to the shared back-stack path under the "VitQQFragment" tag, so
        // pages opened from here stack on top of it.
        mPathList.add(new InfoBackStack(mHomeTitle, "VitQQFragment"));
        mRefresh = findViewById(R.id.vit_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        mAdapter = new AdapterQQHomeRecently(new ListenerQQGroupClick() {
            @Override
            public void onHeadClick(int index, JsonQQ bean) {
                // The header index maps to a section: 0 opens the track page, 1 the album page,
                // and any other index the playlist page. The bean passed on carries that section's
                // data, title and URL.
                if (0 == index) {
                    toFragment(VitQQTrackFragment.newInstance(bean), bean.getTitle());
                } else if (1 == index) {
                    toFragment(VitQQAlbumFragment.newInstance(bean), bean.getTitle());
                } else {
                    toFragment(VitQQPlaylistFragment.newInstance(bean), bean.getTitle());
                }
            }

            @Override
            public void onItemClick(int index, int position, InfoQQSong bean, int type) {
                onItemClickAll(index, position, bean, type);
            }
        });
        RecyclerView recycler = findViewById(R.id.vit_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(mAdapter);
    }

    /**
     * Puts the tab index and title in the argument Bundle and passes the listener alongside it in
     * the same setArguments call.
     */
    public static VitQQHomeRecentlyFragment newInstance(int index, String title, ListenerHome listenerHome) {
        VitQQHomeRecentlyFragment fragment = new VitQQHomeRecentlyFragment();
        Bundle args = new Bundle();
        args.putInt("arg_home_index", index);
        args.putString("arg_home_title", title);
        fragment.setArguments(args, listenerHome);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_home_recently;
    }

    /**
     * Each delete action plays the refresh animation and reloads only the matching section. For
     * example, "QQ_STATE_CHANGE_RECENTLY_DELETE_ALBUM" re-requests type "3" and leaves tracks and
     * playlists as they are. Any other action is ignored.
     */
    @Override
    protected void dataChangeByReceive(String action) {
        if (TextUtils.equals(action, "QQ_STATE_CHANGE_RECENTLY_DELETE_TRACK")) {
            mRefresh.autoRefreshAnimationOnly();
            getDataTrack();
        } else if (TextUtils.equals(action, "QQ_STATE_CHANGE_RECENTLY_DELETE_ALBUM")) {
            mRefresh.autoRefreshAnimationOnly();
            getDataAlbum();
        } else if (TextUtils.equals(action, "QQ_STATE_CHANGE_RECENTLY_DELETE_PLAYLIST")) {
            mRefresh.autoRefreshAnimationOnly();
            getDataPlaylist();
        }
    }

    /**
     * Asks the adapter for the play payload of the tapped song, posts it to the given URL and lets
     * the shared track-page callback handle the reply.
     */
    @Override
    protected void trackPlay(int index, int position, InfoQQSong bean, String url) {
        HttpQQ.postInfo(url,
                mAdapter.getPlayInfo(bean),
                new VitQQTrackBaseFragment.playCallback());
    }

    /**
     * Cancels whichever requests are still pending, so their callbacks do not update the adapter
     * or read resources after the fragment has been destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != callTrack) callTrack.cancel();
        if (null != callAlbum) callAlbum.cancel();
        if (null != callPlaylist) callPlaylist.cancel();
    }

    /**
     * Passes the id of the track now playing to the adapter.
     */
    @Override
    public void nowTrackChange(String id) {
        mAdapter.setPlayId(id);
    }

}
