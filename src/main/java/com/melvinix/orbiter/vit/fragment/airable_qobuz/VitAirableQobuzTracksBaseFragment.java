/*
 * Base for screens that list tracks from a browse service: it builds the bottom menus for albums
 * and tracks, the playlist picker and create-playlist dialogs, and the title-bar search, sort and
 * filter controls. initViewSearch wires those controls and must run before setDataTitle, which
 * stores each loaded page in mInfo and shows only the controls that page offers. Search, sort and
 * filter then turn a choice into a URL for refreshData. Menu actions run base-class requests, send
 * change broadcasts and call trackStatusChange, which drops or reloads rows through
 * getDataByRemoveItem. While resumed, a listener on the MPD state handler passes the playing
 * track's id to the adapter.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableFilter;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzPlaylistName;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzTrack;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableSort;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableContent;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableEntriesActions;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableFilter;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableOperate;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableSearch;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class VitAirableQobuzTracksBaseFragment extends VitAirableQobuzBaseFragment{
    /**
     * Created on the first onResume and reused after that; it is registered in onResume and
     * unregistered in onPause, so play-state updates reach this screen only while it is resumed.
     */
    private ServerStatusListener mStateListener;

    /**
     * Paging container for the track list; mAdapterItemClick switches its load-more on and off,
     * and getDataByRemoveItem finishes its load-more state after a page reload.
     */
    protected SmartRefreshLayout mRefresh;

    /**
     * Track list adapter; getDataByRemoveItem and nowTrackChange do nothing while it is null.
     */
    protected AdapterAirableQobuzTrack mAdapterTrack;

    protected EnumAirableQobuzType mParamType;

    /**
     * Title-bar search controls, looked up in initViewSearch; setDataTitle changes their
     * visibility and text without null checks, so initViewSearch has to run first.
     */
    protected ImageView mBtnSearch;
    protected View mBtnSearchLayout;
    protected EditText mBtnSearchEdit;
    protected View mBtnSearchRemove;
    protected View mBtnSearchAction;

    /**
     * Search text last committed, taken either from the page's search value in setDataTitle or
     * from the edit field when the search action runs; the search button compares the field
     * against it when toggling.
     */
    protected String mStrSearch;
    /**
     * Data of the page last shown, set by setDataTitle; the sort and filter buttons read it at
     * click time, and refreshDataBySearch uses its search entry to build the query URL.
     */
    protected InfoAirableItem   mInfo;

    protected int myTrackRemoveCount = 0;

    /**
     * Shows a bottom menu for an album: two play rows, then favorite, add-to-playlist and artist
     * rows, each shown only when the item carries the URL that row needs. A null info returns
     * before any dialog is made.
     */
    protected void showMenuAlbum(InfoAirableItem info) {
        if (info == null)
            return;

        // dialogTrackMoreMenu is shared with the track menu; the artist row and
        // showAdd2PlaylistDialog cancel and clear it before moving on.
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, height of the content. The same values are used in every dialog here.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_qobuz_album_menu);

        // Both play rows call playPlaylist with the same item and differ only in the boolean they
        // pass.
        window.findViewById(R.id.vit_qobuz_album_menu_4layout).setOnClickListener((view)->playPlaylist(info,false));
        window.findViewById(R.id.vit_qobuz_album_menu_0layout).setOnClickListener((view)-> playPlaylist(info,true));

        InfoAirableEntriesActions actions = info.getActions();

        View f_line = window.findViewById(R.id.vit_qobuz_album_menu_1line);
        View f_layout = window.findViewById(R.id.vit_qobuz_album_menu_1layout);
        // An empty or null favorite-change URL hides both the row and its divider, so the menu
        // never offers a change it has no URL for.
        if (TextUtils.isEmpty(actions.getFavoriteChangeUrl())) {
            f_line.setVisibility(View.GONE);
            f_layout.setVisibility(View.GONE);
        } else {
            f_line.setVisibility(View.VISIBLE);
            f_layout.setVisibility(View.VISIBLE);
            boolean isFavorite = actions.isFavorite();
            ImageView f_image = window.findViewById(R.id.vit_qobuz_album_menu_1image);
            TextView f_text = window.findViewById(R.id.vit_qobuz_album_menu_1text);
            // The icon is picked from the current favorite flag and the label from the action's
            // favorite title; after the change the album-favorite broadcast is sent.
            f_image.setImageResource(isFavorite ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
            f_text.setText(actions.getFavoriteTitle());
            f_layout.setOnClickListener((view) -> changeFavorite(info, false, (i) -> sendChangeBroadcast("QOBUZ_STATE_CHANGE_FAVORITE_ALBUM")));
        }

        View p_line = window.findViewById(R.id.vit_qobuz_album_menu_2line);
        View p_layout = window.findViewById(R.id.vit_qobuz_album_menu_2layout);
        if (TextUtils.isEmpty(actions.getPlaylistInsertUrl())) {
            p_line.setVisibility(View.GONE);
            p_layout.setVisibility(View.GONE);
        } else {
            p_line.setVisibility(View.VISIBLE);
            p_layout.setVisibility(View.VISIBLE);
            TextView p_text = window.findViewById(R.id.vit_qobuz_album_menu_2text);
            p_text.setText(actions.getPlaylistInsertTitle());
            // Opens the playlist picker, which closes this menu first.
            p_layout.setOnClickListener((view) -> showAdd2PlaylistDialog(info));
        }

        InfoAirableItem artist = info.getArtist();
        String artistUrl = artist.getUrl();
        View a_line = window.findViewById(R.id.vit_qobuz_album_menu_3line);
        View a_layout = window.findViewById(R.id.vit_qobuz_album_menu_3layout);
        if (TextUtils.isEmpty(artistUrl)) {
            a_line.setVisibility(View.GONE);
            a_layout.setVisibility(View.GONE);
        } else {
            a_line.setVisibility(View.VISIBLE);
            a_layout.setVisibility(View.VISIBLE);
            TextView a_text = window.findViewById(R.id.vit_qobuz_album_menu_3text);
            String artistName = artist.getTitle();
            a_text.setText(String.format(getString(R.string.vit_qobuz_more_album_artist), artistName));
            // The menu is cancelled and its field cleared before navigating, so no finished menu
            // stays referenced once the artist screen opens.
            a_layout.setOnClickListener((view) -> {
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
                toFragment(VitAirableQobuzArtistFragment.newInstance(artist), artistName);
            });
        }
    }

    /**
     * Shows a bottom menu for the track at list position index. Each group of rows appears only
     * when its URL exists, and rowCount counts the groups shown; when none are shown the menu is
     * cancelled and showUrlEmptyDialog gets the item instead.
     */
    @Override
    protected void showMenuTrack(int index, InfoAirableItem info) {
        // Replaces any menu held in the shared field; later handlers cancel whichever dialog it
        // holds at click time.
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_qobuz_track_menu);

        int rowCount = 0;

        View play_layout = window.findViewById(R.id.vit_qobuz_track_menu_0layout);
        View insert_line = window.findViewById(R.id.vit_qobuz_track_menu_1line);
        View insert_layout = window.findViewById(R.id.vit_qobuz_track_menu_1layout);
        View add_line = window.findViewById(R.id.vit_qobuz_track_menu_2line);
        View add_layout = window.findViewById(R.id.vit_qobuz_track_menu_2layout);
        String trackUrl = info.getUrl();

        EnumAirableQobuzType parentType = info.getVitQobuzParentType();

        InfoAirableEntriesActions actions = info.getActions();

        // Play, insert and add all need the track URL, so they show or hide together and count as
        // a single group in rowCount.
        if (TextUtils.isEmpty(trackUrl)) {
            play_layout.setVisibility(View.GONE);
            insert_line.setVisibility(View.GONE);
            insert_layout.setVisibility(View.GONE);
            add_line.setVisibility(View.GONE);
            add_layout.setVisibility(View.GONE);
        } else {
            ++rowCount;
            play_layout.setVisibility(View.VISIBLE);
            insert_line.setVisibility(View.VISIBLE);
            insert_layout.setVisibility(View.VISIBLE);
            add_line.setVisibility(View.VISIBLE);
            add_layout.setVisibility(View.VISIBLE);

            TextView play = window.findViewById(R.id.vit_qobuz_track_menu_0text);
            // The label follows the list the track came from: ALBUM, TRACK_MY and SEARCH parents
            // each get their own text, any other parent type gets the playlist text.
            play.setText(parentType == EnumAirableQobuzType.ALBUM ? R.string.vit_qobuz_more_track_play_album
                : parentType == EnumAirableQobuzType.TRACK_MY ? R.string.vit_qobuz_more_track_play_favorite
                : parentType == EnumAirableQobuzType.SEARCH ? R.string.vit_file_menu_play_track
                : R.string.vit_qobuz_more_track_play_playlist);
            play_layout.setOnClickListener((view)-> playTrack(info));

            // Insert and add both go to trackNext and differ only in the action string passed.
            insert_layout.setOnClickListener((view)-> trackNext(info,"insert"));

            add_layout.setOnClickListener((view)-> trackNext(info,"add"));
        }


        View playlist_add_line = window.findViewById(R.id.vit_qobuz_track_menu_4line);
        View playlist_add_layout = window.findViewById(R.id.vit_qobuz_track_menu_4layout);
        String insertUrl = actions.getPlaylistInsertUrl();
        if (TextUtils.isEmpty(insertUrl)) {
            playlist_add_line.setVisibility(View.GONE);
            playlist_add_layout.setVisibility(View.GONE);
        } else {
            ++rowCount;
            playlist_add_line.setVisibility(View.VISIBLE);
            playlist_add_layout.setVisibility(View.VISIBLE);
            TextView item = window.findViewById(R.id.vit_qobuz_track_menu_4text);
            item.setText(actions.getPlaylistInsertTitle());
            playlist_add_layout.setOnClickListener((view) -> showAdd2PlaylistDialog(info));
        }

        View f_line = window.findViewById(R.id.vit_qobuz_track_menu_3line);
        View f_layout = window.findViewById(R.id.vit_qobuz_track_menu_3layout);
        String f_url = actions.getFavoriteChangeUrl();
        if (TextUtils.isEmpty(f_url)) {
            f_line.setVisibility(View.GONE);
            f_layout.setVisibility(View.GONE);
        } else {
            boolean isFavorite = actions.isFavorite();
            ++rowCount;
            f_line.setVisibility(View.VISIBLE);
            f_layout.setVisibility(View.VISIBLE);
            ImageView f_image = window.findViewById(R.id.vit_qobuz_track_menu_3image);
            TextView f_text = window.findViewById(R.id.vit_qobuz_track_menu_3text);
            f_image.setImageResource(isFavorite ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
            f_text.setText(actions.getFavoriteTitle());
            // On success the track-favorite broadcast is sent; in a TRACK_MY list the item is also
            // flagged for removal and trackStatusChange is called with index, which removes its
            // row and reloads.
            f_layout.setOnClickListener((view) -> changeFavorite(info, index,false, (i) -> {
				sendChangeBroadcast("QOBUZ_STATE_CHANGE_FAVORITE_TRACK");
                if(i.getVitQobuzParentType() == EnumAirableQobuzType.TRACK_MY ) {
                    i.setRemoveFromList(true);
                    trackStatusChange(index, i);
                }
			}));
        }

        View pd_line = window.findViewById(R.id.vit_qobuz_track_menu_5line);
        View pd_layout = window.findViewById(R.id.vit_qobuz_track_menu_5layout);
        String pd_url = actions.getPlaylistRemoveUrl();
        if (TextUtils.isEmpty(pd_url)) {
            pd_line.setVisibility(View.GONE);
            pd_layout.setVisibility(View.GONE);
        } else {
            ++rowCount;
            pd_line.setVisibility(View.VISIBLE);
            pd_layout.setVisibility(View.VISIBLE);
            TextView item = window.findViewById(R.id.vit_qobuz_track_menu_5text);
            item.setText(actions.getPlaylistRemoveTitle());
            // Removal from a playlist passes true to changeFavorite and flags the item in every
            // case, so trackStatusChange drops its row from the adapter.
            pd_layout.setOnClickListener((view) -> changeFavorite(info, index,true, (i) -> {
                i.setRemoveFromList(true);
				sendChangeBroadcast("QOBUZ_STATE_CHANGE_PLAYLIST_CHANGE_TRACK");
                trackStatusChange(index, i);
			}));
        }

        InfoAirableItem album = info.getAlbum();
        String albumUrl = album.getUrl();
        View r_line = window.findViewById(R.id.vit_qobuz_track_menu_6line);
        View r_layout = window.findViewById(R.id.vit_qobuz_track_menu_6layout);
        // Hidden when the track is listed under an album parent, and when the album has no URL.
        if (parentType == EnumAirableQobuzType.ALBUM||TextUtils.isEmpty(albumUrl)) {
            r_line.setVisibility(View.GONE);
            r_layout.setVisibility(View.GONE);
        } else {
            ++rowCount;
            r_line.setVisibility(View.VISIBLE);
            r_layout.setVisibility(View.VISIBLE);
            TextView r_text = window.findViewById(R.id.vit_qobuz_track_menu_6text);
            String albumName = album.getTitle();
            r_text.setText(String.format(getString(R.string.vit_qobuz_more_track_release), albumName));
            r_layout.setOnClickListener((view) -> {
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
                toFragment(VitAirableQobuzTracksFragment.newInstance(album, EnumAirableQobuzType.ALBUM), albumName);
            });
        }

        InfoAirableItem artist = info.getArtist();
        String artistUrl = artist.getUrl();
        View a_line = window.findViewById(R.id.vit_qobuz_track_menu_7line);
        View a_layout = window.findViewById(R.id.vit_qobuz_track_menu_7layout);
        // Same rule for the artist row: hidden under an ARTIST parent or when the artist has no
        // URL.
        if (parentType == EnumAirableQobuzType.ARTIST ||TextUtils.isEmpty(artistUrl)) {
            a_line.setVisibility(View.GONE);
            a_layout.setVisibility(View.GONE);
        } else {
            ++rowCount;
            a_line.setVisibility(View.VISIBLE);
            a_layout.setVisibility(View.VISIBLE);
            TextView a_text = window.findViewById(R.id.vit_qobuz_track_menu_7text);
            String artistName = artist.getTitle();
            a_text.setText(String.format(getString(R.string.vit_qobuz_more_track_artist), artistName));
            a_layout.setOnClickListener((view) -> {
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
                toFragment(VitAirableQobuzArtistFragment.newInstance(artist), artistName);
            });
        }

        // Example: a track with no URL, no playlist or favorite actions, an album parent and no
        // artist URL leaves rowCount at 0, so the empty dialog replaces the menu; adding just a
        // favorite-change URL gives 1 and the menu stays.
        if (rowCount == 0) {
            dialogTrackMoreMenu.cancel();
            showUrlEmptyDialog(info);
        }
    }

    /**
     * Opens a centered picker of the user's playlists for info, after cancelling any open track
     * menu. The list loads at once with the loading view and failure text, and again on each
     * pull-to-refresh without them.
     */
    protected void showAdd2PlaylistDialog(final InfoAirableItem info) {
        if (dialogTrackMoreMenu != null) {
            dialogTrackMoreMenu.cancel();
            dialogTrackMoreMenu = null;
        }
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        // getWindow can return null; the dialog is then closed and nothing else is built.
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_tidal_playlist_add);
        window.setGravity(Gravity.CENTER);

        View createButton = window.findViewById(R.id.vit_dialog_hra_my_playlist_add);
        View loadingLayout = window.findViewById(R.id.vit_dialog_hra_my_playlist_add_loading);
        TextView failedText = window.findViewById(R.id.vit_dialog_hra_my_playlist_add_failed);

        // The create dialog receives this picker so that a successful insert can close both.
        createButton.setOnClickListener((view) -> {
            showCreatePlaylistDialog(info, dialog);
        });

        RefreshLayout refreshLayout = window.findViewById(R.id.vit_dialog_tidal_playlist_refresh);
        RecyclerView recyclerView = window.findViewById(R.id.vit_dialog_tidal_playlist_recycler);
        View okButton = window.findViewById(R.id.vit_dialog_hra_my_playlist_add_ok);
        // One-element array so the adapter's selection lambda can store the chosen playlist, since
        // locals captured by a lambda must be effectively final.
        final InfoAirableItem[] mPlaylist = new InfoAirableItem[1];
        final AdapterAirableQobuzPlaylistName adapter = new AdapterAirableQobuzPlaylistName(mContext, (selected) -> {
            mPlaylist[0] = selected;
            if (!okButton.isEnabled()) {
                okButton.setEnabled(true);
            }
        });
        // A refresh passes null loading and failure views, so getMyPlaylist marks the request as a
        // refresh and reports errors with a toast instead of the text view.
        refreshLayout.setOnRefreshListener((layout) -> {
            failedText.setVisibility(View.GONE);
            getMyPlaylist(info, null, null, refreshLayout, adapter);
        });
        // OK stays disabled until the adapter reports a first selection; its click handler also
        // skips a null selection.
        okButton.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        okButton.setOnClickListener((view) -> {
            if (mPlaylist[0] != null)
                trackAddToPlaylist(info, mPlaylist[0], dialog, null);
        });
        window.findViewById(R.id.vit_dialog_hra_my_playlist_add_cancel).setOnClickListener((view) -> dialog.cancel());

        getMyPlaylist(info, loadingLayout, failedText, refreshLayout, adapter);
    }

    /**
     * Loads the playlists the item can be added to from its playlist-insert URL and fills adapter.
     * A null loadingLayout marks the request as a refresh; any null view, refresh layout or
     * adapter is skipped.
     */
    private void getMyPlaylist(InfoAirableItem info, View loadingLayout, TextView failedText,
                                RefreshLayout refreshLayout, AdapterAirableQobuzPlaylistName adapter) {
        AppMapQobuz map = new AppMapQobuz();

        map.put("url", info.getPlaylistInsertUrl());
        map.putRefresh(loadingLayout == null);
        getInfoBrowse(map,new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onStart() {
                if (failedText != null)
                    failedText.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(InfoAirableItem list) {
                List<InfoAirableItem> playlist = list.getPlaylistList();
                if (adapter != null)
                    adapter.setData(playlist);
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                // An empty list puts the server's message description into the failure text, when
                // that view was given.
                if (playlist.isEmpty() && failedText != null) {
                    failedText.setText(list.getMessageDescription());
                    failedText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                // The error text is placed into the localized failure string; it goes to the
                // failure view if present, otherwise to a toast, and a given refresh layout is
                // finished as failed.
                String msg = String.format(getString(R.string.vit_hra_list_failed), errMsg);
                if (failedText != null) {
                    failedText.setText(msg);
                    failedText.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
                if (refreshLayout != null)
                    refreshLayout.finishRefresh(false);
            }

            @Override
            public void onFinish(){
                // Hides the loading view, when one was given, at the end of the request.
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Asks for a new playlist name. A non-empty name becomes a playlist item carrying only that
     * title, handed to trackAddToPlaylist with both dialogs, which makes the request name a new
     * playlist instead of pointing at an existing one.
     */
    protected void showCreatePlaylistDialog(final InfoAirableItem info, final Dialog addDialog) {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_tidal_playlist_create);
        window.setGravity(Gravity.CENTER);
        EditText mTitle = window.findViewById(R.id.vit_tidal_playlist_create_title);
        mTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field's background follows whether it is empty, so an empty title looks
                // different from a filled one.
                mTitle.setBackgroundResource(TextUtils.isEmpty(s) ?
                        R.drawable.vit_r3_151515_border_aaaaaa : R.drawable.vit_r3_white_border_aaaaaa);
            }
        });
        window.findViewById(R.id.vit_tidal_playlist_create_ok).setOnClickListener((view) -> {
            String name = mTitle.getText().toString();
            // An empty name shows an error on the field, focuses it and keeps the dialog open.
            if (TextUtils.isEmpty(name)) {
                mTitle.setError(getString(R.string.vit_tidal_playlist_create_name));
                mTitle.requestFocus();
                return;
            } else {
                mTitle.setError(null);
                InfoAirableItem playlist = new InfoAirableItem();
                playlist.setTitle(name);
               trackAddToPlaylist(info, playlist, addDialog, dialog);
            }
        });
        window.findViewById(R.id.vit_tidal_playlist_create_cancel).setOnClickListener((view) -> dialog.cancel());
    }

    /**
     * Sends the insert request to the item's playlist-insert URL through getInfoNoRetry with the
     * insert_playlist key. A non-null createDialog means a new playlist, sent as its title;
     * otherwise the chosen playlist's URL is sent.
     */
    private void trackAddToPlaylist(InfoAirableItem info, final InfoAirableItem playlist, final Dialog addDialog, final Dialog createDialog) {
        AppMapQobuz map = new AppMapQobuz();
        map.put("url", info.getPlaylistInsertUrl());
        if (createDialog != null) {
            map.put("title", playlist.getTitle());
        } else {
            map.put("playlist", playlist.getUrl());
        }

        getInfoNoRetry("insert_playlist",map, new TrackMenuCallback<InfoAirableOperate>() {
            @Override
            public void onSuccess(InfoAirableOperate info) {
                // Closes whichever of the two dialogs were passed.
                if (addDialog != null)
                    addDialog.cancel();
                if (createDialog != null)
                    createDialog.cancel();
                else
                {
                    trackStatusChange(-1, playlist);
                }
                // The operation result is handed to showUrlEmptyDialog, and the playlist-change
                // broadcast goes out only when its status equals success.
                showUrlEmptyDialog(info);
                if("success".equals(info.getStatus())) {
                    sendChangeBroadcast("QOBUZ_STATE_CHANGE_PLAYLIST_CHANGE_TRACK");
                }
            }
        });
    }

    /**
     * Shows a centered confirmation with message that back presses and outside taps cannot
     * dismiss, so only cancel or ok close it. click receives the dialog before it becomes the ok
     * listener, so its onClick can cancel it.
     */
    protected void showDeleteDialog(String message, DialogClick click) {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_reboot);
        window.setGravity(Gravity.CENTER);
        ((TextView) window.findViewById(R.id.vit_dialog_reboot_message)).setText(message);

        window.findViewById(R.id.vit_dialog_reboot_cancel).setOnClickListener((v) -> dialog.cancel());

        click.setDialog(dialog);
        window.findViewById(R.id.vit_dialog_reboot_ok).setOnClickListener(click);
    }

    /**
     * Types -4 and -5 switch load more on the refresh layout, -5 on and -4 off, and are not passed
     * on; every other type goes to the base handler.
     */
    @Override
    public void mAdapterItemClick(int index, InfoAirableItem info, int type) {
        if (-4 == type || -5 == type) {
            if (mRefresh != null)
                mRefresh.setEnableLoadMore(-5 == type);
        } else {
            super.mAdapterItemClick(index,info,type);
        }
    }

    @Override
    protected void trackStatusChange(int index, InfoAirableItem info) {
        // A negative index does nothing. isChangeNoAction is checked first, so an item flagged
        // both ways is reloaded without its row being removed.
        if (index >= 0) {
            if (info.isChangeNoAction()) {
                getDataByRemoveItem(false, index, info);
            } else if (info.isRemoveFromList()) {
                getDataByRemoveItem(true, index, info);
            }
        }
    }

    /**
     * Keeps the list in step after the row at index changed, using pages of 20 rows. It optionally
     * removes the row, then either reloads everything or re-fetches just the page that held the
     * row.
     */
    protected void getDataByRemoveItem(boolean isRemove, int index, InfoAirableItem info)  {
        if (mAdapterTrack != null) {
            if (isRemove)
                mAdapterTrack.removeItem(index);
            // A row in the first page clears the next-page URL and calls getData(true) for a full
            // reload; getData is empty here, so this reload only does something in a subclass that
            // overrides it.
            if (index < 20) {
                mUrlNext = null;
                getData(true);
            } else if (!isRemove || info.getVitQobuzParentType() == EnumAirableQobuzType.TRACK_MY ||  index < 40) {
                // Any browse still running is cancelled so an older answer cannot overwrite this
                // page.
                if (mCallData != null)
                    mCallData.cancel();

                // Example: index 25 gives 25 / 20 + 1 = 2, so the fetched data replaces adapter
                // page 1 (zero-based); index 45 gives 3 and slot 2.
                int pageIndex = index / 20 + 1;
                AppMapQobuz map = new AppMapQobuz();
                // The page to re-fetch is the one the item records as its current page.
                map.put("url", info.getVitCurrentPage());

                mCallData = getInfoBrowse(map,new QobuzCallback<InfoAirableItem>() {
                    @Override
                    public void onSuccess(InfoAirableItem data) {
                        mUrlNext = data.getNextUrl();
                        // The reloaded page is tagged with the item's parent type before it
                        // reaches the adapter.
                        data.setVitQobuzType(info.getVitQobuzParentType());
                        mAdapterTrack.setData(pageIndex - 1, data);
                        // An empty next URL ends paging; otherwise load more is finished and the
                        // no-more-data state is cleared so the list can page on.
                        if (TextUtils.isEmpty(mUrlNext))
                            mRefresh.finishLoadMoreWithNoMoreData();
                        else {
                            mRefresh.finishLoadMore();
                            mRefresh.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onError(int code, String errMsg) {

                    }
                });
            }
        }
    }

    // Returns shownResult if any of the search, filter or sort buttons is visible, otherwise hiddenResult
    protected int setDataTitle(InfoAirableItem data, int shownResult, int hiddenResult) {
        // Stores the page URL and data so later search, sort and filter requests start from this
        // page.
        mUrl = data.getCurrent_url();
        mInfo = data;
        InfoAirableContent content = data.getContent();

        InfoAirableSearch search = content.getSearch();
        // Without a search entry the search text is cleared and both the button and the field are
        // hidden.
        if (search == null) {
            mStrSearch = null;
            mBtnSearch.setVisibility(View.GONE);
            mBtnSearchLayout.setVisibility(View.GONE);
        } else {
            mBtnSearch.setVisibility(View.VISIBLE);
            mStrSearch = search.getUrlValue();
            mBtnSearchEdit.setText(mStrSearch);
            // An empty search value keeps the field closed with the open icon; a value opens the
            // field with that text and the closed icon, and clears focus and cursor when the field
            // held focus.
            if (TextUtils.isEmpty(mStrSearch)) {
                mBtnSearchLayout.setVisibility(View.GONE);
                mBtnSearch.setImageResource(R.mipmap.vit_airable_title_search);
            } else {
                mBtnSearchLayout.setVisibility(View.VISIBLE);
                mBtnSearch.setImageResource(R.mipmap.vit_airable_title_search_closed);
                if (mBtnSearchEdit.hasFocus()) {
                    mBtnSearchEdit.clearFocus();
                    mBtnSearchEdit.setCursorVisible(false);
                }
            }
            // Example: search present, no filter, no sort makes hiddenResult equal shownResult,
            // which is returned; with all three absent the original hiddenResult comes back.
            hiddenResult = shownResult;
        }

        if (content.getFilter() == null) {
            mBtnFilter.setVisibility(View.GONE);
        } else {
            mBtnFilter.setVisibility(View.VISIBLE);
            hiddenResult = shownResult;
        }

        if (content.getSort() == null) {
            mBtnSort.setVisibility(View.GONE);
        } else {
            mBtnSort.setVisibility(View.VISIBLE);
            hiddenResult = shownResult;
        }
        return hiddenResult;
    }

    /**
     * Finds the title-bar search, sort and filter views and wires them; it must run before
     * setDataTitle. The edit field's look, padding and buttons follow its focus, and the search
     * button opens or closes the field.
     */
    protected void initViewSearch() {
        mBtnSearchLayout = findViewById(R.id.vit_airable_title_search_layout);
        mBtnSearchEdit = findViewById(R.id.vit_airable_title_search_edit);
        mBtnSearchRemove = findViewById(R.id.vit_airable_title_search_remove);
        mBtnSearchAction = findViewById(R.id.vit_airable_title_search_action);
        mBtnSearch = findViewById(R.id.vit_airable_title_search);

        // The right padding is wider while focused, leaving room for the remove and action buttons
        // shown then; unfocused, both sides use the left value.
        int padding_left = ToolSize.getSize(16f);
        int padding_right = ToolSize.getSize(62f);

        mBtnSearchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mBtnSearchRemove.setVisibility(TextUtils.isEmpty(mBtnSearchEdit.getText()) ? View.GONE : View.VISIBLE);
                mBtnSearchAction.setVisibility(View.VISIBLE);
                mBtnSearchLayout.setBackgroundResource(R.drawable.vit_oval_white);
                mBtnSearchEdit.setPadding(padding_left, 0, padding_right, 0);
                mBtnSearchEdit.setTextColor(ContextCompat.getColor(mContext, R.color.vFragmentBg));
            } else {
                mBtnSearchRemove.setVisibility(View.GONE);
                mBtnSearchAction.setVisibility(View.GONE);
                mBtnSearchLayout.setBackgroundResource(R.drawable.vit_oval_404040);
                mBtnSearchEdit.setPadding(padding_left, 0, padding_left, 0);
                mBtnSearchEdit.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
            }
        });
        // Touch down opens the keyboard; returning false lets the field go on handling the touch
        // as usual.
        mBtnSearchEdit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                inputShow(mBtnSearchEdit);
            }
            return false;
        });
        mBtnSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remove button tracks the text only while focused; the focus listener hides
                // it on blur.
                if (mBtnSearchEdit.hasFocus()) {
                    mBtnSearchRemove.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        // The keyboard search key runs the same code as the action button.
        mBtnSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBtnSearchAction.performClick();
            }
            return false;
        });
        mBtnSearchRemove.setOnClickListener((v) -> mBtnSearchEdit.setText(null));

        // Commits the field text as the search; an empty text also closes the field. The keyboard
        // is hidden and the list reloaded through refreshDataBySearch, even for empty text.
        mBtnSearchAction.setOnClickListener((v) -> {
           mStrSearch =  mBtnSearchEdit.getText().toString();
            if (TextUtils.isEmpty(mStrSearch)) {
                mBtnSearchLayout.setVisibility(View.GONE);
                mBtnSearch.setImageResource(R.mipmap.vit_airable_title_search);
            }
            inputHide(mBtnSearchEdit);
            refreshDataBySearch(mStrSearch);
        });
        // With the field open: if focused with a committed search, the field text returns to that
        // search; otherwise the field is cleared and closed, and an active search is dropped with
        // a reload without search. With the field closed, it opens and shows the keyboard.
        mBtnSearch.setOnClickListener((v) -> {
            if (mBtnSearchLayout.getVisibility() == View.VISIBLE) {
                if (mBtnSearchEdit.hasFocus() && !TextUtils.isEmpty(mStrSearch)) {
                    mBtnSearchEdit.setText(mStrSearch);
                } else {
                    mBtnSearchEdit.setText(null);
                    if (!TextUtils.isEmpty(mStrSearch)) {
                        mStrSearch = null;
                        refreshDataBySearch(null);
                    }
                    mBtnSearchLayout.setVisibility(View.GONE);
                    mBtnSearch.setImageResource(R.mipmap.vit_airable_title_search);
                }
                inputHide(mBtnSearchEdit);
            } else {
                mBtnSearchLayout.setVisibility(View.VISIBLE);
                mBtnSearch.setImageResource(R.mipmap.vit_airable_title_search_closed);
                inputShow(mBtnSearchEdit);
            }
        });


        // Both handlers read mInfo when clicked, so they use the latest page from setDataTitle and
        // return early before any page is set.
        mBtnSort = findViewById(R.id.vit_airable_title_sort);
        mBtnSort.setOnClickListener((v) -> showDialogSort(v,mInfo));

        mBtnFilter = findViewById(R.id.vit_airable_title_filter);
        mBtnFilter.setOnClickListener((v) -> showDialogFilter(v,mInfo));
    }

    /**
     * Builds the query URL from the current page's search entry; with no page data or no search
     * entry, refreshData gets null.
     */
    private void refreshDataBySearch(String urlSearch) {
        if (mInfo != null) {
            InfoAirableContent content = mInfo.getContent();
            InfoAirableSearch search = content.getSearch();
            if (search != null) {
                refreshData(search.getSearchUrl(urlSearch));
                return;
            }
        }
        refreshData(null);
    }

    /**
     * Shows a bottom list of the page's sort options; picking one passes that sort to refreshData
     * and closes the dialog. Returns without a dialog when the page has no sort entry.
     */
    protected void showDialogSort(View v, InfoAirableItem info) {
        if (info == null || info.getContent().getSort() == null)
            return;
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_airable_qobuz_menu_sort);
        RecyclerView select = window.findViewById(R.id.vit_qobuz_menu_recycler);
        select.setLayoutManager(new LinearLayoutManager(mContext));
        select.setAdapter(new AdapterAirableSort(info, (sort) -> {
            refreshData(sort);
            dialog.cancel();
        }));
    }

    /**
     * Shows a bottom grid of the page's filter options, titled from the filter when its title is
     * not empty and closed by a tap on the dialog view. Returns without a dialog when there is no
     * filter.
     */
    protected void showDialogFilter(View v, InfoAirableItem info) {
        if (info == null)
            return;
        InfoAirableFilter infoFilter = info.getContent().getFilter();
        if (infoFilter == null)
            return;
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Two thirds of the screen height with integer division first: 1920 gives 1920 / 3 * 2 =
        // 1280, and 1000 gives 333 * 2 = 666.
        params.height = ToolSize.getScreenHeight() / 3 * 2;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_airable_qobuz_menu_filter);
        if (!TextUtils.isEmpty(infoFilter.getTitle()))
            ((TextView) window.findViewById(R.id.vit_sony_title)).setText(infoFilter.getTitle());
        window.findViewById(R.id.vit_sony_dialog).setOnClickListener((view) -> dialog.cancel());
        final AdapterAirableFilter mAdapterFilter = new AdapterAirableFilter(info);
        RecyclerView select = window.findViewById(R.id.vit_sony_recycler);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        // Two columns; the adapter decides per position whether an entry takes one column or both.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                return mAdapterFilter.getSpanCount(position, 2);
            }
        });
        select.setLayoutManager(manager);
        select.setAdapter(mAdapterFilter);
        window.findViewById(R.id.vit_sony_filter_reset).setOnClickListener((view) -> mAdapterFilter.resetSelect());
        // The selection string becomes a URL through the filter's getUrlKey, the list reloads with
        // it and the dialog closes.
        window.findViewById(R.id.vit_sony_filter_sure).setOnClickListener((view) -> {
            String filter = infoFilter.getUrlKey(mAdapterFilter.getFilterSelectStr());
            refreshData(filter);
            dialog.cancel();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Made once and registered again on each resume.
        if (mStateListener == null)
            mStateListener = new ServerStatusListener(this);
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on pause, so track changes stop reaching a paused screen.
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    /**
     * Marks the playing track in the adapter by id; the listener passes null when no track is
     * reported.
     */
    public void nowTrackChange(String id) {
        if(mAdapterTrack != null) {
            mAdapterTrack.setPlayId(id);
        }
    }

    /**
     * Does nothing here; getDataByRemoveItem calls it with true for a full reload.
     */
    protected void getData(boolean isRefresh) {
    }

    /**
     * OK handler for showDeleteDialog: it holds the dialog given through setDialog and cancels it
     * on click once set. setDialog returns the handler itself.
     */
    protected static class DialogClick implements View.OnClickListener {

        private Dialog dialog;

        public DialogClick setDialog(Dialog dialog) {
            this.dialog = dialog;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (dialog != null)
                dialog.cancel();
        }
    }

    /**
     * Passes the playing track's id to the fragment. The fragment is held through a weak reference
     * so the registered listener does not keep it alive.
     */
    private static class ServerStatusListener extends MPDStatusChangeHandler {
        private final WeakReference<VitAirableQobuzTracksBaseFragment> mFragment;

        public ServerStatusListener(VitAirableQobuzTracksBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
        }

        @Override
        protected void onNewTrackReady(MPDTrack track) {
            try {
                String nowPlayId = null;
                if(track!=null)
                {
                	nowPlayId = track.getAirableQobuzSongId();
                }
                // get() returns null once the fragment has been collected; the catch then swallows
                // the failure along with any other exception.
                mFragment.get().nowTrackChange(nowPlayId);
            } catch (Exception ignore) {
            }
        }
    }
}
