/*
 * Runs the Tidal sign-in screen: initData silently fetches the login and subscribe URLs (the
 * "authenticate" request) and the account state (the "login_and_quality" request) through Http.
 * The login button passes the login URL to ToolWeb.toWeb and sets isToLogin, so the next onStart
 * re-checks the account with a loading indicator. When the account reports it is logged in,
 * loginSucceed broadcasts a state change and pops the parent back stack. Each request cancels the
 * previous call of the same kind before starting, and any account description from the server
 * replaces both the screen message and the about-dialog text.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalAccountResult;
import com.melvinix.orbiter.vit.info.tidal.JsonTidalAccount;
import com.melvinix.orbiter.vit.listener.ListenerWeb;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolWeb;

import retrofit2.Call;

public class VitTidalLoginFragment extends VitTidalBaseFragment{

    public static final String BACK_STACK = "VitTidalLoginFragment";

    @Override
    protected String getBackStackKey() {
        return BACK_STACK;
    }

    /**
     * Argument key under which newInstance stores the account error text; onCreate reads it back
     * into mErrorMsg.
     */
    private static final String QOBUZ_ACCOUNT_ERROR = "qobuz_account_error";
    private TextView mMsg;
    private TextView mLoginBtn;

    /**
     * Notified with "onResume" on every resume; it lives only in this field, not in the arguments
     * Bundle.
     */
    private ListenerWeb mListenerResume;

    public void setListenerResume(ListenerWeb mListenerResume) {
        this.mListenerResume = mListenerResume;
    }

    /**
     * Filled by a successful getLoginUrl; an empty mLoginUrl makes the login button fetch the URLs
     * again instead of opening a page.
     */
    protected String mSignUrl,mLoginUrl;
    private String mErrorMsg;
    /**
     * Kept so that a new request of the same kind can cancel the one still running.
     */
    private Call<String> callLogin,callInfo;
    public static VitTidalLoginFragment newInstance(String accountError,
                                                    ListenerWeb listenerResume) {

        VitTidalLoginFragment fragment = new VitTidalLoginFragment();
        fragment.setListenerResume(listenerResume);
        Bundle bundle = new Bundle();
        bundle.putString(QOBUZ_ACCOUNT_ERROR,accountError);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        View carTile =findViewById(R.id.vit_car_title_layout);
        if(carTile!=null){
            isInMainCar = true;
            carTile.setVisibility(View.VISIBLE);
            View back = findViewById(R.id.vit_car_back);
            if(back!=null){
                back.setOnClickListener(v -> activity.backPressed());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mListenerResume!=null){
            mListenerResume.onSucceed("onResume");
        }
        if(fragmentCallback != null){
            fragmentCallback.setupTitle(R.string.vit_menu_tidal);
        }
    }

    @Override
    protected void initData() {
        // Both fetches pass false, so the first display shows no loading indicator or error dialog
        // and does not open the login page.
        getLoginUrl(false);
        getUserInfo(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            mErrorMsg = getArguments().getString(QOBUZ_ACCOUNT_ERROR);
        }
    }

    private void toWeb(){
        // Any exception from startActivity, for example when no app can handle the URI, is
        // swallowed and nothing opens.
        try{
            String tidalWebsite =getString(R.string.vit_tidal_website);
            Intent intent =new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(tidalWebsite));
            startActivity(intent);
        }catch (Exception ignored){}
    }
    private String mDescription;
    /**
     * The dialog is shown before its window is read because the window is what receives the
     * layout; if there is none the dialog is cancelled. Until getUserInfo supplies a non-empty
     * description, the message falls back to the string resource.
     */
    private void showWhatDialog(){
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        if(window ==null){
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes(); // 获取对话框当前的参值
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params); // 设置生效
        window.setBackgroundDrawableResource(R.drawable.vitTran); // 设置对话框背景为透明
        window.setContentView(R.layout.vit_dialog_hra_what);
        window.setGravity(Gravity.CENTER);
        TextView title = window.findViewById(R.id.vit_dialog_hra_title);
        TextView msg = window.findViewById(R.id.vit_dialog_hra_msg);
        title.setText(R.string.vit_tidal_about_title);
        if(TextUtils.isEmpty(mDescription)){
            msg.setText(R.string.vit_tidal_about_msg_airable);
        }else{
            msg.setText(mDescription);
        }

        window.findViewById(R.id.vit_dialog_hra_learn_more).setOnClickListener(v ->
                toWeb());
        window.findViewById(R.id.vit_dialog_hra_ok).setOnClickListener(v ->
                dialog.cancel());
    }

    @Override
    protected void initView() {
        findViewById(R.id.vit_tidal_login_what).setOnClickListener(v -> showWhatDialog());
        mMsg = findViewById(R.id.vit_tidal_login_msg);
        mLoginBtn= findViewById(R.id.vit_tidal_login_btn);
        View registerBtn = findViewById(R.id.vit_tidal_login_register);

        // If the URLs have not arrived yet, they are fetched with loading shown, and that fetch's
        // success calls userLogin itself, so one tap is enough.
        mLoginBtn.setOnClickListener(v -> {
            if(TextUtils.isEmpty(mLoginUrl)){
                getLoginUrl(true);
                return;
            }
            userLogin();
        });
        registerBtn.setOnClickListener(v -> toWeb());
        // A view holds one click listener, so this one replaces the toWeb listener set just above;
        // the subscribe URL falls back to the string resource when the server gave none.
        registerBtn.setOnClickListener(v -> {
            if(TextUtils.isEmpty(mSignUrl)){
                mSignUrl = getString(R.string.vit_tidal_website_subscribe);;
            }
            ToolWeb.toWeb(mContext,mSignUrl);
        });
    }

    private boolean isToLogin;
    private void userLogin(){
        // Set before leaving for the web page so that the next onStart knows to re-check the login
        // state.
        isToLogin =true;
        ToolWeb.toWeb(mContext,mLoginUrl);
    }

    private void loginSucceed(){
        // With a null name and POP_BACK_STACK_INCLUSIVE, every entry of the parent back stack is
        // popped; exceptions such as popping after state was saved are ignored.
        try{
            sendChangeBroadcast( "TIDAL_STATE_CHANGE_LOGIN");
            getParentFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }catch (Exception ignored){}
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_login;
    }

    /**
     * isShowLoading selects the interactive mode: it controls the loading indicator, the error
     * dialogs and the automatic login after success. This request uses the no-retry Http call.
     */
    private void getLoginUrl(boolean isShowLoading){
        if (callLogin!=null){callLogin.cancel();}
        AppMapTidal mapTidal = new AppMapTidal();
        mapTidal.put(TIDAL_MANAGE,"authenticate");
        callLogin = Http.getTidalInfoNoRetry(mapTidal, new TidalCallback<JsonTidalAccount>() {
            @Override
            public void onSuccess(JsonTidalAccount result) {
                mSignUrl = result.getSubscribe();
                mLoginUrl = result.getLogin_url();
                // A silent fetch only stores the URLs.
                if(!isShowLoading){return;}
                if(TextUtils.isEmpty(mLoginUrl)){
                    ToolDialog.showErrorDialog(mContext,
                            String.format(getString(R.string.vit_tidal_login_failed),"empty url"));
                }else{
                    userLogin();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failure that comes after the user left the screen is not shown.
                if(!isShowLoading || !isAdded()){return;}
                ToolDialog.showErrorDialog(mContext,
                        String.format(getString(R.string.vit_tidal_login_failed),msg));
            }

            @Override
            public void onStart() {
                if(isShowLoading){
                    loadingShow();
                }
            }

            @Override
            public void onDisconnect(int code, String msg,String startFrom) {
                // A lost connection is handled like any other failure.
                onError(code, msg);
            }

            @Override
            public void onFinish() {
                // Runs whether or not loading was shown, so the indicator is cancelled on every
                // outcome.
                loadingCancel();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before the fetch, so only the first start after returning from the
        // login page triggers a check.
        if(!isToLogin) return;
        isToLogin = false;
        getUserInfo(true);
    }

    private void getUserInfo(boolean isShowLoading){
        if (callInfo!=null){callInfo.cancel();}
        AppMapTidal mapTidal = new AppMapTidal();
        mapTidal.put(TIDAL_MANAGE,"login_and_quality");
        callInfo = Http.getTidalInfo(mapTidal, new TidalCallback<JsonTidalAccount>() {
            @Override
            public void onSuccess(JsonTidalAccount result) {
                if(result.isLogin()){
                    // The views below are still updated after the back stack is popped.
                    loginSucceed();
                }
                InfoTidalAccountResult accountResult = result.getResult();
                if(accountResult!=null){
                    mDescription = accountResult.getDescription();
                    if(!TextUtils.isEmpty(mDescription)){
                        mMsg.setText(mDescription);
                    }
                    // The button label is taken from the server result.
                    mLoginBtn.setText(accountResult.getLoginButtonTitle());
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onStart() {
                if(isShowLoading){
                    loadingShow();
                }
            }

            @Override
            public void onFinish() {
                loadingCancel();
            }

            @Override
            public void onDisconnect(int code, String msg,String startFrom) {
                onError(code, msg);
            }
        });
    }
}
