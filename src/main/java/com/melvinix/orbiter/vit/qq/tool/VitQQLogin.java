/*
 * Drives a login through the QQ Music app and reports the outcome to a ListenerLogin. loginStart
 * shows a loading dialog and binds the app's remote API service, escalating through up to three
 * attempts before falling back to showLoginDialog. Once connected, the connection callback greets
 * the service and verifies the caller with a timestamp-based encryptString. loginToken either
 * reuses that string to request authorization from the service or, given a non-empty token from
 * the WeChat mini-program path started by loginWechat, decrypts it directly. Both paths verify the
 * signature and send the open id, token and expiry to the server through loginHttp. Dialog work is
 * posted to a main-looper handler, and the loading dialog cancels itself after 30 seconds.
 */
package com.melvinix.orbiter.vit.qq.tool;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qqmusic.third.api.contract.CommonCmd;
import com.tencent.qqmusic.third.api.contract.IQQMusicApi;
import com.tencent.qqmusic.third.api.contract.IQQMusicApiCallback;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.http.HttpQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.listener.ListenerLogin;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolDialog;

import org.json.JSONObject;

import retrofit2.Call;

// QQ音乐登录工具类
public class VitQQLogin {
    private final Context mContext;
    private final ListenerLogin mListener;
    /**
     * Stays null until onServiceConnected runs, so a service-based loginToken needs a prior
     * successful bind.
     */
    private IQQMusicApi musicApi;
    /**
     * Set on each connection and sent to verifyCallerIdentity; the same value is later sent with
     * requestAuth, so the connection must come first.
     */
    private String encryptString;
    /**
     * Created lazily by the first loadingShow and reused afterwards; it is only touched inside
     * runnables posted to mHandler.
     */
    private Dialog dialogLoading;
    /**
     * Bound to the main looper so dialogs requested from Binder-thread callbacks run on the UI
     * thread.
     */
    private final Handler mHandler;
    /**
     * Holds the last /save/token request so that a new loginHttp can cancel it.
     */
    private Call<String> mCallData;
    /**
     * Created once and shared by bindService and unbindService, so unbind releases the same
     * binding.
     */
    private final ServiceConnection mConnection;

