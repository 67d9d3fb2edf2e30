/*
 * Shows the TuneIn account screen and runs its login and logout flow. initData asks whether a user
 * is logged in. If so, getInfo fills in the user's name and email. If not, the returned login URL
 * is kept for the login and register buttons. Those buttons open a web page whose callback passes
 * back a code, which tuneinLogin exchanges through "get_token". Login and logout both broadcast a
 * state change and then rerun initData. nowCall records which step ran last so the failed view's
 * retry button repeats that same step. callInfo holds the current request.
 */
package com.melvinix.orbiter.vit.tunein.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonTuneinAccount;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolWeb;
import com.melvinix.orbiter.vit.tunein.info.InfoItemPropertiesUserInfo;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.info.JsonDetails;

import retrofit2.Call;

public class VitTuneinLoginFragment extends VitTuneinBaseFragment {
	public static final String BACK_STACK = "VitTuneinLoginFragment";

	@Override
	protected String getBackStackKey() {
		return BACK_STACK;
	}

	public static VitTuneinLoginFragment newInstance() {
		return new VitTuneinLoginFragment();
	}

	@Override
	protected int initLayoutId() {
		return R.layout.vit_fragment_tunein_login;
	}

	@Override
	protected void initData() {
		// Sets step 0 so a retry after failure reruns this check.
		nowCall = 0;
		if (callInfo != null) callInfo.cancel();
		AppMap map = new AppMap(Tool.isH07(mContext));
		map.put("tunein_manage", "maybe_login");
		callInfo = Http.getInfoLong(map, new AppCallback<JsonTuneinAccount>() {
			@Override
			public void onSuccess(JsonTuneinAccount json) {
				boolean isLogin = json.isIslogin();
				mLayoutLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
				mLayoutUser.setVisibility(isLogin ? View.VISIBLE : View.GONE);
				// When logged in, the progress view stays up until getInfo finishes.
				if (isLogin)
					getInfo();
				else {
					mLoginUrl = json.getLogin_url();
					mLayoutWhat.setVisibility(View.VISIBLE);
					mProgress.hideLayout();
				}
			}

			@Override
			public void onError(int code, String error) {
				mProgress.showFailedAmazon(code, error);
			}

			@Override
			public void onStart() {
				mProgress.showProgress();
			}
		});
	}

	/**
	 * Step marker read by the retry button: 0 checks login state, 1 loads user info, 2 exchanges
	 * the login code.
	 */
	private int nowCall;

	private void getInfo() {
		nowCall = 1;
		AppMap map = new AppMap(Tool.isH07(mContext));
		map.put("tunein_manage", "get_user_info");
		callInfo = Http.getTuneinInfo(map, new HraCallback<JsonDetails>() {
			@Override
			public void onSuccess(JsonDetails details) {
				InfoStation item = details.getItem();
				// A reply with no item goes through onError with code 2021. The failed view then
				// appears, and a retry repeats getInfo.
				if (item == null) {
					onError(2021, "No Info");
					return;
				}
				InfoItemPropertiesUserInfo userInfo = item.getProperties().getUserInfo();
				mUserName.setText(userInfo.getUsername());
				mUserAccount.setText(userInfo.getEmail());
				mLayoutWhat.setVisibility(View.VISIBLE);
				mProgress.hideLayout();
			}

			@Override
			public void onError(int code, String error) {
				mProgress.showFailedAmazon(code, error);
			}
		});
	}

	private Call<String> callInfo;
	private View mLayoutWhat;
	private View mLayoutLogin;
	private String mLoginUrl;

	private View mLayoutUser;
	private TextView mUserName;
	private TextView mUserAccount;

	private void tuneinLogin() {
		// The code is kept in mLoginCode, so a retry sends the same code again.
		nowCall = 2;
		AppMap map = new AppMap(Tool.isH07(mContext));
		map.put("tunein_manage", "get_token");
		map.put("code", mLoginCode);
		callInfo = Http.getTuneinInfo(map, new HraCallback<JsonDetails>() {
			@Override
			public void onSuccess(JsonDetails details) {
				sendChangeBroadcast("TUNEIN__STATE_CHANGE_LOGIN");
				initData();
			}

			@Override
			public void onError(int code, String error) {
				mProgress.showFailedAmazon(code, error);
			}

			@Override
			public void onStart() {
				mProgress.showProgress();
			}
		});
	}

	private String mLoginCode;

