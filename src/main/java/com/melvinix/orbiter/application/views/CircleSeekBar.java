/*
 * A circular dial view. onSizeChanged fits everything into a square on the view's shorter side and
 * works out the center, the inner disc radius and the arc bounds. onDraw paints three stroked
 * rings, an orange progress arc from setData, a filled center disc and the text. Touch moves feed
 * successive points to get_angle, which adds their signed angular change to angle; the
 * rounded-down total then becomes the displayed text and the view is redrawn.
 */
package com.melvinix.orbiter.application.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
public class CircleSeekBar extends View implements View.OnTouchListener {
	private Paint paint;
	private float pick_x, pick_y, center, last_x, last_y;
	String text = "___";
	private float widthFirst, widthSecond, widthThird;
	private int viewWidth, viewHeight;
	private RectF rectF;
	private float sweepAngle;
	private float innerDiameter;
	private double angle;

	public CircleSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public CircleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public CircleSeekBar(Context context) {
		super(context);
		initPaint();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initPaint() {
		widthFirst = 6;
		widthThird = 26;
		// widthSecond = 14 + 26 = 40, so the rings inset 6 + 2 * 40 = 86 px from the edge.
		widthSecond = 14 + widthThird;
		paint = new Paint();
		paint.setAntiAlias(true);
		rectF = new RectF();
		setOnTouchListener(this);
	}

	public void setData(int progress) {
		// Maps a 0–100 progress to degrees: 25 gives -90, 100 gives -360, a full anticlockwise
		// circle.
		sweepAngle = -(progress * 360 * 0.01f);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Using the smaller side keeps every circle inside a non-square view.
		viewWidth = Math.min(w, h);
		viewHeight = viewWidth;
		// Integer division, so a 301 px side gives center 150.
		center = viewWidth / 2;
		// Used as the radius of the filled center disc; a 400 px view gives 200 - 6 - 80 = 114.
		innerDiameter = center - widthFirst - widthSecond * 2;
		// Each side is inset 86 - 13 = 73 px, so for 400 px the arc radius is 127, which lies on
		// the middle ring's stroke centerline.
		rectF.set(widthFirst + widthSecond * 2 - widthThird / 2, widthFirst + widthSecond * 2 - widthThird / 2, viewWidth - widthFirst - widthSecond * 2 + widthThird / 2, viewHeight - widthFirst - widthSecond * 2 + widthThird / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(widthFirst);
		paint.setColor(0xff4E4E4E);
		// Radius center - 3 keeps the 6 px stroke inside the view.
		canvas.drawCircle(center, center, center - widthFirst / 2, paint);
		// 绘制内圈
		paint.setStrokeWidth(widthSecond);
		paint.setColor(0xff252525);
		canvas.drawCircle(center, center, innerDiameter + widthSecond / 2, paint);
		// 绘制中间圈
		paint.setStrokeWidth(widthThird);
		paint.setColor(0xff404040);
		canvas.drawCircle(center, center, innerDiameter + widthThird / 2, paint);
		// 实现画弧形（进度条）
		paint.setColor(0xffEA6D18);
		// Starts at the top and sweeps sweepAngle degrees (negative runs anticlockwise).
		canvas.drawArc(rectF, 270, sweepAngle, false, paint);
		// 中心圆，显示角度文字
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xff909090);
		canvas.drawCircle(center, center, innerDiameter, paint);
		paint.setColor(Color.BLACK);
		paint.setTextSize(20);
		// With the default left alignment, the text starts at the center with its baseline there.
		canvas.drawText(text, center, center, paint);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		/** 获取触摸点坐标 x,y */
		float x = event.getX();
		float y = event.getY();
		Math.sqrt(Math.pow(Math.abs(x - center), 2) + Math.pow(Math.abs(y - center), 2));
		switch (event.getAction()) {

		// Resetting the last point makes the first move measure from where the finger went down.
		case MotionEvent.ACTION_DOWN:
			pick_x = x;
			pick_y = y;
			last_x = x;
			last_y = y;
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			// Updates the angle field; the returned delta is not needed here.
			get_angle(last_x, last_y, x, y);
			text = "__角度:" + Math.floor(angle);
			last_x = x;
			last_y = y;
			postInvalidate();
			break;
		default:
			break;
		}
		// Returning true consumes the gesture, so the move and up events keep arriving.
		return true;
	}

	/**
	 * 根据当前位置计算象限
	 */
	private int getQuadrant(double x, double y) {
		// Quadrant 1–4 is picked by the side of center that x is on and the sign of y.
		if (x >= center) {
			return y >= 0 ? 1 : 4;
		} else {
			return y >= 0 ? 2 : 3;
		}
	}

	/**
	 * 根据触摸的位置，计算角度
	 */
	private double get_angle(float last_x, float last_y, float xTouch, float yTouch) {
		double x = xTouch - center;
		double y = yTouch - center;
		double x1 = last_x - center;
		double y1 = last_y - center;

		// atan2(x, y) with swapped arguments measures from the downward y axis.
		double a1 = Math.atan2(x1, y1);
		double a2 = Math.atan2(x, y);
		double delta = a1 - a2;
		// Wrapping delta into the range -π to π stops a jump of ±360° at the seam: 170° to -170°
		// gives 340°, which becomes -20°.
		if (delta > Math.PI) {
			delta -= 2 * Math.PI;
		} else if (delta < -Math.PI) {
			delta += 2 * Math.PI;
		}
		delta = delta * 180 / Math.PI;
		angle += delta;
		// Logs whether the cross product of the two center-relative points is positive, with delta
		// and the running total.
		Log.e("wannoo", ((last_x - center) * (yTouch - center) - (last_y - center) * (xTouch - center) > 0.0f) + "+++++角度+++++" + delta + "+++++" + angle);
		return delta;
	}

}
