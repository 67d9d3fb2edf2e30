/*
 * Builds an overlay that shows either a loading pane or a failure pane above Kugou content, and
 * hides itself when loading succeeds. The constructor inflates the layout returned by initLayout
 * and caches its child views. Callers then switch between panes with showProgress, showFailed,
 * showFailedNoButton and the hideLayout variants. Each failure path stores a Boolean tag on the
 * retry button that records whether it is a login prompt. The click listeners read that tag
 * through isShowLogin to decide whether to show the loading pane again or hand control to a login
 * flow.
 */
package com.melvinix.orbiter.vit.kugou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.json.JsonHraBase;

public class VitKugouProgressView
  extends FrameLayout
{
  private final Context mContext;
  private ImageView progressImage;
  private View progressBg;
  private TextView progressTitle;
  private TextView progressText;
  private View progressFailed;
  private View progressProgress;
  private TextView progressFailedBtn;
  private boolean isTranLoading;
  
  public VitKugouProgressView(Context context)
  {
    this(context, null);
  }
  
  public VitKugouProgressView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public VitKugouProgressView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    this(context, attrs, defStyleAttr, 0);
  }
  
  /**
   * Every shorter constructor chains here, so initView always runs once during construction. A
   * subclass's initLayout override therefore runs before that subclass's own fields are
   * initialised.
   */
  public VitKugouProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.mContext = context;
    initView();
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  private void initView()
  {
    // Passing attachToRoot true adds the inflated views as children of this FrameLayout, which
    // lets the findViewById calls below find them.
    LayoutInflater.from(this.mContext).inflate(initLayout(), this, true);
    
    this.progressBg = findViewById(R.id.vit_qobuz_progress_bg);
    this.progressImage = findViewById(R.id.vit_qobuz_progress_image);
    this.progressTitle = findViewById(R.id.vit_qobuz_progress_title);
    this.progressText = findViewById(R.id.vit_qobuz_progress_text);
    this.progressFailed = findViewById(R.id.vit_qobuz_progress_failed);
    this.progressProgress = findViewById(R.id.vit_qobuz_progress_progress);
    this.progressFailedBtn = findViewById(R.id.vit_qobuz_progress_btn);
  }
  
  int initLayout()
  {
    return R.layout.vit_kugou_view_progress;
  }
  
  public boolean isShowProgress()
  {
    return getVisibility() == View.VISIBLE;
  }
  
  public void showProgress()
  {
    // The progress pane and the failure pane are always shown one at a
    // time.
    setVisibility(View.VISIBLE);
    this.progressProgress.setVisibility(View.VISIBLE);
    this.progressFailed.setVisibility(View.GONE);
  }
  
  /**
   * Shows a message without a retry button. Setting the tag to false makes isShowLogin return
   * false.
   */
  public void showFailedNoButton(String msg)
  {
    setVisibility(View.VISIBLE);
    this.progressProgress.setVisibility(View.GONE);
    this.progressFailed.setVisibility(View.VISIBLE);
    this.progressText.setText(msg);
    this.progressFailedBtn.setText(R.string.vit_qobuz_reload);
    this.progressFailedBtn.setVisibility(View.GONE);
    this.progressFailedBtn.setTag(Boolean.valueOf(false));
  }
  
  /**
   * When isEmpty is true, an empty result is shown as a button-less failure message. Otherwise the
   * overlay is hidden.
   */
  public void hideLayout(boolean isEmpty)
  {
    if (isEmpty)
    {
      String empty = this.mContext.getString(R.string.vit_kugou_empty);
      showFailedNoButton(empty);
    }
    else
    {
      hideLayout();
    }
  }
  
  public void showFailed(JsonHraBase json)
  {
    showFailed(json.getVitStatus(), json.getVitMessage());
  }
  
  /**
   * A status of 0 is treated as success and changes nothing, so callers can pass any response here
   * without checking it first.
   */
  public void showFailed(int status, String msg)
  {
    if (status == 0) {
      return;
    }
    setVisibility(View.VISIBLE);
    this.progressProgress.setVisibility(View.GONE);
    this.progressFailed.setVisibility(View.VISIBLE);
    this.progressFailedBtn.setVisibility(View.VISIBLE);
    // status 1 with message "101" means the user is not logged in
    if ((1 == status) && ("101".equals(msg)))
    {
      this.progressText.setText(R.string.vit_kugou_login_status);
      String str_login = this.mContext.getString(R.string.vit_kugou_login_no);
      this.progressText.append(str_login);
      
      this.progressFailedBtn.setText(R.string.vit_kugou_login);
      this.progressFailedBtn.setTag(Boolean.valueOf(true));
    }
    else
    {
      // Any other failure shows the status and message through a format string, for example status
      // 2 with "timeout". The tag is set to false, so a click means reload.
      String str_empty = String.format(getContext().getString(R.string.vit_kugou_error_load), new Object[] { Integer.valueOf(status), msg });
      this.progressText.setText(str_empty);
      
      this.progressFailedBtn.setText(R.string.vit_kugou_reload);
      this.progressFailedBtn.setTag(Boolean.valueOf(false));
    }
  }
  
  public void hideLayout()
  {
    setVisibility(View.GONE);
  }
  
  /**
   * Hides the overlay only while no failure is visible, so a shown error is not cleared by a later
   * success call.
   */
  public void hideLayoutNoFailed()
  {
    if (this.progressFailed.getVisibility() != View.VISIBLE) {
      setVisibility(View.GONE);
    }
  }
  
  /**
   * On click, the background is reset, the loading pane is shown, and this view is passed to the
   * listener.
   */
  public void setFailedBtnClickListener(View.OnClickListener onClickListener)
  {
    this.progressFailedBtn.setOnClickListener(v -> {
      if (this.progressBg != null) {
        this.progressBg.setBackgroundResource(R.color.vFragmentBg);
      }
      showProgress();
      onClickListener.onClick(this);
    });
  }
  
  /**
   * Unlike the listener above, a login prompt calls the listener with a null view and leaves the
   * failure pane showing. The listener can tell login from reload by checking whether the view is
   * null.
   */
  public void setFailedBtnClickListener2(View.OnClickListener onClickListener)
  {
    this.progressFailedBtn.setOnClickListener(v -> {
      if (isShowLogin())
      {
        onClickListener.onClick(null);
      }
      else
      {
        if (this.progressBg != null) {
          this.progressBg.setBackgroundResource(R.color.vFragmentBg);
        }
        showProgress();
        onClickListener.onClick(this);
      }
    });
  }
  
  /**
   * The tag is written only by showFailed and showFailedNoButton. Before either has run, the tag
   * is null and this returns false.
   */
  public boolean isShowLogin()
  {
    Object tag = this.progressFailedBtn.getTag();
    if (tag == null) {
      return false;
    }
    if ((tag instanceof Boolean)) {
      return ((Boolean)tag).booleanValue();
    }
    return false;
  }
  
  public void setImageResource(int id)
  {
    this.progressImage.setImageResource(id);
  }
  
  public void setProgressBg(int id)
  {
    this.progressBg.setBackgroundResource(id);
  }
}
