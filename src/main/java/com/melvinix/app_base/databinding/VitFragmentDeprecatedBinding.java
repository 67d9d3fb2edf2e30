/*
 * Binds a layout with a LinearLayout root made of a title row that reuses the vit_car_* view ids,
 * plus an image, a skip text and a message text. inflate feeds bind, which looks up all seven
 * views in a fixed order and builds the binding only if every one is present. Because ids are
 * resolved under this binding's own root, sharing id names with other layouts causes no mix-up
 * between bindings.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitFragmentDeprecatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The title-row fields share their ids with another layout, but each is found under this root
   * only, so it refers to this layout's view.
   */
  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  /**
   * Every field is non-null: bind calls the constructor only when all seven lookups return a view.
   */
  @NonNull
  public final ImageView vitDeprecatedImage;

  @NonNull
  public final TextView vitDeprecatedSkip;

  @NonNull
  public final TextView vitDeprecatedText;

  private VitFragmentDeprecatedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull ImageView vitDeprecatedImage, @NonNull TextView vitDeprecatedSkip,
      @NonNull TextView vitDeprecatedText) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitDeprecatedImage = vitDeprecatedImage;
    this.vitDeprecatedSkip = vitDeprecatedSkip;
    this.vitDeprecatedText = vitDeprecatedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentDeprecatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentDeprecatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false lets the inflater give the root LayoutParams suited
    // to parent without attaching it; when attachToParent is true and parent is null,
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.vit_fragment_deprecated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentDeprecatedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A null result breaks out before the constructor; the title-row ids are checked first, so a
    // missing title view is reported before any missing image or text.
    missingId: {
      id = R.id.vit_car_back;
      ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
      if (vitCarBack == null) {
        break missingId;
      }

      id = R.id.vit_car_icon;
      ImageView vitCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (vitCarIcon == null) {
        break missingId;
      }

      id = R.id.vit_car_title;
      AppCompatTextView vitCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitle == null) {
        break missingId;
      }

      id = R.id.vit_car_title_layout;
      LinearLayout vitCarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_deprecated_image;
      ImageView vitDeprecatedImage = ViewBindings.findChildViewById(rootView, id);
      if (vitDeprecatedImage == null) {
        break missingId;
      }

      id = R.id.vit_deprecated_skip;
      TextView vitDeprecatedSkip = ViewBindings.findChildViewById(rootView, id);
      if (vitDeprecatedSkip == null) {
        break missingId;
      }

      id = R.id.vit_deprecated_text;
      TextView vitDeprecatedText = ViewBindings.findChildViewById(rootView, id);
      if (vitDeprecatedText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if bind was given a view
      // of another type.
      return new VitFragmentDeprecatedBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitDeprecatedImage, vitDeprecatedSkip, vitDeprecatedText);
    }
    // When the skip text is the first view missing, id equals R.id.vit_deprecated_skip and
    // getResourceName returns a name of the form package:id/vit_deprecated_skip, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
