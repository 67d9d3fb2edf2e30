/*
 * Base for the file browser screens. It holds the host callback, the cached root view, the current
 * path with its display form, and a breadcrumb list of back-stack entries. toFragment builds the
 * next screen's breadcrumbs from the current path plus the inherited list and hands the screen to
 * the host under a chained back-stack key. showPathPopup lets the user jump back along those
 * breadcrumbs, and title setup has a separate variant for the car activity. It also supplies
 * reusable loading and error dialogs, app and web launching, a return to the device list, and
 * keyboard helpers.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.fragments.FragmentBackStack;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.file.AdapterFilesPath2;
import com.melvinix.orbiter.vit.find.VitDevicesActivity;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.view.VitProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件管理器基础界面
 * files fragment base
 */
public class VitBaseFragment extends Fragment {

	/**
	 * 回退栈文件管理标签
	 * back stack key
	 */
	public final static String BACK_STACK_FILES_FRAGMENT = "VitFilesFragment ";

	/**
	 * fragment回调
	 * fragment callback
	 */
	protected FragmentCallback fragmentCallback = null;

	/**
	 * 上下文
	 * context
	 */
	protected Context mContext;

	/**
	 * 动画层进度条
	 * progress bar (animation layer)
	 */
	protected VitProgressView mProgress;

	/**
	 * 上一次的路径
	 * last time path
	 */
	protected String mPath = "";

	/**
	 * 上一次的显示路径
	 * last time show path
	 */
	protected String mPathShow = "";

	/**
	 * 原始路径
	 * original path
	 */
	protected String mPathShowOriginal;

	/**
	 * 窗口的view
	 * fragment root view
	 */
	protected View inflate;

	/**
	 * Set by setTitleAndPath or setTitleAndPathCar and null until then; toFragment reads its text
	 * as the current display path.
	 */
	protected TextView mTitleText;

	protected View mTitleLayout;

	/**
	 * 回退的数据
	 * back stack data
	 */
	protected final ArrayList<FragmentBackStack> mPathList = new ArrayList<>();

	protected LocalBroadcastManager localBroadcast;

	/**
	 * 显示文件位置的弹窗
	 * show files path popup
	 */
	protected Dialog pathPopup;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		try {
			// Hosts that do not implement FragmentCallback leave this null, yet toFragment calls
			// it without checking.
			fragmentCallback = (FragmentCallback) context;
		} catch (ClassCastException e) {
			fragmentCallback = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is stored as the context, which the dialogs, intents and the local
		// broadcast manager all use.
		mContext = getActivity();

		localBroadcast = LocalBroadcastManager.getInstance(mContext);
	}
	
	@SuppressWarnings("unchecked")
	public final <T extends View> T findViewById(int id) {
		// Searches only the cached root view, so a subclass must assign inflate first. The cast is
		// unchecked, so a wrong view type only fails at the caller's assignment.
		return (T) inflate.findViewById(id);
	}

	/**
	 * 获取回退栈标签
	 * get back stack key
	 */
	protected String getBackStackKey() {
		// Subclasses override this, and the value becomes the last segment of the chained key in
		// toFragment.
		return "VitBaseFragment";
	}

	/**
	 * 设置路径集合
	 * set data
	 *
	 * @param data 路径集合
	 */
	protected void setPathList(List<FragmentBackStack> data, String pathShow) {
		// Appends rather than replaces, so it should be called once, on a fresh fragment, before
		// it is shown.
		mPathList.addAll(data);
		this.mPathShow = pathShow;
	}

