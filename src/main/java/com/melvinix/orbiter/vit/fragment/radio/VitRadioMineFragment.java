/*
 * Shows the user's own radio entries and lets them add, edit and delete those entries through
 * dialogs. initData asks the server for the user list through the inherited getRadioInfo. The
 * insert button opens the collect dialog with no InfoRadio, which puts that dialog into insert
 * mode. While a request runs, each dialog cannot be dismissed and its buttons are disabled; errors
 * appear in an inline text view and the dialog stays open. A successful delete or insert reloads
 * the list, while a successful update changes the edited item in place through the adapter.
 */
package com.melvinix.orbiter.vit.fragment.radio;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.json.JsonRadio;
import com.melvinix.orbiter.vit.tools.EnumRadio;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class VitRadioMineFragment extends VitRadioBaseFragment {

    public final static String BACK_STACK = "VitRadioMineFragment";

    public VitRadioMineFragment() {
        // The shared base fragment reads mType to know which radio list it serves, so it is set in
        // the constructor before any lifecycle call.
        mType = EnumRadio.MyRadio;
    }

    public static VitRadioMineFragment newInstance() {
        return new VitRadioMineFragment();
    }

    @Override
    public String getBackStackKey() {
        return BACK_STACK;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_radio_mine;
    }

    @Override
    protected void initView() {
        super.initView();
        // A null InfoRadio makes showDialogCollect treat the request as an insert, and the
        // position 0 is then never read.
        findViewById(R.id.vit_radio_mine_insert).setOnClickListener(v -> showDialogCollect(0, null));
    }

    @Override
    protected void initData() {
        // The "shoutcast" value picks the server action; "user_list" requests the user's own
        // entries, and a successful delete or insert calls this method again.
        AppMap params = new AppMap();
        params.put("shoutcast", "user_list");
        getRadioInfo(params);
    }

    @Override
    protected void showDialogMineDelete(int position, InfoRadio info) {
        Dialog dialog = new VolumeDialog(mContext);
        // The dialog is shown first, and then its window is sized to full width and content
        // height, centred, and given the delete layout.
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_radio_mine_delete);

        final TextView mError = window.findViewById(R.id.vit_dialog_reboot_error);

        final View mCancel = window.findViewById(R.id.vit_dialog_reboot_cancel);
        mCancel.setOnClickListener(v -> dialog.cancel());

        final View mOk = window.findViewById(R.id.vit_dialog_reboot_ok);
        mOk.setOnClickListener(v -> {
            AppMap params = new AppMap();
            params.put("shoutcast", "user_delete");
            // The request carries only the id of the entry the dialog was opened for; position is
            // kept for the adapter update on success.
            params.put("radio_id", info.getId());

            Http.getRadioInfo(params, false, new AppCallback<JsonRadio>() {
                @Override
                public void onSuccess(JsonRadio json) {
                    // The row is removed locally at once, then the swipe spinner is set and the
                    // list is reloaded from the server.
                    mAdapter.removeInfo(position);
                    mSwipe.setRefreshing(true);
                    initData();
                    dialog.cancel();
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    // The failure template gets the server message as its format argument, and the
                    // dialog stays open so the user can try again or cancel.
                    String err = getString(R.string.vit_hra_track_failed);
                    mError.setText(String.format(err, errMsg));
                }

                @Override
                public void onDisconnect(int errCode, String errMsg, String actMsg) {
                    // A disconnect is shown exactly like an error; errCode and actMsg are not
                    // used.
                    onError(errCode, errMsg);
                }

                @Override
                public void onStart() {
                    // While the delete is in flight, the dialog cannot be dismissed and both
                    // buttons are disabled, so a second tap cannot send a duplicate request;
                    // onFinish restores all four settings.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    mCancel.setEnabled(false);
                    mOk.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    mCancel.setEnabled(true);
                    mOk.setEnabled(true);
                }
            });
        });
    }

    @Override
    protected void showDialogCollect(final int position, final InfoRadio info) {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_radio_mine);

        final EditText mName = window.findViewById(R.id.vit_dialog_settings_name);
        final EditText mUrl = window.findViewById(R.id.vit_dialog_settings_url);
        // A null info means insert. Otherwise, the title switches to update and both fields are
        // filled with the current name and url, as text and as hint.
        final boolean isInsert = info == null;
        if (!isInsert) {
            ((TextView) window.findViewById(R.id.vit_dialog_settings_title))
                    .setText(R.string.vit_radio_dialog_mine_update);

            String name = info.getName();
            mName.setHint(name);
            mName.setText(name);
            String url = info.getUrl();
            mUrl.setHint(url);
            mUrl.setText(url);
        }

        final TextView mError = window.findViewById(R.id.vit_dialog_settings_error);

        final View mCancel = window.findViewById(R.id.vit_dialog_settings_cancel);
        mCancel.setOnClickListener(v -> dialog.cancel());

        final View mOk = window.findViewById(R.id.vit_dialog_settings_ok);
        mOk.setOnClickListener(v -> {
            String url;
            // Checks run in this order: empty name, any of the nine forbidden characters, empty
            // url, scheme, then byte length. The first failure writes its message and returns
            // before any request is sent.
            String name = mName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                mError.setText(getErrorMsg("101"));
                return;
            }
            // For example, "Jazz/Blues" fails here because it contains "/".
            String[] invalidChars = {"\\", "/", ":", "*", "?", "\"", "<", ">", "|"};
            for (String invalidChar : invalidChars) {
                if (name.contains(invalidChar)) {
                    mError.setText(getErrorMsg("107"));
                    return;
                }
            }
            url = mUrl.getText().toString().trim();
            if (TextUtils.isEmpty(url)) {
                mError.setText(getErrorMsg("102"));
                return;
            }
            String scheme = url.toLowerCase(Locale.ROOT);
            if (!scheme.startsWith("https://") && !scheme.startsWith("http://")) {
                mError.setText(getErrorMsg("108"));
                return;
            }
            // The limit counts UTF-8 bytes, not characters: 1000 three-byte characters make 3000
            // bytes and are rejected.
            int len = url.getBytes(StandardCharsets.UTF_8).length;
            if (len > 2048) {
                mError.setText(getErrorMsg("2048"));
                return;
            }

            AppMap params = new AppMap();
            if (isInsert) {
                params.put("shoutcast", "user_insert");
            } else {
                params.put("shoutcast", "user_update");
                // An update also sends the entry's radio_id; both insert and update send the
                // trimmed name and url.
                params.put("radio_id", info.getId());
            }
            params.put("name", name);
            params.put("url", url);

            // These are the values the callback writes back into info when an update succeeds.
            String finalName = name;
            String finalUrl = url;
            Http.getRadioInfo(params, false, new AppCallback<JsonRadio>() {
                @Override
                public void onSuccess(JsonRadio json) {
                    // An insert has no local item yet, so the whole list is reloaded. An update
                    // changes the existing InfoRadio and rebinds only its position.
                    if (isInsert) {
                        initData();
                    } else {
                        info.setName(finalName);
                        info.setUrl(finalUrl);
                        mAdapter.setInfo(position, info);
                    }
                    dialog.cancel();
                    showToast(getString(isInsert ? R.string.vit_radio_succeed_mine_insert
                            : R.string.vit_radio_succeed_mine_update));
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    // The server message goes through the same getErrorMsg lookup used for the
                    // local validation codes.
                    mError.setText(getErrorMsg(errMsg));
                }

                @Override
                public void onDisconnect(int errCode, String errMsg, String actMsg) {
                    onError(errCode, errMsg);
                }

                @Override
                public void onStart() {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    mCancel.setEnabled(false);
                    mOk.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    mCancel.setEnabled(true);
                    mOk.setEnabled(true);
                }
            });
        });
    }
}
