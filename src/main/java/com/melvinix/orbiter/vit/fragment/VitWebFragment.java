/*
 * Hosts an in-app WebView that runs a third-party login or payment page chosen by EnumMain, then
 * reports a result to a ListenerWeb and closes itself. Setup fixes the title and start URL,
 * onCreateView builds the WebView once, and VitWebViewClient watches each navigation for callback
 * URLs, app-launch schemes or pages that must move to the external browser. Results arrive through
 * one of three paths: a parsed redirect URL, JavaScript calls on InJavaScriptLocalObj, or a local
 * VitSocket that receives the code after an external-browser login. Each path ends in a
 * loginSucceed overload, which notifies the listener and finishes the fragment; the tuneinLogin
 * flag is shared with onResume so a page is closed when the user comes back.
 */
package com.melvinix.orbiter.vit.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.service.VitSocket;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.listener.ListenerWeb;
import com.melvinix.orbiter.vit.qq.info.JsonQQMemberships;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolLanguage;
import com.melvinix.orbiter.vit.tools.ToolWeb;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class VitWebFragment extends VitBaseFragment {

    private static final String ARG_IS_NEW = "arg_is_new";
    private static final String ARG_TYPE = "arg_type";
    private static final String ARG_LOGIN_URL = "arg_login_url";

    /**
     * isToPay is set once a payment app is launched; tuneinLogin becomes true after the first
     * loginSucceed(String), and both that method and onResume read it.
     */
    private boolean isNewVersion, isToPay, tuneinLogin;
    private ListenerWeb listener;
    /**
     * mWeb is the page from the layout; mWebNew is at most one popup WebView stacked above it in
     * mLayout.
     */
    private WebView mWeb, mWebNew;
    private View mProgress;
    /**
     * The three mQQ fields stay null until setQQMemberships is called, and the QQ navigation
     * branch does nothing until both URLs are set.
     */
    private String mWebUrl, mWebData, mQQOrderId, mQQQuitUrl, mQQReturnUrl;
    /**
     * String resource id used as the title, chosen from mType.
     */
    private int mTitle;
    private FrameLayout mLayout;
    /**
     * Local socket server for the external-browser login; created lazily in toBrowserTunein and
     * stopped in onResume and onDestroy.
     */
    private VitSocket vitService;
    private EnumMain mType;
    private Call<String> mCallData;

    public VitWebFragment() {
    }

    public void setListener(ListenerWeb listener) {
        this.listener = listener;
    }

    /**
     * Type, URL and flag go into the arguments Bundle so onCreate can restore them, but the
     * listener is only kept in the field.
     */
    public static VitWebFragment newInstance(boolean isNew, EnumMain mType,
                                             String url, ListenerWeb listener) {
        VitWebFragment fragment = new VitWebFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_NEW, isNew);
        args.putSerializable(ARG_TYPE, mType);
        args.putString(ARG_LOGIN_URL, url);
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isNewVersion = args.getBoolean(ARG_IS_NEW);
            mWebUrl = args.getString(ARG_LOGIN_URL);
            mType = (EnumMain) args.getSerializable(ARG_TYPE);

            // Maps the type to a title; any other value, including a null type, falls to the tidal
            // title.
            if (mType == EnumMain.AMAZON) {
                mTitle = R.string.vit_menu_amazon;
            } else if (mType == EnumMain.TUNEIN) {
                mTitle = R.string.vit_menu_tunein;
            } else if (mType == EnumMain.SONY) {
                mTitle = R.string.vit_menu_sony;
            } else if (mType == EnumMain.QQ) {
                mTitle = R.string.vit_menu_qq;
            } else if (mType == EnumMain.KUGOU) {
                mTitle = R.string.vit_menu_kugou;
            } else {
                mTitle = R.string.vit_menu_tidal;
            }
        }
    }

    /**
     * Sets the same fields as newInstance plus onCreate directly, without an arguments Bundle.
     */
    public VitWebFragment(boolean isNewVersion, EnumMain mType, String url,
                          ListenerWeb listener) {
        this.isNewVersion = isNewVersion;
        this.mWebUrl = url;
        this.mType = mType;
        this.listener = listener;

        if (mType == EnumMain.AMAZON) {
            mTitle = R.string.vit_menu_amazon;
        } else if (this.mType == EnumMain.TUNEIN) {
            mTitle = R.string.vit_menu_tunein;
        } else if (this.mType == EnumMain.SONY) {
            mTitle = R.string.vit_menu_sony;
        } else if (this.mType == EnumMain.QQ) {
            mTitle = R.string.vit_menu_qq;
        } else if (this.mType == EnumMain.KUGOU) {
            mTitle = R.string.vit_menu_kugou;
        } else {
            mTitle = R.string.vit_menu_tidal;
        }

    }

    /**
     * Keeps the order id and the two URLs the QQ branch of shouldOverrideUrlLoading compares
     * navigations with; call it before the page navigates.
     */
    public void setQQMemberships(JsonQQMemberships request) {
        mQQOrderId = request.getOrder_id();
        mQQQuitUrl = request.getQuit_url();
        mQQReturnUrl = request.getReturn_url();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(mTitle), true);
        }

        if (mTitleText != null) {
            mTitleText.setText(mTitle);
        }

        // On returning from the external browser, the socket is no longer needed, so it is stopped
        // whether or not a code arrived.
        if (vitService != null) {
            L.d("=== WebView socket服务停止 ___");
            vitService.stop();
        }

        // If the socket callback already delivered a result while the fragment was paused, the
        // page closes as soon as it is visible again.
        if (tuneinLogin) {
            L.d("=== WebView onResume 关闭页面 ___");
            finishFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so coming back to this fragment reuses it and initView does
        // not reload the page.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_web, container, false);

            initView();

            if (setTitleAndPathCarFirstFragment()) {
                mTitleText = (TextView) findViewById(R.id.vit_car_title);
            }
        }

        return inflate;
    }

    /**
     * Handles popup windows and page progress for both the main and popup WebViews.
     */
    class VitWebChromeClient extends WebChromeClient {

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            // Runs when page script closes the popup: the overlay is destroyed, taken out of the
            // layout and cleared so the next popup starts fresh.
            if (mWebNew != null) {
                mWebNew.destroy();
                mLayout.removeView(mWebNew);
                mWebNew = null;
            }
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The spinner is hidden once loading passes 70 percent, so 71 hides it and 70 leaves
            // it shown; it is never shown again.
            if (newProgress > 70) {
                if (mProgress.getVisibility() == View.VISIBLE) {
                    mProgress.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Because setSupportMultipleWindows is on, window.open from the page lands here; a new
         * full-size WebView is set up like the main one and laid over it.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            //新建WebView对象
            if (mWebNew != null) {
                // Only one popup is kept; an existing one is removed and destroyed before the new
                // one replaces it.
                mLayout.removeView(mWebNew);
                mWebNew.destroy();
            }
            mWebNew = new WebView(mContext);
            mWebNew.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            //填充WebView对象
            setWebView(mWebNew);
            //将新建的WebView对象盖在原对象的上面
            mLayout.addView(mWebNew);
            //设置Client对象
            mWebNew.setWebViewClient(new VitWebViewClient());
            // The same chrome client is reused so the popup can close itself and open further
            // popups.
            mWebNew.setWebChromeClient(this);
            // Handing the new WebView back through the transport and sending the message completes
            // the page's window.open; returning true says a window was made.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebNew);
            resultMsg.sendToTarget();
            return true;
        }

    }

    private void initView() {
        try {
            // Applies the app language before the page loads; failures are ignored so the page
            // still opens.
            ToolLanguage.initLanguage(getContext());
        } catch (Exception ignored) {
        }
        mLayout = (FrameLayout) inflate.findViewById(R.id.vit_layout);
        mWeb = (WebView) inflate.findViewById(R.id.vit_tidal_login_web);
        mProgress = inflate.findViewById(R.id.vit_tidal_login_progress);
        setWebView(mWeb);
        mWeb.setWebViewClient(new VitWebViewClient());
        mWeb.setWebChromeClient(new VitWebChromeClient());

        // mWebData, when non-empty, is shown as inline HTML instead of loading mWebUrl.
        if (TextUtils.isEmpty(mWebData)) {
            loadUrl();
        } else {
            mWeb.loadData(mWebData, "text/html; charset=UTF-8", null);
        }
    }

    /**
     * Intercepts navigations: returning true stops the WebView from loading the URL, and the super
     * call lets it load as usual.
     */
    class VitWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            try {
                Uri mUri = request.getUrl();
                if (mUri == null) {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                String mUrl = mUri.toString();
                L.d("___ 拦截 shouldOverrideUrlLoading ===" + mUrl);

                if (TextUtils.isEmpty(mUrl)) {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                // Payment and login schemes the WebView cannot load are passed as ACTION_VIEW
                // intents to an installed app, and the WebView never loads them.
                if (mUrl.startsWith("weixin:")) {
                    // 解决 唤醒微信
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(mUrl));
                        mContext.startActivity(intent);

                    } catch (Exception e) {

                        try {
                            L.e("===微信打开失败===", e);
                        } catch (Exception ignored) {
                            return super.shouldOverrideUrlLoading(view, request);
                        }
                    }

                    return true;

                } else if (mUrl.startsWith("wtloginmqq://")) {
                    // 解决 唤醒QQ
                    try {
                        Uri url = Uri.parse(mUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, url);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        L.e("===QQ打开失败===", e);
                    }

                    return true;

                } else if (mUrl.startsWith("alipays:") || mUrl.startsWith("alipay")) {
                    // 解决 唤醒支付宝
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                        mContext.startActivity(intent);
                        isToPay = true;
                    } catch (Exception e) {
                        ToolDialog.showToast(mContext, getString(R.string.vit_qq_pay_error_alipay));
                        L.e("===支付宝打开失败===", e);
                    }

                    return true;

                }

                // For AMAZON, a redirect to the authorization host ends the page flow: with no
                // code query parameter the cookies are dropped and the start URL reloads,
                // otherwise the code is sent to the server.
                if (mType == EnumMain.AMAZON) {
                    // 处理Amazon返回授权标志
                    if ("www.vendorweb.example".equalsIgnoreCase(mUri.getHost())) {
                        String code = mUri.getQueryParameter("code");

                        if (TextUtils.isEmpty(code)) {
                            removeAllCookies();
                            loadUrl();
                            return true;
                        }

                        // A server success finishes with a null result; any error or disconnect
                        // shows a dialog whose button closes the fragment.
                        HraCallback<JsonHraBase> vitCallback = new HraCallback<JsonHraBase>() {
                            @Override
                            public void onSuccess(JsonHraBase response) {
                                loginSucceed();
                            }

                            @Override
                            public void onError(int code, String error) {
                                String errorTitle = String.format(getString(R.string.vit_tidal_login_failed), error);
                                showErrorDialog(errorTitle, v -> finishFragment());
                            }

                            @Override
                            public void onDisconnect(int code, String error, String url) {
                                onError(code, error);
                            }
                        };

                        Http.getAmazonInfo("python/amazon_device/auth/o2/" + code, null, vitCallback);

                        return true;
                    }

                } else if (mType == EnumMain.TUNEIN) {

                    // The redirect query starts after the 43-character prefix; for
                    // "…tunein?state=x&code=abc" the parts are "state=x" and "code=abc", so "abc"
                    // is sent to the listener. Parts are checked in order, and the first
                    // access_denied or code= part decides.
                    if (mUrl.startsWith("http://vendorweb.example/files/saos/tunein?")) {
                        String[] url = mUrl.substring(43).split("&");

                        for (String c : url) {
                            if ("error=access_denied".equalsIgnoreCase(c)) {
                                finishFragment();
                                return super.shouldOverrideUrlLoading(view, request);

                            } else if (c.startsWith("code=")) {
                                loginSucceed(c.substring(5));
                                return true;
                            }
                        }

                    } else if (mUrl.startsWith("https://m.facebook.com/v13.0/dialog/oauth?")
                            || mUrl.startsWith("https://mobile.facebook.com/v13.0/dialog/oauth?")
                            || mUrl.contains(".facebook.com/") && (
                            mUrl.contains("/dialog/oauth?") || mUrl.contains("/login.php?"))) {

                        if (toBrowserTunein(mWebUrl)) {
                            view.loadUrl(mWebUrl);
                            return true;

                        } else {
                            return super.shouldOverrideUrlLoading(view, request);
                        }
                    }

                } else if (mType == EnumMain.SONY) {

                    // Same parsing as the tunein redirect, with a 41-character prefix and only the
                    // code= part acted on.
                    if (mUrl.startsWith("http://vendorweb.example/files/saos/sony?")) {
                        String[] url = mUrl.substring(41).split("&");

                        for (String c : url) {
                            if (c.startsWith("code=")) {
                                loginSucceed(c.substring(5));
                                return true;
                            }
                        }
                    }

                } else if (mType == EnumMain.QQ) {

                    // Until both QQ URLs are known, every navigation loads normally.
                    if (TextUtils.isEmpty(mQQQuitUrl) || TextUtils.isEmpty(mQQReturnUrl)) {
                        return super.shouldOverrideUrlLoading(view, request);

                    } else if (mUrl.startsWith(mQQQuitUrl)) {
                        // 取消支付
                        finishFragment();

                    } else if (mUrl.startsWith(mQQReturnUrl)) {
                        // 支付结果
                        mUri = Uri.parse(mUrl);
                        // The out_trade_no parameter of the return URL is the result given to the
                        // listener; it is null when the parameter is absent.
                        String orderId = mUri.getQueryParameter("out_trade_no");
                        loginSucceed(orderId);
                    }
                }

            } catch (Exception e) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            // Every navigation not taken above, and any exception in the checks, goes to the
            // default handling.
            try {
                return super.shouldOverrideUrlLoading(view, request);
            } catch (Exception e) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }

    }

    /**
     * Applies the same settings to the main and popup WebViews; the background is made fully
     * transparent.
     */
    private void setWebView(WebView webView) {
        webView.setBackgroundColor(0);
        Drawable background = webView.getBackground();
        if (background != null) {
            background.setAlpha(0);
        }

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        WebSettings websettings = webView.getSettings();
        //开启JavaScript支持
        websettings.setJavaScriptEnabled(true);
        // For SONY and QQ, the page gets the AndroidFunction object, and cookies are cleared each
        // time a WebView is set up, popups included.
        if (mType == EnumMain.SONY || mType == EnumMain.QQ) {
            //设定支持Js接口 JS可以调用里面的方法
            webView.addJavascriptInterface(new InJavaScriptLocalObj(), "AndroidFunction");
            removeAllCookies();
        }

        websettings.setPluginState(WebSettings.PluginState.ON);
        //设置webView支持文件存储与读取
        websettings.setAllowFileAccess(true);
        websettings.setAllowContentAccess(true);
        // File pages may not read other files or other origins, even though file and content
        // access are on.
        websettings.setAllowFileAccessFromFileURLs(false);
        websettings.setAllowUniversalAccessFromFileURLs(false);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //让WebView支持多窗口
        websettings.setSupportMultipleWindows(true);
        websettings.setDatabaseEnabled(true);
        //扩大比例的缩放
        websettings.setUseWideViewPort(true);
        //自适应屏幕
        websettings.setLoadWithOverviewMode(true);
        //让网页图片加载出来
        websettings.setBlockNetworkImage(false);
        websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        websettings.setSupportZoom(true);
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setBuiltInZoomControls(true);
        websettings.setDisplayZoomControls(false);

        //解决WebView不能调用localStorage问题
        websettings.setDomStorageEnabled(true);
        // Dropping the "; wv" token, which marks an Android WebView in the user agent, makes the
        // page see a browser-like user agent.
        String userAgent = websettings.getUserAgentString();
        userAgent = userAgent.replace("; wv", "");
        websettings.setUserAgentString(userAgent);

    }

    /**
     * AMAZON pages get an Accept-Language header from the app language; other types load the URL
     * as is.
     */
    private void loadUrl() {
        // Amazon请求带上语言头
        if (mType == EnumMain.AMAZON) {
            String lang = ToolLanguage.getLanguageWeb(mContext);
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Accept-Language", lang);
            mWeb.loadUrl(mWebUrl, extraHeaders);

        } else {
            mWeb.loadUrl(mWebUrl);
        }
    }

    /**
     * Removes every cookie of the app's WebViews, not just this page's, and flush writes the
     * change to storage at once.
     */
    public void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    // SONY登录 与 QQ支付用
    public final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void doAfterPaySuces(String result) {
            L.e("======支付结果 doAfterPaySuces=======" + result);
            loginSucceed();
        }

        @JavascriptInterface
        public void doAfterPay(String result) {
            L.e("======支付结果 doAfterPay=======" + result);
            loginSucceed();
        }
    }

    /**
     * Reports a null result and closes; unlike the String overload it does not check or set
     * tuneinLogin.
     */
    private void loginSucceed() {
        if (listener != null) {
            listener.onSucceed(null);
        }
        finishFragment();
    }

    /**
     * The flag makes the listener fire at most once even when the socket and a redirect both
     * report; the fragment is finished on every call.
     */
    public void loginSucceed(String result) {
        if (!tuneinLogin) {
            tuneinLogin = true;
            if (listener != null) {
                listener.onSucceed(result);
            }
        }
        finishFragment();
    }

    /**
     * Starts a local socket that waits for the login result from the external browser, then opens
     * the browser with the socket's port in the URL; returns false only if no socket could start.
     */
    private boolean toBrowserTunein(String mUrl) {
        int port = 10523;

        try {
            // The first socket is reused on later calls; if starting it throws, a new socket on
            // the second port is tried.
            if (vitService == null) {
                // The callback stops the socket before passing the received result to
                // loginSucceed, so only one result is taken from it.
                vitService = new VitSocket(10523, result -> {
                    L.d("=== WebView 服务结果开始登录 ___");
                    vitService.stop();
                    loginSucceed(result);
                });
            }

            vitService.start();
            L.d("=== WebView 开启Socket成功 ___");

        } catch (Exception e) {
            L.e("=== WebView 开启Socket失败 ___", e);

            try {
                port = 10524;
                vitService = new VitSocket(port, result -> {
                    L.d("=== WebView 服务结果开始登录 ___");
                    vitService.stop();
                    loginSucceed(result);
                });

                vitService.start();
                L.d("=== WebView 开启Socket成功 ____");

            } catch (Exception ex) {
                L.e("=== WebView 开启Socket失败 ____", ex);
                return false;
            }
        }

        // Only the first match is rewritten, with "%3F" as an encoded question mark:
        // ".../files/saos/tunein&x" becomes ".../files/saos/tunein%3Fsock=10523&x", so the server
        // knows which port to send the result to.
        mUrl = mUrl.replaceFirst("/files/saos/tunein", "/files/saos/tunein%3Fsock=" + port);

        return ToolWeb.toBrowserTunein(mContext, mUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the socket so its port is freed when the fragment goes away, then applies the app
        // language again.
        if (vitService != null) {
            vitService.stop();
        }
        try {
            ToolLanguage.initLanguage(getContext());
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a modal, full-width, centered error dialog that cannot be dismissed by back or outside
     * taps; its only button cancels the dialog and then runs the given listener if there is one.
     */
    public void showErrorDialog(String error, View.OnClickListener listener) {
        VolumeDialog dialog = new VolumeDialog(mContext);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        window.setBackgroundDrawableResource(com.melvinix.app_base.R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_error);
        window.setGravity(Gravity.CENTER);

        TextView dialog_text = window.findViewById(
                R.id.vit_dialog_error_text);
        dialog_text.setText(error);
        View btnSave = window.findViewById(R.id.vit_dialog_error_btn);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

}
