/*
 * Lists one MPD music-library directory, or the contents of a cue playlist, in a RecyclerView and
 * plays what the user taps. Android loaders do the loading, and the loader id picks how each
 * result is used: Integer.MIN_VALUE fetches the main listing, Integer.MAX_VALUE fetches
 * multi-select data, and other ids fetch per-row directory details or cue contents. Each finished
 * loader is destroyed, so its id can be used again. Rows are detailed in batches for the first
 * screen and then on each scroll stop. A status listener is registered from onResume to onPause;
 * it drives the database-update indicator and the current-track highlight. The title line and the
 * path popup map real path prefixes to display names and navigate through back-stack entries named
 * after TAG and a path.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.loaders.VitFilesLoader;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.AdapterFilesPath;
import com.melvinix.orbiter.vit.adapter.file.AdapterFiles;
import com.melvinix.orbiter.vit.adapter.file.FILE_TYPE;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.json.JsonFileDetails;
import com.melvinix.orbiter.vit.listener.ListenerFilesClick;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public class VitFilesFragment extends VitFilesBaseFragment {
    /**
     * Also the first part of every back-stack entry name built in showPathPopup, where TAG and a
     * space come before the path.
     */
    public static final String TAG = "VitFilesFragment";

    /**
     * Bundle keys used both for fragment arguments and for the loader bundles that onCreateLoader
     * reads back.
     */
    public static final String EXTRA_CUE = "VIT_IS_CUE";
    public static final String EXTRA_MULTIPLE = "VIT_IS_MULTIPLE";
    public static final String EXTRA_POSITION = "VIT_EXTRA_POSITION";

    public static final String EXTRA_TRACK_PATH = "track_path";
    public static final String EXTRA_TRACK_RANGE = "track_range";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_SHOW_PARENT = "show_parent";
    public static final String EXTRA_BEFORE_PARENT = "before_parent";
    public static final String EXTRA_FILENAME_SHOW = "filenameShow";
    /**
     * Path prefixes for title mapping. USB_FOLDER and NAS_FOLDER are four characters long, which
     * matches the substring(4) used when no before-parent prefix is known.
     */
    public static final String SDB_FOLDER = "Data Disk";
    public static final String USB_FOLDER = "usb/";
    public static final String NAS_FOLDER = "nas/";

    /**
     * Preference key for the saved default action index (0, 1 or 2) that a single tap on a track
     * runs.
     */
    private static final String FILE_DEFAULT_OPERATE = "fileDefaultOperate";

    private Toast toast;

    private Bitmap bitmap = null;
    /**
     * Path and range of the track now playing, passed to the adapter for highlighting and kept in
     * step by ServerStatusListener.
     */
    private String trackPath;
    private String range;
    private String mSource;

    /**
     * Set to 1 once an empty listing has triggered a database update, so a second empty result
     * shows the empty or error state instead of updating again. Swipe-refresh sets it back to 0.
     */
    private int reloadSum = 0;
    /**
     * Directory path returned by the last main listing; multi-select data is loaded for it.
     */
    private String pathNow;

    private boolean isCue;

    /**
     * Becomes true once multi-select data is ready, either for an only-file listing or when the
     * Integer.MAX_VALUE loader returns. Until then, selection toggles poll and wait.
     */
    private boolean isCanMultipleSelect;

    /**
     * True between onResume and onPause; setTitleAndPathCar also sets it. showTitleAndMore does
     * nothing while it is false.
     */
    private boolean isActive;

    /**
     * Pending file-details request for playlist sources. onDestroy cancels it.
     */
    private Call<String> callPath;

    /**
     * mShowParent is the display name that replaces the real prefix mBeforeParent in titles. Both
     * are also copied onto every directory that is opened from here.
     */
    private String mShowParent;
    private String mBeforeParent;

    private RecyclerView mRecycler;
    private LinearLayoutManager mLayoutManager;
    private View mCarAdapterHead;
    private View mSdbEmpty;

    /**
     * Detail loads start only when scrolling stops, not for every row that flies past during a
     * fling.
     */
    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                int itemCount = mAdapterMultiple.getItemCount();
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, so this guard
                // skips empty or unlaid lists.
                if (firstPosition >= 0 && itemCount != 0 && itemCount > firstPosition) {
                    getDataRecycler(firstPosition, lastPosition);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;

        // Title choice: the Data Disk root gets the special title, a path below it gets the Data
        // Disk title with a back option, and any other path gets a plain back title.
        if (!TextUtils.isEmpty(mPath) && mPath.startsWith(SDB_FOLDER)) {
            if (SDB_FOLDER.equalsIgnoreCase(mPath)) {
                if (isSdbShow) {
                    showTitleAndMore(mSdbCode);
                } else {
                    fragmentCallback.setupTitle(R.string.vit_menu_sdb);
                }
            } else {
                fragmentCallback.setupTitle(getString(R.string.vit_menu_sdb), true);
            }
        } else {
            fragmentCallback.setupTitleBack(0);
        }

        // Paired with the unregister in onPause, so status callbacks arrive only while the
        // fragment is resumed.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    /**
     * Created on first use by showPathPopup and shown again on later calls.
     */
    private Dialog pathPopup;

    /**
     * True only when the "EXTRA_IS_MU" argument is set and the path is exactly the Data Disk root.
     * It switches the empty listing to the mSdbEmpty view.
     */
    protected boolean isSdbShow;
    /**
     * With the default 0, showTitleAndMore takes its final branch: the search title with true, and
     * a true result.
     */
    protected int mSdbCode = 0;

    /**
     * Sets the Data Disk title for the given code. It returns true only for codes other than 9, 1,
     * 2 and 3, and false when the fragment is inactive. The car header uses the result to enable
     * its icon.
     */
    protected boolean showTitleAndMore(int sdbCode) {
        if (!isActive) return false;
        if (9 == sdbCode) {
            fragmentCallback.setupTitle(R.string.vit_menu_sdb);
        } else if (1 == sdbCode) {
            fragmentCallback.setupTitleSearch(R.string.vit_menu_sdb, false, "wannoo");
        } else if (2 == sdbCode || 3 == sdbCode) {
            fragmentCallback.setupTitleSearch(R.string.vit_menu_sdb, false, "wannoo");
        } else {
            fragmentCallback.setupTitleSearch(R.string.vit_menu_sdb, true, "wannoo");
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callPath != null) callPath.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // A missing "filenameShow" argument falls back to the real path, so the title shows
            // mPath.
            mPath = args.getString("filename");
            mPathShow = args.getString(EXTRA_FILENAME_SHOW);
            isCue = args.getBoolean(EXTRA_CUE);
            if (TextUtils.isEmpty(mPathShow)) mPathShow = mPath;
            isSdbShow = args.getBoolean("EXTRA_IS_MU") && SDB_FOLDER.equalsIgnoreCase(mPath);
            trackPath = args.getString(EXTRA_TRACK_PATH);
            range = args.getString(EXTRA_TRACK_RANGE);
            bitmap = args.getParcelable("file_bitmap");
            mSource = args.getString(EXTRA_SOURCE);

            // A Data Disk path replaces the caller's parent mapping with an empty display prefix
            // for "Data Disk/". For example, "Data Disk/Albums" is titled "Albums".
            if (mPath.startsWith(SDB_FOLDER)) {
                mShowParent = "";
                mBeforeParent = SDB_FOLDER + "/";
            } else {
                mShowParent = args.getString(EXTRA_SHOW_PARENT);
                mBeforeParent = args.getString(EXTRA_BEFORE_PARENT);
            }
        }

        // Without arguments the fragment shows the root "/".
        if (mPath == null) {
            mPath = "/";
        }
        if (mPathShow == null) {
            mPathShow = "/";
        }

        // The view is built and loading starts only on the first call. Later calls, such as a
        // return from the back stack, reuse the cached view and keep its loaded state.
        if (inflate == null) {
            inflate = inflater.inflate(getLayoutId(), container, false);

            // The listener exists before initView, because initView may already call changeUpdate.
            // onResume registers it.
            mStateListener = new ServerStatusListener(this);

            initView();
            initViewMultiple();

            initData();

            // Views opened from a playlist fetch the file details first to learn the parent
            // mapping. The title is set both on success and in onFinish, so it still appears if
            // the request fails.
            if (TextUtils.equals(mSource, "playlist")) {
                AppMap values = new AppMap();
                values.put("mpd_manage", "file_details");
                values.put("path", mPath);
                callPath = Http.getInfo(values, new AppCallback<JsonFileDetails>() {
                    @Override
                    public void onSuccess(JsonFileDetails jsonFileDetails) {
                        mShowParent = jsonFileDetails.getShowParent(mContext);
                        mBeforeParent = jsonFileDetails.getBeforePath();
                        setTitleAndPath();
                    }

                    @Override
                    public void onFinish() {
                        setTitleAndPath();
                    }
                });
            } else {
                setTitleAndPath();
            }
        }
        return inflate;
    }

    protected int getLayoutId() {
        return R.layout.vit_fragment_files;
    }

    public View updateIng;
    /**
     * Finds the views, wires the update button and swipe refresh, and builds the AdapterFiles
     * whose click listener sends rows to navigation, playback, menus or multi-select.
     */
    protected void initView() {
        updateIng = inflate.findViewById(R.id.vit_update_ing);
        inflate.findViewById(R.id.vit_update).setOnClickListener(v -> {
            updateIng.setVisibility(View.VISIBLE);
            // Shows the busy indicator at once; the status listener hides it when the server
            // reports that updating has finished.
            MPDQueryHandler.updateDatabase("#" + mPath);
        });

        // Starts the indicator from the last known server status, but only while connected.
        if (MPDInterface.mInstance.isConnected()) changeUpdate(MPDStateMonitoringHandler.getHandler().getLastStatus().isUpdating());

        mSwipe = inflate.findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(() -> {
            // A manual refresh resets reloadSum so that an empty result can trigger one database
            // update again.
            reloadSum = 0;
            initData();
        });

        mRecycler = inflate.findViewById(R.id.vit_files_recycler);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(mLayoutManager);

        // The car header row counts only inside MainCarBaseActivity and only when the layout
        // contains it.
        mCarAdapterHead = inflate.findViewById(R.id.vit_car_adapter_head);
        boolean isCarAdapterHead = false;
        if (getActivity() instanceof MainCarBaseActivity) {
            isCarAdapterHead = mCarAdapterHead != null;

            initViewAdapterHead(false);
        }

        // Cue views use the PLAYLIST_CUE file type, and all others use FILE.
        mAdapterMultiple = new AdapterFiles(this, isCarAdapterHead, mPath, trackPath, range,
                isCue ? FILE_TYPE.PLAYLIST_CUE : FILE_TYPE.FILE, new ListenerFilesClick() {
            @Override
            public void dirClick(int position, MPDDirectory directory) {
                // The opened directory takes this view's parent mapping, so its title keeps the
                // same display prefix.
                directory.setShowParent(mShowParent);
                directory.setBeforeParent(mBeforeParent);
                fragmentCallback.openPath(directory);
            }

            @Override
            public void fileClick(int position, String path, int action) {
                fileClickBtn(position, path, action);
            }

            @Override
            public void trackClick(int position, MPDTrack track, int clickType) {
                // Click type 9 toggles multi-selection and uses the raw adapter position.
                if (9 == clickType) {
                    // 点击多选
                    multipleChanged(position);
                    return;
                }
                // In only-file mode the position is lowered by one before any playback action or
                // menu uses it.
                if (mAdapterMultiple.isOnlyFile()) {
                    position--;
                }

                // Click type 0 always runs action 0, whatever the saved default.
                if (0 == clickType) {
                    fileAction(position, track, 0);
                    return;
                }
                // On devices that pass this check, a single tap (type 1) runs action 0 and any
                // other type opens the track menu. The saved default and showMenuDialog are used
                // only on other devices.
                InfoDevices info = ToolSave.getInfoDevice(mContext);
                if ((null != info && info.isZ1Series() && info.isZ1ShowSearch()) || (null != info && info.getVersionDouble() > 1000.0379)) {
                    if (1 == clickType) {
                        fileAction(position, track, 0);
                        return;
                    }
                    showMenuTrack(isCue ? MPD_TRACK_TYPE.CUE : MPD_TRACK_TYPE.FILE, track, null, position);
                    return;
                }

                if (1 == clickType) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                    int fileDefaultOperate = sp.getInt(FILE_DEFAULT_OPERATE, 0);
                    fileAction(position, track, fileDefaultOperate);
                } else {
                    showMenuDialog(position, track);
                }
            }

            @Override
            public void headClick(boolean show) {
                ((AdapterFiles) mAdapterMultiple).ShowAlbumDetails(show);
            }
        });
        mRecycler.addOnScrollListener(recyclerScrollListener);
        mRecycler.setAdapter(mAdapterMultiple);

        // Tapping the empty Data Disk view opens its help. An exception, for example when the
        // context is not a MainBaseActivity, is ignored.
        mSdbEmpty = findViewById(R.id.vit_files_sdb_empty);
        mSdbEmpty.setOnClickListener(v -> {
            try {
                ((MainBaseActivity) getContext()).openSdbHelp();
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * In a cue view the whole cue playlist is played from index 0, using pathCue when it is set
     * and mPath otherwise. In other views the tapped directory is played.
     */
    @Override
    public void fileClickBtn(int position, String path, int action) {
        if (isCue) {
            MPDQueryHandler.playPlaylist(TextUtils.isEmpty(pathCue) ? mPath : pathCue, 0, new MPDListener(this));
        } else {
            MPDQueryHandler.playDir(path, new MPDListener(this));
        }
    }

    @Override
    protected void showPathPopup() {
        if (pathPopup == null) {
            View layout = getLayoutInflater().inflate(R.layout.vit_popup_files_path, null);

            int width = ToolSize.getScreenWidth();
            int height = mSwipe.getHeight();
            // The popup spans the screen width and the swipe area's height, anchored at the top
            // just below the action bar.
            pathPopup = new VolumeDialog(mContext);
            pathPopup.show();
            Window window = pathPopup.getWindow();
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            lp.y = (int) ToolSize.getActionBarSizeHeight(mContext);
            window.setAttributes(lp);
            window.setContentView(layout);
            window.setBackgroundDrawableResource(R.drawable.vitTran);

            layout.findViewById(R.id.vit_files_path_empty).setOnClickListener(v -> pathPopup.dismiss());

            // The image button clears the whole fragment back stack.
            layout.findViewById(R.id.vit_files_path_image).setOnClickListener(v -> {
                pathPopup.dismiss();
                FragmentActivity fa = getActivity();
                if (null == fa) {
                    return;
                }
                fa.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            });

            RecyclerView recycler = layout.findViewById(R.id.vit_files_path_recycler);
            // String.split drops trailing empty strings, so for the root path "/" split is empty
            // and no breadcrumb list is set up.
            boolean isSdb = mPath.startsWith(SDB_FOLDER);
            String[] split = mPath.split("/");
            String[] splitTitle = mPathShow.split("/");

            if (split.length < 1) return;

            recycler.setLayoutManager(new LinearLayoutManager(mContext));
            recycler.setAdapter(new AdapterFilesPath(isSdb, mShowParent, splitTitle, (index, name) -> {
                pathPopup.dismiss();
                // An index equal to split.length + 2 closes the popup without navigating.
                if (index == split.length + 2) return;

                FragmentActivity activity = getActivity();
                if (null != activity) {
                    // Back stack entries are named "<TAG> <path>"
                    StringBuilder builder = new StringBuilder();
                    // The entry name is made of TAG and the first index + 2 path parts. For mPath
                    // "usb/Music/Rock" and index 0, the name is "VitFilesFragment usb/Music".
                    for (int i = 0; i < index + 2; i++) {
                        if (0 == i) {
                            builder.append(TAG).append(' ');
                        } else {
                            builder.append('/');
                        }
                        builder.append(split[i]);
                    }
                    String string = builder.toString();
                    FragmentManager fm = activity.getSupportFragmentManager();
                    int backStackEntryCount = fm.getBackStackEntryCount();
                    boolean isHave = false;
                    for (int i = 0; i < backStackEntryCount; i++) {
                        FragmentManager.BackStackEntry stackEntry = fm.getBackStackEntryAt(i);
                        if (TextUtils.equals(stackEntry.getName(), string)) {
                            isHave = true;
                            break;
                        }
                    }
                    // If an entry with that name is on the back stack, the stack pops back to it
                    // and keeps it (flag 0). Otherwise the whole stack is cleared and the
                    // directory is opened fresh, with the TAG prefix and space removed from the
                    // name.
                    if (isHave) {
                        fm.popBackStack(string, 0);
                    } else {
                        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        MPDDirectory directory = new MPDDirectory(string.substring(TAG.length() + 1));
                        directory.setShowParent(mShowParent);
                        directory.setBeforeParent(mBeforeParent);
                        fragmentCallback.openPath(directory);
                    }
                }
            }));
        } else {
            pathPopup.show();
        }
    }

    @Override
    protected void setTitleAndPath() {
        try {
            View title = inflate.findViewById(R.id.vit_files_title_layout);
            title.setVisibility(View.VISIBLE);
            mTitleText = inflate.findViewById(R.id.vit_files_title);

            String text = mPathShow;
            if (TextUtils.isEmpty(text)) {
                mTitleText.setText(null);
            } else {
                text = text.replace("/", " / ");
                // For usb, nas and Data Disk paths, the real prefix mBeforeParent is replaced once
                // by mShowParent. Both are quoted, so regex characters in paths have no special
                // effect.
                if (mPathShow.startsWith(USB_FOLDER) || mPathShow.startsWith(NAS_FOLDER) || mPathShow.startsWith(SDB_FOLDER)) {
                    if (!TextUtils.isEmpty(mBeforeParent)) {
                        if (SDB_FOLDER.equalsIgnoreCase(text)) {
                            mTitleText.setText(null);
                        } else {
                            mTitleText.setText(mPathShow.replaceFirst(Pattern.quote(mBeforeParent), Matcher.quoteReplacement(mShowParent)).replace("/", " / "));
                        }
                    } else {
                        // With no prefix mapping, the first four characters are dropped:
                        // "usb/Music/Rock" becomes "Music / Rock".
                        mTitleText.setText(mPathShow.substring(4).replace("/", " / "));
                    }
                } else {
                    mTitleText.setText(text);
                }
                // The path popup is offered only when there is a title to tap.
                title.setOnClickListener(view -> showPathPopup());
            }

            FragmentActivity activity = getActivity();
            // In the car activity the phone title is disabled, and the car title bar shows the
            // path instead.
            if (activity instanceof MainCarBaseActivity) {
                title.setEnabled(false);
                setTitleAndPathCar((MainCarBaseActivity) activity);
            }
        } catch (Exception ignored) {}
    }

    protected ImageView mCarHeadIcon;
    /**
     * Car version of the title. It hides the phone title views and shows the car bar, which has a
     * back button. For the Data Disk root it sets the help icon from showTitleAndMore and returns
     * before the icon is rebound to the home action.
     */
    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        mTitleLayout = findViewById(R.id.vit_car_title_layout);
        if (null == mTitleLayout) return;

        mTitleLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.vit_files_title_image).setVisibility(View.INVISIBLE);
        findViewById(R.id.vit_files_title).setVisibility(View.INVISIBLE);
        findViewById(R.id.vit_files_multiple).setVisibility(View.INVISIBLE);
        mTitleText = findViewById(R.id.vit_car_title);
        findViewById(R.id.vit_car_back).setOnClickListener(view -> activity.backPressed());

        String text = mPathShow;
        if (TextUtils.isEmpty(text)) {
            mTitleText.setText(null);
        } else {
            text = text.replace("/", " / ");
            if (mPathShow.startsWith(USB_FOLDER) || mPathShow.startsWith(NAS_FOLDER) || mPathShow.startsWith(SDB_FOLDER)) {
                if (!TextUtils.isEmpty(mBeforeParent)) {
                    if (SDB_FOLDER.equalsIgnoreCase(text)) {
                        mTitleText.setText(R.string.vit_menu_sdb);
                        mCarHeadIcon = findViewById(R.id.vit_car_icon);
                        mCarHeadIcon.setOnClickListener(view -> activity.openSdbHelp());

                        // isActive is forced to true because this can run from onCreateView before
                        // onResume; otherwise showTitleAndMore would return false at once.
                        isActive = true;
                        boolean result = showTitleAndMore(mSdbCode);
                        mCarHeadIcon.setImageResource(result ? R.mipmap.vit_sdb_message : R.mipmap.vit_sdb_message_disable);
                        mCarHeadIcon.setEnabled(result);
                        return;
                    } else {
                        mTitleText.setText(mPathShow.replaceFirst(Pattern.quote(mBeforeParent), Matcher.quoteReplacement(mShowParent)).replace("/", " / "));
                    }
                } else {
                    mTitleText.setText(mPathShow.substring(4).replace("/", " / "));
                }
            } else {
                mTitleText.setText(text);
            }
            mTitleLayout.setOnClickListener(view -> showPathPopup());
        }

        // For all paths except the Data Disk root, the car icon goes to the home fragment.
        ImageView icon = findViewById(R.id.vit_car_icon);
        icon.setOnClickListener(view -> toHomeFragment());
    }

    /**
     * Bottom sheet with three actions (0, 1, 2). The row for the saved default gets the "default"
     * label appended. Each row runs its action and then passes the checkbox state to
     * dialogDismiss.
     */
    private void showMenuDialog(int position, MPDTrack track) {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_files_file);
        TextView tv0 = window.findViewById(R.id.vit_files_file_dialog0);
        TextView tv1 = window.findViewById(R.id.vit_files_file_dialog1);
        TextView tv2 = window.findViewById(R.id.vit_files_file_dialog2);
        LinearLayout ll1 = window.findViewById(R.id.ll1);
        LinearLayout ll2 = window.findViewById(R.id.ll2);
        LinearLayout ll3 = window.findViewById(R.id.ll3);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        int fileDefaultOperate = sp.getInt(FILE_DEFAULT_OPERATE, 0);
        TextView text = tv0;
        if (1 == fileDefaultOperate) text = tv1;
        else if (2 == fileDefaultOperate) text = tv2;
        text.append(mContext.getString(R.string.vit_files_file_dialog_default));

        CheckBox checkBox = window.findViewById(R.id.vit_files_file_dialog_check);

        ll1.setOnClickListener(view -> {
            fileAction(position, track, 0);
            dialogDismiss(checkBox, fileDefaultOperate, dialog, 0);
        });
        ll2.setOnClickListener(view -> {
            fileAction(position, track, 1);
            dialogDismiss(checkBox, fileDefaultOperate, dialog, 1);
        });
        ll3.setOnClickListener(view -> {
            fileAction(position, track, 2);
            dialogDismiss(checkBox, fileDefaultOperate, dialog, 2);
        });
    }

    /**
     * The chosen action is saved as the new default only when the checkbox is ticked and it
     * differs from the current default. apply() writes asynchronously.
     */
    private void dialogDismiss(CheckBox checkBox, int fileDefaultOperate, Dialog dialog, int action) {
        if (checkBox.isChecked() && action != fileDefaultOperate) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            sp.edit().putInt(FILE_DEFAULT_OPERATE, action).apply();
        }

        dialog.dismiss();
    }

    @Override
    protected void showImage(Bitmap bitmap, int position, String imageUrl, String tag) {
        try {
            if (-1 == position) {
                ((AdapterFiles) mAdapterMultiple).changeLoadDirImage(position, bitmap, tag);
                return;
            }
            MPDFileEntry entry = mAdapterMultiple.get(position);
            Boolean loadImage = entry.isLoadImage();
            String imagePath = entry.getImagePath();
            // A row takes an image only while its load flag is true and the tag still matches its
            // image path, so a late result for a recycled or changed entry is dropped. Clearing
            // the flag applies the image once.
            if (null != loadImage && loadImage && TextUtils.equals(tag, imagePath)) {
                entry.setLoadImage(false);

                ((AdapterFiles) mAdapterMultiple).changeLoadDirImage(position, bitmap, tag);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Reloads the listing when the database changes.
     */
    public void onChangedDatabase() {
        initData();
    }

    private String pathCue;
    @Override
    protected void initData() {
        // For cue views the listing loads path2PathCue(mPath). onLoadFinished may fall back to
        // mPath if that path gives nothing.
        pathCue = mPath;
        if (isCue) {
            pathCue = path2PathCue(mPath);
        }

        Bundle bundle = new Bundle();
        bundle.putString("filename", pathCue);
        bundle.putBoolean(EXTRA_CUE, isCue);

        // restartLoader replaces any main-listing load still in progress under the same fixed id.
        LoaderManager.getInstance(this).restartLoader(Integer.MIN_VALUE, bundle, this);
    }

    /**
     * Multi-select data for a whole directory always uses Integer.MAX_VALUE, so only one such load
     * runs at a time.
     */
    private void getDataMultiple(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("filename", filePath);
        bundle.putBoolean(EXTRA_MULTIPLE, true);

        LoaderManager.getInstance(this).restartLoader(Integer.MAX_VALUE, bundle, this);
    }

    /**
     * This bundle has no EXTRA_MULTIPLE or EXTRA_POSITION, so onCreateLoader reads Bundle
     * defaults: false and 0.
     */
    private void getData(int id, String filePath, boolean isCue) {
        Bundle bundle = new Bundle();
        bundle.putString("filename", filePath);
        bundle.putBoolean(EXTRA_CUE, isCue);

        LoaderManager.getInstance(this).restartLoader(id, bundle, this);
    }

    private void getData(int id, String filePath, boolean isCue, boolean isMultiple) {
        getData(id, filePath, isCue, isMultiple, 0);
    }

    /**
     * The id sets how onLoadFinished routes the result. The position tells a cue child result
     * which adapter row it belongs to.
     */
    private void getData(int id, String filePath, boolean isCue, boolean isMultiple, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("filename", filePath);
        bundle.putBoolean(EXTRA_CUE, isCue);
        bundle.putBoolean(EXTRA_MULTIPLE, isMultiple);
        bundle.putInt(EXTRA_POSITION, position);

        LoaderManager.getInstance(this).restartLoader(id, bundle, this);
    }

    private void getDataCue(int startId, String filePath, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("filename", filePath);
        bundle.putBoolean(EXTRA_CUE, true);
        bundle.putBoolean(EXTRA_MULTIPLE, true);
        bundle.putInt(EXTRA_POSITION, position);

        // Use the first free loader id starting at startId
        for (int i = 0; i < 1000; i++) {
            // The scan stops at the first free id. Because every finished loader is destroyed, ids
            // free up again. If 1000 ids in a row are all in use, nothing is started.
            int nextId = startId + i;
            Loader<VitFilesData> loader = LoaderManager.getInstance(this).getLoader(nextId);
            if (null == loader) {
                LoaderManager.getInstance(this).restartLoader(nextId, bundle, this);
                return;
            }
        }
    }

    @Override
    public Loader<VitFilesData> onCreateLoader(int id, Bundle args) {
        String filePath = args.getString("filename");
        boolean isCue = args.getBoolean(EXTRA_CUE);
        boolean isMultiple = args.getBoolean(EXTRA_MULTIPLE);
        int position = args.getInt(EXTRA_POSITION);

        return new VitFilesLoader(getActivity(), id, filePath, isCue, isMultiple, position);
    }

    /**
     * Handles every loader by id: the main listing at Integer.MIN_VALUE, directory multi-select
     * data at Integer.MAX_VALUE, and all other ids as either cue child results or per-row
     * directory details.
     */
    @Override
    public void onLoadFinished(Loader<VitFilesData> loader, VitFilesData data) {
        super.onLoadFinished(loader, data);
        int loaderId = loader.getId();
        // Destroying the loader at once frees its id for getDataCue's scan and for later restarts
        // with the same row id.
        LoaderManager.getInstance(this).destroyLoader(loaderId);

        if (null == data) {
            hideProgress();
            return;
        }

        if (Integer.MIN_VALUE == loaderId) {
            mSdbEmpty.setVisibility(View.GONE);
            List<MPDFileEntry> list = data.getList();

            // 多选按钮的设置
            if (list == null || list.isEmpty()) {
                if (null != mMultipleBtn) mMultipleBtn.setEnabled(false);

                if (isCue) {
                    // An empty cue listing whose converted path differs from mPath is retried
                    // once, under the same id, with mPath. pathCue is updated, so the retry cannot
                    // repeat.
                    if (!TextUtils.equals(mPath, pathCue) && TextUtils.equals(pathCue, data.getPath())) {
                        getData(loaderId, pathCue = mPath, isCue);
                        return;
                    }
                }

                // For the first empty result in a cycle, the database is updated for this path and
                // nothing else happens. A later empty result shows the Data Disk empty view or, if
                // there is one, the loader's error message.
                if (0 == reloadSum) {
                    reloadSum = 1;
                    MPDQueryHandler.updateDatabase("#" + mPath);
                } else {
                    // 判断是否显示SDB空的样式
                    if (isSdbShow) {
                        mSdbEmpty.setVisibility(View.VISIBLE);
                    } else {
                        String errorStr = data.getErrorMsg();
                        if (!TextUtils.isEmpty(errorStr)) {
                            if (null == toast) {
                                toast = Toast.makeText(mContext, String.format(getString(R.string.vit_files_failed), errorStr), Toast.LENGTH_SHORT);
                            } else {
                                toast.setText(String.format(getString(R.string.vit_files_failed), errorStr));
                            }
                            toast.show();
                        }
                    }
                }
            } else {
                if (null != mMultipleBtn) mMultipleBtn.setEnabled(true);
            }
            // An only-file listing has no subfolders, or has a null list. The car header shows
            // only when the list is non-empty and has no subfolders.
            int subfolder = data.getSubfolder();
            boolean isOnlyFile = (list == null || 0 == subfolder);

            if (null != mCarAdapterHead) {
                if (list == null || list.isEmpty() || subfolder > 0) {
                    mCarAdapterHead.setVisibility(View.GONE);
                } else {
                    mCarAdapterHead.setVisibility(View.VISIBLE);
                }
            }

            ((AdapterFiles) mAdapterMultiple).setData(bitmap, list, isOnlyFile, isCue, false);
            hideProgress();

            // An only-file listing is ready for multi-select at once and loads a header image for
            // entry 0. A listing with folders first loads details for about one screen of rows.
            if (mAdapterMultiple.getItemCount() != 0) {
                if (isOnlyFile) {
                    isCanMultipleSelect = true;
                    getImage(-1, mAdapterMultiple.get(0));
                } else {
                    int screenHeight = 20;
                    try {
                        // Rows that fit on screen, plus 2: a screen height of 1920 with
                        // getSize(80) of 240 gives 10. If measuring fails, 20 is used.
                        screenHeight = ToolSize.getScreenHeight() / ToolSize.getSize(80.0F) + 2;
                    } catch (Exception ignored) {
                    }
                    // dirChildCountStart counts the detail loads just started. When none were
                    // needed, multi-select data is fetched right away instead of after they
                    // finish.
                    dirChildCountFinish = 0;
                    dirChildCountStart = getDataRecycler(0, screenHeight);
                    pathNow = data.getPath();
                    if (0 == dirChildCountStart) {
                        getDataMultiple(pathNow);
                    }
                }
            }
        } else if (Integer.MAX_VALUE == loaderId) {
            // The adapter merges the multi-select data and returns, per row, the cue paths still
            // to load. Each path gets a new negative id (-1, -2, …) and carries its row index as
            // the position.
            isCanMultipleSelect = true;
            ArrayList<ArrayList<String>> arrayLists = ((AdapterFiles) mAdapterMultiple).changeDirMultiple(data);

            int nextId = 0;
            for (int i = arrayLists.size() - 1; i >= 0; i--) {
                ArrayList<String> listCue = arrayLists.get(i);
                if (null == listCue) continue;
                for (int j = listCue.size() - 1; j >= 0; j--) {
                    nextId--;
                    getData(nextId, path2PathCue(listCue.get(j)), true, true, i);
                }
            }
        } else {
            // Cue child results use the cue-to-path form of their path. On error they are reloaded
            // under the same id with that converted path; otherwise they are merged into their
            // row.
            if (data.isChildMultiple()) {
                String newPath = pathCue2Path(data.getPath());
                int position = data.getPosition();
                if (0 != data.getErrorCode()) {
                    getData(loaderId, newPath, true, true, position);
                    return;
                }

                data.setPath(newPath);
                ((AdapterFiles) mAdapterMultiple).changeDirMultipleCue(position, data);
                return;
            }
            // When the last of the first-screen detail loads finishes, multi-select data is
            // fetched. Resetting the start count to 0 stops later results from matching again,
            // because the finish count is at least 1 by then.
            ++dirChildCountFinish;
            if (dirChildCountStart == dirChildCountFinish) {
                dirChildCountStart = 0;
                getDataMultiple(pathNow);
            }

            boolean childMultiple = data.isChildMultiple();
            // For detail loads the loader id is the adapter position, as set by getDataRecycler.
            MPDFileEntry entry = mAdapterMultiple.get(loaderId);
            if (entry instanceof MPDDirectory) {
                MPDDirectory directory = (MPDDirectory) entry;
                // When details for a playlist fail, they are reloaded once under the same id with
                // the path converted by pathCue2Path.
                if (0 != data.getErrorCode()) {
                    if (directory.isPlaylist() && !TextUtils.equals(data.getPath(), pathCue2Path(directory.getPath()))) {
                        getData(loaderId, pathCue2Path(directory.getPath()), true, childMultiple);
                    }
                } else {
                    // isLoadImage is null when no image has been requested yet; it is set to true
                    // so that showImage accepts the result exactly once.
                    if (null == directory.isLoadImage()) {
                        directory.setLoadImage(true);
                        String imagePath = data.getImagePath();
                        directory.setImagePath(imagePath);
                        getImage(loaderId, directory.getPath(), imagePath);
                    }

                    // Details apply only while the flag set by getDataRecycler is still true, then
                    // the flag is cleared, so each row is filled once.
                    Boolean loadDetails = directory.isLoadDetails();
                    if (null != loadDetails && loadDetails) {
                        directory.setLoadDetails(false);
                        ((AdapterFiles) mAdapterMultiple).changeDirDetails(loaderId, data);
                    }
                }
            }
        }
    }

    /**
     * Stops the refresh spinner. The progress view is looked up and hidden only on the first call.
     */
    private void hideProgress() {
        mSwipe.setRefreshing(false);
        if (null == progress) {
            progress = inflate.findViewById(R.id.vit_progress);
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles selection of one row. A directory whose cue list is still pending, or any directory
     * while multi-select data is not ready, first starts cue loads (only when ready) and then
     * waits for the data.
     */
    private void multipleChanged(int position) {
        if (position >= 0 && !mAdapterMultiple.isOnlyFile()) {
            MPDFileEntry item = mAdapterMultiple.get(position);
            if (item instanceof MPDDirectory) {
                MPDDirectory directory = (MPDDirectory) item;
                List<String> listCue = directory.getListCue();
                if (!isCanMultipleSelect || (null != listCue && !listCue.isEmpty())) {
                    if (isCanMultipleSelect) {
                        int startId = mAdapterMultiple.getItemCount();
                        for (int i = 0; i < listCue.size(); i++) {
                            String cuePath = listCue.get(i);
                            // The base id is itemCount times position, plus i. For 12 items, row 3
                            // and its first cue, that is 36; getDataCue then moves up to the first
                            // free id.
                            int nextId = startId * position + i;
                            getDataCue(nextId, cuePath, position);
                        }
                    }
                    loadingShow();

                    int[] index = new int[1];
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checks every 300 ms for up to ten runs, about 3 seconds. After that
                            // the toggle happens anyway, whether or not the data arrived.
                            if (++index[0] < 10) {
                                MPDFileEntry item = mAdapterMultiple.get(position);
                                if (item instanceof MPDDirectory) {
                                    MPDDirectory directory = (MPDDirectory) item;
                                    List<String> listCue = directory.getListCue();
                                    if (!isCanMultipleSelect || (null != listCue && !listCue.isEmpty())) {
                                        handler.postDelayed(this, 300);
                                        return;
                                    }
                                }
                            }
                            loadingCancel();
                            multipleItemChange(position);
                        }
                    }, 300);
                    return;
                }
            }
        }

        multipleItemChange(position);
    }

    /**
     * Selects or clears all rows. When multi-select data is not ready, it polls for it and adds a
     * fallback that loads cue data directly.
     */
    @Override
    protected void multipleAllChanged() {
        // isCheck is true when the button currently shows the "select" text, which means the
        // action is to select all.
        boolean isCheck = TextUtils.equals(getString(R.string.vit_qobuz_genres_select), mMultipleAll.getText());
        int itemCount = mAdapterMultiple.setMultipleAll(isCheck);
        if (!isCanMultipleSelect || itemCount < 0) {
            // Fallback: if the loading indicator is still showing after 5 seconds, cue contents
            // are requested for every directory's cue list. The ids start at the list size plus
            // 10, so they stay clear of the row ids 0 to size - 1.
            handler.postDelayed(() -> {
                if (loadingIsShowing()) {
                    ArrayList<MPDFileEntry> list = ((AdapterFiles) mAdapterMultiple).getItemList();
                    int startId = list.size() + 9;
                    for (int i = 0; i < list.size(); i++) {
                        MPDFileEntry item = list.get(i);
                        if (item instanceof MPDDirectory) {
                            MPDDirectory directory = (MPDDirectory) item;
                            List<String> listCue = directory.getListCue();
                            if (null != listCue) {
                                for (String filePath : listCue) {
                                    int nextId = ++startId;
                                    getData(nextId, path2PathCue(filePath), true, true, i);
                                }
                            }
                        }
                    }
                }
            }, 5000);

            loadingShow();
            int[] index = new int[1];
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int itemCount = 0;
                    // Tries again every 300 ms. After 20 runs, about 6 seconds, setMultipleAllNew
                    // gives the final count.
                    if (++index[0] < 20) {
                        itemCount = mAdapterMultiple.setMultipleAll(isCheck);
                        if (!isCanMultipleSelect || itemCount < 0) {
                            handler.postDelayed(this, 300);
                            return;
                        }
                    } else {
                        itemCount = ((AdapterFiles) mAdapterMultiple).setMultipleAllNew(isCheck);
                    }
                    loadingCancel();
                    showMultipleAll(isCheck, itemCount);

                }
            }, 300);
            return;
        }

        showMultipleAll(isCheck, itemCount);
    }

    @Override
    public void onLoaderReset(Loader<VitFilesData> loader) {
        super.onLoaderReset(loader);
    }

    // 记录目录Loader的数量
    private int dirChildCountStart = 0;
    /**
     * Loads started and loads finished for the first screen of directory details, compared in
     * onLoadFinished.
     */
    private int dirChildCountFinish = 0;

    /**
     *
     * @param oldFirstPosition 可视第一项
     * @param oldLastPosition 可视最后一项
     */
    private int getDataRecycler(int oldFirstPosition, int oldLastPosition) {
        // Requests details for every directory in the visible range that has never been requested,
        // newest row first. The return value is how many loads were started.
        int dataSum = 0;
        AdapterFiles adapter = (AdapterFiles) mAdapterMultiple;
        // The last position becomes exclusive and is capped at the item count. For first 3, last 8
        // and 20 items, the cap gives 9, and the loop below then runs from 8 down to 3.
        oldLastPosition = Math.min(adapter.getItemCount(), oldLastPosition + 0x01);

        for (int i = --oldLastPosition; i >= oldFirstPosition; i--) {
            MPDFileEntry item = adapter.get(i);
            if (item instanceof MPDDirectory) {
                MPDDirectory directory = (MPDDirectory) item;
                // A null detail flag means the row was never requested. Setting it to true
                // prevents duplicate loads when the row scrolls into view again.
                if (null == directory.isLoadDetails()) {
                    ++dataSum;
                    directory.setLoadDetails(true);
                    getData(i, directory.getPathOrCuePath(), directory.isPlaylist(), false);
                }
            }
        }

        return dataSum;
    }

    private VitFilesFragment.ServerStatusListener mStateListener;

    /**
     * Status callbacks for the fragment. The weak reference stops the registration from keeping
     * the fragment alive. A cleared reference or a missing adapter throws, and the catch blocks
     * absorb it.
     */
    private static class ServerStatusListener extends MPDStatusChangeHandler {

        private final WeakReference<VitFilesFragment> mFragment;

        public ServerStatusListener(VitFilesFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
            try {
                mFragment.get().changeUpdate(status.isUpdating());
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onNewTrackReady(MPDTrack track) {
            try {
                // A null track counts as an empty path and range. The adapter is told only when
                // either value changes.
                String path = null == track ? "" : track.getPath();
                String range = null == track ? "" : track.getRange();
                if (!TextUtils.equals(mFragment.get().trackPath, path) || !TextUtils.equals(mFragment.get().range, range)) {

                    mFragment.get().trackPath = path;
                    mFragment.get().range = range;
                    ((AdapterFiles) mFragment.get().mAdapterMultiple).setTrackPath(path, range);
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the indicator's space in the layout. Before initView finds
     * the view, calls have no effect.
     */
    public void changeUpdate(boolean isUpdate) {
        if (null != updateIng) {
            updateIng.setVisibility(isUpdate ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
