/*
 * Binds one play-queue entry into a list row and runs the row's popup menu and details dialog.
 * setInfo(entry, index, showMultiple) stores the entry in the info field when it is an MPDTrack
 * and fills in the cover, source badge, title, artist line, duration, format or sample rate and
 * quality. It then calls setInfo(entry, index) to set the current-item highlight. The click, drag,
 * menu and details handlers are installed once in the constructor and read info and
 * getLayoutPosition() at event time, so they follow whatever was bound last and do nothing while
 * info is null. For MPD entries the details dialog starts an HTTP path lookup, an MPDQueryHandler
 * file query and a cover load, and the dismiss listener cancels the HTTP call and unregisters the
 * artwork listener.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvinix.app_base.R;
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
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerQueue;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.JsonFileDetails;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

import retrofit2.Call;

/**
 * 播放列表
 */

public class HolderQueue extends RecyclerView.ViewHolder {
    /**
     * mCoverIcon is set INVISIBLE, keeping its space, except for HRA and QOBUZ entries, which show
     * a small source icon in it. mCoverIconSony carries the badge for SONY, QQ, KUGOU,
     * AIRABLE_QOBUZ, TIDAL and Amazon entries and is GONE otherwise.
     */
    private final ImageView mCover, mCoverIcon, mCoverIconSony;
    private final TextView mTrack, mArtist, mFormat, mSampleRate, mTime;
    private final View mMultipleForeground;
    private final ImageView mMultiple;
    private final ImageView mQuality;
    /**
     * Shown only for QQ entries whose album-artist field is exactly "1"; every other bind hides
     * it.
     */
    private final View mVip;
    private final View btnMenu, btnMove;

    /**
     * Copied from the last three-argument setInfo. It decides whether a row tap toggles selection
     * or plays, and it hides the drag handle on non-QPLAY rows.
     */
    private boolean mShowMultiple;
    /**
     * The listeners are created once per holder. Because they look up info and getLayoutPosition()
     * only when fired, a recycled holder needs no new listeners after rebinding.
     */
    public HolderQueue(View view, final AdapterQueue.OnStartDragListener listener, ListenerQueue queue) {
        super(view);

        mMultipleForeground = view.findViewById(R.id.vit_music_playlist_multiple_foreground);
        mMultiple = view.findViewById(R.id.vit_music_playlist_multiple);
        mCover = view.findViewById(R.id.vit_music_playlist_cover);
        mCoverIcon = view.findViewById(R.id.vit_music_playlist_cover_icon);
        mCoverIconSony = view.findViewById(R.id.vit_music_playlist_cover_icon_sony);
        mTrack = view.findViewById(R.id.vit_music_playlist_track);
        mVip = view.findViewById(R.id.vit_item_vip);
        mArtist = view.findViewById(R.id.vit_music_playlist_artist);
        mSampleRate = view.findViewById(R.id.vit_music_playlist_sample_rate);
        mFormat = view.findViewById(R.id.vit_music_playlist_format);
        mQuality = view.findViewById(R.id.vit_item_quality);
        mTime = view.findViewById(R.id.vit_music_playlist_time);

        view.setOnClickListener(v -> {
            if(this.info == null)
                return;
            if(mShowMultiple) {
                // Reads info directly; rows whose last bind was not an MPDTrack are ignored above.
                boolean choose = this.info.isMultiple();
                this.info.setMultiple(!choose);
                // The toggled flag lives on the MPDTrack object, not in the holder, so it survives
                // recycling. The listener receives only the row position, and the second argument
                // is always null here.
                queue.itemClick(getLayoutPosition(), null);
            }else{
                // In normal mode the tap asks the listener to play, passing the tapped view, the
                // row position and the track's path.
                queue.musicPlay(v, getLayoutPosition(), this.info.getPath());
            }
        });

        btnMenu = view.findViewById(R.id.vit_music_playlist_menu);
        btnMenu.setOnClickListener(v -> showMenu(v, queue));

        // In Android, setOnClickListener marks a view clickable even when the listener is null.
        // When this foreground is visible over an http-path row in multi-select mode, taps that
        // land on it are consumed here instead of reaching the row's click listener.
        mMultipleForeground.setOnClickListener(null);

        btnMove = view.findViewById(R.id.vit_music_playlist_move);
        // A drag starts as soon as the handle is pressed, on ACTION_DOWN. Returning false leaves
        // the touch unconsumed for the rest of the gesture. With a null drag listener the handle
        // does nothing.
        btnMove.setOnTouchListener((v, event) -> {
            if (listener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                listener.onStartDrag(this);
            }
            return false;
        });
    }

