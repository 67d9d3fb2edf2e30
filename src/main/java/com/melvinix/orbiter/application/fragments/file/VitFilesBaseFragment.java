/*
 * Base for the MPD list screens: it loads cover art, offers per-track and batch actions, and runs
 * the dialogs that add tracks to playlists. Cover requests go through mCoverLoader, which
 * ArtworkManager calls again when new album art arrives; finished bitmaps come back through
 * CoverReceiverClass and reach the subclass's showImage on the UI thread. Track actions open a
 * bottom dialog built in showMenuTrack, which calls MPDQueryHandler directly or through
 * fileAction, or opens the playlist and detail dialogs. Multi-select mode shares mAdapterMultiple,
 * the toast view mMultipleToast and handler. Batch work runs in a VitMultipleLoader and reports
 * into the toast. initViewMultiple must run before multipleStatusChange or the batch buttons,
 * because it assigns the views those use.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.artwork.ArtworkManager;
import com.melvinix.orbiter.application.loaders.VitCommandLoader;
import com.melvinix.orbiter.application.loaders.VitMultipleLoader;
import com.melvinix.orbiter.application.loaders.VitPlaylistsLoader;
import com.melvinix.orbiter.application.utils.CoverBitmapLoader;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.ListenerResponse;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.VitResponseError;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDAlbum;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesHead;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.file.AdapterMultiple;
import com.melvinix.orbiter.vit.adapter.file.AdapterPlaylistAdd;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.JsonFileDetails;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * MPD服务的列表界面的基类
 * 文件列表、音乐收藏
 */
public abstract class VitFilesBaseFragment extends GenericMPDFragment<VitFilesData> implements ArtworkManager.onNewAlbumImageListener
{
    public static final String EXTRA_IS_MU      = "EXTRA_IS_MU";
    public static final String EXTRA_FILENAME   = "filename";
    public static final String EXTRA_BITMAP     = "file_bitmap";
    public static final String EXTRA_BITMAP_PATH= "file_bitmap_path";
    /**
     * Created in onCreate with a CoverReceiverClass and set to null in onDestroy. The getImage
     * overloads and newAlbumImage do nothing while it is null, and the receiver drops any bitmap
     * that arrives after that.
     */
    @Nullable protected     CoverBitmapLoader mCoverLoader      = null;
    /** item的图片尺寸 */
    protected       int                       imageSize         = (int) ToolSize.getSizeById(R.dimen.vit_files_dir_image);
    /** 头部显示的图片尺寸 */
    final           int                       imageSizeHead     = (int) ToolSize.getSizeById(R.dimen.vit_files_head_image);
    /** 是否是搜索的查询条件 */
    protected       boolean                   isSearch          = false;
    /** 批量布局  */
    protected       View                      mMultipleTop;
    protected       View                      mMultipleBottom;
    protected       View                      mMultipleBtn;
    /**
     * Created when the fragment object is constructed and tied to that thread's looper. It only
     * posts and cancels mMultipleToastGone, and each toast method removes the pending hide before
     * it shows new text.
     */
    protected final Handler                   handler           = new Handler();
    protected       TextView                  mMultipleAll;
    protected       TextView                  mMultipleSum;
    protected       TextView                  mMultipleToast;
    /** 刷新布局 */
    protected       RefreshLayout             mRefresh;

    /**
     * May stay null on screens without this layout. multipleStatusChange turns swipe-to-refresh
     * off while selection mode is on.
     */
    protected       SwipeRefreshLayout        mSwipe;
    protected       AdapterMultiple           mAdapterMultiple;
    /**
     * Looked up lazily by the onFinish variants. It is hidden only on the call that first assigns
     * it; later calls find it non-null and leave its visibility as it is.
     */
    protected       View                      progress;
    /** 界面头部的信息 */
    public  boolean   isMultiple = false;
    private ImageView image;
    private TextView  textAlbum;
    private TextView  textArtist;
    private TextView  textGenre;
    private TextView  textGenreInvisible;
    private TextView  textMsg;
    private ImageView mFavorite;
    /**
     * The last head passed to setAdapterHeadInfo. The head's play and favourite click handlers
     * read its path and favourite flag when the click happens.
     */
    private VitFilesHead mAdapterHeadInfo;

    /**
     * multipleStatusChange hides the small player while selecting. Coming back to a screen that is
     * still in selection mode hides it again.
     */
    @Override public void onResume()
    {
        super.onResume();
        if (isMultiple)
        {
            fragmentCallback.hidePlayerSmall(true);
        }
    }

    @Override public void onPause()
    {
        super.onPause();
    }

    /** A stored playlist changed on the player (favourites are stored playlists too): reload. */
    public void onChangedPlaylist()
    {
        initData();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // CoverReceiverClass gets every bitmap this loader produces. newAlbumImage compares this
        // loader's hashCode with album.getCoverLoaderCode() to find the requests it owns.
        mCoverLoader = new CoverBitmapLoader(getContext(), new CoverReceiverClass());
        // Registration uses the application context and is paired with the unregister call in
        // onDestroy.
        ArtworkManager.getInstance(getContext().getApplicationContext()).registerOnNewAlbumImageListener(this);
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        // Unregistering stops ArtworkManager from calling back into a destroyed fragment through
        // this listener.
        ArtworkManager.getInstance(getContext().getApplicationContext()).unregisterOnNewAlbumImageListener(this);
        // After this, late bitmaps and further getImage calls are ignored.
        mCoverLoader = null;
    }

    /** 加载完成时停止刷新标志 */
    protected void onFinish()
    {
        // This hides the progress view only when it has not been looked up yet, so the inflated
        // root "inflate" must already exist on the first call.
        if (null == progress)
        {
            progress = inflate.findViewById(R.id.vit_progress);
            progress.setVisibility(View.GONE);
        }
        // Screens without a RefreshLayout leave mRefresh null and skip the footer update.
        if (null != mRefresh) mRefresh.finishLoadMore();
    }

