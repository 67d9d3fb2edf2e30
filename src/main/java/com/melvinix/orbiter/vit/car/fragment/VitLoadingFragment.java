/*
 * A plain fragment that only displays the loading layout, inflating it once and reusing it.
 */
package com.melvinix.orbiter.vit.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvinix.app_base.R;

/**
 * 加载中的默认Fragment
 */
public class VitLoadingFragment extends Fragment {


    /**
     * Holds the view from the first onCreateView call.
     */
    protected View inflate ;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation happens only when no view is cached, so later calls return the same View
        // object.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_loading,container,false) ;
        }
        return inflate ;
    }
}
