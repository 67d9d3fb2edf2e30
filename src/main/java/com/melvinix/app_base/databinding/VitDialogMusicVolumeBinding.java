/*
 * Wraps the views of one inflated volume dialog layout in typed final fields, so callers do not
 * look each view up again. Both inflate methods end in bind, which finds eight required child
 * views and calls the private constructor only after every lookup has succeeded. A binding
 * therefore never holds a null field; if any child is absent, bind throws an exception naming the
 * first missing ID. The root must be a FrameLayout, and the vitLayout field refers to that same
 * root object.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitDialogMusicVolumeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView. bind casts the root itself to FrameLayout and does not
   * search for a child under this name.
   */
  @NonNull
  public final FrameLayout vitLayout;

  @NonNull
  public final ImageView vitMusicVolumeArrow;

  @NonNull
  public final ImageView vitMusicVolumeDown;

  @NonNull
  public final ImageView vitMusicVolumeEdit;

  @NonNull
  public final AppCompatTextView vitMusicVolumeMsg;

  @NonNull
  public final TextView vitMusicVolumeNow;

  @NonNull
  public final SeekBar vitMusicVolumeProgress;

  @NonNull
  public final TextView vitMusicVolumeTitle;

  @NonNull
  public final ImageView vitMusicVolumeUp;

  private VitDialogMusicVolumeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout vitLayout, @NonNull ImageView vitMusicVolumeArrow,
      @NonNull ImageView vitMusicVolumeDown, @NonNull ImageView vitMusicVolumeEdit,
      @NonNull AppCompatTextView vitMusicVolumeMsg, @NonNull TextView vitMusicVolumeNow,
      @NonNull SeekBar vitMusicVolumeProgress, @NonNull TextView vitMusicVolumeTitle,
      @NonNull ImageView vitMusicVolumeUp) {
    this.rootView = rootView;
    this.vitLayout = vitLayout;
    this.vitMusicVolumeArrow = vitMusicVolumeArrow;
    this.vitMusicVolumeDown = vitMusicVolumeDown;
    this.vitMusicVolumeEdit = vitMusicVolumeEdit;
    this.vitMusicVolumeMsg = vitMusicVolumeMsg;
    this.vitMusicVolumeNow = vitMusicVolumeNow;
    this.vitMusicVolumeProgress = vitMusicVolumeProgress;
    this.vitMusicVolumeTitle = vitMusicVolumeTitle;
    this.vitMusicVolumeUp = vitMusicVolumeUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogMusicVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogMusicVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false, so the inflater can build LayoutParams for the parent's
    // type while the explicit addView below is the only step that attaches. This way bind always
    // receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.vit_dialog_music_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitDialogMusicVolumeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break out of this block leaves id holding
    // the view that was not found. The lookups run in a fixed order, so only the first missing
    // view is reported.
    missingId: {
      FrameLayout vitLayout = (FrameLayout) rootView;

      id = R.id.vit_music_volume_arrow;
      // findChildViewById searches the descendants of rootView but not rootView itself. Its
      // generic result is cast to the declared type, so a view with this ID but a different class
      // fails with ClassCastException instead of returning null.
      ImageView vitMusicVolumeArrow = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeArrow == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_down;
      ImageView vitMusicVolumeDown = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeDown == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_edit;
      ImageView vitMusicVolumeEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeEdit == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_msg;
      AppCompatTextView vitMusicVolumeMsg = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeMsg == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_now;
      TextView vitMusicVolumeNow = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeNow == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_progress;
      SeekBar vitMusicVolumeProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeProgress == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_title;
      TextView vitMusicVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeTitle == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_up;
      ImageView vitMusicVolumeUp = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeUp == null) {
        break missingId;
      }

      return new VitDialogMusicVolumeBinding((FrameLayout) rootView, vitLayout, vitMusicVolumeArrow,
          vitMusicVolumeDown, vitMusicVolumeEdit, vitMusicVolumeMsg, vitMusicVolumeNow,
          vitMusicVolumeProgress, vitMusicVolumeTitle, vitMusicVolumeUp);
    }
    // getResourceName turns the numeric ID into its full resource name, ending in id/ and the
    // entry name. For example, a missing down image gives a message ending in
    // id/vit_music_volume_down.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