	/**
	 * 跳转到下一个界面
	 * jump to next fragment
	 *
	 * @param fragment fragment
	 * @param path back stack key
	 */
	protected void toFragment(VitBaseFragment fragment, String path) {

		// 下一个的显示标题
		String mPathShowName;
		// Display prefix for the next screen: mPathShowOriginal if set, otherwise the title text,
		// with '/' added only when the result is not empty. Because showTitle spaces out slashes,
		// a title built from 'A/B' reads 'A / B', so opening 'C' shows 'A / B/C'.
		if (TextUtils.isEmpty(mPathShowOriginal)) {
			mPathShowName = "";
			if (mTitleText != null) {
				mPathShowName = mTitleText.getText().toString();
			}
			mPathShowName = TextUtils.isEmpty(mPathShowName) ? mPathShowName : mPathShowName + "/";
		} else {
			mPathShowName = mPathShowOriginal + "/";
		}

		List<FragmentBackStack> pathListNew = new ArrayList<>();

		// Each segment of mPath becomes an old breadcrumb, paired with the display segment at the
		// same index, and the shorter array sets the count. For example, mPath 'a/b' with an empty
		// mPathShow gives the breadcrumbs (a, a) and (b, b).
		if (!TextUtils.isEmpty(mPath)) {
			String[] pathList = mPath.split("/");
			String[] pathShowList = (TextUtils.isEmpty(mPathShow) ? mPath : mPathShow).split("/");

			for (int i = 0; i < Math.min(pathList.length, pathShowList.length); ++i) {
				pathListNew.add(new FragmentBackStack(pathShowList[i], pathList[i], true));
			}
		}

		// Inherited breadcrumbs come after the path breadcrumbs, and the new screen's own
		// breadcrumb goes last.
		pathListNew.addAll(mPathList);

		String fragmentKey = fragment.getBackStackKey();

		int size = pathListNew.size();
		// With two or more breadcrumbs, the key is prefixed with the last one's key, so keys
		// chain: a last key 'X' and a subclass key 'Y' give 'X/Y'. With zero or one breadcrumb the
		// plain key is used.
		if (size > 1) {
			fragmentKey = pathListNew.get(size - 1).getKey() + "/" + fragmentKey;
		}

		pathListNew.add(new FragmentBackStack(path, fragmentKey));

		fragment.setPathList(pathListNew, mPathShowName + path);
		fragmentCallback.toFragment(fragment, fragmentKey);

	}

	/**
	 * 设置标题和文件路径
	 * setup title and path
	 */
	protected void setTitleAndPath() {
		// The car activity uses its own title bar, so the path click and files title below are
		// skipped.
		FragmentActivity activity = getActivity();
		if (activity instanceof MainCarBaseActivity) {
			setTitleAndPathCar((MainCarBaseActivity) activity);
			return;
		}

		View pathLayout = findViewById(R.id.vit_files_title_layout);
		if (pathLayout == null) {
			return;
		}

		// 显示弹窗popup
		pathLayout.setOnClickListener(view -> showPathPopup());

		mTitleText = findViewById(R.id.vit_files_title);
		showTitle();
	}

	protected void setTitleAndPathCar(MainCarBaseActivity activity) {
		mTitleLayout = findViewById(R.id.vit_car_title_layout);
		if (mTitleLayout == null) {
			return;
		}

		// The title bar is hidden when there are no breadcrumbs, as on the first screen.
		mTitleLayout.setVisibility(mPathList.isEmpty() ? View.GONE : View.VISIBLE);

		View titleLayout = findViewById(R.id.vit_title_layout);
		if (titleLayout != null) {
			titleLayout.setVisibility(View.GONE);
		}

		// 标题
		mTitleText = findViewById(R.id.vit_car_title);
		showTitle();

		// 显示弹窗popup
		mTitleLayout.setOnClickListener(view -> showPathPopup());

		// 返回按钮
		findViewById(R.id.vit_car_back).setOnClickListener(view -> activity.backPressed());

		// 返回首页
		findViewById(R.id.vit_car_icon).setOnClickListener(view -> toHomeFragment());
	}

	/**
	 * 设置文件管理的标题
	 */
	protected boolean setTitleAndPathCarFirstFragment() {
		// Returns whether the car title bar was set up, so callers can fall back otherwise. Unlike
		// setTitleAndPathCar, it always shows the bar and wires only the back button.
		FragmentActivity activity = getActivity();
		if (!(activity instanceof MainCarBaseActivity)) {
			return false;
		}
		View pathLayout = findViewById(R.id.vit_car_title_layout);
		if (pathLayout == null) {
			return false;
		}

		pathLayout.setVisibility(View.VISIBLE);

		findViewById(R.id.vit_car_back).setOnClickListener(view -> ((MainCarBaseActivity) activity).backPressed());

		return true;
	}

	/**
	 * 显示标题和路径
	 * show title and path
	 */
	protected void showTitle() {
		if (mTitleText == null) {
			return;
		}

		// Slashes are spaced out for display, so 'Music/Rock' becomes 'Music / Rock'; an empty or
		// null path is set unchanged.
		if (!TextUtils.isEmpty(mPathShow)) {
			mTitleText.setText(mPathShow.replace("/", " / "));
		} else {
			mTitleText.setText(mPathShow);
		}
	}

