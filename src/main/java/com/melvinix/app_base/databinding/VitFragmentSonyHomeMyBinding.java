/*
 * Inflates the vit_fragment_sony_home_my layout and keeps final, typed references to its
 * FrameLayout root and five descendants: a login LinearLayout and its TextView button, a progress
 * view, a RecyclerView and a SwipeRefreshLayout. Both inflate overloads end in bind, which looks
 * up every child by ID and calls the private constructor only after all of them are found. An
 * instance therefore never holds a null view. If a view is absent, bind throws a
 * NullPointerException that names the missing ID.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentSonyHomeMyBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it typed as FrameLayout rather than
   * as a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vitSonyMyLogin;

  @NonNull
  public final TextView vitSonyMyLoginBtn;

  @NonNull
  public final VitQobuzProgressView vitSonyProgress;

  @NonNull
  public final RecyclerView vitSonyRecycler;

  @NonNull
  public final SwipeRefreshLayout vitSonySwipe;

  private VitFragmentSonyHomeMyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vitSonyMyLogin, @NonNull TextView vitSonyMyLoginBtn,
      @NonNull VitQobuzProgressView vitSonyProgress, @NonNull RecyclerView vitSonyRecycler,
      @NonNull SwipeRefreshLayout vitSonySwipe) {
    this.rootView = rootView;
    this.vitSonyMyLogin = vitSonyMyLogin;
    this.vitSonyMyLoginBtn = vitSonyMyLoginBtn;
    this.vitSonyProgress = vitSonyProgress;
    this.vitSonyRecycler = vitSonyRecycler;
    this.vitSonySwipe = vitSonySwipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentSonyHomeMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSonyHomeMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that LayoutInflater returns the layout's own top view rather
    // than parent, and bind can cast that view. The parent still supplies layout params. Attaching
    // is then done by hand, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_fragment_sony_home_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentSonyHomeMyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id holding the view that
    // failed. Lookups run in this fixed order, so when several views are missing only the first
    // one is reported.
    missingId: {
      id = R.id.vit_sony_my_login;
      LinearLayout vitSonyMyLogin = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyMyLogin == null) {
        break missingId;
      }

      id = R.id.vit_sony_my_login_btn;
      TextView vitSonyMyLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyMyLoginBtn == null) {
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

      id = R.id.vit_sony_swipe;
      SwipeRefreshLayout vitSonySwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSonySwipe == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed; a root view of any other type fails
      // here with ClassCastException.
      return new VitFragmentSonyHomeMyBinding((FrameLayout) rootView, vitSonyMyLogin,
          vitSonyMyLoginBtn, vitSonyProgress, vitSonyRecycler, vitSonySwipe);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, which keeps the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
