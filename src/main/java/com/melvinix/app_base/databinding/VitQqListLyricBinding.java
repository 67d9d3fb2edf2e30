/*
 * Binds layout vit_qq_list_lyric, a LinearLayout root, to eight required child views. inflate
 * builds the tree and calls bind. bind looks up vit_artist, vit_btn, vit_line, vit_lyric,
 * vit_lyric_hint, vit_menu, vit_title and vit_track_layout in that order. Only when all are found
 * does it build the binding. Otherwise it throws with the resource name of the first missing id,
 * so a returned binding never has a null field.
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

public final class VitQqListLyricBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitArtist;

  /**
   * vitBtn is a TextView, so the view under vit_btn must be a TextView or a subclass of it, or its
   * lookup throws ClassCastException.
   */
  @NonNull
  public final TextView vitBtn;

  /**
   * Plain View type: any view class with id vit_line is accepted.
   */
  @NonNull
  public final View vitLine;

  @NonNull
  public final TextView vitLyric;

  @NonNull
  public final TextView vitLyricHint;

  @NonNull
  public final ImageView vitMenu;

  @NonNull
  public final TextView vitTitle;

  /**
   * vitTrackLayout is a LinearLayout found below the root, not the root itself, which is reached
   * through getRoot.
   */
  @NonNull
  public final LinearLayout vitTrackLayout;

  private VitQqListLyricBinding(@NonNull LinearLayout rootView, @NonNull TextView vitArtist,
      @NonNull TextView vitBtn, @NonNull View vitLine, @NonNull TextView vitLyric,
      @NonNull TextView vitLyricHint, @NonNull ImageView vitMenu, @NonNull TextView vitTitle,
      @NonNull LinearLayout vitTrackLayout) {
    this.rootView = rootView;
    this.vitArtist = vitArtist;
    this.vitBtn = vitBtn;
    this.vitLine = vitLine;
    this.vitLyric = vitLyric;
    this.vitLyricHint = vitLyricHint;
    this.vitMenu = vitMenu;
    this.vitTitle = vitTitle;
    this.vitTrackLayout = vitTrackLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqListLyricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqListLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The attach happens after,
    // through addView, so passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.vit_qq_list_lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqListLyricBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Every lookup stores its id in id first, so on a break id identifies the missing view. Checks
    // run in field order, so with vit_lyric and vit_menu both absent the message names vit_lyric.
    missingId: {
      id = R.id.vit_artist;
      TextView vitArtist = ViewBindings.findChildViewById(rootView, id);
      if (vitArtist == null) {
        break missingId;
      }

      id = R.id.vit_btn;
      TextView vitBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitBtn == null) {
        break missingId;
      }

      id = R.id.vit_line;
      View vitLine = ViewBindings.findChildViewById(rootView, id);
      if (vitLine == null) {
        break missingId;
      }

      id = R.id.vit_lyric;
      // vit_lyric and vit_lyric_hint are separate ids and are looked up separately, so each must
      // exist in the layout on its own.
      TextView vitLyric = ViewBindings.findChildViewById(rootView, id);
      if (vitLyric == null) {
        break missingId;
      }

      id = R.id.vit_lyric_hint;
      TextView vitLyricHint = ViewBindings.findChildViewById(rootView, id);
      if (vitLyricHint == null) {
        break missingId;
      }

      id = R.id.vit_menu;
      ImageView vitMenu = ViewBindings.findChildViewById(rootView, id);
      if (vitMenu == null) {
        break missingId;
      }

      id = R.id.vit_title;
      TextView vitTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitTitle == null) {
        break missingId;
      }

      id = R.id.vit_track_layout;
      LinearLayout vitTrackLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitTrackLayout == null) {
        break missingId;
      }

      // The root cast comes last and throws ClassCastException if the layout's root is not a
      // LinearLayout, even when every child was found.
      return new VitQqListLyricBinding((LinearLayout) rootView, vitArtist, vitBtn, vitLine, vitLyric,
          vitLyricHint, vitMenu, vitTitle, vitTrackLayout);
    }
    // Converts the numeric id to a readable package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
