/*
 * Binds the views of a layout with a LinearLayout root, mixing platform widgets with Material app
 * bar and tab views, a ViewPager2 and a SwipeRefreshLayout. The inflate overloads create the tree
 * from R.layout.vit_kugou_fragment_artist and pass its root to bind; a caller with an existing
 * root can call bind directly. bind resolves eighteen ids one after another, stops at the first
 * one it cannot find and throws with that id's resource name, and otherwise passes every found
 * view to the private constructor. The resulting object only exposes the views; it attaches no
 * listeners and wires no views together.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;

public final class VitKugouFragmentArtistBinding implements ViewBinding {
  /**
   * The LinearLayout root that getRoot returns; it is the same object passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carBack;

  @NonNull
  public final ImageView carIcon;

  @NonNull
  public final AppCompatTextView carTitle;

  @NonNull
  public final LinearLayout carTitleLayout;

  /**
   * Field types are checked when bind assigns each lookup result, so a view with this id but an
   * unrelated class fails there with ClassCastException rather than being treated as missing.
   */
  @NonNull
  public final AppBarLayout vitAppBar;

  @NonNull
  public final TextView vitArtist;

  @NonNull
  public final ImageView vitFavorite;

  @NonNull
  public final ImageView vitImage;

  @NonNull
  public final ImageView vitMenu;

  @NonNull
  public final TextView vitNum;

  /**
   * Exposed next to vitTab, but nothing here links the pager to the tabs; any such wiring has to
   * be done by the caller.
   */
  @NonNull
  public final ViewPager2 vitPager;

  @NonNull
  public final ImageView vitPlay;

  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  @NonNull
  public final TabLayout vitTab;

  @NonNull
  public final TextView vitTitle;

  @NonNull
  public final ImageView vitTitleImage;

  @NonNull
  public final LinearLayout vitTitleLayout;

  @NonNull
  public final TextView vitTitlePath;

  /**
   * Reachable only from bind, which calls it after all eighteen lookups succeeded, so every field
   * here is non-null.
   */
  private VitKugouFragmentArtistBinding(@NonNull LinearLayout rootView, @NonNull ImageView carBack,
      @NonNull ImageView carIcon, @NonNull AppCompatTextView carTitle,
      @NonNull LinearLayout carTitleLayout, @NonNull AppBarLayout vitAppBar,
      @NonNull TextView vitArtist, @NonNull ImageView vitFavorite, @NonNull ImageView vitImage,
      @NonNull ImageView vitMenu, @NonNull TextView vitNum, @NonNull ViewPager2 vitPager,
      @NonNull ImageView vitPlay, @NonNull SwipeRefreshLayout vitSwipe, @NonNull TabLayout vitTab,
      @NonNull TextView vitTitle, @NonNull ImageView vitTitleImage,
      @NonNull LinearLayout vitTitleLayout, @NonNull TextView vitTitlePath) {
    this.rootView = rootView;
    this.carBack = carBack;
    this.carIcon = carIcon;
    this.carTitle = carTitle;
    this.carTitleLayout = carTitleLayout;
    this.vitAppBar = vitAppBar;
    this.vitArtist = vitArtist;
    this.vitFavorite = vitFavorite;
    this.vitImage = vitImage;
    this.vitMenu = vitMenu;
    this.vitNum = vitNum;
    this.vitPager = vitPager;
    this.vitPlay = vitPlay;
    this.vitSwipe = vitSwipe;
    this.vitTab = vitTab;
    this.vitTitle = vitTitle;
    this.vitTitleImage = vitTitleImage;
    this.vitTitleLayout = vitTitleLayout;
    this.vitTitlePath = vitTitlePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: no parent, no layout parameters from a container and no attach.
   */
  @NonNull
  public static VitKugouFragmentArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitKugouFragmentArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; passing parent here only lets it derive the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.vit_kugou_fragment_artist, parent, false);
    // With attachToParent true and parent null this dereferences null, so callers asking for an
    // attach must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a failed bind leaves the already added root inside parent.
    return bind(root);
  }

  @NonNull
  public static VitKugouFragmentArtistBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below breaks out of this block on null; code after the block runs only for a
    // missing view.
    missingId: {
      // id always names the lookup in progress, which is how the error path after the block knows
      // what was absent.
      id = R.id.carBack;
      ImageView carBack = ViewBindings.findChildViewById(rootView, id);
      if (carBack == null) {
        break missingId;
      }

      id = R.id.carIcon;
      ImageView carIcon = ViewBindings.findChildViewById(rootView, id);
      if (carIcon == null) {
        break missingId;
      }

      id = R.id.carTitle;
      AppCompatTextView carTitle = ViewBindings.findChildViewById(rootView, id);
      if (carTitle == null) {
        break missingId;
      }

      id = R.id.carTitleLayout;
      LinearLayout carTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (carTitleLayout == null) {
        break missingId;
      }

      // Lookups follow the constructor's parameter order; reordering them changes only which id is
      // reported when several are absent, not the result when all exist.
      id = R.id.vitAppBar;
      AppBarLayout vitAppBar = ViewBindings.findChildViewById(rootView, id);
      if (vitAppBar == null) {
        break missingId;
      }

      id = R.id.vitArtist;
      TextView vitArtist = ViewBindings.findChildViewById(rootView, id);
      if (vitArtist == null) {
        break missingId;
      }

      id = R.id.vitFavorite;
      ImageView vitFavorite = ViewBindings.findChildViewById(rootView, id);
      if (vitFavorite == null) {
        break missingId;
      }

      id = R.id.vitImage;
      ImageView vitImage = ViewBindings.findChildViewById(rootView, id);
      if (vitImage == null) {
        break missingId;
      }

      id = R.id.vitMenu;
      ImageView vitMenu = ViewBindings.findChildViewById(rootView, id);
      if (vitMenu == null) {
        break missingId;
      }

      id = R.id.vitNum;
      TextView vitNum = ViewBindings.findChildViewById(rootView, id);
      if (vitNum == null) {
        break missingId;
      }

      // The result is assigned to a ViewPager2 variable, so the view under this id must be a
      // ViewPager2.
      id = R.id.vitPager;
      ViewPager2 vitPager = ViewBindings.findChildViewById(rootView, id);
      if (vitPager == null) {
        break missingId;
      }

      id = R.id.vitPlay;
      ImageView vitPlay = ViewBindings.findChildViewById(rootView, id);
      if (vitPlay == null) {
        break missingId;
      }

      // The pull-to-refresh container here is AndroidX SwipeRefreshLayout; callers set its refresh
      // behavior, as this class configures nothing.
      id = R.id.vitSwipe;
      SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      id = R.id.vitTab;
      TabLayout vitTab = ViewBindings.findChildViewById(rootView, id);
      if (vitTab == null) {
        break missingId;
      }

      id = R.id.vitTitle;
      TextView vitTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitTitle == null) {
        break missingId;
      }

      id = R.id.vitTitleImage;
      ImageView vitTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (vitTitleImage == null) {
        break missingId;
      }

      id = R.id.vitTitleLayout;
      LinearLayout vitTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitTitleLayout == null) {
        break missingId;
      }

      id = R.id.vitTitlePath;
      TextView vitTitlePath = ViewBindings.findChildViewById(rootView, id);
      if (vitTitlePath == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the root has another class,
      // even though every child was found.
      return new VitKugouFragmentArtistBinding((LinearLayout) rootView, carBack, carIcon, carTitle,
          carTitleLayout, vitAppBar, vitArtist, vitFavorite, vitImage, vitMenu, vitNum, vitPager,
          vitPlay, vitSwipe, vitTab, vitTitle, vitTitleImage, vitTitleLayout, vitTitlePath);
    }
    // Turns the last tried id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch only ClassCastException or other types
    // will not intercept a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
