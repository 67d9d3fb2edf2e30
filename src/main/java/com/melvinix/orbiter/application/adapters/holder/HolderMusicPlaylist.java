/*
 * Binds one play-queue track to a RecyclerView row and drives that row's popup menu and details
 * dialog. setInfo stores the track in the info field and picks the cover, badges, texts and
 * visible controls by the track's MPDSource and by multi-select mode. The constructor's click
 * handlers, showMenu and showDetails read info when they run, so they always act on the track
 * bound at that moment. showDetails fills most fields from the track at once, then fills path,
 * sample rate, bit depth, channel and cover from asynchronous HTTP, query-handler and artwork
 * callbacks that write straight into the dialog's views.
 */
package com.melvinix.orbiter.application.adapters.holder;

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
import com.melvinix.orbiter.application.adapters.AdapterMusicPlaylist;
import com.melvinix.orbiter.application.adapters.listener.ListenerMusicPlaylist;
import com.melvinix.orbiter.application.artwork.ArtworkManager;
import com.melvinix.orbiter.application.utils.CoverBitmapLoader;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.VitResponseFileList;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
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

public class HolderMusicPlaylist extends RecyclerView.ViewHolder {

    private final View mMultipleForeground;

    private final ImageView mMultiple;

    private final ImageView mCover;

    private final ImageView mCoverIcon;

    private final View mCoverIconSony;

    private final TextView mTrack;

    private final TextView mArtist;

    private final TextView mSampleRate;

    private final TextView mFormat;

    private final TextView mTime;

    /**
     * Track last passed to setInfo, possibly null; every listener below reads it at event time
     * rather than capturing it at bind time.
     */
    private MPDTrack info;

    private final View btnMenu;

    private final View btnMove;

    private boolean mShowMultiple;

    /**
     * The listeners installed here live as long as the holder, so they use getLayoutPosition() and
     * info when an event fires and stay correct after the holder is rebound to another row.
     */
    public HolderMusicPlaylist(View itemView, AdapterMusicPlaylist.OnStartDragListener dragListener, ListenerMusicPlaylist listener) {
        super(itemView);

        mMultipleForeground = itemView.findViewById(R.id.vit_music_playlist_multiple_foreground);
        mMultiple = (ImageView) itemView.findViewById(R.id.vit_music_playlist_multiple);
        mCover = (ImageView) itemView.findViewById(R.id.vit_music_playlist_cover);
        mCoverIcon = (ImageView) itemView.findViewById(R.id.vit_music_playlist_cover_icon);
        mCoverIconSony = itemView.findViewById(R.id.vit_music_playlist_cover_icon_sony);
        mTrack = (TextView) itemView.findViewById(R.id.vit_music_playlist_track);
        mArtist = (TextView) itemView.findViewById(R.id.vit_music_playlist_artist);
        mSampleRate = (TextView) itemView.findViewById(R.id.vit_music_playlist_sample_rate);
        mFormat = (TextView) itemView.findViewById(R.id.vit_music_playlist_format);
        mTime = (TextView) itemView.findViewById(R.id.vit_music_playlist_time);

        // In multi-select mode a tap toggles the track's selection flag instead of starting
        // playback.
        itemView.setOnClickListener(v -> {
            if (mShowMultiple) {
                boolean isMultiple = info.isMultiple();
                info.setMultiple(!isMultiple);
                // The selection callback gets the layout position minus one, while musicPlay below
                // gets the unshifted layout position.
                listener.itemClick(getLayoutPosition() - 1, null);
                return;
            }

            listener.musicPlay(v, getLayoutPosition(), info.getPath());
        });

        btnMenu = itemView.findViewById(R.id.vit_music_playlist_menu);
        btnMenu.setOnClickListener(v -> showMenu(v, listener));

        // Setting even a null click listener makes the overlay clickable, so taps on it are
        // consumed and never reach the row's own click handler, which keeps covered rows from
        // being toggled.
        mMultipleForeground.setOnClickListener(null);

        btnMove = itemView.findViewById(R.id.vit_music_playlist_move);

        // Starts a drag only on ACTION_DOWN; returning false leaves the touch event unconsumed, so
        // the rest of the gesture still reaches other handlers.
        btnMove.setOnTouchListener((v, event) -> {
            if (dragListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                dragListener.onStartDrag(HolderMusicPlaylist.this);
            }

            return false;
        });
    }

