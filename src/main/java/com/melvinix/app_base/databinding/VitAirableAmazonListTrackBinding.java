/*
 * Binds a track-row layout with a LinearLayout root to seven typed children: artist and time
 * TextViews, cover, menu and play ImageViews, an inner LinearLayout and a title TextView. Each
 * inflate overload ends in bind, which resolves the seven ids in a fixed order. It constructs the
 * holder only when all seven are present, and otherwise throws with the first absent id. The
 * fields are final, so a holder keeps pointing at the views of the tree it was bound to.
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

public final class VitAirableAmazonListTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView artist;

  @NonNull
  public final ImageView cover;

  /**
   * Filled from the child with id layout, not from the root, unlike the similarly named field in
   * the list-item binding.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private VitAirableAmazonListTrackBinding(@NonNull LinearLayout rootView, @NonNull TextView artist,
      @NonNull ImageView cover, @NonNull LinearLayout layout2, @NonNull ImageView menu,
      @NonNull ImageView play, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.artist = artist;
    this.cover = cover;
    this.layout_2 = layout2;
    this.menu = menu;
    this.play = play;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitAirableAmazonListTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitAirableAmazonListTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off here, so the root is added to parent only through the explicit addView
    // that follows.
    View root = inflater.inflate(R.layout.vit_airable_amazon_list_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitAirableAmazonListTrackBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.artist;
      TextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The id used here is R.id.layout. The LinearLayout it finds is stored as layout_2, and if
      // it is absent, binding stops like for any other child.
      id = R.id.layout;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A missing child is therefore
      // reported before a root of the wrong type could surface as a ClassCastException.
      return new VitAirableAmazonListTrackBinding((LinearLayout) rootView, artist, cover, layout2,
          menu, play, time, title);
    }
    // Example: if artist and cover are found but the layout child is not, id equals R.id.layout
    // here. getResourceName turns it into a full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
