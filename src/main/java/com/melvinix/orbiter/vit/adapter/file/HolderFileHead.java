/*
 * Binds the header row of a file list from a VitFilesHead: cover, album and artist titles, genre,
 * track count, format, release date, length, and a pair of tabs for switching between the track
 * and album views. The constructor fixes the layout once, from the hidden flag and from whether
 * the list type is FILE_TYPE.ALBUM, and wires every click to the shared ListenerFilesClick. The
 * play and favorite handlers read the info that setInfo stores, so setInfo must run before they
 * fire. Tapping the artist text opens a dialog showing that text, and the dialog passes volume and
 * media keys on to the host activity.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesHead;
import com.melvinix.orbiter.vit.listener.ListenerFilesClick;

class HolderFileHead extends RecyclerView.ViewHolder {
    /**
     * Fixed at construction from the file type; it decides whether the favorite control is shown
     * and whether setInfo updates its icon.
     */
    private final boolean isAlbum;
    private final View btnAlbum1;
    private final View btnTracks1;
    private final View layoutAlbum;
    private final ImageView image;
    private final ImageView mFavorite;
    private final TextView btnTracks0;
    private final TextView btnAlbum0;
    private final TextView textAlbum;
    private final TextView textArtist;
    private final TextView textAlbumArtist;
    private final TextView textAlbumFormat;
    private final TextView textAlbumReleased;
    private final TextView textAlbumLength;
    private final TextView textGenre;
    private final TextView textGenreInvisible;
    private final TextView textMsg;

    /**
     * Set by each setInfo call and read later by the play and favorite click handlers, so a click
     * always acts on the most recent bind.
     */
    private VitFilesHead info;

    HolderFileHead(View itemView, boolean hidden, final ListenerFilesClick click, FILE_TYPE fileType) {
        super(itemView);

        // When hidden is true this inner layout is GONE, but all views are still looked up and
        // bound.
        View vLayout = itemView.findViewById(R.id.vit_layout);
        vLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);

        image = itemView.findViewById(R.id.vit_files_head_image);
        textAlbum = itemView.findViewById(R.id.vit_files_head_album);
        mFavorite = itemView.findViewById(R.id.vit_files_head_favorite);
        textArtist = itemView.findViewById(R.id.vit_files_head_artist);
        textMsg = itemView.findViewById(R.id.vit_files_head_msg);
        textGenreInvisible = itemView.findViewById(R.id.vit_files_head_genre_invisible);
        textGenre = itemView.findViewById(R.id.vit_files_head_genre);

        isAlbum = (FILE_TYPE.ALBUM == fileType);

        // Album lists show the favorite toggle, and other lists keep it INVISIBLE so it still
        // takes up space. For an album both genre views end up GONE; otherwise the visible genre
        // shows and its INVISIBLE copy keeps its room.
        mFavorite.setVisibility(isAlbum ? View.VISIBLE : View.INVISIBLE);
        textGenreInvisible.setVisibility(isAlbum ? View.GONE : View.INVISIBLE);
        textGenre.setVisibility(!isAlbum ? View.VISIBLE : View.GONE);

        textAlbumFormat = itemView.findViewById(R.id.vit_files_head_album_format);
        textAlbumReleased = itemView.findViewById(R.id.vit_files_head_album_released);
        textAlbumLength = itemView.findViewById(R.id.vit_files_head_album_length);
        textAlbumArtist = itemView.findViewById(R.id.vit_files_head_album_artist);
        textAlbumArtist.setOnClickListener(v -> {
            AlertDialog dialog = new AlertDialog.Builder(v.getContext()).create();
            // While the dialog has focus, volume and media keys are re-dispatched to the hosting
            // MainBaseActivity and reported as handled. If the view's context is not that
            // activity, the cast throws, the exception is dropped, and returning false lets the
            // dialog handle the key as usual.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                boolean isCatch = false;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        isCatch = true;
                        break;

                    default:
                        break;
                }

                if (isCatch) {
                    try {
                        MainBaseActivity mainBaseActivity = (MainBaseActivity) textAlbumArtist.getContext();
                        mainBaseActivity.dispatchKeyEvent(event);
                        return true;
                    } catch (Exception ignored) {
                    }
                }

                return false;
            });

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setMessage(textAlbumArtist.getText());
            dialog.show();
        });

        btnTracks0 = itemView.findViewById(R.id.vit_files_head_item_tracks0);
        btnTracks1 = itemView.findViewById(R.id.vit_files_head_item_tracks1);
        btnAlbum0 = itemView.findViewById(R.id.vit_files_head_item_album0);
        btnAlbum1 = itemView.findViewById(R.id.vit_files_head_item_album1);
        layoutAlbum = itemView.findViewById(R.id.vit_files_head_album_layout);

        View btnTracks = itemView.findViewById(R.id.vit_files_head_item_tracks);
        // false selects the track tab and true the album tab; the highlight only changes when the
        // caller rebinds with the matching showAlbum.
        btnTracks.setOnClickListener(v -> click.headClick(false));

        View btnAlbum = itemView.findViewById(R.id.vit_files_head_item_album);
        btnAlbum.setOnClickListener(v -> click.headClick(true));

        View btnPlay = itemView.findViewById(R.id.vit_files_file_play);
        btnPlay.setOnClickListener(v -> click.fileClick(1, info.getPath(), 0));

        // Passes 11 when the header is currently a favorite and 10 otherwise; the icon changes
        // only on the next setInfo.
        mFavorite.setOnClickListener(v -> click.fileClick(1, info.getPath(), info.isFavorite() ? 11 : 10));
    }

    void setInfo(VitFilesHead info, boolean showAlbum) {
        this.info = info;

        textAlbum.setText(info.getAlbum(textAlbum.getContext()));
        textArtist.setText(info.getAlbumArtist());

        textAlbum.setSelected(true);
        textArtist.setSelected(true);

        Bitmap bitmap = info.getBitmap();

        // Both branches are needed so a recycled holder never keeps the previous header's cover.
        if (bitmap == null) {
            image.setImageResource(R.drawable.vit_icon_512);
        } else {
            image.setImageBitmap(bitmap);
        }

        final Context context = itemView.getContext();

        // Both genre views get the same text; the constructor already fixed which one is visible.
        textGenreInvisible.setText(info.getGenreStr());
        textGenre.setText(info.getGenreStr());

        textMsg.setText(info.getCountMsg(context));

        textAlbumFormat.setText(info.getFormatParameter());
        textAlbumReleased.setText(info.getDateStr(context));

        textAlbumLength.setText(info.getDuration(context));

        // Joins artist names with ", ", so ["A", "B"] gives "A, B". The separator is added only
        // once str is non-empty, so an empty first entry is dropped: ["", "B"] gives "B". An empty
        // list leaves "".
        String str = "";

        for (String ss : info.getArtists()) {
            if (!TextUtils.isEmpty(str)) {
                str = str + ", " + ss;
            } else {
                str = ss;
            }
        }

        textAlbumArtist.setText(str);

        // The active tab gets accent-colored text and an accent background on its second view. The
        // other tab gets the secondary text color and a transparent (0) background. The album
        // detail block shows only on the album tab.
        if (showAlbum) {
            btnAlbum0.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            btnAlbum1.setBackgroundResource(R.color.colorAccent);
            btnTracks0.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
            btnTracks1.setBackgroundColor(0);
            layoutAlbum.setVisibility(View.VISIBLE);
        } else {
            btnTracks0.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            btnTracks1.setBackgroundResource(R.color.colorAccent);
            btnAlbum0.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
            btnAlbum1.setBackgroundColor(0);
            layoutAlbum.setVisibility(View.GONE);
        }

        //Favorite
        if (isAlbum) {
            // Only album headers update this icon; for other types the view stays INVISIBLE and
            // its image is left as it was.
            mFavorite.setImageResource(info.isFavorite() ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
        }
    }
}
