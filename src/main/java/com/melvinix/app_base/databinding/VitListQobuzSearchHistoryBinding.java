/*
 * Binds a search history row: a LinearLayout root with a plain View, a text view and an image view
 * looked up by id. inflate creates the views, and bind checks the three children in order and
 * throws with the first missing id's name. Only after all three are found does it build the
 * binding, so the fields are never null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitListQobuzSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under this id passes bind without a cast failure.
   */
  @NonNull
  public final View vitQobuzSearchHistoryLine;

  @NonNull
  public final TextView vitQobuzSearchHistoryName;

  @NonNull
  public final ImageView vitQobuzSearchHistoryRemove;

  /**
   * Private; instances come only from bind after all three lookups succeed.
   */
  private VitListQobuzSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull View vitQobuzSearchHistoryLine, @NonNull TextView vitQobuzSearchHistoryName,
      @NonNull ImageView vitQobuzSearchHistoryRemove) {
    this.rootView = rootView;
    this.vitQobuzSearchHistoryLine = vitQobuzSearchHistoryLine;
    this.vitQobuzSearchHistoryName = vitQobuzSearchHistoryName;
    this.vitQobuzSearchHistoryRemove = vitQobuzSearchHistoryRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so no LayoutParams from a parent are applied and the row is returned
   * detached.
   */
  @NonNull
  public static VitListQobuzSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static VitListQobuzSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the row root, which
    // bind needs.
    View root = inflater.inflate(R.layout.vit_list_qobuz_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, but the cast runs only when the binding is constructed, after
   * every child lookup has passed.
   */
  @NonNull
  public static VitListQobuzSearchHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Children are checked in this order, and the first that returns null is the one named in
      // the exception.
      id = R.id.vit_qobuz_search_history_line;
      View vitQobuzSearchHistoryLine = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzSearchHistoryLine == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_search_history_name;
      TextView vitQobuzSearchHistoryName = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzSearchHistoryName == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_search_history_remove;
      ImageView vitQobuzSearchHistoryRemove = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzSearchHistoryRemove == null) {
        break missingId;
      }

      return new VitListQobuzSearchHistoryBinding((LinearLayout) rootView,
          vitQobuzSearchHistoryLine, vitQobuzSearchHistoryName, vitQobuzSearchHistoryRemove);
    }
    // For example, if the line view and the name text view are found but the remove image is not,
    // id holds vit_qobuz_search_history_remove, and that name is reported in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
