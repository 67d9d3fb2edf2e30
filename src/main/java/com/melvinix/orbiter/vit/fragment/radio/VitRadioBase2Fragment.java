/*
 * Base for radio screens. It forwards now-playing and favourite changes to an optional list
 * adapter, and it hides the fragment host of a MainCarBaseActivity when the user leaves. Each
 * adapter call is skipped while mAdapter is null, so callers can use these methods before a list
 * exists.
 */
package com.melvinix.orbiter.vit.fragment.radio;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.adapter.radio.AdapterRadioNew;
import com.melvinix.orbiter.vit.fragment.VitStreamBaseFragment;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.tools.Tool;

abstract public class VitRadioBase2Fragment extends VitStreamBaseFragment {

    /**
     * Null until assigned; each forwarding method below checks it before use.
     */
    protected AdapterRadioNew mAdapter;

    public void setPlayNow(InfoRadio playNow) {
        if (mAdapter != null) {
            mAdapter.setPlayNow(playNow);
        }
    }

    public void collectChange(InfoRadio playNow) {
        if (mAdapter != null) {
            mAdapter.collectChange(playNow);
        }
    }

    @Override
    protected void toHomeFragment() {
        super.toHomeFragment();
        FragmentActivity activity = getActivity();
        if (activity instanceof MainCarBaseActivity) {
            ((MainCarBaseActivity)activity).hideFragment();
        }
    }

    @Override
    protected void popupToHomeFragment() {
        Tool.toHomeFragment(getActivity(), VitRadioHomeFragment.BACK_STACK);
    }

    @Override
    protected void finishFragment() {
        FragmentManager manager = getParentFragmentManager();
        // A count of one or zero means this is the last back-stack entry. The car activity's
        // fragment container is hidden before the normal finish pops it.
        if (manager.getBackStackEntryCount() <= 1) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainCarBaseActivity) {
                ((MainCarBaseActivity)activity).hideFragment();
            }
        }
        super.finishFragment();
    }
}
