/*
 * Binds the root and twelve child views of the vit_activity_main_content layout to public final
 * fields. The inflate overloads inflate the layout and pass the root to bind, which checks each
 * child id in field order. bind then either builds the binding or throws, naming the first missing
 * id. The root LinearLayout is stored both as the view getRoot returns and as
 * mainCoordinatorLayout, so the two are one object. Instances come only from inflate or bind,
 * since the constructor is private.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitActivityMainContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * This is the same object getRoot returns, so changes made through either field apply to one
   * view.
   */
  @NonNull
  public final LinearLayout mainCoordinatorLayout;

  @NonNull
  public final ImageView vitMainBack;

  @NonNull
  public final RelativeLayout vitMainMenu;

  @NonNull
  public final ImageView vitMainMenuHint;

  @NonNull
  public final ImageView vitMainMenuIcon;

  @NonNull
  public final ImageView vitMainSearch;

  /**
   * Typed as EditText, so the view with this id must be an EditText or a subclass, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final EditText vitMainSearchEdit;

  @NonNull
  public final ImageView vitMainSearchEditRemove;

  @NonNull
  public final FrameLayout vitMainSearchLayout;

  /**
   * Declared as AppCompatTextView; a plain TextView under vit_main_title would make bind throw
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AppCompatTextView vitMainTitle;

  @NonNull
  public final ImageView vitMainUser;

  @NonNull
  public final View vitPlayerSmallBlock;

  private VitActivityMainContentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout mainCoordinatorLayout,
      @NonNull ImageView vitMainBack, @NonNull RelativeLayout vitMainMenu,
      @NonNull ImageView vitMainMenuHint, @NonNull ImageView vitMainMenuIcon,
      @NonNull ImageView vitMainSearch, @NonNull EditText vitMainSearchEdit,
      @NonNull ImageView vitMainSearchEditRemove, @NonNull FrameLayout vitMainSearchLayout,
      @NonNull AppCompatTextView vitMainTitle, @NonNull ImageView vitMainUser,
      @NonNull View vitPlayerSmallBlock) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mainCoordinatorLayout = mainCoordinatorLayout;
    this.vitMainBack = vitMainBack;
    this.vitMainMenu = vitMainMenu;
    this.vitMainMenuHint = vitMainMenuHint;
    this.vitMainMenuIcon = vitMainMenuIcon;
    this.vitMainSearch = vitMainSearch;
    this.vitMainSearchEdit = vitMainSearchEdit;
    this.vitMainSearchEditRemove = vitMainSearchEditRemove;
    this.vitMainSearchLayout = vitMainSearchLayout;
    this.vitMainTitle = vitMainTitle;
    this.vitMainUser = vitMainUser;
    this.vitPlayerSmallBlock = vitPlayerSmallBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitActivityMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams from its XML layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitActivityMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only shapes the root's LayoutParams, and
    // addView attaches it below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vit_activity_main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitActivityMainContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fragment_container;
      // A null result sends control to the throw at the end; the result is cast to FrameLayout, so
      // another view class under this id throws ClassCastException here.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This is taken from the root by cast, not by lookup, so it cannot be missing; a root that
      // is not a LinearLayout throws ClassCastException once fragment_container has been found.
      LinearLayout mainCoordinatorLayout = (LinearLayout) rootView;

      id = R.id.vit_main_back;
      ImageView vitMainBack = ViewBindings.findChildViewById(rootView, id);
      if (vitMainBack == null) {
        break missingId;
      }

      id = R.id.vit_main_menu;
      RelativeLayout vitMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (vitMainMenu == null) {
        break missingId;
      }

      id = R.id.vit_main_menu_hint;
      ImageView vitMainMenuHint = ViewBindings.findChildViewById(rootView, id);
      if (vitMainMenuHint == null) {
        break missingId;
      }

      id = R.id.vit_main_menu_icon;
      ImageView vitMainMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (vitMainMenuIcon == null) {
        break missingId;
      }

      id = R.id.vit_main_search;
      ImageView vitMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (vitMainSearch == null) {
        break missingId;
      }

      id = R.id.vit_main_search_edit;
      EditText vitMainSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitMainSearchEdit == null) {
        break missingId;
      }

      id = R.id.vit_main_search_edit_remove;
      ImageView vitMainSearchEditRemove = ViewBindings.findChildViewById(rootView, id);
      if (vitMainSearchEditRemove == null) {
        break missingId;
      }

      id = R.id.vit_main_search_layout;
      FrameLayout vitMainSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitMainSearchLayout == null) {
        break missingId;
      }

      id = R.id.vit_main_title;
      AppCompatTextView vitMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitMainTitle == null) {
        break missingId;
      }

      id = R.id.vit_main_user;
      ImageView vitMainUser = ViewBindings.findChildViewById(rootView, id);
      if (vitMainUser == null) {
        break missingId;
      }

      id = R.id.vit_player_small_block;
      View vitPlayerSmallBlock = ViewBindings.findChildViewById(rootView, id);
      if (vitPlayerSmallBlock == null) {
        break missingId;
      }

      // Reached only after every lookup found a view; rootView fills both the root and
      // mainCoordinatorLayout slots.
      return new VitActivityMainContentBinding((LinearLayout) rootView, fragmentContainer,
          mainCoordinatorLayout, vitMainBack, vitMainMenu, vitMainMenuHint, vitMainMenuIcon,
          vitMainSearch, vitMainSearchEdit, vitMainSearchEditRemove, vitMainSearchLayout,
          vitMainTitle, vitMainUser, vitPlayerSmallBlock);
    }
    // id is the first missing id in check order: for example vit_main_back, if fragment_container
    // was found but it was not. getResourceName turns it into a package:id/name string for the
    // message, and views further down the list are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
