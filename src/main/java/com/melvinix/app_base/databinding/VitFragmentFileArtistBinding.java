/*
 * Gives typed, final references to the views in the vit_fragment_file_artist layout, so callers
 * reach each one through a field instead of searching by id. Both inflate overloads turn the
 * layout into a view tree and pass its root to bind. Bind looks up twenty-five child views by id
 * in a fixed order and hands them, with the root, to the private constructor. If any lookup
 * returns null, bind stops at that view and throws a NullPointerException naming its resource id,
 * so a returned binding has every field set. The object holds references only and changes nothing
 * in the view tree after building it.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;

public final class VitFragmentFileArtistBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root to FrameLayout, so the top
   * element of the layout must be a FrameLayout or a subclass of it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  /**
   * Declared as AppCompatTextView, so the view found under vit_car_title must be that class or a
   * subclass; otherwise the implicit cast at the assignment in bind throws ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final LinearLayout vitFileSearchContentLayout;

  @NonNull
  public final ImageView vitFilesArtistFavorite;

  @NonNull
  public final LinearLayout vitFilesArtistHead;

  /**
   * Typed as plain View, so bind accepts whatever kind of view carries the vit_files_artist_line
   * id; only its absence makes bind fail.
   */
  @NonNull
  public final View vitFilesArtistLine;

  @NonNull
  public final TextView vitFilesArtistTitle;

  @NonNull
  public final ImageView vitFilesMultiple;

  @NonNull
  public final TextView vitFilesMultipleAll;

  @NonNull
  public final LinearLayout vitFilesMultipleBottom;

  @NonNull
  public final ImageView vitFilesMultipleClosed;

  @NonNull
  public final TextView vitFilesMultipleFavorite;

  @NonNull
  public final TextView vitFilesMultiplePlaylist;

  @NonNull
  public final TextView vitFilesMultipleQueue;

  @NonNull
  public final AppCompatTextView vitFilesMultipleSum;

  @NonNull
  public final TextView vitFilesMultipleToast;

  @NonNull
  public final LinearLayout vitFilesMultipleTop;

  @NonNull
  public final TextView vitFilesTitle;

  @NonNull
  public final ImageView vitFilesTitleImage;

  @NonNull
  public final LinearLayout vitFilesTitleLayout;

  /**
   * This ViewPager and the TabLayout below are both required by bind, but they are only stored
   * here; nothing in this class links the tabs to the pager.
   */
  @NonNull
  public final ViewPager vitQobuzSearchPager;

  @NonNull
  public final TabLayout vitQobuzSearchTab;

  @NonNull
  public final FrameLayout vitTitleLayout;

  /**
   * Private so that a binding is only built by bind, after every lookup has produced a non-null
   * view; it stores the references and does no checking of its own.
   */
  private VitFragmentFileArtistBinding(@NonNull FrameLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull LinearLayout vitFileSearchContentLayout,
      @NonNull ImageView vitFilesArtistFavorite, @NonNull LinearLayout vitFilesArtistHead,
      @NonNull View vitFilesArtistLine, @NonNull TextView vitFilesArtistTitle,
      @NonNull ImageView vitFilesMultiple, @NonNull TextView vitFilesMultipleAll,
      @NonNull LinearLayout vitFilesMultipleBottom, @NonNull ImageView vitFilesMultipleClosed,
      @NonNull TextView vitFilesMultipleFavorite, @NonNull TextView vitFilesMultiplePlaylist,
      @NonNull TextView vitFilesMultipleQueue, @NonNull AppCompatTextView vitFilesMultipleSum,
      @NonNull TextView vitFilesMultipleToast, @NonNull LinearLayout vitFilesMultipleTop,
      @NonNull TextView vitFilesTitle, @NonNull ImageView vitFilesTitleImage,
      @NonNull LinearLayout vitFilesTitleLayout, @NonNull ViewPager vitQobuzSearchPager,
      @NonNull TabLayout vitQobuzSearchTab, @NonNull FrameLayout vitTitleLayout) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitFileSearchContentLayout = vitFileSearchContentLayout;
    this.vitFilesArtistFavorite = vitFilesArtistFavorite;
    this.vitFilesArtistHead = vitFilesArtistHead;
    this.vitFilesArtistLine = vitFilesArtistLine;
    this.vitFilesArtistTitle = vitFilesArtistTitle;
    this.vitFilesMultiple = vitFilesMultiple;
    this.vitFilesMultipleAll = vitFilesMultipleAll;
    this.vitFilesMultipleBottom = vitFilesMultipleBottom;
    this.vitFilesMultipleClosed = vitFilesMultipleClosed;
    this.vitFilesMultipleFavorite = vitFilesMultipleFavorite;
    this.vitFilesMultiplePlaylist = vitFilesMultiplePlaylist;
    this.vitFilesMultipleQueue = vitFilesMultipleQueue;
    this.vitFilesMultipleSum = vitFilesMultipleSum;
    this.vitFilesMultipleToast = vitFilesMultipleToast;
    this.vitFilesMultipleTop = vitFilesMultipleTop;
    this.vitFilesTitle = vitFilesTitle;
    this.vitFilesTitleImage = vitFilesTitleImage;
    this.vitFilesTitleLayout = vitFilesTitleLayout;
    this.vitQobuzSearchPager = vitQobuzSearchPager;
    this.vitQobuzSearchTab = vitQobuzSearchTab;
    this.vitTitleLayout = vitTitleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout on every call, the one that was passed to bind.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and no LayoutParams are created from
   * the root element's layout attributes.
   */
  @NonNull
  public static VitFragmentFileArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentFileArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true the inflater would return parent instead of the
    // layout's own root, and bind would then search the wrong tree; passing parent still lets the
    // root receive LayoutParams suited to that container.
    View root = inflater.inflate(R.layout.vit_fragment_file_artist, parent, false);
    // Attaching is done by hand after inflating, which appends the root as the last child of
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // already sits inside parent.
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose root is a FrameLayout and which contains all twenty-five ids,
   * whether it came from inflate or from elsewhere. The lookups run in field order, so when
   * several ids are absent the error names the first: if vit_car_icon and vit_title_layout are
   * both missing, id still holds vit_car_icon when the block is left.
   */
  @NonNull
  public static VitFragmentFileArtistBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A labeled block used as a forward jump: every break skips the return at its end, so control
    // reaches the lines after the block only when id holds the lookup that failed.
    missingId: {
      // id is set before each search so that, at any break, it names the view that was just looked
      // for.
      id = R.id.vit_car_back;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view with the id exists; the result's type comes from the declared local.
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

      id = R.id.vit_file_search_content_layout;
      LinearLayout vitFileSearchContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitFileSearchContentLayout == null) {
        break missingId;
      }

      id = R.id.vit_files_artist_favorite;
      ImageView vitFilesArtistFavorite = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesArtistFavorite == null) {
        break missingId;
      }

      id = R.id.vit_files_artist_head;
      LinearLayout vitFilesArtistHead = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesArtistHead == null) {
        break missingId;
      }

      id = R.id.vit_files_artist_line;
      View vitFilesArtistLine = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesArtistLine == null) {
        break missingId;
      }

      id = R.id.vit_files_artist_title;
      TextView vitFilesArtistTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesArtistTitle == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple;
      ImageView vitFilesMultiple = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultiple == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_all;
      TextView vitFilesMultipleAll = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleAll == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_bottom;
      LinearLayout vitFilesMultipleBottom = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleBottom == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_closed;
      ImageView vitFilesMultipleClosed = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleClosed == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_favorite;
      TextView vitFilesMultipleFavorite = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleFavorite == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_playlist;
      TextView vitFilesMultiplePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultiplePlaylist == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_queue;
      TextView vitFilesMultipleQueue = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleQueue == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_sum;
      AppCompatTextView vitFilesMultipleSum = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleSum == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_toast;
      TextView vitFilesMultipleToast = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleToast == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_top;
      LinearLayout vitFilesMultipleTop = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleTop == null) {
        break missingId;
      }

      id = R.id.vit_files_title;
      TextView vitFilesTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesTitle == null) {
        break missingId;
      }

      id = R.id.vit_files_title_image;
      ImageView vitFilesTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesTitleImage == null) {
        break missingId;
      }

      id = R.id.vit_files_title_layout;
      LinearLayout vitFilesTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_search_pager;
      ViewPager vitQobuzSearchPager = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzSearchPager == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_search_tab;
      TabLayout vitQobuzSearchTab = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzSearchTab == null) {
        break missingId;
      }

      id = R.id.vit_title_layout;
      FrameLayout vitTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitTitleLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null; the cast of rootView throws
      // ClassCastException if the root is not a FrameLayout, even when every child was found.
      return new VitFragmentFileArtistBinding((FrameLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitFileSearchContentLayout, vitFilesArtistFavorite,
          vitFilesArtistHead, vitFilesArtistLine, vitFilesArtistTitle, vitFilesMultiple,
          vitFilesMultipleAll, vitFilesMultipleBottom, vitFilesMultipleClosed,
          vitFilesMultipleFavorite, vitFilesMultiplePlaylist, vitFilesMultipleQueue,
          vitFilesMultipleSum, vitFilesMultipleToast, vitFilesMultipleTop, vitFilesTitle,
          vitFilesTitleImage, vitFilesTitleLayout, vitQobuzSearchPager, vitQobuzSearchTab,
          vitTitleLayout);
    }
    // getResourceName turns the failed integer id into its full resource name in
    // package:type/entry form, which reads better in the message than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException rather than a null binding, so a partial layout can never
    // yield a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
