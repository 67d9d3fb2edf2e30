/*
 * Full-area overlay that shows either a loading indicator or a failure panel with a message and
 * one button. Every show method makes the overlay visible except showFailedQQ. Each show method
 * then switches between the progressProgress and progressFailed children. hideLayout and
 * hideLayoutNoFailed hide the whole view. The isTranLoading flag set by showProgressTran makes
 * showFailed(JsonError) report through a dialog instead of the panel. The button listener
 * installed by setFailedBtnClickListener resets the background and shows the spinner before it
 * hands the click to the caller, so a retry always starts from the loading state.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.json.JsonError;
import com.melvinix.orbiter.vit.tools.ToolDialog;

public class VitQobuzProgressView extends FrameLayout {
    /**
     * Context from the constructor, used for inflation, string lookups, dialogs and toasts.
     */
    private final Context mContext;

    private View progressBg;
    private ImageView progressImage;
    private TextView progressText;

    private View progressFailed;
    private View progressProgress;
    private TextView progressFailedBtn;

    /**
     * Set only by showProgressTran and never cleared in this class, so once set, later
     * showFailed(JsonError) calls go to a dialog.
     */
    private boolean isTranLoading;

    public VitQobuzProgressView(@NonNull Context context) {
        this(context, null);
    }

    public VitQobuzProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitQobuzProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains here, so initView runs exactly once per instance.
     */
    public VitQobuzProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below can resolve them.
        LayoutInflater.from(mContext).inflate(R.layout.vit_view_progress_streaming, this, true);

        progressBg = findViewById(R.id.vit_qobuz_progress_bg);
        progressImage = findViewById(R.id.vit_qobuz_progress_image);
        progressText = findViewById(R.id.vit_qobuz_progress_text);

        progressFailed = findViewById(R.id.vit_qobuz_progress_failed);
        progressProgress = findViewById(R.id.vit_qobuz_progress_progress);
        progressFailedBtn = findViewById(R.id.vit_qobuz_progress_btn);
        // Default background; showProgressTran and setProgressBg replace it, and the retry
        // listener puts it back.
        progressBg.setBackgroundResource(R.color.vFragmentBg);
    }

    /**
     * True whenever the overlay itself is visible, whether it shows the spinner or the failure
     * panel.
     */
    public boolean isShowProgress() {
        return View.VISIBLE == getVisibility();
    }

    public void showProgress() {
        setVisibility(VISIBLE);
        progressProgress.setVisibility(View.VISIBLE);
        progressFailed.setVisibility(View.GONE);
    }

    public void showProgressTran() {
        isTranLoading = true;
        // Replaces the resource background with a fixed color value; it stays until setProgressBg
        // or a retry click resets it.
        progressBg.setBackgroundColor(0x1cffffff);
        setVisibility(VISIBLE);
        progressProgress.setVisibility(View.VISIBLE);
        progressFailed.setVisibility(View.GONE);
    }

    public void showFailed() {
        setVisibility(VISIBLE);
        progressProgress.setVisibility(View.GONE);
        progressFailed.setVisibility(View.VISIBLE);
        progressText.setText(R.string.vit_qobuz_failed_again);
        progressFailedBtn.setText(R.string.vit_qobuz_reload);
        progressFailedBtn.setVisibility(View.VISIBLE);
    }

    public void showFailedAppendMessage(String message) {
        setVisibility(VISIBLE);
        progressProgress.setVisibility(View.GONE);
        progressFailed.setVisibility(View.VISIBLE);
        progressText.setText(R.string.vit_qobuz_failed_again);
        // The extra message goes on its own line below the generic failure text.
        progressText.append("\n");
        progressText.append(message);
        progressFailedBtn.setText(R.string.vit_qobuz_reload);
        progressFailedBtn.setVisibility(View.VISIBLE);
    }

    public void showFailed(int textId, int buttonId) {
        setVisibility(VISIBLE);
        progressProgress.setVisibility(View.GONE);
        progressFailed.setVisibility(View.VISIBLE);
        progressText.setText(textId);
        progressFailedBtn.setText(buttonId);
        progressFailedBtn.setVisibility(View.VISIBLE);
        progressFailedBtn.setVisibility(View.VISIBLE);
    }

    public void showFailed(int textId, int buttonId, String message) {
        setVisibility(VISIBLE);
        progressProgress.setVisibility(View.GONE);
        progressFailed.setVisibility(View.VISIBLE);
        progressText.setText(textId);
        // Unlike showFailedAppendMessage, the message is appended with no separator.
        progressText.append(message);
        progressFailedBtn.setText(buttonId);
        progressFailedBtn.setVisibility(View.VISIBLE);
    }

    public void showFailed(int resId) {
        // Resolves the string first so both overloads share one display path.
        showFailed(getContext().getString(resId));
    }

    public void showFailed(String error) {
        setVisibility(VISIBLE);
        progressProgress.setVisibility(View.GONE);
        progressFailed.setVisibility(View.VISIBLE);
        progressText.setText(error);
        progressFailedBtn.setText(R.string.vit_qobuz_reload);
        progressFailedBtn.setVisibility(View.VISIBLE);
    }

    public void showFailedNoButton(String error) {
        setVisibility(VISIBLE);
        progressProgress.setVisibility(View.GONE);
        progressFailed.setVisibility(View.VISIBLE);
        progressText.setText(error);
        progressFailedBtn.setText(R.string.vit_qobuz_reload);
        // The button is hidden but still labelled with the reload text, so isReload still returns
        // true.
        progressFailedBtn.setVisibility(View.GONE);
    }

    public void showFailed(JsonError jsonError) {
        // An empty message calls hideLayoutNoFailed, which keeps a failure panel that is already
        // showing and otherwise hides the overlay.
        String errorMessage = ToolDialog.getErrorMsg(mContext, jsonError);
        if (TextUtils.isEmpty(errorMessage)) {
            hideLayoutNoFailed();
            return;
        }

        // After a transparent load, the error goes to a dialog and the overlay is left exactly as
        // it was.
        if (isTranLoading) {
            ToolDialog.showErrorDialog(mContext, errorMessage);
        } else {
            setVisibility(VISIBLE);
            progressProgress.setVisibility(View.GONE);
            progressFailed.setVisibility(View.VISIBLE);
            progressText.setText(errorMessage);
            progressFailedBtn.setVisibility(View.VISIBLE);
            progressFailedBtn.setText(R.string.vit_qobuz_reload);
        }
    }

    public void showFailedAmazon(int code, String error) {
        setVisibility(VISIBLE);
        progressProgress.setVisibility(View.GONE);
        progressFailed.setVisibility(View.VISIBLE);
        String message;
        // The error string is tested before the code. For example, code 200 with error "404" gives
        // the 404 text, while code 500 with error "x" falls through to the generic template.
        if ("404".equals(error)) {
            message = getContext().getString(R.string.vit_amazon_error_404);
        } else if ("405".equals(error)) {
            message = getContext().getString(R.string.vit_amazon_error_405);
        } else if ("500".equals(error)) {
            message = getContext().getString(R.string.vit_amazon_error_500);
        } else if (-999 == code) {
            // Code -999 shows the error text unchanged.
            message = error;
        } else {
            // Generic case: code 401 with error "denied" becomes the template filled with 401 and
            // "denied".
            message = String.format(getContext().getString(R.string.vit_amazon_error), code, error);
        }
        progressText.setText(message);
        progressFailedBtn.setVisibility(View.VISIBLE);
        progressFailedBtn.setText(R.string.vit_qobuz_reload);
    }

    public void showFailedAirable423(String message) {
        setVisibility(VISIBLE);
        progressProgress.setVisibility(View.GONE);
        progressFailed.setVisibility(View.VISIBLE);
        progressText.setText(String.format(mContext.getString(R.string.vit_airable_423_message), message));
        progressFailedBtn.setVisibility(View.VISIBLE);
        // The button gets a different label here, so isReload returns false afterwards unless the
        // two strings have the same text.
        progressFailedBtn.setText(R.string.vit_airable_423_send);
    }

    public void showFailedQQ(int code, String message) {
        // Any code other than 7 is wrapped in the load-error template together with the code.
        if (7 != code) {
            message = String.format(getContext().getString(R.string.vit_qq_error_load), code, message);
        }

        // A toast is shown only when the overlay is not visible. This method fills in the panel
        // but leaves the overlay's own visibility unchanged.
        if (View.VISIBLE != getVisibility()) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
        progressProgress.setVisibility(View.GONE);
        progressFailed.setVisibility(View.VISIBLE);
        progressText.setText(message);
        progressFailedBtn.setVisibility(View.VISIBLE);
        progressFailedBtn.setText(R.string.vit_qq_reload);
    }

    public void hideLayout() {
        setVisibility(GONE);
    }

    public void hideLayoutNoFailed() {
        // Hides the overlay only if no failure panel is showing, so an existing error message is
        // not removed.
        if (progressFailed.getVisibility() != View.VISIBLE) {
            setVisibility(GONE);
        }
    }

    public void setFailedBtnClickListener(final OnClickListener clickListener) {
        // Guards against an inflated layout that lacks the button id.
        if (null == progressFailedBtn) {
            return;
        }

        // This replaces any earlier listener on the button. The order matters: restore the default
        // background, show the spinner, then call the caller's listener, so the request the caller
        // starts already has the loading state visible.
        progressFailedBtn.setOnClickListener(view -> {
            if (null != progressBg) {
                progressBg.setBackgroundResource(R.color.vFragmentBg);
            }
            showProgress();
            clickListener.onClick(view);
        });
    }

    public boolean isReload() {
        // Compares the button's current label with the reload string. The result is true after the
        // variants that set that label, and false after the ones that set another label.
        return TextUtils.equals(mContext.getString(R.string.vit_qobuz_reload), progressFailedBtn.getText());
    }

    public void setImageResource(int resId) {
        progressImage.setImageResource(resId);
    }

    public void setProgressBg(int bgResId) {
        progressBg.setBackgroundResource(bgResId);
    }
}
