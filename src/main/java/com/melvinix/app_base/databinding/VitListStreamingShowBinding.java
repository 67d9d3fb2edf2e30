/*
 * Binds a list row whose LinearLayout root holds a check image, a main image and a title text. It
 * uses the same three ids as VitListStreamingShow2Binding but its own layout resource. Both
 * inflate overloads end in bind. A tree inflated elsewhere can also be wrapped by calling bind
 * directly, provided it carries all three ids; otherwise bind throws rather than returning a
 * partial binding.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitListStreamingShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitStreamingShowCheck;

  @NonNull
  public final ImageView vitStreamingShowImage;

  @NonNull
  public final TextView vitStreamingShowTitle;

  private VitListStreamingShowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitStreamingShowCheck, @NonNull ImageView vitStreamingShowImage,
      @NonNull TextView vitStreamingShowTitle) {
    this.rootView = rootView;
    this.vitStreamingShowCheck = vitStreamingShowCheck;
    this.vitStreamingShowImage = vitStreamingShowImage;
    this.vitStreamingShowTitle = vitStreamingShowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitListStreamingShowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitListStreamingShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true the view is added afterwards, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.vit_list_streaming_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitListStreamingShowBinding bind(@NonNull View rootView) {
    int id;
    // If only the title is absent, both image lookups succeed first, and id holds the title id
    // when the block is left.
    missingId: {
      id = R.id.vit_streaming_show_check;
      ImageView vitStreamingShowCheck = ViewBindings.findChildViewById(rootView, id);
      if (vitStreamingShowCheck == null) {
        break missingId;
      }

      id = R.id.vit_streaming_show_image;
      ImageView vitStreamingShowImage = ViewBindings.findChildViewById(rootView, id);
      if (vitStreamingShowImage == null) {
        break missingId;
      }

      id = R.id.vit_streaming_show_title;
      TextView vitStreamingShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitStreamingShowTitle == null) {
        break missingId;
      }

      return new VitListStreamingShowBinding((LinearLayout) rootView, vitStreamingShowCheck,
          vitStreamingShowImage, vitStreamingShowTitle);
    }
    // Runs only after a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
