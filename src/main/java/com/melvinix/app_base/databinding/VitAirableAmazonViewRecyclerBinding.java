/*
 * Binds a list screen whose FrameLayout root holds a custom progress view, a RecyclerView and a
 * SmartRefreshLayout. Either inflate overload creates the view tree and hands it to bind, and bind
 * may also be called directly on an existing view. bind looks up the three children by id and
 * builds the holder only when all three exist, storing them in final fields so later access needs
 * no further lookups.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.airable_amazon.view.VitAmazonProgressView;

public final class VitAirableAmazonViewRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VitAmazonProgressView progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  private VitAirableAmazonViewRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull VitAmazonProgressView progress, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh) {
    this.rootView = rootView;
    this.progress = progress;
    this.recycler = recycler;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitAirableAmazonViewRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitAirableAmazonViewRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is disabled here so that adding the root to parent depends only on attachToParent.
    View root = inflater.inflate(R.layout.vit_airable_amazon_view_recycler, parent, false);
    if (attachToParent) {
      // The root becomes the last child of parent. A true attachToParent with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitAirableAmazonViewRecyclerBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.progress;
      // The lookup is generic, so the local's declared type sets the expected class. A view with
      // this id but of another class fails with ClassCastException at this assignment rather than
      // yielding null.
      VitAmazonProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Its type is not checked until this cast, after all three
      // children are found.
      return new VitAirableAmazonViewRecyclerBinding((FrameLayout) rootView, progress, recycler,
          refresh);
    }
    // Example: if progress and recycler are found but refresh is not, id still equals
    // R.id.refresh, and the exception message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
