/*
 * Gives typed access to the views of the vit_fragment_settings_general layout, found once at bind
 * time instead of through repeated lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind searches the root's descendants id by id, throws on the first id it
 * cannot find, and otherwise stores every view in a final field through the private constructor.
 * getRoot returns the FrameLayout root under which all those views were found.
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

public final class VitFragmentSettingsGeneralBinding implements ViewBinding {
  /**
   * The very view passed to bind, cast to FrameLayout at construction. bind cannot succeed with a
   * root of any other type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned exactly once from the view that bind found for its id. bind
   * never builds an instance with a missing view, so reading these fields never yields null.
   */
  @NonNull
  public final TextView audioIn;

  @NonNull
  public final ImageView audioInEdit;

  @NonNull
  public final LinearLayout audioInLayout;

  @NonNull
  public final TextView audioInLine;

  @NonNull
  public final TextView screen;

  @NonNull
  public final LinearLayout screenLayout;

  @NonNull
  public final VitProgressView vitProgress;

  @NonNull
  public final TextView vitSettingsGeneralAudio;

  @NonNull
  public final ImageView vitSettingsGeneralAudioEdit;

  @NonNull
  public final LinearLayout vitSettingsGeneralAudioLayout;

  @NonNull
  public final TextView vitSettingsGeneralAudioLine;

  @NonNull
  public final TextView vitSettingsGeneralBrand;

  @NonNull
  public final ImageView vitSettingsGeneralImage;

  @NonNull
  public final TextView vitSettingsGeneralModel;

  @NonNull
  public final TextView vitSettingsGeneralName;

  @NonNull
  public final ImageView vitSettingsGeneralNameEdit;

  @NonNull
  public final TextView vitSettingsGeneralReboot;

  @NonNull
  public final TextView vitSettingsGeneralRebootHint;

  @NonNull
  public final TextView vitSettingsStatus;

  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  /**
   * Private, so instances come only from bind, after every lookup has passed.
   */
  private VitFragmentSettingsGeneralBinding(@NonNull FrameLayout rootView,
      @NonNull TextView audioIn, @NonNull ImageView audioInEdit,
      @NonNull LinearLayout audioInLayout, @NonNull TextView audioInLine, @NonNull TextView screen,
      @NonNull LinearLayout screenLayout, @NonNull VitProgressView vitProgress,
      @NonNull TextView vitSettingsGeneralAudio, @NonNull ImageView vitSettingsGeneralAudioEdit,
      @NonNull LinearLayout vitSettingsGeneralAudioLayout,
      @NonNull TextView vitSettingsGeneralAudioLine, @NonNull TextView vitSettingsGeneralBrand,
      @NonNull ImageView vitSettingsGeneralImage, @NonNull TextView vitSettingsGeneralModel,
      @NonNull TextView vitSettingsGeneralName, @NonNull ImageView vitSettingsGeneralNameEdit,
      @NonNull TextView vitSettingsGeneralReboot, @NonNull TextView vitSettingsGeneralRebootHint,
      @NonNull TextView vitSettingsStatus, @NonNull SwipeRefreshLayout vitSwipe) {
    this.rootView = rootView;
    this.audioIn = audioIn;
    this.audioInEdit = audioInEdit;
    this.audioInLayout = audioInLayout;
    this.audioInLine = audioInLine;
    this.screen = screen;
    this.screenLayout = screenLayout;
    this.vitProgress = vitProgress;
    this.vitSettingsGeneralAudio = vitSettingsGeneralAudio;
    this.vitSettingsGeneralAudioEdit = vitSettingsGeneralAudioEdit;
    this.vitSettingsGeneralAudioLayout = vitSettingsGeneralAudioLayout;
    this.vitSettingsGeneralAudioLine = vitSettingsGeneralAudioLine;
    this.vitSettingsGeneralBrand = vitSettingsGeneralBrand;
    this.vitSettingsGeneralImage = vitSettingsGeneralImage;
    this.vitSettingsGeneralModel = vitSettingsGeneralModel;
    this.vitSettingsGeneralName = vitSettingsGeneralName;
    this.vitSettingsGeneralNameEdit = vitSettingsGeneralNameEdit;
    this.vitSettingsGeneralReboot = vitSettingsGeneralReboot;
    this.vitSettingsGeneralRebootHint = vitSettingsGeneralRebootHint;
    this.vitSettingsStatus = vitSettingsStatus;
    this.vitSwipe = vitSwipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root is neither attached nor given layout
   * parameters from a container.
   */
  @NonNull
  public static VitFragmentSettingsGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only to shape the root's layout parameters. attachToRoot
   * stays false so that the inflater returns the layout's root rather than the parent, since the
   * root is the view bind must receive.
   */
  @NonNull
  public static VitFragmentSettingsGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_fragment_settings_general, parent, false);
    // Requires a non-null parent when true, since addView is called on it. The view is attached
    // before bind runs, so a later bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree with these ids under a FrameLayout root, including one inflated by other
   * code.
   */
  @NonNull
  public static VitFragmentSettingsGeneralBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id lives outside the labeled block so that the break keeps the id that failed. Lookups run
    // in the listed order, starting with audio_in. If, say, audio_in_layout is absent, id stays
    // R.id.audio_in_layout, none of the later ids are searched, and the message names
    // audio_in_layout.
    missingId: {
      id = R.id.audio_in;
      // findChildViewById searches the root's children and their subtrees, not the root itself. A
      // view of a different class under this id raises a ClassCastException here rather than
      // counting as missing.
      TextView audioIn = ViewBindings.findChildViewById(rootView, id);
      if (audioIn == null) {
        break missingId;
      }

      id = R.id.audio_in_edit;
      ImageView audioInEdit = ViewBindings.findChildViewById(rootView, id);
      if (audioInEdit == null) {
        break missingId;
      }

      id = R.id.audio_in_layout;
      LinearLayout audioInLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioInLayout == null) {
        break missingId;
      }

      id = R.id.audio_in_line;
      TextView audioInLine = ViewBindings.findChildViewById(rootView, id);
      if (audioInLine == null) {
        break missingId;
      }

      id = R.id.screen;
      TextView screen = ViewBindings.findChildViewById(rootView, id);
      if (screen == null) {
        break missingId;
      }

      id = R.id.screen_layout;
      LinearLayout screenLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenLayout == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      VitProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_settings_general_audio;
      TextView vitSettingsGeneralAudio = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsGeneralAudio == null) {
        break missingId;
      }

      id = R.id.vit_settings_general_audio_edit;
      ImageView vitSettingsGeneralAudioEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsGeneralAudioEdit == null) {
        break missingId;
      }

      id = R.id.vit_settings_general_audio_layout;
      LinearLayout vitSettingsGeneralAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsGeneralAudioLayout == null) {
        break missingId;
      }

      id = R.id.vit_settings_general_audio_line;
      TextView vitSettingsGeneralAudioLine = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsGeneralAudioLine == null) {
        break missingId;
      }

      id = R.id.vit_settings_general_brand;
      TextView vitSettingsGeneralBrand = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsGeneralBrand == null) {
        break missingId;
      }

      id = R.id.vit_settings_general_image;
      ImageView vitSettingsGeneralImage = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsGeneralImage == null) {
        break missingId;
      }

      id = R.id.vit_settings_general_model;
      TextView vitSettingsGeneralModel = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsGeneralModel == null) {
        break missingId;
      }

      id = R.id.vit_settings_general_name;
      TextView vitSettingsGeneralName = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsGeneralName == null) {
        break missingId;
      }

      id = R.id.vit_settings_general_name_edit;
      ImageView vitSettingsGeneralNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsGeneralNameEdit == null) {
        break missingId;
      }

      id = R.id.vit_settings_general_reboot;
      TextView vitSettingsGeneralReboot = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsGeneralReboot == null) {
        break missingId;
      }

      id = R.id.vit_settings_general_reboot_hint;
      TextView vitSettingsGeneralRebootHint = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingsGeneralRebootHint == null) {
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

      // Runs only when every lookup found a view; the FrameLayout cast is applied here, after all
      // the lookups.
      return new VitFragmentSettingsGeneralBinding((FrameLayout) rootView, audioIn, audioInEdit,
          audioInLayout, audioInLine, screen, screenLayout, vitProgress, vitSettingsGeneralAudio,
          vitSettingsGeneralAudioEdit, vitSettingsGeneralAudioLayout, vitSettingsGeneralAudioLine,
          vitSettingsGeneralBrand, vitSettingsGeneralImage, vitSettingsGeneralModel,
          vitSettingsGeneralName, vitSettingsGeneralNameEdit, vitSettingsGeneralReboot,
          vitSettingsGeneralRebootHint, vitSettingsStatus, vitSwipe);
    }
    // getResourceName converts the saved id into its full resource name, so the error says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to handle it, and no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
