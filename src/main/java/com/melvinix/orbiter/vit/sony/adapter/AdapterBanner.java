/*
 * Binds carousel slides, one full-size, center-cropped ImageView per track, and loads each icon
 * through Glide as a bitmap. Each holder keeps its Glide target so that a rebind can cancel the
 * earlier load before starting a new one. Loaded bitmaps go through cropBitmap before they are
 * shown.
 */
package com.melvinix.orbiter.vit.sony.adapter;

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
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * AdapterBanner : 轮播图适配器
 */

public class AdapterBanner extends BannerAdapter<InfoTrack, AdapterBanner.BannerViewHolder> {

    public AdapterBanner(List<InfoTrack> datas) {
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
    public void onBindView(BannerViewHolder holder, InfoTrack data, int position, int size) {
        final ImageView image = holder.imageView;
        String url = data.getIcon();
        // Clearing the old target first stops a late result from an earlier binding from landing
        // on a recycled view.
        if (holder.target != null) {
            Glide.with(image.getContext()).clear(holder.target);
            holder.target = null;
        }
        // With no icon URL, no request is made and the plain default image is shown.
        if(TextUtils.isEmpty(url)){
            image.setImageResource(R.drawable.vit_sony_default);
        }else{
            holder.target = Glide.with(image.getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    // While loading, the banner placeholder replaces whatever image the recycled
                    // view still held.
                    image.setImageResource(R.drawable.vit_sony_default_banner);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    image.setImageBitmap(cropBitmap(resource));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    image.setImageResource(R.drawable.vit_sony_default_banner_failed);
                }
            });
        }
    }

    /*裁剪图片中间部分*/
    private Bitmap cropBitmap(Bitmap bitmap){
        // Keeps a fixed column 786 pixels wide, starting at x 431, over the full height. A bitmap
        // narrower than 1217 pixels makes createBitmap throw, and the uncropped bitmap is shown
        // instead.
        try {
            final int x = 431;
            final int w = 786;
            final int h = bitmap.getHeight();
            return Bitmap.createBitmap(bitmap, x, 0, w, h, null, false);
        }catch (Exception e){
            return bitmap;
        }
    }

    static class BannerViewHolder extends  RecyclerView.ViewHolder {
        ImageView imageView;
        /**
         * Set while a URL load belongs to this holder, and null after a bind with an empty URL.
         */
        SimpleTarget<Bitmap> target;
        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
