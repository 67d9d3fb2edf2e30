/*
 * Runs the car-mode home screen. A ViewPager2 shows three or four tab pages: streaming, storage,
 * an optional radio page and settings. A separate fragment container covers the pager whenever a
 * menu entry, search, login or directory screen is opened. Page clicks flow through toCarFragment
 * into replaceFragment, which clears the back stack and puts the chosen fragment at the root of
 * the container. Deeper screens are layered on top by toFragment, toSearchFragment and openPath,
 * and backPressed unwinds them in steps: back to the pager first, then a two-press exit. Device
 * data saved by ToolSave decides which streaming entries and storage mode are shown, and whether a
 * one-time location lookup may add the SONY streaming entry. An MPD status listener is registered
 * between onResume and onPause and records the playing track path and range, which later go to
 * each directory screen.
 */
package com.melvinix.orbiter.application.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.fragments.VitSdbFormatFragment;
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
import com.melvinix.orbiter.vit.adapter.device.AdapterStreamingShow2;
import com.melvinix.orbiter.vit.airable_amazon.fragment.VitAmazonAirableBaseFragment;
import com.melvinix.orbiter.vit.airable_amazon.fragment.VitAmazonAirableFragment;
import com.melvinix.orbiter.vit.airable_amazon.fragment.VitAmazonAirableLoginFragment;
import com.melvinix.orbiter.vit.airable_amazon.fragment.VitAmazonAirableSearchFragment;
import com.melvinix.orbiter.vit.amazon.VitAmazonBaseFragment;
import com.melvinix.orbiter.vit.amazon.VitAmazonLoginFragment;
import com.melvinix.orbiter.vit.amazon.VitAmazonSearchNewFragment;
import com.melvinix.orbiter.vit.car.fragment.VitCarHomeBaseFragment;
import com.melvinix.orbiter.vit.car.fragment.VitCarHomeLocalFragment;
import com.melvinix.orbiter.vit.car.fragment.VitCarHomeSettingsFragment;
import com.melvinix.orbiter.vit.car.fragment.VitCarHomeStreamingFragment;
import com.melvinix.orbiter.vit.car.fragment.VitLoadingFragment;
import com.melvinix.orbiter.vit.car.listener.ListenerCarHome;
import com.melvinix.orbiter.vit.fragment.VitAboutFragment;
import com.melvinix.orbiter.vit.fragment.VitAirPlay2Fragment;
import com.melvinix.orbiter.vit.fragment.VitCarLoginFragment;
import com.melvinix.orbiter.vit.fragment.VitDeprecatedFragment;
import com.melvinix.orbiter.vit.fragment.VitDisplayFragment;
import com.melvinix.orbiter.vit.fragment.VitDlnaFragment;
import com.melvinix.orbiter.vit.fragment.VitLocalFragment;
import com.melvinix.orbiter.vit.fragment.VitNetworkFragment;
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
import com.melvinix.orbiter.vit.fragment.device.VitSettingsNetworkFragment;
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
import com.melvinix.orbiter.vit.fragment.time.VitTimeFragment;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.http.callback.StringCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.info.InfoRadioStation;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.json.JsonVitMenuShow;
import com.melvinix.orbiter.vit.kugou.fragment.VitKugouBaseFragment;
import com.melvinix.orbiter.vit.kugou.fragment.VitKugouFragment;
import com.melvinix.orbiter.vit.kugou.fragment.VitKugouSearchFragment;
import com.melvinix.orbiter.vit.qq.fragment.VitQQBaseFragment;
import com.melvinix.orbiter.vit.qq.fragment.VitQQFragment;
import com.melvinix.orbiter.vit.qq.fragment.VitQQLoginFragment;
import com.melvinix.orbiter.vit.qq.fragment.VitQQSearchFragment;
import com.melvinix.orbiter.vit.qq.fragment.VitQQUserFragment;
import com.melvinix.orbiter.vit.qq.info.JsonQQBase;
import com.melvinix.orbiter.vit.qq.tool.VitQQLogin;
import com.melvinix.orbiter.vit.sony.fragment.VitSonyBaseFragment;
import com.melvinix.orbiter.vit.sony.fragment.VitSonyFragment;
import com.melvinix.orbiter.vit.sony.fragment.VitSonySearchFragment;
import com.melvinix.orbiter.vit.sony.fragment.VitSonyTrackListFragment;
import com.melvinix.orbiter.vit.sony.fragment.VitSonyUserFragment;
import com.melvinix.orbiter.vit.tools.BaiduLocation;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.EnumStreaming;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolLanguage;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tunein.VitTuneinFragment;
import com.melvinix.orbiter.vit.tunein.fragment.VitTuneinLoginFragment;
import com.melvinix.orbiter.vit.tunein.fragment.VitTuneinSearchFragment;
import com.melvinix.orbiter.vit.view.car.TabLayoutMediatorLand;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Two layouts take turns on screen: mLayoutPager (tabs and pager) and mLayoutFragment
 * (fragment_container). Every method here that changes one of them also sets the other to the
 * opposite visibility. Many decisions below test which one is visible. The class also implements
 * the player view's status listener so that folding or unfolding the player recolours the system
 * bars.
 */
public class MainCarBaseActivity extends MainRadioBaseActivity implements VitViewMusic.VitMusicViewStatusListener {

    public final static String MAINACTIVITY_INTENT_EXTRA_REQUESTEDVIEW = "org.malp.requestedview";
    private static final String TAG = "MainActivity";

    /**
     * Double-back exit state. exitInquiry sets the flag on the first press, and a Timer clears it
     * 2000 ms later. A second press inside that window finishes the activity.
     */
    private boolean exitFlag = false;
    private Timer exitTimer;

    public enum REQUESTEDVIEW {
        NONE,
        NOWPLAYING,
        SETTINGS
    }

    /**
     * The shown code never leaves both of these visible, or both gone. Pager and fragment screens
     * always swap as a pair.
     */
    protected View mLayoutPager,mLayoutFragment;
    protected ViewPager2 mPager;
    private TabLayout mTab;

    /**
     * The tag on headSearch is read by toSearchFragment as a favourite state when an
     * artist-details screen is showing. headSearchEdit is cleared each time a search screen opens.
     */
    protected ImageView headSearch;
    protected EditText headSearchEdit;

    private AdapterFragment mAdapterFragment;
    private ServerStatusListener mStateListener;

    private boolean hidePlayerSmall;

    /**
     * Written by ServerStatusListener.onNewTrackReady, with empty strings when there is no track.
     * Passed as the track_path and track_range arguments to every VitFilesFragment that openPath
     * creates.
     */
    private String mTrackPath,mRange;
    /**
     * Storage mode used by the LOCAL_SDB menu. The value 0 opens VitFilesFragment and any other
     * value opens VitSdbFragment. It starts at 9 and is set to 0 or 9 for Z1-series devices in
     * setMenuDeviceShow, or to any value through setSdbCode.
     */
    private int mSdbCode = 9;
    /**
     * Pager position of the radio tab. It is 2 when four tabs exist and -1 on Z1-series devices.
     * Because -1 never equals a pager position, the radio-tab checks in toFragment, openRadio and
     * backPressed never match on those devices.
     */
    private int mRadioIndex = 2;
    public InfoRadio radioPlayNow;
    /**
     * Static, so it is shared by every instance. showGenre sets it, and the status listener clears
     * it whenever the playing app is not the radio.
     */
    public static InfoRadioStation mInfoStation;

    /**
     * Read from ToolLanguage in onCreate and copied to VitApplication. setMenuDeviceShow only
     * starts the location lookup when it is 2 or 3.
     */
    public int languageCheck;

    private VitQQLogin vitQQLogin;
    /**
     * Set to true by toSearchFragment when it opens the VitQQSearchFragment or
     * VitKugouSearchFragment screen respectively.
     */
    private boolean mCurrentSearchIsQQ;
    private boolean mCurrentSearchIsKugou;

    private boolean isThunderVip;

    private ImageView mBtnMenuBack;
    /**
     * Created by showStreamingShowDialog. While the dialog is on screen, showSony adds the new
     * entry to this adapter instead of to the pager page.
     */
    private Dialog mStreamingShowDialog;
    private AdapterStreamingShow2 mStreamingShowAdapter;

    /**
     * Recorded only for devices outside the Z1 series. Passed to the storage fragment as the
     * EXTRA_IS_MU argument.
     */
    private boolean isDeviceMuSdb;

