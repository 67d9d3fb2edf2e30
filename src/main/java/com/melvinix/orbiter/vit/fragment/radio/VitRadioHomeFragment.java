/*
 * Radio home screen with a ViewPager2. When VitApplication.isRadioNew() is true it has four tabs:
 * genres, top 500, favourites and own stations. Otherwise it shows only the genre page and hides
 * the tab strip. After initView builds the pager it calls openRadioFromPlayer with radioNow, which
 * either selects the tab named by the station's id or opens that station's genre list on top and
 * rebuilds mPathList. Lifecycle, now-playing and favourite events that reach this fragment are
 * passed on to each page the pager adapter has created, and any exception from the adapter is
 * swallowed.
 */
package com.melvinix.orbiter.vit.fragment.radio;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.activities.MainCarActivity;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.EnumRadio;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.view.car.TabLayoutMediatorLand;

public class VitRadioHomeFragment extends VitRadioBase2Fragment {

    public static final String BACK_STACK = "VitRadioHomeFragment";

    @Override
    protected String getBackStackKey() {
        return BACK_STACK;
    }

    public VitRadioHomeFragment () {}
    /**
     * Stores the station that initView later passes to openRadioFromPlayer.
     */
    public VitRadioHomeFragment (InfoRadio now) {
        radioNow = now;
    }

    public static VitRadioHomeFragment newInstance() {
        return VitRadioHomeFragment.newInstance(false);
    }

    /**
     * The flag goes into the arguments bundle under isShowInCar and onCreate reads it back, so it
     * survives recreation of the fragment.
     */
    public static VitRadioHomeFragment newInstance(boolean isShowInCar) {
        VitRadioHomeFragment fragment = new VitRadioHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowInCar", isShowInCar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_radio_home;
    }

