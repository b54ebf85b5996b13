/*
 * Exercises the settings screen end to end: name and phone validation, a gallery picture, colour
 * picking through ColorPickerDialog, reset to defaults, and the my-card QR built from what was
 * saved. Settings always open from home, so saved values are loaded into RecordSetData first.
 * Results are read back either through those statics or by starting a fresh home, which reloads
 * them.
 */
package com.dalbetor.codecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalbetor.dbHelper.MethodDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	@Before
	public void newPhone() {
		// The picture is a static, so without this one test's choice would leak into the next.
		RecordSetData.pictureBitmap = null;
	}

	/** Opens settings from the home screen, which loads the saved settings first. */
	private static Activity_Setting settings() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.mian_imagebtnsetting).performClick();
		return Robolectric.buildActivity(Activity_Setting.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private static void save(Activity_Setting screen, String name, String phone) {
		((EditText) screen.findViewById(R.id.set_edit_username)).setText(name);
		((EditText) screen.findViewById(R.id.set_edit_phone)).setText(phone);
		screen.findViewById(R.id.set_btn_save).performClick();
	}

	/**
	 * Looks for an exact ARGB match on any pixel; one exact pixel is enough, even where
	 * anti-aliased edges blend.
	 */
	private static boolean holds(Bitmap bitmap, int color) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		for (int pixel : pixels)
			if (pixel == color)
				return true;
		return false;
	}

	@Test
	public void myCardAsksForANameFirst() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.imagebtnmyerweima).performClick();
		assertEquals("请设置个人信息", ShadowToast.getTextOfLatestToast());
		// With no saved name, a toast appears and no QR screen starts.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void emptyNameOrPhoneSavesNothing() {
		Activity_Setting screen = settings();
		save(screen, "", "123");
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		save(screen, "Ann", "");
		assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// Reading the saved set back leaves username empty, so neither attempt wrote anything.
		new MethodDate(screen).GetSelectedDataSet();
		assertEquals("", RecordSetData.username);
	}

	@Test
	public void nameAndPhoneSaveWithNoPictureAndStay() {
		Activity_Setting screen = settings();
		save(screen, "Ann", "123");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// The statics are cleared so that the values seen next must come from the new home's load.
		RecordSetData.username = RecordSetData.phone = null;
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("Ann", RecordSetData.username);
		assertEquals("123", RecordSetData.phone);
	}

	@Test
	public void galleryPictureShowsAndSavesUnlessTooWide() throws Exception {
		// A picture 1025 pixels wide is refused at save, and the screen stays open.
		Activity_Setting screen = pick(Bitmap.createBitmap(1025, 10, Bitmap.Config.ARGB_8888));
		save(screen, "Ann", "123");
		assertEquals("图片太大，请重新选择", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		screen = pick(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		assertEquals(40, Helpers.shown(screen, R.id.picture).getWidth());
		save(screen, "Ann", "123");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		RecordSetData.pictureBitmap = null;
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The new home shows the saved 40 × 30 picture.
		assertEquals(30, Helpers.shown(home, R.id.imagebtnmyerweima).getHeight());
	}

	private static Activity_Setting pick(Bitmap picture) {
		Activity_Setting screen = settings();
		screen.findViewById(R.id.picture).performClick();
		Intent get = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The width in the URI keeps each picture's stream apart when a test picks twice.
		Uri uri = Uri.parse("content://media/external/images/" + picture.getWidth());
		shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		// Delivers the picker's result as if the gallery had returned this URI.
		shadowOf(screen).receiveResult(get, Activity.RESULT_OK, new Intent().setData(uri));
		return screen;
	}

	@Test
	public void pickedColoursRedrawThePreviewAndDefaultsComeBack() {
		Activity_Setting screen = settings();
		screen.findViewById(R.id.set_imagebtn_qian).performClick();
		// 5° falls in arc 0, which is hue 0: red.
		tapRing(5);
		assertEquals(0xffff0000, RecordSetData.colorqian);
		screen.findViewById(R.id.set_imagebtn_hou).performClick();
		// 125° falls in arc 12, which is hue 120: green.
		tapRing(125);
		assertEquals(0xff00ff00, RecordSetData.colorhou);
		// The preview is redrawn with both picked colours.
		assertTrue(holds(Helpers.shown(screen, R.id.set_imagevw), 0xffff0000));
		assertTrue(holds(Helpers.shown(screen, R.id.set_imagevw), 0xff00ff00));

		// The positive button of the confirm dialog is pressed next, and the idle lets its work
		// run before the defaults are read.
		screen.findViewById(R.id.set_btn_Reduction).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0xff0099cc, RecordSetData.colorqian);
		assertEquals(0xffffffff, RecordSetData.colorhou);
		assertTrue(holds(Helpers.shown(screen, R.id.set_imagevw), 0xff0099cc));
	}

	/** Taps the open colour picker's ring at the given angle, clockwise from the right. */
	private static void tapRing(double degrees) {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		// The dialog's content view holds the ring view as its single child.
		View ring = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		// Radius 0.8r sits mid-band between 0.6r and r, where a tap counts. Screen y grows
		// downward, so positive angles turn clockwise.
		float r = ring.getWidth() / 2f, x = r + 0.8f * r * (float) Math.cos(Math.toRadians(degrees)),
				y = r + 0.8f * r * (float) Math.sin(Math.toRadians(degrees));
		long now = SystemClock.uptimeMillis();
		// Only ACTION_UP picks, and the view must have accepted the DOWN to receive it; the picker
		// closes after picking.
		ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		assertFalse(picker.isShowing());
	}

	@Test
	public void myCardQrShowsInSavedColoursAndIsSaved() throws Exception {
		File saved = Helpers.sdcard("最后生成");
		Activity_Setting screen = settings();
		((CheckBox) screen.findViewById(R.id.set_automatic_checked)).setChecked(true);
		// The automatic box above is ticked and colorqian is set before saving, so both are stored
		// with the name.
		RecordSetData.colorqian = 0xff000080;
		save(screen, "Ann", "123");

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.imagebtnmyerweima).performClick();
		CreateQRImage qr = Robolectric.buildActivity(CreateQRImage.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		Bitmap code = Helpers.shown(qr, R.id.test_iv);
		// My own card holds a single entry, with the dot first and no trailing separator.
		assertEquals(".Ann:123;", Helpers.decode(code));
		assertTrue(holds(code, 0xff000080));
		// The same code is written to today's file.
		assertEquals(".Ann:123;", Helpers.decode(BitmapFactory.decodeStream(new FileInputStream(saved))));
	}
}
