/*
 * Binds a list-row layout with a LinearLayout root to typed references for two images and a title
 * TextView. Both inflate overloads build the view tree and then pass it to bind, and callers may
 * also call bind directly on a view they already have. bind either returns a holder with every
 * field filled or throws, so a holder never carries a null view.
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

public final class VitAirableAmazonListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root. bind assigns the cast root view here instead of looking up a child,
   * so layout_2 and getRoot() return one LinearLayout.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ImageView vitItemTidalImage;

  @NonNull
  public final ImageView vitItemTidalPlay;

  @NonNull
  public final TextView vitItemTidalTitle;

  private VitAirableAmazonListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout2, @NonNull ImageView vitItemTidalImage,
      @NonNull ImageView vitItemTidalPlay, @NonNull TextView vitItemTidalTitle) {
    this.rootView = rootView;
    this.layout_2 = layout2;
    this.vitItemTidalImage = vitItemTidalImage;
    this.vitItemTidalPlay = vitItemTidalPlay;
    this.vitItemTidalTitle = vitItemTidalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitAirableAmazonListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so
    // parent-dependent layout attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitAirableAmazonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for that container type, while
    // attaching is forced off so that only attachToParent decides it below.
    View root = inflater.inflate(R.layout.vit_airable_amazon_list_item, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitAirableAmazonListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException before any id is checked.
      LinearLayout layout2 = (LinearLayout) rootView;

      id = R.id.vit_item_tidal_image;
      ImageView vitItemTidalImage = ViewBindings.findChildViewById(rootView, id);
      if (vitItemTidalImage == null) {
        break missingId;
      }

      id = R.id.vit_item_tidal_play;
      ImageView vitItemTidalPlay = ViewBindings.findChildViewById(rootView, id);
      if (vitItemTidalPlay == null) {
        break missingId;
      }

      id = R.id.vit_item_tidal_title;
      TextView vitItemTidalTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitItemTidalTitle == null) {
        break missingId;
      }

      return new VitAirableAmazonListItemBinding((LinearLayout) rootView, layout2, vitItemTidalImage,
          vitItemTidalPlay, vitItemTidalTitle);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // the image is found but the play view is not, id is the play id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
