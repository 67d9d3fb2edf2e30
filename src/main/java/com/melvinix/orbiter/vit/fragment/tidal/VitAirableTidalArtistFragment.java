/*
 * Shows an artist page loaded from a URL: a header with image, title, favorite button, message and
 * info button, plus a tabbed pager with one child item fragment per entry that has a non-empty
 * URL. onCreate reads the URL from the arguments, initView binds the views and listeners, and
 * initData goes through getData to issue the request. On success, the new entry list is compared
 * with mList. If the tabs are unchanged, only the current page refreshes; otherwise the adapter is
 * rebuilt and the previously shown tab is kept when its URL survives. The info button opens a
 * dialog whose HTML description links are turned into CustomURLSpan items that close the dialog
 * and forward to mAdapterItemClick.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.adapter.tidal.CustomURLSpan;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerChildRefresh;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VitAirableTidalArtistFragment extends VitTidalBaseFragment {

    /**
     * The URL goes into the arguments under ARG_MODE_NAME, and onCreate copies it into mUrl, which
     * getData sends as the url parameter. Keeping it in arguments lets it survive the fragment
     * being recreated.
     */
    public static VitAirableTidalArtistFragment newInstance(String urlData) {
        final VitAirableTidalArtistFragment fragment = new VitAirableTidalArtistFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_MODE_NAME, urlData);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_MODE_NAME = "arg_mode_name";

    @Override
    protected String getBackStackKey() {
        return BACK_STACK;
    }

    private static final String BACK_STACK = "VitAirableTidalArtistFragment";

    private ImageView mImage, mBtnFavorite;
    private TextView mTitle, mEmpty;
    private ViewPager mPager;

    private View mBtnInfo;
    private SwipeRefreshLayout mSwipe;
    private VitPagerAdapter mAdapter;

    /**
     * Last successful response. It is null until onSuccess sets it and is cleared again by each
     * initData; the favorite button and info dialog read it at tap time.
     */
    private InfoAirableItem mInfo;
    /**
     * Entries used for the current adapter, kept to decide whether a new response changes the tab
     * set.
     */
    private final ArrayList<InfoAirableItem> mList = new ArrayList<>();

    /**
     * Built on the first showMessageDialog call with non-null info and reused from then on, so
     * later taps show the content from that first build.
     */
    private VolumeDialog dialogArtistMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString(ARG_MODE_NAME);
        }
    }

    @Override
    protected void initData() {
        // Clearing mInfo means handlers that read it see null until the new response arrives.
        mInfo = null;
        getData();
    }

    private void getData() {
        // Cancel a request still in flight so an older response cannot land after a newer one.
        if (mCallData != null) {
            mCallData.cancel();
        }

        // True when the load came from pull-to-refresh; it is passed on to the request through
        // putRefresh.
        final boolean refresh = mSwipe.isRefreshing();

        final AppMapTidal appMap = new AppMapTidal();
        appMap.put(TIDAL_MANAGE, "common");
        appMap.put("url", mUrl);
        appMap.putRefresh(refresh);

        mCallData = Http.getTidalInfo(appMap, new TidalCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem info) {
                mInfo = info;
                ToolImage.showImage(mImage, info.getImageHigh(), R.drawable.vit_qobuz_artist_default);
                mTitle.setText(info.getTitle());
                // The favorite button appears only when the response gives a URL for changing the
                // favorite state; INVISIBLE keeps its space in the header.
                if (TextUtils.isEmpty(info.getFavoriteChangeUrl())) {
                    mBtnFavorite.setVisibility(View.INVISIBLE);
                } else {
                    mBtnFavorite.setVisibility(View.VISIBLE);
                    mBtnFavorite.setImageResource(info.isFavorite() ?
                            R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
                }

                final String message = info.getMessageDescription();
                if (!TextUtils.isEmpty(message)) {
                    mEmpty.setVisibility(View.VISIBLE);
                    mEmpty.setText(message);
                } else {
                    mEmpty.setVisibility(View.GONE);
                }
                // The info button is shown only when the item has its own URL.
                mBtnInfo.setVisibility(TextUtils.isEmpty(info.getUrl()) ? View.GONE : View.VISIBLE);

                // Remember the URL of the page on screen so the same tab can be reselected after a
                // rebuild; on the first load mAdapter is null and currentUrl stays null.
                final ArrayList<InfoAirableItem> list = new ArrayList<>();
                String currentUrl = null;
                VitAirableTidalItemFragment currentFragment = null;
                if (mAdapter != null) {
                    currentFragment = mAdapter.getFragment(mPager.getCurrentItem());
                    if (currentFragment != null) {
                        currentUrl = currentFragment.getUrl();
                    }
                }

                // Only entries with a non-empty URL become tabs, and currentIndex counts among the
                // kept entries. Example: URLs [a, "", b] with current URL b give list [a, b] and
                // currentIndex 1.
                int currentIndex = -1;
                for (InfoAirableItem item : info.getEntries()) {
                    String itemUrl = item.getUrl();
                    if (!TextUtils.isEmpty(itemUrl)) {
                        if (TextUtils.equals(itemUrl, currentUrl)) {
                            currentIndex = list.size();
                        }
                        list.add(item);
                    }
                }

                // The tab set counts as unchanged only when an adapter exists, the sizes match,
                // and every entry keeps its title and URL in the same order. A size difference
                // alone forces a rebuild.
                boolean isChangeData = true;
                if (mAdapter != null && mList.size() == list.size()) {
                    isChangeData = false;
                    for (int i = 0; i < mList.size(); i++) {
                        final InfoAirableItem oldItem = mList.get(i);
                        final InfoAirableItem newItem = list.get(i);
                        if (!TextUtils.equals(oldItem.getTitle(), newItem.getTitle()) ||
                                !TextUtils.equals(oldItem.getUrl(), newItem.getUrl())) {
                            isChangeData = true;
                            break;
                        }
                    }
                }

                // 如果旧数据和新数据一样, 则刷新当前页
                if (!isChangeData) {
                    // This path leaves the swipe spinner running; the onFinish listener each child
                    // gets in getItem is what stops it.
                    mAdapter.getFragment(mPager.getCurrentItem()).parentRefresh();
                    mProgress.hideLayout();
                    return;
                }

                // When the old URL is absent (including the first load), start at the first tab
                // and do not reuse the old child fragment.
                if (-1 == currentIndex) {
                    currentFragment = null;
                    currentIndex = 0;
                }

                // A new adapter is made on each change. It receives the old child so getItem can
                // hand that same instance back at currentIndex.
                mList.clear();
                mList.addAll(list);
                mAdapter = new VitPagerAdapter(VitAirableTidalArtistFragment.this, list, currentFragment, currentIndex);
                mPager.setAdapter(mAdapter);
                if (!mList.isEmpty()) {
                    // Keeping every page offscreen means the pager retains all children, so
                    // mFragments keeps each page once it has been instantiated.
                    mPager.setOffscreenPageLimit(list.size());
                    mPager.setCurrentItem(currentIndex);
                    // 加载当前显示的界面
                    mAdapter.getFragment(currentIndex).parentRefresh();
                }
                // Both loading indicators are cleared only after the pager is in place.
                mSwipe.setRefreshing(false);
                mProgress.hideLayout();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // When the full-screen progress is not showing, the existing content stays and
                // only the swipe spinner stops; otherwise the failure page replaces the progress.
                mSwipe.setRefreshing(false);
                if (mProgress.isShowProgress()) {
                    mProgress.showFailedAmazon(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_tidal_icon_login);
        // Retry shows the progress again and reruns the whole load.
        mProgress.setFailedBtnClickListener(view -> {
            mProgress.showProgress();
            initData();
        });

        mSwipe = findViewById(R.id.vit_tidal_artist_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // A pull-to-refresh reruns initData, so mInfo is cleared as well.
        mSwipe.setOnRefreshListener(this::initData);

        final AppBarLayout mAppBar = findViewById(R.id.vit_tidal_artist_appbar);
        // verticalOffset is 0 when the app bar is fully expanded and negative as it collapses.
        // Pull-to-refresh is enabled only at 0, so the same gesture scrolls the content otherwise.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mSwipe.setEnabled(verticalOffset >= 0);
            }
        });

        mImage = findViewById(R.id.vit_tidal_artist_image);
        mTitle = findViewById(R.id.vit_tidal_artist_name);
        mBtnFavorite = findViewById(R.id.vit_tidal_artist_favorite);
        // After a successful toggle, a broadcast announces the artist favorite change, and the
        // icon follows the state of the item handed back.
        mBtnFavorite.setOnClickListener(view -> changeFavorite(mInfo, info -> {
            sendChangeBroadcast("TIDAL_STATE_CHANGE_ARTIST_CHANGE");
            mBtnFavorite.setImageResource(info.isFavorite() ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
        }));
        mBtnInfo = findViewById(R.id.vit_tidal_artist_info);
        mBtnInfo.setOnClickListener(view -> showMessageDialog(mContext, mInfo));

        mEmpty = findViewById(R.id.vit_tidal_artist_error);

        mPager = inflate.findViewById(R.id.vit_qobuz_pager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Forwards the selection to the child at that position; any exception, for example
                // from a page not yet recorded in mFragments, is discarded.
                try {
                    if (mAdapter != null) {
                        mAdapter.getFragment(position).pageSelected(position);
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        final TabLayout mTab = inflate.findViewById(R.id.vit_qobuz_tab);
        // Tab labels come from the adapter's getPageTitle.
        mTab.setupWithViewPager(mPager);
    }

    public void showMessageDialog(Context context, InfoAirableItem info) {
        // An existing dialog is reshown as it was built, without rereading info; with no dialog
        // yet and null info, nothing is shown.
        if (dialogArtistMessage != null) {
            dialogArtistMessage.show();
            return;
        }
        if (info == null) {
            return;
        }
        dialogArtistMessage = new VolumeDialog(context);
        dialogArtistMessage.setCancelable(true);
        dialogArtistMessage.setCanceledOnTouchOutside(true);
        dialogArtistMessage.show();
        // Window attributes and content are set after show(), which has created the window: full
        // width, content height, centered, on the vitTran background.
        Window window = dialogArtistMessage.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_airable_artist);
        window.setGravity(Gravity.CENTER);

        window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(view -> dialogArtistMessage.cancel());
        final TextView mTitle = window.findViewById(R.id.vit_dialog_error_title);
        mTitle.setText(info.getTitle());

        final TextView mStatistics = window.findViewById(R.id.vit_airable_head_statistics);
        final TextView mStatisticsTitle = window.findViewById(R.id.vit_airable_head_statistics_title);
        final String statistics = info.getStatisticsStr();
        mStatistics.setText(statistics);
        // The statistics value and its title are hidden together when the text is empty, and the
        // roles row below works the same way.
        mStatistics.setVisibility(TextUtils.isEmpty(statistics) ? View.GONE : View.VISIBLE);
        mStatisticsTitle.setVisibility(TextUtils.isEmpty(statistics) ? View.GONE : View.VISIBLE);

        final TextView mRoles = window.findViewById(R.id.vit_airable_head_roles);
        final TextView mRolesTitle = window.findViewById(R.id.vit_airable_head_roles_title);
        final String rolesStr = info.getRolesStr();
        mRoles.setText(rolesStr);
        mRoles.setVisibility(TextUtils.isEmpty(rolesStr) ? View.GONE : View.VISIBLE);
        mRolesTitle.setVisibility(TextUtils.isEmpty(rolesStr) ? View.GONE : View.VISIBLE);

        final TextView mDescriptionTitle = window.findViewById(R.id.vit_airable_head_description_title);
        final TextView mDescription = window.findViewById(R.id.vit_airable_head_description);

        // 描述
        final String desc = info.getDescription();
        if (!TextUtils.isEmpty(desc)) {
            mDescriptionTitle.setVisibility(View.VISIBLE);
            mDescription.setVisibility(View.VISIBLE);
            // The HTML is rendered in legacy mode, and LinkMovementMethod makes the resulting
            // URLSpans respond to taps.
            mDescription.setText(HtmlCompat.fromHtml(desc, HtmlCompat.FROM_HTML_MODE_LEGACY));
            mDescription.setMovementMethod(LinkMovementMethod.getInstance());

            CharSequence text = mDescription.getText();
            if (text instanceof Spannable) {
                Spannable sp = (Spannable) text;
                // Each URLSpan is replaced in a copy of the text by a CustomURLSpan with the same
                // range, carrying the URL and a title taken from the raw HTML.
                URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                int index = 0;
                for (URLSpan span : urls) {
                    style.removeSpan(span);
                    final String url = span.getURL();

                    final int urlPos = desc.indexOf(url, index);
                    // The skip of 2 assumes the URL is followed by a quote and '>'. Example: desc
                    // <a href="x">Bob</a> gives urlPos 9 and start 12, where Bob begins.
                    final int start = urlPos + url.length() + 2;
                    // end is -1 when the URL is not found or start is past the end of desc. In the
                    // example, end is 15, the position of the closing tag.
                    final int end = urlPos < 0 || start > desc.length() ? -1 : desc.indexOf("</a>", start);
                    final String title;
                    if (end < 0) {
                        // The url was not found as written in the HTML; the rendered link text is used.
                        title = sp.subSequence(sp.getSpanStart(span), sp.getSpanEnd(span)).toString();
                    } else {
                        // Later searches start after this link, so a URL that appears twice is
                        // matched to its next occurrence.
                        index = end;
                        title = desc.substring(start, end);
                    }

                    final CustomURLSpan spanble = new CustomURLSpan(context, url, title, new ListenerTidalHomeClick() {
                        @Override
                        public void onHeadClick(int index, InfoAirableItem item) {

                        }

                        @Override
                        public void onItemClick(int position, InfoAirableItem item, int to) {
                            // A tap on a link closes the dialog and then hands the item to the
                            // base class's mAdapterItemClick.
                            dialogArtistMessage.cancel();
                            VitAirableTidalArtistFragment.this.mAdapterItemClick(position, item, to);
                        }
                    });
                    // The new span covers exactly the range of the removed URLSpan.
                    style.setSpan(spanble, sp.getSpanStart(span), sp.getSpanEnd(span),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                mDescription.setText(style);
            }
        } else {
            mDescriptionTitle.setVisibility(View.GONE);
            mDescription.setVisibility(View.GONE);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_artist;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set only when a host callback is attached.
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_tidal), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending request and passes destroy on to the children; the catch also covers
        // the case where no adapter was ever created.
        try {
            if (mCallData != null) {
                mCallData.cancel();
            }
            mAdapter.onDestroy();
        } catch (Exception ignored) { }
    }

    /**
     * Pager adapter that records each instantiated child by position, so the outer fragment can
     * reach the child on screen through getFragment.
     */
    private class VitPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Gives the children's onFinish callback access to the outer fragment's swipe view.
         */
        private final WeakReference<VitAirableTidalArtistFragment> mFragment;
        private final SparseArray<VitAirableTidalItemFragment> mFragments;
        private final ArrayList<InfoAirableItem> mList;
        private final VitAirableTidalItemFragment mCurrentFragment;
        private final int mCurrentIndex;

        public VitPagerAdapter(VitAirableTidalArtistFragment aristFragment, ArrayList<InfoAirableItem> list,
                               VitAirableTidalItemFragment currentFragment, int currentIndex) {
            // Child fragments are managed by the parent fragment manager, not this fragment's
            // child manager.
            super(aristFragment.getParentFragmentManager());
            mFragment = new WeakReference<>(aristFragment);
            mFragments = new SparseArray<>();
            mList = list;
            mCurrentFragment = currentFragment;
            mCurrentIndex = currentIndex;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Records the instance whether super created it through getItem or restored an
            // existing one.
            final VitAirableTidalItemFragment fragment = (VitAirableTidalItemFragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Drops the entry when the pager releases the page, so getFragment returns null for
            // it.
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitAirableTidalItemFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // mCurrentIndex is the position of the reused fragment's URL in the new list, so the
            // old child lands on the matching tab.
            if (position == mCurrentIndex && mCurrentFragment != null) {
                // 避免当前的界面被重复创建
                return mCurrentFragment;
            }
            final InfoAirableItem item = mList.get(position);
            // Marks the entry as belonging to an artist page before the child fragment is built
            // from it.
            item.setVitTidalParentType(EnumTidalTrackType.ARTIST);

            final VitAirableTidalItemFragment fragment = VitAirableTidalItemFragment.newInstance(position, item, false,
                    new ListenerChildRefresh() {
                        @Override
                        public void onRefresh() {

                        }

                        @Override
                        public void onFinish() {
                            // A child finishing its load stops the outer pull-to-refresh spinner.
                            mFragment.get().mSwipe.setRefreshing(false);
                        }
                    });
            // Children share the base fragment's mPathList.
            fragment.setPathList(mPathList);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        public void onDestroy() {
            // Each recorded child is looked up by position key, from 0 to the map's size minus
            // one, and told to destroy.
            for (int i = 0 ; i < mFragments.size(); i++) {
                mFragments.get(i).onDestroy();
            }
        }
    }
}
