/*
 * Gathers typed references to the views of the vit_fragment_sony layout, which holds a tab bar, a
 * pager and a title row. The inflate overloads build the tree from that layout and pass its root
 * to bind. bind resolves ten required children by ID in a fixed order and throws with the resource
 * name of the first one that is absent. A successful bind yields an immutable object whose public
 * fields are all non-null, with getRoot returning the top LinearLayout.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;

public final class VitFragmentSonyBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot as a LinearLayout, matching the cast bind applies
     * to the root view.
     */
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final ImageView vitCarBack;
    
    /**
     * Typed as plain View, unlike the ImageView used for the same ID name in the other bindings,
     * so any view class passes bind but callers get only View methods without a cast.
     */
    @NonNull
    public final View vitCarIcon;
    
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView vitCarTitle;
    
    @NonNull
    public final LinearLayout vitCarTitleLayout;
    
    @NonNull
    public final LinearLayout vitHraShow;
    
    @NonNull
    public final ImageView vitMainSearch;
    
    @NonNull
    public final ImageView vitMainUser;
    
    /**
     * Declared as FrameLayout here, while the vit_fragment_smb binding types the same ID name as
     * VitProgressView, so each layout must put the matching class under this ID.
     */
    @NonNull
    public final FrameLayout vitProgress;
    
    /**
     * The ViewPager2 and the TabLayout below are both bound here, and any linking of tabs to pages
     * is left to the caller.
     */
    @NonNull
    public final ViewPager2 vitSonyPager;
    
    @NonNull
    public final TabLayout vitSonyTab;
    
    /**
     * Called only from bind after all ten lookups succeed, and it takes its arguments in field
     * order.
     */
    private VitFragmentSonyBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
                                   @NonNull View vitCarIcon,
                                   @NonNull androidx.appcompat.widget.AppCompatTextView vitCarTitle,
                                   @NonNull LinearLayout vitCarTitleLayout,
                                   @NonNull LinearLayout vitHraShow, @NonNull ImageView vitMainSearch,
                                   @NonNull ImageView vitMainUser, @NonNull FrameLayout vitProgress,
                                   @NonNull ViewPager2 vitSonyPager, @NonNull TabLayout vitSonyTab) {
        this.rootView = rootView;
        this.vitCarBack = vitCarBack;
        this.vitCarIcon = vitCarIcon;
        this.vitCarTitle = vitCarTitle;
        this.vitCarTitleLayout = vitCarTitleLayout;
        this.vitHraShow = vitHraShow;
        this.vitMainSearch = vitMainSearch;
        this.vitMainUser = vitMainUser;
        this.vitProgress = vitProgress;
        this.vitSonyPager = vitSonyPager;
        this.vitSonyTab = vitSonyTab;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static VitFragmentSonyBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is inflated detached and has no container layout params.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static VitFragmentSonyBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always passed as false, so inflate returns the layout root itself and any
        // attaching is done explicitly below.
        View root = inflater.inflate(R.layout.vit_fragment_sony, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is invoked on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static VitFragmentSonyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Before each lookup id is set to that step's ID, so a break carries the missing ID to the
        // throw. For example, if every view up to vit_main_user is found but vit_progress is not,
        // the message names vit_progress.
        missingId:
        {
            id = R.id.vit_car_back;
            ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
            if (vitCarBack == null) {
                break missingId;
            }
            
            id = R.id.vit_car_icon;
            // With View as the target type no class check can fail for this ID, so only a missing
            // view stops bind here.
            View vitCarIcon = ViewBindings.findChildViewById(rootView, id);
            if (vitCarIcon == null) {
                break missingId;
            }
            
            id = R.id.vit_car_title;
            androidx.appcompat.widget.AppCompatTextView vitCarTitle = ViewBindings.findChildViewById(rootView, id);
            if (vitCarTitle == null) {
                break missingId;
            }
            
            id = R.id.vit_car_title_layout;
            LinearLayout vitCarTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (vitCarTitleLayout == null) {
                break missingId;
            }
            
            id = R.id.vit_hra_show;
            LinearLayout vitHraShow = ViewBindings.findChildViewById(rootView, id);
            if (vitHraShow == null) {
                break missingId;
            }
            
            id = R.id.vit_main_search;
            ImageView vitMainSearch = ViewBindings.findChildViewById(rootView, id);
            if (vitMainSearch == null) {
                break missingId;
            }
            
            id = R.id.vit_main_user;
            ImageView vitMainUser = ViewBindings.findChildViewById(rootView, id);
            if (vitMainUser == null) {
                break missingId;
            }
            
            id = R.id.vit_progress;
            // The view under this ID must be a FrameLayout or a subclass, or the implied cast
            // throws ClassCastException.
            FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
            if (vitProgress == null) {
                break missingId;
            }
            
            id = R.id.vit_sony_pager;
            ViewPager2 vitSonyPager = ViewBindings.findChildViewById(rootView, id);
            if (vitSonyPager == null) {
                break missingId;
            }
            
            id = R.id.vit_sony_tab;
            TabLayout vitSonyTab = ViewBindings.findChildViewById(rootView, id);
            if (vitSonyTab == null) {
                break missingId;
            }
            
            // The root view must be a LinearLayout for this cast to succeed, even after every
            // child lookup has passed.
            return new VitFragmentSonyBinding((LinearLayout) rootView, vitCarBack, vitCarIcon, vitCarTitle,
                    vitCarTitleLayout, vitHraShow, vitMainSearch, vitMainUser, vitProgress, vitSonyPager,
                    vitSonyTab);
        }
        // The integer ID is turned into its package:type/name resource name, so the exception text
        // identifies the missing view by its layout ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
