/*
 * Binds one play-queue track to a list row and drives that row's popup menu and details dialog.
 * setInfo stores the bound MPDTrack in info and sets every row view from it. The click, menu and
 * drag listeners are set once in the constructor and read info and mShowMultiple when they fire,
 * so they act on whichever track was bound last. The details dialog fills its fields in three
 * ways: from the track itself, from an HTTP request for the display path, and from an MPD file
 * query for the format values. It then loads the cover with Glide or a CoverBitmapLoader, which is
 * re-triggered by ArtworkManager until the dialog is dismissed.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.adapters.listener.ListenerMusicPlaylist;
import com.melvinix.orbiter.application.artwork.ArtworkManager;
import com.melvinix.orbiter.application.utils.CoverBitmapLoader;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.VitResponseFileList;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDSource;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.JsonFileDetails;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

import retrofit2.Call;

/**
 * Row holder whose views are reused across tracks, so each branch of setInfo sets the visibility
 * of every view it touches rather than relying on defaults.
 */
public class HolderMusicPlaylist extends RecyclerView.ViewHolder {

    // 复选框
    private final ImageView mMultiple;
    // 复选框之上的前景（网络音乐）
    private final View mMultipleForeground;
    // 缩略图
    private final ImageView mCover;
    // 缩略图上的来源图标
    private final ImageView mCoverIcon;
    /**
     * Second badge view, shown for one source in place of mCoverIcon.
     */
    private final View mCoverIconSony;
    private final TextView mTrack;
    private final TextView mArtist;
    private final TextView mSampleRate;
    private final TextView mFormat;
    private final TextView mTime;

    /**
     * Hidden for QPLAY tracks; otherwise it opens the popup built by showMenu.
     */
    private final View btnMenu;
    /**
     * Drag handle; hidden in selection mode and for QPLAY tracks.
     */
    private final View btnMove;

    /**
     * Track from the last setInfo call, or null when the bound entry was not an MPDTrack; showMenu
     * and every listener read it at click time.
     */
    private MPDTrack info;
    /**
     * Selection-mode flag from setInfo; it decides whether a row tap toggles selection or plays.
     */
    private boolean mShowMultiple;


    /**
     * Listeners are attached once here, and positions come from getLayoutPosition() when the event
     * fires, so they follow the holder through recycling.
     */
    public HolderMusicPlaylist(View view, final AdapterMusicPlaylist.OnStartDragListener onStartDrag, final ListenerMusicPlaylist listener) {
        super(view);
        mMultipleForeground = view.findViewById(R.id.vit_music_playlist_multiple_foreground);
        mMultiple = view.findViewById(R.id.vit_music_playlist_multiple);
        mCover = view.findViewById(R.id.vit_music_playlist_cover);
        mCoverIcon = view.findViewById(R.id.vit_music_playlist_cover_icon);
        mCoverIconSony = view.findViewById(R.id.vit_music_playlist_cover_icon_sony);
        mTrack = view.findViewById(R.id.vit_music_playlist_track);
        mArtist = view.findViewById(R.id.vit_music_playlist_artist);
        mSampleRate = view.findViewById(R.id.vit_music_playlist_sample_rate);
        mFormat = view.findViewById(R.id.vit_music_playlist_format);
        mTime = view.findViewById(R.id.vit_music_playlist_time);
        view.setOnClickListener(v -> {
            // In selection mode a tap flips the track's multiple flag in the model and reports the
            // position with a null view, so the adapter can rebind the row with the new on/off
            // image.
            if (mShowMultiple) {
                boolean multiple = info.isMultiple();
                info.setMultiple(!multiple);
                listener.itemClick(getLayoutPosition(), null);
            } else {
                listener.musicPlay(v, getLayoutPosition(), info.getPath());
            }
        });
        btnMenu = view.findViewById(R.id.vit_music_playlist_menu);
        btnMenu.setOnClickListener(v -> showMenu(v, listener));
        // 点击前景无反应
        mMultipleForeground.setOnClickListener(null);
        btnMove = view.findViewById(R.id.vit_music_playlist_move);
        // Drag starts on ACTION_DOWN. Returning false leaves the touch unconsumed, and with a null
        // onStartDrag the handle does nothing.
        btnMove.setOnTouchListener((v, event) -> {
            if (onStartDrag != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                onStartDrag.onStartDrag(this);
            }
            return false;
        });
    }