    /**
     * Every branch sets the visibility of each view it controls, because a recycled row still
     * shows whatever the previous track left behind.
     */
    public void setInfo(MPDTrack track, int playPosition, boolean showMultiple) {
        this.info = track;
        // With a null track the row keeps its previous contents; only info is cleared, so showMenu
        // then does nothing.
        if (track == null) {
            return;
        }

        boolean isMultiple = track.isMultiple();

        // HTTP tracks cannot be selected: their checkbox is hidden and the overlay is shown over
        // the row instead.
        if (showMultiple) {
            boolean isNet = track.isHttpPath();

            mMultiple.setImageResource(isMultiple ? R.mipmap.vit_sony_multiple_on : R.mipmap.vit_sony_multiple_off);
            mMultiple.setVisibility(isNet ? View.GONE : View.VISIBLE);
            mMultipleForeground.setVisibility(isNet ? View.VISIBLE : View.GONE);
        } else {
            mMultiple.setVisibility(View.GONE);
            mMultipleForeground.setVisibility(View.GONE);
        }

        String range = track.getRange();

        mTrack.setText(track.getVisibleTitle());

        int length = track.getLength();

        // A length of zero is treated as unknown and shown as the N/A string rather than as a zero
        // duration.
        mTime.setText(length == 0
                ? itemView.getContext().getString(R.string.vit_files_n_a)
                : FormatHelper.secondToMinuteAndSecond(length)
        );

        // The row whose layout position equals playPosition gets the darker highlight; every other
        // row gets the normal background.
        itemView.setBackgroundResource(getLayoutPosition() == playPosition ? R.drawable.vit_press_303030 : R.drawable.vit_press_202020);

        MPDSource source = track.getMusicSource();
        boolean isQPlay = MPDSource.QPLAY == source;

        if (isQPlay) {
            String artist = track.getTrackArtistUtf8();
            String album = track.getTrackAlbumUtf8();

            if (TextUtils.isEmpty(album)) {
                mArtist.setText(artist);
            } else {
                mArtist.setText(artist + " • " + album);
            }

            btnMove.setVisibility(View.GONE);
        } else {
            mArtist.setText(track.getTrackArtist());

            // Reordering is disabled while multi-select mode is on.
            btnMove.setVisibility(showMultiple ? View.GONE : View.VISIBLE);
        }

        btnMenu.setVisibility(isQPlay ? View.GONE : View.VISIBLE);

        // MPD tracks use a bitmap already attached to the track instead of loading a preview, and
        // show the format text in place of the sample rate.
        if (MPDSource.MPD == source) {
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
            mFormat.setVisibility(View.GONE);

            // This source gets its own badge view, and its sample rate is always hidden.
            if (MPDSource.SONY == source) {
                ToolImage.showSonyImage(mCover, track.getCoverPreview());

                mCoverIconSony.setVisibility(View.VISIBLE);
                mCoverIcon.setVisibility(View.INVISIBLE);
                mSampleRate.setVisibility(View.GONE);
            } else {
                mCoverIconSony.setVisibility(View.GONE);

                // Each remaining source has its own ToolImage loader and small badge; the last
                // else covers every other source with the generic loader, the default icon and no
                // badge.
                if (MPDSource.HRA == source) {
                    ToolImage.showHraImage(mCover, track.getCoverPreview());

                    mCoverIcon.setVisibility(View.VISIBLE);
                    mCoverIcon.setImageResource(R.mipmap.vit_hra_icon_small);
                } else if (MPDSource.QOBUZ == source) {
                    ToolImage.showQobuzImage(mCover, track.getCoverPreview());

                    mCoverIcon.setVisibility(View.VISIBLE);
                    mCoverIcon.setImageResource(R.mipmap.vit_qobuz_icon_small);
                } else if (MPDSource.TIDAL == source) {
                    ToolImage.showTidalImage(mCover, track.getCoverPreview());

                    mCoverIcon.setVisibility(View.VISIBLE);
                    mCoverIcon.setImageResource(R.mipmap.vit_tidal_icon_small);
                } else if (MPDSource.AMAZON == source) {
                    ToolImage.showAmazonImage(mCover, track.getCoverPreview());

                    mCoverIcon.setVisibility(View.VISIBLE);
                    mCoverIcon.setImageResource(R.mipmap.vit_amazon_icon_small);
                } else {
                    ToolImage.showImage(mCover, track.getCoverPreview(), R.drawable.vit_icon_180);

                    mCoverIcon.setVisibility(View.INVISIBLE);
                }

                // Only the non-MPD sources that reach this point show a sample rate, and only when
                // the track supplies a non-empty one.
                String sampleRate = track.getSampleRate();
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
     * Builds the per-track popup as a dialog window placed next to the menu button; HTTP tracks
     * get a smaller popup because they have no directory entry.
     */
    private void showMenu(View v, ListenerMusicPlaylist listener) {
        if (this.info == null) {
            return;
        }

        Context context = v.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.vit_popup_music_playlist, null);

        boolean isHttp = info.isHttpPath();
        int width = ToolSize.getSize(isHttp ? 130 : 180);
        int height = ToolSize.getSize(isHttp ? 70 : 98);

        // The dialog is shown before its window attributes are changed, and the size and position
        // below are applied to that live window.
        Dialog dialog = new VolumeDialog(context);
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);

        // Place the popup to the left of the menu button
        int[] local = new int[2];
        v.getLocationOnScreen(local);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        // The popup's right edge meets the button's left edge: with the button at screen x 900 and
        // a scaled width of 540, x becomes 360. The y value is the button's screen y offset by
        // ToolSize.getStatusHeight().
        params.x = local[0] - width;
        params.y = local[1] - ToolSize.getStatusHeight();

        window.setAttributes(params);
        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.vitTran);

        TextView directoryView = (TextView) view.findViewById(R.id.vit_popup_music_playlist_directory);
        // A stream URL has no parent folder, so the open-directory entry is offered only for
        // non-HTTP paths.
        if (isHttp) {
            directoryView.setVisibility(View.GONE);
        } else {
            directoryView.setVisibility(View.VISIBLE);
            directoryView.setOnClickListener(vitem -> {
                dialog.dismiss();

                // info is re-read here because the holder may have been rebound between opening
                // the popup and tapping the entry.
                if (listener != null && info != null) {
                    listener.openPath(vitem, getLayoutPosition(), info.getParentPath());
                }
            });
        }

        view.findViewById(R.id.vit_popup_music_playlist_details).setOnClickListener(vitem -> {
            dialog.dismiss();
            showDetails(vitem);
        });

        view.findViewById(R.id.vit_popup_music_playlist_remove).setOnClickListener(vitem -> {
            dialog.dismiss();

            // Removal goes by the row's current layout position, not by the track's path.
            MPDQueryHandler.removeSongFromCurrentPlaylist(getLayoutPosition());
        });
    }

