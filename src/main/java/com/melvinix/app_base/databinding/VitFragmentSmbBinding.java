/*
 * Gathers typed references to the views of the vit_fragment_smb layout into one immutable object.
 * The two inflate overloads build the view tree from that layout and pass its root to bind. bind
 * looks up ten required children by ID, in a fixed order, and then either builds the binding or
 * throws an exception that names the first ID it could not find. getRoot hands back the
 * LinearLayout at the top of the tree, and the public fields give direct access to each child.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.view.VitProgressView;

public final class VitFragmentSmbBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which returns it as a LinearLayout because bind
     * casts the root view to that type before storing it.
     */
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final ImageView vitCarBack;
    
    @NonNull
    public final ImageView vitCarIcon;
    
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView vitCarTitle;
    
    @NonNull
    public final LinearLayout vitCarTitleLayout;
    
    @NonNull
    public final ImageView vitHome;
    
    /**
     * Declared as the project's VitProgressView class, so bind fails with a ClassCastException
     * rather than null if the view with this ID has another class.
     */
    @NonNull
    public final VitProgressView vitProgress;
    
    @NonNull
    public final RecyclerView vitSmbRecycler;
    
    @NonNull
    public final SwipeRefreshLayout vitSmbSwipe;
    
    @NonNull
    public final LinearLayout vitUpdate;
    
    @NonNull
    public final ImageView vitUpdateIng;
    
    private VitFragmentSmbBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
                                  @NonNull ImageView vitCarIcon,
                                  @NonNull androidx.appcompat.widget.AppCompatTextView vitCarTitle,
                                  @NonNull LinearLayout vitCarTitleLayout, @NonNull ImageView vitHome,
                                  @NonNull VitProgressView vitProgress,
                                  @NonNull RecyclerView vitSmbRecycler,
                                  @NonNull SwipeRefreshLayout vitSmbSwipe,
                                  @NonNull LinearLayout vitUpdate, @NonNull ImageView vitUpdateIng) {
        this.rootView = rootView;
        this.vitCarBack = vitCarBack;
        this.vitCarIcon = vitCarIcon;
        this.vitCarTitle = vitCarTitle;
        this.vitCarTitleLayout = vitCarTitleLayout;
        this.vitHome = vitHome;
        this.vitProgress = vitProgress;
        this.vitSmbRecycler = vitSmbRecycler;
        this.vitSmbSwipe = vitSmbSwipe;
        this.vitUpdate = vitUpdate;
        this.vitUpdateIng = vitUpdateIng;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static VitFragmentSmbBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout params from a container and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static VitFragmentSmbBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets a non-null parent supply layout params for
        // the root, and the manual addView below keeps root, not parent, as the view that bind
        // receives.
        View root = inflater.inflate(R.layout.vit_fragment_smb, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static VitFragmentSmbBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step stores its ID in id before searching, so when a break leaves this block id
        // holds exactly the missing ID. For example, if vit_car_back and vit_car_icon are found
        // but vit_car_title is not, the third break runs and the exception below names
        // vit_car_title.
        missingId:
        {
            id = R.id.vit_car_back;
            // The search covers the views below rootView, not rootView itself. The inferred return
            // type adds a cast, so a view of the wrong class under this ID raises
            // ClassCastException instead of triggering the break.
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
            
            id = R.id.vit_home;
            ImageView vitHome = ViewBindings.findChildViewById(rootView, id);
            if (vitHome == null) {
                break missingId;
            }
            
            id = R.id.vit_progress;
            VitProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
            if (vitProgress == null) {
                break missingId;
            }
            
            id = R.id.vit_smb_recycler;
            RecyclerView vitSmbRecycler = ViewBindings.findChildViewById(rootView, id);
            if (vitSmbRecycler == null) {
                break missingId;
            }
            
            id = R.id.vit_smb_swipe;
            SwipeRefreshLayout vitSmbSwipe = ViewBindings.findChildViewById(rootView, id);
            if (vitSmbSwipe == null) {
                break missingId;
            }
            
            id = R.id.vit_update;
            LinearLayout vitUpdate = ViewBindings.findChildViewById(rootView, id);
            if (vitUpdate == null) {
                break missingId;
            }
            
            id = R.id.vit_update_ing;
            ImageView vitUpdateIng = ViewBindings.findChildViewById(rootView, id);
            if (vitUpdateIng == null) {
                break missingId;
            }
            
            // The layout's top view must be a LinearLayout, or this cast throws even when every
            // child was found.
            return new VitFragmentSmbBinding((LinearLayout) rootView, vitCarBack, vitCarIcon, vitCarTitle,
                    vitCarTitleLayout, vitHome, vitProgress, vitSmbRecycler, vitSmbSwipe, vitUpdate,
                    vitUpdateIng);
        }
        // getResourceName turns the integer ID into a readable package:type/name string, so the
        // message shows a name like id/vit_car_title rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
