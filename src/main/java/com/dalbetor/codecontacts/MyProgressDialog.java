/*
 * Keeps the last shown progress dialog in a static field so any screen can close it later.
 */
package com.dalbetor.codecontacts;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog that the list screens show while they load or add contacts.
 */
public class MyProgressDialog {
	private static ProgressDialog dialog;

	public static void show(Context context, String message, boolean indeterminate, boolean cancelable,
			boolean canceledOnTouchOutside) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.show();
	}

	/**
	 * Dismisses only the most recently shown dialog; before any show() it does nothing.
	 */
	public static void cancelshow() {
		if (dialog != null)
			dialog.dismiss();
	}
}
