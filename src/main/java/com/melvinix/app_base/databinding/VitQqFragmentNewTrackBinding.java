/*
 * Gives typed access to the views of the new-track layout: two groups of image, layout and text
 * views, plus a ViewPager2 alongside a TabLayout. inflate builds the tree from the layout and
 * hands it to bind, which resolves nine children by id before constructing the binding. Nothing
 * here links the tabs to the pager; the binding only exposes both.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;

public final class VitQqFragmentNewTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitAirableTitleImage;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final TextView vitAirableTitlePath;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final ViewPager2 vitPager;

  @NonNull
  public final TabLayout vitTab;

  /**
   * Private, so instances come only from bind, which checks every argument for null first.
   */
  private VitQqFragmentNewTrackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitAirableTitleImage, @NonNull LinearLayout vitAirableTitleLayout,
      @NonNull TextView vitAirableTitlePath, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull ViewPager2 vitPager,
      @NonNull TabLayout vitTab) {
    this.rootView = rootView;
    this.vitAirableTitleImage = vitAirableTitleImage;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitPager = vitPager;
    this.vitTab = vitTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is neither given a parent nor attached.
   */
  @NonNull
  public static VitQqFragmentNewTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentNewTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachToRoot stays false so inflate returns the
    // layout's root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.vit_qq_fragment_new_track, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentNewTrackBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The labeled block turns each missing view into a break; for example, if vit_pager is absent,
    // the seven lookups before it succeed, id is R.id.vit_pager, and vit_tab is never searched.
    missingId: {
      id = R.id.vit_airable_title_image;
      ImageView vitAirableTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleImage == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_layout;
      LinearLayout vitAirableTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_path;
      TextView vitAirableTitlePath = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitlePath == null) {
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

      id = R.id.vit_pager;
      ViewPager2 vitPager = ViewBindings.findChildViewById(rootView, id);
      if (vitPager == null) {
        break missingId;
      }

      id = R.id.vit_tab;
      // A view with this id that is not a TabLayout fails the assignment cast with
      // ClassCastException instead of reaching the null check.
      TabLayout vitTab = ViewBindings.findChildViewById(rootView, id);
      if (vitTab == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after the lookups, so a wrong root type surfaces only
      // once all children exist.
      return new VitQqFragmentNewTrackBinding((LinearLayout) rootView, vitAirableTitleImage,
          vitAirableTitleLayout, vitAirableTitlePath, vitCarBack, vitCarIcon, vitCarTitle,
          vitCarTitleLayout, vitPager, vitTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
