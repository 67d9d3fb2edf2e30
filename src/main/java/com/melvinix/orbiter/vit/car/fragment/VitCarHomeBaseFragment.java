/*
 * Base for the car home pages. It inflates the page layout once, caches it in inflate and calls
 * initView only on that first creation. Subclasses supply the layout id and build their views in
 * initView. Any that assign mLayoutManager get the grid span switched between 5 columns in
 * landscape and 3 in portrait on configuration changes.
 */
package com.melvinix.orbiter.vit.car.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.vit.car.listener.ListenerCarHome;
import com.melvinix.orbiter.vit.tools.Tool;

/**
 * First layer: Local SDB, Local MU, Streaming page
 *
 */
public abstract class VitCarHomeBaseFragment extends VitBaseFragment {
    protected GridLayoutManager mLayoutManager;
    protected ListenerCarHome mListener;

    public void setHomeListener(ListenerCarHome listener) {
        mListener = listener;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pages that never created a grid manager skip the span update.
        if (mLayoutManager == null) {
            return;
        }

        // The same 5/3 rule the subclasses use when they first build their grid.
        int count = Tool.isLandscape(newConfig) ? 5 : 3;
        mLayoutManager.setSpanCount(count);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is returned as is on later calls, so initView runs once per fragment
        // instance and its setup is not repeated.
        if(inflate == null){
            inflate = inflater.inflate(initLayoutId(), container, false);
            initView();
        }
        return inflate;
    }

    @Override
    protected String getBackStackKey() {
        return null;
    }

    /**
     * Empty by default; subclasses may override it to react to their page being selected.
     */
    public void pageSelected(int position){}

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int initLayoutId();
}
