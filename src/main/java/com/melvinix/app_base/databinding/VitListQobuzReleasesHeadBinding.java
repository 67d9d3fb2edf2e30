/*
 * Wraps the inflated header layout, whose LinearLayout root holds four image views and three
 * RecyclerViews, so callers reach them through typed fields instead of repeated id lookups. Both
 * inflate overloads end in bind, and bind is the only place an instance is created, so a view
 * inflated elsewhere can also be wrapped by calling bind directly. bind checks the children in a
 * fixed order and throws on the first one it cannot find, which means any binding it returns has
 * every field set.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitListQobuzReleasesHeadBinding implements ViewBinding {
  /**
   * Holds the same object as vitQobuzGenres, because bind passes the root view for both arguments;
   * getRoot and that field return one view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by a child lookup: bind casts the root itself to this type and stores it here.
   */
  @NonNull
  public final LinearLayout vitQobuzGenres;

  @NonNull
  public final ImageView vitQobuzReleases0Btn;

  @NonNull
  public final RecyclerView vitQobuzReleases0Recycler;

  @NonNull
  public final ImageView vitQobuzReleases1Btn;

  @NonNull
  public final RecyclerView vitQobuzReleases1Recycler;

  @NonNull
  public final ImageView vitQobuzReleases2Btn;

  @NonNull
  public final RecyclerView vitQobuzReleases2Recycler;

  /**
   * The fourth image view has no RecyclerView beside it in this binding; only indexes 0 to 2 come
   * as a pair.
   */
  @NonNull
  public final ImageView vitQobuzReleases3Btn;

  /**
   * Private, so the only way in is through bind, after every lookup has returned a non-null view;
   * the constructor stores the references without checking them again.
   */
  private VitListQobuzReleasesHeadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vitQobuzGenres, @NonNull ImageView vitQobuzReleases0Btn,
      @NonNull RecyclerView vitQobuzReleases0Recycler, @NonNull ImageView vitQobuzReleases1Btn,
      @NonNull RecyclerView vitQobuzReleases1Recycler, @NonNull ImageView vitQobuzReleases2Btn,
      @NonNull RecyclerView vitQobuzReleases2Recycler, @NonNull ImageView vitQobuzReleases3Btn) {
    this.rootView = rootView;
    this.vitQobuzGenres = vitQobuzGenres;
    this.vitQobuzReleases0Btn = vitQobuzReleases0Btn;
    this.vitQobuzReleases0Recycler = vitQobuzReleases0Recycler;
    this.vitQobuzReleases1Btn = vitQobuzReleases1Btn;
    this.vitQobuzReleases1Recycler = vitQobuzReleases1Recycler;
    this.vitQobuzReleases2Btn = vitQobuzReleases2Btn;
    this.vitQobuzReleases2Recycler = vitQobuzReleases2Recycler;
    this.vitQobuzReleases3Btn = vitQobuzReleases3Btn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a parent
   * and the view is left detached.
   */
  @NonNull
  public static VitListQobuzReleasesHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true it is dereferenced to add the
   * view.
   */
  @NonNull
  public static VitListQobuzReleasesHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply LayoutParams for the root
    // while leaving the attach step to the lines below. The result is then the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.vit_list_qobuz_releases_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, and it is cast to LinearLayout at once. A view of
   * another class therefore throws ClassCastException before any child is checked.
   */
  @NonNull
  public static VitListQobuzReleasesHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      LinearLayout vitQobuzGenres = (LinearLayout) rootView;

      // The lookups run in this order, and the first one that returns null decides the reported
      // id. A view found under the id but of another class fails with ClassCastException on
      // assignment, not with the missing-view message.
      id = R.id.vit_qobuz_releases_0_btn;
      ImageView vitQobuzReleases0Btn = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzReleases0Btn == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_releases_0_recycler;
      RecyclerView vitQobuzReleases0Recycler = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzReleases0Recycler == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_releases_1_btn;
      ImageView vitQobuzReleases1Btn = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzReleases1Btn == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_releases_1_recycler;
      RecyclerView vitQobuzReleases1Recycler = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzReleases1Recycler == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_releases_2_btn;
      ImageView vitQobuzReleases2Btn = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzReleases2Btn == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_releases_2_recycler;
      RecyclerView vitQobuzReleases2Recycler = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzReleases2Recycler == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_releases_3_btn;
      ImageView vitQobuzReleases3Btn = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzReleases3Btn == null) {
        break missingId;
      }

      // Reached only when all seven child lookups returned views; the root is passed twice, once
      // as the root and once as vitQobuzGenres.
      return new VitListQobuzReleasesHeadBinding((LinearLayout) rootView, vitQobuzGenres,
          vitQobuzReleases0Btn, vitQobuzReleases0Recycler, vitQobuzReleases1Btn,
          vitQobuzReleases1Recycler, vitQobuzReleases2Btn, vitQobuzReleases2Recycler,
          vitQobuzReleases3Btn);
    }
    // id still holds the value set just before the failing lookup. For example, if the two view
    // lookups for index 0 succeed and the image lookup for index 1 returns null, the message names
    // that third id in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