	/**
	 * 显示路径弹窗
	 * show path popup
	 */
	@SuppressLint("InflateParams")
	protected void showPathPopup() {
		// The dialog and its breadcrumb list are built on first use only; later calls re-show the
		// same dialog without rebuilding it.
		if (pathPopup == null) {
			View popupView = getLayoutInflater().inflate(R.layout.vit_popup_files_path, null);

			ImageView mainImg = popupView.findViewById(R.id.vit_files_path_main);
			mainImg.setImageResource(R.mipmap.vit_files_home);

			int width = ToolSize.getScreenWidth();
			// Full screen width and the root view's height, placed at the top, offset down by the
			// action bar height.
			int height = inflate.getHeight();

			pathPopup = new VolumeDialog(mContext);
			pathPopup.show();
			Window window = pathPopup.getWindow();
			window.setGravity(Gravity.TOP);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = width;
			params.height = height;

			params.y = (int) ToolSize.getActionBarSizeHeight(mContext);

			window.setAttributes(params);
			window.setContentView(popupView);
			window.setBackgroundDrawableResource(R.drawable.vitTran);

			popupView.findViewById(R.id.vit_files_path_empty).setOnClickListener(v -> pathPopup.dismiss());
			popupView.findViewById(R.id.vit_files_path_image).setOnClickListener(v -> {
				pathPopup.dismiss();
				toHomeFragment();
			});

			AdapterFilesPath2 pathAdapter = new AdapterFilesPath2(mPathList, (position, data) -> {

				pathPopup.dismiss();

				String backKey = data.getKey();

				// 滚回
				if (!data.isOld()) {
					getParentFragmentManager().popBackStack(backKey, 0);
					return;
				}

				// 跳转
				FragmentActivity activity = getActivity();
				if (activity == null) {
					return;
				}

				// Old breadcrumbs come from path segments, so the key is rebuilt as the files
				// prefix plus the keys of entries 0 to position+1 joined by '/'. For position 0
				// with keys 'a' and 'b', this gives 'VitFilesFragment a/b'.
				StringBuilder stringBuilder = new StringBuilder();
				for (int i = 0; i < position + 2; ++i) {
					if (i == 0) {
						stringBuilder.append(BACK_STACK_FILES_FRAGMENT);
					} else {
						stringBuilder.append('/');
					}
					stringBuilder.append(mPathList.get(i).getKey());
				}

				backKey = stringBuilder.toString();
				FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

				// 回退栈中已有该标签则回到该界面
				int backStackEntryCount = supportFragmentManager.getBackStackEntryCount();
				// If the activity's back stack already holds that name, the stack pops back to it
				// instead of opening it again.
				for (int i = 0; i < backStackEntryCount; ++i) {
					FragmentManager.BackStackEntry backStackEntryAt = supportFragmentManager.getBackStackEntryAt(i);
					if (TextUtils.equals(backStackEntryAt.getName(), backKey)) {
						supportFragmentManager.popBackStack(backKey, 0);
						return;
					}
				}

				// 主界面
				supportFragmentManager.popBackStackImmediate(null , FragmentManager.POP_BACK_STACK_INCLUSIVE);
				MPDDirectory musicDirectory = new MPDDirectory(backKey.substring(17));
				fragmentCallback.openPath(musicDirectory);
			});

			RecyclerView pathRecycler = popupView.findViewById(R.id.vit_files_path_recycler);
			pathRecycler.setLayoutManager(new LinearLayoutManager(mContext));
			pathRecycler.setAdapter(pathAdapter);
		} else {
			pathPopup.show();
		}
	}

	/**
	 *  打开主界面
	 */
	public void toHomeFragment() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		// Pops every back-stack entry right away, leaving the activity's base screen.
		activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	private Dialog dialogLoading;
	private Dialog dialogFailed;

	private TextView dialogFailedText;

	/**
	 * 显示加载进度条
	 * show loading progress
	 */
	protected void loadingShow() {
		// Built once, with cancelling turned off so only loadingCancel closes it. show() runs
		// before the window attributes are set, and later calls just re-show the same dialog.
		if (dialogLoading == null) {
			dialogLoading = new VolumeDialog(mContext);
			dialogLoading.setCancelable(false);
			dialogLoading.setCanceledOnTouchOutside(false);
			dialogLoading.show();

			final Window window = dialogLoading.getWindow();

			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
			attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

			window.setAttributes(attributes);
			window.setBackgroundDrawableResource(R.drawable.vitTran);
			window.setContentView(R.layout.vit_dialog_loading);
			window.setGravity(Gravity.CENTER);

			return;
		}

		if (!dialogLoading.isShowing()) {
			dialogLoading.show();
		}
	}

	/**
	 * 隐藏加载进度条
	 * cancel loading progress
	 */
	protected void loadingCancel() {
		if (dialogLoading != null) {
			// cancel() hides the dialog but keeps the instance for loadingShow to reuse.
			dialogLoading.cancel();
		}
	}

	/**
	 * 加载进度条是否显示
	 * is show
	 *
	 * @return true 已显示， false 未显示  is showing , no showing
	 */
	protected boolean loadingIsShowing() {
		return dialogLoading != null && dialogLoading.isShowing();
	}

