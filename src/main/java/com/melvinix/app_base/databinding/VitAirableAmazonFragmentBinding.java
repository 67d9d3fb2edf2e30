/*
 * Binds vit_airable_amazon_fragment, whose LinearLayout root holds two groups of required views:
 * those with car-prefixed ids and those with title-prefixed ids, each group with its own
 * LinearLayout container. inflate turns the layout into views and passes the root to bind. bind
 * resolves nine ids in order and builds the instance only when every one is found. The fields are
 * public and final, so callers read views straight off the binding once it exists.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitAirableAmazonFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carBack;

  @NonNull
  public final ImageView carIcon;

  @NonNull
  public final ImageView carSearch;

  /**
   * carTitle is looked up as AppCompatTextView, so the view under that id must be that class or a
   * subclass; a plain TextView there would fail the cast in bind.
   */
  @NonNull
  public final AppCompatTextView carTitle;

  /**
   * carTitleLayout and titleLayout are found by their own ids like any other child, independently
   * of the views nested inside them.
   */
  @NonNull
  public final LinearLayout carTitleLayout;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ImageView titleMenu;

  @NonNull
  public final TextView titlePath;

  private VitAirableAmazonFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView carBack, @NonNull ImageView carIcon, @NonNull ImageView carSearch,
      @NonNull AppCompatTextView carTitle, @NonNull LinearLayout carTitleLayout,
      @NonNull ImageView titleImage, @NonNull LinearLayout titleLayout,
      @NonNull ImageView titleMenu, @NonNull TextView titlePath) {
    this.rootView = rootView;
    this.carBack = carBack;
    this.carIcon = carIcon;
    this.carSearch = carSearch;
    this.carTitle = carTitle;
    this.carTitleLayout = carTitleLayout;
    this.titleImage = titleImage;
    this.titleLayout = titleLayout;
    this.titleMenu = titleMenu;
    this.titlePath = titlePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitAirableAmazonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for layout params; attachment is a separate addView
   * call, so passing true with a null parent fails there.
   */
  @NonNull
  public static VitAirableAmazonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_airable_amazon_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitAirableAmazonFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the shared error
    // code below, carrying the id that was set just before that lookup.
    missingId: {
      id = R.id.carBack;
      ImageView carBack = ViewBindings.findChildViewById(rootView, id);
      if (carBack == null) {
        break missingId;
      }

      id = R.id.carIcon;
      ImageView carIcon = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.titleImage;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleMenu;
      ImageView titleMenu = ViewBindings.findChildViewById(rootView, id);
      if (titleMenu == null) {
        break missingId;
      }

      id = R.id.titlePath;
      TextView titlePath = ViewBindings.findChildViewById(rootView, id);
      if (titlePath == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root cast requires the layout's
      // top view to be a LinearLayout.
      return new VitAirableAmazonFragmentBinding((LinearLayout) rootView, carBack, carIcon,
          carSearch, carTitle, carTitleLayout, titleImage, titleLayout, titleMenu, titlePath);
    }
    // Example: with carBack and carIcon present and carSearch absent, the break leaves id at
    // R.id.carSearch, so the message names carSearch and the remaining six ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
