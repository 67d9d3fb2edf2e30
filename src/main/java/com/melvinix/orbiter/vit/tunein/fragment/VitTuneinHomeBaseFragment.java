/*
 * Shared base for the TuneIn home tab pages. It reads the tab index and title from the arguments,
 * sets up the progress and empty views, and loads each page lazily. A page fetches the first time
 * pageSelected reports its own index, with isCall latching so later selections do not refetch. A
 * login change reloads only the page currently selected. Subclasses supply getData.
 */
package com.melvinix.orbiter.vit.tunein.fragment;

import android.os.Bundle;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoBackStack;

public abstract class VitTuneinHomeBaseFragment extends VitTuneinDetailsBaseFragment {

    protected static final String ARG_HOME_INDEX = "arg_home_index";
    protected static final String ARG_HOME_TITLE = "arg_home_title";
    /**
     * Request names indexed by tab index, e.g. tab 2 sends "music".
     */
    protected static final String[] callValue = new String[]{"home", "local_radio", "music", "podcasts", "sport",
            "talk_and_news", "trending", "by_location", "by_language", "user_favorite"};

    /**
     * Set once the first selection-triggered load has run, so returning to the tab does not
     * refetch.
     */
    protected boolean isCall;
    protected String mHomeTitle;

    //   当前页面位置 默认0
    protected int pageSelect = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            mHomeIndex = getArguments().getInt(ARG_HOME_INDEX);
            mHomeTitle = getArguments().getString(ARG_HOME_TITLE);
        }
    }

    @Override
    protected void initView() {
        // Records this tab's title in the path list, paired with "VitTuneinFragment".
        mPathList.add(new InfoBackStack(mHomeTitle, "VitTuneinFragment"));

        mProgress = findViewById(R.id.vit_tunein_progress);
        mProgress.setImageResource(R.mipmap.vit_tunein_icon_big);
        // The failure view's button retries the subclass request.
        mProgress.setFailedBtnClickListener(v -> getData());

        mEmpty = findViewById(R.id.vit_tunein_empty);
    }

    @Override
    public void nowTrackChange(String info) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loginChangeReceiver() {
        // 登录状态变化 刷新当前显示的页面
        if (mHomeIndex == pageSelect) {
            getData();
        }
    }

    @Override
    public void pageSelected(int index) {
        pageSelect = index;
        // 第一次切换到对应界面时 进行数据请求
        if (mHomeIndex == pageSelect && !isCall) {
            isCall = true;
            getData();
        }
    }

    @Override
    protected String getBackStackKey() {
        return null;
    }

    @Override
    protected abstract void getData();
}
