/*
 * Gives typed access to five child views of the vit_fragment_qobuz_playlist_create layout plus its
 * LinearLayout root. The root is exposed under a second field name as well. bind finds the five
 * child views by id and stops at the first missing one. It then reuses the root for
 * vitQobuzMyPlaylistCreateLayout instead of searching for it. The inflate overloads only build the
 * view tree and hand it to bind, so both entry points go through the same checks.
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

public final class VitFragmentQobuzPlaylistCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitHraMyPlaylistCreateCancel;

  @NonNull
  public final TextView vitHraMyPlaylistCreateFailed;

  @NonNull
  public final EditText vitHraMyPlaylistCreateMsg;

  @NonNull
  public final TextView vitHraMyPlaylistCreateOk;

  @NonNull
  public final EditText vitHraMyPlaylistCreateTitle;

  /**
   * Always the same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout vitQobuzMyPlaylistCreateLayout;

  private VitFragmentQobuzPlaylistCreateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitHraMyPlaylistCreateCancel,
      @NonNull TextView vitHraMyPlaylistCreateFailed, @NonNull EditText vitHraMyPlaylistCreateMsg,
      @NonNull TextView vitHraMyPlaylistCreateOk, @NonNull EditText vitHraMyPlaylistCreateTitle,
      @NonNull LinearLayout vitQobuzMyPlaylistCreateLayout) {
    this.rootView = rootView;
    this.vitHraMyPlaylistCreateCancel = vitHraMyPlaylistCreateCancel;
    this.vitHraMyPlaylistCreateFailed = vitHraMyPlaylistCreateFailed;
    this.vitHraMyPlaylistCreateMsg = vitHraMyPlaylistCreateMsg;
    this.vitHraMyPlaylistCreateOk = vitHraMyPlaylistCreateOk;
    this.vitHraMyPlaylistCreateTitle = vitHraMyPlaylistCreateTitle;
    this.vitQobuzMyPlaylistCreateLayout = vitQobuzMyPlaylistCreateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentQobuzPlaylistCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentQobuzPlaylistCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated LinearLayout rather than parent, and bind needs
    // that because it casts root to LinearLayout.
    View root = inflater.inflate(R.layout.vit_fragment_qobuz_playlist_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentQobuzPlaylistCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.vit_hra_my_playlist_create_cancel;
      TextView vitHraMyPlaylistCreateCancel = ViewBindings.findChildViewById(rootView, id);
      if (vitHraMyPlaylistCreateCancel == null) {
        break missingId;
      }

      // The id's entry name contains an uppercase F, and the lookup uses it exactly as written.
      // The layout must declare the id with the same spelling.
      id = R.id.vit_hra_my_playlist_create_Failed;
      TextView vitHraMyPlaylistCreateFailed = ViewBindings.findChildViewById(rootView, id);
      if (vitHraMyPlaylistCreateFailed == null) {
        break missingId;
      }

      id = R.id.vit_hra_my_playlist_create_msg;
      EditText vitHraMyPlaylistCreateMsg = ViewBindings.findChildViewById(rootView, id);
      if (vitHraMyPlaylistCreateMsg == null) {
        break missingId;
      }

      id = R.id.vit_hra_my_playlist_create_ok;
      TextView vitHraMyPlaylistCreateOk = ViewBindings.findChildViewById(rootView, id);
      if (vitHraMyPlaylistCreateOk == null) {
        break missingId;
      }

      id = R.id.vit_hra_my_playlist_create_title;
      EditText vitHraMyPlaylistCreateTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitHraMyPlaylistCreateTitle == null) {
        break missingId;
      }

      // The create layout is the root view itself.
      LinearLayout vitQobuzMyPlaylistCreateLayout = (LinearLayout) rootView;

      // The root is not looked up by id because findChildViewById searches only descendants and
      // would never return rootView. The cast on the line above runs only after the five lookups
      // pass, and it throws a ClassCastException if the root is not a LinearLayout.
      return new VitFragmentQobuzPlaylistCreateBinding((LinearLayout) rootView,
          vitHraMyPlaylistCreateCancel, vitHraMyPlaylistCreateFailed, vitHraMyPlaylistCreateMsg,
          vitHraMyPlaylistCreateOk, vitHraMyPlaylistCreateTitle, vitQobuzMyPlaylistCreateLayout);
    }
    // If only the title field were absent, four lookups would pass and id would still hold
    // R.id.vit_hra_my_playlist_create_title. The message would then name that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
