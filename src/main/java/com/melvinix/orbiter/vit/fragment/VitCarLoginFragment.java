/*
 * Shows a login page layout under a title chosen by the caller. newInstance stores the title
 * string resource in the arguments and onCreate reads it back. onCreateView inflates the layout
 * once and writes the title into the vit_car_title view only when setTitleAndPathCarFirstFragment
 * returns true.
 */
package com.melvinix.orbiter.vit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;

public class VitCarLoginFragment extends VitBaseFragment {

    /**
     * Name for this fragment's back stack entry.
     */
    public static final String BACK_STACK = "VitCarLoginFragment";

    /**
     * String resource id of the title; it stays 0 when no arguments were set.
     */
    private int title;

    public static VitCarLoginFragment newInstance(int title) {
        Bundle args = new Bundle();
        args.putInt("title", title);
        VitCarLoginFragment fragment = new VitCarLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getInt("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = inflater.inflate(
                    R.layout.vit_fragment_car_login,
                    container,
                    false);
            if (setTitleAndPathCarFirstFragment()) {
                mTitleText = (TextView) findViewById(R.id.vit_car_title);
                mTitleText.setText(title);
            }
        }
        return inflate;
    }

}
