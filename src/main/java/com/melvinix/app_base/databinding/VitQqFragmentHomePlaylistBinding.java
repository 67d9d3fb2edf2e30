/*
 * Holds the ViewPager2 and TabLayout of the vit_qq_fragment_home_playlist layout under a
 * LinearLayout root. inflate creates the views and passes the root to bind, which finds the pager
 * first and then the tabs. Keeping both in one object lets a caller connect tabs to pages after a
 * single lookup pass.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;

public final class VitQqFragmentHomePlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 vitPager;

  @NonNull
  public final TabLayout vitTab;

  private VitQqFragmentHomePlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 vitPager, @NonNull TabLayout vitTab) {
    this.rootView = rootView;
    this.vitPager = vitPager;
    this.vitTab = vitTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqFragmentHomePlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent, so the root is created detached and
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentHomePlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; addView below does the attaching, so a true flag
    // with a null parent would throw.
    View root = inflater.inflate(R.layout.vit_qq_fragment_home_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentHomePlaylistBinding bind(@NonNull View rootView) {
    int id;
    // The pager is checked before the tabs, so if both are missing the exception names vit_pager.
    missingId: {
      id = R.id.vit_pager;
      ViewPager2 vitPager = ViewBindings.findChildViewById(rootView, id);
      if (vitPager == null) {
        break missingId;
      }

      id = R.id.vit_tab;
      TabLayout vitTab = ViewBindings.findChildViewById(rootView, id);
      if (vitTab == null) {
        break missingId;
      }

      // Needs a LinearLayout at the top of the layout; another root type fails this cast with a
      // ClassCastException.
      return new VitQqFragmentHomePlaylistBinding((LinearLayout) rootView, vitPager, vitTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
