/*
 * Binds the header of an album page and switches it between a track tab and an album information
 * tab. Every click goes out through one ListenerAdapterClick, and the position is a negative code:
 * -1 favorite, -2 play, -3 track tab, -4 info tab, -7 or -8 category, -9 brand. The favorite and
 * brand handlers read mInfo, and the category handler reads mCategories. setInfo must therefore
 * bind a non-null resource before those controls are used. For the category list, that binding
 * must have been done with showInfo set to true.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.sony.info.InfoCategories;
import com.melvinix.orbiter.vit.sony.info.InfoResource;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.List;

public class HolderHeadAlbum extends RecyclerView.ViewHolder {
    private final ImageView mImage;
    private final View mHires;
    private final TextView mTitle;
    private final TextView mArtist;
    private final ImageView mFavorite;
    private final TextView mCount;
    private final TextView mTrackTitle;
    private final View mTrackLine;
    private final TextView mInfoTitle;
    private final View mInfoLine;
    private final TextView mEmpty;
    private final View mInfoLayout;
    private final TextView mInfoAlbum;
    private final TextView mInfoRelease;
    private final TextView mInfoCategory;
    private final View mBrand;
    private final TextView mInfoBrand;
    private final TextView mInfoDes;

    /**
     * Set only while setInfo binds the info tab, so it stays null until the info tab has been
     * shown once.
     */
    private List<InfoCategories> mCategories;
    private InfoResource mInfo;

    public HolderHeadAlbum(View itemView, ListenerAdapterClick<InfoTrack> click) {
        super(itemView);
        mImage = itemView.findViewById(R.id.vit_sony_item_image);
        mHires = itemView.findViewById(R.id.vit_sony_item_hires);
        mTitle = itemView.findViewById(R.id.vit_sony_item_title);
        mArtist = itemView.findViewById(R.id.vit_sony_item_artist);
        mFavorite = itemView.findViewById(R.id.vit_sony_item_favorite);
        // Sends a new track made from the bound album's id and name, together with its current
        // favorite flag, so that the receiver can decide how to toggle it.
        mFavorite.setOnClickListener(v -> {
            final InfoTrack track = new InfoTrack(mInfo.getId(), mInfo.getName());
            track.setFavorite(mInfo.isFavorite());
            click.itemClick(-1, track);// Click Favorite
        });
        itemView.findViewById(R.id.vit_sony_item_play).setOnClickListener(v -> click.itemClick(-2, null)); // Click Play
        mCount = itemView.findViewById(R.id.vit_sony_item_count);
        mTrackTitle = itemView.findViewById(R.id.vit_sony_item_track_title);
        mTrackLine = itemView.findViewById(R.id.vit_sony_item_track_line);
        mInfoTitle = itemView.findViewById(R.id.vit_sony_item_info_title);
        mInfoLine = itemView.findViewById(R.id.vit_sony_item_info_line);
        itemView.findViewById(R.id.vit_sony_item_track).setOnClickListener(v -> click.itemClick(-3, null)); // Click Track
        itemView.findViewById(R.id.vit_sony_item_info).setOnClickListener(v -> click.itemClick(-4, null));  // Click Album Info

        mEmpty = itemView.findViewById(R.id.vit_sony_item_empty);

        mInfoLayout = itemView.findViewById(R.id.vit_sony_item_info_layout);
        mInfoAlbum = itemView.findViewById(R.id.vit_sony_item_info_album_text);
        mInfoRelease = itemView.findViewById(R.id.vit_sony_item_info_release_text);
        mInfoCategory = itemView.findViewById(R.id.vit_sony_item_info_category_text);
        mBrand = itemView.findViewById(R.id.vit_sony_item_info_brand);
        mInfoBrand = itemView.findViewById(R.id.vit_sony_item_info_brand_text);
        mInfoDes = itemView.findViewById(R.id.vit_sony_item_info_des);

        // Zero categories do nothing. A single category is sent as -7 directly. Several categories
        // open a picker, where a top-level choice sends -7 and any other sends -8.
        itemView.findViewById(R.id.vit_sony_item_info_category).setOnClickListener(v -> {
            final int size = mCategories.size();
            if (size == 0) {
                return;
            }

            if (1 == size) {
                final InfoCategories categories = mCategories.get(0);
                click.itemClick(-7, new InfoTrack(categories.getIdInt(), categories.getName()));
            } else {
                showSelectDialog(itemView.getContext(), mCategories, (position, categories) -> {
                    final InfoTrack track = new InfoTrack(categories.getIdInt(), categories.getName());
                    click.itemClick(categories.isTop() ? -7 : -8, track);
                });
            }
        });

        mBrand.setOnClickListener(v -> click.itemClick(-9, new InfoTrack(mInfo.getBrandId(), mInfo.getBrand()))); // Click Brand
    }

    /**
     * Returns without changes on null, which keeps the previous binding. With showInfo, the info
     * tab gets the accent colour and the info panel is filled in. Without it, the track tab gets
     * the accent colour and the empty text shows only when resourceEmpty is true.
     */
    public void setInfo(boolean resourceEmpty, InfoResource info, boolean showInfo) {
        if (info == null) {
            return;
        }
        mInfo = info;
        final Context context = itemView.getContext();
        ToolImage.showSonyImage(mImage, info.getIcons().getLarge());

        mHires.setVisibility(TextUtils.isEmpty(info.getHiResUrl()) ? View.GONE : View.VISIBLE);
        mTitle.setText(info.getName());
        mArtist.setText(info.getArtist());
        mCount.setText(info.getTrackSumAlbum(context));

        mFavorite.setImageResource(info.isFavorite() ? R.mipmap.vit_qobuz_favorite_on : R.mipmap.vit_qobuz_favorite_off);

        if (showInfo) {
            mTrackTitle.setTextColor(ContextCompat.getColor(context, R.color.vWhite));
            mTrackLine.setBackgroundResource(R.color.vitTran);

            mInfoTitle.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            mInfoLine.setBackgroundResource(R.color.colorAccent);

            mEmpty.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);

            mInfoAlbum.setText(info.getName());
            mInfoRelease.setText(info.getReleaseTimeStr());
            // Replaced each time the info tab is bound. The category click reads this list, and
            // the text view is passed along with the call.
            mCategories = info.getCategoryList(mInfoCategory);

            final String brand = info.getBrand();
            // Without a brand, the row shows the unknown text with its drawables removed and is
            // disabled, so -9 cannot be sent with an empty brand.
            if (TextUtils.isEmpty(brand)) {
                mInfoBrand.setCompoundDrawablesRelative(null, null, null, null);
                mInfoBrand.setText(R.string.vit_sony_track_unknown);
                mBrand.setEnabled(false);
            } else {
                mInfoBrand.setText(brand);
                mBrand.setEnabled(true);
            }

            mInfoDes.setText(info.getDescription());
        } else {
            mInfoTitle.setTextColor(ContextCompat.getColor(context, R.color.vWhite));
            mInfoLine.setBackgroundResource(R.color.vitTran);

            mTrackTitle.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            mTrackLine.setBackgroundResource(R.color.colorAccent);

            mEmpty.setVisibility(resourceEmpty ? View.VISIBLE : View.GONE);
            mInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The window is set to full width, pinned to the bottom and given its content after show(),
     * and its layout values are written back through setAttributes.
     */
    private void showSelectDialog(Context context, List<InfoCategories> list, ListenerAdapterClick<InfoCategories> listener) {
        final Dialog dialogSelect = new VolumeDialog(context);
        dialogSelect.show();
        final Window window = dialogSelect.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_sony_recycler);

        final RecyclerView recycler = window.findViewById(R.id.vit_sony_recycler);

        final AdapterSelect adapter = new AdapterSelect(list, new ListenerAdapterClick<InfoCategories>() {
            @Override
            public void itemClick(int position, InfoCategories bean) {
                // The dialog is cancelled first and then the choice is forwarded, so a handler
                // that opens a new page does not leave the picker on screen.
                dialogSelect.cancel();
                listener.itemClick(position, bean);
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(adapter);
    }
}
