/*
 * Shared base for the home-page tabs. It reads the tab index and title from the arguments, records
 * a back-stack entry under that title, and wires the progress view so a failed load retries
 * through refreshData. HomeCallback is the request callback the tabs extend: it sends errors to
 * the progress view, ends the progress and refresh states when a request finishes, and tells the
 * ListenerHome about a lost login or a finished load.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.qq.listener.ListenerHome;
import com.melvinix.orbiter.vit.tools.Tool;

public abstract class VitQQHomeBaseFragment extends VitQQTrackBaseFragment {

    protected static final String ARG_HOME_INDEX = "arg_home_index";
    protected static final String ARG_HOME_TITLE = "arg_home_title";


    /**
     * Sets the bundle and the listener in one call for the factory methods; the listener is kept
     * in a field, not in the bundle.
     */
    public void setArguments(final Bundle args, final ListenerHome listener) {
        super.setArguments(args);
        setHomeListener(listener);
    }

    protected ListenerHome mListener;

    /**
     * 首页监听
     */
    public void setHomeListener(final ListenerHome listener) {
        this.mListener = listener;
    }

    protected String mHomeTitle;
    protected int pageSelect = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPageIndex = getArguments().getInt(ARG_HOME_INDEX);
            mHomeTitle = getArguments().getString(ARG_HOME_TITLE);
        }
    }

    @Override
    protected void initView() {
        // The tab title and the class name form the back-stack entry; the title is whatever
        // onCreate read, and it stays null if there were no arguments.
        mPathList.add(new InfoBackStack(mHomeTitle, getClass().getSimpleName()));
        mProgress = findViewById(R.id.vit_progress);
        if (mProgress != null) {
            mProgress.setImageResource(R.mipmap.vit_qq_login);
            mProgress.setFailedBtnClickListener(view -> refreshData());
            if (Tool.isH07(mContext)) mProgress.setProgressBg(android.R.color.transparent);
        }
        mEmpty = findViewById(R.id.vit_empty);
    }

    @Override
    protected String getBackStackKey() {
        return null;
    }

    protected abstract class HomeCallback<T extends JsonHraBase> extends QobuzCallback<T> {

        /**
         * Set when a disconnect is handed to the listener. If onFinish runs after that for the
         * same request, it does not also report dataFinish.
         */
        private boolean needLogin;

        @Override public void onStart() {
            needLogin = false;
        }

        @Override public void onError(int code, String message) {
            if (mProgress != null) {
                mProgress.showFailedQQ(code, message);
            }
        }

        @Override public void onFinish() {
            if (mListener != null && !needLogin) mListener.dataFinish();
            if (mProgress != null) mProgress.hideLayoutNoFailed();
            if (mRefresh != null) mRefresh.finishRefresh();
        }

        @Override public void onDisconnect(int code, String message, String key) {
            if (mListener != null) {
                needLogin = true;
                mListener.needLogin(message);
            } else super.onDisconnect(code, message, key);
        }

    }

}
