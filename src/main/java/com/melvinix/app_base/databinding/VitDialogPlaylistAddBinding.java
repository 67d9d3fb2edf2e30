/*
 * Holds the views of a playlist-add dialog whose root is a LinearLayout. Its children are cancel
 * and OK TextViews, a create ImageView, an empty-state TextView, a FrameLayout named for loading,
 * and a RecyclerView. Both inflate methods converge on bind, which fetches the six children in
 * field order. It either returns a fully populated binding or throws a NullPointerException naming
 * the first missing ID. Here the root is reached only through getRoot, not through a second field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitDialogPlaylistAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitPlaylistAddCancel;

  @NonNull
  public final ImageView vitPlaylistAddCreate;

  @NonNull
  public final TextView vitPlaylistAddEmpty;

  /**
   * Only the type is checked. The cast in bind accepts any FrameLayout under this ID, whatever it
   * contains.
   */
  @NonNull
  public final FrameLayout vitPlaylistAddLoading;

  @NonNull
  public final TextView vitPlaylistAddOk;

  /**
   * This is the androidx RecyclerView, so the layout must use that class or a subclass. Any other
   * list view with this ID fails the cast in bind.
   */
  @NonNull
  public final RecyclerView vitPlaylistAddRecycler;

  private VitDialogPlaylistAddBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitPlaylistAddCancel, @NonNull ImageView vitPlaylistAddCreate,
      @NonNull TextView vitPlaylistAddEmpty, @NonNull FrameLayout vitPlaylistAddLoading,
      @NonNull TextView vitPlaylistAddOk, @NonNull RecyclerView vitPlaylistAddRecycler) {
    this.rootView = rootView;
    this.vitPlaylistAddCancel = vitPlaylistAddCancel;
    this.vitPlaylistAddCreate = vitPlaylistAddCreate;
    this.vitPlaylistAddEmpty = vitPlaylistAddEmpty;
    this.vitPlaylistAddLoading = vitPlaylistAddLoading;
    this.vitPlaylistAddOk = vitPlaylistAddOk;
    this.vitPlaylistAddRecycler = vitPlaylistAddRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogPlaylistAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogPlaylistAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_dialog_playlist_add, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitDialogPlaylistAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vit_playlist_add_cancel;
      TextView vitPlaylistAddCancel = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistAddCancel == null) {
        break missingId;
      }

      id = R.id.vit_playlist_add_create;
      ImageView vitPlaylistAddCreate = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistAddCreate == null) {
        break missingId;
      }

      id = R.id.vit_playlist_add_empty;
      TextView vitPlaylistAddEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistAddEmpty == null) {
        break missingId;
      }

      id = R.id.vit_playlist_add_loading;
      FrameLayout vitPlaylistAddLoading = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistAddLoading == null) {
        break missingId;
      }

      id = R.id.vit_playlist_add_ok;
      TextView vitPlaylistAddOk = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistAddOk == null) {
        break missingId;
      }

      id = R.id.vit_playlist_add_recycler;
      RecyclerView vitPlaylistAddRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistAddRecycler == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a LinearLayout therefore fails with
      // ClassCastException after all six lookups have already succeeded.
      return new VitDialogPlaylistAddBinding((LinearLayout) rootView, vitPlaylistAddCancel,
          vitPlaylistAddCreate, vitPlaylistAddEmpty, vitPlaylistAddLoading, vitPlaylistAddOk,
          vitPlaylistAddRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
