/*
 * Binds the vit_fragment_usb layout to typed references. inflate builds the tree from that layout
 * and passes its root to bind. bind looks up thirteen required children by id, one after another,
 * and either returns an instance holding them or throws naming the first id that is absent. Every
 * field is final and set once in the private constructor, which only bind calls. Among the
 * children are a SwipeRefreshLayout, a NestedScrollView and the project's VitProgressView, so each
 * must appear in the layout with exactly that id and a compatible class.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.view.VitProgressView;

public final class VitFragmentUsbBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. The return type is narrowed to LinearLayout, matching the
   * cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final ImageView vitHome;

  @NonNull
  public final VitProgressView vitProgress;

  @NonNull
  public final LinearLayout vitUpdate;

  @NonNull
  public final ImageView vitUpdateIng;

  /**
   * A NestedScrollView rather than a plain container, and it is looked up separately from
   * vitUsbEmptyHint and vitUsbEmptyImage.
   */
  @NonNull
  public final NestedScrollView vitUsbEmpty;

  @NonNull
  public final TextView vitUsbEmptyHint;

  @NonNull
  public final ImageView vitUsbEmptyImage;

  @NonNull
  public final RecyclerView vitUsbRecycler;

  /**
   * Typed as SwipeRefreshLayout, so the element with id vit_usb_swipe must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout vitUsbSwipe;

  private VitFragmentUsbBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull ImageView vitHome,
      @NonNull VitProgressView vitProgress, @NonNull LinearLayout vitUpdate,
      @NonNull ImageView vitUpdateIng, @NonNull NestedScrollView vitUsbEmpty,
      @NonNull TextView vitUsbEmptyHint, @NonNull ImageView vitUsbEmptyImage,
      @NonNull RecyclerView vitUsbRecycler, @NonNull SwipeRefreshLayout vitUsbSwipe) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitHome = vitHome;
    this.vitProgress = vitProgress;
    this.vitUpdate = vitUpdate;
    this.vitUpdateIng = vitUpdateIng;
    this.vitUsbEmpty = vitUsbEmpty;
    this.vitUsbEmptyHint = vitUsbEmptyHint;
    this.vitUsbEmptyImage = vitUsbEmptyImage;
    this.vitUsbRecycler = vitUsbRecycler;
    this.vitUsbSwipe = vitUsbSwipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so no container layout parameters apply to the root.
   */
  @NonNull
  public static VitFragmentUsbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent reaches addView on null and throws
   * NullPointerException.
   */
  @NonNull
  public static VitFragmentUsbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root, not parent, so bind receives the
    // view it expects. Attaching is left to the explicit addView call.
    View root = inflater.inflate(R.layout.vit_fragment_usb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentUsbBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if vit_update is missing, the six lookups before it succeed. id is left at
    // R.id.vit_update, and the six after it are never attempted.
    missingId: {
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

      id = R.id.vit_home;
      ImageView vitHome = ViewBindings.findChildViewById(rootView, id);
      if (vitHome == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      VitProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_update;
      LinearLayout vitUpdate = ViewBindings.findChildViewById(rootView, id);
      if (vitUpdate == null) {
        break missingId;
      }

      id = R.id.vit_update_ing;
      ImageView vitUpdateIng = ViewBindings.findChildViewById(rootView, id);
      if (vitUpdateIng == null) {
        break missingId;
      }

      id = R.id.vit_usb_empty;
      NestedScrollView vitUsbEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitUsbEmpty == null) {
        break missingId;
      }

      id = R.id.vit_usb_empty_hint;
      TextView vitUsbEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (vitUsbEmptyHint == null) {
        break missingId;
      }

      id = R.id.vit_usb_empty_image;
      ImageView vitUsbEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (vitUsbEmptyImage == null) {
        break missingId;
      }

      id = R.id.vit_usb_recycler;
      RecyclerView vitUsbRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitUsbRecycler == null) {
        break missingId;
      }

      id = R.id.vit_usb_swipe;
      SwipeRefreshLayout vitUsbSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitUsbSwipe == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found their views. The root must be a LinearLayout
      // for this cast to succeed.
      return new VitFragmentUsbBinding((LinearLayout) rootView, vitCarBack, vitCarIcon, vitCarTitle,
          vitCarTitleLayout, vitHome, vitProgress, vitUpdate, vitUpdateIng, vitUsbEmpty,
          vitUsbEmptyHint, vitUsbEmptyImage, vitUsbRecycler, vitUsbSwipe);
    }
    // getResourceName turns the integer id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
