/*
 * Binds a volume dialog layout that has five required children: three ImageViews, a TextView and a
 * SeekBar. inflate always delegates to bind, and bind returns a binding only after every lookup
 * succeeds, so each field stays non-null for the binding's lifetime. The FrameLayout root is also
 * exposed as vitLayout.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitDialogMusicVolumeZBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout vitLayout;

  @NonNull
  public final ImageView vitMusicVolumeArrow;

  @NonNull
  public final ImageView vitMusicVolumeDown;

  @NonNull
  public final TextView vitMusicVolumeNow;

  @NonNull
  public final SeekBar vitMusicVolumeProgress;

  @NonNull
  public final ImageView vitMusicVolumeUp;

  private VitDialogMusicVolumeZBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout vitLayout, @NonNull ImageView vitMusicVolumeArrow,
      @NonNull ImageView vitMusicVolumeDown, @NonNull TextView vitMusicVolumeNow,
      @NonNull SeekBar vitMusicVolumeProgress, @NonNull ImageView vitMusicVolumeUp) {
    this.rootView = rootView;
    this.vitLayout = vitLayout;
    this.vitMusicVolumeArrow = vitMusicVolumeArrow;
    this.vitMusicVolumeDown = vitMusicVolumeDown;
    this.vitMusicVolumeNow = vitMusicVolumeNow;
    this.vitMusicVolumeProgress = vitMusicVolumeProgress;
    this.vitMusicVolumeUp = vitMusicVolumeUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogMusicVolumeZBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams. Nothing is
    // attached, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogMusicVolumeZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This layout resource is separate from the eight-view one but shares its child IDs, so bind
    // looks up the same R.id constants.
    View root = inflater.inflate(R.layout.vit_dialog_music_volume_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitDialogMusicVolumeZBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block to the exception code after it and skips the
    // constructor. The return inside the block is the only normal exit.
    missingId: {
      FrameLayout vitLayout = (FrameLayout) rootView;

      id = R.id.vit_music_volume_arrow;
      ImageView vitMusicVolumeArrow = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeArrow == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_down;
      ImageView vitMusicVolumeDown = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeDown == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_now;
      TextView vitMusicVolumeNow = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeNow == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_progress;
      // If the SeekBar is missing, id already holds R.id.vit_music_volume_progress. The message
      // then names the progress bar, not any later ID.
      SeekBar vitMusicVolumeProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeProgress == null) {
        break missingId;
      }

      id = R.id.vit_music_volume_up;
      ImageView vitMusicVolumeUp = ViewBindings.findChildViewById(rootView, id);
      if (vitMusicVolumeUp == null) {
        break missingId;
      }

      return new VitDialogMusicVolumeZBinding((FrameLayout) rootView, vitLayout, vitMusicVolumeArrow,
          vitMusicVolumeDown, vitMusicVolumeNow, vitMusicVolumeProgress, vitMusicVolumeUp);
    }
    // The name is resolved only on failure. getResourceName would itself throw
    // Resources.NotFoundException for an ID these resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
