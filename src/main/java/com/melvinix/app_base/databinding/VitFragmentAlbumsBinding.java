/*
 * Wraps the inflated vit_fragment_albums layout, whose root is a LinearLayout, and exposes seven
 * of its descendant views as typed public fields. Callers reach it through either inflate
 * overload, which inflates the layout and hands the root to bind, or they call bind directly on a
 * view tree they already hold. bind resolves every required id before the private constructor
 * runs, so a returned object never holds a null view. Any absent id ends in a NullPointerException
 * instead.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.index_bar.IndexBarLayout;

public final class VitFragmentAlbumsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete LinearLayout
   * type so callers need no cast.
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
  public final IndexBarLayout vitFileLabel;

  @NonNull
  public final TextView vitFilesEmpty;

  @NonNull
  public final FrameLayout vitProgress;

  /**
   * Only bind calls this, after every lookup has succeeded, so each stored field is non-null for
   * the life of the binding.
   */
  private VitFragmentAlbumsBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull IndexBarLayout vitFileLabel,
      @NonNull TextView vitFilesEmpty, @NonNull FrameLayout vitProgress) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitFileLabel = vitFileLabel;
    this.vitFilesEmpty = vitFilesEmpty;
    this.vitProgress = vitProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root gets no
   * LayoutParams from a container.
   */
  @NonNull
  public static VitFragmentAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the parent only supplies the root's LayoutParams; attaching is
    // done by the explicit addView below.
    View root = inflater.inflate(R.layout.vit_fragment_albums, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the seven ids, but the root itself must be a
   * LinearLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static VitFragmentAlbumsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out past the return with id still holding the id that failed, so
    // one shared throw serves all seven checks.
    missingId: {
      id = R.id.vit_car_back;
      // findChildViewById searches the root's children and their subtrees, not the root itself.
      // The typed assignment means a view found under this id but of another class raises
      // ClassCastException rather than the missing-view error.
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

      id = R.id.vit_file_label;
      IndexBarLayout vitFileLabel = ViewBindings.findChildViewById(rootView, id);
      if (vitFileLabel == null) {
        break missingId;
      }

      id = R.id.vit_files_empty;
      TextView vitFilesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesEmpty == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      // Lookups run in id-name order, so when several views are absent the alphabetically first is
      // the one reported.
      return new VitFragmentAlbumsBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitFileLabel, vitFilesEmpty, vitProgress);
    }
    // Turns the failed id into its full resource name. For example, if vit_car_back is found but
    // vit_car_icon is not, the block exits at the second check and the message ends in
    // id/vit_car_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
