/*
 * Base activity that the app's screens extend. On creation it locks orientation according to
 * device checks, and it wraps the base context through ToolLanguage so the saved language is
 * applied on start and after configuration changes. It also provides shared helpers: a language
 * picker shown as a popup or a dialog, reusable error and loading dialogs held in fields, one-shot
 * message dialogs, soft-keyboard helpers, broadcast-address lookup, a store link and coloured
 * spans. localBroadcast is only set in onCreate, and the helpers that look views up by id need the
 * subclass layout to be set first.
 */
package com.melvinix.orbiter.vit;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.activities.MainCarActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.device.AdapterLanguage;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.listener.LanguageChangeListener;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolLanguage;
import com.melvinix.orbiter.vit.tools.ToolNetwork;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Subclasses get the lifecycle handling below; initLanguage and showToolbarBack call findViewById,
 * so they only work after setContentView has installed a layout with the expected ids.
 */
public class VitBaseActivity extends AppCompatActivity {

    /**
     * Set to the activity itself in the constructor, so dialogs, resources and system services
     * resolve through the language-wrapped context from attachBaseContext.
     */
    protected Context mContext;
    /**
     * Assigned in onCreate; the language picker sends its change broadcast through it, so a pick
     * made before onCreate would find it null.
     */
    protected LocalBroadcastManager localBroadcast;
    protected LanguageChange languageChange;
    /**
     * True only between onStart and onStop.
     */
    protected boolean isActive;
    /**
     * Action that LanguageChange answers by finishing the activity that owns it.
     */
    public static final String ACTIVITY_FINISH_ACTION = "thunder_vitos_android_activity_finish_action";

    /**
     * Error dialog and its text view are built on the first showErrorDialog(String) call and
     * reused afterwards; dialogTitle belongs to the titled variant.
     */
    private Dialog dialog;
    private TextView dialogText, dialogTitle;

    /**
     * Separate cached dialog for showErrorDialog(title, text), so the two error variants never
     * overwrite each other's text.
     */
    private Dialog dialogWithTitle;
    private TextView dialogWithTitleText;

    /**
     * Limited-broadcast address and port, kept here for subclasses that send UDP broadcasts.
     */
    protected static final String BROADCAST_IP = "255.255.255.255";
    protected static final int BROADCAST_PORT = 8888;

