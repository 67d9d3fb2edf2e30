/*
 * Builds the bottom-sheet action menus for tracks, albums, playlists and toplists in a track list,
 * and turns menu taps and list-item clicks into HTTP requests. Those requests play or queue
 * content, add or remove favorites, edit the user's playlists and remove entries from the
 * recently-played list. Menus are stored in the inherited dialogTrackMoreMenu, and the shared
 * playCallback closes it when a request succeeds. Later menus read mData, mDetailType2 and
 * mAdapterTrack, which subclasses fill in. A player-status listener is registered in onResume and
 * unregistered in onPause, and while registered it keeps the adapter's playing-track id in step
 * with the player.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQPlaylistSelect;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQSinger;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQTrack;
import com.melvinix.orbiter.vit.qq.adapter.HolderQQTrackHead;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.http.HttpQQ;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQSinger;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQBase;
import com.melvinix.orbiter.vit.qq.info.JsonQQMyPlaylist;
import com.melvinix.orbiter.vit.qq.info.JsonQQPlay;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Abstract base for track-list fragments. getInfo, getInfoNoRetry, loadingShow, loadingCancel,
 * toFragment, mContext, mPathList and dialogTrackMoreMenu are used here but not declared, so they
 * come from VitQQBaseFragment.
 */
public abstract class VitQQTrackBaseFragment extends VitQQBaseFragment {

    /**
     * Bundle argument keys shared with subclasses; none of them is read inside this class.
     */
    protected static final String ARG_URL = "ARG_URL";
    protected static final String ARG_DETAIL_MID = "ARG_DETAIL_MID";
    protected static final String ARG_DETAIL_ID = "ARG_DETAIL_ID";
    protected static final String ARG_TYPE = "ARG_TYPE";
    protected static final String ARG_TYPE2 = "ARG_TYPE2";

    protected static final String ARG_TITLE = "ARG_TITLE";

    /**
     * Action strings passed as the "action" parameter of the play endpoints, or as the first
     * argument of HttpQQ.postInfo. trackPlay sends next and add as single-song requests, and sends
     * play through the context-aware play endpoints.
     */
    protected static final String playActionPlay = "play";
    protected static final String playActionNext = "next";
    protected static final String playActionAdd = "add";
    protected static final String playActionAdd2Play = "addtoplay";

    protected String mSearchStr;
    protected String mLastId;
    /**
     * Subclasses set this. getPlayInfo and nowTrackChange allow it to be null; the favorite and
     * remove callbacks call it directly.
     */
    protected AdapterQQTrack mAdapterTrack;
    /**
     * Optional list header; setAdapterHeadInfo does nothing while it is null.
     */
    protected HolderQQTrackHead holderQQTrackHead;

    /**
     * Data for the list currently shown. showMenuTrackShow checks it for null before reading
     * ownership, title, mid or type.
     */
    protected JsonQQ mData;

    /**
     * When this equals RECENTLY, the album and playlist menus add a remove-from-recent entry. It
     * is cleared to null after a successful removal, so later menus no longer offer the entry.
     */
    protected EnumQQType mDetailType2;
    protected int mPageSize = 20;

    /**
     * Created once, on the first onResume. The same instance is then registered and unregistered
     * on every resume/pause cycle.
     */
    private ServerStatusListener mStateListener;

