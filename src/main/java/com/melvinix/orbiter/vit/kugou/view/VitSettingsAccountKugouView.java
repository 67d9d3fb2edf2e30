/*
 * Manages the Kugou account row on the settings screen: login state, a login and logout menu, and
 * a playback quality picker. Loading goes through the view model in a fixed order. getUserInfo
 * fetches the user, and only on success calls getUserQuality. That call fills qualityStr and
 * qualityList, which the quality popup then reads. mStatus holds the login state, with 0 for
 * logged in and 1 for not logged in; the menu uses it to choose between login and logout. Login,
 * logout and quality changes all finish by calling getUserInfo again, so the whole row is rebuilt
 * from fresh server data.
 */
package com.melvinix.orbiter.vit.kugou.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.AdapterSettingsDac;
import com.melvinix.orbiter.vit.kugou.fragment.VitKugouUserFragment;
import com.melvinix.orbiter.vit.kugou.http.KugouUserViewModel;
import com.melvinix.orbiter.vit.kugou.info.InfoKugouQuality;
import com.melvinix.orbiter.vit.kugou.info.InfoKugouUser;
import com.melvinix.orbiter.vit.kugou.tool.KugouDialog;
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.view.VitSettingsAccountChildView;

import java.util.ArrayList;
import java.util.List;

