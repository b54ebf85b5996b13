/*
 * Checks three things on the home screen: which picture it shows for my card, what the share
 * button sends, and what the about screen it opens displays.
 */
package com.dalbetor.codecontacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.dalbetor.dbHelper.MethodDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void homeShowsMyCardImageThenTheSavedPicture() {
		// With no picture in memory or saved, the card button shows an image 160 pixels wide.
		RecordSetData.pictureBitmap = null;
		MainActivity home = start();
		assertEquals(160, Helpers.shown(home, R.id.imagebtnmyerweima).getWidth());

		RecordSetData.pictureBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		new MethodDate(home).UpdateDataSet();
		// Clearing the static after UpdateDataSet means the next home must load the 30 × 20
		// picture from what was stored, not from memory.
		RecordSetData.pictureBitmap = null;
		Bitmap picture = Helpers.shown(start(), R.id.imagebtnmyerweima);
		assertEquals(30, picture.getWidth());
		assertEquals(20, picture.getHeight());
	}

	@Test
	public void shareSendsTheDownloadLinkThroughTheChooser() {
		MainActivity home = start();
		home.findViewById(R.id.mian_imagebtnfenxiang).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("http://download.example/CodeContacts.apk", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutShowsNameAndVersion() {
		MainActivity home = start();
		home.findViewById(R.id.mian_imagebtnabout).performClick();
		Intent about = shadowOf(home).getNextStartedActivity();
		Activity_About screen = Robolectric.buildActivity(Activity_About.class, about).setup().get();
		// The title and the version line come from resources and from the package's versionName.
		assertEquals("QR联系人", screen.getTitle());
		assertEquals("版本：1.0", ((TextView) screen.findViewById(R.id.abt_txt_Code)).getText().toString());
	}
}
