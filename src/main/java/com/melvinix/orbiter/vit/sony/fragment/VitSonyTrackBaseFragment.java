/*
 * Abstract base for fragments that list tracks from the streaming service, wiring each row's
 * "more" menu, the playlist picker and create/rename dialogs, and membership prompts to HTTP
 * requests. Every request hands its outcome to a SonyOperationCallback or subclass, which shows a
 * loading indicator while the request runs, reports errors, closes the open track menu, and sends
 * the user to login or membership screens when the server asks. mTrackType, set by subclasses,
 * picks which menu entries appear and how "play" behaves. Between onResume and onPause a weakly
 * held listener on the MPD state monitor passes the playing track's id to the adapter so the
 * current row is marked.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.sony.adapter.AdapterPlaylistAdd;
import com.melvinix.orbiter.vit.sony.adapter.AdapterTrack;
import com.melvinix.orbiter.vit.sony.adapter.HolderSonyHeadAlbum;
import com.melvinix.orbiter.vit.sony.info.InfoPlaylist;
import com.melvinix.orbiter.vit.sony.info.InfoResource;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.info.JsonPlay;
import com.melvinix.orbiter.vit.sony.info.JsonSony;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_TRACK;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class VitSonyTrackBaseFragment extends VitSonyBaseFragment{

    /**
     * List adapter assigned by subclasses; the menus use it to build play requests, read the open
     * playlist's id, drop rows and mark the playing track.
     */
    protected AdapterTrack mAdapter;
    /**
     * Header holder assigned by subclasses; setAdapterHeadInfo does nothing until it is set.
     */
    protected HolderSonyHeadAlbum holderSonyTrackHead;
    /**
     * Latest playlist picker, kept as a field so the add and not-logged-in callbacks can close it;
     * each new picker overwrites it.
     */
    private Dialog dialogAddToPlaylist;
    /**
     * Open track menu; each SonyOperationCallback outcome except errors cancels it and sets it to
     * null, so a finished request closes the menu.
     */
    protected Dialog dialogTrackMoreMenu;
    /**
     * List kind set by subclasses; it decides the play action, whether removing a favorite also
     * drops the row, and which menu entries appear.
     */
    protected SONY_TYPE_TRACK mTrackType;

    /**
     * Created on the first onResume and reused afterwards, so the same instance is registered and
     * unregistered.
     */
    private ServerStatusListener mStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy, so the receiver spans the fragment's whole
        // lifetime rather than only its visible phase.
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits track-change updates to the time
        // the fragment is in the foreground.
        if (mStateListener == null)
            mStateListener = new ServerStatusListener(this);
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume always runs before onPause, so the listener is already created here.
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    protected void showMenuTrack(int position, InfoTrack track){
        showMenuTrack(position, track, null);
    }

    /**
     * Builds the track menu as a full-width dialog pinned to the bottom; a non-null listenerPlay
     * replaces the default play action. Menu entries and the play label depend on mTrackType, and
     * position is captured so later callbacks can remove that same row.
     */
    protected void showMenuTrack(int position, InfoTrack track, View.OnClickListener listenerPlay){
        // The dialog is shown first so its window exists; size, gravity, background and content
        // are then set on that window.
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_sony_menu_track);
        String trackId = track.getId();

        //播放; 播放下一首; 加入播放队列
        if (listenerPlay == null)
            listenerPlay = v -> {
                // For search results the single track is sent to "track/addtoplay" and, on
                // success, its stream address is inserted after the current song in the MPD queue;
                // any other list sends "track/play" with JSON the adapter builds for the whole
                // list.
                if (SONY_TYPE_TRACK.SEARCH == mTrackType)
                    //添加到播放列表并播放
                    Http.postStreamInfo("track/addtoplay", new JsonPlay(track), new SonyPlayCallback(){
                        @Override
                        public void onSuccess(InfoSonyBody body) {
                            super.onSuccess(body);
                            //插入当前歌曲的下面
                            MPDQueryHandler.playSongInsert("http://online.streamer.example/sonyselect?track_id=" + trackId);
                        }
                    });
                else
                    Http.postStreamInfo("track/play", mAdapter.getPlayJson(trackId), new SonyPlayCallback());
            };
        // "Next" and "queue" below both send only this track, reusing the play callback so
        // membership limits are reported the same way.
        window.findViewById(R.id.vit_sony_menu_play).setOnClickListener(listenerPlay);
        window.findViewById(R.id.vit_sony_menu_next).setOnClickListener(v -> Http.postStreamInfo("track/next", new JsonPlay(track), new SonyPlayCallback()));
        // 添加到播放队列
        window.findViewById(R.id.vit_sony_menu_queue).setOnClickListener(v -> Http.postStreamInfo("track/add", new JsonPlay(track), new SonyPlayCallback()));
        //在收藏列表中
        boolean favorite = VitSonyFragment.isFavoriteTrack(trackId);
        // favorite is read once when the menu opens and captured by the click handler, so a click
        // always requests the opposite state. Example: favorite true shows the "off" icon and
        // remove text, calls ".../remove", then records the track as not favorite.
        ImageView favoriteImage = window.findViewById(R.id.vit_sony_menu_favorite_image);
        TextView favoriteText = window.findViewById(R.id.vit_sony_menu_favorite_text);
        favoriteImage.setImageResource(favorite ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
        favoriteText.setText(favorite ? R.string.vit_qobuz_more_playlist_favorite_remove : R.string.vit_qobuz_more_playlist_favorite_add);
        window.findViewById(R.id.vit_sony_menu_favorite).setOnClickListener(v -> {
            AppMap map = new AppMap();
            map.put("type", "track");
            map.put("ids", trackId);
            // The endpoint ends in "remove" or "add" depending on the captured flag.
            Http.getSonyInfoNoRetry("membership/favorite/".concat(favorite ? "remove" : "add"), map, new SonyOperationCallback(){
                @Override
                public void onSuccess(InfoSonyBody body) {
                    super.onSuccess(body);
                    VitSonyFragment.changeFavoritesTrack(!favorite, trackId);
                    // Only in the user's own favorites list does removal also drop the row at the
                    // position captured when the menu opened.
                    if (favorite && SONY_TYPE_TRACK.MY == mTrackType && mAdapter != null)
                        mAdapter.removeItem(position);
                }
            });
        });
        //添加到歌单..
        window.findViewById(R.id.vit_sony_menu_playlist).setOnClickListener(v -> {
            // The menu is closed and nulled before the picker opens so no later callback cancels
            // it again.
            if (dialogTrackMoreMenu != null) {
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
            }
            showPlaylistAddDialog(trackId);
        });
        // 转到专辑
        View vAlbum = window.findViewById(R.id.vit_sony_menu_album);
        // Album lists hide "go to album" and relabel play, then return early, so the album label
        // and click handler are never set there and the playlist delete entry stays hidden.
        if (SONY_TYPE_TRACK.ALBUM == mTrackType) {
            vAlbum.setVisibility(View.GONE);
            ((TextView)window.findViewById(R.id.vit_sony_menu_play_text)).setText(R.string.vit_qobuz_more_track_play_album);
            return;
        } else if (SONY_TYPE_TRACK.SEARCH == mTrackType) {
            ((TextView)window.findViewById(R.id.vit_sony_menu_play_text)).setText(R.string.vit_file_menu_play_track);
        } else if (SONY_TYPE_TRACK.PLAYLIST_MY == mTrackType) {
            //从歌单中删除歌曲
            View delete = window.findViewById(R.id.vit_sony_menu_playlist_delete_line);
            // Both the separator line and the delete entry are shown only for the user's own
            // playlists.
            delete.setVisibility(View.VISIBLE);
            View remove = window.findViewById(R.id.vit_sony_menu_playlist_delete);
            remove.setVisibility(View.VISIBLE);
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMap map = new AppMap();
                    // The playlist id comes from the adapter's current list info and the track id
                    // from the menu's track.
                    map.put("playlistIds", mAdapter.getInfo().getId());
                    map.put("trackIds", trackId);
                    Http.getSonyInfoNoRetry("membership/update_playlist/delete_track_in_playlist", map, new SonyOperationCallback(){
                        @Override
                        public void onSuccess(InfoSonyBody body) {
                            super.onSuccess(body);
                            // The row at the captured position is removed only after the server
                            // confirms the deletion.
                            mAdapter.deletePlaylistTrack(position);
                        }
                    });
                }
            });
        }
        ((TextView)window.findViewById(R.id.vit_sony_menu_album_text)).setText(String.format(getString(R.string.vit_sony_menu_track_album), track.getAlbum().getName()));
        // Reached for every list kind except ALBUM; opens that track's album as a new track list,
        // using the album name as the back-stack key.
        vAlbum.setOnClickListener(v -> {
            if (dialogTrackMoreMenu != null) {
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
            }
            toFragment(VitSonyTrackListFragment.newInstance(track.getAlbum().getId(), SONY_TYPE_TRACK.ALBUM), track.getAlbum().getName());
        });
    }

    /**
     * Convenience form with no caller callback, so a successful add simply closes the picker.
     */
    protected void showPlaylistAddDialog(String trackId){
        showPlaylistAddDialog(trackId, null);
    }
    /**
     * Fetches the user's playlists first and builds the picker only on success. With li null the
     * default callback closes the picker after the add succeeds; with li set the picker closes at
     * once and li handles the result.
     */
    protected void showPlaylistAddDialog(String trackId, SonyOperationCallback li){
        Http.getSonyInfo("membership/show_playlist/list", null, new SonyOperationCallback(){
            @Override
            public void onSuccess(InfoSonyBody body) {
                super.onSuccess(body);
                List<InfoPlaylist> infoPlaylists = body.getPlaylists();
                // Overwrites the field, so later cancels act on this newest picker.
                dialogAddToPlaylist = new VolumeDialog(mContext);
                dialogAddToPlaylist.show();
                Window window = dialogAddToPlaylist.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                window.setBackgroundDrawableResource(R.drawable.vitTran);
                window.setContentView(R.layout.vit_dialog_sony_playlist_add);
                window.setGravity(Gravity.CENTER);

                View vCreate = window.findViewById(R.id.vit_sony_playlist_create);
                TextView vEmpty = window.findViewById(R.id.vit_sony_empty);
                SwipeRefreshLayout vSwipe = window.findViewById(R.id.vit_sony_swipe);
                vSwipe.setColorSchemeResources(R.color.colorAccent);
                RecyclerView vPlaylist = window.findViewById(R.id.vit_sony_recycler);
                vPlaylist.setLayoutManager(new LinearLayoutManager(mContext));
                View vOk = window.findViewById(R.id.vit_sony_ok);
                View vCancel = window.findViewById(R.id.vit_sony_cancel);

                // A one-element array lets the selection lambda store the chosen playlist, since
                // lambdas can only capture effectively final locals.
                final InfoPlaylist[] userSelect = new InfoPlaylist[1];
                // Each pick replaces the stored choice and enables OK the first time any row is
                // picked.
                AdapterPlaylistAdd adapter = new AdapterPlaylistAdd(infoPlaylists, (index, info) -> {
                    userSelect[0] = info;
                    if (!vOk.isEnabled())
                        vOk.setEnabled(true);
                });
                vPlaylist.setAdapter(adapter);

                // After a playlist is created from the picker, the spinner is shown and vEmpty's
                // click handler runs, which reloads the list.
                vCreate.setOnClickListener(v -> showPlaylistCreateDialog(null, (index, name) -> {
                    //显示等待加载并重新刷新播放列表
                    vSwipe.setRefreshing(true);
                    vEmpty.callOnClick();
                }));
                // Swipe-to-refresh and a tap on the empty/error text both run getMyPlaylist, so
                // the text doubles as a retry control.
                vSwipe.setOnRefreshListener(vEmpty::callOnClick);
                vEmpty.setOnClickListener(v -> getMyPlaylist(vEmpty, vSwipe, adapter));

                vOk.setOnClickListener(v -> {
                    // OK does nothing until a playlist has been picked.
                    if (userSelect[0] == null) return;
                    if (li == null)
                        trackAdd2Playlist(userSelect[0], trackId, new SonyOperationCallback(){
                            @Override
                            public void onSuccess(InfoSonyBody body) {
                                super.onSuccess(body);
                                if (dialogAddToPlaylist != null)
                                    dialogAddToPlaylist.cancel();
                            }
                        });
                    else {
                        // With a caller callback the picker is closed before the request, so the
                        // caller, not the picker, reacts to the outcome.
                        dialogAddToPlaylist.cancel();
                        trackAdd2Playlist(userSelect[0], trackId, li);
                    }
                });
                vCancel.setOnClickListener(v -> dialogAddToPlaylist.cancel());
            }
        });
    }

    /**
     * Reloads the picker's playlists. onStart, onFinish, onError and onSuccess skip the base
     * behavior, so no loading overlay or failure message appears and the track menu stays as is;
     * instead the empty text is hidden at start, shows the error on failure, and the swipe spinner
     * stops at the end.
     */
    private void getMyPlaylist(TextView vEmpty, SwipeRefreshLayout vSwipe, AdapterPlaylistAdd adapter){
        Http.getSonyInfo("membership/show_playlist/list", null, new SonyOperationCallback(){
            @Override
            public void onSuccess(InfoSonyBody body) {
                adapter.setInfo(body.getPlaylists());
            }

            @Override
            public void onError(int code, String msg) {
                if (vEmpty != null) {
                    // The error code and message are placed into the vit_sony_failed template
                    // shown in the picker.
                    String info = String.format(getString(R.string.vit_sony_failed), code, msg);
                    vEmpty.setText(info);
                    vEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStart() {
                if (vEmpty != null)
                    vEmpty.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                if (vSwipe != null && vSwipe.isRefreshing())
                    vSwipe.setRefreshing(false);
            }

            @Override
            public void onNotLogin(JsonSony json) {
                // The base handler closes the track menu and opens the login screen; the picker is
                // then closed too so it does not sit over it.
                super.onNotLogin(json);
                if (dialogAddToPlaylist != null)
                    dialogAddToPlaylist.cancel();
            }
        });
    }

    /**
     * Adds one track to one playlist; the caller's callback decides what happens after the server
     * answers.
     */
    private void trackAdd2Playlist(InfoPlaylist info, String trackId, SonyOperationCallback op){
        AppMap map = new AppMap();
        map.put("playlistIds", info.getId());
        map.put("trackIds", trackId);
        Http.getSonyInfoNoRetry("membership/update_playlist/update", map, op);
    }

    /**
     * Creates a playlist when info is null, or renames the playlist in info otherwise. The dialog
     * can't be dismissed by touching outside, and li receives the entered name after a successful
     * request.
     */
    protected void showPlaylistCreateDialog(InfoResource info, ListenerAdapterClick<String> li){
        Dialog dialog = new VolumeDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_sony_playlist_create);
        window.setGravity(Gravity.CENTER);

        EditText vName = window.findViewById(R.id.vit_sony_playlist_name);
        vName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Gives the field a different background when it is empty and when it holds text.
                vName.setBackgroundResource(TextUtils.isEmpty(s) ? R.drawable.vit_r3_151515_border_aaaaaa : R.drawable.vit_r3_white_border_aaaaaa);
            }
        });
        TextView vCreate = window.findViewById(R.id.vit_sony_playlist_create);
        vCreate.setOnClickListener(v -> {
            String name = vName.getText().toString();
            // An empty name sets an error on the field and sends no request; a non-empty name
            // clears any earlier error first.
            if (TextUtils.isEmpty(name)) {
                vName.setError(getString(R.string.vit_sony_playlist_name_empty));
                vName.requestFocus();
                return;
            } else
                vName.setError(null);
            playlistCreate(info, name, dialog, li);
        });
        window.findViewById(R.id.vit_sony_playlist_cancel).setOnClickListener(v -> dialog.cancel());
        // Runs after the text watcher is attached, so prefilling the current name also updates the
        // field's background.
        if (info != null) {
            vName.setText(info.getName());
            ((TextView)window.findViewById(R.id.vit_sony_playlist_title)).setText(R.string.vit_sony_playlist_update);
            vCreate.setText(R.string.vit_sony_update);
        }
    }

    /**
     * Sends the name to ".../create", or to ".../update" with the playlist id when info is given.
     * Example: info null and name "Road" calls ".../create" with only name=Road.
     */
    private void playlistCreate(InfoResource info, String name, Dialog dialogCreatePlaylist, ListenerAdapterClick<String> li){
        AppMap map = new AppMap();
        map.put("name", name);
        String update;
        if (info != null) {
            map.put("playlistIds", info.getId());
            update = "update";
        } else
            update = "create";
        Http.getSonyInfoNoRetry("membership/update_playlist/".concat(update), map, new SonyOperationCallback(){
            @Override
            public void onSuccess(InfoSonyBody body) {
                //通知主界面刷新歌单
                sendChangeBroadcast("SONY_STATE_CHANGE_PLAYLIST_CHANGE");
                if (dialogCreatePlaylist != null)
                    dialogCreatePlaylist.cancel();
                // Index 0 is a fixed placeholder; callers only use the name, and the picker's
                // listener reloads its list in response.
                if (li != null)
                    li.itemClick(0, name);
            }

            @Override
            public void onNotLogin(JsonSony json) {
                // Closes the picker and this dialog as well, so neither stays open over the login
                // screen.
                super.onNotLogin(json);
                if (dialogAddToPlaylist != null)
                    dialogAddToPlaylist.cancel();
                if (dialogCreatePlaylist != null)
                    dialogCreatePlaylist.cancel();
            }
        });
    }

    /**
     * Default request handling shared by the menus: inner, not static, so it can reach the
     * fragment's dialogs and navigation. Errors show a failure message, loading is shown and
     * hidden around each request, and login or membership problems lead to the matching screen or
     * dialog.
     */
    protected class SonyOperationCallback extends SonyCallback {
        public SonyOperationCallback() {
        }
        @Override
        public void onError(int code, String msg) {
            failedShow(false, msg);
        }
        @Override
        public void onStart() {
            loadingShow();
        }
        @Override
        public void onFinish() {
            loadingCancel();
        }
        @Override
        public void onSuccess(InfoSonyBody body) {
            if (dialogTrackMoreMenu != null) {
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
            }
        }
        //转到登录界面
        @Override
        public void onNotLogin(JsonSony json) {
            if (dialogTrackMoreMenu != null) {
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
            }
            InfoSonyBody infoSonyBody = json.getBody();
            // The login screen is built from the login and register data the server returned in
            // the not-logged-in response.
            VitSonyUserFragment userFragment = VitSonyUserFragment.newInstance(infoSonyBody.getLogin(), infoSonyBody.getRegister());
            toFragment(userFragment, userFragment.getBackStackKey());
        }

        //注册会员
        @Override
        public void onNotMember(JsonSony json) {
            if (dialogTrackMoreMenu != null) {
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
            }
            InfoSonyBody sonyBody = json.getBody();
            // A membership value other than "0" counts as registered; count 0 selects the prompt
            // mode of showDialogMember, and isAll is always false here.
            showDialogMember(0, !TextUtils.equals("0", sonyBody.getUserMembership()), false);
        }
    }

    /**
     * 没有付费会员权限
     */
    protected class SonyPlayCallback extends SonyOperationCallback {
        /**
         * Chooses between the "all" and "some" premium messages when play is refused; false unless
         * the two-argument form gives true.
         */
        private final boolean isAll;
        public SonyPlayCallback(boolean all){
            isAll = all;
        }
        public SonyPlayCallback(){
            isAll = false;
        }
        @Override
        public void onSuccess(InfoSonyBody body) {
            super.onSuccess(body);
            // A positive count of tracks that could not be played shows an information dialog.
            // Example: 3 shows the premium-count message with 3 and a single OK that only closes
            // it.
            int sum = body.getNoCount();
            if (sum > 0)
                showDialogMember(sum, false, false);
        }

        @Override
        public void onNotMember(JsonSony json) {
            if (dialogTrackMoreMenu != null) {
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
            }
            InfoSonyBody sonyBody = json.getBody();
            //本次注册会员; 不是注册会员, 仅仅登录普通会员
            showDialogMember(0, !TextUtils.equals("0", sonyBody.getUserMembership()), isAll);
        }
    }

    /**
     * Shows either a count notice (count > 0, OK only) or a yes/no prompt whose yes opens the
     * membership screen. In prompt mode, registered picks a premium message (all or some, by
     * isAll) and otherwise a hint to register.
     */
    private void showDialogMember(int count, boolean registered, boolean isAll){
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_reboot);
        window.setGravity(Gravity.CENTER);
        TextView vTitle = window.findViewById(R.id.vit_dialog_reboot_title);
        TextView vMessage = window.findViewById(R.id.vit_dialog_reboot_message);
        TextView vCancel = window.findViewById(R.id.vit_dialog_reboot_cancel);
        vCancel.setOnClickListener(v -> dialog.cancel());
        TextView vOk = window.findViewById(R.id.vit_dialog_reboot_ok);
        vTitle.setText(R.string.vit_sony_play_premium_title);
        if (count > 0) {
            vMessage.setText(String.format(getString(R.string.vit_sony_play_premium_sum), count));
            vCancel.setVisibility(View.GONE);
            vOk.setOnClickListener(v -> dialog.cancel());
        } else {
            vCancel.setText(R.string.vit_sony_user_dialog_no);
            vOk.setText(R.string.vit_sony_user_dialog_yes);
            // Registered users see the premium message chosen by isAll; others see the register
            // hint, yet both lead to the same membership screen on yes.
            if (registered) {
                if (isAll)
                    vMessage.setText(R.string.vit_sony_play_premium_all);
                else
                    vMessage.setText(R.string.vit_sony_play_premium_some);
            } else
                vMessage.setText(R.string.vit_sony_user_hint);
            vOk.setOnClickListener(v -> {
                // The screen is pushed through fragmentCallback with this fragment's back-stack
                // key before the prompt closes.
                fragmentCallback.toFragment(VitSonyMembershipFragment.newInstance(false, 0), getBackStackKey());
                dialog.cancel();
            });
        }
    }

    /*
    当前正在播放的歌曲发生变化
     */
    public void nowTrackChange(String trackId) {
        // trackId is null when nothing is playing; the adapter receives it as is.
        if (mAdapter != null)
            mAdapter.setPlayId(trackId);
    }

    public void setAdapterHeadInfo(InfoResource info, SONY_TYPE_TRACK sonyTypeTrack) {
        if (holderSonyTrackHead != null)
            holderSonyTrackHead.setInfoCarHead(info, sonyTypeTrack);
    }

    /**
     * Static and holding the fragment only through a WeakReference, so the registered listener
     * does not keep a destroyed fragment in memory.
     */
    private static class ServerStatusListener extends MPDStatusChangeHandler {
        private final WeakReference<VitSonyTrackBaseFragment> mFragment;
        public ServerStatusListener(VitSonyTrackBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        /**
         * Status updates are ignored; only track changes matter here.
         */
        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
        }

        @Override
        protected void onNewTrackReady(MPDTrack currentTrack) {
            try {
                //获取当前音频信息
                String trackId = null;
                // A null track leaves trackId null, which is passed on so the adapter receives
                // null.
                if (currentTrack != null)
                    trackId = currentTrack.getSonySongId();
                // get() returns null once the fragment is gone; the exception that call then
                // raises is caught and ignored like any other here.
                mFragment.get().nowTrackChange(trackId);
            } catch (Exception ignored){
            }
        }
    }
}
