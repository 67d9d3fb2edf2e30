/*
 * Ties the singer-sort dialog layout to typed view references. inflate builds the tree from
 * vit_qq_dialog_singer_sort and hands its root to bind, which looks up the two text children by id
 * and either builds the holder or throws naming the first id it could not find. The root
 * LinearLayout is used twice, as getRoot and as vitQobuzMenuRecycler.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitQqDialogSingerSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself to fill this field instead of searching
   * for a child.
   */
  @NonNull
  public final LinearLayout vitQobuzMenuRecycler;

  @NonNull
  public final TextView vitText0;

  @NonNull
  public final TextView vitText1;

  private VitQqDialogSingerSortBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vitQobuzMenuRecycler, @NonNull TextView vitText0,
      @NonNull TextView vitText1) {
    this.rootView = rootView;
    this.vitQobuzMenuRecycler = vitQobuzMenuRecycler;
    this.vitText0 = vitText0;
    this.vitText1 = vitText1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqDialogSingerSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqDialogSingerSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent, while still returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.vit_qq_dialog_singer_sort, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqDialogSingerSortBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      LinearLayout vitQobuzMenuRecycler = (LinearLayout) rootView;

      id = R.id.vit_text0;
      TextView vitText0 = ViewBindings.findChildViewById(rootView, id);
      if (vitText0 == null) {
        break missingId;
      }

      id = R.id.vit_text1;
      TextView vitText1 = ViewBindings.findChildViewById(rootView, id);
      if (vitText1 == null) {
        break missingId;
      }

      return new VitQqDialogSingerSortBinding((LinearLayout) rootView, vitQobuzMenuRecycler,
          vitText0, vitText1);
    }
    // id still holds the lookup that failed; if vit_text1 is absent, the message ends with its
    // full resource name, such as package:id/vit_text1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
