/*
 * A centered dialog with a fixed style and layout that hosts a caller-supplied view in its
 * R.id.custom frame. It dismisses itself as soon as its window loses focus.
 */
package com.jallevia.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jallevia.launcher.R;

public final class CustomAlertDialog extends Dialog {

	private View mContentView;

	Context mContext;

	public CustomAlertDialog(Context context) {
		this(context, 0);
	}

	private CustomAlertDialog(Context context, int themeResId) {
		super(context, R.style.CustomAlertDialog);
		mContext = context;
		setContentView(R.layout.custom_alert_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!hasFocus) {
			dismiss();
		}
	}

	public void setView(View view) {

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.custom);

		frameLayout.setVisibility(View.VISIBLE);

		// Each call adds another child; earlier views stay in the frame.
		frameLayout.addView(view);

		mContentView = view;
	}

}