    public VitBaseActivity() {
        this.mContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.d("=== VitBaseActivity onCreate ===");

        // Taken before the early return below, so it is set on every device.
        localBroadcast = LocalBroadcastManager.getInstance(this);

        // On this device check the activity returns here and keeps whatever orientation the system
        // gives it.
        if (Tool.isH07(this)) return;
        // Pads are locked to their current orientation family but may still flip 180° with the
        // sensor; other devices are forced to fixed portrait.
        if (Tool.isPad(this)){
            if (Tool.isLandscape(this)){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before any resource is resolved, so every string this
        // activity loads comes from the chosen language.
        super.attachBaseContext(ToolLanguage.AttachLanguage(newBase));
    }

    @Override
    protected void onStart() {
        super.onStart();

        L.d("=== VitBaseActivity onStart ===");

        isActive = true;
        // Language is re-applied on every start, so a change made in another screen also takes
        // effect when this one comes back.
        ToolLanguage.initLanguage(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        L.d("=== VitBaseActivity onStop ===");

        isActive = false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the same language step as onStart after every configuration change this activity
        // receives.
        ToolLanguage.initLanguage(this);
    }

    /**
     * Returns MainCarActivity on pads and MainActivity otherwise; the result depends only on
     * Tool.isPad.
     */
    protected Class<?> getMainClass(InfoDevices infoDevices){
        if (Tool.isPad(mContext)){
            return MainCarActivity.class;
        }else{
            return MainActivity.class;
        }
    }

    /**
     * Needs R.id.toolbar in the layout; it shows the up arrow, hides the title, and
     * onOptionsItemSelected turns an up press into finish().
     */
    protected void showToolbarBack() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The home item finishes the activity but is still passed to super, whose return value is
        // what the caller receives.
        if (android.R.id.home == id) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    //wifi连接和断开监听
    protected void wifiChangedLost() {
        // Default reaction to losing Wi-Fi opens VitWifiActivity; subclasses may override this and
        // the empty finishWifiActivity hook.
        toWifiActivity();
    }


    protected void toWifiActivity() {
        startActivity(new Intent(this, VitWifiActivity.class));
    }

    protected void finishWifiActivity() {
    }

    protected void restartOneself() {
        // Reuses the current intent, so its extras survive the restart; finish() runs first, then
        // the same screen is started again with the new language.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    protected void initLanguage(boolean isDialog,LanguageChangeListener languageChangeListener) {
        // The saved index may be out of range; for example -1 shows languages[0], and picking 0
        // then counts as no change (see the checks in the callbacks).
        int language = ToolLanguage.getLanguageCheck(mContext);
        String[] languages = getResources().getStringArray(R.array.language_list);

        TextView languageCheck = findViewById(R.id.vit_language_title);
        View languageIcon = findViewById(R.id.vit_language_icon);


        // isDialog selects the dialog over the popup; both listeners capture language and
        // languages from this call, not from later saves.
        if (isDialog){
            findViewById(R.id.vit_language_layout).setOnClickListener(v -> showLanguageDialog(v, languageIcon, languages, language, languageChangeListener));
        }else{
            findViewById(R.id.vit_language_layout).setOnClickListener(v -> showLanguagePopup(v, languageIcon, languages, language, languageChangeListener));
        }


        // Any failure here, such as a missing title view or an empty array, is swallowed and
        // leaves the label unchanged.
        try {
            if (language < languages.length && language >= 0) {
                languageCheck.setText(languages[language]);
            } else {
                languageCheck.setText(languages[0]);
            }
        } catch (Exception ignored) {
        }
    }

    protected void initLanguage(LanguageChangeListener languageChangeListener) {
        // Defaults to the popup form.
        initLanguage(false, languageChangeListener);
    }


    /**
     * Built on the first popup request and reused on every later one.
     */
    private PopupWindow mLanguagePopup;

    private void showLanguagePopup(View view, View languageIcon, String[] languages, int languageCheck, LanguageChangeListener languageChangeListener) {
        // Height fits one row per language; for example 3 languages with a 48 px row give 144 px.
        int popupHeight = (int) (languages.length * ToolSize.getSizeById(R.dimen.vit_list_language_height));


        // The adapter and its callback are made only on this first call, so the languageCheck and
        // listener they use are the ones passed then.
        if (mLanguagePopup == null) {
            View popupView = getLayoutInflater().inflate(R.layout.vit_popup_language, null);
            // Width is the anchor's width minus ToolSize.getSize(20.0F), and the x offset in the
            // show call is half that amount, which centres the popup under the anchor.
            mLanguagePopup = new PopupWindow(view.getWidth() - ToolSize.getSize(20.0F), popupHeight);
            // Plays the reverse rotation of the arrow icon whenever the popup closes, including on
            // outside touches.
            mLanguagePopup.setOnDismissListener(() -> languageIcon.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.vit_rotate_left_90_back)));
            mLanguagePopup.setContentView(popupView);
            mLanguagePopup.setFocusable(true);
            // Focusable and outside-touchable with a transparent background, so a tap outside
            // dismisses it.
            mLanguagePopup.setOutsideTouchable(true);
            mLanguagePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Shown before the list is filled; the adapter set below populates the already visible
            // window.
            showLanguagePopup(view, languageIcon, popupHeight);

            RecyclerView recyclerView = popupView.findViewById(R.id.vit_popup_recycler);

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            AdapterLanguage adapterLanguage = new AdapterLanguage(languages, (code, language) -> {
                mLanguagePopup.dismiss();

                // Choosing the active index, or 0 while nothing was saved (-1), closes the popup
                // without saving or restarting.
                if (code == languageCheck) return;
                if (code == 0 && -1 == languageCheck) return;

                // The choice is stored before anyone is notified, so attachBaseContext picks it up
                // on restart.
                ToolLanguage.saveLanguageCheck(mContext, code);

                // With no listener, the code is broadcast so other activities that registered
                // LanguageChange restart too, and this activity restarts itself; with a listener,
                // the caller decides how to refresh.
                if (languageChangeListener == null) {
                    Intent broadcastIntent = new Intent("thunder_vitos_android_language_change_action");
                    broadcastIntent.putExtra("thunder_vitos_android_language_change_code", code);
                    localBroadcast.sendBroadcast(broadcastIntent);
                    restartOneself();
                } else {
                    languageChangeListener.onLanguageChanged();
                }
            });
            recyclerView.setAdapter(adapterLanguage);
        } else {
            showLanguagePopup(view, languageIcon, popupHeight);
        }
    }

    /**
     * Unlike the popup, a new dialog is built on each call, so it always uses the current
     * languageCheck and listener.
     */
    private void showLanguageDialog(View view, View languageIcon, String[] languages, int languageCheck, LanguageChangeListener languageChangeListener) {
        int popupHeight = (int) (languages.length * ToolSize.getSizeById(R.dimen.vit_list_language_height));

        Dialog languageDialog = new VolumeDialog(mContext);
        languageDialog.show();
        View popupView = getLayoutInflater().inflate(R.layout.vit_popup_language, null);

        Window window = languageDialog.getWindow();
        // Bottom-start gravity makes wlp.x and wlp.y offsets from the left and bottom edges of the
        // screen.
        window.setGravity(Gravity.START | Gravity.BOTTOM);

        //在底部弹出
        int[] location = new int[2];
        //获取点击View在屏幕中的位置
        view.getLocationOnScreen(location);

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = view.getWidth() - ToolSize.getSize(20.0F);
        wlp.height = popupHeight;
        wlp.x = location[0] + ToolSize.getSize(10.0F);
        // Puts the dialog's bottom edge at the anchor's top; for example a 2000 px screen, a 100
        // px navigation bar and an anchor top at 1500 give y = 400.
        wlp.y = ToolSize.getScreenHeight() - ToolSize.getNavigationHeight() - location[1];
        window.setAttributes(wlp);
        window.setContentView(popupView);
        window.setBackgroundDrawableResource(R.drawable.vitTran);

        RecyclerView recyclerView = popupView.findViewById(R.id.vit_popup_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        AdapterLanguage adapterLanguage = new AdapterLanguage(languages, (code, language) -> {
            languageDialog.dismiss();

            // Same no-change rules and save-then-notify order as the popup callback.
            if (code == languageCheck) return;
            if (code == 0 && -1 == languageCheck) return;

            ToolLanguage.saveLanguageCheck(mContext, code);

            if (languageChangeListener == null) {
                Intent broadcastIntent = new Intent("thunder_vitos_android_language_change_action");
                broadcastIntent.putExtra("thunder_vitos_android_language_change_code", code);
                localBroadcast.sendBroadcast(broadcastIntent);
                restartOneself();
            } else {
                languageChangeListener.onLanguageChanged();
            }
        });
        recyclerView.setAdapter(adapterLanguage);
    }

    /**
     * A negative y offset of popup height plus anchor height moves the popup above the anchor; for
     * example 144 + 60 gives -204. The icon rotation is reversed by the dismiss listener.
     */
    private void showLanguagePopup(View view, View languageIcon, int popupHeight) {
        mLanguagePopup.showAsDropDown(view, ToolSize.getSize(10.0F), -(popupHeight + view.getHeight()));
        languageIcon.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.vit_rotate_left_90));
    }

