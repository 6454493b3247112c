/*
 * Draws a circular crop frame: a thin white ring at the view's centre and a translucent dark mask
 * over everything outside it. The constructors chain to the three-argument one, which creates the
 * one Paint that onDraw reconfigures on every pass.
 */
package com.dranonia.fabao.me.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {

	private Paint	paint;
	private Context	context;

	public ClipView(Context context) {
		this(context, null);
		this.context = context;
	}

	public ClipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	/** 正常情况下：在布局中使用到该view都需要两个构造方法，即第二个参数的方法，否则在布局使用到该view会出错 */
	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring radius comes from the screen width, not the view width: on a 1080-pixel-wide
		// screen it is 540 - 80 = 460.
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		// 到相框边的距离
		int i = context.getResources().getDisplayMetrics().widthPixels / 2 - 80;
		paint.setColor(0xffffffff);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(viewWidth / 2,
				viewHeight / 2, i, paint);
		// 画笔颜色为半透明
		paint.setColor(0xaa000000);
		// A stroke as wide as the view height, centred on radius i + 1 + h/2, spans i + 1 to i + 1
		// + h; with i = 460 and h = 1000 it covers 461 to 1461, outside the ring and past the
		// corners.
		paint.setStrokeWidth(viewHeight);
		canvas.drawCircle(viewWidth / 2,
				viewHeight / 2, i + 1 + viewHeight / 2, paint);
	}
}
