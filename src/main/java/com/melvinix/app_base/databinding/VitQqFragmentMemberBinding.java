/*
 * Gives typed access to the ten child views of the member layout: a FrameLayout, a nested
 * LinearLayout and a progress view alongside text and image views. The inflate overloads create
 * the tree from the layout resource and defer to bind. bind checks each required child and only
 * then builds a binding whose fields are all final. bind works on any tree that holds these ids,
 * not only one produced here.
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

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitQqFragmentMemberBinding implements ViewBinding {
  /**
   * Root of the tree, reachable only through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitBtn;

  @NonNull
  public final FrameLayout vitBtnUpgrade;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final TextView vitHelp;

  @NonNull
  public final LinearLayout vitLayout;

  @NonNull
  public final VitQobuzProgressView vitProgress;

  @NonNull
  public final TextView vitText;

  private VitQqFragmentMemberBinding(@NonNull LinearLayout rootView, @NonNull TextView vitBtn,
      @NonNull FrameLayout vitBtnUpgrade, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull TextView vitHelp,
      @NonNull LinearLayout vitLayout, @NonNull VitQobuzProgressView vitProgress,
      @NonNull TextView vitText) {
    this.rootView = rootView;
    this.vitBtn = vitBtn;
    this.vitBtnUpgrade = vitBtnUpgrade;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitHelp = vitHelp;
    this.vitLayout = vitLayout;
    this.vitProgress = vitProgress;
    this.vitText = vitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build the root's layout params from, so layout
   * attributes on the root element are dropped, and the result is never attached.
   */
  @NonNull
  public static VitQqFragmentMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_qq_fragment_member, parent, false);
    // Attaching is done here rather than by the inflater, so bind always receives the layout's own
    // root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentMemberBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each failed check breaks to just after this block, so only the first missing view is
    // reported; with vit_btn and vit_btn_upgrade present but vit_car_back absent, the error names
    // vit_car_back.
    missingId: {
      id = R.id.vit_btn;
      // The lookup covers all descendants of rootView, and the generic result is cast to TextView
      // on assignment, so a same-id view of another class throws ClassCastException.
      TextView vitBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitBtn == null) {
        break missingId;
      }

      id = R.id.vit_btn_upgrade;
      FrameLayout vitBtnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (vitBtnUpgrade == null) {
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

      id = R.id.vit_help;
      TextView vitHelp = ViewBindings.findChildViewById(rootView, id);
      if (vitHelp == null) {
        break missingId;
      }

      id = R.id.vit_layout;
      LinearLayout vitLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitLayout == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      VitQobuzProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_text;
      TextView vitText = ViewBindings.findChildViewById(rootView, id);
      if (vitText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast here is the one step that can
      // still fail.
      return new VitQqFragmentMemberBinding((LinearLayout) rootView, vitBtn, vitBtnUpgrade,
          vitCarBack, vitCarIcon, vitCarTitle, vitCarTitleLayout, vitHelp, vitLayout, vitProgress,
          vitText);
    }
    // Only reached by a break, so id is the resource id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
