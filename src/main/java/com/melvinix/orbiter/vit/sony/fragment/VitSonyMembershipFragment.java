/*
 * Shows the user's membership state and the membership products for sale, and leads a product tap
 * through confirmation dialogs to a payment web page. initData starts two parallel requests.
 * user/info fills the date and state texts and pushes any changed grade into the existing lists.
 * membership/products rebuilds one tab and one RecyclerView page per item group, unless the sorted
 * result equals the last one. Tabs in mTab and pages in mFrame are added in the same order, so tab
 * position i controls child i of mFrame. A product tap runs through toPay, an optional upgrade or
 * renew dialog, showPayDialog and toAlipay, whose web result reloads the data.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.sony.adapter.AdapterMembership;
import com.melvinix.orbiter.vit.sony.info.InfoGradeEndDate;
import com.melvinix.orbiter.vit.sony.info.InfoGradeRemark;
import com.melvinix.orbiter.vit.sony.info.InfoMembershipItems;
import com.melvinix.orbiter.vit.sony.info.InfoProducts;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.listener.ListenerDataRefresh;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

@SuppressWarnings("all")
public class VitSonyMembershipFragment extends VitSonyBaseFragment {
    public static final String BACK_STACK = "VitSonyMembershipFragment";
    /**
     * Grade state handed to each AdapterMembership; seeded from the arguments in onCreate and
     * overwritten by user/info when either value differs.
     */
    private       boolean        mGradeRenewal;
    private       int            mGradeLevel;
    /**
     * Set only for users that are not Plat renewal users; toPay needs it for the renew message, so
     * it stays null until such a response arrives.
     */
    private       InfoGradeEndDate endDate;
    private       int            mIndex;
    private       SwipeRefreshLayout mSwipe;
    /**
     * Page opened by a tap on mTextRemark; the remark is shown only when both this URL and the
     * remark title are non-empty.
     */
    private       String         mRemarkPageUrl;
    private       TextView       mTextDate;
    private       TextView       mTextState;
    private       TextView       mTextRemark;
    private       LinearLayout   mTab;
    /**
     * Title and indicator of the highlighted tab. The tab click handler recolours these before
     * pointing them at the tapped tab, so they must already be set, which building tab 0 does.
     */
    private       TextView       mTabTitle;
    private       View           mTabInd;
    private       FrameLayout    mFrame;
    /**
     * Second in-flight request (membership/products), cancelled together with callData at the
     * start of every initData.
     */
    private       Call<String>   callData2;
    /**
     * Sorted item list last used to build the tabs; null until the first products response, so the
     * first comparison fails and forces a build.
     */
    private       List<InfoMembershipItems> mList;
    @Override protected String getBackStackKey() { return null; }
    /**
     * Told through dataRefresh after a payment page returns. It is null when the no-arg
     * constructor is used, which is also the path the framework takes when it recreates the
     * fragment, so only the arguments survive that.
     */
    private final ListenerDataRefresh mListener;

    public VitSonyMembershipFragment() {
        this(null);
    }

    public VitSonyMembershipFragment(ListenerDataRefresh listener) {
        mListener = listener;
    }

    public static VitSonyMembershipFragment newInstance(boolean gradeRenewal, int gradeLevel) {
        return newInstance(gradeRenewal, gradeLevel, null);
    }

    /**
     * Grade values go into the arguments rather than fields so onCreate can read them back after
     * recreation; the listener is not stored there.
     */
    public static VitSonyMembershipFragment newInstance(boolean gradeRenewal, int gradeLevel, ListenerDataRefresh listener) {
        VitSonyMembershipFragment fragment = new VitSonyMembershipFragment(listener);
        Bundle bundle = new Bundle();
        bundle.putBoolean("gradeRenewal", gradeRenewal);
        bundle.putInt("gradeLevel", gradeLevel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取UI传递给本fragment的信息
        Bundle bundle = getArguments();
        // Without arguments both values stay at false and 0 until user/info reports the real
        // grade.
        if (null != bundle) {
            mGradeRenewal = bundle.getBoolean("gradeRenewal");
            mGradeLevel = bundle.getInt("gradeLevel");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 设置标题
        if (null != fragmentCallback) fragmentCallback.setupTitle(getString(R.string.vit_menu_sony), true);
    }

    /**
     * Used for the car layout: shows the car title bar when the layout has one and hands its back
     * arrow to the activity's back handling.
     */
    @Override // 接车使用后退键
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        mTitleLayout = findViewById(R.id.vit_car_title_layout);
        if (null == mTitleLayout) return;

        mTitleLayout.setVisibility(View.VISIBLE);
        View mTitleBack = findViewById(R.id.vit_car_back);
        if (null != mTitleBack) mTitleBack.setOnClickListener(v -> activity.backPressed());
    }

    @Override
    public void initData() {
        // Cancelling both pending calls first keeps a slower earlier response from overwriting the
        // views after a newer reload.
        if (null != callData) callData.cancel();
        if (null != callData2) callData2.cancel();

        // Captured before the requests start. A pull-to-refresh keeps the current content and only
        // ends the swipe spinner, while a first load or retry uses mProgress for progress and
        // failure.
        final boolean isRefresh = mSwipe.isRefreshing(); // 判断是否是下拉刷新
        callData = Http.getSonyInfo("user/info", null, new SonyCallback() {
            @Override public void onSuccess(InfoSonyBody info) {
                // 更新会员信息
                boolean userRenewal = info.isPlatRenewal();//是否 Plat 用户续费
                int userGradeLevel = info.getGradeLevel();
                if (userRenewal) { // Plat 用户
                    mTextDate.setText(R.string.vit_sony_user_renewal);
                    mTextDate.setVisibility(View.VISIBLE);
                } else {
                    endDate = info.getEndDate();
                    String date = info.getEndDateStr(mContext);
                    mTextDate.setText(date);
                    mTextDate.setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);//日期可能为空
                }
                mTextState.setText(info.getGradeName(mContext));
                // Only a change of either value touches the existing pages. Both requests run in
                // parallel, so pages built from products before this response carry the older
                // grade and are corrected here.
                if (mGradeRenewal != userRenewal || mGradeLevel != userGradeLevel) {//是否 Plat 用户续费 || 会员等级
                    mGradeRenewal = userRenewal;
                    mGradeLevel = userGradeLevel;
                    setListGrade();
                }

                mProgress.hideLayout();
            }

            @Override public void onError(int code, String message) {
                // A failed refresh reports the message and leaves the shown data. Otherwise the
                // full failure view appears, and its button reruns initData.
                if (isRefresh) {
                    failedShow(null, message);
                } else mProgress.showFailed();
            }

            @Override public void onDisconnect(int code, String message, String response) {
                onError(code, message);
            }

            @Override public void onStart() {if (!isRefresh) mProgress.showProgress();}
            @Override public void onFinish() {if (isRefresh) mSwipe.setRefreshing(false);}
        });
        // Runs in parallel with user/info and overrides neither onStart nor onFinish, so the
        // progress display and the end of the swipe spinner follow the first request only.
        callData2 = Http.getSonyInfo("membership/products", null, new SonyCallback() {
            @Override public void onSuccess(InfoSonyBody info) {
                // 更新套餐
                InfoGradeRemark remark = info.getRemark();
                String title = remark.getTitle();
                mRemarkPageUrl = remark.getPageUrl();
                // The remark link needs both a title and a URL; if either is missing the remark is
                // hidden, so it cannot be tapped.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(mRemarkPageUrl)) {
                    mTextRemark.setVisibility(View.GONE);
                } else {
                    mTextRemark.setVisibility(View.VISIBLE);
                    mTextRemark.setText(title); // 更新备注
                }
                List<InfoMembershipItems> items = info.getItems();
                // Items, and the products inside each item, are sorted before comparing and
                // building, so tabs and rows appear in sorted order whatever order the server
                // sends.
                Collections.sort(items);
                for (InfoMembershipItems item : items) {
                    Collections.sort(item.getProducts());
                }
                // Unchanged data keeps the existing tabs, pages and current tab selection; mEmpty
                // is then left as it was.
                if (itemsIsEquals(mList, items)) return;
                // 清空旧标签
                mTab.removeAllViews();
                mFrame.removeAllViews();
                for (int i = 0; i < items.size(); i++) {
                    InfoMembershipItems item = items.get(i);
                    setTabAndList(i, item);
                }
                mList = items;
                // The empty view appears only when the server returns no item groups.
                mEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override public void onError(int code, String message) {
                if (isRefresh) {
                    failedShow(null, message);
                } else mProgress.showFailed();
            }

            @Override public void onDisconnect(int code, String message, String response) {
                onError(code, message);
            }
        });
    }

    /**
     * Order-blind comparison: equal sizes, plus every element of each list found in the other by
     * equals. For example [A, B] against [B, A] gives true, and a null on either side gives false,
     * so a rebuild happens.
     */
    private boolean itemsIsEquals(List<InfoMembershipItems> items, List<InfoMembershipItems> newItems) {
        if (items == null) return false;
        if (newItems == null) return false;
        if (items.size() != newItems.size()) return false;

        for (InfoMembershipItems item : items) {
            if (!newItems.contains(item)) return false;
        }
        for (InfoMembershipItems item : newItems) {
            if (!items.contains(item)) return false;
        }
        return true;
    }

    /**
     * Pushes the current grade into the adapter of every page in mFrame. Each child is expected to
     * be a RecyclerView added by setTabAndList, and any exception from the casts or the update is
     * swallowed.
     */
    private void setListGrade() {
        try {
            int count = mFrame.getChildCount();
            for (int i = 0; i < count; i++) {
                View page = mFrame.getChildAt(i);
                RecyclerView list = (RecyclerView) page;
                AdapterMembership adapter = (AdapterMembership) list.getAdapter();
                adapter.setGrade(mGradeRenewal, mGradeLevel);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Builds tab pos and its product page, appending the tab to mTab and the page to mFrame, so
     * calls must go in ascending pos order starting at 0.
     */
    private void setTabAndList(final int pos, InfoMembershipItems item) {
        // 设置标签
        View view = LinearLayout.inflate(mContext, R.layout.vit_item_sony_membership_tab, null);
        ImageView imageView = view.findViewById(R.id.vit_sony_tab_icon);
        final TextView textView = view.findViewById(R.id.vit_sony_tab_text);
        final View indView = view.findViewById(R.id.vit_sony_tab_ind);

        // A grade of 300 selects vit_sony_premium as the fallback image for the icon, and any
        // other grade selects vit_sony_plus.
        int imgRes = 300 == item.getGrade() ? R.mipmap.vit_sony_premium : R.mipmap.vit_sony_plus;
        ToolImage.showImage(imageView, item.getIcon(), imgRes); // 设置图标
        textView.setText(item.getName()); // 设置标题
        view.setOnClickListener(v -> {
            mIndex = pos;
            // The previously selected tab is un-highlighted before the tapped one takes its place.
            mTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
            mTabInd.setBackgroundResource(R.color.vitTran);
            // 高亮标签
            mTabTitle = textView;
            mTabInd = indView;
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            indView.setBackgroundResource(R.color.colorAccent);
            // Page visibility follows the tab position: child pos is shown and every other child
            // is made INVISIBLE, which keeps its layout and scroll position.
            int count = mFrame.getChildCount();
            for (int i = 0; i < count; i++) {
                if (i == pos) mFrame.getChildAt(i).setVisibility(View.VISIBLE);//显示当前分组
                else mFrame.getChildAt(i).setVisibility(View.INVISIBLE);//隐藏其他分组
            }
        });

        // 当前列表
        RecyclerView recyclerView = new RecyclerView(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the grade at build time; later changes reach it only through
        // setListGrade.
        AdapterMembership adapter = new AdapterMembership(mGradeRenewal, mGradeLevel, item, (position, info) -> {
            toPay(info);
        });
        recyclerView.setAdapter(adapter);

        // 高亮指定标签及显示列表
        if (pos == 0) {
            mTabTitle = textView;
            mTabInd = indView;
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            indView.setBackgroundResource(R.color.colorAccent);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);//隐藏其他分组
        }

        // 添加标签
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mTab.addView(view, params);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFrame.addView(recyclerView, params);
    }

    /**
     * Both the failure button and the pull-to-refresh gesture reload through initData.
     */
    @Override protected void initView() {
        mProgress = findViewById(R.id.vit_sony_progress);
        if (null != mProgress) {
            mProgress.setImageResource(R.mipmap.vit_sony_icon_login);
            mProgress.setFailedBtnClickListener(v -> initData());
        }
        mEmpty = findViewById(R.id.vit_sony_empty);
        mSwipe = findViewById(R.id.vit_sony_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::initData);
        mTextDate = findViewById(R.id.vit_sony_membership_date);
        mTextState = findViewById(R.id.vit_sony_membership_state);
        mTextRemark = findViewById(R.id.vit_sony_membership_remark);
        mTextRemark.setOnClickListener(view -> toWeb(mRemarkPageUrl));
        mTab = findViewById(R.id.vit_sony_tab_layout);
        mFrame = findViewById(R.id.vit_sony_frame);
    }

    private void toPay(InfoProducts info) {
        int showDialog = info.getShowDialog(); // 1: 升级提示, 2: 续费提示, 其他: 直接支付
        if (1 == showDialog) {
            showDialogUpgrade(info);
        } else if (2 == showDialog && endDate != null) {
            // Fills the renew string with the year, month and day of endDate, in that order.
            String message = String.format(getString(R.string.vit_sony_user_dialog_renew)
                    , endDate.getYear(), endDate.getMonth(), endDate.getDay());//会员到期日
            showDialogRenew(info, message);
        } else {
            showPayDialog(info);
        }
    }

    private void showPayDialog(InfoProducts info) {
        // The dialog is shown first. Its window is then stretched to full width with wrapped
        // height and given a transparent background and the pay layout.
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_sony_pay);
        window.setGravity(Gravity.CENTER);
        View rebootCancel = window.findViewById(R.id.vit_dialog_reboot_cancel);
        rebootCancel.setOnClickListener(v -> dialog.cancel());
        View rebootOk = window.findViewById(R.id.vit_dialog_reboot_ok);
        // Confirm closes this dialog before opening the payment page.
        rebootOk.setOnClickListener(v -> {
            dialog.cancel();
            toAlipay(info);
        });
    }

    private void toAlipay(InfoProducts info) {
        // Without a saved device there is no host to build the URL from, so an error is shown and
        // nothing opens.
        InfoDevices devices = ToolSave.getInfoDevice(mContext);
        if (null == devices) {
            failedShow(false, 1, getString(R.string.vit_network_error));
            return;
        }

        // The order page is served from the saved device's IP; for productId 12 the query ends
        // with productId=12&app_os=android&app_v=1.
        String url = "http://" + devices.getIp() + ":6599/python/sonyselect/membership/createOrder4H5.html" +
                "?payType=PAY_TYPE_ALIPAY&productId=" + info.getProductId() + "&app_os=android&app_v=1";
        // The callback ignores result: whenever the web page reports back, the data is reloaded,
        // the listener is told and a success alert is shown.
        toWeb(url, result -> {
            initData();
            if (null != mListener) mListener.dataRefresh();

            new AlertDialog.Builder(mContext)
                    .setMessage(R.string.vit_sony_user_pay_success)
                    .setPositiveButton(R.string.dialog_action_ok, null)
                    .show();
        });
    }

    /**
     * Uses the same window setup as showPayDialog, on the reboot layout with its texts replaced.
     * Confirming leads to showPayDialog; cancelling ends the flow.
     */
    private void showDialogUpgrade(InfoProducts info) {
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_reboot);
        window.setGravity(Gravity.CENTER);
        TextView tView = window.findViewById(R.id.vit_dialog_reboot_title);
        tView.setText(R.string.vit_sony_user_dialog_title);
        tView = window.findViewById(R.id.vit_dialog_reboot_message);
        tView.setText(R.string.vit_sony_user_dialog_upgrade);
        tView = window.findViewById(R.id.vit_dialog_reboot_cancel);
        tView.setText(R.string.vit_sony_user_dialog_no);
        tView.setOnClickListener(v -> dialog.cancel());
        tView = window.findViewById(R.id.vit_dialog_reboot_ok);
        tView.setText(R.string.vit_sony_user_dialog_yes);
        tView.setOnClickListener(v -> {
            dialog.cancel();
            showPayDialog(info);
        });
    }

    /**
     * Like showDialogUpgrade, but the body shows the caller's formatted end-date message.
     */
    private void showDialogRenew(InfoProducts info, String message) {
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_reboot);
        window.setGravity(Gravity.CENTER);
        TextView tView = window.findViewById(R.id.vit_dialog_reboot_title);
        tView.setText(R.string.vit_sony_user_dialog_title);
        tView = window.findViewById(R.id.vit_dialog_reboot_message);
        tView.setText(message);
        View viewCancel = window.findViewById(R.id.vit_dialog_reboot_cancel);
        viewCancel.setOnClickListener(v -> dialog.cancel());
        View viewOk = window.findViewById(R.id.vit_dialog_reboot_ok);
        viewOk.setOnClickListener(v -> {
            dialog.cancel();
            showPayDialog(info);
        });
    }

    @Override protected int initLayoutId() {return R.layout.vit_fragment_sony_membership;}
}
