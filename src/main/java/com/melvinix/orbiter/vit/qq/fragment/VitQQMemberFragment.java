/*
 * Shows the membership purchase screen: it loads plans from the server, lists the standard plans
 * as selectable rows, and offers a bottom dialog for the upgrade plans. The saved device sets
 * z1Plus, which adds app_v=2 to requests and enables a coupon check before the plan list loads.
 * Claiming a coupon from the coupon dialog reloads the plan list with the claimed code. A chosen
 * product id and coupon code, kept in selectId/selectCouponId or in view tags inside the upgrade
 * dialog, go to btnToPay. btnToPay encrypts them with a timestamp, requests an order and opens a
 * web fragment whose success path broadcasts the change and pops the back stack.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.AdapterSettingsDac;
import com.melvinix.orbiter.vit.fragment.VitWebFragment;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick;
import com.melvinix.orbiter.vit.listener.ListenerWeb;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.http.HttpQQ;
import com.melvinix.orbiter.vit.qq.info.InfoQQMembershipsData;
import com.melvinix.orbiter.vit.qq.info.InfoQQMembershipsDataDetail;
import com.melvinix.orbiter.vit.qq.info.JsonQQCoupons;
import com.melvinix.orbiter.vit.qq.info.JsonQQMemberships;
import com.melvinix.orbiter.vit.qq.tool.VitQQRsa;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.tools.ToolWeb;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Uses mCallData, mCallCoupons, mProgress, mContext and fragmentCallback from the base class; it
 * assigns or reads them here but does not declare them.
 */
public class VitQQMemberFragment extends VitQQBaseFragment {
    public static final String BACK_STACK = "VitQQMemberFragment";

    public static VitQQMemberFragment newInstance() {
        return new VitQQMemberFragment();
    }

    private View mBtnUpgrade;
    private LinearLayout mLayout;

    /**
     * Coupon code returned by a successful claim; it is what getData is reloaded with.
     */
    private String mStrCouponId;
    /**
     * Kept in a field so the sure and cancel lambdas cancel the most recently created upgrade
     * dialog.
     */
    private VolumeDialog dialogUpgrade;
    /**
     * Product id and coupon code sent by the main pay button; they stay null until a recommended
     * row is built or a row is clicked.
     */
    private String selectId;
    private String selectCouponId;
    /**
     * Decided once in initView from the saved device; false when no device is saved.
     */
    private boolean z1Plus = false;

