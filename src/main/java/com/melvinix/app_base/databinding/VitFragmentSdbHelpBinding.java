/*
 * Binds the fourteen required children of the vit_fragment_sdb_help layout to typed fields, one of
 * them a ProgressView rather than a framework widget. Both inflate overloads feed the new root to
 * bind, which looks each child up in field order and stops at the first missing one with a
 * NullPointerException naming its id. Only when all fourteen are present does bind cast the root
 * to LinearLayout and call the private constructor, so a built instance never holds a null field.
 * The root stays private and is read through getRoot.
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
import com.melvinix.orbiter.vit.view.ProgressView;

public final class VitFragmentSdbHelpBinding implements ViewBinding {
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
  public final TextView vitMainStorageHelp2Msg;

  @NonNull
  public final TextView vitMainStorageHelp2Title;

  @NonNull
  public final TextView vitMainStorageHelpMac0;

  @NonNull
  public final TextView vitMainStorageHelpMac1;

  @NonNull
  public final TextView vitMainStorageHelpWindows0;

  @NonNull
  public final TextView vitMainStorageHelpWindows1;

  @NonNull
  public final FrameLayout vitProgress;

  @NonNull
  public final TextView vitSdbHelpAvailable;

  @NonNull
  public final ProgressView vitSdbHelpPercentage;

  @NonNull
  public final TextView vitSdbHelpSize;

  /**
   * Private; the only caller is bind, which supplies already-checked views in declared order, so
   * adding a field means updating both this signature and that call in step.
   */
  private VitFragmentSdbHelpBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull TextView vitMainStorageHelp2Msg,
      @NonNull TextView vitMainStorageHelp2Title, @NonNull TextView vitMainStorageHelpMac0,
      @NonNull TextView vitMainStorageHelpMac1, @NonNull TextView vitMainStorageHelpWindows0,
      @NonNull TextView vitMainStorageHelpWindows1, @NonNull FrameLayout vitProgress,
      @NonNull TextView vitSdbHelpAvailable, @NonNull ProgressView vitSdbHelpPercentage,
      @NonNull TextView vitSdbHelpSize) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitMainStorageHelp2Msg = vitMainStorageHelp2Msg;
    this.vitMainStorageHelp2Title = vitMainStorageHelp2Title;
    this.vitMainStorageHelpMac0 = vitMainStorageHelpMac0;
    this.vitMainStorageHelpMac1 = vitMainStorageHelpMac1;
    this.vitMainStorageHelpWindows0 = vitMainStorageHelpWindows0;
    this.vitMainStorageHelpWindows1 = vitMainStorageHelpWindows1;
    this.vitProgress = vitProgress;
    this.vitSdbHelpAvailable = vitSdbHelpAvailable;
    this.vitSdbHelpPercentage = vitSdbHelpPercentage;
    this.vitSdbHelpSize = vitSdbHelpSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentSdbHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to lend layout parameters; the caller must attach getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSdbHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here, with the manual addView below, makes bind always receive the inflated root
    // itself rather than the parent; a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.vit_fragment_sdb_help, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentSdbHelpBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its id.
    int id;
    // A failed check breaks out of this block, skipping the constructor and leaving id set for the
    // error path below.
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

      // The six text ids from here to vit_main_storage_help_windows1 are checked in this order, so
      // a layout lacking both mac0 and windows1 reports mac0.
      id = R.id.vit_main_storage_help_2_msg;
      TextView vitMainStorageHelp2Msg = ViewBindings.findChildViewById(rootView, id);
      if (vitMainStorageHelp2Msg == null) {
        break missingId;
      }

      id = R.id.vit_main_storage_help_2_title;
      TextView vitMainStorageHelp2Title = ViewBindings.findChildViewById(rootView, id);
      if (vitMainStorageHelp2Title == null) {
        break missingId;
      }

      id = R.id.vit_main_storage_help_mac0;
      TextView vitMainStorageHelpMac0 = ViewBindings.findChildViewById(rootView, id);
      if (vitMainStorageHelpMac0 == null) {
        break missingId;
      }

      id = R.id.vit_main_storage_help_mac1;
      TextView vitMainStorageHelpMac1 = ViewBindings.findChildViewById(rootView, id);
      if (vitMainStorageHelpMac1 == null) {
        break missingId;
      }

      id = R.id.vit_main_storage_help_windows0;
      TextView vitMainStorageHelpWindows0 = ViewBindings.findChildViewById(rootView, id);
      if (vitMainStorageHelpWindows0 == null) {
        break missingId;
      }

      id = R.id.vit_main_storage_help_windows1;
      TextView vitMainStorageHelpWindows1 = ViewBindings.findChildViewById(rootView, id);
      if (vitMainStorageHelpWindows1 == null) {
        break missingId;
      }

      // Same vit_progress id that the format and search-files bindings use, looked up by that
      // shared name.
      id = R.id.vit_progress;
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_sdb_help_available;
      TextView vitSdbHelpAvailable = ViewBindings.findChildViewById(rootView, id);
      if (vitSdbHelpAvailable == null) {
        break missingId;
      }

      id = R.id.vit_sdb_help_percentage;
      // The generic lookup is assigned to a ProgressView, so if the layout puts another widget
      // type under this id, the assignment throws ClassCastException instead of returning null.
      ProgressView vitSdbHelpPercentage = ViewBindings.findChildViewById(rootView, id);
      if (vitSdbHelpPercentage == null) {
        break missingId;
      }

      id = R.id.vit_sdb_help_size;
      TextView vitSdbHelpSize = ViewBindings.findChildViewById(rootView, id);
      if (vitSdbHelpSize == null) {
        break missingId;
      }

      // Reached only when all fourteen checks pass; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new VitFragmentSdbHelpBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitMainStorageHelp2Msg, vitMainStorageHelp2Title,
          vitMainStorageHelpMac0, vitMainStorageHelpMac1, vitMainStorageHelpWindows0,
          vitMainStorageHelpWindows1, vitProgress, vitSdbHelpAvailable, vitSdbHelpPercentage,
          vitSdbHelpSize);
    }
    // id holds the value from the failing check, for example R.id.vit_sdb_help_size when only that
    // view is absent, and getResourceName renders it as a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
