/*
 * Base for the pages inside the details pager. Each page takes its InfoDetailsItem and path from
 * its arguments, loads only once its position becomes the selected page, and reloads on login
 * changes only while it is the selected page.
 */
package com.melvinix.orbiter.vit.tunein.fragment;

import android.os.Bundle;

import com.melvinix.orbiter.vit.tunein.info.InfoDetailsItem;

public abstract class VitTuneinDetailsBaseFragment extends VitTuneinTracksBaseFragment {
    protected static final String ARG_INFO = "arg_info";
    protected boolean isCall;
    protected InfoDetailsItem mInfo;

    @Override
    protected String getBackStackKey() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            mInfo = arguments.getParcelable(ARG_INFO);
            // Appends the parent page's back-stack trail to this page's own path list.
            if (null != mInfo) mPathList.addAll(mInfo.getPathList());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void loginChangeReceiver() {
        // Pages that are not currently selected ignore the login change.
        if (mHomeIndex == pageSelect) getData();
    }

    public void nowTrackChange(String sid) {

    }

    /**
     * pageSelect starts at 0, so before any pageSelected call only the page whose mHomeIndex is 0
     * counts as selected.
     */
    protected int pageSelect = 0;

    public void pageSelected(int position) {
        pageSelect = position;
        // Load lazily the first time this page becomes the selected one
        if (mHomeIndex == pageSelect && !isCall) {
            isCall = true;
            getData();
        }
    }

    protected abstract void getData();
}
