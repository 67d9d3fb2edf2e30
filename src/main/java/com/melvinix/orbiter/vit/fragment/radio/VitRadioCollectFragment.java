/*
 * Favourites page built on the collect_list request. It reloads on every resume after the first
 * and refreshes the list when a favourite changes. The first resume is skipped, so initData does
 * the first load.
 */
package com.melvinix.orbiter.vit.fragment.radio;

import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.tools.EnumRadio;

public class VitRadioCollectFragment extends VitRadioBaseFragment {

    public static final String BACK_STACK = "VitRadioCollectFragment";
    @Override
    public String getBackStackKey() {
        return BACK_STACK;
    }

    public VitRadioCollectFragment() {
        mType = EnumRadio.MyCollect;
    }

    public static VitRadioCollectFragment newInstance() {
        return new VitRadioCollectFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        if (mEmpty instanceof TextView) {
            ((TextView)mEmpty).setText(R.string.vit_radio_collect_empty);
        }
    }

    @Override
    protected void initData() {
        getData(null);
    }

    /**
     * show is passed straight to getRadioInfo: null for the first load and true for reloads on
     * resume.
     */
    private void getData(Boolean show) {
        AppMap map = new AppMap();
        map.put("shoutcast", "collect_list");
        getRadioInfo(map, show);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_radio_top500;
    }

    /**
     * Ignores which station changed and refreshes the whole favourites list instead.
     */
    @Override
    public void collectChange(InfoRadio playNow) {
        swipeRefresh();
    }

    private boolean isFirst = true;
    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            getData(true);
        }
    }
}
