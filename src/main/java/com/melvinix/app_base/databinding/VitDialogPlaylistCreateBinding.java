/*
 * Binds a playlist-create dialog layout: a LinearLayout root holding cancel, OK and title
 * TextViews, an EditText, and a further TextView held in vitPlaylistCreateFailed. bind looks up
 * the five children in order and constructs the binding only once all are present. Callers can
 * therefore use every field without null checks, while a layout missing any of them fails at bind
 * time with the missing ID in the message.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitDialogPlaylistCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitPlaylistCreateCancel;

  /**
   * The view under this ID must be an EditText or a subclass. A plain TextView would fail the cast
   * in bind.
   */
  @NonNull
  public final EditText vitPlaylistCreateEdit;

  @NonNull
  public final TextView vitPlaylistCreateFailed;

  @NonNull
  public final TextView vitPlaylistCreateOk;

  @NonNull
  public final TextView vitPlaylistCreateTitle;

  private VitDialogPlaylistCreateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitPlaylistCreateCancel, @NonNull EditText vitPlaylistCreateEdit,
      @NonNull TextView vitPlaylistCreateFailed, @NonNull TextView vitPlaylistCreateOk,
      @NonNull TextView vitPlaylistCreateTitle) {
    this.rootView = rootView;
    this.vitPlaylistCreateCancel = vitPlaylistCreateCancel;
    this.vitPlaylistCreateEdit = vitPlaylistCreateEdit;
    this.vitPlaylistCreateFailed = vitPlaylistCreateFailed;
    this.vitPlaylistCreateOk = vitPlaylistCreateOk;
    this.vitPlaylistCreateTitle = vitPlaylistCreateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogPlaylistCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogPlaylistCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets its layout_ attributes be resolved for that
    // parent's type. The addView below remains the only step that attaches.
    View root = inflater.inflate(R.layout.vit_dialog_playlist_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitDialogPlaylistCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vit_playlist_create_cancel;
      TextView vitPlaylistCreateCancel = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistCreateCancel == null) {
        break missingId;
      }

      id = R.id.vit_playlist_create_edit;
      EditText vitPlaylistCreateEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistCreateEdit == null) {
        break missingId;
      }

      // This resource entry name has a capital F, unlike the field and the other IDs. The
      // exception message on failure shows it with that casing.
      id = R.id.vit_playlist_create_Failed;
      TextView vitPlaylistCreateFailed = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistCreateFailed == null) {
        break missingId;
      }

      id = R.id.vit_playlist_create_ok;
      TextView vitPlaylistCreateOk = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistCreateOk == null) {
        break missingId;
      }

      id = R.id.vit_playlist_create_title;
      TextView vitPlaylistCreateTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistCreateTitle == null) {
        break missingId;
      }

      // All five lookups have succeeded by this point, but the cast of the root to LinearLayout
      // can still fail here.
      return new VitDialogPlaylistCreateBinding((LinearLayout) rootView, vitPlaylistCreateCancel,
          vitPlaylistCreateEdit, vitPlaylistCreateFailed, vitPlaylistCreateOk, vitPlaylistCreateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
