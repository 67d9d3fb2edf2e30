/*
 * Feeds a carousel from the youth banner library, building each page as a center-cropped ImageView
 * in code instead of inflating a layout. Each bind loads the banner's picture through Glide as a
 * bitmap into a custom target. The target shows a fixed default rectangle while loading, sets the
 * decoded bitmap when ready, and shows a failure drawable if loading fails. The adapter starts
 * with an empty list handed to the base class.
 */
package com.melvinix.orbiter.vit.kugou.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.kugou.info.InfoKugouHome;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

// 酷狗轮播adapter
public class AdapterKugouBanner extends BannerAdapter<InfoKugouHome.Banner, AdapterKugouBanner.BannerViewHolder> {
    public AdapterKugouBanner() {
        // The base adapter gets an empty list, so nothing shows until data is supplied through the
        // base class.
        super(new ArrayList<>());
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions makes the image fill the whole banner page, and
        // CENTER_CROP trims the excess rather than letting it distort.
        iv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(iv);
    }

    @Override
    public void onBindView(BannerViewHolder holder, InfoKugouHome.Banner data, int position, int size) {
        ImageView imageView = holder.imageView;
        // asBitmap makes Glide deliver a decoded Bitmap, which is the type BitmapImageViewTarget
        // expects.
        Glide.with(imageView.getContext()).asBitmap()
                .load(data.getPic())
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // The placeholder Glide passes in is ignored, and a fixed drawable is set
                        // instead, which also covers any image left over from a recycled holder.
                        imageView.setImageResource(R.drawable.vit_kugou_default_rectangle);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The bitmap is set directly, and the transition argument is not used, so
                        // no fade or other animation runs.
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure the passed error drawable is ignored, and the fixed failure
                        // drawable is shown instead.
                        imageView.setImageResource(R.drawable.vit_qobuz_default_failed);
                    }
                });
    }

    private Bitmap cropBitmap(Bitmap bitmap) {
        int w = 720;
        int h = 710;
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, w, h, null, false);
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Holds only the ImageView, which is itself the whole item view.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

}
