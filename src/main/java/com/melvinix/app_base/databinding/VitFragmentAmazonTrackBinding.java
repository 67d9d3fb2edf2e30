/*
 * Binds a layout whose root is a LinearLayout and which holds, besides the usual title bar, list,
 * progress view and refresh wrapper, an error block with its own title, text and RecyclerView and
 * two separate empty-state texts. Both inflate overloads funnel into bind, which finds all twelve
 * views in a fixed order and builds the binding only when none is missing. getRoot is narrowed to
 * LinearLayout, so callers can use LinearLayout methods on the root without a cast.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentAmazonTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is non-null for the life of the instance, as bind calls the constructor only
   * after all twelve lookups succeed.
   */
  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final ImageView vitAirableTitleMenu;

  @NonNull
  public final TextView vitAirableTitlePath;

  /**
   * The error block's container, list, text and title are four independent views; this class links
   * them in no way, so hiding the container is how a caller hides all of them at once.
   */
  @NonNull
  public final LinearLayout vitDialogErrorLayout;

  @NonNull
  public final RecyclerView vitDialogErrorRecycler;

  @NonNull
  public final TextView vitDialogErrorText;

  @NonNull
  public final TextView vitDialogErrorTitle;

  /**
   * vitTidalEmpty and vitTidalEmptyTest are different views with different ids; updating one
   * leaves the other unchanged.
   */
  @NonNull
  public final TextView vitTidalEmpty;

  @NonNull
  public final TextView vitTidalEmptyTest;

  @NonNull
  public final VitQobuzProgressView vitTidalProgress;

  @NonNull
  public final RecyclerView vitTidalRecycler;

  @NonNull
  public final SmartRefreshLayout vitTidalRefresh;

  private VitFragmentAmazonTrackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vitAirableTitleLayout, @NonNull ImageView vitAirableTitleMenu,
      @NonNull TextView vitAirableTitlePath, @NonNull LinearLayout vitDialogErrorLayout,
      @NonNull RecyclerView vitDialogErrorRecycler, @NonNull TextView vitDialogErrorText,
      @NonNull TextView vitDialogErrorTitle, @NonNull TextView vitTidalEmpty,
      @NonNull TextView vitTidalEmptyTest, @NonNull VitQobuzProgressView vitTidalProgress,
      @NonNull RecyclerView vitTidalRecycler, @NonNull SmartRefreshLayout vitTidalRefresh) {
    this.rootView = rootView;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitleMenu = vitAirableTitleMenu;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitDialogErrorLayout = vitDialogErrorLayout;
    this.vitDialogErrorRecycler = vitDialogErrorRecycler;
    this.vitDialogErrorText = vitDialogErrorText;
    this.vitDialogErrorTitle = vitDialogErrorTitle;
    this.vitTidalEmpty = vitTidalEmpty;
    this.vitTidalEmptyTest = vitTidalEmptyTest;
    this.vitTidalProgress = vitTidalProgress;
    this.vitTidalRecycler = vitTidalRecycler;
    this.vitTidalRefresh = vitTidalRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentAmazonTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAmazonTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater size the root with parent's
    // LayoutParams but still returns the layout root; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.vit_fragment_amazon_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentAmazonTrackBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out here and skips the return; id then names the first missing view
    // in the order checked, which starts with the title bar and ends with vit_tidal_refresh.
    missingId: {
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

      id = R.id.vit_dialog_error_layout;
      LinearLayout vitDialogErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogErrorLayout == null) {
        break missingId;
      }

      id = R.id.vit_dialog_error_recycler;
      RecyclerView vitDialogErrorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogErrorRecycler == null) {
        break missingId;
      }

      id = R.id.vit_dialog_error_text;
      TextView vitDialogErrorText = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogErrorText == null) {
        break missingId;
      }

      id = R.id.vit_dialog_error_title;
      TextView vitDialogErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogErrorTitle == null) {
        break missingId;
      }

      id = R.id.vit_tidal_empty;
      TextView vitTidalEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalEmpty == null) {
        break missingId;
      }

      id = R.id.vit_tidal_empty_test;
      TextView vitTidalEmptyTest = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalEmptyTest == null) {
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

      // Reached only when all twelve views were found; the cast throws ClassCastException if the
      // root passed to bind is not a LinearLayout.
      return new VitFragmentAmazonTrackBinding((LinearLayout) rootView, vitAirableTitleLayout,
          vitAirableTitleMenu, vitAirableTitlePath, vitDialogErrorLayout, vitDialogErrorRecycler,
          vitDialogErrorText, vitDialogErrorTitle, vitTidalEmpty, vitTidalEmptyTest,
          vitTidalProgress, vitTidalRecycler, vitTidalRefresh);
    }
    // For instance, with the error title view absent, id holds R.id.vit_dialog_error_title and the
    // message ends in a name of the form package:id/vit_dialog_error_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
