/*
 * Shows the state reported for "storage_manage"/"sdb" and lets the user start a reset through a
 * confirmation dialog. sdbStatus polls the server and reschedules itself through handler and
 * runnable, so every response or error leads to another poll while the fragment is alive.
 * showFormatDialog first calls sdbFormat with no code value to obtain a code, then sends back the
 * code the user typed under the same codeKey. When the reset request succeeds, the screen switches
 * to its in-progress state and polling continues. The two paths share isActive, isBtnClick and the
 * two pending calls, and onDestroy cancels both calls.
 */
package com.melvinix.orbiter.application.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.InfoSdb;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.json.JsonManage;

import retrofit2.Call;

public class VitSdbFormatFragment extends VitBaseFragment {

    /**
     * It is created without a looper argument, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    private final Handler handler = new Handler();
    /**
     * Re-polls with isFirst false. The isActive check ends the loop once onDestroy has run, even
     * if a post is still queued.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isActive) {
                sdbStatus(false);
            }
        }
    };

    private View mProgress, mBtn;
    private TextView mStatus;
    /**
     * The last status code chooses the branch in sdbStatus: 1 shows the failed text, 2 or 3 the
     * in-progress text, 0 the idle or success state, and any other value hides the button.
     */
    private int mSdbCode;
    private boolean isActive;
    /**
     * It is set once a reset starts or is reported in progress, so a later code 0 is shown as
     * success instead of idle.
     */
    private boolean isBtnClick;
    /**
     * These are kept so that a new request or onDestroy can cancel the one still pending.
     */
    private Call<String> mCallSdb, mCallSdbFormat;

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_sdb_help), true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused, so view setup and the first poll happen only while no view
        // exists yet.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_sdb_format, container, false);
            initView();
            sdbStatus(true);
            setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is set before any view exists, so the first scheduled poll is allowed to run.
        isActive = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        if (mCallSdb != null) {
            mCallSdb.cancel();
        }
        if (mCallSdbFormat != null) {
            mCallSdbFormat.cancel();
        }
    }

    private void initView() {
        mProgress = findViewById(R.id.vit_progress);
        mStatus = (TextView) findViewById(R.id.vit_sdb_status);
        mBtn = findViewById(R.id.vit_sdb_btn);
        mBtn.setOnClickListener(view -> showFormatDialog());
    }

    /**
     * Cancels the previous request and any queued poll first, so only one poll chain runs at a
     * time. isFirst is true only for the call from onCreateView.
     */
    private void sdbStatus(final boolean isFirst) {
        if (mCallSdb != null) {
            mCallSdb.cancel();
        }
        handler.removeCallbacks(runnable);
        mCallSdb = Http.getInfoLong("storage_manage",
                "sdb", new AppCallback<JsonAbout>() {
                    @Override
                    public void onSuccess(JsonAbout about) {
                        mSdbCode = about.getSdbCode();
                        if (1 == mSdbCode) {
                            mBtn.setVisibility(View.VISIBLE);
                            final InfoSdb sdb = about.getSdb();
                            if (sdb != null) {
                                mStatus.setText(R.string.vit_sdb_format_failed);
                                int formatLog = sdb.getFormatLog();

                                final String noteFormat;
                                // formatLog picks the reason text. Values 1, 2 and 3 have their
                                // own strings, and any other value, for example 5, is formatted
                                // into the generic failed string.
                                if (1 == formatLog) {
                                    noteFormat = getString(R.string.vit_sdb_format_failed1);
                                } else if (2 == formatLog) {
                                    noteFormat = getString(R.string.vit_sdb_format_failed2);
                                } else if (3 == formatLog) {
                                    noteFormat = getString(R.string.vit_sdb_format_failed3);
                                } else {
                                    noteFormat = String.format(getString(R.string.vit_sdb_format_failed0), formatLog);
                                }
                                mStatus.append(noteFormat);
                            }
                            // A failed state keeps polling every second.
                            handler.postDelayed(runnable, 1000L);
                        } else if (2 == mSdbCode || 3 == mSdbCode) {
                            // A reset that is already running counts as started, so reaching code
                            // 0 later reports success.
                            isBtnClick = true;
                            mBtn.setVisibility(View.INVISIBLE);
                            mStatus.setText(R.string.vit_sdb_format_ing);
                            handler.postDelayed(runnable, 1000L);
                        } else {
                            if (0 == mSdbCode) {
                                // For example, if the first poll returns 0, isFirst is true and
                                // the idle state shows with the button. After a reset has started
                                // (isBtnClick true), a later 0 shows success and tells
                                // MainActivity the code is 0.
                                if (!isFirst && isBtnClick) {
                                    mBtn.setVisibility(View.INVISIBLE);
                                    mStatus.setText(R.string.vit_sdb_format_success);

                                    // Exceptions while reaching the activity are swallowed, so the
                                    // next poll below is still scheduled.
                                    try {
                                        FragmentActivity activity = getActivity();
                                        if (activity instanceof MainActivity) {
                                            ((MainActivity) activity).setSdbCode(0);
                                        }
                                    } catch (Exception e) {
                                    }
                                } else {
                                    mBtn.setVisibility(View.VISIBLE);
                                    mStatus.setText(null);
                                }
                                // Code 0 polls every 6 s instead of every 1 s.
                                handler.postDelayed(runnable, 6000L);
                            } else {
                                mBtn.setVisibility(View.INVISIBLE);
                                mStatus.setText(null);
                                handler.postDelayed(runnable, 1000L);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Hides the loading indicator, which stays hidden on later polls.
                        mProgress.setVisibility(View.GONE);
                    }

                    // An error schedules the next poll after 1 s, so status updates continue.
                    @Override
                    public void onError(int code, String msg) {
                        handler.postDelayed(runnable, 1000L);
                    }
                });
    }

    private void showFormatDialog() {
        // The dialog cannot be dismissed from outside, so it closes only through the cancel button
        // or a successful reset.
        final VolumeDialog dialog = new VolumeDialog(mContext);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();

        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_sdb_format);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setGravity(Gravity.CENTER);

        // The current time in milliseconds as text. It stays fixed for this dialog, so the code
        // request and the confirm request carry the same key.
        final String codeKey = String.valueOf(System.currentTimeMillis());
        final TextView mCode = (TextView) window.findViewById(R.id.vit_sdb_format_code);
        final EditText mCodeEdit = (EditText) window.findViewById(R.id.vit_sdb_format_code_edit);
        final TextView mError = (TextView) window.findViewById(R.id.vit_sdb_format_error);
        final TextView mSure = (TextView) window.findViewById(R.id.vit_sdb_format_sure);
        final View mCancel = window.findViewById(R.id.vit_sdb_format_cancel);

        mCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                final CharSequence code = mCode.getText();
                // Confirm is enabled only while the typed text matches the shown code exactly.
                mSure.setEnabled(TextUtils.equals(code, s));
            }
        });
        mSure.setOnClickListener(view -> {
            String codeValue = mCodeEdit.getText().toString();
            // Passes the dialog's views so the request can lock the buttons and close the dialog
            // on success.
            sdbFormat(codeKey, codeValue, mCode, mError, mSure, mCancel, dialog);
        });
        mCancel.setOnClickListener(view -> dialog.cancel());

        // The first request has no code value, buttons or dialog, and a reply with status 6 or 7
        // fills the code view.
        sdbFormat(codeKey, null, mCode, mError, null, null, null);
    }

    private void sdbFormat(final String codeKey, final String codeValue, final TextView mCode,
                           final TextView mError, final View mSure, final View mCancel, final Dialog dialogGuid) {
        // Only one reset request stays pending, and starting another cancels the previous one.
        if (mCallSdbFormat != null) {
            mCallSdbFormat.cancel();
        }
        final AppMap map = new AppMap();
        map.put("storage_manage", "reset");
        map.put("code_key", codeKey);
        map.put("code_value", codeValue);
        mCallSdbFormat = Http.getInfoLong(map, new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage manage) {
                final int status = manage.getStatus();
                // A non-zero status never counts as success. Status 6 or 7 puts the message in the
                // code view, any other status shows it in the error view, and the method stops.
                if (0 != status) {
                    final String message = manage.getMessage();
                    if (mCode != null && (6 == status || 7 == status)) {
                        mCode.setText(message);
                    } else {
                        mError.setVisibility(View.VISIBLE);
                        mError.setText(String.format(getString(R.string.vit_hra_track_failed), message));
                    }
                    return;
                }

                // Status 0 switches to the same in-progress state that sdbStatus uses for codes 2
                // and 3, and polling resumes after 1 s.
                isBtnClick = true;
                mBtn.setVisibility(View.INVISIBLE);
                mStatus.setText(R.string.vit_sdb_format_ing);
                handler.postDelayed(runnable, 1000L);

                // The dialog is null for the initial code request, so only a confirmed reset
                // closes it.
                if (dialogGuid != null) {
                    dialogGuid.cancel();
                }

                // Tells MainActivity the code is 3, matching the in-progress state shown here, and
                // ignores any exception on the way.
                try {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).setSdbCode(3);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onStart() {
                // Clears any earlier error and locks both buttons while the request is pending,
                // and onFinish unlocks them. The null checks cover the initial code request, which
                // passes no buttons.
                mError.setText(null);
                if (mSure != null) {
                    mSure.setEnabled(false);
                }
                if (mCancel != null) {
                    mCancel.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                if (mSure != null) {
                    mSure.setEnabled(true);
                }
                if (mCancel != null) {
                    mCancel.setEnabled(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failure leaves the dialog open and shows the message in the error view.
                mError.setVisibility(View.VISIBLE);
                mError.setText(String.format(getString(R.string.vit_hra_track_failed), msg));
            }
        });
    }
}
