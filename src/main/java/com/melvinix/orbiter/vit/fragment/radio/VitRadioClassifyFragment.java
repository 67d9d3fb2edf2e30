/*
 * Genre browser that asks getRadioInfo for the top-level genres when it has no parent radio, or
 * for the sub-genres of a given parent. On each resume it sets the radio title when a parent is
 * present. It also passes the current station from a MainRadioBaseActivity to the adapter.
 */
package com.melvinix.orbiter.vit.fragment.radio;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainRadioBaseActivity;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.tools.EnumRadio;

public class VitRadioClassifyFragment extends VitRadioBaseFragment {

    public static final String BACK_STACK = "VitRadioClassifyFragment";
    /**
     * Key for a path step that points at this screen: the plain key with a SKIP_ prefix. The radio
     * home uses it when it records a first-level genre in the breadcrumb path.
     */
    public static final String BACK_STACK_SKIP = "SKIP_" + BACK_STACK;

    @Override
    public String getBackStackKey() {
        return BACK_STACK;
    }

    /**
     * The framework needs this constructor to recreate the fragment; with it, mType and mParent
     * keep their inherited values.
     */
    public VitRadioClassifyFragment() {}
    public VitRadioClassifyFragment(InfoRadio parent) {
        mType = EnumRadio.Classify;
        mParent = parent;
    }

    public static VitRadioClassifyFragment newInstance(InfoRadio parent) {
        return new VitRadioClassifyFragment(parent);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mParent != null && fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_radio), true);
        }

        if (mAdapter != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainRadioBaseActivity) {
                mAdapter.setPlayNow(((MainRadioBaseActivity)activity).getRadioPlayNow());
            }
        }
    }

    @Override
    protected void initData() {
        AppMap map = new AppMap();
        // With a parent, the request carries the parent's id and name and fetches the secondary
        // genres beneath it. Without one, it fetches the primary genre list.
        if (mParent != null) {
            map.put("shoutcast", "genre_secondary");
            map.put("parent_id", mParent.getId1());
            map.put("parent_name", mParent.getName1());
        } else {
            map.put("shoutcast", "genre_primary");
        }
        getRadioInfo(map);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_radio_classify;
    }
}
