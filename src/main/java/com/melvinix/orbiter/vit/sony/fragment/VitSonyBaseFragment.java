/*
 * Shared base for fragments that call the service's HTTP API. It gives subclasses four things: a
 * local-broadcast channel for state changes, a breadcrumb title bar built from mPathList, two
 * reusable modal dialogs (loading and failure), and two SonyCallback subclasses that drive those
 * dialogs and the refresh layout. Subclasses pair registerReceiver with unregisterReceiver; a
 * sendChangeBroadcast from one instance reaches every registered instance, whose
 * loginChangeReceiver then runs. SonyDataCallback reads mPageNo at construction to tell a first
 * load from a load-more, and a request a subclass stores in callData is cancelled in onDestroy.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.fragment.VitStreamBaseFragment;
import com.melvinix.orbiter.vit.fragment.VitWebFragment;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.listener.ListenerWeb;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.JsonSony;
import com.melvinix.orbiter.vit.tools.EnumMain;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public abstract class VitSonyBaseFragment extends VitStreamBaseFragment {

    /**
     * Action of the local broadcast; the next constants are the extra key that carries the change
     * type and two values a caller can pass as that type.
     */
    static protected final String SONY_STATE_CHANGE = "thunder_vitos_android_sony_state_change";
    static protected final String SONY_STATE_CHANGE_TYPE = "SONY_STATE_CHANGE_TYPE";
    static protected final String SONY_STATE_CHANGE_PLAYLIST_CHANGE = "SONY_STATE_CHANGE_PLAYLIST_CHANGE";
    static protected final String SONY_STATE_CHANGE_LOGIN = "SONY_STATE_CHANGE_LOGIN";

    /**
     * Holds the fragment only weakly, so a receiver that is still registered does not keep a
     * destroyed fragment reachable; once the fragment is collected, events are dropped.
     */
    static private class NetworkChange extends BroadcastReceiver {
        private final WeakReference<VitSonyBaseFragment> mFragment;

        public NetworkChange(VitSonyBaseFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.equals(intent.getAction(), SONY_STATE_CHANGE)) return;
            VitSonyBaseFragment fragment = mFragment.get();
            if (null == fragment) return;
            // The type extra is not read here: every broadcast with the matching action runs
            // loginChangeReceiver, and each subclass decides what to reload.
            fragment.loginChangeReceiver();
        }
    }

    private NetworkChange networkChange;

    protected Call<String> callData;

    /**
     * mPageNo 0 marks a first page, and any other value makes a new SonyDataCallback treat its
     * request as load-more; mPageSize defaults to 20 items per page.
     */
    protected int mPageNo = 0, mPageSize = 20;
    protected RefreshLayout mRefresh;

    private Dialog dialogLoading, dialogFailed;
    private TextView dialogFailedText;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending request keeps its callbacks from reaching the views and dialogs
        // of a destroyed fragment.
        if (null != callData) callData.cancel();
    }

    /**
     * Stores the manager in localBroadcast, which sendChangeBroadcast also needs; exceptions are
     * swallowed, so a failure leaves the fragment without change events instead of crashing.
     */
    protected void registerReceiver() {
        try {
            localBroadcast = LocalBroadcastManager.getInstance(mContext);
            networkChange = new NetworkChange(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(SONY_STATE_CHANGE);
            localBroadcast.registerReceiver(networkChange, filter);
        } catch (Exception ignored) {
        }
    }

    protected void unregisterReceiver() {
        try {
            // Returns quietly when registration never happened; clearing networkChange afterwards
            // makes a repeated call a no-op.
            if (null == localBroadcast || null == networkChange) return;
            localBroadcast.unregisterReceiver(networkChange);
            networkChange = null;
        } catch (Exception ignored) {
        }
    }

    private int pageIndex = -1;

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        // Builds the bar only when there is at least one path entry and pageIndex still holds its
        // -1 default; otherwise the title is left as it is.
        if (mPathList.isEmpty() || pageIndex != -1) return;

        mTitleLayout = findViewById(R.id.vit_car_title_layout);
        if (null == mTitleLayout) return;
        mTitleLayout.setVisibility(View.VISIBLE);

        // Hides the image, path and multiple-selection controls of the title row, leaving the text
        // and the navigation views.
        View mTitleImage = findViewById(R.id.vit_sony_title_image);
        if (null != mTitleImage) mTitleImage.setVisibility(View.GONE);
        View mTitlePath = findViewById(R.id.vit_sony_title_path);
        if (null != mTitlePath) mTitlePath.setVisibility(View.GONE);
        View mMultiple = findViewById(R.id.vit_sony_title_multiple);
        if (null != mMultiple) mMultiple.setVisibility(View.GONE);


        // Joins the show names with " / ", so entries "Home" and "Jazz" give "Home / Jazz"; the
        // click listener below captures the builder and opens the path popup only when it is not
        // empty.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mPathList.size(); i++) {
            String name = mPathList.get(i).getShow();
            if (builder.length() > 0) builder.append(" / ");
            builder.append(name);
        }

        // Found through inflate rather than findViewById; showTitle then fills in the text.
        mTitleText = inflate.findViewById(R.id.vit_car_title);
        showTitle();

        mTitleLayout.setOnClickListener(view -> {
            if (TextUtils.isEmpty(builder)) return;
            showPathPopup(titleImage());
        });

        View backView = findViewById(R.id.vit_car_back);
        if (null != backView) backView.setOnClickListener(v -> activity.backPressed());
        ImageView iconView = findViewById(R.id.vit_car_icon);
        if (null != iconView) iconView.setOnClickListener(v -> toHomeFragment());
    }

    /**
     * Renames the last entry of the path and redraws the title; the path list must not be empty,
     * or get throws.
     */
    protected void changeTitleAndPath(String name) {
        mPathList.get(mPathList.size() - 1).setShow(name);
        showTitle();
    }

    /**
     * Callback for list loads. isLoadMore is fixed from mPageNo when the callback is built, so a
     * subclass sets mPageNo before creating it, and later changes do not affect a request already
     * in flight.
     */
    protected abstract class SonyDataCallback extends SonyCallback {
        private final boolean isLoadMore;

        public SonyDataCallback() {
            this.isLoadMore = mPageNo != 0;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onNotLogin(JsonSony data) {
            InfoSonyBody body = data.getBody();
            // A not-logged-in reply opens the login fragment, built from the login and register
            // data in the response body.
            VitSonyUserFragment login = VitSonyUserFragment.newInstance(body.getLogin(), body.getRegister());
            toFragment(login, login.getBackStackKey());
        }

        @Override
        public void onError(int code, String msg) {
            // A load-more only stops the footer with a failure, a running pull-to-refresh shows
            // the failure dialog, and a first load shows the failed state of mProgress; these
            // branches read mRefresh, so subclasses using this callback need it set.
            if (isLoadMore) {
                mRefresh.finishLoadMore(false);
            } else if (mRefresh.isRefreshing()) {
                failedShow(null, msg);
            } else {
                mProgress.showFailed();
            }
        }

        @Override
        public void onFinish() {
            // Ends the refresh animation after any outcome; the null check lets fragments without
            // a refresh layout use this callback.
            if (null != mRefresh && mRefresh.isRefreshing()) mRefresh.finishRefresh();
        }
    }

    /**
     * Callback for single operations: the modal loading dialog appears on start and closes on
     * finish, unless alwaysLoading is true, in which case the caller must close it with
     * loadingCancel.
     */
    protected abstract class TrackMenuCallback extends SonyCallback {

        private final boolean alwaysLoading;

        public TrackMenuCallback() {
            alwaysLoading = false;
        }

        public TrackMenuCallback(boolean alwaysLoading) {
            this.alwaysLoading = alwaysLoading;
        }

        @Override
        public void onStart() {
            loadingShow();
        }

        @Override
        public void onFinish() {
            if (alwaysLoading) return;
            loadingCancel();
        }

        @Override
        public void onError(int code, String msg) {
            // An error always closes the loading dialog, even with alwaysLoading set, and shows
            // the operation-failure text, since isPlay is false.
            loadingCancel();
            failedShow(false, msg);
        }
    }

    @Override
    protected void loadingShow() {
        // Built once on first use and only reshown afterwards; its window is made full width and
        // content height, given a transparent background and the loading layout, and centred.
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
        } else if (!dialogLoading.isShowing()) {
            dialogLoading.show();
        }
    }

    @Override
    protected void loadingCancel() {
        // The dialog object is kept, so the next loadingShow only shows it again.
        if (null != dialogLoading) dialogLoading.cancel();
    }

    @Override
    protected boolean loadingIsShowing() {
        return null != dialogLoading && dialogLoading.isShowing();
    }

    @Override
    protected void failedShow(Boolean isPlay, String message) {
        // Code 1 selects the message-only format in the three-argument version.
        failedShow(isPlay, 1, message);
    }

    /**
     * Builds or reshows one shared failure dialog, then picks the text from isPlay. null uses the
     * code: 1 gives the message-only format, and any other code, such as 401, is formatted with
     * both code and message. true gives the playback-failure format and false the
     * operation-failure format.
     */
    protected void failedShow(Boolean isPlay, int code, String message) {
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
            // The text view and the close button are wired once, when the dialog is built; the
            // button only cancels, so later calls reuse the same dialog and text view.
            dialogFailedText = window.findViewById(R.id.vit_dialog_error_text);
            window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(view -> dialogFailed.cancel());
        } else if (!dialogFailed.isShowing()) {
            dialogFailed.show();
        }
        if (null == isPlay) {
            if (1 == code) {
                dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed), message));
            } else {
                dialogFailedText.setText(String.format(getString(R.string.vit_sony_failed), code, message));
            }
        } else if (isPlay) {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_play), message));
        } else {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_operate), message));
        }
    }

    /**
     * Empty by default; subclasses override it to react to state-change broadcasts.
     */
    @Override
    protected void loginChangeReceiver() {
    }

    /**
     * Does nothing until registerReceiver has set localBroadcast; a sender that is itself
     * registered also receives its own broadcast.
     */
    protected void sendChangeBroadcast(String type) {
        try {
            if (null == localBroadcast) return;
            Intent intent = new Intent(VitSonyBaseFragment.SONY_STATE_CHANGE);
            intent.putExtra(VitSonyBaseFragment.SONY_STATE_CHANGE_TYPE, type);
            localBroadcast.sendBroadcast(intent);
        } catch (Exception ignored) {
        }
    }

    protected void toWeb(String url) {
        toWeb(url, null);
    }

    protected void toWeb(String url, ListenerWeb listener) {
        // Opens the in-app web page under this fragment's back-stack key; listener may be null, as
        // in the one-argument version.
        fragmentCallback.toFragment(VitWebFragment.newInstance(true, EnumMain.SONY, url, listener), getBackStackKey());
    }
}
