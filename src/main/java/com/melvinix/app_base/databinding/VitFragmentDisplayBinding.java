/*
 * Holds typed references to the vit_fragment_display layout's views, so callers get each one
 * without a repeated lookup. Both inflate overloads build the tree from
 * R.layout.vit_fragment_display and hand its root to bind. bind finds twelve child views by ID in
 * a fixed order, then passes them with the root to the private constructor. If any ID is absent,
 * bind throws a NullPointerException naming that ID and returns no binding. Every field is final
 * and set once, so a binding stays tied to the tree it was built from.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitFragmentDisplayBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns this same object, so the
   * layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  /**
   * Each option row and its Check image are found separately by ID under the root; only their
   * names link them, not any nesting the code relies on.
   */
  @NonNull
  public final LinearLayout vitDisplayOpt0;

  @NonNull
  public final ImageView vitDisplayOpt0Check;

  @NonNull
  public final LinearLayout vitDisplayOpt1;

  @NonNull
  public final ImageView vitDisplayOpt1Check;

  @NonNull
  public final LinearLayout vitDisplayOpt2;

  @NonNull
  public final ImageView vitDisplayOpt2Check;

  @NonNull
  public final LinearLayout vitDisplayOpt3;

  @NonNull
  public final ImageView vitDisplayOpt3Check;

  /**
   * Private, so only bind creates instances, and only after every argument has been found
   * non-null.
   */
  private VitFragmentDisplayBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull LinearLayout vitDisplayOpt0,
      @NonNull ImageView vitDisplayOpt0Check, @NonNull LinearLayout vitDisplayOpt1,
      @NonNull ImageView vitDisplayOpt1Check, @NonNull LinearLayout vitDisplayOpt2,
      @NonNull ImageView vitDisplayOpt2Check, @NonNull LinearLayout vitDisplayOpt3,
      @NonNull ImageView vitDisplayOpt3Check) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitDisplayOpt0 = vitDisplayOpt0;
    this.vitDisplayOpt0Check = vitDisplayOpt0Check;
    this.vitDisplayOpt1 = vitDisplayOpt1;
    this.vitDisplayOpt1Check = vitDisplayOpt1Check;
    this.vitDisplayOpt2 = vitDisplayOpt2;
    this.vitDisplayOpt2Check = vitDisplayOpt2Check;
    this.vitDisplayOpt3 = vitDisplayOpt3;
    this.vitDisplayOpt3Check = vitDisplayOpt3Check;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters from, so the root
   * element's layout attributes are not applied until the view is added to a container.
   */
  @NonNull
  public static VitFragmentDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false because LayoutInflater.inflate with attach true returns the
    // parent, not the new view, and bind needs the new root; attaching happens below.
    View root = inflater.inflate(R.layout.vit_fragment_display, parent, false);
    // Passing attachToParent true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentDisplayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Checks run in this order, so only the first absent ID is reported; with vit_car_back present
    // and vit_car_icon absent, the second check breaks out with id equal to R.id.vit_car_icon.
    missingId: {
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

      id = R.id.vit_display_opt0;
      LinearLayout vitDisplayOpt0 = ViewBindings.findChildViewById(rootView, id);
      if (vitDisplayOpt0 == null) {
        break missingId;
      }

      id = R.id.vit_display_opt0_check;
      ImageView vitDisplayOpt0Check = ViewBindings.findChildViewById(rootView, id);
      if (vitDisplayOpt0Check == null) {
        break missingId;
      }

      id = R.id.vit_display_opt1;
      LinearLayout vitDisplayOpt1 = ViewBindings.findChildViewById(rootView, id);
      if (vitDisplayOpt1 == null) {
        break missingId;
      }

      id = R.id.vit_display_opt1_check;
      ImageView vitDisplayOpt1Check = ViewBindings.findChildViewById(rootView, id);
      if (vitDisplayOpt1Check == null) {
        break missingId;
      }

      id = R.id.vit_display_opt2;
      LinearLayout vitDisplayOpt2 = ViewBindings.findChildViewById(rootView, id);
      if (vitDisplayOpt2 == null) {
        break missingId;
      }

      id = R.id.vit_display_opt2_check;
      ImageView vitDisplayOpt2Check = ViewBindings.findChildViewById(rootView, id);
      if (vitDisplayOpt2Check == null) {
        break missingId;
      }

      id = R.id.vit_display_opt3;
      LinearLayout vitDisplayOpt3 = ViewBindings.findChildViewById(rootView, id);
      if (vitDisplayOpt3 == null) {
        break missingId;
      }

      id = R.id.vit_display_opt3_check;
      ImageView vitDisplayOpt3Check = ViewBindings.findChildViewById(rootView, id);
      if (vitDisplayOpt3Check == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new VitFragmentDisplayBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitDisplayOpt0, vitDisplayOpt0Check, vitDisplayOpt1,
          vitDisplayOpt1Check, vitDisplayOpt2, vitDisplayOpt2Check, vitDisplayOpt3,
          vitDisplayOpt3Check);
    }
    // getResourceName gives the package:type/entry form, so the example above yields a message
    // ending in ":id/vit_car_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