    /**
     * Set to null whenever the last bound entry was not an MPDTrack. Every handler, the menu and
     * the details dialog check it, or a captured value of it, before use.
     */
    private MPDTrack info;
    /**
     * The early return for non-track entries touches no views. Only info and mShowMultiple change
     * for such rows.
     */
    public void setInfo(MPDFileEntry entry, int index, boolean showMultiple) {
        this.mShowMultiple = showMultiple;
        if (!(entry instanceof MPDTrack)) {
            this.info = null;
            return;
        }

        MPDTrack selfEntry = (MPDTrack) entry;
        this.info = selfEntry;
        boolean isMultiple = selfEntry.isMultiple();
        // In multi-select mode an http-path entry shows the foreground in place of the check icon.
        // Such rows therefore get no selection toggle from the icon and their taps are absorbed by
        // the foreground.
        if(showMultiple) {
            boolean isRecord = selfEntry.isHttpPath();
            mMultiple.setImageResource(isMultiple ? R.mipmap.vit_sony_multiple_on : R.mipmap.vit_sony_multiple_off);
            mMultiple.setVisibility(isRecord ? View.GONE : View.VISIBLE);
            mMultipleForeground.setVisibility(isRecord ? View.VISIBLE : View.GONE);
        }else{
            mMultiple.setVisibility(View.GONE);
            mMultipleForeground.setVisibility(View.GONE);
        }

        // Starts false and becomes true only in the QQ branch below. It drives mVip at the end of
        // the bind.
        boolean isSonyData = false;
        TextUtils.isEmpty(selfEntry.getRange());

        mTrack.setText(selfEntry.getVisibleTitle());

        int duration = selfEntry.getLength();
        // A length of 0 shows the localized "n/a" string. Any other value is passed as seconds to
        // FormatHelper.secondToMinuteAndSecond.
        mTime.setText(duration == 0 ? itemView.getContext().getString(R.string.vit_files_n_a) : FormatHelper.secondToMinuteAndSecond(duration));

        final MPDSource source = selfEntry.getMusicSource();
        // QPLAY rows build the second line from the UTF-8 getters. For example, artist "A" with
        // album "B" gives "A • B", and an empty album gives just "A". These rows also hide the
        // drag handle and the menu button.
        boolean isLocal = MPDSource.QPLAY == source;
        if(isLocal) {
            String artist = selfEntry.getTrackArtistUtf8();
            String album = selfEntry.getTrackAlbumUtf8();
            if (TextUtils.isEmpty(album)) {
                mArtist.setText(artist);
            } else {
                mArtist.setText(artist + " • " + album);
            }
            btnMove.setVisibility(View.GONE);
        }else{
            mArtist.setText(selfEntry.getTrackArtist());
            // For all other sources the drag handle is shown only outside multi-select mode, so
            // rows cannot be reordered while selecting.
            btnMove.setVisibility(mShowMultiple ? View.GONE : View.VISIBLE);
        }

        btnMenu.setVisibility(isLocal ? View.GONE : View.VISIBLE);

        // MPD entries use a bitmap already held on the track, or the default icon when it is null.
        // They show the format text and never the sample rate or quality.
        if(MPDSource.MPD == source) {
            Bitmap bitmap = selfEntry.getBitmap();
            if(bitmap == null) {
                mCover.setImageResource(R.drawable.vit_icon_180);
            }else {
                mCover.setImageBitmap(bitmap);
            }

            mCoverIcon.setVisibility(View.INVISIBLE);
            mCoverIconSony.setVisibility(View.GONE);

            mFormat.setText(selfEntry.getFormat());
            mFormat.setVisibility(View.VISIBLE);
            mQuality.setVisibility(View.GONE);

            mSampleRate.setVisibility(View.GONE);
        }else {
            // Format and quality are hidden first. Only the QQ branch below may show quality
            // again, and the branches below each set the cover image and the badge views.
            mFormat.setVisibility(View.GONE);
            mQuality.setVisibility(View.GONE);

            if(MPDSource.SONY == source) {
                ToolImage.showSonyImage(mCover , selfEntry.getCoverPreview());

                mCoverIconSony.setVisibility(View.VISIBLE);
                mCoverIconSony.setImageResource(R.mipmap.vit_sony_icon_queue);
                mCoverIcon.setVisibility(View.INVISIBLE);
                mSampleRate.setVisibility(View.GONE);
            }else
            if(MPDSource.QQ == source) {
                ToolImage.showQQImage(mCover , selfEntry.getCoverPreview());

                mCoverIconSony.setVisibility(View.VISIBLE);
                mCoverIconSony.setImageResource(R.mipmap.vit_qq_icon_queue);
                mCoverIcon.setVisibility(View.INVISIBLE);
                mSampleRate.setVisibility(View.GONE);

                String isVip = selfEntry.getTrackAlbumArtist();

                isSonyData = TextUtils.equals("1", isVip);

                String composer = selfEntry.getComposer();
                // The quality icon is chosen from the composer field. The "none" mipmap makes the
                // view INVISIBLE rather than GONE, so QQ rows keep the same layout width whether
                // or not they have a quality icon.
                int quality = InfoQQSong.getQualityMipmapPlayer(composer);
                if(quality == R.mipmap.vit_qq_quality_none) {
                    mQuality.setVisibility(View.INVISIBLE);
                }else{
                    mQuality.setVisibility(View.VISIBLE);
                    mQuality.setImageResource(quality);
                }
            }
            else if(MPDSource.KUGOU == source) {
                ToolImage.showKugouImage(mCover , selfEntry.getCoverPreview());

                mCoverIconSony.setVisibility(View.VISIBLE);
                mCoverIconSony.setImageResource(R.mipmap.vit_kugou_icon_queue);
                mCoverIcon.setVisibility(View.INVISIBLE);
                mSampleRate.setVisibility(View.GONE);
            }
            else {
                // The source checks come before isAmazon(). An entry whose source is AIRABLE_QOBUZ
                // or TIDAL therefore gets that badge even if isAmazon() would also be true.
                if(MPDSource.AIRABLE_QOBUZ == source) {
                    ToolImage.showQobuzImage(mCover , selfEntry.getCoverPreview());

                    mCoverIconSony.setVisibility(View.VISIBLE);
                    mCoverIconSony.setImageResource(R.mipmap.vit_qobuz_icon_queue);
                    mCoverIcon.setVisibility(View.INVISIBLE);
                }
                else if(MPDSource.TIDAL == source) {
                    ToolImage.showTidalImage(mCover , selfEntry.getCoverPreview());

                    mCoverIconSony.setVisibility(View.VISIBLE);
                    mCoverIconSony.setImageResource(R.mipmap.vit_tidal_icon_queue);
                    mCoverIcon.setVisibility(View.INVISIBLE);
                }
                else if(selfEntry.isAmazon()) {
                    ToolImage.showAmazonImage(mCover , selfEntry.getCoverPreview());

                    mCoverIconSony.setVisibility(View.VISIBLE);
                    mCoverIconSony.setImageResource(R.mipmap.vit_amazon_icon_small);
                    mCoverIcon.setVisibility(View.INVISIBLE);
                }
                else{
                    mCoverIconSony.setVisibility(View.GONE);

                    // Sources that fall through to here show no corner badge. HRA and QOBUZ use
                    // the small icon, and anything else loads the preview with the default
                    // drawable as fallback.
                    if(MPDSource.HRA == source){
                        ToolImage.showHraImage(mCover , selfEntry.getCoverPreview());

                        mCoverIcon.setVisibility(View.VISIBLE);
                        mCoverIcon.setImageResource(R.mipmap.vit_hra_icon_small);
                    }
                    else
                    if(MPDSource.QOBUZ == source){
                        ToolImage.showQobuzImage(mCover , selfEntry.getCoverPreview());

                        mCoverIcon.setVisibility(View.VISIBLE);
                        mCoverIcon.setImageResource(R.mipmap.vit_qobuz_icon_small);
                    }
                    else{
                        ToolImage.showImage(mCover , selfEntry.getCoverPreview(), R.drawable.vit_icon_180);
                        mCoverIcon.setVisibility(View.INVISIBLE);
                    }
                }

                // Every source that reaches this branch shows the sample rate text when it is
                // non-empty and hides the view otherwise. SONY, QQ and KUGOU rows never show it.
                String sampleRate = selfEntry.getSampleRate();
                if (TextUtils.isEmpty(sampleRate)) {
                    mSampleRate.setVisibility(View.GONE);
                } else {
                    mSampleRate.setText(sampleRate);
                    mSampleRate.setVisibility(View.VISIBLE);
                }
            }
        }

        mVip.setVisibility(isSonyData ? View.VISIBLE : View.GONE);

        // The highlight is applied last, through the two-argument overload, so a full bind always
        // refreshes the background as well.
        setInfo(selfEntry, index);
    }

