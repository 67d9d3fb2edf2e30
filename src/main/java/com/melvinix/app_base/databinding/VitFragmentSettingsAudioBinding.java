/*
 * Wraps the inflated vit_fragment_settings_audio layout in one object whose final fields give
 * typed access to its views, so callers look each view up once instead of calling findViewById
 * repeatedly. An instance comes either from inflate, which inflates the layout, optionally adds it
 * to a parent and then calls bind, or from bind called directly on a view tree that is already
 * inflated. bind looks up its view IDs under the root in a fixed order, stops at the first one it
 * cannot find and throws, and otherwise hands all the views to the private constructor. getRoot
 * returns the root LinearLayout that was passed to bind.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

/** View binding for the vit_fragment_settings_audio layout. **/
public final class VitFragmentSettingsAudioBinding implements ViewBinding {
    /** The root view of the layout. **/
    @NonNull
    private final LinearLayout rootView;

    /** The following fields hold the views of the layout, looked up by their IDs. **/
    @NonNull
    public final ImageView vitCarBack;

    @NonNull
    public final ImageView vitCarIcon;

    /**
     * Declared as AppCompatTextView, so the layout element with this ID must be that class or a
     * subclass; a plain TextView there makes bind fail with a ClassCastException instead of the
     * missing-view message.
     */
    @NonNull
    public final AppCompatTextView vitCarTitle;

    @NonNull
    public final LinearLayout vitCarTitleLayout;

    @NonNull
    public final TextView vitSettingsAudioClose;

    /**
     * Typed as CheckBox, so callers can read and set its checked state directly; as with every
     * field here, the layout element must be a CheckBox or a subclass for bind to succeed.
     */
    @NonNull
    public final CheckBox vitSettingsAudioDetails;

    @NonNull
    public final LinearLayout vitSettingsAudioDetailsLayout;

    @NonNull
    public final TextView vitSettingsAudioDetailsName;

    @NonNull
    public final TextView vitSettingsAudioDetailsProduct;

    @NonNull
    public final TextView vitSettingsAudioDetailsProductId;

    @NonNull
    public final TextView vitSettingsAudioDetailsSerial;

    @NonNull
    public final TextView vitSettingsAudioDetailsVendor;

    @NonNull
    public final TextView vitSettingsAudioDetailsVendorId;

    @NonNull
    public final LinearLayout vitSettingsAudioLayout0;

    /**
     * The ConstraintLayout import exists for this field and for vitSettingsAudioLayout0AudioInfo2;
     * changing either element's class in the layout means changing the field type here and in bind
     * together.
     */
    @NonNull
    public final ConstraintLayout vitSettingsAudioLayout0AudioInfo1;

    @NonNull
    public final LinearLayout vitSettingsAudioLayout0AudioInfo11Message;

    @NonNull
    public final TextView vitSettingsAudioLayout0AudioInfo11Number;

    @NonNull
    public final ConstraintLayout vitSettingsAudioLayout0AudioInfo2;

    @NonNull
    public final LinearLayout vitSettingsAudioLayout0AudioInfo22Message;

    @NonNull
    public final TextView vitSettingsAudioLayout0M1t0Text0;

    @NonNull
    public final TextView vitSettingsAudioLayout0M1t0Text1;

    @NonNull
    public final TextView vitSettingsAudioLayout0M1t1;

    @NonNull
    public final TextView vitSettingsAudioLayout0M1t1Text0;

    @NonNull
    public final TextView vitSettingsAudioLayout0M1t1Text1;

    @NonNull
    public final ImageView vitSettingsAudioLayout0M1t2;

    @NonNull
    public final ImageView vitSettingsAudioLayout0M1t3;

    @NonNull
    public final LinearLayout vitSettingsAudioLayout1;

    @NonNull
    public final TextView vitSettingsAudioLayout11Message;

    @NonNull
    public final TextView vitSettingsAudioLayout11Number;

