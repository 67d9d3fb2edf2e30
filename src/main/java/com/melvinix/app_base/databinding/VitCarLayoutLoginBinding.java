/*
 * Binds a login layout with a LinearLayout root to two ImageViews, a title TextView and a
 * ViewPager2. Both inflate paths converge on bind, which looks the four ids up in a fixed order.
 * bind constructs the holder only if every one is present, and otherwise throws with the first
 * missing id. The views are held in final fields, so one holder always refers to the tree it was
 * built from.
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
import androidx.viewpager2.widget.ViewPager2;

import com.melvinix.app_base.R;

public final class VitCarLayoutLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarLoginLeft;

  @NonNull
  public final ImageView vitCarLoginRight;

  @NonNull
  public final TextView vitCarLoginTitle;

  @NonNull
  public final ViewPager2 vitPagerImage;

  private VitCarLayoutLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarLoginLeft, @NonNull ImageView vitCarLoginRight,
      @NonNull TextView vitCarLoginTitle, @NonNull ViewPager2 vitPagerImage) {
    this.rootView = rootView;
    this.vitCarLoginLeft = vitCarLoginLeft;
    this.vitCarLoginRight = vitCarLoginRight;
    this.vitCarLoginTitle = vitCarLoginTitle;
    this.vitPagerImage = vitPagerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitCarLayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitCarLayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching is left to the explicit step that
    // follows.
    View root = inflater.inflate(R.layout.vit_car_layout_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitCarLayoutLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // First lookup. A missing left image ends binding at once, with its id in the message.
      id = R.id.vit_car_login_left;
      ImageView vitCarLoginLeft = ViewBindings.findChildViewById(rootView, id);
      if (vitCarLoginLeft == null) {
        break missingId;
      }

      id = R.id.vit_car_login_right;
      ImageView vitCarLoginRight = ViewBindings.findChildViewById(rootView, id);
      if (vitCarLoginRight == null) {
        break missingId;
      }

      id = R.id.vit_car_login_title;
      TextView vitCarLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitCarLoginTitle == null) {
        break missingId;
      }

      // The pager's declared type sets the class the generic lookup expects. A view with this id
      // that is not a ViewPager2 fails with ClassCastException rather than returning null.
      id = R.id.vit_pager_image;
      ViewPager2 vitPagerImage = ViewBindings.findChildViewById(rootView, id);
      if (vitPagerImage == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a wrong root type surfaces as
      // ClassCastException, not as a missing view.
      return new VitCarLayoutLoginBinding((LinearLayout) rootView, vitCarLoginLeft, vitCarLoginRight,
          vitCarLoginTitle, vitPagerImage);
    }
    // Example: if both images are found but the title is not, id holds R.id.vit_car_login_title
    // and the pager lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
