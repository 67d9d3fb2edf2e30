/*
 * Holds app start behind a one-time consent dialog, then routes to the first real screen. onStart
 * shows the dialog while ToolSave still reports a first open, and otherwise goes straight to
 * toNextActivity. Accepting saves the flag before navigating, so later starts skip the dialog.
 * toNextActivity opens the Wi-Fi screen when no Wi-Fi is detected, the reconnect screen in
 * launcher mode when device info is saved, and the device list otherwise. The back callback does
 * nothing, so the back button never closes this screen.
 */
package com.melvinix.orbiter2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.utils.NetworkUtils;
import com.melvinix.orbiter.vit.VitWifiActivity;
import com.melvinix.orbiter.vit.find.VitDevicesActivity;
import com.melvinix.orbiter.vit.find.VitReconnectActivity;
import com.melvinix.orbiter.vit.tools.ToolSave;

public class SplashActivity extends AppCompatActivity {
    /**
     * This is the same object as this, kept so the anonymous span class and the lambdas can use
     * the activity as a Context.
     */
    protected final Context mContext = this;
    private AlertDialog dialogSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 拦截返回
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        //首次打开，显示提示框
        if(dialogSplash != null && dialogSplash.isShowing())  return;
        if(ToolSave.isFirstOpen(this)) {
            showSplashDialog();
        }else{
            toNext();
        }
    }

    //默认跳到下个界面
    protected void toNext(){
        // Only onStart goes through this protected hook. The dialog's OK button calls
        // toNextActivity directly.
        toNextActivity();
    }

    protected void toNextActivity(){
        //如果没有wifi，跳到wifi界面
        if(NetworkUtils.isWifiConnect() == null){
            // There is no finish on this path, so the splash stays under the Wi-Fi screen, and
            // onStart routes again when the user comes back.
            startActivity(new Intent(mContext, VitWifiActivity.class));
            return;
        }
        //有wifi
        Intent intent;
        if(ToolSave.getInfoDevice(mContext) != null){
            intent = new Intent(mContext, VitReconnectActivity.class);
            intent.putExtra("RECONNECT_MODE_KEY", "RECONNECT_MODE_LAUNCHER");
        }else{
            intent = new Intent(mContext, VitDevicesActivity.class);
        }
        startActivity(intent);
        finish();
    }

    private void showSplashDialog(){
        dialogSplash = new AlertDialog.Builder(mContext).create();
        dialogSplash.setCancelable(false);
        dialogSplash.setCanceledOnTouchOutside(false);
        // show() runs before the window is configured. The custom layout is therefore set after
        // the dialog has built its default content, and it replaces that content.
        dialogSplash.show();

        Window window = dialogSplash.getWindow();
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_splash);
        window.setGravity(Gravity.CENTER);

        TextView content = window.findViewById(R.id.vit_dialog_splash_msg);
        SpannableString spString = new SpannableString(getString(R.string.vit_splash_msg1));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                toPolicy();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        };
        // The span covers all of msg1, so the text reads msg0 + clickable msg1 + msg2, and only
        // the middle part opens the policy.
        spString.setSpan(clickableSpan, 0, spString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(R.string.vit_splash_msg0);
        content.append(spString);
        content.append(getString(R.string.vit_splash_msg2));
        // Without LinkMovementMethod, taps on the TextView are not passed to the ClickableSpan.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        window.findViewById(R.id.vit_dialog_splash_ok).setOnClickListener(v -> {
            // Only this button saves the flag. Cancelling leaves it unset, so the dialog appears
            // again on the next start.
            ToolSave.changeFirstOpen(v.getContext());
            dialogSplash.cancel();
            toNextActivity();
        });
        window.findViewById(R.id.vit_dialog_splash_cancel).setOnClickListener(v -> {
            dialogSplash.cancel();
            finish();
        });
    }

    private void toPolicy(){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // If no app can handle this VIEW intent, startActivity throws. The catch absorbs the
            // exception and the dialog stays open.
            Uri uri = Uri.parse(getString(R.string.vit_splash_policy));
            intent.setData(uri);
            startActivity(intent);
        }catch (Exception e){}
    }
}
