/*
 * Full-screen overlay that switches between a loading state and a failure or warning state, both
 * inflated into this FrameLayout. The show methods make the overlay visible, choose which of the
 * two inner layouts appears, and fill in the title, message and button text; the hide methods set
 * it GONE. A view tag of "423" marks the one failure screen whose button sends a support email
 * instead of reloading, and the listener installed by setFailedBtnClickListener checks that tag on
 * every click. The setData overloads turn a loaded result into one of these states, but only while
 * the overlay is still visible, so a caller shows progress before loading and passes the result
 * afterwards.
 */
package com.melvinix.orbiter.vit.airable_amazon.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableBase;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.List;

/**
 * 加载页面View
 */
public class VitAmazonProgressView extends FrameLayout {

    private final Context mContext;

    /** 加载动画页面 */
    private View progressBg;
    private ImageView progressImage;
    private TextView progressTitle;
    private TextView progressText;

    /** 加载失败时显示的布局 */
    private View progressFailed;

    /** 加载中显示的布局 */
    private View progressProgress;
    private TextView progressFailedBtn;

    public VitAmazonProgressView(Context context) {
        this(context, null);
    }

    public VitAmazonProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitAmazonProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor ends here; initView must finish before any other method runs, because it
     * is the only place the child view fields are assigned.
     */
    public VitAmazonProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 初始化
     */
    private void initView() {
        // Inflating with attachToRoot true adds the layout's children to this view, so the
        // findViewById calls that follow search them.
        LayoutInflater.from(mContext).inflate(R.layout.vit_view_progress_amazon, VitAmazonProgressView.this, true);
        progressBg = findViewById(R.id.vit_qobuz_progress_bg);
        progressImage = findViewById(R.id.vit_qobuz_progress_image);

        progressTitle = findViewById(R.id.vit_qobuz_progress_title);
        progressText = findViewById(R.id.vit_qobuz_progress_text);

        progressFailed = findViewById(R.id.vit_qobuz_progress_failed);
        progressProgress = findViewById(R.id.vit_qobuz_progress_progress);
        progressFailedBtn = findViewById(R.id.vit_qobuz_progress_btn);
    }

    /**
     * 是否正在显示加载页面
     * @return 显示true|不显示就false
     */
    public boolean isShowProgress() {
        // Checks only this view's own visibility, so it also returns true while a failure or
        // warning screen is showing.
        return getVisibility() == VISIBLE;
    }

    /**
     * 显示加载中页面
     */
    public void showProgress() {
        setVisibility(VISIBLE);
        progressProgress.setVisibility(VISIBLE);
        progressFailed.setVisibility(GONE);
    }

    private boolean isTranLoading;
    /**
     * Works like showProgress but sets the background to color 0, which is fully transparent in
     * ARGB, so the content underneath stays visible; the failed-button handler restores the opaque
     * background before reloading.
     */
    public void showProgressTran() {
        isTranLoading = true;
        progressBg.setBackgroundColor(0);
        setVisibility(VISIBLE);
        progressProgress.setVisibility(VISIBLE);
        progressFailed.setVisibility(GONE);
    }

    /**
     * 显示加载失败页面
     */
    public void showFailed() {
        // Clearing the tag leaves 423 mode, so a later button click reloads instead of sending
        // mail.
        setTag(null);
        setVisibility(VISIBLE);
        progressProgress.setVisibility(GONE);
        progressFailed.setVisibility(VISIBLE);

        // 显示默认的错误信息文本
        progressText.setText(R.string.vit_qobuz_failed_again);
        progressFailedBtn.setText(R.string.vit_qobuz_reload);
        progressFailedBtn.setVisibility(VISIBLE);
    }

    /**
     * 显示默认加载失败日志， 追加附件信息
     */
    public void showFailedAppendMessage(String msg) {
        setTag(null);
        setVisibility(VISIBLE);
        progressProgress.setVisibility(GONE);

        progressFailed.setVisibility(VISIBLE);
        // 显示默认的错误信息文本
        progressText.setText(R.string.vit_qobuz_failed_again);
        // The extra message goes on its own line after the default text: the default text, a
        // newline, then msg.
        progressText.append("\n");
        progressText.append(msg);
        progressFailedBtn.setText(R.string.vit_qobuz_reload);
        progressFailedBtn.setVisibility(VISIBLE);
    }

