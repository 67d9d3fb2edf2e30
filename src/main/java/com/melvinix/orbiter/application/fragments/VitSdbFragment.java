/*
 * Shows the state of a storage device reported by the "storage_manage"/"sdb" request, lets the
 * user start or cancel a format of it, and keeps polling that state through a Handler. sdbStatus
 * fetches the state, stores the code in mSdbCode and calls showSdbView, which updates the labels
 * and queues the next poll: 1 s while the code is 2 or 3, and 6 s otherwise. The single button
 * acts on mSdbCode, so what it does always follows the last reply. mPollStopped is set in onStop
 * and cleared in onStart, and while it is set sdbStatus does nothing; onDestroy cancels both
 * outstanding requests.
 */
package com.melvinix.orbiter.application.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.fragments.file.VitFilesFragment;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.InfoSdb;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.tools.ToolDialog;

import retrofit2.Call;

public class VitSdbFragment extends VitFilesFragment {

    private View mSdbProgress;

    private TextView mTitle;
    private TextView mStatus;
    private TextView mFailed;
    private TextView mHint;
    private TextView mBtn;

    private View mLayoutSdb;
    private View mLayoutFile;

    /**
     * Built with no Looper argument, so queued polls run on the thread that created the fragment.
     */
    private final Handler handler = new Handler();

    /**
     * One shared instance, so removeCallbacks(runnable) drops whichever poll is queued and at most
     * one poll chain stays alive.
     */
    private final Runnable runnable = () -> {
        sdbStatus();
    };

    /**
     * Kept so that each new status request can cancel the one still in flight, and so onStop and
     * onDestroy can cancel it.
     */
    private Call<String> mCallSdb;
    private Call<String> mCallSdbFormat;

    /**
     * True between onStop and onStart; sdbStatus returns at once while it is set, which also ends
     * any poll that fires from a callback arriving late.
     */
    private boolean mPollStopped;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Lets the superclass decide whether the header icon is active, then reflects that on the
     * icon. The click listener is attached only the first time the icon is found. The result of
     * super is used only for the icon.
     */
    @Override
    protected boolean showTitleAndMore(int sdbCode) {
        boolean show = super.showTitleAndMore(sdbCode);
        if (null == mCarHeadIcon) {
            mCarHeadIcon = findViewById(R.id.vit_car_icon);
            if (null != mCarHeadIcon) {
                mCarHeadIcon.setOnClickListener(view -> {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MainCarBaseActivity) {
                        ((MainCarBaseActivity) activity).openSdbHelp();
                    }
                });
            }
        }
        if (null != mCarHeadIcon) {
            mCarHeadIcon.setImageResource(show ? R.mipmap.vit_sdb_message : R.mipmap.vit_sdb_message_disable);
            mCarHeadIcon.setEnabled(show);
        }
        // Returns false no matter what super returned.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // When isSdbShow is false, the file panel is shown in place of the storage panel.
        if (!isSdbShow) {
            mLayoutSdb.setVisibility(View.GONE);
            mLayoutFile.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Polling restarts only if onStop paused it.
        if (mPollStopped) {
            mPollStopped = false;
            sdbStatus();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is set before the request is cancelled and the queued poll removed, so nothing
        // can queue another poll while the fragment is stopped.
        mPollStopped = true;
        if (null != mCallSdb) {
            mCallSdb.cancel();
        }
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        // The format request is cancelled only here and not in onStop, so a started or cancelled
        // format still completes while the fragment is stopped.
        super.onDestroy();
        if (null != mCallSdb) {
            mCallSdb.cancel();
        }
        if (null != mCallSdbFormat) {
            mCallSdbFormat.cancel();
        }
        handler.removeCallbacks(runnable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vit_fragment_sdb;
    }

    @Override
    protected void initView() {
        super.initView();

        mSdbProgress = findViewById(R.id.vit_sdb_progress);
        mLayoutFile = findViewById(R.id.vit_sdb_file);
        mLayoutSdb = findViewById(R.id.vit_sdb_sdb);
        mTitle = findViewById(R.id.vit_sdb_title);
        mStatus = findViewById(R.id.vit_sdb_status);
        mFailed = findViewById(R.id.vit_sdb_failed);
        mHint = findViewById(R.id.vit_sdb_hint);
        mBtn = findViewById(R.id.vit_sdb_btn);
        // Button action by code: 9 reloads the status, 1 starts a format, 2 cancels it, and any
        // other code switches to the file panel. The button is hidden for code 3.
        mBtn.setOnClickListener(view -> {
            if (9 == mSdbCode) {
                sdbStatus();
            } else if (1 == mSdbCode) {
                sdbFormat();
            } else if (2 == mSdbCode) {
                sdbFormatCancel();
            } else {
                mLayoutSdb.setVisibility(View.GONE);
                mLayoutFile.setVisibility(View.VISIBLE);
            }
        });

        // Starts as 9, so a press made before the first reply only reloads the status.
        mSdbCode = 9;
        sdbStatus();

        setTitleAndPathCarFirstFragment();
    }

    /**
     * Sends the format command after cancelling any earlier format or cancel request. The button
     * is disabled from onStart to onFinish, which blocks repeated presses while the request runs.
     */
    private void sdbFormat() {
        if (null != mCallSdbFormat) {
            mCallSdbFormat.cancel();
        }
        mCallSdbFormat = Http.getInfo("storage_manage", "format", new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage json) {
                final int status = json.getStatus();
                if (0 == status) {
                    // Switch to the in-progress view at once. mSdbCode is 2 until the next
                    // status reply sets it. The 1 s poll queued here is replaced by the sdbStatus
                    // call below.
                    mSdbCode = 2;
                    showSdbView(2, null);
                    sdbStatus();
                } else {
                    // A non-zero status goes through onError, so it shows the same dialog with
                    // that status number.
                    onError(status, json.getMessage());
                }
            }

            @Override
            public void onStart() {
                mBtn.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mBtn.setEnabled(true);
            }

            @Override
            public void onError(int error_code, @Nullable String error) {
                // Shows the error code in a dialog and then asks for the status again, so the view
                // reflects the device's real state.
                ToolDialog.showErrorDialog(mContext, String.format(getString(R.string.vit_tidal_failed_operate), String.valueOf(error_code)));
                sdbStatus();
            }
        });
    }

