/*
 * Binds a layout whose root is a FrameLayout to four id-tagged views: a TextView, a progress view
 * of the app's own class, a RecyclerView and a SmartRefreshLayout. The inflate methods inflate
 * that layout and hand the result to bind, which looks the four ids up in order and builds the
 * instance only when all are present. Otherwise it throws with the resource name of the first
 * missing id.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentSonySearchChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitSonyEmpty;

  @NonNull
  public final VitQobuzProgressView vitSonyProgress;

  @NonNull
  public final RecyclerView vitSonyRecycler;

  @NonNull
  public final SmartRefreshLayout vitSonyRefresh;

  /**
   * Reached only from bind after all four lookups returned non-null views.
   */
  private VitFragmentSonySearchChildBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitSonyEmpty, @NonNull VitQobuzProgressView vitSonyProgress,
      @NonNull RecyclerView vitSonyRecycler, @NonNull SmartRefreshLayout vitSonyRefresh) {
    this.rootView = rootView;
    this.vitSonyEmpty = vitSonyEmpty;
    this.vitSonyProgress = vitSonyProgress;
    this.vitSonyRecycler = vitSonyRecycler;
    this.vitSonyRefresh = vitSonyRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentSonySearchChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSonySearchChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens on the next lines,
    // and a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.vit_fragment_sony_search_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself is not searched; only views under it are matched against the four ids, and a
   * root that is not a FrameLayout fails at the cast below.
   */
  @NonNull
  public static VitFragmentSonySearchChildBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.vit_sony_empty;
      TextView vitSonyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyEmpty == null) {
        break missingId;
      }

      id = R.id.vit_sony_progress;
      VitQobuzProgressView vitSonyProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyProgress == null) {
        break missingId;
      }

      id = R.id.vit_sony_recycler;
      RecyclerView vitSonyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyRecycler == null) {
        break missingId;
      }

      id = R.id.vit_sony_refresh;
      SmartRefreshLayout vitSonyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyRefresh == null) {
        break missingId;
      }

      // For example, with the first three ids present and vit_sony_refresh absent, the last check
      // breaks and nothing is built.
      return new VitFragmentSonySearchChildBinding((FrameLayout) rootView, vitSonyEmpty,
          vitSonyProgress, vitSonyRecycler, vitSonyRefresh);
    }
    // id still holds the value assigned just before the failing check, so this names exactly the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
