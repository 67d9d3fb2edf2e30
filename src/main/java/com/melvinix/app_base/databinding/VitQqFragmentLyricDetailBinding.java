/*
 * Gives typed access to the nine child views of the lyric detail layout. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up each child by id and hands them all to
 * the private constructor, and callers may also call bind on a tree they inflated themselves. A
 * missing child makes bind throw instead of returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitQqFragmentLyricDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitAlbum;

  @NonNull
  public final TextView vitArtist;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final VitQobuzProgressView vitProgress;

  @NonNull
  public final TextView vitText;

  @NonNull
  public final TextView vitTitle;

  private VitQqFragmentLyricDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitAlbum, @NonNull TextView vitArtist, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull VitQobuzProgressView vitProgress,
      @NonNull TextView vitText, @NonNull TextView vitTitle) {
    this.rootView = rootView;
    this.vitAlbum = vitAlbum;
    this.vitArtist = vitArtist;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitProgress = vitProgress;
    this.vitText = vitText;
    this.vitTitle = vitTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqFragmentLyricDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentLyricDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params for the root from it, while false stops
    // it attaching; attaching happens below only when asked.
    View root = inflater.inflate(R.layout.vit_qq_fragment_lyric_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentLyricDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The lookups run in a fixed order and the first null breaks out of this block, skipping the
    // return and reaching the throw; if vit_album is found but vit_artist is not, id is left at
    // R.id.vit_artist and later views are never checked.
    missingId: {
      id = R.id.vit_album;
      TextView vitAlbum = ViewBindings.findChildViewById(rootView, id);
      if (vitAlbum == null) {
        break missingId;
      }

      id = R.id.vit_artist;
      TextView vitArtist = ViewBindings.findChildViewById(rootView, id);
      if (vitArtist == null) {
        break missingId;
      }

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

      id = R.id.vit_progress;
      VitQobuzProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_text;
      TextView vitText = ViewBindings.findChildViewById(rootView, id);
      if (vitText == null) {
        break missingId;
      }

      id = R.id.vit_title;
      TextView vitTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root that is not a LinearLayout gives
      // ClassCastException, not the missing-view error.
      return new VitQqFragmentLyricDetailBinding((LinearLayout) rootView, vitAlbum, vitArtist,
          vitCarBack, vitCarIcon, vitCarTitle, vitCarTitleLayout, vitProgress, vitText, vitTitle);
    }
    // getResourceName turns the int id into its resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
