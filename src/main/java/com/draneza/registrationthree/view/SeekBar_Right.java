/*
 * Vertical A to Z index bar. draw splits the view height into 26 equal rows and writes each letter
 * centred in its row. Touch events map the finger's y position to one of those letters and pass it
 * to the registered Callback. itemHeight is computed only in draw, so the touch mapping uses the
 * row height from the last draw.
 */
package com.draneza.registrationthree.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.draneza.registrationthree.callback.Callback;

public class SeekBar_Right extends View {
	private Paint paint;// 画笔
	private String[] letters = new String[26];// 字母组
	private int itemHeight;
	private Callback listener;

	public SeekBar_Right(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public int measureTextWidth(String text) {// 设置字母的宽,将其居中.
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.width();
	}

	public void init() {
		for (int i = 0; i < letters.length; i++) {
			// 将A-Z的ASCII赋给letters数组.
			letters[i] = String.valueOf((char) ('A' + i));
		}
		paint = new Paint();// 画笔
		paint.setColor(0xff48c9b0);// 画笔的颜色
		paint.setTextSize(33);// 画笔里面的字体大小 
		paint.setAntiAlias(true);// 设置抗锯齿信息
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		int width = getWidth();
		// Integer division: a 520 px tall view gives 20 px rows, with letter i drawn on baseline
		// (i + 1) * 20.
		itemHeight = getHeight() / 26;// 将滚动条的整体高度作为26字母数组的长,获得AZ中每个字母的高度.
		for (int i = 0; i < letters.length; i++) {
			int x = (width - measureTextWidth(letters[i])) >> 1;// 字母水平居中的x坐标.
			//绘制函数,以drawText(String text, float x, float y, Paint paint)为例。  
	        // text：绘制字符串x:绘制原点坐标x坐标  y:绘制原点坐标y坐标  paint:绘制所用的画笔。
			canvas.drawText(letters[i], x, (i + 1) * itemHeight, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The float y is truncated before the division, so y = 45 with 20 px rows gives row 2,
			// "C". A y below the bottom clamps to "Z", and one far enough above the top clamps to
			// "A".
			int i = (int) event.getY() / itemHeight;
			if (i >= letters.length) { // 如果触碰的位置超出字母的集合.
				i = letters.length - 1;
			}
			if (i < 0) { // 触碰位置在控件上方.
				i = 0;
			}
			String letter = letters[i];
			if (listener != null) {
				listener.onComplete(letter);
			}
			break;
		// Lifting the finger calls the no-argument onComplete overload instead of passing a
		// letter.
		case MotionEvent.ACTION_UP:
			if (listener != null) {
				listener.onComplete();
			}
			break;
		default:
			break;
		}
		// Returning true for every action keeps this view receiving the rest of the gesture.
		return true;
	}

	public void setOnclikViewRight(Callback listener) {
		this.listener = listener;
	}

}
