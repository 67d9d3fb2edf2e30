/*
 * A progress view that differs from VitKugouProgressView only by inflating a half-size layout; all
 * of the parent's show, hide and failure logic is unchanged.
 */
package com.melvinix.orbiter.vit.kugou.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melvinix.app_base.R;

public class VitKugouProgressHalfView
  extends VitKugouProgressView
{
  public VitKugouProgressHalfView(Context context)
  {
    super(context);
  }
  
  public VitKugouProgressHalfView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public VitKugouProgressHalfView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  public VitKugouProgressHalfView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
  
  /**
   * The parent constructor calls this hook, so this layout is inflated instead of the full one. It
   * must contain every view id the parent looks up, because the parent uses them without null
   * checks.
   */
  int initLayout()
  {
    return R.layout.vit_kugou_view_progress_half;
  }
}
