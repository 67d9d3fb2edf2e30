/*
 * Binds vit_airable_amazon_fragment_search, whose LinearLayout root holds ImageViews, an EditText,
 * containers, a history RecyclerView and an included content layout that has its own binding. bind
 * looks up ten ids in order. For contentLayout it finds the included view by id, hands that view
 * to VitAirableAmazonViewRecyclerBinding.bind, and stores the nested binding instead of the raw
 * view. inflate always ends in bind, so both entry points share the same checks and failure
 * message.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitAirableAmazonFragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carBack;

  @NonNull
  public final ImageView carSearch;

  @NonNull
  public final EditText carSearchEdit;

  @NonNull
  public final FrameLayout carSearchLayout;

  @NonNull
  public final ImageView carSearchRemove;

  @NonNull
  public final LinearLayout carTitleLayout;

  /**
   * Holds the nested binding rather than a View; the included layout's children are reached
   * through it.
   */
  @NonNull
  public final VitAirableAmazonViewRecyclerBinding contentLayout;

  @NonNull
  public final ImageView historyClear;

  @NonNull
  public final LinearLayout historyLayout;

  /**
   * bind only finds this RecyclerView; it sets up no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView historyRecycler;

  private VitAirableAmazonFragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView carBack, @NonNull ImageView carSearch, @NonNull EditText carSearchEdit,
      @NonNull FrameLayout carSearchLayout, @NonNull ImageView carSearchRemove,
      @NonNull LinearLayout carTitleLayout, @NonNull VitAirableAmazonViewRecyclerBinding contentLayout,
      @NonNull ImageView historyClear, @NonNull LinearLayout historyLayout,
      @NonNull RecyclerView historyRecycler) {
    this.rootView = rootView;
    this.carBack = carBack;
    this.carSearch = carSearch;
    this.carSearchEdit = carSearchEdit;
    this.carSearchLayout = carSearchLayout;
    this.carSearchRemove = carSearchRemove;
    this.carTitleLayout = carTitleLayout;
    this.contentLayout = contentLayout;
    this.historyClear = historyClear;
    this.historyLayout = historyLayout;
    this.historyRecycler = historyRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitAirableAmazonFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent without attaching, then added with addView only when
   * asked, so a true flag with a null parent throws at addView.
   */
  @NonNull
  public static VitAirableAmazonFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_airable_amazon_fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitAirableAmazonFragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.carBack;
      ImageView carBack = ViewBindings.findChildViewById(rootView, id);
      if (carBack == null) {
        break missingId;
      }

      id = R.id.carSearch;
      ImageView carSearch = ViewBindings.findChildViewById(rootView, id);
      if (carSearch == null) {
        break missingId;
      }

      id = R.id.carSearchEdit;
      EditText carSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (carSearchEdit == null) {
        break missingId;
      }

      id = R.id.carSearchLayout;
      FrameLayout carSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (carSearchLayout == null) {
        break missingId;
      }

      id = R.id.carSearchRemove;
      ImageView carSearchRemove = ViewBindings.findChildViewById(rootView, id);
      if (carSearchRemove == null) {
        break missingId;
      }

      id = R.id.carTitleLayout;
      LinearLayout carTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (carTitleLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // Looked up as a plain View because only its presence is checked here; its type and children
      // are left to the nested bind.
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // The nested bind runs before historyClear, historyLayout and historyRecycler are checked,
      // so its work is done even if one of those later lookups fails; the name contentLayout1
      // keeps contentLayout free for the raw view.
      VitAirableAmazonViewRecyclerBinding contentLayout1 = VitAirableAmazonViewRecyclerBinding.bind(contentLayout);

      id = R.id.historyClear;
      ImageView historyClear = ViewBindings.findChildViewById(rootView, id);
      if (historyClear == null) {
        break missingId;
      }

      id = R.id.historyLayout;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.historyRecycler;
      RecyclerView historyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyRecycler == null) {
        break missingId;
      }

      // Passes the nested binding, contentLayout1, into the contentLayout field; the raw included
      // view is not kept.
      return new VitAirableAmazonFragmentSearchBinding((LinearLayout) rootView, carBack, carSearch,
          carSearchEdit, carSearchLayout, carSearchRemove, carTitleLayout, contentLayout1,
          historyClear, historyLayout, historyRecycler);
    }
    // Example: if carSearchEdit is missing, id equals R.id.carSearchEdit at the break, and
    // contentLayout and the history views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
