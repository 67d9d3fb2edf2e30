/*
 * Builds the bottom-sheet "more" menus for albums and tracks, the add-to-my-playlist picker and a
 * confirm dialog, and turns their taps into playback, favourite and playlist requests. Menu
 * actions close `dialogTrackMoreMenu` and null it once a request succeeds or before moving to
 * another page. The add-to-playlist dialog is built once and then reused; the track id it acts on
 * is kept in its adapter so that each reopening targets the new track. A status listener is
 * registered on resume and unregistered on pause, and it marks the currently playing track in
 * whichever track adapter is present.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzMyFavorites;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzPlaylistName;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzTracks;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzIDAndName;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylist;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylistLite;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrack;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzPlaylist;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;
import com.melvinix.orbiter.vit.tools.EnumQobuzTrackType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class VitQobuzTracksBaseFragment extends VitQobuzBaseFragment {

    /**
     * Built on the first add-to-playlist request and kept afterwards, so later requests only
     * reshow it and reload its list.
     */
    private Dialog dialogAdd2MyPlaylist;
    private AdapterQobuzPlaylistName adapterAdd2MyPlaylist;
    private ServerStatusListener mStateListener;
    /**
     * Set when the user leaves the picker to create a playlist, so that onResume can reopen the
     * picker on return.
     */
    private boolean isToNewMyPlaylistCreate;
    private boolean needLoadNewMyPlaylist;

    /**
     * Counts rows removed from the favourite-track list when a track is unfavourited from its
     * menu.
     */
    protected int myTrackRemoveCount = 0;

    /**
     * When set, a playlist owned by the current user enables the "remove from my playlist" item in
     * the track menu.
     */
    protected InfoQobuzPlaylist mInfoPlaylistDetails;
    protected AdapterQobuzTracks mAdapterTrack;
    protected AdapterQobuzMyFavorites mAdapterMyFavorite;


    @Override
    protected void initView() {
        // onResume registers this listener and onPause unregisters it, so it has to exist before
        // the first resume.
        mStateListener = new ServerStatusListener(this);
    }

    /**
     * hideAddToPlaylist true hides the add-to-playlist item and its divider line.
     */
    protected void showMenuAlbum(InfoQobuzAlbum infoAlbum, boolean hideAddToPlaylist) {
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_qobuz_album_menu);

        ImageView imageFavorite = window.findViewById(R.id.vit_qobuz_album_menu_1image);
        TextView textFavorite = window.findViewById(R.id.vit_qobuz_album_menu_1text);
        TextView textArtist = window.findViewById(R.id.vit_qobuz_album_menu_3text);

        // The icon and label show the action a tap will perform. A favourite album therefore gets
        // the "off" icon and the remove text, and the tap sends the negated state.
        final boolean isAlbumFavorite = VitQobuzFragment.isFavoriteAlbum(infoAlbum.getId());

        int image = isAlbumFavorite ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on;
        imageFavorite.setImageResource(image);

        int fav = isAlbumFavorite ? R.string.vit_qobuz_more_album_favorite_remove : R.string.vit_qobuz_more_album_favorite_add;
        textFavorite.setText(fav);

        String artistName = infoAlbum.getArtistName();
        textArtist.setText(String.format(getString(R.string.vit_qobuz_more_album_artist), artistName));

        View menuPlay = window.findViewById(R.id.vit_qobuz_album_menu_4layout);
        // Plays the whole album from position 0.
        menuPlay.setOnClickListener(v -> trackPlayAll(infoAlbum.getType(), 0, infoAlbum.getId(), null));

        View menuPlayTop = window.findViewById(R.id.vit_qobuz_album_menu_0layout);
        // Calls the same play request as menu item 4, but passes -1 as the position instead of 0.
        menuPlayTop.setOnClickListener(v -> trackPlayAll(infoAlbum.getType(), -1, infoAlbum.getId(), null));

        View menuFavorite = window.findViewById(R.id.vit_qobuz_album_menu_1layout);
        menuFavorite.setOnClickListener(v -> changeFavorite(1, infoAlbum.getId(), !isAlbumFavorite, null));

        View menuPlaylist = window.findViewById(R.id.vit_qobuz_album_menu_2layout);
        int visible = hideAddToPlaylist ? View.GONE : View.VISIBLE;
        menuPlaylist.setVisibility(visible);
        View menuPlaylistLine = window.findViewById(R.id.vit_qobuz_album_menu_2line);
        menuPlaylistLine.setVisibility(visible);
        // Joins every track id of the album with commas. For example, ids a, b and c become
        // "a,b,c", and an empty track list gives an empty string. The whole album then goes
        // through the same picker as a single track.
        menuPlaylist.setOnClickListener(v -> {
            List<InfoQobuzTrack> list = infoAlbum.getTrackList();
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                String id = list.get(i).getId();
                if (i == 0) ids.append(id);
                else ids.append(",").append(id);
            }
            showAdd2MyPlaylistDialog(ids.toString());
        });

        View artistLayout = window.findViewById(R.id.vit_qobuz_album_menu_3layout);
        artistLayout.setOnClickListener(v -> {
            // The menu is closed and its field cleared before navigating, so callbacks that check
            // `dialogTrackMoreMenu` later find null.
            dialogTrackMoreMenu.cancel();
            dialogTrackMoreMenu = null;
            ArrayList<InfoBackStack> listName = addPathList(artistName, "VitQobuzArtistDetailsFragment");

            VitQobuzArtistDetailsFragment artistFragment = VitQobuzArtistDetailsFragment.newInstance(
                    infoAlbum.getArtistId(), listName);
            toFragment(artistFragment, "VitQobuzArtistDetailsFragment");
        });
    }

    /**
     * Defaults to the "play all from here" behaviour rather than playing this track alone.
     */
    protected void showMenuTrack(int position, InfoQobuzTrack infoTrack) {
        showMenuTrack(position, infoTrack, false);
    }

    protected void showMenuTrack(int position, InfoQobuzTrack infoTrack, boolean playAlone) {
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_qobuz_track_menu);

        View itemPlay = window.findViewById(R.id.vit_qobuz_track_menu_0layout);
        View itemInsert = window.findViewById(R.id.vit_qobuz_track_menu_1layout);
        View itemAdd = window.findViewById(R.id.vit_qobuz_track_menu_2layout);
        View itemFavorite = window.findViewById(R.id.vit_qobuz_track_menu_3layout);
        View itemMyPlaylist = window.findViewById(R.id.vit_qobuz_track_menu_4layout);
        View itemMyPlaylistDelete = window.findViewById(R.id.vit_qobuz_track_menu_5layout);
        View itemAlbum = window.findViewById(R.id.vit_qobuz_track_menu_6layout);
        View itemArtist = window.findViewById(R.id.vit_qobuz_track_menu_7layout);

        ImageView textFavoriteImage = window.findViewById(R.id.vit_qobuz_track_menu_3image);
        TextView textPlay = window.findViewById(R.id.vit_qobuz_track_menu_0text);
        TextView textFavorite = window.findViewById(R.id.vit_qobuz_track_menu_3text);
        TextView textAlbum = window.findViewById(R.id.vit_qobuz_track_menu_6text);
        TextView textArtist = window.findViewById(R.id.vit_qobuz_track_menu_7text);


        EnumQobuzTrackType parentType = infoTrack.getParentType();
        boolean isTrackFavorite = VitQobuzFragment.isFavoriteTrack(infoTrack.getId());

        // With `playAlone`, the first item plays only this track. Otherwise its label names the
        // list the track came from. Any parent type other than album, favourites or search is
        // treated as a playlist.
        if (playAlone) {
            textPlay.setText(R.string.vit_file_menu_play_track);
        } else {
            String playAll;
            if (parentType == EnumQobuzTrackType.ALBUM) {
                playAll = getString(R.string.vit_qobuz_more_track_play_album);
            } else if (parentType == EnumQobuzTrackType.MY_TRACK) {
                playAll = getString(R.string.vit_qobuz_more_track_play_favorite);
            } else if (parentType == EnumQobuzTrackType.SEARCH) {
                playAll = getString(R.string.vit_qobuz_more_track_play_search);
            } else {
                playAll = getString(R.string.vit_qobuz_more_track_play_playlist);
            }
            textPlay.setText(playAll);
        }

        // As in the album menu, the icon and text describe the toggle a tap will make, not the
        // current state.
        int image = isTrackFavorite ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on;
        textFavoriteImage.setImageResource(image);

        int favorite = isTrackFavorite ? R.string.vit_qobuz_more_track_favorite_remove : R.string.vit_qobuz_more_track_favorite_add;
        textFavorite.setText(favorite);

        String album = infoTrack.getAlbum().getTitle();
        textAlbum.setText(String.format(getString(R.string.vit_qobuz_more_track_release), album));

        String artist = infoTrack.getArtistName();
        textArtist.setText(String.format(getString(R.string.vit_qobuz_more_track_artist), artist));

        //我的歌单
        if (parentType != EnumQobuzTrackType.ALBUM && parentType != EnumQobuzTrackType.MY_TRACK &&
                mInfoPlaylistDetails != null) {
            boolean isMyPlaylist = VitQobuzFragment.isOwner(mInfoPlaylistDetails.getOwnerId());
            itemMyPlaylistDelete.setVisibility(isMyPlaylist ? View.VISIBLE : View.GONE);
            View itemMyPlaylistDeleteLine = window.findViewById(R.id.vit_qobuz_track_menu_5line);
            itemMyPlaylistDeleteLine.setVisibility(isMyPlaylist ? View.VISIBLE : View.GONE);
        }
        //专辑
        View itemAlbumLine = window.findViewById(R.id.vit_qobuz_track_menu_6line);
        // The "go to album" item and its divider are hidden when the menu is already opened from
        // an album.
        itemAlbumLine.setVisibility(parentType == EnumQobuzTrackType.ALBUM ? View.GONE : View.VISIBLE);
        int albumVisible = (parentType != EnumQobuzTrackType.ALBUM) ? View.VISIBLE : View.GONE;
        itemAlbum.setVisibility(albumVisible);


        itemPlay.setOnClickListener(v -> {
            if (playAlone) {
                trackNext(infoTrack, "play");
            } else {
                // Only search results pass their playlist entry id to the play-all request. Every
                // other context passes null.
                String playlistId = (parentType == EnumQobuzTrackType.SEARCH) ? infoTrack.getPlaylist_track_id() : null;
                trackPlayAll(parentType, position, infoTrack.getParentId(), infoTrack.getId(), playlistId);
            }
        });
        itemInsert.setOnClickListener(v -> trackNext(infoTrack, "insert"));
        itemAdd.setOnClickListener(v -> trackNext(infoTrack, "add"));

        itemFavorite.setOnClickListener(v -> {
            // In the favourite-track list, the callback given to changeFavorite drops the row at
            // `position` from whichever adapters exist. It also counts the removal in
            // `myTrackRemoveCount`.
            changeFavorite(0, infoTrack.getId(), !isTrackFavorite, v1 -> {
                if (parentType == EnumQobuzTrackType.MY_TRACK) {
                    if (mAdapterTrack != null) {
                        myTrackRemoveCount++;
                        mAdapterTrack.removeItem(position);
                    }
                    if (mAdapterMyFavorite != null) {
                        mAdapterMyFavorite.removeTrack(position);
                    }
                }
            });
        });

        itemMyPlaylist.setOnClickListener(v -> showAdd2MyPlaylistDialog(infoTrack.getId()));

        itemMyPlaylistDelete.setOnClickListener(v -> {
            // Deletion uses the playlist entry id (`getPlaylist_track_id`) rather than the track
            // id, and the playlist is the track's parent.
            trackMyPlaylist(position, infoTrack.getParentId(), infoTrack.getPlaylist_track_id(), false);
        });
        itemAlbum.setOnClickListener(v -> {
            dialogTrackMoreMenu.cancel();
            dialogTrackMoreMenu = null;
            // An empty path list means there is no breadcrumb yet. The album page is then opened
            // with "my favourites" as its root label.
            if (mPathList.isEmpty()) {
                toAlbumDetails(infoTrack.getAlbum(), R.string.vit_qobuz_my_favorites);
            } else {
                toAlbumDetails(infoTrack.getAlbum());
            }
        });

        itemArtist.setOnClickListener(v -> {
            dialogTrackMoreMenu.cancel();
            dialogTrackMoreMenu = null;
            InfoQobuzIDAndName artistObject = infoTrack.getArtist();
            ArrayList<InfoBackStack> listName;
            // Same rule as the album item. With no breadcrumb, the path is started with a "my
            // favourites" root and opened through `toFragmentFirst`, otherwise the artist is
            // appended to the current path.
            if (mPathList.isEmpty()) {
                listName = addPathListFirst(artistObject.getName(),
                        "VitQobuzArtistDetailsFragment", R.string.vit_qobuz_my_favorites);

                VitQobuzArtistDetailsFragment artistFragment = VitQobuzArtistDetailsFragment.newInstance(
                        artistObject.getId(), listName);
                toFragmentFirst(artistFragment, "VitQobuzArtistDetailsFragment");
            } else {
                listName = addPathList(artistObject.getName(), "VitQobuzArtistDetailsFragment");

                VitQobuzArtistDetailsFragment artistFragment = VitQobuzArtistDetailsFragment.newInstance(
                        artistObject.getId(), listName);
                toFragment(artistFragment, "VitQobuzArtistDetailsFragment");
            }
        });

    }

    /**
     * `model` is sent as-is. The menu uses "play", "insert" and "add". The request carries the
     * track's and album's metadata, with "Time" and "duration" both set from the track duration.
     */
    protected void trackNext(InfoQobuzTrack infoTrack, String model) {
        AppMap map = new AppMap();
        map.put("qobuz_play", "add_track");
        map.put("model", model);
        map.put("track_id", infoTrack.getId());
        map.put("Artist", infoTrack.getArtistName());
        map.put("Title", infoTrack.getTitle());
        map.put("Track", infoTrack.getTrack_number());
        map.put("Composer", infoTrack.getComposer().getName());
        map.put("Time", infoTrack.getDuration());

        map.put("duration", infoTrack.getDuration());
        map.put("Format", infoTrack.getFormat());
        InfoQobuzAlbum infoAlbum = infoTrack.getAlbum();
        map.put("Album", infoAlbum.getTitle());
        map.put("AlbumArtist", infoAlbum.getArtist().getName());
        map.put("Genre", infoAlbum.getGenre().getName());
        map.put("Date", infoAlbum.getRelease_date_original());
        map.put("Cover", infoAlbum.getImageUrl());
        map.put("CoverPreview", infoAlbum.getImageUrlThumbnail());
        map.put("Label", infoAlbum.getLabel().getName());
        getInfoPlay(map, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase response) {
                // A null check is needed because the album and artist actions, or an earlier
                // success, may already have cleared the menu.
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // For "play", after the request completes, the player is told to insert and play a
                // stream address built from the track id.
                if (TextUtils.equals(model, "play"))
                    MPDQueryHandler.playSongInsert("http://online.stream-host.example/qobuz/" + infoTrack.getId());
            }
        });
    }

    protected void showAdd2MyPlaylistDialog(String trackId) {
        // The track or album menu is closed first, so only the picker stays on screen.
        if (dialogTrackMoreMenu != null) {
            dialogTrackMoreMenu.cancel();
            dialogTrackMoreMenu = null;
        }

        if (dialogAdd2MyPlaylist == null) {
            dialogAdd2MyPlaylist = new VolumeDialog(mContext);
            dialogAdd2MyPlaylist.show();
            Window add2MlWindow = dialogAdd2MyPlaylist.getWindow();
            // Without a window, the dialog cannot be laid out, so it is cancelled and nothing
            // further is built.
            if (add2MlWindow == null) {
                dialogAdd2MyPlaylist.cancel();
                return;
            }
            WindowManager.LayoutParams windowParams = add2MlWindow.getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            add2MlWindow.setAttributes(windowParams);
            add2MlWindow.setBackgroundDrawableResource(R.drawable.vitTran);
            add2MlWindow.setContentView(R.layout.vit_dialog_qobuz_playlist_add);
            add2MlWindow.setGravity(Gravity.CENTER);

            View tvLoading = add2MlWindow.findViewById(R.id.vit_dialog_hra_my_playlist_add_loading);
            TextView tvFailed = add2MlWindow.findViewById(R.id.vit_dialog_hra_my_playlist_add_failed);

            View tvAdd = add2MlWindow.findViewById(R.id.vit_dialog_hra_my_playlist_add);
            tvAdd.setOnClickListener(v -> {
                dialogAdd2MyPlaylist.cancel();
                // Cancelling rather than dismissing keeps the dialog object. The flag makes
                // onResume show it again, and the creation callback reloads the list into the same
                // adapter.
                isToNewMyPlaylistCreate = true;
                VitQobuzPlaylistCreateFragment playlistCreateFragment = VitQobuzPlaylistCreateFragment.newInstance(
                        null, null, null,
                        (name, description) -> getMyPlaylist(null, null, adapterAdd2MyPlaylist));
                fragmentCallback.toFragment(playlistCreateFragment, "VitQobuzPlaylistCreateFragment");
            });

            RecyclerView mListView = add2MlWindow.findViewById(R.id.vit_dialog_hra_myplaylist_recyclerview);
            View tvOk = add2MlWindow.findViewById(R.id.vit_dialog_hra_my_playlist_add_ok);
            tvOk.setEnabled(false);
            // A one-element array lets the click lambdas below change the selection, which Java
            // would not allow for a plain captured local.
            final InfoQobuzPlaylistLite[] selectedPlaylist = new InfoQobuzPlaylistLite[1];
            adapterAdd2MyPlaylist = new AdapterQobuzPlaylistName(mContext, new ListenerQobuzAlbumClick<InfoQobuzPlaylistLite>() {
                @Override
                public void itemClick(int position, InfoQobuzPlaylistLite object) {
                    selectedPlaylist[0] = object;
                    // OK stays disabled until a playlist row has been tapped, so it never fires
                    // with no selection.
                    if (!tvOk.isEnabled()) tvOk.setEnabled(true);
                }

                @Override
                public void playBtnClick(int position, InfoQobuzPlaylistLite object) {
                }
            });
            adapterAdd2MyPlaylist.setTrackId(trackId);
            mListView.setLayoutManager(new LinearLayoutManager(mContext));
            mListView.setAdapter(adapterAdd2MyPlaylist);

            tvOk.setOnClickListener(v -> {
                InfoQobuzPlaylistLite entity = selectedPlaylist[0];
                if (entity != null) {
                    // Reads the track id from the adapter, not the `trackId` captured here. This
                    // listener is created only once, and reopenings store their new id in the
                    // adapter. Position 0 is passed only because adds ignore it.
                    trackMyPlaylist(0, entity.getId(), adapterAdd2MyPlaylist.getTrackId(), true);
                }
            });

            View tvCancel = add2MlWindow.findViewById(R.id.vit_dialog_hra_my_playlist_add_cancel);
            tvCancel.setOnClickListener(v -> dialogAdd2MyPlaylist.cancel());
            getMyPlaylist(tvLoading, tvFailed, adapterAdd2MyPlaylist);
        } else if (!dialogAdd2MyPlaylist.isShowing()) {
            adapterAdd2MyPlaylist.setTrackId(trackId);
            dialogAdd2MyPlaylist.show();
            getMyPlaylist(null, null, adapterAdd2MyPlaylist);
        }
    }

    /**
     * Does nothing without an adapter. The loading and failure views may be null, and each
     * callback checks them before use.
     */
    private void getMyPlaylist(View tvLoading, TextView tvFailed, AdapterQobuzPlaylistName adapter) {
        if (adapter == null) return;
        AppMap map = new AppMap();
        map.put("qobuz_manage", "get_user_playlists");
        // Asks for up to 500 playlists starting at offset 0, so a user with more sees only the
        // first 500. The cache time is 60*60*24 = 86400.
        map.put("limit", 500);
        map.put("offset", 0);
        map.put("cacheTime", 60 * 60 * 24);
        getInfoManage(map, new HraCallback<JsonQobuzPlaylist>() {

            @Override
            public void onSuccess(JsonQobuzPlaylist response) {
                String ownerId = response.getUser().getId();
                HashMap<String, InfoQobuzPlaylistLite> favoriteMap = new HashMap<>();
                List<InfoQobuzPlaylistLite> list = new ArrayList<>();
                // Only playlists whose owner equals the responding user's id are listed as
                // targets. Every playlist, owned or followed, goes into `favoriteMap`, and a
                // repeated id keeps the last one.
                for (InfoQobuzPlaylist info : response.getList()) {
                    String playlistId = info.getId();
                    String owner = info.getOwnerId();
                    InfoQobuzPlaylistLite playlistLite = new InfoQobuzPlaylistLite(
                            playlistId, info.getName(), owner
                    );
                    //add
                    if (TextUtils.equals(ownerId, owner)) list.add(playlistLite);
                    //favorite
                    favoriteMap.put(playlistId, playlistLite);
                }

                adapter.setData(list);
                VitQobuzFragment.setPlaylistFavorite(favoriteMap);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // With a failure view the message is shown inline. Otherwise, as on reloads, it
                // becomes a short toast.
                String failed = String.format(
                        VitQobuzTracksBaseFragment.this.getString(R.string.vit_hra_list_failed), errMsg);
                if (tvFailed != null) {
                    tvFailed.setText(failed);
                    tvFailed.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(VitQobuzTracksBaseFragment.this.mContext, failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                if (tvFailed != null) {
                    tvFailed.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                if (tvLoading != null) {
                    tvLoading.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Adding sends the ids under "track_ids", which may hold one id or a comma-joined album list.
     * Deleting sends playlist entry ids under "playlist_track_ids".
     */
    private void trackMyPlaylist(int position, String playlistId, String trackId, boolean add) {
        AppMap map = new AppMap();
        if (add) {
            map.put("qobuz_manage", "playlist_addtracks");
            map.put("track_ids", trackId);
        } else {
            map.put("qobuz_manage", "playlist_deletetracks");
            map.put("playlist_track_ids", trackId);
        }
        map.put("isRefresh", 1);
        map.put("playlist_id", playlistId);

        getInfoManage(map, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase response) {
                // Broadcasts the change so other screens can refresh. On delete, the row at
                // `position` is removed from both adapters. On add, the picker is only cancelled,
                // which keeps it for reuse.
                sendChangeBroadcast("QOBUZ_TATE_CHANGE_PLAYLIST_CHANGE");
                if (!add) {
                    if (mAdapterTrack != null) {
                        mAdapterTrack.removeItem(position);
                    }
                    if (mAdapterMyFavorite != null) {
                        mAdapterMyFavorite.removeTrack(position);
                    }
                } else if (dialogAdd2MyPlaylist != null)
                    dialogAdd2MyPlaylist.cancel();
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
            }
        });
    }

    /**
     * The dialog ignores back and outside taps, so only Cancel or OK closes it.
     */
    protected void showDeleteDialog(String message, DialogClick okClick) {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_reboot);
        window.setGravity(Gravity.CENTER);
        TextView tvContext = window.findViewById(R.id.vit_dialog_reboot_message);
        tvContext.setText(message);

        View tvCancel = window.findViewById(R.id.vit_dialog_reboot_cancel);
        tvCancel.setOnClickListener(v -> dialog.cancel());
        // okClick receives the dialog so that its onClick can close it. Subclasses overriding
        // onClick must call super or close it themselves.
        okClick.setDialog(dialog);
        View tvOk = window.findViewById(R.id.vit_dialog_reboot_ok);
        tvOk.setOnClickListener(okClick);
    }

    /**
     * Default OK handler that only closes the dialog given by `setDialog`. `setDialog` returns
     * `this` so it can be chained.
     */
    protected static class DialogClick implements View.OnClickListener {
        private Dialog dialog;

        public DialogClick setDialog(Dialog dialogPass) {
            this.dialog = dialogPass;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (dialog != null) dialog.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so status updates only reach a resumed fragment.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
        //refresh
        if (isToNewMyPlaylistCreate && dialogAdd2MyPlaylist != null && !dialogAdd2MyPlaylist.isShowing()) {
            isToNewMyPlaylistCreate = false;
            dialogAdd2MyPlaylist.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    @Override
    protected void myPlaylistChangeReceiver() {
        needLoadNewMyPlaylist = true;
    }

    /**
     * Holds the fragment weakly, so the status handler does not keep a destroyed fragment alive.
     */
    private static class ServerStatusListener extends MPDStatusChangeHandler {
        private final WeakReference<VitQobuzTracksBaseFragment> mFragment;

        public ServerStatusListener(VitQobuzTracksBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus state) {

        }

        @Override
        protected void onNewTrackReady(MPDTrack currentSong) {

            // A null song gives a null id, which is passed to both adapters. If the fragment has
            // been collected, `get()` returns null and the resulting exception is swallowed by the
            // catch.
            try {
                String id = (currentSong != null) ? currentSong.getQobuzSongId() : null;
                AdapterQobuzTracks adapter = mFragment.get().mAdapterTrack;
                if (adapter != null) adapter.setPlayId(id);
                AdapterQobuzMyFavorites adapterFavorite = mFragment.get().mAdapterMyFavorite;
                if (adapterFavorite != null) adapterFavorite.setPlayId(id);
            } catch (Exception ignored) {
            }
        }
    }
}
