/*
 * Shows the tracks of one HRA source (an album, a playlist, one of the user's playlists, or the
 * user's favourite tracks), chosen by the type given to newInstance. Each list is fetched with
 * Http.getHraInfo using an "hra_manage" request key and handed to AdapterHraTracks. Track, album
 * and playlist menus send further requests (queue, favourite, playlist add or remove, album
 * favourite, playlist delete); on success they update the adapter in place and close the open
 * dialog. Only the favourite-tracks type pages, driven by offset, limit and myTrackRemoveCount. A
 * status listener registered in onResume and removed in onPause passes the HRA id of the current
 * MPD track to the adapter.
 */
package com.melvinix.orbiter.vit.fragment.hra;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.HraMyPlaylistEntity;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.adapter.hra.AdapterHraMyPlaylistName;
import com.melvinix.orbiter.vit.adapter.hra.AdapterHraTracks;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoHraAlbumDetails;
import com.melvinix.orbiter.vit.info.InfoHraMyPlaylistDetails;
import com.melvinix.orbiter.vit.info.InfoHraPlaylistDetails;
import com.melvinix.orbiter.vit.info.InfoHraTrack;
import com.melvinix.orbiter.vit.info.InfoHraTrackParent;
import com.melvinix.orbiter.vit.json.JsonHraAlbumDetails;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.json.JsonHraMyPlaylist;
import com.melvinix.orbiter.vit.json.JsonHraMyPlaylistDetails;
import com.melvinix.orbiter.vit.json.JsonHraMyTrackDetails;
import com.melvinix.orbiter.vit.json.JsonHraPlaylistDetails;
import com.melvinix.orbiter.vit.listener.ListenerHraAlbumDetailsClick;
import com.melvinix.orbiter.vit.listener.ListenerHraMyPlaylistClick;
import com.melvinix.orbiter.vit.tools.EnumHraTrackType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Arguments are read once in onCreate, and the type constant decides which request initData sends,
 * whether load-more is enabled and whether the title menu is shown.
 */
public class VitHraTracksFragment extends VitHraBaseFragment {
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_PLAYLIST = 2;
    public static final int TYPE_MY_PLAYLIST = 3;
    public static final int TYPE_MY_TRACK = 4;
    private static final String ARG_TYPE = "type";
    /**
     * Bundle key for the source id of every type, not only albums; newInstance stores the playlist
     * or user-playlist id under it too.
     */
    private static final String ALBUM_ID = "album_id";
    private static final String ID = "id";
    private static final String PATH = "path";
    /**
     * Page size for the favourite-tracks list; a response shorter than this marks the end of the
     * list.
     */
    private final int limit = 30;
    /**
     * Rows requested so far in the favourites list. Zero means the next response replaces the list
     * instead of appending; it grows by limit on each successful page and is reset to zero by
     * pull-to-refresh.
     */
    private int offset = 0;
    private AdapterHraTracks mAdapter;
    private SmartRefreshLayout mRefresh;
    private TextView mFailed;
    private ServerStatusListener mStateListener;
    private String mParamId;
    private int mParamType;
    /**
     * Kept for the album menu and for trackAlbum; null until album details arrive, so the menu
     * does nothing before then.
     */
    private InfoHraAlbumDetails mInfoHraAlbumDetails;
    /**
     * Both built once by showAdd2MyPlaylistDialog and reused on later calls, so the list of
     * playlist names is not fetched again each time.
     */
    private AdapterHraMyPlaylistName adapterAdd2MyPlaylist;
    private Dialog dialogAdd2MyPlaylist;
    /**
     * Set when the user leaves the add dialog to create a new playlist, so onResume reopens the
     * dialog on return.
     */
    private boolean isToNewMyPlaylistCreate;
    private InfoHraMyPlaylistDetails mInfoHraMyPlaylistDetails;
    /**
     * Set by myPlaylistChangeReceiver; onResume then reloads the playlist names when it reopens
     * the add dialog.
     */
    private boolean needLoadNewMyPlaylist;
    /**
     * Favourites removed since the last refresh, subtracted from offset so the next page starts at
     * the right server index. Example: after one page of 30 rows and two removals, the next
     * request uses offset 30 - 2 = 28, because the server list has moved up by two.
     */
    private int myTrackRemoveCount = 0;

