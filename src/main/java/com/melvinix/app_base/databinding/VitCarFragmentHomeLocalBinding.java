/*
 * Binds a home section layout with a LinearLayout root to four children: a TextView with id
 * vit_empty, an ImageView, a FrameLayout and a RecyclerView. Both inflate overloads end in bind,
 * which looks the four ids up in order. It returns a holder only if all four are present, and
 * otherwise throws with the first missing id. The holder exposes the views as final fields for the
 * lifetime of that view tree.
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

public final class VitCarFragmentHomeLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitEmpty;

  @NonNull
  public final ImageView vitMainMenuLocal;

  @NonNull
  public final FrameLayout vitMainMenuSearch;

  @NonNull
  public final RecyclerView vitRecycler;

  private VitCarFragmentHomeLocalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitEmpty, @NonNull ImageView vitMainMenuLocal,
      @NonNull FrameLayout vitMainMenuSearch, @NonNull RecyclerView vitRecycler) {
    this.rootView = rootView;
    this.vitEmpty = vitEmpty;
    this.vitMainMenuLocal = vitMainMenuLocal;
    this.vitMainMenuSearch = vitMainMenuSearch;
    this.vitRecycler = vitRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitCarFragmentHomeLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitCarFragmentHomeLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; attaching is decided separately below.
    View root = inflater.inflate(R.layout.vit_car_fragment_home_local, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitCarFragmentHomeLocalBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // A null result here jumps to the throw with id set to vit_empty, so none of the later
      // lookups run.
      id = R.id.vit_empty;
      TextView vitEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitEmpty == null) {
        break missingId;
      }

      id = R.id.vit_main_menu_local;
      ImageView vitMainMenuLocal = ViewBindings.findChildViewById(rootView, id);
      if (vitMainMenuLocal == null) {
        break missingId;
      }

      id = R.id.vit_main_menu_search;
      FrameLayout vitMainMenuSearch = ViewBindings.findChildViewById(rootView, id);
      if (vitMainMenuSearch == null) {
        break missingId;
      }

      // The vit_recycler id is also bound by the streaming home binding. Each bind searches only
      // under its own root, so the shared id does not mix the two trees.
      id = R.id.vit_recycler;
      RecyclerView vitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitRecycler == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after all four children are found. A root of another type
      // throws ClassCastException here instead of the missing-view error.
      return new VitCarFragmentHomeLocalBinding((LinearLayout) rootView, vitEmpty, vitMainMenuLocal,
          vitMainMenuSearch, vitRecycler);
    }
    // Example: if vit_empty and the menu ImageView exist but the search FrameLayout does not, id
    // equals R.id.vit_main_menu_search, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
