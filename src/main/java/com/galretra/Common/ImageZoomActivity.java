/*
 * Decodes the base64 photo into img_zoom. Every touch goes first to the ScaleGestureDetector and
 * then to the drag handling in onTouch. Pinch and drag both change the one shared matrix, and the
 * first gesture switches the view to MATRIX scaling.
 */
package com.galretra.Common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.galretra.R;

/**
 * Full-screen photo from the base64 text in the extra "image_string"; pinch to zoom, drag to move.
 */
public class ImageZoomActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

	ImageView img_zoom;
	TextView txtTitle;
	Button btn_Ok;
	RelativeLayout top_bar_layout;
	SharedPreferences staffPreference;
	/**
	 * Stays "" when the extra is missing; the image view is then left empty.
	 */
	String image_string = "";

	/**
	 * Shared by pinch and drag, so scale and translation accumulate in one transform.
	 */
	Matrix matrix = new Matrix();
	ScaleGestureDetector scaleDetector;
	/**
	 * Last touch point, updated on every down and move so each drag step uses the distance since
	 * the previous event.
	 */
	float lastX, lastY;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Google_Analytic_Tracker.pushOpenScreenEvent(this, getClass().getSimpleName());
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_zoom_activity);
		staffPreference = getSharedPreferences("StaffMngrData", MODE_PRIVATE);

		top_bar_layout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		txtTitle = (TextView) findViewById(R.id.top_bar_txtTitle);
		txtTitle.setText("Photo");
		img_zoom = (ImageView) findViewById(R.id.img_zoom);
		btn_Ok = (Button) findViewById(R.id.btn_Ok);

		Bundle extra = getIntent().getExtras();
		// Without an image the gestures still work but have nothing to move.
		if (extra != null && extra.getString("image_string") != null) {
			image_string = extra.getString("image_string");
			ShowImage(image_string);
		}

		scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				img_zoom.setScaleType(ImageView.ScaleType.MATRIX);
				// Each factor is relative to the previous scale event, so post-multiplying
				// compounds it; for example, two steps of 1.1 give 1.21.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				img_zoom.setImageMatrix(matrix);
				return true;
			}
		});
		img_zoom.setOnTouchListener(this);
		btn_Ok.setOnClickListener(this);
	}

	/**
	 * image_string holds the photo itself as base64 text.
	 */
	protected void ShowImage(String image) {
		img_zoom.setImageBitmap(Utils.decodeImage(image));
	}

	@Override
	protected void onResume() {
		super.onResume();
		top_bar_layout.setBackgroundColor(staffPreference.getInt("Top_BG", 0));
		txtTitle.setTextColor(staffPreference.getInt("Top_FC", 0));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector sees every event first, including plain drags, so isInProgress is current
		// in the switch below.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// The matrix starts from what fitCenter shows, so the first gesture does not jump
				if (img_zoom.getScaleType() != ImageView.ScaleType.MATRIX) {
					matrix.set(img_zoom.getImageMatrix());
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves only with one finger and no pinch running, so a pinch does not also
				// translate the image.
				if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
					img_zoom.setScaleType(ImageView.ScaleType.MATRIX);
					matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					img_zoom.setImageMatrix(matrix);
				}
				// Updated even when no translation happened, so a drag after a pinch starts from
				// the current point instead of jumping.
				lastX = event.getX();
				lastY = event.getY();
				break;
		}
		// Returning true keeps the rest of the gesture coming to this listener.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_Ok:
				finish();
				break;
		}
	}
}
