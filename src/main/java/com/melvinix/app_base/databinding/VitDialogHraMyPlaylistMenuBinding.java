/*
 * Holds typed references to the views of the vit_dialog_hra_my_playlist_menu layout, whose root is
 * a FrameLayout. Both inflate methods end in bind, and bind can also be called directly on a view
 * that is already inflated. bind looks up seven child views by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. A constructed binding therefore has
 * every field set, and getRoot returns the same view that bind received.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitDialogHraMyPlaylistMenuBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a FrameLayout so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vitDialogHraAlbumMenu0layout;

  @NonNull
  public final LinearLayout vitDialogHraAlbumMenu1layout;

  @NonNull
  public final TextView vitDialogHraAlbumMenu1text;

  @NonNull
  public final TextView vitHraMoreMenuDialog0;

  @NonNull
  public final FrameLayout vitProgress;

  @NonNull
  public final ProgressBar vitProgressImage;

  @NonNull
  public final TextView vitProgressStatus;

  private VitDialogHraMyPlaylistMenuBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vitDialogHraAlbumMenu0layout,
      @NonNull LinearLayout vitDialogHraAlbumMenu1layout,
      @NonNull TextView vitDialogHraAlbumMenu1text, @NonNull TextView vitHraMoreMenuDialog0,
      @NonNull FrameLayout vitProgress, @NonNull ProgressBar vitProgressImage,
      @NonNull TextView vitProgressStatus) {
    this.rootView = rootView;
    this.vitDialogHraAlbumMenu0layout = vitDialogHraAlbumMenu0layout;
    this.vitDialogHraAlbumMenu1layout = vitDialogHraAlbumMenu1layout;
    this.vitDialogHraAlbumMenu1text = vitDialogHraAlbumMenu1text;
    this.vitHraMoreMenuDialog0 = vitHraMoreMenuDialog0;
    this.vitProgress = vitProgress;
    this.vitProgressImage = vitProgressImage;
    this.vitProgressStatus = vitProgressStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogHraMyPlaylistMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere; the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogHraMyPlaylistMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params, and attaching
    // is done by hand below, so bind receives the layout root rather than the parent. Passing
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.vit_dialog_hra_my_playlist_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitDialogHraMyPlaylistMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the id before the lookup. When a lookup returns null and breaks out of
      // the labeled block, id still holds the failing id for the message below.
      id = R.id.vit_dialog_hra_album_menu_0layout;
      LinearLayout vitDialogHraAlbumMenu0layout = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogHraAlbumMenu0layout == null) {
        break missingId;
      }

      id = R.id.vit_dialog_hra_album_menu_1layout;
      LinearLayout vitDialogHraAlbumMenu1layout = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogHraAlbumMenu1layout == null) {
        break missingId;
      }

      id = R.id.vit_dialog_hra_album_menu_1text;
      TextView vitDialogHraAlbumMenu1text = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogHraAlbumMenu1text == null) {
        break missingId;
      }

      id = R.id.vit_hra_more_menu_dialog0;
      TextView vitHraMoreMenuDialog0 = ViewBindings.findChildViewById(rootView, id);
      if (vitHraMoreMenuDialog0 == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_progress_image;
      ProgressBar vitProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (vitProgressImage == null) {
        break missingId;
      }

      id = R.id.vit_progress_status;
      TextView vitProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitProgressStatus == null) {
        break missingId;
      }

      // This cast runs only after all seven lookups succeed. A root that is not a FrameLayout
      // fails here with a ClassCastException, not with the missing-id message.
      return new VitDialogHraMyPlaylistMenuBinding((FrameLayout) rootView,
          vitDialogHraAlbumMenu0layout, vitDialogHraAlbumMenu1layout, vitDialogHraAlbumMenu1text,
          vitHraMoreMenuDialog0, vitProgress, vitProgressImage, vitProgressStatus);
    }
    // Reached only through a break. For example, if vit_progress is absent, the first four lookups
    // pass, id equals R.id.vit_progress, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
