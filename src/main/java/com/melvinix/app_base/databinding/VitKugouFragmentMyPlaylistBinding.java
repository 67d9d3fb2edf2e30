/*
 * Binds the my-playlist fragment layout, rooted at a LinearLayout, to nine views: a title bar with
 * back, icon, title, search and user controls, plus an add button, a TabLayout and a ViewPager2.
 * The inflate overloads create R.layout.vit_kugou_fragment_my_playlist and pass the root to bind,
 * which resolves the ids in a fixed order. The private constructor sets each field exactly once.
 * If any id is absent, bind throws a NullPointerException naming the first missing id and returns
 * no partial binding.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;

public final class VitKugouFragmentMyPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  /**
   * Typed as plain View, so any widget class in the layout satisfies this lookup, and only View
   * methods are available through the field.
   */
  @NonNull
  public final View vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final ImageView vitMainSearch;

  @NonNull
  public final ImageView vitMainUser;

  /**
   * vitPager and vitTab are independent references here; nothing in this class links the tabs to
   * the pager's pages.
   */
  @NonNull
  public final ViewPager2 vitPager;

  @NonNull
  public final ImageView vitPlaylistAdd;

  @NonNull
  public final TabLayout vitTab;

  private VitKugouFragmentMyPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull View vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull ImageView vitMainSearch,
      @NonNull ImageView vitMainUser, @NonNull ViewPager2 vitPager,
      @NonNull ImageView vitPlaylistAdd, @NonNull TabLayout vitTab) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitMainSearch = vitMainSearch;
    this.vitMainUser = vitMainUser;
    this.vitPager = vitPager;
    this.vitPlaylistAdd = vitPlaylistAdd;
    this.vitTab = vitTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitKugouFragmentMyPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitKugouFragmentMyPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation; the separate addView means a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.vit_kugou_fragment_my_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitKugouFragmentMyPlaylistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow field order; e.g. if vit_car_back and vit_car_icon are found but
    // vit_car_title is missing, id is R.id.vit_car_title when the break leaves the block, and the
    // later six views are never searched.
    missingId: {
      id = R.id.vit_car_back;
      ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
      if (vitCarBack == null) {
        break missingId;
      }

      id = R.id.vit_car_icon;
      View vitCarIcon = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.vit_main_search;
      ImageView vitMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (vitMainSearch == null) {
        break missingId;
      }

      id = R.id.vit_main_user;
      ImageView vitMainUser = ViewBindings.findChildViewById(rootView, id);
      if (vitMainUser == null) {
        break missingId;
      }

      id = R.id.vitPager;
      ViewPager2 vitPager = ViewBindings.findChildViewById(rootView, id);
      if (vitPager == null) {
        break missingId;
      }

      id = R.id.vitPlaylistAdd;
      ImageView vitPlaylistAdd = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistAdd == null) {
        break missingId;
      }

      id = R.id.vitTab;
      TabLayout vitTab = ViewBindings.findChildViewById(rootView, id);
      if (vitTab == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; a root that is not a LinearLayout
      // makes this cast throw ClassCastException.
      return new VitKugouFragmentMyPlaylistBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitMainSearch, vitMainUser, vitPager, vitPlaylistAdd,
          vitTab);
    }
    // Converts the failing id to its resource name before throwing, so the exception text
    // identifies the layout entry and not just an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
