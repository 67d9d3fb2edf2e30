/*
 * Shows one singer's detail screen: a header with cover, name, count and play button above a
 * two-tab pager whose first page lists tracks and second lists albums. The pager's adapter creates
 * both child pages and keeps them by position, so the host can forward page selection, refresh,
 * sort changes and play requests to them. Each child page reports its loaded data through its own
 * callback from pageCallback, which fills the header and stores the track or album count for the
 * matching tab. The pull-to-refresh spinner is started by a refresh gesture or a sort choice and
 * is stopped by whichever page callback answers.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.qq.http.HttpQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQPlay;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.ArrayList;

/**
 * QQ，歌手，详情，ViewPager
 */
public class VitQQSingerDetailFragment extends VitQQTrackBaseFragment {

    // 封面
    private ImageView mImage;
    // 标题
    private TextView mTitle;
    // 播放
    private View mPlay;
    // 数量
    private TextView mSum;

    // 排序
    private View mSort;

    // 排序，专辑
    private int mDetailOrderAlbum = 0;
    // 排序，曲目
    private int mDetailOrderTrack = 1;

    /**
     * Count texts for each tab, kept so that switching tabs can show the right one without
     * reloading; both stay null until their page's first success.
     */
    private String mSumTrack;
    private String mSumAlbum;

    // 下拉刷新
    private SwipeRefreshLayout mSwipe;

    // 适配器
    private AdapterFragment mAdapter;
    // 分页控件
    private ViewPager2 mPager;

    private String mDetailId;

