/*
 * A radio list screen of the Top500 kind. The constructor sets the base class's mType, and
 * initData has the base getRadioInfo load its list with the request parameter shoutcast=top500.
 * The list is shown in its own layout, and the screen is registered on the back stack under
 * BACK_STACK.
 */
package com.melvinix.orbiter.vit.fragment.radio;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.tools.EnumRadio;

public class VitRadioTop500Fragment extends VitRadioBaseFragment {

    public static VitRadioTop500Fragment newInstance() {
        return new VitRadioTop500Fragment();
    }

    public static final String BACK_STACK = "VitRadioTop500Fragment";

    @Override
    public String getBackStackKey() {
        return BACK_STACK;
    }

    public VitRadioTop500Fragment() {
        mType = EnumRadio.Top500;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_radio_top500;
    }

    @Override
    protected void initData() {
        AppMap appMap = new AppMap();
        appMap.put("shoutcast", "top500");
        getRadioInfo(appMap);
    }
}
