/*
 * Wraps the vit_fragment_amazon layout, rooted at a FrameLayout, and exposes five descendant views
 * as typed public fields, including a TabLayout and ViewPager pair. inflate produces the view tree
 * and bind looks up all five ids. The binding is built only when each id is found; otherwise bind
 * throws a NullPointerException with the absent id's resource name.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;

public final class VitFragmentAmazonBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vitHraShow;

  @NonNull
  public final ImageView vitLogo;

  @NonNull
  public final FrameLayout vitProgress;

  @NonNull
  public final ViewPager vitQobuzPager;

  @NonNull
  public final TabLayout vitQobuzTab;

  private VitFragmentAmazonBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vitHraShow, @NonNull ImageView vitLogo,
      @NonNull FrameLayout vitProgress, @NonNull ViewPager vitQobuzPager,
      @NonNull TabLayout vitQobuzTab) {
    this.rootView = rootView;
    this.vitHraShow = vitHraShow;
    this.vitLogo = vitLogo;
    this.vitProgress = vitProgress;
    this.vitQobuzPager = vitQobuzPager;
    this.vitQobuzTab = vitQobuzTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentAmazonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAmazonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so its LayoutParams come from that parent; the
    // root is attached only by the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_fragment_amazon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentAmazonBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // Each check breaks out of this block on a null lookup, skipping the return and falling
    // through to the throw with id set to the id that failed.
    missingId: {
      id = R.id.vit_hra_show;
      LinearLayout vitHraShow = ViewBindings.findChildViewById(rootView, id);
      if (vitHraShow == null) {
        break missingId;
      }

      id = R.id.vit_logo;
      ImageView vitLogo = ViewBindings.findChildViewById(rootView, id);
      if (vitLogo == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      // vit_progress also appears in VitFragmentAlbumsBinding as a FrameLayout. Each binding
      // searches only its own root, so the shared name does not clash.
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_pager;
      ViewPager vitQobuzPager = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzPager == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_tab;
      TabLayout vitQobuzTab = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzTab == null) {
        break missingId;
      }

      // Lookups run in id-name order, so when several views are absent the alphabetically first is
      // reported, for example vit_logo ahead of vit_qobuz_tab.
      return new VitFragmentAmazonBinding((FrameLayout) rootView, vitHraShow, vitLogo, vitProgress,
          vitQobuzPager, vitQobuzTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
