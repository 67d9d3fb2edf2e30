/*
 * Shows one artist page as a single list: position 0 is a header built from the
 * JsonQobuzArtistDetails, and every later position is an album from that artist. setData must run
 * before anything appears, because getItemCount reports zero while no details are held; addData
 * then appends more albums below. Taps on the header's favorite icon and taps on album rows both
 * go to one shared listener, and changeFavorite updates the stored details and redraws only the
 * header.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzArtistDetails;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.ArrayList;
import java.util.List;

public class AdapterQobuzArtistDetails extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_HEAD = 0;
    private final int TYPE_BODY = 1;

    private final List<InfoQobuzAlbum> mList = new ArrayList<>();
    private final ListenerQobuzAlbumClick<InfoQobuzAlbum> mListener;
    /**
     * Null until setData runs; the header and the row count both depend on it.
     */
    private JsonQobuzArtistDetails mInfo;

    public AdapterQobuzArtistDetails(ListenerQobuzAlbumClick<InfoQobuzAlbum> listener) {
        this.mListener = listener;
    }

    public void setData(JsonQobuzArtistDetails data) {
        mInfo = data;
        mList.clear();
        // The albums are copied into mList, so later addData calls extend this adapter's list and
        // not the details object's list.
        mList.addAll(data.getList());
        notifyDataSetChanged();
    }

    public void addData(List<InfoQobuzAlbum> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * getItemViewType makes row 0 the header, so only that row is rebound to swap the favorite
     * icon.
     */
    public void changeFavorite(boolean isFavorite) {
        mInfo.setFavorite(isFavorite);
        this.notifyItemChanged(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            View view = inflater.inflate(R.layout.vit_list_qobuz_artist_details_head, parent, false);
            return new HolderHead(view, mListener);
        }

        View view = inflater.inflate(R.layout.vit_list_qobuz_album, parent, false);
        return new HolderQobuzAlbums(false, view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Album rows are shifted by one for the header: position 3 reads mList index 2.
        if (position == 0) {
            ((HolderHead) holder).setInfo(mInfo);
        } else {
            ((HolderQobuzAlbums) holder).setInfo(mList.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        if (mInfo == null) {
            return 0;
        }
        // One extra row for the header, so an artist with no albums still gives a count of 1.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_BODY;
    }

    static class HolderHead extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final TextView mName;
        private final ImageView mFavorite;
        private final TextView mMsg;
        private final View mMore;
        private final View mEmpty;

        /**
         * Set on each bind, and the click lambdas read it at tap time, so they act on the artist
         * currently bound.
         */
        private JsonQobuzArtistDetails mInfo;

        HolderHead(View itemView, ListenerQobuzAlbumClick<InfoQobuzAlbum> listener) {
            super(itemView);
            mImage = itemView.findViewById(R.id.vit_qobuz_artist_details_image);
            mName = itemView.findViewById(R.id.vit_qobuz_artist_details_name);
            mFavorite = itemView.findViewById(R.id.vit_qobuz_artist_details_favorite);
            mMsg = itemView.findViewById(R.id.vit_qobuz_artist_details_msg);
            mMore = itemView.findViewById(R.id.vit_qobuz_artist_details_more);
            mEmpty = itemView.findViewById(R.id.vit_qobuz_artist_details_empty);

            // Reports a favorite toggle through the album listener using a position code: -1 when
            // the artist is currently a favorite, -2 when not, with an InfoQobuzAlbum that carries
            // only the artist id.
            mFavorite.setOnClickListener(v -> {
                boolean isFavorite = mInfo.isFavorite();
                InfoQobuzAlbum info = new InfoQobuzAlbum();
                info.setId(mInfo.getId());
                listener.itemClick(isFavorite ? -1 : -2, info);
            });

            mMore.setOnClickListener(v -> {
                // The dialog uses the full biography, while the header shows only the summary; if
                // there is no full biography the tap does nothing.
                String biography = mInfo.getBiographyContent();
                if (TextUtils.isEmpty(biography)) {
                    return;
                }
                ToolDialog.showDetailsJustifyDialog(itemView.getContext(), mInfo.getName(), Html.fromHtml(biography));
            });
        }

        void setInfo(JsonQobuzArtistDetails info) {
            mInfo = info;
            // A null value clears the stored reference and leaves the views showing their previous
            // content.
            if (info == null) {
                return;
            }
            ToolImage.showQobuzImage(mImage,info.getImageUrl());
            mName.setText(info.getName());
            mFavorite.setImageResource(info.isFavorite() ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);

            String biography = info.getBiographySummary();
            if (TextUtils.isEmpty(biography)) {
                mMsg.setText(null);
            } else {
                mMsg.setText(Html.fromHtml(biography));
            }
            // The More button depends on the summary being present, even though its click reads
            // the full content.
            mMore.setVisibility(TextUtils.isEmpty(biography) ? View.GONE : View.VISIBLE);
            // Checks the details object's own album list, which addData does not extend.
            mEmpty.setVisibility(info.getList().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