    /**
     * Mirrors sdbFormat with the "format_cancel" command. Both share mCallSdbFormat, so starting
     * one request cancels the other.
     */
    private void sdbFormatCancel() {
        if (null != mCallSdbFormat) {
            mCallSdbFormat.cancel();
        }
        mCallSdbFormat = Http.getInfo("storage_manage", "format_cancel", new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage json) {
                final int status = json.getStatus();
                if (0 == status) {
                    sdbStatus();
                } else {
                    onError(status, json.getMessage());
                }
            }

            @Override
            public void onStart() {
                mBtn.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mBtn.setEnabled(true);
            }

            @Override
            public void onError(int error_code, @Nullable String error) {
                ToolDialog.showErrorDialog(mContext, String.format(getString(R.string.vit_tidal_failed_operate), String.valueOf(error_code)));
                sdbStatus();
            }
        });
    }

    private void sdbStatus() {
        if (mPollStopped) {
            return;
        }
        if (null != mCallSdb) {
            mCallSdb.cancel();
        }

        // Any queued poll is removed before the request, so a manual reload and a timed poll
        // cannot both schedule follow-ups.
        handler.removeCallbacks(runnable);
        mCallSdb = Http.getInfoLong("storage_manage", "sdb", new AppCallback<JsonAbout>() {
            @Override
            public void onSuccess(JsonAbout json) {
                final InfoSdb sdb = json.getSdb();
                final int sdbCode = json.getSdbCode();

                // While the code is 3 the button is hidden, so no action can be started.
                mBtn.setVisibility(3 == sdbCode ? View.INVISIBLE : View.VISIBLE);

                // A reply with no sdb object is treated the same as code 9.
                if (null != sdb && 9 != sdbCode) {
                    mSdbCode = sdbCode;

                    String name = String.format(getString(R.string.vit_menu_others_msg), sdb.getModelName(), sdb.getSizeStr());
                    mTitle.setText(name);

                    showSdbView(sdbCode, sdb);
                } else {
                    mSdbCode = 9;
                    showSdbView(9, sdb);
                }
            }

            @Override
            public void onError(int error_code, @Nullable String error) {
                // While a format runs (code 2), failed requests are retried after 1 s without
                // changing the view; any other code switches to the reload state and shows the
                // error text.
                if (2 == mSdbCode) {
                    handler.postDelayed(runnable, 1000);
                } else {
                    mSdbCode = 9;
                    showTitleAndMore(mSdbCode);
                    mBtn.setVisibility(View.VISIBLE);
                    mTitle.setText(String.format(getString(R.string.vit_tidal_failed), error));
                    mBtn.setText(R.string.vit_hra_user_status_reload);
                }
            }

            @Override
            public void onFinish() {
                // Hides the loading indicator after the first reply, whether it succeeded or
                // failed.
                if (null != mSdbProgress) {
                    if (View.VISIBLE == mSdbProgress.getVisibility()) {
                        mSdbProgress.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Sets the status line, the failure note, the hint and the button text for a code, and queues
     * the next poll. For example, code 1 with formatLog 2 shows the failure title followed by
     * message 2, shows the format hints and the start button, and polls again in 6 s.
     */
    protected void showSdbView(int sdbCode, @Nullable final InfoSdb sdb) {
        showTitleAndMore(sdbCode);

        final String status;

        // Code 9 returns early, so the status line is left as it was, and the next poll is queued
        // in 6 s.
        if (9 == sdbCode) {
            mBtn.setText(R.string.vit_hra_user_status_reload);
            mTitle.setText(String.format(getString(R.string.vit_tidal_failed), "9 == sdbCode"));
            mFailed.setVisibility(View.GONE);

            handler.postDelayed(runnable, 6 * 1000);
            return;
        } else if (1 == sdbCode) {
            mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
            status = getString(R.string.vit_sdb_status_no1);

            // A missing sdb counts as log 0, which hides the failure note.
            final int log = (null == sdb) ? 0 : sdb.getFormatLog();
            if (log > 0) {
                mFailed.setVisibility(View.VISIBLE);
                mFailed.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));

                SpannableString failedStr = new SpannableString(getString(R.string.vit_sdb_failed_title));
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.vItemText));
                failedStr.setSpan(span, 0, failedStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mFailed.setText(failedStr);

                String msg;

                if (1 == log) {
                    msg = getString(R.string.vit_sdb_failed_msg1);
                } else if (2 == log) {
                    msg = getString(R.string.vit_sdb_failed_msg2);
                } else if (3 == log) {
                    msg = getString(R.string.vit_sdb_failed_msg3);
                } else if (4 == log) {
                    msg = getString(R.string.vit_sdb_failed_cancel);
                } else {
                    // A positive log without its own message (for example 7) is shown by putting
                    // the number into the generic message.
                    msg = String.format(getString(R.string.vit_sdb_failed_msg0), log);
                }

                mFailed.append(msg);
            } else {
                mFailed.setVisibility(View.GONE);
            }

            mHint.setText(R.string.vit_sdb_btn_format_hint1);
            mHint.append("\n" + getString(R.string.vit_sdb_btn_format_hint3));
            mHint.append(getString(R.string.vit_sdb_btn_format_hint2));

            mBtn.setText(R.string.vit_sdb_btn_start);

            handler.postDelayed(runnable, 6 * 1000);
        } else if (2 == sdbCode || 3 == sdbCode) {
            mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            status = getString(R.string.vit_sdb_status_ing);
            mFailed.setVisibility(View.GONE);
            mHint.setText(null);
            mBtn.setText(R.string.vit_sdb_btn_stop);

            handler.postDelayed(runnable, 1000);
        } else {
            mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
            status = getString(R.string.vit_sdb_status_success);
            mFailed.setVisibility(View.GONE);
            mHint.setText(null);
            mBtn.setText(R.string.vit_sdb_btn_success);

            handler.postDelayed(runnable, 6 * 1000);
        }

        // The label prefix is drawn in its own color through a span, and the status text appended
        // after it keeps the color set on mStatus above.
        SpannableString sbdStatus = new SpannableString(getString(R.string.vit_sdb_status));
        final ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.vItemText));
        sbdStatus.setSpan(span, 0, sbdStatus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStatus.setText(sbdStatus);
        mStatus.append(status);
    }

}
