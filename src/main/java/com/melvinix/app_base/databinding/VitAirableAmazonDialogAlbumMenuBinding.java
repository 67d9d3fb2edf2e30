/*
 * Binds the vit_airable_amazon_dialog_album_menu layout to four typed view references under a
 * LinearLayout root. inflate builds the view tree and hands it to bind. bind resolves artist,
 * artistLine, play and queue in that order and constructs the instance only when all four are
 * present.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitAirableAmazonDialogAlbumMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView artist;

  /**
   * artistLine is typed as a plain View, so the lookup accepts whatever view class the layout uses
   * for it.
   */
  @NonNull
  public final View artistLine;

  @NonNull
  public final TextView play;

  @NonNull
  public final TextView queue;

  private VitAirableAmazonDialogAlbumMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView artist, @NonNull View artistLine, @NonNull TextView play,
      @NonNull TextView queue) {
    this.rootView = rootView;
    this.artist = artist;
    this.artistLine = artistLine;
    this.play = play;
    this.queue = queue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitAirableAmazonDialogAlbumMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with parent and false lets the parent's layout params apply without attaching;
   * attachment happens only through addView below, which needs a non-null parent.
   */
  @NonNull
  public static VitAirableAmazonDialogAlbumMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_airable_amazon_dialog_album_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitAirableAmazonDialogAlbumMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.artist;
      // The generic lookup's result is cast to TextView at this assignment, so an id that is
      // present but has a different view class throws ClassCastException instead of taking the
      // missing path.
      TextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.artistLine;
      View artistLine = ViewBindings.findChildViewById(rootView, id);
      if (artistLine == null) {
        break missingId;
      }

      id = R.id.play;
      TextView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.queue;
      TextView queue = ViewBindings.findChildViewById(rootView, id);
      if (queue == null) {
        break missingId;
      }

      return new VitAirableAmazonDialogAlbumMenuBinding((LinearLayout) rootView, artist, artistLine,
          play, queue);
    }
    // e.g. if artist and artistLine exist but play does not, id is R.id.play here and queue is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
