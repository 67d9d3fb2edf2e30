/*
 * Shows a form that either creates a new user playlist or edits an existing one, depending on
 * whether an id was passed to newInstance. onCreate copies the arguments into fields, and initView
 * binds the views, wires the buttons and fills in the inputs. The OK button runs toCreate, which
 * checks the title and sends one request through Http.getHraInfo. While that request runs, both
 * buttons are locked. On failure they are unlocked and the server message is shown. On success a
 * change broadcast is sent and this screen is popped off the back stack.
 */
package com.melvinix.orbiter.vit.fragment.hra;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraMyPlaylist;
import com.melvinix.orbiter.vit.tools.Tool;

public class VitHraMyPlaylistCreateFragment extends VitHraBaseFragment {
    public static final String BACK_STACK = "VitHraMyPlaylistCreateFragment";
    private final static String PARAM_ID = "PARAM_ID";
    private final static String PARAM_TITLE = "PARAM_TITLE";
    private final static String PARAM_MSG = "PARAM_MSG";
    private String mId;
    private String title;
    private String msg;
    private EditText mTitle;
    private EditText mMsg;
    private TextView mFailed;
    private View mBtnOk;
    private View mBtnCancel;

    /**
     * A null or empty id puts the form in create mode, and title and msg only fill in the inputs,
     * so the playlist list screen passes three nulls to get a blank create form.
     */
    public static VitHraMyPlaylistCreateFragment newInstance(String id, String title, String msg) {
        VitHraMyPlaylistCreateFragment fragment = new VitHraMyPlaylistCreateFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_ID, id);
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_MSG, msg);
        fragment.setArguments(args);
        return fragment;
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
    protected int initLayoutId() {
        return R.layout.vit_fragment_hra_my_playlist_create;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_hra), true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        inputHide();
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.vit_hra_my_playlist_create_title);
        mMsg = findViewById(R.id.vit_hra_my_playlist_create_msg);
        mFailed = findViewById(R.id.vit_hra_my_playlist_create_Failed);
        mBtnOk = findViewById(R.id.vit_hra_my_playlist_create_ok);
        mBtnCancel = findViewById(R.id.vit_hra_my_playlist_create_cancel);
        // The two watchers swap each input's background between two drawables, depending on
        // whether the field is empty; they are only registered when Tool.isH07 returns false for
        // this context.
        if (!Tool.isH07(mContext)) {
            mTitle.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mTitle.setBackgroundResource(TextUtils.isEmpty(s) ? R.drawable.vit_r3_151515_border_aaaaaa : R.drawable.vit_r3_white_border_aaaaaa);
                }
            });
            mMsg.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mMsg.setBackgroundResource(TextUtils.isEmpty(s) ? R.drawable.vit_r3_151515_border_aaaaaa : R.drawable.vit_r3_white_border_aaaaaa);
                }
            });
        }
        mBtnOk.setOnClickListener(v -> toCreate());
        // Cancel hides the soft keyboard and then leaves by popping the back stack, so no request
        // is sent.
        mBtnCancel.setOnClickListener(v -> {
            inputHide();
            toFinish();
        });
        // Inputs are filled in only when a title was passed; a message passed without a title is
        // ignored, and both inputs stay blank.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
            mMsg.setText(msg);
        }
    }

    private void toCreate() {
        // The mode is worked out from mId on each press: create sends my_playlist_create, and edit
        // sends my_playlist_change plus playlist_id.
        boolean isCreate = TextUtils.isEmpty(mId);
        String title = mTitle.getText().toString();
        // An empty title stops here with an inline error and focus on the field, so no request is
        // made; a title made only of spaces is not empty and passes.
        if (TextUtils.isEmpty(title)) {
            mTitle.setError(getString(R.string.vit_hra_my_playlist_create_name_empty));
            mTitle.requestFocus();
            return;
        } else {
            // Clearing the error removes a message left over from an earlier attempt with an empty
            // title.
            mTitle.setError(null);
        }
        inputHide();
        String msg = mMsg.getText().toString();
        AppMap map = new AppMap();
        if (isCreate) {
            map.put("hra_manage", "my_playlist_create");
        } else {
            map.put("hra_manage", "my_playlist_change");
            map.put("playlist_id", mId);
        }
        map.put("playlist_title", title);
        // The description is sent exactly as typed and may be an empty string.
        map.put("playlist_description", msg);
        Http.getHraInfo(map, new HraCallback<JsonHraMyPlaylist>() {
            @Override
            public void onSuccess(JsonHraMyPlaylist jsonHraRoot) {
                // Broadcast the change before leaving, so other screens can reload their playlist
                // lists. A screen the user already left by back is not popped again.
                sendChangeBroadcast("HRA_STATE_CHANGE_PLAYLIST_CHANGE");
                if (isAdded()) toFinish();
            }

            // Disabling both buttons while the request runs blocks a second submit and stops
            // Cancel from leaving mid-request; only onError turns them back on, because a
            // successful save leaves the screen.
            @Override
            public void onStart() {
                mFailed.setText(null);
                mBtnOk.setEnabled(false);
                mBtnCancel.setEnabled(false);
            }

            @Override
            public void onError(int code, String msg) {
                // getString needs an attached fragment, so when this fragment is no longer added
                // the error is dropped and nothing is shown.
                if (!isAdded()) return;
                // The server message is the format argument of a create-specific or edit-specific
                // string, picked by the same isCreate flag that chose the request action.
                String err = String.format(getString(isCreate ? R.string.vit_hra_my_playlist_create_failed : R.string.vit_hra_my_playlist_edit_failed), msg);
                mFailed.setText(err);
                mBtnOk.setEnabled(true);
                mBtnCancel.setEnabled(true);
            }
        });
    }

    /**
     * Pops the top entry of the parent fragment manager's back stack; both Cancel and a successful
     * save leave the screen this way.
     */
    private void toFinish() {
        getParentFragmentManager().popBackStack();
    }

    /**
     * In the car layout, this shows the title bar if the layout contains one and sends its back
     * view to the activity's backPressed.
     */
    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity carBaseActivity) {
        View titleLayout = findViewById(R.id.vit_car_title_layout);
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
            View back = findViewById(R.id.vit_car_back);
            if (back != null) {
                back.setOnClickListener(v -> carBaseActivity.backPressed());
            }
        }
    }

    @Override
    protected void initData() {

    }
}
