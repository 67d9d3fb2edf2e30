/*
 * Shows one level of a radio directory (genres in a grid, stations in a list) and starts playback
 * of a chosen station. Data enters through the RadioLoad loader: onCreateView calls initData,
 * which calls getArgs and then restartLoader; onLoadFinished stores the result in mList and
 * setmRecyclerView binds it. Clicking a genre hands a RadioList to the host's
 * RadioCallback.showRadioList, while clicking a station sends an HTTP play request and sets
 * toPlay. ServerStatusHandler then confirms or rejects playback from MPD status updates. The
 * listener is registered in onResume and unregistered in onStop, and fields such as toPlay,
 * playClickTime and mpdPlayName are shared between the click path, the network callback, the timer
 * and the status handler.
 */
package com.melvinix.orbiter.vit.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.activities.MainRadioBaseActivity;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.loaders.RadioLoad;
import com.melvinix.orbiter.application.utils.LogUtil;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.RadioList;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.AdapterRadio;
import com.melvinix.orbiter.vit.adapter.AdapterRadioFilesPath;
import com.melvinix.orbiter.vit.http.AppHttp;
import com.melvinix.orbiter.vit.http.AppInterface;
import com.melvinix.orbiter.vit.info.InfoRadioBase;
import com.melvinix.orbiter.vit.info.InfoRadioGenre;
import com.melvinix.orbiter.vit.info.InfoRadioStation;
import com.melvinix.orbiter.vit.listener.ListenerRadioClick;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loader callbacks deliver a RadioList for this level. The host activity must implement
 * RadioCallback, which onAttach enforces; FragmentCallback is optional.
 */
public class VitRadioFragment extends Fragment implements LoaderManager.LoaderCallbacks<RadioList> {
    /**
     * Set by getArgs when cached genres are reused, so that initData skips restarting the loader.
     * Only onLoadFinished clears it again.
     */
    boolean isDownLoading = false;
    /**
     * The only loader id used here; RadioLoad receives it as the string "1".
     */
    int loaderId = 1;
    /**
     * Root view kept for the fragment's lifetime. While it is non-null, onCreateView returns it as
     * is, so a fragment coming back from the back stack neither reloads nor rebinds.
     */
    private View inflate;

    RecyclerView mRecycler;

    /**
     * Last list from the loader, or a clone of mArgsRadioList made in onResume. Genre clicks clone
     * it before editing.
     */
    RadioList mLoaderRadioList;
    /**
     * List taken from the EXTRA_RADIO_LIST argument, or built from cached genres when there are no
     * arguments. Its parent path and parent ids drive the title and the path popup.
     */
    RadioList mArgsRadioList;
    private LinearLayoutManager mLayoutManager;
    private GridLayoutManager mLayoutManagerGrid;

    /**
     * Prefix for back stack entry names. The path popup looks up entries named BACK_STACK + "/" +
     * id.
     */
    public static final String BACK_STACK = "back_stack_radio";

    /**
     * Argument keys. getArgs reads five of them: parent id, parent name, has child, layer and
     * radio list.
     */
    public static final String EXTRA_GET_STATION = "extra_is_station";
    public static final String EXTRA_PARENT_ID = "extra_parent_id";
    public static final String EXTRA_PARENT_NAME = "extra_parent_name";
    public static final String EXTRA_MAP = "extra_map";
    public static final String EXTRA_HAS_CHILD = "extera_has_child";
    public static final String EXTRA_LAYER = "extera_layer";
    public static final String EXTRA_RADIO_LIST = "extra_radio_list";
    public static final String EXTRA_PATHS = "extera_path";
    public static final String EXTRA_LIST = "extra_list";
    public static final String EXTRA_INFO_STATION = "extra_info_station";

    /**
     * Display path: the parent path with each "/" segment translated. When it is empty, the title
     * bar is hidden.
     */
    private String mPath = "";

    private List<InfoRadioBase> mList;

