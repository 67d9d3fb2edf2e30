/*
 * Binds layout vit_qq_list_member, a FrameLayout root holding three TextViews with ids text0,
 * text1 and text2. inflate builds the tree and calls bind. bind finds each child by id in
 * numeric-suffix order and builds the binding. It throws with the resource name of the first id it
 * cannot find.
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

public final class VitQqListMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * text0, text1 and text2 match their ids one to one. Each must be a TextView or a subclass, or
   * its lookup throws ClassCastException.
   */
  @NonNull
  public final TextView text0;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private VitQqListMemberBinding(@NonNull FrameLayout rootView, @NonNull TextView text0,
      @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.text0 = text0;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqListMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqListMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here, and the addView below attaches the root when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vit_qq_list_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqListMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Because id is set before each lookup, a break leaves it naming the missing view. If text1
    // and text2 are both absent, only text1 is reported.
    missingId: {
      id = R.id.text0;
      TextView text0 = ViewBindings.findChildViewById(rootView, id);
      if (text0 == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all three lookups and throws ClassCastException for any
      // other root class.
      return new VitQqListMemberBinding((FrameLayout) rootView, text0, text1, text2);
    }
    // getResourceName yields a name ending in, for example, id/text2, which makes the message
    // readable instead of showing the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
