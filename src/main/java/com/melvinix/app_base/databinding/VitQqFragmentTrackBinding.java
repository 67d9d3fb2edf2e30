/*
 * Binds the views of the vit_qq_fragment_track layout to typed final fields, in the same way as
 * the other bindings but with optional views. The layout root doubles as layout_2, twelve child
 * views are required, and seven more may be absent. bind checks only the required lookups and
 * throws on the first one missing. It stores whatever the optional lookups return, null included.
 * Callers must therefore null-check vitArtist, vitCarAdapterHead, vitFavorite, vitImage, vitPlay,
 * vitSum and vitTitle before use, while getRoot and the @NonNull fields can be used directly.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

/**
 * Only bind creates instances, and once built, the field set cannot change.
 */
public final class VitQqFragmentTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root: bind casts rootView once for this field and again for rootView,
   * so layout_2 and getRoot() refer to one LinearLayout.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ImageView vitAirableTitleImage;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final TextView vitAirableTitlePath;

  @Nullable
  public final TextView vitArtist;

  /**
   * May be null for the same reason as vitArtist; bind does not check the vit_car_adapter_head
   * lookup.
   */
  @Nullable
  public final NestedScrollView vitCarAdapterHead;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final TextView vitEmpty;

  @Nullable
  public final ImageView vitFavorite;

  @Nullable
  public final ImageView vitImage;

  @NonNull
  public final ImageView vitMenu;

  @Nullable
  public final ImageView vitPlay;

  @NonNull
  public final VitQobuzProgressView vitProgress;

  @NonNull
  public final RecyclerView vitRecycler;

  @NonNull
  public final SmartRefreshLayout vitRefresh;

  @Nullable
  public final TextView vitSum;

  @Nullable
  public final TextView vitTitle;

  private VitQqFragmentTrackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout_2,
      @NonNull ImageView vitAirableTitleImage, @NonNull LinearLayout vitAirableTitleLayout,
      @NonNull TextView vitAirableTitlePath, @Nullable TextView vitArtist,
      @Nullable NestedScrollView vitCarAdapterHead, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull TextView vitEmpty,
      @Nullable ImageView vitFavorite, @Nullable ImageView vitImage, @NonNull ImageView vitMenu,
      @Nullable ImageView vitPlay, @NonNull VitQobuzProgressView vitProgress,
      @NonNull RecyclerView vitRecycler, @NonNull SmartRefreshLayout vitRefresh,
      @Nullable TextView vitSum, @Nullable TextView vitTitle) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.vitAirableTitleImage = vitAirableTitleImage;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitArtist = vitArtist;
    this.vitCarAdapterHead = vitCarAdapterHead;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitEmpty = vitEmpty;
    this.vitFavorite = vitFavorite;
    this.vitImage = vitImage;
    this.vitMenu = vitMenu;
    this.vitPlay = vitPlay;
    this.vitProgress = vitProgress;
    this.vitRecycler = vitRecycler;
    this.vitRefresh = vitRefresh;
    this.vitSum = vitSum;
    this.vitTitle = vitTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqFragmentTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root and not the parent. The parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.vit_qq_fragment_track, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing;
    // optional views are looked up without a check.
    int id;
    // Optional lookups pass their id inline and never assign id. After a break, id therefore names
    // a required view, which is the one that was missing.
    missingId: {
      // This cast happens before any lookup, so a root that is not a LinearLayout throws a
      // ClassCastException rather than the missing-view error.
      LinearLayout layout2 = (LinearLayout) rootView;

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

      // Optional view: a null result is kept, and the remaining lookups go on.
      TextView vitArtist = ViewBindings.findChildViewById(rootView, R.id.vit_artist);

      // Also optional; a layout without vit_car_adapter_head still binds, and the field is left
      // null.
      NestedScrollView vitCarAdapterHead = ViewBindings.findChildViewById(rootView, R.id.vit_car_adapter_head);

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

      id = R.id.vit_empty;
      TextView vitEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitEmpty == null) {
        break missingId;
      }

      // vit_favorite and vit_image are optional here, although the singer binding requires views
      // with the same ids.
      ImageView vitFavorite = ViewBindings.findChildViewById(rootView, R.id.vit_favorite);

      ImageView vitImage = ViewBindings.findChildViewById(rootView, R.id.vit_image);

      id = R.id.vit_menu;
      ImageView vitMenu = ViewBindings.findChildViewById(rootView, id);
      if (vitMenu == null) {
        break missingId;
      }

      // vit_play is optional, so the lookup order past this point is unaffected by whether the
      // view exists.
      ImageView vitPlay = ViewBindings.findChildViewById(rootView, R.id.vit_play);

      id = R.id.vit_progress;
      VitQobuzProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_recycler;
      RecyclerView vitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitRecycler == null) {
        break missingId;
      }

      id = R.id.vit_refresh;
      SmartRefreshLayout vitRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitRefresh == null) {
        break missingId;
      }

      // The last two lookups are optional. Once vit_refresh has been found, no later missing view
      // can stop the binding.
      TextView vitSum = ViewBindings.findChildViewById(rootView, R.id.vit_sum);

      TextView vitTitle = ViewBindings.findChildViewById(rootView, R.id.vit_title);

      // Reached once the twelve required lookups succeed; up to seven of the passed references may
      // be null.
      return new VitQqFragmentTrackBinding((LinearLayout) rootView, layout2, vitAirableTitleImage,
          vitAirableTitleLayout, vitAirableTitlePath, vitArtist, vitCarAdapterHead, vitCarBack,
          vitCarIcon, vitCarTitle, vitCarTitleLayout, vitEmpty, vitFavorite, vitImage, vitMenu,
          vitPlay, vitProgress, vitRecycler, vitRefresh, vitSum, vitTitle);
    }
    // id holds the first required view that was missing. For example, if vit_empty and vit_menu
    // are both absent, the name reported is vit_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