    // playlistIndex：当前正使用的，播放列表index
    public void setInfo(MPDFileEntry entry, int playlistIndex, boolean showMultiple) {
        // The mode is recorded before the type check, so it is kept even when the entry is not a
        // track and the method returns early.
        mShowMultiple = showMultiple;
        if (!(entry instanceof MPDTrack)) {
            info = null;
            return;
        }
        MPDTrack track = (MPDTrack) entry;
        info = track;

        boolean multiple = track.isMultiple();
        // In selection mode, HTTP-path tracks get the foreground instead of the checkbox, so a tap
        // on them lands on the foreground and cannot toggle selection.
        if (showMultiple) {
            boolean httpPath = track.isHttpPath();
            mMultiple.setImageResource(multiple ? R.mipmap.vit_sony_multiple_on : R.mipmap.vit_sony_multiple_off);
            mMultiple.setVisibility(httpPath
                    ? View.GONE : View.VISIBLE);
            mMultipleForeground.setVisibility(httpPath
                    ? View.VISIBLE : View.GONE);
        } else {
            mMultiple.setVisibility(View.GONE);
            mMultipleForeground.setVisibility(View.GONE);
        }

        TextUtils.isEmpty(track.getRange());
        mTrack.setText(track.getVisibleTitle());

        // 时间
        int time = track.getLength();
        // A length of 0 shows the n/a string; any other value is formatted by
        // FormatHelper.secondToMinuteAndSecond.
        mTime.setText(time == 0 ? itemView.getContext().getString(R.string.vit_files_n_a) : FormatHelper.secondToMinuteAndSecond(time));

        // 背景设置
        int backgroundResource = track.getPlaylistIndex() == playlistIndex ? R.drawable.vit_press_303030 : R.drawable.vit_press_202020;
        itemView.setBackgroundResource(backgroundResource);

        // 歌手艺术家
        boolean mSourceIsQPlay;
        MPDSource musicSource = track.getMusicSource();
        // QPLAY tracks use the UTF-8 artist and album getters, joined as "artist • album" when the
        // album is non-empty, and lose both the drag handle and the menu.
        mSourceIsQPlay = MPDSource.QPLAY == musicSource;
        if (mSourceIsQPlay) {
            String trackArtist = track.getTrackArtistUtf8();
            String trackAlbum = track.getTrackAlbumUtf8();
            if (TextUtils.isEmpty(trackAlbum)) {
                mArtist.setText(trackArtist);
            } else {
                mArtist.setText(trackArtist + " • " + trackAlbum);
            }
            //hide drag handle in qplay mode
            btnMove.setVisibility(View.GONE);
        } else {
            mArtist.setText(track.getTrackArtist());
            // For other sources the drag handle shows only outside selection mode.
            btnMove.setVisibility(mShowMultiple ? View.GONE : View.VISIBLE);
        }
        // 更多
        btnMenu.setVisibility(mSourceIsQPlay ? View.GONE : View.VISIBLE);

        // 各路资源，图片，格式，图标
        if (MPDSource.MPD == musicSource) {
            Bitmap bitmap = track.getBitmap();
            if (bitmap == null) {
                mCover.setImageResource(R.drawable.vit_icon_180);
            } else {
                mCover.setImageBitmap(bitmap);
            }
            mCoverIcon.setVisibility(View.INVISIBLE);
            mCoverIconSony.setVisibility(View.GONE);
            mFormat.setText(track.getFormat());
            mFormat.setVisibility(View.VISIBLE);
            mSampleRate.setVisibility(View.GONE);
        } else {
            // All non-MPD sources hide the format text; the branches below choose the cover
            // loader, the badge and the sample-rate visibility.
            mFormat.setVisibility(View.GONE);
            // This source uses its own badge view and never shows a sample rate.
            if (MPDSource.SONY == musicSource) {
                ToolImage.showSonyImage(mCover, track.getCoverPreview());
                mCoverIconSony.setVisibility(View.VISIBLE);
                mCoverIcon.setVisibility(View.INVISIBLE);
                mSampleRate.setVisibility(View.GONE);
            } else {
                mCoverIconSony.setVisibility(View.GONE);
                // 各路来源，加载相应来源图片与图标
                if (MPDSource.HRA == musicSource) {
                    ToolImage.showHraImage(mCover, track.getCoverPreview());
                    mCoverIcon.setVisibility(View.VISIBLE);
                    mCoverIcon.setImageResource(R.mipmap.vit_hra_icon_small);
                } else if (MPDSource.QOBUZ == musicSource) {
                    ToolImage.showQobuzImage(mCover, track.getCoverPreview());
                    mCoverIcon.setVisibility(View.VISIBLE);
                    mCoverIcon.setImageResource(R.mipmap.vit_qobuz_icon_small);
                } else if (MPDSource.TIDAL == musicSource) {
                    ToolImage.showTidalImage(mCover, track.getCoverPreview());
                    mCoverIcon.setVisibility(View.VISIBLE);
                    mCoverIcon.setImageResource(R.mipmap.vit_tidal_icon_small);
                } else if (MPDSource.AMAZON == musicSource) {
                    ToolImage.showAmazonImage(mCover, track.getCoverPreview());
                    mCoverIcon.setVisibility(View.VISIBLE);
                    mCoverIcon.setImageResource(R.mipmap.vit_amazon_icon_small);
                } else {
                    ToolImage.showImage(mCover, track.getCoverPreview(), R.drawable.vit_icon_180);
                    mCoverIcon.setVisibility(View.INVISIBLE);
                }
                // 采样率
                String sampleRate = track.getSampleRate();
                // The sample rate shows only when non-empty; otherwise the view collapses so an
                // old value from a recycled row does not show.
                if (TextUtils.isEmpty(sampleRate)) {
                    mSampleRate.setVisibility(View.GONE);
                } else {
                    mSampleRate.setText(sampleRate);
                    mSampleRate.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Builds a small menu dialog whose top-right corner meets the menu button's top-left corner.
     * Without a bound track it does nothing.
     */
    private void showMenu(View v, final ListenerMusicPlaylist listener) {
        if (info == null)
            return;
        Context context = v.getContext();
        View popup = LayoutInflater.from(context).inflate(R.layout.vit_popup_music_playlist, null);

        // 网络音乐是否隐藏文件夹按钮
        boolean http = info.isHttpPath();

        // 本地音乐对话框180x98，网络音乐对话框130x70
        int width = ToolSize.getSize(http ? 130.0F : 180.0F);
        int height = ToolSize.getSize(http ? 70.0F : 98.0F);

        // 弹出对话框
        final Dialog d = new VolumeDialog(context);
        d.show();
        Window window = d.getWindow();
        // With START|TOP gravity, lp.x and lp.y below are offsets of the dialog's top-left corner
        // from the screen's top-left.
        window.setGravity(Gravity.START | Gravity.TOP);

        // 位置
        // X更多按钮左上角减去对话框宽度
        // y更多按钮左上角,减去状态栏高度对齐到更多按钮左上角
        int[] org = new int[2];
        v.getLocationOnScreen(org);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        // For example, if the button's left edge is at x=1000 and width resolves to 540 px, the
        // dialog starts at x=460, so its right edge touches the button.
        lp.x = org[0] - width;
        lp.y = org[1] - ToolSize.getStatusHeight();
        window.setAttributes(lp);
        window.setContentView(popup);
        window.setBackgroundDrawableResource(R.drawable.vitTran);

        // 查看目录
        TextView textDirectory = popup.findViewById(R.id.vit_popup_music_playlist_directory);
        if (http) {
            textDirectory.setVisibility(View.GONE);
        } else {
            textDirectory.setVisibility(View.VISIBLE);
            // info is read again on click because the holder may have been rebound while the
            // dialog was open.
            textDirectory.setOnClickListener(v1 -> {
                d.dismiss();
                if (listener != null && info != null)
                    listener.openPath(v1, getLayoutPosition(), info.getParentPath());
            });
        }
        // 详细信息
        popup.findViewById(R.id.vit_popup_music_playlist_details).setOnClickListener(v1 -> {
            d.dismiss();
            // Details open only after the menu dialog is dismissed.
            showDetails(v1);
        });
        // 移除队列
        popup.findViewById(R.id.vit_popup_music_playlist_remove).setOnClickListener(v12 -> {
            d.dismiss();
            // The row's layout position is passed as the queue position to remove.
            MPDQueryHandler.removeSongFromCurrentPlaylist(getLayoutPosition());
        });
    }

    /**
     * Shows a full-width details dialog for info. Empty values appear as the n/a string, and the
     * sections depend on the track's source.
     */
    private void showDetails(View v) {
        Context context = v.getContext();
        final Dialog d = new VolumeDialog(context);
        d.show();
        Window w = d.getWindow();
        // With no window there is nothing to lay out, so the dialog is cancelled at once.
        if (w == null) {
            d.cancel();
            return;
        }
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        w.setGravity(Gravity.CENTER);
        w.setBackgroundDrawableResource(R.drawable.vitTran);

        w.setContentView(R.layout.vit_dialog_music_playlist_details);
        w.findViewById(R.id.vit_progress).setVisibility(View.GONE);

        // X：退出按钮
        w.findViewById(R.id.vit_music_playlist_closed).setOnClickListener(v1 -> d.cancel());

        // 标题，艺术家，专辑，曲目，年份，时长
        String path = info.getPath();
        setText(w, R.id.vit_music_playlist_title, info.getVisibleTitle());
        setText(w, R.id.vit_music_playlist_artist, info.getTrackArtist());
        setText(w, R.id.vit_music_playlist_album, info.getTrackAlbum());
        setText(w, R.id.vit_music_playlist_track, info.getTrackNumber());
        setText(w, R.id.vit_music_playlist_year, info.getDate());
        int time = info.getLength();
        // A length of 0 is passed as null so that setText shows n/a.
        setText(w, R.id.vit_music_playlist_duration, time == 0 ? null : FormatHelper.secondToMinuteAndSecond(time));
        //        采样率，位深度，声道，缩略图
        TextView textSampleRate = w.findViewById(R.id.vit_music_playlist_sample_rate);
        TextView textBitDepth = w.findViewById(R.id.vit_music_playlist_bit_depth);
        TextView textChannel = w.findViewById(R.id.vit_music_playlist_channel);
        ImageView mImage = w.findViewById(R.id.vit_music_playlist_album_art);

        String cover = info.getCover();
        MPDSource musicSource = info.getMusicSource();

        // For MPD tracks with an HTTP path the local-file rows are hidden, but their fields are
        // still filled below.
        if (MPDSource.MPD == musicSource) {
            // 本地音乐
            // 本地路径，文件名，文件，格式，缩略图
            if (info.isHttpPath()) {
                w.findViewById(R.id.vit_music_playlist_path_layout).setVisibility(View.GONE);
                w.findViewById(R.id.vit_music_playlist_filename_layout).setVisibility(View.GONE);
                w.findViewById(R.id.vit_music_playlist_format_layout).setVisibility(View.GONE);
                w.findViewById(R.id.vit_music_playlist_track_layout).setVisibility(View.GONE);
                w.findViewById(R.id.vit_music_playlist_year_layout).setVisibility(View.GONE);
            }
            // 本地路径
            Call<String> call = showPath(path, (TextView) w.findViewById(R.id.vit_music_playlist_path));
            // 文件名，文件
            setText(w, R.id.vit_music_playlist_filename, info.getFilename());
            setText(w, R.id.vit_music_playlist_format, info.getFormat());
            // Sample rate, bit depth and channel arrive asynchronously from an MPD file listing of
            // this path and are written by FilesResponseHandler.
            MPDQueryHandler.vitGetFiles(new FilesResponseHandler(textSampleRate, textBitDepth, textChannel), false, path);
            // 本地音乐封面
            if (!TextUtils.isEmpty(cover)) {
                if (TextUtils.isEmpty(cover)) {
                    mImage.setImageResource(R.drawable.vit_icon_180);
                } else {
                    Glide.with(context).load(cover)
                            .placeholder(R.drawable.vit_icon_180).error(R.drawable.vit_icon_180)
                            .into(mImage);
                }
                return;
            }
            String imagePath = info.getImagePath();
            // With no image path, or for HTTP tracks, the default icon is final and no loader is
            // started.
            if (TextUtils.isEmpty(imagePath) || info.isHttpPath()) {
                // 无图标
                mImage.setImageResource(R.drawable.vit_icon_180);
                return;
            }
            // 通过CoverBitmapLoader获取封面图片
            CoverBitmapLoader loader = new CoverBitmapLoader(context, new CoverBitmapLoader.CoverBitmapListener() {
                @Override
                public void onLoadStarted(int pos, String key, String path) {
                }

                public void receiveBitmap(Bitmap bitmap, CoverBitmapLoader.IMAGE_TYPE type) {
                }

                // Only results for this dialog's imagePath are used, and the ImageView is updated
                // through a post to the main Looper.
                @Override
                public void receiveBitmap(Bitmap bitmap, int what, String where, String path) {
                    L.e("队列的更多菜单");
                    if (!TextUtils.equals(imagePath, path))
                        return;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (bitmap != null) {
                            mImage.setImageBitmap(bitmap);
                        }
                    });
                }

                // The three-argument form forwards with where used as the path, so it passes the
                // path check only when where equals imagePath.
                public void receiveBitmap(Bitmap bitmap, int what, String where) {
                    receiveBitmap(bitmap, what, where, where);
                }
            });

            // When ArtworkManager reports an album whose cover loader code matches this loader's
            // hashCode, the image is requested again so that newly fetched artwork appears.
            ArtworkManager.onNewAlbumImageListener albumImageListener = album -> {
                if (album != null && album.getCoverLoaderCode() == loader.hashCode()) {
                    loader.getVitImage(imagePath, ToolSize.getSize(88.0F));
                }
            };

            // The listener is registered on the application-context manager, which outlives the
            // dialog, so it must be removed in the dismiss listener below.
            ArtworkManager.getInstance(context.getApplicationContext()).registerOnNewAlbumImageListener(albumImageListener);
            loader.getVitImage(imagePath, ToolSize.getSize(88.0F));
            // On dismiss, the path request is cancelled and the artwork listener is unregistered,
            // so neither touches views of a closed dialog.
            d.setOnDismissListener(dialog -> {
                // 取消网络申请
                if (call != null)
                    call.cancel();
                ArtworkManager.getInstance(context.getApplicationContext()).unregisterOnNewAlbumImageListener(albumImageListener);
            });
        } else {
            // 网络音乐
            w.findViewById(R.id.vit_music_playlist_path_layout).setVisibility(View.GONE);
            w.findViewById(R.id.vit_music_playlist_filename_layout).setVisibility(View.GONE);
            w.findViewById(R.id.vit_music_playlist_format_layout).setVisibility(View.GONE);
            int loadingRes;
            int failedRes;
            if (MPDSource.HRA == musicSource) {
                // HRA
                textSampleRate.setText(info.getSampleRate());
                w.findViewById(R.id.vit_music_playlist_bit_depth_layout).setVisibility(View.GONE);
                w.findViewById(R.id.vit_music_playlist_bit_channel_layout).setVisibility(View.GONE);
                loadingRes = R.drawable.vit_hra_default;
                failedRes = R.drawable.vit_hra_default_failed;
            } else if (MPDSource.TIDAL == musicSource) {
                // Tidal
                w.findViewById(R.id.vit_music_playlist_track_layout).setVisibility(View.GONE);
                w.findViewById(R.id.vit_music_playlist_sample_rate_layout).setVisibility(View.GONE);
                w.findViewById(R.id.vit_music_playlist_bit_depth_layout).setVisibility(View.GONE);
                w.findViewById(R.id.vit_music_playlist_bit_channel_layout).setVisibility(View.GONE);
                loadingRes = R.drawable.vit_tidal_default;
                failedRes = R.drawable.vit_tidal_default_failed;
            } else if (MPDSource.AMAZON == musicSource) {
                // Amazon
                w.findViewById(R.id.vit_music_playlist_track_layout).setVisibility(View.GONE);
                w.findViewById(R.id.vit_music_playlist_year_layout).setVisibility(View.GONE);
                w.findViewById(R.id.vit_music_playlist_sample_rate_layout).setVisibility(View.GONE);
                w.findViewById(R.id.vit_music_playlist_bit_depth_layout).setVisibility(View.GONE);
                w.findViewById(R.id.vit_music_playlist_bit_channel_layout).setVisibility(View.GONE);
                loadingRes = R.drawable.vit_amazon_default;
                failedRes = R.drawable.vit_amazon_default_failed;
            } else {
                if (MPDSource.QOBUZ == musicSource) {
                    // Qobuz
                    loadingRes = R.drawable.vit_qobuz_default;
                    failedRes = R.drawable.vit_qobuz_default_failed;
                } else if (MPDSource.SONY == musicSource) {
                    // Sony
                    w.findViewById(R.id.vit_music_playlist_bit_channel_layout).setVisibility(View.GONE);
                    w.findViewById(R.id.vit_music_playlist_composer_layout).setVisibility(View.VISIBLE);
                    w.findViewById(R.id.vit_music_playlist_work_layout).setVisibility(View.VISIBLE);
                    // 作曲家，手动加载，作品，手动加载
                    TextView textComposer = w.findViewById(R.id.vit_music_playlist_composer);
                    String composer = info.getComposer();
                    textComposer.setText(TextUtils.isEmpty(composer) ? context.getString(R.string.vit_files_n_a) : composer);
                    TextView textWork = w.findViewById(R.id.vit_music_playlist_work);
                    String work = info.getWork();
                    textWork.setText(TextUtils.isEmpty(work) ? context.getString(R.string.vit_files_n_a) : work);
                    // 重新设置图片宽高
                    ViewGroup.LayoutParams imageLp = mImage.getLayoutParams();
                    imageLp.width = ToolSize.getSize(130.0F);
                    imageLp.height = ToolSize.getSize(130.0F);
                    mImage.setLayoutParams(imageLp);

                    loadingRes = R.drawable.vit_sony_default;
                    failedRes = R.drawable.vit_sony_default_failed;
                } else {
                    // 未知音乐，没有做加载图标
                    loadingRes = R.drawable.vit_icon_180;
                    failedRes = R.drawable.vit_icon_180;
                }
                // 显示采样率，位深，频道
                String[] format = info.getFormatParameters(context);
                textSampleRate.setText(format[0]);
                textBitDepth.setText(TextUtils.isEmpty(format[1]) ? context.getString(R.string.vit_files_n_a) : format[1]);
                textChannel.setText(TextUtils.isEmpty(format[2]) ? context.getString(R.string.vit_files_n_a) : format[2]);
            }
            // 显示图片
            if (TextUtils.isEmpty(cover)) {
                mImage.setImageResource(loadingRes);
            } else {
                Glide.with(context).load(cover)
                        .placeholder(loadingRes).error(failedRes)
                        .into(mImage);
            }
        }
    }

    /**
     * For server paths, the raw path shows at once and is then replaced by the server's display
     * path. For example, "Data Disk/Music/a.flac" becomes the vit_menu_sdb string followed by
     * "/Music/a.flac". Errors and non-zero status leave the raw path.
     */
    private Call<String> showPath(String rawPath, final TextView textPath) {
        if (!rawPath.startsWith("http://") && !rawPath.startsWith("https://")) {
            // 路径显示
            textPath.setText(rawPath);
            AppMap appMap = new AppMap();
            appMap.put("mpd_manage", "file_details");
            appMap.put("path", rawPath);
            return Http.getInfo(appMap, new AppCallback<JsonFileDetails>() {
                @Override
                public void onError(int errorCode, String message) {
                }

                @Override
                public void onSuccess(JsonFileDetails jsonFileDetails) {
                    int status = jsonFileDetails.getStatus();
                    if (status == 0) {
                        String path = jsonFileDetails.getShowPath();
                        // replaceFirst swaps only the leading "Data Disk"; the startsWith check
                        // ensures that is where the match falls.
                        if (!TextUtils.isEmpty(path) && path.startsWith("Data Disk/")) {
                            String replace = textPath.getContext().getString(R.string.vit_menu_sdb);
                            path = path.replaceFirst("Data Disk", replace);
                        }
                        textPath.setText(path);
                    }
                }
            });
        } else {
            // 路径，将路径中?去掉
            int index = rawPath.indexOf('?');
            if (index > 0) {
                textPath.setText(rawPath.substring(0, index));
            } else {
                textPath.setText(rawPath);
            }
        }
        // HTTP paths start no request, so there is nothing for the caller to cancel.
        return null;
    }

    /**
     * Writes value into a TextView of the dialog window, using the n/a string for null or empty
     * values.
     */
    private void setText(Window w, int id, String value) {
        if (TextUtils.isEmpty(value)) {
            value = w.getContext().getString(R.string.vit_files_n_a);
        }
        ((TextView) w.findViewById(id)).setText(value);
    }

    /**
     * Static, so the pending query keeps only the three TextViews and not the row holder.
     */
    private static class FilesResponseHandler extends VitResponseFileList {

        private final TextView textSampleRate;
        private final TextView textBitDepth;
        private final TextView textChannel;

        public FilesResponseHandler(TextView textSampleRate,
                                    TextView textBitDepth,
                                    TextView textChannel) {
            this.textSampleRate = textSampleRate;
            this.textBitDepth = textBitDepth;
            this.textChannel = textChannel;
        }

        private void setText(TextView text, String value) {
            if (TextUtils.isEmpty(value)) {

                value = text.getContext().getString(R.string.vit_files_n_a);
            }
            text.setText(value);
        }

        /**
         * Uses the first listed entry's format values. Any exception, such as an empty list, a
         * non-track entry or a short array, sets all three fields to n/a.
         */
        @Override
        public void handleTracks(VitFilesData data) {
            try {
                MPDTrack first = (MPDTrack) data.getList().get(0);
                String[] format = first.getFormatParameters(textSampleRate.getContext());
                setText(textSampleRate, format[0]);
                setText(textBitDepth, format[1]);
                setText(textChannel, format[2]);
            } catch (Exception e) {
                setText(textSampleRate, null);
                setText(textBitDepth, null);
                setText(textChannel, null);
            }
        }
    }
}
