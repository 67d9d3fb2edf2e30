/*
 * Binds the root and eight child views of the vit_activity_reconnect layout to public final
 * fields. Both inflate overloads inflate the layout and hand the root to bind, which looks up each
 * child by id in field order. bind then either builds the binding or throws, naming the first id
 * it could not find. The root LinearLayout serves as both rootView and main.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitActivityReconnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView vitReconnectBtn;

  @NonNull
  public final TextView vitReconnectBtnHint;

  @NonNull
  public final TextView vitReconnectHelpBtn;

  @NonNull
  public final TextView vitReconnectHelpHint;

  @NonNull
  public final TextView vitReconnectHint;

  @NonNull
  public final RelativeLayout vitReconnectProgress;

  private VitActivityReconnectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull TextView vitReconnectBtn,
      @NonNull TextView vitReconnectBtnHint, @NonNull TextView vitReconnectHelpBtn,
      @NonNull TextView vitReconnectHelpHint, @NonNull TextView vitReconnectHint,
      @NonNull RelativeLayout vitReconnectProgress) {
    this.rootView = rootView;
    this.main = main;
    this.title = title;
    this.toolbar = toolbar;
    this.vitReconnectBtn = vitReconnectBtn;
    this.vitReconnectBtnHint = vitReconnectBtnHint;
    this.vitReconnectHelpBtn = vitReconnectHelpBtn;
    this.vitReconnectHelpHint = vitReconnectHelpHint;
    this.vitReconnectHint = vitReconnectHint;
    this.vitReconnectProgress = vitReconnectProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitActivityReconnectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no LayoutParams from its XML layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitActivityReconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams because the inflater never attaches; attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vit_activity_reconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitActivityReconnectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This cast of the root comes before any id is assigned and cannot break out, so id is
      // always set when the throw runs. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.title;
      // A null result, meaning no view has this id, jumps to the throw; a view of another class
      // under this id throws ClassCastException.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vit_reconnect_btn;
      TextView vitReconnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitReconnectBtn == null) {
        break missingId;
      }

      id = R.id.vit_reconnect_btn_hint;
      TextView vitReconnectBtnHint = ViewBindings.findChildViewById(rootView, id);
      if (vitReconnectBtnHint == null) {
        break missingId;
      }

      id = R.id.vit_reconnect_help_btn;
      TextView vitReconnectHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitReconnectHelpBtn == null) {
        break missingId;
      }

      id = R.id.vit_reconnect_help_hint;
      TextView vitReconnectHelpHint = ViewBindings.findChildViewById(rootView, id);
      if (vitReconnectHelpHint == null) {
        break missingId;
      }

      id = R.id.vit_reconnect_hint;
      TextView vitReconnectHint = ViewBindings.findChildViewById(rootView, id);
      if (vitReconnectHint == null) {
        break missingId;
      }

      id = R.id.vit_reconnect_progress;
      RelativeLayout vitReconnectProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitReconnectProgress == null) {
        break missingId;
      }

      // Reached only when all eight lookups found views; rootView is passed as both the root and
      // main.
      return new VitActivityReconnectBinding((LinearLayout) rootView, main, title, toolbar,
          vitReconnectBtn, vitReconnectBtnHint, vitReconnectHelpBtn, vitReconnectHelpHint,
          vitReconnectHint, vitReconnectProgress);
    }
    // Reports only the first missing id in check order, so a layout lacking both title and toolbar
    // names only title, as a package:id/title string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
