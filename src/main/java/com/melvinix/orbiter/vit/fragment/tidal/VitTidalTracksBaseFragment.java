/*
 * Base screen for Tidal track lists. It builds a bottom-sheet action menu for each track, sends
 * queue, playlist and favorite requests as keyed maps through Http, and updates the track adapter
 * after a change succeeds. It also wires the title-bar search, sort and filter controls, and every
 * one of them ends in refreshData with a new URL. setDataTitle shows only the controls that the
 * loaded content offers. Subclasses supply getData and refreshData, and shared state passes
 * through mInfo, mStrSearch and mAdapterTrack. Between onResume and onPause, a weakly held
 * listener relays the player's current track so the adapter can mark it.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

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

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalPlaylistName;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalTrack;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableFilter;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableSort;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableContent;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableEntriesActions;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableFilter;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableOperate;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableSearch;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Subclasses must call initViewSearch before setDataTitle, because setDataTitle uses the title-bar
 * views without null checks.
 */
public abstract class VitTidalTracksBaseFragment extends VitTidalBaseFragment {
    /**
     * Created once in the first onResume and then reused, so onPause unregisters the same instance
     * that was registered.
     */
    private ServerStatusListener mStateListener;
    /**
     * Latest page data given to setDataTitle; the sort, filter and search handlers read their
     * options and URL builders from it.
     */
    protected InfoAirableItem mInfo;
    protected AdapterTidalTrack mAdapterTrack;
    protected View mBtnSort;
    protected View mBtnFilter;
    protected View mBtnSearchLayout;
    protected EditText mBtnSearchEdit;
    protected View mBtnSearchRemove;
    protected View mBtnSearchAction;
    protected ImageView mBtnSearch;
    /**
     * Search text currently applied to the list; null or empty means no search is active.
     * setDataTitle fills it from the server, and the search action button fills it from the edit
     * box.
     */
    protected String mStrSearch;

    protected EnumTidalTrackType mParamType;

    @Override
    protected void showMenuTrack(final int position, final InfoAirableItem item) {
        // Stored in the shared field so that trackNext's success callback and the album and artist
        // handlers can close this menu later.
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        // The dialog is shown before its window is sized, placed at the bottom and given its
        // layout.
        dialogTrackMoreMenu.show();
        final Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_qobuz_track_menu);
        final String url = item.getUrl();
        final InfoAirableEntriesActions actions = item.getActions();

        // The page the track was listed on; it picks the play label and hides the album or artist
        // entry that would lead back to the same page.
        final EnumTidalTrackType parentType = item.getVitTidalParentType();
        final boolean isAlbumPage = parentType == EnumTidalTrackType.ALBUM;
        // Counts the visible action groups: play/queue, favorite, remove, album and artist. The
        // add-to-playlist row does not add to this count.
        int mLines = 0;

        // 播放歌曲
        final View view0 = window.findViewById(R.id.vit_qobuz_track_menu_0layout);
        final View line0 = window.findViewById(R.id.vit_qobuz_track_menu_1line);
        final View layout2 = window.findViewById(R.id.vit_qobuz_track_menu_1layout);
        final View view1 = window.findViewById(R.id.vit_qobuz_track_menu_2line);
        final View layout3 = window.findViewById(R.id.vit_qobuz_track_menu_2layout);

        // Without a track URL nothing can be played or queued, so the play, insert-next and append
        // rows and their separators are hidden as one group.
        if (TextUtils.isEmpty(url)) {
            view0.setVisibility(View.GONE);
            line0.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
        } else {
            mLines++;
            view0.setVisibility(View.VISIBLE);
            line0.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);

            // 播放当前正在显示的
            TextView tvMenu0 = window.findViewById(R.id.vit_qobuz_track_menu_0text);
            // For example, a track listed on a PLAYLIST page gets the play-playlist label, and one
            // listed on an ARTIST page falls through to the play-here label.
            int tip;
            if (isAlbumPage) {
                tip = R.string.vit_tidal_track_play_album;
            } else if (parentType == EnumTidalTrackType.PLAYLIST) {
                tip = R.string.vit_tidal_track_play_playlist;
            } else if (parentType == EnumTidalTrackType.FAVORITE) {
                tip = R.string.vit_tidal_track_play_favorite;
            } else if (parentType == EnumTidalTrackType.SEARCH) {
                // When TIDAL_URL_SUFFIX equals this path, a search result uses the generic
                // play-track label instead of the search-specific one.
                if (TextUtils.equals("python/airable_tidal", TIDAL_URL_SUFFIX)) {
                    tip = R.string.vit_file_menu_play_track;
                } else {
                    tip = R.string.vit_tidal_track_play_search;
                }
            } else {
                tip = R.string.vit_tidal_track_play_here;
            }
            tvMenu0.setText(tip);

