/*
 * Binds the items of the Banner carousel. Each page is a full-size, center-cropped ImageView that
 * Glide fills with the bitmap from the item's banner URL. A default drawable is shown while
 * loading, when loading fails, or when the URL is empty. The holder keeps its current Glide target
 * so that a recycled holder cancels its previous load before starting a new one, and each loaded
 * bitmap is trimmed by cropBitmap before it is shown.
 */
package com.melvinix.orbiter.vit.tunein.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class AdapterBanner extends BannerAdapter<InfoStation, AdapterBanner.BannerViewHolder> {

    public AdapterBanner(List<InfoStation> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, InfoStation data, int position, int size) {
        ImageView image = holder.imageView;
        // Clearing the old target stops a slow earlier request from writing its bitmap into a view
        // that is now bound to a different item.
        if (holder.target != null) {
            Glide.with(image.getContext()).clear(holder.target);
            holder.target = null;
        }
        String imageUrl = data.getImageBanner();
        if (TextUtils.isEmpty(imageUrl)) {
            // No request is started in this case, so holder.target stays null until the next bind.
            image.setImageResource(R.drawable.vit_tunein_default);
        } else {
            holder.target = Glide.with(image.getContext()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    image.setImageResource(R.drawable.vit_tunein_default);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    image.setImageBitmap(cropBitmap(resource));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    image.setImageResource(R.drawable.vit_tunein_default);
                }
            });
        }
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        SimpleTarget<Bitmap> target;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    /**
     * Cuts a strip of fixed width, starting at a fixed x offset and covering the full height. The
     * bitmap must be at least 431 + 786 = 1217 px wide; for a narrower bitmap createBitmap throws
     * IllegalArgumentException and the uncropped bitmap is returned instead.
     */
    private Bitmap cropBitmap(Bitmap bitmap) {
        try {
            int cw = 786, ch = bitmap.getHeight();
            int cx = 431, cy = 0;
            return Bitmap.createBitmap(bitmap, cx, cy, cw, ch, null, false);
        } catch (Exception e) {
        }
        return bitmap;
    }
}