    /**
     * Builds the full-width details dialog. Non-MPD sources are filled entirely from the track and
     * return early; MPD tracks also start an HTTP path lookup, a file query for the audio
     * parameters, and a cover load.
     */
    private void showDetails(View view) {
        Context context = view.getContext();

        Dialog dialog = new VolumeDialog(context);
        dialog.show();

        Window window = dialog.getWindow();
        // Without a window nothing can be laid out, so the dialog is cancelled at once.
        if (window == null) {
            dialog.cancel();
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_music_playlist_details);

        window.findViewById(R.id.vit_progress).setVisibility(View.GONE);
        window.findViewById(R.id.vit_music_playlist_closed).setOnClickListener(v -> dialog.cancel());

        String path = info.getPath();
        setText(window, R.id.vit_music_playlist_title, info.getVisibleTitle());
        setText(window, R.id.vit_music_playlist_artist, info.getTrackArtist());
        setText(window, R.id.vit_music_playlist_album, info.getTrackAlbum());
        setText(window, R.id.vit_music_playlist_track, info.getTrackNumber());
        setText(window, R.id.vit_music_playlist_year, info.getDate());

        int length = info.getLength();

        setText(window, R.id.vit_music_playlist_duration, length == 0
                ? null : FormatHelper.secondToMinuteAndSecond(length)
        );

        TextView textSampleRate = (TextView) window.findViewById(R.id.vit_music_playlist_sample_rate);
        TextView textBitDepth = (TextView) window.findViewById(R.id.vit_music_playlist_bit_depth);
        TextView textChannel = (TextView) window.findViewById(R.id.vit_music_playlist_channel);

        ImageView coverView = (ImageView) window.findViewById(R.id.vit_music_playlist_album_art);
        String cover = info.getCover();

        MPDSource source = info.getMusicSource();

        // Non-MPD tracks have no file path, filename or format, so those rows are hidden. Each
        // source branch then hides the rows it cannot fill and chooses its own placeholder and
        // error drawables for the cover.
        if (MPDSource.MPD != source) {
            window.findViewById(R.id.vit_music_playlist_path_layout).setVisibility(View.GONE);
            window.findViewById(R.id.vit_music_playlist_filename_layout).setVisibility(View.GONE);
            window.findViewById(R.id.vit_music_playlist_format_layout).setVisibility(View.GONE);

            int place;
            int error;

            // This source shows only the track's own sample-rate string; bit depth and channel
            // rows are hidden.
            if (MPDSource.HRA == source) {
                textSampleRate.setText(info.getSampleRate());
                window.findViewById(R.id.vit_music_playlist_bit_depth_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_bit_channel_layout).setVisibility(View.GONE);

                place = R.drawable.vit_hra_default;
                error = R.drawable.vit_hra_default_failed;
            } else if (MPDSource.TIDAL == source) {
                window.findViewById(R.id.vit_music_playlist_track_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_sample_rate_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_bit_depth_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_bit_channel_layout).setVisibility(View.GONE);

                place = R.drawable.vit_tidal_default;
                error = R.drawable.vit_tidal_default_failed;
            } else if (MPDSource.AMAZON == source) {
                window.findViewById(R.id.vit_music_playlist_track_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_year_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_sample_rate_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_bit_depth_layout).setVisibility(View.GONE);
                window.findViewById(R.id.vit_music_playlist_bit_channel_layout).setVisibility(View.GONE);

                place = R.drawable.vit_amazon_default;
                error = R.drawable.vit_amazon_default_failed;
            } else {
                // The remaining sources take sample rate, bit depth and channel from
                // getFormatParameters, at indexes 0, 1 and 2. An empty bit depth or channel shows
                // N/A, but the sample rate at index 0 is shown as is.
                if (MPDSource.QOBUZ == source) {
                    place = R.drawable.vit_qobuz_default;
                    error = R.drawable.vit_qobuz_default_failed;
                } else if (MPDSource.SONY == source) {
                    place = R.drawable.vit_sony_default;
                    error = R.drawable.vit_sony_default_failed;

                    // This source also shows composer and work, each falling back to N/A, and
                    // enlarges the cover view to a scaled size of 130 for both sides.
                    window.findViewById(R.id.vit_music_playlist_bit_channel_layout).setVisibility(View.GONE);
                    window.findViewById(R.id.vit_music_playlist_composer_layout).setVisibility(View.VISIBLE);
                    window.findViewById(R.id.vit_music_playlist_work_layout).setVisibility(View.VISIBLE);

                    TextView textComposer = (TextView) window.findViewById(R.id.vit_music_playlist_composer);
                    String composer = info.getComposer();
                    if (TextUtils.isEmpty(composer)) {
                        composer = context.getString(R.string.vit_files_n_a);
                    }

                    textComposer.setText(composer);

                    TextView textWork = (TextView) window.findViewById(R.id.vit_music_playlist_work);
                    String work = info.getWork();
                    if (TextUtils.isEmpty(work)) {
                        work = context.getString(R.string.vit_files_n_a);
                    }

                    textWork.setText(work);

                    ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();

                    layoutParams.width = ToolSize.getSize(130);
                    layoutParams.height = ToolSize.getSize(130);

                    coverView.setLayoutParams(layoutParams);
                } else {
                    place = R.drawable.vit_icon_180;
                    error = R.drawable.vit_icon_180;
                }

                String[] formatParameters = info.getFormatParameters(context);
                textSampleRate.setText(formatParameters[0]);
                textBitDepth.setText(TextUtils.isEmpty(formatParameters[1]) ? context.getString(R.string.vit_files_n_a) : formatParameters[1]);
                textChannel.setText(TextUtils.isEmpty(formatParameters[2]) ? context.getString(R.string.vit_files_n_a) : formatParameters[2]);
            }

            // With no cover URL the placeholder drawable is shown directly. Otherwise Glide shows
            // the placeholder while loading and the error drawable if the load fails.
            if (TextUtils.isEmpty(cover)) {
                coverView.setImageResource(place);
            } else {
                Glide.with(context)
                        .load(cover)
                        .placeholder(place)
                        .error(error)
                        .into(coverView);
            }

            // Returning here means non-MPD tracks never start the path request or the file query,
            // and never register an artwork listener.
            return;
        }

        // MPD tracks that point at a URL hide the file-only rows, plus track number and year.
        boolean isNet = info.isHttpPath();

        if (isNet) {
            window.findViewById(R.id.vit_music_playlist_path_layout).setVisibility(View.GONE);
            window.findViewById(R.id.vit_music_playlist_filename_layout).setVisibility(View.GONE);
            window.findViewById(R.id.vit_music_playlist_format_layout).setVisibility(View.GONE);
            window.findViewById(R.id.vit_music_playlist_track_layout).setVisibility(View.GONE);
            window.findViewById(R.id.vit_music_playlist_year_layout).setVisibility(View.GONE);
        }

        TextView textPath = (TextView) window.findViewById(R.id.vit_music_playlist_path);

        // showPath returns a Call only for local paths. The dismiss listener further down cancels
        // it so the callback stops writing into a closed dialog.
        Call<String> call = showPath(path, textPath);

        setText(window, R.id.vit_music_playlist_filename, info.getFilename());
        setText(window, R.id.vit_music_playlist_format, info.getFormat());

        // Sample rate, bit depth and channel are filled later by FilesResponseHandler, once the
        // file query for this path answers.
        MPDQueryHandler.vitGetFiles(new FilesResponseHandler(textSampleRate, textBitDepth, textChannel), false, path);

        // A cover URL on the track takes priority; only without one does the code fall back to
        // loading the image path through CoverBitmapLoader.
        if (!TextUtils.isEmpty(cover)) {
            if (TextUtils.isEmpty(cover)) {
                coverView.setImageResource(R.drawable.vit_icon_180);
            } else {
                Glide.with(context)
                        .load(cover)
                        .placeholder(R.drawable.vit_icon_180)
                        .error(R.drawable.vit_icon_180)
                        .into(coverView);
            }
        } else {
            String imagePath = info.getImagePath();
            // HTTP tracks and tracks with no image path go straight to the default icon without
            // any loader.
            if (TextUtils.isEmpty(imagePath) || isNet) {
                coverView.setImageResource(R.drawable.vit_icon_180);
            } else {
                CoverBitmapLoader loader = new CoverBitmapLoader(context, new CoverBitmapLoader.CoverBitmapListener() {

                    @Override
                    public void onLoadStarted(int pos, String key, String imagePath) {
                    }

                    public void receiveBitmap(Bitmap bitmap, int code, String filename) {
                        receiveBitmap(bitmap, code, filename, filename);
                    }

                    @Override
                    public void receiveBitmap(Bitmap bitmap, int pos, String key, String filename) {
                        L.e("队列的更多菜单");
                        // The loader can report images for other files, so only a result whose
                        // filename equals this track's image path is applied.
                        if (!TextUtils.equals(imagePath, filename)) {
                            return;
                        }

                        // Posting to the main looper means the ImageView is only touched on the UI
                        // thread, whatever thread delivered the bitmap. A null bitmap leaves the
                        // current image in place.
                        new Handler(Looper.getMainLooper())
                                .post(() -> {
                                    if (bitmap != null) {
                                        coverView.setImageBitmap(bitmap);
                                    }
                                });
                    }

                    public void receiveBitmap(Bitmap bitmap, CoverBitmapLoader.IMAGE_TYPE type) {
                    }
                });

                // Retry loading once the artwork manager reports an image for this loader
                ArtworkManager.onNewAlbumImageListener listener = album -> {
                    // The artwork manager notifies all registered listeners, so only an album
                    // tagged with this loader's hash code triggers a reload.
                    if (album == null || album.getCoverLoaderCode() != loader.hashCode()) {
                        return;
                    }

                    // The reload asks for the same scaled size, 88, as the first request below.
                    loader.getVitImage(imagePath, ToolSize.getSize(88));
                };

                ArtworkManager.getInstance(context.getApplicationContext())
                        .registerOnNewAlbumImageListener(listener);

                // This first request may find no image yet; in that case the artwork-manager
                // listener registered above retries when an image arrives.
                loader.getVitImage(imagePath, ToolSize.getSize(88));

                // The listener is registered on the application-wide ArtworkManager instance, so
                // it must be unregistered here or it would keep the dialog's views referenced
                // after dismissal.
                dialog.setOnDismissListener(dialogInterface -> {
                    if (call != null) {
                        call.cancel();
                    }

                    ArtworkManager.getInstance(context.getApplicationContext())
                            .unregisterOnNewAlbumImageListener(listener);
                });
            }
        }
    }

