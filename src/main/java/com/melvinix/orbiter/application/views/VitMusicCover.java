/*
 * Shows the current track's cover in two image views: a circular head thumbnail and a large cover,
 * which gets a reflection unless the car landscape UI is active. Images come by three routes: the
 * artwork manager reports a new album image, which goes to the CoverBitmapLoader and comes back
 * through CoverReceiverClass on the UI thread; Glide loads a track's remote cover URLs with
 * per-source default and failure drawables; and for HRA tracks an extra HTTP request fetches a
 * master cover. mHeadTarget and mBigTarget hold the latest Glide targets and are cleared before
 * each new load or default, so an older request cannot overwrite a newer cover. onFinishInflate
 * must run before any album image can load, and the listener only receives updates between
 * onResume and onPause.
 */
package com.melvinix.orbiter.application.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.artwork.ArtworkManager;
import com.melvinix.orbiter.application.utils.BitmapUtils;
import com.melvinix.orbiter.application.utils.CoverBitmapLoader;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDAlbum;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDSource;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.JsonHraImage;

/**
 * 带有封面的class
 * mCoverLoader: 需要初始化
 * showDefaultCover: 显示默认封面
 * showHttpCover: 通过http加载内容加载封面
 */
public class VitMusicCover extends VitMusicBase implements ArtworkManager.onNewAlbumImageListener {

    /**
     * Created in onFinishInflate; while null, newAlbumImage shows the default cover. Its hashCode
     * is also the code an album must carry to be accepted.
     */
    protected CoverBitmapLoader mCoverLoader = null;

    //圆形小封面
    protected ImageView mHeadCover;

    //专辑封面
    protected ImageView mTrackCover;

    /**
     * Latest Glide targets for the head and big covers, kept only so clearCoverTargets can cancel
     * them before a new load or a default image is set.
     */
    private CustomTarget<Bitmap> mHeadTarget;
    private CustomTarget<Bitmap> mBigTarget;

    public VitMusicCover(Context context) {
        this(context, null);
    }