    @NonNull
    public final ImageView vitSettingsAudioLayout1M1t0;

    @NonNull
    public final LinearLayout vitSettingsAudioLayout2;

    @NonNull
    public final LinearLayout vitSettingsAudioLayout21Message;

    @NonNull
    public final TextView vitSettingsAudioLayout21Number;

    @NonNull
    public final ImageView vitSettingsAudioLayout2Image;

    /**
     * The RadioGroup and the three RadioButton fields below are looked up independently by ID, so
     * each must carry its own ID in the layout even though they are declared as separate fields.
     */
    @NonNull
    public final RadioGroup vitSettingsAudioRadio;

    @NonNull
    public final RadioButton vitSettingsAudioRadio0;

    @NonNull
    public final RadioButton vitSettingsAudioRadio1;

    @NonNull
    public final RadioButton vitSettingsAudioRadio2;

    /**
     * Last field in declaration order; bind looks this view up last, so it is reported as missing
     * only when all earlier IDs were found.
     */
    @NonNull
    public final TextView vitSettingsAudioStatus;

    private VitFragmentSettingsAudioBinding(@NonNull LinearLayout rootView,
                                            @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
                                            @NonNull AppCompatTextView vitCarTitle,
                                            @NonNull LinearLayout vitCarTitleLayout,
                                            @NonNull TextView vitSettingsAudioClose,
                                            @NonNull CheckBox vitSettingsAudioDetails,
                                            @NonNull LinearLayout vitSettingsAudioDetailsLayout,
                                            @NonNull TextView vitSettingsAudioDetailsName,
                                            @NonNull TextView vitSettingsAudioDetailsProduct,
                                            @NonNull TextView vitSettingsAudioDetailsProductId,
                                            @NonNull TextView vitSettingsAudioDetailsSerial,
                                            @NonNull TextView vitSettingsAudioDetailsVendor,
                                            @NonNull TextView vitSettingsAudioDetailsVendorId,
                                            @NonNull LinearLayout vitSettingsAudioLayout0,
                                            @NonNull ConstraintLayout vitSettingsAudioLayout0AudioInfo1,
                                            @NonNull LinearLayout vitSettingsAudioLayout0AudioInfo11Message,
                                            @NonNull TextView vitSettingsAudioLayout0AudioInfo11Number,
                                            @NonNull ConstraintLayout vitSettingsAudioLayout0AudioInfo2,
                                            @NonNull LinearLayout vitSettingsAudioLayout0AudioInfo22Message,
                                            @NonNull TextView vitSettingsAudioLayout0M1t0Text0,
                                            @NonNull TextView vitSettingsAudioLayout0M1t0Text1,
                                            @NonNull TextView vitSettingsAudioLayout0M1t1,
                                            @NonNull TextView vitSettingsAudioLayout0M1t1Text0,
                                            @NonNull TextView vitSettingsAudioLayout0M1t1Text1,
                                            @NonNull ImageView vitSettingsAudioLayout0M1t2,
                                            @NonNull ImageView vitSettingsAudioLayout0M1t3,
                                            @NonNull LinearLayout vitSettingsAudioLayout1,
                                            @NonNull TextView vitSettingsAudioLayout11Message,
                                            @NonNull TextView vitSettingsAudioLayout11Number,
                                            @NonNull ImageView vitSettingsAudioLayout1M1t0,
                                            @NonNull LinearLayout vitSettingsAudioLayout2,
                                            @NonNull LinearLayout vitSettingsAudioLayout21Message,
                                            @NonNull TextView vitSettingsAudioLayout21Number,
                                            @NonNull ImageView vitSettingsAudioLayout2Image,
                                            @NonNull RadioGroup vitSettingsAudioRadio,
                                            @NonNull RadioButton vitSettingsAudioRadio0,
                                            @NonNull RadioButton vitSettingsAudioRadio1,
                                            @NonNull RadioButton vitSettingsAudioRadio2,
                                            @NonNull TextView vitSettingsAudioStatus) {
        // Arguments are matched by position, and many neighbours share a type (runs of TextView or
        // LinearLayout), so swapping two of them in the call from bind still compiles but leaves
        // fields pointing at the wrong views.
        this.rootView = rootView;
        this.vitCarBack = vitCarBack;
        this.vitCarIcon = vitCarIcon;
        this.vitCarTitle = vitCarTitle;
        this.vitCarTitleLayout = vitCarTitleLayout;
        this.vitSettingsAudioClose = vitSettingsAudioClose;
        this.vitSettingsAudioDetails = vitSettingsAudioDetails;
        this.vitSettingsAudioDetailsLayout = vitSettingsAudioDetailsLayout;
        this.vitSettingsAudioDetailsName = vitSettingsAudioDetailsName;
        this.vitSettingsAudioDetailsProduct = vitSettingsAudioDetailsProduct;
        this.vitSettingsAudioDetailsProductId = vitSettingsAudioDetailsProductId;
        this.vitSettingsAudioDetailsSerial = vitSettingsAudioDetailsSerial;
        this.vitSettingsAudioDetailsVendor = vitSettingsAudioDetailsVendor;
        this.vitSettingsAudioDetailsVendorId = vitSettingsAudioDetailsVendorId;
        this.vitSettingsAudioLayout0 = vitSettingsAudioLayout0;
        this.vitSettingsAudioLayout0AudioInfo1 = vitSettingsAudioLayout0AudioInfo1;
        this.vitSettingsAudioLayout0AudioInfo11Message = vitSettingsAudioLayout0AudioInfo11Message;
        this.vitSettingsAudioLayout0AudioInfo11Number = vitSettingsAudioLayout0AudioInfo11Number;
        this.vitSettingsAudioLayout0AudioInfo2 = vitSettingsAudioLayout0AudioInfo2;
        this.vitSettingsAudioLayout0AudioInfo22Message = vitSettingsAudioLayout0AudioInfo22Message;
        this.vitSettingsAudioLayout0M1t0Text0 = vitSettingsAudioLayout0M1t0Text0;
        this.vitSettingsAudioLayout0M1t0Text1 = vitSettingsAudioLayout0M1t0Text1;
        this.vitSettingsAudioLayout0M1t1 = vitSettingsAudioLayout0M1t1;
        this.vitSettingsAudioLayout0M1t1Text0 = vitSettingsAudioLayout0M1t1Text0;
        this.vitSettingsAudioLayout0M1t1Text1 = vitSettingsAudioLayout0M1t1Text1;
        this.vitSettingsAudioLayout0M1t2 = vitSettingsAudioLayout0M1t2;
        this.vitSettingsAudioLayout0M1t3 = vitSettingsAudioLayout0M1t3;
        this.vitSettingsAudioLayout1 = vitSettingsAudioLayout1;
        this.vitSettingsAudioLayout11Message = vitSettingsAudioLayout11Message;
        this.vitSettingsAudioLayout11Number = vitSettingsAudioLayout11Number;
        this.vitSettingsAudioLayout1M1t0 = vitSettingsAudioLayout1M1t0;
        this.vitSettingsAudioLayout2 = vitSettingsAudioLayout2;
        this.vitSettingsAudioLayout21Message = vitSettingsAudioLayout21Message;
        this.vitSettingsAudioLayout21Number = vitSettingsAudioLayout21Number;
        this.vitSettingsAudioLayout2Image = vitSettingsAudioLayout2Image;
        this.vitSettingsAudioRadio = vitSettingsAudioRadio;
        this.vitSettingsAudioRadio0 = vitSettingsAudioRadio0;
        this.vitSettingsAudioRadio1 = vitSettingsAudioRadio1;
        this.vitSettingsAudioRadio2 = vitSettingsAudioRadio2;
        this.vitSettingsAudioStatus = vitSettingsAudioStatus;
    }

