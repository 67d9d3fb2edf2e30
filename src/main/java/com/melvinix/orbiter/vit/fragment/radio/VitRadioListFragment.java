/*
 * Station list for one genre, opened by the radio home for a chosen genre. It sends the list
 * request with a genre id, and on resume it sets the radio title when it has a parent.
 */
package com.melvinix.orbiter.vit.fragment.radio;

import android.text.TextUtils;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.tools.EnumRadio;

public class VitRadioListFragment extends VitRadioBaseFragment {

    public static final String BACK_STACK = "VitRadioListFragment";

    @Override
    public String getBackStackKey() {
        return BACK_STACK;
    }

    public VitRadioListFragment() {}
    public VitRadioListFragment(InfoRadio parent) {
        mType = EnumRadio.List;
        mParent = parent;
    }

    public static VitRadioListFragment newInstance(InfoRadio parent) {
        return new VitRadioListFragment(parent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mParent != null && fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_radio), true);
        }
    }

    @Override
    protected void initData() {
        // Without a parent there is no genre to query, so nothing is requested.
        if (mParent == null) {
            return;
        }
        AppMap map = new AppMap();
        map.put("shoutcast", "list");
        String id = mParent.getId2();
        // The sub-genre id wins when present: a non-empty id2 gives genre_id=id2; otherwise
        // genre_id is id1.
        map.put("genre_id", TextUtils.isEmpty(id) ? mParent.getId1() : id);
        getRadioInfo(map);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_radio_classify;
    }
}
