/*
 * Binds the four TextViews of the vit_dialog_hra_what layout, which has a LinearLayout root. The
 * inflate methods inflate the layout and pass the root to bind, and callers holding an inflated
 * view can call bind directly. bind finds each view by id and throws a NullPointerException naming
 * the first id that is absent.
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

public final class VitDialogHraWhatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitDialogHraLearnMore;

  @NonNull
  public final TextView vitDialogHraMsg;

  @NonNull
  public final TextView vitDialogHraOk;

  @NonNull
  public final TextView vitDialogHraTitle;

  private VitDialogHraWhatBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitDialogHraLearnMore, @NonNull TextView vitDialogHraMsg,
      @NonNull TextView vitDialogHraOk, @NonNull TextView vitDialogHraTitle) {
    this.rootView = rootView;
    this.vitDialogHraLearnMore = vitDialogHraLearnMore;
    this.vitDialogHraMsg = vitDialogHraMsg;
    this.vitDialogHraOk = vitDialogHraOk;
    this.vitDialogHraTitle = vitDialogHraTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogHraWhatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogHraWhatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root itself. The
    // optional attach below then needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_dialog_hra_what, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitDialogHraWhatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning id before every lookup keeps the failing id available after a break, for the
      // exception message.
      id = R.id.vit_dialog_hra_learn_more;
      TextView vitDialogHraLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogHraLearnMore == null) {
        break missingId;
      }

      id = R.id.vit_dialog_hra_msg;
      TextView vitDialogHraMsg = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogHraMsg == null) {
        break missingId;
      }

      id = R.id.vit_dialog_hra_ok;
      TextView vitDialogHraOk = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogHraOk == null) {
        break missingId;
      }

      id = R.id.vit_dialog_hra_title;
      TextView vitDialogHraTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogHraTitle == null) {
        break missingId;
      }

      return new VitDialogHraWhatBinding((LinearLayout) rootView, vitDialogHraLearnMore,
          vitDialogHraMsg, vitDialogHraOk, vitDialogHraTitle);
    }
    // Only reached when a lookup broke out early. getResourceName turns the numeric id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