    /**
     * The row is highlighted only when the entry's own playlist index equals the given index. For
     * example, entry index 3 with index 3 gives the select color, and index 4 gives the normal
     * background. A null entry leaves the background unchanged.
     */
    public void setInfo(MPDFileEntry entry, int index) {
        if(entry == null)
            return;

        final boolean highlight = (entry.getPlaylistIndex() == index);

        itemView.setBackgroundResource(highlight ? R.color.vItemBgSelect : R.color.vFragmentBg);
    }

    /**
     * Refreshes only the check icon from the entry's flag. It does not change its visibility or
     * touch the rest of the row.
     */
    public void setInfo(MPDFileEntry entry) {
        if(entry == null)
            return;

        mMultiple.setImageResource(entry.isMultiple() ? R.mipmap.vit_sony_multiple_on : R.mipmap.vit_sony_multiple_off);
    }

    /**
     * Opens a small popup dialog anchored at the tapped menu button. It returns without showing
     * anything when no track is bound.
     */
    private void showMenu(View play, ListenerQueue queue) {
        if(info == null)
            return;

        final Context context = play.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.vit_popup_music_playlist, null);

        // An http-path entry hides the "directory" item, because it has no parent folder to open.
        boolean isRecord = info.isHttpPath();
        final VolumeDialog dialog = new VolumeDialog(context);
        dialog.show();
        Window window = dialog.getWindow();

