/*
 * Binds the views of the vit_kugou_fragment_category layout to typed fields, so callers can reach
 * its images, title rows, play label, progress view, list and refresh container without repeated
 * lookups. A caller either inflates the layout, which then calls bind on the new root, or hands an
 * already inflated root straight to bind. bind looks up each required child by id and builds the
 * object only when all eleven are present; otherwise it throws an exception naming the first id it
 * could not find. Every field is final and set once, in the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.kugou.view.VitKugouProgressView;

public final class VitKugouFragmentCategoryBinding implements ViewBinding {
  /**
   * The layout's own top view, returned by getRoot. It is private, so callers reach it only
   * through the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carBack;

  @NonNull
  public final ImageView carIcon;

  @NonNull
  public final AppCompatTextView carTitle;

  @NonNull
  public final LinearLayout carTitleLayout;

  @NonNull
  public final TextView vitPlay;

  @NonNull
  public final VitKugouProgressView vitProgress;

  @NonNull
  public final RecyclerView vitRecycler;

  @NonNull
  public final SmartRefreshLayout vitRefresh;

  @NonNull
  public final ImageView vitTitleImage;

  @NonNull
  public final LinearLayout vitTitleLayout;

  @NonNull
  public final TextView vitTitlePath;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private VitKugouFragmentCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView carBack, @NonNull ImageView carIcon, @NonNull AppCompatTextView carTitle,
      @NonNull LinearLayout carTitleLayout, @NonNull TextView vitPlay,
      @NonNull VitKugouProgressView vitProgress, @NonNull RecyclerView vitRecycler,
      @NonNull SmartRefreshLayout vitRefresh, @NonNull ImageView vitTitleImage,
      @NonNull LinearLayout vitTitleLayout, @NonNull TextView vitTitlePath) {
    this.rootView = rootView;
    this.carBack = carBack;
    this.carIcon = carIcon;
    this.carTitle = carTitle;
    this.carTitleLayout = carTitleLayout;
    this.vitPlay = vitPlay;
    this.vitProgress = vitProgress;
    this.vitRecycler = vitRecycler;
    this.vitRefresh = vitRefresh;
    this.vitTitleImage = vitTitleImage;
    this.vitTitleLayout = vitTitleLayout;
    this.vitTitlePath = vitTitlePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitKugouFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false even when attaching, because LayoutInflater would otherwise return
   * the parent rather than the layout's root. The parent is still passed so the root gets layout
   * parameters suited to it. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static VitKugouFragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_kugou_fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root in both cases, so an inflated layout that lacks a required view fails
    // here just as a direct bind call would.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout because it is cast to one at the end. A root of another class
   * throws ClassCastException even when every child is found.
   */
  @NonNull
  public static VitKugouFragmentCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in field-name order, and that order decides which id is reported. For
      // example, if both vitRecycler and vitTitlePath are absent, the chain stops at vitRecycler
      // and only that id is named.
      id = R.id.carBack;
      // findChildViewById hands back the view as the declared type without checking it. A view of
      // another class under this id shows up as a ClassCastException on this assignment, not as
      // the missing-view error.
      ImageView carBack = ViewBindings.findChildViewById(rootView, id);
      if (carBack == null) {
        break missingId;
      }

      id = R.id.carIcon;
      ImageView carIcon = ViewBindings.findChildViewById(rootView, id);
      if (carIcon == null) {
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

      id = R.id.vitPlay;
      TextView vitPlay = ViewBindings.findChildViewById(rootView, id);
      if (vitPlay == null) {
        break missingId;
      }

      id = R.id.vitProgress;
      VitKugouProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vitRecycler;
      RecyclerView vitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitRecycler == null) {
        break missingId;
      }

      id = R.id.vitRefresh;
      SmartRefreshLayout vitRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitRefresh == null) {
        break missingId;
      }

      id = R.id.vitTitleImage;
      ImageView vitTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (vitTitleImage == null) {
        break missingId;
      }

      id = R.id.vitTitleLayout;
      LinearLayout vitTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitTitleLayout == null) {
        break missingId;
      }

      id = R.id.vitTitlePath;
      TextView vitTitlePath = ViewBindings.findChildViewById(rootView, id);
      if (vitTitlePath == null) {
        break missingId;
      }

      return new VitKugouFragmentCategoryBinding((LinearLayout) rootView, carBack, carIcon,
          carTitle, carTitleLayout, vitPlay, vitProgress, vitRecycler, vitRefresh, vitTitleImage,
          vitTitleLayout, vitTitlePath);
    }
    // Reached only through a break, so id holds the id of the first lookup that returned null.
    // getResourceName turns that number into its readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
