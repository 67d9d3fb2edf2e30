/*
 * Binds a list row rooted in a LinearLayout with a check image, a main image and a title text.
 * Inflate builds the view tree from its layout and passes it to bind. Bind looks up the three
 * children by id, then either returns a binding or throws, naming the first id it could not find.
 * The ids match those used by VitListStreamingShowBinding, so both layouts expose the same three
 * views.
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

public final class VitListStreamingShow2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitStreamingShowCheck;

  @NonNull
  public final ImageView vitStreamingShowImage;

  @NonNull
  public final TextView vitStreamingShowTitle;

  private VitListStreamingShow2Binding(@NonNull LinearLayout rootView,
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
  public static VitListStreamingShow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitListStreamingShow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. A non-null parent is used only for layout params, and a
    // true attachToParent requires that parent to be non-null.
    View root = inflater.inflate(R.layout.vit_list_streaming_show2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitListStreamingShow2Binding bind(@NonNull View rootView) {
    int id;
    // Checked in the order check, image, title. A miss on check means neither of the other two is
    // searched.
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

      // The root is cast to LinearLayout without a check.
      return new VitListStreamingShow2Binding((LinearLayout) rootView, vitStreamingShowCheck,
          vitStreamingShowImage, vitStreamingShowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
