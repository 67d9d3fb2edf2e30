/*
 * Shows a TuneIn profile: a header with image, title, description, follow and play controls sits
 * above a tabbed pager. getData requests the profile by guide id, fills the header and builds an
 * info page. When the profile has a contents pivot URL, getMoreInfo fetches that listing and
 * inserts list pages ahead of the info page. Successful loads end in pagerChanger, which hands a
 * copy of the page list to a new VitPagerAdapter. nowCall records which request ran last so the
 * retry button repeats it, and both requests share mCallData so a new load or onDestroy cancels
 * the one in flight.
 */
package com.melvinix.orbiter.vit.tunein.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tunein.info.InfoDetailsItem;
import com.melvinix.orbiter.vit.tunein.info.InfoItemPivots;
import com.melvinix.orbiter.vit.tunein.info.InfoItemPivotsMore;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.info.InfoStationActionsItem;
import com.melvinix.orbiter.vit.tunein.info.JsonDetails;
import com.melvinix.orbiter.vit.tunein.info.JsonHome;
import com.melvinix.orbiter.vit.tunein.info.JsonLogin;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VitTuneinDetailsFragment extends VitTuneinTracksBaseFragment {
    /**
     * Local follow state. It picks "add" or "delete" for the favorite request and flips only after
     * a successful, logged-in response.
     */
    private boolean                  isFollowing;
    private boolean                    isStation;
    private String                   mGuideId;
    /**
     * Guide id from the profile's play action. The play button prefers it over mGuideId when it is
     * not empty.
     */
    private String                 mGuideIdPlay;
    /**
     * Set from the first section title of the more-info listing. When there is no play guide id,
     * the play button shows this text instead of playing.
     */
    private String             mPlayErrorMessage;
    private String                    mMoreUrl;
    private String            mMoreUrlDisplayName;
    private ImageView                   mImage;
    private TextView                   mTitle;
    private TextView                     mDes;
    private TextView                  mFollow;
    private ImageView               mFavorite;
    private ViewPager                   mPager;
    private Call<String>            mCallData;
    private SwipeRefreshLayout mSwipe;
    /**
     * Pages of the pager, rebuilt on each load. The info page is added first and the section pages
     * are inserted before it, so it always ends up last.
     */
    private final List<InfoDetailsItem> mListItem = new        ArrayList<>();


    @Override
    protected String getBackStackKey() {
        return "VitTuneinDetailsFragment";
    }

    public static VitTuneinDetailsFragment newInstance(boolean isStation, String guideId) {
        VitTuneinDetailsFragment fragment = new VitTuneinDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_IS_STATION, isStation);
        // The guide id is stored under ARG_GUIDE_ID. onCreate must read it back with the same key.
        bundle.putString(ARG_GUIDE_ID, guideId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            isStation = arguments.getBoolean(ARG_IS_STATION);
            mGuideId = arguments.getString(ARG_GUIDE_ID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != fragmentCallback)
            fragmentCallback.setupTitle(getString(R.string.vit_menu_tunein), true);
    }

    private static final String ARG_IS_STATION = "arg_is_station";
    private static final String ARG_GUIDE_ID = "arg_more_url";

    @Override
    protected void initData() {
        getData();
    }

    /**
     * 0 while the profile request is the latest one, 1 once the more-info request has started. The
     * retry button uses it to choose which request to rerun.
     */
    private int nowCall;

    private void getData() {
        // Reset first, so a failure before the profile loads retries the full load rather than the
        // more-info request.
        nowCall = 0;
        if (TextUtils.isEmpty(mGuideId)) {
            mProgress.showFailedAmazon(2021, "No GuideId");
            return;
        }
        if (null != mCallData) mCallData.cancel();
        AppMap appMap = getMap("profiles_endpoint");
        appMap.put("guideid", mGuideId);
        mCallData = Http.getTuneinInfo(appMap, new HraCallback<JsonDetails>() {

            @Override
            public void onSuccess(JsonDetails json) {
                // A response that arrives after the fragment has left its host is dropped before
                // any view or string resource is touched.
                if (null == getContext()) return;
                InfoStation item = json.getItem();
                if (null == item) {
                    onError(2021, "No Info");
                    return;
                }
                // Assumes every profile carries a play action. Its guide id may differ from the
                // profile's own guide id.
                mGuideIdPlay = item.getActions().getPlay().getGuideId();
                // Clears a message left over from an earlier load. getMoreInfo may set it again
                // below.
                mPlayErrorMessage = null;
                InfoBackStack infoBackStack = mPathList.get(mPathList.size() - 1);
                if (TextUtils.isEmpty(infoBackStack.getShow())) {
                    infoBackStack.setShow(item.getTitle());
                    setTitleAndPath();
                }
                //Title
                ToolImage.showTuneinImage(mImage, item.getImage());
                mTitle.setText(item.getTitle());
                mDes.setText  (item.getDescription());
                mTitle.setText(item.getTitle());
                InfoStationActionsItem actionsItem = item.getActions().getFollow();
                // With no follow action the heart stays INVISIBLE, keeping its space, while the
                // follow text is removed with GONE. The follow text is shown only for stations.
                if (null == actionsItem) {
                    mFavorite.setVisibility(View.INVISIBLE);
                    mFollow.setVisibility(View.GONE);
                }
                else {
                    mFavorite.setVisibility(View.VISIBLE);
                    isFollowing = actionsItem.isFollowing();
                    mFavorite.setSelected(isFollowing);
                    if (isStation) {
                        mFollow.setVisibility(View.VISIBLE);
                        mFollow.setText(actionsItem.getFollowText());
                    }
                    else {
                        mFollow.setVisibility(View.GONE);
                    }
                }
                String localName = item.getProperties().getLocation().getDisplayName();
                String genreName = json.getMetadata().getProperties().getClassification().getPrimaryGenreName();
                InfoDetailsItem infoDetailsItem = new InfoDetailsItem(isStation);
                infoDetailsItem.setPathList(mPathList);
                infoDetailsItem.setGuideId (mGuideId);
                infoDetailsItem.setTitle(getString(R.string.vit_files_head_album));
                infoDetailsItem.setLocalName(localName);
                infoDetailsItem.setGenreName(genreName);
                // Clearing before adding keeps a refresh from stacking a second info page onto the
                // old list.
                mListItem.clear();
                mListItem.add(infoDetailsItem);
                InfoItemPivots infoItemPivots = item.getPivots();
                if (null != infoItemPivots) {
                    InfoItemPivotsMore contents = infoItemPivots.getContents();
                    mMoreUrl = contents.getUrl();
                    // With a contents URL the pager is built in getMoreInfo's callback instead,
                    // and the return stops a second, info-only pager from being built here.
                    if (!TextUtils.isEmpty(mMoreUrl)) {
                        mMoreUrlDisplayName = contents.getDisplayName();
                        getMoreInfo();
                        return;
                    }
                }
                // No pivots or no contents URL: the pager gets only the info page.
                pagerChanger();
            }

            @Override
            public void onError(int code, String msg) {
                mProgress.showFailedAmazon(code, msg);
            }
        });
    }

    private void getMoreInfo() {
        nowCall = 1;
        AppMap appMap = getMap("common");
        appMap.put("url", mMoreUrl);
        // Reuses mCallData so that getData and onDestroy can cancel this request as well.
        mCallData = Http.getTuneinInfo(appMap, new HraCallback<JsonHome>() {

            @Override
            public void onSuccess(JsonHome json) {
                List<InfoStation> items = json.getItems();
                if (items.isEmpty()) {
                    pagerChanger();
                    return;
                }
                InfoStation infoStationAll = items.get(0);
                // Stored before the size check, so even a single childless section supplies the
                // play error text.
                mPlayErrorMessage = infoStationAll.getTitle();
                // One section with no children adds nothing to show, so the pager keeps only the
                // info page.
                if (1 == items.size() && infoStationAll.getChildren().isEmpty()) {
                    pagerChanger();
                    return;
                }
                // Walk backwards and insert at the front so the pages keep their order before the info page
                for (int i = items.size() - 1; i >= 0; i--) {
                    InfoStation infoStation = items.get(i);
                    String title = infoStation.getTitle();
                    List<InfoStation> children = infoStation.getChildren();
                    // Sections without a title or without children get no tab.
                    if (TextUtils.isEmpty(title) || children.isEmpty()) continue;
                    InfoDetailsItem infoDetailsItem = new InfoDetailsItem(isStation);
                    infoDetailsItem.setPathList(mPathList);
                    infoDetailsItem.setGuideId (mGuideId);
                    infoDetailsItem.setTitle(title);
                    infoDetailsItem.setChildren(infoStation.getChildren());
                    infoDetailsItem.setMore(infoStation.getMoreUrl());
                    // Example: for sections A, B, C with B childless, C is inserted first to give
                    // [C, info], B is skipped, then A gives [A, C, info].
                    mListItem.add(0, infoDetailsItem);
                }
                pagerChanger();
            }

            @Override
            public void onError(int code, String msg) {
                // The more-info request does not call showProgress, so the failure view depends on
                // whether the loading layout is already up.
                if (loadingIsShowing()) failedShow(null, msg);
                else mProgress.showFailedAmazon(code, msg);
            }
        });
    }

    private void pagerChanger() {
        // getChildFragmentManager throws IllegalStateException when the fragment is not attached.
        // The catch drops that case, and the pager and progress layout are then left unchanged.
        try {
            // The adapter keeps its own copy of mListItem, so later changes to the list do not
            // reach it until a new adapter replaces it.
            VitPagerAdapter pagerAdapter = new VitPagerAdapter(getChildFragmentManager(), new ArrayList<>(mListItem));
            mPager.setAdapter(pagerAdapter);
            mProgress.hideLayout();
            // Also ends a pull-to-refresh spinner, since getData never stops it on its own.
            mSwipe.setRefreshing(false);
        }
        catch (Exception e) {

        }
    }

    /**
     * Besides building pages, it tracks the live page fragments by position. instantiateItem
     * records them and destroyItem forgets them, so getFragment returns null for pages that are
     * not currently created.
     */
    private static class VitPagerAdapter extends FragmentStatePagerAdapter {
        private final SparseArray<VitTuneinDetailsBaseFragment>  mFragments = new      SparseArray<>       ();
        private final List<InfoDetailsItem> mList;

        public VitPagerAdapter(@NonNull FragmentManager fm, List<InfoDetailsItem> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The cast holds because getItem only ever creates subclasses of
            // VitTuneinDetailsBaseFragment, including for restored pages.
            VitTuneinDetailsBaseFragment fragment = (VitTuneinDetailsBaseFragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitTuneinDetailsBaseFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            InfoDetailsItem item = mList.get(position);
            // The last page is always the info page
            if (mList.size() - 1 == position) return VitTuneinDetailsInfoFragment.newInstance(item);
            return VitTuneinDetailsListFragment.newInstance(item);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position).getTitle();
        }
    }

    protected void initView() {
        mProgress = findViewById(R.id.vit_tunein_progress);
        mProgress.setImageResource(R.mipmap.vit_tunein_navigation);
        // After a more-info failure only that request is retried, since the header and info page
        // are already filled. Otherwise the full profile load restarts behind the progress view.
        mProgress.setFailedBtnClickListener( view -> {
            if (1 == nowCall) getMoreInfo();
            else {
                mProgress.showProgress();
                getData();
            }
        });
        mSwipe = findViewById(R.id.vit_tunein_home_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::getData);
        AppBarLayout appBarLayout = findViewById(R.id.vit_tunein_appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the app bar is fully expanded and negative as it collapses,
                // so pull-to-refresh works only at the top and does not catch scrolls inside a
                // collapsed header.
                if (i >= 0) mSwipe.setEnabled(true);
                else mSwipe.setEnabled(false);
            }
        });
        mImage = findViewById(R.id.vit_tunein_details_image);
        mTitle = findViewById(R.id.vit_tunein_details_title);
        mFavorite = findViewById(R.id.vit_tunein_details_favorite);
        mFollow = findViewById(R.id.vit_tunein_details_follow);
        View play = findViewById(R.id.vit_tunein_details_play);
        mDes = findViewById(R.id.vit_tunein_details_des);
        mFavorite .setOnClickListener(view -> favoriteTunein());
        play.setOnClickListener(view -> {
            // Order of choice: the play action's guide id if present, otherwise the stored error
            // text if any, otherwise the profile's own guide id.
            if (TextUtils.isEmpty(mGuideIdPlay)) {
                if (TextUtils.isEmpty(mPlayErrorMessage)) {
                    playTunein(mGuideId);
                }
                else {
                    showPlayError(mPlayErrorMessage);
                }
            }
            else playTunein(mGuideIdPlay);
        });
        mPager = inflate.findViewById(R.id.vit_tunein_details_pager);
        TabLayout tabLayout = inflate.findViewById(R.id.vit_tunein_details_tab);
        tabLayout.setupWithViewPager(mPager);
        mPager.setCurrentItem(0);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tunein_details;
    }

    /**
     * Sends the opposite of the current follow state. The favorite icon changes only after the
     * server confirms a logged-in session.
     */
    protected void favoriteTunein() {
        AppMap map = getMap("add_or_delete_favorite");
        map.put("guideid", mGuideId);
        map.put("action", isFollowing ? "delete" : "add");
        Http.getTuneinInfoNoRetry(map, new TrackMenuCallback<JsonLogin>() {

            @Override
            public void onSuccess(JsonLogin json) {
                // A logged-out response leaves isFollowing unchanged and offers the login dialog
                // instead.
                if (!json.isIslogin()) showLoginDialog();
                else {
                    isFollowing = !isFollowing;
                    mFavorite.setSelected(isFollowing);
                }
            }

            @Override
            public void onDisconnect(int code, String msg, String host) {
                onError(code, msg);
            }
        });
    }

    private void showLoginDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        // The dialog is shown before its window is configured. If it has no window, it is
        // cancelled at once.
        dialog.show();
        Window window = dialog.getWindow();
        if (null == window) dialog.cancel();
        else {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_tunein_login);
            window.setGravity(Gravity.CENTER);
            window.findViewById(R.id.vit_dialog_reboot_cancel).setOnClickListener(view -> dialog.cancel());
            // Confirming opens the login screen and closes the dialog.
            window.findViewById(R.id.vit_dialog_reboot_ok).setOnClickListener(view -> {
                VitTuneinLoginFragment loginFragment = VitTuneinLoginFragment.newInstance();
                toFragment(loginFragment, "VitTuneinLoginFragment");
                dialog.cancel();
            });
        }
    }

    @Override
    protected void trackStatusChange(int status, JsonHraBase json) {

        // Any track status change reloads the whole profile, restarting from the profile request.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whichever request is in flight, profile or more-info, since both are held in
        // mCallData.
        if (null != mCallData) mCallData.cancel();
    }

    @Override
    public void nowTrackChange(String sid) {

    }
}