            // This handler does not close the menu itself.
            view0.setOnClickListener(view -> {
                playTidal(item);
            });

            // 插入到下一首或添加到队列末尾
            layout2.setOnClickListener(view -> {
                // The type string is sent as the request's model value; the menu is closed only
                // when the request succeeds.
                trackNext(item, "insert");
            });
            layout3.setOnClickListener(view -> {
                trackNext(item, "add");
            });
        }

        // 创建及添加到列表
        boolean canAddToPlaylist = !TextUtils.isEmpty(actions.getPlaylistInsertUrl());
        // 添加到列表中
        final View line4 = window.findViewById(R.id.vit_qobuz_track_menu_4line);
        final View layout4 = window.findViewById(R.id.vit_qobuz_track_menu_4layout);
        if (canAddToPlaylist) {
            line4.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.VISIBLE);
        } else {
            line4.setVisibility(View.GONE);
            layout4.setVisibility(View.GONE);
        }
        ((TextView) window.findViewById(R.id.vit_qobuz_track_menu_4text)).setText(actions.getPlaylistInsertTitle());
        // The picker dialog opens first, then the menu is cancelled and the shared field cleared
        // so later callbacks do not touch it.
        layout4.setOnClickListener(view -> {
            showAdd2PlaylistDialog(item);
            dialogTrackMoreMenu.cancel();
            dialogTrackMoreMenu = null;
        });

        // 修改红心喜爱
        final View layout5 = window.findViewById(R.id.vit_qobuz_track_menu_3layout);
        final View line3 = window.findViewById(R.id.vit_qobuz_track_menu_3line);
        // The favorite toggle appears only when the server supplies a change URL.
        if (TextUtils.isEmpty(actions.getFavoriteChangeUrl())) {
            line3.setVisibility(View.GONE);
            layout5.setVisibility(View.GONE);
        } else {
            // The current favorite flag chooses between the two icons; the row title comes from
            // the server.
            final boolean isRedImage = actions.isFavorite();
            mLines++;

            line3.setVisibility(View.VISIBLE);
            layout5.setVisibility(View.VISIBLE);
            ImageView imageView = window.findViewById(R.id.vit_qobuz_track_menu_3image);
            TextView tvMenu2 = window.findViewById(R.id.vit_qobuz_track_menu_3text);
            imageView.setImageResource(isRedImage ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
            tvMenu2.setText(actions.getFavoriteTitle());

            layout5.setOnClickListener(view -> {
                // The third argument false selects the favorite toggle. After the change, a list
                // showing favorites flags the item for removal, so trackStatusChange drops the row
                // and reloads through getDataByRemoveItem.
                changeFavorite(item, position, false, changedItem -> {
                    sendChangeBroadcast("TIDAL_STATE_CHANGE_TRACK_CHANGE");
                    // 如果是收藏数据 ，收藏状态修改时，移除
                    if (changedItem.getVitTidalParentType() == EnumTidalTrackType.FAVORITE) {
                        changedItem.setRemoveFromList(true);
                        trackStatusChange(position, changedItem);
                    }
                });
            });
        }
        // Removing a track from a playlist also goes through changeFavorite, here with true as the
        // third argument.
        final String mUrlDelTrack = actions.getPlaylistRemoveUrl();
        final View line6 = window.findViewById(R.id.vit_qobuz_track_menu_5line);
        final View layout6 = window.findViewById(R.id.vit_qobuz_track_menu_5layout);
        if (TextUtils.isEmpty(mUrlDelTrack)) {
            line6.setVisibility(View.GONE);
            layout6.setVisibility(View.GONE);
        } else {
            mLines++;
            line6.setVisibility(View.VISIBLE);
            layout6.setVisibility(View.VISIBLE);
            ((TextView) window.findViewById(R.id.vit_qobuz_track_menu_5text)).setText(actions.getPlaylistRemoveTitle());

            layout6.setOnClickListener(view -> {
                // The callback always flags the item for removal, so the row leaves the list once
                // the server confirms.
                changeFavorite(item, position, true, changedItem -> {
                    changedItem.setRemoveFromList(true);
                    sendChangeBroadcast("TIDAL_STATE_CHANGE_PLAYLIST_CHANGE_TRACK");
                    trackStatusChange(position, changedItem);
                });
            });
        }

        // 专辑
        final InfoAirableItem album = item.getAlbum();
        // Album data is read without null checks; getAlbum must return an item, possibly with an
        // empty URL.
        final String albumUrl = album.getUrl();

        final View view7 = window.findViewById(R.id.vit_qobuz_track_menu_6line);
        final View layout8 = window.findViewById(R.id.vit_qobuz_track_menu_6layout);
        // 与当前所在页相同
        if (isAlbumPage || TextUtils.isEmpty(albumUrl)) {
            view7.setVisibility(View.GONE);
            layout8.setVisibility(View.GONE);
        } else {
            mLines++;
            view7.setVisibility(View.VISIBLE);
            layout8.setVisibility(View.VISIBLE);
            // 哪里的专辑
            TextView tvMenuText4 = window.findViewById(R.id.vit_qobuz_track_menu_6text);
            final String title = album.getTitle();
            tvMenuText4.setText(String.format(getString(R.string.vit_tidal_track_album), title));
            // Closes the menu if it is still open, then opens a track list of type ALBUM titled
            // with the album name.
            layout8.setOnClickListener(view -> {
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                }
                dialogTrackMoreMenu = null;
                toFragment(VitTidalTracksFragment.newInstance(albumUrl, EnumTidalTrackType.ALBUM), title);
            });
        }

        // 艺术家
        final InfoAirableItem artist = item.getArtist();
        final String artistUrl = artist.getUrl();
        // 与当前所在页相同
        final View view9 = window.findViewById(R.id.vit_qobuz_track_menu_7line);
        final View layout10 = window.findViewById(R.id.vit_qobuz_track_menu_7layout);
        // Hidden on an artist page or when there is no artist URL, for the same reason as the
        // album row.
        if (parentType == EnumTidalTrackType.ARTIST || TextUtils.isEmpty(artistUrl)) {
            view9.setVisibility(View.GONE);
            layout10.setVisibility(View.GONE);
        } else {
            mLines++;
            view9.setVisibility(View.VISIBLE);
            layout10.setVisibility(View.VISIBLE);
            // 艺术家名称
            TextView tvMenuText6 = window.findViewById(R.id.vit_qobuz_track_menu_7text);
            final String artistStr = artist.getTitle();
            tvMenuText6.setText(String.format(getString(R.string.vit_tidal_track_artist), artistStr));
            // Unlike the album handler, this one cancels dialogTrackMoreMenu without a null check
            // before opening the artist screen.
            layout10.setOnClickListener(view -> {
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
                toFragment(VitAirableTidalArtistFragment.newInstance(artistUrl), artistStr);
            });
        }

        // With no counted group visible, the menu is closed and showUrlEmptyDialog reports on the
        // item instead. This also applies when only the add-to-playlist row was shown.
        if (mLines == 0) {
            dialogTrackMoreMenu.cancel();
            // 没有操作
            showUrlEmptyDialog(item);
        }
    }

    /**
     * 将歌曲加入播放队列
     *
     * @param item 传Url及操作对象
     * @param type 操作类型
     */
    protected void trackNext(final InfoAirableItem item, final String type) {
        // Queuing needs the track URL; without it, the same empty-URL dialog as the menu's
        // fallback is shown.
        final String url = item.getUrl();
        if (TextUtils.isEmpty(url)) {
            showUrlEmptyDialog(item);
            return;
        }

        // The server gets the action "add_track", the type as model, and display metadata copied
        // from the item. The duration is sent under both Time and duration, and the album artist
        // comes from the album's own artist item.
        final AppMapTidal map = new AppMapTidal();
        map.put(TIDAL_MANAGE, "add_track");
        map.put("model", type);
        map.put("track_url", url);
        map.put("Artist", item.getArtistTitle());
        map.put("Title", item.getTitle());
        map.put("Time", item.getDuration());
        map.put("duration", item.getDuration());
        map.put("Cover", item.getImageHigh());
        map.put("CoverPreview", item.getImageMedium());
        map.put("Date", item.getReleased());
        final InfoAirableItem album = item.getAlbum();
        map.put("Album", album.getTitle());
        map.put("AlbumArtist", album.getArtist().getTitle());

        Http.getTidalInfo(map, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase info) {
                // On success the menu is closed if it is still open; TrackMenuCallback handles the
                // other outcomes.
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
            }
        });
    }

    /**
     * 添加到歌单中
     *
     * @param info 需要添加的歌曲
     */
    protected void showAdd2PlaylistDialog(final InfoAirableItem info) {
        // Picker for the target playlist; it can also open the create-playlist dialog, which
        // closes this one once creation succeeds.
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        final Window window = dialog.getWindow();
        // getWindow can return null, in which case the dialog is dismissed and nothing else is set
        // up.
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_tidal_playlist_add);
        window.setGravity(Gravity.CENTER);
        // 创建新的我的歌单
        View btnAdd = window.findViewById(R.id.vit_dialog_hra_my_playlist_add);
        View loading = window.findViewById(R.id.vit_dialog_hra_my_playlist_add_loading);
        TextView failed = window.findViewById(R.id.vit_dialog_hra_my_playlist_add_failed);
        // This dialog is passed along so a successful creation closes both it and the naming
        // dialog.
        btnAdd.setOnClickListener(view -> showCreatePlaylistDialog(info, dialog));

        RefreshLayout mRefresh = window.findViewById(R.id.vit_dialog_tidal_playlist_refresh);
        RecyclerView recycler = window.findViewById(R.id.vit_dialog_tidal_playlist_recycler);
        View btnOk = window.findViewById(R.id.vit_dialog_hra_my_playlist_add_ok);

        // A one-element array lets the adapter's click lambda record the selection, since a lambda
        // cannot reassign a captured local.
        final InfoAirableItem[] selectedPlaylist = new InfoAirableItem[1];
        AdapterTidalPlaylistName adapterMyPlaylists = new AdapterTidalPlaylistName(mContext, item -> {
            selectedPlaylist[0] = item;
            if (!btnOk.isEnabled()) {
                btnOk.setEnabled(true);
            }
        });

        // 刷新获取列表
        mRefresh.setOnRefreshListener(refreshLayout -> {
            failed.setVisibility(View.GONE);
            getMyPlaylist(info, null, null, mRefresh, adapterMyPlaylists);
        });
        // OK stays disabled until a playlist has been tapped, so selectedPlaylist[0] is set whenever OK
        // can be clicked.
        btnOk.setEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapterMyPlaylists);
        btnOk.setOnClickListener(view -> {
            InfoAirableItem playlist = selectedPlaylist[0];
            if (playlist != null) {
                // No dialog2 is given, so trackAddToPlaylist sends the chosen playlist's URL
                // rather than a new title.
                trackAddToPlaylist(info, playlist, dialog, null);
            }
        });

        // 取消添加
        window.findViewById(R.id.vit_dialog_hra_my_playlist_add_cancel).setOnClickListener(view -> dialog.cancel());

        //　获取一遍
        getMyPlaylist(info, loading, failed, mRefresh, adapterMyPlaylists);
    }

    /**
     * 获取我的歌单列表
     */
    private void getMyPlaylist(final InfoAirableItem mInfo, final View loading, final TextView failed, final RefreshLayout mRefresh, final AdapterTidalPlaylistName adapterMyPlaylists) {
        // The parameter mInfo shadows the field of the same name. The listing URL is the track's
        // playlist insert URL, and a null loading view marks the call as a refresh.
        final AppMapTidal map = new AppMapTidal();
        map.put(TIDAL_MANAGE, "common");
        map.put("url", mInfo.getPlaylistInsertUrl());
        map.putRefresh(loading == null);
        Http.getTidalInfo(map, new TidalCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem info) {
                // The result replaces the adapter's data, and any pull-to-refresh in progress is
                // ended as successful.
                final List<InfoAirableItem> list = info.getPlaylistList();
                if (adapterMyPlaylists != null) {
                    adapterMyPlaylists.setData(list);
                }
                if (mRefresh != null) {
                    mRefresh.finishRefresh();
                }
                // An empty list shows the server's message in the failure view, but only when that
                // view was supplied; a pull-to-refresh with no playlists shows nothing extra.
                if (list.isEmpty() && failed != null) {
                    failed.setText(info.getMessageDescription());
                    failed.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String message) {
                // The error text is formatted from the server message; it goes to the inline view
                // when present, otherwise to a Toast, and the refresh is ended as failed.
                String str = String.format(getString(R.string.vit_hra_list_failed), message);
                if (failed != null) {
                    failed.setText(str);
                    failed.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                }
                if (mRefresh != null) {
                    mRefresh.finishRefresh(false);
                }
            }

            @Override
            public void onStart() {
                // A new attempt hides any earlier failure text.
                if (failed != null) {
                    failed.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // The loading indicator is hidden in the finish step.
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 添加新歌单
     *
     * @param info 本次添加的歌曲
     * @param last 原有的对话框
     */
    protected void showCreatePlaylistDialog(final InfoAirableItem info, final Dialog last) {
        // Asks for a name for a new playlist; last is the picker dialog, which closes together
        // with this one on success.
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();

        final Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }

        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_tidal_playlist_create);
        window.setGravity(Gravity.CENTER);

        EditText mTitle = window.findViewById(R.id.vit_tidal_playlist_create_title);

        mTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The field's background switches between two drawables depending on whether any
                // text has been typed.
                if (TextUtils.isEmpty(editable)) {
                    mTitle.setBackgroundResource(R.drawable.vit_r3_151515_border_aaaaaa);
                } else {
                    mTitle.setBackgroundResource(R.drawable.vit_r3_white_border_aaaaaa);
                }
            }
        });

        window.findViewById(R.id.vit_tidal_playlist_create_ok).setOnClickListener(view -> {
            String title = mTitle.getText().toString();
            // An empty name shows an inline error and keeps focus on the field, and no request is
            // sent.
            if (TextUtils.isEmpty(title)) {
                mTitle.setError(getString(R.string.vit_tidal_playlist_create_name));
                mTitle.requestFocus();
                return;
            }

            mTitle.setError(null);

            // A new item carrying only the title stands for the playlist. Passing this dialog as
            // dialog2 tells trackAddToPlaylist to create a playlist by that title.
            InfoAirableItem item = new InfoAirableItem();
            item.setTitle(title);
            trackAddToPlaylist(info, item, last, dialog);
        });
        window.findViewById(R.id.vit_tidal_playlist_create_cancel).setOnClickListener(view -> dialog.cancel());
    }

    /**
     * @param info    对应歌曲
     * @param playlist 向那个歌单添加
     * @param dialog1 添加歌单
     * @param dialog2 创建歌单 (若有则代表是创建歌单)
     */
    private void trackAddToPlaylist(final InfoAirableItem info, final InfoAirableItem playlist, final Dialog dialog1, final Dialog dialog2) {
        // Whether dialog2 is present selects the mode. Non-null sends "title" so the server
        // creates a playlist by that name; null sends the existing playlist's URL under
        // "playlist". This call uses the no-retry request variant.
        final AppMapTidal map = new AppMapTidal();
        map.put(TIDAL_MANAGE, "insert_playlist");
        map.put("url", info.getPlaylistInsertUrl());
        if (dialog2 != null) {
            map.put("title", playlist.getTitle());
        } else {
            map.put("playlist", playlist.getUrl());
        }
        Http.getTidalInfoNoRetry(map, new TrackMenuCallback<InfoAirableOperate>() {
            @Override
            public void onSuccess(InfoAirableOperate operate) {
                // Both dialogs are closed if given, on any successful response, whatever its
                // status.
                if (dialog1 != null) {
                    dialog1.cancel();
                }
                if (dialog2 != null) {
                    dialog2.cancel();
                } else {
                    // 添加到已有歌单，需要修改状态
                    trackStatusChange(-1, playlist);
                }
                // The server's operation result is shown for every successful response, and the
                // change broadcast goes out only when the status equals "success".
                showUrlEmptyDialog(operate);
                // 只有成功才发送广播
                if ("success".equals(operate.getStatus())) {
                    sendChangeBroadcast("TIDAL_TATE_CHANGE_PLAYLIST_CHANGE");
                }
            }
        });
    }

    @Override
    public void mAdapterItemClick(final int position, final InfoAirableItem item, final int id) {
        // Ids -4 and -5 are handled here and never reach super: -5 enables load-more on mRefresh,
        // -4 disables it. Every other id goes to the base handler.
        if (-4 == id || -5 == id) {
            if (mRefresh != null) {
                mRefresh.setEnableLoadMore(-5 == id);
            }
        } else {
            super.mAdapterItemClick(position, item, id);
        }
    }

    /**
     * 需要特殊处理
     *
     * @param position 所在位置
     * @param item     更改对象
     */
    @Override
    protected void trackStatusChange(int position, InfoAirableItem item) {
        // A negative position means no row is affected, so nothing happens. A no-action change is
        // checked first and reloads without removing the row, even if the remove flag is also set.
        if (position >= 0) {
            // 1.从列表中更改，则读取当前数据
            if (item.isChangeNoAction()) {
                getDataByRemoveItem(false, position, item);
            } else if (item.isRemoveFromList()) {
                // 2.需要从原有列表删除
                getDataByRemoveItem(true, position, item);
            }
        }
    }

    /**
     * 更改当前数据
     *
     * @param isRemove 是否需要从列表中删除
     * @param position 当前所在位置
     * @param info     收藏修改的信息
     */
    protected void getDataByRemoveItem(final boolean isRemove, final int position, final InfoAirableItem info) {
        // Assumes pages of 20 rows. Once the row is removed, positions below 20 reload the whole
        // list from the start. Otherwise, with isRemove false, with a favorites list, or with a
        // position below 40, the row's page is refetched. Examples: editing at 45 refetches, and
        // removing at 25 from a playlist refetches. Removing at 45 from a playlist matches none of
        // the conditions, so only the local row removal applies.
        if (mAdapterTrack == null) {
            return;
        }
        if (isRemove) {
            mAdapterTrack.removeItem(position);
        }
        // 少于一页需要重新获取
        if (position < 20) {
            // Clearing mUrlNext before getData(true) makes the reload begin from the first page.
            mUrlNext = null;
            getData(true);
            return;
        }
        final boolean isFavoriteList = info.getVitTidalParentType() == EnumTidalTrackType.FAVORITE;
        if ((!isRemove || isFavoriteList) || position < 40) {
            // 取消之前的请求
            if (mCallData != null) {
                mCallData.cancel();
            }
            // 网络获取当前页
            int page = (position / 20) + 1;
            final AppMapTidal map = new AppMapTidal();
            map.put(TIDAL_MANAGE, "common");
            map.put("url", info.getVitCurrentPage());
            mCallData = Http.getTidalInfo(map, new TidalCallback<InfoAirableItem>() {
                @Override
                public void onSuccess(InfoAirableItem item) {
                    // The result is tagged with the parent page type, and its next URL decides the
                    // footer: none means no more data; otherwise load-more is finished and allowed
                    // again.
                    mUrlNext = item.getNextUrl();
                    item.setVitTidalType(info.getVitTidalParentType());
                    mAdapterTrack.setData(page - 1, item);

                    if (TextUtils.isEmpty(mUrlNext)) {
                        mRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefresh.finishLoadMore();
                        mRefresh.setNoMoreData(false);
                    }
                }

                // Errors are ignored, and the list keeps its local state.
                @Override
                public void onError(int status, String message) {
                }
            });
        }
    }

    /**
     * 获取数据
     *
     * @param reset true -> 重新加载， false -> 加载更多
     */
    protected void getData(boolean reset) {
    }

    /**
     * 从头刷新数据
     *
     * @param url 获取地址
     */
    protected void refreshData(final String url) {
    }

    /**
     * 设置标题
     *
     * @param info         需要显示的标题
     * @param closeUrlNext 有搜索、过滤或排序功能时返回的值
     * @param mStatus      没有这些功能时返回的值
     */
    protected int setDataTitle(final InfoAirableItem info, final int closeUrlNext, int mStatus) {
        // Records the current URL and page data, then shows only the title controls the content
        // supports. Each control that is present replaces mStatus with closeUrlNext. For example,
        // with a sort but no search or filter, closeUrlNext is returned; with none of them, the
        // given mStatus comes back unchanged.
        mUrl = info.getCurrent_url();
        mInfo = info;

        final InfoAirableContent content = info.getContent();

        // 搜索功能
        final InfoAirableSearch search = content.getSearch();
        if (search == null) {
            // Without search support, the applied search is cleared along with both search views.
            mStrSearch = null;
            mBtnSearch.setVisibility(View.GONE);
            mBtnSearchLayout.setVisibility(View.GONE);
        } else {
            mBtnSearch.setVisibility(View.VISIBLE);
            // The server reports the search value in effect. A non-empty value keeps the bar open
            // with the close icon and drops focus and the cursor; an empty one collapses it.
            mStrSearch = search.getUrlValue();
            // 当前值（搜索内容）
            mBtnSearchEdit.setText(mStrSearch);
            if (!TextUtils.isEmpty(mStrSearch)) {
                mBtnSearchLayout.setVisibility(View.VISIBLE);
                mBtnSearch.setImageResource(R.mipmap.vit_airable_title_search_closed);
                if (mBtnSearchEdit.hasFocus()) {
                    mBtnSearchEdit.clearFocus();
                    mBtnSearchEdit.setCursorVisible(false);
                }
            } else {
                mBtnSearchLayout.setVisibility(View.GONE);
                mBtnSearch.setImageResource(R.mipmap.vit_airable_title_search);
            }
            mStatus = closeUrlNext;
        }

        // 过滤功能
        InfoAirableFilter filter = content.getFilter();
        if (filter == null) {
            mBtnFilter.setVisibility(View.GONE);
        } else {
            mBtnFilter.setVisibility(View.VISIBLE);
            mStatus = closeUrlNext;
        }
        // 排序功能
        if (content.getSort() == null) {
            mBtnSort.setVisibility(View.GONE);
        } else {
            mBtnSort.setVisibility(View.VISIBLE);
            mStatus = closeUrlNext;
        }
        return mStatus;
    }

    /**
     * Binds the title-bar views and their listeners; setDataTitle later uses these fields.
     */
    protected void initViewSearch() {
        mBtnSearchLayout = findViewById(R.id.vit_airable_title_search_layout);
        mBtnSearchEdit = findViewById(R.id.vit_airable_title_search_edit);
        mBtnSearchRemove = findViewById(R.id.vit_airable_title_search_remove);
        mBtnSearchAction = findViewById(R.id.vit_airable_title_search_action);
        mBtnSearch = findViewById(R.id.vit_airable_title_search);

        // When focused, the edit box's end padding grows from padStart to padEnd while the remove
        // and action buttons are visible, and it shrinks back when focus leaves.
        final int padStart = ToolSize.getSize(16);
        final int padEnd = ToolSize.getSize(62);

        mBtnSearchEdit.setOnFocusChangeListener((view, b) -> {
            if (b) {
                // 如果有数据，显示删除
                mBtnSearchRemove.setVisibility(!TextUtils.isEmpty(mBtnSearchEdit.getText()) ? View.VISIBLE : View.GONE);
                mBtnSearchAction.setVisibility(View.VISIBLE);
                mBtnSearchLayout.setBackgroundResource(R.drawable.vit_oval_white);
                mBtnSearchEdit.setPadding(padStart, 0, padEnd, 0);
                mBtnSearchEdit.setTextColor(ContextCompat.getColor(mContext, R.color.vFragmentBg));
            } else {
                mBtnSearchRemove.setVisibility(View.GONE);
                mBtnSearchAction.setVisibility(View.GONE);
                mBtnSearchLayout.setBackgroundResource(R.drawable.vit_oval_404040);
                mBtnSearchEdit.setPadding(padStart, 0, padStart, 0);
                mBtnSearchEdit.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
            }
        });
        // 需要打开输入法
        mBtnSearchEdit.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                inputShow(mBtnSearchEdit);
            }
            return false;
        });
        mBtnSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The remove button follows the text only while the box has focus, because on blur
                // both buttons are hidden.
                if (mBtnSearchEdit.hasFocus()) {
                    mBtnSearchRemove.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        // The keyboard's search key is routed through the action button, so both paths run the
        // same submit logic.
        mBtnSearchEdit.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                mBtnSearchAction.performClick();
            }
            return false;
        });
        mBtnSearchRemove.setOnClickListener(view -> mBtnSearchEdit.setText(null));

        mBtnSearchAction.setOnClickListener(view -> {
            // Submitting empty text collapses the bar, but the reload still runs, so an empty
            // search removes the filter from the list.
            mStrSearch = mBtnSearchEdit.getText().toString();
            if (TextUtils.isEmpty(mStrSearch)) {
                mBtnSearchLayout.setVisibility(View.GONE);
                mBtnSearch.setImageResource(R.mipmap.vit_airable_title_search);
            }

            inputHide(mBtnSearchEdit);
            refreshDataBySearch(mStrSearch);
        });

        // While the bar is open and the box has focus with a search applied, a tap restores the
        // applied text and discards edits. In every other open case it clears the box, reloads
        // without search if one was applied, and collapses the bar. While closed, a tap opens the
        // bar and the keyboard.
        mBtnSearch.setOnClickListener(view -> {
            if (mBtnSearchLayout.getVisibility() == View.VISIBLE) {
                if (mBtnSearchEdit.hasFocus() && !TextUtils.isEmpty(mStrSearch)) {
                    mBtnSearchEdit.setText(mStrSearch);
                } else {
                    mBtnSearchEdit.setText(null);
                    if (!TextUtils.isEmpty(mStrSearch)) {
                        mStrSearch = null;
                        refreshDataBySearch(mStrSearch);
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

        mBtnSort = findViewById(R.id.vit_airable_title_sort);
        mBtnSort.setOnClickListener(view -> {
            // 选择排序
            showDialogSort(view, mInfo);
        });
        mBtnFilter = findViewById(R.id.vit_airable_title_filter);
        mBtnFilter.setOnClickListener(view -> {
            // 选择过滤规则
            showDialogFilter(view, mInfo);
        });
    }

    /**
     * The search URL is built by the current content's search object from the text. Without page
     * data or search support, refreshData gets null.
     */
    private void refreshDataBySearch(final String str) {
        if (mInfo != null) {
            final InfoAirableContent content = mInfo.getContent();
            final InfoAirableSearch search = content.getSearch();
            if (search != null) {
                refreshData(search.getSearchUrl(str));
                return;
            }
        }
        refreshData(null);
    }

    /**
     * 选择排序
     *
     * @param view 操作按钮View
     * @param info 设置对象
     */
    protected void showDialogSort(View view, InfoAirableItem info) {
        // Nothing opens until page data with sort options has loaded.
        if (info == null || info.getContent().getSort() == null) {
            return;
        }
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        final Window window = dialog.getWindow();

        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_airable_qobuz_menu_sort);
        RecyclerView recycler = window.findViewById(R.id.vit_qobuz_menu_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The sort adapter hands back the URL for the chosen order, which reloads the list before
        // the dialog closes.
        recycler.setAdapter(new AdapterAirableSort(info, str -> {
            refreshData(str);
            dialog.cancel();
        }));
    }

    /**
     * 选择过滤规则
     *
     * @param view 操作按钮View
     * @param info 设置对象
     */
    protected void showDialogFilter(View view, InfoAirableItem info) {
        // Needs both page data and filter options; otherwise no dialog opens.
        if (info == null) {
            return;
        }

        final InfoAirableFilter filter = info.getContent().getFilter();
        if (filter == null) {
            return;
        }
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet is two thirds of the screen height, and the division is integer and comes
        // first: a 2000-pixel screen gives 666 × 2 = 1332.
        attr.height = ToolSize.getScreenHeight() / 3 * 2;
        window.setAttributes(attr);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_airable_qobuz_menu_filter);

        if (!TextUtils.isEmpty(filter.getTitle())) {
            ((TextView) window.findViewById(R.id.vit_sony_title)).setText(filter.getTitle());
        }
        window.findViewById(R.id.vit_sony_dialog).setOnClickListener(view1 -> dialog.cancel());
        final AdapterAirableFilter mAdapterFilter = new AdapterAirableFilter(info);
        final RecyclerView recycler = window.findViewById(R.id.vit_sony_recycler);
        // Two-column grid where the adapter decides how many of the two spans each item takes.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return mAdapterFilter.getSpanCount(i, 2);
            }
        });
        recycler.setLayoutManager(manager);
        recycler.setAdapter(mAdapterFilter);
        // Reset clears the selection in the adapter without reloading. Confirm builds the URL from
        // the filter with the selected values, reloads, and closes.
        window.findViewById(R.id.vit_sony_filter_reset).setOnClickListener(view1 -> mAdapterFilter.resetSelect());
        window.findViewById(R.id.vit_sony_filter_sure).setOnClickListener(view1 -> {
            refreshData(filter.getUrlKey(mAdapterFilter.getFilterSelectStr()));
            dialog.cancel();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is created on the first resume and kept, so later resumes register the same
        // object.
        if (mStateListener == null) {
            mStateListener = new ServerStatusListener(this);
        }
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering while paused stops track updates from reaching a hidden screen.
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    /**
     * 当前歌曲改变
     *
     * @param newSongId 最新播放歌曲id
     */
    public void nowTrackChange(final String newSongId) {
        // The adapter marks the playing track by this id; null is passed when the player reports
        // no track.
        if (mAdapterTrack != null) {
            mAdapterTrack.setPlayId(newSongId);
        }
    }

    private static class ServerStatusListener extends MPDStatusChangeHandler {
        /**
         * The weak reference lets the fragment be garbage-collected while the handler still holds
         * the listener.
         */
        private final WeakReference<VitTidalTracksBaseFragment> mFragment;

        public ServerStatusListener(VitTidalTracksBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        /**
         * 当前播放歌曲改变
         */
        @Override
        protected void onNewTrackReady(MPDTrack track) {
            try {
                String newSongId = null;
                if (track != null) {
                    // The Tidal song id of the new track is compared with list items through the
                    // adapter.
                    newSongId = track.getTidalSongId();
                }
                // If the fragment has already been collected, get returns null, and the resulting
                // exception is caught and ignored.
                mFragment.get().nowTrackChange(newSongId);
            } catch (Exception ignored) {
            }
        }

        /**
         * 播放状态改变
         */
        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
        }
    }
}
