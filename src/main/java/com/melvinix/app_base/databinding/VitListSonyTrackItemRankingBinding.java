/*
 * Binds one row layout that holds a heading and three numbered entries, indexed 0 to 2, and hands
 * out typed references to its nineteen child views. Callers can inflate the layout through either
 * inflate overload, or pass an already inflated root to bind. Both routes end in bind, which looks
 * up each view by id and builds an instance through the private constructor, which only bind
 * calls. Each index owns one artist, title, image, hires, member and layout view.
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

public final class VitListSonyTrackItemRankingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Bind casts the root to LinearLayout, so a layout
   * whose top view is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once, from a view that bind found, so none of them is
   * null on a constructed instance. Fields that share a trailing digit belong to the same numbered
   * entry.
   */
  @NonNull
  public final TextView artist0;

  @NonNull
  public final TextView artist1;

  @NonNull
  public final TextView artist2;

  /**
   * Unlike the other children, this view carries no entry digit.
   */
  @NonNull
  public final TextView head;

  @NonNull
  public final ImageView hires0;

  @NonNull
  public final ImageView hires1;

  @NonNull
  public final ImageView hires2;

  @NonNull
  public final ImageView image0;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final LinearLayout layout0;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final ImageView member0;

  @NonNull
  public final ImageView member1;

  @NonNull
  public final ImageView member2;

  @NonNull
  public final TextView title0;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Called only after every lookup in bind has succeeded; it stores the arguments without checking
   * them.
   */
  private VitListSonyTrackItemRankingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView artist0, @NonNull TextView artist1, @NonNull TextView artist2,
      @NonNull TextView head, @NonNull ImageView hires0, @NonNull ImageView hires1,
      @NonNull ImageView hires2, @NonNull ImageView image0, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull LinearLayout layout0, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull ImageView member0, @NonNull ImageView member1,
      @NonNull ImageView member2, @NonNull TextView title0, @NonNull TextView title1,
      @NonNull TextView title2) {
    this.rootView = rootView;
    this.artist0 = artist0;
    this.artist1 = artist1;
    this.artist2 = artist2;
    this.head = head;
    this.hires0 = hires0;
    this.hires1 = hires1;
    this.hires2 = hires2;
    this.image0 = image0;
    this.image1 = image1;
    this.image2 = image2;
    this.layout0 = layout0;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.member0 = member0;
    this.member1 = member1;
    this.member2 = member2;
    this.title0 = title0;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitListSonyTrackItemRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes have no parent to be resolved
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitListSonyTrackItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent is still passed so the inflater builds
    // layout params suited to it, and attaching is done below by hand.
    View root = inflater.inflate(R.layout.vit_list_sony_track_item_ranking, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitListSonyTrackItemRankingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it still names the view that
    // was absent.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If artist0 exists but artist1 does
    // not, control breaks out with id equal to R.id.artist1, and the remaining seventeen views are
    // never searched.
    missingId: {
      id = R.id.artist0;
      TextView artist0 = ViewBindings.findChildViewById(rootView, id);
      if (artist0 == null) {
        break missingId;
      }

      id = R.id.artist1;
      TextView artist1 = ViewBindings.findChildViewById(rootView, id);
      if (artist1 == null) {
        break missingId;
      }

      id = R.id.artist2;
      TextView artist2 = ViewBindings.findChildViewById(rootView, id);
      if (artist2 == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.hires0;
      ImageView hires0 = ViewBindings.findChildViewById(rootView, id);
      if (hires0 == null) {
        break missingId;
      }

      id = R.id.hires1;
      ImageView hires1 = ViewBindings.findChildViewById(rootView, id);
      if (hires1 == null) {
        break missingId;
      }

      id = R.id.hires2;
      ImageView hires2 = ViewBindings.findChildViewById(rootView, id);
      if (hires2 == null) {
        break missingId;
      }

      id = R.id.image0;
      ImageView image0 = ViewBindings.findChildViewById(rootView, id);
      if (image0 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.layout0;
      LinearLayout layout0 = ViewBindings.findChildViewById(rootView, id);
      if (layout0 == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.member0;
      ImageView member0 = ViewBindings.findChildViewById(rootView, id);
      if (member0 == null) {
        break missingId;
      }

      id = R.id.member1;
      ImageView member1 = ViewBindings.findChildViewById(rootView, id);
      if (member1 == null) {
        break missingId;
      }

      id = R.id.member2;
      ImageView member2 = ViewBindings.findChildViewById(rootView, id);
      if (member2 == null) {
        break missingId;
      }

      id = R.id.title0;
      TextView title0 = ViewBindings.findChildViewById(rootView, id);
      if (title0 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view; the root cast is unchecked.
      return new VitListSonyTrackItemRankingBinding((LinearLayout) rootView, artist0, artist1,
          artist2, head, hires0, hires1, hires2, image0, image1, image2, layout0, layout1, layout2,
          member0, member1, member2, title0, title1, title2);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException rather than a null binding, so
    // callers never receive a partial instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
