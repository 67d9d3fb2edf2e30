/*
 * Loads the Qobuz index with getInfoManage("index") and turns each entry that has a URL into a tab
 * of a ViewPager, whose pages the nested adapter builds. A successful load stores the search
 * description and the genres URL in static fields, which other screens such as the genres fragment
 * read, so the index must load before they use them. showSearch and isActive decide whether the
 * title offers search, both when a load finishes and again in onResume. A page's refresh listener
 * calls initData with that page's index. When a reload returns the same tabs, matched by title and
 * URL, only the visible page is refreshed; otherwise the adapter is rebuilt and the previous page
 * is kept if its URL is still present.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableSearch;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalMessage;
import com.melvinix.orbiter.vit.listener.ListenerChildRefresh;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Qobuz Fragment
 */
public class VitAirableQobuzFragment extends VitAirableQobuzBaseFragment {

    /** BACK Stack*/
    public static final String BACK_STACK = "VitAirableQobuzFragment";

    /** VitPagerAdapter */
    public VitPagerAdapter mAdapter;
    /** ViewPager */
    private ViewPager mPager;
    /** Adapter Source */
    private final ArrayList<InfoAirableItem> mList = new ArrayList<>();

    /** Car SEARCH */
    private View mCarSearch;

    /** show search */
    private boolean showSearch;

    /** Err code */
    private int errorCode = 0;

    /** Genres url */
    public static String mUrlGenres;
    /** Info Search */
    private static InfoAirableSearch mInfoSearch;

    /** lifeOnResume display require*/
    private boolean isActive;

