/*
 * Binds the main fragment screen: back image, icon, title text and title layout under the vit_car
 * ids, a vit_hra_show layout, search and user images, a ViewPager2, a TabLayout, a progress view
 * and a nested login section. inflate fills vit_qq_fragment and hands the root to bind. bind looks
 * up eleven ids in order, wraps the login child in its own VitQqViewLoginBinding, and builds the
 * holder only if every lookup succeeds. The login section's inner views are reached through that
 * nested binding rather than through fields here.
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
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitQqFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  /**
   * Typed as plain View, so any widget placed under vit_car_icon is accepted without a narrower
   * cast.
   */
  @NonNull
  public final View vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final LinearLayout vitHraShow;

  /**
   * Holds a nested binding, not a View; its root is the child found under the vitLogin id.
   */
  @NonNull
  public final VitQqViewLoginBinding vitLogin;

  @NonNull
  public final ImageView vitMainSearch;

  @NonNull
  public final ImageView vitMainUser;

  @NonNull
  public final ViewPager2 vitPager;

  @NonNull
  public final VitQobuzProgressView vitProgress;

  @NonNull
  public final TabLayout vitTab;

  private VitQqFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull View vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull LinearLayout vitHraShow,
      @NonNull VitQqViewLoginBinding vitLogin, @NonNull ImageView vitMainSearch,
      @NonNull ImageView vitMainUser, @NonNull ViewPager2 vitPager,
      @NonNull VitQobuzProgressView vitProgress, @NonNull TabLayout vitTab) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitHraShow = vitHraShow;
    this.vitLogin = vitLogin;
    this.vitMainSearch = vitMainSearch;
    this.vitMainUser = vitMainUser;
    this.vitPager = vitPager;
    this.vitProgress = vitProgress;
    this.vitTab = vitTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.vit_qq_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    // Each id is stored before its search, so a break leaves id naming the first absent child, and
    // later ids go unchecked.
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

      id = R.id.vit_hra_show;
      LinearLayout vitHraShow = ViewBindings.findChildViewById(rootView, id);
      if (vitHraShow == null) {
        break missingId;
      }

      // This id is written vitLogin, not in the snake case of its neighbours, so the layout must
      // use exactly that spelling.
      id = R.id.vitLogin;
      View vitLogin = ViewBindings.findChildViewById(rootView, id);
      if (vitLogin == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so whatever it throws surfaces before
      // vit_main_search and the ids after it are checked.
      VitQqViewLoginBinding binding_vitLogin = VitQqViewLoginBinding.bind(vitLogin);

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

      id = R.id.vit_pager;
      ViewPager2 vitPager = ViewBindings.findChildViewById(rootView, id);
      if (vitPager == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      VitQobuzProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_tab;
      TabLayout vitTab = ViewBindings.findChildViewById(rootView, id);
      if (vitTab == null) {
        break missingId;
      }

      // Passes binding_vitLogin, the nested holder, rather than the raw vitLogin view; the root
      // must be a LinearLayout for the cast to succeed.
      return new VitQqFragmentBinding((LinearLayout) rootView, vitCarBack, vitCarIcon, vitCarTitle,
          vitCarTitleLayout, vitHraShow, binding_vitLogin, vitMainSearch, vitMainUser, vitPager,
          vitProgress, vitTab);
    }
    // Turns the failed id into its full resource name; a missing tab layout, for example, gives a
    // message ending in package:id/vit_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
