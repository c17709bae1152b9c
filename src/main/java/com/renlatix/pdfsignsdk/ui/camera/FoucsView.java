/*
 * A fixed-size focus indicator. It draws a green 3 px stroked square plus four short ticks
 * pointing inward from the middle of each edge. The side length comes from the public constructor.
 * onMeasure forces the view to that size and derives the centre and half-size that onDraw needs,
 * so drawing depends on a measure pass having run first.
 */
package com.renlatix.pdfsignsdk.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class FoucsView extends View {
	/**
	 * Private, so callers must go through the two-argument constructor, which sets size and paint.
	 */
	private FoucsView(Context context){
		super(context);
	}
	private Paint paint;

	private int size;

	private int centerX;

	private int centerY;

	private int halfSize;

	/**
	 * 构造方法
	 * @param context
	 */
	public FoucsView(Context context, int s) {
		this(context);
		this.size = s;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(0xFF00CC00);
		paint.setStrokeWidth((float) 3.0);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// With size 100 the square runs from 2 to 98 on both axes, and each tick is size/10 = 10
		// px long, so the left tick spans x 2→10 at height/2.
		super.onDraw(canvas);
		// 绘制框
		canvas.drawRect(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize, paint);
		// 绘制四角的线
		canvas.drawLine(2, this.getHeight() / 2, size / 10, this.getHeight() / 2, paint);
		canvas.drawLine(this.getWidth() - 2, this.getHeight() / 2, this.getWidth() - size / 10, this.getHeight() / 2,
				paint);
		canvas.drawLine(this.getWidth() / 2, 2, this.getWidth() / 2, size / 10, paint);
		canvas.drawLine(this.getWidth() / 2, this.getHeight() - 2, this.getWidth() / 2, this.getHeight() - size / 10,
				paint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		centerX = (int) (size / 2.0);
		centerY = (int) (size / 2.0);
		// The 2 px inset keeps the stroke inside the view: size 100 gives centre 50 and halfSize
		// 48.
		halfSize = (int) (size / 2.0) - 2;
		// The parent's measure specs are ignored; the view is always size × size.
		setMeasuredDimension(size, size);
	}
}