    // 构造函数
    public VitQQLogin(Context context, ListenerLogin listener) {
        mHandler = new Handler(Looper.getMainLooper());
        mContext = context;
        mListener = listener;
        mConnection = new ServiceConnection() {
            // 服务成功连接时的回调
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                L.d("=== 服务成功连接 ===");
                try {
                    // Wraps the raw binder; a RemoteException from the calls below falls into the
                    // catch and shows an error dialog.
                    musicApi = IQQMusicApi.Stub.asInterface(service);
                    // 与服务建立连接后，向服务发送SDK版本
                    Bundle data = new Bundle();
                    data.putInt("sdkVersionCode", 10000);
                    musicApi.execute("hi", data);

                    String appPackage = mContext.getPackageName();
                    // A fresh timestamp on every connection means each bind replaces encryptString
                    // with a new value.
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    boolean isH07 = Tool.isH07(context);
                    encryptString = VitQQRsa.getEncryptString(isH07, timeStamp);
                    String callbackUri;
                    // The same isH07 flag selects both the key variant in getEncryptString and the
                    // callback scheme, so the two stay paired.
                    if (isH07) {
                        callbackUri = "appscheme-h07://main.example/qq_music";
                    } else {
                        callbackUri = "appscheme://main.example/qq_music";
                    }
                    int code = CommonCmd.verifyCallerIdentity(context, "QQ_MUSIC_APP_ID", appPackage, encryptString, callbackUri);
                    L.d("=== 数据验证结果 === " + code);
                    // Only 0 counts as success; any other code shows an error but leaves musicApi
                    // set.
                    if (code != 0) {
                        showErrorDialog(mContext.getString(R.string.vit_qq_login_error_qqmusic_validation));
                    }
                } catch (Exception e) {
                    L.e("=== musicApi运行失败 ===", e);
                    showErrorDialog("musicApi运行失败\n" + e.getMessage());
                }
            }

            // 服务断开连接时的回调
            @Override
            public void onServiceDisconnected(ComponentName name) {
                L.d("=== 服务断开连接 ===");
            }
        };
    }

    // 返回MusicApi对象
    public IQQMusicApi getMusicApi() {
        return musicApi;
    }

    // 显示错误信息框
    public void showErrorDialog(String info) {
        mHandler.post(() -> {
            loadingCancel();
            ToolDialog.showDetailsDialog(mContext, mContext.getString(R.string.vit_qq_login_error), info);
        });
    }

    // 开始登录
    public void loginStart() {
        // Both steps finish later: the dialog is posted, and binding completes in
        // onServiceConnected.
        loadingShow();//显示加载对话框
        bindQQServer(0);//绑定QQ服务
    }

    // 绑定QQ服务
    private void bindQQServer(int count) {
        Intent serviceIntent = new Intent("com.tencent.qqmusic.third.api.QQMusicApiService");
        serviceIntent.setPackage("com.tencent.qqmusic");
        boolean ret = mContext.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);//绑定服务
        L.d("=== 绑定结果 === count " + count + " ret " + ret);
        if (!ret) {
            if (count == 0) {
                try {
                    // startService can throw, for example when background starts are refused; the
                    // failure is logged and binding is retried anyway.
                    mContext.startService(serviceIntent);//启动后台服务
                } catch (Exception e) {
                    L.e("=== startService失败 === ", e);
                }
                L.d("=== 准备再次绑定 === ");
                bindQQServer(1);//再绑定一次
            } else if (1 == count) {
                String appPackage = mContext.getPackageName();
                boolean isStart = CommonCmd.startQQMusicProcess(mContext, appPackage);
                L.d("=== startQQMusicProcess结果 === " + isStart);
                new Handler().postDelayed(() -> //延迟500ms，绑定第三次，仍失败则显示登录界面
                        bindQQServer(2), 500);
            } else {
                // Posted to the main handler so the dialog work runs on the UI thread, whichever
                // thread reached this branch.
                mHandler.post(this::showLoginDialog);//显示登录对话框
            }
        }
    }

    // 获取Token信息
    public void loginToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            loginTokenWeChat(token);
            return;
        }
        try {
            L.d("=== 准备获取token ===");
            Bundle bundle = new Bundle();//创建一个bundle对象，准备用于请求
            bundle.putString("encryptString", encryptString);
            // The reply arrives on a Binder thread, so every UI action inside goes through
            // mHandler or showErrorDialog.
            musicApi.executeAsync("requestAuth", bundle, new IQQMusicApiCallback.Stub() {//调用musicApi执行授权请求
                @Override//请求结果回调
                public void onReturn(Bundle bundle) {
                    try {//获取返回的状态码
                        int code = bundle.getInt("code");
                        L.d("=== token获取结果 === " + code);
                        if (code == 0) {
                            String encrypt = bundle.getString("encryptString");//qqm返回加密字符串
                            // The decrypted JSON must hold sign, nonce, openId, openToken and
                            // expireTime; getString throws on a missing key, which lands in the
                            // catch below.
                            String str = VitQQRsa.decryptQQMEncryptString(encrypt);
                            JSONObject jsonObject = new JSONObject(str);
                            String sign = jsonObject.getString("sign");
                            String time = jsonObject.getString("nonce");
                            // The nonce is used as the signature time and is also forwarded to
                            // loginHttp as the request timestamp.
                            if (VitQQRsa.checkQMSign(sign, time)) {
                                String openId = jsonObject.getString("openId");
                                String openToken = jsonObject.getString("openToken");
                                String expireTime = jsonObject.getString("expireTime");
                                mHandler.post(() -> loginHttp(openId, openToken, expireTime, time, "qqmusic"));
                            } else {
                                showErrorDialog(mContext.getString(R.string.vit_qq_login_error_qqmusic_verification));
                            }
                        } else if (7 == code) {
                            String error = bundle.getString("error");
                            L.d("=== 7 == code === " + error);
                            showErrorDialog(mContext.getString(R.string.vit_qq_login_error_qqmusic_no_login));
                        } else {
                            String error = bundle.getString("error");
                            showErrorDialog(error + "(" + code + ")");
                        }
                    } catch (Exception e) {
                        showErrorDialog("获取Token失败\n" + e.getMessage());
                        L.e("=== 获取Token失败", e);
                    }
                }
            });
        } catch (Exception e) {
            L.e("=== 获取Token运行失败 ===", e);
            showErrorDialog("获取Token运行失败\n" + e.getMessage());
        }
    }

    // 登录HTTP
    private void loginHttp(String openid, String token, String expire, String time, String source) {
        String info = VitQQRsa.tokenEncrypt(openid, token, expire, time);
        AppMapQQ map = new AppMapQQ();
        map.put("info", info);
        map.put("source", source);
        map.put("timestamp", time);
        // Cancels a still-pending request, so a repeated login replaces the earlier call rather
        // than running alongside it.
        if (null != mCallData) mCallData.cancel();
        mCallData = HttpQQ.getInfo("/save/token", map, true, new QobuzCallback<JsonQQ>() {
            @Override
            public void onSuccess(JsonQQ data) {
                mListener.loginSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                //已经登录过了
                if ("用户已经登录".equals(msg)) {
                    mListener.loginSuccess(null);
                } else {
                    msg = String.format(mContext.getString(R.string.vit_qq_login_error_msg), code, msg);
                    //显示错误信息框
                    ToolDialog.showQQErrorDialog(mContext, msg, null);
                }
            }

            @Override
            public void onStart() {
                loadingShow();// 当开始调用API时，显示加载动画
            }

            @Override
            public void onFinish() {
                loadingCancel();// 当API调用完成时，取消加载动画
            }
        });
    }

    // 加载显示对话框
    protected void loadingShow() {
        mHandler.post(() -> {
            if (null == dialogLoading) {
                // Only the first call builds and configures the window; later calls reshow the
                // same dialog.
                dialogLoading = new VolumeDialog(mContext); //创建加载对话框
                dialogLoading.setCancelable(false); //设置不能按返回键取消
                dialogLoading.setCanceledOnTouchOutside(false); //设置点击其他区域不能取消
                dialogLoading.show(); //显示
                Window menuWindow = dialogLoading.getWindow(); //获取窗口
                WindowManager.LayoutParams wmlp = menuWindow.getAttributes(); //获取窗口参数
                wmlp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置窗口宽度
                wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置窗口高度
                menuWindow.setAttributes(wmlp);//设置参数生效
                menuWindow.setBackgroundDrawableResource(R.drawable.vitTran);// 设置背景
                menuWindow.setContentView(R.layout.vit_dialog_loading); // 设置窗口布局
                menuWindow.setGravity(Gravity.CENTER); // 设置窗口居中
            } else {
                if (!dialogLoading.isShowing()) {
                    dialogLoading.show();
                }
            }
        });
        mHandler.removeCallbacks(mRunnableLoadingCancel);
        mHandler.postDelayed(mRunnableLoadingCancel, 30000);
    }

    // 加载取消对话框
    public void loadingCancel() {
        mHandler.removeCallbacks(mRunnableLoadingCancel);
        mHandler.post(mRunnableLoadingCancel);
    }

    /**
     * Shared by the timeout and loadingCancel; cancel() keeps dialogLoading so it can be shown
     * again.
     */
    private final Runnable mRunnableLoadingCancel = new Runnable() {
        @Override
        public void run() {
            if (null != dialogLoading) {
                dialogLoading.cancel();
            }
        }
    };

    // 登录错误
    private void loginError() {
        // loadingCancel posts its own cancel, so the dialog closes one further handler turn after
        // this runnable runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingCancel();
            }
        });
    }

    // 解绑
    public void unbind() {
        // Exceptions are swallowed, such as the IllegalArgumentException Android throws when the
        // connection was never bound.
        try {
            if (null != mConnection) {
                L.e("=== 解绑 ===");
                mContext.unbindService(mConnection);
            }
        } catch (Exception ignored) {
        }
    }

    // 检测是否安装QQ音乐
    public boolean isInstalledQQMusic() {
        return isInstalledApp(mContext, "com.tencent.qqmusic");
    }

    // 跳转到QQ音乐下载页
    protected void toAppMarket() {
        try {
            if (!isInstalledApp(mContext, "com.tencent.qqmusic")) {
                Intent intent = new Intent("android.intent.action.VIEW");//实例化一个Intent对象，并设置为VIEW动作
                String urlqq = "https://y.qq.com/download/index.html";//定义URL变量
                intent.setData(Uri.parse(urlqq));//设置URL
                mContext.startActivity(intent);//启动Activity
            }
        } catch (Exception ignored) {
        }
    }

    // 检测是否安装QQ
    public boolean isInstalledQQ() {
        return isInstalledApp(mContext, "com.tencent.mobileqq");
    }

    // 检测是否安装微信
    public boolean isInstalledWechat() {
        return isInstalledApp(mContext, "com.tencent.mm");
    }

    // 检测是否安装应用
    public boolean isInstalledApp(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which maps to
            // false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo != null;
        } catch (Exception e) {
            return false;
        }
    }

    // 显示登录对话框
    public void showLoginDialog() {
        loadingCancel();//取消加载对话框
        toAppMarket();// 未安装QQ音乐时打开下载页
    }

    // QQ登录按钮点击事件
    private void onQqLoginClick(Dialog dialog, View view) {
        // The dialog is closed before the QQ login is handed to the listener.
        dialog.cancel();//关闭对话框
        loginQQ();//登录QQ
    }

    // 微信登录按钮点击事件
    private void onWechatLoginClick(Dialog dialog, View view) {
        dialog.cancel();//关闭对话框
        loginWechat();//登录微信
    }

    // 在对话框点击取消按钮时调用
    private static void onCancelClick(Dialog dialog, View view) {
        dialog.cancel();//关闭对话框
    }

    // QQ登录
    private void loginQQ() {
        mListener.loginQQ();
    }

    // 微信登录
    private void loginWechat() {
        // Opens the WeChat mini program's auth page with the app id, package name and a fresh
        // encrypted string in its path; this local encryptString leaves the field used by the
        // service path untouched.
        boolean isH07 = Tool.isH07(mContext);
        String wxAppId = isH07 ? "WECHAT_APP_ID_H07" : "WECHAT_APP_ID";
        String appId = "QQ_MUSIC_APP_ID";
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, wxAppId);
        String appPackage = mContext.getPackageName();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String encryptString = VitQQRsa.getEncryptString(isH07, timeStamp);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "WECHAT_MINI_PROGRAM_USERNAME";
        req.path = "//pages/auth/auth?appId=" + appId + "&packageName=" + appPackage + "&encryptString=" + encryptString;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        boolean sendResult = wxApi.sendReq(req);
        // A false result means WeChat could not be opened; only a short toast is shown, and the
        // loading dialog is left as it is.
        if (!sendResult) {
            Toast.makeText(mContext, "打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same decrypt-and-verify steps as the requestAuth reply, but runs on the caller's
     * thread and calls loginHttp directly, with source "weixin".
     */
    public void loginTokenWeChat(String token) {
        try {
            String str = VitQQRsa.decryptQQMEncryptString(token);
            JSONObject jsonObject = new JSONObject(str);
            String sign = jsonObject.getString("sign");
            String time = jsonObject.getString("nonce");
            if (VitQQRsa.checkQMSign(sign, time)) {
                String openId = jsonObject.getString("openId");
                String openToken = jsonObject.getString("openToken");
                String expireTime = jsonObject.getString("expireTime");
                loginHttp(openId, openToken, expireTime, time, "weixin");
            } else {
                showErrorDialog(mContext.getString(R.string.vit_qq_login_error_qqmusic_verification));
            }
        } catch (Exception e) {
            L.e("=== 解析Token失败 ===", e);
            showErrorDialog("解析Token失败\n" + e.getMessage());
        }
    }
}
