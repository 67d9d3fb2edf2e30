/*
 * Base class for HRA screens. It inflates a subclass layout once, shows a breadcrumb title built
 * from mPathList, and moves between screens by pushing fragments onto the parent back stack under
 * names of the form "HraFragment/<path>". Lifecycle order matters: onCreate stores mContext and
 * registers a local broadcast receiver, onCreateView inflates and then calls initView and the
 * title setup, and onViewCreated calls initData. Broadcasts on HRA_STATE_CHANGE are routed by
 * their type extra to the login, playlist and album hooks of each registered instance. Loading and
 * failure dialogs are created lazily and reused, and TrackMenuCallback ties network calls to them.
 */
package com.melvinix.orbiter.vit.fragment.hra;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.utils.LogUtil;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.hra.AdapterHraFilesPath;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tools.EnumHraTrackType;
import com.melvinix.orbiter.vit.tools.EnumLanguage;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolLanguage;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class VitHraBaseFragment extends Fragment {

    /**
     * HRA 下的 BackStack 记录
     */
    public static final Object BACK_STACK = "HraFragment";
    /**
     * Fetched lazily on the first inputHide call and reused afterwards.
     */
    private InputMethodManager inputManager;
    /**
     * Registered in onCreate only when an activity is present; unregistered and nulled in
     * onDestroy.
     */
    private NetworkChange networkChange;
    /**
     * Action for local broadcasts between HRA screens. The three TYPE values below travel under
     * the extra key HRA_STATE_CHANGE_TYPE and select which hook NetworkChange calls.
     */
    protected static final String HRA_STATE_CHANGE = "thunder_vitos_android_hra_state_change";
    protected static final String HRA_STATE_CHANGE_TYPE = "HRA_STATE_CHANGE_TYPE";
    protected static final String HRA_STATE_CHANGE_LOGIN = "HRA_STATE_CHANGE_LOGIN";
    protected static final String HRA_STATE_CHANGE_PLAYLIST_CHANGE = "HRA_STATE_CHANGE_PLAYLIST_CHANGE";
    protected static final String HRA_STATE_CHANGE_ALBUM_CHANGE = "HRA_STATE_CHANGE_ALBUM_CHANGE";
    /**
     * Built on the first loadingShow call and then reused; loadingCancel only hides it.
     */
    private Dialog dialogLoading;
    /**
     * Built on the first failedShow call; dialogFailedText is captured only at that moment, so the
     * two fields are always set together.
     */
    private Dialog dialogFailed;
    private TextView dialogFailedText;
    /**
     * Set by subclasses; a successful trackPlayAll cancels it and clears the field.
     */
    protected Dialog dialogTrackMoreMenu;
    /**
     * Created on the first showPathPopup call; later calls only show it again without rebuilding
     * its contents.
     */
    protected Dialog pathPopup;
    /**
     * Looked up lazily from vit_progress by showProgress and dismissProgress.
     */
    protected View progress;
    /**
     * Root view of the subclass layout. Once it is non-null, onCreateView returns it unchanged, so
     * initView runs only once per fragment instance. findViewById depends on it.
     */
    protected View inflate;

    /**
     * 当前的语言
     */
    protected String lang = "en";

    protected final String HRA_MANAGE = "hra_manage";
    protected final String HRA_PLAY = "hra_play";

    /**
     * Holds the host context when that context implements FragmentCallback; otherwise it is null.
     */
    protected FragmentCallback fragmentCallback = null;

    /**
     * The host activity, assigned in onCreate; it is null before onCreate runs.
     */
    protected Context mContext;
    protected LocalBroadcastManager localBroadcast;
    protected String mPath = "";
    /**
     * Breadcrumb segments, root first. It must be filled before onCreateView, because the title is
     * built only during the first inflation.
     */
    protected ArrayList<String> mPathList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, initView and the language check run only on the first call; when the view is
        // recreated, for example after a back-stack return, the existing view is returned instead.
        if (inflate == null) {
            inflate = inflater.inflate(initLayoutId(), container, false);
            initView();
            setTitleAndPath();

            // lang stays "en" for every language except German, which maps to "de"; trackPlayAll
            // sends this value.
            EnumLanguage languageType = ToolLanguage.getLanguageType(mContext);
            if (EnumLanguage.GERMAN == languageType) {
                lang = "de";
            }
        }
        return inflate;
    }

    /**
     * No-op hook that subclasses may override when they sit inside a pager.
     */
    public void pageSelected(int position) {

    }


    /**
     * A login-state broadcast reloads the screen by running initData again.
     */
    protected void loginChangeReceiver() {
        Fragment parentFragment = getParentFragment();
        initData();
    }

    protected void myPlaylistChangeReceiver() {

    }

    protected void myAlbumChangeReceiver() {

    }

    /**
     * Chooses the title style. A MainCarBaseActivity host gets the car variant. Any other host
     * gets vit_hra_title_layout, which is shown only when mPathList is non-empty, with the
     * segments joined by "/". For example, ["HRA","Albums","Jazz"] becomes "HRA/Albums/Jazz".
     */
    private void setTitleAndPath() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainCarBaseActivity) {
            setTitleAndPathCar((MainCarBaseActivity) activity);
            return;
        }

        // Layouts without this title block get no title handling at all.
        View titleLayout = inflate.findViewById(R.id.vit_hra_title_layout);
        if (null == titleLayout) {
            return;
        }

        if (mPathList.size() > 0) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        TextView pathText = inflate.findViewById(R.id.vit_hra_title_path);

        StringBuilder path = new StringBuilder();
        for (int i = 0; i < mPathList.size(); i++) {
            if (i == 0) {
                path.append(mPathList.get(i));
            } else {
                path.append("/");
                path.append(mPathList.get(i));
            }
        }

        pathText.setText(path.toString());
        // Tapping the title opens the breadcrumb popup.
        titleLayout.setOnClickListener(v -> showPathPopup());
    }

    /**
     * The car title is left untouched when mPathList is empty. Otherwise this method hides the
     * standard image and path views, writes the joined path into vit_car_title, and wires up the
     * back and home buttons.
     */
    protected void setTitleAndPathCar(@NonNull MainCarBaseActivity activity) {
        if (mPathList.isEmpty()) {
            return;
        }

        View titleLayout = findViewById(R.id.vit_car_title_layout);
        if (null == titleLayout) {
            return;
        }

        titleLayout.setVisibility(View.VISIBLE);

        View titleImage = findViewById(R.id.vit_hra_title_image);
        if (titleImage != null) {
            titleImage.setVisibility(View.GONE);
        }
        View vit_hra_title_path = findViewById(R.id.vit_hra_title_path);
        if (vit_hra_title_path != null) {
            vit_hra_title_path.setVisibility(View.GONE);
        }

        StringBuilder path = new StringBuilder();
        for (int i = 0; i < mPathList.size(); i++) {
            if (i == 0) {
                path.append(mPathList.get(i));
            } else {
                path.append("/");
                path.append(mPathList.get(i));
            }
        }
        TextView title = inflate.findViewById(R.id.vit_car_title);
        if (title != null) {
            title.setText(path.toString());
        }

        titleLayout.setOnClickListener(v -> {
            // Skips the popup when the joined text is empty, for example when the list holds a
            // single empty segment.
            if (TextUtils.isEmpty(path)) {
                return;
            }

            showPathPopup();
        });
        View car_back = findViewById(R.id.vit_car_back);
        if (car_back != null) {
            car_back.setOnClickListener(v -> activity.backPressed());
        }
        View car_icon = findViewById(R.id.vit_car_icon);
        if (car_icon != null) {
            car_icon.setOnClickListener(v -> toHomeFragment());
        }
    }

    /**
     * Passing a null name with POP_BACK_STACK_INCLUSIVE pops every entry of the activity's back
     * stack synchronously, returning to the root screen.
     */
    public void toHomeFragment() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The first call builds a dialog as wide as the screen and as tall as this fragment's root
     * view, anchored to the top and pushed down by the action bar height. Subsequent calls just
     * show it again.
     */
    private void showPathPopup() {
        if (null == pathPopup) {
            View popupView = getLayoutInflater().inflate(R.layout.vit_popup_files_path, null);

            ImageView imageView = popupView.findViewById(R.id.vit_files_path_main);
            imageView.setImageResource(R.mipmap.vit_hra_tab_logo);

            int width = ToolSize.getScreenWidth();
            int height = inflate.getHeight();

            pathPopup = new VolumeDialog(mContext);
            pathPopup.show();

            Window window = pathPopup.getWindow();

            window.setGravity(Gravity.TOP);
            int[] local = new int[2];
            inflate.getLocationOnScreen(local);

            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = width;
            attributes.height = height;
            // Offsets the popup below the action bar so the bar stays visible.
            attributes.y = (int) ToolSize.getActionBarSizeHeight(mContext);

            window.setAttributes(attributes);
            window.setContentView(popupView);
            window.setBackgroundDrawableResource(R.drawable.vitTran);

            // Tapping the empty area only dismisses the popup.
            popupView.findViewById(R.id.vit_files_path_empty).setOnClickListener(v -> pathPopup.dismiss());
            popupView.findViewById(R.id.vit_files_path_image).setOnClickListener(v -> {
                pathPopup.dismiss();
                Tool.toHomeFragment(getActivity(), "VitHraFragment");
            });

            RecyclerView recycler = popupView.findViewById(R.id.vit_files_path_recycler);
            // With no segments, the recycler gets no adapter, but the dialog is already showing.
            if (mPathList.size() == 0) {
                return;
            }
            recycler.setLayoutManager(new LinearLayoutManager(mContext));
            // The adapter reports the index of the tapped segment. An index equal to the list size
            // is treated as "stay here".
            recycler.setAdapter(new AdapterHraFilesPath(mPathList, (index, s) -> {
                pathPopup.dismiss();

                if (index == mPathList.size()) {
                    return;
                }
                FragmentActivity activity = getActivity();

                if (activity == null) {
                    return;
                }

                // Rebuilds the back-stack name that intentNextFragment(ArrayList) would have
                // produced for the first index+1 segments. For example, index 1 of
                // ["HRA","Albums","Jazz"] gives "HraFragment/HRA/Albums".
                StringBuilder backPath = new StringBuilder();

                for (int i = 0; i <= index; i++) {
                    if (i == 0) {
                        backPath.append(BACK_STACK).append("/").append(mPathList.get(i));
                    } else {
                        backPath.append("/").append(mPathList.get(i));
                    }
                }

                LogUtil.d("pathClick:" + backPath.toString());

                FragmentManager manager = activity.getSupportFragmentManager();

                int count = manager.getBackStackEntryCount();
                // Scans entries from oldest to newest. The first entry whose name matches is
                // popped with flags 0, which keeps that entry and removes everything above it;
                // this pop is asynchronous.
                for (int i = 0; i < count; i++) {
                    String name = manager.getBackStackEntryAt(i).getName();

                    LogUtil.d("name:" + name);

                    if (TextUtils.equals(name, backPath.toString())) {
                        manager.popBackStack(name, 0);
                        return;
                    }
                }

                // When no entry matches, the whole back stack is cleared instead.
                manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }));
        } else {
            pathPopup.show();
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement FragmentCallback leaves the callback null, so callers
        // must check for null.
        try {
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            fragmentCallback = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so data is reloaded each time the view returns even though
        // initView is not rerun.
        initData();
    }

    /**
     * Searches inside inflate, so it works only after onCreateView; it is final so that every
     * subclass resolves views the same way.
     */
    public final <T extends View> T findViewById(int id) {
        return inflate.findViewById(id);
    }

    /**
     * Called once, on the first inflation.
     */
    protected abstract int initLayoutId();

    /**
     * Called immediately after inflation and before the title is set up, so subclasses can prepare
     * their views there.
     */
    protected abstract void initView();

    /**
     * Called from onViewCreated and again on login-change broadcasts.
     */
    protected abstract void initData();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // mContext is the host activity; the receiver is registered only when an activity is
            // attached.
            mContext = getActivity();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                localBroadcast = LocalBroadcastManager.getInstance(mContext);
                networkChange = new NetworkChange(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction(HRA_STATE_CHANGE);
                localBroadcast.registerReceiver(networkChange, filter);
            }
        } catch (Exception e) {
            // empty
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // After unregistering, the receiver field is nulled so that a repeated call does
            // nothing.
            if (null != localBroadcast && null != networkChange) {
                localBroadcast.unregisterReceiver(networkChange);
                networkChange = null;
            }
        } catch (Exception e) {
            // empty
        }
    }


    /**
     * Holds the fragment through a WeakReference, so the receiver registered with the shared
     * LocalBroadcastManager does not by itself keep the fragment reachable. Broadcasts with other
     * actions, or with a missing or unknown type, are ignored.
     */
    private static class NetworkChange extends BroadcastReceiver {
        private final WeakReference<VitHraBaseFragment> mFragment;

        public NetworkChange(VitHraBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.equals(action, HRA_STATE_CHANGE)) {
                return;
            }

            String change = intent.getStringExtra(HRA_STATE_CHANGE_TYPE);

            if (TextUtils.equals(change, HRA_STATE_CHANGE_LOGIN)) {
                mFragment.get().loginChangeReceiver();
                return;
            }

            if (TextUtils.equals(change, HRA_STATE_CHANGE_PLAYLIST_CHANGE)) {
                mFragment.get().myPlaylistChangeReceiver();
                return;
            }

            if (TextUtils.equals(change, HRA_STATE_CHANGE_ALBUM_CHANGE)) {
                mFragment.get().myAlbumChangeReceiver();
                return;
            }
        }
    }


    /**
     * Requires the layout to contain vit_progress; the view is looked up once and then cached.
     */
    protected void showProgress() {
        if (progress == null) {
            progress = inflate.findViewById(R.id.vit_progress);
        }
        progress.setVisibility(View.VISIBLE);
    }

    protected void dismissProgress() {
        if (progress == null) {
            progress = inflate.findViewById(R.id.vit_progress);
        }
        progress.setVisibility(View.GONE);
    }


    /**
     * Uses "HraFragment/"+name as the back-stack name and the bare name as the fragment tag. The
     * new fragment replaces the contents of fragment_container in the parent manager.
     */
    protected void intentNextFragment(String name, Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.addToBackStack(BACK_STACK + "/" + name);
        transaction.replace(R.id.fragment_container, fragment, name);
        transaction.commit();
    }

    /**
     * Joins the tag list with "/". For example, ["HRA","Albums"] gives back-stack name
     * "HraFragment/HRA/Albums", which showPathPopup later matches. A null or empty list gives
     * "HraFragment/" and an empty tag.
     */
    protected void intentNextFragment(ArrayList<String> tag, Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        StringBuilder path = new StringBuilder();

        for (int i = 0; tag != null && i < tag.size(); i++) {
            if (i == 0) {
                path = new StringBuilder(tag.get(i));
            } else {
                path.append("/").append(tag.get(i));
            }
        }

        transaction.addToBackStack(BACK_STACK + "/" + path.toString());
        transaction.replace(R.id.fragment_container, fragment, path.toString());
        transaction.commit();
    }

    /**
     * Does nothing before onCreate has set up localBroadcast. Every registered HRA fragment
     * receives the broadcast, including the sender, so a login broadcast makes each of them rerun
     * initData.
     */
    protected void sendChangeBroadcast(String key) {
        if (null == localBroadcast) {
            return;
        }

        Intent intent = new Intent(HRA_STATE_CHANGE);
        intent.putExtra(HRA_STATE_CHANGE_TYPE, key);

        localBroadcast.sendBroadcast(intent);
    }

    /**
     * 隐藏软键盘
     */
    protected void inputHide() {
        try {
            if (null == inputManager) {
                inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // The keyboard is hidden only when this fragment currently has a view whose window
            // token can be used.
            if (null != this.getView()) {
                inputManager.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.e("软键盘", "隐藏出错", e);
        }
    }

    /**
     * Inner class, so it can reach this fragment's dialogs. It shows the loading dialog on start,
     * hides it on finish, and routes errors to the general failure text; subclasses supply
     * onSuccess.
     */
    protected abstract class TrackMenuCallback<T extends JsonHraBase> extends HraCallback<T> {
        @Override
        public void onError(int code, String error) {
            failedShow(false, error);
        }

        @Override
        public void onStart() {
            loadingShow();
        }

        @Override
        public void onFinish() {
            loadingCancel();
        }
    }

    /**
     * The first call creates a non-cancelable dialog, shows it, and then sets its window size,
     * background, layout and gravity. Later calls only reshow it when it is hidden.
     */
    protected void loadingShow() {
        if (null == dialogLoading) {
            dialogLoading = new VolumeDialog(mContext);
            dialogLoading.setCancelable(false);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.show();

            Window window = dialogLoading.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_loading);
            window.setGravity(Gravity.CENTER);
        } else {
            if (!dialogLoading.isShowing()) {
                dialogLoading.show();
            }
        }
    }

    /**
     * cancel hides the dialog but keeps the instance for reuse by loadingShow.
     */
    protected void loadingCancel() {
        if (null != dialogLoading) {
            dialogLoading.cancel();
        }
    }

    /**
     * With isPlay set, the play-failed text is used; otherwise the general failure text is used. The
     * error is inserted into either format string.
     */
    protected void failedShow(boolean isPlay, String error) {
        // The dialog is built and shown once. Its OK button cancels it, and later calls reshow the
        // same instance before replacing the message text.
        if (null == dialogFailed) {
            dialogFailed = new VolumeDialog(mContext);
            dialogFailed.setCancelable(false);
            dialogFailed.setCanceledOnTouchOutside(false);

            dialogFailed.show();

            Window window = dialogFailed.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_error);
            window.setGravity(Gravity.CENTER);

            dialogFailedText = window.findViewById(R.id.vit_dialog_error_text);
            window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> dialogFailed.cancel());
        } else {
            if (!dialogFailed.isShowing()) {
                dialogFailed.show();
            }
        }

        if (isPlay) {
            dialogFailedText.setText(String.format(getString(R.string.vit_hra_track_play_failed), error));
        } else {
            dialogFailedText.setText(String.format(getString(R.string.vit_hra_track_failed), error));
        }
    }


    /**
     * Builds the request parameters. hra_play selects the mode, uuid becomes album_id or
     * playlist_id, and MY_TRACK sends albumIndex as track_index. Any other type sends only
     * track_id and lang. On success the track menu dialog is closed; on error the play-failed text
     * is shown.
     */
    protected void trackPlayAll(EnumHraTrackType type, int albumIndex, String uuid, String trackUuid) {
        AppMap params = new AppMap();

        switch (type) {
            case ALBUM: {
                params.put("hra_play", "play_album");
                params.put("album_id", uuid);
            }
            break;
            case PLAYLIST: {
                params.put("hra_play", "play_playlist");
                params.put("playlist_id", uuid);
            }
            break;
            case MY_PLAYLIST: {
                params.put("hra_play", "play_my_playlist");
                params.put("playlist_id", uuid);
            }
            break;
            case MY_TRACK: {
                params.put("hra_play", "play_my_track");
                params.put("track_index", albumIndex);
            }
        }

        params.put("track_id", trackUuid);
        params.put("lang", lang);

        // Loading show and hide come from TrackMenuCallback, while onError is overridden so that
        // the play-specific message is shown.
        Http.getHraInfo(params, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase data) {
                if (null != dialogTrackMoreMenu) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
            }

            @Override
            public void onError(int code, String error) {
                failedShow(true, error);
            }
        });
    }

    /**
     * Focus and a visible cursor are set before showSoftInput, since the keyboard attaches to the
     * focused field. If the fragment is detached, requireActivity throws, and the exception is
     * caught and logged.
     */
    protected void inputShow(EditText editText) {
        try {
            editText.requestFocus();
            editText.setCursorVisible(true);

            InputMethodManager manager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(editText, 0);
        } catch (Exception e) {
            Log.e("软键盘", "显示出错", e);
        }
    }

    /**
     * Pops only the top entry of the parent manager, asynchronously; failures are logged rather
     * than thrown.
     */
    protected void finishFragment() {
        try {
            FragmentManager parentFragmentManager = getParentFragmentManager();
            parentFragmentManager.popBackStack();
        } catch (Exception e) {
            L.e("=== Fragment 关闭出错 ___", e);
        }
    }
}
