/*
 * Lets the user pick one of four display encoding options, shown as rows with check icons.
 * initView decides from the saved device info whether the fourth row is shown. It then wires each
 * row to store its index through VitApplication.setAppCharset and move the check mark there, and
 * finally marks the index read back from ToolSave. setCheckShow turns the check on for the
 * matching position and off for the rest.
 */
package com.melvinix.orbiter.vit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

/**
 * 设置：显示编码设置
 */
public class VitDisplayFragment extends VitBaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(
                    getString(R.string.vit_menu_display),
                    true
            );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = inflater.inflate(
                    R.layout.vit_fragment_display,
                    container,
                    false);
            initView();
            setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }

    private void initView() {
        InfoDevices infoDevices = ToolSave.getInfoDevice(mContext);
        // With no saved device info the fourth row keeps its layout visibility. Z1 series devices
        // show it only if their info allows search, and other devices only when their version
        // number is above 1000.0379.
        if (infoDevices != null) {
            if (infoDevices.isZ1Series()) {
                if (infoDevices.isZ1ShowSearch()) {
                    inflate.findViewById(R.id.vit_display_opt3).setVisibility(View.VISIBLE);
                }
            } else {
                if (infoDevices.getVersionDouble() > 1000.0379) {
                    inflate.findViewById(R.id.vit_display_opt3).setVisibility(View.VISIBLE);
                }
            }
        }
        final ImageView[] views = {
                inflate.findViewById(R.id.vit_display_opt0_check),
                inflate.findViewById(R.id.vit_display_opt1_check),
                inflate.findViewById(R.id.vit_display_opt2_check),
                inflate.findViewById(R.id.vit_display_opt3_check)
        };
        inflate.findViewById(R.id.vit_display_opt0).setOnClickListener(v -> {
            VitApplication.setAppCharset(0);
            setCheckShow(views, 0);
        });
        inflate.findViewById(R.id.vit_display_opt1).setOnClickListener(v -> {
            VitApplication.setAppCharset(1);
            setCheckShow(views, 1);
        });
        inflate.findViewById(R.id.vit_display_opt2).setOnClickListener(v -> {
            VitApplication.setAppCharset(2);
            setCheckShow(views, 2);
        });
        inflate.findViewById(R.id.vit_display_opt3).setOnClickListener(v -> {
            VitApplication.setAppCharset(3);
            setCheckShow(views, 3);
        });

        // The initial check comes from the saved choice, which is read back at start.
        int showIndex = ToolSave.getAppCharset(mContext);
        setCheckShow(views, showIndex);
    }

    /**
     * The arrays are walked in order, so a showIndex outside 0 to 3, for example -1, leaves every
     * check off.
     */
    private void setCheckShow(ImageView[] views, int showIndex) {
        for (int i = 0; i < views.length; i++) {
            if (i == showIndex) {
                views[i].setImageResource(R.drawable.vit_check_on);
            } else {
                views[i].setImageResource(R.drawable.vit_check_off);
            }
        }
    }

}
