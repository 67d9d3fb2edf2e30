/*
 * Runs the QQ home screen: a tab strip and a ViewPager2 whose pages are built by a nested
 * FragmentStateAdapter from a title array and a matching page-type array. The screen switches
 * between a login layout and the tabbed content. A page's needLogin callback, a logout broadcast
 * or a failed logout check shows the login layout and hides the search and user buttons.
 * dataFinish on the first tab, or loginSuccessView, shows them again. The hideSearch flag, the
 * login layout and the progress view's visibility decide the title mode and button state, which
 * onResume re-applies. Account details come from an observed view model, and VIP status comes from
 * an HTTP call that swaps the car-layout icons.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.qq.http.HttpQQ;
import com.melvinix.orbiter.vit.qq.http.QQUserViewModel;
import com.melvinix.orbiter.vit.qq.info.JsonQQAccount;
import com.melvinix.orbiter.vit.qq.info.JsonQQBase;
import com.melvinix.orbiter.vit.qq.listener.ListenerHome;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.view.car.TabLayoutMediatorLand;

//首頁
@SuppressWarnings("WeakerAccess")
public class VitQQFragment extends VitQQLoginFragment {
    /**
     * VitQQHomeAreaFragment uses this as the fragment id in its back-stack path entry.
     */
    public static final String BACK_STACK = "VitQQFragment";
    /**
     * Car-layout buttons are set only by setTitleAndPathCar and stay null otherwise, so every use
     * checks them for null.
     */
    private ImageView mCarSearch, mCarUser;
    private View mLoginLayout;
    private AdapterFragment mAdapter;
    private ViewPager2 mPager;
    /**
     * True between onResume and onPause. showLoginLayout and dataFinish change the title and
     * buttons only while this is set; changes made in the background are applied by the next
     * onResume.
     */
    private boolean isActive;
    private QQUserViewModel mUserViewModel;

    public static VitQQFragment newInstance() {
        return new VitQQFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // Buttons stay hidden while a login is pending or the progress view still shows. Otherwise
        // they are shown and the current page is told to resume, which the adapter passes on only
        // to a VitQQHomeMyH07Fragment.
        if(hideSearch || (null != mProgress && View.VISIBLE == mProgress.getVisibility())){
            hideSearchAndUser();
        }else{
            //右上角搜索和個人信息按鈕顯示
            showSearchAndUser();
            if (null != mAdapter && null != mPager)
                mAdapter.onResume(mPager.getCurrentItem());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    // 显示登录布局
    public void showLoginLayout(String loginUrl) {
        // hideSearch is set first so a later onResume keeps the buttons hidden. mLoginLayout is
        // dereferenced unchecked, so initView must have run before this is called.
        hideSearch = true;
        setLoginUrl(loginUrl);
        // The login layout is made visible before hideSearchAndUser because that method picks
        // title mode 1 only while this layout is visible.
        if(View.VISIBLE != mLoginLayout.getVisibility()){
            mLoginLayout.setVisibility(View.VISIBLE);
        }
        if(isActive)hideSearchAndUser();
        if(null != mProgress && View.GONE != mProgress.getVisibility()) mProgress.setVisibility(View.GONE);
        // Only a MainBaseActivity host has its QQ user info cleared. Any exception is swallowed so
        // the login layout still shows.
        try {
            FragmentActivity context = getActivity();
            if(context instanceof MainBaseActivity){
                ((MainBaseActivity)context).changeQQUserInfoNull();
            }
        } catch (Exception ignored) {}
    }

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        // Car-only setup. It returns early when the layout has no car title bar, which leaves
        // mCarSearch and mCarUser null.
        View title = findViewById(R.id.vit_car_title_layout);
        if (null == title) return;
        title.setVisibility(View.VISIBLE);
        //返回鍵
        findViewById(R.id.vit_car_back).setOnClickListener(view -> activity.backPressed());
        //搜索和用戶鍵
        // 搜索按鈕
        mCarSearch = findViewById(R.id.vit_main_search);
        // 用戶按鈕
        mCarUser = findViewById(R.id.vit_main_user);
        // 搜索按鈕
        if (null != mCarSearch) mCarSearch.setOnClickListener(v -> activity.toSearchFragment());
        if (null != mCarUser) mCarUser.setOnClickListener(v -> activity.headUserClick());
        //查询是否会员
        getThunderVipByHttp();
    }

    ////查询是否会员
    public void getThunderVipByHttp() {
        // Only a success acts, passing the VIP flag to changeQQUserInfo. A disconnect does
        // nothing, so the icons keep their current state; an exception while reading the data is
        // logged.
        HttpQQ.getInfo("/rpc/green/vip/info", new QobuzCallback<JsonQQAccount>() {
            @Override
            public void onSuccess(JsonQQAccount data) {
                try {
                    changeQQUserInfo(data.isThunderVip());
                } catch (Exception e) {
                    L.e("=== Error === getThunderVipByHttp 执行失败", e);
                }
            }

            @Override
            public void onDisconnect(int code, String msg, String source) {}
        });
    }

    @Override
    public void changeQQUserInfo(boolean isThunderVip) {
        // The superclass runs first, then a VIP flag of true switches both car icons to their _vip
        // variants and false restores the plain ones.
        super.changeQQUserInfo(isThunderVip);
        //搜索和用户图标选择在
        if(null != mCarSearch)mCarSearch.setImageResource(isThunderVip?R.mipmap.vit_menu_search_vip:R.mipmap.vit_menu_search);
        if(null != mCarUser)mCarUser.setImageResource(isThunderVip?R.mipmap.vit_menu_user_vip:R.mipmap.vit_menu_user);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // If either header image is missing, the method returns before the view model is created,
        // so no account data is observed or requested. The text views and level icon are not
        // null-checked.
        ImageView image = findViewById(R.id.vit_image);
        if (null == image) return;
        ImageView imageHint = findViewById(R.id.vit_image_hint);
        if (null == imageHint) return;
        TextView title = findViewById(R.id.vit_text);
        ImageView icon = findViewById(R.id.vit_menu);
        TextView validity = findViewById(R.id.vit_text0);
        // The view model is scoped to this fragment, and its LiveData is observed with the view's
        // lifecycle owner, so updates stop when the view is destroyed.
        mUserViewModel = new ViewModelProvider(this).get(QQUserViewModel.class);
        //等级框和等级
        mUserViewModel.getInfoLevel().observe(getViewLifecycleOwner(), account -> {
            // Level 0 tints the level icon with the vItemText colour. Any other level sets the
            // filter to null, which removes a tint left over from an earlier update.
            int accountLevel = account.getLevel();
            validity.setText(account.getLevelValidity(accountLevel,getString(R.string.vit_qq_level_validity)));
            icon.setImageResource(account.getLevelIcon(accountLevel));
            //设置图片颜色
            if(0 == accountLevel){
                icon.setColorFilter(ContextCompat.getColor(mContext, R.color.vItemText));
            }else{
                icon.setColorFilter(null);
            }
        });

        //头像和用户昵称
        mUserViewModel.getInfoAccount().observe(getViewLifecycleOwner(), account -> {
            title.setText(account.getUserTitle());
            ToolImage.showQQImageSinger(image,account.getUserImage());
            //设置小图标
            String source = account.getSource();
            // A source of "weixin" shows the WeChat badge and "qq" shows the QQ badge. Anything
            // else, including null (TextUtils.equals accepts it), hides the badge.
            if(TextUtils.equals("weixin",source)){
                imageHint.setVisibility(View.VISIBLE);
                imageHint.setImageResource(R.mipmap.vit_qq_user_wechat);
            }else if(TextUtils.equals("qq",source)){
                imageHint.setVisibility(View.VISIBLE);
                imageHint.setImageResource(R.mipmap.vit_qq_user_qq);
            }else{
                imageHint.setVisibility(View.GONE);
            }
        });
        // The request is issued after both observers are registered.
        mUserViewModel.getInfo();
    }

    @Override
    protected void initData() {}

    @Override
    protected void initView() {
        super.initView();
        // 登录布局
        mLoginLayout = findViewById(R.id.vitLogin);
        // mProgress is used without a null check, so the layout must contain vit_progress.
        mProgress = findViewById(R.id.vit_progress);
        mProgress.setImageResource(R.mipmap.vit_qq_login);
        mProgress.setFailedBtnClickListener(view -> {mProgress.showProgress();initData();});

        TabLayout tabLayout = inflate.findViewById(R.id.vit_tab);
        // ViewPager2 控件
        mPager = inflate.findViewById(R.id.vit_pager);
        // One listener is shared by every page. dataFinish only counts when the first tab is
        // current, so a page finishing elsewhere neither reveals the buttons nor hides the
        // progress view.
        ListenerHome listener = new ListenerHome() {
            @Override public void needLogin(String url) {showLoginLayout(url);}
            @Override
            public void dataFinish(){
                //显示 搜索和用户按钮
                if (0 == mPager.getCurrentItem()) {
                    hideSearch = false;
                    if(isActive)showSearchAndUser();
                    if(null != mProgress && View.GONE != mProgress.getVisibility()) mProgress.setVisibility(View.GONE);
                }
            }
        };
        //标题栏xml获取
        String[] titles = getResources().getStringArray(R.array.vit_qq_home_titles);
        // One type per title, read by position. This array must be at least as long as titles,
        // because createFragment indexes both with the same position.
        int[] indexes = getTitlesIndex();
        // 设置 ViewPager2 的适配器
        mAdapter = new AdapterFragment(Tool.isH07(mContext),getChildFragmentManager(),titles,indexes,listener,getLifecycle());
        mPager.setAdapter(mAdapter);

        // 链接 TabLayout 和 ViewPager2
        if(Tool.isLandscape(mContext)){
            // Landscape layouts use their own mediator; both label tabs from titles.
            new TabLayoutMediatorLand(tabLayout, mPager, (tab, position) -> tab.setText(titles[position])).attach();
        }else{
            new TabLayoutMediator(tabLayout, mPager, (tab, position) -> tab.setText(titles[position])).attach();
        }
        //保留全部页面
        mPager.setOffscreenPageLimit(titles.length-1);
        // 注册 ViewPager2 的页面改变监听器
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Forwards the selection to the cached page; the adapter ignores positions whose
                // page has not been created yet.
                mAdapter.pageSelected(position);
            }
        });
        //不保存页面状态
        mPager.setSaveEnabled(false);
        //搜索按鈕设置点击事件
        View searchEdit = findViewById(R.id.vit_main_search_edit);
        // Each early return also skips wiring the listeners that follow it.
        if(null == searchEdit)return;
        searchEdit.setOnClickListener(view -> fragmentCallback.toFragment(new VitQQSearchFragment(),"VitQQSearchFragment"));
        View userBtn = findViewById(R.id.vit_about_btn_user);
        if (null == userBtn) return;
        userBtn.setOnClickListener(view -> fragmentCallback.toFragment(new VitQQUserFragment(),"VitQQUserFragment"));
        //跳转到迷你页
        findViewById(R.id.vit_main_user).setOnClickListener(v -> fragmentCallback.hidePlayerSmall(false));
    }

    /**
     * Converts each entry of the type array with Tool.getInt. The result has that array's length,
     * and createFragment reads it by position alongside the titles.
     */
    private int[] getTitlesIndex(){
        String[] values = getResources().getStringArray(R.array.vit_qq_home_titles_index);
        int size = values.length;
        int[] indexes = new int[size];
        for (int i = 0; i < size; i++) {
            indexes[i] = Tool.getInt(values[i]);
        }
        return indexes;
    }

    //登录成功界面
    @Override
    protected void loginSuccessView(){
        // Clears the pending-login state and shows the buttons, then reloads only the page on
        // screen and refreshes the account header if the view model exists.
        hideSearch = false;
        showSearchAndUser();
        mLoginLayout.setVisibility(View.GONE);
        VitQQHomeBaseFragment fragment = mAdapter.getFragment(mPager.getCurrentItem());
        fragment.initData();
        if(null != mUserViewModel) mUserViewModel.getInfo();
    }

    /**
     * Title mode 1 is used while the login layout is visible and the plain title otherwise.
     * INVISIBLE keeps the buttons' layout space.
     */
    private void hideSearchAndUser() {
        if(null != fragmentCallback){
            if(View.VISIBLE == mLoginLayout.getVisibility()) {
                fragmentCallback.setupTitle(R.string.vit_menu_qq,1);
            } else {
                fragmentCallback.setupTitle(R.string.vit_menu_qq);
            }
        }
        // 搜索按鈕
        if (null != mCarSearch) mCarSearch.setVisibility(View.INVISIBLE);
        // 用戶按鈕
        if (null != mCarUser) mCarUser.setVisibility(View.INVISIBLE);
    }

    private void showSearchAndUser() {
        // Title mode 2 goes with the visible buttons.
        if (null != fragmentCallback) fragmentCallback.setupTitle(R.string.vit_menu_qq,2);
        // 搜索按鈕
        if (null != mCarSearch) mCarSearch.setVisibility(View.VISIBLE);
        // 用戶按鈕
        if (null != mCarUser) mCarUser.setVisibility(View.VISIBLE);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment;
    }

    @Override
    public void inputHideListener() {}

    //广播监听-账号在其他设备登录
    @Override
    protected void logoutChangeReceiver(String loginUrl) {
        showLoginLayout(loginUrl);
    }

    //删除时
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception while destroying the cached pages is ignored.
            mAdapter.onDestroy();
        }catch (Exception e){}
    }

    // 退出登录
    public void logout(){
        // onStart shows loading. On success, a second request checks the account: success means
        // the session is still active, so a toast is shown. A disconnect opens the login layout
        // with msg as its URL, an error shows a toast, and that request's onFinish cancels
        // loading. If the first request fails or disconnects, a toast is shown and loading is
        // cancelled there.
        HttpQQ.getInfo("/custom/logout", new QobuzCallback<JsonQQBase>() {
            @Override
            public void onStart() {
                loadingShow();
            }

            @Override
            public void onSuccess(JsonQQBase data) {
                //查询是否登录
                HttpQQ.getInfo("/custom/get/account/info", new QobuzCallback<JsonQQAccount>() {
                    //仍处于登录状态
                    @Override
                    public void onSuccess(JsonQQAccount data) {Toast.makeText(mContext, "退出失败.", Toast.LENGTH_SHORT).show();}
                    //账号在其他设备登录
                    @Override
                    public void onDisconnect(int code, String msg, String source) {showLoginLayout(msg);}
                    @Override
                    public void onError(int code, String msg) {Toast.makeText(mContext, "退出失败..", Toast.LENGTH_SHORT).show();}

                    @Override
                    public void onFinish() {loadingCancel();}
                });
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, "退出失败", Toast.LENGTH_SHORT).show();
                loadingCancel();
            }

            //账号在其他设备登录
            @Override
            public void onDisconnect(int code, String msg, String source) {onError(code,msg);}
        });
    }

    /**
     * mFragments caches pages by position and is filled only in createFragment, so getFragment,
     * pageSelected and onResume see only pages already created.
     */
    private static class AdapterFragment extends FragmentStateAdapter {
        private final boolean isH07;
        private final SparseArray<VitQQHomeBaseFragment> mFragments;
        private final String[] mTitles;
        private final int[] mIndex;
        private final ListenerHome mListener;

        public AdapterFragment(boolean isH07, FragmentManager fragmentManager, String[] titles , int[] index, ListenerHome listener, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            this.isH07 = isH07;
            mFragments = new SparseArray<>();
            mTitles = titles;
            mIndex = index;
            mListener = listener;
        }

        //获取缓存fragment
        public VitQQHomeBaseFragment getFragment(int position){return mFragments.get(position);}

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Types 0 to 6 map to recommend, area, toplist, playlist, new, singer and recently.
            // Any other value, for example 7, gives VitQQHomeMyH07Fragment when isH07 is true and
            // VitQQHomeMyFragment otherwise.
            String title = mTitles[position];
            int vitType = mIndex[position];
            // 根据位置返回不同的 Fragment
            if(0 == vitType){
                mFragments.put(position,VitQQHomeRecommendFragment.newInstance(position,title,mListener));
            }else if(1 == vitType){
                mFragments.put(position,VitQQHomeAreaFragment.newInstance(position,title,mListener));
            }else if(2 == vitType){
                mFragments.put(position,VitQQHomeToplistFragment.newInstance(position,title,mListener));
            }else if(3 == vitType){
                mFragments.put(position,VitQQHomePlaylistFragment.newInstance(position,title,mListener));
            }else if(4 == vitType){
                mFragments.put(position,VitQQHomeNewFragment.newInstance(position,title,mListener));
            }else if(5 == vitType){
                mFragments.put(position,VitQQHomeSingerFragment.newInstance(position,title,mListener));
            }else if(6 == vitType){
                mFragments.put(position,VitQQHomeRecentlyFragment.newInstance(position,title,mListener));
            }else if(isH07){
                mFragments.put(position,VitQQHomeMyH07Fragment.newInstance(position,title,mListener));
            } else{
                mFragments.put(position,VitQQHomeMyFragment.newInstance(position,title,mListener));
            }
            // Returns the instance just cached, so the pager and getFragment share one object per
            // position.
            return mFragments.get(position);
        }

        //页面数量与标题数量一致
        @Override public int getItemCount() { return mTitles.length;}

        //删除时
        public void onDestroy(){
            // Keys 0 to size()-1 are treated as the positions, which matches the cache once every
            // page from the first on has been created.
            for (int i = 0; i < mFragments.size(); i++) {
                mFragments.get(i).onDestroy();
            }
        }

        //展示时
        public void onResume(int position){
            // A missing page fails the instanceof test, so only an existing VitQQHomeMyH07Fragment
            // receives onResume.
            VitQQHomeBaseFragment fragment = mFragments.get(position);
            if(fragment instanceof VitQQHomeMyH07Fragment){
                fragment.onResume();
            }
        }

        //页面切换
        public void pageSelected(int position){
            VitQQHomeBaseFragment fragment = mFragments.get(position);
            if(null == fragment) return;
            fragment.pageSelected(position);
        }
    }
}
