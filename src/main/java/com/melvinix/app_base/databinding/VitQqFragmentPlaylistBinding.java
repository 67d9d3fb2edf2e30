/*
 * Gives typed access to the playlist layout's views, including a RecyclerView, a
 * SmartRefreshLayout, a progress view and several text and image views. inflate creates the tree
 * and passes it to bind, which resolves eleven children by id and then builds the binding. Unlike
 * the other fields, layout_2 is not looked up: bind fills it with the root LinearLayout itself, so
 * layout_2 and getRoot return the same object.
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
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitQqFragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id; bind sets it to the root view, so it is always the same instance as
   * rootView.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ImageView vitAirableTitleImage;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final TextView vitAirableTitlePath;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final TextView vitEmpty;

  @NonNull
  public final VitQobuzProgressView vitProgress;

  @NonNull
  public final RecyclerView vitRecycler;

  @NonNull
  public final SmartRefreshLayout vitRefresh;

  /**
   * Takes the root twice, as rootView and layout_2; bind passes the same object for both.
   */
  private VitQqFragmentPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout_2, @NonNull ImageView vitAirableTitleImage,
      @NonNull LinearLayout vitAirableTitleLayout, @NonNull TextView vitAirableTitlePath,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull TextView vitEmpty, @NonNull VitQobuzProgressView vitProgress,
      @NonNull RecyclerView vitRecycler, @NonNull SmartRefreshLayout vitRefresh) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.vitAirableTitleImage = vitAirableTitleImage;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitEmpty = vitEmpty;
    this.vitProgress = vitProgress;
    this.vitRecycler = vitRecycler;
    this.vitRefresh = vitRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false); the root gets no parent layout params and is not
   * attached.
   */
  @NonNull
  public static VitQqFragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root for bind; attaching, when
    // requested, is done explicitly next.
    View root = inflater.inflate(R.layout.vit_qq_fragment_playlist, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentPlaylistBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Every null result breaks out of this block to the throw, so if vit_recycler is missing while
    // the nine views before it exist, id is R.id.vit_recycler and vit_refresh is not checked.
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing child can be reported; the result becomes layout_2.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.vit_airable_title_image;
      ImageView vitAirableTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleImage == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_layout;
      LinearLayout vitAirableTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_path;
      TextView vitAirableTitlePath = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitlePath == null) {
        break missingId;
      }

      id = R.id.vit_car_back;
      ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
      if (vitCarBack == null) {
        break missingId;
      }

      id = R.id.vit_car_icon;
      ImageView vitCarIcon = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.vit_empty;
      TextView vitEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitEmpty == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      VitQobuzProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_recycler;
      RecyclerView vitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitRecycler == null) {
        break missingId;
      }

      id = R.id.vit_refresh;
      // A view with this id of another class fails the assignment cast with ClassCastException.
      SmartRefreshLayout vitRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitRefresh == null) {
        break missingId;
      }

      // rootView is cast a second time here and rootLayout is the same object, so both constructor
      // parameters receive the root.
      return new VitQqFragmentPlaylistBinding((LinearLayout) rootView, rootLayout, vitAirableTitleImage,
          vitAirableTitleLayout, vitAirableTitlePath, vitCarBack, vitCarIcon, vitCarTitle,
          vitCarTitleLayout, vitEmpty, vitProgress, vitRecycler, vitRefresh);
    }
    // id still holds the value from the failed lookup, so getResourceName names that view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
