/*
 * Draws a fixed-size colour ring in a custom view and turns one tap on it into a colour. The same
 * hue() maps an arc index to a colour for both drawing and picking, so the colour handed back
 * equals the arc painted under the finger.
 */
package com.dalbetor.codecontacts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring of hues around the initial colour. A tap on the ring hands the colour drawn under it to
 * the listener once and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	// The ring is drawn as this many arcs, each of one solid hue.
	private static final int HUES = 36;

	public ColorPickerDialog(Context context, final int initialColor, String title,
			final OnColorChangedListener listener) {
		super(context);
		setTitle(title);
		// This is 240 dp in pixels; the view reports this square size whatever the parent offers.
		final int size = (int) (240 * context.getResources().getDisplayMetrics().density);
		setContentView(new View(context) {
			private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				setMeasuredDimension(size, size);
			}

			@Override
			protected void onDraw(Canvas canvas) {
				float r = size / 2f;
				paint.setStyle(Paint.Style.STROKE);
				// A stroke 0.4r wide, centred on the rect's edge at radius 0.8r, covers radii 0.6r
				// to r, the same band that onTouchEvent accepts.
				paint.setStrokeWidth(r * 0.4f);
				RectF ring = new RectF(r * 0.2f, r * 0.2f, r * 1.8f, r * 1.8f);
				for (int i = 0; i < HUES; i++) {
					paint.setColor(hue(i));
					canvas.drawArc(ring, i * 360f / HUES, 360f / HUES, false, paint);
				}
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(initialColor);
				canvas.drawCircle(r, r, r * 0.5f, paint);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				float r = size / 2f;
				float x = event.getX() - r, y = event.getY() - r;
				double distance = Math.hypot(x, y);
				if (event.getAction() == MotionEvent.ACTION_UP && distance >= r * 0.6f && distance <= r) {
					// Arcs and atan2 both count clockwise from the right on screen, and adding 360
					// maps negative angles into 0 to 360. At 125° the index is 125 × 36 / 360 =
					// 12.5, cut to 12, which is hue 120: green.
					double angle = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
					listener.colorChanged(hue((int) (angle * HUES / 360)));
					dismiss();
				}
				return true;
			}
		});
	}

	private static int hue(int arc) {
		return Color.HSVToColor(new float[] { arc * 360f / HUES, 1f, 1f });
	}
}
