/*
 * Gives typed access to the views of layout vit_fragment_airable_item. Either inflate method
 * builds the tree and hands its root to bind; bind can also be called on a tree inflated
 * elsewhere. bind looks up twenty child views by id and passes them, with the root, to the private
 * constructor. An instance is returned only when every lookup succeeds, so each public field is
 * non-null from construction on. The fields are final, set once, and are the only state a binding
 * holds.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot; instances come only from bind.
 */
public final class VitFragmentAirableItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. bind casts it to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The twelve fields from here to vitAirableTitleSort hold views whose ids start with
   * vit_airable_title. Each is found by id inside the root, not created here.
   */
  @NonNull
  public final ImageView vitAirableTitleDescription;

  @NonNull
  public final ImageView vitAirableTitleFilter;

  @NonNull
  public final ImageView vitAirableTitleImage;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final ImageView vitAirableTitleMenu;

  @NonNull
  public final TextView vitAirableTitlePath;

  @NonNull
  public final ImageView vitAirableTitleSearch;

  @NonNull
  public final ImageView vitAirableTitleSearchAction;

  @NonNull
  public final EditText vitAirableTitleSearchEdit;

  @NonNull
  public final FrameLayout vitAirableTitleSearchLayout;

  @NonNull
  public final ImageView vitAirableTitleSearchRemove;

  @NonNull
  public final ImageView vitAirableTitleSort;

  /**
   * The four vit_car fields and the four vit_tidal fields below follow the same rule: each is set
   * once from bind's lookups and never reassigned.
   */
  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final TextView vitTidalEmpty;

  /**
   * Declared as VitQobuzProgressView, so the element with id vit_tidal_progress must be of that
   * class or a subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VitQobuzProgressView vitTidalProgress;

  @NonNull
  public final RecyclerView vitTidalRecycler;

  @NonNull
  public final SmartRefreshLayout vitTidalRefresh;

  /**
   * Private, so the only way to get an instance is through bind, which ensures every argument was
   * found; it only copies the references in order.
   */
  private VitFragmentAirableItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitAirableTitleDescription, @NonNull ImageView vitAirableTitleFilter,
      @NonNull ImageView vitAirableTitleImage, @NonNull LinearLayout vitAirableTitleLayout,
      @NonNull ImageView vitAirableTitleMenu, @NonNull TextView vitAirableTitlePath,
      @NonNull ImageView vitAirableTitleSearch, @NonNull ImageView vitAirableTitleSearchAction,
      @NonNull EditText vitAirableTitleSearchEdit,
      @NonNull FrameLayout vitAirableTitleSearchLayout,
      @NonNull ImageView vitAirableTitleSearchRemove, @NonNull ImageView vitAirableTitleSort,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull TextView vitTidalEmpty, @NonNull VitQobuzProgressView vitTidalProgress,
      @NonNull RecyclerView vitTidalRecycler, @NonNull SmartRefreshLayout vitTidalRefresh) {
    this.rootView = rootView;
    this.vitAirableTitleDescription = vitAirableTitleDescription;
    this.vitAirableTitleFilter = vitAirableTitleFilter;
    this.vitAirableTitleImage = vitAirableTitleImage;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitleMenu = vitAirableTitleMenu;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitAirableTitleSearch = vitAirableTitleSearch;
    this.vitAirableTitleSearchAction = vitAirableTitleSearchAction;
    this.vitAirableTitleSearchEdit = vitAirableTitleSearchEdit;
    this.vitAirableTitleSearchLayout = vitAirableTitleSearchLayout;
    this.vitAirableTitleSearchRemove = vitAirableTitleSearchRemove;
    this.vitAirableTitleSort = vitAirableTitleSort;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitTidalEmpty = vitTidalEmpty;
    this.vitTidalProgress = vitTidalProgress;
    this.vitTidalRecycler = vitTidalRecycler;
    this.vitTidalRefresh = vitTidalRefresh;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, the type bind cast the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's own layout attributes are not turned
   * into layout params; a caller that adds the view somewhere must supply them.
   */
  @NonNull
  public static VitFragmentAirableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAirableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent while leaving the view detached, so attaching happens in one place below.
    View root = inflater.inflate(R.layout.vit_fragment_airable_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; the view goes after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws after root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Lookups search the views below rootView, not rootView itself. The labeled block below gives
   * every failed lookup one shared exit.
   */
  @NonNull
  public static VitFragmentAirableItemBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its id.
    int id;
    // Each break skips the return and falls through to the throw, with id still holding the id
    // that was just looked up.
    missingId: {
      // id is reassigned before each lookup so that, on a break, it names the view that was
      // absent. For example, if only vit_airable_title_filter is missing, the first lookup
      // succeeds, id becomes R.id.vit_airable_title_filter, the second lookup returns null, and
      // that id is reported.
      id = R.id.vit_airable_title_description;
      ImageView vitAirableTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleDescription == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_filter;
      ImageView vitAirableTitleFilter = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleFilter == null) {
        break missingId;
      }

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

      id = R.id.vit_airable_title_search;
      ImageView vitAirableTitleSearch = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSearch == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_search_action;
      ImageView vitAirableTitleSearchAction = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSearchAction == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_search_edit;
      EditText vitAirableTitleSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSearchEdit == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_search_layout;
      FrameLayout vitAirableTitleSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSearchLayout == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_search_remove;
      ImageView vitAirableTitleSearchRemove = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSearchRemove == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_sort;
      ImageView vitAirableTitleSort = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSort == null) {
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

      // Lookups run in a fixed order, so when several views are missing only the first in this
      // sequence is reported. If vit_tidal_empty and vit_tidal_refresh are both absent,
      // vit_tidal_empty is named.
      id = R.id.vit_tidal_empty;
      TextView vitTidalEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalEmpty == null) {
        break missingId;
      }

      id = R.id.vit_tidal_progress;
      VitQobuzProgressView vitTidalProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalProgress == null) {
        break missingId;
      }

      id = R.id.vit_tidal_recycler;
      RecyclerView vitTidalRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalRecycler == null) {
        break missingId;
      }

      id = R.id.vit_tidal_refresh;
      SmartRefreshLayout vitTidalRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalRefresh == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The cast comes after the lookups,
      // so a root of another type passes all of them and then fails here with ClassCastException.
      return new VitFragmentAirableItemBinding((LinearLayout) rootView, vitAirableTitleDescription,
          vitAirableTitleFilter, vitAirableTitleImage, vitAirableTitleLayout, vitAirableTitleMenu,
          vitAirableTitlePath, vitAirableTitleSearch, vitAirableTitleSearchAction,
          vitAirableTitleSearchEdit, vitAirableTitleSearchLayout, vitAirableTitleSearchRemove,
          vitAirableTitleSort, vitCarBack, vitCarIcon, vitCarTitle, vitCarTitleLayout,
          vitTidalEmpty, vitTidalProgress, vitTidalRecycler, vitTidalRefresh);
    }
    // getResourceName turns the numeric id into its full resource name, ending in id/ and the id's
    // name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result; the message carries the
    // resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
