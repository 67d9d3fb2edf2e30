/*
 * Binds a layout with a LinearLayout root whose children include Material tabs, a ViewPager2, a
 * progress view and a nested layout that gets its own binding object. inflate creates the tree
 * from R.layout.vit_kugou_fragment, and bind looks up eleven ids in order, breaking to a single
 * error path at the first missing one. The view under vitLogin is not stored as a View but handed
 * to that nested layout's binding class, and the resulting binding object is kept in the field.
 * Fields are final and filled only by the private constructor.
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
import com.melvinix.orbiter.vit.kugou.view.VitKugouProgressView;

public final class VitKugouFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carBack;

  /**
   * Declared as plain View, so bind accepts any view class under this id and callers get only View
   * methods.
   */
  @NonNull
  public final View carIcon;

  @NonNull
  public final ImageView carSearch;

  @NonNull
  public final AppCompatTextView carTitle;

  @NonNull
  public final LinearLayout carTitleLayout;

  @NonNull
  public final ImageView carUser;

  @NonNull
  public final LinearLayout vitHraShow;

  /**
   * A binding object for the nested layout, not the view itself; its views are reached through
   * this object's own fields.
   */
  @NonNull
  public final VitKugouViewLoginBinding vitLogin;

  @NonNull
  public final ViewPager2 vitPager;

  @NonNull
  public final VitKugouProgressView vitProgress;

  @NonNull
  public final TabLayout vitTab;

  /**
   * Only bind calls this, after every lookup succeeded, so no field can be null.
   */
  private VitKugouFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView carBack,
      @NonNull View carIcon, @NonNull ImageView carSearch, @NonNull AppCompatTextView carTitle,
      @NonNull LinearLayout carTitleLayout, @NonNull ImageView carUser,
      @NonNull LinearLayout vitHraShow, @NonNull VitKugouViewLoginBinding vitLogin,
      @NonNull ViewPager2 vitPager, @NonNull VitKugouProgressView vitProgress,
      @NonNull TabLayout vitTab) {
    this.rootView = rootView;
    this.carBack = carBack;
    this.carIcon = carIcon;
    this.carSearch = carSearch;
    this.carTitle = carTitle;
    this.carTitleLayout = carTitleLayout;
    this.carUser = carUser;
    this.vitHraShow = vitHraShow;
    this.vitLogin = vitLogin;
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
  public static VitKugouFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitKugouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent is used only to build the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.vit_kugou_fragment, parent, false);
    // Requires a non-null parent when true, otherwise addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitKugouFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that yields null breaks here to the error path; id then holds the id that
    // failed.
    missingId: {
      id = R.id.carBack;
      ImageView carBack = ViewBindings.findChildViewById(rootView, id);
      if (carBack == null) {
        break missingId;
      }

      id = R.id.carIcon;
      View carIcon = ViewBindings.findChildViewById(rootView, id);
      if (carIcon == null) {
        break missingId;
      }

      id = R.id.carSearch;
      ImageView carSearch = ViewBindings.findChildViewById(rootView, id);
      if (carSearch == null) {
        break missingId;
      }

      id = R.id.carTitle;
      AppCompatTextView carTitle = ViewBindings.findChildViewById(rootView, id);
      if (carTitle == null) {
        break missingId;
      }

      id = R.id.carTitleLayout;
      LinearLayout carTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (carTitleLayout == null) {
        break missingId;
      }

      id = R.id.carUser;
      ImageView carUser = ViewBindings.findChildViewById(rootView, id);
      if (carUser == null) {
        break missingId;
      }

      // The field is named vitHraShow but the lookup uses the resource id vit_hra_show; the layout
      // must declare that id.
      id = R.id.vit_hra_show;
      LinearLayout vitHraShow = ViewBindings.findChildViewById(rootView, id);
      if (vitHraShow == null) {
        break missingId;
      }

      // Looked up as a plain View first so a missing nested layout is reported by this method like
      // any other absent id.
      id = R.id.vitLogin;
      View vitLogin = ViewBindings.findChildViewById(rootView, id);
      if (vitLogin == null) {
        break missingId;
      }
      // Wraps the found view in the nested layout's binding before the remaining lookups run, so
      // that binding is created even if a later id turns out to be missing.
      VitKugouViewLoginBinding binding_vitLogin = VitKugouViewLoginBinding.bind(vitLogin);

      id = R.id.vitPager;
      ViewPager2 vitPager = ViewBindings.findChildViewById(rootView, id);
      if (vitPager == null) {
        break missingId;
      }

      id = R.id.vitProgress;
      VitKugouProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vitTab;
      TabLayout vitTab = ViewBindings.findChildViewById(rootView, id);
      if (vitTab == null) {
        break missingId;
      }

      // Passes the nested binding rather than the raw vitLogin view; the root must be a
      // LinearLayout or the cast throws ClassCastException.
      return new VitKugouFragmentBinding((LinearLayout) rootView, carBack, carIcon, carSearch,
          carTitle, carTitleLayout, carUser, vitHraShow, binding_vitLogin, vitPager, vitProgress,
          vitTab);
    }
    // Resolves the failing id to its full resource name for the NullPointerException message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
