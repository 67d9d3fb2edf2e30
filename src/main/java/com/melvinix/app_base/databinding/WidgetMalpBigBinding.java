/*
 * Binds a widget layout with a RelativeLayout root holding a cover image, track and artist/album
 * text, previous, play, stop and next image buttons, a connect button, and two LinearLayouts named
 * for the control and disconnected states. inflate creates the view tree from resources and
 * forwards its root to bind. bind finds all ten children by id in a fixed order and constructs the
 * binding only when none is missing. Otherwise it throws a NullPointerException naming the first
 * absent id, so callers never receive a binding with a null field.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class WidgetMalpBigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView widgetBigArtistAlbum;

  @NonNull
  public final ImageView widgetBigCover;

  @NonNull
  public final ImageButton widgetBigNext;

  @NonNull
  public final ImageButton widgetBigPlay;

  @NonNull
  public final ImageButton widgetBigPrevious;

  @NonNull
  public final ImageButton widgetBigStop;

  @NonNull
  public final TextView widgetBigTrackName;

  @NonNull
  public final Button widgetConnectButton;

  @NonNull
  public final LinearLayout widgetControlLayout;

  @NonNull
  public final LinearLayout widgetDisconnectedLayout;

  /**
   * Reached only from bind after every lookup has succeeded; the references are stored as given.
   */
  private WidgetMalpBigBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView widgetBigArtistAlbum, @NonNull ImageView widgetBigCover,
      @NonNull ImageButton widgetBigNext, @NonNull ImageButton widgetBigPlay,
      @NonNull ImageButton widgetBigPrevious, @NonNull ImageButton widgetBigStop,
      @NonNull TextView widgetBigTrackName, @NonNull Button widgetConnectButton,
      @NonNull LinearLayout widgetControlLayout,
      @NonNull LinearLayout widgetDisconnectedLayout) {
    this.rootView = rootView;
    this.widgetBigArtistAlbum = widgetBigArtistAlbum;
    this.widgetBigCover = widgetBigCover;
    this.widgetBigNext = widgetBigNext;
    this.widgetBigPlay = widgetBigPlay;
    this.widgetBigPrevious = widgetBigPrevious;
    this.widgetBigStop = widgetBigStop;
    this.widgetBigTrackName = widgetBigTrackName;
    this.widgetConnectButton = widgetConnectButton;
    this.widgetControlLayout = widgetControlLayout;
    this.widgetDisconnectedLayout = widgetDisconnectedLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMalpBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout parameters are generated for the root, and it is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMalpBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets the inflater fit layout parameters to it and
    // still return the layout's own root view.
    View root = inflater.inflate(R.layout.widget_malp_big, parent, false);
    // Attaching is done by hand here, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMalpBigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null check breaks here to one shared throw site covering all ten views. For example, if
    // only the stop button is absent, the five lookups before it succeed, id holds the stop button
    // id at the break, and the message names it.
    missingId: {
      id = R.id.widget_big_ArtistAlbum;
      TextView widgetBigArtistAlbum = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigArtistAlbum == null) {
        break missingId;
      }

      id = R.id.widget_big_cover;
      ImageView widgetBigCover = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigCover == null) {
        break missingId;
      }

      id = R.id.widget_big_next;
      ImageButton widgetBigNext = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigNext == null) {
        break missingId;
      }

      id = R.id.widget_big_play;
      ImageButton widgetBigPlay = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigPlay == null) {
        break missingId;
      }

      id = R.id.widget_big_previous;
      ImageButton widgetBigPrevious = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigPrevious == null) {
        break missingId;
      }

      id = R.id.widget_big_stop;
      ImageButton widgetBigStop = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigStop == null) {
        break missingId;
      }

      id = R.id.widget_big_trackName;
      TextView widgetBigTrackName = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigTrackName == null) {
        break missingId;
      }

      id = R.id.widget_connect_button;
      Button widgetConnectButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetConnectButton == null) {
        break missingId;
      }

      id = R.id.widget_control_layout;
      LinearLayout widgetControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetControlLayout == null) {
        break missingId;
      }

      id = R.id.widget_disconnected_layout;
      LinearLayout widgetDisconnectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetDisconnectedLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of another type fails with ClassCastException
      // instead of the missing-view error.
      return new WidgetMalpBigBinding((RelativeLayout) rootView, widgetBigArtistAlbum,
          widgetBigCover, widgetBigNext, widgetBigPlay, widgetBigPrevious, widgetBigStop,
          widgetBigTrackName, widgetConnectButton, widgetControlLayout, widgetDisconnectedLayout);
    }
    // Only reachable through a break; getResourceName turns the failed numeric id into its
    // package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
