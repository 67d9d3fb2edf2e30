/*
 * Wraps the inflated vit_fragment_settings layout, exposing its title-bar views plus a TabLayout
 * and a ScrollSwitchViewPager as final typed fields. inflate inflates the layout, optionally
 * attaches it to a parent and calls bind; bind finds each ID under the root in order, throws
 * naming the first ID it cannot find, and otherwise builds the binding through the private
 * constructor.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.view.ScrollSwitchViewPager;

/** View binding for the vit_fragment_settings layout. **/
public final class VitFragmentSettingsBinding implements ViewBinding {
    /** The root view of the layout. **/
    @NonNull
    private final LinearLayout rootView;

    /** The following fields hold the views of the layout, looked up by their IDs. **/
    @NonNull
    public final ImageView vitCarBack;

    @NonNull
    public final ImageView vitCarIcon;

    @NonNull
    public final AppCompatTextView vitCarTitle;

    @NonNull
    public final LinearLayout vitCarTitleLayout;

    /**
     * Typed as the app's own ScrollSwitchViewPager, so the layout element with this ID must be
     * that class or a subclass, otherwise bind fails with a ClassCastException.
     */
    @NonNull
    public final ScrollSwitchViewPager vitSettingsPager;

    @NonNull
    public final TabLayout vitSettingsTab;

    /**
     * Private, so only bind creates instances, and only after every lookup has returned non-null.
     */
    private VitFragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
                                       @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
                                       @NonNull LinearLayout vitCarTitleLayout,
                                       @NonNull ScrollSwitchViewPager vitSettingsPager,
                                       @NonNull TabLayout vitSettingsTab) {
        this.rootView = rootView;
        this.vitCarBack = vitCarBack;
        this.vitCarIcon = vitCarIcon;
        this.vitCarTitle = vitCarTitle;
        this.vitCarTitleLayout = vitCarTitleLayout;
        this.vitSettingsPager = vitSettingsPager;
        this.vitSettingsTab = vitSettingsTab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** This method is used to inflate a layout file. **/
    @NonNull
    public static VitFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VitFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params while attachToRoot stays false; attaching happens below
        // only when requested.
        View root = inflater.inflate(R.layout.vit_fragment_settings, parent, false);
        // When attachToParent is true, parent must be non-null, or addView on null throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views under the given root view; throws if a required view is missing. **/
    @NonNull
    public static VitFragmentSettingsBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the ID of the first missing view in id.
        int id;
        // A break from any check jumps to the error lines after the block, with id naming the view
        // that failed.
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

            // A same-ID view of another class makes this assignment throw ClassCastException, not
            // the missing-view error.
            id = R.id.vit_settings_pager;
            ScrollSwitchViewPager vitSettingsPager = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsPager == null) {
                break missingId;
            }

            id = R.id.vit_settings_tab;
            TabLayout vitSettingsTab = ViewBindings.findChildViewById(rootView, id);
            if (vitSettingsTab == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast requires the layout root to be
            // a LinearLayout.
            return new VitFragmentSettingsBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
                    vitCarTitle, vitCarTitleLayout, vitSettingsPager, vitSettingsTab);
        }
        // Converts the failed numeric ID into its package:type/entry resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