    //错误提示信息
    public void showErrorDialog(String text) {
        // The first call builds a non-cancellable dialog; later calls only replace the text and
        // show it again if it was closed.
        if (dialog == null) {
            dialog = new VolumeDialog(mContext);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            // Without a window, the dialog is cancelled before any content is set.
            if (window == null) {
                dialog.cancel();
                return;
            }

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_error);
            window.setGravity(Gravity.CENTER);
            dialogText = window.findViewById(R.id.vit_dialog_error_text);
            dialogText.setText(text);
            window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling keeps the instance in the field, so the next call reuses it.
                    dialog.cancel();
                }
            });
        } else {
            dialogText.setText(text);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void showErrorDialog(String title, String text) {
        if (dialogWithTitle == null) {
            dialogWithTitle = new VolumeDialog(mContext);
            dialogWithTitle.setCancelable(false);
            dialogWithTitle.setCanceledOnTouchOutside(false);
            dialogWithTitle.show();
            Window window = dialogWithTitle.getWindow();

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_error);
            window.setGravity(Gravity.CENTER);

            // The title view is only looked up when the first title is non-empty; an empty title
            // keeps the layout's own title text.
            if (!TextUtils.isEmpty(title)) {
                dialogTitle = window.findViewById(R.id.vit_dialog_error_title);
                dialogTitle.setText(title);
            }

            dialogWithTitleText = window.findViewById(R.id.vit_dialog_error_text);
            dialogWithTitleText.setText(text);
            window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogWithTitle.cancel();
                }
            });
        } else {
            if (!TextUtils.isEmpty(title)) {
                // If the first call had no title, dialogTitle stays null and later titles are not
                // shown.
                if (dialogTitle != null) {
                    dialogTitle.setText(title);
                }
            }
            dialogWithTitleText.setText(text);
            if (!dialogWithTitle.isShowing()) {
                dialogWithTitle.show();
            }
        }
    }

    public void showDialog(String title, String content) {
        // With a null listener the button only closes the dialog.
        showDialog(title, content, null);
    }

    public void showDialog(String title, String content, View.OnClickListener onClickListener) {
        // A new dialog is created on every call, so several can be stacked; the listener runs
        // before the dialog is cancelled.
        Dialog dialog = new VolumeDialog(mContext);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams parameters = window.getAttributes();
        parameters.width = ViewGroup.LayoutParams.MATCH_PARENT;
        parameters.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(parameters);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_error);
        window.setGravity(Gravity.CENTER);

        ((TextView) window.findViewById(R.id.vit_dialog_error_title)).setText(title);
        ((TextView) window.findViewById(R.id.vit_dialog_error_text)).setText(content);


        window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }

            dialog.cancel();
        });
    }


    protected void exitApp() {
        // Finishes and removes each of the app's tasks, then System.exit(0) ends the whole
        // process.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
            task.finishAndRemoveTask();
        }

        System.exit(0);
    }


    protected String stringFormat(int identifier, int code) {
        // The string at identifier is the format, and the string resource at code is its single
        // argument.
        return String.format(getString(identifier), getString(code));
    }

    protected Spannable spannableString(int greyId, int blackId) {
        return spannableString(getString(greyId), getString(blackId));
    }

    protected Spannable spannableString(int id, String name) {
        return spannableString(getString(id), name);
    }

    protected Spannable spannableString(String title, String name) {
        // Only the title part is coloured; for example "Name: " + "Box" colours characters 0 to 5
        // and leaves "Box" in its default colour.
        Spannable content = new SpannableString(title + name);
        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.vitBlack)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    /**
     * Restarts the activity on the language-change broadcast and finishes it on
     * ACTIVITY_FINISH_ACTION; any other action is ignored.
     */
    public class LanguageChange extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, ACTIVITY_FINISH_ACTION)) {
                VitBaseActivity.this.finish();
            } else if (TextUtils.equals(action, "thunder_vitos_android_language_change_action")) {
                restartOneself();
            }
        }
    }

    protected String getPhoneBroadcast() throws SocketException {
        // Sets a process-wide system property before the interfaces are read.
        System.setProperty("java.net.preferIPv4Stack", "true");
        Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces();
        // Returns the first broadcast address found on any non-loopback interface, or null if
        // there is none.
        while (niEnum.hasMoreElements()) {
            NetworkInterface ni = niEnum.nextElement();
            if (!ni.isLoopback()) {
                for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
                    if (interfaceAddress.getBroadcast() != null) {
                        return interfaceAddress.getBroadcast().toString().substring(1);
                    }
                }
            }
        }
        return null;
    }

    protected ArrayList<String> getPhoneBroadcastList() {
        // Unlike getPhoneBroadcast, this delegates to ToolNetwork and can return several
        // addresses.
        return ToolNetwork.getPhoneBroadcastList();
    }

    protected void toAppMarket(String packageName, boolean isTryOther) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            // isTryOther restricts the market URI to that store package; if no activity can handle
            // the intent, the exception leads to the web details page.
            if (isTryOther) intent.setPackage("com.android.vending");
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                startActivity(intent);
            } catch (Exception ignored) {

            }
        }
    }


    /**
     * The view is focused and its cursor shown before the keyboard is requested, so the keyboard
     * has a target; failures are only logged.
     */
    protected void inputShow(EditText editText) {
        try {
            editText.requestFocus();
            editText.setCursorVisible(true);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, 0);
        } catch (Exception e) {
            Log.e("软键盘", "显示出错", e);
        }
    }

    protected void inputHide(View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The view only supplies the window token, so any attached view in the window works.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("软键盘", "隐藏出错", e);
        }
    }

    /**
     * Returns true only when the view is an EditText and the touch fell outside it; in that case
     * the cursor is hidden and the keyboard closed. A touch inside, any other view type, or an
     * exception returns false.
     */
    protected boolean inputHide(View view, MotionEvent event) {
        try {
            if (view instanceof EditText) {
                int[] leftTop = {0, 0};
                //获取输入框当前的location位置
                view.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + view.getHeight();
                int right = left + view.getWidth();
                // The comparisons are strict and use window coordinates, so touches on the edge
                // count as outside; for example left 100 and width 200 accept x only from 101 to
                // 299.
                boolean isInEt = event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom;
                if (isInEt) {
                    if (!((EditText) view).isCursorVisible()) {
                        ((EditText) view).setCursorVisible(true);
                    }
                } else {
                    ((EditText) view).setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return !isInEt;
            }
        } catch (Exception e) {
            Log.e("软键盘", "隐藏出错", e);
        }

        return false;
    }


    /**
     * Loading dialog built once and reused, so loadingShow and loadingCancel act on the same
     * instance.
     */
    private Dialog dialogLoading;

    protected void loadingShow() {
        // The first call builds and shows it; later calls only show it again if it was closed.
        if (dialogLoading == null) {
            dialogLoading = new VolumeDialog(mContext);
            dialogLoading.setCancelable(false);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.show();

            Window window = dialogLoading.getWindow();

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_loading);
            window.setGravity(Gravity.CENTER);
        } else if (!dialogLoading.isShowing()) {
            dialogLoading.show();
        }
    }

    protected void loadingCancel() {
        // Cancelling keeps the instance, and calling this before any loadingShow does nothing.
        if (dialogLoading != null) {
            dialogLoading.cancel();
        }
    }
}
