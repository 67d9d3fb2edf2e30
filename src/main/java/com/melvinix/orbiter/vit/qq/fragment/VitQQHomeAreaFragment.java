/*
 * Tab page listing areas. It adds a back-stack entry pairing this tab's title with
 * VitQQFragment.BACK_STACK, then wires four text views to open VitQQHomeAreaDetailsFragment for
 * the fixed area ids "0", "565", "635" and "660". Each page is titled from its matching string
 * resource.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.os.Bundle;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.qq.listener.ListenerHome;

public class VitQQHomeAreaFragment extends VitQQHomeBaseFragment {

    // 初始化 VitQQHomeAreaFragment 的实例
    public static VitQQHomeAreaFragment newInstance(int index, String title, ListenerHome listener) {
        VitQQHomeAreaFragment fragment = new VitQQHomeAreaFragment();
        Bundle args = new Bundle();
        args.putInt("arg_home_index", index);
        args.putString("arg_home_title", title);
        fragment.setArguments(args,listener);
        return fragment;
    }

    @Override
    protected void initView() {
        //增加点击所需要的keyName和本页的id
        mPathList.add(new InfoBackStack(mHomeTitle,VitQQFragment.BACK_STACK));

        //分区点击 0
        findViewById(R.id.vit_text).setOnClickListener(view -> {
            // The id passed here, "0", puts the details page into its all-areas mode.
            String title = getString(R.string.vit_qq_area_0);
            VitQQHomeAreaDetailsFragment fragment = VitQQHomeAreaDetailsFragment.newInstance("0");
            toFragment(fragment, title);
        });
        //分区点击 565
        findViewById(R.id.vit_text0).setOnClickListener(view -> {
            String title = getString(R.string.vit_qq_area_565);
            VitQQHomeAreaDetailsFragment fragment = VitQQHomeAreaDetailsFragment.newInstance("565");
            toFragment(fragment, title);
        });
        //分区点击 635
        findViewById(R.id.vit_text1).setOnClickListener(view -> {
            String title = getString(R.string.vit_qq_area_635);
            VitQQHomeAreaDetailsFragment fragment = VitQQHomeAreaDetailsFragment.newInstance("635");
            toFragment(fragment, title);
        });
        //分区点击 660
        findViewById(R.id.vit_text2).setOnClickListener(view -> {
            String title = getString(R.string.vit_qq_area_660);
            VitQQHomeAreaDetailsFragment fragment = VitQQHomeAreaDetailsFragment.newInstance("660");
            toFragment(fragment, title);
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_home_area;
    }
}
