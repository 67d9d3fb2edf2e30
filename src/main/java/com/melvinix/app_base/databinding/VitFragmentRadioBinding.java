/*
 * Binds the vit_fragment_radio layout, whose root is itself a SwipeRefreshLayout, to ten typed
 * fields. bind looks up nine of the views by id in field order. It takes the tenth, vitRadioSwipe,
 * from the root itself, so that field and getRoot return the same object. inflate creates the tree
 * from the layout and delegates to bind, which throws naming the first id it cannot find.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitFragmentRadioBinding implements ViewBinding {
  /**
   * The same object as vitRadioSwipe, because bind passes the one root view to both constructor
   * parameters.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView vitDialogRadioReconnected;

  @NonNull
  public final FrameLayout vitProgress;

  @NonNull
  public final ImageView vitRadioEmptyDataImage;

  @NonNull
  public final TextView vitRadioEmptyDataText;

  @NonNull
  public final LinearLayout vitRadioEmptyDataView;

  @NonNull
  public final LinearLayout vitRadioHaveDataView;

  @NonNull
  public final RecyclerView vitRadioRecycler;

  /**
   * Never looked up by id. bind assigns the root here, so this field can never cause the
   * missing-view error.
   */
  @NonNull
  public final SwipeRefreshLayout vitRadioSwipe;

  @NonNull
  public final LinearLayout vitRadioTitleLl;

  @NonNull
  public final TextView vitRadioTitleTv;

  /**
   * Arguments follow the order bind produces them. The rootView and vitRadioSwipe parameters
   * receive the same view.
   */
  private VitFragmentRadioBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView vitDialogRadioReconnected, @NonNull FrameLayout vitProgress,
      @NonNull ImageView vitRadioEmptyDataImage, @NonNull TextView vitRadioEmptyDataText,
      @NonNull LinearLayout vitRadioEmptyDataView, @NonNull LinearLayout vitRadioHaveDataView,
      @NonNull RecyclerView vitRadioRecycler, @NonNull SwipeRefreshLayout vitRadioSwipe,
      @NonNull LinearLayout vitRadioTitleLl, @NonNull TextView vitRadioTitleTv) {
    this.rootView = rootView;
    this.vitDialogRadioReconnected = vitDialogRadioReconnected;
    this.vitProgress = vitProgress;
    this.vitRadioEmptyDataImage = vitRadioEmptyDataImage;
    this.vitRadioEmptyDataText = vitRadioEmptyDataText;
    this.vitRadioEmptyDataView = vitRadioEmptyDataView;
    this.vitRadioHaveDataView = vitRadioHaveDataView;
    this.vitRadioRecycler = vitRadioRecycler;
    this.vitRadioSwipe = vitRadioSwipe;
    this.vitRadioTitleLl = vitRadioTitleLl;
    this.vitRadioTitleTv = vitRadioTitleTv;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container, no layout params from one, and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and attaching is done by hand below, so bind always receives the
    // layout's own SwipeRefreshLayout root rather than the parent.
    View root = inflater.inflate(R.layout.vit_fragment_radio, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentRadioBinding bind(@NonNull View rootView) {
    // id tracks the last id tried, so the error names the first view that was absent. If both the
    // progress frame and the recycler were missing, only vit_progress would be reported.
    int id;
    missingId: {
      id = R.id.vit_dialog_radio_reconnected;
      TextView vitDialogRadioReconnected = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogRadioReconnected == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_radio_empty_data_image;
      ImageView vitRadioEmptyDataImage = ViewBindings.findChildViewById(rootView, id);
      if (vitRadioEmptyDataImage == null) {
        break missingId;
      }

      id = R.id.vit_radio_empty_data_text;
      TextView vitRadioEmptyDataText = ViewBindings.findChildViewById(rootView, id);
      if (vitRadioEmptyDataText == null) {
        break missingId;
      }

      id = R.id.vit_radio_empty_data_view;
      LinearLayout vitRadioEmptyDataView = ViewBindings.findChildViewById(rootView, id);
      if (vitRadioEmptyDataView == null) {
        break missingId;
      }

      id = R.id.vit_radio_have_data_view;
      LinearLayout vitRadioHaveDataView = ViewBindings.findChildViewById(rootView, id);
      if (vitRadioHaveDataView == null) {
        break missingId;
      }

      id = R.id.vit_radio_recycler;
      RecyclerView vitRadioRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitRadioRecycler == null) {
        break missingId;
      }

      // findChildViewById searches only the views below the root, so the root cannot be found by
      // its own id and is cast instead. The cast throws ClassCastException if the root is another
      // type. id is not changed here, so a later miss still reports the right view.
      SwipeRefreshLayout vitRadioSwipe = (SwipeRefreshLayout) rootView;

      id = R.id.vit_radio_title_ll;
      LinearLayout vitRadioTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (vitRadioTitleLl == null) {
        break missingId;
      }

      id = R.id.vit_radio_title_tv;
      TextView vitRadioTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (vitRadioTitleTv == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. The cast at the swipe step has already
      // shown it is a SwipeRefreshLayout, so this cast cannot fail.
      return new VitFragmentRadioBinding((SwipeRefreshLayout) rootView, vitDialogRadioReconnected,
          vitProgress, vitRadioEmptyDataImage, vitRadioEmptyDataText, vitRadioEmptyDataView,
          vitRadioHaveDataView, vitRadioRecycler, vitRadioSwipe, vitRadioTitleLl, vitRadioTitleTv);
    }
    // Turns the numeric id into its resource name for the message, which is thrown as
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
