/*
 * Shows one page of categories as a vertical RecyclerView backed by AdapterHomePlaylist, passing
 * each item click to a listener. newInstance stores the category list as parcelables in the
 * arguments, but sets the listener directly on the instance. onCreate reads the list back from the
 * arguments, and onCreateView builds the view once per instance and reuses it afterwards.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.adapter.AdapterHomePlaylist;
import com.melvinix.orbiter.vit.sony.info.InfoCategories;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

import java.util.ArrayList;

public class VitSonyHomeClassifyChildFragment extends Fragment {
    private static final String ARG_CATEGORIES = "CATEGORIES";
    private Context context;
    private ArrayList<InfoCategories> mCategories;
    /**
     * Cached root view, so the recycler and adapter are built only on the first onCreateView call.
     */
    private View inflate;
    /**
     * Held only on the instance, not in the arguments bundle, so it exists only if newInstance or
     * setListener supplied it.
     */
    private ListenerAdapterClick<InfoCategories> mListener;

    public void setListener(ListenerAdapterClick<InfoCategories> listener) {
        this.mListener = listener;
    }

    public static VitSonyHomeClassifyChildFragment newInstance(ArrayList<InfoCategories> categories, ListenerAdapterClick<InfoCategories> listener) {
        VitSonyHomeClassifyChildFragment fragment = new VitSonyHomeClassifyChildFragment();
        fragment.setListener(listener);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_CATEGORIES, categories);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the layout manager built later in onCreateView.
        context = getActivity();

        Bundle arg = getArguments();
        if (arg != null) {
            // Stays null when no arguments were set; the adapter then receives null.
            mCategories = arg.getParcelableArrayList(ARG_CATEGORIES);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view keeps the adapter and its scroll state when the view is
        // requested again.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_sony_home_classify_child, container, false);

            RecyclerView recycler = inflate.findViewById(R.id.vit_sony_recycler);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recycler.setLayoutManager(manager);
            recycler.setAdapter(new AdapterHomePlaylist(mCategories, mListener));
        }
        return inflate;
    }
}
