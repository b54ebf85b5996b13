/*
 * Builds the about screen and fills its version line with the abt_V string followed by the
 * package's versionName; if the package lookup fails, the line keeps whatever the layout gave it.
 */
package com.dalbetor.codecontacts;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's name and version.
 */
public class Activity_About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		TextView txtcode = (TextView) findViewById(R.id.abt_txt_Code);
		try {
			txtcode.setText(getString(R.string.abt_V) + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
}
