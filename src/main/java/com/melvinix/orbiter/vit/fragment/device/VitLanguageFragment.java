/*
 * Shows the app's language choices as a single-choice list and saves a new choice. newInstance
 * hands in the listener. The view is built with the stored index marked. Each tap is compared with
 * the currently stored index, and a change is saved through ToolLanguage before the listener is
 * called.
 */
package com.melvinix.orbiter.vit.fragment.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.vit.adapter.device.AdapterLanguage2;
import com.melvinix.orbiter.vit.listener.LanguageChangeListener;
import com.melvinix.orbiter.vit.tools.ToolLanguage;

/**
 * @描述: 语言
 */
public class VitLanguageFragment extends VitBaseFragment {

    /**
     * Set only through setListener or newInstance, not through the arguments, so an instance
     * recreated by the framework has a null listener and the null check skips the callback.
     */
    private LanguageChangeListener mListener;

    public void setListener(LanguageChangeListener mListener) {
        this.mListener = mListener;
    }

    public static VitLanguageFragment newInstance(LanguageChangeListener listener) {
        VitLanguageFragment vitLanguageFragment = new VitLanguageFragment();
        vitLanguageFragment.setListener(listener);
        return vitLanguageFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(R.string.vit_language_title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in inflate and returned again later, so initView and the title
        // setup run only once per fragment instance.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_language, container, false);
            initView();

            this.setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }

    private void initView() {

        int indexCheck = ToolLanguage.getLanguageCheck(mContext);
        String[] languageList = getResources().getStringArray(R.array.language_list);

        RecyclerView devicesRecyclerView = inflate.findViewById(R.id.vit_devices_recycler);
        devicesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        devicesRecyclerView.setAdapter(new AdapterLanguage2(languageList, indexCheck, (position, value) -> {

            // Re-read on every tap instead of reusing indexCheck, so the comparison sees the
            // choice saved by the previous tap.
            int currentCheck = ToolLanguage.getLanguageCheck(mContext);
            if (position != currentCheck) {// 切换语言
                // A stored -1 with a tap on row 0 counts as no change and saves nothing. For
                // example, stored -1 and a tap on row 2 saves 2 and notifies the listener.
                if (position == 0 && -1 == currentCheck) {
                } else {
                    //存储
                    ToolLanguage.saveLanguageCheck(mContext, position);
                    if (mListener != null) {
                        mListener.onLanguageChanged();
                    }
                }
            }

        }));
    }

}
