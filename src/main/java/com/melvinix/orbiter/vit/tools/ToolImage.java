/*
 * Loads remote artwork into ImageViews with Glide, using a default drawable for each source that
 * is shown while loading or when no URL exists, and a failure drawable for a failed load. Each
 * source-specific method sets its default drawable directly for an empty URL and otherwise calls
 * the four-argument showImage.
 */
package com.melvinix.orbiter.vit.tools;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melvinix.app_base.R;

public class ToolImage {
  public static void showHraImage(ImageView imageView, String url) {
    if (TextUtils.isEmpty(url)) {
      imageView.setImageResource(R.drawable.vit_hra_default);
    } else {
      showImage(
          imageView, url, R.drawable.vit_hra_default, R.drawable.vit_hra_default_failed);
    }
  }

  public static void showQobuzImage(ImageView imageView, String url) {
    if (TextUtils.isEmpty(url)) {
      imageView.setImageResource(R.drawable.vit_qobuz_default);
    } else {
      showImage(
          imageView, url, R.drawable.vit_qobuz_default, R.drawable.vit_qobuz_default_failed);
    }
  }

  public static void showTidalImage(ImageView imageView, String url) {
    // Only this method returns early for a null view. The others dereference imageView directly
    // when the URL is empty.
    if (imageView == null) return;
    if (TextUtils.isEmpty(url)) {
      imageView.setImageResource(R.drawable.vit_tidal_default);
    } else {
      showImage(
          imageView, url, R.drawable.vit_tidal_default, R.drawable.vit_tidal_default_failed);
    }
  }

  public static void showAmazonImage(ImageView imageView, String url) {
    if (TextUtils.isEmpty(url)) {
      imageView.setImageResource(R.drawable.vit_amazon_default);
    } else {
      showImage(
          imageView,
          url,
          R.drawable.vit_amazon_default,
          R.drawable.vit_amazon_default_failed);
    }
  }

  public static void showTuneinImage(ImageView imageView, String url) {
    if (TextUtils.isEmpty(url)) {
      imageView.setImageResource(R.drawable.vit_tunein_default);
    } else {
      showImage(
          imageView, url, R.drawable.vit_tunein_default, R.drawable.vit_tunein_default_failed);
    }
  }

  public static void showSonyImage(ImageView imageView, String url) {
    if (TextUtils.isEmpty(url)) {
      imageView.setImageResource(R.drawable.vit_sony_default);
    } else {
      showImage(imageView, url, R.drawable.vit_sony_default, R.drawable.vit_sony_default_failed);
    }
  }

  public static void showQQImage(ImageView imageView, String url) {
    if (TextUtils.isEmpty(url)) {
      imageView.setImageResource(R.drawable.vit_qq_default);
    } else {
      // The failure drawable is shared with the Qobuz loader.
      showImage(imageView, url, R.drawable.vit_qq_default, R.drawable.vit_qobuz_default_failed);
    }
  }

  public static void showQQImageSinger(ImageView imageView, String url) {
    if (TextUtils.isEmpty(url)) {
      imageView.setImageResource(R.drawable.vit_qobuz_artist_default);
    } else {
      // One drawable serves as both the placeholder and the failure image.
      showImage(
          imageView, url, R.drawable.vit_qobuz_artist_default, R.drawable.vit_qobuz_artist_default);
    }
  }

  public static void showKugouImage(ImageView imageView, String url) {
    if (TextUtils.isEmpty(url)) {
      imageView.setImageResource(R.drawable.vit_kugou_default);
    } else {
      showImage(
          imageView, url, R.drawable.vit_kugou_default, R.drawable.vit_qobuz_default_failed);
    }
  }

  public static void showKugouImageRectangle(ImageView imageView, String url) {
    if (TextUtils.isEmpty(url)) {
      imageView.setImageResource(R.drawable.vit_kugou_default_rectangle);
    } else {
      showImage(
          imageView,
          url,
          R.drawable.vit_kugou_default_rectangle,
          R.drawable.vit_qobuz_default_failed);
    }
  }

  public static void showImage(ImageView imageView, String url, int failedId) {
    // Uses the same drawable for the placeholder and the error image.
    showImage(imageView, url, failedId, failedId);
  }

  /**
   * The placeholder shows while loading and failedId shows if the load fails. Any exception thrown
   * while starting the load is swallowed, and the view keeps whatever it showed before.
   */
  public static void showImage(ImageView imageView, String url, int loadingId, int failedId) {
    try {
      if (TextUtils.isEmpty(url)) {
        imageView.setImageResource(loadingId);
      } else {
        // Glide.with ties the request to the view's context, and into(imageView) replaces any
        // earlier request on that view. The builder is a raw type, so the result of error() is
        // cast back to RequestBuilder before into is called.
        RequestBuilder requestBuilder =
            Glide.with(imageView.getContext()).load(url).placeholder(loadingId);
        ((RequestBuilder) requestBuilder.error(failedId)).into(imageView);
      }
    } catch (Exception e) {
      // Load failures are ignored
    }
  }
}