    private boolean isShowInCar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShowInCar = bundle.getBoolean("isShowInCar");
        }
    }

    private boolean isActive;
    @Override
    public void onResume() {
        super.onResume();
        isActive = true;

        if (fragmentCallback != null) {
            if (VitApplication.isRadioNew()) {
                fragmentCallback.setupTitleSearch(R.string.vit_menu_radio, false, null);
            } else {
                fragmentCallback.setupTitle(R.string.vit_menu_radio);
            }
        }

        // Resumes every page the adapter has created so far. Any failure, such as the adapter not
        // yet existing, is ignored.
        try {
            mAdapterFragment.onResume();
        } catch (Exception ignored) { }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void initView() {
        // In old radio mode the tab strip is hidden, leaving only the genre page. In new mode
        // inside the car, a search button is shown that opens the radio search screen through a
        // MainCarActivity.
        if (!VitApplication.isRadioNew()) {
            View layout = findViewById(R.id.vit_sony_tab_layout);
            layout.setVisibility(View.GONE);
        } else {
            if (isShowInCar) {
                View view = findViewById(R.id.vit_main_search);
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof MainCarActivity) {
                            ((MainCarActivity)activity).toCarFragment(EnumMain.RADIO_SEARCH, R.string.menu_search);
                        }
                    }
                });
            }
        }

        TabLayout tabLayout = findViewById(R.id.vit_sony_tab);
        mPager = findViewById(R.id.vit_sony_pager);
        mAdapterFragment = new AdapterFragment(getChildFragmentManager(), getLifecycle());

        mPager.setAdapter(mAdapterFragment);
        // Offscreen limit 3 with at most four pages lets every page stay attached while the user
        // switches tabs.
        mPager.setSaveEnabled(false);
        mPager.setOffscreenPageLimit(3);
        // Landscape uses the app's own mediator. Both variants label position 1 top 500, 2
        // favourites, 3 own stations, and 0 (or any other position) genres, which matches
        // createFragment.
        if (Tool.isLandscape(mContext)) {
            new TabLayoutMediatorLand(tabLayout, mPager, (tab, position) -> {
                int title;
                if (1 == position) {
                    title = R.string.vit_radio_top500;
                } else if (2 == position) {
                    title = R.string.vit_radio_collect;
                } else if (3 == position) {
                    title = R.string.vit_radio_mine;
                } else {
                    title = R.string.vit_radio_classify;
                }
                tab.setText(title);
            }).attach();
        } else {
            new TabLayoutMediator(tabLayout, mPager, (tab, position) -> {
                int title;
                if (1 == position) {
                    title = R.string.vit_radio_top500;
                } else if (2 == position) {
                    title = R.string.vit_radio_collect;
                } else if (3 == position) {
                    title = R.string.vit_radio_mine;
                } else {
                    title = R.string.vit_radio_classify;
                }
                tab.setText(title);
            }).attach();
        }

        // This must run after the pager exists, because openRadioFromPlayer changes its current
        // item. With a null radioNow it just returns false.
        openRadioFromPlayer(radioNow);
    }

    private ViewPager2 mPager;
    private AdapterFragment mAdapterFragment;
    /**
     * Pager adapter that also records each page it creates in mFragments, keyed by position, so
     * the home fragment can pass calls on to those pages.
     */
    private static class AdapterFragment extends FragmentStateAdapter {

        public AdapterFragment(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        private final SparseArray<VitRadioBaseFragment> mFragments = new SparseArray<>();

        /**
         * Position 0, and any other position not listed, builds the top-level genre page with a
         * null parent. Creating the same position again replaces the stored entry.
         */
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 1:
                    mFragments.put(position, VitRadioTop500Fragment.newInstance());
                    break;
                case 2:
                    mFragments.put(position, VitRadioCollectFragment.newInstance());
                    break;
                case 3:
                    mFragments.put(position, VitRadioMineFragment.newInstance());
                    break;
                default:
                    mFragments.put(position, VitRadioClassifyFragment.newInstance(null));
                    break;
            }
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            // Four pages in new radio mode, otherwise only the genre page at position 0.
            return VitApplication.isRadioNew() ? 4 : 1;
        }

        /**
         * Each forwarding loop uses i as the position key, so it covers positions 0 to size-1.
         */
        public void onDestroyView() {
            for (int i=0; i<mFragments.size(); i++) {
                mFragments.get(i).onDestroyView();
            }
        }

        public void onDestroy() {
            for (int i=0; i<mFragments.size(); i++) {
                mFragments.get(i).onDestroy();
            }
        }

        public void onResume() {
            for (int i=0; i<mFragments.size(); i++) {
                mFragments.get(i).onResume();
            }
        }

        public void setPlayNow(InfoRadio playNow) {
            for (int i=0; i<mFragments.size(); i++) {
                mFragments.get(i).setPlayNow(playNow);
            }
        }

        public void collectChange(InfoRadio playNow) {
            for (int i=0; i<mFragments.size(); i++) {
                mFragments.get(i).collectChange(playNow);
            }
        }
    }

    private InfoRadio radioNow;

    /**
     * Returns true only when it opens a genre list on top; selecting a tab or a Search id returns
     * false. A blank id falls back to the name, so a station with an empty id1 and name1 "top500"
     * (in any case) selects tab 1.
     */
    public boolean openRadioFromPlayer(InfoRadio now) {
        radioNow = now;
        if (now == null) {
            return false;
        }
        String id = radioNow.getId1();
        String name = radioNow.getName1();
        if (TextUtils.isEmpty(id) && ! TextUtils.isEmpty(name)) {
            id = name;
        }

        if (EnumRadio.Top500.name().equalsIgnoreCase(id)) {
            mPager.setCurrentItem(1);
            return false;
        } else if (EnumRadio.MyCollect.name().equalsIgnoreCase(id)) {
            mPager.setCurrentItem(2);
            return false;
        } else if (EnumRadio.MyRadio.name().equalsIgnoreCase(id)) {
            mPager.setCurrentItem(3);
            return false;
        } else if (EnumRadio.Search.name().equalsIgnoreCase(id)) {
            return false;
        } else {
            // Any other id is treated as a genre. The method selects the genre tab and resets the
            // breadcrumb path to the home entry, which has a label only in new radio mode, and
            // then opens the station list.
            mPager.setCurrentItem(0);
            mPathList.clear();
            if (VitApplication.isRadioNew()) {
                mPathList.add(new InfoBackStack(getString(R.string.vit_radio_classify), BACK_STACK));
            } else {
                mPathList.add(new InfoBackStack("", BACK_STACK));
            }

            InfoRadio radio = new InfoRadio();
            radio.setId1(id);
            radio.setName1(name);
            radio.setId2(radioNow.getId2());
            radio.setName2(radioNow.getName2());
            String nameTrans = radioNow.getNameTrans1();
            // With a non-empty id2 (a sub-genre), nameTrans1 becomes a skip-marked path step and
            // the list is titled nameTrans2, giving path [home, nameTrans1]. Without id2 the path
            // is [home] and the title is nameTrans1.
            if (!TextUtils.isEmpty(radioNow.getId2())) {
                mPathList.add(new InfoBackStack(nameTrans, VitRadioClassifyFragment.BACK_STACK_SKIP));
                nameTrans = radioNow.getNameTrans2();
            }
            toFragment(VitRadioListFragment.newInstance(radio), nameTrans);
            return true;
        }
    }

    /**
     * Selects tabs the same way as openRadioFromPlayer. For a genre, though, it only selects tab 0
     * and clears mPathList without opening a list, and still returns true.
     */
    public boolean openRadioFromPlayer2(InfoRadio now) {
        radioNow = now;
        if (now == null) {
            return false;
        }
        String id = radioNow.getId1();
        String name = radioNow.getName1();
        if (TextUtils.isEmpty(id) && ! TextUtils.isEmpty(name)) {
            id = name;
        }

        if (EnumRadio.Top500.name().equalsIgnoreCase(id)) {
            mPager.setCurrentItem(1);
            return false;
        } else if (EnumRadio.MyCollect.name().equalsIgnoreCase(id)) {
            mPager.setCurrentItem(2);
            return false;
        } else if (EnumRadio.MyRadio.name().equalsIgnoreCase(id)) {
            mPager.setCurrentItem(3);
            return false;
        } else if (EnumRadio.Search.name().equalsIgnoreCase(id)) {
            return false;
        } else {
            mPager.setCurrentItem(0);
            mPathList.clear();
            return true;
        }
    }

    /**
     * Reads radioNow without a null check, so it needs an earlier call with a non-null station. It
     * rebuilds the path with the home entry and opens a genre page whose parent is that station,
     * titled with nameTrans1. Unlike openRadioFromPlayer, it keeps id1 even when it is empty.
     */
    public void skipToClassify() {
        mPathList.clear();

        if (VitApplication.isRadioNew()) {
            mPathList.add(new InfoBackStack(getString(R.string.vit_radio_classify), BACK_STACK));
        } else {
            mPathList.add(new InfoBackStack("", BACK_STACK));
        }

        String id = radioNow.getId1();
        InfoRadio radio = new InfoRadio();
        radio.setId1(id);
        radio.setName1(radioNow.getName1());
        String nameTrans = radioNow.getNameTrans1();
        radio.setId2(radioNow.getId2());
        radio.setName2(radioNow.getName2());
        radio.setNameTrans2(radioNow.getNameTrans2());
        toFragment(VitRadioClassifyFragment.newInstance(radio), nameTrans);
    }

    /**
     * Passes destruction on to each created page after this fragment's own teardown. The catch
     * covers a missing adapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            mAdapterFragment.onDestroyView();
        } catch (Exception ignored) { }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mAdapterFragment.onDestroy();
        } catch (Exception ignored) { }
    }

    /**
     * The pages fetch their own data, so the home fragment has nothing to load.
     */
    @Override
    protected void initData() {
    }

    /**
     * Overrides the mAdapter-based versions in the base class and sends each event to every
     * created page instead.
     */
    @Override
    public void setPlayNow(InfoRadio playNow) {
        try {
            mAdapterFragment.setPlayNow(playNow);
        } catch (Exception ignored) { }
    }

    @Override
    public void collectChange(InfoRadio playNow) {
        try {
            mAdapterFragment.collectChange(playNow);
        } catch (Exception ignored) { }
    }
}