    /**
     * 显示加载失败页面
     */
    public void showFailed(int message, int btnText) {
        // message and btnText are string resource ids, not literal text.
        setTag(null);
        setVisibility(VISIBLE);
        progressProgress.setVisibility(GONE);
        progressFailed.setVisibility(VISIBLE);

        // 显示默认的错误信息文本
        progressText.setText(message);
        // 显示按钮文本信息
        progressFailedBtn.setText(btnText);
        progressFailedBtn.setVisibility(VISIBLE);

        progressFailedBtn.setVisibility(VISIBLE);
    }

    /**
     * 显示加载失败页面
     */
    public void showFailed(int message, int btnText, String tail) {
        setTag(null);
        setVisibility(VISIBLE);
        progressProgress.setVisibility(GONE);
        progressFailed.setVisibility(VISIBLE);

        // 显示默认的错误信息文本
        progressText.setText(message);
        // tail is appended with no separator, so a caller that wants a space or a newline must
        // include it in tail.
        progressText.append(tail);
        // 显示按钮文本信息
        progressFailedBtn.setText(btnText);
        progressFailedBtn.setVisibility(VISIBLE);
    }

    /**
     * 显示加载失败页面
     * @param errorText 错误文字信息
     */
    public void showFailed(int errorText) {
        // Resolves the resource id to text and reuses the String overload, so the tag and the
        // button behave the same way.
        showFailed(getContext().getString(errorText));
    }

    /**
     * 显示加载失败页面
     * @param errorText 错误文字信息
     */
    public void showFailed(String errorText) {
        setTag(null);
        setVisibility(VISIBLE);
        progressProgress.setVisibility(GONE);
        progressFailed.setVisibility(VISIBLE);

        progressText.setText(errorText);

        progressFailedBtn.setText(R.string.vit_qobuz_reload);
        progressFailedBtn.setVisibility(VISIBLE);
    }

    /**
     * 显示加载失败页面
     * @param errorText 错误文字信息
     */
    public void showFailedNoButton(String errorText) {
        // Unlike the other failure screens, this one leaves the view tag unchanged; the button is
        // hidden but still gets the reload text, so isReload returns true here.
        setVisibility(VISIBLE);
        progressProgress.setVisibility(GONE);
        progressFailed.setVisibility(VISIBLE);

        progressText.setText(errorText);

        progressFailedBtn.setText(R.string.vit_qobuz_reload);
        progressFailedBtn.setVisibility(GONE);
    }

    /**
     * 显示警告框
     */
    public void showWarning(String title, String errorText) {
        setTag(null);
        setVisibility(VISIBLE);
        progressProgress.setVisibility(GONE);
        progressFailed.setVisibility(VISIBLE);

        // title may be null, which empties the title view; with the button hidden, the user cannot
        // start a reload from this screen.
        progressTitle.setText(title);
        progressText.setText(errorText);

        progressFailedBtn.setVisibility(GONE);
    }

    /**
     * 显示加载失败的页面
     */
    public void showFailedAmazon(int status, String msg) {
        setTag(null);
        setVisibility(VISIBLE);
        progressProgress.setVisibility(GONE);
        progressFailed.setVisibility(VISIBLE);

        // The codes 404, 405 and 500, arriving as text in msg, get localized messages. Otherwise,
        // unless status is -999, the status and the raw message are formatted together: status 401
        // with msg "denied" fills both into vit_amazon_error. With status -999, msg is shown as it
        // is.
        if ("404".equals(msg)) {
            msg = getContext().getString(R.string.vit_amazon_error_404);
        } else if ("405".equals(msg)) {
            msg = getContext().getString(R.string.vit_amazon_error_405);
        } else if ("500".equals(msg)) {
            msg = getContext().getString(R.string.vit_amazon_error_500);
        } else if (-999 != status) {
            msg = String.format(getContext().getString(R.string.vit_amazon_error), status, msg);
        }
        // Clearing the title removes any heading left by an earlier showWarning.
        progressTitle.setText(null);
        progressText.setText(msg);
        progressFailedBtn.setVisibility(VISIBLE);
        progressFailedBtn.setText(R.string.vit_qobuz_reload);
    }

