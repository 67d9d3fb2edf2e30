/*
 * Adds volume control and audio-output selection to a music view built on VitMusicCover. Inline
 * buttons, an inline seek bar and a bottom popup dialog opened from several header views all feed
 * changeVolume or changeVolumeByKey. Those methods clamp the value to 0–100, mirror it into
 * mLastVolume and mLastStatus, and send the step through MPDCommandHandler. A step that crosses 80
 * from below is held back by a confirmation dialog while ToolSave.showVolumeHigher allows it. A
 * second, full-screen dialog lets the user pick local, USB DAC or optical output and posts that
 * choice over Http, while getVolumeInfo fetches the general settings that label the current
 * output. updateMPDVolume is the inbound path that pushes the server's volume back into the
 * widgets; the popup's view fields are nulled on dismiss, so code outside the popup's setup checks
 * them for null.
 */
package com.melvinix.orbiter.application.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDCommandHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.fragment.VitSettingsFragment;
import com.melvinix.orbiter.vit.fragment.device.VitSettingsAudioFragment;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.InfoUsbDacDetails;
import com.melvinix.orbiter.vit.json.JsonAudioIn;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.json.JsonSettingsGeneral;
import com.melvinix.orbiter.vit.listener.ListenerVitItemClick;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;

import retrofit2.Call;

/***
 * 音量调节类
 */
public class VitMusicAudio extends VitMusicCover {

    /**
     * Each button press or volume key moves the volume by this many points. mVolumeSizeDown is
     * also compared against volume readings: a value of -5, like -1, is treated as "no volume
     * available" and disables the controls.
     */
    public static final int mVolumeSizeDown = -5;
    public static final int mVolumeSizeUp = 5;
    private ImageView mVolumeDown, mVolumeUp;
    protected SeekBar mVolumeProgress;

    /**
     * Last known volume, kept in 0–100 once set. The initial 523 lies outside that range, and
     * changeVolume, changeVolumeByKey and showVolumeDialog replace it with mLastStatus.getVolume()
     * the first time they see it.
     */
    protected int mLastVolume = 523;

    /**
     * Result of the last successful getVolumeInfo, reused by showVolumeDialogType so a newly
     * opened popup shows the output type before a fresh fetch returns.
     */
    private JsonSettingsGeneral volumeInfo;
    /**
     * True only while the popup was opened by a volume key. volumeRunnable closes the popup only
     * if this is still true, and any touch on the popup's buttons, seek bar or edit icon sets it
     * false so the popup stays open.
     */
    private boolean volumeDialogShow;
    /**
     * volumeDialog and volumeDialogHigher reset themselves to null in their dismiss listeners;
     * dialogAudio stays referenced and is checked with isShowing().
     */
    private Dialog dialogAudio, volumeDialogHigher, volumeDialog;
    private RadioButton audioDialogRadio1, audioDialogRadio2;
    /**
     * Output currently in use: the server's in_use value, or the value set after a successful
     * switch. 20 means optical, 0 means local (10 when the H10 check holds), and any other value
     * means USB DAC.
     */
    private int dacCheck;
    private InfoUsbDacDetails dacDetails;
    /**
     * Set true once the user confirms the high-volume dialog; nothing here sets it back. While it
     * is false, cancelling that dialog moves a dragged seek bar back to the starting volume.
     */
    private boolean changeVolume;
    /**
     * These popup widgets are valid only while volumeDialog is open; the dismiss listener clears
     * them.
     */
    private SeekBar volumeDialogProgress;
    private ImageView volumeDialogDown, volumeDialogUp;
    private TextView volumeDialogNow, volumeTitle, volumeMsg;
    /***
     * 单层音量调节界面
     */
    protected ImageView mHeadVolumeImage;

    protected View mHeadVolumeVip;
    private TextView mHeadVolumeType;

    private View mVolumeLayout;
    protected ImageView mVolumeImage;
    /**
     * Labels that show the current output type. showVolumeDialogType writes all of them at once.
     */
    private TextView mVolumeType, mVolumeTypeTunein, mStreamVolumeType;

    /**
     * Every constructor delegates down to the four-argument one, passing null attributes and zero
     * styles as defaults.
     */
    public VitMusicAudio(Context context) {
        this(context, null);
    }

