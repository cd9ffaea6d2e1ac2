/*
 * Stand-in for com.amulyakhare:textdrawable (TextDrawable), which no registry here serves.
 * Written from the app's calls only: TextDrawable.builder().buildRoundRect(text, color, radius),
 * a Drawable that fills its bounds with a rounded rectangle of the given colour and draws the
 * text centred on it in white.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class TextDrawable extends ShapeDrawable {

	private final Paint textPaint;
	private final String text;

	private TextDrawable(String text, int color, int radius) {
		super(new RoundRectShape(new float[] { radius, radius, radius, radius, radius, radius, radius, radius }, null, null));
		getPaint().setColor(color);
		this.text = text;
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Rect r = getBounds();
		int count = canvas.save();
		canvas.translate(r.left, r.top);
		// The text takes half the shorter side, as the library does when no size is set.
		textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
		canvas.drawText(text, r.width() / 2f, r.height() / 2f - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
		canvas.restoreToCount(count);
	}

	/**
	 * Only buildRoundRect is offered here; the library's builder also has beginConfig, buildRect
	 * and buildRound.
	 */
	public static class Builder {

		public TextDrawable buildRoundRect(String text, int color, int radius) {
			return new TextDrawable(text, color, radius);
		}
	}
}