    /**
     * 加载完成时停止刷新标志
     *
     * @param isHave 是否有我list集合的成员
     */
    protected void onFinish(boolean isHave)
    {
        if (null == progress)
        {
            progress = inflate.findViewById(R.id.vit_progress);
            progress.setVisibility(View.GONE);
        }
        if (null != mRefresh)
        {
            // true ends the load-more normally so more pages can load; false marks the footer as
            // having no more data.
            if (isHave)
                mRefresh.finishLoadMore();
            else
                mRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 加载结束的时候的刷新
     *
     * @param isHave 是否已没有更多数据
     */
    protected void onFinishByInit(boolean isHave)
    {
        if (null == progress)
        {
            progress = inflate.findViewById(R.id.vit_progress);
            progress.setVisibility(View.GONE);
        }
        // Here the flag has the opposite meaning from onFinish(boolean): true means no more data.
        // mRefresh must be assigned before this method is called.
        if (isHave)
            mRefresh.finishRefreshWithNoMoreData();
        else
        {
            mRefresh.finishRefresh();
            // A plain refresh clears any no-more-data state left by an earlier load, so load-more
            // works again after pull-to-refresh.
            mRefresh.setNoMoreData(false);
        }
    }

    /**
     * 加载更多的刷新
     *
     * @param isHave 是否已没有更多数据
     */
    protected void onFinishByMore(boolean isHave)
    {
        // true means nothing more to load. As with onFinishByInit, mRefresh must already be set.
        if (isHave)
            mRefresh.finishLoadMoreWithNoMoreData();
        else
            mRefresh.finishLoadMore();
    }

    /**
     * 通知应用程序在专辑封面更改后刷新自身。
     *
     * @param album 值
     */
    @Override public void newAlbumImage(@Nullable MPDAlbum album)
    {
        // Only the loader that asked for this album's art reacts; albums tagged with another
        // loader's hash are ignored. When the codes match, the loader fetches the art again for
        // that album.
        if (null != mCoverLoader && null != album && album.getCoverLoaderCode() == mCoverLoader.hashCode())
            mCoverLoader.getVitImage(album);
    }

    /**
     * 获取图片
     *
     * @param position item的角标，当角标是-1的时候是头部，否则就是别的item的角标
     * @param entry    MPDFileEntry对象
     */
    protected void getImage(int position, @Nullable MPDFileEntry entry)
    {
        // The entry path is the request key and its image path is where the cover is read from, so
        // one entry can point at a shared cover file.
        if (null != mCoverLoader && null != entry)
            getImage(position, entry.getPath(), entry.getImagePath());
    }

    /**
     * 获取图片
     *
     * @param position item的角标，当角标是-1的时候是头部，否则就是别的item的角标
     * @param path     图片路径
     */
    protected void getImage(int position, @Nullable String path)
    {
        if (null == mCoverLoader) return;
        // With a single path, the same string is both the key and the cover location.
        getImage(position, path, path);
    }

    /**
     * 获取图片
     *
     * @param position  item的角标，当角标是-1的时候是头部，否则就是别的item的角标
     * @param path      图片路径
     * @param pathCover 图片路径
     */
    protected void getImage(int position, @Nullable String path, String pathCover)
    {
        if (null == mCoverLoader) return;
        // Position -1 means the head and uses the head image size; any other position uses the
        // item size, so position 3 asks for imageSize.
        mCoverLoader.getVitImage(position, path, pathCover, -1 == position ? imageSizeHead : imageSize);
    }

    /**
     * 显示每首歌的操作的菜单，
     *
     * @param type   对应枚举的类型，专辑，艺术家，还是其他的主页，专辑
     * @param item   音乐对象
     * @param artist 如果是专辑内不用传值，是在主页的已经筛选过的排行界面，再点击专辑内的歌曲，还会显示专辑，但是主页的传一个艺术家
     * @param index  第几首歌(或cue文件的range)
     */
    protected void showMenuTrack(final MPD_TRACK_TYPE type, @Nullable final MPDTrack item, @Nullable final String artist, final int index)
    {
        // A null track opens nothing. Otherwise the dialog is shown first and then its window is
        // set to full width (-1), wrap-content height (-2) and bottom gravity before the layout is
        // inflated into it.
        if (null != item)
        {
            Dialog dialogMenuTrack = new VolumeDialog(mContext);
            dialogMenuTrack.show();
            Window window = dialogMenuTrack.getWindow();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = -1;
            lp.height = -2;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_search_track_menu);

            String path = item.getPath();
            /* 播放 ｜ 下首播放 ｜ 队尾添加  队列的图片 和 文字存在分支情况，所以提取用来点击事件*/
            View trackMenuPlay = window.findViewById(R.id.vit_file_menu_play);
            View trackMenuNext = window.findViewById(R.id.vit_file_menu_next);
            View trackMenuQueue = window.findViewById(R.id.vit_file_menu_queue);
            TextView tv_play = (TextView) window.findViewById(R.id.vit_file_menu_play_text);
            // CUE and FILE label the button as playing the folder, SEARCH as playing the single
            // track, ALBUM with its own text, and all other types (ARTIST, PLAYLIST, FAVORITE) as
            // playing the playlist.
            if (MPD_TRACK_TYPE.CUE == type || MPD_TRACK_TYPE.FILE == type)
                tv_play.setText(R.string.vit_file_menu_play_track_folder);
            else if (MPD_TRACK_TYPE.SEARCH == type)
                tv_play.setText(R.string.vit_file_menu_play_track);
            else if (MPD_TRACK_TYPE.ALBUM == type)
                tv_play.setText(R.string.vit_files_file_dialog0);
            else tv_play.setText(R.string.vit_file_menu_play_track_playlist);

            trackMenuPlay.setOnClickListener(v -> {//播放
                dialogMenuTrack.cancel();
                // An empty artist means there is no named collection to play from. CUE and FILE
                // tracks then play through fileAction with tag 0, and any other type inserts just
                // this path.
                if (TextUtils.isEmpty(artist))//判断是否是专辑内的歌曲,
                {
                    // 首先从*.cue文件播放单轨道
                    if (MPD_TRACK_TYPE.CUE == type || MPD_TRACK_TYPE.FILE == type)
                        fileAction(index, item, 0);//播放*.cue文件里的单轨
                    else
                        MPDQueryHandler.playSongInsert(path, new MPDListener(this));//音乐主页的歌曲界面点击播放

                }
                else
                {
                    // The artist argument names the album, artist or playlist to play, starting at
                    // index. FAVORITE and PLAYLIST both fall through to playPlaylist.
                    if (MPD_TRACK_TYPE.ALBUM == type)//播放专辑
                        MPDQueryHandler.playAlbum(artist, index, new MPDListener(this));
                    else if (MPD_TRACK_TYPE.ARTIST == type)//播放艺术家
                        MPDQueryHandler.playArtist(artist, index, new MPDListener(this));
                    else
                        playPlaylist(artist, index);//播放播放列表
                }

            });
            // Tag 1 inserts the track after the current song. Errors appear in the batch toast,
            // not in this dialog, which closes at once.
            trackMenuNext.setOnClickListener(v -> {//下一首
                fileAction(index, item, 1);
                dialogMenuTrack.cancel();
            });
            // Tag 2 appends the track to the end of the queue, with the same error reporting as
            // tag 1.
            trackMenuQueue.setOnClickListener(v -> {//队尾
                fileAction(index, item, 2);
                dialogMenuTrack.cancel();
            });

            /** 收藏歌曲 - 需要判断是添加还是删除 start**/
            final boolean favoritePathTF = VitApplication.isFavoriteTrack(path, item.getRange());
            ImageView button_img = (ImageView) window.findViewById(R.id.vit_file_menu_favorite_image);
            TextView button_txt = (TextView) window.findViewById(R.id.vit_file_menu_favorite_text);
            // An already-favourite track shows the "off" icon and the remove text, because the
            // button's action is removal.
            button_img.setImageResource(favoritePathTF ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
            button_txt.setText(favoritePathTF ? R.string.vit_file_favorite_remove : R.string.vit_file_favorite_add);
            window.findViewById(R.id.vit_file_menu_favorite).setOnClickListener(v -> {
                // Removal also passes the cue index so that one track inside a cue sheet can be
                // removed; adding needs only the favourite info.
                if (favoritePathTF)
                    MPDQueryHandler.playlistRemoveUrl(".silentangel_favorites_tracks", item.getFavoriteInfo(), item.getCueIndex());
                else
                    MPDQueryHandler.playlistAddUrl(".silentangel_favorites_tracks", item.getFavoriteInfo());
                dialogMenuTrack.cancel();
            });
            /** 收藏歌曲 - 需要判断是添加还是删除 end**/

            /** 播放列表 - 打开播放列表选择 或  删除的逻辑 start **/
            TextView mPlay = (TextView) window.findViewById(R.id.vit_file_menu_playlist_text);
            ImageView mImage = (ImageView) window.findViewById(R.id.vit_file_menu_playlist_image);
            // Removal is offered only on a playlist screen, where artist holds the playlist name.
            // Every other case opens the add-to-playlist dialog instead.
            if (!TextUtils.isEmpty(artist) && (MPD_TRACK_TYPE.PLAYLIST == type))//当前是播放列表的界面，才有移除的选项
            {
                mPlay.setText(R.string.vit_qobuz_more_track_playlist_remove);
                mImage.setImageResource(R.mipmap.vit_menu_qobuz_remove);
                window.findViewById(R.id.vit_file_menu_playlist).setOnClickListener(v -> {//从播放列表移除
                    try
                    {
                        // The remove command is built from the playlist name and the same
                        // favourite info used when the track was added and listed.
                        String command = MPDCommands.MPD_COMMAND_PLAYLIST_REMOVE_Url(artist, item.getFavoriteInfo());//与显示播放列表的时候的名称和文件路径

                        Bundle args = new Bundle();
                        args.putString("command", command);
                        // Loader id 0 is restarted, so a second removal replaces one still
                        // pending. The dialog stays open until the command loader finishes, and
                        // then the list reloads.
                        LoaderManager.getInstance(this).restartLoader(0, args, new LoaderManager.LoaderCallbacks<VitFilesData>()
                        {
                            @Override public Loader<VitFilesData> onCreateLoader(int id, Bundle args)
                            {
                                String command = args.getString("command");
                                return new VitCommandLoader(mContext, command);
                            }

                            @Override public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data)
                            {
                                initData();
                                dialogMenuTrack.cancel();
                            }

                            @Override public void onLoaderReset(@NonNull Loader<VitFilesData> loader)
                            {
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        // If building or starting the command throws, the list is still reloaded
                        // and the dialog closed, so the screen matches the server.
                        initData();
                        dialogMenuTrack.cancel();
                        L.e("=== 删除出错 ===", e);
                    }

                });
            }
            else
                window.findViewById(R.id.vit_file_menu_playlist).setOnClickListener(v -> {//显示播放列表
                    // With a null album, showPlaylistAddDialog adds this track by its URL instead
                    // of a whole album.
                    showPlaylistAddDialog(item.getFavoriteInfo(),null);//把歌曲增加到播放列表中
                    dialogMenuTrack.cancel();
                });
            /** 播放列表 - 打开播放列表选择 end**/

            /** 专辑更多(专辑页不显示) start**/
            final String albumName = item.getTrackAlbumUtf8();//专辑名称
            // Hidden on album screens and for tracks with no UTF-8 album name. The row and its
            // divider start hidden in the layout and are revealed here.
            if (!TextUtils.isEmpty(albumName) && (MPD_TRACK_TYPE.ALBUM != type))
            {
                window.findViewById(R.id.vit_file_menu_album_line).setVisibility(View.VISIBLE);
                View vit_file_menu_album = window.findViewById(R.id.vit_file_menu_album);
                vit_file_menu_album.setVisibility(View.VISIBLE);
                TextView vit_file_menu_album_text = (TextView) window.findViewById(R.id.vit_file_menu_album_text);
                // The label shows the display album name. Navigation uses the UTF-8 name as the
                // lookup key and the display name as the tab title.
                vit_file_menu_album_text.setText(String.format(getString(R.string.vit_qobuz_more_track_release), item.getTrackAlbum()));
                vit_file_menu_album.setOnClickListener(v -> {//跳转到专辑
                    toAlbum(albumName, item.getBitmap(), item.getTrackAlbum());
                    dialogMenuTrack.cancel();
                });
            }
            /** 专辑更多(专辑页不显示) end**/

            /** 歌曲艺术家更多(艺术家页不显示) start**/
            final String artists = item.getTrackArtistUtf8();//音乐艺术家名称
            // The artist link is hidden on artist screens and when the UTF-8 artist name is empty.
            if (!TextUtils.isEmpty(artists) && (MPD_TRACK_TYPE.ARTIST != type))
            {
                window.findViewById(R.id.vit_file_menu_artist_line).setVisibility(View.VISIBLE);
                View vit_file_menu_artist = window.findViewById(R.id.vit_file_menu_artist);
                vit_file_menu_artist.setVisibility(View.VISIBLE);
                TextView vit_file_menu_artist_text = (TextView) window.findViewById(R.id.vit_file_menu_artist_text);
                final String artistName = item.getTrackArtist();//艺术家显示
                vit_file_menu_artist_text.setText(String.format(getString(R.string.vit_qobuz_more_track_artist), artistName));
                vit_file_menu_artist.setOnClickListener(v -> {//跳转到艺术家
                    // Search screens open the search version of artist details; other screens use
                    // toArtist with the UTF-8 key and the display name as the tab.
                    if (isSearch)
                        toFragment(VitSearchArtistDetailsFragment.newInstance(artists), artistName);
                    else
                        toArtist(artists, artistName);
                    dialogMenuTrack.cancel();
                });
            }
            /** 歌曲艺术家更多(艺术家页不显示) end**/

            /** 歌曲详情(弹框提示) start**/
            window.findViewById(R.id.vit_file_menu_details).setOnClickListener(v -> {
                showDialogTrackDetails(type, item);
                dialogMenuTrack.cancel();
            });
            /** 歌曲详情(弹框提示) end**/
        }
    }

    /**
     * 跳转到专辑以及具体的方法 - 本地模式
     *
     * @param album  专辑名称
     * @param bitmap 专辑的图片
     */
    protected void toAlbum(String album, Bitmap bitmap)
    {
        // The album name also serves as the tab title.
        toAlbum(album, bitmap, album);
    }

    /** 真正处理的方法 */
    protected void toAlbum(String album, Bitmap bitmap, String tab)
    {
        // An empty tab title falls back to the N/A string, so the new fragment always has a label.
        if (TextUtils.isEmpty(tab)) tab = getString(R.string.vit_files_n_a);
        toFragment(VitAlbumDetailsFragment.newInstance(album, bitmap), tab);
    }

    /**
     * 跳转到歌手以及具体的方法 - 本地模式
     *
     * @param artist 歌手的名称
     */
    protected void toArtist(String artist)
    {
        // The artist name is used as both the lookup key and the tab title.
        toArtist(artist, artist);
    }

    protected void toArtist(String artist, String tab)
    {
        toFragment(VitArtistDetailsFragment.newInstance(artist), tab);
    }

    /**
     * 播放播放列表
     *
     * @param item  播放列表名称
     * @param index 从第几首开始播放
     */
    protected void playPlaylist(String item, int index)
    {
        // MPDListener shows the loading indicator as soon as it is built and hides it on either
        // reply.
        MPDQueryHandler.playPlaylist(item, index, new MPDListener(this));
    }

    /**
     * 单个音乐文件的操作，播放、下首播放、添加队尾
     *
     * @param position 播放的第几首 - 当是单轨的时候position的值是0
     * @param item     MPD的音乐对象的item
     * @param tag      0 播放，1 下首，2 队尾
     */
    protected void fileAction(int position, MPDTrack item, int tag)
    {
        // The cue index decides the branch: 0 or more is a track inside a cue sheet; -2 is a cue
        // track found by its song position; any other value, such as -1, is treated as a plain
        // file path.
        final String  path    = item.getPath();
        final int     range   = item.getCueIndex();
        // Success is silent. An error shows in mMultipleToast for 5 seconds, replacing any pending
        // hide.
        PlaylistCreateResponseHandler http = new PlaylistCreateResponseHandler(new ListenerResponse()
        {
            @Override public void onSucceed()
            {
            }

            @Override public void onError(MPDException error)
            {
                // Screens that never ran initViewMultiple have no toast, so errors there are not
                // shown.
                if (null == mMultipleToast) return;
                handler.removeCallbacks(mMultipleToastGone);
                mMultipleToast.setVisibility(View.VISIBLE);
                mMultipleToast.setTextColor(ContextCompat.getColor(mContext, R.color.vFragmentBg));
                mMultipleToast.setBackgroundResource(R.drawable.vit_oval_press_color_accent2dark);
                // Errors flagged as a too-large playlist get their own message; others show the
                // server error text in the generic failure string.
                if (error.isPlaylistLarge())
                    mMultipleToast.setText(R.string.vit_file_menu_queue_error_large);
                else
                    mMultipleToast.setText(String.format(getString(R.string.vit_qobuz_failed_operate), error.getErrorMessage()));
                handler.postDelayed(mMultipleToastGone, 5000);
            }
        });
        switch (tag)
        {
            case 0://直接播放
                // Playing a cue track plays the cue path from this position, limited by the
                // adapter's item count. A plain file plays the adapter's whole list starting at
                // this path. Both need mAdapterMultiple to be set.
                if (range >= 0)
                {
                    int item_count = mAdapterMultiple.getItemCount();
                    MPDQueryHandler.playPlaylist(item.getCuePath(), position, item_count, new MPDListener(this));
                }
                else
                    MPDQueryHandler.playDir(mAdapterMultiple.getItemList(), path, new MPDListener(this));
                break;
            case 1://下首播放
                // The boolean passed to the queue calls is true here, so the track goes right
                // after the current one; tag 2 passes false to append at the end.
                if (range >= 0)
                    MPDQueryHandler.queueAddCueUrl(item.getCuePath(), item.getCueIndex(), true, http);
                else if (range == -2)
                    MPDQueryHandler.queueAddCueUrl(item.getCuePath(), item.getSongPosition(), true, http);
                else
                    MPDQueryHandler.queueAddUrl(path, true, http);
                break;
            case 2://添加队尾
                if (range >= 0)
                    MPDQueryHandler.queueAddCueUrl(item.getCuePath(), item.getCueIndex(), false, http);
                else if (range == -2)
                    MPDQueryHandler.queueAddCueUrl(item.getCuePath(), item.getSongPosition(), false, http);
                else
                    MPDQueryHandler.queueAddUrl(path, false, http);
                break;
        }
    }

    /**
     * 显示cue文件的名称[根据配置修改]
     * cue文件名称用来解析cue格式的范围起始
     *
     * @return 按当前字符集对应的cue文件路径，无对应字符集时返回原路径
     */
    protected String path2PathCue(String path)
    {
        // Builds the charset-specific cue name. Example: charset BIG5 and path "music/a/disc" give
        // "music/a/.disc.BIG5.cue", because a dot is put after the last slash and the suffix
        // appended. A path with no slash gets the dot at index 0. Any charset not listed returns
        // the path unchanged.
        try
        {
            // Only the three charset names compared below change the path.
            String charset = VitApplication.getAppCharset();
            if ("GB2312-80".equals(charset))
            {
                int     i   = path.lastIndexOf("/");
                StringBuilder t = new StringBuilder(path);
                t.insert(i + 1, '.');
                path = t.toString() + ".GB18030.cue";
            }
            else if ("Shift_JIS".equals(charset))
            {
                int     i   = path.lastIndexOf("/");
                StringBuilder t = new StringBuilder(path);
                t.insert(i + 1, '.');
                path = t.toString() + ".SHIFT-JIS.cue";
            }
            else if ("BIG5".equals(charset))
            {
                int     i   = path.lastIndexOf("/");
                StringBuilder t = new StringBuilder(path);
                t.insert(i + 1, '.');
                path = t.toString() + ".BIG5.cue";
            }

        }
        catch (Exception e)
        {
            // On an exception, such as a null path, the error is logged and the path returned
            // unchanged.
            L.e("=MPD= 通过路径" + path + " 获取cue地址出错", e);
        }
        return path;
    }

    /**
     * 如果是cue地址，获取实际文件的路径
     *
     * @param path 路径
     * @return 根据cue地址推测的实际地址
     */
    protected String pathCue2Path(String path)
    {
        // The inverse of path2PathCue. Example: "music/a/.disc.BIG5.cue" has the name
        // ".disc.BIG5.cue", 14 characters; it starts with a dot and ends with the 9-character
        // suffix, so substring(1, 5) gives "disc" and the result is "music/a/disc".
        try
        {
            int         i    = path.lastIndexOf("/") + 1;//截取实际的文件名称
            String      name = path.substring(i);
            // Names that do not start with a dot, or that end with any other suffix, come back
            // unchanged.
            if (name.startsWith("."))//如果是.开始就说明是格式化的文件名称
            {
                String path_name = path.substring(0, i);
                // Each subtracted count equals the length of its suffix literal: 12 for
                // ".GB18030.cue", 14 for ".SHIFT-JIS.cue", 9 for ".BIG5.cue".
                if (name.endsWith(".GB18030.cue")) path = path_name + name.substring(1, name.length() - 12);// 去掉.GB18030.cue 12个字符
                else if (name.endsWith(".SHIFT-JIS.cue")) path = path_name + name.substring(1, name.length() - 14);// 去掉.SHIFT-JIS.cue 14个字符
                else if (name.endsWith(".BIG5.cue")) path = path_name + name.substring(1, name.length() - 9);// 去掉.BIG5.cue 9个字符
            }
        }
        catch (Exception e)
        {
            L.e("=MPD= 通过路径" + path + " 获取实际地址出错", e);
        }
        return path;
    }

    /** 枚举类型的 歌曲列表对象的细分（专辑、歌手、播放列表） */
    public enum MPD_TRACK_TYPE
    {
        /**
         * showMenuTrack uses these to pick the play label, the play action and which links to
         * hide. FAVORITE follows the playlist branch, and ALBUM and ARTIST hide their own link.
         */
        ALBUM, ARTIST, PLAYLIST, FAVORITE, SEARCH, FILE, CUE;
    }

    /** 显示歌曲的详细信息 */
    private void showDialogTrackDetails(final MPD_TRACK_TYPE type, final MPDTrack mpdTrack)
    {
        // A centred dialog that fills empty fields with N/A through setDialogTrackDetailsText and
        // closes from its close button.
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_music_playlist_details);
        window.findViewById(R.id.vit_music_playlist_closed).setOnClickListener(v -> dialog.cancel());

        /** 赋值 包含止空 */
        setDialogTrackDetailsText(window, R.id.vit_music_playlist_title, mpdTrack.getVisibleTitle());
        setDialogTrackDetailsText(window, R.id.vit_music_playlist_artist, mpdTrack.getTrackArtist());
        setDialogTrackDetailsText(window, R.id.vit_music_playlist_album, mpdTrack.getTrackAlbum());
        setDialogTrackDetailsText(window, R.id.vit_music_playlist_track, mpdTrack.getTrackNumber());
        setDialogTrackDetailsText(window, R.id.vit_music_playlist_year, mpdTrack.getDate());

        final String path = mpdTrack.getPath();
        View vit_progress = window.findViewById(R.id.vit_progress);
        TextView vit_music_playlist_path = (TextView) window.findViewById(R.id.vit_music_playlist_path);
        // The raw MPD path is shown at once, and the server's display path replaces it if the
        // lookup succeeds.
        setDialogTrackDetailsPath(path, vit_progress, vit_music_playlist_path);
        setDialogTrackDetailsText(window, R.id.vit_music_playlist_filename, mpdTrack.getFilename());

        setDialogTrackDetailsText(window, R.id.vit_music_playlist_format, mpdTrack.getFormat());
        // The array is read at indexes 0 to 2 as sample rate, bit depth and channels, so it must
        // have at least three entries.
        String[] formatParameters = mpdTrack.getFormatParameters(mContext);
        setDialogTrackDetailsText(window, R.id.vit_music_playlist_sample_rate, formatParameters[0]);
        setDialogTrackDetailsText(window, R.id.vit_music_playlist_bit_depth, formatParameters[1]);
        setDialogTrackDetailsText(window, R.id.vit_music_playlist_channel, formatParameters[2]);
        /** 这里赋值的想get的值，不是用的showString的打印的内容 */
        int    length_int = mpdTrack.getLength();
        // A length of 0 becomes null and shows as N/A; any other length in seconds is formatted as
        // minutes and seconds.
        String length     = (length_int == 0) ? null : FormatHelper.secondToMinuteAndSecond(length_int);
        setDialogTrackDetailsText(window, R.id.vit_music_playlist_duration, length);

        /** 显示图片 */
        final Bitmap    bitmap = mpdTrack.getBitmap();
        final ImageView mImage = (ImageView) window.findViewById(R.id.vit_music_playlist_album_art);
        // With no cached bitmap, a dialog-only loader fetches the art so that the fragment's
        // showImage is never called for it.
        if (null == bitmap)
        {
            final CoverBitmapLoader.CoverBitmapListener listen = new CoverBitmapLoader.CoverBitmapListener()
            {
                @Override public void receiveBitmap(Bitmap bitmap, int pos, String key, String imagePath)
                {
                    // Bitmaps for any other path are ignored. The image is set through the main
                    // looper because the view must be changed on the UI thread.
                    if (!TextUtils.equals(imagePath,path)) return;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (null != bitmap)
                            mImage.setImageBitmap(bitmap);
                    });
                }

                @Override public void onLoadStarted(int pos, String key, String imagePath)
                {
                }
            };
            // This local loader shadows the field, so its results go only to the dialog listener
            // above.
            CoverBitmapLoader                  mCoverLoader = new CoverBitmapLoader(mContext, listen);
            ArtworkManager.onNewAlbumImageListener listener      = new ArtworkManager.onNewAlbumImageListener()
            {
                @Override public void newAlbumImage(@Nullable MPDAlbum album)
                {
                    // Reacts only to album art tagged with this dialog loader's hash, then asks
                    // again at the same 88dp size.
                    if (null != album && album.getCoverLoaderCode() == mCoverLoader.hashCode())
                        mCoverLoader.getVitImage(path, (int) ToolSize.getSizeById(R.dimen.dp_88));
                }
            };
            ArtworkManager.getInstance(mContext.getApplicationContext()).registerOnNewAlbumImageListener(listener);
            mCoverLoader.getVitImage(path, (int) ToolSize.getSizeById(R.dimen.dp_88));
            // The listener stays registered only while the dialog is open. cancel() also dismisses
            // the dialog, so every close path unregisters it.
            dialog.setOnDismissListener(dialog1 -> ArtworkManager.getInstance(mContext.getApplicationContext()).unregisterOnNewAlbumImageListener(listener));
        } else mImage.setImageBitmap(bitmap);
    }

    /**
     * dialog 显示播放列表详情的text
     *
     * @param window 窗口
     * @param resId  view的id
     * @param text   需要显示的内容
     */
    private void setDialogTrackDetailsText(Window window, int resId, String text)
    {
        // Null and empty text both become the N/A string.
        if (TextUtils.isEmpty(text))
            text = window.getContext().getString(R.string.vit_files_n_a);
        ((TextView) window.findViewById(resId)).setText(text);
    }

    private void setDialogTrackDetailsPath(String str, final View vit_progress, final TextView vit_music_playlist_path)
    {
        vit_music_playlist_path.setText(str);
        // Asks the server for the file's details with mpd_manage=file_details and the MPD path.
        AppMap map = new AppMap();
        map.put("mpd_manage", "file_details");
        map.put("path", str);
        Http.getInfo(map, new AppCallback<JsonFileDetails>()
        {
            @Override public void onSuccess(JsonFileDetails response)
            {
                try
                {
                    // Only status 0 replaces the path text. Any other status, error or exception
                    // keeps the raw path already shown.
                    if (0 == response.getStatus())
                    {
                        String realPath = response.getShowPath();
                        // Only a leading "Data Disk/" is replaced, and only its first match, by
                        // the localized disk label.
                        if (!TextUtils.isEmpty(realPath) && realPath.startsWith("Data Disk/"))
                            realPath = realPath.replaceFirst("Data Disk", vit_music_playlist_path.getContext().getString(R.string.vit_menu_sdb));
                        vit_music_playlist_path.setText(realPath);
                    }
                }
                catch (Exception e)
                {
                }
            }

            // The spinner is hidden when the request finishes, whether it succeeded or not.
            @Override public void onFinish()
            {
                if (null != vit_progress) vit_progress.setVisibility(View.GONE);
            }

            @Override public void onError(int code, String message)
            {
            }
        });
    }

    /** 显示添加添加播放列表的dialog 并添加歌曲 */
    protected void showPlaylistAddDialog(ArrayList<MPDFileEntry> fileEntries)
    {
        // The list variant adds every given entry as a batch through multipleOperate.
        showPlaylistAddDialog(null,null,fileEntries);
    }

    protected void showPlaylistAddDialog(String url,String album)
    {
        showPlaylistAddDialog(url,album,null);
    }
    //url专辑的歌曲，album专辑本地名称
    protected void showPlaylistAddDialog(final String url, final String album,final ArrayList<MPDFileEntry> list)
    {
        // Three sources are possible, checked in this order: a non-null list is added as a batch,
        // then an empty url adds the named local album, otherwise the single url is added.
        // showDialogCreate uses the same order.
        Dialog dialogPlaylistAdd = new VolumeDialog(mContext);
        dialogPlaylistAdd.show();
        Window window = dialogPlaylistAdd.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_playlist_add);
        window.setGravity(Gravity.CENTER);

        /* 新建播放列表 */
        window.findViewById(R.id.vit_playlist_add_create).setOnClickListener(v -> showDialogCreate(dialogPlaylistAdd, url,album, list));

        View         mLoading       = window.findViewById(R.id.vit_playlist_add_loading);
        TextView     mEmpty         = (TextView) window.findViewById(R.id.vit_playlist_add_empty);
        RecyclerView vit_recycler   = (RecyclerView) window.findViewById(R.id.vit_playlist_add_recycler);
        View         vit_ok         = window.findViewById(R.id.vit_playlist_add_ok);
        // The one-element array lets the adapter's click lambda store the chosen name. OK stays
        // disabled until a row is picked, so name is never null when pressed.
        final String[] playlistName = new String[1];
        vit_ok.setEnabled(false);
        final AdapterPlaylistAdd mAdapter = new AdapterPlaylistAdd((position, item) -> {
            playlistName[0] = item;
            vit_ok.setEnabled(true);
        });
        vit_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        vit_recycler.setAdapter(mAdapter);
        vit_ok.setOnClickListener(view -> {
            String name = playlistName[0];
            if (list != null)
                multipleOperate(VitMultipleLoader.MULTIPLE_TYPE.PLAYLIST,name, list);
            else
            {
                if(TextUtils.isEmpty(url))
                    MPDQueryHandler.playlistAddAlbum(name, album);
                else MPDQueryHandler.playlistAddUrl(name, url);
            }
            dialogPlaylistAdd.cancel();
        });
        window.findViewById(R.id.vit_playlist_add_cancel).setOnClickListener(view -> dialogPlaylistAdd.cancel());

        // The fixed id -2023 is restarted on every opening, so the playlist list is always fetched
        // fresh.
        LoaderManager.getInstance(this).restartLoader(-2023, new Bundle(),
                new LoaderManager.LoaderCallbacks<VitFilesData>()
                {
                    @Override public Loader<VitFilesData> onCreateLoader(int id, Bundle args)
                    {
                        return new VitPlaylistsLoader(getActivity());
                    }

                    @Override public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data)
                    {
                        FragmentActivity activity = getActivity();
                        // A detached fragment has no activity, and the result is dropped.
                        if (activity == null)
                            return;
                        /*
                         *销毁装载机
                         */
                        int loaderId = loader.getId();
                        // The loader is destroyed once its result is used, so the next opening
                        // starts a new load.
                        LoaderManager.getInstance(VitFilesBaseFragment.this).destroyLoader(loaderId);

                        // A null result counts as an empty list, which shows the empty message.
                        if (data == null)
                            data = new VitFilesData();


                        List<String>          playlists = new ArrayList<>();
                        // The path of each entry is used as the playlist name given to the
                        // adapter.
                        List<MPDFileEntry> list      = data.getList();
                        if (list != null)
                            for (MPDFileEntry entry : list)
                                playlists.add(entry.getPath());


                        mAdapter.setData(playlists);
                        mEmpty.setVisibility(playlists.isEmpty() ? View.VISIBLE : View.GONE);
                        mLoading.setVisibility(View.GONE);
                    }

                    @Override public void onLoaderReset(@NonNull Loader<VitFilesData> loader) {}
                });
    }

    /** 输入播放列表的名称 并 保存 */
    private void showDialogCreate(Dialog dialogPlaylistAdd, final String url,final String album, final ArrayList<MPDFileEntry> list)
    {
        // Both the OK button and the IME done action submit the name; the dialog stays open when
        // the server rejects it and shows why.
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_playlist_create);
        window.setGravity(Gravity.CENTER);
        final EditText vit_playlist_create_edit = (EditText) window.findViewById(R.id.vit_playlist_create_edit); //名称
        final TextView vit_playlist_create_Failed = (TextView) window.findViewById(R.id.vit_playlist_create_Failed); //failed
        final View vit_playlist_create_ok = window.findViewById(R.id.vit_playlist_create_ok);
        View vit_playlist_create_cancel = window.findViewById(R.id.vit_playlist_create_cancel);
        vit_playlist_create_edit.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false lets the editor keep its default handling after the click.
            if (actionId == EditorInfo.IME_ACTION_DONE)
                vit_playlist_create_ok.performClick();
            return false;
        });

        vit_playlist_create_cancel.setOnClickListener(view -> dialog.cancel());
        vit_playlist_create_ok.setOnClickListener(view1 -> {
            // The previous error text is cleared before each new try.
            vit_playlist_create_Failed.setText(null);
            final String playlistName = vit_playlist_create_edit.getText().toString();
            // Blank or all-whitespace names are ignored, but a valid name is sent untrimmed.
            if (TextUtils.isEmpty(playlistName.trim())) return;

            // Content is added only after the server confirms the playlist exists. Then this
            // dialog and the add dialog under it both close.
            MPDQueryHandler.playlistCreate(playlistName, new PlaylistCreateResponseHandler(new ListenerResponse()
            {
                @Override public void onSucceed()
                {
                    if (list != null)
                        multipleOperate(VitMultipleLoader.MULTIPLE_TYPE.PLAYLIST,playlistName, list);
                    else{
                        if(TextUtils.isEmpty(url))
                            MPDQueryHandler.playlistAddAlbum(playlistName, album);
                        else MPDQueryHandler.playlistAddUrl(playlistName, url);
                    }
                    dialog.cancel();
                    if (dialogPlaylistAdd != null)
                        dialogPlaylistAdd.cancel();
                }

                @Override public void onError(MPDException error)
                {
                    // A server reply that exactly matches this playlist-exists text gets the
                    // localized message; any other error shows the server message in the generic
                    // failure text.
                    if (TextUtils.equals("ACK [50@0] {playlistadd} playlist already exists", error.getError()))
                        vit_playlist_create_Failed.setText(R.string.vit_file_playlist_failed_exists);
                    else
                        vit_playlist_create_Failed.setText(String.format(getString(R.string.vit_file_playlist_failed), error.getErrorMessage()));
                }
            }));
        });
    }

    /** 初始化批量操作的 - 文件列表不隐藏播放列表显示和添加 */
    protected void initViewMultiple()
    {
        // Passes false, so the queue action sends null as its notes.
        initViewMultiple(false);
    }

    /**
     * With isQueue true, the queue action sends an empty string instead of null as the notes,
     * which VitMultipleLoader receives as its path argument.
     */
    protected void initViewMultiple(boolean isQueue)
    {
        // 初始化批量操作
        mMultipleBtn = findViewById(R.id.vit_files_multiple);
        // Starts disabled, so the selection button does nothing until the subclass enables it.
        mMultipleBtn.setEnabled(false);
        mMultipleBtn.setOnClickListener(view -> multipleStatusChange(true));

        mMultipleTop = findViewById(R.id.vit_files_multiple_top);
        mMultipleAll = (TextView) findViewById(R.id.vit_files_multiple_all);
        mMultipleAll.setOnClickListener(view -> multipleAllChanged());
        mMultipleSum = (TextView) findViewById(R.id.vit_files_multiple_sum);
        findViewById(R.id.vit_files_multiple_closed).setOnClickListener(view -> multipleStatusChange(false));

        mMultipleBottom = findViewById(R.id.vit_files_multiple_bottom);
        mMultipleToast = (TextView) findViewById(R.id.vit_files_multiple_toast);
        findViewById(R.id.vit_files_multiple_favorite).setOnClickListener(view -> multipleFavorite());

        findViewById(R.id.vit_files_multiple_playlist).setOnClickListener(view -> {//保存到播放列表
            // With nothing selected, the empty-selection toast shows instead of the add dialog.
            if (0 == mAdapterMultiple.getMultipleSum())
            {
                multipleShowEmpty();
                return;
            }
            showPlaylistAddDialog(mAdapterMultiple.getItemList());
        });
        findViewById(R.id.vit_files_multiple_queue).setOnClickListener(view -> {//添加到队尾
            if (0 == mAdapterMultiple.getMultipleSum())
            {
                multipleShowEmpty();
                return;
            }
            // Appends every selected entry of the adapter's list to the queue through the batch
            // loader.
            multipleOperate(VitMultipleLoader.MULTIPLE_TYPE.QUEUE, isQueue ? "" : null, mAdapterMultiple.getItemList());
        });
    }

    /** 文本的全/选和反选的effect */
    protected void multipleAllChanged()
    {
        // The current label decides the direction: while it reads "select" the tap selects all,
        // otherwise it clears the selection. The count returned by setMultipleAll becomes the
        // shown total.
        boolean isToAll = TextUtils.equals(getString(R.string.vit_qobuz_genres_select), mMultipleAll.getText());
        showMultipleAll(isToAll, mAdapterMultiple.setMultipleAll(isToAll));
    }

    /** 文件列表 批量收藏歌曲 */
    protected void multipleFavorite()
    {
        // With nothing selected, the empty toast shows and no batch starts.
        if (0 == mAdapterMultiple.getMultipleSum())
        {
            multipleShowEmpty();
            return;
        }
        multipleOperate(VitMultipleLoader.MULTIPLE_TYPE.FAVORITE_ADD, null, mAdapterMultiple.getItemList());
    }

    /** 批量选项里的布局出现和隐藏的switch */
    public void multipleStatusChange(boolean newMultiple)
    {
        // Pull-to-refresh is turned off while selecting. mMultipleTop and mMultipleBottom must
        // come from initViewMultiple, and the shown total resets to 0 on every switch.
        isMultiple = newMultiple;
        if (null != mSwipe) mSwipe.setEnabled(!isMultiple);
        if (null != mRefresh) mRefresh.setEnableRefresh(!isMultiple);
        mMultipleTop.setVisibility(isMultiple ? View.VISIBLE : View.GONE);
        mMultipleBottom.setVisibility(isMultiple ? View.VISIBLE : View.GONE);
        if (null != mAdapterMultiple)
            mAdapterMultiple.setShowMultiple(isMultiple);
        showMultipleAll(false, 0);
        if (null != fragmentCallback)
            fragmentCallback.hidePlayerSmall(isMultiple);
    }

    protected void multipleItemChange(final int position)
    {
        // The payload true lets the adapter rebind only the selection state of that row.
        mAdapterMultiple.notifyItemChanged(position, true);
        // The button switches to "deselect" only when the selected count equals the list count.
        // The number shown is the adapter's child sum, which can count more than the rows
        // selected.
        showMultipleAll(mAdapterMultiple.getMultipleSum() == mAdapterMultiple.getListCount(), mAdapterMultiple.getMultipleSumChild());
    }

    /** 批量执行具体的操作 */
    protected void multipleOperate(final VitMultipleLoader.MULTIPLE_TYPE type, final String notes, final ArrayList<MPDFileEntry> list)
    {
        try
        {
            // The loading toast shows first and stays up until multipleShowSuccess replaces it.
            multipleShowLoading(type);
            Bundle args = new Bundle();
            // The enum is stored by ordinal and rebuilt in onCreateLoader; the list must be
            // Parcelable to go into the Bundle.
            args.putInt("001", type.ordinal());
            args.putString("002", notes);
            args.putParcelableArrayList("003", list);
            // The loader id comes from the type's hashCode, so each type has its own loader and
            // restarting one replaces a run of the same type still in progress.
            LoaderManager.getInstance(this).restartLoader(type.hashCode(), args,
                    new LoaderManager.LoaderCallbacks<VitFilesData>()
                    {
                        private VitMultipleLoader.MULTIPLE_TYPE mMultipleType;

                        @Override public Loader<VitFilesData> onCreateLoader(int id, Bundle args)
                        {
                            // The type is stored on the callbacks object in onCreateLoader so that
                            // onLoadFinished can pick the right messages.
                            mMultipleType = VitMultipleLoader.MULTIPLE_TYPE.values()[args.getInt("001")];
                            String path = args.getString("002");
                            ArrayList<MPDFileEntry> list = args.getParcelableArrayList("003");
                            return new VitMultipleLoader(getActivity(), mMultipleType, path, list);
                        }

                        @Override public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data)
                        {
                            multipleShowSuccess(mMultipleType, data);
                        }

                        @Override public void onLoaderReset(@NonNull Loader<VitFilesData> loader)
                        {
                            L.e("=== =MPD= 批量结束onLoaderReset");
                        }
                    });
        }
        catch (Exception e)
        {
            // If starting the loader throws, error code 88 is reported, which multipleShowSuccess
            // shows as the queue-too-large message.
            VitFilesData data = new VitFilesData();
            data.setErrorCode(88);
            multipleShowSuccess(type, data);
            L.e("=== =MPD=批量操作出错 ===", e);
        }
    }

    /** 全选和全不选的按钮的view文字和样式的改变 */
    protected void showMultipleAll(final boolean toAll, final int num)
    {
        // Screens that never ran initViewMultiple have no count view, and the call does nothing.
        if (null == mMultipleSum) return;//防止如果在歌曲页移除的时候
        mMultipleSum.setText(String.format(getString(R.string.vit_sony_multiple_sum), num));
        if (toAll)
        {
            mMultipleAll.setText(R.string.vit_qobuz_genres_deselect);
            Drawable deselectAll = ContextCompat.getDrawable(mContext, R.mipmap.vit_qobuz_all_deselect);
            mMultipleAll.setCompoundDrawablesWithIntrinsicBounds(deselectAll, null, null, null);
        }
        else
        {
            mMultipleAll.setText(R.string.vit_qobuz_genres_select);
            Drawable deselectAll = ContextCompat.getDrawable(mContext, R.mipmap.vit_qobuz_all_select);
            mMultipleAll.setCompoundDrawablesWithIntrinsicBounds(deselectAll, null, null, null);
        }
    }

    /** 批量信息提示框的消失（移除） */
    protected final Runnable mMultipleToastGone = () -> mMultipleToast.setVisibility(View.GONE);

    /**
     * Shows the empty-selection message and hides it after 3 seconds, replacing any pending hide.
     */
    protected void multipleShowEmpty()
    {
        if (null == mMultipleToast) return;
        handler.removeCallbacks(mMultipleToastGone);
        mMultipleToast.setText(R.string.vit_sony_playlist_add_empty);
        mMultipleToast.setTextColor(ContextCompat.getColor(mContext, R.color.vFragmentBg));
        mMultipleToast.setBackgroundResource(R.drawable.vit_oval_press_color_accent2dark);
        mMultipleToast.setVisibility(View.VISIBLE);
        handler.postDelayed(mMultipleToastGone, 3000);
    }

    /**
     * No hide is scheduled here, so the loading text stays until a result replaces it. loadingShow
     * runs only when the toast view exists.
     */
    protected void multipleShowLoading(VitMultipleLoader.MULTIPLE_TYPE type)
    {
        if (null == mMultipleToast) return;
        handler.removeCallbacks(mMultipleToastGone);
        loadingShow();
        // Only FAVORITE_REMOVE shows the removing text; every other type shows the adding text.
        mMultipleToast.setText(VitMultipleLoader.MULTIPLE_TYPE.FAVORITE_REMOVE == type ? R.string.vit_file_favorite_remove_ing : R.string.vit_sony_playlist_add_ing);
        mMultipleToast.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        mMultipleToast.setBackground(null);
        mMultipleToast.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the selection and its total before the result is shown, so a finished batch always
     * leaves nothing selected.
     */
    protected void multipleShowSuccess(VitMultipleLoader.MULTIPLE_TYPE type, VitFilesData data)
    {
        if (null == mMultipleToast) return;
        mAdapterMultiple.setMultipleAll(false);
        showMultipleAll(false, 0);
        loadingCancel();
        int errorCode = data.getErrorCode();
        mMultipleToast.setTextColor(ContextCompat.getColor(mContext, R.color.vFragmentBg));
        mMultipleToast.setBackgroundResource(R.drawable.vit_oval_press_color_accent2dark);
        // Code 0 shows success for 3 seconds. Code 88 shows the queue-too-large text for 5
        // seconds. Any other code, such as 5, is put into the failure text as "5" for 5 seconds.
        if (0 == errorCode)
        {
            mMultipleToast.setText(VitMultipleLoader.MULTIPLE_TYPE.FAVORITE_REMOVE == type ? R.string.vit_file_favorite_remove_success : R.string.vit_sony_playlist_add_success);
            handler.postDelayed(mMultipleToastGone, 3000);
        }
        else
        {
            if (88 == errorCode)
            {
                mMultipleToast.setText(R.string.vit_file_menu_queue_error_large);
                handler.postDelayed(mMultipleToastGone, 5000);
                return;
            }
            mMultipleToast.setText(String.format(getString(VitMultipleLoader.MULTIPLE_TYPE.FAVORITE_REMOVE == type ? R.string.vit_file_favorite_remove_failed : R.string.vit_qobuz_failed_operate), String.valueOf(errorCode)));
            handler.postDelayed(mMultipleToastGone, 5000);
        }
    }

    /** 文件播放或艺术家的播放或文件 加入最爱的文件 */
    public void fileClickBtn(int type, String path, int fav)
    {
    }

    /** 显示封面图片 */
    protected abstract void showImage(Bitmap bitmap, int position, String tag, String path);

    /** 接收封面图片 */
    private class CoverReceiverClass implements CoverBitmapLoader.CoverBitmapListener
    {
        @Override public void onLoadStarted(int position, String tag, String path)
        {
        }

        /**
         * A bitmap that arrives without an activity is dropped. mCoverLoader is checked again on
         * the UI thread because onDestroy may run between posting and running, and any exception
         * from showImage is logged and not thrown.
         */
        @Override public void receiveBitmap(final Bitmap bitmap, final int position, final String tag, final String path)
        {
            final FragmentActivity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(() -> {
                if (null == mCoverLoader) return;
                try
                {
                    showImage(bitmap, position, tag, path);
                }
                catch (Exception e)
                {
                    L.e(position + " === " + path + "图片显示设置失败", e);
                }
            });
        }
    }

    /** 头部显示 */
    protected void initViewAdapterHead(boolean showSdb)
    {
        image = (ImageView) findViewById(R.id.vit_files_head_image);//图片
        // A layout without the head image skips the whole head setup; setAdapterHeadInfo then
        // returns early because image stays null.
        if(null == image) return;//防止tag的头部的标签，显示一个相同的头部
        textAlbum = (TextView) findViewById(R.id.vit_files_head_album);//歌名
        mFavorite = (ImageView) findViewById(R.id.vit_files_head_favorite);//收藏
        textArtist = (TextView) findViewById(R.id.vit_files_head_artist);//艺术家和专辑
        textMsg = (TextView) findViewById(R.id.vit_files_head_msg);//sum的统计和至少和一张专辑等描述

        textGenreInvisible = (TextView) findViewById(R.id.vit_files_head_genre_invisible);//占位用的类型文字
        textGenre = (TextView) findViewById(R.id.vit_files_head_genre);/* sony item 的类型  Heavy Metal,Pop,Pop・Rock,Hard Rock */
        //是否是SDB的专辑，针对sony的布局做的sdb需要显示和发烧不同的样式
        mFavorite.setVisibility(showSdb ? View.VISIBLE : View.INVISIBLE);
        // With showSdb the favourite shows and both genre views are gone. Otherwise the favourite
        // is invisible, the genre shows, and the invisible copy keeps its space in the layout.
        textGenreInvisible.setVisibility(showSdb ? View.GONE : View.INVISIBLE);
        textGenre.setVisibility(showSdb ? View.GONE : View.VISIBLE);
        // Both clicks read mAdapterHeadInfo when pressed, so setAdapterHeadInfo must run first.
        // The favourite sends 11 when the head is already a favourite and 10 otherwise, and the
        // base fileClickBtn does nothing with either.
        findViewById(R.id.vit_files_file_play).setOnClickListener(view -> fileClickBtn(1, mAdapterHeadInfo.getPath(), 0));
        mFavorite.setOnClickListener(view -> fileClickBtn(1, mAdapterHeadInfo.getPath(), mAdapterHeadInfo.isFavorite() ? 11 : 10));
    }

    /**
     * Each new instance shows the loading indicator at once. A success or an error hides it, and
     * the weak reference lets the fragment be collected while a server reply is still pending.
     */
    public static class MPDListener extends VitResponseError
    {
        WeakReference<VitFilesBaseFragment> mView;

        public MPDListener(VitFilesBaseFragment activity)
        {
            mView = new WeakReference<>(activity);
            activity.loadingShow();
        }

        @Override public void handleSucceed()
        {
            VitFilesBaseFragment activity = mView.get();
            if (null != activity) activity.loadingCancel();
        }

        @Override public void handleError(MPDException e)
        {
            VitFilesBaseFragment activity = mView.get();
            if (null != activity) activity.loadingCancel();
        }
    }

    /**
     * 处理结果的
     */
    public static class PlaylistCreateResponseHandler extends VitResponseError
    {
        private final ListenerResponse mListener;

        public PlaylistCreateResponseHandler(ListenerResponse activity)
        {
            // mListener keeps the ListenerResponse reachable until the server replies, so the
            // callback still runs after a garbage collection.
            mListener = activity;
        }

        @Override public void handleSucceed()
        {
            try
            {
                // An exception thrown by the callback is caught here and dropped without any
                // message; the same holds in handleError.
                mListener.onSucceed();
            }
            catch (Exception e)
            {
            }
        }

        @Override public void handleError(MPDException e)
        {
            try
            {
                mListener.onError(e);
            }
            catch (Exception er)
            {
            }
        }
    }
    /**
     * 这些都是专辑界面的头部
     * 作者,等
     *
     * @param m 头部信息
     */
    public void setAdapterHeadInfo(VitFilesHead filesHead)
    {
        // The head is stored even when the views are missing, so the head click handlers can still
        // read it.
        this.mAdapterHeadInfo = filesHead;
        // A null head or any missing head view leaves the head display as it is.
        if (null == filesHead || null == image || null == textAlbum || null == textArtist || null == textMsg) return;//头部已经清空了

        textAlbum.setText(mAdapterHeadInfo.getAlbum(textAlbum.getContext()));
        textArtist.setText(filesHead.getAlbumArtist());
        textAlbum.setSelected(true);
        textArtist.setSelected(true);
        Bitmap bitmap = filesHead.getBitmap();
        // Heads without a bitmap show the default app icon.
        if (null == bitmap)
            image.setImageResource(R.drawable.vit_icon_512);
        else image.setImageBitmap(bitmap);
        // The invisible placeholder gets the same genre text as the visible view, so both take the
        // same space.
        textGenreInvisible.setText(filesHead.getGenreStr());
        textGenre.setText(filesHead.getGenreStr());
        textMsg.setText(filesHead.getCountMsg(mContext));
        // The big favourite icon follows the head's favourite flag, which also decides the 10 or
        // 11 sent on click.
        mFavorite.setImageResource(filesHead.isFavorite() ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
    }
}
