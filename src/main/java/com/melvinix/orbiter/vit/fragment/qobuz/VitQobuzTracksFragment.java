/*
 * Shows the tracks of one Qobuz album, one playlist or the user's favorite tracks in a list,
 * picking the request by the track type passed in the arguments. initView builds the list adapter,
 * refresh layout and title menu; initData then calls getDetails, which routes to the album,
 * playlist or favorite-tracks loader. The offset and myTrackRemoveCount counters are shared by the
 * loaders and the refresh and load-more listeners: refresh resets both, each successful page
 * advances offset, and a nonzero offset marks the next request as load-more. DetailsCallback maps
 * every request's progress, errors and completion onto the progress layout and the refresh layout.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzTracks;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylist;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrackParent;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzMyFavorites;
import com.melvinix.orbiter.vit.listener.ListenerQobuzPlaylistChange;
import com.melvinix.orbiter.vit.listener.ListenerQobuzTrackClick;
import com.melvinix.orbiter.vit.tools.EnumQobuzTrackType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VitQobuzTracksFragment extends VitQobuzTracksBaseFragment {
    public static final String BACK_STACK = "VitQobuzTracksFragment";
    private final int limit = 30;
    /**
     * Paging position for the playlist and favorite-track loaders; 0 means the next request is a
     * first load or refresh, and any other value means it is a load-more.
     */
    private int offset = 0;
    private static final String ARG_PARAM_ID = "arg_param_id";
    private static final String ARG_TRACK_TYPE = "arg_track_type";
    private String mParamId;
    private ListenerQobuzPlaylistChange mListener;
    private SmartRefreshLayout mRefresh;
    private InfoQobuzAlbum mInfoAlbumDetails;
    protected EnumQobuzTrackType mParamType;
    /**
     * Latest detail request, kept so getDetails can cancel it before starting another and two
     * responses never write the adapter at once.
     */
    private Call<String> callData;

    public void setListener(ListenerQobuzPlaylistChange listener) {
        mListener = listener;
    }

    public static VitQobuzTracksFragment newInstance(String paramId, EnumQobuzTrackType trackType, ArrayList<InfoBackStack> paramList) {
        return newInstance(paramId, trackType, paramList, null);
    }

    /**
     * The listener is set on the instance rather than stored in the arguments bundle, so a
     * fragment the system recreates from its arguments has no listener. The type is stored as its
     * ordinal, which onCreate maps back, so the order of EnumQobuzTrackType constants must not
     * change.
     */
    public static VitQobuzTracksFragment newInstance(String paramId, EnumQobuzTrackType trackType, ArrayList<InfoBackStack> paramList, ListenerQobuzPlaylistChange listener) {
        VitQobuzTracksFragment fragment = new VitQobuzTracksFragment();
        fragment.setListener(listener);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_ID, paramId);
        args.putInt(ARG_TRACK_TYPE, trackType.ordinal());
        args.putParcelableArrayList("arg_path_list", paramList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mParamId = args.getString(ARG_PARAM_ID);
            // Reverses the ordinal stored by newInstance; a value outside the enum's range would
            // throw here.
            mParamType = EnumQobuzTrackType.values()[args.getInt(ARG_TRACK_TYPE)];
            // Album views use the cached favorite ids, so they are fetched first if the cache is
            // still empty.
            if (mParamType == EnumQobuzTrackType.ALBUM && VitQobuzFragment.isFavoritesIdNull()) {
                VitQobuzFragment.refreshQobuzFavoritesId();
            }

            ArrayList<InfoBackStack> array = args.getParcelableArrayList("arg_path_list");
            // The path list handed in by the caller seeds the breadcrumb; when it is empty, the
            // album loader builds one from the album title instead.
            if (array != null) mPathList.addAll(array);
        }
    }

    @Override
    protected void initData() {
        getDetails(false);
    }

    private void getDetails(boolean isRefresh) {
        if (callData != null) callData.cancel();
        switch (mParamType) {
            case ALBUM -> getDetailsAlbum(isRefresh);
            case MY_TRACK -> getMyTrack(isRefresh);
            default -> getDetailsPlaylist(isRefresh);
        }
    }

    private void getMyTrack(boolean isRefresh) {
        // Read before the request, because onSuccess advances offset; the callback must know
        // whether this response starts the list or extends it.
        final boolean isLoadMore = offset != 0;
        AppMap map = new AppMap();
        map.put("qobuz_manage", "get_User_Favorites");
        map.put("type", "tracks");
        map.put("limit", 50);
        // Removed favorites shift the server-side paging window
        map.put("offset", offset - myTrackRemoveCount);
        map.put("cacheTime", 86400);
        map.put("isRefresh", isRefresh ? 1 : 0);
        callData = getInfoManage(map, new DetailsCallback<JsonQobuzMyFavorites>(isLoadMore, isRefresh) {
            @Override
            public void onSuccess(JsonQobuzMyFavorites data) {
                // Favorites are paged 50 at a time. With 120 favorites the requests use offsets 0,
                // 50 and 100; the third returns 20 items, which is fewer than 50, so the list is
                // marked as having no more data.
                offset += 50;
                List<InfoQobuzTrack> list = data.getTracksList();
                boolean isNoMore = list.size() < 50;
                if (isLoadMore) mAdapterTrack.addData(list);
                else {
                    // A first page or refresh replaces the whole adapter content with a synthetic
                    // parent of type MY_TRACK holding this page's tracks.
                    InfoQobuzTrackParent parent = new InfoQobuzTrackParent() {
                        @Override
                        public EnumQobuzTrackType getType() {
                            return EnumQobuzTrackType.MY_TRACK;
                        }

                        @Override
                        public List<InfoQobuzTrack> getTrackList() {
                            return list;
                        }
                    };
                    // The parent's id carries the total number of favorites the response reports
                    // rather than an item id.
                    parent.setId(data.getTracks().getTotal());
                    mAdapterTrack.setData(parent);
                }

                // Exactly one finish call must match the gesture that started the request: a short
                // page ends paging with the no-more flag, a full page leaves paging open, and a
                // full first page also clears any no-more flag left from earlier.
                if (isNoMore) {
                    if (isLoadMore) mRefresh.finishLoadMoreWithNoMoreData();
                    else mRefresh.finishRefreshWithNoMoreData();
                } else if (isLoadMore) mRefresh.finishLoadMore();
                else {
                    mRefresh.finishRefresh();
                    mRefresh.setNoMoreData(false);
                }

                mProgress.hideLayout();
            }
        });
    }

    private void getDetailsAlbum(boolean isRefresh) {
        AppMap map = new AppMap();
        map.put("qobuz_manage", "album_detail");
        map.put("album_id", mParamId);
        map.put("cacheTime", 172800);
        map.put("isRefresh", isRefresh ? 1 : 0);
        map.put("isL2Cache", 99);

        // Albums load in one request with no paging, so the callback is never created as
        // load-more, and initView disables load-more for this type.
        callData = getInfoManage(map, new DetailsCallback<InfoQobuzAlbum>(false, isRefresh) {
            @Override
            public void onSuccess(InfoQobuzAlbum infoAlbum) {
                // Only when no path came in through the arguments is a breadcrumb built, from the
                // album title under the Discover entry, and the title updated.
                if (mPathList.isEmpty()) {
                    ArrayList<InfoBackStack> array = addPathListFirst(
                            infoAlbum.getTitle(), BACK_STACK, R.string.vit_qobuz_discover);
                    mPathList.addAll(array);
                    setTitleAndPath();
                }
                // Kept so the title menu can open the album menu; until this arrives the menu
                // click does nothing.
                mInfoAlbumDetails = infoAlbum;
                mAdapterTrack.setData(infoAlbum);
                // A refresh of a single-request album always ends with no more data.
                if (isRefresh) mRefresh.finishRefreshWithNoMoreData();
                mProgress.hideLayout();
            }
        });
    }

    private void getDetailsPlaylist(boolean isRefresh) {
        final boolean isLoadMore = offset != 0;
        AppMap map = new AppMap();
        map.put("qobuz_manage", "playlist_detail");
        map.put("playlist_id", mParamId);
        map.put("extra", "tracks");
        map.put("limit", 500);
        map.put("offset", offset);
        map.put("cacheTime", 172800);
        map.put("isRefresh", isRefresh ? 1 : 0);
        map.put("isL2Cache", 99);

        callData = getInfoManage(map, new DetailsCallback<InfoQobuzPlaylist>(isLoadMore, isRefresh) {
            @Override
            public void onSuccess(InfoQobuzPlaylist infoPlaylist) {
                // Playlists page 500 tracks at a time; 1200 tracks take offsets 0, 500 and 1000,
                // and the last page of 200 ends paging.
                offset += 500;
                List<InfoQobuzTrack> list = infoPlaylist.getTrackList();
                boolean isNoMore = list.size() < 500;
                if (isLoadMore) {
                    // Extra pages are also appended to the stored playlist, so the playlist menu's
                    // add-all action covers every loaded track and not only the first page.
                    mInfoPlaylistDetails.getTrackList().addAll(list);
                    mAdapterTrack.addData(list);
                } else {
                    mInfoPlaylistDetails = infoPlaylist;
                    mAdapterTrack.setData(infoPlaylist);
                }

                if (isNoMore) {
                    if (isLoadMore) mRefresh.finishLoadMoreWithNoMoreData();
                    else mRefresh.finishRefreshWithNoMoreData();
                } else if (isLoadMore) mRefresh.finishLoadMore();
                else {
                    mRefresh.finishRefresh();
                    mRefresh.setNoMoreData(false);
                }

                mProgress.hideLayout();
            }
        });
    }

    private void myPlaylistDelete(InfoQobuzPlaylist info) {
        String idPlaylist = info.getId();

        AppMap map = new AppMap();
        map.put("qobuz_manage", "user_playlist_delete");
        map.put("playlist_id", idPlaylist);
        map.put("isRefresh", 1);
        getInfoManage(map, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase data) {
                // After the server confirms the delete, the listener, a broadcast and the cached
                // favorite state are all updated, and then the screen is popped, since it shows a
                // playlist that no longer exists.
                if (mListener != null) mListener.onChange(info.getId(), info.getName());
                sendChangeBroadcast("QOBUZ_TATE_CHANGE_PLAYLIST_CHANGE");
                VitQobuzFragment.playlistFavoriteRemove(idPlaylist);
                getParentFragmentManager().popBackStack();
            }
        });
    }

    private void showMenuPlaylist() {
        if (mInfoPlaylistDetails == null) return;
        // Local copy so the menu actions work on the playlist loaded when the menu opened, even if
        // a later load replaces the field.
        final InfoQobuzPlaylist mInfoPlaylistDetails = this.mInfoPlaylistDetails;
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_qobuz_playlist_menu);
        View layout5 = window.findViewById(R.id.vit_qobuz_playlist_menu_5layout);
        View line0 = window.findViewById(R.id.vit_qobuz_playlist_menu_0line);
        View layout0 = window.findViewById(R.id.vit_qobuz_playlist_menu_0layout);
        View line1 = window.findViewById(R.id.vit_qobuz_playlist_menu_1line);
        View layout1 = window.findViewById(R.id.vit_qobuz_playlist_menu_1layout);
        View line2 = window.findViewById(R.id.vit_qobuz_playlist_menu_2line);
        View layout2 = window.findViewById(R.id.vit_qobuz_playlist_menu_2layout);
        ImageView image1 = window.findViewById(R.id.vit_qobuz_playlist_menu_1image);
        TextView text1 = window.findViewById(R.id.vit_qobuz_playlist_menu_1text);
        View line3 = window.findViewById(R.id.vit_qobuz_playlist_menu_3line);
        View layout3 = window.findViewById(R.id.vit_qobuz_playlist_menu_3layout);
        View line4 = window.findViewById(R.id.vit_qobuz_playlist_menu_4line);
        View layout4 = window.findViewById(R.id.vit_qobuz_playlist_menu_4layout);

        final String idPlaylist = mInfoPlaylistDetails.getId();
        final boolean isFavorite = VitQobuzFragment.isPlaylistFavorite(idPlaylist);
        boolean isSelf = VitQobuzFragment.isOwner(mInfoPlaylistDetails.getOwnerId());
        // With fewer than two adapter items, the play, play-from-index -1 and add-to-playlist rows
        // and their dividers are hidden.
        if (mAdapterTrack.getItemCount() < 2) {
            layout5.setVisibility(View.GONE);
            line0.setVisibility(View.GONE);
            layout0.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            layout1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
        }

        // The owner of the playlist gets the edit and delete rows and no favorite row; anyone else
        // gets only the favorite toggle, whose icon and text show the action a click will take.
        if (isSelf) {
            line1.setVisibility(View.GONE);
            layout1.setVisibility(View.GONE);
            line3.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);
            image1.setImageResource(isFavorite ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
            text1.setText(isFavorite ? R.string.vit_qobuz_more_playlist_favorite_remove : R.string.vit_qobuz_more_playlist_favorite_add);
            line3.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            layout4.setVisibility(View.GONE);
        }

        layout5.setOnClickListener(v -> trackPlayAll(mInfoPlaylistDetails.getType(), 0, mInfoPlaylistDetails.getId(), null));
        layout0.setOnClickListener(v -> trackPlayAll(mInfoPlaylistDetails.getType(), -1, mInfoPlaylistDetails.getId(), null));
        // The new favorite state is the inverse of the state captured when the menu opened.
        layout1.setOnClickListener(v -> changeFavorite(3, idPlaylist, !isFavorite, null));
        layout2.setOnClickListener(v -> {
            List<InfoQobuzTrack> tracks = mInfoPlaylistDetails.getTrackList();
            StringBuilder ids = new StringBuilder();
            // Joins the track ids with commas and no trailing separator, so ids a, b and c become
            // "a,b,c"; an empty track list gives an empty string.
            for (int i = 0; i < tracks.size(); i++) {
                InfoQobuzTrack track = tracks.get(i);
                String trackId = track.getId();
                if (i == 0) ids.append(trackId);
                else ids.append(",").append(trackId);
            }

            showAdd2MyPlaylistDialog(ids.toString());
        });
        layout3.setOnClickListener(v -> {
            // The dialog is closed and the field cleared before navigating away, so the menu does
            // not stay open over the edit screen.
            dialogTrackMoreMenu.cancel();
            dialogTrackMoreMenu = null;
            VitQobuzPlaylistCreateFragment fragment = VitQobuzPlaylistCreateFragment.newInstance(
                    mInfoPlaylistDetails.getId(), mInfoPlaylistDetails.getName(),
                    mInfoPlaylistDetails.getDescription(),
                    (name, description) -> {
                        // The edit callback writes to the field, not the local copy, and then
                        // updates the header shown by the adapter.
                        this.mInfoPlaylistDetails.setName(name);
                        this.mInfoPlaylistDetails.setDescription(description);
                        mAdapterTrack.changePlaylistInfo(name, description);
                    });
            toFragment(fragment, "VitQobuzPlaylistCreateFragment");
        });
        layout4.setOnClickListener(v -> {
            myPlaylistDelete(mInfoPlaylistDetails);
            dialogTrackMoreMenu.cancel();
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mProgress = findViewById(R.id.vit_qobuz_progress);
        // Retry always repeats the current request as a non-refresh, keeping the current offset.
        mProgress.setFailedBtnClickListener(v -> getDetails(false));

        mRefresh = findViewById(R.id.vit_qobuz_albums_refresh);
        // Load-more is offered only for the paged types; albums arrive in one response.
        mRefresh.setEnableLoadMore(mParamType != EnumQobuzTrackType.ALBUM);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // Both counters are reset before the request so it is sent as a first page at offset
            // 0.
            offset = 0;
            myTrackRemoveCount = 0;
            getDetails(true);
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> getDetails(false));
        ImageView menu = findViewById(R.id.vit_airable_title_menu);
        // The favorite-tracks view has no title menu; albums and playlists each open their own
        // menu.
        menu.setVisibility(mParamType == EnumQobuzTrackType.MY_TRACK ? View.GONE : View.VISIBLE);
        menu.setOnClickListener(v -> {
            if (mParamType == EnumQobuzTrackType.ALBUM) {
                if (mInfoAlbumDetails == null) return;
                showMenuAlbum(mInfoAlbumDetails, false);
            } else showMenuPlaylist();
        });
        ListenerQobuzTrackClick listener = new ListenerQobuzTrackClick() {
            @Override
            public void onViewClick(InfoQobuzTrackParent parent, int position) {
                // Header positions 2 and 3 switch load-more off and on for paged types. Any other
                // header position plays the whole parent from index 0.
                if (position == 2 || position == 3) {
                    if (mParamType != EnumQobuzTrackType.ALBUM)
                        mRefresh.setEnableLoadMore(position == 3);
                } else trackPlayAll(parent.getType(), 0, parent.getId(), null);
            }

            @Override
            public void onTrackClick(int position, InfoQobuzTrack track, int type) {
                // type 1 opens the track menu and 2 unfavorites the track. Any other value plays
                // from this track.
                if (1 == type) {
                    showMenuTrack(position, track);
                } else if (2 == type) {
                    changeFavorite(0, track.getId(), false, v -> {
                        // Only the favorite-tracks view drops the row, and it counts the removal
                        // so the next page request is shifted back by one.
                        if (mParamType == EnumQobuzTrackType.MY_TRACK) {
                            myTrackRemoveCount++;
                            mAdapterTrack.removeItem(position);
                        }
                    });
                } else
                    trackPlayAll(track.getParentType(), position, track.getParentId(), track.getId());
            }
        };
        mAdapterTrack = new AdapterQobuzTracks(listener);
        RecyclerView recycler = findViewById(R.id.vit_qobuz_albums_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(mAdapterTrack);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_albums;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again each time the fragment resumes, because the host's title bar is
        // shared with other screens.
        if (fragmentCallback != null)
            fragmentCallback.setupTitle(getString(R.string.vit_menu_qobuz), true);
    }

    /**
     * Binds one detail request to the UI state that started it, so errors and progress are shown
     * in the right place: the load-more footer, the refresh failure view or the full-page progress
     * layout.
     */
    private abstract class DetailsCallback<T extends JsonHraBase> extends HraCallback<T> {
        private final boolean isLoadMore;
        private final boolean isRefresh;

        public DetailsCallback(boolean isLoadMore, boolean isRefresh) {
            this.isLoadMore = isLoadMore;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onError(int errorCode, String msg) {
            // A failed load-more only closes the footer as failed and keeps the list; a failed
            // refresh shows the failure without clearing the list; a failed first load replaces
            // the page with the failed layout, whose retry button calls getDetails again.
            if (isLoadMore) mRefresh.finishLoadMore(false);
            else if (isRefresh) failedShow(null, msg);
            else mProgress.showFailedAmazon(errorCode, msg);
        }

        @Override
        public void onDisconnect(int errorCode, String errorMsg, String host) {
            // Error code -1 keeps the base class handling; any other disconnect is shown like an
            // ordinary request error.
            if (-1 == errorCode) {
                super.onDisconnect(errorCode, errorMsg, host);
            } else onError(errorCode, errorMsg);
        }

        @Override
        public void onStart() {
            // The full-page spinner appears only on a first load; refresh and load-more already
            // show their own indicator.
            if (!isLoadMore && !isRefresh) mProgress.showProgress();
        }

        @Override
        public void onFinish() {
            // Always called, so the pull-to-refresh spinner stops after an error too, and not only
            // after a successful load.
            mRefresh.finishRefresh();
        }

    }
}
