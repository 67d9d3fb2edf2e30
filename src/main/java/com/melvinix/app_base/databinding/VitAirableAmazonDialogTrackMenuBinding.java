/*
 * Holds typed references for the vit_airable_amazon_dialog_track_menu layout: seven child views
 * under a LinearLayout root. Instances are created only by bind, which can be called directly or
 * through inflate. bind checks album, albumLine, artist, artistLine, next, play and queue in that
 * order and throws on the first one that is absent. Every field is final and set only after all
 * lookups succeed, so a returned instance never holds a null view.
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

public final class VitAirableAmazonDialogTrackMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView album;

  /**
   * albumLine and artistLine are plain View fields; bind requires no narrower type of them.
   */
  @NonNull
  public final View albumLine;

  @NonNull
  public final TextView artist;

  @NonNull
  public final View artistLine;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView play;

  @NonNull
  public final TextView queue;

  /**
   * Private, so only bind can create an instance, and only after every lookup has succeeded.
   */
  private VitAirableAmazonDialogTrackMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView album, @NonNull View albumLine, @NonNull TextView artist,
      @NonNull View artistLine, @NonNull TextView next, @NonNull TextView play,
      @NonNull TextView queue) {
    this.rootView = rootView;
    this.album = album;
    this.albumLine = albumLine;
    this.artist = artist;
    this.artistLine = artistLine;
    this.next = next;
    this.play = play;
    this.queue = queue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attach, so the root gets no parent layout params.
   */
  @NonNull
  public static VitAirableAmazonDialogTrackMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitAirableAmazonDialogTrackMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_airable_amazon_dialog_track_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitAirableAmazonDialogTrackMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.album;
      // Lookups run in field order; the first null decides which id the error reports.
      TextView album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = R.id.albumLine;
      View albumLine = ViewBindings.findChildViewById(rootView, id);
      if (albumLine == null) {
        break missingId;
      }

      id = R.id.artist;
      TextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.artistLine;
      View artistLine = ViewBindings.findChildViewById(rootView, id);
      if (artistLine == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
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

      // The root cast fails with ClassCastException if the layout root is not a LinearLayout, even
      // after all seven lookups have succeeded.
      return new VitAirableAmazonDialogTrackMenuBinding((LinearLayout) rootView, album, albumLine,
          artist, artistLine, next, play, queue);
    }
    // Example: if only next is missing, album through artistLine are found, id is left at
    // R.id.next, and play and queue are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
