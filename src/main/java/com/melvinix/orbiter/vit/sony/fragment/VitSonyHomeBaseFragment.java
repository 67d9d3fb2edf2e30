/*
 * Base for the home-tab fragments. onCreate reads the home index and title from the arguments
 * bundle. initView then pushes a back-stack entry named after that title and binds the progress
 * and empty views from the layout. Subclasses supply the layout and the data loading.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.os.Bundle;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.tunein.listener.ListenerHomeClick;

public abstract class VitSonyHomeBaseFragment extends VitSonyTrackBaseFragment {
    protected final static String ARG_HOME_INDEX = "arg_home_index";
    protected final static String ARG_HOME_TITLE = "arg_home_title";

    protected String mHomeTitle;
    protected int pageSelect = 0;
    /**
     * Stays -1 only when no arguments bundle was set.
     */
    protected int mHomeIndex = -1;
    protected boolean isCall;

    protected ListenerHomeClick mListenerHome;

    public void setListenerHome(ListenerHomeClick listener) {
        this.mListenerHome = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null) {
            // When a bundle exists but lacks the key, Bundle.getInt yields 0, not -1.
            mHomeIndex = arg.getInt(ARG_HOME_INDEX);
            mHomeTitle = arg.getString(ARG_HOME_TITLE);
        }
    }

    @Override
    protected String getBackStackKey() {
        return null;
    }

    @Override
    protected void initView() {
        // mHomeTitle is null here if no arguments were set, so the entry then carries a null
        // title.
        mPathList.add(new InfoBackStack(mHomeTitle, "VitSonyFragment"));

        mProgress = findViewById(R.id.vit_sony_progress);
        if (mProgress != null) {
            mProgress.setImageResource(R.mipmap.vit_sony_icon_login);
            // Tapping the failure button retries by running the subclass's initData again.
            mProgress.setFailedBtnClickListener(view -> {
                initData();
            });
        }
        mEmpty = findViewById(R.id.vit_sony_empty);
    }
}