    /**
     * 显示423的错误信息
     */
    public void showFailedAirable423() {
        InfoDevices infoDevices = ToolSave.getInfoDevice();
        // Falls back to an empty MAC when no device info is stored, so the message still formats.
        String mac = "";
        if (null != infoDevices) {
            mac = infoDevices.getMac();
        }
        showFailedAirable423(mac);
    }

    /**
     * 显示423的错误信息
     */
    public void showFailedAirable423(String mac) {
        setVisibility(VISIBLE);
        // The tag switches the failure button to sending the support email; any failure screen
        // that clears the tag switches it back.
        setTag("423");
        progressProgress.setVisibility(GONE);

        progressFailed.setVisibility(VISIBLE);
        progressTitle.setText(null);
        progressText.setText(String.format(mContext.getString(R.string.vit_airable_423_message), mac));
        progressFailedBtn.setVisibility(VISIBLE);
        progressFailedBtn.setText(R.string.vit_airable_423_send);
    }

    /**
     * 发邮件
     */
    private void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // message/rfc822 limits the chooser to apps that handle email.
        intent.setType("message/rfc822");

        Resources res = getResources();
        String[] recipients = res.getStringArray(R.array.vit_local_log_email);
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);

        // content stays empty unless every step below succeeds; an exception such as a missing
        // package leaves it empty, though mac may already be set and still appears in the subject
        // and body.
        String content = "";
        String mac = "";
        try {
            InfoDevices infoDevice = ToolSave.getInfoDevice(mContext);
            if (null != infoDevice) {
                mac = infoDevice.getMac();
                String ip = infoDevice.getIp();
                String version = infoDevice.getVersion();
                // Missing versions are left out rather than printed empty, so content is three
                // blank lines, the Ip line, and then only the version lines that exist.
                if (!TextUtils.isEmpty(version)) {
                    version = "\n" + infoDevice.getModelStr() + " Version: " + version;
                } else {
                    version = "";
                }

                String vPlayer = infoDevice.getPlayerVersion();
                if (!TextUtils.isEmpty(vPlayer)) {
                    vPlayer = "\nOrbiter Plugin: " + vPlayer;
                } else {
                    vPlayer = "";
                }

                String vApp = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                String appStr = "\n" + mContext.getString(R.string.app_name) + " for Android: " + vApp;
                content = "\n\n\nIp: " + ip + version + vPlayer + appStr;
            }
        } catch (Exception ignored) {}
        String streamStr = mContext.getString(R.string.vit_menu_amazon);
        String title = String.format(mContext.getString(R.string.vit_airable_423_mail_title), mac, streamStr);
        String text = String.format(mContext.getString(R.string.vit_airable_423_mail_content), mac, streamStr, content);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser lets the user pick the mail app and uses the hint string as the chooser
        // title.
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.vit_local_log_hint)));
    }

    /**
     * 显示加载失败的页面
     */
    public void showFailedQQ(int status, String msg) {
        setTag(null);
        // Status 7 keeps msg as given; any other status is formatted together with the message, so
        // status 3 with "timeout" fills both into vit_qq_error_load.
        if (7 != status) {
            msg = String.format(getContext().getString(R.string.vit_qq_error_load), status, msg);
        }
        // When the overlay is hidden, the error is shown as a toast instead; this method never
        // makes the view visible, so the failure content below only takes effect once the overlay
        // is shown later.
        if (VISIBLE != getVisibility()) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
        progressProgress.setVisibility(GONE);
        progressFailed.setVisibility(VISIBLE);
        progressText.setText(msg);
        progressFailedBtn.setVisibility(VISIBLE);
        // isReload compares the button text with vit_qobuz_reload, not with this string.
        progressFailedBtn.setText(R.string.vit_qq_reload);
    }

    /**
     * 隐藏加载页面
     */
    public void hideLayout() {
        setVisibility(GONE);
    }

    /**
     * 不失败的时候隐藏， 用于失败之后显示， 附加信息肯定不隐藏
     */
    public void hideLayoutNoFailed() {
        // A visible failure layout means an error or message is on screen; keeping the overlay up
        // preserves that message instead of hiding it along with the loading state.
        if (View.VISIBLE != progressFailed.getVisibility()) {
            setVisibility(GONE);
        }
    }

    /**
     * 设置加载失败页面的setOnClickListener
     * @param listener 点击事件监听
     */
    public void setFailedBtnClickListener(OnClickListener listener) {
        // The caller's listener is wrapped so that each click checks the tag first.
        progressFailedBtn.setOnClickListener(v -> {
            // The "423" tag is set only by showFailedAirable423 and cleared by the failure screens
            // that show a button, so only the 423 screen makes the button send mail.
            if (getTag() instanceof String && "423".equals(getTag())) {
                sendEmail();
            } else {
                // Restoring the opaque background undoes the transparency set by showProgressTran
                // before the loading layout reappears.
                if (null != progressBg) {
                    progressBg.setBackgroundResource(R.color.vFragmentBg);
                }
                showProgress();
                // The listener receives this overlay, not the button, and is called after the
                // loading layout is shown, so the retry starts with the loading state on screen.
                listener.onClick(this);
            }
        });
    }

    /**
     * 按钮是不是重新加载
     */
    public boolean isReload() {
        // Compares the button's current text with the reload string, so the result depends on
        // which failure screen ran last.
        return TextUtils.equals(mContext.getString(R.string.vit_qobuz_reload), progressFailedBtn.getText());
    }

    public void setImageResource(int resId) {
        progressImage.setImageResource(resId);
    }

    public void setProgressBg(int resId) {
        progressBg.setBackgroundResource(resId);
    }

    /**
     * 公共方法
     * 设置数据， 列表状态 错误状态 ...
     */
    public void setData(List<InfoAirableItem> data) {
        // Results that arrive after the overlay was hidden are ignored, so a late response cannot
        // reopen it.
        if (VISIBLE != getVisibility()) {
            return;
        }

        // A null or empty list shows the empty warning, more than one item hides the overlay, and
        // a single item is checked for its status and entries.
        if (null == data || data.isEmpty()) {
            showWarning(null, mContext.getString(R.string.vit_tunein_empty));
        } else if (1 < data.size()) {
            hideLayout();
        } else {
            setData(data.get(0));
        }
    }

    public void setData(InfoAirableItem item) {
        if (VISIBLE != getVisibility()) {
            return;
        }

        // A nonzero status marks a failed request; 423 is recognized either by the status or by
        // the message text.
        int status = item.getVitStatus();
        if (0 != status) {
            String message = item.getVitMessage();
            if (423 == status || TextUtils.equals("423", message)) {
                showFailedAirable423();
            } else {
                showFailedAmazon(status, message);
            }
        } else if (item.getContent().getEntries().isEmpty()) {
            // An empty result whose type is warning or error, in any letter case, shows the item's
            // own title and description; any other empty result shows the generic empty message.
            if ("warning".equalsIgnoreCase(item.getType()) || "error".equalsIgnoreCase(item.getType())) {
                showWarning(item.getTitle(), item.getDescription());
            } else {
                showWarning(null, mContext.getString(R.string.vit_tunein_empty));
            }
        } else {
            hideLayout();
        }
    }

    public void setData(InfoAirableBase base) {
        if (VISIBLE != getVisibility()) {
            return;
        }

        // Same status handling as the item overload, but a base has no entries to check, so a zero
        // status always hides the overlay.
        int status = base.getVitStatus();
        if (0 != status) {
            String message = base.getVitMessage();
            if (423 == status || TextUtils.equals("423", message)) {
                showFailedAirable423();
            } else {
                showFailedAmazon(status, message);
            }
        } else {
            hideLayout();
        }
    }
}
