/*
 * Shows a Qobuz artist page loaded from the artist's URL: a header with image, name, favorite
 * heart and description, above a tab pager with one item fragment for each entry that has a URL.
 * getData fetches the page through getInfoBrowse and fills the header. It then either rebuilds the
 * pager when the tab set changed or asks the visible tab to reload itself. Pull-to-refresh and the
 * retry button both go through initData, and getData relies on the views that initView binds. The
 * swipe spinner is stopped here directly or later by a tab's onFinish listener.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerChildRefresh;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VitAirableQobuzArtistFragment extends VitAirableQobuzBaseFragment {
    /**
     * Last loaded artist item, or null before the first successful load and again after each
     * initData; the more button checks it before opening its dialog.
     */
    private InfoAirableItem mInfo;
    /**
     * Tabs the current adapter was built from, compared with each fresh load so that an unchanged
     * tab set keeps its existing pages.
     */
    private final ArrayList<InfoAirableItem> mList = new ArrayList<>();
    private ImageView mImage;
    private TextView mTitle;
    private ImageView mFavorite;
    private TextView mDescription;
    private View mMore;
    private TextView mEmpty;
    private ViewPager mPager;
    private SwipeRefreshLayout mSwipe;
    private VitPagerAdapter mAdapter;

    /**
     * Only the item's URL goes into the arguments; onCreate copies it into mUrl, which getData
     * sends as the request's url.
     */
    public static VitAirableQobuzArtistFragment newInstance(InfoAirableItem info) {
        VitAirableQobuzArtistFragment fragment = new VitAirableQobuzArtistFragment();
        Bundle args = new Bundle();
        args.putString("arg_param_id", info.getUrl());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("arg_param_id");
        }
    }

    @Override
    protected void initData() {
        // Clearing mInfo first means the more button does nothing until the reload succeeds.
        mInfo = null;
        getData();
    }

    private void getData() {
        // Cancels any earlier request so two loads of this page do not run at once.
        if (mCallData != null)
            mCallData.cancel();
        // A load started by pull-to-refresh finds the spinner already running, and that flag is
        // passed to the request as its refresh option.
        boolean isParentRefresh = mSwipe.isRefreshing();
        AppMapQobuz map = new AppMapQobuz();
        map.put("url", mUrl);
        map.putRefresh(isParentRefresh);
        mCallData = getInfoBrowse(map, new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem info) {
                try {
                    mInfo = info;
                    ToolImage.showImage(mImage, info.getImageHigh(), R.drawable.vit_qobuz_artist_default);
                    mTitle.setText(info.getTitle());
                    // With no URL for changing the favorite, the heart is made INVISIBLE rather
                    // than GONE, so it keeps its space in the header.
                    if (TextUtils.isEmpty(info.getFavoriteChangeUrl())) {
                        mFavorite.setVisibility(View.INVISIBLE);
                    } else {
                        mFavorite.setVisibility(View.VISIBLE);
                        mFavorite.setImageResource(info.isFavorite() ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
                    }
                    String description = info.getDescription();
                    // An empty description hides both the text and the more button, since the
                    // button only opens the full description in a dialog.
                    mDescription.setText(TextUtils.isEmpty(description) ? null : description);
                    mDescription.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
                    mMore.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
                    String messageDescription = info.getMessageDescription();
                    if (!TextUtils.isEmpty(messageDescription)) {
                        mEmpty.setVisibility(View.VISIBLE);
                        mEmpty.setText(messageDescription);
                    } else {
                        mEmpty.setVisibility(View.GONE);
                    }
                    // The URL of the tab shown now is kept so that the same tab can be selected
                    // again after the reload.
                    String currentUrl = null;
                    VitAirableQobuzItemFragment currentFragment = null;
                    if (mAdapter != null) {
                        currentFragment = mAdapter.getFragment(mPager.getCurrentItem());
                        if (currentFragment != null)
                            currentUrl = currentFragment.getUrl();
                    }
                    ArrayList<InfoAirableItem> tabList = info.getEntries();
                    ArrayList<InfoAirableItem> list = new ArrayList<>();
                    int index = -1;
                    // Entries without a URL are skipped, so positions count only entries that have
                    // one; for entries A (no URL), B and C with C shown before, list becomes [B,
                    // C] and index becomes 1.
                    for (InfoAirableItem tabInfo : tabList) {
                        String url = tabInfo.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            if (TextUtils.equals(url, currentUrl))
                                index = list.size();
                            list.add(tabInfo);
                        }
                    }
                    // Rebuild the pager only when the tabs differ from the ones already shown
                    boolean tabsChanged = true;
                    // The tabs count as unchanged only when an adapter exists, the lengths match
                    // and every title and URL matches in order, so even a renamed tab forces a
                    // rebuild.
                    if (null != mAdapter && mList.size() == list.size()) {
                        tabsChanged = false;
                        for (int i = 0; i < mList.size(); i++) {
                            InfoAirableItem oldTab = mList.get(i);
                            InfoAirableItem newTab = list.get(i);
                            if (!TextUtils.equals(oldTab.getTitle(), newTab.getTitle()) || !TextUtils.equals(oldTab.getUrl(), newTab.getUrl())) {
                                tabsChanged = true;
                                break;
                            }
                        }
                    }
                    if (tabsChanged) {
                        // If the previous tab is gone, or this is the first load, the pager opens
                        // at tab 0 and the old fragment is not reused.
                        if (-1 == index) {
                            currentFragment = null;
                            index = 0;
                        }
                        mList.clear();
                        mList.addAll(list);
                        // Handing over the old visible fragment with its new index lets getItem
                        // return that same instance for that position instead of creating a new
                        // one.
                        mAdapter = new VitPagerAdapter(VitAirableQobuzArtistFragment.this, list, currentFragment, index);
                        mPager.setAdapter(mAdapter);
                        if (!mList.isEmpty()) {
                            // An offscreen limit equal to the tab count keeps every created page
                            // alive instead of dropping pages far from the current one.
                            mPager.setOffscreenPageLimit(list.size());
                            mPager.setCurrentItem(index);
                            VitAirableQobuzItemFragment fragment = mAdapter.getFragment(index);
                            fragment.parentRefresh();
                        }
                        // After a rebuild the spinner is stopped here rather than waiting for a
                        // tab to report that it finished.
                        mSwipe.setRefreshing(false);
                    } else {
                        // Same tabs: the pages stay and only the visible tab reloads; its onFinish
                        // stops the spinner, so it is stopped here only when no fragment is
                        // registered at the current position.
                        VitAirableQobuzItemFragment fragment = mAdapter.getFragment(mPager.getCurrentItem());
                        if (fragment != null)
                            fragment.parentRefresh();
                        else
                            mSwipe.setRefreshing(false);
                    }
                    mProgress.hideLayout();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The failure view replaces the progress only while the full-page progress is
                // still showing, so a failed refresh leaves already loaded content in place.
                mSwipe.setRefreshing(false);
                if (mProgress.isShowProgress())
                    mProgress.showFailedAmazon(errorCode, errorMessage);
            }
        });
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_qobuz_settings_account_logo);
        // Retry shows the full progress again before reloading, which is what lets onError show
        // the failure view.
        mProgress.setFailedBtnClickListener(v -> {
            mProgress.showProgress();
            initData();
        });

        mSwipe = findViewById(R.id.vit_tidal_artist_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh reloads through initData, so the spinner is already running when getData
        // reads it.
        mSwipe.setOnRefreshListener(this::initData);

        AppBarLayout mAppBar = findViewById(R.id.vit_tidal_artist_appbar);
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Refresh is allowed only while the app bar is fully expanded at offset 0; any
                // collapse gives a negative offset and disables the swipe, so scrolling back up
                // inside the page does not start a reload.
                mSwipe.setEnabled(verticalOffset >= 0);
            }
        });

        mImage = findViewById(R.id.vit_tidal_artist_image);
        mTitle = findViewById(R.id.vit_tidal_artist_name);
        mFavorite = findViewById(R.id.vit_tidal_artist_favorite);
        mFavorite.setOnClickListener(v -> {
            // The callback gets the updated item, sends the artist-favorite change broadcast and
            // sets the heart icon from the item's new state.
            changeFavorite(mInfo, false, info -> {
                sendChangeBroadcast("QOBUZ_STATE_CHANGE_FAVORITE_ARTIST");
                mFavorite.setImageResource(info.isFavorite() ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
            });
        });

        mDescription = findViewById(R.id.vit_qobuz_artist_details_msg);
        mMore = findViewById(R.id.vit_qobuz_artist_details_more);
        mMore.setOnClickListener(v -> {
            if (mInfo != null)
                ToolDialog.showDetailsDialog(mContext, mInfo.getTitle(), mInfo.getDescription());
        });
        mEmpty = findViewById(R.id.vit_tidal_artist_error);

        mPager = inflate.findViewById(R.id.vit_qobuz_pager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tells the newly selected tab it is shown; getFragment holds entries only for
                // pages the adapter has instantiated.
                try {
                    if (null != mAdapter)
                        mAdapter.getFragment(position).pageSelected(position);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        TabLayout mTabs = inflate.findViewById(R.id.vit_qobuz_tab);
        // The tab strip takes its labels from the adapter's getPageTitle, so it follows each new
        // adapter set on the pager.
        mTabs.setupWithViewPager(mPager);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_airable_qobuz_artist;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set again on every resume.
        if (null != fragmentCallback)
            fragmentCallback.setupTitle(getString(R.string.vit_menu_qobuz), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Passes destroy on to the tab fragments the adapter is tracking.
            mAdapter.onDestroy();
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates the tab pages from the filtered entry list and records each live page by position so
     * the outer fragment can reach it through getFragment.
     */
    private class VitPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Held weakly and used by each tab's onFinish listener to reach the artist page's swipe
         * spinner.
         */
        private final WeakReference<VitAirableQobuzArtistFragment> mFragment;
        private final SparseArray<VitAirableQobuzItemFragment> mFragments;
        private final ArrayList<InfoAirableItem> mList;
        /**
         * Fragment carried over from the previous adapter and the position where getItem returns
         * it instead of building a new page.
         */
        private final VitAirableQobuzItemFragment mCurrentFragment;
        private final int mCurrentIndex;

        public VitPagerAdapter(VitAirableQobuzArtistFragment fragment, ArrayList<InfoAirableItem> list, VitAirableQobuzItemFragment currentFragment, int currentIndex) {
            super(fragment.getChildFragmentManager());
            mFragment = new WeakReference<>(fragment);
            mFragments = new SparseArray<>();
            mList = list;
            mCurrentFragment = currentFragment;
            mCurrentIndex = currentIndex;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem returns either a restored page or one from getItem; recording
            // it here is what fills getFragment.
            VitAirableQobuzItemFragment fragment = (VitAirableQobuzItemFragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the entry makes getFragment return null for destroyed pages.
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitAirableQobuzItemFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == mCurrentIndex && null != mCurrentFragment)
                return mCurrentFragment;
            InfoAirableItem info = mList.get(position);
            // Marks the entry as coming from an artist page; this changes the shared entry object
            // itself before the page is built.
            info.setVitQobuzParentType(EnumAirableQobuzType.ARTIST);
            // The listener's onFinish stops the artist page's spinner when the tab finishes
            // loading; onRefresh does nothing.
            VitAirableQobuzItemFragment fragment = VitAirableQobuzItemFragment.newInstance(position, info, false, new ListenerChildRefresh() {
                @Override
                public void onRefresh() {
                }

                @Override
                public void onFinish() {
                    mFragment.get().mSwipe.setRefreshing(false);
                }
            });
            // Each new tab gets the same path list as this page.
            fragment.setPathList(mPathList);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels are the entry titles, in the filtered order.
            return mList.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        public void onDestroy() {
            // Passes onDestroy on to the tab fragments held in mFragments.
            for (int i = 0; i < mFragments.size(); i++)
                mFragments.get(i).onDestroy();
        }
    }
}
