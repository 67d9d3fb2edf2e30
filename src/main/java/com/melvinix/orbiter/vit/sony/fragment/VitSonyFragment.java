/*
 * Hosts the service's home screen: a ViewPager2 with one child page per entry in vit_sony_titles,
 * tabs attached through a landscape or standard mediator, and a title bar. The search and user
 * buttons in that bar stay hidden while the progress overlay is visible. Alongside the pages, a
 * static cache of favorite album, playlist and track ids is shared by all callers. Paged id-only
 * requests fill it, the changeFavorites methods edit it locally, and the isFavorite methods read
 * it; a null list means not loaded. Every request is kept in a static list that onDestroy cancels
 * and clears.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.SonyFavoriteCallback;
import com.melvinix.orbiter.vit.sony.info.InfoFollowFavorite;
import com.melvinix.orbiter.vit.sony.info.JsonSony;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_SEARCH;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tunein.listener.ListenerHomeClick;
import com.melvinix.orbiter.vit.view.car.TabLayoutMediatorLand;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VitSonyFragment extends VitSonyBaseFragment {

    /**
     * mProgress is this class's own View, the loading overlay; its visibility tells onResume
     * whether the first data has arrived.
     */
    private View mCarSearch, mCarUser, mProgress;
    public static final String BACK_STACK = "VitSonyFragment";
    /**
     * True from onResume until onPause, so dataFinish only changes the title bar while the
     * fragment is resumed.
     */
    private boolean isActive;

    @Override
    protected String getBackStackKey() {
        return BACK_STACK;
    }

    @Override
    protected void initData() {
        refreshSonyFavoritesId(0, SONY_TYPE_SEARCH.ALBUM);
        refreshSonyFavoritesId(0, SONY_TYPE_SEARCH.PLAYLIST);
        refreshSonyFavoritesId(0, SONY_TYPE_SEARCH.TRACK);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_sony;
    }


    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // While the overlay is still visible, or not yet found, the bar shows only the title;
        // dataFinish reveals the buttons later.
        if (null == mProgress || mProgress.getVisibility() == View.VISIBLE)
            hideSearchAndUser();
        else showSearchAndUser();

        // When page 4, built by VitSonyHomeMyFragment, is current on resume, it is told to reload
        // as after a login change; any exception, such as the page not existing yet, is logged and
        // ignored.
        try {
            if (4 == mPager.getCurrentItem()) {
                ((VitSonyHomeBaseFragment) mAdapterFragment.mFragments.get(4)).loginChangeReceiver();
            }
        } catch (Exception ex) {
            L.e("=== 刷新第四个错误 ===", ex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        // Replaces the base breadcrumb bar with back, search and user buttons; these lookups have
        // no null checks, so the layout must contain all four views.
        findViewById(R.id.vit_car_title_layout).setVisibility(View.VISIBLE);

        findViewById(R.id.vit_car_back).setOnClickListener(view -> activity.backPressed());

        mCarSearch = findViewById(R.id.vit_main_search);
        mCarUser = findViewById(R.id.vit_main_user);
        mCarSearch.setOnClickListener(v -> activity.toSearchFragment());
        mCarUser.setOnClickListener(v -> activity.headUserClick());
    }

    @Override
    protected void initView() {
        mProgress = inflate.findViewById(R.id.vit_progress);
        TabLayout mTab = inflate.findViewById(R.id.vit_sony_tab);
        mPager = inflate.findViewById(R.id.vit_sony_pager);
        // Pages live in the child fragment manager and follow this fragment's lifecycle; with save
        // disabled, the pager does not save or restore its own view state.
        mAdapterFragment = new AdapterFragment(getChildFragmentManager(), getLifecycle());
        mPager.setAdapter(mAdapterFragment);
        mPager.setSaveEnabled(false);
        // The same array sets getItemCount, so every tab position indexes within titles.
        String[] titles = getResources().getStringArray(R.array.vit_sony_titles);

        if (Tool.isLandscape(mContext)) {
            new TabLayoutMediatorLand(mTab, mPager, (tab, position) -> tab.setText(titles[position])).attach();
        } else {
            new TabLayoutMediator(mTab, mPager, (tab, position) -> tab.setText(titles[position])).attach();
        }
    }

    private void hideSearchAndUser() {
        if (null != fragmentCallback) fragmentCallback.setupTitle(R.string.vit_menu_sony);
        // INVISIBLE rather than GONE keeps the buttons' space in the bar while they are hidden.
        if (null != mCarSearch) mCarSearch.setVisibility(View.INVISIBLE);
        if (null != mCarUser) mCarUser.setVisibility(View.INVISIBLE);

    }

    private void showSearchAndUser() {
        if (fragmentCallback != null)
            fragmentCallback.setupTitleSearch(R.string.vit_menu_sony, false, null, true);
        if (null != mCarSearch) mCarSearch.setVisibility(View.VISIBLE);
        if (null != mCarUser) mCarUser.setVisibility(View.VISIBLE);
    }

    /**
     * Static, so it is shared by every instance and by static callers; each favorite request is
     * added here and only removed when onDestroy clears the list.
     */
    static private final List<Call<String>> callData = new ArrayList<>();
    static private Call<String> callDataFavorites1, callDataFavorites2;
    /**
     * A null list makes the isFavorite checks false and makes the change calls reload that list.
     */
    static private List<String> sonyFavoritesAlbum, sonyFavoritesPlaylist, sonyFavoritesTrack;

    /**
     * Reloads, from page 0, only the lists that are still null.
     */
    static public void refreshSonyFavoritesId() {
        if (null == sonyFavoritesAlbum) refreshSonyFavoritesId(0, SONY_TYPE_SEARCH.ALBUM);
        if (null == sonyFavoritesPlaylist) refreshSonyFavoritesId(0, SONY_TYPE_SEARCH.PLAYLIST);
        if (null == sonyFavoritesTrack) refreshSonyFavoritesId(0, SONY_TYPE_SEARCH.TRACK);
    }

    /**
     * Requests one page of up to 10000 ids; page 0 replaces the cached list, and later pages
     * append to it when it exists. A full page asks for the next one, so 25000 favorites take
     * pages 0, 1 and 2 with 10000, 10000 and 5000 ids. Any type other than ALBUM or PLAYLIST is
     * sent as "track".
     */
    static public void refreshSonyFavoritesId(int pageNo, SONY_TYPE_SEARCH type) {
        AppMap params = new AppMap();
        String typeName = type == SONY_TYPE_SEARCH.ALBUM ? "album" : type == SONY_TYPE_SEARCH.PLAYLIST ? "playlist" : "track";
        params.put("type", typeName);
        params.put("idOnly", "true");
        params.put("pageNo", pageNo);
        params.put("pageSize", 10000);
        Call<String> favorite = Http.getSonyFavorite("membership/favorite_list", params, new SonyFavoriteCallback() {
            @Override
            public void onSuccess(InfoFollowFavorite follow) {
                List<String> ids;
                if (type == SONY_TYPE_SEARCH.ALBUM) {
                    ids = follow.getAlbumFollowPage().getContent();
                    if (0 != pageNo && null != sonyFavoritesAlbum) sonyFavoritesAlbum.addAll(ids);
                    else sonyFavoritesAlbum = ids;
                } else if (type == SONY_TYPE_SEARCH.PLAYLIST) {
                    ids = follow.getPlaylistFollowPage().getContent();
                    if (0 != pageNo && null != sonyFavoritesPlaylist)
                        sonyFavoritesPlaylist.addAll(ids);
                    else sonyFavoritesPlaylist = ids;
                } else {
                    ids = follow.getTrackFollowPage().getContent();
                    if (0 != pageNo && null != sonyFavoritesTrack) sonyFavoritesTrack.addAll(ids);
                    else sonyFavoritesTrack = ids;
                }

                // a full page means more ids may follow
                if (ids.size() == 10000) refreshSonyFavoritesId(pageNo + 1, type);
            }

            @Override
            public void onNotLogin(JsonSony data) {
                if (type == SONY_TYPE_SEARCH.ALBUM) {
                    sonyFavoritesAlbum = null;
                } else if (type == SONY_TYPE_SEARCH.PLAYLIST) {
                    sonyFavoritesPlaylist = null;
                } else {
                    sonyFavoritesTrack = null;
                }
            }
        });
        callData.add(favorite);
    }

    /**
     * Drops all three caches, so the isFavorite checks return false until a refresh or change call
     * loads them again.
     */
    static public void clearFavorites() {
        sonyFavoritesAlbum = null;
        sonyFavoritesPlaylist = null;
        sonyFavoritesTrack = null;
    }

    static public boolean isFavoriteAlbum(String id) {
        return null != sonyFavoritesAlbum && sonyFavoritesAlbum.contains(id);
    }

    static public boolean isFavoritePlaylist(String id) {
        return null != sonyFavoritesPlaylist && sonyFavoritesPlaylist.contains(id);
    }

    static public boolean isFavoriteTrack(String id) {
        return null != sonyFavoritesTrack && sonyFavoritesTrack.contains(id);
    }

    /**
     * With no cache, the change is not applied locally; the full list is fetched from page 0
     * instead. Adding skips an id already present, and removing an absent id changes nothing.
     */
    static public void changeFavoritesAlbum(boolean isAdd, String id) {
        if (null == sonyFavoritesAlbum) {
            refreshSonyFavoritesId(0, SONY_TYPE_SEARCH.ALBUM);
        } else {
            if (isAdd) {
                if (!sonyFavoritesAlbum.contains(id)) sonyFavoritesAlbum.add(id);
            } else sonyFavoritesAlbum.remove(id);
        }
    }

    /**
     * Same rules as changeFavoritesAlbum, applied to the playlist cache.
     */
    static public void changeFavoritesPlaylist(boolean isAdd, String id) {
        if (null == sonyFavoritesPlaylist) {
            refreshSonyFavoritesId(0, SONY_TYPE_SEARCH.PLAYLIST);
        } else {
            if (isAdd) {
                if (!sonyFavoritesPlaylist.contains(id)) sonyFavoritesPlaylist.add(id);
            } else sonyFavoritesPlaylist.remove(id);
        }
    }

    /**
     * Same rules as changeFavoritesAlbum, applied to the track cache.
     */
    static public void changeFavoritesTrack(boolean isAdd, String id) {
        if (null == sonyFavoritesTrack) {
            refreshSonyFavoritesId(0, SONY_TYPE_SEARCH.TRACK);
        } else {
            if (isAdd) {
                if (!sonyFavoritesTrack.contains(id)) sonyFavoritesTrack.add(id);
            } else sonyFavoritesTrack.remove(id);
        }
    }

    private AdapterFragment mAdapterFragment;
    private ViewPager2 mPager;

    /**
     * Creates page fragments by position and keeps them in mFragments, which lets the host reach
     * page 4 and forward destroy calls; recreating a position overwrites its entry.
     */
    private class AdapterFragment extends FragmentStateAdapter {

        private final SparseArray<VitSonyHomeBaseFragment> mFragments;

        public AdapterFragment(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            this.mFragments = new SparseArray<>();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Passed only to pages 0 and 3: switchFragment moves the pager, and dataFinish shows
            // the title buttons if the fragment is resumed and hides the overlay.
            ListenerHomeClick listener = new ListenerHomeClick() {
                @Override
                public void switchFragment(int index) {
                    mPager.setCurrentItem(index);
                }

                @Override
                public void dataFinish() {
                    if (isActive) showSearchAndUser();
                    if (null != mProgress && View.GONE != mProgress.getVisibility()) {
                        mProgress.setVisibility(View.GONE);
                    }
                }
            };
            String title = getResources().getStringArray(R.array.vit_sony_titles)[position];
            // Positions 1 to 4 map to fixed page types; 0 and any position above 4 build the home
            // page.
            switch (position) {
                case 1:
                    mFragments.put(position, VitSonyHomePlaylistFragment.newInstance(position, title));
                    break;
                case 2:
                    mFragments.put(position, VitSonyHomeClassifyFragment.newInstance(position, title));
                    break;
                case 3:
                    mFragments.put(position, VitSonyHomeRankingFragment.newInstance(position, title, listener));
                    break;
                case 4:
                    mFragments.put(position, VitSonyHomeMyFragment.newInstance(position, title));
                    break;
                case 0:
                default:
                    mFragments.put(position, VitSonyHomeFragment.newInstance(position, title, listener));
            }
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return getResources().getStringArray(R.array.vit_sony_titles).length;
        }

        /**
         * Forwards the lifecycle call straight to every page created so far, in key order.
         */
        public void onDestroyView() {
            for (int i = 0; i < mFragments.size(); i++)
                mFragments.valueAt(i).onDestroyView();
        }

        public void onDestroy() {
            for (int i = 0; i < mFragments.size(); i++)
                mFragments.valueAt(i).onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Exceptions are swallowed, so a missing adapter or a failing page does not interrupt
        // destruction.
        try {
            mAdapterFragment.onDestroyView();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mAdapterFragment.onDestroy();
            // Because the list is static, this also cancels requests started by static calls or by
            // other instances.
            for (Call<String> call : callData) {
                call.cancel();
            }
            callData.clear();

        } catch (Exception ex) {
        }
    }


}
