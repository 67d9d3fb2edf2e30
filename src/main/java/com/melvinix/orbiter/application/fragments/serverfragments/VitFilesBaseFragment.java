/*
 * Shared base for fragments that browse the music server. It loads cover art in the background,
 * settles the pull-to-refresh and load-more states, and builds the bottom-sheet track menu with
 * its follow-up dialogs: details, add to playlist and create playlist. Cover requests go through
 * one CoverBitmapLoader that exists from onCreate until onDestroy. Its callbacks switch to the UI
 * thread and hand each bitmap to the subclass's showImage, while ArtworkManager notifications
 * tagged with this loader's hash trigger a new request. Menu actions go to MPDQueryHandler or, for
 * FILE and CUE tracks, to the subclass hook fileAction.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.artwork.ArtworkManager;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.loaders.VitPlaylistsLoader;
import com.melvinix.orbiter.application.utils.CoverBitmapLoader;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.ListenerResponse;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.VitResponseError;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDAlbum;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.tools.L;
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
 * Implements the artwork listener so that ArtworkManager can report newly available covers; the
 * registration lasts from onCreate to onDestroy. Subclasses must implement showImage and may
 * override fileAction and playPlaylist.
 */
public abstract class VitFilesBaseFragment extends GenericMPDFragment<VitFilesData> implements ArtworkManager.onNewAlbumImageListener {

    public static final String EXTRA_BITMAP = "file_bitmap";
    public static final String EXTRA_FILENAME = "filename";
    public static final String EXTRA_BITMAP_PATH = "file_bitmap_path";
    /**
     * Receives bitmaps from mCoverLoader on whatever thread the loader uses and forwards them to
     * showImage on the UI thread.
     */
    private class CoverReceiverClass implements CoverBitmapLoader.CoverBitmapListener
    {
        @Override
        public void receiveBitmap(Bitmap bitmap, int coverCode, String filePath) {
            // When the loader reports no separate image path, the requested file path is used for
            // both path arguments.
            receiveBitmap(bitmap, coverCode, filePath, filePath);
        }

