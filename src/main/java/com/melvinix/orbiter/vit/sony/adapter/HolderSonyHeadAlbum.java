/*
 * Binds the header row of a resource screen: cover, hi-res badge, title, artist, track count and
 * favourite icon. When the inflated layout has them, it also binds a track/info tab pair and an
 * info panel with album, release, category, brand and description. Every button reports to one
 * ListenerAdapterClick with a negative code in place of a position: -1 favourite, -2 play, -3
 * track tab, -4 info tab, -7 or -8 category, -9 brand. Either setInfoCarHead or setInfo stores the
 * resource in mInfo, which the favourite and brand handlers read later, so those buttons rely on a
 * bind having happened first.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.sony.info.InfoCategories;
import com.melvinix.orbiter.vit.sony.info.InfoResource;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_TRACK;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.List;

public class HolderSonyHeadAlbum extends RecyclerView.ViewHolder {

    private final ImageView mImage;
    private final View mHires;
    private final TextView mTitle, mArtist;
    private final ImageView mFavorite;
    private final TextView mCount;

    /**
     * These stay null when the layout has no track title view, because the constructor returns
     * before looking them up.
     */
    private TextView mTrackTitle, mInfoTitle, mEmpty;
    private View mTrackLine, mInfoLine;
    private View mInfoLayout, mBrand;
    private TextView mInfoAlbum, mInfoRelease, mInfoCategory, mInfoBrand, mInfoDes;

    /**
     * The last bound resource, read at click time by the favourite and brand handlers.
     */
    private InfoResource mInfo;
    /**
     * Assigned only in setInfo's info branch and read by the category click handler.
     */
    private List<InfoCategories> mCategories;

    /**
     * hideLayout only takes effect on the full layout, where it hides or shows vit_layout; on a
     * header without the tab area it is ignored.
     */
    public HolderSonyHeadAlbum(View head, boolean hideLayout, ListenerAdapterClick<InfoTrack> listener) {
        super(head);
        mImage = head.findViewById(R.id.vit_sony_item_image);
        mHires = head.findViewById(R.id.vit_sony_item_hires);
        mTitle = head.findViewById(R.id.vit_sony_item_title);
        mArtist = head.findViewById(R.id.vit_sony_item_artist);
        mFavorite = head.findViewById(R.id.vit_sony_item_favorite);
        mFavorite.setOnClickListener(v -> {
            // Builds a lightweight track from the resource id and name and copies its favourite
            // flag; the icon is not changed here and only updates on the next bind.
            InfoTrack info = new InfoTrack(mInfo.getId(), mInfo.getName());
            info.setFavorite(mInfo.isFavorite());
            listener.itemClick(-1, info);
        });
        mCount = head.findViewById(R.id.vit_sony_item_count);
        View play = head.findViewById(R.id.vit_sony_item_play);
        play.setOnClickListener(v -> listener.itemClick(-2, null));

        // 布局无曲目/信息切换区域时不再继续
        mTrackTitle = head.findViewById(R.id.vit_sony_item_track_title);
        if (null == mTrackTitle) {
            return;
        }
        View layout = head.findViewById(R.id.vit_layout);
        layout.setVisibility(hideLayout ? View.GONE : View.VISIBLE);

        mTrackLine = head.findViewById(R.id.vit_sony_item_track_line);
        mInfoTitle = head.findViewById(R.id.vit_sony_item_info_title);
        mInfoLine = head.findViewById(R.id.vit_sony_item_info_line);
        View track = head.findViewById(R.id.vit_sony_item_track);
        track.setOnClickListener(v -> listener.itemClick(-3, null));
        View info = head.findViewById(R.id.vit_sony_item_info);
        info.setOnClickListener(v -> listener.itemClick(-4, null));
        mEmpty = head.findViewById(R.id.vit_sony_item_empty);

        mInfoLayout = head.findViewById(R.id.vit_sony_item_info_layout);
        mInfoAlbum = head.findViewById(R.id.vit_sony_item_info_album_text);
        mInfoRelease = head.findViewById(R.id.vit_sony_item_info_release_text);
        mInfoCategory = head.findViewById(R.id.vit_sony_item_info_category_text);
        mBrand = head.findViewById(R.id.vit_sony_item_info_brand);
        mInfoBrand = head.findViewById(R.id.vit_sony_item_info_brand_text);
        mInfoDes = head.findViewById(R.id.vit_sony_item_info_des);

        View category = head.findViewById(R.id.vit_sony_item_info_category);
        category.setOnClickListener(v -> {
            // An empty list does nothing, and exactly one category is sent at once as -7 with no
            // dialog. Two or more categories open the selection dialog.
            int size = mCategories.size();
            if (0 == size) {
                return;
            }

            if (1 == size) {
                InfoCategories item = mCategories.get(0);
                listener.itemClick(-7, new InfoTrack(item.getIdInt(), item.getName()));
                return;
            }

            showSelectDialog(head.getContext(), mCategories, (position, item) -> {
                InfoTrack track1 = new InfoTrack(item.getIdInt(), item.getName());
                // In the dialog, a category whose isTop is true reports -7 and any other reports
                // -8, both with a track built from the category's int id and name.
                listener.itemClick(item.isTop() ? -7 : -8, track1);
            });
        });

        mBrand.setOnClickListener(v -> {
            // setInfo disables this row when the brand is empty, and a disabled view does not fire
            // its click listener.
            listener.itemClick(-9, new InfoTrack(mInfo.getBrandId(), mInfo.getBrand()));
        });
    }

    /**
     * A null resource leaves everything, including mInfo, unchanged. Each type reads its image,
     * title and count from different getters, and any other type stores mInfo but updates no
     * views.
     */
    public void setInfoCarHead(InfoResource info, SONY_TYPE_TRACK type) {
        if (null == info) {
            return;
        }
        mInfo = info;
        Context context = mCount.getContext();
        if (type == SONY_TYPE_TRACK.ALBUM) {
            ToolImage.showSonyImage(mImage, info.getIcons().getLarge());
            String hires = info.getHiResUrl();
            // mHires is null when the inflated layout has no hi-res view; a null or empty URL
            // hides the badge.
            if (null != mHires) {
                mHires.setVisibility(TextUtils.isEmpty(hires) ? View.GONE : View.VISIBLE);
            }
            mTitle.setText(info.getName());
            mArtist.setVisibility(View.VISIBLE);
            mArtist.setText(info.getArtist());
            mCount.setText(info.getTrackSumAlbum(context));
            mFavorite.setVisibility(View.VISIBLE);
            mFavorite.setImageResource(info.isFavorite() ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
        } else if (type == SONY_TYPE_TRACK.PLAYLIST) {
            ToolImage.showSonyImage(mImage, info.getIcon());
            mTitle.setText(info.getTitle());
            mCount.setText(info.getTrackSumPlaylist(context));
            mFavorite.setVisibility(View.VISIBLE);
            mFavorite.setImageResource(info.isFavorite() ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
        } else if (type == SONY_TYPE_TRACK.PLAYLIST_MY) {
            ToolImage.showSonyImage(mImage, info.getIconUrl());
            mTitle.setText(info.getName());
            mCount.setText(info.getTrackSumPlaylistUser(context));
            // User playlists hide the favourite button, so its -1 click cannot be sent for them.
            mFavorite.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the full layout: the tab views and mHires are used without null checks. When showInfo
     * is true, the info tab is accented and the info panel shown. Otherwise the track tab is
     * accented and mEmpty shows only when resourceEmpty is true.
     */
    public void setInfo(boolean resourceEmpty, InfoResource info, boolean showInfo) {
        if (null == info) {
            return;
        }
        mInfo = info;
        Context context = itemView.getContext();
        ToolImage.showSonyImage(mImage, info.getIcons().getLarge());
        String hires = info.getHiResUrl();
        mHires.setVisibility(TextUtils.isEmpty(hires) ? View.GONE : View.VISIBLE);
        mTitle.setText(info.getName());
        mArtist.setVisibility(View.VISIBLE);
        mArtist.setText(info.getArtist());
        mCount.setText(info.getTrackSumAlbum(context));
        // Unlike setInfoCarHead, this does not touch mFavorite's visibility.
        mFavorite.setImageResource(info.isFavorite() ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);

        if (showInfo) {
            mTrackTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
            mTrackLine.setBackgroundResource(R.color.vitTran);
            mInfoTitle.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            mInfoLine.setBackgroundResource(R.color.colorAccent);
            mEmpty.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);

            mInfoAlbum.setText(info.getName());
            mInfoRelease.setText(info.getReleaseTimeStr());
            // Replaces the list the category click reads; the category text view is handed to the
            // resource, and this is the only place mInfoCategory is used.
            mCategories = info.getCategoryList(mInfoCategory);
            String brand = info.getBrand();
            if (TextUtils.isEmpty(brand)) {
                // An empty brand clears the row's compound drawables, shows the unknown label and
                // disables the brand row, so -9 is never sent with an empty brand.
                mInfoBrand.setCompoundDrawablesRelative(null, null, null, null);
                mInfoBrand.setText(R.string.vit_sony_track_unknown);
                mBrand.setEnabled(false);
            } else {
                mInfoBrand.setText(brand);
                mBrand.setEnabled(true);
            }
            mInfoDes.setText(info.getDescription());
        } else {
            mInfoTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
            mInfoLine.setBackgroundResource(R.color.vitTran);
            mTrackTitle.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            mTrackLine.setBackgroundResource(R.color.colorAccent);
            mEmpty.setVisibility(resourceEmpty ? View.VISIBLE : View.GONE);
            mInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lists the categories in a dialog pinned to the bottom of the screen. Picking one cancels the
     * dialog first, then forwards the row position and category to the caller's listener.
     */
    private void showSelectDialog(Context context, List<InfoCategories> categories, ListenerAdapterClick<InfoCategories> listener) {
        Dialog dialog = new VolumeDialog(context);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        // The recycler is looked up from this content view, so the lookup must come after this
        // call.
        window.setContentView(R.layout.vit_dialog_sony_recycler);
        RecyclerView recycler = window.findViewById(R.id.vit_sony_recycler);

        AdapterSelect adapter = new AdapterSelect(categories, new ListenerAdapterClick<InfoCategories>() {
            @Override
            public void itemClick(int position, InfoCategories category) {
                dialog.cancel();
                listener.itemClick(position, category);
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(adapter);
    }
}
