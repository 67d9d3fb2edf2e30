/*
 * Inflates the vit_fragment_sony_home_ranking layout, whose root is a VitSonyRankingLinearLayout,
 * and keeps references to a ViewPager2 and a TabLayout inside it. inflate always hands the
 * detached root to bind. bind looks up the pager and then the tab strip, and throws a
 * NullPointerException naming the first ID it cannot find. Only when both lookups succeed does
 * bind build the binding.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.view.VitSonyRankingLinearLayout;

public final class VitFragmentSonyHomeRankingBinding implements ViewBinding {
  /**
   * Typed as the custom layout class, so getRoot gives callers its own API without a cast.
   */
  @NonNull
  private final VitSonyRankingLinearLayout rootView;

  @NonNull
  public final ViewPager2 vitSonyPager;

  @NonNull
  public final TabLayout vitSonyTab;

  private VitFragmentSonyHomeRankingBinding(@NonNull VitSonyRankingLinearLayout rootView,
      @NonNull ViewPager2 vitSonyPager, @NonNull TabLayout vitSonyTab) {
    this.rootView = rootView;
    this.vitSonyPager = vitSonyPager;
    this.vitSonyTab = vitSonyTab;
  }

  @Override
  @NonNull
  public VitSonyRankingLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentSonyHomeRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSonyHomeRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's root, not parent;
    // attaching is done separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.vit_fragment_sony_home_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentSonyHomeRankingBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block leaves id on the view whose lookup returned null, and the code
    // after the block reports it.
    missingId: {
      id = R.id.vit_sony_pager;
      ViewPager2 vitSonyPager = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyPager == null) {
        break missingId;
      }

      id = R.id.vit_sony_tab;
      TabLayout vitSonyTab = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyTab == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind is given a root that is not a
      // VitSonyRankingLinearLayout.
      return new VitFragmentSonyHomeRankingBinding((VitSonyRankingLinearLayout) rootView,
          vitSonyPager, vitSonyTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
