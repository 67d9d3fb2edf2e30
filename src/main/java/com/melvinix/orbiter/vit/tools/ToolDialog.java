/*
 * Static helpers that build and show the app's toasts and dialogs: error dialogs, plain and
 * justified detail dialogs, and two-button prompts. A JsonError goes through getErrorMsg, which
 * turns its code and message into display text or null, and showErrorDialogJson shows that text
 * only when it is non-empty. Most dialogs are a VolumeDialog that is shown first. Its window is
 * then stretched to full width, given a background drawable and a layout, and centered. Every view
 * is looked up from that layout afterwards, so each findViewById must come after setContentView.
 */
package com.melvinix.orbiter.vit.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.json.JsonError;
import com.melvinix.orbiter.vit.view.JustifyTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolDialog {
  /**
   * Uses a custom layout inflated with no parent, because the Toast owns the view.
   */
  public static void showToast(Context context, CharSequence cs) {
    Toast toast = new Toast(context);
    TextView view =
        (TextView) LayoutInflater.from(context).inflate(R.layout.vit_view_toast, null, false);
    view.setText(cs);
    toast.setView(view);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.show();
  }

  /**
   * Code 0 gives null, which means show nothing. The messages "404", "405" and "500" become
   * localized strings whatever the code is. Code -999 returns the raw message. Any other code is
   * formatted together with its message, so code 3 and "timeout" give format(vit_amazon_error, 3,
   * "timeout").
   */
  public static String getErrorMsg(Context context, JsonError data) {
    int code = getErrorCode(data);

    if (code == 0) {
      return null;
    } else {
      String msg = getErrorMsg(data);

      if ("404".equals(msg)) {
        return context.getString(R.string.vit_amazon_error_404);
      } else if ("405".equals(msg)) {
        return context.getString(R.string.vit_amazon_error_405);
      } else if ("500".equals(msg)) {
        return context.getString(R.string.vit_amazon_error_500);
      } else {
        if (-999 == code) {
          return msg;
        } else {
          return String.format(context.getString(R.string.vit_amazon_error), code, msg);
        }
      }
    }
  }

  private static String getErrorMsg(JsonError data) {
    String msg;
    // Null data gets a fixed fallback text, so the formatted error still has a message.
    if (data == null) {
      msg = "No message";
    } else {
      msg = data.getErrorMsg();
    }
    return msg;
  }

  private static int getErrorCode(JsonError data) {
    int code;
    // Null data yields 2025, which is nonzero, so a missing response still produces an error text
    // instead of null.
    if (data == null) {
      code = 2025;
    } else {
      code = data.getErrorCode();
    }
    return code;
  }

  public static void showErrorDialogJson(Context context, JsonError data) {
    String msg = getErrorMsg(context, data);
    // TextUtils.isEmpty also covers null, such as the null returned for code 0.
    if (TextUtils.isEmpty(msg)) {
      // 不显示错误提示框
      return;
    }
    showErrorDialog(context, null, msg);
  }

  public static void showErrorDialog(Context context, CharSequence message) {
    showErrorDialog(context, null, message);
  }

  public static void showErrorDialog(Context context, String title, CharSequence message) {
    showErrorDialog(context, title, message, null);
  }

  /**
   * The dialog can't be cancelled by the back key or an outside touch, so its button is the only
   * way to close it. A supplied listener replaces the default close action, so that caller must
   * dismiss the returned dialog itself.
   */
  public static VolumeDialog showErrorDialog(
      Context context, String title, CharSequence message, View.OnClickListener clickListener) {
    final VolumeDialog dialog = new VolumeDialog(context);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    Window window = dialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
    window.setBackgroundDrawableResource(R.drawable.vitTran);
    window.setContentView(R.layout.vit_dialog_error);
    window.setGravity(Gravity.CENTER);
    // With a null title the layout's own title text is left as it is.
    if (title != null) {
      TextView titleView = window.findViewById(R.id.vit_dialog_error_title);
      titleView.setText(title);
    }
    TextView contentView = window.findViewById(R.id.vit_dialog_error_text);
    contentView.setText(message);
    // Without a listener the button just closes the dialog
    if (clickListener == null) {
      clickListener = v -> dialog.cancel();
    }
    window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(clickListener);
    return dialog;
  }

  private static void cancelDialog(VolumeDialog dialog, View v) {
    dialog.cancel();
  }

  public static void showDetailsDialog(Context context, CharSequence content) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    AlertDialog dialog = builder.create();

    // Volume and media keys are forwarded to the hosting activity, and returning true consumes
    // them. If the context is not a MainBaseActivity, the cast throws and false is returned, so
    // the dialog handles the key normally.
    dialog.setOnKeyListener(
        (DialogInterface dialog1, int keyCode, KeyEvent event) -> {
          switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
              try {
                ((MainBaseActivity) context).dispatchKeyEvent(event);
                return true;
              } catch (Exception e) {
                return false;
              }
            default:
              return false;
          }
        });
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    TextView textView = new TextView(context);
    int size = ToolSize.getSize(12);
    // Padding goes on the left, top and right only, with the bottom at 0.
    textView.setPadding(size, size, size, 0);
    textView.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
    // The size is given in pixels because getDimension has already converted the sp resource to
    // px; using the sp unit here would scale it twice.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_12));
    // ScrollingMovementMethod lets long content scroll inside the TextView.
    textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    textView.setText(content);
    dialog.setView(textView);
    dialog.setButton(
        AlertDialog.BUTTON_POSITIVE,
        context.getString(R.string.vit_local_ok),
        (DialogInterface d, int which) -> d.cancel());
    dialog.show();
  }

  /**
   * Plain line breaks in content are turned into HTML breaks, and the result is rendered as HTML.
   */
  public static void showDetailsDialog(Context context, String title, String content) {
    final Dialog dialog = new VolumeDialog(context);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
    Window window = dialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
    window.setBackgroundDrawableResource(R.drawable.vitTran);
    window.setContentView(R.layout.vit_dialog_error_mor_message);
    window.setGravity(Gravity.CENTER);
    TextView titleView = window.findViewById(R.id.vit_dialog_error_title);
    titleView.setText(title);
    TextView contentView = window.findViewById(R.id.vit_dialog_error_text);
    if (!TextUtils.isEmpty(content)) {
      // \r\n is replaced first so that a CRLF pair becomes a single break, e.g. "a\r\nb\rc\nd"
      // becomes "a<br/>b<br/>c<br/>d".
      content =
          content
              .replaceAll("\\r\\n", "<br/>")
              .replaceAll("\\r", "<br/>")
              .replaceAll("\\n", "<br/>");
      // Any tags already present in content are interpreted as markup as well.
      contentView.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
    } else {
      // Null or empty content is set as is, without HTML parsing.
      contentView.setText(content);
    }
    window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> dialog.cancel());
  }

  private static boolean isHTML(String str) {
    if (TextUtils.isEmpty(str)) {
      return false;
    } else {
      String regEx = "<(\"[^\"]*\"|\'[^\']*\'|[^\'\">])*>";
      Pattern pattern = Pattern.compile(regEx);
      Matcher matcher = pattern.matcher(str);
      return matcher.find();
    }
  }

  public static void showDetailsJustifyDialog(Context context, String title, CharSequence content) {
    final Dialog dialog = new VolumeDialog(context);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
    Window window = dialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
    window.setBackgroundDrawableResource(R.drawable.vitTran);
    window.setContentView(R.layout.vit_dialog_justify_text);
    window.setGravity(Gravity.CENTER);
    TextView titleView = window.findViewById(R.id.vit_dialog_error_title);
    titleView.setText(title);
    JustifyTextView textView = window.findViewById(R.id.vit_dialog_justify_text);
    textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    // The callback resizes the view to full width and the reported height. It needs the view's
    // layout params to be LinearLayout.LayoutParams, otherwise the cast throws a
    // ClassCastException.
    textView.setListener(
        height -> {
          LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) textView.getLayoutParams();
          p.width = ViewGroup.LayoutParams.MATCH_PARENT;
          p.height = height;
          textView.setLayoutParams(p);
        });
    // The text is set only after the height listener is in place.
    textView.setText(content);
    window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> dialog.cancel());
  }

  /**
   * With no listener the dialog has one button that only closes it. With a listener it also shows
   * a confirm button that cancels the dialog and then calls the listener.
   */
  public static void showQQErrorDialog(Context context, String msg, View.OnClickListener listener) {
    final VolumeDialog dialog = new VolumeDialog(context);
    dialog.show();
    Window window = dialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
    window.setBackgroundDrawableResource(R.drawable.vitTran);
    window.setContentView(R.layout.vit_qq_dialog_member);
    window.setGravity(Gravity.CENTER);
    // An empty msg keeps the layout's default text.
    if (!TextUtils.isEmpty(msg)) {
      TextView vit_text = window.findViewById(R.id.vit_text);
      vit_text.setText(msg);
    }

    TextView vit_btn_cancel = window.findViewById(R.id.vit_btn_cancel);
    vit_btn_cancel.setOnClickListener(v -> dialog.cancel());
    if (listener == null) {
      vit_btn_cancel.setText(R.string.vit_qq_dialog_sure);
    } else {
      vit_btn_cancel.setText(R.string.vit_qq_dialog_cancel);
      // The divider may be missing from the layout, so it is null-checked, unlike the buttons.
      View vit_about_btn_user_line = window.findViewById(R.id.vit_about_btn_user_line);
      if (vit_about_btn_user_line != null) {
        vit_about_btn_user_line.setVisibility(View.VISIBLE);
      }
      TextView vit_btn_sure = window.findViewById(R.id.vit_btn_sure);
      // A message containing the literal marker text switches the confirm button to the alternate
      // label resource.
      if (!TextUtils.isEmpty(msg) && msg.contains("音质")) {
        vit_btn_sure.setText(R.string.vit_qq_member_upgrade_btn2);
      }
      vit_btn_sure.setVisibility(View.VISIBLE);
      vit_btn_sure.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The dialog is cancelled before the listener runs.
              dialog.cancel();
              listener.onClick(v);
            }
          });
    }
  }

  /**
   * Same flow as showQQErrorDialog, except the title view is hidden and the confirm label never
   * changes.
   */
  public static void showErrorDialogQQNoTitle(
      Context context, String msg, View.OnClickListener listener) {
    final VolumeDialog dialog = new VolumeDialog(context);
    dialog.show();
    Window window = dialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
    window.setBackgroundDrawableResource(R.drawable.vitTran);
    window.setContentView(R.layout.vit_qq_dialog_member);
    window.setGravity(Gravity.CENTER);
    View vit_title = window.findViewById(R.id.vit_title);
    // GONE rather than INVISIBLE, so the title takes up no space.
    vit_title.setVisibility(View.GONE);
    if (!TextUtils.isEmpty(msg)) {
      TextView vit_text = window.findViewById(R.id.vit_text);
      vit_text.setText(msg);
    }

    TextView vit_btn_cancel = window.findViewById(R.id.vit_btn_cancel);
    vit_btn_cancel.setOnClickListener(v -> dialog.cancel());
    if (listener == null) {
      vit_btn_cancel.setText(R.string.vit_qq_dialog_sure);
    } else {
      vit_btn_cancel.setText(R.string.vit_qq_dialog_cancel);
      View vit_about_btn_user_line = window.findViewById(R.id.vit_about_btn_user_line);
      if (vit_about_btn_user_line != null) {
        vit_about_btn_user_line.setVisibility(View.VISIBLE);
      }
      View vit_btn_sure = window.findViewById(R.id.vit_btn_sure);
      vit_btn_sure.setVisibility(View.VISIBLE);
      vit_btn_sure.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.cancel();
              listener.onClick(v);
            }
          });
    }
  }

  public static boolean showCarPayDialog(Context context){
    return false;
  }
}
