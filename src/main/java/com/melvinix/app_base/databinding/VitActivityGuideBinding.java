/*
 * Binds the views of the vit_activity_guide layout to typed fields. inflate loads the layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each required child
 * by id and throws as soon as one is absent; otherwise it builds a holder whose public final
 * fields callers read instead of repeating findViewById. The layout root must be a FrameLayout,
 * because it is cast to that type and serves as both getRoot's result and the main field.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitActivityGuideBinding implements ViewBinding {
  /**
   * The inflated layout root that getRoot returns. It is the same object that main holds.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView brandKaiboer;

  @NonNull
  public final TextView brandNuprime;

  @NonNull
  public final TextView brandSa;

  @NonNull
  public final LinearLayout layout0;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final TextView layout1Msg;

  @NonNull
  public final TextView layout1Title;

  @NonNull
  public final ScrollView layout2;

  /**
   * This is not looked up among the children; bind assigns the root view itself, so main and
   * rootView always refer to the same FrameLayout.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView vitDialogDevicesError;

  @NonNull
  public final TextView vitDialogDevicesGuide1;

  @NonNull
  public final TextView vitDialogDevicesGuide1Btn;

  @NonNull
  public final ImageView vitDialogDevicesImage0;

  @NonNull
  public final ImageView vitDialogDevicesImage1;

  /**
   * The only editable input among the bound views. All the other text fields are plain TextViews,
   * including the two whose names end in Btn.
   */
  @NonNull
  public final EditText vitDialogDevicesIp;

  @NonNull
  public final TextView vitDialogDevicesIpBtn;

  private VitActivityGuideBinding(@NonNull FrameLayout rootView, @NonNull TextView brandKaiboer,
      @NonNull TextView brandNuprime, @NonNull TextView brandSa, @NonNull LinearLayout layout0,
      @NonNull LinearLayout layout1, @NonNull TextView layout1Msg, @NonNull TextView layout1Title,
      @NonNull ScrollView layout2, @NonNull FrameLayout main, @NonNull RecyclerView recycler,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull TextView vitDialogDevicesError,
      @NonNull TextView vitDialogDevicesGuide1, @NonNull TextView vitDialogDevicesGuide1Btn,
      @NonNull ImageView vitDialogDevicesImage0, @NonNull ImageView vitDialogDevicesImage1,
      @NonNull EditText vitDialogDevicesIp, @NonNull TextView vitDialogDevicesIpBtn) {
    this.rootView = rootView;
    this.brandKaiboer = brandKaiboer;
    this.brandNuprime = brandNuprime;
    this.brandSa = brandSa;
    this.layout0 = layout0;
    this.layout1 = layout1;
    this.layout1Msg = layout1Msg;
    this.layout1Title = layout1Title;
    this.layout2 = layout2;
    this.main = main;
    this.recycler = recycler;
    this.title = title;
    this.toolbar = toolbar;
    this.vitDialogDevicesError = vitDialogDevicesError;
    this.vitDialogDevicesGuide1 = vitDialogDevicesGuide1;
    this.vitDialogDevicesGuide1Btn = vitDialogDevicesGuide1Btn;
    this.vitDialogDevicesImage0 = vitDialogDevicesImage0;
    this.vitDialogDevicesImage1 = vitDialogDevicesImage1;
    this.vitDialogDevicesIp = vitDialogDevicesIp;
    this.vitDialogDevicesIpBtn = vitDialogDevicesIpBtn;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, narrowed to FrameLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The returned root is not attached anywhere, and LayoutInflater
   * applies no parent-derived layout params to it.
   */
  @NonNull
  public static VitActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. The parent is still used
    // to build the root's layout params, and the manual addView below then adds the view. Either
    // way, the value passed to bind is the layout root, never the parent.
    View root = inflater.inflate(R.layout.vit_activity_guide, parent, false);
    // A true flag requires a non-null parent; with a null parent, addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitActivityGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A labeled block stands in for early returns. A failed lookup breaks out with id still
    // holding the id that failed, while full success returns from inside the block. Reaching the
    // code after the block therefore always means a view was missing.
    missingId: {
      id = R.id.brandKaiboer;
      // findChildViewById walks the descendants of rootView and returns null if no view carries
      // this id. The typed local relies on the layout declaring a matching view type.
      TextView brandKaiboer = ViewBindings.findChildViewById(rootView, id);
      if (brandKaiboer == null) {
        break missingId;
      }

      id = R.id.brandNuprime;
      TextView brandNuprime = ViewBindings.findChildViewById(rootView, id);
      if (brandNuprime == null) {
        break missingId;
      }

      id = R.id.brandSa;
      TextView brandSa = ViewBindings.findChildViewById(rootView, id);
      if (brandSa == null) {
        break missingId;
      }

      id = R.id.layout0;
      LinearLayout layout0 = ViewBindings.findChildViewById(rootView, id);
      if (layout0 == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout1_msg;
      TextView layout1Msg = ViewBindings.findChildViewById(rootView, id);
      if (layout1Msg == null) {
        break missingId;
      }

      id = R.id.layout1_title;
      TextView layout1Title = ViewBindings.findChildViewById(rootView, id);
      if (layout1Title == null) {
        break missingId;
      }

      id = R.id.layout2;
      ScrollView layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // Cast rather than looked up. A layout whose root is not a FrameLayout fails here with a
      // ClassCastException, not with the missing-view message below.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vit_dialog_devices_error;
      TextView vitDialogDevicesError = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogDevicesError == null) {
        break missingId;
      }

      id = R.id.vit_dialog_devices_guide1;
      TextView vitDialogDevicesGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogDevicesGuide1 == null) {
        break missingId;
      }

      id = R.id.vit_dialog_devices_guide1_btn;
      TextView vitDialogDevicesGuide1Btn = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogDevicesGuide1Btn == null) {
        break missingId;
      }

      id = R.id.vit_dialog_devices_image0;
      ImageView vitDialogDevicesImage0 = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogDevicesImage0 == null) {
        break missingId;
      }

      id = R.id.vit_dialog_devices_image1;
      ImageView vitDialogDevicesImage1 = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogDevicesImage1 == null) {
        break missingId;
      }

      id = R.id.vit_dialog_devices_ip;
      EditText vitDialogDevicesIp = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogDevicesIp == null) {
        break missingId;
      }

      id = R.id.vit_dialog_devices_ip_btn;
      TextView vitDialogDevicesIpBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogDevicesIpBtn == null) {
        break missingId;
      }

      // Reached only after all 18 child lookups succeed. The root is cast again for the rootView
      // parameter, so it and main are the same view.
      return new VitActivityGuideBinding((FrameLayout) rootView, brandKaiboer, brandNuprime,
          brandSa, layout0, layout1, layout1Msg, layout1Title, layout2, main, recycler, title,
          toolbar, vitDialogDevicesError, vitDialogDevicesGuide1, vitDialogDevicesGuide1Btn,
          vitDialogDevicesImage0, vitDialogDevicesImage1, vitDialogDevicesIp,
          vitDialogDevicesIpBtn);
    }
    // Turns the failed numeric id into its full resource name, in the form package:id/entry. For
    // example, a missing title view yields a name that ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and that name, so the exception names the missing view
    // rather than a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
