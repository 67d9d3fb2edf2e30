/*
 * Runs the main screen of a client for a networked audio player. The screen has a navigation
 * drawer of menu entries, a header bar with title, search, back and user buttons, a fragment
 * container and a foldable music view. onCreate does one of three things: it forwards to
 * MainCarActivity, hands a device URI to VitPlayerActivity, or builds the menu from the saved
 * InfoDevices record, either locally or from a "menu_show" request, and opens a default fragment.
 * Drawer clicks go through replaceFragment, which empties the back stack and swaps the root
 * fragment, while toFragment and openPath push child entries whose names backPressed later parses.
 * Picking another device ends in toMain, which saves it, starts TranActivity and finishes this
 * activity.
 */
package com.melvinix.orbiter.application.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.GravityCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.fragments.VitSdbFragment;
import com.melvinix.orbiter.application.fragments.file.VitAlbumsFragment;
import com.melvinix.orbiter.application.fragments.file.VitFavoritesFragment;
import com.melvinix.orbiter.application.fragments.file.VitFilesBaseFragment;
import com.melvinix.orbiter.application.fragments.file.VitFilesFragment;
import com.melvinix.orbiter.application.fragments.file.VitPlaylistsFragment;
import com.melvinix.orbiter.application.fragments.file.VitSearchArtistDetailsFragment;
import com.melvinix.orbiter.application.fragments.file.VitSearchFragment;
import com.melvinix.orbiter.application.utils.LogUtil;
import com.melvinix.orbiter.application.views.VitViewMusic;
import com.melvinix.orbiter.application.views.VitViewMusic.VIEW_STATUS;
import com.melvinix.orbiter.application.views.VitViewMusic.VitMusicViewStatusListener;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.application.views.VolumeFullDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDConnectionException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDServerException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.VitPlayerActivity;
import com.melvinix.orbiter.vit.adapter.AdapterMenuOthers;
import com.melvinix.orbiter.vit.adapter.device.AdapterStreamingShow2;
import com.melvinix.orbiter.vit.airable_amazon.fragment.VitAmazonAirableBaseFragment;
import com.melvinix.orbiter.vit.airable_amazon.fragment.VitAmazonAirableFragment;
import com.melvinix.orbiter.vit.airable_amazon.fragment.VitAmazonAirableLoginFragment;
import com.melvinix.orbiter.vit.airable_amazon.fragment.VitAmazonAirableSearchFragment;
import com.melvinix.orbiter.vit.amazon.VitAmazonBaseFragment;
import com.melvinix.orbiter.vit.amazon.VitAmazonLoginFragment;
import com.melvinix.orbiter.vit.amazon.VitAmazonSearchNewFragment;
import com.melvinix.orbiter.vit.fragment.VitAboutFragment;
import com.melvinix.orbiter.vit.fragment.VitAirPlay2Fragment;
import com.melvinix.orbiter.vit.fragment.VitDeprecatedFragment;
import com.melvinix.orbiter.vit.fragment.VitDlnaFragment;
import com.melvinix.orbiter.vit.fragment.VitLocalFragment;
import com.melvinix.orbiter.vit.fragment.VitQobuzConnectFragment;
import com.melvinix.orbiter.vit.fragment.VitRonnBridgeFragment;
import com.melvinix.orbiter.vit.fragment.VitSettingsFragment;
import com.melvinix.orbiter.vit.fragment.VitSmbFragment;
import com.melvinix.orbiter.vit.fragment.VitSpotifyConnectFragment;
import com.melvinix.orbiter.vit.fragment.VitTidalConnectFragment;
import com.melvinix.orbiter.vit.fragment.VitUsbFragment;
import com.melvinix.orbiter.vit.fragment.VitWebFragment;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.VitAirableQobuzBaseFragment;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.VitAirableQobuzFragment;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.VitAirableQobuzLoginFragment;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.VitAirableQobuzSearchFragment;
import com.melvinix.orbiter.vit.fragment.device.VitLanguageFragment;
import com.melvinix.orbiter.vit.fragment.device.VitSettingsMoreFragment;
import com.melvinix.orbiter.vit.fragment.device.VitStreamingShowFragment;
import com.melvinix.orbiter.vit.fragment.hra.VitHraBaseFragment;
import com.melvinix.orbiter.vit.fragment.hra.VitHraFragment;
import com.melvinix.orbiter.vit.fragment.hra.VitHraLoginFragment;
import com.melvinix.orbiter.vit.fragment.hra.VitHraSearchFragment;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzBaseFragment;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzFragment;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzLoginFragment;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzSearchFragment;
import com.melvinix.orbiter.vit.fragment.radio.VitRadioBase2Fragment;
import com.melvinix.orbiter.vit.fragment.radio.VitRadioHomeFragment;
import com.melvinix.orbiter.vit.fragment.radio.VitRadioSearchFragment;
import com.melvinix.orbiter.vit.fragment.tidal.VitAirableTidalFragment;
import com.melvinix.orbiter.vit.fragment.tidal.VitTidalBaseFragment;
import com.melvinix.orbiter.vit.fragment.tidal.VitTidalLoginFragment;
import com.melvinix.orbiter.vit.fragment.tidal.VitTidalSearchFragment;
import com.melvinix.orbiter.vit.http.AppHttp;
import com.melvinix.orbiter.vit.http.AppInterface;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.http.callback.StringCallback;
import com.melvinix.orbiter.vit.http.colver.SonyColver;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.info.InfoRadioStation;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.json.JsonFirmware;
import com.melvinix.orbiter.vit.json.JsonVersionCheck;
import com.melvinix.orbiter.vit.json.JsonVitMenuShow;
import com.melvinix.orbiter.vit.kugou.fragment.VitKugouBaseFragment;
import com.melvinix.orbiter.vit.kugou.fragment.VitKugouFragment;
import com.melvinix.orbiter.vit.kugou.fragment.VitKugouSearchFragment;
import com.melvinix.orbiter.vit.kugou.fragment.VitKugouUserFragment;
import com.melvinix.orbiter.vit.qq.fragment.VitQQBaseFragment;
import com.melvinix.orbiter.vit.qq.fragment.VitQQFragment;
import com.melvinix.orbiter.vit.qq.fragment.VitQQLoginFragment;
import com.melvinix.orbiter.vit.qq.fragment.VitQQSearchFragment;
import com.melvinix.orbiter.vit.qq.fragment.VitQQUserFragment;
import com.melvinix.orbiter.vit.qq.tool.VitQQLogin;
import com.melvinix.orbiter.vit.sony.fragment.VitSonyBaseFragment;
import com.melvinix.orbiter.vit.sony.fragment.VitSonyFragment;
import com.melvinix.orbiter.vit.sony.fragment.VitSonySearchFragment;
import com.melvinix.orbiter.vit.sony.fragment.VitSonyTrackListFragment;
import com.melvinix.orbiter.vit.sony.fragment.VitSonyUserFragment;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.tools.BaiduLocation;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.EnumStreaming;
import com.melvinix.orbiter.vit.tools.ToolLanguage;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.tunein.VitTuneinFragment;
import com.melvinix.orbiter.vit.tunein.fragment.VitTuneinLoginFragment;
import com.melvinix.orbiter.vit.tunein.fragment.VitTuneinSearchFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements VitMusicViewStatusListener so that folding and unfolding the music view reaches
 * onStatusChanged, which recolours the status bar, navigation bar and root background.
 */
public class MainActivity extends MainRadioBaseActivity implements VitMusicViewStatusListener {

	public final static String MAINACTIVITY_INTENT_EXTRA_REQUESTEDVIEW = "org.malp.requestedview";

	public enum REQUESTEDVIEW {
		NONE, NOWPLAYING, SETTINGS
	}

	private static final String TAG = "MainActivity";
	/**
	 * Static, so it is shared by every instance. It is overwritten by
	 * ServerStatusListener.onNewStatusReady each time the status handler delivers a status.
	 */
	private static MPDCurrentStatus mpdCurrentStatus = null;

	/**
	 * Shared launcher for VitPlayerActivity, used by checkZ1. A result of 88 with data carries a
	 * "device" parcelable that is passed to toMain. Any other result is ignored here.
	 */
	private ActivityResultLauncher<Intent> activityResultLauncher;

	/**
	 * Together with exitTimer, implements press-back-twice-to-exit: exitInquiry sets the flag and
	 * a timer clears it 2000 ms later.
	 */
	private boolean exitFlag = false;
	private Timer exitTimer;

	/**
	 * Read from ToolLanguage in onCreate and copied into VitApplication. initMenuDevice only
	 * starts the location lookup when it is 2 or 3.
	 */
	public int languageCheck;
	private DrawerLayout drawer;

	private View mViewContent;

	private TextView headTitle, othersNameHide;
	private View headMenu, headMenuHint, mStreamingShow, headSearchLayout;
	private View mBtnQQ, mBtnKugou, mBtnSony, mBtnTunein, mBtnAmazonDeprecated, mBtnTidalDeprecated, mBtnTidalAirable, mBtnQobuzAirable,
			mBtnQobuz, mBtnHra, mBtnRadio, mBtnQplay, mBtnTidalConnect, mBtnQobuzConnect, mBtnSpotify, mBtnAirplay, mBtnRoon, mBtnDlna,mBtnAmazon,
			mBtnLocalStatus, mBtnLocalSearch, mBtnLocalSdb, mBtnLocalSmb, mBtnLocalUsb, mBtnLocalFavorite, mBtnLocalPlaylist, mBtnLocalAlbum,
			mBtnLocalSdbHint, mBtnSettingsMore, mBtnSettingsLanguage, mBtnSettingsAbout, mBtnSettingsAudioIn, mBtnSettingsAudio,
			mBtnSettingsAboutMsg, mBtnSettingsAboutHint;
	private ImageView headSearch, headMenuIcon, headUser, headBack, mBtnMenuBack;
	private EditText headSearchEdit;
	private EditText editText;
	private View menuHead, menuSelected;

	/**
	 * Hash of the fragment that hraAccountError last reacted to. It keeps repeated account errors
	 * on the same screen from pushing a second login fragment. The login fragments' callbacks
	 * reset it to 0.
	 */
	private int loginCurrentHashCode;

	/**
	 * Set from InfoDevices.isMUCanShowSdb for devices outside the Z1 series. showSdb queries the
	 * data disk only when it is true, and it is passed to the data-disk fragment as EXTRA_IS_MU.
	 */
	private boolean isDeviceMuSdb;

	private ActionBarDrawerToggle mDrawerToggle;

	private Dialog othersPopup;
	private AdapterMenuOthers othersAdapter;

	private ImageView searchImage;

	private ServerStatusListener mStateListener;

	/**
	 * -1 for Z1-series devices, otherwise the status from the last successful firmware request.
	 * Values 1 to 4 show the About hint markers, and the value is handed to VitAboutFragment.
	 */
	private int firmwareStatus;
	/**
	 * Kept so that a new request can cancel the previous one and onDestroy can cancel whatever is
	 * still pending.
	 */
	private Call<String> mCallFirmware;
	private Call<String> mCallSdb;

	/**
	 * Path and range of the track the player last reported, or empty strings when it reported
	 * none. openPath passes them to every VitFilesFragment it opens.
	 */
	private String mTrackPath, mRange;

	/**
	 * Mirrors the visibility of the small player. hidePlayerSmall compares against it to skip
	 * redundant work, and backPressed uses it to decide whether a multi-select mode should be
	 * closed first.
	 */
	private boolean hidePlayerSmall;

	/**
	 * Data-disk state: 9 hides the menu entry, 0 opens VitFilesFragment, and any other value opens
	 * VitSdbFragment with the hint marker shown. It starts at 9, so the entry stays hidden until a
	 * device or server reply says otherwise.
	 */
	private int mSdbCode = 9;

	private VitQQLogin vitQQLogin;
	private Call<String> callLocation;
	private LocationManager locationManager;
	/**
	 * mCurrentSearchIsQQ and mCurrentSearchIsKugou are set by setupTitleSearch and
	 * toSearchFragment. While either is true, every edit in the header field is forwarded to the
	 * search fragment's changeThink.
	 */
	private boolean isThunderVip, mCurrentSearchIsQQ, mCurrentSearchIsKugou;

	/**
	 * Kept as fields so that showSony can add an entry to the selection list while that dialog is
	 * still open.
	 */
	private AdapterStreamingShow2 mStreamingShowAdapter;
	private Dialog mStreamingShowDialog;