    /**
     * Registered in onCreate, before the activity is started, as registerForActivityResult
     * requires. checkZ1 launches through it, and the result callback can restart into the returned
     * device.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Stops location updates while the activity is not visible. The listener also removes itself
     * after its first fix, so this covers a fix that never arrived.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (null != locationManager) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Creates the status listener once, then registers it on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (null == mStateListener) mStateListener = new MainCarBaseActivity.ServerStatusListener(this);
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
        // Pushes the handler's last known status straight away, so track and radio state are
        // current without waiting for the next MPD change.
        mStateListener.onNewStatusReady(MPDStateMonitoringHandler.getHandler().getLastStatus());
        if (null != mMusicView) {
            mMusicView.registerStatusListener(this);
            mMusicView.onResume();
        }

        // Whenever the current fragment is a QQ login screen or the device settings screen, its
        // loading state is cancelled on each resume. Any exception here is swallowed.
        try {
            Fragment fragment = getNowFragment();
            if (fragment instanceof VitQQLoginFragment) {
                ((VitQQLoginFragment)fragment).loadingCancel();
            } else if (fragment instanceof VitSettingsFragment){
                ((VitSettingsFragment)fragment).loadingCancel();
            }
        } catch (Exception e){}
    }

    /**
     * Undoes onResume in the same order. The player view gets a null listener so it stops calling
     * back into this activity while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != mStateListener)
            MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
        if (null != mMusicView) {
            mMusicView.registerStatusListener(null);
            mMusicView.onPause();
        }
    }

    /**
     * Cancels a pending location HTTP call so its callback cannot run against a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != callLocation) callLocation.cancel();
    }

    /**
     * Handles URIs delivered to the running activity. The URI path chooses a login or
     * device-connect action, and each action goes to the current fragment only when that fragment
     * is of the expected type.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // This is set before the null-URI check, so every new intent marks the car UI as shown,
        // even one with no data.
        VitApplication.setIsShowCarUI(true);

        Uri dataUri = intent.getData();
        L.d("=== MainActivity onNewIntent ===");
        if (null == dataUri) return;
        L.d("=== MainActivity onNewIntent ===" + dataUri);
        String path = dataUri.getPath();
        // A ret query value of exactly "0" sends a token-less login to the QQ login or settings
        // screen. Any other value, or a missing one, does nothing.
        if (TextUtils.equals("/qq_music", path)) {
            String ret = dataUri.getQueryParameter("ret");
            if (TextUtils.equals("0", ret)) {
                Fragment fragment = getNowFragment();
                if (fragment instanceof VitQQLoginFragment) {
                    ((VitQQLoginFragment)fragment).loginToken(null);
                } else if (fragment instanceof VitSettingsFragment) {
                    ((VitSettingsFragment)fragment).loginToken(null);
                }
            }
        } else if (TextUtils.equals("/qq_music_wechat_login", path)){
            // This path passes the whole raw query string, not a single parameter, as the login
            // token.
            String query = dataUri.getQuery();
            if (!TextUtils.isEmpty(query)) {
                Fragment fragment = getNowFragment();
                if (fragment instanceof VitQQLoginFragment) {
                    ((VitQQLoginFragment)fragment).loginToken(query);
                } else if (fragment instanceof VitSettingsFragment) {
                    ((VitSettingsFragment)fragment).loginToken(query);
                }
            }
        } else if (TextUtils.equals("/files/saos/qqmusic", path)) {
            // Only the literal value "true" counts. That same string is then handed on as the
            // loginSucceed argument.
            String login = dataUri.getQueryParameter("login");
            if (TextUtils.equals("true", login)) {
                Fragment fragment = getNowFragment();
                if (fragment instanceof VitWebFragment) {
                    ((VitWebFragment)fragment).loginSucceed(login);
                }
            }
        } else {
            // Any other path resets the language first. It then looks for a device IP and, failing
            // that, for a login code.
            ToolLanguage.initLanguage(this);

            String ip = dataUri.getQueryParameter("ip");
            if (!TextUtils.isEmpty(ip)) {
                // isFromManager is set before checkZ1, so it is already true when the result
                // arrives. The ip and device_type query values go to checkZ1 with request code 66.
                isFromManager = true;
                checkZ1(ip, dataUri.getQueryParameter("device_type"), null, 66);
            } else {
                // For example, a URI carrying code=abc while a VitWebFragment is current calls
                // loginSucceed("abc"). On any other screen the code is dropped.
                String code = dataUri.getQueryParameter("code");
                if (!TextUtils.isEmpty(code)) {
                    L.d("=== MainActivity onNewIntent " + code);
                    Fragment fragment = getNowFragment();
                    if (fragment instanceof VitWebFragment) {
                        L.d("=== MainActivity onNewIntent VitWebFragment 开始登录");
                        ((VitWebFragment)fragment).loginSucceed(code);
                    }
                }
            }
        }
    }

    /**
     * Looks up whatever fragment currently fills the shared fragment_container, using the given
     * manager.
     */
    private Fragment getNowFragment(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentById(R.id.fragment_container);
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
     * Only a file browser that is currently showing is told about a database change. Other screens
     * ignore the event.
     */
    @Override
    protected void onChangedDatabase() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment f = fragmentManager.findFragmentById(R.id.fragment_container);
        if (f instanceof VitFilesFragment) {
            VitFilesFragment fragment = (VitFilesFragment) f;
            fragment.onChangedDatabase();
        }
    }

    /**
     * A null exception only logs a fixed message. Otherwise the server error code, command offset
     * and message are formatted, and the exception is logged.
     */
    @Override
    protected void onMPDError(MPDServerException e) {
        if (null == e)
            L.e("=== 首页 =MPD= 错误 ===");
        else {
            this.getString(R.string.snackbar_mpd_server_error_format,
                    e.getErrorCode(), e.getCommandOffset(), e.getErrorMessage());
            L.e("=== 首页 =MPD= 错误 ===", e);
        }
    }

    /**
     * Same pattern as onMPDError: the connection error is formatted and the exception logged when
     * present.
     */
    @Override
    protected void onMPDConnectionError(MPDConnectionException e) {
        if (null == e)
            L.e("=== 首页 =MPD= 连接错误 ===");
        else {
            this.getString(R.string.snackbar_mpd_connection_error_format,
                    e.getError());
            L.e("=== 首页 =MPD= 连接错误 ===", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The car UI flag is set before the layout is inflated. initView must run after
        // setContentView because it looks up views by id.
        super.onCreate(savedInstanceState);

        VitApplication.setIsShowCarUI(true);

        L.d("=== MainCarBaseActivity onCreate ===");
        this.setContentView(R.layout.vit_activity_main_car);

        activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                int resultCode = result.getResultCode();
                Intent data = result.getData();
                L.d("=== Main onActivityResult resultCode: " + resultCode + " null==data: " + (data == null));
                // Only result code 88 together with a non-null data Intent acts. The device
                // parcelable in that Intent is saved and the app restarts into it through toMain.
                // Any other result is only logged.
                if (88 == resultCode && null != data) {
                    toMain(data.getParcelableExtra("device"));
                }
            }
        );

        languageCheck = ToolLanguage.getLanguageCheck(mContext);
        VitApplication.setLanguageCheck(languageCheck);

        licenseStartByMain();

        // initView builds the pager and starts the storage and restore requests. onChangedPlaylist
        // then runs after the views exist.
        initView();
        onChangedPlaylist();
    }

