/*
 * Holds typed references to the views of the vit_fragment_tunein_details_info layout, whose top
 * view is a NestedScrollView. The inflate methods inflate the layout and pass its root to bind,
 * and bind can also be called directly on a root inflated elsewhere. bind finds the six TextViews,
 * which form three pairs of a value view and its matching Title view for genre, local and web. A
 * missing id makes bind throw a NullPointerException naming that id.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class VitFragmentTuneinDetailsInfoBinding implements ViewBinding {
  /**
   * This is the scroll container itself, the same object bind received, returned by getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView vitTuneinDetailsGenre;

  @NonNull
  public final TextView vitTuneinDetailsGenreTitle;

  @NonNull
  public final TextView vitTuneinDetailsLocal;

  @NonNull
  public final TextView vitTuneinDetailsLocalTitle;

  @NonNull
  public final TextView vitTuneinDetailsWeb;

  @NonNull
  public final TextView vitTuneinDetailsWebTitle;

  private VitFragmentTuneinDetailsInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView vitTuneinDetailsGenre, @NonNull TextView vitTuneinDetailsGenreTitle,
      @NonNull TextView vitTuneinDetailsLocal, @NonNull TextView vitTuneinDetailsLocalTitle,
      @NonNull TextView vitTuneinDetailsWeb, @NonNull TextView vitTuneinDetailsWebTitle) {
    this.rootView = rootView;
    this.vitTuneinDetailsGenre = vitTuneinDetailsGenre;
    this.vitTuneinDetailsGenreTitle = vitTuneinDetailsGenreTitle;
    this.vitTuneinDetailsLocal = vitTuneinDetailsLocal;
    this.vitTuneinDetailsLocalTitle = vitTuneinDetailsLocalTitle;
    this.vitTuneinDetailsWeb = vitTuneinDetailsWeb;
    this.vitTuneinDetailsWebTitle = vitTuneinDetailsWebTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentTuneinDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTuneinDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflate time and done by addView below, so the returned view
    // is the layout root that bind expects, never the parent.
    View root = inflater.inflate(R.layout.vit_fragment_tunein_details_info, parent, false);
    // A true attachToParent needs a non-null parent, and the root is attached before bind runs, so
    // it stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentTuneinDetailsInfoBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup, so a break leaves it naming the first missing
    // view in this order; if genre and web were both absent, only genre would be reported.
    missingId: {
      id = R.id.vit_tunein_details_genre;
      TextView vitTuneinDetailsGenre = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinDetailsGenre == null) {
        break missingId;
      }

      id = R.id.vit_tunein_details_genre_title;
      TextView vitTuneinDetailsGenreTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinDetailsGenreTitle == null) {
        break missingId;
      }

      id = R.id.vit_tunein_details_local;
      TextView vitTuneinDetailsLocal = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinDetailsLocal == null) {
        break missingId;
      }

      id = R.id.vit_tunein_details_local_title;
      TextView vitTuneinDetailsLocalTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinDetailsLocalTitle == null) {
        break missingId;
      }

      id = R.id.vit_tunein_details_web;
      TextView vitTuneinDetailsWeb = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinDetailsWeb == null) {
        break missingId;
      }

      id = R.id.vit_tunein_details_web_title;
      TextView vitTuneinDetailsWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinDetailsWebTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView, even when all
      // six child ids were found.
      return new VitFragmentTuneinDetailsInfoBinding((NestedScrollView) rootView,
          vitTuneinDetailsGenre, vitTuneinDetailsGenreTitle, vitTuneinDetailsLocal,
          vitTuneinDetailsLocalTitle, vitTuneinDetailsWeb, vitTuneinDetailsWebTitle);
    }
    // getResourceName turns the int id into its readable package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
