/*
 * Builds the Tidal home screen as tabs. initData requests the index, maps the recognised entries
 * to InfoTidalHome tabs, sorts them and installs a VitPagerAdapter on the pager that initView
 * wired to the tab layout. The adapter creates one child fragment per tab, chosen by home type,
 * and keeps the live instances in a SparseArray. The page listener and the lifecycle methods use
 * that array to pass on selection, resume and destroy calls. The success callback relies on mPager
 * and mProgress, which are assigned in initView. The static fields are shared by all instances;
 * showMixes is raised when the index lists mixes, which get no tab of their own.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalHome;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VitTidalFragment extends VitTidalBaseFragment {

    public static final String BACK_STACK = "VitTidalFragment";
    /**
     * Shared across instances; this class only ever sets it to true, so once raised it stays
     * raised for the process.
     */
    public static boolean showMixes = false;
    /**
     * Static holder with a getter and setter; nothing in this class assigns it.
     */
    public static List<String> mListSearchTitle;
    public VitPagerAdapter mAdapter;
    private int mPageSelected;
    /**
     * True between onResume and onPause; the index callback uses it to update the title only while
     * this fragment is showing.
     */
    private boolean isActive;
    private ViewPager mPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            checkVersion();
        } catch (Exception e) {
        }
    }

    private void checkVersion() {
        InfoDevices infoDevices = ToolSave.getInfoDevice(getActivity());
        TIDAL_URL_SUFFIX = "python/airable_tidal";
        if (infoDevices != null && infoDevices.isNewStreaming()) {
            TIDAL_URL_SUFFIX = "python/airable_tidal";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        if (fragmentCallback != null) {
            // While the progress layout is visible, during loading or after a failure, a plain
            // title is set; otherwise the title with the search option is set.
            if (mProgress != null && mProgress.getVisibility() == View.VISIBLE) {
                fragmentCallback.setupTitle(R.string.vit_menu_tidal);
            } else {
                fragmentCallback.setupTitleSearch(R.string.vit_menu_tidal, false, null);
            }
        }
        try {
            if (mAdapter != null) {
                // Passes the resume on to the fragment at the last tab position, but only if it
                // has been created and is a VitTidalHomeOtherFragment; a missing fragment fails
                // the instanceof test.
                VitTidalHomeBaseFragment fragment = mAdapter.getFragment(mAdapter.getCount() - 1);
                if (fragment instanceof VitTidalHomeOtherFragment) {
                    ((VitTidalHomeOtherFragment) fragment).notifyResume();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void initView() {
        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_tidal_icon_login);
        mProgress.setFailedBtnClickListener(view -> initData());
        mPager = inflate.findViewById(R.id.vit_qobuz_pager);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    if (mAdapter != null) {
                        int key = mAdapter.getHomes().get(position).getIndex();
                        VitTidalHomeBaseFragment fragment = mAdapter.getFragment(position);
                        // The key is the home type ordinal of the selected tab; the MINE tab also
                        // gets notifyResume so that it reloads when it is shown.
                        fragment.pageSelected(key);
                        if (EnumTidalHomeType.MINE.ordinal() == key && fragment instanceof VitTidalHomeOtherFragment) {
                            ((VitTidalHomeOtherFragment) fragment).notifyResume();
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TabLayout tabLayout = inflate.findViewById(R.id.vit_qobuz_tab);
        tabLayout.setupWithViewPager(mPager);
        mPager.setCurrentItem(0);
        // The limit equals the number of home types, so pages within that distance of the current
        // one stay alive and remain registered in the adapter's fragment map.
        mPager.setOffscreenPageLimit(EnumTidalHomeType.values().length);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal;
    }

    @Override
    protected void initData() {
        if (mCallData != null) mCallData.cancel();
        final AppMapTidal params = new AppMapTidal();
        // The "index" manage mode returns the top-level entries that the tabs are built from.
        params.put(TIDAL_MANAGE, "index");
        mCallData = Http.getTidalInfo(params, new TidalCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem info) {

                List entries = info.getEntries();

                ArrayList<InfoTidalHome> homes = new ArrayList<>();
                try {
                    // Each entry is matched against the known ids in order, and only the first
                    // match counts. Unmatched entries are skipped, and a mixes entry sets the flag
                    // without adding a tab. If a cast fails, the loop stops and the tabs gathered
                    // so far are kept.
                    for (Object object : entries) {
                        InfoAirableItem item = (InfoAirableItem) object;
                        String url = item.getUrl();
                        String title = item.getTitle();
                        if (item.isContainsEquals("tidal:home")) {
                            homes.add(new InfoTidalHome(EnumTidalHomeType.HOME, url, title));
                        } else if (item.isContainsEquals("tidal:featured/new")) {
                            homes.add(new InfoTidalHome(EnumTidalHomeType.NEW, url, title));
                        } else if (item.isContainsEquals("tidal:rising")) {
                            homes.add(new InfoTidalHome(EnumTidalHomeType.RISING, url, title));
                        } else if (item.isContainsEquals("tidal:masters")) {
                            homes.add(new InfoTidalHome(EnumTidalHomeType.MASTERS, url, title));
                        } else if (item.isContainsEquals("tidal:mixes")) {
                            setShowMixes(true);
                        } else if (item.isContainsEquals("tidal:playlists")) {
                            homes.add(new InfoTidalHome(EnumTidalHomeType.PLAYLISTS, url, title));
                        } else if (item.isContainsEquals("tidal:genres")) {
                            homes.add(new InfoTidalHome(EnumTidalHomeType.GENRES, url, title));
                        } else if (item.isContainsEquals("tidal:user/favorites")) {
                            homes.add(new InfoTidalHome(EnumTidalHomeType.MINE, url, title));
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    // When no entry is recognised, the failure view shows the empty-text message
                    // with code 204.
                    if (homes.isEmpty()) {
                        onError(204, getString(R.string.vit_tunein_empty));
                    } else {
                        // Sorting uses InfoTidalHome's own ordering, so the tab order does not
                        // depend on the order the server returns.
                        Collections.sort(homes);
                        mAdapter = new VitPagerAdapter(getChildFragmentManager(), homes);
                        mPager.setAdapter(mAdapter);
                        mProgress.hideLayout();
                        if (fragmentCallback != null && isActive)
                            fragmentCallback.setupTitleSearch(R.string.vit_menu_tidal, false, null);
                    }
                } catch (Exception e) {
                    // Any failure while installing the pager is reported as code 2023 with the
                    // exception text.
                    onError(2023, e.toString());
                }
            }

            @Override
            public void onError(int httpCode, String error) {
                mProgress.showFailedAmazon(httpCode, error);
            }

            @Override
            public void onStart() {
                mProgress.showProgress();
            }
        });
    }

    public static boolean isShowMixes() {
        return showMixes;
    }

    public static void setShowMixes(boolean showMixes) {
        VitTidalFragment.showMixes = showMixes;
    }

    public static List<String> getListSearchTitle() {
        return mListSearchTitle;
    }

    public static void setListSearchTitle(List<String> listSearchTitle) {
        mListSearchTitle = listSearchTitle;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if(mAdapter != null )mAdapter.onDestroyView();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(mAdapter != null )mAdapter.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    protected String getBackStackKey() {
        return null;
    }

    /**
     * FragmentStatePagerAdapter calls getItem only when no saved instance exists. instantiateItem
     * therefore records whichever instance is returned, new or restored, so that getFragment can
     * always reach it.
     */
    private static class VitPagerAdapter extends FragmentStatePagerAdapter {

        private final ArrayList<InfoTidalHome> mHomes;
        private final SparseArray<VitTidalHomeBaseFragment> mFragments;

        public VitPagerAdapter(FragmentManager fm, ArrayList<InfoTidalHome> list) {
            super(fm);
            mFragments = new SparseArray<>();
            mHomes = list;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            VitTidalHomeBaseFragment fragment = (VitTidalHomeBaseFragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed from the map before the base class destroys the item, so the map holds only
            // live fragments.
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitTidalHomeBaseFragment getFragment(int position) {
            return mFragments.get(position);
        }

        public void onDestroyView() {
            for (int i = 0; i < mFragments.size(); i++) {
                VitTidalHomeBaseFragment fragment = mFragments.get(i);
                fragment.onDestroyView();
            }
        }

        public void onDestroy() {
            for (int i = 0; i < mFragments.size(); i++) {
                VitTidalHomeBaseFragment fragment = mFragments.get(i);
                fragment.onDestroy();
            }
        }

        @Override
        public Fragment getItem(int position) {
            InfoTidalHome home = mHomes.get(position);
            int key = home.getIndex();
            // HOME, RISING and GENRES get dedicated fragments; every other type shares
            // VitTidalHomeOtherFragment, which is told its type through the key.
            if (EnumTidalHomeType.HOME.ordinal() == key) {
                return VitTidalHomeHomeFragment.newInstance(key);
            } else if (EnumTidalHomeType.RISING.ordinal() == key) {
                return VitTidalHomeRisingFragment.newInstance(key);
            } else if (EnumTidalHomeType.GENRES.ordinal() == key) {
                return VitTidalHomeGenreFragment.newInstance(key);
            } else {
                return VitTidalHomeOtherFragment.newInstance(key);
            }
        }

        @Override
        public int getCount() {
            return mHomes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels are the titles from the server entries, not local strings.
            return mHomes.get(position).getTitle();
        }

        public ArrayList<InfoTidalHome> getHomes() {
            return mHomes;
        }
    }
}
