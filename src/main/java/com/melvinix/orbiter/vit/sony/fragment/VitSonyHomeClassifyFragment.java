/*
 * Shows album categories as tabs over a ViewPager2, with one child list page per top-level
 * category loaded from the "categories/album" request. initView creates the adapter over the
 * shared mCategories list and attaches a TabLayoutMediator whose labels read from that same list.
 * initData loads the categories, prepends a synthetic group to each category, refills mCategories
 * and makes the adapter rebuild. Whether the swipe was refreshing when a load started decides if
 * progress and failures use the full-screen progress layout or failedShow. A click in a child page
 * resets the path list and opens an album list.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.sony.info.InfoCategories;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_ALBUM;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VitSonyHomeClassifyFragment extends VitSonyHomeBaseFragment {
    public final static String BACK_STACK = "VitSonyClassifyFragment";
    private SwipeRefreshLayout mSwipe;
    private ViewPager2 mPager;

    /**
     * One list instance shared with the adapter and the tab labels; onSuccess refills it in place.
     */
    private final List<InfoCategories> mCategories = new ArrayList<>();

    private TabLayoutMediator mediator;
    private AdapterFragment mAdapterFragment;

    public static VitSonyHomeClassifyFragment newInstance(int index, String title) {
        VitSonyHomeClassifyFragment fragment = new VitSonyHomeClassifyFragment();
        Bundle arg = new Bundle();
        arg.putInt(ARG_HOME_INDEX, index);
        arg.putString(ARG_HOME_TITLE, title);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_sony_home_classify;
    }

    @Override
    public void initData() {
        // Cancels any earlier request so a stale response cannot overwrite a newer one.
        if (callData != null) {
            callData.cancel();
        }

        // Captured once at start, because the callbacks run later, after the swipe state may have
        // changed.
        boolean isRefresh = mSwipe.isRefreshing();
        callData = Http.getSonyInfo("categories/album", null, new SonyCallback() {
            @Override
            public void onSuccess(@NonNull InfoSonyBody body) {
                List<InfoCategories> info = body.getCategories();
                // Category X with groups [g1, g2] becomes [allGroup, g1, g2], where allGroup wraps
                // one entry with X's id, a name built by prefixing X's name, and the top flag set.
                for (InfoCategories cate : info) {
                    List<InfoCategories> sub = cate.getGroupList();
                    InfoCategories allGroup = new InfoCategories();
                    ArrayList<InfoCategories> allGroupList = new ArrayList<>();
                    InfoCategories top = new InfoCategories();
                    top.setId(cate.getId());
                    top.setName("全部" + cate.getName());
                    // The top flag later selects CLASSIFY_TOP instead of CLASSIFY when the entry
                    // is clicked.
                    top.setTop(true);
                    allGroupList.add(top);
                    allGroup.setSubCategoryList(allGroupList);
                    sub.add(0, allGroup);
                }
                mCategories.clear();
                mCategories.addAll(info);
                // Passes the same list object the adapter already holds; the point is the
                // notifyDataSetChanged inside setInfo.
                mAdapterFragment.setInfo(mCategories);

                // INVISIBLE rather than GONE keeps the empty view's layout space.
                mEmpty.setVisibility(info.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String msg) {
                // A failed refresh keeps the current content and reports through failedShow; a
                // failed first load switches the progress layout to its failure state.
                if (isRefresh) {
                    failedShow(null, msg);
                } else {
                    mProgress.showFailed();
                }
            }

            @Override
            public void onDisconnect(int code, String msg, String origin) {
                // A disconnect is handled exactly like an error.
                onError(code, msg);
            }

            @Override
            public void onStart() {
                // Only non-refresh loads show the full progress layout; during a refresh the swipe
                // spinner is already visible.
                if (!isRefresh) {
                    mProgress.showProgress();
                }
            }

            @Override
            public void onFinish() {
                if (isRefresh) {
                    mSwipe.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The request in flight, kept so it can be cancelled on reload or destroy.
     */
    private Call<String> callData;

    @Override
    protected void initView() {
        // Must run first: the base class binds mProgress and mEmpty, which the load callbacks use.
        super.initView();

        mSwipe = findViewById(R.id.vit_sony_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::initData);

        mPager = findViewById(R.id.vit_sony_pager);
        TabLayout tab = inflate.findViewById(R.id.vit_sony_tab);
        mAdapterFragment = new AdapterFragment(getChildFragmentManager(), getLifecycle(), mCategories);
        mPager.setAdapter(mAdapterFragment);
        // The pager saves no view state, so its pages are always rebuilt from the freshly loaded
        // list.
        mPager.setSaveEnabled(false);
        // Keeps up to three pages on each side of the current one alive offscreen.
        mPager.setOffscreenPageLimit(3);
        mediator = new TabLayoutMediator(tab, mPager, (tab1, position) -> {
            // Each tab label is read by position from mCategories, so the tabs match the adapter's
            // pages.
            tab1.setText(mCategories.get(position).getName());
        });
        mediator.attach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception thrown by cancel is swallowed so teardown continues.
        try {
            if (callData != null) {
                callData.cancel();
            }
        } catch (Exception ignore) {
        }
    }

    private class AdapterFragment extends FragmentStateAdapter {
        private List<InfoCategories> mCategories;

        public AdapterFragment(FragmentManager fragmentManager, Lifecycle lifecycle, List<InfoCategories> mCategories) {
            super(fragmentManager, lifecycle);
            this.mCategories = mCategories;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            InfoCategories cate = mCategories.get(position);
            // Each page receives that category's group list, including the prepended group, cast
            // to the ArrayList type newInstance takes.
            return VitSonyHomeClassifyChildFragment.newInstance((ArrayList<InfoCategories>) cate.getGroupList(), (position1, info) -> {
                mPathList.clear();
                // With home title "Home" and category "Rock", the single remaining path entry
                // reads "Home / Rock".
                mPathList.add(new InfoBackStack(mHomeTitle + " / " + cate.getName(), "VitSonyFragment"));
                toFragment(VitSonyAlbumListFragment.newInstance(info.getId(), info.isTop() ? SONY_TYPE_ALBUM.CLASSIFY_TOP : SONY_TYPE_ALBUM.CLASSIFY), info.getName());
            });
        }

        @Override
        public long getItemId(int position) {
            // Page ids come from the category's hashCode.
            return mCategories.get(position).hashCode();
        }

        @Override
        public boolean containsItem(long itemId) {
            return false;
        }

        public void setInfo(List<InfoCategories> info) {
            // Replaces the list reference and then asks ViewPager2 to rebuild its pages.
            this.mCategories = info;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mCategories.size();
        }
    }
}