	/**
	 * 显示错误提示
	 * show error data
	 *
	 * @param code error code
	 * @param message error message
	 */
	protected void failedShow(int code, String message) {
		failedShow(null, code, message);
	}

	/**
	 * 显示错误提示
	 * show error data
	 *
	 * @param play true : 播放红色提示, false： 普通操作 false: operating
	 * @param code error code
	 * @param message error message
	 */
	protected void failedShow(Boolean play, int code, String message) {

		// play picks the message. null formats code and message into the general error text, true
		// uses the playback-failure text, and false uses the operation-failure text; only the null
		// case uses code. Any exception thrown here is swallowed.
		try {

			if (dialogFailed == null) {
				dialogFailed = new VolumeDialog(mContext);
				dialogFailed.setCancelable(false);
				dialogFailed.setCanceledOnTouchOutside(false);
				dialogFailed.show();

				final Window window = dialogFailed.getWindow();

				WindowManager.LayoutParams attributes = window.getAttributes();
				attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
				attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

				window.setAttributes(attributes);
				window.setBackgroundDrawableResource(R.drawable.vitTran);
				window.setContentView(R.layout.vit_dialog_error);
				window.setGravity(Gravity.CENTER);

				// The text view is captured once, and the button only cancels the dialog, so the
				// same dialog serves the next error.
				dialogFailedText = window.findViewById(R.id.vit_dialog_error_text);

				window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> {
					dialogFailed.cancel();
				});
			} else if (!dialogFailed.isShowing()) {
				dialogFailed.show();
			}

			if (play == null) {
				dialogFailedText.setText(String.format(getString(R.string.vit_amazon_error), code, message));
			} else if (play) {
				dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_play), message));
			} else {
				dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_operate), message));
			}

		} catch (Exception e) {}
	}

	/**
	 * 跳转到app
	 * jump to app
	 *
	 * @param pack 包名
	 */
	protected void toApp(String pack) {

		try {
			// Three ways are tried in order, stopping at the first that starts: launch the
			// installed app, open its market page, then open the Play Store web page. Any
			// exception moves on to the next way.
			Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(pack);

			mContext.startActivity(intent);
			return;
		} catch (Exception ignored) {
			// 跳转失败
			// jump fail
		}

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + pack));

			// The Play Store package is forced on the market intent except on one device brand,
			// where any market app may handle it.
			if (!"HONOR".equalsIgnoreCase(Build.BRAND)) {
				// 设置跳转到谷歌市场
				// setup jump google play
				intent.setPackage("com.android.vending");
			}

			startActivity(intent);
			return;
		} catch (Exception e) {
			// 跳转失败
			// jump fail
		}

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pack));
			startActivity(intent);
		} catch (Exception ignored) { }
	}

	/**
	 * 跳转到网站
	 * jump to web
	 *
	 * @param web web
	 */
	protected void toWeb(String web) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(web));
			startActivity(intent);
		} catch (Exception ignored) { }
	}

	/**
	 * 返回到设备界面
	 * back devices activity
	 */
	protected void toDevicesActivity() {
		try {
			// Saved device info is cleared before the device list opens, and then a local
			// broadcast asks listeners to finish the current activity.
			ToolSave.removeInfoDevice();
			Intent intent = new Intent(mContext, VitDevicesActivity.class);
			getActivity().startActivity(intent);
			if (localBroadcast != null) {
				// 销毁本activity
				localBroadcast.sendBroadcast(new Intent("thunder_vitos_android_activity_finish_action"));
			}
		} catch (Exception ignored) {}
	}

	/**
	 * 显示软键盘
	 * show input
	 *
	 * @param editText 输入框
	 */
	protected void inputShow(EditText editText) {
		try {
			// The field takes focus first, so the input method has a focused view to attach to.
			editText.requestFocus();
			editText.setCursorVisible(true);
			InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, 0);
		} catch (Exception e) {
			Log.e("软键盘", "显示出错", e);
		}
	}

	/**
	 * 隐藏软键盘
	 * hide input
	 */
	protected void inputHide() {
		try {
			InputMethodManager inputMethodManager =
					(InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

			if (inputMethodManager != null) {
				// Uses the window token of this fragment's view; if there is no view the call
				// throws, and the error is only logged.
				inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
			}
		} catch (Exception e) {
			Log.e("软键盘", "隐藏出错", e);
		}
	}

	/**
	 * 结束当前fragment
	 * finish current fragment
	 */
	protected void finishFragment() {
		try {
			// Pops the parent manager's back stack asynchronously; any error is only logged.
			getParentFragmentManager().popBackStack();
		} catch (Exception e) {
			L.e("=== Fragment 关闭出错 ___", e);
		}
	}
}