public class VitSettingsAccountKugouView
  extends VitSettingsAccountChildView
{
  /**
   * Created in initView, not in a constructor, so it is null until initView has run.
   */
  private KugouUserViewModel viewModel;
  private TextView mQuality;
  private View mQualityLayout;
  /**
   * Both stay null until a quality request succeeds. Until then the quality popup is built from
   * null values.
   */
  private String qualityStr;
  private List<String> qualityList;
  
  public VitSettingsAccountKugouView(Context context)
  {
    this(context, null);
  }
  
  public VitSettingsAccountKugouView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public VitSettingsAccountKugouView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    this(context, attrs, defStyleAttr, 0);
  }
  
  public VitSettingsAccountKugouView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
  
  /**
   * Inflates the account layout and wires its clicks. The returned key, "kugouhifi", is handed
   * back to the parent class.
   */
  protected String initView()
  {
    this.viewModel = new KugouUserViewModel();
    LayoutInflater.from(this.mContext).inflate(R.layout.vit_kugou_view_settings_account, this, true);
    
    findViewById(R.id.vit_setting_account_qobuz_what).setOnClickListener(v -> showWhatDialog(R.string.vit_kugou_about_title, R.string.vit_kugou_about_msg, R.string.vit_kugou_website));
    
    this.mMenu = findViewById(R.id.vit_setting_account_qobuz_menu);
    this.mMenu.setOnClickListener(v -> showMoreMenu(v));
    this.mTextStatus = findViewById(R.id.vit_setting_account_qobuz_status);
    this.mTextAccount = findViewById(R.id.vit_setting_account_qobuz_account);
    
    // Tapping the status text retries the user fetch. The text is disabled first so the request
    // cannot be started twice.
    this.mTextStatus.setOnClickListener(v -> {
      this.mTextStatus.setEnabled(false);
      getUserInfo(null);
    });
    this.mQualityLayout = findViewById(R.id.vit_setting_account_qobuz_quality_layout);
    this.mQuality = findViewById(R.id.vit_setting_account_qobuz_quality);
    this.mQuality.setOnClickListener(v -> showQualityDialog(v, this::setQuality));
    
    return "kugouhifi";
  }
  
  /**
   * mStatus 1 is the only not-logged-in value, so any other value is treated as logged in.
   */
  private void showMoreMenu(View view)
  {
    boolean isLogin = 1 != this.mStatus;
    
    Context context = view.getContext();
    
    View contentView = LayoutInflater.from(context).inflate(R.layout.vit_popup_settings_account, null);
    int w = ToolSize.getSize(180.0F);
    // The popup is 60 dp tall when logged in, for the logout and buy buttons, and 30 dp tall
    // otherwise, for the login button only.
    int h = ToolSize.getSize(isLogin ? 60.0F : 30.0F);
    PopupWindow popupWindow = new PopupWindow(w, h);
    popupWindow.setContentView(contentView);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.vitTran));
    
    // The popup is shifted left by its full width and up by half the anchor height plus 16 dp, so
    // it opens beside the menu icon instead of below it.
    int xoff = -w;
    int yoff = -(view.getHeight() / 2 + ToolSize.getSize(16.0F));
    popupWindow.showAsDropDown(view, xoff, yoff);
    TextView btnLoginLogout = contentView.findViewById(R.id.vit_popup_settings_account_btn0);
    TextView btnBuy = contentView.findViewById(R.id.vit_popup_settings_account_btn1);
    
    btnLoginLogout.setText(isLogin ? R.string.vit_qq_logout : R.string.vit_qq_login);
    // 0 and 8 are the values of View.VISIBLE and View.GONE.
    btnBuy.setVisibility(isLogin ? 0 : 8);
    btnBuy.setText(R.string.vit_qq_account_buy);
    
    contentView.findViewById(R.id.vit_popup_settings_account_layout).setOnClickListener(v -> popupWindow.dismiss());
    
    btnLoginLogout.setOnClickListener(v -> {
      popupWindow.dismiss();
      if (isLogin) {
        userLogout();
      } else {
        userLogin();
      }
    });
    btnBuy.setOnClickListener(v -> {
      popupWindow.dismiss();
      toKugouUser();
    });
  }
  
  /**
   * A refresh runs only when the dialog returns a non-null user. A cancelled login leaves the row
   * as it is.
   */
  protected void userLogin()
  {
    KugouDialog.INSTANCE.showLoginDialog(this.mContext, user -> {
      if (user != null) {
        getUserInfo(null);
      }
    });
  }
  
  protected void showLoginDialog()
  {
    userLogin();
  }
  
  /**
   * Marks the row as logged in with mStatus 0, which showMoreMenu reads.
   */
  private void userInfoShow(InfoKugouUser user)
  {
    InfoKugouUser.Data data = user.getData();
    this.mMenu.setEnabled(true);
    this.mMenu.setVisibility(View.VISIBLE);
    
    this.mTextStatus.setTextColor(ContextCompat.getColor(this.mContext, R.color.vItemText));
    this.mStatus = 0;
    this.mTextStatus.setText(R.string.vit_tidal_account_in);
    this.mTextAccount.setText(data.getNickname());
  }
  
  /**
   * Also hides the quality row, since quality only applies to a logged-in user.
   */
  private void userNoLogin()
  {
    this.mMenu.setEnabled(true);
    this.mMenu.setVisibility(View.VISIBLE);
    this.mStatus = 1;
    this.mTextStatus.setText(R.string.vit_tidal_account_not_login);
    this.mTextAccount.setText(R.string.vit_tidal_account_not_login);
    this.mQualityLayout.setVisibility(View.GONE);
  }
  
  /**
   * The view's context may be a wrapper, so it is unwrapped until an Activity appears. The
   * fragment opens only if that Activity is a MainBaseActivity; any exception is logged and not
   * rethrown.
   */
  private void toKugouUser()
  {
    try
    {
      // Wrapper contexts are unwrapped until the hosting Activity is reached.
      Context context = getContext();
      while (!(context instanceof Activity) && (context instanceof ContextWrapper)) {
        context = ((ContextWrapper)context).getBaseContext();
      }
      if ((context instanceof MainBaseActivity))
      {
        MainBaseActivity mainActivity = (MainBaseActivity)context;
        String tag = "VitKugouUserFragment";
        mainActivity.toFragment(VitKugouUserFragment.Companion.newInstance(), tag);
      }
    }
    catch (Exception e) {
      L.e("VitSettingsAccountKugou open user fragment failed", e);
    }
  }
  
  /**
   * Pass the SwipeRefreshLayout when a pull-to-refresh started the call. In that case the inline
   * spinner is skipped, so the two indicators do not show at once.
   */
  public void getUserInfo(SwipeRefreshLayout swipeRefreshLayout)
  {
    this.mTextStatus.setEnabled(false);
    this.mMenu.setEnabled(false);
    
    if (((swipeRefreshLayout == null) || (!swipeRefreshLayout.isRefreshing())) && 
      (this.mProgress != null)) {
      this.mProgress.setVisibility(View.VISIBLE);
    }
    this.viewModel.getUserInfo(user -> {
      // Loading UI is cleared before the status is checked, so every response stops the spinner
      // whether it succeeded or failed.
      callFinish(swipeRefreshLayout);
      
      int status = user.getVitStatus();
      if (status != 0)
      {
        // status 1 with message "101" means the user is not logged in
        if ((1 == status) && ("101".equals(user.getVitMessage())))
        {
          userNoLogin();
        }
        else
        {
          // Re-enabling the status text lets a tap on the red error text retry the request.
          this.mTextStatus.setEnabled(true);
          this.mTextStatus.setTextColor(ContextCompat.getColor(this.mContext, R.color.colorRed));
          this.mTextStatus.setText(R.string.vit_hra_user_status_error);
          String error = String.format(getString(R.string.vit_hra_list_failed), new Object[] { String.valueOf(status) });
          this.mTextAccount.setText(error);
        }
        return;
      }
      // Quality is requested only after a successful user fetch.
      userInfoShow(user);
      
      getUserQuality();
    });
  }
  
  /**
   * The quality row becomes visible even when the request fails. It then shows blank text instead
   * of disappearing.
   */
  private void getUserQuality()
  {
    this.viewModel.getUserQuality(quality -> {
      this.mQualityLayout.setVisibility(View.VISIBLE);
      
      int status = quality.getVitStatus();
      if (status != 0)
      {
        this.mQuality.setText(null);
      }
      else
      {
        InfoKugouQuality.Data data = quality.getData();
        if (data != null)
        {
          this.qualityStr = data.getQuality();
          this.qualityList = data.getSupported();
          this.mQuality.setText(InfoKugouQuality.Companion.getQualityShow(this.mContext, this.qualityStr));
        }
      }
    });
  }
  
  /**
   * mProgress is looked up and styled on the first call, so it can be null before any request has
   * finished.
   */
  private void callFinish(SwipeRefreshLayout swipeRefreshLayout)
  {
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setRefreshing(false);
    }
    if (this.mProgress == null)
    {
      this.mProgress = findViewById(R.id.vit_setting_account_child_progress);
      this.mProgress.setBackgroundResource(R.drawable.vitTran);
    }
    this.mProgress.setVisibility(View.GONE);
  }
  
  /**
   * Left empty; this view fills the row through userInfoShow(InfoKugouUser) instead.
   */
  protected void userInfoShow(int status, String name, String string)
  {
  }
  
  protected void userLogout()
  {
    // The row is switched to not-logged-in at once. The refresh that follows then confirms the
    // state from the server.
    this.viewModel.logout(this.mContext, result -> {
      userNoLogin();
      
      this.mProgress.setVisibility(View.VISIBLE);
      getUserInfo(null);
    });
  }
  
  private void showQualityDialog(View view, ListenerLanguageClick click)
  {
    Context context = getContext();
    ArrayList data = InfoKugouQuality.Companion.getQualityList(this.mContext, this.qualityList, this.qualityStr);
    
    View contentView = LayoutInflater.from(context).inflate(R.layout.vit_popup_settings_dac, null);
    int w = view.getWidth();
    // The popup is 30 dp per option, so three options give a 90 dp popup.
    int h = ToolSize.getSize(data.size() * 30);
    PopupWindow popupWindow = new PopupWindow(w, h);
    popupWindow.setContentView(contentView);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.vitTran));
    
    popupWindow.showAsDropDown(view);
    
    RecyclerView recyclerView = contentView.findViewById(R.id.vit_popup_recycler);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    
    recyclerView.setAdapter(new AdapterSettingsDac(data,
      position -> {
      popupWindow.dismiss();
      String value = (String)data.get(position);
      click.itemClick(position, value);
    }));
  }
  
  /**
   * Converts the chosen display text back to a quality id before sending it to the server.
   */
  private void setQuality(int position, String s)
  {
    String quality = InfoKugouQuality.Companion.getQualityId(this.mContext, s);
    
    // After the server replies, the label shows the new choice right away. getUserInfo then
    // reloads the user and quality from the server.
    this.viewModel.setUserQuality(this.mContext, quality, result -> {
      this.mMenu.setEnabled(false);
      this.mProgress.setVisibility(View.VISIBLE);
      this.mQuality.setText(s);
      getUserInfo(null);
    });
  }
}
