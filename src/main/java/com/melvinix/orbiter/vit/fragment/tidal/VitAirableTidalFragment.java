/*
 * Shows the TIDAL browse sections from an index request as tabs in a ViewPager, rebuilding the
 * tabs only when the section list changes. initData sends the request. On success it stores the
 * search descriptor in a static field and shows or hides the search entry in the title and the car
 * header. It then drops entries without a URL and compares the rest with the previous list by
 * title and url. If nothing changed, only the current page is refreshed; otherwise a new adapter
 * is built that can reuse the page whose url is still listed. Errors go to the progress view, and
 * a 423 status turns its button into an email chooser. isActive, set in onResume and onPause,
 * gates title changes.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableSearch;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalMessage;
import com.melvinix.orbiter.vit.listener.ListenerChildRefresh;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VitAirableTidalFragment extends VitTidalBaseFragment {
    /**
     * Key returned by getBackStackKey.
     */
    public static final String BACK_STACK = "VitAirableTidalFragment";
    /**
     * Null until the first successful load, then replaced each time the section list changes.
     */
    public VitPagerAdapter mAdapter;
    /**
     * Filtered sections from the last applied response, compared against each new response to
     * decide whether to rebuild.
     */
    private final ArrayList<InfoAirableItem> mList = new ArrayList<>();
    private ViewPager mPager;
    private View mCarSearch;
    /**
     * Set from the latest index response so that onResume can restore the matching title mode
     * after a pause.
     */
    private boolean showSearch;
    /**
     * True only between onResume and onPause; the response handler skips title callbacks while it
     * is false.
     */
    private boolean isActive;
    /**
     * Type of the last error; when it is 423, the failed button sends an email instead of
     * retrying.
     */
    private int errorCode = 0;
    /**
     * Static, so it is shared by all instances; getInfoSearch returns whatever the latest response
     * stored, which may be null.
     */
    private static InfoAirableSearch mInfoSearch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        if (null != fragmentCallback) {
            // The search title is used only when search was offered and the progress overlay is
            // not visible, so a loading or failure screen keeps the plain title.
            if (showSearch && (null == mProgress || View.VISIBLE != mProgress.getVisibility())) {
                fragmentCallback.setupTitleSearch(R.string.vit_menu_tidal, false, null);
                if (null != mCarSearch) mCarSearch.setVisibility(View.VISIBLE);
            } else {
                fragmentCallback.setupTitle(R.string.vit_menu_tidal);
                if (null != mCarSearch) mCarSearch.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity mainBase) {
        isInMainCar = true;
        findViewById(R.id.vit_car_title_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.vit_car_back).setOnClickListener(v -> mainBase.backPressed());
        // mCarSearch is only assigned in the car layout; elsewhere it stays null, hence the null
        // checks before each visibility change.
        mCarSearch = findViewById(R.id.vit_main_search);
        mCarSearch.setOnClickListener(view -> mainBase.toSearchFragment());
    }

    @Override
    public void initView() {
        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_tidal_icon_login);
        mProgress.setFailedBtnClickListener(view -> {
            // After a 423 the button opens the email chooser; for any other error it shows the
            // spinner and reloads the index while keeping the current tab.
            if (423 == errorCode) {
                sendEmail();
            } else {
                mProgress.showProgress();
                initData();
            }
        });
        mPager = inflate.findViewById(R.id.vit_qobuz_pager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // getFragment returns null for a page that is not instantiated, and the resulting
                // exception is swallowed.
                try {
                    if (null != mAdapter)
                        mAdapter.getFragment(i).pageSelected(i);
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        TabLayout tabLayout = inflate.findViewById(R.id.vit_qobuz_tab);
        // Tab labels come from the adapter's getPageTitle, and they change whenever a new adapter
        // is set.
        tabLayout.setupWithViewPager(mPager);
    }

    /**
     * Builds an ACTION_SEND intent of type message/rfc822, so the chooser offers mail apps, with
     * subject and body filled from the device MAC and version details.
     */
    private void sendEmail() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, getResources().getStringArray(R.array.vit_local_log_email));
        String mac = "", info = "";
        // Any failure while reading device or package info leaves mac and info empty, and the mail
        // is still offered.
        try {
            InfoDevices infoDevices = ToolSave.getInfoDevice(mContext);
            if (null != infoDevices) {
                mac = infoDevices.getMac();
                String ip = infoDevices.getIp(),
                        deviceVersion = "",
                        pluginVersion = "",
                        version = infoDevices.getVersion();
                if (!TextUtils.isEmpty(version))
                    deviceVersion = "\n" + infoDevices.getModelStr() + " Version: " + version;
                if (!TextUtils.isEmpty(infoDevices.getPlayerVersion()))
                    pluginVersion = "\nOrbiter Plugin: " + infoDevices.getPlayerVersion();
                String appVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                info = "\n" + getString(R.string.app_name) + " for Android: " + appVersion;
                // Resulting order: three newlines, "Ip: <ip>", then the optional device-version
                // and plugin lines, then the app-version line, each starting on its own line.
                info = "\n\n\nIp: " + ip + deviceVersion + pluginVersion + info;
            }
        } catch (Exception e) {
        }
        String TIDALString = getString(R.string.vit_menu_tidal);
        String mailTitle = String.format(getString(R.string.vit_airable_423_mail_title), mac, TIDALString);
        String mailContent = String.format(getString(R.string.vit_airable_423_mail_content),
                mac, TIDALString, info);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, mailTitle);
        sendIntent.putExtra(Intent.EXTRA_TEXT, mailContent);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.vit_local_log_hint)));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal;
    }

    @Override
    protected void initData() {
        // -1 tells initData(int) to keep the tab the pager currently shows.
        initData(-1);
    }

    protected void initData(int position) {
        // Cancels any request still in flight so an older response cannot overwrite the result of
        // this one.
        if (null != mCallData)
            mCallData.cancel();
        AppMapTidal mapTidal = new AppMapTidal();
        mapTidal.put(TIDAL_MANAGE, "index");
        mCallData = Http.getTidalInfo(mapTidal, new TidalCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem airable) {
                try {
                    InfoAirableSearch search = airable.getSearch();
                    // Stored even when null, which clears a descriptor left by an earlier
                    // response.
                    setInfoSearch(search);
                    // Search is offered only with a non-empty search URL and at least one search
                    // type.
                    if (null != search && !TextUtils.isEmpty(search.getUrl()) &&
                            !search.getSearchTypeList().isEmpty()) {
                        showSearch = true;
                        if (null != fragmentCallback && isActive)
                            fragmentCallback.setupTitleSearch(R.string.vit_menu_tidal, false, null);
                        if (null != mCarSearch) mCarSearch.setVisibility(View.VISIBLE);
                    } else {
                        showSearch = false;
                        if (null != fragmentCallback && isActive)
                            fragmentCallback.setupTitle(R.string.vit_menu_tidal);
                        if (null != mCarSearch) mCarSearch.setVisibility(View.INVISIBLE);
                    }
                    int currentItem = position;
                    // A position passed by a child refresh takes priority over the pager's current
                    // item.
                    if (-1 == currentItem) currentItem = mPager.getCurrentItem();
                    VitAirableTidalItemFragment mFragment = null;
                    String url = null;
                    if (null != mAdapter) {
                        // The url of the page on screen, used below to find the same section in
                        // the new response.
                        mFragment = mAdapter.getFragment(currentItem);
                        if (null != mFragment) url = mFragment.getUrl();
                    }
                    ArrayList<InfoAirableItem> items = airable.getEntries();
                    int position = -1;
                    ArrayList<InfoAirableItem> temp = new ArrayList<>();
                    for (InfoAirableItem item : items) {
                        String url1 = item.getUrl();
                        if (!TextUtils.isEmpty(url1)) {
                            // The index counts only kept entries. For example, with entries A (url
                            // a), B (no url) and C (url c) and current url c, temp is [A, C] and
                            // position is 1.
                            if (TextUtils.equals(url1, url)) position = temp.size();
                            temp.add(item);
                        }
                    }
                    boolean create = false;
                    // Rebuilds when there is no adapter or the count differs; otherwise it
                    // compares the items pair by pair on title and url.
                    if (null == mAdapter || mList.size() != temp.size()) {
                        create = true;
                    } else {
                        for (int i = 0; i < mList.size(); i++) {
                            InfoAirableItem item = mList.get(i);
                            InfoAirableItem item1 = temp.get(i);
                            if (TextUtils.equals(item.getTitle(), item1.getTitle()) &&
                                    TextUtils.equals(item.getUrl(), item1.getUrl()))
                                continue;
                            create = true;
                            break;
                        }
                        if (!create) {
                            // The list is unchanged, so the current page reloads its own content
                            // and the pager and other pages are kept.
                            mAdapter.getFragment(currentItem).parentRefresh();
                            mProgress.hideLayout();
                            return;
                        }
                    }
                    // Reuse the currently shown page only if its url is still in the new list
                    currentItem = position;
                    // When the shown url is gone, the first tab is selected and no existing page
                    // is reused.
                    if (-1 == position) {
                        currentItem = 0;
                        mFragment = null;
                    }
                    mList.clear();
                    mList.addAll(temp);
                    // An empty list that comes with a server message shows that message as a
                    // failure and leaves the old adapter in place; with no message, an empty
                    // adapter is set.
                    if (mList.isEmpty()) {
                        InfoTidalMessage msg = airable.getMessage();
                        if (null != msg) {
                            mProgress.showFailed(msg.getDescription());
                            return;
                        }
                    }
                    mAdapter = new VitPagerAdapter(VitAirableTidalFragment.this, temp,
                            mFragment, currentItem);
                    mPager.setAdapter(mAdapter);
                    if (!mList.isEmpty()) {
                        // The offscreen limit equals the page count, so every page stays
                        // instantiated and getFragment can reach any tab.
                        mPager.setOffscreenPageLimit(mList.size());
                        mPager.setCurrentItem(currentItem);
                        VitAirableTidalItemFragment fragment = mAdapter.getFragment(currentItem);
                        // getFragment is null until the pager has instantiated that position, and
                        // then pageSelected is skipped.
                        if (null == fragment) return;
                        fragment.pageSelected(currentItem);
                    }
                    mProgress.hideLayout();
                } catch (Exception e) {
                    // Any exception while applying the response is sent to onError with type 2023
                    // and the exception text, so it shows the generic failure view.
                    onError(2023, e.toString());
                }
            }

            @Override
            public void onError(int type, String error) {
                // A 423 status is recognized either as the type code or as the error text.
                if (423 == type || TextUtils.equals("423", error)){
                    errorCode = 423;
                    InfoDevices infoDevices = ToolSave.getInfoDevice(mContext);
                    String mac = "";
                    if (null != infoDevices){
                        mac = infoDevices.getMac();
                    }
                    // Shows the 423 screen with the MAC; errorCode now makes the failed button
                    // send an email.
                    mProgress.showFailedAirable423(mac);
                }else {
                    errorCode = type;
                    mProgress.showFailedAmazon(type, error);
                }
            }
        });
    }

    public static InfoAirableSearch getInfoSearch() {
        return mInfoSearch;
    }

    public static void setInfoSearch(InfoAirableSearch infoSearch) {
        mInfoSearch = infoSearch;
    }

    @Override
    public void inputHideListener() {
        try {
            // Swallows the exception thrown when there is no adapter or the current page is not
            // instantiated.
            mAdapter.getFragment(mPager.getCurrentItem()).inputHideListener();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Forwards destruction to the pages the adapter is tracking.
            if (null != mAdapter) mAdapter.onDestroy();
        } catch (Exception ignore) {
        }
    }

    /**
     * A static class holding the parent only through a WeakReference. Live pages are tracked by
     * position in a SparseArray filled by instantiateItem and emptied by destroyItem.
     */
    private static class VitPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Page taken from the previous adapter; getItem returns it for mCurrentIndex so the
         * visible page is not recreated.
         */
        private final VitAirableTidalItemFragment mCurrentFragment;
        private final WeakReference<VitAirableTidalFragment> mFragment;
        private final ArrayList<InfoAirableItem> mList;
        private final SparseArray<VitAirableTidalItemFragment> mFragments;
        private final int mCurrentIndex;

        public VitPagerAdapter(VitAirableTidalFragment fragment,
                               ArrayList<InfoAirableItem> list,
                               VitAirableTidalItemFragment currentFragment, int currentIndex) {
            // Pages are managed by this fragment's child fragment manager.
            super(fragment.getChildFragmentManager());
            this.mFragment = new WeakReference<>(fragment);
            mFragments = new SparseArray<>();
            mList = list;
            mCurrentFragment = currentFragment;
            mCurrentIndex = currentIndex;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            VitAirableTidalItemFragment tidal = (VitAirableTidalItemFragment) super.instantiateItem(container, position);
            // Records every page handed out, including pages restored from saved state, so
            // getFragment can find them by position.
            mFragments.put(position, tidal);
            return tidal;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removed before the superclass destroys the page, so getFragment returns null for
            // that position from then on.
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitAirableTidalItemFragment getFragment(int i) {
            return mFragments.get(i);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Only the reused page is returned as is; every other position gets a new instance.
            if (position == mCurrentIndex && null != mCurrentFragment) return mCurrentFragment;
            InfoAirableItem item = mList.get(position);
            List<String> contains = item.getContains();
            boolean tidal = false;
            if (null != contains) {
                for (String contain : contains) {
                    // The item's contains list is checked against six fixed identifiers, and any
                    // match sets the flag passed to newInstance.
                    if (TextUtils.equals(contain, "tidal:home")
                            || TextUtils.equals(contain, "tidal:featured/new")
                            || TextUtils.equals(contain, "tidal:rising")
                            || TextUtils.equals(contain, "tidal:masters")
                            || TextUtils.equals(contain, "tidal:playlists")
                            || TextUtils.equals(contain, "tidal:user/favorites")) {
                        tidal = true;
                        break;
                    }
                }
            }
            return VitAirableTidalItemFragment.newInstance(position, item, tidal,
                    new ListenerChildRefresh() {
                        @Override
                        public void onRefresh() {
                            // A child refresh reloads the index through the parent and passes this
                            // page's position, so the same tab stays selected after a rebuild.
                            mFragment.get().initData(position);
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }

        public void onDestroy() {
            int size = mFragments.size();
            // Calls onDestroy on the pages stored under keys 0 to size - 1.
            for (int i = 0; i < size; i++) mFragments.get(i).onDestroy();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the titles of the filtered items.
            return mList.get(position).getTitle();
        }

        public ArrayList<InfoAirableItem> getHomes() {
            return mList;
        }
    }

    @Override
    protected String getBackStackKey() {
        return BACK_STACK;
    }
}
