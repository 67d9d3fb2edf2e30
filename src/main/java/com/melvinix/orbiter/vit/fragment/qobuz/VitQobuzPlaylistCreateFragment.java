/*
 * Form that creates a Qobuz playlist or, when an id is passed, updates an existing playlist's name
 * and description. newInstance stores the id, title and text in the arguments, onCreate reads them
 * back, and initView fills in the fields. toCreate then checks the name and sends
 * user_playlist_create or user_playlist_update through getInfoManage. On success it notifies the
 * caller's listener, sends a change broadcast and pops the form off the back stack; on failure it
 * shows the error and re-enables the buttons.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylist;
import com.melvinix.orbiter.vit.listener.ListenerQobuzPlaylistChange;
import com.melvinix.orbiter.vit.tools.Tool;

public class VitQobuzPlaylistCreateFragment extends VitQobuzBaseFragment {
    public static final String BACK_STACK = "VitQobuzPlaylistCreateFragment";
    private static final String PARAM_ID = "PARAM_ID";
    private static final String PARAM_TITLE = "PARAM_TITLE";
    private static final String PARAM_MSG = "PARAM_MSG";
    /**
     * Callback to the screen that opened the form; only the one-argument constructor sets it, so
     * it can be null, and onSuccess checks for that.
     */
    private final ListenerQobuzPlaylistChange mListener;
    private TextView mFailed;
    private EditText mTitle;
    private EditText mMsg;
    private View mBtnOk;
    private View mBtnCancel;
    /**
     * Playlist id from the arguments; empty or null selects create, and anything else selects
     * update.
     */
    private String mId;
    private String title;
    private String msg;

    /**
     * Android recreates fragments through the no-argument constructor, and that path leaves
     * mListener null.
     */
    public VitQobuzPlaylistCreateFragment() {
        this(null);
    }

    public VitQobuzPlaylistCreateFragment(ListenerQobuzPlaylistChange listener) {
        mListener = listener;
    }

    public static VitQobuzPlaylistCreateFragment newInstance(String id, String title, String msg, ListenerQobuzPlaylistChange listener) {
        VitQobuzPlaylistCreateFragment fragment = new VitQobuzPlaylistCreateFragment(listener);
        Bundle args = new Bundle();
        args.putString(PARAM_ID, id);
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_MSG, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_playlist_create;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mId = getArguments().getString(PARAM_ID);
            title = getArguments().getString(PARAM_TITLE);
            msg = getArguments().getString(PARAM_MSG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != fragmentCallback) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_qobuz), true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // inputHide runs when the form pauses, when the background layout is tapped, on cancel and
        // before a request is sent.
        inputHide();
    }

    @Override
    protected void initView() {
        findViewById(R.id.vit_qobuz_my_playlist_create_layout)
                .setOnClickListener(v -> inputHide());
        mTitle = findViewById(R.id.vit_hra_my_playlist_create_title);
        mMsg = findViewById(R.id.vit_hra_my_playlist_create_msg);
        mFailed = findViewById(R.id.vit_hra_my_playlist_create_Failed);
        mBtnOk = findViewById(R.id.vit_hra_my_playlist_create_ok);
        mBtnCancel = findViewById(R.id.vit_hra_my_playlist_create_cancel);
        // The background swap on both fields is set up only when Tool.isH07 returns false.
        if (!Tool.isH07(mContext)) {
            mTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // After each edit, an empty field gets one drawable and a non-empty field gets
                    // the other.
                    mTitle.setBackgroundResource(TextUtils.isEmpty(editable) ? R.drawable.vit_r3_151515_border_aaaaaa : R.drawable.vit_r3_white_border_aaaaaa);
                }
            });
            mMsg.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    mMsg.setBackgroundResource(TextUtils.isEmpty(editable) ? R.drawable.vit_r3_151515_border_aaaaaa : R.drawable.vit_r3_white_border_aaaaaa);
                }
            });
        }
        mBtnOk.setOnClickListener(v -> toCreate());
        mBtnCancel.setOnClickListener(v -> {
            inputHide();
            toFinish();
        });
        // Fields are filled only when a title was passed, so a description is used only together
        // with a title.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
            mMsg.setText(msg);
        }
    }

    private void toCreate() {
        // Create or update is decided by the argument id, not by what is in the form.
        boolean isCreate = TextUtils.isEmpty(mId);
        // This local title shadows the field read in onCreate, and the callback below captures
        // this edited value.
        String title = mTitle.getText().toString();
        // An empty name stops here: the field shows an error and takes focus, the status text is
        // cleared, and no request is sent.
        if (TextUtils.isEmpty(title)) {
            mTitle.setError(getString(R.string.vit_hra_my_playlist_create_name_empty));
            mTitle.requestFocus();
            mFailed.setText(null);
            return;
        }
        mTitle.setError(null);
        inputHide();
        String msg = mMsg.getText().toString();
        AppMap appmap = new AppMap();
        if (isCreate) {
            appmap.put("qobuz_manage", "user_playlist_create");
        } else {
            appmap.put("qobuz_manage", "user_playlist_update");
            appmap.put("playlist_id", mId);
        }
        // isRefresh is always 1 for both create and update requests.
        appmap.put("isRefresh", 1);
        appmap.put("name", title);
        // Line breaks in the description are sent as spaces, while the listener still receives the
        // text as typed.
        appmap.put("description", msg.replaceAll("\n", " "));
        getInfoManage(appmap, new HraCallback<InfoQobuzPlaylist>() {
            @Override
            public void onSuccess(InfoQobuzPlaylist json) {
                if (null != mListener) {
                    // The listener runs first, then the broadcast is sent, and then the form
                    // closes.
                    mListener.onChange(title, msg);
                }
                // Sent with this exact action string, so receivers must match it character for
                // character.
                sendChangeBroadcast("QOBUZ_TATE_CHANGE_PLAYLIST_CHANGE");
                toFinish();
            }

            @Override
            public void onError(int code, String err) {
                // Picks the create or edit failure template and fills it with the server message
                // through String.format, so a template with one %s shows err in its place.
                String format = getString(isCreate ? R.string.vit_qobuz_my_playlists_create_failed : R.string.vit_qobuz_my_playlists_edit_failed);
                String text = String.format(format, err);
                mFailed.setText(text);
                // Re-enables the buttons that onStart disabled, so the user can retry or cancel.
                mBtnOk.setEnabled(true);
                mBtnCancel.setEnabled(true);
            }

            @Override
            public void onDisconnect(int code, String err, String host) {
                // Code -1 keeps the base disconnect handling; any other code shows as a create or
                // edit failure.
                if (-1 == code) {
                    super.onDisconnect(code, err, host);
                } else {
                    onError(code, err);
                }
            }

            @Override
            public void onStart() {
                // Shows a create or edit progress text and disables both buttons until onError
                // re-enables them or onSuccess closes the form.
                mFailed.setText(isCreate ? R.string.vit_qobuz_my_playlists_create_ing : R.string.vit_qobuz_my_playlists_edit_ing);
                mBtnOk.setEnabled(false);
                mBtnCancel.setEnabled(false);
            }
        });
    }

    private void toFinish() {
        // Pops the top entry of the parent fragment manager's back stack, returning to the screen
        // that opened the form.
        getParentFragmentManager().popBackStack();
    }
}