        @Override
        public void receiveBitmap(Bitmap bitmap, int coverCode, String filePath, String imagePath)
        {
            // A detached fragment has no activity, so late results are dropped instead of being
            // posted.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                // Checked again inside the posted runnable because onDestroy may clear
                // mCoverLoader between the post and its run; the null loader acts as a "fragment
                // gone" flag.
                if (mCoverLoader == null) {
                    return;
                }
                // Exceptions thrown by the subclass's showImage are logged and swallowed, so a
                // failed image does not propagate out of the UI-thread runnable.
                try {
                    showImage(bitmap, coverCode, filePath, imagePath);
                } catch (Exception e) {
                    L.e(coverCode + " === " + imagePath + "图片显示设置失败", e);
                }
            });
        }

        /**
         * The requests this fragment issues go through the code/path overloads, so this type-based
         * callback only logs.
         */
        @Override
        public void receiveBitmap(Bitmap bitmap, CoverBitmapLoader.IMAGE_TYPE image_type)
        {
            L.e("=== 图片 " + Thread.currentThread() + " 这个不会走到 " + (bitmap != null));
        }
    }

    /**
     * Null before onCreate and after onDestroy; every image entry point and callback tests it
     * before use.
     */
    protected CoverBitmapLoader mCoverLoader = null;
    /**
     * Called on the UI thread. coverCode identifies the item that made the request, and -1 is the
     * code getImage treats as the header image.
     */
    protected abstract void showImage(Bitmap bitmap, int coverCode, String filePath, String imagePath);
    /**
     * Chooses the search-specific album and artist detail screens in the track menu, which
     * navigate through fragmentCallback instead of toFragment.
     */
    protected boolean isSearch;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity is the FragmentCallback only if it implements the interface;
            // otherwise the field stays null, and the isSearch branches of showMenuTrack
            // dereference it.
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            fragmentCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Each fragment gets its own loader, whose hashCode is the tag that newAlbumImage compares
        // against.
        mCoverLoader = new CoverBitmapLoader(getContext(), new VitFilesBaseFragment.CoverReceiverClass());
        // The loader is created before registering, so a notification arriving right away finds a
        // non-null mCoverLoader.
        ArtworkManager.getInstance(getContext().getApplicationContext()).registerOnNewAlbumImageListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArtworkManager.getInstance(getContext().getApplicationContext()).unregisterOnNewAlbumImageListener(this);
        // Clearing the loader makes pending receiveBitmap runnables and later newAlbumImage calls
        // return without touching views.
        mCoverLoader = null;
    }

    /**
     * Ends a load-more gesture and leaves the no-more-data flag as it was.
     */
    protected void onFinish() {
        if (progress == null) {
            progress = inflate.findViewById(R.id.vit_progress);
            progress.setVisibility(View.GONE);
        }
        if (mRefresh != null) {
            mRefresh.finishLoadMore();
        }
    }

    /**
     * When hasMore is false, the footer switches to its no-more-data state and further load-more
     * gestures stop; when true, it simply finishes.
     */
    protected void onFinish(boolean hasMore) {
        if (progress == null) {
            progress = inflate.findViewById(R.id.vit_progress);
            progress.setVisibility(View.GONE);
        }
        if (mRefresh != null) {
            if (hasMore) {
                mRefresh.finishLoadMore();
            } else {
                mRefresh.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Used after an initial or pull-down refresh. When more pages exist, setNoMoreData(false)
     * clears a no-more-data state left by an earlier run so load-more works again. Unlike
     * onFinish, this requires mRefresh to be non-null.
     */
    protected void onFinishByInit(boolean noMoreData) {
        if (progress == null) {
            progress = inflate.findViewById(R.id.vit_progress);
            progress.setVisibility(View.GONE);
        }
        if (noMoreData) {
            mRefresh.finishRefreshWithNoMoreData();
        } else {
            mRefresh.finishRefresh();
            mRefresh.setNoMoreData(false);
        }
    }

    /**
     * Load-more counterpart of onFinishByInit; mRefresh must be set.
     */
    protected void onFinishByMore(boolean noMoreData) {
        if (noMoreData){
            mRefresh.finishLoadMoreWithNoMoreData();
        } else {
            mRefresh.finishLoadMore();
        }
    }

    /**
     * ArtworkManager notifies every registered listener, so the album's loader code is matched
     * against this fragment's loader hash. With two fragments registered, only the one whose
     * loader issued the request fetches again.
     */
    @Override
    public void newAlbumImage(MPDAlbum album) {
        if (mCoverLoader == null) {
            return;
        }
        if (album != null && album.getCoverLoaderCode() == mCoverLoader.hashCode()) {
            mCoverLoader.getVitImage(album);
        }
    }

    /**
     * Subclasses assign mRefresh; the onFinish methods look up progress lazily from the inflated
     * layout.
     */
    protected RefreshLayout mRefresh;
    protected View progress;
    /**
     * Entry point for list items; the entry's own path and its separate image path are passed on,
     * and a null entry is ignored.
     */
    protected void getImage(int coverCode, MPDFileEntry fileEntry) {
        if (mCoverLoader == null || fileEntry == null) {
            return;
        }
        getImage(coverCode, fileEntry.getPath(), fileEntry.getImagePath());
    }
    /**
     * Pixel sizes are read from dimension resources once at construction: imageSizeHead is used
     * for the header and imageSize for everything else.
     */
    final int imageSize = (int) ToolSize.getSizeById(R.dimen.vit_files_dir_image);
    final int imageSizeHead = (int) ToolSize.getSizeById(R.dimen.vit_files_head_image);
    /**
     * Used when the file itself is the image source, so the same path fills both arguments.
     */
    protected void getImage(int coverCode, String filePath) {
        if (mCoverLoader == null) {
            return;
        }
        getImage(coverCode, filePath, filePath);
    }

    protected void getImage(int coverCode, String filePath, String imagePath) {
        if (mCoverLoader == null) {
            return;
        }
        // A coverCode of -1 selects the header size. Any other value, such as 0 or 5 for list
        // rows, selects the list image size. The code is forwarded so showImage can route the
        // result.
        final int size;
        if (-1 == coverCode) {
            size = imageSizeHead;
        } else {
            size = imageSize;
        }
        L.d("=== 图片 [position] " + coverCode + " [filePath] " + filePath + " [imagePath] " + imagePath + " [imageSize] " + size);
        mCoverLoader.getVitImage(coverCode, filePath, imagePath, size);
    }

    /**
     * A non-empty playlistName means the track was opened inside an album, artist or playlist, and
     * position is its index there, so play starts the whole container from that track. trackType
     * selects labels, actions and hidden shortcuts. A null track opens nothing.
     */
    protected void showMenuTrack(final MPD_TRACK_TYPE trackType, final MPDTrack mpdTrack, final String playlistName, final int position) {
        if (mpdTrack == null) {
            return;
        }
        // The dialog is shown first so its window exists; the window is then restyled as a
        // full-width, bottom-aligned sheet with the menu layout.
        final Dialog dialog = new VolumeDialog(context);
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_search_track_menu);

        final String path = mpdTrack.getPath();
        TextView textViewPlay = (TextView) window.findViewById(R.id.vit_file_menu_play_text);
        // The play label describes what will happen: folder playback for FILE and CUE, a single
        // track for SEARCH, the album for ALBUM, and playlist playback for every other type.
        if (MPD_TRACK_TYPE.CUE == trackType || MPD_TRACK_TYPE.FILE == trackType) {
            textViewPlay.setText(R.string.vit_file_menu_play_track_folder);
        } else if (MPD_TRACK_TYPE.SEARCH == trackType) {
            textViewPlay.setText(R.string.vit_file_menu_play_track);
        } else if (MPD_TRACK_TYPE.ALBUM == trackType) {
            textViewPlay.setText(R.string.vit_files_file_dialog0);
        } else {
            textViewPlay.setText(R.string.vit_file_menu_play_track_playlist);
        }
        // 播放
        View viewPlayer = window.findViewById(R.id.vit_file_menu_play);
        View viewNext = window.findViewById(R.id.vit_file_menu_next);
        View viewQueue = window.findViewById(R.id.vit_file_menu_queue);
        // Without a container, FILE and CUE tracks go to fileAction with action 0 and other tracks
        // are inserted and played alone. With a container, ALBUM and ARTIST play through
        // MPDQueryHandler and every other type goes through the overridable playPlaylist.
        viewPlayer.setOnClickListener(v -> {
            dialog.cancel();
            if (TextUtils.isEmpty(playlistName)) {
                if (MPD_TRACK_TYPE.CUE == trackType || MPD_TRACK_TYPE.FILE == trackType) {
                    // 0: 播放
                    fileAction(position, path, 0);
                } else {
                    MPDQueryHandler.playSongInsert(path);
                }
            } else {
                if (MPD_TRACK_TYPE.ALBUM == trackType) {
                    MPDQueryHandler.playAlbum(playlistName, position);
                } else if (MPD_TRACK_TYPE.ARTIST == trackType) {
                    MPDQueryHandler.playArtist(playlistName, position);
                } else {
                    playPlaylist(playlistName, position);
                }
            }
        });
        // 下一首
        viewNext.setOnClickListener(v -> {
            if (MPD_TRACK_TYPE.CUE == trackType || MPD_TRACK_TYPE.FILE == trackType) {
                fileAction(position, path, 1);
            } else {
                MPDQueryHandler.queueAddNextUrl(path);
            }
            dialog.cancel();
        });
        // 加入队列
        viewQueue.setOnClickListener(v -> {
            if (MPD_TRACK_TYPE.CUE == trackType || MPD_TRACK_TYPE.FILE == trackType) {
                fileAction(position, path, 2);
            } else {
                MPDQueryHandler.queueAddUrl(path);
            }
            dialog.cancel();
        });
        // 喜欢
        final boolean isFavoriteTrack = VitApplication.isFavoriteTrack(path, mpdTrack.getRange());
        ImageView imageViewFavImage = (ImageView) window.findViewById(R.id.vit_file_menu_favorite_image);
        TextView textViewFavText = (TextView) window.findViewById(R.id.vit_file_menu_favorite_text);
        imageViewFavImage.setImageResource(isFavoriteTrack ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
        textViewFavText.setText(isFavoriteTrack ? R.string.vit_file_favorite_remove : R.string.vit_file_favorite_add);
        // Toggles membership in the fixed favorites playlist, using getFavoriteInfo as the stored
        // entry. The menu closes right away, and the new state is read again the next time the
        // menu opens.
        window.findViewById(R.id.vit_file_menu_favorite).setOnClickListener(v -> {
            if (isFavoriteTrack) {
                MPDQueryHandler.playlistRemoveUrl(".silentangel_favorites_tracks", mpdTrack.getFavoriteInfo());
            } else {
                MPDQueryHandler.playlistAddUrl(".silentangel_favorites_tracks", mpdTrack.getFavoriteInfo());
            }
            dialog.cancel();
        });
        // 播放列表
        final TextView textViewPlaylistText = (TextView) window.findViewById(R.id.vit_file_menu_playlist_text);
        final ImageView imageViewPlaylistImage = (ImageView) window.findViewById(R.id.vit_file_menu_playlist_image);
        // Only a PLAYLIST track with a known playlist offers removal, after which initData reloads
        // the list so the row disappears. Every other case opens the add dialog with a null album
        // name, which makes it add the track URL.
        if (!TextUtils.isEmpty(playlistName) && MPD_TRACK_TYPE.PLAYLIST == trackType) {
            textViewPlaylistText.setText(R.string.vit_qobuz_more_track_playlist_remove);
            imageViewPlaylistImage.setImageResource(R.mipmap.vit_menu_qobuz_remove);
            window.findViewById(R.id.vit_file_menu_playlist).setOnClickListener(v -> {
                MPDQueryHandler.playlistRemoveUrl(playlistName, mpdTrack.getFavoriteInfo());
                initData();
                dialog.cancel();
            });
        } else {
            window.findViewById(R.id.vit_file_menu_playlist).setOnClickListener(v -> {
                showPlaylistAddDialog(mpdTrack.getFavoriteInfo(), null);
                dialog.cancel();
            });
        }
        // 详情
        window.findViewById(R.id.vit_file_menu_details).setOnClickListener(v -> {
            showDialogTrackDetails(trackType, mpdTrack);
            dialog.cancel();
        });
        // The album shortcut is hidden when the track is already shown in its album. The UTF-8
        // name is the navigation key, while getTrackAlbum supplies the visible text.
        String trackAlbumUtf8 = mpdTrack.getTrackAlbumUtf8();
        if (!TextUtils.isEmpty(trackAlbumUtf8) && MPD_TRACK_TYPE.ALBUM != trackType) {
            window.findViewById(R.id.vit_file_menu_album_line).setVisibility(View.VISIBLE);
            View viewAlbum = window.findViewById(R.id.vit_file_menu_album);
            viewAlbum.setVisibility(View.VISIBLE);
            TextView textViewAlbumText = (TextView) window.findViewById(R.id.vit_file_menu_album_text);
            textViewAlbumText.setText(String.format(getString(R.string.vit_qobuz_more_track_release), mpdTrack.getTrackAlbum()));
            viewAlbum.setOnClickListener(v -> {
                if (isSearch) {
                    fragmentCallback.toFragment(VitSearchAlbumDetailsFragment.newInstance(trackAlbumUtf8), trackAlbumUtf8);
                } else {
                    toFragment(VitAlbumDetailsFragment.newInstance(trackAlbumUtf8), mpdTrack.getTrackAlbum());
                }
                dialog.cancel();
            });
        }
        // The artist shortcut mirrors the album one: it is hidden for ARTIST lists and shares the
        // same separator line, which either shortcut can make visible.
        String trackArtistUtf8 = mpdTrack.getTrackArtistUtf8();
        if (!TextUtils.isEmpty(trackArtistUtf8) && MPD_TRACK_TYPE.ARTIST != trackType) {
            window.findViewById(R.id.vit_file_menu_album_line).setVisibility(View.VISIBLE);
            View viewAlbum = window.findViewById(R.id.vit_file_menu_artist);
            viewAlbum.setVisibility(View.VISIBLE);
            TextView textViewAlbumText = (TextView) window.findViewById(R.id.vit_file_menu_artist_text);
            textViewAlbumText.setText(String.format(getString(R.string.vit_qobuz_more_track_artist), mpdTrack.getTrackArtist()));
            viewAlbum.setOnClickListener(v -> {
                if (isSearch) {
                    fragmentCallback.toFragment(VitSearchArtistDetailsFragment.newInstance(trackArtistUtf8), trackArtistUtf8);
                } else {
                    toFragment(VitArtistDetailsFragment.newInstance(trackArtistUtf8), mpdTrack.getTrackArtist());
                }
                dialog.cancel();
            });
        }
    }

    /**
     * Hook for FILE and CUE tracks, with action 0 for play, 1 for next and 2 for queue. The base
     * does nothing, so those menu entries only close the dialog unless a subclass overrides this.
     */
    protected void fileAction(int position, String path, int action) {
    }

    /**
     * Overridable so that subclasses can start playlist playback differently; the base plays the
     * named playlist from position.
     */
    protected void playPlaylist(String playlistName, int position) {
        MPDQueryHandler.playPlaylist(playlistName, position);
    }

    /**
     * Origin of a track in the menu; it decides labels, the play action and which shortcuts are
     * hidden.
     */
    public enum MPD_TRACK_TYPE {
        ALBUM, ARTIST, PLAYLIST, FAVORITE, SEARCH, FILE, CUE
    }

    /**
     * 显示音轨详情对话框
     */
    private void showDialogTrackDetails(MPD_TRACK_TYPE trackType, MPDTrack mpdTrack) {
        // Shows every known field of the track in a centered dialog, with empty values shown as
        // the N/A string by setDialogTrackDetailsText.
        final Dialog dialogDetails = new VolumeDialog(context);
        dialogDetails.show();
        final Window windowDetails = dialogDetails.getWindow();
        WindowManager.LayoutParams layoutParams = windowDetails.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowDetails.setAttributes(layoutParams);
        windowDetails.setGravity(Gravity.CENTER);
        windowDetails.setBackgroundDrawableResource(R.drawable.vitTran);
        windowDetails.setContentView(R.layout.vit_dialog_music_playlist_details);

        windowDetails.findViewById(R.id.vit_music_playlist_closed).setOnClickListener(v -> dialogDetails.cancel());

        setDialogTrackDetailsText(windowDetails, R.id.vit_music_playlist_title, mpdTrack.getVisibleTitle());
        setDialogTrackDetailsText(windowDetails, R.id.vit_music_playlist_artist, mpdTrack.getTrackArtist());
        setDialogTrackDetailsText(windowDetails, R.id.vit_music_playlist_album, mpdTrack.getTrackAlbum());
        setDialogTrackDetailsText(windowDetails, R.id.vit_music_playlist_track, mpdTrack.getTrackNumber());
        setDialogTrackDetailsText(windowDetails, R.id.vit_music_playlist_year, mpdTrack.getDate());

        final String path = mpdTrack.getPath();
        setDialogTrackDetailsPath(path, windowDetails.findViewById(R.id.vit_progress), (TextView) windowDetails.findViewById(R.id.vit_music_playlist_path));

        setDialogTrackDetailsText(windowDetails, R.id.vit_music_playlist_filename, mpdTrack.getFilename());
        setDialogTrackDetailsText(windowDetails, R.id.vit_music_playlist_format, mpdTrack.getFormat());
        // The first three entries of the array are read as sample rate, bit depth and channels, so
        // it must hold at least three.
        String[] str = mpdTrack.getFormatParameters(context);
        setDialogTrackDetailsText(windowDetails, R.id.vit_music_playlist_sample_rate, str[0]);
        setDialogTrackDetailsText(windowDetails, R.id.vit_music_playlist_bit_depth, str[1]);
        setDialogTrackDetailsText(windowDetails, R.id.vit_music_playlist_channel, str[2]);
        // A length of 0 counts as unknown and shows N/A; any other length in seconds is formatted
        // by FormatHelper.
        int tlen = mpdTrack.getLength();
        setDialogTrackDetailsText(windowDetails, R.id.vit_music_playlist_duration, tlen == 0 ? null : FormatHelper.secondToMinuteAndSecond(tlen));

        // A bitmap already cached on the track is used directly; otherwise a dedicated loader
        // fetches the cover.
        final Bitmap bitmap = mpdTrack.getBitmap();
        ImageView mImage = (ImageView) windowDetails.findViewById(R.id.vit_music_playlist_album_art);
        if (bitmap != null) {
            mImage.setImageBitmap(bitmap);
        } else {
            // A separate loader has a different hash from mCoverLoader, so its results and
            // ArtworkManager notifications never reach showImage.
            CoverBitmapLoader detailsLoader = new CoverBitmapLoader(context,
                    new CoverBitmapLoader.CoverBitmapListener() {
                        @Override
                        public void receiveBitmap(Bitmap bitmap, int coverCode, String filePath) {
                            receiveBitmap(bitmap, coverCode, filePath, filePath);
                        }

                        @Override
                        public void receiveBitmap(Bitmap bitmap, int coverCode, String filePath, String imagePath)
                        {
                            // Results for any other path are dropped, so only this track's cover
                            // lands in the dialog.
                            if (!TextUtils.equals(imagePath, path)) {
                                return;
                            }
                            // The callback may arrive off the main thread, so the view update is
                            // posted to the main looper.
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(() -> {
                                if (bitmap != null) {
                                    mImage.setImageBitmap(bitmap);
                                }
                            });
                        }

                        @Override
                        public void receiveBitmap(Bitmap bitmap, CoverBitmapLoader.IMAGE_TYPE image_type) {
                        }
                    });

            // If artwork for this loader's code becomes available later, the same path is
            // requested again at the same size.
            ArtworkManager.onNewAlbumImageListener listener = new ArtworkManager.onNewAlbumImageListener() {
                @Override
                public void newAlbumImage(MPDAlbum album) {
                    if (album != null && album.getCoverLoaderCode() == detailsLoader.hashCode()) {
                        detailsLoader.getVitImage(path, ToolSize.getSize(88.0F));
                    }
                }
            };
            // The listener stays registered only while the dialog exists; the dismiss listener
            // removes it again.
            ArtworkManager.getInstance(context.getApplicationContext()).registerOnNewAlbumImageListener(listener);
            detailsLoader.getVitImage(path, ToolSize.getSize(88.0F));
            dialogDetails.setOnDismissListener(dialog -> ArtworkManager.getInstance(context.getApplicationContext()).unregisterOnNewAlbumImageListener(listener));
        }
    }

    /**
     * 设置文本
     */
    private void setDialogTrackDetailsText(Window windowDetails, int resId, String string) {
        // Null or empty values are replaced by the localized N/A text.
        if (TextUtils.isEmpty(string)) {
            string = windowDetails.getContext().getString(R.string.vit_files_n_a);
        }
        ((TextView) windowDetails.findViewById(resId)).setText(string);
    }

    /**
     * 设置文件路径
     */
    private void setDialogTrackDetailsPath(String path, View progress, final TextView tvPath) {
        // The raw path is shown right away and replaced once the HTTP service returns a display
        // path with status 0. A display path starting with "Data Disk/" has that prefix replaced
        // by a localized label, so "Data Disk/Music/a.flac" becomes the label followed by
        // "/Music/a.flac".
        tvPath.setText(path);
        AppMap map = new AppMap();
        map.put("mpd_manage", "file_details");
        map.put("path", path);
        Http.getInfo(map, new AppCallback<JsonFileDetails>() {
            @Override
            public void onSuccess(JsonFileDetails entity) {
                try {
                    if (entity.getStatus() == 0) {
                        String showPath = entity.getShowPath();
                        if (!TextUtils.isEmpty(showPath) && showPath.startsWith("Data Disk/")) {
                            showPath = showPath.replaceFirst("Data Disk",
                                    tvPath.getContext().getString(R.string.vit_menu_sdb));
                        }
                        tvPath.setText(showPath);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onDisconnect(int errorCode, String message) {

            }

            @Override
            public void onError(int errorCode, String message) {

            }

            // Runs whatever the outcome, so the spinner is hidden even after errors or
            // disconnects.
            @Override
            public void onFinish() {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 显示添加播放列表对话框
     */
    protected void showPlaylistAddDialog(String trackUrl, String albumName) {
        // A non-empty trackUrl adds that track; otherwise the whole album named albumName is
        // added. OK stays disabled until a row is picked, and the one-element array lets the
        // lambdas share the chosen name.
        final Dialog dialogPlaylistAdd = new VolumeDialog(context);
        dialogPlaylistAdd.show();
        final Window windowPlaylistAdd = dialogPlaylistAdd.getWindow();
        WindowManager.LayoutParams layoutParams = windowPlaylistAdd.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowPlaylistAdd.setAttributes(layoutParams);
        windowPlaylistAdd.setBackgroundDrawableResource(R.drawable.vitTran);
        windowPlaylistAdd.setContentView(R.layout.vit_dialog_playlist_add);
        windowPlaylistAdd.setGravity(Gravity.CENTER);
        // 创建新列表
        windowPlaylistAdd.findViewById(R.id.vit_playlist_add_create).setOnClickListener(v -> showDialogCreate(dialogPlaylistAdd, trackUrl, albumName));
        final View viewLoading = windowPlaylistAdd.findViewById(R.id.vit_playlist_add_loading);
        final TextView textViewEmpty = (TextView) windowPlaylistAdd.findViewById(R.id.vit_playlist_add_empty);
        final RecyclerView recyclerView = (RecyclerView) windowPlaylistAdd.findViewById(R.id.vit_playlist_add_recycler);
        final View viewOK = windowPlaylistAdd.findViewById(R.id.vit_playlist_add_ok);
        viewOK.setEnabled(false);
        final String[] playList = new String[1];
        final AdapterPlaylistAdd mAdapter = new AdapterPlaylistAdd((position, s) -> {
            playList[0] = s;
            viewOK.setEnabled(true);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        viewOK.setOnClickListener(v -> {
            String play = playList[0];
            if (TextUtils.isEmpty(trackUrl)) {
                MPDQueryHandler.playlistAddAlbum(play, albumName);
            } else {
                MPDQueryHandler.playlistAddUrl(play, trackUrl);
            }
            dialogPlaylistAdd.cancel();
        });
        windowPlaylistAdd.findViewById(R.id.vit_playlist_add_cancel).setOnClickListener(v -> dialogPlaylistAdd.cancel());

        // restartLoader discards any earlier loader with id -1, so the playlists are loaded fresh
        // each time the dialog opens.
        LoaderManager.getInstance(this).restartLoader(-1, new Bundle(), new LoaderManager.LoaderCallbacks<VitFilesData>() {
            @NonNull
            @Override
            public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
                return new VitPlaylistsLoader(VitFilesBaseFragment.this.getActivity());
            }

            @Override
            public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData filesData) {
                FragmentActivity activity = VitFilesBaseFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                int id = loader.getId();
                // The loader is destroyed after its first result, so the data is delivered to this
                // dialog only once.
                LoaderManager.getInstance(VitFilesBaseFragment.this).destroyLoader(id);
                // A null result is treated as an empty list, which shows the empty text instead of
                // rows.
                if (filesData == null) {
                    filesData = new VitFilesData();
                }
                List<String> list = new ArrayList<>();
                List<MPDFileEntry> fileEntries = filesData.getList();
                if (fileEntries != null) {
                    for (MPDFileEntry entry : fileEntries) {
                        list.add(entry.getPath());
                    }
                }
                mAdapter.setData(list);
                textViewEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                viewLoading.setVisibility(View.GONE);
            }

            @Override
            public void onLoaderReset(@NonNull Loader<VitFilesData> loader) {
            }
        });
    }

    /**
     * 显示列表创建对话框
     */
    private void showDialogCreate(final Dialog dialogPlaylistAdd, final String trackUrl, final String albumName) {
        // Pressing Done on the keyboard triggers OK. A name made only of whitespace is ignored
        // without a message. The name is sent untrimmed, so " a" creates a playlist called " a".
        final Dialog dialogCreate = new VolumeDialog(context);
        dialogCreate.show();
        Window windowCreate = dialogCreate.getWindow();
        WindowManager.LayoutParams layoutParams = windowCreate.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowCreate.setAttributes(layoutParams);
        windowCreate.setBackgroundDrawableResource(R.drawable.vitTran);
        windowCreate.setContentView(R.layout.vit_dialog_playlist_create);
        windowCreate.setGravity(Gravity.CENTER);
        EditText editText = (EditText) windowCreate.findViewById(R.id.vit_playlist_create_edit);
        final TextView textView = (TextView) windowCreate.findViewById(R.id.vit_playlist_create_Failed);
        final View viewOK = windowCreate.findViewById(R.id.vit_playlist_create_ok);
        View viewCancel = windowCreate.findViewById(R.id.vit_playlist_create_cancel);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewOK.performClick();
            }
            return false;
        });
        viewCancel.setOnClickListener(v -> dialogCreate.cancel());
        //确定
        viewOK.setOnClickListener(v -> {
            textView.setText(null);
            final String playListName = editText.getText().toString();
            if (TextUtils.isEmpty(playListName.trim())) {
                return;
            }
            // After the playlist is created, the track or album is added to it, and both this
            // dialog and the add dialog are closed; the add dialog may be null.
            MPDQueryHandler.playlistCreate(playListName, new PlaylistCreateResponseHandler(new ListenerResponse() {
                @Override
                public void onSucceed() {
                    if (TextUtils.isEmpty(trackUrl)) {
                        MPDQueryHandler.playlistAddAlbum(playListName, albumName);
                    } else {
                        MPDQueryHandler.playlistAddUrl(playListName, trackUrl);
                    }
                    dialogCreate.cancel();
                    if (dialogPlaylistAdd != null) {
                        dialogPlaylistAdd.cancel();
                    }
                }
                @Override
                public void onError(MPDException e) {
                    // The exact server error text for an existing playlist gets a dedicated
                    // message; every other error shows the server's message inside a general
                    // failure text.
                    if (TextUtils.equals("ACK [50@0] {playlistadd} playlist already exists", e.getError())) {
                        textView.setText(R.string.vit_file_playlist_failed_exists);
                    } else {
                        textView.setText(String.format(getString(R.string.vit_file_playlist_failed), e.getErrorMessage()));
                    }
                }
            }));
        });
    }

    /**
     * 播放列表创建响应
     */
    public static class PlaylistCreateResponseHandler extends VitResponseError {
        /**
         * mListener keeps the listener reachable for as long as this handler is.
         */
        private final ListenerResponse mListener;

        public PlaylistCreateResponseHandler(ListenerResponse view) {
            mListener = view;
        }

        @Override
        public void handleSucceed() {
            mListener.onSucceed();
        }

        @Override
        public void handleError(MPDException e) {
            mListener.onError(e);
        }
    }
}
