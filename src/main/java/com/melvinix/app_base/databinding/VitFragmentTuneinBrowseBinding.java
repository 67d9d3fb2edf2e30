/*
 * Holds typed references to the twelve views of the vit_fragment_tunein_browse layout. The inflate
 * overloads inflate that layout and hand the root to bind. bind checks each view in declaration
 * order and throws a NullPointerException naming the first one it cannot find. All twelve are
 * required, so a constructed binding never holds a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentTuneinBrowseBinding implements ViewBinding {
  /**
   * The layout's top LinearLayout, returned by getRoot; bind casts the incoming root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitAirableTitleImage;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final ImageView vitAirableTitleMenu;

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
  public final TextView vitTuneinEmpty;

  @NonNull
  public final RecyclerView vitTuneinHomeRecycler;

  @NonNull
  public final SwipeRefreshLayout vitTuneinHomeSwipe;

  /**
   * A VitQobuzProgressView reused by this layout; any of its behavior belongs to that class, not
   * to this binding.
   */
  @NonNull
  public final VitQobuzProgressView vitTuneinProgress;

  /**
   * Private, so callers obtain instances only through bind or inflate, after every lookup has
   * passed.
   */
  private VitFragmentTuneinBrowseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitAirableTitleImage, @NonNull LinearLayout vitAirableTitleLayout,
      @NonNull ImageView vitAirableTitleMenu, @NonNull TextView vitAirableTitlePath,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull TextView vitTuneinEmpty, @NonNull RecyclerView vitTuneinHomeRecycler,
      @NonNull SwipeRefreshLayout vitTuneinHomeSwipe,
      @NonNull VitQobuzProgressView vitTuneinProgress) {
    this.rootView = rootView;
    this.vitAirableTitleImage = vitAirableTitleImage;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitleMenu = vitAirableTitleMenu;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitTuneinEmpty = vitTuneinEmpty;
    this.vitTuneinHomeRecycler = vitTuneinHomeRecycler;
    this.vitTuneinHomeSwipe = vitTuneinHomeSwipe;
    this.vitTuneinProgress = vitTuneinProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static VitFragmentTuneinBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTuneinBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself; parent, when given, only
    // shapes its layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.vit_fragment_tunein_browse, parent, false);
    // When this is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree of this layout. It looks views up only beneath rootView, not
   * at rootView itself.
   */
  @NonNull
  public static VitFragmentTuneinBrowseBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this labeled block, skipping the return. The statements after
    // the block therefore run only when some required view is missing.
    missingId: {
      // id tracks the view currently being looked up so that the failure message can name it after
      // a break.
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

      id = R.id.vit_airable_title_menu;
      ImageView vitAirableTitleMenu = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleMenu == null) {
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

      id = R.id.vit_tunein_empty;
      TextView vitTuneinEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinEmpty == null) {
        break missingId;
      }

      id = R.id.vit_tunein_home_recycler;
      RecyclerView vitTuneinHomeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinHomeRecycler == null) {
        break missingId;
      }

      id = R.id.vit_tunein_home_swipe;
      SwipeRefreshLayout vitTuneinHomeSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinHomeSwipe == null) {
        break missingId;
      }

      id = R.id.vit_tunein_progress;
      VitQobuzProgressView vitTuneinProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinProgress == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout. A root of another type throws
      // ClassCastException even after all twelve lookups succeed.
      return new VitFragmentTuneinBrowseBinding((LinearLayout) rootView, vitAirableTitleImage,
          vitAirableTitleLayout, vitAirableTitleMenu, vitAirableTitlePath, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitTuneinEmpty, vitTuneinHomeRecycler, vitTuneinHomeSwipe,
          vitTuneinProgress);
    }
    // For example, if only vit_tunein_empty is missing, the eight earlier lookups pass, the break
    // leaves id at R.id.vit_tunein_empty, and the exception text ends with its full resource name;
    // the three views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
