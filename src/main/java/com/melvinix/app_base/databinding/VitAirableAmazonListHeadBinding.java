/*
 * Binds vit_airable_amazon_list_head: a LinearLayout root with six required children, namely
 * TextViews artist, empty, msg and title and ImageViews cover and play. The inflate overloads
 * create the view tree and pass it to bind. bind is the only caller of the private constructor and
 * calls it only after checking each id in order.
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

public final class VitAirableAmazonListHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView artist;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView msg;

  /**
   * play is an ImageView here, while the menu bindings in this package bind a TextView under the
   * id play; each field's type follows its own layout.
   */
  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView title;

  private VitAirableAmazonListHeadBinding(@NonNull LinearLayout rootView, @NonNull TextView artist,
      @NonNull ImageView cover, @NonNull TextView empty, @NonNull TextView msg,
      @NonNull ImageView play, @NonNull TextView title) {
    this.rootView = rootView;
    this.artist = artist;
    this.cover = cover;
    this.empty = empty;
    this.msg = msg;
    this.play = play;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitAirableAmazonListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitAirableAmazonListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; false is always passed there and attachment
    // is done by addView below.
    View root = inflater.inflate(R.layout.vit_airable_amazon_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitAirableAmazonListHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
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

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every lookup returned non-null; the root cast still requires a LinearLayout root.
      return new VitAirableAmazonListHeadBinding((LinearLayout) rootView, artist, cover, empty, msg,
          play, title);
    }
    // Example: given artist and cover but no empty view, id is R.id.empty here, msg, play and
    // title are skipped, and the exception names empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
