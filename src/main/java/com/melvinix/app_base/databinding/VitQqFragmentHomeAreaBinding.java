/*
 * Binds vit_qq_fragment_home_area, whose root is a NestedScrollView, to four ImageView fields,
 * vitText through vitText2. inflate builds the tree and passes its root to bind. bind looks up the
 * four ids in order and returns the holder, or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitQqFragmentHomeAreaBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as ImageView, so the view under vit_text must be an ImageView or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ImageView vitText;

  @NonNull
  public final ImageView vitText0;

  @NonNull
  public final ImageView vitText1;

  @NonNull
  public final ImageView vitText2;

  private VitQqFragmentHomeAreaBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView vitText, @NonNull ImageView vitText0, @NonNull ImageView vitText1,
      @NonNull ImageView vitText2) {
    this.rootView = rootView;
    this.vitText = vitText;
    this.vitText0 = vitText0;
    this.vitText1 = vitText1;
    this.vitText2 = vitText2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqFragmentHomeAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentHomeAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent but still returns the scroll view itself, as bind needs.
    View root = inflater.inflate(R.layout.vit_qq_fragment_home_area, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentHomeAreaBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    // id is set before each search, so a break leaves it naming the missing child; for example, if
    // only vit_text1 is absent, vitText and vitText0 are found and vit_text2 is never looked up.
    missingId: {
      id = R.id.vit_text;
      ImageView vitText = ViewBindings.findChildViewById(rootView, id);
      if (vitText == null) {
        break missingId;
      }

      id = R.id.vit_text0;
      ImageView vitText0 = ViewBindings.findChildViewById(rootView, id);
      if (vitText0 == null) {
        break missingId;
      }

      id = R.id.vit_text1;
      ImageView vitText1 = ViewBindings.findChildViewById(rootView, id);
      if (vitText1 == null) {
        break missingId;
      }

      id = R.id.vit_text2;
      ImageView vitText2 = ViewBindings.findChildViewById(rootView, id);
      if (vitText2 == null) {
        break missingId;
      }

      // Unlike the other bindings here, the root must be a NestedScrollView for this cast to
      // succeed.
      return new VitQqFragmentHomeAreaBinding((NestedScrollView) rootView, vitText, vitText0,
          vitText1, vitText2);
    }
    // Continuing the example, the message would end in the full name of vit_text1, such as
    // package:id/vit_text1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