    /**
     * Only the singer id is passed through the arguments; onCreate reads it back under the same
     * key before initView builds the adapter with it.
     */
    public static VitQQSingerDetailFragment newInstance(String id) {
        VitQQSingerDetailFragment fragment = new VitQQSingerDetailFragment();
        Bundle arg = new Bundle();
        arg.putString("ARG_DETAIL_ID", id);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDetailId = getArguments().getString("ARG_DETAIL_ID");
        }
    }

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity mainCarBaseActivity) {
        super.setTitleAndPathCar(mainCarBaseActivity);
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_progress);
        mProgress.setImageResource(R.mipmap.vit_tidal_icon_login);
        // Retry reloads only page 0, because only the track page's onError shows the failed
        // layout.
        mProgress.setFailedBtnClickListener(v -> {
            mProgress.showProgress();
            mAdapter.pageSelected(0);
        });
        if (Tool.isH07(mContext)) {
            mProgress.setProgressBg(android.R.color.transparent);
        }
        mSwipe = findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // Refresh reloads whichever page is visible. The page's callback stops the spinner on
        // success or error.
        mSwipe.setOnRefreshListener(() -> mAdapter.refreshData(mPager.getCurrentItem()));

        AppBarLayout appbar = findViewById(R.id.vit_appbar);
        appbar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The app bar offset is 0 when fully expanded and negative while collapsing, so
                // pull-to-refresh only works at the top; an offset of -40 disables it.
                mSwipe.setEnabled(0 <= verticalOffset);
            }
        });
        // 排序
        mSort = findViewById(R.id.vit_sort);
        // Page 1 is the album tab, so this picks the album sort dialog there and the track sort
        // dialog on page 0.
        mSort.setOnClickListener(v -> showDialogSort(1 == mPager.getCurrentItem()));

        // 封面
        mImage = findViewById(R.id.vit_image);
        // 标题
        mTitle = findViewById(R.id.vit_title);
        // 播放
        mPlay = findViewById(R.id.vit_play);
        // 数量
        mSum = findViewById(R.id.vit_sum);

        // The play info comes from the track page; it is null when that page has not been created
        // yet.
        mPlay.setOnClickListener(v -> HttpQQ.postInfo("play",
                mAdapter.getPlayInfo(), new playCallback()));
        TabLayout tabLayout = inflate.findViewById(R.id.vit_tab);
        mPager = inflate.findViewById(R.id.vit_pager);
        String[] tags = getResources().getStringArray(R.array.vit_qq_singer_detail_tag);
        // Each child fragment gets its own callback, so a response is told apart by the page
        // that answered, not by the pager's current item.
        mAdapter = new AdapterFragment(getChildFragmentManager(),
                mDetailId, mPathList, getLifecycle(), pageCallback(true));
        // The album callback is set after construction but before setAdapter, because the pager
        // only asks for page 1 after it has an adapter, and createFragment reads this field then.
        mAdapter.mAlbumListener = pageCallback(false);
        mPager.setAdapter(mAdapter);
        // 设置指示
        new TabLayoutMediator(tabLayout, mPager,
                (tab, position) -> tab.setText(tags[position])).attach();
        mPager.setOffscreenPageLimit(1);// 缓存一个页面
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The play button exists only for tracks, so it is hidden on the album tab but
                // keeps its space (INVISIBLE) so the header layout does not shift.
                mPlay.setVisibility(0 == position ? View.VISIBLE : View.INVISIBLE);
                mSum.setText(0 == position ? mSumTrack : mSumAlbum);
                mAdapter.pageSelected(position);
            }
        });
        // Turning off state saving keeps the pager from restoring its previous page and child
        // state on recreation, so the tabs start again from the adapter.
        mPager.setSaveEnabled(false);
    }

    /**
     * isTrack fixes which page this callback serves: the track page fills the cover, title and
     * track count, while the album page only fills the album count.
     */
    private QobuzCallback<JsonQQ> pageCallback(boolean isTrack) {
        return new QobuzCallback<JsonQQ>() {
            @Override
            public void onSuccess(JsonQQ vitObject) {
                mProgress.hideLayout();
                // 刷新
                if (mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
                // 曲目显示标题，否则为专辑
                if (isTrack) {
                    // 歌手，封面
                    ToolImage.showQQImageSinger(mImage, vitObject.getImage());
                    // 歌手，标题
                    mTitle.setText(vitObject.getTitle());
                    mSumTrack = vitObject.getSumTrackStr(mContext);
                    // The count is always stored, but written to the header only when its own tab
                    // is showing; otherwise onPageSelected shows it later.
                    if (0 == mPager.getCurrentItem()) {
                        mSum.setText(mSumTrack);
                    }
                } else {
                    mSumAlbum = vitObject.getSumAlbumStr(mContext);
                    if (1 == mPager.getCurrentItem()) {
                        mSum.setText(mSumAlbum);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // 标题显示错误，专辑无反应
                if (isTrack) {
                    // Only a track page failure shows the failed layout, whose retry button
                    // reloads page 0; an album failure only stops the spinner.
                    mProgress.showFailedQQ(code, message);
                }
                // 刷新
                if (mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
            }
        };
    }

    /**
     * Shows a full-width dialog pinned to the bottom with two sort options, using the album layout
     * or the track layout; the window attributes are changed after show so that the window already
     * exists.
     */
    protected void showDialogSort(boolean isAlbum) {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(isAlbum ? R.layout.vit_qq_dialog_singer_sort_album : R.layout.vit_qq_dialog_singer_sort);
        View view0 = window.findViewById(R.id.vit_text0);
        View view1 = window.findViewById(R.id.vit_text1);
        view0.setOnClickListener(view -> {
            // 排序
            if (isAlbum) {
                mDetailOrderAlbum = 0;
            } else {
                mDetailOrderTrack = 0;
            }
            // The spinner starts here and is stopped by the page's callback when the reordered
            // data returns.
            mSwipe.setRefreshing(true);
            // Sort applies to adapter index 1 for albums and 0 for tracks; changeOrder does
            // nothing if that page has not been created, and then the spinner stays on until
            // another callback arrives.
            mAdapter.changeOrder(isAlbum ? 1 : 0, 0);
            dialog.cancel();
        });
        view1.setOnClickListener(view -> {
            // 排序
            if (isAlbum) {
                mDetailOrderAlbum = 1;
            } else {
                mDetailOrderTrack = 1;
            }
            mSwipe.setRefreshing(true);
            mAdapter.changeOrder(isAlbum ? 1 : 0, 1);
            dialog.cancel();
        });
        // Highlights the option that matches the stored order; with the defaults, album sort
        // starts on option 0 and track sort on option 1.
        int index = isAlbum ? mDetailOrderAlbum : mDetailOrderTrack;
        view0.setBackgroundResource(0 == index ? R.color.vItemBgSelect : 0);
        view1.setBackgroundResource(1 == index ? R.color.vItemBgSelect : 0);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_singer;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setupTitle(getString(R.string.vit_menu_qq), true);
    }


    /**
     * Pager adapter with exactly two pages, keeping every fragment it creates in a SparseArray by
     * position so the host can call it directly; a later createFragment for the same position
     * replaces the stored one.
     */
    private static class AdapterFragment extends FragmentStateAdapter {

        private final String mSingerId;
        private final ArrayList<InfoBackStack> mPathList;
        /**
         * Filled only by createFragment, so a lookup returns null for a page the pager has not
         * built yet.
         */
        private final SparseArray<VitQQTrackBaseFragment> mFragments = new SparseArray<>();
        private final QobuzCallback<JsonQQ> mListener;
        private QobuzCallback<JsonQQ> mAlbumListener;

        public AdapterFragment(@NonNull FragmentManager fragmentManager,
                               String singerId,
                               ArrayList<InfoBackStack> pathList,
                               @NonNull Lifecycle lifecycle,
                               QobuzCallback<JsonQQ> listener) {
            super(fragmentManager, lifecycle);
            mSingerId = singerId;
            this.mPathList = pathList;
            mListener = listener;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position 0 is the track list and every other position the album list; both share the
            // singer id and the back-stack path list.
            if (0 == position) {
                mFragments.put(position, VitQQSingerTrackFragment
                        .newInstance(mSingerId, mPathList, mListener));
            } else {
                mFragments.put(position, VitQQSingerAlbumFragment
                        .newInstance(mSingerId, mPathList, mAlbumListener));
            }
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        public void onDestroy() {
            for (int i = 0; i < mFragments.size(); i++) {
                mFragments.get(i).onDestroy();
            }
        }

        /**
         * 滑动分页时，数据加载
         */
        public void pageSelected(int index) {
            // A page that is not created yet is skipped; it loads through its own setup when the
            // pager creates it.
            VitQQBaseFragment fragment = mFragments.get(index);
            if (null == fragment) {
                return;
            }
            fragment.pageSelected(index);
        }

        /**
         * 修改排序
         *
         * @param index Fragment
         * @param order 排序
         */
        public void changeOrder(int index, int order) {
            // Casts to the concrete page type, because changeOrder is declared on each singer page
            // and not on the shared base class.
            VitQQBaseFragment vitQQBaseFragment = mFragments.get(index);
            if (null == vitQQBaseFragment) {
                return;
            }
            if (vitQQBaseFragment instanceof VitQQSingerTrackFragment) {
                ((VitQQSingerTrackFragment) vitQQBaseFragment).changeOrder(order);
            } else if (vitQQBaseFragment instanceof VitQQSingerAlbumFragment) {
                ((VitQQSingerAlbumFragment) vitQQBaseFragment).changeOrder(order);
            }
        }

        /**
         * 刷新数据
         */
        public void refreshData(int index) {
            VitQQBaseFragment fragment = mFragments.get(index);
            fragment.refreshData();
        }

        /**
         * Play info is always taken from the track page, starting at item 0 with no further
         * filter.
         */
        public JsonQQPlay getPlayInfo() {
            VitQQTrackBaseFragment fragment = mFragments.get(0);
            if (fragment == null) {
                return null;
            } else {
                return fragment.getPlayInfo(0, null);
            }
        }
    }
}