    public VitHraTracksFragment() {
        // Required empty public constructor
    }

    /**
     * The id is the album, playlist or user-playlist id depending on type; path is the list of
     * titles for this screen, which jump2Albums copies and extends.
     */
    public static VitHraTracksFragment newInstance(String id, int type, ArrayList<String> path) {
        VitHraTracksFragment fragment = new VitHraTracksFragment();
        Bundle args = new Bundle();
        args.putString(ALBUM_ID, id);
        args.putInt(ARG_TYPE, type);
        args.putStringArrayList(PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the type stays 0, which matches no constant, so initData sends no
        // request.
        if (getArguments() != null) {
            mParamId = getArguments().getString(ALBUM_ID);
            mParamType = getArguments().getInt(ARG_TYPE);
            mPathList = getArguments().getStringArrayList(PATH);
        }
    }

    @Override
    protected void initData() {
        // "lang" goes into every detail request; the other keys are added by the method chosen by
        // type.
        AppMap map = new AppMap();
        map.put("lang", lang);
        if (mParamType == TYPE_ALBUM) {
            getDetailsAlbum(map);
        } else if (mParamType == TYPE_PLAYLIST) {
            getDetailsPlaylist(map);
        } else if (mParamType == TYPE_MY_PLAYLIST) {
            getDetailsMyPlaylist(map);
        } else if (mParamType == TYPE_MY_TRACK) {
            getMyTrack(map);
        }
    }

    /**
     * Serves both the first page and load-more; which one is decided from offset inside the
     * callback, not by the caller.
     */
    private void getMyTrack(AppMap map) {
        map.put("hra_manage", "my_track");
        map.put("limit", limit);
        // The server offset allows for rows removed locally, e.g. offset 60 with 3 removals asks
        // from index 57.
        map.put("offset", offset - myTrackRemoveCount);
        Http.getHraInfo(map, new DetailsCallback<JsonHraMyTrackDetails>() {
            @Override
            public void onSuccess(JsonHraMyTrackDetails bean) {
                // Read before offset is advanced, so the first response (offset 0) is treated as a
                // fresh list.
                boolean isLoadMore = offset != 0;
                offset += limit;
                List<InfoHraTrack> list = bean.getMyTrackList();
                // Example: with limit 30, a reply of 12 rows ends paging; a reply of exactly 30
                // leaves load-more on, and only a following short or empty reply ends it.
                boolean isNoMoreData = list.size() < limit;
                if (isLoadMore) {
                    mAdapter.addData(list);
                } else {
                    // The empty-list message is shown only for the first page; an empty later page
                    // simply ends paging.
                    if (list.isEmpty()) {
                        mFailed.setText(R.string.vit_hra_list_empty_track);
                        mFailed.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                        mFailed.setVisibility(View.VISIBLE);
                    }
                    mAdapter.setData(list);
                }
                if (isNoMoreData) {
                    if (isLoadMore) {
                        mRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefresh.finishRefreshWithNoMoreData();
                    }
                } else {
                    if (isLoadMore) {
                        mRefresh.finishLoadMore();
                    } else {
                        mRefresh.finishRefresh();
                        // Clears a no-more-data state left from an earlier end of list, so
                        // load-more works again after a refresh.
                        mRefresh.setNoMoreData(false);
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // A failed first page shows the shared error text. A failed later page only fails
                // the footer; offset was not advanced, so a retry asks for the same page.
                if (offset == 0) {
                    super.onError(code, errorMsg);
                } else {
                    mRefresh.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * The details are kept in mInfoHraAlbumDetails because the album menu and trackAlbum read them
     * later.
     */
    private void getDetailsAlbum(AppMap map) {
        map.put("hra_manage", "album_details");
        map.put("album_id", mParamId);
        Http.getHraInfo(map, new DetailsCallback<JsonHraAlbumDetails>() {
            @Override
            public void onSuccess(JsonHraAlbumDetails bean) {
                mInfoHraAlbumDetails = bean.getAlbumDetails();
                mAdapter.setData(mInfoHraAlbumDetails);
            }
        });
    }

    private void getDetailsPlaylist(AppMap map) {
        // The response is not stored; this type has no title menu that would need it.
        map.put("hra_manage", "playlists_details");
        map.put("id", mParamId);
        Http.getHraInfo(map, new DetailsCallback<JsonHraPlaylistDetails>() {
            @Override
            public void onSuccess(JsonHraPlaylistDetails bean) {
                mAdapter.setData(bean.getDetails());
            }
        });
    }

    private void getDetailsMyPlaylist(AppMap map) {
        map.put("hra_manage", "my_playlist_details");
        map.put("playlist_id", mParamId);
        Http.getHraInfo(map, new DetailsCallback<JsonHraMyPlaylistDetails>() {
            @Override
            public void onSuccess(JsonHraMyPlaylistDetails bean) {
                // Stored so showMenuMyPlaylist can edit or delete this playlist.
                mInfoHraMyPlaylistDetails = bean.getData(mParamId);
                mAdapter.setData(mInfoHraMyPlaylistDetails);
            }
        });
    }

    /**
     * Bottom menu for one track, kept in dialogTrackMoreMenu so request callbacks can close it and
     * onResume can show it again. Row 0 plays the whole parent from this track, rows 1 and 2 send
     * trackNext with model "insert" and "add", row 3 handles favourite or playlist removal, row 4
     * opens the add-to-playlist dialog and row 5 opens the album.
     */
    private void showMoreMenuDialog(int position, InfoHraTrack info) {
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_hra_track_more);
        View l0 = window.findViewById(R.id.vit_hra_track_more_0layout);
        View l1 = window.findViewById(R.id.vit_hra_track_more_1layout);
        View l2 = window.findViewById(R.id.vit_hra_track_more_2layout);
        View l3 = window.findViewById(R.id.vit_hra_track_more_3layout);
        View l4 = window.findViewById(R.id.vit_hra_track_more_4layout);
        View l5 = window.findViewById(R.id.vit_hra_track_more_5layout);
        ImageView img3 = window.findViewById(R.id.vit_hra_track_more_3image);
        TextView text0 = window.findViewById(R.id.vit_hra_track_more_0text);
        TextView text3 = window.findViewById(R.id.vit_hra_track_more_3text);
        TextView text5 = window.findViewById(R.id.vit_hra_track_more_5text);
        // Labels depend on the parent type of the track; the default branch covers ALBUM and any
        // other value.
        EnumHraTrackType type = info.getParentType();
        boolean favorite = info.isFavorite();
        switch (type) {
            default:
                text0.setText(R.string.vit_hra_track_play_album);
                img3.setImageResource(favorite ? R.mipmap.vit_menu_qobuz_remove : R.mipmap.vit_menu_qobuz_add_my_track);
                text3.setText(favorite ? R.string.vit_hra_track_favorite_remove : R.string.vit_hra_track_favorite_add);
                break;
            case PLAYLIST:
                text0.setText(R.string.vit_hra_track_play_playlist);
                img3.setImageResource(favorite ? R.mipmap.vit_menu_qobuz_remove : R.mipmap.vit_menu_qobuz_add_my_track);
                text3.setText(favorite ? R.string.vit_hra_track_favorite_remove : R.string.vit_hra_track_favorite_add);
                text5.setText(String.format(getString(R.string.vit_hra_track_album_jump), info.getAlbumTitle()));
                break;
            // In a user playlist, row 3 means removal from that playlist, so the favourite icon is
            // not set here.
            case MY_PLAYLIST:
                text0.setText(R.string.vit_hra_track_play_playlist);
                text3.setText(R.string.vit_hra_track_playlist_remove);
                text5.setText(String.format(getString(R.string.vit_hra_track_album_jump), info.getAlbumTitle()));
                break;
            case MY_TRACK:
                text0.setText(R.string.vit_hra_track_play_favorite);
                text3.setText(R.string.vit_hra_track_favorite_remove);
                text5.setText(String.format(getString(R.string.vit_hra_track_album_jump), info.getAlbumTitle()));
                break;
        }
        // The go-to-album row appears only when the parent is not an album.
        l5.setVisibility(type == EnumHraTrackType.ALBUM ? View.GONE : View.VISIBLE);
        l0.setOnClickListener(v -> trackPlayAll(type, position, info.getParentId(), info.getPlaylistAdd()));
        l1.setOnClickListener(v -> trackNext(info, "insert"));
        l2.setOnClickListener(v -> trackNext(info, "add"));
        l3.setOnClickListener(v -> {
            // For user-playlist tracks, row 3 asks for confirmation and then removes the track
            // from the playlist, using the parent id as the playlist id. Otherwise it toggles the
            // favourite state, using the inverse of the flag read when the menu opened.
            if (type == EnumHraTrackType.MY_PLAYLIST) {
                showDeleteDialog(String.format(getString(R.string.vit_hra_track_playlist_remove_hint), info.getTitle()), new DialogClick() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        trackMyPlaylist(position, info.getParentId(), info.getPlaylistAdd(), false);
                    }
                });
            } else {
                trackFavorite(position, info.getPlaylistAdd(), !favorite);
            }
        });
        l4.setOnClickListener(v -> showAdd2MyPlaylistDialog(info.getPlaylistAdd()));
        // The menu is cancelled and cleared before leaving, so onResume does not show it again on
        // return.
        l5.setOnClickListener(v -> {
            jump2Albums(info.getAlbumId(), info.getAlbumTitle());
            dialogTrackMoreMenu.cancel();
            dialogTrackMoreMenu = null;
        });
    }

    /**
     * Sends the track's metadata with the play request; Time and duration both carry the play
     * time. The menu closes only on success.
     */
    private void trackNext(InfoHraTrack track, String model) {
        AppMap map = new AppMap();
        map.put("hra_play", "add_track");
        map.put("model", model);
        map.put("track_id", track.getPlaylistAdd());
        map.put("Artist", track.getArtist());
        map.put("Album", track.getAlbumTitle());
        map.put("AlbumArtist", track.getAlbumArtist());
        map.put("Title", track.getTitle());
        map.put("Track", track.getTrackNumber().intValue());
        map.put("Genre", track.getGenre());
        map.put("Cover", track.getCoverMaster());
        map.put("CoverPreview", track.getCoverPreview());
        map.put("Label", track.getLabel());
        map.put("Composer", track.getComposer());
        map.put("Time", track.getPlaytime());
        map.put("duration", track.getPlaytime());
        map.put("Format", track.getFormat());
        Http.getHraInfo(map, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase data) {
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
            }
        });
    }

    /**
     * On success in the favourites view the row is removed and counted in myTrackRemoveCount for
     * paging; in other views the favourite mark at position is flipped instead.
     */
    private void trackFavorite(int position, String id, boolean add) {
        AppMap map = new AppMap();
        if (add) {
            map.put("hra_manage", "my_track_add");
        } else {
            map.put("hra_manage", "my_track_delete");
        }
        map.put("id", id);
        Http.getHraInfo(map, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase data) {
                if (mParamType == TYPE_MY_TRACK) {
                    myTrackRemoveCount++;
                    mAdapter.removeItem(position);
                } else {
                    mAdapter.changeFavorite(position, add);
                }
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
            }
        });
    }

    /**
     * Used both for removal from the track menu and for adding from the add dialog. The add path
     * passes position 0, which is unused because only a removal in the user-playlist view removes
     * a row; any other success closes the add dialog.
     */
    private void trackMyPlaylist(int position, String playlistId, String id, boolean add) {
        AppMap map = new AppMap();
        if (add) {
            map.put("hra_manage", "my_playlist_track_add");
        } else {
            map.put("hra_manage", "my_playlist_track_delete");
        }
        map.put("id", id);
        map.put("playlist_id", playlistId);
        Http.getHraInfo(map, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase data) {
                if (!add && mParamType == TYPE_MY_PLAYLIST) {
                    mAdapter.removeItem(position);
                } else if (dialogAdd2MyPlaylist != null) {
                    dialogAdd2MyPlaylist.cancel();
                }
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
            }
        });
    }

    /**
     * The broadcast goes out first, then the stored flag is flipped so the next album menu shows
     * the opposite label.
     */
    private void trackAlbum(String id, boolean add) {
        AppMap map = new AppMap();
        map.put("id", id);
        if (add) {
            map.put("hra_manage", "my_album_add");
        } else {
            map.put("hra_manage", "my_album_delete");
        }
        Http.getHraInfo(map, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase data) {
                sendChangeBroadcast("HRA_STATE_CHANGE_ALBUM_CHANGE");
                mInfoHraAlbumDetails.setFavorite(add);
            }
        });
    }

    /**
     * Builds the dialog on the first call. Later calls only swap the track id and reshow it if it
     * is hidden, keeping the loaded playlist names and the current selection.
     */
    private void showAdd2MyPlaylistDialog(String id) {
        if (dialogAdd2MyPlaylist == null) {
            dialogAdd2MyPlaylist = new VolumeDialog(mContext);
            dialogAdd2MyPlaylist.show();
            Window window = dialogAdd2MyPlaylist.getWindow();
            if (window == null) {
                dialogAdd2MyPlaylist.cancel();
                return;
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_hra_my_playlist_add);
            window.setGravity(Gravity.CENTER);

            View btnAdd = window.findViewById(R.id.vit_dialog_hra_my_playlist_add);
            View loading = window.findViewById(R.id.vit_dialog_hra_my_playlist_add_loading);
            TextView failed = window.findViewById(R.id.vit_dialog_hra_my_playlist_add_failed);
            // Closes both dialogs before opening the create screen. The track menu is cancelled
            // but not cleared, so onResume shows it again when the user returns.
            btnAdd.setOnClickListener(v -> {
                dialogTrackMoreMenu.cancel();
                dialogAdd2MyPlaylist.cancel();
                isToNewMyPlaylistCreate = true;
                VitHraMyPlaylistCreateFragment fragment = VitHraMyPlaylistCreateFragment.newInstance(null, null, null);
                fragmentCallback.toFragment(fragment, "VitHraMyPlaylistCreateFragment");
            });
            RecyclerView recyclerView = window.findViewById(R.id.vit_dialog_hra_myplaylist_recyclerview);
            View ok = window.findViewById(R.id.vit_dialog_hra_my_playlist_add_ok);
            // OK stays disabled until a playlist row is picked.
            ok.setEnabled(false);
            // A one-element array lets both lambdas share the selected playlist, since captured
            // locals must be effectively final.
            HraMyPlaylistEntity[] entity = new HraMyPlaylistEntity[1];
            adapterAdd2MyPlaylist = new AdapterHraMyPlaylistName(mContext, new ListenerHraMyPlaylistClick() {
                @Override
                public void itemClick(int position, HraMyPlaylistEntity info) {
                    entity[0] = info;
                    if (!ok.isEnabled()) {
                        ok.setEnabled(true);
                    }
                }

                @Override
                public void playBtnClick(int position, HraMyPlaylistEntity info) {

                }
            });
            adapterAdd2MyPlaylist.setTrackId(id);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapterAdd2MyPlaylist);
            // The track id is read from the adapter rather than the captured id, because reuse of
            // the dialog updates only the adapter's id.
            ok.setOnClickListener(v -> {
                HraMyPlaylistEntity entity1 = entity[0];
                if (entity1 != null) {
                    trackMyPlaylist(0, entity1.getPlaylist_id(), adapterAdd2MyPlaylist.getTrackId(), true);
                }
            });
            window.findViewById(R.id.vit_dialog_hra_my_playlist_add_cancel).setOnClickListener(v -> dialogAdd2MyPlaylist.cancel());
            // Names are loaded once here; later reloads happen only in onResume after a playlist
            // change.
            getMyPlaylist(loading, failed, adapterAdd2MyPlaylist);
        } else {
            if (!dialogAdd2MyPlaylist.isShowing()) {
                adapterAdd2MyPlaylist.setTrackId(id);
                dialogAdd2MyPlaylist.show();
            }
        }
    }

    /**
     * The views may be null when called from onResume; errors then go to a Toast instead of the
     * dialog text.
     */
    private void getMyPlaylist(View loading, TextView failed, AdapterHraMyPlaylistName adapterMyPlaylistName) {
        if (adapterMyPlaylistName == null) {
            return;
        }
        AppMap map = new AppMap();
        map.put("hra_manage", "my_playlist");
        Http.getHraInfo(map, new HraCallback<JsonHraMyPlaylist>() {
            @Override
            public void onSuccess(JsonHraMyPlaylist bean) {
                List<HraMyPlaylistEntity> list = bean.getList();
                adapterMyPlaylistName.setData(list);
            }

            @Override
            public void onError(int code, String msg) {
                String error = String.format(getString(R.string.vit_hra_list_failed), msg);
                if (failed != null) {
                    failed.setText(error);
                    failed.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                if (failed != null) {
                    failed.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            }
        });
    }

    private void jump2Albums(String id, String title) {
        // The path list is copied so this fragment's own list is not changed by appending the
        // album title.
        ArrayList<String> list = new ArrayList<>(mPathList);
        list.add(title);
        VitHraTracksFragment fragment = newInstance(id, TYPE_ALBUM, list);
        intentNextFragment(list, fragment);
    }

    private void myPlaylistDelete(InfoHraMyPlaylistDetails info) {
        AppMap map = new AppMap();
        map.put("hra_manage", "my_playlist_delete");
        map.put("playlist_id", info.getId());
        Http.getHraInfo(map, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase data) {
                // The playlist shown here was deleted, so the screen is popped from the back
                // stack.
                getParentFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Does nothing until the user-playlist details have loaded.
     */
    private void showMenuMyPlaylist() {
        InfoHraMyPlaylistDetails info = mInfoHraMyPlaylistDetails;
        if (info == null) {
            return;
        }
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_hra_my_playlist_menu);
        window.findViewById(R.id.vit_dialog_hra_album_menu_0layout).setOnClickListener(v -> {
            // Opens the create screen filled with this playlist's id, title and description for
            // editing.
            VitHraMyPlaylistCreateFragment fragment = VitHraMyPlaylistCreateFragment.newInstance(info.getId(), info.getPlaylist_title(), info.getPlaylist_description());
            fragmentCallback.toFragment(fragment, "VitHraMyPlaylistCreateFragment");
            dialog.cancel();
        });
        window.findViewById(R.id.vit_dialog_hra_album_menu_1layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.vit_hra_my_playlist_delete_hint);
                showDeleteDialog(title, new DialogClick() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        myPlaylistDelete(info);
                    }
                });
                // The menu closes at once; the delete request runs only if the confirmation is
                // accepted.
                dialog.cancel();
            }
        });

    }

    private void showMenuAlbum() {
        InfoHraAlbumDetails info = mInfoHraAlbumDetails;
        if (info == null) {
            return;
        }
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_hra_album_menu);

        // The id and favourite flag are read when the menu opens, so the toggle uses this state
        // even if it changes while the menu is open.
        String id = info.getId();
        boolean favorite = info.isFavorite();
        TextView text1 = window.findViewById(R.id.vit_dialog_hra_album_menu_1text);
        text1.setText(favorite ? R.string.vit_hra_album_favorite_remove : R.string.vit_hra_album_favorite_add);
        window.findViewById(R.id.vit_dialog_hra_album_menu_0layout).setOnClickListener(v -> {
            // Plays the album from its first track, with no track id.
            trackPlayAll(EnumHraTrackType.ALBUM, 0, id, null);
            dialog.cancel();
        });
        window.findViewById(R.id.vit_dialog_hra_album_menu_1layout).setOnClickListener(v -> {
            trackAlbum(id, !favorite);
            dialog.cancel();
        });
    }

    /**
     * Confirmation dialog that cannot be closed with back or an outside touch, only by its two
     * buttons. The click handler gets the dialog so DialogClick.onClick can cancel it before the
     * subclass action runs.
     */
    private void showDeleteDialog(String title, DialogClick click) {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_reboot);
        window.setGravity(Gravity.CENTER);
        TextView textView = window.findViewById(R.id.vit_dialog_reboot_message);
        textView.setText(title);
        window.findViewById(R.id.vit_dialog_reboot_cancel).setOnClickListener(v -> dialog.cancel());
        click.setDialog(dialog);
        window.findViewById(R.id.vit_dialog_reboot_ok).setOnClickListener(click);
    }

    @Override
    protected void initView() {
        mStateListener = new ServerStatusListener(this);
        mRefresh = findViewById(R.id.vit_hra_albums_details_refresh);
        // Load-more is only turned on for the favourites list, the only type getMyTrack pages.
        mRefresh.setEnableLoadMore(mParamType == TYPE_MY_TRACK);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // Both counters are reset before reloading, so getMyTrack treats the next response as
            // a first page.
            offset = 0;
            myTrackRemoveCount = 0;
            initData();
        });
        // Builds a fresh map and continues from the current offset.
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            AppMap map = new AppMap();
            map.put("lang", lang);
            getMyTrack(map);
        });

        ImageView menu = findViewById(R.id.vit_hra_title_menu);
        // The menu appears only for albums and user playlists, so the else branch below always
        // handles a user playlist.
        menu.setVisibility(mParamType == TYPE_ALBUM || mParamType == TYPE_MY_PLAYLIST ? View.VISIBLE : View.GONE);
        menu.setOnClickListener(v -> {
            if (mParamType == TYPE_ALBUM) {
                showMenuAlbum();
            } else {
                showMenuMyPlaylist();
            }
        });
        mFailed = findViewById(R.id.vit_hra_albums_details_failed);
        mAdapter = new AdapterHraTracks(mContext, new ListenerHraAlbumDetailsClick() {
            @Override
            public void onViewClick(View view, InfoHraTrackParent info) {
                // A header click plays the whole parent from its start.
                trackPlayAll(info.getType(), 0, info.getId(), null);
            }

            @Override
            public void onItemClick(View view, int position, InfoHraTrack info) {
                // The remove button on a row asks for confirmation, then drops the track from
                // favourites.
                if (view.getId() == R.id.vit_tidal_track_remove) {
                    String title = String.format(getString(R.string.vit_hra_track_favorite_remove_hint), info.getTitle());
                    showDeleteDialog(title, new DialogClick() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            trackFavorite(position, info.getPlaylistAdd(), false);
                        }
                    });
                } else {
                    // Tapping a row plays the whole parent starting at this position.
                    trackPlayAll(info.getParentType(), position, info.getParentId(), info.getPlaylistAdd());
                }
            }

            @Override
            public void onMoreClick(int position, InfoHraTrack info) {
                showMoreMenuDialog(position, info);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.vit_hra_albums_details_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_hra_tracks;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so status updates reach this fragment only while
        // it is resumed.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_hra), true);
        }
        // Shows the track menu again if it was hidden but not cleared, as happens after the
        // new-playlist button.
        if (dialogTrackMoreMenu != null && !dialogTrackMoreMenu.isShowing()) {
            dialogTrackMoreMenu.show();
        }
        // The flag is cleared first so the dialog reopens only once per trip to the create screen;
        // names reload only if a playlist change was signalled.
        if (isToNewMyPlaylistCreate && dialogAdd2MyPlaylist != null && !dialogAdd2MyPlaylist.isShowing()) {
            isToNewMyPlaylistCreate = false;
            dialogAdd2MyPlaylist.show();
            if (needLoadNewMyPlaylist){
                needLoadNewMyPlaylist = false;
                getMyPlaylist(null, null, adapterAdd2MyPlaylist);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    /**
     * Shared handling for the list loads: hides the error text on start, shows it on error, ends
     * the refresh and hides the progress view.
     */
    private abstract class DetailsCallback<T extends JsonHraBase> extends HraCallback<T> {
        @Override
        public void onError(int code, String errorMsg) {
            // getString throws if the fragment is no longer attached, and any such exception is
            // ignored.
            try {
                mFailed.setVisibility(View.VISIBLE);
                mFailed.setText(String.format(getString(R.string.vit_hra_list_failed), errorMsg));
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onStart() {
            mFailed.setVisibility(View.GONE);
        }

        @Override
        public void onFinish() {
            mRefresh.finishRefresh();
            // The progress view is looked up and hidden only while the field is null; once it is
            // set, later finishes leave it alone.
            if (progress == null) {
                progress = inflate.findViewById(R.id.vit_progress);
                progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static class with a weak reference, so the status handler does not keep the fragment alive.
     */
    private static class ServerStatusListener extends MPDStatusChangeHandler {
        private final WeakReference<VitHraTracksFragment> mFragment;

        public ServerStatusListener(VitHraTracksFragment f) {
            mFragment = new WeakReference<>(f);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
        }

        @Override
        protected void onNewTrackReady(MPDTrack track) {
            try {
                // A null track clears the playing mark. A collected fragment or a missing adapter
                // throws, and the exception is ignored.
                String id = track != null ? track.getHRASongId() : null;
                mFragment.get().mAdapter.setPlayId(id);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Closes its dialog when clicked; subclasses call super first and then run their action.
     */
    private static class DialogClick implements View.OnClickListener {
        private Dialog dialog;

        public DialogClick setDialog(Dialog dialog) {
            this.dialog = dialog;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }

    /**
     * Only sets a flag; the reload happens in onResume when the add dialog is reopened.
     */
    @Override
    protected void myPlaylistChangeReceiver() {
        needLoadNewMyPlaylist = true;
    }
}
