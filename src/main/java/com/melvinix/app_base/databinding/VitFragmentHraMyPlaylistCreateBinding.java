/*
 * Binds the views of vit_fragment_hra_my_playlist_create, whose root is a LinearLayout, into final
 * non-null fields that cover two EditText inputs, three TextViews and the shared header views.
 * Both inflate overloads funnel into bind. bind resolves nine children by id in a fixed order and
 * passes them to the private constructor. The first id that cannot be found ends the search with a
 * NullPointerException naming it, so a partly filled binding is never returned.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitFragmentHraMyPlaylistCreateBinding implements ViewBinding {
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
   * Only bind calls this constructor, and it does so after every view has been found. The fields
   * are final and are never reassigned.
   */
  private VitFragmentHraMyPlaylistCreateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull TextView vitHraMyPlaylistCreateCancel,
      @NonNull TextView vitHraMyPlaylistCreateFailed, @NonNull EditText vitHraMyPlaylistCreateMsg,
      @NonNull TextView vitHraMyPlaylistCreateOk, @NonNull EditText vitHraMyPlaylistCreateTitle) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitHraMyPlaylistCreateCancel = vitHraMyPlaylistCreateCancel;
    this.vitHraMyPlaylistCreateFailed = vitHraMyPlaylistCreateFailed;
    this.vitHraMyPlaylistCreateMsg = vitHraMyPlaylistCreateMsg;
    this.vitHraMyPlaylistCreateOk = vitHraMyPlaylistCreateOk;
    this.vitHraMyPlaylistCreateTitle = vitHraMyPlaylistCreateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given a container's layout
   * params.
   */
  @NonNull
  public static VitFragmentHraMyPlaylistCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentHraMyPlaylistCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which is what bind expects. Parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.vit_fragment_hra_my_playlist_create, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentHraMyPlaylistCreateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported after the block.
    int id;
    // The lookups run in a fixed order, and the first failure wins. For example, a layout that has
    // every id except vit_hra_my_playlist_create_ok passes the first seven checks and breaks at
    // the eighth, leaving id equal to R.id.vit_hra_my_playlist_create_ok.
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

      id = R.id.vit_hra_my_playlist_create_cancel;
      TextView vitHraMyPlaylistCreateCancel = ViewBindings.findChildViewById(rootView, id);
      if (vitHraMyPlaylistCreateCancel == null) {
        break missingId;
      }

      // The id is spelled with a capital F, and resource names are case-sensitive. The layout must
      // declare vit_hra_my_playlist_create_Failed exactly as written for this lookup to succeed.
      id = R.id.vit_hra_my_playlist_create_Failed;
      TextView vitHraMyPlaylistCreateFailed = ViewBindings.findChildViewById(rootView, id);
      if (vitHraMyPlaylistCreateFailed == null) {
        break missingId;
      }

      id = R.id.vit_hra_my_playlist_create_msg;
      // The type is checked at this assignment. A view with this id that is not an EditText throws
      // ClassCastException instead of reaching the missing-id report.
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

      // Runs only after all nine lookups succeed. The cast fails with ClassCastException if the
      // root passed to bind is not a LinearLayout.
      return new VitFragmentHraMyPlaylistCreateBinding((LinearLayout) rootView, vitCarBack,
          vitCarIcon, vitCarTitle, vitCarTitleLayout, vitHraMyPlaylistCreateCancel,
          vitHraMyPlaylistCreateFailed, vitHraMyPlaylistCreateMsg, vitHraMyPlaylistCreateOk,
          vitHraMyPlaylistCreateTitle);
    }
    // The thrown message holds the full resource name of the id that was missing, in
    // package:type/entry form, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