    /**
     * Wires the player view, both layouts, the tab bar and the pager. Page clicks from the adapter
     * reach toCarFragment.
     */
    private void initView() {
        mMusicView = findViewById(R.id.vit_main_music);
        // Starts with the player minimised, which also clears hidePlayerSmall.
        musicViewMini();

        mLayoutPager = findViewById(R.id.vit_car_layout_menu);
        mLayoutFragment = findViewById(R.id.vit_car_layout_show);

        mTab = findViewById(R.id.vit_tab);
        mPager = findViewById(R.id.vit_pager);
        // Swiping is disabled, so pages change only through the tabs, openRadio and openPath.
        mPager.setUserInputEnabled(false);

        final String[] titles;
        // Titles and mRadioIndex are chosen together, and the title count becomes the adapter
        // size. With 4 titles position 2 is the radio page; with 3 titles position 2 is settings.
        if (ToolSave.isDeviceZ1Series(mContext)) {
            // Z1 系列没有电台页
            mRadioIndex = -1;
            titles = new String[] {getString(R.string.vit_menu_title_streaming), getString(R.string.vit_menu_title_storage),
                    getString(R.string.vit_menu_title_settings)};
        } else {
            mRadioIndex = 2;
            titles = new String[] {getString(R.string.vit_menu_title_streaming), getString(R.string.vit_menu_title_storage),
                    getString(R.string.vit_menu_radio), getString(R.string.vit_menu_title_settings)};
        }

        // The listener's screen argument is ignored. Each page click becomes toCarFragment(menu,
        // title).
        mAdapterFragment = new AdapterFragment(titles.length, getSupportFragmentManager(),
                getLifecycle(), (screen, menu, title) -> {
            toCarFragment(menu, title);
        });
        mPager.setAdapter(mAdapterFragment);

        // Landscape uses TabLayoutMediatorLand. Both mediators label tab i with titles[i].
        if (Tool.isLandscape(mContext))
            new TabLayoutMediatorLand(mTab, mPager, (tab, position) -> tab.setText(titles[position])).attach();
        else
            new TabLayoutMediator(mTab, mPager, (tab, position) -> tab.setText(titles[position])).attach();
        // All pages are created (or restored) up front, so mFragments holds every index. addSony,
        // setStreamingShow and refreshSdb rely on positions 0, 1 and size()-1 being present.
        mPager.setOffscreenPageLimit(titles.length-1);
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mAdapterFragment.pageSelected(position);
            }
        });

        // Both calls are asynchronous HTTP requests. Storage state reaches the pages later through
        // refreshSdb.
        showSdb();
        carAutoPlay();
    }

    /**
     * Sends a single request and ignores every outcome. Success, disconnect and error callbacks
     * all do nothing.
     */
    private void carAutoPlay() {
        Http.getInfoLong6599("/vitos/api/mpd/restore_mpd_shutdown_status", new AppCallback<JsonQQBase>() {
            @Override
            public void onSuccess(JsonQQBase json) {

            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Reads the saved device and returns when there is none. Charset, volume lock and menu setup
     * all follow from that device.
     */
    public void initMenuDevice() {
        InfoDevices device = ToolSave.getInfoDevice(mContext);
        if (null == device) return;

        VitApplication.setAppCharsetNew(device.isUseUTF8());

        // The volume lock flag is true only for H02 devices.
        mVolumeProhibit = device.isOdmH02();

        // H01 and H02 devices first fetch their streaming menu from the server. All other devices
        // use the saved data directly.
        if (device.isOdmH02() || device.isOdmH01()) {
            initMenuData(device);
        } else {
            setMenuDeviceShow(device);
        }
    }

    /**
     * The saved menu choice is keyed by the device MAC. A null set opens the selection dialog
     * through initStreamingShow.
     */
    private void setMenuDeviceShow(InfoDevices device) {
        String mac = device.getMac();

        Set<String> menuShow = ToolSave.getMenuShow(mContext, mac);
        initStreamingShow(device, menuShow);

        try {
            // Z1-series devices map isSdb to storage code 0 or 9. Other devices only record
            // whether the MU storage card may be shown.
            if (device.isZ1Series()) {
                mSdbCode = device.isSdb() ? 0 : 9;
            } else {
                isDeviceMuSdb = device.isMUCanShowSdb();
            }

            // The location lookup runs only for non-CN devices, with languageCheck 2 or 3, whose
            // isShowSony is true. showSony later marks the saved device as CN, so a later call
            // skips the lookup.
            if (!device.isCN()) {
                if (2 == languageCheck || 3 == languageCheck) {
                    // 需要判断显示索尼精选
                    if (device.isShowSony()) getLocation();
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Asks the server for the device's streaming menu. Success, disconnect and error all end in
     * setMenuDeviceShow, so the screen is still built from saved data when the request fails.
     */
    private void initMenuData(InfoDevices device) {
        AppMap map = new AppMap();
        map.put("device_manage", "menu_show");
        Http.getInfo(map, false, new AppCallback<JsonVitMenuShow>() {
            @Override
            public void onSuccess(JsonVitMenuShow json) {

                try {
                    // The device is marked as holding a server-sourced menu and is saved before
                    // showing. Any exception while doing so is routed to onError with code 2018,
                    // which shows the stored menu instead.
                    device.setMenuFromWeb(true);
                    device.setStreamingShow(json.getViewStreaming());
                    ToolSave.putInfoDevice(device);
                    setMenuDeviceShow(device);
                } catch (Exception e) {
                    onError(2018, "JSON Error");
                }
            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
                // A disconnect is treated as an error, so it takes the same fallback path.
                onError(code, msg);
            }

            @Override
            public void onError(int code, String msg) {
                setMenuDeviceShow(device);
            }
        });
    }

    @Override
    public void setSdbCode(int code) {
        mSdbCode = code;
    }

    /**
     * A null choice opens the selection dialog. The page is still given the null set at once;
     * after the dialog's OK this method runs again with the chosen set.
     */
    private void initStreamingShow(InfoDevices device, Set<String> titles) {
        if (null == titles) {
            showStreamingShowDialog(device);
        }
        mAdapterFragment.setStreamingShow(device, titles);
    }

    /**
     * Starts VitPlayerActivity with the ip and request code. mac and model are added only when
     * they are non-empty, and the result comes back through activityResultLauncher.
     */
    protected void checkZ1(String ip, String mac, String model, int requestCode) {
        Intent intent = new Intent(mContext, VitPlayerActivity.class);
        intent.putExtra("ip", ip);
        if (!TextUtils.isEmpty(mac)) intent.putExtra("mac", mac);
        if (!TextUtils.isEmpty(model)) intent.putExtra("model", model);
        intent.putExtra("requestCode", requestCode);
        activityResultLauncher.launch(intent);
    }

    /**
     * Created by getLocationData. onStop and the listener use it to stop updates.
     */
    private LocationManager locationManager;
    /**
     * When neither fine nor coarse location is granted, both are requested with code 2021, a hint
     * is shown and the method returns. The user's answer arrives in onRequestPermissionsResult,
     * which continues the lookup when granted.
     */
    protected void getLocation () {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            //需要申请权限
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, 2021);

            Toast.makeText(this, R.string.vit_sony_location_hint,Toast.LENGTH_SHORT).show();

            L.d("=== 定位 === 需要申请权限");
            return;
        }
        getLocationData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Either fine or coarse permission is enough. The result indices follow the order of the
        // request array.
        if (2021 == requestCode) {
            if (grantResults.length > 0
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                // Continues the same lookup that getLocation would have done if permission had
                // been granted already.
                getLocationData();
            } else {
                L.d("=== 定位 === 拒绝授权定位权限");
            }
        }
    }

    /**
     * Picks the network provider when it is enabled, otherwise GPS. With neither enabled it logs
     * and gives up.
     */
    private void getLocationData() {
        //获取LocationManager 对象
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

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

        // A cached last fix is used at once. Without one, updates are requested every 3000 ms or
        // 10 m, and the listener handles the first fix.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (null == location) {
            L.d("=== 定位 === 开始定位 locationProvider: " + locationProvider);
            locationManager.requestLocationUpdates(locationProvider, 3000, 10, locationListener);
        } else {
            getLocationInfo(location);
        }
    }

    /**
     * Only onLocationChanged acts; the other callbacks just log. It handles the first non-null fix
     * and then removes itself, so each request leads to at most one lookup.
     */
    public LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            L.d("=== 定位 === onStatusChanged ___ provider: " + provider + " status: " + status);
        }

        @Override
        public void onProviderEnabled(String provider) {

            L.d("=== 定位 === onProviderEnabled ___ provider: " + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {

            L.d("=== 定位 === onProviderDisabled ___ provider: " + provider);
        }

        @Override
        public void onLocationChanged(Location location) {

            L.d("=== 定位 === onLocationChanged ___ (null==location): " + (null == location));
            if (null != location) {
                getLocationInfo(location);
                if (null != locationManager) {
                    locationManager.removeUpdates(locationListener);
                }
            }
        }
    };

    /**
     * Kept so onDestroy can cancel the reverse-geocoding request.
     */
    private Call<String> callLocation;
    /**
     * Decides from the coordinates whether to add the SONY streaming entry. A cached decision is
     * used first, and otherwise a reverse-geocoding request is made.
     */
    private void getLocationInfo(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        L.d("=== 定位 === latitude: " + latitude + " longitude: " + longitude);

        // A null Boolean means no cached answer for these coordinates. A cached true calls
        // showSony, and a cached false returns without doing anything.
        Boolean isShowSony = ToolSave.isShowSony(mContext, latitude, longitude);
        if (null != isShowSony) {
            L.d("=== 定位 === 从缓存信息拿结果显示索尼精选 " + isShowSony);
            if (isShowSony) showSony();
            return;
        }

        // The coordinates are joined as "latitude,longitude", for example 31.2 and 121.5 become
        // "31.2,121.5".
        String latitudeAndLongitude=latitude + "," + longitude;

        callLocation = Http.getLocationInfo(BaiduLocation.getLocationInfo(
                latitudeAndLongitude), new StringCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only status 0 is processed. Any other status neither shows anything nor
                    // caches a result, so the next call asks again.
                    int status = object.getInt("status");
                    boolean showSony = false;
                    if (status == 0) {
                        JSONObject resultObj = object.getJSONObject("result");
                        JSONObject addressComponent = resultObj.getJSONObject("addressComponent");
                        // Any one of the three country fields matching is enough. A match is then
                        // rejected when the province is one of the three excluded names.
                        if ("China".equalsIgnoreCase(addressComponent.getString("country"))
                                || "CHN".equalsIgnoreCase(addressComponent.getString("country_code_iso"))
                                ||"CN".equalsIgnoreCase(addressComponent.getString("country_code_iso2"))) {
                            // 中国大陆地区，但是要排除台湾，香港，澳门
                            String province = addressComponent.getString("province");
                            if (!"Hong Kong".equalsIgnoreCase(province) && !"Macau".equalsIgnoreCase(province) && !"Taiwan Province".equalsIgnoreCase(province)) {
                                showSony = true;
                                L.d("=== 定位 === 大陆地区显示索尼精选");
                                showSony();
                            }
                        }
                        L.d("=== 定位 === 保存经纬度");
                        // The decision is cached with the coordinates whether it is true or false.
                        // A missing JSON field throws, the exception is swallowed, and nothing is
                        // cached.
                        ToolSave.saveLocation(mContext, latitude, longitude, showSony);
                    }
                } catch (Exception e) {}
            }
        });
    }

    /**
     * 显示索尼精选
     */
    private void showSony() {
        // Marks the saved device as CN and appends SONY to its streaming list before updating
        // whatever screen is open.
        try {
            InfoDevices device = ToolSave.getInfoDevice(mContext);
            if (null == device) return;

            device.setCN(true);

            ArrayList<EnumStreaming> streamingList = device.getStreamingShow();
            streamingList.add(EnumStreaming.SONY);
            device.setStreamingShow(streamingList);
            ToolSave.putInfoDevice(device);

            // While the selection dialog is open, only its list gets the new entry. Choices made
            // there are saved on OK, so the pager is left alone.
            if (null != mStreamingShowDialog && mStreamingShowDialog.isShowing() && null != mStreamingShowAdapter) {
                mStreamingShowAdapter.addSony();
                return;
            }

            Set<String> menuShow = ToolSave.getMenuShow(mContext, device.getMac());
            // The streaming page gains the entry only when the user's saved menu already includes
            // SONY.
            if (null != menuShow && menuShow.contains(EnumStreaming.SONY.name())) {
                showSonyAdd();
            }

            // A streaming-settings screen that is currently showing is updated too.
            Fragment fragment = getNowFragment();
            if (fragment instanceof VitStreamingShowFragment) {
                ((VitStreamingShowFragment)fragment).addSony();
            }
        } catch (Exception e) {}
    }

    /**
     * Forwards to the streaming page at position 0. This does nothing when that page has not been
     * created yet.
     */
    protected void showSonyAdd() {
        mAdapterFragment.addSony();
    }

    /**
     * Forwards the login state to the current fragment when it is a QQ screen.
     */
    @Override
    public void changeQQUserInfo(boolean isLogin) {
        changeQQUserInfo(isLogin, false);
    }

    public void changeQQUserInfo(boolean isLogin, boolean isInVitFM) {
        Fragment fragment = getNowFragment();
        if (fragment instanceof VitQQBaseFragment) {
            ((VitQQBaseFragment)fragment).changeQQUserInfo(isLogin);
        }
    }

    /**
     * Tries three launch intents, for three package names, in order. When a package has no launch
     * intent the call fails, the catch moves on to the next candidate, and the first one that
     * starts returns.
     */
    protected void toQQMusic() {
        try {
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.qqmusic");
            mContext.startActivity(intent);
            return;
        } catch (Exception e) {}
        try {
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.qqmusicpad");
            mContext.startActivity(intent);
            return;
        } catch (Exception e) {}
        try {
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.qqmusiclite");
            mContext.startActivity(intent);
            return;
        } catch (Exception e) {}
        // When no app starts, a market: link is tried, then the https store page. If both fail
        // nothing happens.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.tencent.qqmusic"));
            startActivity(intent);
            return;
        } catch (Exception e) {}
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.tencent.qqmusic"));
            startActivity(intent);
        } catch (Exception e) {}
    }

    /**
     * With a saved device, the activity restarts into it through TranActivity. Without one, the
     * parent's restart is used.
     */
    @Override
    protected void restartOneself() {
        InfoDevices device = ToolSave.getInfoDevice(mContext);
        if (null == device) {
            super.restartOneself();
        } else {
            toMain(device);
        }
    }

    /**
     * Saves the device with the extra flag set to true, starts TranActivity and finishes this
     * activity, so the old home screen is not left on the stack.
     */
    private void toMain(InfoDevices device) {
        ToolSave.putInfoDevice(device, true);
        startActivity(new Intent(mContext, TranActivity.class));
        finish();
    }

    /**
     * TuneIn and QQ screens open their own user screens. Any other current screen opens the Sony
     * user screen under its own back-stack key.
     */
    public void headUserClick() {
        Fragment fragment = getNowFragment();
        if (fragment instanceof VitTuneinFragment) {
            toFragment(VitTuneinLoginFragment.newInstance(), "VitTuneinLoginFragment");
        } else if (fragment instanceof VitQQFragment) {
            toFragment(VitQQUserFragment.newInstance(), "VitQQUserFragment");
        } else {
            VitSonyUserFragment userFragment = VitSonyUserFragment.newInstance(null, null);
            toFragment(userFragment, userFragment.getBackStackKey());
        }
    }

    /**
     * Opens the search screen that matches the current fragment and pushes it on the back stack,
     * so back returns to the screen it was opened from.
     */
    public void toSearchFragment() {
        if (null != headSearchEdit) headSearchEdit.setText(null);

        FragmentManager fragmentManager = getSupportFragmentManager();
        String name;
        Fragment fragment = getNowFragment(fragmentManager);
        // On an artist-details screen the header icon toggles the favourite instead of opening a
        // search. A "favorite_off" tag gives isOn true, and a non-string tag does nothing.
        if (fragment instanceof VitSearchArtistDetailsFragment) {
            Object o = headSearch.getTag();
            if (!(o instanceof String)) return;
            boolean isOn = TextUtils.equals((String) o, "favorite_off");
            ((VitSearchArtistDetailsFragment) fragment).changeFavorite(isOn);
            return;
        }
        // The checks run in order and the first matching type wins. Any unmatched screen gets the
        // general VitSearchFragment.
        if (fragment instanceof VitQQFragment) {
            fragment = new VitQQSearchFragment();
            name = "VitQQSearchFragment";
            mCurrentSearchIsQQ = true;
        } else if (fragment instanceof VitKugouBaseFragment) {
            ArrayList<InfoBackStack> pathList = ((VitKugouBaseFragment)fragment).getPathList();
            fragment = VitKugouSearchFragment.Companion.newInstance(pathList);
            name = "VitKugouSearchFragment";
            mCurrentSearchIsKugou = true;
        } else if (fragment instanceof VitRadioHomeFragment) {
            fragment = new VitRadioSearchFragment();
            name = "VitRadioMineFragment";
        } else if (fragment instanceof VitAirableTidalFragment) {
            fragment = new VitTidalSearchFragment();
            name = "VitTidalSearchFragment";
        } else if (fragment instanceof VitQobuzFragment) {
            fragment = new VitQobuzSearchFragment();
            name = "VitQobuzSearchFragment";
        } else if (fragment instanceof VitAirableQobuzFragment) {
            fragment = new VitAirableQobuzSearchFragment();
            name = "VitAirableQobuzSearchFragment";
        } else if (fragment instanceof VitAmazonAirableFragment) {
            fragment = VitAmazonAirableSearchFragment.newInstance(((VitAmazonAirableFragment)fragment).getSearchUrl());
            name = "VitAmazonAirableSearchFragment";
        } else if (fragment instanceof VitAmazonBaseFragment) {
            fragment = new VitAmazonSearchNewFragment();
            name = "VitAmazonSearchFragment";
        } else if (fragment instanceof VitTuneinFragment) {
            fragment = new VitTuneinSearchFragment();
            name = "VitTuneinSearchFragment";
        } else if (fragment instanceof VitSonyBaseFragment) {
            fragment = new VitSonySearchFragment();
            name = "VitSonySearchFragment";
        } else if (fragment instanceof VitHraFragment) {
            fragment = new VitHraSearchFragment();
            name = "VitHraSearchFragment";
        } else {
            fragment = new VitSearchFragment();
            name = "VitSearchFragment";
        }

        // END and START are resolved against the layout direction, so the slide mirrors in
        // right-to-left layouts.
        fragment.setEnterTransition(new Slide(GravityCompat.getAbsoluteGravity(Gravity.END, getResources().getConfiguration().getLayoutDirection())));
        fragment.setExitTransition(new Slide(GravityCompat.getAbsoluteGravity(Gravity.START, getResources().getConfiguration().getLayoutDirection())));

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(name);
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void replaceFragmentTidalConnect() {
        replaceFragment(findViewById(R.id.vit_main_menu_tidal_connect), EnumMain.TIDAL_CONNECT);
    }

    /**
     * Menu entries always ask for a back-stack root; the private overload receives true.
     */
    protected void replaceFragment(View layout, EnumMain menu) {
        replaceFragment(layout, menu, true);
    }

    /**
     * Builds the fragment for a menu entry. QQ and Amazon state are reset to logged out first, and
     * only the QQ and AMAZON cases set them again.
     */
    private void replaceFragment(View layout, EnumMain menu, boolean isBackStack) {
        Fragment fragment;
        changeQQUserInfo(false);
        changeAmazonInfo(false);
        switch (menu) {
            case QQ:
                // The QQ state comes from the player view's VIP flag, or false when there is no
                // player view.
                changeQQUserInfo(mMusicView == null ? false : mMusicView.getThunderVip(), true);
                fragment = new VitQQFragment();
                break;
            case KUGOU:
                fragment = VitKugouFragment.newInstance();
                break;
            case SONY:
                fragment = new VitSonyFragment();
                break;
            case TUNEIN:
                fragment = new VitTuneinFragment();
                break;
            case AMAZON:changeAmazonInfo(true);fragment = VitAmazonAirableFragment.newInstance();
                break;
            case AMAZON_DEPRECATED:
            case TIDAL_DEPRECATED:
                fragment = VitDeprecatedFragment.newInstance(menu);
                break;
            case TIDAL_AIRABLE:fragment = new VitAirableTidalFragment();
                break;
            case QOBUZ:
                fragment = new VitQobuzFragment();
                break;
            case QOBUZ_AIRABLE:fragment = new VitAirableQobuzFragment();
                break;
            case HRA:
                fragment = new VitHraFragment();
                break;
            case RADIO:
                fragment = VitRadioHomeFragment.newInstance(false);
                break;
            case RADIO_SEARCH:
                fragment = VitRadioSearchFragment.newInstance();
                break;
            case TIDAL_CONNECT:
                fragment = new VitTidalConnectFragment();
                break;
            case QOBUZ_CONNECT:
                fragment = new VitQobuzConnectFragment();
                break;
            case SPOTIFY_CONNECT:
                fragment = new VitSpotifyConnectFragment();
                break;
            case AIRPLAY:
                fragment = new VitAirPlay2Fragment();
                break;
            case ROON:
                fragment = new VitRonnBridgeFragment();
                break;
            case DLNA:
                fragment = new VitDlnaFragment();
                break;
            case LOCAL_SEARCH:
                fragment = new VitSearchFragment();
                break;
            case LOCAL_STATUS:
                fragment = new VitLocalFragment();
                break;
            case LOCAL_SDB:
                // mSdbCode picks the fragment class. Both classes get the same "Data Disk"
                // filename and the MU flag as arguments.
                if (0 == mSdbCode) {
                    fragment = new VitFilesFragment();
                } else {
                    fragment = new VitSdbFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putString("filename", "Data Disk");
                bundle.putBoolean("EXTRA_IS_MU", isDeviceMuSdb);
                fragment.setArguments(bundle);
                break;
            case LOCAL_USB:
                fragment = new VitUsbFragment();
                break;
            case LOCAL_FAVORITE:
                fragment = VitFavoritesFragment.newInstance();
                break;
            case LOCAL_PLAYLIST:
                fragment = VitPlaylistsFragment.newInstance();
                break;
            case LOCAL_ALBUM:
                fragment = VitAlbumsFragment.newInstance();
                break;
            case SETTINGS_LANGUAGE:
                // Choosing a language flags the change, clears mIP and restarts the activity
                // through restartOneself.
                fragment = VitLanguageFragment.newInstance(() -> {
                    VitApplication.setIsLanguageChange(true);
                    mIP = null;
                    restartOneself();
                });
                break;
            case STREAMING_SHOW:
                // Both streaming-settings screens push the chosen entry straight into the
                // streaming page at position 0.
                fragment = VitStreamingShowFragment.newInstance(true,
                        (i, item) -> mAdapterFragment.setStreamingShow(item));
                break;
            case SETTINGS_MORE:
                fragment = VitSettingsMoreFragment.newInstance((i, item) -> mAdapterFragment.setStreamingShow(item));
                break;
            case SETTINGS_ABOUT:
                fragment = VitAboutFragment.newInstance(0);
                break;
            case SETTINGS_NETWORK:
                InfoDevices device = ToolSave.getInfoDevice(mContext);
                // A device with Wi-Fi support gets the Wi-Fi settings screen. Other devices, and a
                // missing device, get VitNetworkFragment.
                if (null != device && device.supportWifi()) {
                    fragment = new VitSettingsNetworkFragment();
                } else {
                    fragment = new VitNetworkFragment();
                }
                break;
            case SETTINGS_TIME:
                fragment = new VitTimeFragment();
                break;
            case SETTINGS_DISPLAY:
                fragment = new VitDisplayFragment();
                break;
            case SETTINGS_DEVICE:
                fragment = new VitSettingsFragment();
                break;
            case SETTINGS_SDB_FORMAT:
                fragment = new VitSdbFormatFragment();
                break;
            default:
                // Any entry not listed, including LOCAL_SMB, opens VitSmbFragment.
                fragment = new VitSmbFragment();
        }

        replaceFragment(layout, menu, fragment, isBackStack);
    }

    /**
     * The whole back stack is popped synchronously first, so the new fragment becomes the root of
     * the container. It is tagged with the menu name, and the fragment layout then covers the
     * pager.
     */
    private void replaceFragment(View layout, EnumMain menu, Fragment fragment, boolean isBackStack) {
        musicViewMini();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment, menu.name());
        fragmentTransaction.commit();

        mLayoutPager.setVisibility(View.GONE);
        mLayoutFragment.setVisibility(View.VISIBLE);
    }

    /**
     * Layers a fragment over the current screen. When the fragment layout is already visible, or
     * the radio tab is current, the transaction goes on the back stack under the tag.
     */
    @Override
    public void toFragment(Fragment fragment, String tag) {
        musicViewMini();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int number = fragmentManager.getBackStackEntryCount();
        if (mLayoutFragment.getVisibility() == View.VISIBLE) {
            fragmentTransaction.addToBackStack(tag);
        } else {
            // A fragment opened from any other pager tab replaces the container without a
            // back-stack entry. Back then returns straight to the pager through
            // backPressedShowMenu.
            if (mRadioIndex == mPager.getCurrentItem()) {
                fragmentTransaction.addToBackStack(tag);
            }
        }
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
        mLayoutPager.setVisibility(View.GONE);
        mLayoutFragment.setVisibility(View.VISIBLE);
    }

    /**
     * Hash code of the fragment that last triggered a login redirect, so repeated errors from the
     * same screen redirect only once. Most login screens reset it to 0 through their callback; the
     * Qobuz and HRA login screens get no callback.
     */
    private int loginCurrentHashCode;

    /**
     * Sends the user to a login screen that matches the menu and the current fragment. No case
     * applies when the fragment is already that service's login screen.
     */
    @Override
    protected void hraAccountError(int port, String mode, EnumMain menu) {
        Fragment fragment = getNowFragment();
        int hashCode = fragment.hashCode();
        if (hashCode == loginCurrentHashCode) return;
        loginCurrentHashCode = hashCode;

        if (EnumMain.AMAZON_AIRABLE == menu && fragment instanceof VitAmazonAirableBaseFragment && !(fragment instanceof VitAmazonAirableLoginFragment)) {
            toFragment(VitAmazonAirableLoginFragment.newInstance(mode, vitInfo -> loginCurrentHashCode = 0), "VitAmazonAirableLoginFragment");
            return;
        }
        if (EnumMain.AMAZON == menu && fragment instanceof VitAmazonBaseFragment && !(fragment instanceof VitAmazonLoginFragment)) {
            toFragment(VitAmazonLoginFragment.newInstance(mode, vitInfo -> loginCurrentHashCode = 0), "VitAmazonLoginFragment");
            return;
        }
        if (EnumMain.TIDAL_AIRABLE == menu && fragment instanceof VitTidalBaseFragment && !(fragment instanceof VitTidalLoginFragment)) {
            toFragment(VitTidalLoginFragment.newInstance(mode, vitInfo -> loginCurrentHashCode = 0), "VitTidalLoginFragment");
            return;
        }
        if (EnumMain.QOBUZ_AIRABLE == menu && fragment instanceof VitAirableQobuzBaseFragment && !(fragment instanceof VitAirableQobuzLoginFragment)) {
            toFragment(VitAirableQobuzLoginFragment.newInstance(mode, vitInfo -> loginCurrentHashCode = 0), "VitAirableQobuzLoginFragment");
            return;
        }
        // Because && binds before ||, the main VitQobuzFragment always qualifies. Other Qobuz
        // screens qualify unless they are the login screen.
        if (EnumMain.QOBUZ == menu && (fragment instanceof VitQobuzFragment || fragment instanceof VitQobuzBaseFragment && !(fragment instanceof VitQobuzLoginFragment))) {
            toFragment(VitQobuzLoginFragment.newInstance(mode), "VitQobuzLoginFragment");
            return;
        }
        // For HRA and QQ, the main screen shows its own login layout in the requested mode. Deeper
        // screens of those services push the login fragment instead.
        if (EnumMain.HRA == menu) {
            if (fragment instanceof VitHraFragment) {
                ((VitHraFragment)fragment).showLoginLayout(mode);
            } else if (fragment instanceof VitHraBaseFragment && !(fragment instanceof VitHraLoginFragment)) {
                toFragment(VitHraLoginFragment.newInstance(mode), "VitHraLoginFragment");
            }
        } else if (EnumMain.QQ == menu) {
            if (fragment instanceof VitQQFragment) {
                ((VitQQFragment)fragment).showLoginLayout(mode);
            } else if (fragment instanceof VitQQBaseFragment && !(fragment instanceof VitQQLoginFragment)) {
                toFragment(VitQQLoginFragment.newInstance(mode, vitInfo -> loginCurrentHashCode = 0), "VitQQLoginFragment");
            }
        }
    }

    /**
     * Layers the car login screen for the given port through toFragment.
     */
    public void showLoginFragment(int port) {
        toFragment(VitCarLoginFragment.newInstance(port), "VitCarLoginFragment");
    }

    /**
     * Switches to the radio tab unless it is already current. The back stack is cleared and the
     * pager shown first, so the tab is not hidden behind a fragment.
     */
    @Override
    public void openRadio(InfoRadio info) {
        if (null == info) return;

        try {
            musicViewMini();
            if (mRadioIndex != mPager.getCurrentItem()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                mLayoutPager.setVisibility(View.VISIBLE);
                mLayoutFragment.setVisibility(View.GONE);
                mTab.selectTab(mTab.getTabAt(mRadioIndex));
            }
        } catch (Exception e) {}
    }

    /**
     * Opens the storage menu entry as a new back-stack root.
     */
    @Override
    public void openSdb() {
        replaceFragment(findViewById(R.id.vit_main_menu_sdb), EnumMain.LOCAL_SDB);
    }

    /**
     * Opens a directory listing. The back-stack name "VitFilesFragment " + path is what
     * backPressed reads to find the parent directory.
     */
    @Override
    public void openPath(MPDDirectory directory) {
        if (null == directory) return;
        String path = directory.getPath();
        // A playlist-sourced directory first moves the pager to the storage tab (position 1). It
        // then opens the matching storage root (NAS, USB or storage card), which clears the back
        // stack, so the listing is layered on that root.
        if (directory.sourcePlaylist()) {
            if (1 != mPager.getCurrentItem()) {
                mPager.setCurrentItem(1);
            }
            if (directory.pathIsNas())      replaceFragment(findViewById(R.id.vit_main_menu_smb), EnumMain.LOCAL_SMB);
            else if (directory.pathIsUsb()) replaceFragment(findViewById(R.id.vit_main_menu_usb), EnumMain.LOCAL_USB);
            else if (directory.pathIsSdb()) replaceFragment(findViewById(R.id.vit_main_menu_sdb), EnumMain.LOCAL_SDB);
            else musicViewMini();
        } else {
            musicViewMini();
        }

        // The path and source data travel as fragment arguments, with the current track path and
        // range. For example, path "/usb/a" is pushed as "VitFilesFragment /usb/a".
        VitFilesFragment fragment = new VitFilesFragment();
        fragment.setEnterTransition(new Slide(GravityCompat.getAbsoluteGravity(Gravity.END, getResources().getConfiguration().getLayoutDirection())));
        fragment.setExitTransition(new Slide(GravityCompat.getAbsoluteGravity(Gravity.START, getResources().getConfiguration().getLayoutDirection())));
        Bundle bundle = new Bundle();
        bundle.putString("filename", path);
        bundle.putString("filenameShow", directory.getPath());
        bundle.putBoolean("VIT_IS_CUE", directory.isPlaylist());
        bundle.putString("track_path", mTrackPath);
        bundle.putString("track_range", mRange);
        bundle.putString("show_parent", directory.getShowParent());
        bundle.putString("before_parent", directory.getBeforeParent());
        bundle.putString("source", directory.getSource());
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack("VitFilesFragment " + path);
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Ignores repeated calls with the same value. Otherwise the player view and its placeholder
     * block are shown opposite to each other.
     */
    @Override
    public void hidePlayerSmall(boolean is) {
        if (hidePlayerSmall == is) return;
        hidePlayerSmall = is;
        mMusicView.setVisibility(is ? View.GONE: View.VISIBLE);
        findViewById(R.id.vit_player_small_block).setVisibility(!is ? View.VISIBLE: View.GONE);
    }

    /**
     * Minimises the player and makes sure it is shown. With no player view it does nothing.
     */
    public void musicViewMini() {
        if (null != mMusicView) {
            mMusicView.minimize();
            hidePlayerSmall(false);
        }
    }

    @Override
    public void onBackPressed() { backPressed(); }

    /**
     * Back is handled in fixed order. The open player folds first, then multi-select modes end,
     * then the back stack unwinds, and finally the pager returns or the exit prompt shows.
     */
    public void backPressed() {
        if (null != mMusicView) {
            if (mMusicView.getStatus() == VitViewMusic.VIEW_STATUS.UNFOLD) {
                musicViewMini();
                return;
            } else if (mMusicView.getStatus() != VitViewMusic.VIEW_STATUS.FOLD) {
                mMusicView.hidePlaylist();
                return;
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // When the small player is hidden, a file or Sony track list in multi-select mode leaves
        // that mode instead of going back.
        if (hidePlayerSmall) {
            Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
            if (fragment instanceof VitFilesBaseFragment) {
                ((VitFilesBaseFragment)fragment).multipleStatusChange(false);
                return;
            }
            if (fragment instanceof VitSonyTrackListFragment && ((VitSonyTrackListFragment)fragment).isMultiple) {
                ((VitSonyTrackListFragment)fragment).showMultiple(false);
                return;
            }
        }
        int number = fragmentManager.getBackStackEntryCount();
        if (number > 0) {
            // With one entry on the radio tab, the default back handling pops it. When the
            // fragment layout is showing, the pager is shown and handling stops.
            if (1 == number && mRadioIndex == mPager.getCurrentItem()) {
                getOnBackPressedDispatcher().onBackPressed();
                if (backPressedShowMenu(fragmentManager)) return;
            }
            String name = fragmentManager.getBackStackEntryAt(number - 1).getName();
            // Unnamed entries get the default back handling, which pops the top entry.
            if (TextUtils.isEmpty(name)) {
                getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            // Worked example: "VitFilesFragment /usb/music/album" has its first '/' at index 17
            // and its last at 27, so parentName is "VitFilesFragment /usb/music". With a single
            // '/' the indices match and default back runs.
            if (name.startsWith("VitFilesFragment ")) {
                int start = name.indexOf('/');
                int end = name.lastIndexOf('/');
                if (start != end) {
                    String parentName = name.substring(0, end);
                    // When an older entry already shows the parent directory, default back pops to
                    // it.
                    for (int i=number-2; i>=0; i--) {
                        if (TextUtils.equals(fragmentManager.getBackStackEntryAt(i).getName(), parentName)) {
                            getOnBackPressedDispatcher().onBackPressed();
                            return;
                        }
                    }
                    // Otherwise the stack is cleared and the parent is rebuilt. substring(17)
                    // drops the 17-character "VitFilesFragment " prefix, leaving "/usb/music",
                    // which openPath reopens under its storage root.
                    fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    MPDDirectory directory = new MPDDirectory(parentName.substring(17));
                    directory.setSourcePlaylist();
                    openPath(directory);
                    return;
                }
            } else if (name.startsWith("SKIP_VitRadioClassifyFragment")) {
                // Clears the stack and asks the radio home screen, if it is showing, to jump to
                // its categories.
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
                if (fragment instanceof VitRadioHomeFragment) {
                    ((VitRadioHomeFragment)fragment).skipToClassify();
                }
                return;
            } else if (TextUtils.equals(name, "VitHraLoginFragment") || TextUtils.equals(name, "VitQobuzLoginFragment")
                    || TextUtils.equals(name, "VitAirableQobuzLoginFragment")
                    || TextUtils.equals(name, "VitTidalLoginFragment") || TextUtils.equals(name, "VitAmazonAirableLoginFragment")
                    || TextUtils.equals(name, "VitAmazonLoginFragment") || TextUtils.equals(name, "VitQQLoginFragment")) {
                // Leaving a login screen never returns to the screen beneath it. The pager is
                // shown when the fragment layout is visible, and otherwise the exit prompt runs.
                if (backPressedShowMenu(fragmentManager)) return;
                exitInquiry();
                return;
            }
            getOnBackPressedDispatcher().onBackPressed();
            return;
        } else {
            // With an empty stack, the pager is shown if a fragment covers it; otherwise back asks
            // to exit.
            if (backPressedShowMenu(fragmentManager)) {
            } else {
                exitInquiry();
            }
        }
    }

    /**
     * Returns true only when the fragment layout was showing. The container's fragment is then
     * replaced by a VitLoadingFragment tagged "Main", so the hidden screen does not stay attached.
     */
    private boolean backPressedShowMenu(FragmentManager fragmentManager) {
        if (mLayoutFragment.getVisibility() == View.VISIBLE) {
            hideFragment();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, new VitLoadingFragment(), "Main");
            fragmentTransaction.commit();
            return true;
        }
        return false;
    }

    /**
     * Shows the pager again. When the storage tab is current, its storage entries are refreshed,
     * since a closed screen may have changed them.
     */
    public void hideFragment() {
        mLayoutPager.setVisibility(View.VISIBLE);
        mLayoutFragment.setVisibility(View.GONE);
        if (null != mPager && 1 == mPager.getCurrentItem()) {
            mAdapterFragment.refreshSdb();
        }
    }

    /**
     * Same swap as backPressedShowMenu, but it runs unconditionally and returns nothing.
     */
    public void hideAndRemoveFragment() {
        hideFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, new VitLoadingFragment(), "Main");
        fragmentTransaction.commit();
    }

    /**
     * The first press shows a toast and sets the flag. A press within 2000 ms finishes the
     * activity. Each press restarts the timer, so the window always counts from the latest press.
     */
    private void exitInquiry() {
        if (exitFlag) {
            finish();
        } else {
            Toast.makeText(this,getString(R.string.vit_hra_exit_confirm), Toast.LENGTH_SHORT).show();
        }
        if(exitTimer!=null){
            exitTimer.cancel();
            exitTimer=null;
        }
        exitTimer = new Timer();
        exitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                exitFlag=false;
            }
        },2000);
        exitFlag = true;
    }

    /**
     * A folded player gives both system bars the action-bar colour. Otherwise the status bar takes
     * the fragment background, and the navigation bar does too when the player is unfolded or the
     * screen is landscape.
     */
    @Override
    public void onStatusChanged(VitViewMusic.VIEW_STATUS status) {
        if (status == VitViewMusic.VIEW_STATUS.FOLD) {
            int color = ContextCompat.getColor(mContext, R.color.vActionbarBg);
            getWindow().setStatusBarColor(color);
            getWindow().setNavigationBarColor(color);
        } else {
            int color = ContextCompat.getColor(mContext, R.color.vFragmentBg);
            if (status == VitViewMusic.VIEW_STATUS.UNFOLD) {
                getWindow().setNavigationBarColor(color);
            }  else if (Tool.isLandscape(mContext)) {
                getWindow().setNavigationBarColor(color);
            } else {
                int navigationColor = ContextCompat.getColor(mContext, R.color.vActionbarBg);
                getWindow().setNavigationBarColor(navigationColor);
            }
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Copies the favourite flag into the playing radio record, when there is one, and passes the
     * change to a radio screen that is showing.
     */
    @Override
    public void onRadioChanged(InfoRadio info) {
        if (null != radioPlayNow) radioPlayNow.setCollect(info.getCollect());
        Fragment fragment = getNowFragment();
        if (fragment instanceof VitRadioBase2Fragment) {
            ((VitRadioBase2Fragment)fragment).collectChange(info);
        }
    }

    /**
     * Stores the station in the static field shared with the status listener, which clears it when
     * radio stops being the playing app.
     */
    public void showGenre(InfoRadioStation stationInfo) {
        LogUtil.d("InfoRadioStation:" + stationInfo);
        mInfoStation = stationInfo;
    }

    /**
     * Builds and caches the tab pages. With size 4, positions 0–3 are streaming, local, radio and
     * settings; with size 3, position 2 is settings and there is no radio page.
     */
    private static class AdapterFragment extends FragmentStateAdapter {

        /**
         * Only used to decide whether position 2 is the radio page or the settings page.
         */
        private final static int COUNT_FRAGMENT = 4;

        private final int size;
        private final SparseArray<Fragment> mFragments;
        private final ListenerCarHome mListener;
        public AdapterFragment(int size, @NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,
                               ListenerCarHome listener) {
            super(fragmentManager, lifecycle);
            this.size = size;
            mFragments = new SparseArray<>();
            mListener = listener;
            // After a recreation the pager restores its pages, tagged "f" + position, without
            // createFragment, so they are taken up here and given the new listener.
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragmentManager.findFragmentByTag("f" + i);
                // Only the car home pages take the listener. A restored radio page is cached
                // without one.
                if (fragment instanceof VitCarHomeBaseFragment)
                    ((VitCarHomeBaseFragment) fragment).setHomeListener(listener);
                if (fragment != null)
                    mFragments.put(i, fragment);
            }
        }

        /**
         * Pages are cached by position so the activity can call into them later (restored pages
         * are cached by the constructor). The instanceof
         * checks in the callers turn those calls into no-ops for positions not yet created.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Any position other than 1, 2 and 3, in practice 0, becomes the streaming page.
            if (1 == position) {
                mFragments.put(position, VitCarHomeLocalFragment.newInstance(mListener));
            } else if (2 == position) {
                if (size == COUNT_FRAGMENT) {
                    mFragments.put(position, VitRadioHomeFragment.newInstance(true));
                } else {
                    mFragments.put(position, VitCarHomeSettingsFragment.newInstance(mListener));
                }
            } else if (3 == position) {
                mFragments.put(position, VitCarHomeSettingsFragment.newInstance(mListener));
            } else {
                mFragments.put(position, VitCarHomeStreamingFragment.newInstance(mListener));
            }
            return mFragments.get(position);
        }

        public void pageSelected(int position) {
        }

        /**
         * Returns null for a position that has not been created or restored.
         */
        public Fragment getFragment(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return size;
        }

        public void onDestroy() {
            for (int i=0; i<mFragments.size(); i++) {
                mFragments.get(i).onDestroy();
            }
        }

        /**
         * Page 0 must be the streaming page. Otherwise this call, like the two setStreamingShow
         * calls below, does nothing.
         */
        public void addSony() {
            Fragment fragment = mFragments.get(0);
            if (fragment instanceof VitCarHomeStreamingFragment) {
                ((VitCarHomeStreamingFragment) fragment).addSony();
            }
        }

        public void setStreamingShow(InfoDevices device, Set<String> menuShow) {
            Fragment fragment = mFragments.get(0);
            if (fragment instanceof VitCarHomeStreamingFragment) {
                ((VitCarHomeStreamingFragment) fragment).setStreamingShow(device, menuShow);
            }
        }

        public void setStreamingShow(EnumStreaming streaming) {
            Fragment fragment = mFragments.get(0);
            if (fragment instanceof VitCarHomeStreamingFragment) {
                ((VitCarHomeStreamingFragment) fragment).setStreamingShow(streaming);
            }
        }

        /**
         * Refreshes the local page at position 1 and whichever settings page is cached last.
         * Exceptions are swallowed.
         */
        public void refreshSdb() {
            try {
                Fragment fragment = mFragments.get(1);
                if (fragment instanceof VitCarHomeLocalFragment) {
                    ((VitCarHomeLocalFragment)fragment).showSdb();
                }
                fragment = mFragments.get(mFragments.size()-1);
                if (fragment instanceof VitCarHomeSettingsFragment) {
                    ((VitCarHomeSettingsFragment)fragment).showSdb();
                }
            } catch (Exception e) {}
        }

        /**
         * Same as refreshSdb() but passes the storage code from the server to both pages.
         */
        public void refreshSdb(int sdbCode) {
            try {
                Fragment fragment = mFragments.get(1);
                if (fragment instanceof VitCarHomeLocalFragment) {
                    ((VitCarHomeLocalFragment)fragment).showSdb(sdbCode);
                }
                fragment = mFragments.get(mFragments.size() - 1);
                if (fragment instanceof VitCarHomeSettingsFragment) {
                    ((VitCarHomeSettingsFragment)fragment).showSdb(sdbCode);
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Empty here. replaceFragment calls it with false before every menu switch, and again with
     * true for AMAZON.
     */
    public void changeAmazonInfo(boolean isLogin) {}

    /**
     * Shows a full-screen selection dialog listing the device's streaming entries, minus RADIO and
     * all starting unselected. The dialog cannot be dismissed by back or by touching outside it.
     */
    public void showStreamingShowDialog(InfoDevices device) {
        mStreamingShowDialog = new VolumeFullDialog(mContext);
        mStreamingShowDialog.setCancelable(false);
        mStreamingShowDialog.setCanceledOnTouchOutside(false);
        mStreamingShowDialog.show();
        Window window = mStreamingShowDialog.getWindow();
        // Without a window there is nothing to fill, so the dialog is dismissed at once.
        if (null == window) {
            mStreamingShowDialog.cancel();
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_streaming_show);
        // 由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        TextView selectAll = window.findViewById(R.id.vit_files_multiple_all);

        RecyclerView recyclerView = window.findViewById(R.id.vit_devices_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ArrayList<EnumStreaming> streamingList = device.getStreamingShow();
        streamingList.remove(EnumStreaming.RADIO);
        for (EnumStreaming streaming: streamingList) {
            streaming.setShow(false);
        }
        // Holds the names of the selected entries. The select-all label flips when the count
        // reaches, or leaves, the list size.
        final Set<String> streamingIndex = new HashSet<>();
        mStreamingShowAdapter = new AdapterStreamingShow2(streamingList, (i, v) -> {
            // Worked example with 5 entries: ticking the fifth makes the set size 5, so the label
            // changes to deselect. Unticking one while all 5 are ticked restores the label before
            // the name is removed.
            if (v.isShow()) {
                streamingIndex.add(v.name());
                if (streamingIndex.size() == streamingList.size()) {
                    selectAll.setText(R.string.vit_qobuz_genres_deselect);
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.vit_streaming_multiple_allcancel), null, null, null);
                }
            } else {
                if (streamingIndex.size() == streamingList.size()) {
                    selectAll.setText(R.string.vit_qobuz_genres_select);
                    selectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.vit_streaming_multiple_all), null, null, null);
                }
                streamingIndex.remove(v.name());
            }
        });
        selectAll.setOnClickListener((View v) -> {
            // Whether to select or clear everything is decided by comparing the label text with
            // the select string. The set is rebuilt from what the adapter returns.
            boolean isSelect = TextUtils.equals(getString(R.string.vit_qobuz_genres_select), selectAll.getText());
            Set<String> allSet = mStreamingShowAdapter.setMultipleAll(isSelect);
            streamingIndex.clear();
            if (isSelect) {
                streamingIndex.addAll(allSet);
                selectAll.setText(R.string.vit_qobuz_genres_deselect);
                selectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.vit_streaming_multiple_allcancel), null, null, null);
            } else {
                selectAll.setText(R.string.vit_qobuz_genres_select);
                selectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.vit_streaming_multiple_all), null, null, null);
            }
        });
        recyclerView.setAdapter(mStreamingShowAdapter);

        // OK saves the chosen names under the device MAC and applies them. Because the set is
        // non-null, initStreamingShow does not open the dialog again.
        window.findViewById(R.id.vit_dialog_settings_ok).setOnClickListener(v -> {
            String mac = device.getMac();
            ToolSave.setMenuShow(mContext, mac, streamingIndex);
            initStreamingShow(device, streamingIndex);
            mStreamingShowDialog.cancel();
        });
    }

    /**
     * Asks the device for its storage-card state. A null sdb gives code 9, and otherwise the
     * returned code is passed to the local and settings pages. Failures are ignored.
     */
    public void showSdb() {
        Http.getInfoLong("storage_manage", "sdb", new AppCallback<JsonAbout>() {
            @Override
            public void onSuccess(JsonAbout about) {
                int sdbCode = about.getSdb() == null ? 9 : about.getSdbCode();
                mAdapterFragment.refreshSdb(sdbCode);
            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }


    /**
     * Receives MPD status and track changes. It holds the activity weakly so the monitoring
     * handler does not keep the activity alive.
     */
    private static class ServerStatusListener extends MPDStatusChangeHandler {

        private final WeakReference<MainCarBaseActivity> activity;

        public ServerStatusListener(MainCarBaseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        MPDTrack mTrack;
        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
            // Called from the handler and directly from onResume. Any play app other than the
            // radio clears the static station.
            mpdCurrentStatus = status;
            mode = mpdCurrentStatus.getPlayApp();
            if (mode != MPDTrack.playAppRadio) {
                mInfoStation = null;
            }
            // The radio details are fetched once after a track was recorded. mTrack is cleared
            // here, so later radio statuses do not refetch until a new track arrives.
            if (mode == MPDTrack.playAppRadio && null != mTrack) {
                mTrack = null;
                activity.get().getRadioInfo();
            }
        }

        int mode = 0;
        String name = "";

        private MPDCurrentStatus mpdCurrentStatus;

        @Override
        protected void onNewTrackReady(MPDTrack track) {
            // Stores the track and copies its path and range into the activity, with empty strings
            // for a null track.
            mTrack = track;
            activity.get().mTrackPath = track == null ? "" : track.getPath();
            activity.get().mRange = track == null ? "" : track.getRange();
        }
    }

    /**
     * The title hooks do nothing in this activity, though toCarFragment still calls
     * setupTitle(int).
     */
    @Override
    public void setupTitle(int resTitle) {
    }
    @Override
    public void setupTitle(String title, boolean hasLeft) {
    }
    @Override
    public void setupTitleBack(int resTitle) {
    }
    @Override
    public void setupTitleSearch(int resTitle, boolean hasFavorite, String titleSearch) {
    }

    @Override
    public void setupTitleSearch(int resTitle, boolean hasLeft, String titleSearch, boolean isOff) {
    }

    @Override
    public void setupTitleSearch(int resTitle, boolean hasLeft, String titleSearch, boolean isOff, boolean isSet) {
    }

    @Override
    public void setupTitleFavorite(String titleSearch, Boolean isOff) {
    }

    /**
     * Turns a page click into an action. Audio settings open a dialog and QPLAY launches the
     * external app; every other entry becomes a new back-stack root through replaceFragment with
     * no layout.
     */
    public void toCarFragment(EnumMain menu, int title) {
        if (EnumMain.SETTINGS_AUDIO == menu) {
            showAudioDialog();
            return;
        }
        if (EnumMain.QPLAY == menu) {
            toQQMusic();
            return;
        }
        // A fragment commit is asynchronous, so loadingCancel runs right after the transaction is
        // queued, before the new fragment is attached.
        loadingShow();
        setupTitle(title);
        replaceFragment(null, menu);
        loadingCancel();
    }
}
