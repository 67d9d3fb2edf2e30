/*
 * Binds the views of the vit_fragment_sdb layout to typed fields so callers reach them without
 * repeated id lookups. Both inflate overloads build the view tree and hand its root to bind. bind
 * checks every required child, wraps the vit_sdb_file section in its own binding, and only then
 * calls the private constructor. A single missing child stops binding with a NullPointerException
 * naming that id, so a built instance holds all twelve fields non-null. The root must be a
 * LinearLayout, because bind casts it before constructing.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitFragmentSdbBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; its LinearLayout
   * type follows from the cast in bind.
   */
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
  public final TextView vitSdbBtn;

  @NonNull
  public final TextView vitSdbFailed;

  /**
   * Holds a nested binding, not a raw view: bind passes the view found under vit_sdb_file to
   * VitFragmentFilesSdbBinding.bind, so that section's own children are reached through this
   * field.
   */
  @NonNull
  public final VitFragmentFilesSdbBinding vitSdbFile;

  @NonNull
  public final TextView vitSdbHint;

  @NonNull
  public final FrameLayout vitSdbProgress;

  @NonNull
  public final ScrollView vitSdbSdb;

  @NonNull
  public final TextView vitSdbStatus;

  @NonNull
  public final TextView vitSdbTitle;

  /**
   * Private so that instances come only from bind, after each argument has passed its null check;
   * argument order must stay in step with the constructor call in bind when fields are added.
   */
  private VitFragmentSdbBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull TextView vitSdbBtn,
      @NonNull TextView vitSdbFailed, @NonNull VitFragmentFilesSdbBinding vitSdbFile,
      @NonNull TextView vitSdbHint, @NonNull FrameLayout vitSdbProgress,
      @NonNull ScrollView vitSdbSdb, @NonNull TextView vitSdbStatus, @NonNull TextView vitSdbTitle) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitSdbBtn = vitSdbBtn;
    this.vitSdbFailed = vitSdbFailed;
    this.vitSdbFile = vitSdbFile;
    this.vitSdbHint = vitSdbHint;
    this.vitSdbProgress = vitSdbProgress;
    this.vitSdbSdb = vitSdbSdb;
    this.vitSdbStatus = vitSdbStatus;
    this.vitSdbTitle = vitSdbTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentSdbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSdbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the inflated root itself, not the parent,
    // reaches bind; a non-null parent still lends its layout parameters to the root.
    View root = inflater.inflate(R.layout.vit_fragment_sdb, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentSdbBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its id.
    int id;
    // Each failed check breaks out of this labeled block past the constructor, leaving id set to
    // the id that failed for the error path after it.
    missingId: {
      // The order of these checks decides which id is reported: if both vit_car_back and
      // vit_sdb_hint are absent, the block stops here and the message names vit_car_back.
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

      id = R.id.vit_sdb_btn;
      TextView vitSdbBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitSdbBtn == null) {
        break missingId;
      }

      id = R.id.vit_sdb_failed;
      TextView vitSdbFailed = ViewBindings.findChildViewById(rootView, id);
      if (vitSdbFailed == null) {
        break missingId;
      }

      id = R.id.vit_sdb_file;
      View vitSdbFile = ViewBindings.findChildViewById(rootView, id);
      if (vitSdbFile == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later view
      // such as vit_sdb_hint turns out missing and the whole bind then throws.
      VitFragmentFilesSdbBinding binding_vitSdbFile = VitFragmentFilesSdbBinding.bind(vitSdbFile);

      id = R.id.vit_sdb_hint;
      TextView vitSdbHint = ViewBindings.findChildViewById(rootView, id);
      if (vitSdbHint == null) {
        break missingId;
      }

      id = R.id.vit_sdb_progress;
      FrameLayout vitSdbProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitSdbProgress == null) {
        break missingId;
      }

      id = R.id.vit_sdb_sdb;
      ScrollView vitSdbSdb = ViewBindings.findChildViewById(rootView, id);
      if (vitSdbSdb == null) {
        break missingId;
      }

      id = R.id.vit_sdb_status;
      TextView vitSdbStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitSdbStatus == null) {
        break missingId;
      }

      id = R.id.vit_sdb_title;
      TextView vitSdbTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitSdbTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new VitFragmentSdbBinding((LinearLayout) rootView, vitCarBack, vitCarIcon, vitCarTitle,
          vitCarTitleLayout, vitSdbBtn, vitSdbFailed, binding_vitSdbFile, vitSdbHint, vitSdbProgress,
          vitSdbSdb, vitSdbStatus, vitSdbTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