    /**
     * Narrows the ViewBinding return type from View to LinearLayout, letting callers use
     * LinearLayout methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Same object that was passed to bind, so it is also the view that inflate may have added
        // to a parent.
        return rootView;
    }

    /** This method is used to inflate a layout file. **/
    @NonNull
    public static VitFragmentSettingsAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so no layout params from a parent are applied and
        // the returned root is not in any view hierarchy until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VitFragmentSettingsAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params for the
        // root from that parent while leaving the actual attaching to the step below.
        View root = inflater.inflate(R.layout.vit_fragment_settings_audio, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null, or addView is called
        // on null and throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so if a view is missing the exception is thrown while the
        // root stays added to parent.
        return bind(root);
    }

    /** Binds the views under the given root view; throws if a required view is missing. **/
    @NonNull
    public static VitFragmentSettingsAudioBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the ID of the first missing view in id.
        int id;
        // Labeled block: each break jumps past the return straight to the error lines after the
        // block, with id still holding the ID that just failed.
        missingId: {
            // Lookup order decides which ID the error names; if vit_car_back and
            // vit_settings_audio_status were both missing, the message would name only
            // vit_car_back, because the block is left at the first failure.
            id = R.id.vit_car_back;
            // findChildViewById is generic, so the cast to ImageView happens at this assignment; a
            // view of another class with this ID throws ClassCastException here rather than
            // reaching the missing-view path.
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

            id = R.id.vit_settings_audio_close;
            TextView vitSettingsAudioClose = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioClose == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_details;
            CheckBox vitSettingsAudioDetails = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioDetails == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_details_layout;
            LinearLayout vitSettingsAudioDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioDetailsLayout == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_details_name;
            TextView vitSettingsAudioDetailsName = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioDetailsName == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_details_product;
            TextView vitSettingsAudioDetailsProduct = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioDetailsProduct == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_details_product_id;
            TextView vitSettingsAudioDetailsProductId = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioDetailsProductId == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_details_serial;
            TextView vitSettingsAudioDetailsSerial = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioDetailsSerial == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_details_vendor;
            TextView vitSettingsAudioDetailsVendor = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioDetailsVendor == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_details_vendor_id;
            TextView vitSettingsAudioDetailsVendorId = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioDetailsVendorId == null) {
                break missingId;
            }