    public VitMusicAudio(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitMusicAudio(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VitMusicAudio(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defParams) {
        super(context, attrs, defStyleAttr, defParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //音量调节
        mVolumeDown = findViewById(R.id.vit_music_volume_down);
        mVolumeUp = findViewById(R.id.vit_music_volume_up);
        mVolumeProgress = findViewById(R.id.vit_music_volume_progress);
        // Both buttons step the volume by a fixed 5 points through changeVolume without a seek
        // bar, so changeVolume also moves both bars.
        mVolumeDown.setOnClickListener(v -> changeVolume(mVolumeSizeDown));
        mVolumeUp.setOnClickListener(v -> changeVolume(mVolumeSizeUp));
        mVolumeProgress.setOnSeekBarChangeListener(new VolumeSeekBarListener());

        //单层音量调节
        mHeadVolumeImage = findViewById(R.id.vit_music_head_volume);
        mHeadVolumeVip = findViewById(R.id.vit_music_head_volume_vip);
        mHeadVolumeType = findViewById(R.id.vit_music_head_volume_type);
        mVolumeLayout = findViewById(R.id.vit_music_volume_switch_layout);
        mVolumeImage = findViewById(R.id.vit_music_volume_switch_image);
        mVolumeType = findViewById(R.id.vit_music_volume_switch_text);
        mVolumeTypeTunein = findViewById(R.id.vit_music_volume_type_tunein);
        mStreamVolumeType = findViewById(R.id.vit_music_stream_volume_type);
        mHeadVolumeImage.setOnClickListener(this::showVolumeDialog);
        // The switch layout opens the popup anchored to mVolumeImage rather than to itself. The
        // popup's position and accent tint are therefore read from that image.
        mVolumeLayout.setOnClickListener(v -> showVolumeDialog(mVolumeImage));
        View streamLayout = findViewById(R.id.vit_music_stream_volume);
        if (null != streamLayout) { // 点击打开音量调节窗口
            streamLayout.setOnClickListener(this::showVolumeDialog);
        }

        // 两层音量调节
        View volumeTunein = findViewById(R.id.vit_music_volume_tunein_layout);
        if (null != volumeTunein) {
            volumeTunein.setOnClickListener(this::showVolumeDialog);
        }

    }

    /***
     * 显示隐藏音量调节按钮
     * @param info 设备信息
     */
    protected void setVolumeView(InfoDevices info) {
        // H02 devices hide every volume control, and Z1 devices keep only the head icon. Hiding
        // mHeadVolumeType matters elsewhere: getVolumeInfo skips its fetch and showVolumeDialog
        // picks the compact layout whenever that label is not visible.
        if (null != info && info.isOdmH02()) {
            findViewById(R.id.vit_music_head_volume_line).setVisibility(GONE);
            findViewById(R.id.vit_music_head_volume_layout).setVisibility(GONE);
            mVolumeLayout.setVisibility(GONE);
            mVolumeTypeTunein.setVisibility(GONE);
            findViewById(R.id.vit_music_volume_layout).setVisibility(GONE);
        } else if (null != info && info.isZ1Series()) {
            mHeadVolumeImage.setImageResource(R.mipmap.vit_music_radio_settings_z);
            mHeadVolumeType.setVisibility(GONE);
            mVolumeLayout.setVisibility(GONE);
            mVolumeTypeTunein.setVisibility(GONE);
        } else {
            mHeadVolumeImage.setImageResource(R.mipmap.vit_music_radio_settings);
            mHeadVolumeType.setVisibility(VISIBLE);
            mVolumeLayout.setVisibility(VISIBLE);
            mVolumeTypeTunein.setVisibility(VISIBLE);
        }
    }

    /***
     * 获取音量设备信息
     */
    protected void getVolumeInfo() {
        // Refreshes the output info without a callback, for example after a successful output
        // switch.
        getVolumeInfo(null);
    }

    private Call<String> volumeCall;

    /**
     * Fetches the general device settings. On success it caches them in volumeInfo, relabels the
     * output type, stores dacDetails, passes those details to the optional listener with index 0,
     * and, when isH10 holds, tells an open VitSettingsFragment which output is in use. Errors are
     * ignored, so the previous labels stay.
     */
    private void getVolumeInfo(final ListenerVitItemClick<InfoUsbDacDetails> listenerVitItemClick) {
        // A pending request is cancelled first, so only the newest response updates the views.
        // This happens even when the early return below follows.
        if (null != volumeCall) {
            volumeCall.cancel();
        }
        if (View.VISIBLE != mHeadVolumeType.getVisibility()) {
            return;
        }
        volumeCall = Http.getInfoLong("device_manage", "general", new AppCallback<JsonSettingsGeneral>() {
            @Override
            public void onSuccess(final JsonSettingsGeneral t) {
                volumeInfo = t;
                showVolumeDialogType(t);
                dacDetails = t.getUsb_dac_details();
                if (null != listenerVitItemClick) {
                    listenerVitItemClick.itemClick(0, dacDetails);
                }
                try {
                    // The fragment notice runs last and inside a try, so a failure there is only
                    // logged and cannot undo the labels or listener call already applied.
                    if (t.isH10()) {
                        Context context = getContext();
                        if (context instanceof MainBaseActivity) {
                            Fragment fragment = ((MainBaseActivity) context).getNowFragment();
                            if (fragment instanceof VitSettingsFragment) {
                                ((VitSettingsFragment) fragment).changeDacIndex(t.getIn_use());
                            }
                        }
                    }
                } catch (Exception e) {
                    L.e("=== Error === 通知输出出错", e);
                }
            }

            @Override
            public void onError(final int code, final String message) {
            }
        });
    }

    /***
     * 显示音量调节窗口
     */
    private void showVolumeDialog(final View view) {
        // The accent defaults to red. When the anchor image is tinted with the alternate accent
        // colour, the alternate red-selection list is used instead so the popup matches it.
        ColorStateList vitTintList = ContextCompat.getColorStateList(mContext, R.color.vit_color_accent_select_red);
        if (view instanceof ImageView) {
            ColorStateList imageTint = ((ImageView) view).getImageTintList();
            if (null != imageTint && imageTint.getDefaultColor() == ContextCompat.getColor(mContext, R.color.colorAccentAmazon)) {
                vitTintList = ContextCompat.getColorStateList(mContext, R.color.vit_color_accent_amazon_select_red);
            }
        }

        //主动去取一次状态
        new Thread() {
            @Override
            public void run() {
                try {
                    MPDStateMonitoringHandler.getHandler().resynchronizeState();
                } catch (final Exception ignored) {
                }
            }
        }.start();

        // "Car" here just means the head type label is hidden (see setVolumeView). The compact
        // layout used then has no edit icon, title or message, so those lookups are skipped below.
        final boolean isCar = View.VISIBLE != mHeadVolumeType.getVisibility();
        View dialogVolumeView = LayoutInflater.from(mContext).inflate(
                isCar ? R.layout.vit_dialog_music_volume_z : R.layout.vit_dialog_music_volume,
                null
        );

        // Every call builds a new dialog and overwrites the field. It is shown before its window
        // attributes are set because the window settings below are applied to the shown dialog.
        volumeDialog = new VolumeDialog(mContext);
        volumeDialog.show();
        Window window = volumeDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            //强制位置小心乱
            int y = ToolSize.getScreenHeight() - location[1] - view.getHeight() - (view.getHeight() / 2);
            layoutParams.y = y < 10 ? 100 : y;
        } catch (final Exception ignored) {
        }

        window.setAttributes(layoutParams);
        window.setContentView(dialogVolumeView);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!isCar) { // 音量设置按钮
            ImageView vitMusicVolumeEdit = dialogVolumeView.findViewById(R.id.vit_music_volume_edit);
            vitMusicVolumeEdit.setImageTintList(vitTintList);
            // Closes the popup and opens the output dialog. Clearing volumeDialogShow first stops
            // the pending auto-close from acting.
            vitMusicVolumeEdit.setOnClickListener(view1 -> {
                volumeDialogShow = false;
                volumeDialog.cancel();
                showAudioDialog();
            });
            volumeTitle = dialogVolumeView.findViewById(R.id.vit_music_volume_title);
            volumeMsg = dialogVolumeView.findViewById(R.id.vit_music_volume_msg);
        }
        // Tapping the outer layout closes the popup.
        dialogVolumeView.findViewById(R.id.vit_layout).setOnClickListener(view1 -> volumeDialog.cancel());
        volumeDialogNow = dialogVolumeView.findViewById(R.id.vit_music_volume_now);
        volumeDialogProgress = dialogVolumeView.findViewById(R.id.vit_music_volume_progress);
        volumeDialogNow.setTextColor(vitTintList);
        volumeDialogProgress.setProgressTintList(vitTintList);
        volumeDialogProgress.setThumbTintList(vitTintList);

        volumeDialogDown = dialogVolumeView.findViewById(R.id.vit_music_volume_down);
        volumeDialogUp = dialogVolumeView.findViewById(R.id.vit_music_volume_up);
        // When the popup is opened from the stream layout, its arrow is moved to the bottom
        // centre.
        if (view.getId() == R.id.vit_music_stream_volume) {
            View volumeArrow = dialogVolumeView.findViewById(R.id.vit_music_volume_arrow);
            FrameLayout.LayoutParams arrowParams = (FrameLayout.LayoutParams) volumeArrow.getLayoutParams();
            arrowParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            volumeArrow.setLayoutParams(arrowParams);
        }
        volumeDialogProgress.setOnSeekBarChangeListener(new VolumeSeekBarListener());
        // Button taps clear volumeDialogShow, so a popup opened by a volume key no longer closes
        // itself after 5 s.
        volumeDialogDown.setOnClickListener(view1 -> {
            volumeDialogShow = false;
            changeVolume(mVolumeSizeDown);
        });
        volumeDialogUp.setOnClickListener(view1 -> {
            volumeDialogShow = false;
            changeVolume(mVolumeSizeUp);
        });
        // 修复状态
        if (null != mLastStatus) {
            // If no volume has been recorded yet, the popup starts from the status volume.
            if (523 == mLastVolume) {
                mLastVolume = mLastStatus.getVolume();
            }
            if (-1 == mLastVolume || mVolumeSizeDown == mLastVolume) { // 未获取到音量信息
                volumeDialogNow.setEnabled(false);
                volumeDialogProgress.setEnabled(false);
                volumeDialogDown.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.vItemBgSelect)));
                volumeDialogDown.setEnabled(false);
                volumeDialogUp.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.vItemBgSelect)));
                volumeDialogUp.setEnabled(false);
            } else {
                volumeDialogNow.setText(String.valueOf(mLastVolume));
                volumeDialogProgress.setProgress(mLastVolume);
            }
        }

        // Only the full layout has the type title and message. The cached info fills them at once,
        // and a fresh fetch then updates them.
        if (!isCar) {
            showVolumeDialogType(volumeInfo);
            getVolumeInfo();
        }

        // Nulling the popup widgets stops updateMPDVolume, the seek-bar listener and late
        // callbacks from writing to views of a closed dialog.
        volumeDialog.setOnDismissListener(dialog -> {
            volumeDialogShow = false;
            volumeTitle = null;
            volumeMsg = null;
            volumeDialogNow = null;
            volumeDialogProgress = null;
            volumeDialogDown = null;
            volumeDialogUp = null;
            volumeDialog = null;
        });
    }

    /**
     * Maps the server's in_use value to a label. 20 gives digital. The local value (10 when isH10
     * holds, otherwise 0) gives analog if isThreeOut holds, otherwise local. Anything else gives
     * USB. For example, with isH10 true and in_use 0, the label is USB because local is 10.
     */
    private void showVolumeDialogType(final JsonSettingsGeneral info) {
        // With no info, the output labels and any open popup title and message are cleared.
        if (null == info) {
            mVolumeType.setText(null);
            mVolumeTypeTunein.setText(null);
            mStreamVolumeType.setText(null);
            if (null != volumeTitle) {
                volumeTitle.setText(null);
            }
            if (null != volumeMsg) {
                volumeMsg.setText(null);
            }
            return;
        }
        dacCheck = info.getIn_use();
        @StringRes
        int volumeTypeId;
        if (20 == dacCheck) {
            volumeTypeId = R.string.vit_volume_digital_sl1;
        } else if ((info.isH10() ? 10 : 0) == dacCheck) {
            if (info.isThreeOut()) {
                volumeTypeId = R.string.vit_volume_analog_sl1;
            } else {
                volumeTypeId = R.string.vit_volume_local;
            }
        } else {
            volumeTypeId = R.string.vit_volume_usb;
        }
        mVolumeType.setText(volumeTypeId);
        mVolumeTypeTunein.setText(volumeTypeId);
        mHeadVolumeType.setText(volumeTypeId);
        mStreamVolumeType.setText(volumeTypeId);

        // The title and message exist only while the full popup is open. Each branch returns once
        // both are set, so only one pair is ever written.
        if (null != volumeTitle && null != volumeMsg) {
            if (20 == dacCheck) {
                volumeTitle.setText(R.string.vit_volume_digital_sl1);
                volumeMsg.setText("(" + mContext.getString(R.string.vit_settings_titles_sl1_dac) + ")");
                return;
            }
            if ((info.isH10() ? 10 : 0) == dacCheck) {
                if (info.isThreeOut()) {
                    volumeTitle.setText(R.string.vit_volume_analog_sl1);
                    volumeMsg.setText("(" + mContext.getString(R.string.vit_settings_titles_sl1_dac) + ")");
                    return;
                }
                volumeTitle.setText(R.string.vit_volume_local_title);
                // The local message has a separate text when ToolSave reports the M1T model.
                volumeMsg.setText(ToolSave.isDeviceM1T(mContext) ? R.string.vit_volume_local_msg_m1t : R.string.vit_volume_local_msg);
            } else {
                volumeTitle.setText(R.string.vit_volume_usb_title);
                final InfoUsbDacDetails detailsInfo = info.getUsb_dac_details();
                if (null == detailsInfo) {
                    volumeMsg.setText(R.string.vit_volume_usb_msg0);
                    return;
                }
                // For a USB DAC, its name is formatted into the message. When there are no
                // details, a fixed text is shown instead.
                String name = detailsInfo.getName();
                String format = String.format(mContext.getString(R.string.vit_volume_usb_msg1), name);
                volumeMsg.setText(format);
            }
        }
    }

    /***
     * 音量键调节音量
     * @param isAdd 是否增加当前音量
     */
    public void changeVolumeByKey(final boolean isAdd) {
        // Hardware volume-key path. It calls the subclass hook, ignores keys while the high-volume
        // prompt is open, and restarts the 5 s auto-close timer. It opens the popup from the head
        // icon only when the view is not unfolded or the output dialog is showing, and no popup is
        // already open.
        isChangeVolume(true);
        if (null != volumeDialogHigher && volumeDialogHigher.isShowing()) {
            return;
        }
        volumeHandler.removeCallbacks(volumeRunnable);
        if ((mStatus != VitViewMusic.VIEW_STATUS.UNFOLD || (null != dialogAudio && dialogAudio.isShowing()))
                && (null == volumeDialog || !volumeDialog.isShowing())) {
            showVolumeDialog(mHeadVolumeImage);
            volumeDialogShow = true;
        }
        // volumeDialogShow can still be true from an earlier key press, so each press pushes the
        // auto-close back another 5 s.
        if (volumeDialogShow) {
            volumeHandler.postDelayed(volumeRunnable, 5000);
        }
        // -2 means volumeTmp has not been seeded yet; it then takes mLastVolume (first filled from
        // the status if it still holds 523). updateMPDVolume also overwrites volumeTmp with each
        // server reading.
        if (-2 == volumeTmp) {
            if (523 == mLastVolume) {
                mLastVolume = mLastStatus.getVolume();
            }
            volumeTmp = mLastVolume;
        }
        if (-1 == volumeTmp || mVolumeSizeDown == volumeTmp) { // 未获取到音量信息
            return;
        }
        // At 100 going up, or at 0 going down, the key is ignored and nothing is sent.
        if (isAdd) {
            if (volumeTmp >= 100) {
                return;
            }
        } else {
            if (volumeTmp <= 0) {
                return;
            }
        }
        int changeSize = isAdd ? mVolumeSizeUp : mVolumeSizeDown;
        // A step that starts below 80 and reaches 80 or more asks for confirmation first. For
        // example, 75 + 5 = 80 prompts, while 80 + 5 does not because the start is already 80. The
        // popup's auto-close is cancelled so it stays behind the prompt.
        if (80 > volumeTmp && 80 <= (volumeTmp + changeSize) && ToolSave.showVolumeHigher(mContext)) {
            volumeDialogShow = false;
            showVolumeHigher(null, changeSize, volumeTmp);
            return;
        }
        volumeTmp += changeSize;
        // The value written back into mLastVolume and mLastStatus is clamped to 0–100. For
        // example, 97 + 5 = 102 is stored as 100.
        if (volumeTmp < 0) {
            volumeTmp = 0;
        } else if (volumeTmp > 100) {
            volumeTmp = 100;
        }
        mLastVolume = volumeTmp;

        // 修复不一致
        if (null != mLastStatus) {
            mLastStatus.setVolume(volumeTmp);
        }
        // Only the step (+5 or −5) is sent, not the absolute volume.
        MPDCommandHandler.changeVolumeByKey(changeSize);
    }

    /***
     * SeekBar拖动事件
     */
    private class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        private int oldVolume;

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            if (null != volumeDialogNow) {
                volumeDialogNow.setText(String.valueOf(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            // The drag's starting point comes from the status, and release sends the difference.
            // For example, starting at 40 and letting go at 65 sends +25.
            oldVolume = mLastStatus.getVolume();
            volumeDialogShow = false;
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            final int addVolume = seekBar.getProgress() - oldVolume;
            // Passing the bar tells changeVolume not to set its position again. It also lets a
            // cancelled high-volume prompt move this bar back.
            changeVolume(seekBar, addVolume);
        }
    }

    /**
     * Used by the buttons, so no seek bar is involved.
     */
    private void changeVolume(final int changeSize) {
        changeVolume(null, changeSize);
    }

    /**
     * Shared volume change for buttons and drags. It refuses while the command handler reports a
     * volume set in progress. It clamps the new value to 0–100 and may hand off to the high-volume
     * prompt. Otherwise it updates the bars, mLastVolume and mLastStatus, and sends the raw step.
     */
    private void changeVolume(final SeekBar seekBar, final int changeSize) {
        if (MPDCommandHandler.getHandler().isSetVolumeActive()) {
            L.e("===MPD=== 不允许调节音量");
            return;
        }

        if (523 == mLastVolume) {
            mLastVolume = mLastStatus.getVolume();
        }

        // For example, mLastVolume 95 with +25 gives min(100, 120) = 100, and −10 from 3 gives
        // max(0, −7) = 0. The step sent below is still the unclamped +25 or −10.
        int nowVolume = Math.max(0, Math.min(100, mLastVolume + changeSize));
        // The prompt test uses the clamped value. From 70, a +30 drag reaches 100 ≥ 80 and
        // prompts, while a drag from 70 to 79 does not.
        if (80 > mLastVolume && 80 <= nowVolume && ToolSave.showVolumeHigher(mContext)) {
            showVolumeHigher(seekBar, changeSize, mLastVolume);
            return;
        }

        // Button steps move both bars here. During a drag, the user's bar already shows the value.
        if (null == seekBar) {
            mVolumeProgress.setProgress(nowVolume);
            if (null != volumeDialogProgress) {
                volumeDialogProgress.setProgress(nowVolume);
            }
        }
        mLastVolume = nowVolume;
        if (null != mLastStatus) {
            mLastStatus.setVolume(mLastVolume);
        }
        //把改变音量数值发送到底层
        MPDCommandHandler.changeVolume(changeSize);
    }

    /***
     * 音量过高提示 dialog
     */
    private void showVolumeHigher(@Nullable final SeekBar seekBar, final int changeSize, final int fromVolume) {
        // Only one prompt at a time; a second crossing while it is open is dropped and the volume
        // stays unchanged.
        if (null != volumeDialogHigher && volumeDialogHigher.isShowing()) {
            return;
        }
        volumeDialogHigher = new VolumeDialog(mContext);
        // Cancelling by back or an outside tap moves a dragged bar back to the start volume,
        // unless the user has confirmed once already.
        volumeDialogHigher.setOnCancelListener(dialogInterface -> {
            if (null != seekBar && !changeVolume) {
                seekBar.setProgress(fromVolume);
            }
        });
        volumeDialogHigher.show();
        Window window = volumeDialogHigher.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.vit_dialog_volume_higher);
        window.setGravity(Gravity.CENTER);

        View cancelButton = window.findViewById(R.id.vit_dialog_volume_cancel);
        View enableButton = window.findViewById(R.id.vit_dialog_volume_enable);
        // Cancel puts both bars back to volumeTmp, the last value tracked from the server or the
        // key path. Nothing is sent.
        cancelButton.setOnClickListener(v -> {
            try {
                volumeDialogHigher.cancel();
                if (null != mVolumeProgress) {
                    mVolumeProgress.setProgress(this.volumeTmp);
                }
                if (null != volumeDialogProgress) {
                    volumeDialogProgress.setProgress(this.volumeTmp);
                }
            } catch (final Exception ignored) {
            }
        });
        // Confirming turns off future prompts via ToolSave, then applies the clamped fromVolume +
        // changeSize to every local copy and both bars and sends the step. For example, 78 + 5
        // gives 83 everywhere, with +5 sent.
        enableButton.setOnClickListener(v -> {
            try {
                volumeDialogHigher.cancel();
                changeVolume = true;
                ToolSave.hideVolumeHigher(mContext);
                final int newVolume = Math.max(0, Math.min(100, fromVolume + changeSize));
                mLastVolume = newVolume;
                this.volumeTmp = newVolume;
                if (null != mLastStatus) {
                    mLastStatus.setVolume(newVolume);
                }
                if (null != mVolumeProgress) {
                    mVolumeProgress.setProgress(newVolume);
                }
                if (null != volumeDialogProgress) {
                    volumeDialogProgress.setProgress(newVolume);
                }
                MPDCommandHandler.changeVolume(changeSize);
            } catch (final Exception ignored) {
            }
        });
        // The dialog reference is cleared once the dialog is dismissed.
        volumeDialogHigher.setOnDismissListener(dialog -> volumeDialogHigher = null);

        // The buttons take the alternate accent background when the head icon is tinted with that
        // colour, matching the popup's tint rule.
        if (null != mHeadVolumeImage) {
            ColorStateList imageTint = mHeadVolumeImage.getImageTintList();
            if (null != imageTint && imageTint.getDefaultColor() == ContextCompat.getColor(mContext, R.color.colorAccentAmazon)) {
                cancelButton.setBackgroundResource(R.drawable.vit_press_accent_amazon_r6);
                enableButton.setBackgroundResource(R.drawable.vit_press_accent_amazon_r6);
            }
        }
    }

    /**
     * -2 marks "not yet seeded". Once seeded, it holds the volume the key path works from between
     * server updates.
     */
    private int volumeTmp = -2;  //音量调节时的临时数据
    private boolean isChangeVolumeByKey;
    /**
     * Bound to the looper of the thread that creates this view; it only runs the auto-close below.
     */
    private final Handler volumeHandler = new Handler();
    // 自动关闭由音量键打开的音量窗口
    private final Runnable volumeRunnable = () -> {
        // Acts only if the key-opened state was not cleared by a touch in the meantime.
        if (volumeDialogShow && null != volumeDialog) {
            volumeDialog.cancel();
        }
    };

    /***
     * 更新底层音量状态
     * @param volume 当前底层音量大小
     */
    protected void updateMPDVolume(int volume) {
        // Applies a server volume reading to the widgets. -1 or -5 means the volume cannot be
        // controlled: every control is disabled and the bars are pinned at 100 with a "max" text.
        // At 0 the down button shows the mute icon and both buttons are disabled and the up button
        // hidden. Bar positions are written only when no bar is being pressed, so a reading cannot
        // pull a bar away from the user's finger.
        if (!isChangeVolumeByKey) {
            volumeTmp = volume;
        }
        if (-1 == volume || mVolumeSizeDown == volume) {
            // 无法调节底层音量
            mVolumeDown.setImageResource(R.mipmap.vit_music_volume_down);
            mVolumeUp.setVisibility(VISIBLE);
            mVolumeDown.setEnabled(false);
            mVolumeUp.setEnabled(false);
            mVolumeProgress.setProgress(100); // 进度条 默认100%
            mVolumeProgress.setEnabled(false);
            if (null != volumeDialogNow) {
                volumeDialogNow.setEnabled(false);
                volumeDialogNow.setText(R.string.vit_volume_title_max);
            }
            if (null != volumeDialogProgress) {
                volumeDialogProgress.setProgress(100);
                volumeDialogProgress.setEnabled(false);
            }
            if (null != volumeDialogDown) {
                volumeDialogDown.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.vItemBgSelect)));
                volumeDialogDown.setEnabled(false);
            }
            if (null != volumeDialogUp) {
                volumeDialogUp.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.vItemBgSelect)));
                volumeDialogUp.setEnabled(false);
            }
            return;
        }
        if (0 == volume) {
            mVolumeDown.setImageResource(R.mipmap.vit_music_volume_off);
            mVolumeUp.setVisibility(INVISIBLE);
            mVolumeDown.setEnabled(false);
            mVolumeUp.setEnabled(false);
        } else {
            mVolumeDown.setImageResource(R.mipmap.vit_music_volume_down);
            mVolumeUp.setVisibility(VISIBLE);
            mVolumeDown.setEnabled(true);
            mVolumeUp.setEnabled(true);
        }
        mVolumeProgress.setEnabled(true);
        if (!isChangeVolumeByKey && !mVolumeProgress.isPressed() && (null == volumeDialogProgress || !volumeDialogProgress.isPressed())) {
            mVolumeProgress.setProgress(volume);
            if (null != volumeDialogProgress) {
                volumeDialogProgress.setProgress(volume);
                volumeDialogProgress.setEnabled(true);
            }
            if (null != volumeDialogNow) {
                volumeDialogNow.setEnabled(true);
                volumeDialogNow.setText(String.valueOf(volume));
            }
        }
        // For every controllable reading the popup's step buttons get their normal tint back and
        // are enabled, undoing the greyed state above.
        if (null != volumeDialogDown) {
            volumeDialogDown.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.vItemBg)));
            volumeDialogDown.setEnabled(true);
        }
        if (null != volumeDialogUp) {
            volumeDialogUp.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.vItemBg)));
            volumeDialogUp.setEnabled(true);
        }
    }

    /*** 显示详细音频配置 */
    public void showAudioDialog() {
        // In the car activity the output settings open as a VitSettingsAudioFragment with the
        // current dacCheck and details, and its click callback does nothing. Any failure there is
        // logged, and the dialog below is used instead.
        try {
            final Context context = getContext();
            if (context instanceof MainCarBaseActivity) {
                VitSettingsAudioFragment fragment = VitSettingsAudioFragment.newInstance(
                        dacCheck, dacDetails, new ListenerVitItemClick<JsonManage>() {
                            @Override
                            public void itemClick(final int index, final JsonManage jsonManage) {
                            }
                        }
                );
                ((MainCarBaseActivity) context).toFragment(fragment, "VitSettingsAudioFragment");
                return;
            }
        } catch (final Exception e) {
            L.e("=== Error === showAudioDialog 执行失败", e);
        }


        // One output dialog at a time. Cancelling it aborts a pending input-mode request so the
        // callback does not touch its radios later.
        if (null != dialogAudio && dialogAudio.isShowing()) {
            return;
        }
        dialogAudio = new VolumeDialog(mContext);
        dialogAudio.setOnCancelListener(dialog -> {
            if (null != callAudioIn) {
                callAudioIn.cancel();
            }
        });
        dialogAudio.show();
        Window window = dialogAudio.getWindow();
        // Without a window the dialog cannot be laid out, so it is cancelled at once.
        if (null == window) {
            dialogAudio.cancel();
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.TOP);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setContentView(R.layout.vit_dialog_settings_audio);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        RadioGroup radioGroup = window.findViewById(R.id.vit_settings_audio_radio);
        RadioButton radio0 = window.findViewById(R.id.vit_settings_audio_radio0);
        audioDialogRadio1 = window.findViewById(R.id.vit_settings_audio_radio1);
        audioDialogRadio2 = window.findViewById(R.id.vit_settings_audio_radio2);
        audioDialogBtnApply = window.findViewById(R.id.vit_settings_audio_close);

        // Each device branch only changes texts, images and which hints are visible. Only the
        // SL1/SL1P/M1C and H10 branches make the optical radio visible, and only the H10 branch
        // also queries the input mode. With no saved device info, the layout defaults are kept.
        InfoDevices infoDevice = ToolSave.getInfoDevice(mContext);
        if (null != infoDevice) {

            boolean isM1N = infoDevice.isM1N();
            ImageView radioLayout0Image = window.findViewById(R.id.vit_settings_audio_layout0_m1t_3);
            ImageView radioLayout1Image = window.findViewById(R.id.vit_settings_audio_layout1_m1t_0);

            if (infoDevice.isMU()) {
                ((TextView) window.findViewById(R.id.vit_settings_audio_layout0_m1t_0_text0))
                        .setText(R.string.vit_settings_audio_msg00_mu);
                ((TextView) window.findViewById(R.id.vit_settings_audio_layout0_m1t_0_text1))
                        .setText(R.string.vit_settings_audio_msg01);

                ((ImageView) window.findViewById(R.id.vit_settings_audio_layout0_m1t_2))
                        .setImageResource(R.mipmap.vit_about_55_mu);

                radioLayout0Image.setImageResource(R.mipmap.vit_settings_audio_device_dac_mu);
                radioLayout1Image.setImageResource(R.mipmap.vit_settings_audio_device_usb_mu);

            } else if (infoDevice.isSL1OrSL1POrM1C()) {
                radio0.setText(R.string.vit_settings_audio_radio0_sl1);
                audioDialogRadio2.setVisibility(VISIBLE);

                ((TextView) window.findViewById(R.id.vit_settings_audio_layout0_m1t_0_text0))
                        .setText(R.string.vit_settings_audio_msg00_mu);
                ((TextView) window.findViewById(R.id.vit_settings_audio_layout0_m1t_0_text1))
                        .setText(R.string.vit_settings_audio_msg01);
                window.findViewById(R.id.vit_settings_audio_layout0_audio_info2)
                        .setVisibility(GONE);
                window.findViewById(R.id.vit_settings_audio_layout0_m1t_2)
                        .setVisibility(GONE);
                boolean isM1C = infoDevice.isM1C();
                boolean isSL1P = infoDevice.isSL1P();
                boolean isSL1PJP = infoDevice.isSL1P_JP();
                radioLayout0Image.setImageResource(isM1C ?
                        R.mipmap.vit_settings_audio_device_dac_m1c :
                        isSL1P ? R.mipmap.vit_settings_audio_device_dac_sl1p :
                                isSL1PJP ? R.mipmap.vit_settings_audio_device_dac_sl1p_jp :
                                        R.mipmap.vit_settings_audio_device_dac_sl1);
                radioLayout1Image.setImageResource(isM1C ? R.mipmap.vit_settings_audio_device_usb_m1c :
                        isSL1P ? R.mipmap.vit_settings_audio_device_usb_sl1p :
                                isSL1PJP ? R.mipmap.vit_settings_audio_device_usb_sl1p_jp :
                                        R.mipmap.vit_settings_audio_device_usb_sl1);
                ((ImageView) window.findViewById(R.id.vit_settings_audio_layout2_image)).setImageResource(
                        isM1C ? R.mipmap.vit_settings_audio_device_dac_m1c_spdif :
                                isSL1P ? R.mipmap.vit_settings_audio_device_dac_sl1p_spdif :
                                        isSL1PJP ? R.mipmap.vit_settings_audio_device_dac_sl1p_spdif_jp :
                                                R.mipmap.vit_settings_audio_device_dac_sl1_spdif
                );
            } else if (infoDevice.isM1W()) {
                window.findViewById(R.id.vit_settings_audio_layout0_m1t_2)
                        .setVisibility(GONE);
                window.findViewById(R.id.vit_settings_audio_layout0_audio_info1)
                        .setVisibility(GONE);

                ((TextView) window.findViewById(R.id.vit_settings_audio_layout0_m1t_1))
                        .setText("1");

                radioLayout0Image.setImageResource(R.mipmap.vit_settings_audio_device_dac_m1w);
                radioLayout1Image.setImageResource(R.mipmap.vit_settings_audio_device_usb_m1w);
            } else if (infoDevice.isM1T()) {
                window.findViewById(R.id.vit_settings_audio_layout0_audio_info1)
                        .setVisibility(GONE);

                ((TextView) window.findViewById(R.id.vit_settings_audio_layout0_m1t_1))
                        .setText("1");

                ((ImageView) window.findViewById(R.id.vit_settings_audio_layout0_m1t_2)).setImageResource(
                        R.mipmap.vit_settings_audio_device_m1t
                );

                radioLayout0Image.setImageResource(isM1N ? // 更换成N图片
                        R.mipmap.vit_settings_audio_device_dac_m1t_n : R.mipmap.vit_settings_audio_device_dac_m1t);
                radioLayout1Image.setImageResource(isM1N ? // 更换成N图片
                        R.mipmap.vit_settings_audio_device_usb_m1t_n : R.mipmap.vit_settings_audio_device_usb_m1t);
            } else if (infoDevice.isOdmH10()) {
                radio0.setText(R.string.vit_settings_audio_radio0_sl1);
                audioDialogRadio2.setVisibility(VISIBLE);

                ((TextView) window.findViewById(R.id.vit_settings_audio_layout0_m1t_0_text0))
                        .setText(R.string.vit_settings_audio_msg00_mu);
                ((TextView) window.findViewById(R.id.vit_settings_audio_layout0_m1t_0_text1))
                        .setText(R.string.vit_settings_audio_msg01);
                window.findViewById(R.id.vit_settings_audio_layout0_audio_info2)
                        .setVisibility(GONE);
                window.findViewById(R.id.vit_settings_audio_layout0_m1t_2)
                        .setVisibility(GONE);
                radioLayout0Image.setImageResource(R.mipmap.vit_settings_audio_device_dac_h10);
                radioLayout1Image.setImageResource(R.mipmap.vit_settings_audio_device_usb_h10);
                ImageView optical = window.findViewById(R.id.vit_settings_audio_layout2_image);
                optical.setImageResource(R.mipmap.vit_settings_audio_device_dac_h10_spdif);
                // 隐藏提示
                window.findViewById(R.id.vit_settings_audio_layout2_1_message_text1)
                        .setVisibility(GONE);

                // 获取底层光纤信息
                getAudioInInfo();
            } else {
                radioLayout0Image.setImageResource(isM1N ? // 更换成N图片
                        R.mipmap.vit_settings_audio_device_dac_m1_n : R.mipmap.vit_settings_audio_device_dac_m1);
                radioLayout1Image.setImageResource(isM1N ? // 更换成N图片
                        R.mipmap.vit_settings_audio_device_usb_m1_n : R.mipmap.vit_settings_audio_device_usb_m1);
            }

        }
        // The status text reports switch progress and results. Any radio tap hides it again.
        final TextView messageText = window.findViewById(R.id.vit_settings_audio_status);
        final View messageClose = window.findViewById(R.id.vit_dialog_settings_auto_close);
        final View radioLayout0 = window.findViewById(R.id.vit_settings_audio_layout0);
        final View radioLayout1 = window.findViewById(R.id.vit_settings_audio_layout1);
        final View radioLayout2 = window.findViewById(R.id.vit_settings_audio_layout2);

        CheckBox radioLayout1Details = window.findViewById(R.id.vit_settings_audio_details);
        View detailsLayout = window.findViewById(R.id.vit_settings_audio_details_layout);
        // Details are shown at once from the cached dacDetails and redrawn when a new fetch
        // returns. That fetch is skipped when the head type label is hidden.
        showAudioDialogInfo(window, audioDialogRadio1, radioLayout1Details, detailsLayout, dacDetails);
        getVolumeInfo(new ListenerVitItemClick<InfoUsbDacDetails>() {
            @Override
            public void itemClick(int index, InfoUsbDacDetails details) {
                showAudioDialogInfo(window, audioDialogRadio1, radioLayout1Details, detailsLayout, details);
            }
        });

        // Selects the radio and panel for the current output using the same mapping as the labels:
        // 20 is optical, 0 (10 on H10) is local, and anything else is USB.
        if (20 == dacCheck) { // 光纤
            radioGroup.check(R.id.vit_settings_audio_radio2);
            radioCheck(radioLayout2, radioLayout0, radioLayout1);
        } else if (((null != infoDevice && infoDevice.isOdmH10()) ? 10 : 0) == dacCheck) { // 本地
            radioGroup.check(R.id.vit_settings_audio_radio0);
            radioCheck(radioLayout0, radioLayout1, radioLayout2);
        } else { // USB DAC
            radioGroup.check(R.id.vit_settings_audio_radio1);
            radioCheck(radioLayout1, radioLayout0, radioLayout2);
        }

        // Each radio only swaps which description panel is visible. Nothing is sent until apply.
        radio0.setOnClickListener(v -> {
            radioCheck(radioLayout0, radioLayout1, radioLayout2);
            messageText.setVisibility(INVISIBLE);
        });
        audioDialogRadio1.setOnClickListener(v -> {
            radioCheck(radioLayout1, radioLayout0, radioLayout2);
            messageText.setVisibility(INVISIBLE);
        });
        audioDialogRadio2.setOnClickListener(v -> {
            radioCheck(radioLayout2, radioLayout0, radioLayout1);
            messageText.setVisibility(INVISIBLE);
        });

        // The checked radio decides the value sent: "usbdac", "spdif", or "m1" for the local radio
        // and any other id.
        audioDialogBtnApply.setOnClickListener(v -> {
            int id = radioGroup.getCheckedRadioButtonId();
            String audio = id == audioDialogRadio1.getId() ? "usbdac" :
                    id == audioDialogRadio2.getId() ? "spdif" :
                            "m1";
            audioChange(audio, dialogAudio, radio0, audioDialogRadio1, audioDialogRadio2, messageText, audioDialogBtnApply);
        });
        // The close control cancels the dialog, which also aborts a pending input-mode request.
        messageClose.setOnClickListener(v -> dialogAudio.cancel());
    }

    private Call<String> callAudioIn;
    private View audioDialogBtnApply;

    /**
     * Reads the input mode for the H10 output dialog. Index 1 disables the USB and optical radios
     * and the apply button; any other index enables them. Errors and disconnects change nothing.
     */
    private void getAudioInInfo() {
        if (null != callAudioIn) {
            callAudioIn.cancel();
        }
        callAudioIn = Http.getInfo9055("/vitos/api/audio/xmos/inputmode", null, new AppCallback<JsonAudioIn>() {
            @Override
            public void onSuccess(final JsonAudioIn t) {
                boolean isEnabled = 1 != t.getIndex();
                if (null != audioDialogRadio1) {
                    audioDialogRadio1.setEnabled(isEnabled);
                }
                if (null != audioDialogRadio2) {
                    audioDialogRadio2.setEnabled(isEnabled);
                }
                if (null != audioDialogBtnApply) {
                    audioDialogBtnApply.setEnabled(isEnabled);
                }
            }

            @Override
            public void onError(final int code, final String message) {
            }

            @Override
            public void onDisconnect(final int code, final String message, final String info) {
                onError(code, message);
            }
        });
    }

    /**
     * Shows the first panel and hides the other two.
     */
    private static void radioCheck(final View view1, final View view2, final View view3) {
        view1.setVisibility(VISIBLE);
        view2.setVisibility(GONE);
        view3.setVisibility(GONE);
    }

    /**
     * With no USB DAC details, the USB radio says so, and the details toggle and panel are hidden.
     * Otherwise the radio shows the DAC name, the toggle is reset to unchecked with the panel
     * collapsed on each call, and the toggle then expands the six detail fields.
     */
    private void showAudioDialogInfo(final Window window, final RadioButton radio, final CheckBox checkBox, final View detailsLayout,
                                     final InfoUsbDacDetails details) {
        if (null == details) {
            radio.setText(Tool.stringFormat(mContext, R.string.vit_settings_audio_radio1, R.string.vit_settings_audio_no_usb));
            checkBox.setVisibility(GONE);
            detailsLayout.setVisibility(GONE);
            return;
        }
        radio.setText(Tool.stringFormat(mContext, R.string.vit_settings_audio_radio1, details.getName()));
        checkBox.setVisibility(VISIBLE);
        checkBox.setChecked(false);
        detailsLayout.setVisibility(GONE);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> detailsLayout.setVisibility(isChecked ? VISIBLE : GONE));

        TextView name = window.findViewById(R.id.vit_settings_audio_details_name);
        TextView vendor = window.findViewById(R.id.vit_settings_audio_details_vendor);
        TextView product = window.findViewById(R.id.vit_settings_audio_details_product);
        TextView vendorId = window.findViewById(R.id.vit_settings_audio_details_vendor_id);
        TextView productId = window.findViewById(R.id.vit_settings_audio_details_product_id);
        TextView serial = window.findViewById(R.id.vit_settings_audio_details_serial);

        name.setText(details.getName());
        vendor.setText(details.getVendor_name());
        product.setText(details.getProduct_name());
        vendorId.setText(details.getVendor_id());
        productId.setText(details.getProduct_id());
        serial.setText(details.getSerial());
    }

    /**
     * 音频软件层切换
     */
    private void audioChange(final String dac, final Dialog dialog, final View view0, final View view1, final View view2,
                             final TextView styleText, final View positiveButton) {
        // Requests the output switch. onStart locks the radios, the apply button and dialog
        // cancelling and shows a progress text. onFinish unlocks them again. A non-zero status
        // shows the server message, and a transport error shows the code.
        AppMap map = new AppMap();
        map.put("dac_manage", "in_use_set");
        map.put("dac", dac);
        Http.getInfoLong(map, new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(final JsonManage t) {
                // Status 0 means the switch succeeded. dacCheck is then set to 1 for "usbdac", 20
                // for "spdif", and 0 for anything else (10 on H10), and the volume info is fetched again.
                if (t.getStatus() == 0) {
                    InfoDevices device = ToolSave.getInfoDevice(mContext);
                    dacCheck = TextUtils.equals("usbdac", dac) ? 1 : TextUtils.equals("spdif", dac) ? 20 : ((null != device && device.isOdmH10()) ? 10 : 0);
                    styleText.setText(R.string.vit_settings_audio_success);
                    getVolumeInfo();
                } else {
                    styleText.setText(Tool.stringFormatInt(mContext, R.string.vit_settings_audio_failed, t.getMessage()));
                }
            }

            @Override
            public void onError(final int code, final String message) {
                styleText.setText(Tool.stringFormatInt(mContext, R.string.vit_settings_audio_failed, code));
            }

            private void setViewEnable(final boolean isEnable) {
                view0.setEnabled(isEnable);
                view1.setEnabled(isEnable);
                view2.setEnabled(isEnable);
                positiveButton.setEnabled(isEnable);
                dialog.setCancelable(isEnable);
                dialog.setCanceledOnTouchOutside(isEnable);
            }

            @Override
            public void onStart() {
                setViewEnable(false);
                styleText.setVisibility(VISIBLE);
                styleText.setText(R.string.vit_settings_audio_ing);
            }

            @Override
            public void onFinish() {
                setViewEnable(true);
            }
        });
    }

    /**
     * Opens nothing here; subclasses provide it.
     */
    public void showAudioInDialog() {
        // 空实现，供子类覆盖
    }

    /**
     * changeVolumeByKey calls this with true at the start of every key press, before any of its
     * early returns.
     */
    public void isChangeVolume(final boolean change) {
        // 空实现，供子类覆盖
    }

}