	/**
	 * Leaves nowCall unchanged. Errors go to failedShow rather than the progress view's failed
	 * state.
	 */
	private void logout() {
		AppMap map = new AppMap(Tool.isH07(mContext));
		map.put("tunein_manage", "logout");
		callInfo = Http.getTuneinInfo(map, new HraCallback<JsonDetails>() {
			@Override
			public void onSuccess(JsonDetails details) {
				sendChangeBroadcast("TUNEIN__STATE_CHANGE_LOGIN");
				initData();
			}

			@Override
			public void onError(int code, String error) {
				// The change is broadcast even when logout fails.
				sendChangeBroadcast("TUNEIN__STATE_CHANGE_LOGIN");
				failedShow(null, error);
			}

			@Override
			public void onFinish() {
				// Pairs with the loadingShow call made when the user button is tapped.
				loadingCancel();
			}
		});
	}

	private void toWeb() {
		try {
			String url = getString(R.string.vit_tunein_website);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} catch (Exception ignored) {
		}
	}

	public void showWhatDialog() {
		final Dialog dialog = new VolumeDialog(mContext);
		// The dialog is shown before its window is read. If there is no window, it is cancelled at
		// once.
		dialog.show();
		Window window = dialog.getWindow();
		if (window == null) {
			dialog.cancel();
			return;
		}
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(R.drawable.vitTran);
		// Replaces the window's content with the about layout, so the views below are looked up
		// from the window.
		window.setContentView(R.layout.vit_dialog_hra_what);
		window.setGravity(Gravity.CENTER);
		TextView mDesTitle = window.findViewById(R.id.vit_dialog_hra_title);
		TextView mDesMessage = window.findViewById(R.id.vit_dialog_hra_msg);
		View learnMore = window.findViewById(R.id.vit_dialog_hra_learn_more);
		learnMore.setOnClickListener(v -> toWeb());
		mDesTitle.setText(R.string.vit_tunein_about_title);
		mDesMessage.setText(R.string.vit_tunein_about_msg);
		window.findViewById(R.id.vit_dialog_hra_ok).setOnClickListener(view -> {
			dialog.cancel();
		});
	}

	@Override
	protected void initView() {
		mProgress = findViewById(R.id.vit_tunein_progress);
		mProgress.setImageResource(R.mipmap.vit_tunein_icon_big);
		// Repeats the step that was running when the failure happened, as recorded in nowCall.
		mProgress.setFailedBtnClickListener(view -> {
			if (2 == nowCall)
				tuneinLogin();
			else if (1 == nowCall)
				getInfo();
			else initData();
		});
		mLayoutWhat = findViewById(R.id.vit_tunein_login_what);
		mLayoutWhat.setOnClickListener(view -> showWhatDialog());
		mLayoutLogin = findViewById(R.id.vit_tunein_login_layout);
		View loginBtn = findViewById(R.id.vit_tunein_login_btn);
		mLayoutUser = findViewById(R.id.vit_tunein_user_layout);
		mUserName = findViewById(R.id.vit_tunein_user_name);
		mUserAccount = findViewById(R.id.vit_tunein_user_account);
		View userBtn = findViewById(R.id.vit_tunein_user_btn);
		// Adds a parameter to the stored login URL. This depends on initData having saved
		// mLoginUrl from a logged-out reply.
		findViewById(R.id.vit_tunein_login_register).setOnClickListener(view -> toRegisterOrLogin(mLoginUrl + "&vt=su"));
		loginBtn.setOnClickListener(view -> toRegisterOrLogin(mLoginUrl));
		userBtn.setOnClickListener(view -> {
			loadingShow();
			logout();
		});
		View vitBtn = findViewById(R.id.vit_btn);
		// findViewById returns null when the layout has no such view, which is why this is
		// checked.
		if (vitBtn != null) vitBtn.setOnClickListener(view -> {
			ToolWeb.toWeb(mContext, "https://vendor-shop.example/");
		});
	}

	private void toRegisterOrLogin(String url) {
		// The web fragment's callback passes a code to the String overload below.
		ToolWeb.toWebFragment(mContext, url, this::tuneinLogin);
	}

	private void tuneinLogin(String loginCode) {
		// The code must be stored before the exchange, because the no-argument tuneinLogin reads
		// it from this field.
		mLoginCode = loginCode;
		tuneinLogin();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets the TuneIn title each time the fragment resumes, if a host callback is attached.
		if (fragmentCallback != null)
			fragmentCallback.setupTitle(R.string.vit_menu_tunein, 1);
	}
}