            // Container views such as this LinearLayout are required like the leaf views; removing
            // any of these IDs from the layout makes bind throw even if no caller reads the field.
            id = R.id.vit_settings_audio_layout0;
            LinearLayout vitSettingsAudioLayout0 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout0 == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout0_audio_info1;
            ConstraintLayout vitSettingsAudioLayout0AudioInfo1 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout0AudioInfo1 == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout0_audio_info1_1_message;
            LinearLayout vitSettingsAudioLayout0AudioInfo11Message = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout0AudioInfo11Message == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout0_audio_info1_1_number;
            TextView vitSettingsAudioLayout0AudioInfo11Number = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout0AudioInfo11Number == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout0_audio_info2;
            ConstraintLayout vitSettingsAudioLayout0AudioInfo2 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout0AudioInfo2 == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout0_audio_info2_2_message;
            LinearLayout vitSettingsAudioLayout0AudioInfo22Message = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout0AudioInfo22Message == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout0_m1t_0_text0;
            TextView vitSettingsAudioLayout0M1t0Text0 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout0M1t0Text0 == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout0_m1t_0_text1;
            TextView vitSettingsAudioLayout0M1t0Text1 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout0M1t0Text1 == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout0_m1t_1;
            TextView vitSettingsAudioLayout0M1t1 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout0M1t1 == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout0_m1t_1_text0;
            TextView vitSettingsAudioLayout0M1t1Text0 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout0M1t1Text0 == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout0_m1t_1_text1;
            TextView vitSettingsAudioLayout0M1t1Text1 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout0M1t1Text1 == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout0_m1t_2;
            ImageView vitSettingsAudioLayout0M1t2 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout0M1t2 == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout0_m1t_3;
            ImageView vitSettingsAudioLayout0M1t3 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout0M1t3 == null) {
                break missingId;
            }

            // Each group of lookups follows the field order, so adding a view means adding its
            // field, constructor parameter, assignment, lookup and return argument in matching
            // places.
            id = R.id.vit_settings_audio_layout1;
            LinearLayout vitSettingsAudioLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout1 == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout1_1_message;
            TextView vitSettingsAudioLayout11Message = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout11Message == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout1_1_number;
            TextView vitSettingsAudioLayout11Number = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout11Number == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout1_m1t_0;
            ImageView vitSettingsAudioLayout1M1t0 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout1M1t0 == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout2;
            LinearLayout vitSettingsAudioLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout2 == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout2_1_message;
            LinearLayout vitSettingsAudioLayout21Message = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout21Message == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout2_1_number;
            TextView vitSettingsAudioLayout21Number = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout21Number == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_layout2_image;
            ImageView vitSettingsAudioLayout2Image = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioLayout2Image == null) {
                break missingId;
            }

            // The radio group and its buttons are found by separate ID lookups under rootView, so
            // bind does not depend on the buttons actually being children of the group.
            id = R.id.vit_settings_audio_radio;
            RadioGroup vitSettingsAudioRadio = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioRadio == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_radio0;
            RadioButton vitSettingsAudioRadio0 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioRadio0 == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_radio1;
            RadioButton vitSettingsAudioRadio1 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioRadio1 == null) {
                break missingId;
            }

            id = R.id.vit_settings_audio_radio2;
            RadioButton vitSettingsAudioRadio2 = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioRadio2 == null) {
                break missingId;
            }

            // Final lookup; passing this check means every local above is non-null, which is the
            // only way to reach the return.
            id = R.id.vit_settings_audio_status;
            TextView vitSettingsAudioStatus = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsAudioStatus == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout; any other root
            // throws ClassCastException here after all lookups succeeded.
            return new VitFragmentSettingsAudioBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
                    vitCarTitle, vitCarTitleLayout, vitSettingsAudioClose, vitSettingsAudioDetails,
                    vitSettingsAudioDetailsLayout, vitSettingsAudioDetailsName, vitSettingsAudioDetailsProduct,
                    vitSettingsAudioDetailsProductId, vitSettingsAudioDetailsSerial,
                    vitSettingsAudioDetailsVendor, vitSettingsAudioDetailsVendorId,
                    vitSettingsAudioLayout0, vitSettingsAudioLayout0AudioInfo1,
                    vitSettingsAudioLayout0AudioInfo11Message, vitSettingsAudioLayout0AudioInfo11Number,
                    vitSettingsAudioLayout0AudioInfo2, vitSettingsAudioLayout0AudioInfo22Message,
                    vitSettingsAudioLayout0M1t0Text0, vitSettingsAudioLayout0M1t0Text1,
                    vitSettingsAudioLayout0M1t1, vitSettingsAudioLayout0M1t1Text0,
                    vitSettingsAudioLayout0M1t1Text1, vitSettingsAudioLayout0M1t2,
                    vitSettingsAudioLayout0M1t3, vitSettingsAudioLayout1, vitSettingsAudioLayout11Message,
                    vitSettingsAudioLayout11Number, vitSettingsAudioLayout1M1t0, vitSettingsAudioLayout2,
                    vitSettingsAudioLayout21Message, vitSettingsAudioLayout21Number,
                    vitSettingsAudioLayout2Image, vitSettingsAudioRadio, vitSettingsAudioRadio0,
                    vitSettingsAudioRadio1, vitSettingsAudioRadio2, vitSettingsAudioStatus);
        }
        // Reached only through a break; the numeric ID is turned into its resource name in
        // package:type/entry form so the message shows a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException carrying that name; bind never returns a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