    @Override
    public void onResume() {
        super.onResume();
        // Lazy creation means a repeated resume reuses the instance that onPause unregistered,
        // rather than leaving a second listener registered.
        if (mStateListener == null)
            mStateListener = new ServerStatusListener(this);
        // Registered on each resume and removed in onPause, so track-change callbacks reach the
        // adapter only while the fragment is in the foreground.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    /**
     * Fetches fresh details for the song before opening its menu. Whether the request succeeds or
     * fails, the menu opens; on failure it uses whatever fields infoQQSong already holds.
     */
    protected void showMenuTrack(final int dataPosition, final int position, final InfoQQSong infoQQSong) {
        AppMapQQ appMapQQ = new AppMapQQ();
        appMapQQ.put("song_id", infoQQSong.getId());
        getInfoNoRetry("/custom/get/song/info/batch", appMapQQ, new QobuzCallback<JsonQQ>() {

            @Override
            public void onSuccess(JsonQQ jsonQqMusic) {
                // Only the first song in the batch reply is used. Its hot, album and singer fields
                // are copied into infoQQSong in place, so the object the caller passed in is
                // updated as well.
                ArrayList<InfoQQSong> list = jsonQqMusic.getSongList();
                if (!list.isEmpty()) {
                    InfoQQSong detail = list.get(0);
                    infoQQSong.setHot(detail.getHot());
                    infoQQSong.setAlbumId(detail.getAlbumId());
                    infoQQSong.setSingerList(detail.getSingerList());
                    infoQQSong.setAlbumId(detail.getAlbumId());
                    infoQQSong.setAlbumMid(detail.getAlbumMid());
                    infoQQSong.setAlbumTitle(detail.getAlbumTitle());
                }
                // Runs after the copy, so the album and singer entries built by showMenuTrackShow
                // see the freshly fetched album id and singer list.
                showMenuTrackShow(dataPosition, position, infoQQSong);
            }

            @Override
            public void onError(int errorCode, String message) {
                // A failed detail request does not block the menu; only the album and singer
                // entries may be missing.
                showMenuTrackShow(dataPosition, position, infoQQSong);
            }

            @Override
            public void onStart() {
                // The loading indicator covers the detail request and is cleared in onFinish.
                loadingShow();
            }

            @Override
            public void onFinish() {
                loadingCancel();
            }
        });
    }

    /**
     * Builds the track action sheet. dataPosition is forwarded only to the play entry. position is
     * the adapter row that the favorite and delete callbacks remove.
     */
    protected void showMenuTrackShow(final int dataPosition, final int position, final InfoQQSong infoQQSong) {

        // Each menu replaces the shared dialogTrackMoreMenu field. playCallback.onSuccess and
        // trackPlay close whichever menu is currently stored there.
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        // The window attributes are changed only after show(), when getWindow() returns the window
        // in use. The sheet spans the full width, wraps its content and sits at the bottom.
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_qq_dialog_track_menu);
        // Tapping the outer layout of the sheet closes it.
        window.findViewById(R.id.layout_dialog).setOnClickListener(view -> dialogTrackMoreMenu.cancel());
        View mPlay = window.findViewById(R.id.vit_menu_play);
        View mNext = window.findViewById(R.id.vit_menu_next);
        View mQueue = window.findViewById(R.id.vit_menu_queue);
        // Unplayable songs get dimmed play, next and queue entries, but the listeners stay
        // attached. trackPlay then shows the server's message and closes the menu instead of
        // sending a request.
        if (infoQQSong.isUnplayable()) {
            mPlay.setAlpha(0.4F);
            mNext.setAlpha(0.4F);
            mQueue.setAlpha(0.4F);
        }

        // Play uses the four-argument trackPlay, which routes by parent type. Next and queue use
        // the two-argument overload, which always sends a single-song request.
        mPlay.setOnClickListener(view -> trackPlay(dataPosition, position, infoQQSong, playActionPlay));
        mNext.setOnClickListener(view -> trackPlay(infoQQSong, playActionNext));
        mQueue.setOnClickListener(view -> trackPlay(infoQQSong, playActionAdd));
        // The menu is closed before the playlist picker opens, so only one of the two dialogs is
        // on screen.
        window.findViewById(R.id.vit_menu_playlist).setOnClickListener(view -> {
            dialogTrackMoreMenu.cancel();
            playlistSelect(infoQQSong);
        });
        // A tri-state Boolean: null hides the favorite entry entirely, while true or false decides
        // which label and icon appear.
        Boolean isFavorite = infoQQSong.isFavorite();
        if (isFavorite != null) {
            window.findViewById(R.id.vit_menu_favorite_line).setVisibility(View.VISIBLE);
            TextView mFavorite = window.findViewById(R.id.vit_menu_favorite);
            mFavorite.setVisibility(View.VISIBLE);
            // The label and icon show the action a tap will perform. A song that is already a
            // favorite gets the "off" text and drawable.
            mFavorite.setText(isFavorite ? R.string.vit_qq_menu_favorite_off : R.string.vit_qq_menu_favorite_on);
            Drawable drawable = ContextCompat.getDrawable(mContext, isFavorite ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
            mFavorite.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // Sends add = !isFavorite with the favorite flag set to true. As a result
            // playlistTrackOpera sends dissid "false" instead of the parent playlist id.
            mFavorite.setOnClickListener(v -> playlistTrackOpera(infoQQSong, !isFavorite, true, new playCallback(false) {

                @Override
                public void onSuccess(JsonQQBase jsonQQBase) {
                    super.onSuccess(jsonQQBase);
                    infoQQSong.setFavorite(!isFavorite);
                    // When a favorite is removed while browsing the MY_TRACK list, its row at
                    // position is removed from the adapter. In every other list only the song's
                    // favorite flag changes.
                    if (isFavorite && infoQQSong.getVitParentType() == EnumQQType.MY_TRACK)
                        mAdapterTrack.removeItem(position);
                }
            }));
        }
        // The delete-from-playlist entry appears only when mData exists, belongs to the user, has
        // a title other than the fixed one compared here, and has a mid equal to "523".
        if (mData != null && mData.isPlaylistOwner() && !TextUtils.equals("我喜欢", mData.getTitle()) && TextUtils.equals("523", mData.getMid())) {
            window.findViewById(R.id.vit_menu_delete_line).setVisibility(View.VISIBLE);
            View viewDelete = window.findViewById(R.id.vit_menu_delete);
            viewDelete.setVisibility(View.VISIBLE);
            // Sends cmd "2" with the song's parent id as dissid. On success the row at position is
            // dropped from the adapter.
            viewDelete.setOnClickListener(view -> playlistTrackOpera(infoQQSong, false, false, new playCallback(false) {
                @Override
                public void onSuccess(JsonQQBase jsonQQBase) {
                    super.onSuccess(jsonQQBase);
                    mAdapterTrack.removeItem(position);
                }
            }));
        }
        // The id is captured once for the recently-played and similar-songs lambdas below.
        final String trackId = infoQQSong.getId();
        // The remove-from-recent entry is offered only for songs whose parent list is RECENTLY.
        if (EnumQQType.RECENTLY == infoQQSong.getVitParentType()) {
            window.findViewById(R.id.vit_menu_recently_line).setVisibility(View.VISIBLE);
            View mRecently = window.findViewById(R.id.vit_menu_recently);
            mRecently.setVisibility(View.VISIBLE);
            mRecently.setOnClickListener(view -> {
                AppMapQQ appMapQQ = new AppMapQQ();
                appMapQQ.put("ids", trackId);
                // Type "2" is sent for tracks; the album menu sends "3" and the playlist menu
                // sends "4" to the same endpoint.
                appMapQQ.put("type", "2");
                getInfo("/custom/delete/play/recently", appMapQQ, new playCallback(false) {
                    @Override
                    public void onSuccess(JsonQQBase jsonQQBase) {
                        super.onSuccess(jsonQQBase);
                        // The list is not edited locally here. A broadcast string is sent instead,
                        // and the success handler closes the menu.
                        sendChangeBroadcast("QQ_STATE_CHANGE_RECENTLY_DELETE_TRACK");
                    }
                });
            });
        }
        // The go-to-album entry is hidden when the current list is itself an album.
        if (mData == null || EnumQQType.ALBUM != mData.getVitType()) {
            final String albumId = infoQQSong.getAlbumId();
            // Requires an album id, which showMenuTrack may just have copied in from the detail
            // request.
            if (!TextUtils.isEmpty(albumId)) {
                window.findViewById(R.id.vit_menu_album_line).setVisibility(View.VISIBLE);
                TextView mAlbum = window.findViewById(R.id.vit_menu_album);
                final String albumTitle = infoQQSong.getAlbumTitle();
                mAlbum.setText(String.format(getString(R.string.vit_qq_menu_album), albumTitle));
                mAlbum.setVisibility(View.VISIBLE);
                mAlbum.setOnClickListener(view -> {
                    dialogTrackMoreMenu.cancel();
                    // A minimal InfoQQSong carrying only the album id and title is built, because
                    // toFragmentAlbum takes an InfoQQSong and then sets the parent type and
                    // endpoint on it.
                    InfoQQSong info = new InfoQQSong();
                    info.setId(albumId);
                    info.setTitle(albumTitle);
                    toFragmentAlbum(info);
                });
            }
        }
        // getSingerList must not return null, because isEmpty is called on it directly.
        ArrayList<InfoQQSinger> singerList = infoQQSong.getSingerList();
        // Inside a singer page the singer entry is hidden. Otherwise the first singer must have
        // either an id or a mid for the entry to appear.
        if (EnumQQType.SINGER != infoQQSong.getVitParentType() && !singerList.isEmpty()) {
            final InfoQQSinger infoQQSinger = singerList.get(0);
            if (!TextUtils.isEmpty(infoQQSinger.getId()) || !TextUtils.isEmpty(infoQQSinger.getMid())) {
                window.findViewById(R.id.vit_menu_singer_line).setVisibility(View.VISIBLE);
                TextView mSinger = window.findViewById(R.id.vit_menu_singer);
                final String artistStr = infoQQSong.getSingerListStr();
                mSinger.setText(String.format(getString(R.string.vit_qq_menu_singer), artistStr));
                mSinger.setVisibility(View.VISIBLE);
                mSinger.setOnClickListener(view -> {
                    dialogTrackMoreMenu.cancel();
                    // With more than one singer, a chooser opens. With exactly one, the singer
                    // detail page opens using getId, even when only the mid was non-empty.
                    if (singerList.size() > 1) {
                        showSingerDialog(singerList);
                        return;
                    }
                    toFragment(VitQQSingerDetailFragment.newInstance(infoQQSinger.getId()), infoQQSinger.getTitle());
                });
            }
        }
        window.findViewById(R.id.vit_menu_similar).setOnClickListener(view -> {
            dialogTrackMoreMenu.cancel();
            // A similar-songs page is described by a JsonQQ holding the song's id and mid, type
            // SIMILAR and the endpoint path, and is then handed to VitQQTrackFragment.
            final JsonQQ jsonQQ = new JsonQQ();
            jsonQQ.setId(trackId);
            jsonQQ.setMid(infoQQSong.getMid());
            jsonQQ.setVitType(EnumQQType.SIMILAR);
            jsonQQ.setCurrentUrl("/custom/get/similar/song");
            toFragment(VitQQTrackFragment.newInstance(jsonQQ), getString(R.string.vit_qq_menu_similar));
        });
        window.findViewById(R.id.vit_menu_lyric).setOnClickListener(view -> {
            // The menu is closed before navigating to the lyric page for this song.
            dialogTrackMoreMenu.cancel();
            toFragment(VitQQLyricDetailFragment.newInstance(infoQQSong), getString(R.string.vit_qq_menu_lyric));
        });
    }

    /**
     * Album action sheet built on the playlist menu layout. Play and queue call albumPlay, the
     * favorite toggle is always shown, and the remove-from-recent and singer entries are
     * conditional.
     */
    protected void showMenuAlbum(JsonQQ jsonQQ) {
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_qq_dialog_playlist_menu);
        window.findViewById(R.id.vit_menu_play).setOnClickListener(view -> albumPlay(jsonQQ, playActionPlay));
        window.findViewById(R.id.vit_menu_queue).setOnClickListener(view -> albumPlay(jsonQQ, playActionAdd));
        window.findViewById(R.id.vit_menu_favorite_line).setVisibility(View.VISIBLE);
        TextView mFavorite = window.findViewById(R.id.vit_menu_favorite);
        mFavorite.setVisibility(View.VISIBLE);
        // A primitive boolean, unlike the track menu, so the favorite entry here is never hidden.
        final boolean isFavorite = jsonQQ.isFavorite();
        mFavorite.setText(isFavorite ? R.string.vit_qq_menu_favorite_off : R.string.vit_qq_menu_favorite_on);
        Drawable drawable = ContextCompat.getDrawable(mContext, isFavorite ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
        mFavorite.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mFavorite.setOnClickListener(v -> {
            // albumFavorite updates both jsonQQ and the adapter's favorite flag only after the
            // request succeeds.
            albumFavorite(jsonQQ, !isFavorite);
        });
        if (mDetailType2 != null && mDetailType2 == EnumQQType.RECENTLY) {
            window.findViewById(R.id.vit_menu_recently_line).setVisibility(View.VISIBLE);
            View mRecently = window.findViewById(R.id.vit_menu_recently);
            mRecently.setVisibility(View.VISIBLE);
            mRecently.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppMapQQ appMapQQ = new AppMapQQ();
                    appMapQQ.put("ids", jsonQQ.getId());
                    // Type "3" is sent for albums to the same recently-played delete endpoint.
                    appMapQQ.put("type", "3");
                    getInfo("/custom/delete/play/recently", appMapQQ, new playCallback(false) {
                        @Override
                        public void onSuccess(JsonQQBase jsonQQBase) {
                            super.onSuccess(jsonQQBase);
                            // Cleared so that menus opened later on this page do not offer the
                            // removal again.
                            mDetailType2 = null;
                            sendChangeBroadcast("QQ_STATE_CHANGE_RECENTLY_DELETE_ALBUM");
                        }
                    });
                }
            });
        }
        // getSingers must not return null. Singer handling matches the track menu: the first
        // singer needs an id or mid, and more than one singer opens the chooser.
        ArrayList<InfoQQSinger> singers = jsonQQ.getSingers();
        if (!singers.isEmpty()) {
            final InfoQQSinger infoQQSinger = singers.get(0);
            if (!TextUtils.isEmpty(infoQQSinger.getId()) || !TextUtils.isEmpty(infoQQSinger.getMid())) {
                window.findViewById(R.id.vit_menu_singer_line).setVisibility(View.VISIBLE);
                TextView mSinger = window.findViewById(R.id.vit_menu_singer);
                final String artistStr = jsonQQ.getSingerListStr();
                mSinger.setText(String.format(getString(R.string.vit_qq_menu_singer), artistStr));
                mSinger.setVisibility(View.VISIBLE);
                mSinger.setOnClickListener(view -> {
                    dialogTrackMoreMenu.cancel();
                    if (singers.size() > 1) {
                        showSingerDialog(singers);
                        return;
                    }
                    toFragment(VitQQSingerDetailFragment.newInstance(infoQQSinger.getId()), infoQQSinger.getTitle());
                });
            }
        }
    }

    /**
     * Playlist action sheet. info may be null; in that case play and queue post the adapter's own
     * payload, and the owner, favorite and recently entries are skipped.
     */
    protected void showMenuPlaylist(final JsonQQ info) {
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_qq_dialog_playlist_menu);
        window.findViewById(R.id.vit_menu_play).setOnClickListener(view -> {
            if (info == null) {
                // Posts whatever getPlayInfo returns, which is null when mAdapterTrack is null.
                HttpQQ.postInfo(playActionPlay, getPlayInfo(0, null), new playCallback());
                return;
            }
            playlistPlay(info, playActionPlay);
        });
        window.findViewById(R.id.vit_menu_queue).setOnClickListener(view -> {
            if (info == null) {
                HttpQQ.postInfo(playActionAdd, getPlayInfo(0, null), new playCallback());
                return;
            }
            playlistPlay(info, playActionAdd);
        });
        if (info != null) {
            // The owner and non-owner branches are mutually exclusive. Owners may get a delete
            // entry, and everyone else gets the favorite toggle.
            if (info.isPlaylistOwner()) {
                // Uses the same title and mid test as the track menu's delete entry.
                if (!TextUtils.equals("我喜欢", info.getTitle()) && TextUtils.equals("523", info.getMid())) {
                    window.findViewById(R.id.vit_menu_delete_line).setVisibility(View.VISIBLE);
                    View mDelete = window.findViewById(R.id.vit_menu_delete);
                    mDelete.setVisibility(View.VISIBLE);
                    // On success, playlistDelete pops the back stack, leaving the page of the
                    // deleted playlist.
                    mDelete.setOnClickListener(view -> playlistDelete(info));
                }
            } else {
                window.findViewById(R.id.vit_menu_favorite_line).setVisibility(View.VISIBLE);
                TextView mFavorite = window.findViewById(R.id.vit_menu_favorite);
                mFavorite.setVisibility(View.VISIBLE);
                final boolean isFavorite = info.isFavorite();
                mFavorite.setText(isFavorite ? R.string.vit_qq_menu_favorite_off : R.string.vit_qq_menu_favorite_on);
                Drawable drawable = ContextCompat.getDrawable(mContext, isFavorite ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
                mFavorite.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                mFavorite.setOnClickListener(v -> {
                    // playlistFavorite writes the new state to info and to the adapter only after
                    // the server confirms.
                    playlistFavorite(info, !isFavorite);
                });
            }
            if (mDetailType2 != null && mDetailType2 == EnumQQType.RECENTLY) {
                window.findViewById(R.id.vit_menu_recently_line).setVisibility(View.VISIBLE);
                View mRecently = window.findViewById(R.id.vit_menu_recently);
                mRecently.setVisibility(View.VISIBLE);
                mRecently.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppMapQQ appMapQQ = new AppMapQQ();
                        appMapQQ.put("ids", info.getId());
                        // Type "4" is sent for playlists to the recently-played delete endpoint.
                        appMapQQ.put("type", "4");
                        getInfo("/custom/delete/play/recently", appMapQQ, new playCallback(false) {
                            @Override
                            public void onSuccess(JsonQQBase jsonQQBase) {
                                super.onSuccess(jsonQQBase);
                                mDetailType2 = null;
                                sendChangeBroadcast("QQ_STATE_CHANGE_RECENTLY_DELETE_PLAYLIST");
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Toplist sheet with only play and queue. Both call toplistPlay with the matching action.
     */
    protected void showMenuToplist(final JsonQQ info) {

        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_qq_dialog_playlist_menu);
        window.findViewById(R.id.vit_menu_play).setOnClickListener(view -> toplistPlay(info, playActionPlay));
        window.findViewById(R.id.vit_menu_queue).setOnClickListener(view -> toplistPlay(info, playActionAdd));
    }

    /**
     * Lists several singers in a bottom sheet. Picking one closes the sheet and opens that
     * singer's detail page by id.
     */
    private void showSingerDialog(final ArrayList<InfoQQSinger> list) {

        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_qq_dialog_singer_select);
        RecyclerView recycler = window.findViewById(R.id.vit_recycler);
        // The click listener ignores the position and type arguments and uses only the chosen
        // singer.
        AdapterQQSinger adapterSinger = new AdapterQQSinger((position, song, type) -> {
            dialog.cancel();
            toFragment(VitQQSingerDetailFragment.newInstance(song.getId()), song.getTitle());
        });
        adapterSinger.setData(list);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapterSinger);
    }

    /**
     * Modal picker that adds infoSong to one of the user's playlists. It cannot be dismissed by
     * touching outside or pressing back, only through cancel or a successful add.
     */
    protected void playlistSelect(final InfoQQSong infoSong) {
        final Dialog dialogSelectPlaylist = new VolumeDialog(mContext);
        dialogSelectPlaylist.setCanceledOnTouchOutside(false);
        dialogSelectPlaylist.setCancelable(false);
        dialogSelectPlaylist.show();
        Window window = dialogSelectPlaylist.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_qq_dialog_playlist_select);
        window.setGravity(Gravity.CENTER);
        final View mPlaylistCreate = window.findViewById(R.id.vit_sony_playlist_create);
        SwipeRefreshLayout mSwipe = window.findViewById(R.id.vit_sony_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        RecyclerView mPlaylist = window.findViewById(R.id.vit_sony_recycler);
        mPlaylist.setLayoutManager(new LinearLayoutManager(mContext));
        final TextView emptyText = window.findViewById(R.id.vit_sony_empty);
        TextView mPlaylistStatus = window.findViewById(R.id.vit_status);
        final View mPlaylistSure = window.findViewById(R.id.vit_sony_ok);
        final View mPlaylistCancel = window.findViewById(R.id.vit_sony_cancel);
        // A one-element array so the lambdas below can write the chosen playlist id, which a plain
        // local variable would not allow.
        final String[] selectedId = new String[1];
        // The first pick enables the OK button; later picks only replace the stored id.
        final AdapterQQPlaylistSelect adapterPlaylistSelect = new AdapterQQPlaylistSelect((position, playlist) -> {
            selectedId[0] = playlist.getId();
            if (!mPlaylistSure.isEnabled())
                mPlaylistSure.setEnabled(true);
        });
        mPlaylist.setAdapter(adapterPlaylistSelect);
        // Creating a playlist from the picker checks the new playlist and immediately clicks OK.
        // The song therefore goes through the same add request as a manual pick.
        mPlaylistCreate.setOnClickListener(view -> playlistCreate((position, playlistId) -> {
            selectedId[0] = playlistId;
            adapterPlaylistSelect.setCheck(playlistId);
            mPlaylistSure.performClick();
        }));
        // Pull-to-refresh reloads the user's playlists into the same adapter.
        mSwipe.setOnRefreshListener(() -> {
            playlistMy(emptyText, mSwipe, adapterPlaylistSelect);
        });
        // The empty or error label doubles as a retry button, and shows the refresh spinner while
        // loading.
        emptyText.setOnClickListener(view -> {
            mSwipe.setRefreshing(true);
            playlistMy(emptyText, mSwipe, adapterPlaylistSelect);
        });
        mPlaylistSure.setOnClickListener(view -> {
            // OK does nothing until a playlist has been chosen.
            if (selectedId[0] == null) {
                return;
            }
            AppMapQQ appMapQQ = new AppMapQQ();
            // cmd "1" adds the song to playlist dissid, through the same endpoint that
            // playlistTrackOpera uses.
            appMapQQ.put("cmd", "1");
            appMapQQ.put("dissid", selectedId[0]);
            appMapQQ.put("song_ids", infoSong.getId());
            getInfo("/custom/oper/song/of/songlist", appMapQQ, new QobuzCallback<JsonQQ>() {
                @Override
                public void onError(int errorCode, String message) {
                    String tips = String.format(mContext.getString(R.string.vit_qq_playlist_create_error), errorCode, message);
                    mPlaylistStatus.setText(tips);
                    mPlaylistStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                }

                @Override
                public void onSuccess(JsonQQ jsonQQPlaylist) {
                    mPlaylistStatus.setVisibility(View.GONE);
                    dialogSelectPlaylist.cancel();
                }

                @Override
                public void onStart() {
                    mPlaylistStatus.setVisibility(View.VISIBLE);
                    mPlaylistStatus.setText(R.string.vit_qq_playlist_create_ing);
                    mPlaylistStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
                    mPlaylistCreate.setEnabled(false);
                    mPlaylistSure.setEnabled(false);
                    mPlaylistCancel.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    mPlaylistCreate.setEnabled(true);
                    mPlaylistSure.setEnabled(true);
                    mPlaylistCancel.setEnabled(true);
                }
            });
        });
        mPlaylistCancel.setOnClickListener(view -> dialogSelectPlaylist.cancel());
        // Triggers the first load when the dialog opens, through the label's click handler.
        emptyText.performClick();
    }

    /**
     * Creates a playlist with the typed name. On success it passes the new id to listener,
     * always with position 0. listener may be null.
     */
    protected void playlistCreate(final ListenerAdapterClick<String> listener) {
        // The create dialog can still be closed with back, but not by touching outside it.
        final Dialog dialogCreatePlaylist = new VolumeDialog(mContext);
        dialogCreatePlaylist.setCanceledOnTouchOutside(false);
        dialogCreatePlaylist.show();
        final Window window = dialogCreatePlaylist.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_qq_dialog_playlist_create);
        window.setGravity(Gravity.CENTER);
        final EditText mName = window.findViewById(R.id.vit_sony_playlist_name);
        final TextView emptyText = window.findViewById(R.id.vit_empty);
        final View mCreate = window.findViewById(R.id.vit_sony_playlist_create);
        final View mCancel = window.findViewById(R.id.vit_sony_playlist_cancel);
        // Read once. On such devices the name field's background is left unchanged while typing.
        boolean h07 = Tool.isH07(mContext);
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Create button is enabled only while the field holds text. On a non-H07
                // device the background switches between its empty and filled drawables.
                boolean isEmpty = TextUtils.isEmpty(s);
                if (!h07)
                    mName.setBackgroundResource(isEmpty ? R.drawable.vit_r3_151515_border_aaaaaa : R.drawable.vit_r3_white_border_aaaaaa);
                mCreate.setEnabled(!isEmpty);
            }
        });
        mCreate.setOnClickListener(view -> {
            String text = mName.getText().toString();
            // The click handler checks for empty text again and shows an inline red message
            // instead of sending the request.
            if (TextUtils.isEmpty(text)) {
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.vit_sony_playlist_name_empty);
                emptyText.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                return;
            }
            AppMapQQ appMapQQ = new AppMapQQ();
            // cmd "add" with songlist_name creates the playlist; playlistDelete uses cmd "del" on
            // the same endpoint.
            appMapQQ.put("cmd", "add");
            appMapQQ.put("songlist_name", text);
            getInfo("/custom/oper/songlist", appMapQQ, new QobuzCallback<JsonQQ>() {
                @Override
                public void onError(int errorCode, String message) {
                    String tips = String.format(mContext.getString(R.string.vit_qq_playlist_create_error), errorCode, message);
                    emptyText.setText(tips);
                    emptyText.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                }

                @Override
                public void onStart() {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.vit_qq_playlist_create_ing);
                    emptyText.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
                    // The field and both buttons stay disabled until onFinish, so the name cannot
                    // change mid-request.
                    mName.setEnabled(false);
                    mCreate.setEnabled(false);
                    mCancel.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mName.setEnabled(true);
                    mCreate.setEnabled(true);
                    mCancel.setEnabled(true);
                }

                @Override
                public void onSuccess(JsonQQ jsonQQPlaylist) {
                    emptyText.setText(null);
                    emptyText.setVisibility(View.GONE);
                    // The dialog is closed before the listener runs. In the picker flow, the
                    // listener then selects the new id and submits it.
                    dialogCreatePlaylist.cancel();
                    if (listener != null)
                        listener.itemClick(0, jsonQQPlaylist.getId());
                }
            });
        });
        mCancel.setOnClickListener(view -> dialogCreatePlaylist.cancel());
        // The keyboard is requested 100 ms later, through a Handler bound to the calling thread's
        // looper.
        new android.os.Handler().postDelayed(() -> inputShow(mName), 100);
    }

    /**
     * Loads the user's own playlists into the picker adapter. emptyText carries both the error and
     * the empty-state message and acts as the retry control.
     */
    private void playlistMy(final TextView emptyText, final SwipeRefreshLayout mSwipe, final AdapterQQPlaylistSelect adapterQqPlaylistSelect) {
        getInfo("/custom/get/songlist/self", new QobuzCallback<JsonQQMyPlaylist>() {

            @Override
            public void onError(int errorCode, String message) {
                // An error is shown only when the adapter is still empty, so a failed refresh
                // keeps the previously loaded list visible.
                if (adapterQqPlaylistSelect.getItemCount() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    String tips = String.format(getString(R.string.vit_qq_error_load), errorCode, message);
                    emptyText.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                    emptyText.setText(tips);
                    // Re-enabled so that tapping the error text retries the load.
                    emptyText.setEnabled(true);
                }
            }

            @Override
            public void onStart() {
                // Disabled during the load so extra taps on the label cannot start overlapping
                // requests.
                emptyText.setEnabled(false);
                emptyText.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JsonQQMyPlaylist jsonQQMyPlaylist) {
                // When setData returns true, the empty-state label is shown in the secondary text
                // color; otherwise the label is hidden.
                if (adapterQqPlaylistSelect.setData(jsonQQMyPlaylist.getData())) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
                    emptyText.setText(R.string.vit_qq_empty);
                } else {
                    emptyText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // The spinner stops after both success and error.
                mSwipe.setRefreshing(false);
            }
        });
    }

    /**
     * Deletes the playlist by id. On success the back stack is popped and a toast is shown.
     */
    private void playlistDelete(JsonQQ info) {
        AppMapQQ appMapQQ = new AppMapQQ();
        appMapQQ.put("cmd", "del");
        appMapQQ.put("diss_id", info.getId());
        getInfo("/custom/oper/songlist", appMapQQ, new playCallback(false) {
            @Override
            public void onSuccess(JsonQQBase jsonQQBase) {
                super.onSuccess(jsonQQBase);
                getParentFragmentManager().popBackStack();
                ToolDialog.showToast(mContext, getString(R.string.vit_qq_playlist_delete_succeed));
            }
        });
    }

    /**
     * cmd "1" adds and "2" removes the playlist from favorites. Once the server confirms, the new
     * state is written to info and to the adapter.
     */
    protected void playlistFavorite(final JsonQQ info, final boolean add) {
        AppMapQQ appMapQQ = new AppMapQQ();
        appMapQQ.put("cmd", add ? "1" : "2");
        appMapQQ.put("dissid", info.getId());
        getInfo("/custom/oper/songlist/square", appMapQQ, new playCallback(false) {
            @Override
            public void onSuccess(JsonQQBase jsonQQBase) {
                super.onSuccess(jsonQQBase);
                info.setFavorite(add);
                // mAdapterTrack must be set before a favorite toggle succeeds.
                mAdapterTrack.setDataFavorite(add);
            }
        });
    }

    /**
     * Same cmd scheme as playlistFavorite, but sends both the album id and mid to the album
     * favorite endpoint.
     */
    protected void albumFavorite(final JsonQQ info, final boolean add) {
        AppMapQQ appMapQQ = new AppMapQQ();
        appMapQQ.put("cmd", add ? "1" : "2");
        appMapQQ.put("albumIds", info.getId());
        appMapQQ.put("albumMids", info.getMid());
        getInfo("/fav/album/opt", appMapQQ, new playCallback(false) {
            @Override
            public void onSuccess(JsonQQBase jsonQQBase) {
                super.onSuccess(jsonQQBase);
                info.setFavorite(add);
                mAdapterTrack.setDataFavorite(add);
            }
        });
    }

    /**
     * Adds or removes one song in a song list; the favorite flag decides which list. Example:
     * removing from a playlist whose parent id is 123 sends cmd=2 and dissid=123, while
     * un-favoriting sends cmd=2 and dissid="false".
     */
    protected void playlistTrackOpera(final InfoQQSong infoSong, final boolean add, final boolean isFavorite, QobuzCallback<JsonQQBase> listener) {
        AppMapQQ appMapQQ = new AppMapQQ();
        appMapQQ.put("cmd", add ? "1" : "2");
        appMapQQ.put("dissid", isFavorite ? "false" : infoSong.getVitParentId());
        appMapQQ.put("song_ids", infoSong.getId());
        appMapQQ.put("song_types", infoSong.getSong_type());
        getInfo("/custom/oper/song/of/songlist", appMapQQ, listener);
    }

    /**
     * The adapter builds the play payload for info, tagged with the non-detail source code from
     * getPlayFrom(false). The result is null when there is no adapter.
     */
    public JsonQQPlay getPlayInfo(int position, InfoQQSong info) {
        if (mAdapterTrack == null)
            return null;
        String from = getPlayFrom(false);
        return mAdapterTrack.getPlayInfo(info, from);
    }

    /**
     * Picks the source code sent as _from by checking the first entry of mPathList. The home
     * recommend, toplist and my pages each have a fixed code. The root fragment followed by the
     * search fragment gives "7". Any other path gives "5" for detail plays and "2" otherwise.
     */
    private String getPlayFrom(boolean detail) {
        if (mPathList.size() > 0) {
            String lastKey = mPathList.get(0).getKey();
            if (TextUtils.equals(lastKey, "VitQQHomeRecommendFragment")) {
                return "8";
            }
            if (TextUtils.equals(lastKey, "VitQQHomeToplistFragment")) {
                return "3";
            }
            if (TextUtils.equals(lastKey, "VitQQHomeMyFragment")) {
                return "1";
            }
            // For example, a path of [VitQQFragment, VitQQSearchFragment, ...] returns "7", while
            // [VitQQFragment] alone falls through to "5" or "2".
            if (TextUtils.equals(lastKey, "VitQQFragment") && mPathList.size() > 1 && TextUtils.equals(mPathList.get(1).getKey(), "VitQQSearchFragment")) {
                return "7";
            }
        }
        if (detail) {
            return "5";
        }
        return "2";
    }

    /**
     * Sends a single song as play-next or queue. Other actions send nothing from this overload.
     */
    protected void trackPlay(InfoQQSong info, final String action) {
        String message = info.getUnplayableMsg();
        // Any server message is shown in an error dialog. Unplayable code 2 adds a button that
        // opens VitQQUserFragment.
        if (!TextUtils.isEmpty(message)) {
            loadingShow();
            View.OnClickListener listener = 2 == info.getUnplayableCode() ? view -> toFragment(VitQQUserFragment.newInstance(), "VitQQUserFragment") : null;
            ToolDialog.showQQErrorDialog(mContext, message, listener);
        }

        // Unplayable songs stop here. The menu is closed and the loading indicator is cleared
        // before returning.
        if (info.isUnplayable()) {
            if (dialogTrackMoreMenu != null)
                dialogTrackMoreMenu.cancel();
            loadingCancel();
            return;
        }

        EnumQQType parentType = info.getVitParentType();

        // Builds a one-song payload with the song id, trace id and a source code; an ALBUM parent
        // counts as a detail play.
        if (TextUtils.equals(playActionNext, action) || TextUtils.equals(playActionAdd, action)) {
            JsonQQPlay data = new JsonQQPlay();
            data.setSong_ids(info.getId());
            data.setSong_id(info.getId());
            data.setTraceId(info.getPlayTraceId());
            boolean isAlbum = parentType == EnumQQType.ALBUM;
            data.set_from(getPlayFrom(isAlbum));
            HttpQQ.postInfo(action, data, new playCallback());
        }
    }

    /**
     * Same checks as the two-argument overload. A play action is routed by the song's parent type,
     * so the whole parent list starts at this song, with a fallback to the adapter's payload.
     */
    protected void trackPlay(int parentPosition, int position, InfoQQSong info, final String action) {
        String message = info.getUnplayableMsg();
        if (!TextUtils.isEmpty(message)) {
            loadingShow();
            View.OnClickListener listener = 2 == info.getUnplayableCode() ? view -> toFragment(VitQQUserFragment.newInstance(), "VitQQUserFragment") : null;
            ToolDialog.showQQErrorDialog(mContext, message, listener);
        }

        if (info.isUnplayable()) {
            if (dialogTrackMoreMenu != null)
                dialogTrackMoreMenu.cancel();
            loadingCancel();
            return;
        }

        EnumQQType parentType = info.getVitParentType();

        if (TextUtils.equals(playActionNext, action) || TextUtils.equals(playActionAdd, action)) {
            JsonQQPlay data = new JsonQQPlay();
            data.setSong_ids(info.getId());
            data.setSong_id(info.getId());
            data.setTraceId(info.getPlayTraceId());
            boolean isAlbum = parentType == EnumQQType.ALBUM;
            data.set_from(getPlayFrom(isAlbum));
            HttpQQ.postInfo(action, data, new playCallback());
        } else {
            // PLAYLIST, ALBUM and TOPLIST parents use their paged play endpoints. Any other parent
            // type posts getPlayInfo's payload through HttpQQ.
            if (parentType == EnumQQType.PLAYLIST)
                playlistPlayTrack(info, action);
            else if (parentType == EnumQQType.ALBUM)
                albumPlayTrack(info, action);
            else if (parentType == EnumQQType.TOPLIST)
                toplistPlayTrack(info, action);
            else
                HttpQQ.postInfo(action, getPlayInfo(parentPosition, info), new playCallback());
        }
    }

    /**
     * Dispatches list clicks by type code. 200 plays and 201 opens the track menu. 300 opens a
     * singer. 400 and 401 open or play an album, 500 and 501 a playlist, 600 and 601 a toplist.
     * Any other code is ignored.
     */
    public void onItemClickAll(int parentPosition, int position, InfoQQSong info, int type) {
        if (200 == type) {
            trackPlay(parentPosition, position, info, playActionPlay);
        } else if (201 == type) {
            showMenuTrack(parentPosition, position, info);
        } else if (300 == type) {
            toFragment(VitQQSingerDetailFragment.newInstance(info.getId()), info.getTitle());
        } else if (400 == type) {
            toFragmentAlbum(info);
        } else if (401 == type) {
            JsonQQ jsonQQ = new JsonQQ();
            jsonQQ.setId(info.getId());
            jsonQQ.setMid(info.getMid());
            jsonQQ.setTraceId(info.getPlayTraceId());
            albumPlay(jsonQQ, playActionPlay);
        } else if (500 == type) {
            // Before opening the track page, the parent type is set and vitParentId is loaded with
            // the endpoint path that page reads.
            info.setVitParentType(EnumQQType.PLAYLIST);
            info.setVitParentId("/custom/get/songlist/detail");
            toFragment(VitQQTrackFragment.newInstance(info), info.getTitle());
        } else if (501 == type) {
            // A playlist is played straight from the list item, using only its id and trace id.
            JsonQQ jsonQQ = new JsonQQ();
            jsonQQ.setId(info.getId());
            jsonQQ.setTraceId(info.getPlayTraceId());
            playlistPlay(jsonQQ, playActionPlay);
        } else if (600 == type) {
            info.setVitParentType(EnumQQType.TOPLIST);
            info.setVitParentId("/custom/get/toplist/info");
            toFragment(VitQQTrackFragment.newInstance(info), info.getTitle());
        } else if (601 == type) {
            JsonQQ jsonQQ = new JsonQQ();
            jsonQQ.setId(info.getId());
            jsonQQ.setTraceId(info.getPlayTraceId());
            toplistPlay(jsonQQ, playActionPlay);
        }
    }

    /**
     * Marks info as an album with the album detail endpoint, then opens it in VitQQTrackFragment.
     */
    protected void toFragmentAlbum(InfoQQSong info) {
        info.setVitParentType(EnumQQType.ALBUM);
        info.setVitParentId("/custom/get/album/detail");
        toFragment(VitQQTrackFragment.newInstance(info), info.getTitle());
    }

    /**
     * Plays or queues a whole playlist by id, tagged as a detail play.
     */
    protected void playlistPlay(JsonQQ info, final String action) {
        AppMapQQ appMapQQ = new AppMapQQ();
        appMapQQ.put("diss_id", info.getId());
        appMapQQ.put("action", action);
        appMapQQ.put("traceId", info.getTraceId());
        appMapQQ.put("_from", getPlayFrom(true));
        getInfoNoRetry("/play/playlist", appMapQQ, new playCallback());
    }

    /**
     * Plays a playlist starting from one song. The parent id is sent as diss_id, with the song's
     * page and page_size so the server can find it, and the source is computed with detail false.
     */
    protected void playlistPlayTrack(InfoQQSong info, final String action) {
        AppMapQQ appMapQQ = new AppMapQQ();
        appMapQQ.put("diss_id", info.getVitParentId());
        appMapQQ.put("song_id", info.getId());
        appMapQQ.put("action", action);
        appMapQQ.put("page", info.getPlayPage());
        appMapQQ.put("page_size", info.getPlayPageSize());
        appMapQQ.put("traceId", info.getPlayTraceId());
        appMapQQ.put("_from", getPlayFrom(false));
        getInfoNoRetry("/play/playlist", appMapQQ, new playCallback());
    }

    /**
     * Plays or queues a whole album by id and mid.
     */
    protected void albumPlay(JsonQQ info, final String action) {
        AppMapQQ appMapQQ = new AppMapQQ();
        appMapQQ.put("album_id", info.getId());
        appMapQQ.put("album_mid", info.getMid());
        appMapQQ.put("action", action);
        appMapQQ.put("traceId", info.getTraceId());
        appMapQQ.put("_from", getPlayFrom(true));
        getInfoNoRetry("/play/album", appMapQQ, new playCallback());
    }

    /**
     * The album id and mid come from the song's two parent-id fields. This endpoint takes the page
     * size under the key "size" and a fixed sort_by value.
     */
    protected void albumPlayTrack(InfoQQSong info, final String action) {
        AppMapQQ appMapQQ = new AppMapQQ();
        appMapQQ.put("album_id", info.getVitParentId());
        appMapQQ.put("album_mid", info.getVitParentId2());
        appMapQQ.put("song_id", info.getId());
        appMapQQ.put("action", action);
        appMapQQ.put("page", info.getPlayPage());
        appMapQQ.put("size", info.getPlayPageSize());
        appMapQQ.put("sort_by", "-3");
        appMapQQ.put("traceId", info.getPlayTraceId());
        appMapQQ.put("_from", getPlayFrom(true));
        getInfoNoRetry("/play/album", appMapQQ, new playCallback());
    }

    /**
     * Toplist plays always send _from "3", the same code getPlayFrom returns when the path starts
     * at the toplist home.
     */
    protected void toplistPlay(JsonQQ info, final String action) {
        AppMapQQ appMapQQ = new AppMapQQ();
        appMapQQ.put("top_id", info.getId());
        appMapQQ.put("action", action);
        appMapQQ.put("traceId", info.getTraceId());
        appMapQQ.put("_from", "3");
        getInfoNoRetry("/play/toplist", appMapQQ, new playCallback());
    }

    /**
     * Plays a toplist starting from one song, using the parent id as top_id and the song's paging
     * fields.
     */
    protected void toplistPlayTrack(InfoQQSong info, final String action) {
        AppMapQQ appMapQQ = new AppMapQQ();
        appMapQQ.put("top_id", info.getVitParentId());
        appMapQQ.put("song_id", info.getId());
        appMapQQ.put("action", action);
        appMapQQ.put("page", info.getPlayPage());
        appMapQQ.put("size", info.getPlayPageSize());
        appMapQQ.put("traceId", info.getPlayTraceId());
        appMapQQ.put("_from", "3");
        getInfoNoRetry("/play/toplist", appMapQQ, new playCallback());
    }

    /**
     * Passes the player's current song id to the adapter, including null when the player reports
     * no track.
     */
    public void nowTrackChange(String id) {
        if (mAdapterTrack != null) {
            mAdapterTrack.setPlayId(id);
        }
    }

    /**
     * Forwards header data to the list header holder when one exists.
     */
    public void setAdapterHeadInfo(JsonQQ jsonQq) {
        if (holderQQTrackHead != null) {
            holderQQTrackHead.setInfo(jsonQq);
        }
    }

    /**
     * Player-status listener that holds the fragment through a WeakReference, so its registration
     * in the shared handler does not keep the fragment reachable.
     */
    private static class ServerStatusListener extends MPDStatusChangeHandler {
        private final WeakReference<VitQQTrackBaseFragment> mFragment;

        public ServerStatusListener(VitQQTrackBaseFragment fragment) {
            mFragment = new WeakReference<VitQQTrackBaseFragment>(fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus mpdCurrentStatus) {

        }

        @Override
        protected void onNewTrackReady(MPDTrack mpdTrack) {
            try {
                String id = null;
                // A null track passes a null id through to nowTrackChange.
                if (mpdTrack != null) {
                    id = mpdTrack.getQQSongId();
                }
                // If the fragment has been collected, get() returns null. The resulting exception,
                // like any other thrown here, is caught and ignored.
                mFragment.get().nowTrackChange(id);
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Shared callback for play and edit requests. It shows loading while the request runs, closes
     * the current menu on success, and shows an error dialog on failure.
     */
    protected class playCallback extends QobuzCallback<JsonQQBase> {

        /**
         * Chooses the error template: play errors when true, operation errors when false.
         */
        private final boolean isPlay;

        /**
         * The no-argument form is for play requests; edits pass false.
         */
        public playCallback() {
            isPlay = true;
        }

        public playCallback(boolean isPlay) {
            this.isPlay = isPlay;
        }

        @Override
        public void onSuccess(JsonQQBase jsonQQBase) {
            if (dialogTrackMoreMenu != null) {
                dialogTrackMoreMenu.cancel();
            }
        }

        @Override
        public void onError(int code, String message) {
            // Code 4 with message "203" or "100001" is replaced by a fixed string, and code 7
            // keeps the server message unchanged. Any other code is formatted, for example code 5
            // with "x" gives the play-error template filled with 5 and "x".
            if (4 == code && TextUtils.equals("203", message)) {
                message = getString(R.string.vit_qq_play_error_empty);
            } else if (4 == code && TextUtils.equals("100001", message)) {
                message = getString(R.string.vit_qq_play_error_request);
            } else if (7 != code) {
                int strId = isPlay ? R.string.vit_qq_play_error : R.string.vit_qq_play_opera;
                message = String.format(mContext.getString(strId), code, message);
            }
            ToolDialog.showQQErrorDialog(mContext, message, null);
        }

        @Override
        public void onStart() {
            // Each request shows the loading indicator, which onFinish clears.
            loadingShow();
        }

        @Override
        public void onFinish() {
            loadingCancel();
        }

    }

}
