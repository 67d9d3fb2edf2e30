/*
 * Holds typed references to the views of the vit_fragment_settings_dac layout so callers can reach
 * them without doing their own lookups. The inflate overloads turn the layout resource into a view
 * tree and hand its root to bind. bind looks up each required child by id, stops at the first one
 * that is absent and throws, and otherwise passes every view it found to the private constructor.
 * Once built, the object holds only final references, so its fields point at the same views for
 * the binding's whole life, and getRoot returns the FrameLayout that bind received.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.view.VitProgressView;

public final class VitFragmentSettingsDacBinding implements ViewBinding {
  /**
   * The same view object that bind received, cast to FrameLayout. If the layout's root is some
   * other type, bind fails with a ClassCastException before construction, so this field only ever
   * holds a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field below is set once, in the constructor, from the view that bind found under
   * the matching id inside the root. bind refuses to construct when any lookup returns null, so
   * code reading these fields needs no null checks.
   */
  @NonNull
  public final VitProgressView vitProgress;

  @NonNull
  public final TextView vitSettingsDac00;

  @NonNull
  public final TextView vitSettingsDac01;

  @NonNull
  public final TextView vitSettingsDac02;

  @NonNull
  public final TextView vitSettingsDac20;

  @NonNull
  public final TextView vitSettingsDac200;

  @NonNull
  public final TextView vitSettingsDac21;

  @NonNull
  public final TextView vitSettingsDac210;

  @NonNull
  public final TextView vitSettingsDac22;

  @NonNull
  public final TextView vitSettingsDac220;

  @NonNull
  public final TextView vitSettingsDac23;

  @NonNull
  public final TextView vitSettingsDac230;

  @NonNull
  public final TextView vitSettingsDac31;

  @NonNull
  public final TextView vitSettingsDac310;

  @NonNull
  public final TextView vitSettingsDac40;

  @NonNull
  public final TextView vitSettingsDac400;

  @NonNull
  public final LinearLayout vitSettingsDac40Layout;

  @NonNull
  public final ImageView vitSettingsDacImage1;

  @NonNull
  public final ImageView vitSettingsDacImage2;

  @NonNull
  public final LinearLayout vitSettingsDacInfo1Layout;

  @NonNull
  public final TextView vitSettingsDacInfo1Number;

  @NonNull
  public final LinearLayout vitSettingsDacInfo2Layout;

  @NonNull
  public final TextView vitSettingsDacInfo2Msg1;

  @NonNull
  public final TextView vitSettingsDacInfo2Msg2;

  @NonNull
  public final TextView vitSettingsDacInfo2Number;

  @NonNull
  public final TextView vitSettingsDacInfo2Title;

  @NonNull
  public final LinearLayout vitSettingsDacRcaSetting;

  @NonNull
  public final TextView vitSettingsDacRcaTitle;

  @NonNull
  public final TextView vitSettingsDacTitle;

  @NonNull
  public final TextView vitSettingsDefault;

  @NonNull
  public final TextView vitSettingsStatus;

  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  /**
   * Private, so the only ways to get an instance are inflate and bind, which make sure every
   * argument was found in the tree. The constructor just stores each reference and does no checks
   * of its own.
   */
  private VitFragmentSettingsDacBinding(@NonNull FrameLayout rootView,
      @NonNull VitProgressView vitProgress, @NonNull TextView vitSettingsDac00,
      @NonNull TextView vitSettingsDac01, @NonNull TextView vitSettingsDac02,
      @NonNull TextView vitSettingsDac20, @NonNull TextView vitSettingsDac200,
      @NonNull TextView vitSettingsDac21, @NonNull TextView vitSettingsDac210,
      @NonNull TextView vitSettingsDac22, @NonNull TextView vitSettingsDac220,
      @NonNull TextView vitSettingsDac23, @NonNull TextView vitSettingsDac230,
      @NonNull TextView vitSettingsDac31, @NonNull TextView vitSettingsDac310,
      @NonNull TextView vitSettingsDac40, @NonNull TextView vitSettingsDac400,
      @NonNull LinearLayout vitSettingsDac40Layout, @NonNull ImageView vitSettingsDacImage1,
      @NonNull ImageView vitSettingsDacImage2, @NonNull LinearLayout vitSettingsDacInfo1Layout,
      @NonNull TextView vitSettingsDacInfo1Number, @NonNull LinearLayout vitSettingsDacInfo2Layout,
      @NonNull TextView vitSettingsDacInfo2Msg1, @NonNull TextView vitSettingsDacInfo2Msg2,
      @NonNull TextView vitSettingsDacInfo2Number, @NonNull TextView vitSettingsDacInfo2Title,
      @NonNull LinearLayout vitSettingsDacRcaSetting, @NonNull TextView vitSettingsDacRcaTitle,
      @NonNull TextView vitSettingsDacTitle, @NonNull TextView vitSettingsDefault,
      @NonNull TextView vitSettingsStatus, @NonNull SwipeRefreshLayout vitSwipe) {
    this.rootView = rootView;
    this.vitProgress = vitProgress;
    this.vitSettingsDac00 = vitSettingsDac00;
    this.vitSettingsDac01 = vitSettingsDac01;
    this.vitSettingsDac02 = vitSettingsDac02;
    this.vitSettingsDac20 = vitSettingsDac20;
    this.vitSettingsDac200 = vitSettingsDac200;
    this.vitSettingsDac21 = vitSettingsDac21;
    this.vitSettingsDac210 = vitSettingsDac210;
    this.vitSettingsDac22 = vitSettingsDac22;
    this.vitSettingsDac220 = vitSettingsDac220;
    this.vitSettingsDac23 = vitSettingsDac23;
    this.vitSettingsDac230 = vitSettingsDac230;
    this.vitSettingsDac31 = vitSettingsDac31;
    this.vitSettingsDac310 = vitSettingsDac310;
    this.vitSettingsDac40 = vitSettingsDac40;
    this.vitSettingsDac400 = vitSettingsDac400;
    this.vitSettingsDac40Layout = vitSettingsDac40Layout;
    this.vitSettingsDacImage1 = vitSettingsDacImage1;
    this.vitSettingsDacImage2 = vitSettingsDacImage2;
    this.vitSettingsDacInfo1Layout = vitSettingsDacInfo1Layout;
    this.vitSettingsDacInfo1Number = vitSettingsDacInfo1Number;
    this.vitSettingsDacInfo2Layout = vitSettingsDacInfo2Layout;
    this.vitSettingsDacInfo2Msg1 = vitSettingsDacInfo2Msg1;
    this.vitSettingsDacInfo2Msg2 = vitSettingsDacInfo2Msg2;
    this.vitSettingsDacInfo2Number = vitSettingsDacInfo2Number;
    this.vitSettingsDacInfo2Title = vitSettingsDacInfo2Title;
    this.vitSettingsDacRcaSetting = vitSettingsDacRcaSetting;
    this.vitSettingsDacRcaTitle = vitSettingsDacRcaTitle;
    this.vitSettingsDacTitle = vitSettingsDacTitle;
    this.vitSettingsDefault = vitSettingsDefault;
    this.vitSettingsStatus = vitSettingsStatus;
    this.vitSwipe = vitSwipe;
  }

  /**
   * Returns the top of the inflated tree, the one view under which every field's view was found,
   * so attaching this root brings all of them along.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere. The caller must add getRoot to a view hierarchy itself.
   */
  @NonNull
  public static VitFragmentSettingsDacBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it is passed to the inflater only so that the root's layout parameters
   * are built for that container. Attachment is done by hand below rather than by the inflater, so
   * the returned view is the layout's own root and not the parent, which is the view bind must
   * receive.
   */
  @NonNull
  public static VitFragmentSettingsDacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_fragment_settings_dac, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException, so a parent
    // is required whenever attaching is asked for. Attaching happens before bind, so if bind then
    // throws for a missing view, the root stays added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates all lookups to bind, so both inflate overloads share its failure on a missing
    // view.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated by other code, as long as that tree carries these ids under a
   * FrameLayout root, because of the cast at the end.
   */
  @NonNull
  public static VitFragmentSettingsDacBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block so that after any break it still holds the id whose
    // lookup failed. Each step assigns id first, then searches rootView's descendants for it, and
    // leaves the block on the first null; later ids are never searched.
    missingId: {
      id = R.id.vit_progress;
      // findChildViewById returns null when rootView is not a ViewGroup or when no child subtree
      // contains the id; it does not match the root itself. A view of the wrong class under a
      // required id raises a ClassCastException at this assignment rather than counting as
      // missing.
      VitProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_00;
      TextView vitSettingsDac00 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac00 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_01;
      TextView vitSettingsDac01 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac01 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_02;
      TextView vitSettingsDac02 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac02 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_20;
      TextView vitSettingsDac20 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac20 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_200;
      TextView vitSettingsDac200 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac200 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_21;
      TextView vitSettingsDac21 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac21 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_210;
      TextView vitSettingsDac210 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac210 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_22;
      TextView vitSettingsDac22 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac22 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_220;
      TextView vitSettingsDac220 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac220 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_23;
      TextView vitSettingsDac23 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac23 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_230;
      TextView vitSettingsDac230 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac230 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_31;
      TextView vitSettingsDac31 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac31 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_310;
      TextView vitSettingsDac310 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac310 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_40;
      TextView vitSettingsDac40 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac40 == null) {
        break missingId;
      }

      // Checks run in field order. For example, if vit_settings_dac_40 exists but
      // vit_settings_dac_400 does not, id is left at R.id.vit_settings_dac_400, the break skips
      // vit_settings_dac_40_layout and everything after it, and the thrown message names
      // vit_settings_dac_400.
      id = R.id.vit_settings_dac_400;
      TextView vitSettingsDac400 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac400 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_40_layout;
      LinearLayout vitSettingsDac40Layout = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDac40Layout == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_image_1;
      ImageView vitSettingsDacImage1 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDacImage1 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_image_2;
      ImageView vitSettingsDacImage2 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDacImage2 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_info_1_layout;
      LinearLayout vitSettingsDacInfo1Layout = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDacInfo1Layout == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_info_1_number;
      TextView vitSettingsDacInfo1Number = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDacInfo1Number == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_info_2_layout;
      LinearLayout vitSettingsDacInfo2Layout = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDacInfo2Layout == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_info_2_msg1;
      TextView vitSettingsDacInfo2Msg1 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDacInfo2Msg1 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_info_2_msg2;
      TextView vitSettingsDacInfo2Msg2 = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDacInfo2Msg2 == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_info_2_number;
      TextView vitSettingsDacInfo2Number = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDacInfo2Number == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_info_2_title;
      TextView vitSettingsDacInfo2Title = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDacInfo2Title == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_rca_setting;
      LinearLayout vitSettingsDacRcaSetting = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDacRcaSetting == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_rca_title;
      TextView vitSettingsDacRcaTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDacRcaTitle == null) {
        break missingId;
      }

      id = R.id.vit_settings_dac_title;
      TextView vitSettingsDacTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDacTitle == null) {
        break missingId;
      }

      id = R.id.vit_settings_default;
      TextView vitSettingsDefault = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsDefault == null) {
        break missingId;
      }

      id = R.id.vit_settings_status;
      TextView vitSettingsStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsStatus == null) {
        break missingId;
      }

      id = R.id.vit_swipe;
      SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast of rootView happens here, after all
      // the lookups, so a root of the wrong type throws a ClassCastException only when the rest of
      // the tree is complete.
      return new VitFragmentSettingsDacBinding((FrameLayout) rootView, vitProgress,
          vitSettingsDac00, vitSettingsDac01, vitSettingsDac02, vitSettingsDac20, vitSettingsDac200,
          vitSettingsDac21, vitSettingsDac210, vitSettingsDac22, vitSettingsDac220, vitSettingsDac23,
          vitSettingsDac230, vitSettingsDac31, vitSettingsDac310, vitSettingsDac40,
          vitSettingsDac400, vitSettingsDac40Layout, vitSettingsDacImage1, vitSettingsDacImage2,
          vitSettingsDacInfo1Layout, vitSettingsDacInfo1Number, vitSettingsDacInfo2Layout,
          vitSettingsDacInfo2Msg1, vitSettingsDacInfo2Msg2, vitSettingsDacInfo2Number,
          vitSettingsDacInfo2Title, vitSettingsDacRcaSetting, vitSettingsDacRcaTitle,
          vitSettingsDacTitle, vitSettingsDefault, vitSettingsStatus, vitSwipe);
    }
    // Reached only through a break. getResourceName turns the integer id into its full
    // package:type/entry resource name, so the message names the absent view instead of giving a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate are not forced to catch it, and no
    // binding object is ever created for an incomplete tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
