/*
 * Builds a device settings screen whose pages and tab titles depend on the device info saved by
 * ToolSave. initView creates a SettingsPagerAdapter, which trims or renames the title array and
 * creates one child settings fragment per page. It then wires the adapter to the pager, the tab
 * strip and, when the layout has one, a row of text tabs. The field choose tracks the page shown,
 * so the page listener can hide the old child and show the new one. Calls from outside (DAC index,
 * login token, loading cancel) are forwarded to the matching child, and an extra last entry leaves
 * for device search.
 */
package com.melvinix.orbiter.vit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.vit.find.VitDevicesActivity;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.view.ScrollSwitchViewPager;

public class VitSettingsFragment extends VitBaseFragment {

    /**
     * Index of the page last marked shown. It starts at 0 to match the first page set with
     * setCurrentItem(0), and it is not updated when the car-portrait search entry is chosen.
     */
    private int choose = 0;
    private SettingsPagerAdapter mAdapter;
    private TabLayout mTab;
    private ScrollSwitchViewPager mPager;

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the device menu title on every resume; nothing is set when no callback is
        // attached.
        if (null != fragmentCallback) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_device), true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in inflate, so a recreated view returns the same tree and
        // initView runs only the first time.
        if (null == inflate) {
            inflate = inflater.inflate(R.layout.vit_fragment_settings, container, false);
            initView();
            setTitleAndPathCarFirstFragment();
        }

        return inflate;
    }

    private void initView() {
        mTab = inflate.findViewById(R.id.vit_settings_tab);
        mPager = inflate.findViewById(R.id.vit_settings_pager);

        // True only inside MainCarBaseActivity in portrait. In that case the adapter appends an
        // extra page title that leads to device search.
        final boolean isCarNoLand = getActivity() instanceof MainCarBaseActivity && !Tool.isLandscape(mContext);
        final String[] title = getResources().getStringArray(R.array.vit_settings_titles);
        // mTab must be found before this call, because the adapter constructor sets the tab
        // strip's visibility.
        mAdapter = new SettingsPagerAdapter(getChildFragmentManager(), isCarNoLand, title);
        // Swiping is turned off in the car activity, so pages change only through the tabs or the
        // text row.
        mPager.setCanScroll(!(getActivity() instanceof MainCarBaseActivity));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    final int count = mAdapter.getCount();
                    // The position is compared with the adapter count. A match in car portrait
                    // mode leaves for device search and keeps the previous page selected.
                    if (!isCarNoLand || position != count - 1) {
                        // Hides the previously selected child before showing the new one, then
                        // lets the new one react to its selection.
                        if (-1 != choose) {
                            mAdapter.getFragment(choose).changeShow(false);
                        }
                        choose = position;
                        mAdapter.getFragment(choose).changeShow(true);
                        mAdapter.getFragment(choose).pageSelected();
                    } else {
                        toSearchDeviceActivity();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mPager.setAdapter(mAdapter);
        mTab.setupWithViewPager(mPager);
        mPager.setCurrentItem(0);
        // Keeps pages within three positions of the current one alive, so their fragments stay
        // registered in mFragments for getFragment.
        mPager.setOffscreenPageLimit(3);

        LinearLayout vitLayout = inflate.findViewById(R.id.vit_layout);
        // Layouts without this row skip the text tabs, while the pager and TabLayout still work.
        if (null == vitLayout) return;
        vitLayout.removeAllViews();

        String[] newTitles = mAdapter.getNewTitles();
        int leftRightPadding = ToolSize.getSize(18.0f);
        int upDownPadding = ToolSize.getSize(12.0f);

        // Holds every text tab so that a click can clear the selected state of the others.
        final View[] views = new View[newTitles.length];
        for (int i = 0; i < newTitles.length; i++) {
            TextView textView = new TextView(mContext);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(leftRightPadding, upDownPadding, leftRightPadding, upDownPadding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_13));
            textView.setTextColor(ContextCompat.getColorStateList(mContext, R.color.vit_color_item_text_sub_select_accent));
            textView.setBackgroundResource(R.drawable.vit_press_tran_select_action_bar_bg);

            textView.setText(newTitles[i]);

            final int index = i;
            // Moves the pager to this page and marks only the tapped text view selected. For
            // example, tapping index 2 of three sets selected to false, false, true.
            textView.setOnClickListener(v -> {
                mPager.setCurrentItem(index);
                for (int z = 0; z < views.length; z++) {
                    views[z].setSelected(z == index);
                }
            });

            vitLayout.addView(textView);
            views[i] = textView;
        }

        // Matches the pager, which starts on page 0.
        views[0].setSelected(true);

        // A last text entry, not backed by a pager page, that always leads to device search.
        TextView textView = new TextView(mContext);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(leftRightPadding, upDownPadding, leftRightPadding, upDownPadding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_13));
        textView.setTextColor(ContextCompat.getColorStateList(mContext, R.color.vit_color_item_text_sub_select_accent));
        textView.setBackgroundResource(R.drawable.vit_press_tran_select_action_bar_bg);
        textView.setText(R.string.vit_car_settings_other);
        textView.setOnClickListener(v -> toSearchDeviceActivity());
        vitLayout.addView(textView);
    }

    /**
     * Decides the page list from the saved device. The title array's slots are read as general,
     * account, DAC and USB, matching the positions that getItem returns.
     */
    private class SettingsPagerAdapter extends FragmentStatePagerAdapter {

        private final String[] newTitles;
        private final InfoDevices device;
        private final SparseArray<VitSettingsChildFragment> mFragments;
        /**
         * Set only in the last constructor branch, from the device version. getItem uses it to
         * decide whether position 1 is the account page.
         */
        private boolean isShowAccount = false;

        public SettingsPagerAdapter(FragmentManager fm, boolean noLand, String[] titles) {
            super(fm);

            // In car portrait mode, a copy of the titles gets one extra entry for device search,
            // which becomes the last page.
            if (noLand) {
                String[] strings = new String[titles.length + 1];
                System.arraycopy(titles, 0, strings, 0, titles.length);
                strings[titles.length] = getString(R.string.vit_car_settings_other);
                titles = strings;
            }

            device = ToolSave.getInfoDevice(mContext);
            // Z1 series drops slot 2 (DAC). For example, general, account, DAC, USB becomes
            // general, account, USB.
            if (null != device && device.isZ1Series()) {
                newTitles = new String[titles.length - 1];
                for (int i = 0; i < titles.length - 1; i++) {
                    if (i == 0 || i == 1) {
                        newTitles[i] = titles[i];
                    } else {
                        newTitles[i] = titles[i + 1];
                    }
                }
            } else if (null != device && device.isOdmH02()) {
                // This device type keeps only the first title, so the tab strip is hidden further
                // down.
                newTitles = new String[1];
                newTitles[0] = titles[0];
            } else {
                if (null != device) {
                    // Renames the DAC title for these models before any slot is dropped.
                    if (device.isM1T() || device.isM1W()) {
                        titles[2] = getString(R.string.vit_settings_titles_m1t_dac);
                    } else if (device.isThreeOut()) {
                        titles[2] = getString(R.string.vit_settings_titles_sl1_dac);
                    }

                    // The account page is shown only for device versions above this value; with no
                    // saved device it stays hidden.
                    isShowAccount = device.getVersionDouble() > 1000.02441;
                }

                if (isShowAccount) {
                    newTitles = titles;
                } else {
                    // Drops slot 1 (account). For example, general, account, DAC, USB becomes
                    // general, DAC, USB.
                    newTitles = new String[titles.length - 1];
                    for (int i = 0; i < titles.length - 1; i++) {
                        if (i == 0) {
                            newTitles[i] = titles[i];
                        } else {
                            newTitles[i] = titles[i + 1];
                        }
                    }
                }
            }

            mFragments = new SparseArray<>();
            // A single page needs no tabs, so the strip is hidden.
            mTab.setVisibility(1 == newTitles.length ? View.GONE : View.VISIBLE);
        }

        public String[] getNewTitles() {
            return newTitles;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Records each live page by position so getFragment can find it; destroyItem removes
            // the entry when the pager drops the page.
            VitSettingsChildFragment fragment = (VitSettingsChildFragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Looks first for a fragment tagged "f" plus the index in the manager from
         * getFragmentManager, then falls back to the live-page map. It returns null when neither
         * holds the page.
         */
        public VitSettingsChildFragment getFragment(int index) {
            String name = "f" + index;
            Fragment fragment = getFragmentManager().findFragmentByTag(name);
            if (fragment instanceof VitSettingsChildFragment) {
                return (VitSettingsChildFragment) fragment;
            }
            return mFragments.get(index);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions follow the same order as newTitles. Z1 series has account at 1 and USB at
            // 2, and every other position, including an appended search entry, gets a general
            // page.
            if (null != device && device.isZ1Series()) {
                switch (position) {
                    case 1:
                        return new VitSettingsAccountFragment();

                    case 2:
                        return new VitSettingsUsbFragment();

                    default:
                        return new VitSettingsGeneralFragment(device.isZ1());
                }
            } else if (null != device && device.isOdmH02()) {
                if (position == 1) {
                    return new VitSettingsDacFragment();
                } else if (position == 2) {
                    return new VitSettingsUsbFragment();
                } else {
                    return new VitSettingsGeneralFragment();
                }
            } else {
                // With the account page, DAC and USB sit one position later than without it.
                if (isShowAccount) {
                    switch (position) {
                        case 1:
                            return new VitSettingsAccountFragment();

                        case 2:
                            return new VitSettingsDacFragment();

                        case 3:
                            return new VitSettingsUsbFragment();

                        default:
                            return new VitSettingsGeneralFragment();
                    }
                } else {
                    switch (position) {
                        case 1:
                            return new VitSettingsDacFragment();

                        case 2:
                            return new VitSettingsUsbFragment();

                        default:
                            return new VitSettingsGeneralFragment();
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return newTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return newTitles[position];
        }
    }

    private void toSearchDeviceActivity() {
        // Clears the saved device before launching the search screen, then sends a local broadcast
        // with a finish action.
        ToolSave.removeInfoDevice();

        Intent intent = new Intent(mContext, VitDevicesActivity.class);
        startActivity(intent);

        localBroadcast.sendBroadcast(new Intent("thunder_vitos_android_activity_finish_action"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Forwards the view teardown to each page. An exception, such as one from a page that
        // getFragment cannot find, is caught and ends the loop.
        try {
            if (null != mAdapter) {
                final int count = mAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    mAdapter.getFragment(i).parentOnDestroyView();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Forwards destruction to each page found by getFragment, catching exceptions in the same
        // way as onDestroyView.
        try {
            if (null != mAdapter) {
                final int count = mAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    mAdapter.getFragment(i).onDestroy();
                }
            }
        } catch (Exception e) {
        }
    }

    public void changeDacIndex(int index) {
        try {
            // The DAC page is at index 2 with the account page and at index 1 without it. The
            // type check guards the other layouts.
            if (1 == choose || 2 == choose) {
                VitSettingsChildFragment fragment = mAdapter.getFragment(choose);
                if (fragment instanceof VitSettingsDacFragment) {
                    ((VitSettingsDacFragment) fragment).changeDacIndex(index);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the pager's current item rather than choose, and forwards the token only when that page
     * is the account page.
     */
    public void loginToken(String token) {
        try {
            VitSettingsChildFragment fragment = mAdapter.getFragment(mPager.getCurrentItem());
            if (fragment instanceof VitSettingsAccountFragment) {
                ((VitSettingsAccountFragment) fragment).loginToken(token);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadingCancel() {
        // Same lookup as loginToken, so the cancel reaches only an account page that is currently
        // shown.
        try {
            VitSettingsChildFragment fragment = mAdapter.getFragment(mPager.getCurrentItem());
            if (fragment instanceof VitSettingsAccountFragment) {
                ((VitSettingsAccountFragment) fragment).loadingCancel();
            }
        } catch (Exception e) {
        }
    }
}
