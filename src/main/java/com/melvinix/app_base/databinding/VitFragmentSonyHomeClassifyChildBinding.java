/*
 * Binds a layout whose root view is itself the RecyclerView, so bind does no child lookup and both
 * stored references point to the same object. inflate inflates the layout detached and passes the
 * root to bind, which only checks for null and casts.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvinix.app_base.R;

public final class VitFragmentSonyHomeClassifyChildBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView vitSonyRecycler;

  private VitFragmentSonyHomeClassifyChildBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView vitSonyRecycler) {
    this.rootView = rootView;
    this.vitSonyRecycler = vitSonyRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentSonyHomeClassifyChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSonyHomeClassifyChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is the list itself, so bind can use it directly without searching.
    View root = inflater.inflate(R.layout.vit_fragment_sony_home_classify_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentSonyHomeClassifyChildBinding bind(@NonNull View rootView) {
    // An explicit check, because @NonNull is only an annotation; a null root fails here with the
    // message rootView instead of inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the list, so a root that is not a RecyclerView throws ClassCastException
    // here; a missing-id error cannot occur in this binding.
    RecyclerView vitSonyRecycler = (RecyclerView) rootView;

    return new VitFragmentSonyHomeClassifyChildBinding((RecyclerView) rootView, vitSonyRecycler);
  }
}
