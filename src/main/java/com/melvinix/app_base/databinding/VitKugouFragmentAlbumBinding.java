/*
 * Holds direct references to the views of one inflated layout whose root is a LinearLayout, so
 * callers reach them through fields instead of repeated id lookups. Either inflate overload builds
 * the tree from R.layout.vit_kugou_fragment_album and passes its root to bind, or a caller hands
 * an already inflated root to bind directly. bind looks up all eleven child views by id in a fixed
 * order and builds an instance only when every one is found; otherwise it throws, naming the first
 * absent id. All fields are final and set once in the private constructor.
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

public final class VitKugouFragmentAlbumBinding implements ViewBinding {
  /**
   * Root handed to bind; getRoot returns it so the caller can place the whole tree.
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
  public final ImageView vitMenu;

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
   * Private, so bind is the only way to get an instance, and bind reaches this call only after
   * every lookup succeeded, so no field is ever null.
   */
  private VitKugouFragmentAlbumBinding(@NonNull LinearLayout rootView, @NonNull ImageView carBack,
      @NonNull ImageView carIcon, @NonNull AppCompatTextView carTitle,
      @NonNull LinearLayout carTitleLayout, @NonNull ImageView vitMenu,
      @NonNull VitKugouProgressView vitProgress, @NonNull RecyclerView vitRecycler,
      @NonNull SmartRefreshLayout vitRefresh, @NonNull ImageView vitTitleImage,
      @NonNull LinearLayout vitTitleLayout, @NonNull TextView vitTitlePath) {
    this.rootView = rootView;
    this.carBack = carBack;
    this.carIcon = carIcon;
    this.carTitle = carTitle;
    this.carTitleLayout = carTitleLayout;
    this.vitMenu = vitMenu;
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

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static VitKugouFragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitKugouFragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false and the attach is done separately
    // below; parent is still given so the inflater can build layout parameters for the root from
    // it.
    View root = inflater.inflate(R.layout.vit_kugou_fragment_album, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static VitKugouFragmentAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, and the only normal
    // exit is the return at its end.
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the id that was
      // not found; e.g. if carBack and carIcon resolve but carTitle does not, the message names
      // carTitle and the later ids are never checked.
      id = R.id.carBack;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and yields null when no view has that id.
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

      id = R.id.vitMenu;
      ImageView vitMenu = ViewBindings.findChildViewById(rootView, id);
      if (vitMenu == null) {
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

      // The cast requires the layout's root to be a LinearLayout; binding a root of another class
      // throws ClassCastException here, after all lookups have passed.
      return new VitKugouFragmentAlbumBinding((LinearLayout) rootView, carBack, carIcon, carTitle,
          carTitleLayout, vitMenu, vitProgress, vitRecycler, vitRefresh, vitTitleImage,
          vitTitleLayout, vitTitlePath);
    }
    // Turns the numeric id into its full resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