        //让Dialog显示在应该显示的位置
        {
            // With END gravity, params.x is measured from the right edge of the screen. For a
            // 1080-pixel-wide screen and a button whose left edge is at x=980, x=100 puts the
            // popup's right edge on the button's left edge. The y value converts the button's
            // screen top into an offset below the status bar, for example 400 − 60 = 340.
            window.setGravity(Gravity.TOP | Gravity.END);
            final int[] local = new int[2];
            play.getLocationOnScreen(local);//在屏幕的位置
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = ToolSize.getScreenWidth() - local[0];//距离右边
            params.y = local[1] - ToolSize.getStatusHeight();
            window.setAttributes(params);
        }

        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.vitTran);

        TextView textPath = view.findViewById(R.id.vit_popup_music_playlist_directory);
        if (isRecord) {
            textPath.setVisibility(View.GONE);
        } else {
            textPath.setVisibility(View.VISIBLE);
            textPath.setOnClickListener(v -> {
                dialog.dismiss();
                // info is checked again at tap time because the holder may have been rebound to a
                // non-track entry while the popup was open.
                if (queue != null && info != null)
                    queue.openPath(v, getLayoutPosition(), info.getParentPath());
            });
        }

        view.findViewById(R.id.vit_popup_music_playlist_details).setOnClickListener(v -> {
            dialog.dismiss();
            if (info != null)
                showDetails(v);
        });

        view.findViewById(R.id.vit_popup_music_playlist_remove).setOnClickListener(v -> {
            dialog.dismiss();
            // The row's current layout position is used as the song's position in the current
            // playlist.
            MPDQueryHandler.removeSongFromCurrentPlaylist(getLayoutPosition());
        });
    }

    /**
     * Builds a full-width, centered details dialog. If the dialog has no window, it is cancelled
     * and nothing else runs.
     */
    private void showDetails(View v){
        final Context context = v.getContext();
        Dialog mDialog = new VolumeDialog(context);

        mDialog.show();
        android.view.Window window = mDialog.getWindow();
        if(window == null) {
            mDialog.cancel();
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_music_playlist_details);

        // The progress indicator in the layout is hidden from the start, and no later step shows
        // it again.
        window.findViewById(R.id.vit_progress).setVisibility(View.GONE);
        window.findViewById(R.id.vit_music_playlist_closed).setOnClickListener(view -> mDialog.cancel());

        // The path is read once here. The HTTP path lookup, the file-format query and the artwork
        // re-request all use this value, even if info changes while the dialog is open.
        String path = this.info.getPath();
        setText(window, R.id.vit_music_playlist_title, this.info.getVisibleTitle());
        setText(window, R.id.vit_music_playlist_artist, this.info.getTrackArtist());
        setText(window, R.id.vit_music_playlist_album, this.info.getTrackAlbum());
        String trackNo = this.info.getTrackNumber();
        if(TextUtils.isEmpty(trackNo)){
            window.findViewById(R.id.vit_music_playlist_track_layout).setVisibility(View.GONE);
        }else {
            setText(window, R.id.vit_music_playlist_track, trackNo);
        }
        String year = this.info.getDate();
        if(TextUtils.isEmpty(year)){
            window.findViewById(R.id.vit_music_playlist_year_layout).setVisibility(View.GONE);
        }else {
            setText(window, R.id.vit_music_playlist_year, year);
        }
        int duration = this.info.getLength();
        // null is passed for a zero length so that the setText helper substitutes "n/a".
        setText(window, R.id.vit_music_playlist_duration, duration == 0 ? null : FormatHelper.secondToMinuteAndSecond(duration));

        TextView sampleRate = window.findViewById(R.id.vit_music_playlist_sample_rate);
        TextView bitDepth = window.findViewById(R.id.vit_music_playlist_bit_depth);
        TextView channel = window.findViewById(R.id.vit_music_playlist_channel);

        ImageView imageView = window.findViewById(R.id.vit_music_playlist_album_art);

        // These defaults serve as the Glide placeholder, the image shown when no URL exists, and
        // the error image. Each source branch below may replace both.
        int cover = R.drawable.vit_icon_180;
        int fail = R.drawable.vit_icon_180;

        String url = this.info.getCover();
        MPDSource source = this.info.getMusicSource();
        // Entries that are not MPD entries have no filesystem path, filename or format row.
        if(MPDSource.MPD != source){
            window.findViewById(R.id.vit_music_playlist_path_layout).setVisibility(View.GONE);
            window.findViewById(R.id.vit_music_playlist_filename_layout).setVisibility(View.GONE);
            window.findViewById(R.id.vit_music_playlist_format_layout).setVisibility(View.GONE);

            // HRA shows its sample rate as stored on the track and hides the bit-depth and channel
            // rows.
            if(MPDSource.HRA == source){
                cover = R.drawable.vit_hra_default;
                fail = R.drawable.vit_hra_default_failed;
                sampleRate.setText(this.info.getSampleRate());
                window.findViewById(R.id.vit_music_playlist_bit_depth_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_bit_channel_layout).setVisibility(View.GONE);
            }else
            if(MPDSource.QQ == source){
                window.findViewById(R.id.vit_music_playlist_sample_rate_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_bit_depth_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_bit_channel_layout).setVisibility(View.GONE);

                cover = R.drawable.vit_qq_default;
                fail = R.drawable.vit_tidal_default_failed;
                String compose = this.info.getComposer();
                int quality = InfoQQSong.getQualityMipmapPlayer(compose);

                // The quality row is shown only when the composer field maps to a real quality
                // icon. The text is drawn with that icon at its end.
                if(R.mipmap.vit_qq_quality_none != quality) {
                    window.findViewById(R.id.vit_music_playlist_quality_layout).setVisibility(View.VISIBLE);

                    TextView qualityText = window.findViewById(R.id.vit_music_playlist_quality1);
                    qualityText.setText(InfoQQSong.getQualityStringPlayer(compose));
                    Drawable drawable = ContextCompat.getDrawable(context, quality);
                    qualityText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
            else if(MPDSource.KUGOU == source){
                window.findViewById(R.id.vit_music_playlist_sample_rate_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_bit_depth_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_bit_channel_layout).setVisibility(View.GONE);

                cover = R.drawable.vit_kugou_default;
                fail = R.drawable.vit_tidal_default_failed;
            }else if(MPDSource.TIDAL == source){
                window.findViewById(R.id.vit_music_playlist_sample_rate_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_bit_depth_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_bit_channel_layout).setVisibility(View.GONE);

                cover = R.drawable.vit_tidal_default;
                fail = R.drawable.vit_tidal_default_failed;
            }else if(this.info.isAmazon()){
                window.findViewById(R.id.vit_music_playlist_year_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_sample_rate_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_bit_depth_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_bit_channel_layout).setVisibility(View.GONE);
                cover = R.drawable.vit_amazon_default;
                fail = R.drawable.vit_amazon_default_failed;
            }else {
                if(MPDSource.QOBUZ == source || MPDSource.AIRABLE_QOBUZ == source){
                    cover = R.drawable.vit_qobuz_default;
                    fail = R.drawable.vit_qobuz_default_failed;
                }else if(MPDSource.SONY == source){
                    cover = R.drawable.vit_sony_default;
                    fail = R.drawable.vit_sony_default_failed;
                    window.findViewById(R.id.vit_music_playlist_bit_channel_layout).setVisibility(View.GONE);
                    window.findViewById(R.id.vit_music_playlist_composer_layout).setVisibility(View.VISIBLE);
                    window.findViewById(R.id.vit_music_playlist_work_layout).setVisibility(View.VISIBLE);
                    TextView composer = window.findViewById(R.id.vit_music_playlist_composer);
                    String textComposer = this.info.getComposer();
                    composer.setText(TextUtils.isEmpty(textComposer) ? context.getString(R.string.vit_files_n_a) : textComposer);
                    TextView work = window.findViewById(R.id.vit_music_playlist_work);
                    String textWork = this.info.getWork();
                    work.setText(TextUtils.isEmpty(textWork) ? context.getString(R.string.vit_files_n_a) : textWork);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = ToolSize.getSize(130f);
                    layoutParams.height = ToolSize.getSize(130f);
                    imageView.setLayoutParams(layoutParams);
                }

                // getFormatParameters returns an array in which index 0 is the sample rate, 1 the
                // bit depth and 2 the channels. Only the last two fall back to "n/a" when empty.
                // SONY entries also get composer and work rows and a cover enlarged to
                // ToolSize.getSize(130f) on both sides.
                String[] setting = this.info.getFormatParameters(context);
                sampleRate.setText(setting[0]);
                bitDepth.setText(TextUtils.isEmpty(setting[1]) ? context.getString(R.string.vit_files_n_a) : setting[1]);
                channel.setText(TextUtils.isEmpty(setting[2]) ? context.getString(R.string.vit_files_n_a) : setting[2]);
            }
            // Every source that is not MPD ends here. An empty URL shows the branch's default
            // cover directly, and any other URL goes through Glide with that cover as placeholder
            // and fail as the error image.
            if(TextUtils.isEmpty(url))
                imageView.setImageResource(cover);
            else
                Glide.with(context).load(url).placeholder(cover).error(fail).into(imageView);

        }else{
            boolean isRecord = this.info.isHttpPath();
            // An http-path MPD entry hides the path, filename, format and year rows. The calls
            // below still fill those hidden views.
            if(isRecord){
                window.findViewById(R.id.vit_music_playlist_path_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_filename_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_format_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_year_layout).setVisibility(View.GONE);
            }

            // showPath returns null for http(s) paths and otherwise the pending request, which is
            // kept so that dismissing the dialog can cancel it.
            Call getFilePath = showPath(path, window.findViewById(R.id.vit_music_playlist_path));

            setText(window, R.id.vit_music_playlist_filename, this.info.getFilename());
            setText(window, R.id.vit_music_playlist_format, this.info.getFormat());

            // Fills sample rate, bit depth and channels asynchronously through
            // FilesResponseHandler. Until the response arrives, they show whatever the layout
            // defines.
            MPDQueryHandler.vitGetFiles(new FilesResponseHandler(sampleRate, bitDepth, channel), false, path);

            //load the image
            if(!TextUtils.isEmpty(url)) {
                if(TextUtils.isEmpty(url))
                    imageView.setImageResource(cover);
                else
                    Glide.with(context).load(url).placeholder(cover).error(fail).into(imageView);

                return;
            }
            String albumUri = this.info.getImagePath();
            // Local artwork is used only when an image path exists and the track is not an http
            // path. In every other case the default icon stays.
            final boolean hasImage = !TextUtils.isEmpty(albumUri) && !this.info.isHttpPath();
            //没有图片，显示默认，初始化图片加载
            if(hasImage == false){
                imageView.setImageResource(R.drawable.vit_icon_180);
                return;
            }

            // The bitmap is posted to the main looper, so the ImageView is always updated on the
            // UI thread, whichever thread delivers the callback. A null bitmap leaves the current
            // image in place.
            CoverBitmapLoader coverLoader = new CoverBitmapLoader(context, new CoverBitmapLoader.CoverBitmapListener() {
                @Override
                public void receiveBitmap(Bitmap bitmap, int pos, String key, String imagePath) {
                    L.e("队列的更多菜单图片加载完成");
                    if(!TextUtils.equals(albumUri, imagePath))
                        return;//如果是不同的场景，不能更新图片

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                            if(bitmap != null)
                                imageView.setImageBitmap(bitmap);
                    });
                }

                @Override
                public void onLoadStarted(int pos, String key, String imagePath) {}

            });
            // A new-album-image event triggers a second request only when its loader code matches
            // this loader's hashCode. That second request uses the track path rather than
            // albumUri.
            ArtworkManager.onNewAlbumImageListener listener = (album) -> {
                if(album != null && album.getCoverLoaderCode() == coverLoader.hashCode())
                    coverLoader.getVitImage(path, ToolSize.getSize(88f));
            };

            ArtworkManager artworkManager = ArtworkManager.getInstance(context.getApplicationContext());
            artworkManager.registerOnNewAlbumImageListener(listener);
            // The listener is registered before the first request so that an event fired while
            // that request is running is not missed.
            coverLoader.getVitImage(albumUri, ToolSize.getSize(88f));

            // Dismissing the dialog cancels the pending path lookup, if any, and removes the
            // listener from the application-wide ArtworkManager so it no longer holds this
            // dialog's views.
            mDialog.setOnDismissListener(view -> {
                if(getFilePath != null)
                getFilePath.cancel();

                artworkManager.unregisterOnNewAlbumImageListener(listener);
            });
        }
    }

    /**
     * A static class holding only the three TextViews to fill. It keeps no reference to the holder
     * or its bound track.
     */
    private static class FilesResponseHandler extends VitResponseFileList {

        private final TextView textSampleRate, textBitDepth, textChannel;
        public FilesResponseHandler(TextView sampleRate, TextView bitDepth, TextView channel){
            this.textSampleRate = sampleRate;
            this.textBitDepth = bitDepth;
            this.textChannel = channel;
        }

        private void setText(TextView textView, String content){
            textView.setText(TextUtils.isEmpty(content) ? textView.getContext().getString(R.string.vit_files_n_a) : content);
        }

        @Override
        public void handleTracks(VitFilesData tracks) {
            try{
                // Only the first listed entry is read. An empty list, an entry that is not an
                // MPDTrack, or a short parameter array throws an exception, and the catch then
                // shows "n/a" in all three fields.
                MPDTrack track = (MPDTrack) tracks.getList().get(0);
                String[] setting = track.getFormatParameters(textSampleRate.getContext());

                setText(textSampleRate, setting[0]);
                setText(textBitDepth, setting[1]);
                setText(textChannel, setting[2]);
            }catch (Exception e){
                setText(textSampleRate, null);
                setText(textBitDepth, null);
                setText(textChannel, null);
            }
        }
    }

    private Call<String> showPath(String path, TextView textPath){
        if(path.startsWith("http://") || path.startsWith("https://")){
            int indexOf = path.indexOf('?');
            if(indexOf > 0){
                textPath.setText(path.substring(0, indexOf));
            }else{
                textPath.setText(path);
            }
            return null;
        }else{
            textPath.setText(path);

            AppMap map = new AppMap();
            map.put("mpd_manage", "file_details");
            map.put("path",path);

            return Http.getInfo(map, new AppCallback<JsonFileDetails>() {
                @Override
                public void onSuccess(JsonFileDetails result) {
                    if(result.getStatus() == 0) {
                        String path = result.getShowPath();
                        if (!TextUtils.isEmpty(path) && path.startsWith("Data Disk/")) {
                            // Only a leading "Data Disk/" prefix is swapped for the localized
                            // name, for example "Data Disk/Music/a.flac" becomes
                            // "<localized>/Music/a.flac". Other display paths are shown unchanged.
                            path = path.replaceFirst("Data Disk", textPath.getContext().getString(R.string.vit_menu_sdb));
                        }
                        textPath.setText(path);
                    }
                }
                @Override
                public void onError(int httpCode, String errorMsg) {}
            });
        }
    }

    /**
     * A null or empty value is replaced with the localized "n/a" string. The view found by the id
     * is cast to TextView before its text is set.
     */
    private void setText(Window window, int resId, String content){
        if(TextUtils.isEmpty(content))
            content = window.getContext().getString(R.string.vit_files_n_a);

        ((TextView)window.findViewById(resId)).setText(content);
    }
}
