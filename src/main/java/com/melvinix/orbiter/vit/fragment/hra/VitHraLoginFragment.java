/*
 * Login screen with two panels: a credentials form and a subscription panel whose texts and first
 * button depend on an error code. changeLayout chooses the panel: "101" shows the form, "102"
 * shows the join-subscription texts, and any other code, null included, shows the expired texts.
 * login sends either the typed credentials or a re-login request. A subscribed user triggers a
 * login broadcast and the fragment closes, while a user without a subscription is switched to
 * "102". logout returns to the form through "101", and onResume re-checks the account while the
 * code is "102".
 */
package com.melvinix.orbiter.vit.fragment.hra;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.find.AES;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.json.JsonHraUser;
import com.melvinix.orbiter.vit.tools.ToolDialog;

public class VitHraLoginFragment extends VitHraBaseFragment {

	/**
	 * Public tag exposed for back stack use.
	 */
	public static final String BACK_STACK = "VitHraLoginFragment";

	private static final String HRA_ACCOUNT_ERROR = "hra_account_error";

	public static VitHraLoginFragment newInstance(String errorCode) {
		VitHraLoginFragment fragment = new VitHraLoginFragment();
		Bundle args = new Bundle();
		args.putString(HRA_ACCOUNT_ERROR, errorCode);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			// The code is only stored here; initView applies it through changeLayout once the
			// views exist. Without arguments it stays null, which shows the expired panel.
			mErrorCode = getArguments().getString(HRA_ACCOUNT_ERROR);
		}
	}

	private View mLoginLayout;
	private EditText mEditName, mEditPassword;
	private TextView mLoginHint;
	private View mLoginRegister;
	private TextView mSubTitle, mSubMessage, mSubBtn0, mSubBtn1, mSubHint;

	@Override
	protected void setTitleAndPathCar(MainCarBaseActivity activity) {
		View back = findViewById(R.id.vit_car_title_layout);
		if (back != null) {
			back.setVisibility(View.VISIBLE);
			back = findViewById(R.id.vit_car_back);
			if (back != null) {
				back.setOnClickListener(v -> activity.backPressed());
			}
		}
	}

	/**
	 * Opens the site from the string resource with a VIEW intent. Failures, such as no app able to
	 * handle the link, are swallowed.
	 */
	private void toHra() {
		try {
			String uri = getString(R.string.vit_hra_website);
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(uri));
			startActivity(intent);
		} catch (Exception ignored) {

		}
	}

	/**
	 * The target panel is chosen by the form's visibility. While the form is shown, msg "109" gets
	 * its own text and any other msg is formatted into the login-failed template. Otherwise msg
	 * goes into the track-failed template on the subscription panel. A dialog is used when the
	 * hint view is null.
	 */
	public void loginError(int code, String msg) {
		if (mLoginLayout.getVisibility() == View.VISIBLE) {
			String str;
			if (TextUtils.equals(msg, "109")) {
				str = getString(R.string.vit_hra_login_failed1);
			} else {
				str = String.format(getString(R.string.vit_hra_login_failed), msg);
			}
			if (mLoginHint == null) {
				ToolDialog.showErrorDialog(mContext, str);
			} else {
				mLoginHint.setVisibility(View.VISIBLE);
				mLoginHint.setText(str);
			}
		} else {
			String str = String.format(getString(R.string.vit_hra_track_failed), msg);
			if (mSubHint == null) {
				ToolDialog.showErrorDialog(mContext, str);
			} else {
				mSubHint.setVisibility(View.VISIBLE);
				mSubHint.setText(str);
			}
		}
	}

	/**
	 * With reLogin true, validation is skipped and only user_re_login is sent. With false, the
	 * name and password are trimmed, and the first empty one gets a field error and focus and
	 * returns before any request is made.
	 */
	private void login(boolean reLogin) {
		AppMap params = new AppMap();
		if (reLogin) {
			params.put("hra_manage", "user_re_login");
		} else {
			String name = mEditName.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				mEditName.setError(getString(R.string.vit_qobuz_login_empty));
				mEditName.requestFocus();
				return;
			} else {
				mEditName.setError(null);
			}
			String password = mEditPassword.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				mEditPassword.setError(getString(R.string.vit_qobuz_login_empty));
				mEditPassword.requestFocus();
				return;
			} else {
				mEditPassword.setError(null);
			}
			params.put("hra_manage", "user_login");
			params.put("username", name);
			// Only the password is encrypted; the username is sent as typed after trimming.
			params.put("password", AES.smbPasswordEncrypt(password));
		}
		Http.getHraInfo(params, new HraCallback<JsonHraUser>() {
			@Override
			public void onSuccess(JsonHraUser user) {
				// A successful login without a subscription does not close the screen; it switches
				// to the join-subscription panel.
				if (user.isSubscription()) {
					loginSuccessView();
				} else {
					changeLayout("102");
				}
			}

			@Override
			public void onDisconnect(int stateCode, String msg, String host) {
				// A disconnect with state -1 is shown inline as a login error. Other states fall
				// back to the base callback.
				if(-1 == stateCode){
					loginError(1, msg);
				}else {
					super.onDisconnect(stateCode, msg, host);
				}
			}

			@Override
			public void onError(int stateCode, String msg) {
				loginError(stateCode, msg);
			}

			@Override
			public void onStart() {
				// INVISIBLE hides the old message while keeping its space, so the form does not
				// jump.
				if (mLoginHint != null) {
					mLoginHint.setVisibility(View.INVISIBLE);
				}
				loadingShow();
			}

			@Override
			public void onFinish() {
				loadingCancel();
			}
		});
	}

	/**
	 * Announces the login with a broadcast, then closes this screen.
	 */
	protected void loginSuccessView() {
		sendChangeBroadcast("HRA_STATE_CHANGE_LOGIN");
		finishFragment();
	}

	protected void logoutSuccessView(String errorCode) {
		changeLayout(errorCode);
	}

	/**
	 * There is no onError override here, so logout failures go to the base HraCallback handling.
	 * Success returns to the credentials form.
	 */
	public void logout() {
		AppMap params = new AppMap();
		params.put("hra_manage", "user_logout");
		Http.getHraInfo(params, new HraCallback<JsonHraBase>() {
			@Override
			public void onSuccess(JsonHraBase data) {
				logoutSuccessView("101");
			}

			@Override
			public void onDisconnect(int stateCode, String msg, String host) {
				if(-1 == stateCode){
					loginError(1, msg);
				}else {
					super.onDisconnect(stateCode, msg, host);
				}
			}

			@Override
			public void onStart() {
				if (mSubHint != null) {
					mSubHint.setVisibility(View.INVISIBLE);
				}
				loadingShow();
			}

			@Override
			public void onFinish() {
				loadingCancel();
			}
		});
	}

	/**
	 * The dialog is shown before its window is configured, and it is cancelled if no window
	 * exists. Its content is replaced with the what-is layout at full width and centred.
	 */
	public void showWhatDialog() {
		Dialog dialog = new VolumeDialog(mContext);
		dialog.show();
		Window window = dialog.getWindow();
		if (window == null) {
			dialog.cancel();
			return;
		}
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setBackgroundDrawableResource(R.drawable.vitTran);
		window.setContentView(R.layout.vit_dialog_hra_what);
		window.setGravity(Gravity.CENTER);
		TextView title = window.findViewById(R.id.vit_dialog_hra_title);
		TextView msg = window.findViewById(R.id.vit_dialog_hra_msg);
		title.setText(R.string.vit_hra_what_title);
		msg.setText(R.string.vit_hra_what_message);
		window.findViewById(R.id.vit_dialog_hra_learn_more).setOnClickListener(v -> toHra());
		window.findViewById(R.id.vit_dialog_hra_ok).setOnClickListener(v -> dialog.cancel());
	}

	@Override
	protected void initView() {
		mLoginLayout = findViewById(R.id.vit_hra_login_login_layout);
		findViewById(R.id.vit_hra_login_what).setOnClickListener(v -> showWhatDialog());
		mEditName = findViewById(R.id.vit_hra_login_name);
		mEditPassword = findViewById(R.id.vit_hra_login_password);
		mLoginHint = findViewById(R.id.vit_hra_login_hint);
		View loginBtn = findViewById(R.id.vit_hra_login_btn);
		mEditName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each field's background switches between two drawables depending on whether the
				// field is empty.
				if (mLoginHint == null) {
					return;
				}
				if (TextUtils.isEmpty(s)) {
					mEditName.setBackgroundResource(R.drawable.vit_r3_151515_border_aaaaaa);
				} else {
					mEditName.setBackgroundResource(R.drawable.vit_r3_white_border_aaaaaa);
				}
			}
		});
		mEditPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mLoginHint == null) {
					return;
				}
				if (TextUtils.isEmpty(s)) {
					mEditPassword.setBackgroundResource(R.drawable.vit_r3_151515_border_aaaaaa);
				} else {
					mEditPassword.setBackgroundResource(R.drawable.vit_r3_white_border_aaaaaa);
				}
			}
		});
		// Done on the password field acts like a click on the login button, which calls
		// login(false). Returning false leaves the default editor handling in place.
		mEditPassword.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				loginBtn.performClick();
			}
			return false;
		});
		findViewById(R.id.vit_hra_login_password_hide).setOnClickListener(v -> {
			// The selected state means the password is visible. After switching the
			// transformation, the cursor is put back at the end of the text.
			if (v.isSelected()) {
				v.setSelected(false);
				mEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				v.setSelected(true);
				mEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			mEditPassword.setSelection(mEditPassword.getText().length());
		});
		loginBtn.setOnClickListener(v -> login(false));
		findViewById(R.id.vit_hra_register_btn).setOnClickListener(v -> toHra());

		mLoginRegister = findViewById(R.id.vit_hra_login_subscription_layout);
		mSubTitle = findViewById(R.id.vit_hra_login_subscription_title);
		mSubMessage = findViewById(R.id.vit_hra_login_subscription_message);
		mSubHint = findViewById(R.id.vit_hra_login_subscription_hint);
		mSubBtn0 = findViewById(R.id.vit_hra_login_subscription_btn0);
		mSubBtn1 = findViewById(R.id.vit_hra_login_subscription_btn1);
		mSubBtn0.setOnClickListener(v -> {
			// The action follows the button's current text. With the join label, the car-pay
			// dialog is tried first and the site opens only when that dialog is not shown. With
			// the expired panel's label, login(true) runs.
			if (TextUtils.equals(mSubBtn0.getText(), getString(R.string.vit_hra_subscription_join))) {
				boolean isCarPay = ToolDialog.showCarPayDialog(mContext);
				if (isCarPay) {
					return;
				}
				toHra();
			} else {
				login(true);
			}
		});
		mSubBtn1.setOnClickListener(v -> logout());
		// This runs last so that every view changeLayout touches is already bound.
		changeLayout(mErrorCode);
	}

	private String mErrorCode;

	protected void changeLayout(String errorCode) {
		// Stored so onResume knows whether to re-check the subscription.
		mErrorCode = errorCode;
		if (TextUtils.equals("101", errorCode)) {
			mLoginLayout.setVisibility(View.VISIBLE);
			mLoginRegister.setVisibility(View.GONE);
			return;
		}
		if (TextUtils.equals("102", errorCode)) {
			mSubTitle.setText(R.string.vit_hra_subscription_title);
			mSubMessage.setText(R.string.vit_hra_subscription_message);
			mSubBtn0.setText(R.string.vit_hra_subscription_join);
			mSubBtn1.setText(R.string.vit_hra_subscription_cancel);
			// Each button's hint is set to the other button's label.
			mSubBtn0.setHint(R.string.vit_hra_subscription_cancel);
			mSubBtn1.setHint(R.string.vit_hra_subscription_join);
		} else {
			mSubTitle.setText(R.string.vit_hra_expire_title);
			mSubMessage.setText(R.string.vit_hra_expire_message);
			mSubBtn0.setText(R.string.vit_hra_expire_login);
			mSubBtn1.setText(R.string.vit_hra_expire_cancel);
			mSubBtn0.setHint(R.string.vit_hra_expire_cancel);
			mSubBtn1.setHint(R.string.vit_hra_expire_login);
		}
		mLoginLayout.setVisibility(View.GONE);
		mLoginRegister.setVisibility(View.VISIBLE);
	}

	@Override
	protected int initLayoutId() {
		return R.layout.vit_fragment_hra_login;
	}

	/**
	 * When true, onResume sets the title through the fragment callback.
	 */
	protected boolean hideSearch = true;

	@Override
	protected void initData() {

	}

	@Override
	public void onResume() {
		super.onResume();
		if (hideSearch) {
			if (fragmentCallback != null) {
				fragmentCallback.setupTitle(R.string.vit_menu_hra, 1);
			}
		}
		// While the join-subscription panel is showing, every resume asks for user info, so a
		// subscription made elsewhere closes this screen.
		if (TextUtils.equals("102", mErrorCode)) {
			getUserInfo();
		}
	}

	private void getUserInfo() {
		AppMap params = new AppMap();
		params.put("hra_manage", "user_info");
		Http.getHraInfo(params, new HraCallback<JsonHraUser>() {
			@Override
			public void onSuccess(JsonHraUser user) {
				// Only a subscribed user closes the screen; otherwise the panel stays as it is.
				if (user.isSubscription()) {
					loginSuccessView();
				}
			}

			@Override
			public void onDisconnect(int stateCode, String msg, String host) {
				// Disconnects with state -1 are ignored here; other states use the base handling.
				if(-1 != stateCode){
					super.onDisconnect(stateCode, msg, host);
				}
			}
		});
	}

	@Override
	public void onPause() {
		// The keyboard is hidden before the fragment pauses.
		inputHide();
		super.onPause();
	}
}
