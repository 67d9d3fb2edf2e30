/*
 * Supplies the image pages of a com.youth.banner carousel from a list of InfoQobuzBanner items.
 * Each page is a full-size, center-cropped ImageView; Glide loads its picture as a bitmap, which
 * is trimmed to a fixed horizontal strip before display. A bundled banner drawable is shown while
 * loading and when loading fails. Each holder keeps its last Glide target so that a recycled page
 * cancels the old load before starting a new one.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzBanner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class AdapterQobuzBanner extends BannerAdapter<InfoQobuzBanner, AdapterQobuzBanner.BannerViewHolder> {

    public AdapterQobuzBanner(List<InfoQobuzBanner> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, InfoQobuzBanner data, int position, int size) {
        ImageView image = holder.imageView;
        // Clearing the previous target stops a slower, earlier load from landing on a page that
        // has been reused for another banner.
        Glide.with(image.getContext()).clear(holder.target);
        holder.target = Glide.with(image.getContext())
                .asBitmap()
                .load(data.getImage())
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // The same bundled image covers the loading and failure states, so the
                        // page shows something until a bitmap arrives.
                        image.setImageResource(R.drawable.vit_qobuz_banner);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        image.setImageBitmap(cropBitmap(bitmap));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        image.setImageResource(R.drawable.vit_qobuz_banner);
                    }
                });
    }

    /**
     * Keeps a column 786 pixels wide, starting at x 431, across the full height. A bitmap narrower
     * than 1217 pixels makes createBitmap throw, and the uncropped bitmap is returned instead.
     */
    private Bitmap cropBitmap(@NonNull Bitmap origin){
        try {
            return Bitmap.createBitmap(origin, 431, 0, 786, origin.getHeight(),null, false);
        } catch (Exception e) {
            return origin;
        }
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        /**
         * The last Glide request for this holder; null until the first bind.
         */
        SimpleTarget<Bitmap> target;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

}