	/**
	 * The drawer state survives onStop, so on restart the drawer refresh runs again. The socket,
	 * which onStop closes, is reopened if the other-devices popup was still showing.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (isDrawerOpened) {
			drawerOpened();
			if (isShowOtherDevice && socket == null) {
				socketStart(null);
			}
		}
	}

	/**
	 * Location updates are removed so the listener does not keep running while the screen is
	 * stopped. The device socket is closed until onStart or the popup opens it again.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
		socketStop();
	}

	/**
	 * The listener is created once and reused. Right after registering, it is fed the handler's
	 * last status so the screen reflects the current state without waiting for the next change.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mStateListener == null) {
			mStateListener = new ServerStatusListener(this);
		}
		MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
		mStateListener.onNewStatusReady(MPDStateMonitoringHandler.getHandler().getLastStatus());
		if (mMusicView != null) {
			mMusicView.registerStatusListener(this);
			mMusicView.onResume();
		}
		// A login fragment or settings page may have started a loading indicator before leaving
		// the app; it is dismissed on return. Any failure here is ignored.
		try {
			Fragment fragment = getNowFragment();
			if (fragment instanceof VitQQLoginFragment) {
				((VitQQLoginFragment) fragment).loadingCancel();
			} else if (fragment instanceof VitSettingsFragment) {
				((VitSettingsFragment) fragment).loadingCancel();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reverses onResume: the status listener is removed and the music view loses its callback
	 * while paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mStateListener != null) {
			MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
		}
		if (mMusicView != null) {
			mMusicView.registerStatusListener(null);
			mMusicView.onPause();
		}
	}

	/**
	 * Cancels the Retrofit calls this activity may still have running. All three are null-checked
	 * because onCreate can return early in car mode or on the device-URI path.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCallFirmware != null) {
			mCallFirmware.cancel();
		}
		if (mCallSdb != null) {
			mCallSdb.cancel();
		}
		if (callLocation != null) {
			callLocation.cancel();
		}
	}

	/**
	 * Dispatches deep links by URI path. Example: ".../qq_music?ret=0" while VitSettingsFragment
	 * is showing calls its loginToken(null). Links whose fragment does not match the expected type
	 * are dropped.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		L.d("=== MainActivity onNewIntent ===");
		if (uri != null) {
			L.d("=== MainActivity onNewIntent ===" + uri);
			String path = uri.getPath();
			// Only a "ret" parameter of exactly "0" counts as success; any other value or a
			// missing one does nothing.
			if (TextUtils.equals("/qq_music", path)) {
				if (TextUtils.equals("0", uri.getQueryParameter("ret"))) {
					Fragment fragment = getNowFragment();
					if (fragment instanceof VitQQLoginFragment) {
						((VitQQLoginFragment) fragment).loginToken(null);
					} else if (fragment instanceof VitSettingsFragment) {
						((VitSettingsFragment) fragment).loginToken(null);
					}
				}
			} else if (TextUtils.equals("/qq_music_wechat_login", path)) {
				// The whole raw query string is passed through as the token, not one parsed
				// parameter.
				String query = uri.getQuery();
				if (!TextUtils.isEmpty(query)) {
					Fragment fragment = getNowFragment();
					if (fragment instanceof VitQQLoginFragment) {
						((VitQQLoginFragment) fragment).loginToken(query);
					} else if (fragment instanceof VitSettingsFragment) {
						((VitSettingsFragment) fragment).loginToken(query);
					}
				}
			} else if (TextUtils.equals("/files/saos/qqmusic", path)) {
				// Only the literal value "true" triggers loginSucceed, and that value itself is
				// what is passed.
				String login = uri.getQueryParameter("login");
				if (TextUtils.equals("true", login)) {
					Fragment fragment = getNowFragment();
					if (fragment instanceof VitWebFragment) {
						((VitWebFragment) fragment).loginSucceed(login);
					}
				}
			} else {
				// Any other path is treated as a device link. The language is set up again first,
				// because this branch can start the player activity.
				ToolLanguage.initLanguage(this);
				String ip = uri.getQueryParameter("ip");
				if (!TextUtils.isEmpty(ip)) {
					// An "ip" parameter wins over "code": the inherited isFromManager flag is set
					// and the device check runs with request code 66.
					isFromManager = true;
					checkZ1(ip, uri.getQueryParameter("device_type"), null, 66);
				} else {
					// Without an IP, a "code" parameter completes a web login, but only if
					// VitWebFragment is the current fragment.
					String code = uri.getQueryParameter("code");
					if (!TextUtils.isEmpty(code)) {
						L.d("=== MainActivity onNewIntent " + code);
						Fragment fragment = getNowFragment();
						if (fragment instanceof VitWebFragment) {
							L.d("=== MainActivity onNewIntent VitWebFragment 开始登录");
							((VitWebFragment) fragment).loginSucceed(code);
						}
					}
				}
			}
		}
	}

	/**
	 * Variant that takes an existing FragmentManager, for callers that go on to use that same
	 * manager for a transaction.
	 */
	private Fragment getNowFragment(FragmentManager supportFragmentManager) {
		return supportFragmentManager.findFragmentById(R.id.fragment_container);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// In car mode the intent's data is forwarded to MainCarActivity and this activity
		// finishes without running the layout setup below.
		if (VitApplication.isShowCarLandUI()) {
			L.e("=== 跳转显示车载画面 ===");
			Intent intent = new Intent(this, MainCarActivity.class);
			Intent launchIntent = getIntent();
			if (launchIntent != null) {
				intent.setData(launchIntent.getData());
			}
			startActivity(intent);
			finish();
			return;
		}
		L.d("=== MainActivity onCreate ===");
		setContentView(R.layout.vit_activity_main);

		// System-bar insets become padding on both the root and the navigation drawer, so neither
		// draws under the bars. Returning the insets unchanged lets child views still see them.
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
				Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
				findViewById(R.id.nav_view).setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
				return insets;
			}
		});

		// Must be registered here because AndroidX only allows registerForActivityResult before
		// the activity is started. checkZ1 depends on this field being set.
		activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
			int code = result.getResultCode();
			Intent data = result.getData();
			L.d("=== Main onActivityResult resultCode: " + code + " null==data: " + (null == data));
			if (88 == code && data != null) {
				toMain(data.getParcelableExtra("device"));
			}
		});

		// When the launch URI carries an IP, the screen hands off to VitPlayerActivity and returns
		// before initView, so the menu is never built on this path.
		Uri uri = getIntent().getData();
		if (uri != null) {
			String ip = uri.getQueryParameter("ip");
			if (!TextUtils.isEmpty(ip)) {
				// A separate launcher whose only difference is that any result other than 88 with
				// data finishes this activity, which would otherwise be left without a layout
				// setup.
				ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
					int code = result.getResultCode();
					Intent data = result.getData();
					L.d("=== Main onActivityResult resultCode: " + code + " null==data: " + (null == data));
					if (88 == code && data != null) {
						toMain(data.getParcelableExtra("device"));
					} else {
						finish();
					}
				});
				String mac = uri.getQueryParameter("device_type");
				Intent intent = new Intent(mContext, VitPlayerActivity.class);
				intent.putExtra("ip", ip);
				intent.putExtra("mac", mac);
				// The 77 travels as an intent extra; the launcher itself does not take request
				// codes.
				intent.putExtra("requestCode", 77);
				activityResultLauncher.launch(intent);
				return;
			}
		}

		// The language check must be stored before initView, because initMenuDevice reads
		// languageCheck to decide on the location lookup.
		languageCheck = ToolLanguage.getLanguageCheck(mContext);
		VitApplication.setLanguageCheck(languageCheck);
		licenseStartByMain();
		initView();
		onChangedPlaylist();
		checkApp();
	}

	/**
	 * Finds the header and drawer views and wires their listeners. Each drawer entry is tagged
	 * with its EnumMain so replaceFragment(View) can recover the target later. The drawer is
	 * opened, then the menu is built from the saved device.
	 */
	private void initView() {
		mViewContent = findViewById(R.id.vit_main_content);
		mMusicView = findViewById(R.id.vit_main_music);

		drawer = findViewById(R.id.drawer_layout);
		headMenu = findViewById(R.id.vit_main_menu);
		headMenuIcon = findViewById(R.id.vit_main_menu_icon);
		headMenuHint = findViewById(R.id.vit_main_menu_hint);
		headBack = findViewById(R.id.vit_main_back);
		headTitle = findViewById(R.id.vit_main_title);
		headSearchLayout = findViewById(R.id.vit_main_search_layout);
		headSearch = findViewById(R.id.vit_main_search);
		headUser = findViewById(R.id.vit_main_user);
		headSearchEdit = findViewById(R.id.vit_main_search_edit);
		View headSearchEditRemove = findViewById(R.id.vit_main_search_edit_remove);

		// With nothing on the back stack there is nowhere to go, so the back arrow just hides
		// itself.
		headBack.setOnClickListener(v -> {
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				backPressed();
			} else {
				v.setVisibility(View.GONE);
			}
		});
		headMenu.setOnClickListener(v -> {
			if (drawer.isDrawerOpen(GravityCompat.START)) {
				drawer.closeDrawer(GravityCompat.START);
			} else {
				drawer.openDrawer(GravityCompat.START);
			}
		});
		// The header icon has three roles. On the data-disk title it opens the data-disk help.
		// While the search field is shown it submits the query. Otherwise it opens the keyboard
		// and pushes the matching search fragment. It is disabled in the first and third roles
		// until setupTitleSearch re-enables it.
		headSearch.setOnClickListener(v -> {
			if (TextUtils.equals(headTitle.getText(), getString(R.string.vit_menu_sdb))) {
				v.setEnabled(false);
				openSdbHelp();
				return;
			}
			if (headSearchLayout.getVisibility() == View.VISIBLE) {
				headSearchClick();
				return;
			}
			v.setEnabled(false);
			inputShow(headSearchEdit);
			toSearchFragment();
		});

		// The keyboard's search action submits the same way as the header icon. Other editor
		// actions fall through to the default handling.
		headSearchEdit.setOnEditorActionListener((v, id, keyEvent) -> {
			if (id == EditorInfo.IME_ACTION_SEARCH) {
				headSearchClick();
				return true;
			}
			return false;
		});
		headSearchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// The clear button appears only while text is present. Live suggestions are sent only
			// when the current search is the QQ or Kugou kind, through that fragment's
			// changeThink.
			@Override
			public void afterTextChanged(Editable s) {
				headSearchEditRemove.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
				if (mCurrentSearchIsQQ || mCurrentSearchIsKugou) {
					Fragment fragment = getNowFragment();
					if (fragment instanceof VitQQSearchFragment) {
						((VitQQSearchFragment) fragment).changeThink(s);
					} else if (fragment instanceof VitKugouSearchFragment) {
						((VitKugouSearchFragment) fragment).changeThink(s);
					}
				}
			}
		});
		// Clearing the field also reopens the keyboard, so the user can type again at once.
		headSearchEditRemove.setOnClickListener(v -> {
			headSearchEdit.setText(null);
			inputShow(headSearchEdit);
		});

		headUser.setOnClickListener(v -> headUserClick());

		mBtnMenuBack = findViewById(R.id.vit_main_menu_back);
		View mBtnMenuOthers = findViewById(R.id.vit_main_menu_others);
		othersNameHide = findViewById(R.id.vit_main_menu_others_name_hide);
		othersName = findViewById(R.id.vit_main_menu_others_name);
		mStreamingShow = findViewById(R.id.vit_main_menu_streaming_show);
		mBtnQQ = findViewById(R.id.vit_main_menu_qq);
		mBtnKugou = findViewById(R.id.vit_main_menu_kugou);
		mBtnSony = findViewById(R.id.vit_main_menu_sony);
		mBtnTunein = findViewById(R.id.vit_main_menu_tunein);
		mBtnAmazonDeprecated = findViewById(R.id.vit_main_menu_amazon_deprecated);
		mBtnAmazon = findViewById(R.id.vit_main_menu_amazon);
		mBtnTidalDeprecated = findViewById(R.id.vit_main_menu_tidal_deprecated);
		mBtnTidalAirable = findViewById(R.id.vit_main_menu_tidal_airable);
		mBtnQobuzAirable = findViewById(R.id.vit_main_menu_qobuz_airable);
		mBtnQobuz = findViewById(R.id.vit_main_menu_qobuz);
		mBtnHra = findViewById(R.id.vit_main_menu_hra);
		mBtnRadio = findViewById(R.id.vit_main_menu_radio);
		mBtnQplay = findViewById(R.id.vit_main_menu_qplay);
		mBtnTidalConnect = findViewById(R.id.vit_main_menu_tidal_connect);
		mBtnQobuzConnect = findViewById(R.id.vit_main_menu_qobuz_connect);
		mBtnSpotify = findViewById(R.id.vit_main_menu_spotify);
		mBtnAirplay = findViewById(R.id.vit_main_menu_airplay);
		mBtnRoon = findViewById(R.id.vit_main_menu_roon);
		mBtnDlna = findViewById(R.id.vit_main_menu_dlna);

		// The tags set here are what replaceFragment(View) reads when a default entry is opened
		// without a click.
		mStreamingShow.setTag(EnumMain.STREAMING_SHOW);
		mBtnQQ.setTag(EnumMain.QQ);
		mBtnKugou.setTag(EnumMain.KUGOU);
		mBtnSony.setTag(EnumMain.SONY);
		mBtnTunein.setTag(EnumMain.TUNEIN);
		mBtnAmazonDeprecated.setTag(EnumMain.AMAZON_DEPRECATED);
		mBtnAmazon.setTag(EnumMain.AMAZON);
		mBtnTidalDeprecated.setTag(EnumMain.TIDAL_DEPRECATED);
		mBtnTidalAirable.setTag(EnumMain.TIDAL_AIRABLE);
		mBtnQobuzAirable.setTag(EnumMain.QOBUZ_AIRABLE);
		mBtnQobuz.setTag(EnumMain.QOBUZ);
		mBtnHra.setTag(EnumMain.HRA);
		mBtnRadio.setTag(EnumMain.RADIO);
		mBtnQplay.setTag(EnumMain.QOBUZ);
		mBtnTidalConnect.setTag(EnumMain.TIDAL_CONNECT);
		mBtnQobuzConnect.setTag(EnumMain.QOBUZ_CONNECT);
		mBtnSpotify.setTag(EnumMain.SPOTIFY_CONNECT);
		mBtnAirplay.setTag(EnumMain.AIRPLAY);
		mBtnRoon.setTag(EnumMain.ROON);
		mBtnDlna.setTag(EnumMain.DLNA);

		mBtnLocalStatus = findViewById(R.id.vit_main_menu_local);
		mBtnLocalSearch = findViewById(R.id.vit_main_menu_search);
		mBtnLocalSdb = findViewById(R.id.vit_main_menu_sdb);
		mBtnLocalSdbHint = findViewById(R.id.vit_main_menu_sdb_hint);
		mBtnLocalSmb = findViewById(R.id.vit_main_menu_smb);
		mBtnLocalUsb = findViewById(R.id.vit_main_menu_usb);
		mBtnLocalFavorite = findViewById(R.id.vit_main_menu_favorite);
		mBtnLocalPlaylist = findViewById(R.id.vit_main_menu_playlist);
		mBtnLocalAlbum = findViewById(R.id.vit_main_menu_album);

		mBtnLocalStatus.setTag(EnumMain.LOCAL_STATUS);
		mBtnLocalSearch.setTag(EnumMain.LOCAL_SEARCH);
		mBtnLocalSdb.setTag(EnumMain.LOCAL_SDB);
		mBtnLocalSmb.setTag(EnumMain.LOCAL_SMB);
		mBtnLocalUsb.setTag(EnumMain.LOCAL_USB);
		mBtnLocalFavorite.setTag(EnumMain.LOCAL_FAVORITE);
		mBtnLocalPlaylist.setTag(EnumMain.LOCAL_PLAYLIST);
		mBtnLocalAlbum.setTag(EnumMain.LOCAL_ALBUM);

		mBtnSettingsAudioIn = findViewById(R.id.vit_main_menu_audio_in);
		mBtnSettingsAudio = findViewById(R.id.vit_main_menu_audio);
		mBtnSettingsLanguage = findViewById(R.id.vit_main_menu_language);
		mBtnSettingsMore = findViewById(R.id.vit_main_menu_settings_more);
		mBtnSettingsAbout = findViewById(R.id.vit_main_menu_about);
		mBtnSettingsAboutMsg = findViewById(R.id.vit_main_menu_about_msg);
		mBtnSettingsAboutHint = findViewById(R.id.vit_main_menu_about_hint);

		mBtnSettingsAudioIn.setTag(EnumMain.SETTINGS_AUDIO_IN);
		mBtnSettingsAudio.setTag(EnumMain.SETTINGS_AUDIO);
		mBtnSettingsLanguage.setTag(EnumMain.SETTINGS_LANGUAGE);
		mBtnSettingsMore.setTag(EnumMain.SETTINGS_MORE);
		mBtnSettingsAbout.setTag(EnumMain.SETTINGS_ABOUT);

		// Each click passes its own view so it becomes the highlighted entry, and uses the
		// two-argument replaceFragment, which also closes the drawer.
		mStreamingShow.setOnClickListener(v -> replaceFragment(v, EnumMain.STREAMING_SHOW));
		mBtnQQ.setOnClickListener(v -> replaceFragment(v, EnumMain.QQ));
		mBtnKugou.setOnClickListener(v -> replaceFragment(v, EnumMain.KUGOU));
		mBtnSony.setOnClickListener(v -> replaceFragment(v, EnumMain.SONY));
		mBtnTunein.setOnClickListener(v -> replaceFragment(v, EnumMain.TUNEIN));
		mBtnAmazonDeprecated.setOnClickListener(v -> replaceFragment(v, EnumMain.AMAZON_DEPRECATED));
		mBtnAmazon.setOnClickListener(v -> replaceFragment(v, EnumMain.AMAZON));
		mBtnTidalDeprecated.setOnClickListener(v -> replaceFragment(v, EnumMain.TIDAL_DEPRECATED));
		mBtnTidalAirable.setOnClickListener(v -> replaceFragment(v, EnumMain.TIDAL_AIRABLE));
		mBtnQobuzAirable.setOnClickListener(v -> replaceFragment(v, EnumMain.QOBUZ_AIRABLE));
		mBtnQobuz.setOnClickListener(v -> replaceFragment(v, EnumMain.QOBUZ));
		mBtnHra.setOnClickListener(v -> replaceFragment(v, EnumMain.HRA));
		mBtnRadio.setOnClickListener(v -> replaceFragment(v, EnumMain.RADIO));
		mBtnQplay.setOnClickListener(v -> toQQMusic());
		mBtnTidalConnect.setOnClickListener(v -> replaceFragment(v, EnumMain.TIDAL_CONNECT));
		mBtnQobuzConnect.setOnClickListener(v -> replaceFragment(v, EnumMain.QOBUZ_CONNECT));
		mBtnSpotify.setOnClickListener(v -> replaceFragment(v, EnumMain.SPOTIFY_CONNECT));
		mBtnAirplay.setOnClickListener(v -> replaceFragment(v, EnumMain.AIRPLAY));
		mBtnRoon.setOnClickListener(v -> replaceFragment(v, EnumMain.ROON));
		mBtnDlna.setOnClickListener(v -> replaceFragment(v, EnumMain.DLNA));

		// Passing null means no drawer entry stays highlighted while the status page is shown.
		mBtnLocalStatus.setOnClickListener(v -> replaceFragment(null, EnumMain.LOCAL_STATUS));
		// Search is pushed onto the back stack instead of replacing the root, so the highlighted
		// entry and the root fragment are kept underneath.
		mBtnLocalSearch.setOnClickListener(v -> {
			headSearchEdit.setText(null);
			changeQQUserInfo(false);
			toFragment(VitSearchFragment.newInstance(), "VitSearchFragment");
			drawer.closeDrawer(GravityCompat.START);
		});
		mBtnLocalSdb.setOnClickListener(v -> replaceFragment(v, EnumMain.LOCAL_SDB));
		mBtnLocalSmb.setOnClickListener(v -> replaceFragment(v, EnumMain.LOCAL_SMB));
		mBtnLocalUsb.setOnClickListener(v -> replaceFragment(v, EnumMain.LOCAL_USB));

		mBtnLocalFavorite.setOnClickListener(v -> replaceFragment(v, EnumMain.LOCAL_FAVORITE));
		mBtnLocalPlaylist.setOnClickListener(v -> replaceFragment(v, EnumMain.LOCAL_PLAYLIST));
		mBtnLocalAlbum.setOnClickListener(v -> replaceFragment(v, EnumMain.LOCAL_ALBUM));

		// The audio entries open dialogs and leave the current fragment in place.
		mBtnSettingsAudioIn.setOnClickListener(v -> {
			if (drawer != null) {
				drawer.closeDrawer(GravityCompat.START);
			}
			showAudioInDialog();
		});
		mBtnSettingsAudio.setOnClickListener(v -> {
			if (drawer != null) {
				drawer.closeDrawer(GravityCompat.START);
			}
			showAudioDialog();
		});
		mBtnSettingsLanguage.setOnClickListener(v -> replaceFragment(v, EnumMain.SETTINGS_LANGUAGE));
		mBtnSettingsMore.setOnClickListener(v -> replaceFragment(v, EnumMain.SETTINGS_MORE));
		mBtnSettingsAbout.setOnClickListener(v -> replaceFragment(v, EnumMain.SETTINGS_ABOUT));

		mBtnMenuBack.setOnClickListener(v -> {
			drawer.closeDrawer(GravityCompat.START);
		});
		mBtnMenuOthers.setOnClickListener(this::showOthersDevices);

		// The toggle keeps isDrawerOpened in step with the drawer, which onStart reads. Each
		// opening reruns the firmware and data-disk refresh and reloads the device name.
		mDrawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				isDrawerOpened = true;
				drawerOpened();

				InfoDevices info = ToolSave.getInfoDevice(mContext);
				if (info != null && othersName != null) {
					othersName.setText(info.getName());
				}
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				isDrawerOpened = false;
			}
		};
		drawer.addDrawerListener(mDrawerToggle);
		// The drawer starts open. The default fragment opened below uses replaceFragment(View),
		// which does not close it.
		drawer.openDrawer(GravityCompat.START);

		// ODM H01 and H02 devices get their menu from the device through initMenuData; all others
		// build it locally. H02 also sets the inherited mVolumeProhibit. With no saved device,
		// only the base entries are shown and the network-share page opens.
		InfoDevices info = ToolSave.getInfoDevice(mContext);
		if (info != null) {
			VitApplication.setAppCharsetNew(info.isUseUTF8());
			othersName.setText(info.getName());
			mVolumeProhibit = info.isOdmH02();
			if (!info.isOdmH02() && !info.isOdmH01()) {
				initMenuDevice(info);
			} else {
				initMenuData(info);
			}
		} else {
			initMenuDevice(null);
		}
	}

	/**
	 * Opens the given entry, or the network-share entry when none was chosen, without closing the
	 * drawer, then requests the data-disk state.
	 */
	private void initMenuShow(View defaultShow) {
		replaceFragment(defaultShow != null ? defaultShow : mBtnLocalSmb);
		showSdb();
	}

	/**
	 * Status, USB, language, more-settings and about are shown for every device. The network-share
	 * entry is shown only for a known device that is neither M1C nor M1W. The default page is USB
	 * for H02, albums for M1C or M1W, and network shares otherwise.
	 */
	private void initMenuDevice(InfoDevices info) {
		mBtnLocalStatus.setVisibility(View.VISIBLE);
		if (info != null && !info.isM1C() && !info.isM1W()) {
			mBtnLocalSmb.setVisibility(View.VISIBLE);
		}
		mBtnLocalUsb.setVisibility(View.VISIBLE);
		mBtnSettingsLanguage.setVisibility(View.VISIBLE);
		mBtnSettingsMore.setVisibility(View.VISIBLE);
		mBtnSettingsAbout.setVisibility(View.VISIBLE);
		if (info == null) {
			initMenuShow(mBtnLocalSmb);
			return;
		}
		// Any exception while reading device details is swallowed, so the default page below still
		// opens.
		try {
			if (info.isShowLocalSearch()) {
				mBtnLocalSearch.setVisibility(View.VISIBLE);
				mBtnLocalFavorite.setVisibility(View.VISIBLE);
				mBtnLocalPlaylist.setVisibility(View.VISIBLE);
				mBtnLocalAlbum.setVisibility(View.VISIBLE);
			} else if (3 == ToolSave.getAppCharset(mContext)) {
				VitApplication.setAppCharset(0);
			}
			String deviceMac = info.getMac();
			// A null set means no streaming choice has been saved for this MAC. When
			// getRecommendFunction reports true for an existing set, QQ, TIDAL_AIRABLE and
			// QOBUZ_AIRABLE are added and saved, then setRecommendFunction is called.
			Set<String> menuSet = ToolSave.getMenuShow(mContext, deviceMac);
			if (menuSet != null) {
				if (ToolSave.getRecommendFunction(deviceMac)) {
					menuSet.add(EnumStreaming.QQ.name());
					menuSet.add(EnumStreaming.TIDAL_AIRABLE.name());
					menuSet.add(EnumStreaming.QOBUZ_AIRABLE.name());
					ToolSave.setMenuShow(mContext, deviceMac, menuSet);
					ToolSave.setRecommendFunction(deviceMac);
				}
			} else {
				ToolSave.setRecommendFunction(deviceMac);
			}
			initStreamingShow(info, menuSet);

			// Z1-series devices hide the audio entry and take their data-disk state from isSdb:
			// code 0 shows the entry, code 9 hides it. Other devices show audio unless they are
			// H02 and leave the data-disk decision to showSdb.
			if (info.isZ1Series()) {
				mBtnSettingsAudio.setVisibility(View.GONE);
				mSdbCode = info.isSdb() ? 0 : 9;
				mBtnLocalSdb.setVisibility(info.isSdb() ? View.VISIBLE : View.GONE);
			} else {
				if (!info.isOdmH02()) {
					mBtnSettingsAudio.setVisibility(View.VISIBLE);
				}
				isDeviceMuSdb = info.isMUCanShowSdb();
			}

			// The location lookup that can enable showSony only runs for non-CN devices that allow
			// it and only when languageCheck is 2 or 3.
			if (!info.isCN()) {
				if ((2 == languageCheck || 3 == languageCheck) && info.isShowSony()) {
					getLocation();
				}
			}
		} catch (Exception ignored) {

		}
		initMenuShow(info.isOdmH02() ? mBtnLocalUsb : info.isM1C() || info.isM1W() ? mBtnLocalAlbum : mBtnLocalSmb);
	}

	/**
	 * The two maps link server keys to drawer views. Unknown keys are skipped. The default page is
	 * the view whose key equals menu_selected, and a matching settings key overrides a local one.
	 * Example: listLocal ["local_usb","local_albums"] with selected "local_usb" shows USB and
	 * albums and opens USB.
	 */
	private void initMenuData(final InfoDevices info) {
		HashMap<String, View> mViewLocal = new HashMap<>();
		mViewLocal.put("local_status", mBtnLocalStatus);
		mViewLocal.put("local_search", mBtnLocalSearch);
		mViewLocal.put("local_data_disk", mBtnLocalSdb);
		mViewLocal.put("local_network", mBtnLocalSmb);
		mViewLocal.put("local_usb", mBtnLocalUsb);
		mViewLocal.put("local_favorite", mBtnLocalFavorite);
		mViewLocal.put("local_playlist", mBtnLocalPlaylist);
		mViewLocal.put("local_albums", mBtnLocalAlbum);

		HashMap<String, View> mViewSettings = new HashMap<>();
		mViewSettings.put("settings_audio_in", mBtnSettingsAudioIn);
		mViewSettings.put("settings_audio", mBtnSettingsAudio);
		mViewSettings.put("settings_language", mBtnSettingsLanguage);
		mViewSettings.put("settings_more", mBtnSettingsMore);
		mViewSettings.put("settings_about", mBtnSettingsAbout);

		AppMap map = new AppMap();
		map.put("device_manage", "menu_show");
		Http.getInfo(map, false, new AppCallback<JsonVitMenuShow>() {
			@Override
			public void onSuccess(JsonVitMenuShow jsonInfo) {
				try {
					String selected = jsonInfo.getMenu_selected();
					// The web-supplied streaming list is stored on the device record and saved
					// before the drawer entries are shown.
					info.setMenuFromWeb(true);
					info.setStreamingShow(jsonInfo.getViewStreaming());
					Set<String> menuSet = ToolSave.getMenuShow(mContext, info.getMac());
					initStreamingShow(info, menuSet);
					ToolSave.putInfoDevice(info);
					View defaultShow = null;
					for (String key : jsonInfo.getListLocal()) {
						View view = mViewLocal.get(key);
						if (view == null) {
							continue;
						}
						view.setVisibility(View.VISIBLE);
						if (TextUtils.equals(selected, key)) {
							defaultShow = view;
						}
					}
					for (String key : jsonInfo.getListSettings()) {
						View view = mViewSettings.get(key);
						if (view == null) {
							continue;
						}
						view.setVisibility(View.VISIBLE);
						if (TextUtils.equals(selected, key)) {
							defaultShow = view;
						}
					}
					// If no listed key matched menu_selected, defaultShow is null and initMenuShow
					// falls back to the network-share entry.
					initMenuShow(defaultShow);
				} catch (Exception e) {
					// A malformed reply goes down the same path as a failed request, so the menu
					// is built locally instead.
					onError(2018, "JSON Error");
					return;
				}
			}

			@Override
			public void onError(int code, String msg) {
				// Every failure, disconnects included, falls back to building the menu from the
				// saved device.
				initMenuDevice(info);
			}

			@Override
			public void onDisconnect(int code, String msg, String baseUrl) {
				onError(code, msg);
			}
		});
	}

	/**
	 * Sends the installed version to the device and offers an update dialog when the reply says
	 * one exists. Any exception, including a missing package entry, is ignored.
	 */
	private void checkApp() {
		try {
			String packageName = mContext.getPackageName();
			PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
			String versionName = packageInfo.versionName;
			// The greedy regex strips everything up to and including the last "Build ", then ")"
			// is removed and the result trimmed. Example: "2.3 (Build 145)" becomes "145)" and
			// then "145". Without "Build ", the whole name is sent minus any ")".
			String regex = ".*Build ";
			Pattern pat = Pattern.compile(regex);
			Matcher mat = pat.matcher(versionName);
			versionName = mat.replaceAll("");
			versionName = versionName.replace(")", "").trim();

			AppMap map = new AppMap();
			map.put("app_v", versionName);
			map.put("device_manage", "check_app");
			Http.getInfo(map, new AppCallback<JsonVersionCheck>() {
				@Override
				public void onSuccess(JsonVersionCheck jsonInfo) {
					String appVersion = jsonInfo.getAppVersion();
					// The dialog appears only when the reply flags an update and names a non-empty
					// version. It records the time and cannot be dismissed by touching outside.
					if (jsonInfo.isAppUpdate() && !TextUtils.isEmpty(appVersion)) {
						ToolSave.saveUpdateAppTime(System.currentTimeMillis());
						boolean isGooglePlay = true;
						Dialog dialog = new VolumeDialog(mContext);
						dialog.setCancelable(false);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						Window window = dialog.getWindow();
						WindowManager.LayoutParams par = window.getAttributes();
						par.width = LinearLayout.LayoutParams.MATCH_PARENT;
						par.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						window.setAttributes(par);
						window.setBackgroundDrawableResource(R.drawable.vitTran);
						window.setContentView(R.layout.vit_dialog_update_app);
						window.setGravity(Gravity.CENTER);
						TextView tip = window.findViewById(R.id.vit_dialog_reboot_message);
						// Checks whether the store package is installed. If the lookup throws, the
						// store-specific message and link are not used.
						try {
							mContext.getPackageManager().getPackageInfo("com.android.vending", 0);
						} catch (Exception e) {
							isGooglePlay = false;
						}
						boolean showGoogle = isGooglePlay;
						if (showGoogle) {
							// If formatting the store message throws, the generic message is used
							// instead.
							try {
								tip.setText(String.format(getString(R.string.vit_new_version_dialog_message_google), appVersion));
							} catch (Exception e) {
								showGoogle = false;
							}
						}
						if (!showGoogle) {
							tip.setText(String.format(getString(R.string.vit_new_version_dialog_message_android), appVersion));
						}
						boolean finalIsGooglePlay = isGooglePlay;
						// "Go" opens the app's store page according to the store check. "Cancel"
						// saves -1 as the update time. "OK" only closes the dialog.
						window.findViewById(R.id.vit_dialog_reboot_go).setOnClickListener(v -> {
							String pkg = mContext.getPackageName();
							toAppMarket(pkg, finalIsGooglePlay);
							dialog.cancel();
						});
						window.findViewById(R.id.vit_dialog_reboot_cancel).setOnClickListener(v -> {
							//下次再说
							ToolSave.saveUpdateAppTime(-1);
							dialog.cancel();
						});
						window.findViewById(R.id.vit_dialog_reboot_ok).setOnClickListener(v -> {
							dialog.cancel();
						});
					}
				}

				@Override
				public void onError(int code, String msg) {

				}

				@Override
				public void onDisconnect(int code, String s, String ss) {

				}
			});
		} catch (Exception ignored) {

		}
	}

	/**
	 * A null set means no choice has been saved, so the selection dialog opens and only the
	 * streaming-show entry is visible. An empty set shows just that entry. Otherwise that entry is
	 * hidden and every service in the device list whose name is in the set becomes visible.
	 * Example: set {"QQ"} with list [QQ, SONY] reveals only the QQ button.
	 */
	private void initStreamingShow(InfoDevices info, Set<String> menuSet) {
		if (menuSet == null) {
			showStreamingShowDialog(info);
			mStreamingShow.setVisibility(View.VISIBLE);
			return;
		}
		if (menuSet.isEmpty()) {
			mStreamingShow.setVisibility(View.VISIBLE);
			return;
		}
		mStreamingShow.setVisibility(View.GONE);
		for (EnumStreaming enumStreaming : info.getStreamingShow()) {
			if (menuSet.contains(enumStreaming.name())) {
				findViewById(enumStreaming.getId()).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Opens VitPlayerActivity for the given IP through the launcher registered in onCreate. MAC
	 * and model are added only when non-empty. The request code goes in as an extra: 66 from
	 * onNewIntent, 88 from the other-devices popup.
	 */
	protected void checkZ1(String ip, String mac, String model, int requestCode) {
		Intent intent = new Intent(mContext, VitPlayerActivity.class);
		intent.putExtra("ip", ip);
		if (!TextUtils.isEmpty(mac)) {
			intent.putExtra("mac", mac);
		}
		if (!TextUtils.isEmpty(model)) {
			intent.putExtra("model", model);
		}
		intent.putExtra("requestCode", requestCode);
		activityResultLauncher.launch(intent);
	}

	/**
	 * Permission is requested only when neither fine nor coarse location is granted. 2021 is the
	 * code onRequestPermissionsResult matches. The toast explains why the request appears.
	 */
	protected void getLocation() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2021);
			Toast.makeText(this, R.string.vit_sony_location_hint, Toast.LENGTH_SHORT).show();
			L.d("=== 定位 === 需要申请权限");
		} else {
			getLocationData();
		}
	}

	/**
	 * Results for other request codes only reach the base class. A denial is logged and nothing
	 * else happens.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean per = false;
		if (2021 == requestCode) {
			if (grantResults.length > 0) {
				// Either entry being granted is enough to go on, in the order they were requested:
				// fine first, then coarse.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
					per = true;
					getLocationData();
				}
			}
			if (!per) {
				L.d("=== 定位 === 拒绝授权定位权限");
			}
		}
	}

	/**
	 * Only enabled providers are considered, with the network provider preferred over GPS. With
	 * neither enabled, the lookup stops silently. A last known fix is used at once; otherwise
	 * updates are requested every 3000 ms or 10 m.
	 */
	private void getLocationData() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = locationManager.getProviders(true);
		String locationProvider;
		if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			locationProvider = LocationManager.NETWORK_PROVIDER;
		} else if (providers.contains(LocationManager.GPS_PROVIDER)) {
			locationProvider = LocationManager.GPS_PROVIDER;
		} else {
			L.d("=== 定位 === 手机需要开启定位功能");
			return;
		}
		Location location = locationManager.getLastKnownLocation(locationProvider);
		if (location == null) {
			L.d("=== 定位 === 开始定位 locationProvider: " + locationProvider);
			//定位信息变更时更新位置
			locationManager.requestLocationUpdates(locationProvider, 3000, 10, locationListener);
		} else {
			getLocationInfo(location);
		}
	}

	/**
	 * Only onLocationChanged acts. It unregisters itself after the first non-null fix, so each
	 * request leads to at most one lookup.
	 */
	public LocationListener locationListener = new LocationListener() {
		@Override
		public void onStatusChanged(String s, int i, Bundle bundle) {
			L.d("=== 定位 === onStatusChanged ___ provider: " + s + " status: " + i);
		}

		@Override
		public void onProviderEnabled(String s) {
			L.d("=== 定位 === onProviderEnabled ___ provider: " + s);
		}

		@Override
		public void onProviderDisabled(String s) {
			L.d("=== 定位 === onProviderDisabled ___ provider: " + s);
		}

		@Override
		public void onLocationChanged(Location location) {
			L.d("=== 定位 === onLocationChanged ___ (null==location): " + (null == location));
			if (location != null) {
				getLocationInfo(location);
				if (locationManager != null) {
					locationManager.removeUpdates(locationListener);
				}
			}
		}
	};

	/**
	 * A cached answer for these coordinates is used when ToolSave has one; null means none.
	 * Otherwise the point is reverse-geocoded through BaiduLocation. showSony is set only when the
	 * country matches one of the three checks and the province is not one of the three excluded
	 * names.
	 */
	private void getLocationInfo(Location location) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		L.d("=== 定位 === latitude: " + latitude + " longitude: " + longitude);

		Boolean cachedShowSony = ToolSave.isShowSony(mContext, latitude, longitude);
		if (cachedShowSony != null) {
			L.d("=== 定位 === 从缓存信息拿结果显示索尼精选 " + cachedShowSony);
			if (cachedShowSony) {
				showSony();
			}
		} else {
			String latLng = latitude + "," + longitude;
			callLocation = Http.getLocationInfo(BaiduLocation.getLocationInfo(latLng), new StringCallback() {
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int status = jsonObject.getInt("status");
						if (status == 0) {
							boolean showSony = false;
							JSONObject resultObj = jsonObject.getJSONObject("result");
							JSONObject addressComponent = resultObj.getJSONObject("addressComponent");
							String country = addressComponent.getString("country");
							// 仅中国大陆（不含港澳台）显示索尼精选
							if ("China".equalsIgnoreCase(country)
									|| "CHN".equalsIgnoreCase(addressComponent.getString("country_code_iso"))
									|| "CN".equalsIgnoreCase(addressComponent.getString("country_code_iso2"))) {
								String province = addressComponent.getString("province");
								if (!"Hong Kong".equalsIgnoreCase(province) && !"Macau".equalsIgnoreCase(province) && !"Taiwan Province".equalsIgnoreCase(province)) {
									showSony = true;
									L.d("=== 定位 === 大陆地区显示索尼精选");
									showSony();
								}
							}
							// The answer is cached whether or not the entry is shown, so these
							// coordinates skip the request next time. A non-zero status or a parse
							// error saves nothing.
							L.d("=== 定位 === 保存经纬度");
							ToolSave.saveLocation(mContext, latitude, longitude, showSony);
						}
					} catch (Exception ignored) {
					}
				}
			});
		}
	}

	/**
	 * Marks the saved device as CN and appends SONY to its streaming list. If the selection dialog
	 * is open, the adapter gets the new item. Otherwise the SONY button appears only if the saved
	 * set already contains it, and a showing VitStreamingShowFragment is told to add it.
	 * Exceptions are ignored.
	 */
	private void showSony() {
		try {
			InfoDevices infoDevice = ToolSave.getInfoDevice(mContext);
			if (infoDevice != null) {
				infoDevice.setCN(true);
				ArrayList<EnumStreaming> enumStreaming = infoDevice.getStreamingShow();
				enumStreaming.add(EnumStreaming.SONY);
				infoDevice.setStreamingShow(enumStreaming);
				ToolSave.putInfoDevice(infoDevice);

				if (mStreamingShowDialog != null && mStreamingShowDialog.isShowing() && mStreamingShowAdapter != null) {
					mStreamingShowAdapter.addSony();
				} else {

					Set<String> menuSet = ToolSave.getMenuShow(mContext, infoDevice.getMac());
					if (menuSet != null) {
						if (menuSet.contains(EnumStreaming.SONY.name())) {
							mStreamingShow.setVisibility(View.GONE);
							mBtnSony.setVisibility(View.VISIBLE);
						}
					}
					Fragment fragment = getNowFragment();
					if (fragment instanceof VitStreamingShowFragment) {
						((VitStreamingShowFragment) fragment).addSony();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * VIP icons are used only while the QQ drawer entry is the selected one.
	 */
	@Override
	public void changeQQUserInfo(boolean vipInfo) {
		changeQQUserInfo(vipInfo, menuSelected == mBtnQQ);
	}

	/**
	 * Both flags must be true for VIP icons. Example: vipInfo true with menuOn false gives the
	 * normal icons on all five buttons.
	 */
	public void changeQQUserInfo(boolean vipInfo, boolean menuOn) {
		vipInfo = vipInfo && menuOn;
		mBtnMenuBack.setImageResource(vipInfo ? R.mipmap.vit_menu_back_vip : R.mipmap.vit_menu_back);
		headMenuIcon.setImageResource(vipInfo ? R.mipmap.vit_menu_main_vip : R.drawable.vit_menu_main);
		headBack.setImageResource(vipInfo ? R.mipmap.vit_menu_back_vip : R.mipmap.vit_menu_back);
		headSearch.setImageResource(vipInfo ? R.mipmap.vit_menu_search_vip : R.mipmap.vit_menu_search);
		headUser.setImageResource(vipInfo ? R.mipmap.vit_menu_user_vip : R.mipmap.vit_menu_user);
	}

	public void changeAmazonInfo(boolean success) {
		mMusicView.changeAmazonAccent(success, null);
	}

	/**
	 * Tries three package launch intents in turn, then a market URI, then a web store URL. Each
	 * step runs only if the previous one threw. If every step fails, nothing happens.
	 */
	private void toQQMusic() {
		try {
			Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.qqmusic");
			mContext.startActivity(intent);
		} catch (Exception e) {
			try {
				Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.qqmusicpad");
				mContext.startActivity(intent);
			} catch (Exception e1) {
				try {
					Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.qqmusiclite");
					mContext.startActivity(intent);
				} catch (Exception e2) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=com.tencent.qqmusic"));
						startActivity(intent);
					} catch (Exception e3) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.tencent.qqmusic"));
							startActivity(intent);
						} catch (Exception e4) {

						}
					}
				}
			}
		}
	}

	/**
	 * With a saved device, a restart reloads through toMain with that device; without one, the
	 * base class handles it.
	 */
	@Override
	protected void restartOneself() {
		InfoDevices infoDevices = ToolSave.getInfoDevice(mContext);
		if (infoDevices == null) {
			super.restartOneself();
		} else {
			toMain(infoDevices);
		}
	}

	/**
	 * Asks the device on port 6599 whether its IP counts as CN and stores the answer on the record
	 * before switching. On an error reply or an exception the switch still happens, with the CN
	 * flag left as it was. A loading indicator covers the request.
	 */
	protected void checkSony(InfoDevices infoDevice) {
		try {
			SonyColver sonyColver = new SonyColver(new SonyCallback() {
				@Override
				public void onStart() {
					loadingShow();
				}

				@Override
				public void onFinish() {
					loadingCancel();
				}

				@Override
				public void onError(int code, String error) {
					L.d("=== IP判断 错误 code:" + code + " msg: " + error);
					toMain(infoDevice);
				}

				@Override
				public void onSuccess(InfoSonyBody body) {
					L.d("=== IP判断 是否中国：" + body.isCN());
					infoDevice.setCN(body.isCN());
					toMain(infoDevice);
				}
			}, false);

			AppHttp.getInstance().getRetrofit(infoDevice.getIp() + ":6599").create(AppInterface.class).getStreamInfo("python/sonyselect/ip/info", new AppMap()).enqueue(sonyColver);
		} catch (Exception e) {
			toMain(infoDevice);
		}
	}

	/**
	 * Saves the device, starts TranActivity with it as the "device" extra, and finishes this
	 * activity, so this is the last call on this instance.
	 */
	private void toMain(InfoDevices info) {
		ToolSave.putInfoDevice(info, true);
		Intent intent = new Intent(mContext, TranActivity.class);
		intent.putExtra("device", info);
		startActivity(intent);
		finish();
	}

	/**
	 * Any fragment that is not TuneIn, QQ or Kugou falls through to the Sony user page, which
	 * supplies its own back-stack key.
	 */
	private void headUserClick() {
		Fragment fragment = getNowFragment();
		if (fragment instanceof VitTuneinFragment) {
			toFragment(VitTuneinLoginFragment.newInstance(), "VitTuneinLoginFragment");
		} else if (fragment instanceof VitQQFragment) {
			toFragment(VitQQUserFragment.newInstance(), "VitQQUserFragment");
		} else if (fragment instanceof VitKugouBaseFragment) {
			toFragment(VitKugouUserFragment.Companion.newInstance(), "VitKugouUserFragment");
		} else {
			VitSonyUserFragment vitSonyUserFragment = VitSonyUserFragment.newInstance(null, null);
			toFragment(vitSonyUserFragment, vitSonyUserFragment.getBackStackKey());
		}
	}

	/**
	 * Trimmed empty input is ignored. Otherwise the query goes to changeSearchStr on whichever
	 * search fragment is showing; other fragments ignore it.
	 */
	private void headSearchClick() {
		String str = headSearchEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(str)) {
			Fragment fragment = getNowFragment();
			if (fragment instanceof VitQQSearchFragment) {
				((VitQQSearchFragment) fragment).changeSearchStr(str);
			} else if (fragment instanceof VitKugouSearchFragment) {
				((VitKugouSearchFragment) fragment).changeSearchStr(str);
			} else if (fragment instanceof VitHraSearchFragment) {
				((VitHraSearchFragment) fragment).changeSearchStr(str);
			} else if (fragment instanceof VitRadioSearchFragment) {
				((VitRadioSearchFragment) fragment).changeSearchStr(str);
			} else if (fragment instanceof VitQobuzSearchFragment) {
				((VitQobuzSearchFragment) fragment).changeSearchStr(str);
			} else if (fragment instanceof VitAirableQobuzSearchFragment) {
				((VitAirableQobuzSearchFragment) fragment).changeSearchStr(str);
			} else if (fragment instanceof VitTidalSearchFragment) {
				((VitTidalSearchFragment) fragment).changeSearchStr(str);
			} else if (fragment instanceof VitAmazonAirableSearchFragment) {
				((VitAmazonAirableSearchFragment) fragment).changeSearchStr(str);
			} else if (fragment instanceof VitAmazonSearchNewFragment) {
				((VitAmazonSearchNewFragment) fragment).changeSearchStr(str);
			} else if (fragment instanceof VitTuneinSearchFragment) {
				((VitTuneinSearchFragment) fragment).changeSearchStr(str);
			} else if (fragment instanceof VitSonySearchFragment) {
				((VitSonySearchFragment) fragment).changeSearchStr(str);
			} else if (fragment instanceof VitSearchFragment) {
				((VitSearchFragment) fragment).changeSearchStr(str);
			}
		}
	}

	/**
	 * On an artist details page the header icon acts as a favourite toggle: the tag "favorite_off"
	 * asks to turn it on, and nothing is pushed. Otherwise the search fragment matching the
	 * current service is pushed, under a tag backPressed can read.
	 */
	private void toSearchFragment() {
		headSearchEdit.setText(null);
		if (headSearchEdit != null) {
			headSearchEdit.setText(null);
		}
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		Fragment fragment = getNowFragment(supportFragmentManager);
		if (fragment instanceof VitSearchArtistDetailsFragment) {
			Object o = headSearch.getTag();
			if (o instanceof String) {
				((VitSearchArtistDetailsFragment) fragment).changeFavorite(TextUtils.equals((String) o, "favorite_off"));
			}
			return;
		}
		Fragment toFragment;
		String tag;
		// QQ and Kugou searches set their flag so typing produces suggestions. The Kugou search
		// also receives the current path list.
		if (fragment instanceof VitQQFragment) {
			mCurrentSearchIsQQ = true;
			toFragment = new VitQQSearchFragment();
			tag = "VitQQSearchFragment";
		} else if (fragment instanceof VitKugouBaseFragment) {
			mCurrentSearchIsKugou = true;
			ArrayList<InfoBackStack> pathList = ((VitKugouBaseFragment) fragment).getPathList();
			toFragment = VitKugouSearchFragment.Companion.newInstance(pathList);
			tag = "VitKugouSearchFragment";
		} else if (fragment instanceof VitRadioHomeFragment) {
			toFragment = new VitRadioSearchFragment();
			tag = "VitRadioMineFragment";
		} else if (fragment instanceof VitAirableTidalFragment) {
			toFragment = new VitTidalSearchFragment();
			tag = "VitTidalSearchFragment";
		} else if (fragment instanceof VitQobuzFragment) {
			toFragment = new VitQobuzSearchFragment();
			tag = "VitQobuzSearchFragment";
		} else if (fragment instanceof VitAirableQobuzFragment) {
			toFragment = new VitAirableQobuzSearchFragment();
			tag = "VitAirableQobuzSearchFragment";
		} else if (fragment instanceof VitAmazonAirableFragment) {
			toFragment = VitAmazonAirableSearchFragment.newInstance(((VitAmazonAirableFragment) fragment).getSearchUrl());
			tag = "VitAmazonAirableSearchFragment";
		} else if (fragment instanceof VitAmazonBaseFragment) {
			toFragment = new VitAmazonSearchNewFragment();
			tag = "VitAmazonSearchFragment";
		} else if (fragment instanceof VitTuneinFragment) {
			toFragment = new VitTuneinSearchFragment();
			tag = "VitTuneinSearchFragment";
		} else if (fragment instanceof VitSonyBaseFragment) {
			toFragment = new VitSonySearchFragment();
			tag = "VitSonySearchFragment";
		} else if (fragment instanceof VitHraFragment) {
			toFragment = new VitHraSearchFragment();
			tag = "VitHraSearchFragment";
		} else {
			toFragment = new VitSearchFragment();
			tag = "VitSearchFragment";
		}
		// Slide directions are resolved against the layout direction. Example: END is right in
		// left-to-right layouts and left in right-to-left ones, so the new page enters from the
		// trailing edge.
		int direction = getResources().getConfiguration().getLayoutDirection();
		toFragment.setEnterTransition(new Slide(GravityCompat.getAbsoluteGravity(Gravity.END, direction)));
		toFragment.setExitTransition(new Slide(GravityCompat.getAbsoluteGravity(Gravity.START, direction)));
		FragmentTransaction mFragmentTransaction = supportFragmentManager.beginTransaction();
		mFragmentTransaction.addToBackStack(tag);
		mFragmentTransaction.replace(R.id.fragment_container, toFragment);
		mFragmentTransaction.commit();
	}

	/**
	 * Lets other screens jump to the Tidal Connect page as if its drawer entry had been clicked.
	 */
	@Override
	public void replaceFragmentTidalConnect() {
		replaceFragment(findViewById(R.id.vit_main_menu_tidal_connect), EnumMain.TIDAL_CONNECT);
	}

	/**
	 * Used for default pages. Views without an EnumMain tag are ignored, and the drawer is left as
	 * it is.
	 */
	private void replaceFragment(View v) {
		Object tag = v.getTag();
		if (tag instanceof EnumMain) {
			replaceFragment(v, (EnumMain) tag, false);
		}
	}

	private void replaceFragment(View selectedView, EnumMain enumMain) {
		replaceFragment(selectedView, enumMain, true);
	}

	/**
	 * The VIP and accent styling is cleared before every switch, and only the QQ and AMAZON cases
	 * turn it back on.
	 */
	private void replaceFragment(View selectedView, EnumMain enumMain, boolean closeDrawer) {
		changeQQUserInfo(false);
		changeAmazonInfo(false);
		Fragment toFragment;
		switch (enumMain) {
			case QQ:
				changeQQUserInfo(mMusicView.getThunderVip(), true);
				toFragment = new VitQQFragment();
				break;
			case KUGOU:
				toFragment = VitKugouFragment.newInstance();
				break;
			case SONY:
				toFragment = new VitSonyFragment();
				break;
			case TUNEIN:
				toFragment = new VitTuneinFragment();
				break;
			case AMAZON:
				changeAmazonInfo(true);
				toFragment = VitAmazonAirableFragment.newInstance();
				break;
			case AMAZON_DEPRECATED:
			case TIDAL_DEPRECATED:
				toFragment = VitDeprecatedFragment.newInstance(enumMain);
				break;
			case TIDAL_AIRABLE:
				toFragment = new VitAirableTidalFragment();
				break;
			case QOBUZ:
				toFragment = new VitQobuzFragment();
				break;
			case QOBUZ_AIRABLE:
				toFragment = new VitAirableQobuzFragment();
				break;
			case HRA:
				toFragment = new VitHraFragment();
				break;
			case RADIO:
				toFragment = new VitRadioHomeFragment();
				break;
			case TIDAL_CONNECT:
				toFragment = new VitTidalConnectFragment();
				break;
			case QOBUZ_CONNECT:
				toFragment = new VitQobuzConnectFragment();
				break;
			case SPOTIFY_CONNECT:
				toFragment = new VitSpotifyConnectFragment();
				break;
			case AIRPLAY:
				toFragment = new VitAirPlay2Fragment();
				break;
			case ROON:
				toFragment = new VitRonnBridgeFragment();
				break;
			case DLNA:
				toFragment = new VitDlnaFragment();
				break;
			case LOCAL_STATUS:
				toFragment = new VitLocalFragment();
				break;
			// Which fragment is built depends on mSdbCode at the time of the click: 0 gives the
			// file browser, anything else the data-disk page. Both get "Data Disk" as filename and
			// the EXTRA_IS_MU flag.
			case LOCAL_SDB:
				toFragment = mSdbCode == 0 ? new VitFilesFragment() : new VitSdbFragment();
				Bundle arguments = new Bundle();
				arguments.putString("filename", "Data Disk");
				arguments.putBoolean("EXTRA_IS_MU", isDeviceMuSdb);
				toFragment.setArguments(arguments);
				break;
			case LOCAL_USB:
				toFragment = new VitUsbFragment();
				break;
			case LOCAL_FAVORITE:
				toFragment = VitFavoritesFragment.newInstance();
				break;
			case LOCAL_PLAYLIST:
				toFragment = VitPlaylistsFragment.newInstance();
				break;
			case LOCAL_ALBUM:
				toFragment = VitAlbumsFragment.newInstance();
				break;

			case SETTINGS_LANGUAGE:
				// A language change sets the VitApplication flag, clears the inherited mIP and
				// restarts through restartOneself.
				toFragment = VitLanguageFragment.newInstance(() -> {
					VitApplication.setIsLanguageChange(true);
					mIP = null;
					restartOneself();
				});
				break;
			case STREAMING_SHOW:
				// The callback's index -1 shows the streaming-show entry and any other index hides
				// it; the item's own drawer button follows isShow.
				toFragment = VitStreamingShowFragment.newInstance(false, (index, streamingItem) -> {
					mStreamingShow.setVisibility(-1 == index ? View.VISIBLE : View.GONE);
					findViewById(streamingItem.getId()).setVisibility(streamingItem.isShow() ? View.VISIBLE : View.GONE);
				});
				break;
			case SETTINGS_MORE:
				toFragment = VitSettingsMoreFragment.newInstance((index, streamingItem) -> {
					mStreamingShow.setVisibility(-1 == index ? View.VISIBLE : View.GONE);
					findViewById(streamingItem.getId()).setVisibility(streamingItem.isShow() ? View.VISIBLE : View.GONE);
				});
				break;
			case SETTINGS_ABOUT:
				toFragment = VitAboutFragment.newInstance(firmwareStatus);
				break;
			// Every enum without its own case, LOCAL_SMB included, opens the network-share page.
			default:
				toFragment = new VitSmbFragment();
		}
		replaceFragment(selectedView, enumMain, toFragment, closeDrawer);
	}

	/**
	 * The music view is minimised and the whole back stack is popped at once, so the new root
	 * never sits above stale children. The selection highlight moves to selectedView. The enum
	 * name becomes the fragment tag. Any exception is swallowed, and the screen then stays
	 * unchanged.
	 */
	private void replaceFragment(View selectedView, EnumMain enumMain, Fragment toFragment, boolean closeDrawer) {
		try {
			musicViewMini();
			if (closeDrawer) {
				drawer.closeDrawer(GravityCompat.START);
			}
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			if (menuSelected != null) {
				menuSelected.setSelected(false);
			}
			menuSelected = selectedView;
			if (selectedView != null) {
				selectedView.setSelected(true);
			}
			FragmentTransaction mFragmentTransaction = supportFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.fragment_container, toFragment, enumMain.name());
			mFragmentTransaction.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Locks the drawer closed and disables the header menu button; drawerUnlocked reverses both.
	 */
	public void drawerLocked() {
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		headMenu.setEnabled(false);
		headMenuIcon.setEnabled(false);
	}

	public void drawerUnlocked() {
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		headMenu.setEnabled(true);
		headMenuIcon.setEnabled(true);
	}

	/**
	 * Pushes a child page over the current root under the given back-stack name. backPressed
	 * relies on that name, so callers must use the tags it recognises.
	 */
	@Override
	public void toFragment(Fragment toFragment, String tag) {
		musicViewMini();
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = supportFragmentManager.beginTransaction();
		int direction = getResources().getConfiguration().getLayoutDirection();
		toFragment.setEnterTransition(new Slide(GravityCompat.getAbsoluteGravity(Gravity.END, direction)));
		toFragment.setExitTransition(new Slide(GravityCompat.getAbsoluteGravity(Gravity.START, direction)));
		mFragmentTransaction.addToBackStack(tag);
		mFragmentTransaction.replace(R.id.fragment_container, toFragment);

		mFragmentTransaction.commit();
	}

	/**
	 * Each branch acts only when the current fragment belongs to the service that reported the
	 * error and is not already its login page. HRA and QQ home pages show an inline login layout
	 * instead. Example: a QOBUZ error while VitQobuzFragment is showing pushes
	 * VitQobuzLoginFragment; a repeat error on the same fragment hash returns early.
	 */
	@Override
	protected void hraAccountError(int errorCode, String account, EnumMain enumMain) {
		Fragment fragment = getNowFragment();
		int k = fragment.hashCode();
		if (k == loginCurrentHashCode) {
			return;
		}
		loginCurrentHashCode = k;
		if (EnumMain.AMAZON_AIRABLE == enumMain && fragment instanceof VitAmazonAirableBaseFragment) {
			if (!(fragment instanceof VitAmazonAirableLoginFragment)) {
				toFragment(VitAmazonAirableLoginFragment.newInstance(account, inputHra -> loginCurrentHashCode = 0), "VitAmazonAirableLoginFragment");
			}
		} else if (EnumMain.AMAZON == enumMain && fragment instanceof VitAmazonBaseFragment) {
			if (!(fragment instanceof VitAmazonLoginFragment)) {
				toFragment(VitAmazonLoginFragment.newInstance(account, inputHra -> loginCurrentHashCode = 0), "VitAmazonLoginFragment");
			}
		} else if (EnumMain.TIDAL_AIRABLE == enumMain && fragment instanceof VitTidalBaseFragment) {
			if (!(fragment instanceof VitTidalLoginFragment)) {
				toFragment(VitTidalLoginFragment.newInstance(account, inputHra -> loginCurrentHashCode = 0), "VitTidalLoginFragment");
			}
		} else if (EnumMain.QOBUZ_AIRABLE == enumMain && fragment instanceof VitAirableQobuzBaseFragment) {
			if (!(fragment instanceof VitAirableQobuzLoginFragment)) {
				toFragment(VitAirableQobuzLoginFragment.newInstance(account, inputHra -> loginCurrentHashCode = 0), "VitAirableQobuzLoginFragment");
			}
		} else if (EnumMain.QOBUZ == enumMain && (fragment instanceof VitQobuzFragment || (fragment instanceof VitQobuzBaseFragment && !(fragment instanceof VitQobuzLoginFragment)))) {
			toFragment(VitQobuzLoginFragment.newInstance(account), "VitQobuzLoginFragment");
		} else if (EnumMain.HRA == enumMain) {
			if (fragment instanceof VitHraFragment) {
				((VitHraFragment) fragment).showLoginLayout(account);
			} else if (fragment instanceof VitHraBaseFragment && !(fragment instanceof VitHraLoginFragment)) {
				toFragment(VitHraLoginFragment.newInstance(account), "VitHraLoginFragment");
			}
		} else if (EnumMain.QQ == enumMain) {
			if (fragment instanceof VitQQFragment) {
				((VitQQFragment) fragment).showLoginLayout(account);
			} else if (fragment instanceof VitQQBaseFragment && !(fragment instanceof VitQQLoginFragment)) {
				toFragment(VitQQLoginFragment.newInstance(account, inputQQ -> loginCurrentHashCode = 0), "VitQQLoginFragment");
			}
		}
	}

	/**
	 * A null radio is ignored. Otherwise the radio home page, built around this radio, replaces
	 * the root with the radio entry highlighted.
	 */
	@Override
	public void openRadio(InfoRadio radio) {
		if (radio == null) {
			return;
		}
		VitRadioHomeFragment toFragment = new VitRadioHomeFragment(radio);
		replaceFragment(mBtnRadio, EnumMain.RADIO, toFragment, true);
	}

	@Override
	public void openSdb() {
		replaceFragment(findViewById(R.id.vit_main_menu_sdb), EnumMain.LOCAL_SDB);
	}

	/**
	 * For directories opened from a playlist, the root is first reset to the matching source page
	 * (NAS, USB or data disk), so going back lands there. Other directories only minimise the
	 * player. A VitFilesFragment is then pushed under "VitFilesFragment " plus the path, which
	 * backPressed parses.
	 */
	@Override
	public void openPath(MPDDirectory directory) {
		if (directory == null) {
			return;
		}
		String path = directory.getPath();
		if (directory.sourcePlaylist()) {
			if (directory.pathIsNas()) {
				replaceFragment(findViewById(R.id.vit_main_menu_smb), EnumMain.LOCAL_SMB);
			} else
				if (directory.pathIsUsb()) {
					replaceFragment(findViewById(R.id.vit_main_menu_usb), EnumMain.LOCAL_USB);
				} else if (directory.pathIsSdb()) {
					replaceFragment(findViewById(R.id.vit_main_menu_sdb), EnumMain.LOCAL_SDB);
				} else {
					musicViewMini();
				}
		} else {
			musicViewMini();
		}
		Fragment toFragment = new VitFilesFragment();
		int direction = getResources().getConfiguration().getLayoutDirection();
		toFragment.setEnterTransition(new Slide(GravityCompat.getAbsoluteGravity(Gravity.END, direction)));
		toFragment.setExitTransition(new Slide(GravityCompat.getAbsoluteGravity(Gravity.START, direction)));
		Bundle arguments = new Bundle();
		arguments.putString("filename", path);
		arguments.putString("filenameShow", directory.getPath());
		arguments.putBoolean("VIT_IS_CUE", directory.isPlaylist());
		// The last reported track path and range travel with every folder opened here.
		arguments.putString("track_path", mTrackPath);
		arguments.putString("track_range", mRange);
		arguments.putString("show_parent", directory.getShowParent());
		arguments.putString("before_parent", directory.getBeforeParent());
		arguments.putString("source", directory.getSource());
		toFragment.setArguments(arguments);
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = supportFragmentManager.beginTransaction();
		mFragmentTransaction.addToBackStack("VitFilesFragment " + path);
		mFragmentTransaction.replace(R.id.fragment_container, toFragment);
		mFragmentTransaction.commit();
	}

	/**
	 * Sets the title from a resource and hides the back arrow.
	 */
	@Override
	public void setupTitle(int titleRes) {
		headTitle.setText(titleRes);
		setupTitleBack(View.GONE);
	}

	/**
	 * An empty title keeps the previous text; only the back arrow changes.
	 */
	@Override
	public void setupTitle(String title, boolean back) {
		if (!TextUtils.isEmpty(title)) {
			headTitle.setText(title);
		}
		setupTitleBack(back ? View.VISIBLE : View.GONE);
	}

	/**
	 * Search is made INVISIBLE, not GONE, so it keeps its space. The user icon does the same when
	 * back is shown and is removed otherwise.
	 */
	@Override
	public void setupTitleBack(int backVisibility) {
		headMenu.setVisibility(View.VISIBLE);
		headSearch.setVisibility(View.INVISIBLE);
		headBack.setVisibility(backVisibility);
		headUser.setVisibility(backVisibility == View.VISIBLE ? View.INVISIBLE : View.GONE);
		headSearchLayout.setVisibility(View.GONE);
	}

	/**
	 * The "wannoo" marker with the data-disk title turns the header icon into a message button,
	 * which headSearch's listener routes to openSdbHelp. enabled sets both the icon and whether it
	 * can be clicked.
	 */
	@Override
	public void setupTitleSearch(int titleRes, boolean enabled, String search) {
		headSearch.setEnabled(true);
		if (TextUtils.equals(search, "wannoo") && titleRes == R.string.vit_menu_sdb) {
			headTitle.setText(titleRes);
			headMenu.setVisibility(View.VISIBLE);
			headBack.setVisibility(View.GONE);
			headUser.setVisibility(View.GONE);
			headSearchLayout.setVisibility(View.GONE);
			headSearch.setImageResource(enabled ? R.mipmap.vit_sdb_message : R.mipmap.vit_sdb_message_disable);
			headSearch.setEnabled(enabled);
			headSearch.setVisibility(View.VISIBLE);
		} else {
			setupTitleSearch(titleRes, enabled, search, false);
		}
	}

	@Override
	public void setupTitleSearch(int titleRes, boolean enabled, String search, boolean user) {
		setupTitleSearch(titleRes, enabled, search, user, false);
	}

	/**
	 * enabled means the header is in search mode: back replaces the menu button, the field is
	 * shown and prefilled when search is non-empty. Otherwise the plain title is shown with
	 * optional user and back icons, and both suggestion flags are cleared.
	 */
	@Override
	public void setupTitleSearch(int titleRes, boolean enabled, String search, boolean user, boolean back) {
		boolean isQQ = titleRes == R.string.vit_menu_qq;
		boolean isKugou = titleRes == R.string.vit_menu_kugou;
		if (enabled) {
			mCurrentSearchIsQQ = isQQ;
			mCurrentSearchIsKugou = isKugou;
			headTitle.setText(titleRes);
			headMenu.setVisibility(View.GONE);
			headBack.setVisibility(View.VISIBLE);
			headSearchLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(search)) {
				headSearchEdit.setText(search);
			}
			headUser.setVisibility(View.GONE);
		} else {
			mCurrentSearchIsQQ = false;
			mCurrentSearchIsKugou = false;
			headTitle.setText(titleRes);
			headMenu.setVisibility(View.VISIBLE);
			headBack.setVisibility(back ? View.VISIBLE : (user ? View.INVISIBLE : View.GONE));
			headUser.setVisibility(user ? View.VISIBLE : View.GONE);
			headSearchLayout.setVisibility(View.GONE);
		}
		// Hint chain example: Sony title gives the Sony hint; radio title, or any call with user
		// true, gives the TuneIn hint; the Amazon title gives an empty hint.
		headSearchEdit.setHint(isQQ ? R.string.vit_qq_search_hint :
				titleRes == R.string.vit_menu_sony ? R.string.vit_sony_search_hint :
						titleRes == R.string.vit_menu_radio || user ? R.string.vit_tunein_search :
								titleRes == R.string.vit_file_search ? R.string.vit_file_search_hint :
										titleRes == R.string.vit_menu_amazon ? R.string.vit_empty : R.string.vit_hra_search);

		headSearch.setImageResource(R.mipmap.vit_menu_search);
		headSearch.setImageResource(isQQ && mMusicView.getThunderVip() ? R.mipmap.vit_menu_search_vip : R.mipmap.vit_menu_search);
		// Replaces any "favorite_on" or "favorite_off" tag from setupTitleFavorite, so the icon is
		// no longer read as a favourite toggle.
		headSearch.setTag("search");
		headSearch.setVisibility(View.VISIBLE);
		headSearch.setEnabled(true);
	}

	/**
	 * A null favourite hides the icon but keeps its space. Otherwise the icon and its tag reflect
	 * the state, and toSearchFragment reads the tag on the artist page to decide which way to
	 * toggle.
	 */
	@Override
	public void setupTitleFavorite(String title, Boolean favorite) {
		headMenu.setVisibility(View.GONE);
		headUser.setVisibility(View.GONE);
		headBack.setVisibility(View.VISIBLE);
		if (favorite == null) {
			headSearch.setVisibility(View.INVISIBLE);
		} else {
			headSearch.setImageResource(favorite ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
			headSearch.setTag(favorite ? "favorite_on" : "favorite_off");
			headSearch.setVisibility(View.VISIBLE);
		}
		headTitle.setText(title);
		headSearchLayout.setVisibility(View.GONE);
	}

	/**
	 * The small player and its placeholder block are shown or hidden together. A call with the
	 * current value does nothing.
	 */
	@Override
	public void hidePlayerSmall(boolean hidePlayerSmall) {
		if (this.hidePlayerSmall == hidePlayerSmall) {
			return;
		}
		this.hidePlayerSmall = hidePlayerSmall;
		mMusicView.setVisibility(hidePlayerSmall ? View.GONE : View.VISIBLE);
		findViewById(R.id.vit_player_small_block).setVisibility(hidePlayerSmall ? View.GONE : View.VISIBLE);
	}

	/**
	 * Minimising always brings the small player back, even if a fragment had hidden it.
	 */
	public void musicViewMini() {
		if (mMusicView != null) {
			mMusicView.minimize();
			hidePlayerSmall(false);
		}
	}

	@Override
	public void onBackPressed() {
		backPressed();
	}

	/**
	 * Checked in order: close an open drawer, minimise an unfolded music view, hide the playlist
	 * in any other non-folded state, leave multi-select when the small player is hidden, then act
	 * on the top back-stack entry.
	 */
	public void backPressed() {
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
			return;
		} else if (mMusicView != null) {
			if (mMusicView.getStatus() == VitViewMusic.VIEW_STATUS.UNFOLD) {
				musicViewMini();
				return;
			} else if (mMusicView.getStatus() != VitViewMusic.VIEW_STATUS.FOLD) {
				mMusicView.hidePlaylist();
				return;
			}
		}
		FragmentManager supportFragmentManager = getSupportFragmentManager();

		if (hidePlayerSmall) {
			Fragment fragment = getNowFragment(supportFragmentManager);
			if (fragment instanceof VitFilesBaseFragment) {
				((VitFilesBaseFragment) fragment).multipleStatusChange(false);
				return;
			} else if (fragment instanceof VitSonyTrackListFragment) {
				if (((VitSonyTrackListFragment) fragment).isMultiple) {
					((VitSonyTrackListFragment) fragment).showMultiple(false);
					return;
				}
			}
		}
		int count = supportFragmentManager.getBackStackEntryCount();
		if (count <= 0) {
			exitInquiry();
		} else {
			String name = supportFragmentManager.getBackStackEntryAt(count - 1).getName();
			if (TextUtils.isEmpty(name)) {
				getOnBackPressedDispatcher().onBackPressed();
			} else if (name.startsWith("VitFilesFragment ")) {
				int indexOf = name.indexOf('/');
				int lastIndexOf = name.lastIndexOf('/');
				if (indexOf != lastIndexOf) {
					String path = name.substring(0, lastIndexOf);
					for (int i = count - 2; i >= 0; i--) {
						if (TextUtils.equals(supportFragmentManager.getBackStackEntryAt(i).getName(), path)) {
							getOnBackPressedDispatcher().onBackPressed();
							return;
						}
					}
					supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					MPDDirectory dir = new MPDDirectory(path.substring(17));
					dir.setSourcePlaylist();
					openPath(dir);
				} else {
					getOnBackPressedDispatcher().onBackPressed();
				}
			} else if (name.startsWith("SKIP_VitRadioClassifyFragment")) {
				supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				Fragment fragment = getNowFragment(supportFragmentManager);
				if (fragment instanceof VitRadioHomeFragment) {
					((VitRadioHomeFragment) fragment).skipToClassify();
				}
			} else if (TextUtils.equals(name, "VitHraLoginFragment")
					|| TextUtils.equals(name, "VitQobuzLoginFragment")
					|| TextUtils.equals(name, "VitAirableQobuzLoginFragment")
					|| TextUtils.equals(name, "VitTidalLoginFragment")
					|| TextUtils.equals(name, "VitAmazonAirableLoginFragment")
					|| TextUtils.equals(name, "VitAmazonLoginFragment")
					|| TextUtils.equals(name, "VitQQLoginFragment")
			) {
				// Back from a login page is treated like being at the bottom of the stack: it asks
				// to exit instead of popping.
				exitInquiry();
			} else {
				getOnBackPressedDispatcher().onBackPressed();
			}
		}
	}

	/**
	 * The first press shows a toast and opens a 2000 ms window; a press inside it finishes. Each
	 * call restarts the timer. Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500
	 * ms show the toast twice.
	 */
	private void exitInquiry() {
		if (exitFlag) {
			finish();
		} else {
			Toast.makeText(this, getString(R.string.vit_hra_exit_confirm), Toast.LENGTH_SHORT).show();
		}
		if (exitTimer != null) {
			exitTimer.cancel();
			exitTimer = null;
		}
		exitTimer = new Timer();
		exitTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				exitFlag = false;
			}
		}, 2000);
		exitFlag = true;
	}

	@Override
	protected void onConnected() {
		L.d("=== 首页 =MPD= 已连接 ===");
	}

	@Override
	protected void onDisconnected() {
		L.d("=== 首页 =MPD= 断开连接 ===");
	}

	/**
	 * A database change is only forwarded when the file browser is the current fragment.
	 */
	@Override
	protected void onChangedDatabase() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (fragment instanceof VitFilesFragment) {
			((VitFilesFragment) fragment).onChangedDatabase();
		}
	}

	/**
	 * Server errors are only logged here; a null exception is logged without details.
	 */
	@Override
	protected void onMPDError(MPDServerException e) {
		if (e == null) {
			L.e("=== 首页 =MPD= 错误 ===");
		} else {
			getString(R.string.snackbar_mpd_server_error_format,
					e.getErrorCode(), e.getCommandOffset(), e.getErrorMessage());
			L.e("=== 首页 =MPD= 错误 ===", e);
		}
	}

	@Override
	protected void onMPDConnectionError(MPDConnectionException e) {
		if (e == null) {
			L.e("=== 首页 =MPD= 连接错误 ===");
		} else {
			getString(R.string.snackbar_mpd_connection_error_format, e.getError());
			L.e("=== 首页 =MPD= 连接错误 ===", e);
		}
	}

	/**
	 * FOLD uses the action-bar colour for status bar, navigation bar and root. UNFOLD uses the
	 * fragment colour for all three. Any other status mixes them and puts the lyric drawable
	 * behind the root.
	 */
	@Override
	public void onStatusChanged(VIEW_STATUS newStatus) {
		if (newStatus == VIEW_STATUS.FOLD) {
			int actionbarColor = ContextCompat.getColor(mContext, R.color.vActionbarBg);
			getWindow().setStatusBarColor(actionbarColor);
			getWindow().setNavigationBarColor(actionbarColor);
			findViewById(R.id.main).setBackgroundColor(actionbarColor);
		} else {
			int fragmentBackground = ContextCompat.getColor(mContext, R.color.vFragmentBg);
			getWindow().setStatusBarColor(fragmentBackground);
			if (newStatus == VIEW_STATUS.UNFOLD) {
				getWindow().setNavigationBarColor(fragmentBackground);
				findViewById(R.id.main).setBackgroundColor(fragmentBackground);
			} else {
				int actionbarColor = ContextCompat.getColor(mContext, R.color.vActionbarBg);
				getWindow().setNavigationBarColor(actionbarColor);
				findViewById(R.id.main).setBackgroundResource(R.drawable.vit_music_lyric_bg);
			}
		}
	}

	/**
	 * Copies the collect flag onto the inherited radioPlayNow and lets a showing radio fragment
	 * refresh.
	 */
	@Override
	public void onRadioChanged(InfoRadio infoRadio) {
		if (radioPlayNow != null) {
			radioPlayNow.setCollect(infoRadio.getCollect());
		}
		Fragment fragment = getNowFragment();
		if (fragment instanceof VitRadioBase2Fragment) {
			((VitRadioBase2Fragment) fragment).collectChange(infoRadio);
		}
	}

	/**
	 * Stores the station in the static mInfoStation, which ServerStatusListener clears once the
	 * player is no longer in radio mode.
	 */
	public void showGenre(InfoRadioStation stationInfo) {
		LogUtil.d("InfoRadioStation:" + stationInfo);
		MainRadioBaseActivity.mInfoStation = stationInfo;
	}

	/**
	 * Created with the activity on the main thread. It holds the delayed socket stop, and
	 * removeCallbacksAndMessages clears that stop when the popup reopens.
	 */
	private final Handler mHandlerOther = new Handler();

	/**
	 * The popup is built once, anchored at othersName's x and as wide as it, 2/3 of the screen
	 * tall. Example: a 1800 px screen gives 1200 px. Dismissing schedules the socket stop after
	 * 1100 ms, so a quick reopen keeps the socket and the polling thread running.
	 */
	private void showOthersDevices(View v) {
		if (othersPopup == null) {
			othersPopup = new VolumeDialog(mContext);
			othersPopup.setOnDismissListener(dialog -> {
				mHandlerOther.postDelayed(() -> {
					isShowOtherDevice = false;
					socketStop();
				}, 1100);
			});
			othersPopup.show();
			View contentView = getLayoutInflater().inflate(R.layout.vit_popup_menu_others, null);
			int height = 2 * ToolSize.getScreenHeight() / 3;
			Window window = othersPopup.getWindow();
			window.setGravity(Gravity.START | Gravity.TOP);
			int[] location = new int[2];
			othersName.getLocationOnScreen(location);
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = othersName.getWidth();
			layoutParams.height = height;
			layoutParams.x = location[0];
			layoutParams.y = findViewById(R.id.vit_main_menu_head).getHeight() / 2 + v.getHeight() / 2;
			window.setAttributes(layoutParams);
			window.setContentView(contentView);
			window.setBackgroundDrawableResource(R.drawable.vitTran);
			contentView.findViewById(R.id.vit_popup_others_empty).setOnClickListener(view -> othersPopup.dismiss());
			RecyclerView recycler = contentView.findViewById(R.id.vit_popup_others_recycler);
			recycler.setLayoutManager(new LinearLayoutManager(mContext));
			// Row 0 is the current device, so clicking it only closes the popup. Z1-series devices
			// go through checkZ1 with code 88, those allowing showSony through checkSony, and the
			// rest straight to toMain.
			recycler.setAdapter(othersAdapter = new AdapterMenuOthers((position, devices) -> {
				othersPopup.dismiss();
				if (position == 0) {
					return;
				}
				if (devices.isZ1Series()) {
					checkZ1(devices.getIp(), devices.getMac(), devices.getModel(), 88);
				} else if (devices.isShowSony()) {
					checkSony(devices);
				} else {
					toMain(devices);
				}
			}));
			View btnDiscover = contentView.findViewById(R.id.vit_popup_others_discover);
			btnDiscover.setOnClickListener(view -> toCheckOtherDevice());
		} else {
			othersPopup.show();
		}
		// Cancels a pending stop. If polling is already running, it is not started a second time.
		mHandlerOther.removeCallbacksAndMessages(null);
		if (isShowOtherDevice) {
			return;
		}
		isShowOtherDevice = true;
		socketStart(null);
		queryDevices();
	}

	/**
	 * 其他设备
	 */
	private void toCheckOtherDevice() {
		// Closes the popup, which also schedules the socket stop, before handing over to the
		// device selection screen.
		if (othersPopup != null) {
			othersPopup.dismiss();
		}
		removeInfoAndToDeviceActivity();
	}

	/**
	 * Each pass lists the current device first, then devices with state 0 seen in the last 60000
	 * ms, copied from othersDevicesMap under its lock. Example: at 100000 ms the cutoff is 40000,
	 * so a device last seen at 39999 is left out.
	 */
	protected void queryDevices() {
		// Polls once a second for as long as isShowOtherDevice is true. Setting that flag to
		// false, in the popup's delayed dismiss, is the only way this loop ends.
		threadQueryDevices = new Thread(() -> {
			InfoDevices info = ToolSave.getInfoDevice(mContext);
			if (info != null) {
				runOnUiThread(() -> othersNameHide.setText(String.format(getString(R.string.vit_menu_others_msg), info.getName(), info.getIp())));
			}
			// isVisibility records whether a name and IP wrap to more than one line in the hidden
			// TextView. Each text is measured on the UI thread through a FutureTask whose get()
			// blocks this thread. Once true it stays true.
			boolean isVisibility = othersNameHide.getLineCount() > 1;
			while (isShowOtherDevice) {
				try {
					ArrayList<InfoDevices> infoDevices = new ArrayList<>();
					infoDevices.add(info);
					long time = System.currentTimeMillis() - 60000;
					HashMap<String, InfoDevices> snapshot;
					synchronized (othersDevicesMap) {
						snapshot = new HashMap<>(othersDevicesMap);
					}
					for (String ip : snapshot.keySet()) {
						InfoDevices otherInfo = snapshot.get(ip);
						if (otherInfo != null && otherInfo.getState() == 0 && otherInfo.getTime() >= time) {
							infoDevices.add(otherInfo);
							if (!isVisibility) {
								FutureTask<Boolean> measure = new FutureTask<>(() -> {
									othersNameHide.setText(String.format(getString(R.string.vit_menu_others_msg), otherInfo.getName(), otherInfo.getIp()));
									return othersNameHide.getLineCount() > 1;
								});
								runOnUiThread(measure);
								if (measure.get()) {
									isVisibility = true;
								}
							}
						}
					}
					boolean finalIsVisibility = isVisibility;
					runOnUiThread(() -> {
						if (othersAdapter != null) {
							othersAdapter.setData(finalIsVisibility, infoDevices);
						}
					});
					Thread.sleep(1000);
				} catch (Exception e) {
					L.e("===显示设备queryDevices===", e);
				}
			}
		});
		threadQueryDevices.start();
	}

	/**
	 * Z1-series devices get firmware status -1 and no requests. Others refresh the data-disk state
	 * and the firmware status each time the drawer opens. Exceptions are ignored.
	 */
	private void drawerOpened() {
		try {
			InfoDevices info = ToolSave.getInfoDevice(mContext);
			if (info != null && info.isZ1Series()) {
				firmwareStatus = -1;
			} else {
				showSdb();
				getDataFirmware();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Any earlier request is cancelled first. Status 1 to 4 shows the About markers and the header
	 * hint; other values hide them. Errors leave the previous state in place.
	 */
	private void getDataFirmware() {
		if (mCallFirmware != null) {
			mCallFirmware.cancel();
		}
		mCallFirmware = Http.getFirmware(0, new AppCallback<JsonFirmware>() {
			@Override
			public void onSuccess(JsonFirmware jsonInfo) {
				try {
					L.d("=== Main getDataFirmware (null==context): " + (null == mContext));
					firmwareStatus = jsonInfo.getStatus();
					boolean visibility = 1 == firmwareStatus || 2 == firmwareStatus ||
							3 == firmwareStatus || 4 == firmwareStatus;
					mBtnSettingsAboutMsg.setVisibility(visibility ? View.VISIBLE : View.GONE);
					mBtnSettingsAboutHint.setVisibility(visibility ? View.VISIBLE : View.GONE);
					headMenuHint.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
				} catch (Exception e) {
					L.e("=== Main getDataFirmware 出错 ", e);
				}
			}

			@Override
			public void onError(int code, String msg) {

			}

			@Override
			public void onDisconnect(int code, String msg, String baseUrl) {

			}
		});
	}

	/**
	 * Shared by every showSdb call and not reset in this class, so after three disconnect retries
	 * later disconnects are not retried.
	 */
	private int showSdbRetry = 0;

	/**
	 * Does nothing unless the device is one that may show a data disk. A reply without sdb data
	 * maps to 9, which hides the entry.
	 */
	private void showSdb() {
		if (!isDeviceMuSdb) {
			return;
		}
		if (mCallSdb != null) {
			mCallSdb.cancel();
		}
		mCallSdb = Http.getInfoLong("storage_manage", "sdb", new AppCallback<JsonAbout>() {
			@Override
			public void onSuccess(JsonAbout infoAbout) {
				int sdbCode = infoAbout.getSdb() == null ? 9 : infoAbout.getSdbCode();
				setSdbCode(sdbCode);
			}

			@Override
			public void onError(int code, String msg) {

			}

			@Override
			public void onDisconnect(int code, String msg, String baseUrl) {
				if (showSdbRetry >= 3) {
					return;
				}
				showSdbRetry += 1;
				showSdb();
			}
		});
	}

	/**
	 * 9 hides the entry. 0 shows it without the hint marker. Any other code shows it with the
	 * marker. The stored code also decides which fragment LOCAL_SDB opens.
	 */
	@Override
	public void setSdbCode(int code) {
		mSdbCode = code;
		if (9 == code) {
			mBtnLocalSdb.setVisibility(View.GONE);
		} else {
			mBtnLocalSdb.setVisibility(View.VISIBLE);
			if (code == 0) {
				mBtnLocalSdbHint.setVisibility(View.GONE);
			} else {
				mBtnLocalSdbHint.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 选择菜单中显示的流媒体服务
	 */
	public void showStreamingShowDialog(InfoDevices info) {
		// Full-screen and not cancellable, so the user must press OK. Every service starts
		// unchecked.
		mStreamingShowDialog = new VolumeFullDialog(mContext);
		mStreamingShowDialog.setCancelable(false);
		mStreamingShowDialog.setCanceledOnTouchOutside(false);
		mStreamingShowDialog.show();

		Window window = mStreamingShowDialog.getWindow();
		// Without a window nothing can be laid out, so the dialog is closed and no choice is
		// saved.
		if (window == null) {
			mStreamingShowDialog.cancel();
			return;
		}

		WindowManager.LayoutParams par = window.getAttributes();
		par.width = LinearLayout.LayoutParams.MATCH_PARENT;
		par.height = LinearLayout.LayoutParams.MATCH_PARENT;
		window.setAttributes(par);
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawableResource(R.drawable.vitTran);
		window.setContentView(R.layout.vit_dialog_streaming_show);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		TextView selectAll = window.findViewById(R.id.vit_files_multiple_all);
		RecyclerView recyclerView = window.findViewById(R.id.vit_devices_recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		ArrayList<EnumStreaming> data = info.getStreamingShow();
		for (EnumStreaming streaming : data) {
			streaming.setShow(false);
		}
		Set<String> set = new HashSet<>();
		// set holds the checked service names. When its size equals the list size, the button
		// label becomes "deselect". Example: three services, all checked, reads "deselect";
		// unchecking one switches the label back and leaves two names in the set.
		recyclerView.setAdapter(mStreamingShowAdapter = new AdapterStreamingShow2(data, (position, item) -> {
			if (item.isShow()) {
				set.add(item.name());
				if (set.size() == data.size()) {
					selectAll.setText(R.string.vit_qobuz_genres_deselect);
					selectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.vit_streaming_multiple_allcancel), null, null, null);
				}
			} else {
				if (set.size() == data.size()) {
					selectAll.setText(R.string.vit_qobuz_genres_select);
					selectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.vit_streaming_multiple_all), null, null, null);
				}
				set.remove(item.name());
			}
		}));
		// Whether to select or clear everything is decided by comparing the current label with the
		// "select" string. The set is then rebuilt from the adapter's result.
		selectAll.setOnClickListener(view -> {
			boolean select = TextUtils.equals(getString(R.string.vit_qobuz_genres_select), selectAll.getText());
			Set<String> allSet = mStreamingShowAdapter.setMultipleAll(select);
			set.clear();
			if (select) {
				set.addAll(allSet);
				selectAll.setText(R.string.vit_qobuz_genres_deselect);
				selectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.vit_streaming_multiple_allcancel), null, null, null);
			} else {
				selectAll.setText(R.string.vit_qobuz_genres_select);
				selectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.vit_streaming_multiple_all), null, null, null);
			}
		});
		View mBtnOk = window.findViewById(R.id.vit_dialog_settings_ok);
		// OK saves the set for this MAC even when it is empty and applies it at once. An empty set
		// leaves only the streaming-show entry visible.
		mBtnOk.setOnClickListener(v -> {
			ToolSave.setMenuShow(mContext, info.getMac(), set);
			initStreamingShow(info, set);
			mStreamingShowDialog.cancel();
		});
	}

	/**
	 * Every ACTION_DOWN first goes to the inherited inputHide with the focused view, then is
	 * dispatched normally.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			inputHide(v, ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Static, and holding the activity through a WeakReference, so the global status handler does
	 * not keep the activity alive. mTrack acts as a marker: the first radio-mode status after a
	 * new track clears it and asks the activity for radio info once.
	 */
	private static class ServerStatusListener extends MPDStatusChangeHandler {
		MPDTrack mTrack;
		int mode = 0;
		String name = "";

		private final WeakReference<MainActivity> activity;

		public ServerStatusListener(MainActivity activity) {
			this.activity = new WeakReference<>(activity);
			new ArrayList<>();
		}

		@Override
		protected void onNewStatusReady(MPDCurrentStatus status) {
			mpdCurrentStatus = status;
			// Any play app other than radio clears the static mInfoStation set by showGenre.
			if ((mode = status.getPlayApp()) != MPDTrack.playAppRadio) {
				mInfoStation = null;
			}
			if (mode == MPDTrack.playAppRadio) {
				if (this.mTrack != null) {
					this.mTrack = null;
					activity.get().getRadioInfo();
				}
			}
		}

		@Override
		protected void onNewTrackReady(MPDTrack track) {
			// A null track stores empty strings, so openPath never passes stale values from an
			// earlier track.
			this.mTrack = track;
			this.activity.get().mTrackPath = track == null ? "" : track.getPath();
			this.activity.get().mRange = track != null ? track.getRange() : "";
		}
	}
}
