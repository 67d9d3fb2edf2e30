/*
 * Shows an About menu screen. Its device entry opens VitAboutFragment, and its other three entries
 * open fixed web pages through the inherited toWeb. A firmware status int comes in through the
 * arguments bundle or setFirmwareStatus and is passed on unchanged when the device entry is
 * tapped.
 */
package com.melvinix.orbiter.vit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;

public class VitAbout2Fragment extends VitBaseFragment {

    /**
     * Status forwarded to VitAboutFragment; filled from the arguments in onCreate.
     */
    private int firmwareStatus;


    /**
     * Stores the status under the key "firmwareStatus", the same key onCreate checks.
     */
    public static VitAbout2Fragment newInstance(int firmwareStatus) {
        VitAbout2Fragment fragment = new VitAbout2Fragment();
        Bundle args = new Bundle();
        args.putInt("firmwareStatus", firmwareStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * newInstance always stores the key, so a value set here before onCreate is replaced by the
     * argument. A value set after onCreate is the one forwarded.
     */
    public void setFirmwareStatus(int firmwareStatus) {
        this.firmwareStatus = firmwareStatus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("firmwareStatus")) {
            // The current field value is only a fallback default, since the key was just found
            // present.
            firmwareStatus = args.getInt("firmwareStatus", firmwareStatus);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(R.string.vit_menu_about);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inherited inflate field caches the view. Later onCreateView calls reuse it, so
        // initView registers the click listeners only once.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_about2, container, false);
            initView();
            setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }

    private void initView() {
        View btnDevice = inflate.findViewById(R.id.vit_about_btn_device);
        btnDevice.setOnClickListener(v -> {
            if (fragmentCallback != null) {
                // Forwards the firmwareStatus field, assigned from the arguments in onCreate or by
                // setFirmwareStatus.
                VitAboutFragment fragment = VitAboutFragment.newInstance(firmwareStatus);
                fragmentCallback.toFragment(fragment, "设备信息");
            }
        });

        View btnPrivacy = inflate.findViewById(R.id.vit_about_btn_privacy);
        btnPrivacy.setOnClickListener(v -> {
            String url = "http://www.device-maker.example/cn/aboutus/16046.html";
            toWeb(url);
        });

        View btnUser = inflate.findViewById(R.id.vit_about_btn_user);
        btnUser.setOnClickListener(v -> {
            String url = "http://www.device-maker.example/cn/aboutus/16045.html";
            toWeb(url);
        });

        View btnContact = inflate.findViewById(R.id.vit_about_btn_contact);
        btnContact.setOnClickListener(v -> {
            String url = "http://www.device-maker.example/cn/contact/information.html";
            toWeb(url);
        });
    }

}