    public VitMusicCover(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitMusicCover(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every other constructor chains to this one; the views and cover loader are set up later, in
     * onFinishInflate.
     */
    public VitMusicCover(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The loader is given a CoverReceiverClass, which is where its bitmap callbacks land and
        // where the two views get updated.
        mCoverLoader = new CoverBitmapLoader(getContext(), new CoverReceiverClass());
    }

    public void onPause() {
        // Removes this view from the artwork manager's listeners, so no newAlbumImage calls arrive
        // while paused.
        ArtworkManager.getInstance(getContext().getApplicationContext()).unregisterOnNewAlbumImageListener(this);
    }

    public void onResume() {
        // Adds this view as an artwork listener on the application-context singleton; pair every
        // call with onPause.
        ArtworkManager.getInstance(getContext().getApplicationContext()).registerOnNewAlbumImageListener(this);
    }

    @Override
    public void newAlbumImage(MPDAlbum album) {
        if (null == mCoverLoader || album == null) {
            L.d("=== 图片 大播放器显示默认图 [mCoverLoader为空] " + (mCoverLoader == null) + " [album为空] " + (album == null));
            showDefaultCover();
            return;
        }
        // Albums tagged with a different loader's code are ignored, so images meant for another
        // CoverBitmapLoader instance never reach these views.
        if (album.getCoverLoaderCode() != mCoverLoader.hashCode()) {
            return;
        }
        mCoverLoader.getVitImage(album);
    }

    /**
     * 设置大图，如果不是车机UI，则设置倒影图
     */
    protected void setCoverBig(Bitmap bitmap) {
        // The car landscape UI shows the bitmap as is; any other UI shows the reflected version
        // produced by BitmapUtils.
        if (isShowCarLandUI()) {
            mTrackCover.setImageBitmap(bitmap);
        } else {
            mTrackCover.setImageBitmap(BitmapUtils.createReflectionImage(bitmap));
        }
    }

    protected void setCoverBig(int bitmapId) {
        // The resource is decoded again on every call; nothing is cached here.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmapId);
        setCoverBig(bitmap);
    }

    protected void setCoverHead(Bitmap bitmap) {
        // Every head image, whether a placeholder, an error image or a loaded cover, is
        // circle-cropped here.
        mHeadCover.setImageBitmap(BitmapUtils.createCircleBitmap(bitmap));
    }

    protected void setCoverHead(int bitmapId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmapId);
        setCoverHead(bitmap);
    }

    // 用本地的默认音乐封面显示
    private void showDefaultCover() {
        showDefaultCover(null);
    }

    private void clearCoverTargets() {
        Glide.with(mContext).clear(mHeadTarget);
        Glide.with(mContext).clear(mBigTarget);
    }

    /**
     * 用本地的默认音乐封面显示
     */
    protected void showDefaultCover(MPDTrack track) {
        try {
            // The array holds ids in this order: big, head, big failed, head failed.
            int[] coverInfo = getDefaultCover(track);
            int coverBigId = coverInfo[0];
            int coverHeadId = coverInfo[1];

            // Any pending Glide cover request is cleared before local resources are set
            // directly.
            clearCoverTargets();
            setCoverHead(coverHeadId);
            setCoverBig(coverBigId);
        } catch (Exception e) {
            // 防止崩溃
        }
    }

    /**
     * Radio play is checked first, so it wins over any track source and even a null track. The
     * remaining checks run in order, and the first match returns. Amazon is tested with isAmazon()
     * rather than the source, so a SONY source is matched before it. Example: a KUGOU track gives
     * vit_kugou_default, vit_kugou_default_thumb, then vit_tunein_default_failed twice. A source
     * not listed here falls through to vit_icon_512 and vit_icon_180 for both the normal and the
     * failed images.
     */
    private int[] getDefaultCover(MPDTrack track) {
        if (isRadioPlay()) {
            return new int[]{R.drawable.vit_radio_default, R.mipmap.vit_music_radio,
                    R.drawable.vit_radio_default, R.mipmap.vit_music_radio};
        }
        int coverBigId = R.drawable.vit_icon_512;
        int coverHeadId = R.drawable.vit_icon_180;
        int coverBigFailedId = R.drawable.vit_icon_512;
        int coverHeadFailedId = R.drawable.vit_icon_180;
        if (track == null) {
            return new int[]{coverBigId, coverHeadId, coverBigFailedId, coverHeadFailedId};
        }
        MPDSource musicSource = track.getMusicSource();
        if (MPDSource.QQ == musicSource) {
            coverBigId = R.drawable.vit_qq_default;
            coverHeadId = R.drawable.vit_qq_default;
            coverBigFailedId = R.drawable.vit_tunein_default_failed;
            coverHeadFailedId = R.drawable.vit_tunein_default_failed;
            return new int[]{coverBigId, coverHeadId, coverBigFailedId, coverHeadFailedId};
        }
        if (MPDSource.KUGOU == musicSource) {
            coverBigId = R.drawable.vit_kugou_default;
            coverHeadId = R.drawable.vit_kugou_default_thumb;
            coverBigFailedId =  R.drawable.vit_tunein_default_failed;
            coverHeadFailedId =  R.drawable.vit_tunein_default_failed;
            return new int[]{coverBigId, coverHeadId, coverBigFailedId, coverHeadFailedId};
        }
        if (MPDSource.TUNEIN == musicSource) {
            coverBigId = R.drawable.vit_tunein_default;
            coverHeadId = R.drawable.vit_tunein_default;
            coverBigFailedId = R.drawable.vit_tunein_default_failed;
            coverHeadFailedId = R.drawable.vit_tunein_default_failed;
            return new int[]{coverBigId, coverHeadId, coverBigFailedId, coverHeadFailedId};
        }
        if (MPDSource.SONY == musicSource) {
            coverBigId = R.drawable.vit_sony_default;
            coverHeadId = R.drawable.vit_sony_default;
            coverBigFailedId = R.drawable.vit_sony_default_failed;
            coverHeadFailedId = R.drawable.vit_sony_default_failed;
            return new int[]{coverBigId, coverHeadId, coverBigFailedId, coverHeadFailedId};
        }
        if (track.isAmazon()) {
            coverBigId = R.drawable.vit_amazon_default;
            coverHeadId = R.drawable.vit_amazon_default;
            coverBigFailedId = R.drawable.vit_amazon_default_failed;
            coverHeadFailedId = R.drawable.vit_amazon_default_failed;
            return new int[]{coverBigId, coverHeadId, coverBigFailedId, coverHeadFailedId};
        }
        if (MPDSource.TIDAL == musicSource) {
            coverBigId = R.drawable.vit_tidal_default;
            coverHeadId = R.drawable.vit_tidal_default;
            coverBigFailedId = R.drawable.vit_tidal_default_failed;
            coverHeadFailedId = R.drawable.vit_tidal_default_failed;
            return new int[]{coverBigId, coverHeadId, coverBigFailedId, coverHeadFailedId};
        }
        if ((MPDSource.QOBUZ == musicSource || MPDSource.AIRABLE_QOBUZ == musicSource)) {
            coverBigId = R.drawable.vit_qobuz_default;
            coverHeadId = R.drawable.vit_qobuz_default;
            coverBigFailedId = R.drawable.vit_qobuz_default_failed;
            coverHeadFailedId = R.drawable.vit_qobuz_default_failed;
            return new int[]{coverBigId, coverHeadId, coverBigFailedId, coverHeadFailedId};
        }
        if (MPDSource.HRA == musicSource) {
            coverBigId = R.drawable.vit_hra_default;
            coverHeadId = R.drawable.vit_hra_default;
            coverBigFailedId = R.drawable.vit_hra_default_failed;
            coverHeadFailedId = R.drawable.vit_hra_default_failed;
            return new int[]{coverBigId, coverHeadId, coverBigFailedId, coverHeadFailedId};
        }
        if (MPDSource.TIDAL_CONNECT == musicSource) {
            coverBigId = R.drawable.vit_tidal_connect_default;
            coverHeadId = R.drawable.vit_tidal_connect_default_small;
            coverBigFailedId =  R.drawable.vit_tidal_connect_default;
            coverHeadFailedId = R.drawable.vit_tidal_connect_default_small;
            return new int[]{coverBigId, coverHeadId, coverBigFailedId, coverHeadFailedId};
        }
        return new int[]{coverBigId, coverHeadId, coverBigFailedId, coverHeadFailedId};
    }

    /**
     * 显示 http 图片
     */
    protected void showHttpCover(MPDTrack track) {
        try {
            // The preview URL is used for the head image, and it also stands in for an empty big
            // URL. With neither URL, the source default is shown and nothing is fetched.
            String coverSmall = track.getCoverPreview();
            String coverBig = track.getCover();
            if (TextUtils.isEmpty(coverBig)) {
                coverBig = coverSmall;
            }
            if (TextUtils.isEmpty(coverBig)) {
                showDefaultCover(track);
                return;
            }
            int[] coverInfo = getDefaultCover(track);
            final int coverBigId = coverInfo[0];
            final int coverHeadId = coverInfo[1];
            final int coverBigFailedId = coverInfo[2];
            final int coverHeadFailedId = coverInfo[3];
            // Clearing first keeps a previous track's slower load from landing after this one
            // starts.
            clearCoverTargets();

            // 电台时小图采用本地资源
            if (isRadioPlay()) {
                // Any Glide request bound directly to the head view is cleared so it cannot
                // replace the local radio image set next.
                Glide.with(mContext).clear(mHeadCover);
                setCoverHead(coverHeadId);
            } else {
                // The drawable arguments passed to the callbacks are unused. The same ids given to
                // placeholder and error are decoded through setCoverHead instead, so the
                // placeholders get the circle crop too.
                mHeadTarget = Glide.with(mContext)
                        .asBitmap()
                        .load(coverSmall)
                        .placeholder(coverHeadId)
                        .error(coverHeadFailedId)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                setCoverHead(coverHeadId);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                setCoverHead(coverHeadFailedId);
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,
                                                        @Nullable Transition<? super Bitmap> transition) {
                                setCoverHead(resource);
                            }

                            // Left empty, so clearing this target keeps whatever image the head
                            // view already shows.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }

            // Loads the big cover the same way as the head; setCoverBig adds the reflection to
            // placeholder, error and result alike.
            mBigTarget = Glide.with(mContext)
                    .asBitmap()
                    .load(coverBig)
                    .placeholder(coverBigId)
                    .error(coverBigFailedId)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            setCoverBig(coverBigId);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            setCoverBig(coverBigFailedId);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            setCoverBig(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } catch (Exception e) {
            // 防止崩溃
        }
    }

    /**
     * 显示 HRA 图片
     */
    protected void showHraCover(final MPDTrack track) {
        // HRA uses fixed HRA drawables rather than getDefaultCover, and the same default and
        // failed ids serve both views.
        clearCoverTargets();
        final int coverBigId = R.drawable.vit_hra_default;
        final int coverBigFailedId = R.drawable.vit_hra_default_failed;
        String coverSmall = track.getCoverPreview();
        String coverBig = track.getCover();
        // The big URL stands in for a missing preview. With neither, both views get the HRA
        // default and nothing is fetched.
        if (TextUtils.isEmpty(coverSmall)) {
            coverSmall = coverBig;
        }
        if (TextUtils.isEmpty(coverSmall)) {
            setCoverHead(coverBigId);
            setCoverBig(coverBigId);
            return;
        }
        mHeadTarget = Glide.with(mContext)
                .asBitmap()
                .load(coverSmall)
                .placeholder(coverBigId)
                .error(coverBigFailedId)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        setCoverHead(coverBigId);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        setCoverHead(coverBigFailedId);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        setCoverHead(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

        // When the track already has a big URL, it is loaded and the method ends; the master cover
        // request below is made only when that URL is empty.
        if (!TextUtils.isEmpty(coverBig)) {
            mBigTarget = Glide.with(mContext)
                    .asBitmap()
                    .load(coverBig)
                    .placeholder(coverBigId)
                    .error(coverBigFailedId)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            setCoverBig(coverBigId);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            setCoverBig(coverBigFailedId);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            setCoverBig(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
            return;
        }
        // A null tag means the master cover has not been shown yet. The preview load below checks
        // it in each callback, so a late preview result cannot replace a master cover that arrived
        // first.
        mTrackCover.setTag(null);
        // 没有大图时先用预览图当大图，再加载大图
        mBigTarget = Glide.with(mContext)
                .asBitmap()
                .load(coverSmall)
                .placeholder(coverBigId)
                .error(coverBigFailedId)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        if (mTrackCover.getTag() == null) {
                            setCoverBig(coverBigId);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (mTrackCover.getTag() == null) {
                            setCoverBig(coverBigFailedId);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        if (mTrackCover.getTag() == null) {
                            setCoverBig(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

        // Asks the server for the master cover of this HRA song id; the reply replaces the preview
        // standing in as the big image.
        AppMap param = new AppMap();
        param.put("hra_play", "get_cover");
        param.put("track_id", track.getHRASongId());
        Http.getInfoLong(param, new AppCallback<JsonHraImage>() {
            @Override
            public void onSuccess(JsonHraImage json) {
                // Drops the reply if playback has moved to another path. When mLastTrack is null,
                // the reply is still applied.
                if (mLastTrack != null && !TextUtils.equals(mLastTrack.getPath(), track.getPath())) {
                    return; // 过期请求
                }
                String coverBig = json.getCover_master();
                if (TextUtils.isEmpty(coverBig)) {
                    return;
                }
                // This load is not kept in mBigTarget, so the path check in onResourceReady is
                // what guards it against a track change during the download.
                Glide.with(mContext)
                        .asBitmap()
                        .load(coverBig)
                        .placeholder(coverBigId)
                        .error(coverBigFailedId)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // 加载失败时不做处理
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,
                                                        @Nullable Transition<? super Bitmap> transition) {
                                if (mLastTrack != null && !TextUtils.equals(mLastTrack.getPath(), track.getPath())) {
                                    return; // 过期请求
                                }
                                // The tag is set before the image so that any pending preview
                                // callback sees it and skips its update.
                                mTrackCover.setTag(1);
                                setCoverBig(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                            }
                        });
            }

            // Errors and disconnects are ignored, so the preview image stays as the big cover.
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onDisconnect(int errorCode, String errorMsg, String url) {
            }
        });
    }


    /**
     * 接受到服务器返回的封面信息  mCoverLoader接收
     */
    private class CoverReceiverClass implements CoverBitmapLoader.CoverBitmapListener {

        /**
         * Only position -1 affects these views: it shows the default cover while loading, unless
         * the cover path no longer matches the current track's image path. The work is posted to
         * the UI thread because it updates views.
         */
        @Override
        public void onLoadStarted(final int position, String key, final String coverPath) {
            Activity ownerActivity =  (Activity)getContext();
            if (ownerActivity == null){
                return;
            }
            ownerActivity.runOnUiThread(() -> {
                // 显示默认值，等待
                if (-1 == position) {
                    if (mLastTrack != null && !TextUtils.equals(mLastTrack.getImagePath(), coverPath)) {
                        return; // 过期图片
                    }
                    showDefaultCover();
                }
            });
        }

        /**
         * A result with a position other than -1 goes to the playlist view when one exists.
         * Everything else is treated as the main cover: it is dropped if stale and falls back to
         * the default when the bitmap is null. Otherwise the one bitmap feeds both views,
         * circle-cropped for the head and reflected for the big cover where the UI calls for it.
         */
        @Override
        public void receiveBitmap(final Bitmap bitmap, final int position, final String key,
                                  final String coverPath) {
            Activity ownerActivity =  (Activity)getContext();
            if (ownerActivity == null){
                return;
            }
            ownerActivity.runOnUiThread(() -> {
                // 播放列表不为空，显示播放列表图片
                if (-1 != position && null != mViewPlaylist) {
                    mViewPlaylist.showImage(bitmap, position, coverPath);
                    return;
                }

                if (mLastTrack != null && !TextUtils.equals(mLastTrack.getImagePath(), coverPath)) {
                    return; // 过期图片
                }

                // 加载默认值
                if (null == bitmap) {
                    showDefaultCover();
                    return;
                }

                setCoverHead(bitmap);
                setCoverBig(bitmap);
            });
        }
    }

}
