/*
 * Binds the seven required children of the vit_fragment_sdb_format layout to typed fields and
 * keeps the root private behind getRoot. Both inflate paths end in bind, which checks the children
 * in field order, then casts the root to LinearLayout and calls the private constructor. The first
 * missing child aborts with a NullPointerException naming its id. Unlike the sdb binding above,
 * this one holds no nested binding.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitFragmentSdbFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final FrameLayout vitProgress;

  @NonNull
  public final TextView vitSdbBtn;

  @NonNull
  public final TextView vitSdbStatus;

  /**
   * Private so every instance passes through the null checks in bind first; the argument order
   * must match the constructor call there.
   */
  private VitFragmentSdbFormatBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull FrameLayout vitProgress, @NonNull TextView vitSdbBtn,
      @NonNull TextView vitSdbStatus) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitProgress = vitProgress;
    this.vitSdbBtn = vitSdbBtn;
    this.vitSdbStatus = vitSdbStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentSdbFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout parameters; the caller adds getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSdbFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the returned root as the inflated view
    // itself; a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.vit_fragment_sdb_format, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentSdbFormatBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.vit_car_back;
      ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
      if (vitCarBack == null) {
        break missingId;
      }

      id = R.id.vit_car_icon;
      ImageView vitCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (vitCarIcon == null) {
        break missingId;
      }

      id = R.id.vit_car_title;
      AppCompatTextView vitCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitle == null) {
        break missingId;
      }

      id = R.id.vit_car_title_layout;
      LinearLayout vitCarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitleLayout == null) {
        break missingId;
      }

      // This is the same vit_progress id that the help and search-files bindings look up, so
      // renaming it in one layout affects lookups that share the name.
      id = R.id.vit_progress;
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_sdb_btn;
      TextView vitSdbBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitSdbBtn == null) {
        break missingId;
      }

      id = R.id.vit_sdb_status;
      TextView vitSdbStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitSdbStatus == null) {
        break missingId;
      }

      // Runs only after all seven checks pass; rootView must be a LinearLayout or the cast throws
      // ClassCastException.
      return new VitFragmentSdbFormatBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitProgress, vitSdbBtn, vitSdbStatus);
    }
    // id still holds the value from the failing check, for example R.id.vit_sdb_btn when only that
    // view is absent, and getResourceName turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