    private InfoQQMembershipsDataDetail mVipInfo;
    /**
     * Built in the same order as mListUpgrade, so a popup position picked from these titles
     * indexes the matching plan.
     */
    private final ArrayList<String> mListUpgradeStr = new ArrayList<>();
    private ArrayList<InfoQQMembershipsData> mListUpgrade;
    /**
     * The previous list is passed back into getLux_membership together with the coupon code on
     * every load.
     */
    private ArrayList<InfoQQMembershipsData> luxMembership;

    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setupTitle(getString(R.string.vit_menu_qq), true);
    }
    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity mainCarBaseActivity) {
        super.setTitleAndPathCar(mainCarBaseActivity);
        ((TextView) findViewById(R.id.vit_car_title)).setText(R.string.vit_menu_qq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the membership request if one is still in flight when the fragment is destroyed.
        if (mCallData != null) {
            mCallData.cancel();
        }
    }

    @Override
    protected void initData() {
        // The coupon check and the plan request are started together; the coupon dialog appears on
        // its own whenever its response arrives.
        if (z1Plus) {
            getCoupons();
        }
        // Null means no coupon_code parameter is sent.
        getData(null);
    }

    private void getData(String coupons) {
        AppMapQQ map = new AppMapQQ();
        // Same device flag and parameter as in btnToPay, so listing and paying use the same app
        // version value.
        if (z1Plus) {
            map.put("app_v", "2");
        }
        if (coupons != null) {
            map.put("coupon_code", coupons);
        }

        // A new load replaces any pending one, so after a coupon claim only the reloaded list
        // fills the rows.
        if (mCallData != null) {
            mCallData.cancel();
        }

        mCallData = HttpQQ.getInfoMember(map, new QobuzCallback<JsonQQMemberships>() {
            @Override
            public void onSuccess(JsonQQMemberships jsonQQMemberships) {
                JsonQQMemberships.JsonQQMembershipsData data = jsonQQMemberships.getData();

                // Rows are rebuilt from this list on every successful load.
                luxMembership = data.getLux_membership(luxMembership,coupons);
                setLuxMembership(luxMembership);

                // The upgrade plans and their titles are refreshed together so both lists keep the
                // same length and order.
                mListUpgrade = data.getMaster_acceleration();
                mListUpgradeStr.clear();
                for (InfoQQMembershipsData tempData : mListUpgrade) {
                    mListUpgradeStr.add(tempData.getFrontend_sub_title());
                }

                // With no upgrade plans the button is hidden, so showUpgradeDialog is not reached
                // with an empty list from here.
                mBtnUpgrade.setVisibility(mListUpgrade.isEmpty() ? View.GONE : View.VISIBLE);
                mVipInfo = data.getHuge_vip_info();
                // Copies the purchasable month limit and the remaining days of the device's own
                // membership onto mVipInfo; the upgrade dialog later reads them through
                // getMaxMonths and getVitThunderDays.
                mVipInfo.setVitMaxMonths(data.getMax_purchasable_master_acceleration_months());
                mVipInfo.setVitThunderDays(data.getIot_vip_info().getRemaining_days());
            }

            @Override
            public void onError(int code, String message) {
                // Shows the failed state; its retry button calls initData again.
                mProgress.showFailedQQ(code, message);
            }

            // Clears and refills mLayout with one row per plan. Each recommended row is marked
            // selected and writes its ids, so with two recommended rows both look selected but the
            // later row's ids are kept.
            private void setLuxMembership(ArrayList<InfoQQMembershipsData> list) {
                mLayout.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    InfoQQMembershipsData data = list.get(i);

                    View view = LayoutInflater.from(mContext).inflate(R.layout.vit_qq_list_member, null);
                    ((TextView) view.findViewById(R.id.text0)).setText(data.getFrontend_sub_title());
                    ((TextView) view.findViewById(R.id.text1)).setText(data.getPrice(mContext));
                    if (data.isIs_recommended()) {
                        view.findViewById(R.id.text2).setVisibility(View.VISIBLE);

                        view.setSelected(true);
                        selectId = data.getProduct_id();
                        selectCouponId = data.getCoupon_code();
                    }
                    // A click moves the selection: it stores this row's ids and deselects every
                    // child. Child count equals list.size() because the layout was emptied before
                    // the rows were added.
                    view.setOnClickListener(v -> {
                        selectId = data.getProduct_id();
                        selectCouponId = data.getCoupon_code();
                        for (int j = 0; j < list.size(); j++) {
                            mLayout.getChildAt(j).setSelected(false);
                        }
                        view.setSelected(true);
                    });
                    mLayout.addView(view);
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or error and removes the loading and progress overlays.
                VitQQMemberFragment.this.loadingCancel();
                mProgress.hideLayoutNoFailed();
            }
        });
    }
    /**
     * Replaces any pending coupon check; the dialog opens only when data exists and has_coupon is
     * true.
     */
    protected void getCoupons() {
        if (mCallCoupons != null) {
            mCallCoupons.cancel();
        }
        mCallCoupons = getInfo("/coupons/check", new QobuzCallback<JsonQQCoupons>() {
            @Override
            public void onSuccess(JsonQQCoupons jsonQQCoupons) {
                JsonQQCoupons.JsonQQCouponsData data = jsonQQCoupons.getData();
                if (data != null && data.isHas_coupon()) {
                    showCouponsDialog(data);
                }
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_member;
    }

    @Override
    protected void initView() {
        InfoDevices device = ToolSave.getInfoDevice();
        if (device != null) {
            // Any of the four device checks being true is enough to turn on the z1Plus behaviour.
            z1Plus = device.isSL1OrSL1POrM1C()
                    || device.isZ1Plus()
                    || device.isM1W()
                    || device.isMU();
        }

        mProgress = (VitQobuzProgressView) findViewById(R.id.vit_progress);
        mProgress.setImageResource(R.mipmap.vit_qq_login);
        // Retry shows the spinner and repeats both requests through initData.
        mProgress.setFailedBtnClickListener(v -> {
            mProgress.showProgress();
            initData();
        });
        findViewById(R.id.vit_help).setOnClickListener(v -> showHelpDialog());

        // 提示文字，其中两段可点击跳转网页
        TextView tv = (TextView) findViewById(R.id.vit_text);
        // Each span covers its whole string, so hint1 and hint3 are fully clickable and drawn in
        // the accent colour without underline, between the plain hint0, hint2 and hint4 parts.
        SpannableString as1 = new SpannableString(getString(R.string.vit_qq_member_hint1));
        as1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ToolWeb.toWeb(mContext, getString(R.string.vit_qq_member_hint1_web));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        }, 0, as1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString as2 = new SpannableString(getString(R.string.vit_qq_member_hint3));
        as2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ToolWeb.toWeb(mContext, getString(R.string.vit_qq_member_hint3_web));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        }, 0, as2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(R.string.vit_qq_member_hint0);
        tv.append(as1);
        tv.append(getString(R.string.vit_qq_member_hint2));
        tv.append(as2);
        tv.append(getString(R.string.vit_qq_member_hint4));
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        mLayout = (LinearLayout) findViewById(R.id.vit_layout);

        mBtnUpgrade = findViewById(R.id.vit_btn_upgrade);
        // The lambda reads the fields at click time, so it uses the lists and vip info from the
        // latest successful load.
        mBtnUpgrade.setOnClickListener(view -> showUpgradeDialog(mListUpgrade,mListUpgradeStr,mVipInfo));

        findViewById(R.id.vit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnToPay(selectId, selectCouponId);
            }
        });
    }
    /**
     * Builds the JSON by concatenation, e.g. ids p1 and c1 give {"product_id": "p1","coupon_code":
     * "c1"}. The same timestamp string is both the encryption input and the timestamp parameter,
     * so both come from this single value.
     */
    private void btnToPay(String productId, String couponId) {
        String strInfo = "{\"product_id\": \""+productId+"\",\"coupon_code\": \""+couponId+"\"}";
        String timestamp = String.valueOf(System.currentTimeMillis());
        String info = VitQQRsa.tokenEncrypt(strInfo, timestamp);

        AppMapQQ map = new AppMapQQ();
        if (z1Plus) {
            map.put("app_v", "2");
        }
        map.put("info",info);
        map.put("timestamp",timestamp);
        // The order response's order string is handed to the web fragment, which reports the
        // payment outcome through ListenerWeb.
        getInfo("/payments/alipay/wap/single", map, new QobuzCallback<JsonQQMemberships>() {
            @Override
            public void onSuccess(JsonQQMemberships jsonQQMemberships) {
                jsonQQMemberships.getOrder_str();

                VitWebFragment fragment = VitWebFragment.newInstance(true, EnumMain.QQ, jsonQQMemberships.getOrder_str(), new ListenerWeb() {
                    @Override
                    public void onSucceed(String str) {
                        // An empty result goes straight to paySucceed. Otherwise the order id is
                        // queried, and paySucceed runs from onFinish after that query ends,
                        // whatever its outcome.
                        if (TextUtils.isEmpty(str)) {
                            paySucceed();
                        } else {
                            getInfo("/payments/alipay/order/" + str, map, new QobuzCallback<JsonQQMemberships>() {
                                @Override
                                public void onSuccess(JsonQQMemberships jsonQQMemberships) {
                                    Toast.makeText(mContext, R.string.vit_qq_pay_succeed, Toast.LENGTH_SHORT).show();
                                }
                                @Override
                                public void onStart() {
                                    VitQQMemberFragment.this.loadingShow();
                                }
                                @Override
                                public void onDisconnect(int code, String message, String info) {
                                    onError(code, message);
                                }
                                @Override
                                public void onFinish() {
                                    VitQQMemberFragment.this.loadingCancel();
                                    paySucceed();
                                }
                                @Override
                                public void onError(int code, String message) {
                                }
                            });
                        }
                    }

                    // Broadcasts the member change, asks MainBaseActivity to refresh the user info
                    // and leaves this screen. Any exception, e.g. from the fragment manager once
                    // the fragment is detached, is logged instead of thrown.
                    private void paySucceed() {
                        try {
                            sendChangeBroadcast("QQ_STATE_CHANGE_MEMBER");
                            FragmentActivity act = getActivity();
                            if (act instanceof MainBaseActivity) {
                                ((MainBaseActivity)act).changeQQUserInfoByMember();
                            }
                            getParentFragmentManager().popBackStack();
                        } catch (Exception e) {
                            L.e("=== 关闭出错 ___", e);
                        }
                    }
                });
                fragment.setQQMemberships(jsonQQMemberships);
                // Pushes the web page using this fragment's back-stack key.
                fragmentCallback.toFragment(fragment, getBackStackKey());
            }
            @Override
            public void onError(int code, String message) {
                // The error dialog text is the format string filled with the numeric code and the
                // server message.
                String msg = String.format(mContext.getString(R.string.vit_qq_play_opera),code,message);
                ToolDialog.showQQErrorDialog(mContext, msg, null);
            }
            @Override
            public void onStart() {
                VitQQMemberFragment.this.loadingShow();
            }
            @Override
            public void onFinish() {
                VitQQMemberFragment.this.loadingCancel();
            }
        });
    }
    /**
     * Opens a full-screen help dialog. A tap on the surrounding layout closes it, while the image
     * gets its own no-op listener so taps on it are handled there and do not close it.
     */
    private void showHelpDialog() {
        VolumeDialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.vitHint);
        window.setContentView(R.layout.vit_qq_dialog_member_help);
        window.setGravity(Gravity.CENTER);
        // The H10 device shows its own help image in place of the layout default.
        if (ToolSave.getInfoDeviceNoNull().isOdmH10()) {
            ((ImageView)window.findViewById(R.id.vit_image)).setImageResource(R.mipmap.vit_qq_member_help_h10);
        }

        window.findViewById(R.id.vit_layout).setOnClickListener(v -> dialog.cancel());
        window.findViewById(R.id.vit_image).setOnClickListener(v -> {});
    }

    /**
     * Sends the coupon id and, on success, reloads the plan list with the returned coupon code.
     * Null data is routed to onError with code 99 so it shows the same error dialog.
     */
    private void couponsClaim(String couponId) {
        AppMapQQ map = new AppMapQQ();
        map.put("coupon_id",couponId);
        getInfo("/coupons/claim", map, new QobuzCallback<JsonQQCoupons>() {
            @Override
            public void onSuccess(JsonQQCoupons jsonQQCoupons) {
                JsonQQCoupons.JsonQQCouponsData data = jsonQQCoupons.getData();
                if (data == null) {
                    onError(99, "Data Empty");
                } else {
                    mStrCouponId = data.getCoupon_code();
                    getData(mStrCouponId);
                }
            }
            @Override
            public void onError(int code, String message) {
                String msg = String.format(mContext.getString(R.string.vit_qq_play_opera),code,message);
                ToolDialog.showQQErrorDialog(mContext, msg, null);
                // Only the error path hides loading here; on success the reload started by getData
                // hides it in its onFinish.
                VitQQMemberFragment.this.loadingCancel();
            }
            @Override
            public void onStart() {
                VitQQMemberFragment.this.loadingShow();
            }
        });
    }
    /**
     * Backing out of the coupon dialog closes the whole fragment through the cancel listener;
     * touches outside are ignored.
     */
    private void showCouponsDialog(JsonQQCoupons.JsonQQCouponsData data) {
        VolumeDialog dialog = new VolumeDialog(mContext);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishFragment();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.vitHint);
        window.setContentView(R.layout.vit_qq_dialog_coupons);
        window.setGravity(Gravity.CENTER);
        ((TextView)window.findViewById(R.id.vit_title)).setText(data.getCoupon_name());

        window.findViewById(R.id.vit_btn_sure).setOnClickListener(v -> {
            // The cancel listener is removed first so cancelling the dialog after a claim keeps
            // the fragment open.
            dialog.setOnCancelListener(null);
            couponsClaim(data.getCoupon_id());
            dialog.cancel();
        });

        // The raw description fills the hint; a possibly shortened copy fills the price line
        // below.
        String time = data.getCoupon_description();
        ((TextView)window.findViewById(R.id.vit_hint)).setText(
                String.format(mContext.getString(R.string.vit_qq_coupons_hint),time));

        String price = data.getDiscount_or_amount_value();
        // An empty description or the exact text 1个月 is replaced with the single character 月
        // before it goes into the price text.
        if (TextUtils.isEmpty(time) || "1个月".equals(time)) {
            time = "月";
        }
        TextView tv = window.findViewById(R.id.vit_message);
        tv.setText(String.format(mContext.getString(R.string.vit_qq_coupons_price),price,time));
    }

    // 对话框弹出
    private void showUpgradeDialog(ArrayList<InfoQQMembershipsData> list,
                                   ArrayList<String> listStr,
                                   InfoQQMembershipsDataDetail vipInfo) {
        // 列表判空
        if (list == null || list.isEmpty()) {
            // Nothing is shown when there are no upgrade plans.
            return;
        }

        dialogUpgrade = new VolumeDialog(mContext);
        dialogUpgrade.show();
        Window window = dialogUpgrade.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.vitHint);
        window.setContentView(R.layout.vit_qq_dialog_member_upgrade);
        window.setGravity(Gravity.BOTTOM);

        // 赋值命名
        TextView tvTitle = window.findViewById(R.id.vit_title);
        TextView tvSpinner = window.findViewById(R.id.vit_text);

        TextView tvText0 = window.findViewById(R.id.vit_text0);
        TextView tvText1 = window.findViewById(R.id.vit_text1);
        TextView tvText2 = window.findViewById(R.id.vit_text2);
        TextView tvText3 = window.findViewById(R.id.vit_text3);

        // Tapping the spinner text opens a dropdown of plan titles; a pick refreshes the price,
        // title and both tags through setUpgradeSelect.
        tvSpinner.setOnClickListener(v -> showUpgradeDialogItem(v, listStr, (position, item) -> setUpgradeSelect(list, tvTitle, tvSpinner, position)));

        // 点击事件开启
        window.findViewById(R.id.vit_btn_sure).setOnClickListener(v -> {
            // The spinner tag holds the product id and the title tag the coupon code, with "" when
            // the coupon tag is not a String. Payment starts only when a product id is tagged, and
            // the dialog closes either way.
            Object tag = tvSpinner.getTag();
            if (tag instanceof String) {
                Object object = tvTitle.getTag();
                String stringPrice = (object instanceof String) ? (String) object : "";
                // 前往传递对应的缓存内容进行支付
                btnToPay((String) tag, stringPrice);
            }
            dialogUpgrade.cancel();
        });
        window.findViewById(R.id.vit_btn_cancel).setOnClickListener(v -> dialogUpgrade.cancel());
        try {
            // The first plan is preselected. Everything below is in one try, so a thrown
            // exception, e.g. from a non-numeric day count, stops filling the remaining texts
            // while the dialog stays shown.
            setUpgradeSelect(list, tvTitle, tvSpinner, 0);
            // 文本到期
            String date = vipInfo.getExpiration_date(); // 携带的日期参数
            tvText0.setText(String.format(getString(R.string.vit_qq_member_upgrade_calculate_2), date));
            // 剩余天数
            String days = vipInfo.getRemaining_days();
            String str1 = String.format(getString(R.string.vit_qq_member_upgrade_calculate_1), days);
            SpannableString as1 = new SpannableString(str1);
            // Colours the first days.length() characters, which is the day number when the format
            // string begins with it.
            as1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent)), 0, days.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvText1.setText(as1);
            // 可购买的最大月数
            String months = vipInfo.getMaxMonths(); // 携带的月份参数
            String str2 = String.format(getString(R.string.vit_qq_member_upgrade_calculate_4), months);
            SpannableString as2 = new SpannableString(str2);
            as2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent)), 0, months.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvText2.setText(as2);
            // (剩余天数 - 设备赠送天数) / 31，向下取整
            String vitThunderDays = vipInfo.getVitThunderDays();
            BigDecimal d1 = new BigDecimal(days);
            BigDecimal d2 = new BigDecimal(vitThunderDays);
            BigDecimal d3 = new BigDecimal(31);
            // Divides with the scale of days, so whole-number strings give a whole result
            // truncated toward zero. For example, 70 and 7 give 63/31 = 2.03…, shown as 2, and 5
            // and 10 give -5/31, shown as 0.
            BigDecimal d4 = d1.subtract(d2).divide(d3, RoundingMode.DOWN).stripTrailingZeros();
            String str3 = String.format(getString(R.string.vit_qq_member_upgrade_explain_0), days, vitThunderDays, d4.toPlainString());
            tvText3.setText(str3);
        } catch (Exception ignored) { }
    }
    /**
     * Writes the chosen plan's price and title and stores its coupon code and product id as tags,
     * which the sure button later reads.
     */
    private void setUpgradeSelect(ArrayList<InfoQQMembershipsData> list, TextView tvTitle, TextView tvSpinner, int position) {
        InfoQQMembershipsData data = list.get(position);
        tvTitle.setText(data.getPrice(mContext));
        tvSpinner.setText(data.getFrontend_sub_title());
        tvTitle.setTag(data.getCoupon_code());
        tvSpinner.setTag(data.getProduct_id());
    }
    /**
     * popupWindow 返回对应选项
     */
    private void showUpgradeDialogItem(View parent, ArrayList<String> list, ListenerLanguageClick clk) {
        // The popup is as wide as the anchor and 30 size units tall per item, e.g. three titles
        // give ToolSize.getSize(90).
        View popup = LayoutInflater.from(mContext).inflate(R.layout.vit_popup_settings_dac, null);

        int height = ToolSize.getSize(30*list.size());
        PopupWindow popupWindow = new PopupWindow(parent.getWidth(), height);
        popupWindow.setContentView(popup);
        popupWindow.setFocusable(true);
        // Focusable, outside-touchable and with a background set, the popup closes when the user
        // taps outside it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.vitTran));
        popupWindow.showAsDropDown(parent);

        RecyclerView mRecycler = popup.findViewById(R.id.vit_popup_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Choosing an item dismisses the popup first and then reports its position and title to
        // the caller.
        mRecycler.setAdapter(new AdapterSettingsDac(list, position -> {
            popupWindow.dismiss();

            String item = list.get(position);
            clk.itemClick(position, item);
        }));
    }
}
