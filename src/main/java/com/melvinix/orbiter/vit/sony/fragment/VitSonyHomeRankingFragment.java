/*
 * Hosts the Sony ranking tabs: a ViewPager2 with one child page per entry in
 * vit_sony_ranking_titles, each tab labelled from that array. Children do not fetch data
 * themselves; their swipeRefresh calls getData with the page index, which picks the ranking period
 * and sends the result, finish or error back to the child registered for that index in
 * AdapterFragment.mFragments. Selecting a page triggers that child's first load. Row clicks open a
 * category's track list or play a track through "track/play".
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.sony.info.InfoRankingItem;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.info.JsonPlay;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_TRACK;
import com.melvinix.orbiter.vit.sony.listener.ListenerRankingClick;
import com.melvinix.orbiter.vit.tunein.listener.ListenerHomeClick;

import java.util.List;

public class VitSonyHomeRankingFragment extends VitSonyHomeBaseFragment {
    public static final String BACK_STACK = "VitSonyRankingFragment";
    private String[] mTitles;
    private AdapterFragment mAdapterFragment;

    public static VitSonyHomeRankingFragment newInstance(int index, String naviTitle, ListenerHomeClick listenerWhole) {
        VitSonyHomeRankingFragment vitSonyFragment = new VitSonyHomeRankingFragment();
        vitSonyFragment.setListenerHome(listenerWhole);

        Bundle bundle = new Bundle();
        bundle.putInt("arg_home_index", index);
        bundle.putString("arg_home_title", naviTitle);
        vitSonyFragment.setArguments(bundle);

        return vitSonyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks tracks from this screen as coming from the home ranking before any view or request
        // uses the inherited track type.
        mTrackType = SONY_TYPE_TRACK.RANKING_HOME;
    }

    public void getData(final int currentIndex) {
        AppMap map = new AppMap();
        map.put("pageNo", "0");
        map.put("pageSize", "100");
        // Page index picks the ranking period: 1 gives "W", 2 gives "M", and 0 or any other index
        // gives "D".
        map.put("type", 1 == currentIndex ? "W": 2 == currentIndex ? "M": "D");
        // The previous call is not cancelled here, so requests for different pages can run at
        // once; onDestroy cancels only the latest one stored.
        callData = Http.getSonyInfo("resource/ranking", map, new SonyCallback() {
            @Override
            public void onSuccess(InfoSonyBody sonyBody) {
                List<InfoRankingItem> list = sonyBody.getRankingItem();
                // Results go to the child at the index captured when the request started, not to
                // the page currently shown.
                mAdapterFragment.setInfo(currentIndex, list);
            }

            @Override
            public void onError(int code, String msg) {
                mAdapterFragment.onError(currentIndex, code, msg);
            }

            @Override
            public void onFinish() {
                mAdapterFragment.onFinish(currentIndex);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_sony_home_ranking;
    }

    @Override
    protected void initView() {
        super.initView();

        mTitles = getResources().getStringArray(R.array.vit_sony_ranking_titles);
        TabLayout tab = inflate.findViewById(R.id.vit_sony_tab);

        ViewPager2 mViewPager = findViewById(R.id.vit_sony_pager);
        mViewPager.setAdapter(mAdapterFragment = new AdapterFragment(getChildFragmentManager(), getLifecycle()));
        // Stops ViewPager2 from saving and restoring its state, so children are always built by
        // createFragment and registered in mFragments.
        mViewPager.setSaveEnabled(false);
        // Keeps up to two pages on each side of the current one alive, so their views and loaded
        // rows survive swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Forwards the selection to the child, which loads data only the first time it is
                // selected.
                mAdapterFragment.pageSelected(position);
            }
        });

        // 绑定tab和pager
        new TabLayoutMediator(tab, mViewPager, (tab1, position) -> tab1.setText(mTitles[position])).attach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (null != callData) callData.cancel();
        } catch (Exception ignored) {}
    }

    private class AdapterFragment extends FragmentStateAdapter {
        /**
         * Children by page position, filled in createFragment; setInfo, onFinish and onError look
         * up a child without a null check, so they rely on createFragment having run for that
         * position.
         */
        private final SparseArray<VitSonyHomeRankingChildFragment> mFragments = new SparseArray<>();

        public AdapterFragment(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            VitSonyHomeRankingChildFragment childFragment = VitSonyHomeRankingChildFragment.newInstance(position, new ListenerRankingClick() {
                @Override
                public void swipeRefresh(int currentIndex) {
                    // A child's refresh or retry comes back here and fetches the ranking for that
                    // child's index.
                    getData(currentIndex);
                }

                @Override
                public void moreClick(int index, InfoRankingItem item) {
                    // The row's app index picks the period letter the same way as getData and also
                    // indexes the title array for the breadcrumb.
                    int appIndex = item.getAppShowIndex();
                    String filterStr;
                    if (1 == appIndex) filterStr = "W";
                    else if (2 == appIndex) filterStr = "M";
                    else filterStr = "D";

                    InfoTrack category = item.getAlbumCatetory();

                    String[] titles = getResources().getStringArray(R.array.vit_sony_ranking_titles);
                    mPathList.clear();
                    mPathList.add(new InfoBackStack(mHomeTitle + " / " + titles[appIndex], "VitSonyFragment"));

                    // The list id is the period letter followed by the category id; for example,
                    // app index 1 with category id 12 gives "W12".
                    toFragment(VitSonyTrackListFragment.newInstance(filterStr + category.getId(), SONY_TYPE_TRACK.RANKING), category.getName());
                }

                @Override
                public void trackMenuClick(int currentIndex, InfoRankingItem item, int index, InfoTrack infoSonyData) {
                    // The menu's action plays the track through trackItemClick with the same
                    // arguments.
                    showMenuTrack(index, infoSonyData, v -> trackItemClick(currentIndex, item, index, infoSonyData));
                }

                @Override
                public void trackItemClick(int currentIndex, InfoRankingItem item, int index, InfoTrack infoSonyData) {
                    // Asks the stream service to play this track within the row's track page
                    // content; SonyPlayCallback handles the reply.
                    Http.postStreamInfo("track/play", new JsonPlay(item.getTrackPage().getContent(), infoSonyData.getId()), new SonyPlayCallback());
                }
            });

            mFragments.put(position, childFragment);

            return childFragment;
        }

        public void pageSelected(int curPosition) {
            VitSonyHomeRankingChildFragment fragment = mFragments.get(curPosition);
            // The selected page's child may not have been created yet, in which case nothing is
            // loaded.
            if (null != fragment) fragment.pageSelected();
        }

        public void setInfo(int position, List<InfoRankingItem> list) {
            mFragments.get(position).setInfo(list);
        }

        public void onFinish(int position) {
            mFragments.get(position).onCallFinish();
        }

        public void onError(int position, int code, String msg) {
            mFragments.get(position).onCallError(code, msg);
        }

        @Override
        public int getItemCount() {
            // One page per title, so the title array alone fixes how many ranking tabs exist.
            return mTitles.length;
        }
    }
}
