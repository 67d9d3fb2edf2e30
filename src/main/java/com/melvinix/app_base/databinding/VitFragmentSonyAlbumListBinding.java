/*
 * Gathers typed references to the views of the vit_fragment_sony_album_list layout into one
 * immutable object. Either inflate overload builds the view tree from that layout and passes its
 * root to bind. bind looks up thirteen required children by ID in declaration order, and it stops
 * at the first one that is absent and throws with that ID's resource name. Only a complete set
 * reaches the private constructor, so every public field is non-null once an instance exists.
 * getRoot returns the LinearLayout at the top of the tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentSonyAlbumListBinding implements ViewBinding {
    /**
     * Stored as a LinearLayout because bind casts the root to that class, and getRoot returns it
     * without any further checks.
     */
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final ImageView vitCarBack;
    
    @NonNull
    public final ImageView vitCarIcon;
    
    /**
     * Declared as AppCompatTextView, so bind accepts only that class or a subclass for this ID.
     * The plain TextView fields below accept any TextView.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView vitCarTitle;
    
    @NonNull
    public final LinearLayout vitCarTitleLayout;
    
    @NonNull
    public final TextView vitSonyEmpty;
    
    /**
     * Typed as a custom progress view class from the project, not the VitProgressView used by the
     * vit_fragment_smb binding, so the two layouts cannot swap progress widgets without changing
     * this type.
     */
    @NonNull
    public final VitQobuzProgressView vitSonyProgress;
    
    @NonNull
    public final RecyclerView vitSonyRecycler;
    
    /**
     * The pull-to-refresh container comes from the SmartRefreshLayout library rather than AndroidX
     * SwipeRefreshLayout, so callers must use that library's refresh listener API.
     */
    @NonNull
    public final SmartRefreshLayout vitSonyRefresh;
    
    @NonNull
    public final ImageView vitSonyTitleFilter;
    
    @NonNull
    public final ImageView vitSonyTitleImage;
    
    @NonNull
    public final LinearLayout vitSonyTitleLayout;
    
    @NonNull
    public final ImageView vitSonyTitleOrder;
    
    @NonNull
    public final TextView vitSonyTitlePath;
    
    /**
     * The fourteen parameters follow the field order, and bind passes them in that same order.
     * Reordering one side without the other would silently swap views of the same type, such as
     * the four ImageView fields.
     */
    private VitFragmentSonyAlbumListBinding(@NonNull LinearLayout rootView,
                                            @NonNull ImageView vitCarBack,
                                            @NonNull ImageView vitCarIcon,
                                            @NonNull androidx.appcompat.widget.AppCompatTextView vitCarTitle,
                                            @NonNull LinearLayout vitCarTitleLayout,
                                            @NonNull TextView vitSonyEmpty,
                                            @NonNull VitQobuzProgressView vitSonyProgress,
                                            @NonNull RecyclerView vitSonyRecycler,
                                            @NonNull SmartRefreshLayout vitSonyRefresh,
                                            @NonNull ImageView vitSonyTitleFilter,
                                            @NonNull ImageView vitSonyTitleImage,
                                            @NonNull LinearLayout vitSonyTitleLayout,
                                            @NonNull ImageView vitSonyTitleOrder,
                                            @NonNull TextView vitSonyTitlePath) {
        this.rootView = rootView;
        this.vitCarBack = vitCarBack;
        this.vitCarIcon = vitCarIcon;
        this.vitCarTitle = vitCarTitle;
        this.vitCarTitleLayout = vitCarTitleLayout;
        this.vitSonyEmpty = vitSonyEmpty;
        this.vitSonyProgress = vitSonyProgress;
        this.vitSonyRecycler = vitSonyRecycler;
        this.vitSonyRefresh = vitSonyRefresh;
        this.vitSonyTitleFilter = vitSonyTitleFilter;
        this.vitSonyTitleImage = vitSonyTitleImage;
        this.vitSonyTitleLayout = vitSonyTitleLayout;
        this.vitSonyTitleOrder = vitSonyTitleOrder;
        this.vitSonyTitlePath = vitSonyTitlePath;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static VitFragmentSonyAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attach gives a detached root without container layout params, and
        // the caller must add it to a view group later.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static VitFragmentSonyAlbumListBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // attach is forced to false here even when a parent is given, so that inflate returns the
        // layout root rather than the parent and bind always receives the layout's own top view.
        View root = inflater.inflate(R.layout.vit_fragment_sony_album_list, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static VitFragmentSonyAlbumListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is reassigned before every lookup, so after a break it identifies the failed one. For
        // example, if the first five views exist but the ID vit_sony_progress is absent, the sixth
        // break runs and the message names that ID.
        missingId:
        {
            id = R.id.vit_car_back;
            // The search runs over rootView's descendants only. The generic return is cast to the
            // declared type, so a view of the wrong class with this ID throws ClassCastException
            // at this point.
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
            androidx.appcompat.widget.AppCompatTextView vitCarTitle = ViewBindings.findChildViewById(rootView, id);
            if (vitCarTitle == null) {
                break missingId;
            }
            
            id = R.id.vit_car_title_layout;
            LinearLayout vitCarTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (vitCarTitleLayout == null) {
                break missingId;
            }
            
            // From this point the lookups cover the views specific to this layout, and each still
            // stops the whole bind if its view is absent.
            id = R.id.vit_sony_empty;
            TextView vitSonyEmpty = ViewBindings.findChildViewById(rootView, id);
            if (vitSonyEmpty == null) {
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
            
            id = R.id.vit_sony_refresh;
            // The cast to SmartRefreshLayout means this ID must be bound to that library's view in
            // the layout, or bind throws before the remaining titles are checked.
            SmartRefreshLayout vitSonyRefresh = ViewBindings.findChildViewById(rootView, id);
            if (vitSonyRefresh == null) {
                break missingId;
            }
            
            id = R.id.vit_sony_title_filter;
            ImageView vitSonyTitleFilter = ViewBindings.findChildViewById(rootView, id);
            if (vitSonyTitleFilter == null) {
                break missingId;
            }
            
            id = R.id.vit_sony_title_image;
            ImageView vitSonyTitleImage = ViewBindings.findChildViewById(rootView, id);
            if (vitSonyTitleImage == null) {
                break missingId;
            }
            
            id = R.id.vit_sony_title_layout;
            LinearLayout vitSonyTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (vitSonyTitleLayout == null) {
                break missingId;
            }
            
            id = R.id.vit_sony_title_order;
            ImageView vitSonyTitleOrder = ViewBindings.findChildViewById(rootView, id);
            if (vitSonyTitleOrder == null) {
                break missingId;
            }
            
            id = R.id.vit_sony_title_path;
            TextView vitSonyTitlePath = ViewBindings.findChildViewById(rootView, id);
            if (vitSonyTitlePath == null) {
                break missingId;
            }
            
            // Reached only when all thirteen lookups succeeded, and the root must itself be a
            // LinearLayout, otherwise this cast throws.
            return new VitFragmentSonyAlbumListBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
                    vitCarTitle, vitCarTitleLayout, vitSonyEmpty, vitSonyProgress, vitSonyRecycler,
                    vitSonyRefresh, vitSonyTitleFilter, vitSonyTitleImage, vitSonyTitleLayout,
                    vitSonyTitleOrder, vitSonyTitlePath);
        }
        // getResourceName turns the integer into a package:type/name string, so a missing view is
        // reported by its layout ID name. An ID unknown to the resources would raise
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