    /**
     * Picks the title from the last load's search state; while the progress view is visible,
     * whether loading or failed, the plain title is used even when search is available.
     */
    @Override
    public void onResume() {
        super.onResume();
        // isActive lets the load callback change the title only while this fragment is resumed; a
        // load that finished while paused gets its title applied here instead.
        isActive = true;
        if (null == fragmentCallback) {
            return;
        }
        if (showSearch && (null == mProgress || View.VISIBLE != mProgress.getVisibility())) {
            fragmentCallback.setupTitleSearch(R.string.vit_menu_qobuz, false, null);
            if (null != mCarSearch) {
                mCarSearch.setVisibility(View.VISIBLE);
            }
        } else {
            fragmentCallback.setupTitle(R.string.vit_menu_qobuz);
            if (null != mCarSearch) {
                mCarSearch.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    /**
     * Car mode: shows the car title bar, sends back clicks to the activity and keeps the search
     * button in mCarSearch, so the load result and onResume can show or hide it; outside car mode
     * mCarSearch stays null, which is why every use checks it.
     */
    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        isInMainCar = true;
        View mTitleCar = findViewById(R.id.vit_car_title_layout);
        mTitleCar.setVisibility(View.VISIBLE);
        View mBack = findViewById(R.id.vit_car_back);
        mBack.setOnClickListener(v -> activity.backPressed());
        mCarSearch = findViewById(R.id.vit_main_search);
        mCarSearch.setOnClickListener(v -> activity.toSearchFragment());
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_qobuz_progress);
        mProgress.setImageResource(R.mipmap.vit_qobuz_settings_account_logo);
        // The failure button opens a mail when the last error was 423; for any other code it shows
        // progress again and reloads, keeping the pager's current item.
        View.OnClickListener failedBtnListener = v -> {
            // 423: the account must be unlocked by mail
            if (423 == errorCode) {
                sendEmail();
            } else {
                mProgress.showProgress();
                initData();
            }
        };
        mProgress.setFailedBtnClickListener(failedBtnListener);

        mPager = inflate.findViewById(R.id.vit_qobuz_pager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Tells the newly shown page it was selected; getFragment returns null for a page that
            // is not instantiated, and the resulting exception is ignored.
            @Override
            public void onPageSelected(int position) {
                try {
                    if (null != mAdapter) {
                        mAdapter.getFragment(position)
                                .pageSelected(position);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TabLayout mTab = inflate.findViewById(R.id.vit_qobuz_tab);
        // Tab labels come from the adapter's getPageTitle, which is each entry's title.
        mTab.setupWithViewPager(mPager);
    }

    /**
     * Builds a mail intent to the app's log addresses, with a subject and body formatted from the
     * device MAC and the Qobuz title, and a body that also carries the IP, device and plugin
     * versions and the app version.
     */
    private void sendEmail() {
        Intent data = new Intent(Intent.ACTION_SEND);
        data.setType("message/rfc822");
        data.putExtra(Intent.EXTRA_EMAIL, getResources().getStringArray(R.array.vit_local_log_email));
        String mac = "";
        String deviceStr = "";
        // An exception while collecting device or package details is ignored; deviceStr is
        // assigned only at the end, so it stays empty and the mail is still offered.
        try {
            InfoDevices device = ToolSave.getInfoDevice(mContext);
            if (null != device) {
                mac = device.getMac();
                String ip = device.getIp();
                String version = device.getVersion();
                // Version and plugin lines are added only when non-empty, each starting with a
                // newline; for example, version "2.1" becomes a new line reading the model string,
                // " Version: 2.1".
                if (!TextUtils.isEmpty(version)) {
                    version = "\n" + device.getModelStr() + " Version: " + version;
                } else {
                    version = "";
                }
                String playerVersion = device.getPlayerVersion();
                if (!TextUtils.isEmpty(playerVersion)) {
                    playerVersion = "\nOrbiter Plugin: " + playerVersion;
                } else {
                    playerVersion = "";
                }
                String name = mContext.getPackageName();
                PackageInfo info = mContext.getPackageManager().getPackageInfo(name, 0);
                String appVersion = info.versionName;
                String appInfo = "\n" + getString(R.string.app_name) + " for Android: " + appVersion;
                deviceStr = "\n\n\nIp: " + ip + version + playerVersion + appInfo;
            }
        } catch (Exception ignored) {
        }
        String title = getString(R.string.vit_menu_qobuz);
        // Both format strings get the MAC first and the title second; the body gets deviceStr as a
        // third argument.
        String subject = String.format(getString(R.string.vit_airable_423_mail_title), mac, title);
        String text = String.format(getString(R.string.vit_airable_423_mail_content), mac, title, deviceStr);
        data.putExtra(Intent.EXTRA_SUBJECT, subject);
        data.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick which app sends the mail.
        startActivity(Intent.createChooser(data, getString(R.string.vit_local_log_hint)));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_airable_qobuz;
    }

    @Override
    protected void initData() {
        // -1 tells the overload to keep whatever page the pager currently shows.
        initData(-1);
    }

    /**
     * initData
     * @param currentIndex currentIndex, -1 for the pager's current item
     */
    protected void initData(int currentIndex) {
        // Any earlier index request is cancelled before the new one is started and stored in
        // mCallData.
        if (null != mCallData) {
            mCallData.cancel();
        }
        QobuzCallback<InfoAirableItem> callback = new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onError(int errorCode, String err) {
                // A 423 counts whether it arrives as the code or as the error text; errorCode is
                // forced to 423 so the failure button sends mail, and the failure view is given
                // the device MAC, or an empty string when there is no saved device.
                if (423 == errorCode
                        || TextUtils.equals("423", err)) {
                    VitAirableQobuzFragment.this.errorCode = 423;
                    InfoDevices device = ToolSave.getInfoDevice(mContext);
                    String mac = "";
                    if (null != device) {
                        mac = device.getMac();
                    }
                    mProgress.showFailedAirable423(mac);
                    return;
                }
                // Any other code is stored as it is, so the failure button retries the load.
                VitAirableQobuzFragment.this.errorCode = errorCode;
                mProgress.showFailedAmazon(errorCode, err);
            }

            @Override
            public void onSuccess(InfoAirableItem info) {
                try {
                    // The search description is stored statically before the tab handling, so it
                    // is kept even if a later step throws.
                    InfoAirableSearch mInfoSearch = info.getSearch();
                    VitAirableQobuzFragment.setInfoSearch(mInfoSearch);
                    // Search is offered only when the search has a URL and at least one search
                    // type; otherwise it is hidden.
                    if (null == mInfoSearch
                            || TextUtils.isEmpty(mInfoSearch.getUrl())
                            || mInfoSearch.getSearchTypeList().isEmpty()) {
                        showSearch = false;
                        if (null != fragmentCallback
                                && VitAirableQobuzFragment.this.isActive) {
                            fragmentCallback.setupTitle(R.string.vit_menu_qobuz);
                        }
                        if (null != mCarSearch) {
                            mCarSearch.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        showSearch = true;
                        if (null != fragmentCallback
                                && VitAirableQobuzFragment.this.isActive) {
                            fragmentCallback.setupTitleSearch(R.string.vit_menu_qobuz, false, null);
                        }
                        if (null != mCarSearch) {
                            mCarSearch.setVisibility(View.VISIBLE);
                        }
                    }

                    // Resolves the page to keep: the index passed by a page refresh, or else the
                    // pager's current item; that page's URL is read so it can be found again in
                    // the new entries.
                    int index = currentIndex;
                    if (-1 == index) {
                        index = mPager.getCurrentItem();
                    }
                    VitAirableQobuzBaseFragment mCurrent = null;
                    String currentUrl = null;
                    if (null != mAdapter) {
                        mCurrent = mAdapter.getFragment(index);
                        currentUrl = null == mCurrent ? null : mCurrent.getUrl();
                    }
                    int mCurrentIndex = -1;

                    // Any entry containing "qobuz:genre" sets the genres URL, even when its URL is
                    // empty, because this happens before the empty check; entries without a URL
                    // never become tabs.
                    ArrayList<InfoAirableItem> entries = info.getEntries();
                    ArrayList<InfoAirableItem> listNew = new ArrayList<>();
                    for (InfoAirableItem entry : entries) {
                        String url = entry.getUrl();
                        if (entry.isContainsEquals("qobuz:genre")) {
                            VitAirableQobuzFragment.setUrlGenres(url);
                        }
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        // mCurrentIndex is a position in the filtered list: entries A(url a), B(no
                        // url), C(url c) with currentUrl c give listNew [A, C] and mCurrentIndex
                        // 1.
                        if (TextUtils.equals(url, currentUrl)) {
                            mCurrentIndex = listNew.size();
                        }
                        listNew.add(entry);
                    }
                    // same tabs as before: only refresh the visible page
                    boolean isNewTabs = null == mAdapter || mList.size() != listNew.size();
                    if (!isNewTabs) {
                        for (int i = 0; i < mList.size(); i++) {
                            InfoAirableItem oldTab = mList.get(i);
                            InfoAirableItem newTab = listNew.get(i);
                            if (!TextUtils.equals(oldTab.getTitle(), newTab.getTitle())
                                    || !TextUtils.equals(oldTab.getUrl(), newTab.getUrl())) {
                                isNewTabs = true;
                                break;
                            }
                        }
                    }
                    // With unchanged tabs, the adapter and mList are left alone; the page
                    // refreshed is the pager's current item, not currentIndex.
                    if (!isNewTabs) {
                        mAdapter.getFragment(mPager.getCurrentItem()).parentRefresh();
                        mProgress.hideLayout();
                        return;
                    }

                    // When the previous page's URL is missing from the new tabs, the old fragment
                    // is dropped and the first tab is selected.
                    if (-1 == mCurrentIndex) {
                        mCurrent = null;
                        mCurrentIndex = 0;
                    }
                    mList.clear();
                    mList.addAll(listNew);
                    // An empty list that comes with a message shows its description as the failure
                    // and returns before the adapter is replaced; an empty list without a message
                    // goes on to an adapter with no pages.
                    if (mList.isEmpty()) {
                        InfoTidalMessage mInfoMessage = info.getMessage();
                        if (null != mInfoMessage) {
                            mProgress.showFailed(mInfoMessage.getDescription());
                            return;
                        }
                    }
                    // The adapter gets listNew, which has the same entries as mList but is a
                    // separate list, together with the kept fragment, which getItem returns at
                    // mCurrentIndex instead of creating a new page.
                    mAdapter = new VitPagerAdapter(VitAirableQobuzFragment.this,
                            listNew,
                            mCurrent,
                            mCurrentIndex);
                    mPager.setAdapter(mAdapter);
                    if (!mList.isEmpty()) {
                        // The offscreen limit equals the tab count, so every page stays created
                        // once made; the selected page is then told pageSelected explicitly.
                        mPager.setOffscreenPageLimit(listNew.size());
                        mPager.setCurrentItem(mCurrentIndex);
                        VitAirableQobuzBaseFragment home = mAdapter.getFragment(mCurrentIndex);
                        // If the selected page is not instantiated yet, getFragment returns null
                        // and the method ends here.
                        if (null == home) {
                            return;
                        }
                        home.pageSelected(mCurrentIndex);
                    }
                    mProgress.hideLayout();
                } catch (Exception e) {
                    // Any exception while handling the result goes through onError with code 2023
                    // and the exception text, so the failure view shows and its button reloads.
                    onError(2023, e.toString());
                }
            }
        };
        // The index request sends an empty AppMapQobuz parameter map.
        mCallData = getInfoManage("index", new AppMapQobuz(), callback);
    }

    /** setUrlGenres */
    public static void setUrlGenres(String url) {
        VitAirableQobuzFragment.mUrlGenres = url;
    }

    /**
     * getUrlGenres
     * @return genres url
     */
    public static String getUrlGenres() {
        // Null until an index load has seen an entry containing "qobuz:genre"; the genres fragment
        // sends this value as its browse URL.
        return mUrlGenres;
    }

    /**
     * getInfoSearch
     * @return InfoAirableSearch
     */
    public static InfoAirableSearch getInfoSearch() {
        // Null before the first load, and also null whenever the last index had no search; static,
        // so every instance shares it.
        return mInfoSearch;
    }

    /**
     * setInfoSearch
     * @param search InfoAirableSearch
     */
    public static void setInfoSearch(InfoAirableSearch search) {
        VitAirableQobuzFragment.mInfoSearch = search;
    }

    @Override
    public void inputHideListener() {
        // Forwards to the visible page; the exception raised when there is no adapter or no page
        // is ignored.
        try {
            mAdapter.getFragment(mPager.getCurrentItem())
                    .inputHideListener();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // mAdapter is null until a load has built tabs, and that case is ignored.
            mAdapter.onDestroy();
        } catch (Exception ignored) {
        }
    }

    /**
     * VitPagerAdapter
     */
    private static class VitPagerAdapter extends FragmentStatePagerAdapter {

        /** Adapter Source Fragments*/
        private final SparseArray<VitAirableQobuzBaseFragment> mFragments;
        /** Adapter Source */
        private final ArrayList<InfoAirableItem> mList;

        /** current fragment */
        private final VitAirableQobuzBaseFragment mCurrentFragment;
        /** current index */
        private final int mCurrentIndex;

        /** VitAirableQobuzFragment */
        private final WeakReference<VitAirableQobuzFragment> mFragment;

        /**
         * VitPagerAdapter
         * @param fragment VitAirableQobuzFragment
         * @param list ArrayList<InfoAirableItem>
         * @param mCurrentFragment current fragment
         * @param mCurrentIndex current index
         */
        public VitPagerAdapter(VitAirableQobuzFragment fragment,
                        ArrayList<InfoAirableItem> list,
                        VitAirableQobuzBaseFragment mCurrentFragment,
                        int mCurrentIndex) {
            // Pages belong to this fragment's child fragment manager; the parent is held weakly,
            // so refresh listeners inside the pages do not keep it alive.
            super(fragment.getChildFragmentManager());
            mFragment = new WeakReference<>(fragment);
            this.mFragments = new SparseArray<>();
            mList = list;
            this.mCurrentFragment = mCurrentFragment;
            this.mCurrentIndex = mCurrentIndex;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final VitAirableQobuzBaseFragment fragment = (VitAirableQobuzBaseFragment)
                    super.instantiateItem(container, position);
            // mFragments holds only the pages that are currently instantiated, keyed by position;
            // destroyItem removes them, so getFragment returns null for any other position.
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * get fragment
         * @param position fragment index
         */
        public VitAirableQobuzBaseFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The reused fragment is returned only at its saved index; every other position gets a
            // new VitAirableQobuzItemFragment.
            if (null == mCurrentFragment
                    || position != mCurrentIndex) {
                InfoAirableItem item = mList.get(position);
                ListenerChildRefresh listener = new ListenerChildRefresh() {
                    @Override
                    public void onRefresh() {
                        // Reloads the index with this page's current position, found by its
                        // URL, so the same tab stays selected after the reload.
                        VitAirableQobuzFragment parent = mFragment.get();
                        // If the item's URL is no longer among the parent's tabs, the position the
                        // page was created at is used.
                        int index = position;
                        for (int i = 0; i < parent.mList.size(); i++) {
                            if (TextUtils.equals(parent.mList.get(i).getUrl(), item.getUrl())) {
                                index = i;
                                break;
                            }
                        }
                        parent.initData(index);
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                // isHomeStr becomes true when the entry's contains list has "qobuz:featured",
                // "qobuz:favorite" or "qobuz:purchase"; a null list leaves it false.
                boolean isHomeStr = false;
                List<String> contains = item.getContains();
                if (null != contains) {
                    for (String str : contains) {
                        if (TextUtils.equals(str, "qobuz:featured")
                                || TextUtils.equals(str, "qobuz:favorite")
                                || TextUtils.equals(str, "qobuz:purchase")) {
                            isHomeStr = true;
                            break;
                        }
                    }
                }
                return VitAirableQobuzItemFragment.newInstance(position, item, isHomeStr, listener);
            } else {
                return mCurrentFragment;
            }
        }

        /** onDestroy */
        public void onDestroy() {
            // Calls onDestroy on the tracked pages.
            for (int i = 0; i < mFragments.size(); i++) {
                mFragments.get(i).onDestroy();
            }
        }

        @Override
        public int getCount() {
            // The count and the titles come from the list given to the constructor.
            return mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position).getTitle();
        }

        /**
         * get Home list
         * @return home list ArrayList<InfoAirableItem>
         */
        public ArrayList<InfoAirableItem> getHomes() {
            // Returns the same list object the adapter was built with.
            return mList;
        }
    }

}
