/*
 * Shows the QQ music account page: the user's name and avatar, the VIP level with its validity
 * text and a buy or renew button, an optional row of audio quality toggles, and a logout action.
 * Each onResume calls getData, which cancels any pending calls and then issues the level and
 * account requests. It also issues a quality-select query on some device models. Those calls are
 * kept in mCallList so that a later getData or onDestroy can cancel them. Toggle taps and the
 * initial query both feed showQualityUser, so the toggle row is always redrawn from a server
 * reply.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.http.HttpQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQAccount;
import com.melvinix.orbiter.vit.qq.info.JsonQQBase;
import com.melvinix.orbiter.vit.qq.info.JsonQQQualityUser;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSave;

import retrofit2.Call;

/**
 * A simple Fragment subclass.
 * Use the {@link VitQQUserFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VitQQUserFragment extends VitQQBaseFragment {

    //region <变量>

    public static final String BACK_STACK = "VitQQUserFragment";

    //用户VIP等级等布局背景
    private View[] mLayouts;
    //用户头像
    private ImageView mUserImage;
    //微信登录或QQ登录图标提示,只出现其一
    private ImageView mUserImageHint;
    //用户名称
    private TextView mUserName;
    /**
     * VIP level icon taken from getLevelIcon; it is tinted with vItemText only for level 0 and
     * untinted otherwise.
     */
    private ImageView mUserValidityImage;
    //VIP等级状态
    private TextView mUserValidity;
    //购买或者续费按钮
    private TextView mBtn;
    //整个质量选择布局
    private View mCheckLayout, mCheckTitle;
    //所有质量选择项(布局,内部选择按钮)
    private View[]      mChecksLayout;
    /**
     * Parallel to mChecksLayout, so index i in both arrays is the same quality row. Each image's
     * tag holds its last Boolean state, which setCheckInfo(ImageView, String) reads to decide the
     * toggle direction.
     */
    private ImageView[] mChecks;

    //endregion

    //region <布局载入设置>

    /**
     * @return A new instance of fragment VitQQUserFragment.
     */
    public static VitQQUserFragment newInstance() {
        return new VitQQUserFragment();
    }

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        super.setTitleAndPathCar(activity);
        // The null check lets this run on layouts that have no vit_car_title view.
        TextView title = findViewById(R.id.vit_car_title);
        if (title != null) {
            title.setText(R.string.vit_menu_qq);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_user;
    }

    //endregion

    //region <点击事件>

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_progress);
        mProgress.setImageResource(R.mipmap.vit_qq_login);

        // A retry shows the progress view again and calls getData, which cancels calls still in
        // flight before issuing new ones.
        mProgress.setFailedBtnClickListener(v -> {
            mProgress.showProgress();
            getData();
        });

        View            view0     = findViewById(R.id.vit_layout0);
        View            view1     = findViewById(R.id.vit_layout1);
        View            view2     = findViewById(R.id.vit_layout2);
        View            view3     = findViewById(R.id.vit_layout3);
        // Order matters because setLayoutBg selects by index: 0 for level 5, 1 for level 4, 3 for
        // level 0, and 2 for any other level.
        mLayouts = new View[]{view0, view1, view2, view3};

        mUserImage = findViewById(R.id.vit_image);
        mUserImageHint = findViewById(R.id.vit_image_hint);

        mUserName = findViewById(R.id.vit_text);
        mUserValidityImage = findViewById(R.id.vit_menu);
        mUserValidity = findViewById(R.id.vit_text0);
        mBtn = findViewById(R.id.vit_btn);
        mBtn.setOnClickListener(v -> {
            // When showCarPayDialog returns true, the member page is not opened.
            if (ToolDialog.showCarPayDialog(mContext))
                return;
            toFragment(VitQQMemberFragment.newInstance(), "VitQQMemberFragment");
        });


        mCheckTitle = findViewById(R.id.vit_qq_quality_check_title);
        mCheckLayout = findViewById(R.id.vit_qq_quality_check_layout);
        View qualityCheckHqLayout  = findViewById(R.id.vit_qq_quality_check_hq_layout);
        View qualityCheckSqLayout  = findViewById(R.id.vit_qq_quality_check_sq_layout);
        View qualityCheckXqLayout  = findViewById(R.id.vit_qq_quality_check_xq_layout);
        View qualityCheckFlyraLayout = findViewById(R.id.vit_qq_quality_check_flyra_layout);
        View qualityCheckAtmosLayout = findViewById(R.id.vit_qq_quality_check_atmos_layout);
        View qualityCheckSaLayout  = findViewById(R.id.vit_qq_quality_check_sa_layout);

        ImageView qualityCheckHq = findViewById(R.id.vit_qq_quality_check_hq);
        ImageView qualityCheckSq = findViewById(R.id.vit_qq_quality_check_sq);
        ImageView qualityCheckXq = findViewById(R.id.vit_qq_quality_check_xq);
        ImageView qualityCheckFlyra = findViewById(R.id.vit_qq_quality_check_flyra);
        ImageView qualityCheckAtmos = findViewById(R.id.vit_qq_quality_check_atmos);
        ImageView qualityCheckSa = findViewById(R.id.vit_qq_quality_check_sa);

        // This order must match the labels array below and the server's settings list, because
        // showQualityUser maps list index i to mChecksLayout[i] and mChecks[i].
        mChecksLayout = new View[]{qualityCheckHqLayout, qualityCheckSqLayout, qualityCheckXqLayout,
                qualityCheckFlyraLayout,qualityCheckAtmosLayout,qualityCheckSaLayout};
        mChecks = new ImageView[]{qualityCheckHq, qualityCheckSq, qualityCheckXq, qualityCheckFlyra, qualityCheckAtmos, qualityCheckSa};

        // Position i is the "quality" value sent when mChecks[i] is tapped; for example, tapping
        // the third image sends "XQ".
        String[] strings = new String[]{"HQ","SQ","XQ","FLYRA","ATMOS","SA"};
        for (int i = 0; i < mChecks.length; i++) {
            ImageView image = mChecks[i];
            // The loop counter is copied into a final local so the lambda can capture it.
            final int index = i;
            image.setOnClickListener(v -> {
                setCheckInfo(image,strings[index]);
            });
        }
    }
    /**
     * Sends the requested on or off state for one quality and does not flip the icon locally. The
     * reply is passed to showQualityUser, which redraws every row from the server's state. The
     * loading view starts in onStart and ends in onFinish, whatever the outcome.
     */
    private void setCheckInfo(ImageView image,String info){
        Object tag = image.getTag();
        //如果当前是选中状态 则点击后应该是关闭选中, 反正应该是开启选中
        int onOff = tag instanceof Boolean && (boolean) tag ? 0 : 1;

        // A tag that is null or not a Boolean counts as off, so an untouched toggle sends toggle
        // 1; a tag of true sends 0.
        AppMapQQ map = new AppMapQQ();
        map.put("quality",info);
        map.put("toggle", onOff);
        getInfo("/qualityselect",map, new QobuzCallback<JsonQQQualityUser>() {
            @Override
            public void onStart() {
                loadingShow();
            }

            @Override
            public void onSuccess(JsonQQQualityUser result) {
                showQualityUser(result);
            }

            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onFinish() {
                loadingCancel();
            }
        });
    }
    /**
     * A null entry hides the row. A true or false entry shows the row, sets the on or off icon and
     * stores the value as the tag for the next tap. Any exception is swallowed, so a settings list
     * longer than the six rows leaves the extra indices ignored.
     */
    private void setCheckInfo(int position,Boolean check){
        try {
            if (check == null){
                mChecksLayout[position].setVisibility(View.GONE);
                return;
            }
            mChecksLayout[position].setVisibility(View.VISIBLE);
            mChecks[position].setImageResource(check ? R.mipmap.vit_streaming_show_on : R.mipmap.vit_streaming_show_off);
            mChecks[position].setTag(check);
        } catch (Exception e) {}
    }
    //查询当前用户相关信息
    protected void getData() {
        // Cancelling and clearing first means a repeated getData (from resume or retry) does not
        // leave earlier calls running beside the new ones.
        for (Call<String> call : mCallList) {
            call.cancel();
        }
        mCallList.clear();
        Call<String> levelCall = getInfo("/rpc/green/vip/info", new QobuzCallback<JsonQQAccount>() {
            @Override
            public void onSuccess(JsonQQAccount result) {
                int level = result.getLevel();
                String text
                        = result.getLevelValidity(level, getString(R.string.vit_qq_level_validity));
                mUserValidity.setText(text);//有效期
                mUserValidityImage.setImageResource(result.getLevelIcon(level));
                if (level == 0)//非会员情况下, 使用默认的文字颜色
                    mUserValidityImage.setColorFilter(ContextCompat.getColor(mContext, R.color.vItemText));
                else
                    mUserValidityImage.setColorFilter(null);
                // Only levels above 4 show renew; for example, level 5 shows renew and level 4
                // shows buy.
                mBtn.setText(level > 4 ? R.string.vit_qq_level_renew : R.string.vit_qq_level_buy);
                setLayoutBg(level, mLayouts);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Both the level and account requests report failures to the same progress view.
                mProgress.showFailedQQ(errorCode, message);
            }

            //设置相应的背景样式
            private void setLayoutBg(int level, View[] layouts) {
                // For example, level 3 gives index 2, and so does any level not equal to 0, 4 or
                // 5, including negative values.
                int index;
                if (5 == level)
                    index = 0;
                else if (4 == level)
                    index = 1;
                else if (level == 0)//非会员
                    index = 3;
                else
                    index = 2;

                // Exactly one layout is selected and the rest are deselected, as long as index is
                // below layouts.length.
                for (int i = 0; i < layouts.length; i++) {
                    layouts[i].setSelected(i == index);
                }
            }

            @Override
            public void onFinish() {
                mProgress.hideLayoutNoFailed();
            }
        });
        Call<String> accountCall = getInfo("/custom/get/account/info", new QobuzCallback<JsonQQAccount>() {
            @Override
            public void onSuccess(JsonQQAccount result) {
                //资料
                mUserName.setText(result.getUserTitle());
                ToolImage.showQQImageSinger(mUserImage, result.getUserImage());
                String source = result.getSource();//weixin:微信   qq:QQ登录
                // TextUtils.equals is null-safe, so a null source falls to the last branch and
                // hides the hint.
                if (TextUtils.equals("weixin", source)) {
                    mUserImageHint.setVisibility(View.VISIBLE);
                    mUserImageHint.setImageResource(R.mipmap.vit_qq_user_wechat);
                } else if (TextUtils.equals("qq", source)) {
                    mUserImageHint.setVisibility(View.VISIBLE);
                    mUserImageHint.setImageResource(R.mipmap.vit_qq_user_qq);
                } else {
                    mUserImageHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                mProgress.showFailedQQ(errorCode, message);
            }

            @Override
            public void onFinish() {
                mProgress.hideLayoutNoFailed();
            }
        });
        // Storing both calls lets the next getData or onDestroy cancel them.
        mCallList.add(levelCall);
        mCallList.add(accountCall);
        // The quality query runs only when device info exists and matches one of the listed
        // models. Otherwise this method leaves the quality section's visibility unchanged.
        InfoDevices devices = ToolSave.getInfoDevice();
        //当前支持播放配置的界面,需要显示播放质量选择
        if (devices != null &&
                (devices.isSL1OrSL1POrM1C()
                        || devices.isZ1Plus()
                        || devices.isM1W()
                        || devices.isMU()
                        || devices.isOdmH07()
                )) {
            mCallList.add(getCheckInfo());
        }
    }
    private Call<String> getCheckInfo() {
        // This read-only query sends no map. Errors are ignored, so on failure the section keeps
        // whatever state it had.
        return getInfo("/qualityselect", new QobuzCallback<JsonQQQualityUser>() {
            @Override
            public void onSuccess(JsonQQQualityUser result) {
                showQualityUser(result);
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    //当前配置选择的设置项
    private void showQualityUser(JsonQQQualityUser result) {
        // A false flag or a null list hides the title and the layout together.
        boolean isShowQuality = result.getQuality_select();
        if (!isShowQuality) {
            mCheckTitle.setVisibility(View.GONE);
            mCheckLayout.setVisibility(View.GONE);
            return;
        }
        Boolean[] qualitySettingsList = result.getQualitySettingsList();
        if (qualitySettingsList == null) {
            mCheckTitle.setVisibility(View.GONE);
            mCheckLayout.setVisibility(View.GONE);
            return;
        }
        mCheckTitle.setVisibility(View.VISIBLE);
        mCheckLayout.setVisibility(View.VISIBLE);
        // The loop is bounded by the server list's length. For example, a list of four entries
        // updates rows 0 to 3 and leaves rows 4 and 5 as they were.
        for (int i = 0; i < qualitySettingsList.length; i++) {
            setCheckInfo(i,qualitySettingsList[i]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every call still held in mCallList once the fragment is destroyed.
        for (Call<String> call : mCallList) {
            call.cancel();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Running getData on every resume also refreshes the level after returning from the member
        // page.
        fragmentCallback.setupTitle(getString(R.string.vit_menu_qq), true);
        //每次出现此界面, 都需要重新获取账号信息情况
        getData();
    }

    /**
     * Sends the logout request, then re-reads account info to confirm the result. Only a
     * disconnect on that second request counts as logged out; that path broadcasts the state
     * change and closes the fragment. The loading view started in onStart is ended either by the
     * outer onError or by the inner onFinish.
     */
    public void logout() {
        HttpQQ.getInfo("/custom/logout", new QobuzCallback<JsonQQBase>() {
            @Override
            public void onStart() {
                loadingShow();
            }

            @Override
            public void onSuccess(JsonQQBase result) {
                //注销成功, 再检查是否已是未登录状态, 确定注销了
                HttpQQ.getInfo("/custom/get/account/info", new QobuzCallback<JsonQQAccount>() {
                    @Override
                    public void onSuccess(JsonQQAccount result) {
                        // The account info is still readable, so the logout is reported as failed.
                        // The single dot tells this case apart from the other two failure toasts.
                        Toast.makeText(mContext, "退出失败.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDisconnect(int code, String message, String source) {
                        try {
                            if (localBroadcast != null) {
                                // The message from the disconnect (the login URL) is broadcast under
                                // the login-URL key. The fragment then closes even if no broadcaster
                                // exists or sending throws.
                                Intent intent = new Intent("thunder_vitos_android_qq_state_change");
                                // The broadcast carries a logout type plus the disconnect message
                                // under the login-URL key.
                                intent.putExtra("QQ_STATE_KEY_TYPE", "QQ_STATE_CHANGE_LOGOUT");
                                intent.putExtra("QQ_STRING_LOGIN_URL", message);
                                localBroadcast.sendBroadcast(intent);
                            }
                        } catch (Exception e) {
                        }
                        //退出此界面 因为需要登录了
                        finishFragment();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // Two dots mark an error on the confirming request, as opposed to "退出失败"
                        // for an error on the logout request itself.
                        Toast.makeText(mContext, "退出失败..", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        loadingCancel();
                    }
                });

            }

            @Override
            public void onError(int errorCode, String message) {
                Toast.makeText(mContext, "退出失败", Toast.LENGTH_SHORT).show();
                // The outer callback has no onFinish override, so loading is ended here on this
                // path.
                loadingCancel();
            }

            @Override
            public void onDisconnect(int code, String message, String source) {
                // A disconnect on the logout request is treated like an error. The code and the
                // message go in as they are, so the user sees the failure toast and loading ends.
                onError(code, message);
            }

        });

    }
    //endregion
}