    public AdapterRadio mAdapter;
    public static FragmentManager mFragmentManager;
    private Context context;
    private FragmentCallback fragmentCallback = null;
    private View empty_data_image;
    private View empty_data_view;
    private TextView empty_data_text;
    private View has_daa_view;
    private TextView reconnectBtn;
    private RadioCallback mCallback;
    private boolean hasChild;
    private boolean mHasChild = true;
    private String mParentId = "";
    private String mParentName;
    private ServerStatusHandler mStatusHandler;
    private View progress;
    /**
     * Progress dialog, built on first use and then reused by showProgress.
     */
    Dialog dialog_progress;
    boolean getPathFromARGS;
    boolean isPaused;
    Timer timer;
    /**
     * Play app mode from the last status. It starts as playAppRadio, so the first status that is
     * not radio clears the adapter's playing station.
     */
    int tempMode = MPDTrack.playAppRadio;

    private Call<String> callApply;
    private Call<String> callData;
    private Call<String> callRecover;
    private Call<String> callTest;
    /**
     * Wall clock time in milliseconds of the last station click. The status handler measures the
     * start delay from it.
     */
    private long playClickTime;
    /**
     * Built once by showPathPopup; later calls only show it again.
     */
    private Dialog pathPopup;
    private SwipeRefreshLayout mSwipe;
    String mpdPlayName;
    InfoRadioStation mInfoRadioStation;
    /**
     * When scrolling stops, reads the visible range from mLayoutManager. It returns early if the
     * list is empty or the first position lies past its end.
     */
    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                int first = mLayoutManager.findFirstVisibleItemPosition();
                int end = mLayoutManager.findLastVisibleItemPosition();

                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing
                // is visible, so that case is skipped.
                if (first >= 0) {
                    if (mList == null || mList.isEmpty() || mList.size() <= first) {
                        return;
                    }
                    getDataRecycler(first, end);
                }

            }
        }
    };
    /**
     * Set when the play request succeeds. The status handler and showPlayFailedDialog clear it,
     * and while it is set the handler judges each status as a play attempt.
     */
    private boolean toPlay = false;
    private HashMap<Integer, String> playingRadioLayerIdMap = new HashMap<>();
    /**
     * Depth of this level, with 1 as the top. setupTitleWithBack shows a back arrow above 1, and
     * setmRecyclerView recomputes it from mPath.
     */
    private int lay = 1;

    /**
     * Looks up a display name in a JSON array of objects, each mapping a key to an array of
     * strings. It returns the first string of the first object that has nameKey. For s =
     * [{"a":["x","y"]},{"a":["z"]}] and key "a", it returns "x". If no object matches, the
     * matching array is empty, or s does not parse, the JSONException path or the loop's end
     * returns nameKey unchanged.
     */
    public static String translateName(String s, String nameKey) {
        LogUtil.d("nameKey:" + nameKey);
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has(nameKey)) {
                    JSONArray jsonArray1 = jsonObject.getJSONArray(nameKey);
                    return jsonArray1.getString(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nameKey;
    }

    /**
     * Only the grid used for genres adapts its column count on rotation; the linear station list
     * needs no change.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLayoutManagerGrid != null) {
            int measureColumnCount = Tool.getSpanCount(newConfig);
            mLayoutManagerGrid.setSpanCount(measureColumnCount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before initData has read EXTRA_LAYER, so it uses the lay value from before.
        // initView calls it again once the arguments are read.
        setupTitleWithBack();
        context = getActivity();
        if (inflate == null) {
            mStatusHandler = new ServerStatusHandler(this);
            // Runs before inflation. With no arguments and cached genres, getArgs fills mList
            // here, so initView can bind the list immediately instead of waiting for the loader.
            initData(loaderId);

            inflate = inflater.inflate(R.layout.vit_fragment_radio, container, false);

            initView();
        }

        return inflate;
    }

    /**
     * Reads the arguments, then restarts the loader unless cached genres were just taken.
     * restartLoader discards any earlier loader with the same id, so swipe and reconnect always
     * start a fresh load while isDownLoading is false.
     */
    private void initData(int id) {
        Bundle args = getArguments();
        getArgs(args);
        LogUtil.d("initData");
        if (!isDownLoading) {
            LoaderManager.getInstance(this).restartLoader(id, args, this);
        }
    }

    /**
     * With a bundle, only keys that are present overwrite fields, and missing keys keep earlier
     * values. Without a bundle, an empty RadioList is created if none exists. If
     * RadioLoad.infoRadioGenres is non-empty, those genres become both the list content and mList,
     * and isDownLoading is set. onCreateLoader calls this again with the same bundle.
     */
    private void getArgs(Bundle args) {
        if (args != null) {
            if (args.containsKey(EXTRA_PARENT_ID))
                mParentId = args.getString(EXTRA_PARENT_ID);

            if (args.containsKey(EXTRA_PARENT_NAME))
                mParentName = args.getString(EXTRA_PARENT_NAME);

            if (args.containsKey(EXTRA_HAS_CHILD)) {
                hasChild = args.getBoolean(EXTRA_HAS_CHILD);
            }
            if (args.containsKey(EXTRA_LAYER)) {
                lay = args.getInt(EXTRA_LAYER);
            }
            if (args.containsKey(EXTRA_RADIO_LIST)) {
                mArgsRadioList = (RadioList) args.getSerializable(EXTRA_RADIO_LIST);
            }
        } else {
            if (mArgsRadioList == null) {
                mArgsRadioList = new RadioList();
            } else {
                LogUtil.d(String.format("mParentId:%1$s,mParentName:%2$s,hasChild:%3$s,mRadioList:%4$s",
                        mParentId, mParentName, hasChild, mArgsRadioList.toString()));
            }
            if (RadioLoad.infoRadioGenres.size() > 0) {
                LogUtil.d("infoRadioGenres:" + RadioLoad.infoRadioGenres);
                mArgsRadioList.setInfoRadioBases(RadioLoad.infoRadioGenres);
                if (mList != null) {
                    mList.clear();
                } else {
                    mList = new ArrayList<>();
                }
                mList.addAll(RadioLoad.infoRadioGenres);
                isDownLoading = true;
            }
        }

        LogUtil.d(String.format("mParentId:%1$s,mParentName:%2$s,hasChild:%3$s,mRadioList:%4$s",
                mParentId, mParentName, hasChild, mArgsRadioList.toString()));
    }

    /**
     * Failing the RadioCallback cast rethrows ClassCastException and stops the attach.
     * FragmentCallback falls back to null, and every use of it checks for null.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            mCallback = (RadioCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnArtistSelectedListener");
        }

        try {
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            fragmentCallback = null;
        }
    }

    /**
     * Shows the radio menu title, with a back arrow when this level is deeper than the top (lay >
     * 1).
     */
    private void setupTitleWithBack() {
        if (fragmentCallback != null) {
            boolean hasBack;
            hasBack = lay > 1;
            fragmentCallback.setupTitle(this.getContext().getResources().getString(R.string.vit_menu_radio), hasBack);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on mArgsRadioList being set by getArgs during onCreateView.
        LogUtil.d(":" + mArgsRadioList.toString());
        try {
            // Snapshot of the argument list, so a genre click starts from this copy and not from a
            // list edited by an earlier click.
            mLoaderRadioList = mArgsRadioList.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Registers the listener, then replays the last known status at once, so the adapter
        // reflects the current playback without waiting for the next update.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStatusHandler);
        mStatusHandler.onNewStatusReady(MPDStateMonitoringHandler.getHandler().getLastStatus());
        if (getActivity() instanceof MainRadioBaseActivity) {
            InfoRadioStation mStation = ((MainRadioBaseActivity) getActivity()).getmInfoStation();
            // Reference comparison: the adapter is updated whenever the host holds a different
            // station object than the one bound in setmRecyclerView.
            if (mInfoRadioStation != mStation) {
                mAdapter.setInfo(mStation);
            }
        }
    }

    private void setAnmition() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isPlaying) {

            }
        }
    }

    /**
     * Cancels whichever request calls are non-null. The play request in playProgram is a local
     * call and is not held here. Unregistering pairs with the registration in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (callData != null)
            callData.cancel();
        if (callApply != null)
            callApply.cancel();
        if (callTest != null)
            callTest.cancel();
        if (callRecover != null)
            callRecover.cancel();
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStatusHandler);
    }

    /**
     * The title bar is visible only when mPath is non-empty. Tapping it opens the breadcrumb
     * popup.
     */
    private void setTitleAndPath() {
        View vitRadioTitleLl = inflate.findViewById(R.id.vit_radio_title_ll);
        if (!TextUtils.isEmpty(mPath)) {
            vitRadioTitleLl.setVisibility(View.VISIBLE);
        } else {
            vitRadioTitleLl.setVisibility(View.GONE);
        }
        TextView vitRadioTitleTv = inflate.findViewById(R.id.vit_radio_title_tv);
        vitRadioTitleTv.setText(mPath);
        vitRadioTitleLl.setOnClickListener(v -> showPathPopup());
    }

    /**
     * Builds a breadcrumb dialog once, with one row per "/" segment of mPath, and reuses it
     * afterwards. Picking a segment either pops back to a matching back stack entry or clears the
     * stack and asks the host to show that level afresh.
     */
    private void showPathPopup() {
        if (pathPopup == null) {
            View view = getLayoutInflater().inflate(R.layout.vit_popup_files_path, null);
            int width = ToolSize.getScreenWidth();
            int height = mSwipe.getHeight();
            pathPopup = new VolumeDialog(context);
            pathPopup.show();

            Window window = pathPopup.getWindow();
            window.setGravity(Gravity.TOP);
            int[] location = new int[2];
            mSwipe.getLocationOnScreen(location);

            WindowManager.LayoutParams params = window.getAttributes();
            // Screen width by the swipe layout's height, placed at the top with y equal to the
            // list's top on screen minus the status bar height, so the dialog covers the list
            // area.
            params.width = width;
            params.height = height;
            params.y = location[1] - ToolSize.getStatusHeight();
            window.setAttributes(params);
            window.setContentView(view);
            window.setBackgroundDrawableResource(R.drawable.vitTran);

            View empty = view.findViewById(R.id.vit_files_path_empty);
            // Tapping the empty area only closes the dialog; the image closes it and returns to
            // the home fragment.
            empty.setOnClickListener(v -> pathPopup.dismiss());
            View image = view.findViewById(R.id.vit_files_path_image);
            image.setOnClickListener(v -> {
                pathPopup.dismiss();
                Tool.toHomeFragment(getActivity(), "VitRadioFragment");
            });

            RecyclerView radioPath = view.findViewById(R.id.vit_files_path_recycler);
            if (mPath != null) {
                String[] split = mPath.split("/");
                LogUtil.d("split:" + Arrays.toString(split) + "===path:" + mPath);
                if (split.length >= 1) {
                    radioPath.setLayoutManager(new LinearLayoutManager(context));

                    radioPath.setAdapter(new AdapterRadioFilesPath(mPath, split, (pathIndex, pathString) -> {
                        pathPopup.dismiss();
                        // An index equal to the segment count only dismisses the dialog. Any other
                        // index is mapped onto the "/"-separated parent ids.
                        if (pathIndex != split.length) {
                            FragmentActivity context = getActivity();
                            if (context != null) {

                                String pathClick = mArgsRadioList.getParentIds();
                                String[] split1 = pathClick.split("/");
                                // Example: parent ids "a/b/c" and pathIndex 1 give
                                // "back_stack_radio/b". An index past the ids leaves pathClick as
                                // the whole parent id string.
                                if (split1 != null && pathIndex < split1.length) {
                                    pathClick = BACK_STACK + "/" + split1[pathIndex];
                                }

                                LogUtil.d("pathClick:" + pathClick);

                                FragmentManager mFragmentManager = context.getSupportFragmentManager();
                                int backStackEntryCount = mFragmentManager.getBackStackEntryCount();
                                int currentFragment = -1;
                                // Searches the back stack by name. popBackStack with flag 0 pops
                                // the entries above the match and keeps the match itself.
                                for (int i = 0; i < backStackEntryCount; i++) {
                                    FragmentManager.BackStackEntry backStackEntryAt = mFragmentManager.getBackStackEntryAt(i);
                                    String name = backStackEntryAt.getName();
                                    LogUtil.d("name:" + name);
                                    if (TextUtils.equals(name, pathClick)) {
                                        currentFragment = i;
                                        mFragmentManager.popBackStack(pathClick, 0);
                                        break;
                                    }
                                }
                                // No entry matched, so the whole back stack is cleared
                                // synchronously and a one-item list for the chosen id is sent to
                                // the host.
                                if (currentFragment == -1) {

                                    String args = pathClick;
                                    int layer = 1;
                                    mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                                    // Example: "back_stack_radio/b" leaves "/b", which splits into
                                    // ["", "b"]. That gives layer 3, and the leading "/" is then
                                    // stripped to give id "b".
                                    String id = args.substring(BACK_STACK.length());
                                    String[] idss = id.split("/");
                                    if (idss != null) {
                                        layer = idss.length + 1;
                                    }
                                    LogUtil.d("layer:" + layer);
                                    LogUtil.d("idss.length:" + idss.length);
                                    LogUtil.d("id:" + id);

                                    if (id.startsWith("/")) {
                                        id = id.substring(1);
                                    }
                                    RadioList radioList = new RadioList();
                                    ArrayList<InfoRadioBase> infoRadioBaseArrayList = new ArrayList<>();
                                    InfoRadioBase item = new InfoRadioBase();
                                    item.setId(id);
                                    // The name is filled only when the current station's first id
                                    // equals the chosen id; otherwise the item has an id and no
                                    // name.
                                    if (mInfoRadioStation != null) {
                                        if (TextUtils.equals(mInfoRadioStation.getId1(), id)) {
                                            item.setName(mInfoRadioStation.getName1());
                                        }
                                    }

                                    item.setHaschildren(true);
                                    infoRadioBaseArrayList.add(item);
                                    radioList.setLayer(layer);
                                    radioList.setInfoRadioBases(infoRadioBaseArrayList);
                                    // The host receives -1 from here and 0X01 from a genre click.
                                    mCallback.showRadioList(-1, radioList);

                                }
                            }

                        }
                    }));
                }
            }
        } else {
            pathPopup.show();
        }
    }

    /**
     * Clears toPlay, so the status handler stops judging this attempt. A new dialog is built on
     * each call; it is cancelled if it has no window.
     */
    private void showPlayFailedDialog() {
        showProgress(false);
        toPlay = false;
        Dialog dialog = new VolumeDialog(context);
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_radio_playback_failed);

        View confirm = window.findViewById(R.id.vit_dialog_radio_confirm);
        confirm.setOnClickListener(v -> dialog.cancel());
    }

    /**
     * Sends the play request for a station; a null station fails at once. A successful HTTP
     * response only means the request was accepted, and ServerStatusHandler later decides whether
     * playback started.
     */
    private void playProgram(int position, InfoRadioStation s) {
        if (s == null) {
            showPlayFailedDialog();
            return;
        }
        LogUtil.d("infoRadioStation:" + s.toString());

        showProgress(true);

        AppInterface apiService =
                AppHttp.getInstance().getRetrofit().create(AppInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("shoutcast", "play");
        map.put("base_m3u", s.getBase_m3u());
        map.put("radio_id", s.getId());
        Gson gson = new Gson();
        Gson gson2 = new GsonBuilder().disableHtmlEscaping().create();
        final String toJson = gson2.toJson(s);
        LogUtil.d("toJson:" + toJson);
        map.put("station_info", toJson);
        Call<String> call = apiService.getXml(map);//电台播放接口
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {//response 播放接口返回的结果
                try {

                    int code = response.code();//响应码
                    // Treats 200 and 207 as accepted; any other code shows the failure dialog.
                    if (200 == code || 207 == code) {
                        Log.e("RadioPlay", response.body());
                        toPlay = true;
                        // Resynchronising talks to the MPD server, so it runs on its own thread,
                        // and its errors are ignored.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // sync play state from the mpd server
                                    MPDStateMonitoringHandler.getHandler().resynchronizeState();
                                } catch (Exception e) {
                                }
                            }
                        }.start();
                        // Marks the clicked station as playing in the adapter straight away,
                        // before playback is confirmed.
                        mAdapter.setPlayId(s.getId());
                        return;
                    }
                    showPlayFailedDialog();
                } catch (Throwable t) {
                    showPlayFailedDialog();
                    try {

                        L.e(call.request().url().toString() + "\n =H=网络数据解析错误=H= \n" + response.body() + "\n", t);
                    } catch (Exception e) {
                    }
                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {//错误回调
                showPlayFailedDialog();
            }

        });
    }

    /**
     * Showing builds the dialog once and shows it. Hiding cancels the dialog if it exists and
     * hides the inline progress view. If the window is missing, the new dialog is cancelled and
     * nothing is shown.
     */
    private void showProgress(boolean show) {
        if (progress == null) {
            progress = inflate.findViewById(R.id.vit_progress);
        }
        if (show) {
            if(dialog_progress == null) {
                dialog_progress = new VolumeDialog(context);

                dialog_progress.setCanceledOnTouchOutside(false);
                Window window = dialog_progress.getWindow();
                if (window == null) {
                    dialog_progress.cancel();
                    return;
                }
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);

                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawableResource(R.drawable.vitTran);
                window.setContentView(R.layout.vit_dialog_progress);
            }
            dialog_progress.show();

        } else {
            if(dialog_progress != null)
            dialog_progress.cancel();
            LogUtil.d("dialog_progress:"+dialog_progress);
            progress.setVisibility(View.GONE);
        }

    }

    private void getDataRecycler(int str, int end) {
        if ((end + 1) < mList.size()) {
            end = end + 1;
        } else {
            end = mList.size();
        }

        for (int i = str; i < end; i++) {

            InfoRadioBase infoRadioBase = mList.get(i);
            if (infoRadioBase instanceof InfoRadioStation) {
                InfoRadioStation downLoadImage = (InfoRadioStation) infoRadioBase;
            }
        }
    }

    /**
     * Wires up the list, the swipe layout, the adapter click handling and the empty and error
     * views. It runs once per fragment instance, from onCreateView.
     */
    private void initView() {
        LogUtil.d("");
        mRecycler = inflate.findViewById(R.id.vit_radio_recycler);
        mLayoutManager = new LinearLayoutManager(context);

        mSwipe = inflate.findViewById(R.id.vit_radio_swipe);
        // The pull gesture is disabled; the refresh listener reloads only if refreshing is started
        // from code.
        mSwipe.setEnabled(false);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(() -> initData(loaderId));

        mAdapter = new AdapterRadio(context, new ListenerRadioClick() {

            @Override
            public void itemClick(int position, InfoRadioBase infoRadioBase) {
                if (infoRadioBase instanceof InfoRadioStation) {
                    // Records the stream name and click time before the request. The status
                    // handler measures the start delay from playClickTime.
                    mpdPlayName = mStatusHandler.trackName;
                    playClickTime = System.currentTimeMillis();
                    playProgram(position, (InfoRadioStation) infoRadioBase);
                    // Despite its name, this restarts the 6 second check that resynchronises state
                    // after a play attempt.
                    stopProgressTimer();
                } else {

                    // Works on a clone of the loader list when there is one; otherwise it edits
                    // mArgsRadioList in place. The list sent to the host holds only the clicked
                    // item, at the current layer.
                    if (mLoaderRadioList != null) {
                        try {
                            mArgsRadioList = mLoaderRadioList.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                    mArgsRadioList.setLayer(lay);
                    LogUtil.d("lay:" + lay);
                    LogUtil.d("id:" + infoRadioBase.getId());

                    LogUtil.d("infoRadioBase:" + infoRadioBase.toString());
                    // mList is replaced by the one-item list as well, so the scroll listener sees
                    // one item from here on.
                    mList = new ArrayList<>();
                    mList.add(infoRadioBase);
                    mArgsRadioList.setInfoRadioBases((ArrayList<InfoRadioBase>) mList);
                    mCallback.showRadioList(0X01, mArgsRadioList);
                }
            }


        });

        mRecycler.addOnScrollListener(recyclerScrollListener);
        // Cached genres already fill mList, so the list is bound now; otherwise onLoadFinished
        // binds it.
        if (mList != null && mList.size() > 0) {
            setmRecyclerView();
        }
        setupTitleWithBack();

        empty_data_view = inflate.findViewById(R.id.vit_radio_empty_data_view);
        empty_data_image = inflate.findViewById(R.id.vit_radio_empty_data_image);
        empty_data_text = inflate.findViewById(R.id.vit_radio_empty_data_text);
        has_daa_view = inflate.findViewById(R.id.vit_radio_have_data_view);
        reconnectBtn = inflate.findViewById(R.id.vit_dialog_radio_reconnected);

    }

    /**
     * Shows the error state inside the page rather than as a dialog. Reconnect shows progress,
     * restores the data view and reloads with the current arguments. It then clears the arguments,
     * so later loads take the no-arguments path in getArgs.
     */
    private void showConnectedFailedDialog() {
        showProgress(false);
        empty_data_image.setVisibility(View.VISIBLE);
        empty_data_text.setText(R.string.radio_dialog_connected_failed_msg);
        empty_data_view.setVisibility(View.VISIBLE);
        has_daa_view.setVisibility(View.GONE);
        reconnectBtn.setVisibility(View.VISIBLE);
        reconnectBtn.setOnClickListener(v -> {
            showProgress(true);
            empty_data_view.setVisibility(View.GONE);
            has_daa_view.setVisibility(View.VISIBLE);
            initData(loaderId);
            setArguments(null);
        });
    }

    /**
     * INVISIBLE keeps the image's space, so the message keeps the same position as in the error
     * state.
     */
    private void showEmpty() {
        showProgress(false);
        empty_data_image.setVisibility(View.INVISIBLE);
        empty_data_text.setText(R.string.radio_dialog_connected_empty_msg);
        empty_data_view.setVisibility(View.VISIBLE);
        has_daa_view.setVisibility(View.GONE);
        reconnectBtn.setVisibility(View.GONE);
    }

    /**
     * Hides progress and shows the failure dialog when ret is false; a true result only hides
     * progress.
     */
    public void playRet(boolean ret) {
        LogUtil.d("ret:" + ret);
        showProgress(false);
        if (!ret) {
            showPlayFailedDialog();
            return;
        }
    }

    /**
     * restartLoader passes the same bundle, so the fields are read again before the loader is
     * built with the id as a string.
     */
    @NonNull
    @Override
    public Loader<RadioList> onCreateLoader(int id, @Nullable Bundle args) {
        LogUtil.d("");
        getArgs(args);
        return new RadioLoad(context, "" + id, args);
    }


    /**
     * Requires a non-empty mList, since it reads mList.get(0). Binds the adapter with the host's
     * current station and builds the translated path. For "a/b" it gives translate("a") + "/" +
     * translate("b") and sets lay to 3; an empty path gives lay 1.
     */
    private void setmRecyclerView() {
        Activity context = (Activity) this.getContext();

        if (context instanceof MainRadioBaseActivity) {
            mInfoRadioStation = ((MainRadioBaseActivity) context).getmInfoStation();
        }
        mAdapter.setData(mList, mInfoRadioStation);
        mPath = mArgsRadioList.getParentPath();
        if (!TextUtils.isEmpty(mPath)) {
            if (!mPath.contains("/")) {
                mPath = translateName(VitApplication.translate, mPath);
            } else {
                String[] temp;
                temp = mPath.split("/");
                String s = "";
                for (int a = 0; a < temp.length; a++) {
                    if (a == 0) {
                        s = translateName(VitApplication.translate, temp[0]);
                    } else {
                        s += "/" + translateName(VitApplication.translate, temp[a]);
                    }
                }
                mPath = s;
            }
        }
        if (TextUtils.isEmpty(mPath)) {
            lay = 1;
        } else {
            lay = mPath.split("/").length + 1;
        }

        // The title back button is shown unless the path is empty or exactly "/".
        if (!TextUtils.isEmpty(mPath)
                && !mPath.equals("/")) {
            if (fragmentCallback != null) fragmentCallback.setupTitleBack(View.VISIBLE);
        } else {
            if (fragmentCallback != null) fragmentCallback.setupTitleBack(View.GONE);
        }
        showProgress(false);

        // A genre as the first item selects the grid with the span count for the current screen;
        // anything else uses the linear manager.
        if (mList.get(0) instanceof InfoRadioGenre) {
            int measureColumnCount = Tool.getSpanCount(this.context);
            mLayoutManagerGrid = new GridLayoutManager(this.context, measureColumnCount);
            mRecycler.setLayoutManager(mLayoutManagerGrid);
        } else {

            mRecycler.setLayoutManager(mLayoutManager);
        }
        mRecycler.setAdapter(mAdapter);
        setTitleAndPath();

    }

    @Override
    public void onLoadFinished(@NonNull Loader<RadioList> loader, RadioList data) {
        // Destroying the loader stops a retained loader from delivering its old result again when
        // the fragment restarts, and lets the next restartLoader start clean.
        isDownLoading = false;
        LoaderManager.getInstance(this).destroyLoader(loaderId);

        //显示播放在菜单上面的电台信息
        if (data == null) {
            showConnectedFailedDialog();
            return;
        } else {
            // When the result reports a station that is already playing, the host is told so it
            // can show it.
            InfoRadioStation playingStation = data.getRadioStationPlaying();
            if (playingStation != null) {
                mCallback.showGenre(playingStation);
            }
        }

        mLoaderRadioList = data;
        mList = data.getInfoRadioBases();
        mSwipe.setRefreshing(false);

        // An empty list shows the empty state and skips binding, which keeps setmRecyclerView's
        // mList.get(0) safe.
        if (mList.isEmpty()) {
            showEmpty();
            return;
        }

        setmRecyclerView();
    }

    /**
     * Cancels any pending check and schedules one run 6000 ms later on the Timer's own thread. If
     * toPlay is still set by then, it asks the server to resynchronise, which pushes a fresh
     * status to ServerStatusHandler. Either way the timer is cancelled and cleared.
     */
    private void stopProgressTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (VitRadioFragment.this.toPlay) {
                    LogUtil.d("timer.cancel();");

                    timer.cancel();
                    timer = null;
                    try {
                        MPDStateMonitoringHandler.getHandler().resynchronizeState();
                    } catch (Exception e) {
                    }

                } else {
                    timer.cancel();
                    timer = null;
                }
            }
        }, 6000);
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {

    }

    /**
     * Forwards the station to the adapter, so it needs the view to have been created first.
     */
    public void setInfo(InfoRadioStation infoRadioStationLoader) {
        mAdapter.setInfo(infoRadioStationLoader);
    }


    /**
     * Contract the host activity must implement: showing a list level, reporting a play result and
     * showing the playing station's genre.
     */
    public interface RadioCallback {
        void showRadioList(int fragmentId, RadioList radioList);

        void playRet(InfoRadioStation infoRadioStation);

        void showGenre(InfoRadioStation data);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * Receives MPD status and track updates while registered in onResume. It reads outer fields
     * such as toPlay and playClickTime directly and reaches mAdapter through mFragment.
     */
    public class ServerStatusHandler extends MPDStatusChangeHandler {
        MPDTrack mpdTrack;
        private final WeakReference<VitRadioFragment> mFragment;
        String trackName;

        public ServerStatusHandler(VitRadioFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {

            try {
                if (tempMode == MPDTrack.playAppRadio) {
                    if (!status.getPlayAppIsRadio()) {
                        mFragment.get().mAdapter.setInfo(null);
                    }
                }
                tempMode = status.getPlayApp();
                if (toPlay) {
                    float playTime = status.getElapsedTime();
                    int notifyMode = status.getNotifyMode();
                    MPDCurrentStatus.MPD_PLAYBACK_STATE playbackState = status.getPlaybackState();
                    LogUtil.d("mpdPlayName:" + mpdPlayName);
                    LogUtil.d("trackName:" + trackName);
                    // seconds since the station was clicked
                    float startTime = (System.currentTimeMillis() - playClickTime) / 1000f;
                    LogUtil.d("playTime:" + playTime);
                    LogUtil.d("notifyMode:" + notifyMode);
                    LogUtil.d("startTime:" + startTime);
                    LogUtil.d("playback_state:" + playbackState);

                    if (MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING.equals(playbackState)
                            && playTime > 0
                            && playTime < (2 + startTime)
                    ) {
                        toPlay = false;
                        LogUtil.d("play success");
                        showProgress(false);
                        return;
                    } else if (MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_STOPPED.equals(playbackState)) {
                        toPlay = false;
                        LogUtil.d("play failed");
                        showPlayFailedDialog();
                        return;
                    } else if (startTime > 5f) {
                        toPlay = false;
                        LogUtil.d("play failed");
                        showPlayFailedDialog();
                    }

                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onNewTrackReady(MPDTrack mpdTrack) {
            this.mpdTrack = mpdTrack;

            if (tempMode == MPDTrack.playAppRadio && !TextUtils.equals(this.trackName, mpdTrack.getTrackTitle())) {
                this.trackName = mpdTrack.getTrackName();
            }
        }
    }

}