    /**
     * Shows the raw path at once. For local paths it then asks the server for a display path and
     * overwrites the text when that arrives; the returned Call lets the caller cancel the request.
     */
    private Call<String> showPath(String path, TextView textPath) {
        Call<String> call = null;

        if (path.startsWith("http://") || path.startsWith("https://")) {
            // Hide the query part of stream URLs
            int index = path.indexOf('?');
            if (index > 0) {
                textPath.setText(path.substring(0, index));
            } else {
                textPath.setText(path);
            }
        } else {
            textPath.setText(path);

            AppMap map = new AppMap();
            map.put("mpd_manage", "file_details");
            map.put("path", path);

            call = Http.getInfo(map, new AppCallback<JsonFileDetails>() {
                @Override
                public void onSuccess(JsonFileDetails data) {
                    // Only status 0 replaces the text. For example "Data Disk/Music/a.flac"
                    // becomes the localized vit_menu_sdb string followed by "/Music/a.flac"; other
                    // display paths are shown unchanged.
                    if (data.getStatus() == 0) {
                        String path = data.getShowPath();

                        if (!TextUtils.isEmpty(path) && path.startsWith("Data Disk/")) {
                            path = path.replaceFirst("Data Disk", textPath.getContext().getString(R.string.vit_menu_sdb));
                        }

                        textPath.setText(path);
                    }
                }

                // Disconnects and errors leave the raw path on screen.
                @Override
                public void onDisconnect(int code, String error, String host) {
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }

        return call;
    }

    /**
     * Null or empty values become the localized N/A string, so every details row shows some text.
     */
    private void setText(Window window, int id, String text) {
        if (TextUtils.isEmpty(text)) {
            text = window.getContext().getString(R.string.vit_files_n_a);
        }

        TextView textView = (TextView) window.findViewById(id);
        textView.setText(text);
    }

    /**
     * Static so it holds only the three TextViews it fills, not the holder or the dialog.
     */
    private static class FilesResponseHandler extends VitResponseFileList {

        private final TextView textSampleRate;
        private final TextView textBitDepth;
        private final TextView textChannel;

        public FilesResponseHandler(TextView textSampleRate, TextView textBitDepth, TextView textChannel) {
            this.textSampleRate = textSampleRate;
            this.textBitDepth = textBitDepth;
            this.textChannel = textChannel;
        }

        private void setText(TextView t, String text) {
            if (TextUtils.isEmpty(text)) {
                text = t.getContext().getString(R.string.vit_files_n_a);
            }

            t.setText(text);
        }

        @Override
        public void handleTracks(VitFilesData filesData) {
            try {
                // Only the first entry of the file list is used. An empty or null list, a
                // non-track entry, or a short parameter array is caught below and turns all three
                // fields into N/A.
                MPDTrack track = (MPDTrack) filesData.getList().get(0);
                String[] param = track.getFormatParameters(textSampleRate.getContext());

                setText(textSampleRate, param[0]);
                setText(textBitDepth, param[1]);
                setText(textChannel, param[2]);
            } catch (Exception e) {
                setText(textSampleRate, null);
                setText(textBitDepth, null);
                setText(textChannel, null);
            }
        }
    }

}
