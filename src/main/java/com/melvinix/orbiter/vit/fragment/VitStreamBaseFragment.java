/*
 * Base screen for streaming browser fragments: it inflates the subclass layout once, keeps a
 * breadcrumb list of InfoBackStack entries, and hands each child fragment a copy of that list plus
 * a new entry when navigating. Navigation goes through the host activity, cast to FragmentCallback
 * in onAttach. onCreateView runs setTitleAndPath, initView and initData in that order, so the
 * title bar reflects whatever path list was set before the view existed. Loading and failure
 * dialogs are created lazily and reused. TrackMenuCallback ties an HTTP request's start, finish
 * and error to those dialogs.
 */
package com.melvinix.orbiter.vit.fragment;

import android.app.Dialog;
import android.content.Context;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzFilesPath;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.tunein.fragment.VitTuneinBaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class VitStreamBaseFragment extends Fragment {
    
    /**
     * Filled from getActivity in onCreate; dialogs and system services are built from it, so they
     * need onCreate to have run with an activity attached.
     */
    protected Context mContext;
    
    protected VitQobuzProgressView mProgress;
    protected View mEmpty;
    
    protected FragmentCallback fragmentCallback = null;
    protected LocalBroadcastManager localBroadcast;
    /**
     * Created on first use and kept for reuse; dialogFailedText is found only when dialogFailed is
     * first built.
     */
    private Dialog dialogLoading, dialogFailed;
    private TextView dialogFailedText;
    private InputMethodManager inputManager;
    
    /**
     * Built from mPathList on the first click and only re-shown afterwards, so its rows come from
     * the path as it was at that first click.
     */
    protected Dialog pathPopup;
    protected TextView mTitleText;
    protected View mTitleLayout;
    
    protected String mPath = "";
    /**
     * Breadcrumb entries with the root first; final, so entries are only appended, via
     * setPathList.
     */
    protected final ArrayList<InfoBackStack> mPathList = new ArrayList<>();
    /**
     * Cached root view; non-null after the first onCreateView, and findViewById depends on it.
     */
    protected View inflate;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getActivity may return null here; the catch only swallows exceptions.
            mContext = getActivity();
        } catch (Exception ignore) {
        
        }
    }
    
    /**
     * The key is prefixed with the last entry's key only when there are at least two entries.
     * Example: entries with keys "root" and "root/album", child key "track" gives
     * "root/album/track"; with one entry or none, the key stays "track". fragmentCallback is used
     * without a null check, so the host must implement FragmentCallback.
     */
    protected void toFragment(VitStreamBaseFragment fragment, String show) {
        String key = fragment.getBackStackKey();
        int size = mPathList.size();
        if (size > 1) key = mPathList.get(size - 1).getKey() + "/" + key;
        
        // Copying leaves this fragment's own list unchanged when the child's entry is appended.
        List<InfoBackStack> pathList = new ArrayList<>(mPathList);
        pathList.add(new InfoBackStack(show, key));
        fragment.setPathList(pathList);
        
        fragmentCallback.toFragment(fragment, key);
    }
    
    protected void setPathList(List<InfoBackStack> data) {
        // Appends rather than replaces; it must run before the child's onCreateView, because the
        // title is built there.
        mPathList.addAll(data);
    }
    
    /**
     * Joins segments with "/": ["a","b","c"] gives "a/b/c" and an empty list gives "". No path
     * list is passed to the child.
     */
    protected void toFragment(VitTuneinBaseFragment fragment, ArrayList<String> path) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < path.size(); i++) {
            String s = path.get(i);
            if (i == 0) key = new StringBuilder(s);
            else key.append("/").append(s);
        }
        fragmentCallback.toFragment(fragment, key.toString());
    }
    
    
    protected void toFragment(VitStreamBaseFragment fragment, InfoBackStack info) {
        // Uses the entry's key directly as the back-stack name; the child's mPathList is left
        // untouched.
        toFragment(fragment, info.getKey());
    }
    
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment comes back from the back stack, onCreateView runs again; returning the
        // cached view keeps its state and skips reloading data.
        if (inflate == null) {
            inflate = inflater.inflate(initLayoutId(), container, false);
            setTitleAndPath();
            initView();
            initData();
        }
        return inflate;
    }
    
    
    protected abstract void initData();
    
    protected abstract void initView();
    
    protected abstract int initLayoutId();
    
    protected abstract String getBackStackKey();
    
    
    protected void loginChangeReceiver() {
        // Reloads by running initData again, so initData must tolerate repeated calls.
        initData();
    }
    
    
    protected void setTitleAndPath() {
        FragmentActivity fragmentActivity = getActivity();
        // Car hosts use their own title ids and also get back and home buttons.
        if (fragmentActivity instanceof MainCarBaseActivity) {
            setTitleAndPathCar((MainCarBaseActivity) fragmentActivity);
            return;
        }
        
        mTitleLayout = findViewById(R.id.vit_sony_title_layout);
        if (mTitleLayout == null) {
            return;
        }
        // Hidden when the path is empty, i.e. on the root screen.
        mTitleLayout.setVisibility(mPathList.isEmpty() ? View.GONE : View.VISIBLE);
        mTitleText = findViewById(R.id.vit_sony_title_path);
        showTitle();
        // The popup icon comes from titleImage, which subclasses may override.
        mTitleLayout.setOnClickListener(v -> {
            int titleiImage = titleImage();
            
            showPathPopup(titleiImage);
        });
    }
    
    protected void setTitleAndPathCar(MainCarBaseActivity carBaseActivity) {
        mTitleLayout = findViewById(R.id.vit_car_title_layout);
        if (mTitleLayout == null) {
            return;
        }
        mTitleLayout.setVisibility(mPathList.isEmpty() ? View.GONE : View.VISIBLE);
        mTitleText = findViewById(R.id.vit_car_title);
        showTitle();
        mTitleLayout.setOnClickListener(v -> {
            int titleiImage = titleImage();
            showPathPopup(titleiImage);
        });
        // Both buttons are optional; the null checks allow layouts without them.
        View backView = findViewById(R.id.vit_car_back);
        if (backView != null) {
            backView.setOnClickListener(v -> carBaseActivity.backPressed());
        }
        View iconView = findViewById(R.id.vit_car_icon);
        if (iconView != null) {
            iconView.setOnClickListener(v -> toHomeFragment());
        }
    }
    
    protected void showTitle() {
        String showTitle = getShowTitle();
        // With an empty path the text keeps whatever the layout set.
        if (!TextUtils.isEmpty(showTitle)) {
            mTitleText.setText(showTitle);
        }
    }
    
    private String getShowTitle() {
        // Joins the show labels with " / ": labels "Music" and "Albums" give "Music / Albums".
        StringBuilder showTitle = new StringBuilder();
        for (int i = 0; i < mPathList.size(); i++) {
            InfoBackStack stack = mPathList.get(i);
            String show = stack.getShow();
            if (showTitle.length() > 0) showTitle.append(" / ");
            showTitle.append(show);
        }
        return showTitle.toString();
    }
    
    protected int titleImage() {
        return R.mipmap.vit_sony_icon_big;
    }
    
    protected void showPathPopup(int titleiImage) {
        if (pathPopup == null) {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.vit_popup_files_path, null);
            ((ImageView) view.findViewById(R.id.vit_files_path_main)).setImageResource(titleiImage);
            
            // Full screen width and the same height as this fragment's root view, placed under the
            // action bar; getHeight is 0 if the view has not been laid out yet.
            int popupWidth = ToolSize.getScreenWidth();
            int popupHeight = inflate.getHeight();
            
            pathPopup = new VolumeDialog(mContext);
            pathPopup.show();
            Window window = pathPopup.getWindow();
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = popupWidth;
            attributes.height = popupHeight;
            attributes.y = (int) ToolSize.getActionBarSizeHeight(mContext);
            window.setAttributes(attributes);
            window.setContentView(view);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            view.findViewById(R.id.vit_files_path_empty).setOnClickListener(v -> pathPopup.dismiss());
            view.findViewById(R.id.vit_files_path_image).setOnClickListener(v -> {
                pathPopup.dismiss();
                popupToHomeFragment();
            });
            
            TextView listTitle = view.findViewById(R.id.vit_airable_title_path);
            ArrayList<InfoBackStack> showList = new ArrayList<>();
            // The first entry becomes the header text and the rest become rows; with an empty path
            // the header keeps its layout text and the list is empty.
            if (!mPathList.isEmpty()) {
                listTitle.setText(mPathList.get(0).getShow());
                showList.addAll(mPathList.subList(1, mPathList.size()));
            }
            
            RecyclerView recyclerView = view.findViewById(R.id.vit_files_path_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            AdapterQobuzFilesPath adapter = new AdapterQobuzFilesPath(showList, (position, key) -> {
                pathPopup.dismiss();
                // Flag 0 pops everything above the entry named by key and leaves that entry on
                // top.
                getParentFragmentManager().popBackStack(key, 0);
            });
            recyclerView.setAdapter(adapter);
        } else {
            pathPopup.show();
        }
    }
    
    
    protected void toHomeFragment() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A null name with POP_BACK_STACK_INCLUSIVE empties the whole back stack, synchronously
        // because of the Immediate variant.
        activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    
    protected void popupToHomeFragment() {
        Tool.toHomeFragment(getActivity(), "VitSonyFragment");
    }
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement FragmentCallback leaves this null, so toFragment
            // would then throw.
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            fragmentCallback = null;
        }
    }
    
    public final <T extends View> T findViewById(int id) {
        // Valid only after onCreateView has set inflate; earlier calls throw on the null field.
        return inflate.findViewById(id);
    }
    
    protected void inputShow(EditText editText) {
        // Failures are logged and swallowed; requireActivity throws when the fragment is detached.
        try {
            // 请求获取焦点
            editText.requestFocus();
            // 显示光标
            editText.setCursorVisible(true);
            // 显示输入法
            InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, 0);
        } catch (Exception e) {
            Log.e("软键盘", "显示出错", e);
        }
    }
    
    protected void inputHide() {
        try {
            // The InputMethodManager is looked up once and cached; nothing is hidden when no view
            // exists.
            if (inputManager == null)
                inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getView() != null) {
                inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.e("软键盘", "隐藏出错", e);
        }
    }
    
    protected void loadingShow() {
        // The first call builds and shows the dialog; later calls only re-show it if hidden. It
        // cannot be cancelled by the user, so loadingCancel must be called.
        if (dialogLoading == null) {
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
    
    protected void loadingCancel() {
        if (dialogLoading != null) {
            // Cancelling hides the dialog but keeps the object for the next loadingShow.
            dialogLoading.cancel();
        }
    }
    
    protected boolean loadingIsShowing() {
        return dialogLoading != null && dialogLoading.isShowing();
    }
    
    /**
     * isPlay is three-state: null selects the general failure text, true the playback failure, and
     * false the operation failure. format fills the placeholder in the chosen string.
     */
    protected void failedShow(Boolean isPlay, String format) {
        
        if (dialogFailed == null) {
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
            View button = window.findViewById(R.id.vit_dialog_error_btn);
            button.setOnClickListener(v -> dialogFailed.cancel());
        } else {
            if (!dialogFailed.isShowing()) {
                dialogFailed.show();
            }
        }
        // The text is set on every call, even when the dialog is already showing. Example:
        // failedShow(true, "timeout") formats vit_qobuz_failed_play with "timeout".
        if (isPlay == null) {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed), format));
        } else if (isPlay) {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_play), format));
        } else {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_operate), format));
        }
    }
    
    protected void finishFragment() {
        try {
            getParentFragmentManager().popBackStack();
        } catch (Exception e) {
            L.e("=== Fragment 关闭出错 ___", e);
        }
    }
    
    /**
     * Empty default hook for subclasses.
     */
    protected void trackStatusChange(int position, InfoAirableItem info) {
    }
    
    /**
     * An inner class, so its handlers use the enclosing fragment's dialogs: a request shows
     * loading on start and hides it on finish. With alwaysLoading true, onFinish leaves the dialog
     * up and the caller must cancel it.
     */
    protected abstract class TrackMenuCallback<T extends JsonHraBase> extends HraCallback<T> {
        private final boolean alwaysLoading;
        
        public TrackMenuCallback() {
            this.alwaysLoading = false;
        }
        
        public TrackMenuCallback(boolean alwaysLoading) {
            this.alwaysLoading = alwaysLoading;
        }
        
        @Override
        public void onError(int state, String info) {
            loadingCancel();
            // Errors always use the operation-failure text, with the callback's info string
            // filling the placeholder.
            failedShow(false, info);
            
        }
        
        @Override
        public void onStart() {
            loadingShow();
        }
        
        @Override
        public void onFinish() {
            if (alwaysLoading) {
                return;
            }
            loadingCancel();
        }
    }
}
