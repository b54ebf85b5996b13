/*
 * Seeds and inspects the app's world for the tests. It inserts contacts through the content
 * resolver, turns pictures into camera frames and back into text with the ZXing reader, and lays
 * out lists. It also locates dated SD card files and pumps the main looper while a background
 * result is pending. Pictures always go through onWhite first, which composes them on a white
 * field at the target size.
 */
package com.dalbetor.codecontacts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the phone's contacts app, the camera's frames, the SD card, the screens'
 * pictures and a QR reader.
 */
class Helpers {

	/** Adds a contact to the phone's contacts as the phone's contacts app would. */
	static void contact(String name, String... numbers) {
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		// An empty raw contact comes first; its id ties the name row and every number row
		// together.
		long id = ContentUris.parseId(cr.insert(RawContacts.CONTENT_URI, new ContentValues()));
		cr.insert(Data.CONTENT_URI, dataRow(id, StructuredName.CONTENT_ITEM_TYPE, name));
		for (String number : numbers)
			cr.insert(Data.CONTENT_URI, dataRow(id, Phone.CONTENT_ITEM_TYPE, number));
	}

	private static ContentValues dataRow(long id, String mimetype, String data1) {
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, id);
		values.put(Data.MIMETYPE, mimetype);
		// DATA1 is the column that StructuredName.DISPLAY_NAME and Phone.NUMBER both alias, so one
		// helper fills either kind of row.
		values.put(Data.DATA1, data1);
		return values;
	}

	/** The picture that an ImageView of the screen shows. */
	static Bitmap shown(Activity screen, int id) {
		// Returns null when the drawable holds no bitmap; a drawable that is not a BitmapDrawable
		// fails the cast.
		return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
	}

	/** Lays the list out as the screen would and gives the tick box of one of its rows. */
	static CheckBox row(ListView list, int position) {
		list.measure(0, 0);
		// Without a layout the ListView has no child views; getChildAt counts only the children
		// laid out within these 800 pixels.
		list.layout(0, 0, 480, 800);
		return (CheckBox) list.getChildAt(position).findViewById(R.id.item_checkb);
	}

	/** Mounts the SD card and gives today's file of that kind, not yet written. */
	static File sdcard(String kind) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so in the third month the middle number is 2. Deleting the
		// file first keeps an existing file from passing a test that never wrote one.
		File saved = new File("/sdcard/CodeContacts/" + c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-"
				+ c.get(Calendar.DAY_OF_MONTH) + kind + ".png");
		saved.delete();
		return saved;
	}

	/** Runs the main looper until a worker thread's result has landed. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Runs at most 500 rounds of 10 ms, about five seconds, and each idle runs what was posted
		// to the main thread. The final assert fails the test on timeout.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Reads a QR code off a picture as a phone's screen would show it, on white. */
	static String decode(Bitmap picture) throws Exception {
		Bitmap shown = onWhite(picture, picture.getWidth(), picture.getHeight());
		int[] pixels = new int[shown.getWidth() * shown.getHeight()];
		shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(
				new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
	}

	/** A camera preview frame (NV21) of the picture, filmed at the given preview size. */
	static byte[] frame(Bitmap picture, int width, int height) {
		Bitmap shown = onWhite(picture, width, height);
		// NV21 holds a width × height luma plane followed by half as many chroma bytes. 128 is
		// neutral chroma, and only the luma plane, which is all the reader uses, is written.
		byte[] frame = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				int c = shown.getPixel(x, y);
				// Luma is 0.299R + 0.587G + 0.114B in integers: white gives 255, and pure red
				// gives 255 × 299 / 1000 = 76.
				frame[y * width + x] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
			}
		return frame;
	}

	private static Bitmap onWhite(Bitmap picture, int width, int height) {
		Bitmap shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shown);
		canvas.drawColor(Color.WHITE);
		if (picture != null) {
			int side = Math.min(width, height);
			// Scales the picture into a centred square of side min(width, height); a 640 × 480
			// frame places it at x 80 to 560 and y 0 to 480.
			canvas.drawBitmap(picture, null, new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2,
					(height + side) / 2), null);
		}
		return shown;
	}
}
