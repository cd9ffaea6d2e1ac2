/*
 * Dialog that shows a custom progress layout with no title bar on a transparent window, so only
 * the layout's own drawing is visible. With cancelable off, neither Back nor a tap outside closes
 * it, so its owner must call dismiss.
 */
package com.galretra.Common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.galretra.R;

/**
 * The "Please wait..." dialog shown while a screen talks to the server. The back key does not
 * close it; the task that shows it dismisses it.
 */
public class MyCustomProgressDialog extends Dialog {

	public MyCustomProgressDialog(Context context) {
		super(context);
		// Must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_custom_progress_dialog);
		// A transparent background removes the default dialog frame, so the layout's own shape and
		// colours show through.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
	}
}
