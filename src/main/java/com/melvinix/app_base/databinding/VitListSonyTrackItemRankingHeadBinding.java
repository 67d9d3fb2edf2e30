/*
 * Binds a heading layout whose FrameLayout root holds one title text view. Inflate delegates to
 * bind, which looks up that single view and throws a NullPointerException naming its id if the
 * view is absent.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitListSonyTrackItemRankingHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitSonyItemTitle;

  private VitListSonyTrackItemRankingHeadBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitSonyItemTitle) {
    this.rootView = rootView;
    this.vitSonyItemTitle = vitSonyItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitListSonyTrackItemRankingHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitListSonyTrackItemRankingHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only shapes the layout params. If attachToParent
    // is true while parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.vit_list_sony_track_item_ranking_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitListSonyTrackItemRankingHeadBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here can only carry the title id into the error path.
    missingId: {
      id = R.id.vit_sony_item_title;
      TextView vitSonyItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyItemTitle == null) {
        break missingId;
      }

      // The cast assumes that the layout's top view is a FrameLayout.
      return new VitListSonyTrackItemRankingHeadBinding((FrameLayout) rootView, vitSonyItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
