/*
 * Draws a hue wheel from a sweep gradient, overlaid by a radial white-to-transparent gradient, and
 * marks the picked point. Touches turn a position into a hue and saturation in hsv, whose value
 * stays 1; setMarker turns hsv back into the marker position. onSizeChanged must run before
 * drawing or touching, because it sets the centre, the radius and the shader.
 */
package com.galretra.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel: the angle gives the hue and the distance from the centre the saturation, so
 * the centre is white. Touching or dragging picks the colour under the finger, read with getColor.
 */
public class ColorPicker extends View {

	private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Hue, saturation, value; it starts at saturation 0, which is white at the centre.
	 */
	private final float[] hsv = { 0f, 0f, 1f };
	private float centerX, centerY, radius;
	private float markerX, markerY;

	public ColorPicker(Context context) {
		this(context, null);
	}

	public ColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		markerPaint.setStyle(Paint.Style.STROKE);
		markerPaint.setStrokeWidth(4);
		markerPaint.setColor(Color.BLACK);
	}

	public int getColor() {
		return Color.HSVToColor(hsv);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		centerX = w / 2f;
		centerY = h / 2f;
		// For example, a 200 by 300 view gives a centre of (100, 150) and a radius of 92.
		radius = Math.min(w, h) / 2f - 8;
		// Hues 0, 30, ... 360 around the circle, whitened towards the centre.
		int[] hues = new int[13];
		for (int i = 0; i < hues.length; i++) {
			hues[i] = Color.HSVToColor(new float[] { (i * 30) % 360, 1f, 1f });
		}
		Shader sweep = new SweepGradient(centerX, centerY, hues, null);
		// Math.max keeps the gradient radius positive when the smaller side is 16 px or less;
		// RadialGradient rejects a radius of zero or below.
		Shader radial = new RadialGradient(centerX, centerY, Math.max(radius, 1), Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
		// SRC_OVER draws the radial whitening over the sweep hues.
		wheelPaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
		// The marker is placed again because the centre and radius just changed.
		setMarker();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(centerX, centerY, radius, wheelPaint);
		canvas.drawCircle(markerX, markerY, 10, markerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - centerX;
			float dy = event.getY() - centerY;
			// Clamped so a touch outside the wheel gives full saturation on the rim.
			double distance = Math.min(Math.hypot(dx, dy), radius);
			// Screen y grows downwards, so atan2 gives the clockwise angle the sweep uses.
			hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
			// For example, a touch 46 px from the centre with a radius of 92 gives saturation 0.5.
			hsv[1] = (float) (distance / radius);
			setMarker();
			invalidate();
			// Returning true for ACTION_DOWN keeps the move and up events coming to this view.
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Inverse of the touch mapping. For example, hue 90 at saturation 1 puts the marker radius px
	 * directly below the centre, since screen y grows downwards.
	 */
	private void setMarker() {
		double angle = Math.toRadians(hsv[0]);
		markerX = centerX + (float) (Math.cos(angle) * hsv[1] * radius);
		markerY = centerY + (float) (Math.sin(angle) * hsv[1] * radius);
	}
}
