/*
 * Gives typed access to five child views of the vit_fragment_qobuz_my_playlist layout, whose root
 * is a LinearLayout. Both inflate overloads end in bind, which looks the views up by id in
 * declaration order and builds an instance only after all five are found. Otherwise bind throws a
 * NullPointerException naming the first missing id.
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

public final class VitFragmentQobuzMyPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView vitQobuzAlbumsRecycler;

  /**
   * This field is typed as SmartRefreshLayout, so the layout must declare that class for this id.
   * A view of another class under the same id makes bind throw a ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout vitQobuzAlbumsRefresh;

  @NonNull
  public final ImageView vitQobuzMyPlaylistCreate;

  @NonNull
  public final TextView vitQobuzMyPlaylistEmpty;

  @NonNull
  public final VitQobuzProgressView vitQobuzProgress;

  /**
   * Private, so bind is the only way to create an instance, and every field is non-null once
   * constructed.
   */
  private VitFragmentQobuzMyPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView vitQobuzAlbumsRecycler,
      @NonNull SmartRefreshLayout vitQobuzAlbumsRefresh,
      @NonNull ImageView vitQobuzMyPlaylistCreate, @NonNull TextView vitQobuzMyPlaylistEmpty,
      @NonNull VitQobuzProgressView vitQobuzProgress) {
    this.rootView = rootView;
    this.vitQobuzAlbumsRecycler = vitQobuzAlbumsRecycler;
    this.vitQobuzAlbumsRefresh = vitQobuzAlbumsRefresh;
    this.vitQobuzMyPlaylistCreate = vitQobuzMyPlaylistCreate;
    this.vitQobuzMyPlaylistEmpty = vitQobuzMyPlaylistEmpty;
    this.vitQobuzProgress = vitQobuzProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentQobuzMyPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied. Callers that add the root
    // to a container later get default layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentQobuzMyPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_fragment_qobuz_my_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentQobuzMyPlaylistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.vit_qobuz_albums_recycler;
      RecyclerView vitQobuzAlbumsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumsRecycler == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_albums_refresh;
      SmartRefreshLayout vitQobuzAlbumsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumsRefresh == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_my_playlist_create;
      ImageView vitQobuzMyPlaylistCreate = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzMyPlaylistCreate == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_my_playlist_empty;
      TextView vitQobuzMyPlaylistEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzMyPlaylistEmpty == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_progress;
      VitQobuzProgressView vitQobuzProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzProgress == null) {
        break missingId;
      }

      // If the layout's root were not a LinearLayout, all five lookups would still succeed. This
      // cast would then throw a ClassCastException rather than the missing-view error.
      return new VitFragmentQobuzMyPlaylistBinding((LinearLayout) rootView, vitQobuzAlbumsRecycler,
          vitQobuzAlbumsRefresh, vitQobuzMyPlaylistCreate, vitQobuzMyPlaylistEmpty,
          vitQobuzProgress);
    }
    // getResourceName gives the package-qualified entry name. With only
    // vit_qobuz_my_playlist_empty absent, the first three lookups pass and the message names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
