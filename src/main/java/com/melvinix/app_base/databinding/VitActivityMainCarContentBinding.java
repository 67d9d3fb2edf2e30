/*
 * Binds the views of the vit_activity_main_car_content layout to typed fields. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each required child by id
 * and either builds the binding or throws, naming the first id it could not find. The root
 * FrameLayout is held twice, as the view getRoot returns and as mainCoordinatorLayout.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;

public final class VitActivityMainCarContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout mainCoordinatorLayout;

  @NonNull
  public final LinearLayout vitCarLayoutMenu;

  @NonNull
  public final LinearLayout vitCarLayoutShow;

  @NonNull
  public final ViewPager2 vitPager;

  @NonNull
  public final View vitPlayerSmallBlock;

  @NonNull
  public final TabLayout vitTab;

  private VitActivityMainCarContentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout mainCoordinatorLayout,
      @NonNull LinearLayout vitCarLayoutMenu, @NonNull LinearLayout vitCarLayoutShow,
      @NonNull ViewPager2 vitPager, @NonNull View vitPlayerSmallBlock,
      @NonNull TabLayout vitTab) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mainCoordinatorLayout = mainCoordinatorLayout;
    this.vitCarLayoutMenu = vitCarLayoutMenu;
    this.vitCarLayoutShow = vitCarLayoutShow;
    this.vitPager = vitPager;
    this.vitPlayerSmallBlock = vitPlayerSmallBlock;
    this.vitTab = vitTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitActivityMainCarContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams built from its XML layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitActivityMainCarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies the root's LayoutParams, and addView
    // below does the attaching, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.vit_activity_main_car_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitActivityMainCarContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fragment_container;
      // findChildViewById returns null when no view has this id, which jumps to the throw at the
      // end; a view of another class under this id throws ClassCastException instead.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This is the root itself, cast rather than looked up, so it cannot be missing; a root that
      // is not a FrameLayout throws ClassCastException here, after fragment_container was already
      // found.
      FrameLayout mainCoordinatorLayout = (FrameLayout) rootView;

      id = R.id.vit_car_layout_menu;
      LinearLayout vitCarLayoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (vitCarLayoutMenu == null) {
        break missingId;
      }

      id = R.id.vit_car_layout_show;
      LinearLayout vitCarLayoutShow = ViewBindings.findChildViewById(rootView, id);
      if (vitCarLayoutShow == null) {
        break missingId;
      }

      id = R.id.vit_pager;
      ViewPager2 vitPager = ViewBindings.findChildViewById(rootView, id);
      if (vitPager == null) {
        break missingId;
      }

      id = R.id.vit_player_small_block;
      View vitPlayerSmallBlock = ViewBindings.findChildViewById(rootView, id);
      if (vitPlayerSmallBlock == null) {
        break missingId;
      }

      id = R.id.vit_tab;
      TabLayout vitTab = ViewBindings.findChildViewById(rootView, id);
      if (vitTab == null) {
        break missingId;
      }

      return new VitActivityMainCarContentBinding((FrameLayout) rootView, fragmentContainer,
          mainCoordinatorLayout, vitCarLayoutMenu, vitCarLayoutShow, vitPager, vitPlayerSmallBlock,
          vitTab);
    }
    // id holds the first missing id in check order, so a missing vit_tab gives a message ending in
    // a name of the form package:id/vit_tab; views further down the list are not checked or
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
