/*
 * Opens the camera once the preview surface exists and runs every preview frame through a QR
 * reader. On the first frame that decodes, it hands off to another screen and closes. Frames
 * without a code are dropped, so scanning goes on until one reads. The camera field is shared by
 * the surface callbacks, onPause and the frame handler, and release() is the one place that lets
 * it go.
 */
package com.dalbetor.codecontacts;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalbetor.dbHelper.MethodDate;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads QR codes from the camera preview. The app's own payload goes into the UserData table and
 * is listed by ActivityShowContact; any other text is shown by CreateQRImage.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	// One or more "name:phone;" entries, white space between them allowed.
	private static final Pattern PAYLOAD = Pattern.compile("([^:;]+:[^:;]*;)+\\s*");
	/**
	 * Pulls each entry out of a body that PAYLOAD has already accepted; the name group may carry
	 * white space left from the previous entry, which is trimmed before insertion.
	 */
	private static final Pattern ENTRY = Pattern.compile("([^:;]+):([^:;]*);");
	Camera camera;
	MethodDate _db = new MethodDate(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.captureactivity);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		release();
	}

	/**
	 * Both surfaceDestroyed and onPause reach this, and the null check makes the second call do
	 * nothing. The callback is cleared before the preview stops, so no further frames arrive.
	 */
	private void release() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text;
		try {
			text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
					size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
		} catch (ReaderException e) {
			// No code in this frame: the next one is tried.
			return;
		}
		// The app's own codes may start with "."; the table is emptied first so ids start at 1.
		String body = text.startsWith(".") ? text.substring(1) : text;
		Intent intent = new Intent();
		if (PAYLOAD.matcher(body).matches()) {
			_db.DeleData();
			// For "Ann:111; \nBob:222; \n" the finds give (Ann, 111) and (" \nBob", 222), which
			// are stored as Ann/111 and Bob/222.
			Matcher entry = ENTRY.matcher(body);
			while (entry.find())
				_db.InsertDB(entry.group(1).trim(), entry.group(2).trim());
			intent.setClass(this, ActivityShowContact.class);
			intent.putExtra("RED", false);
		} else {
			intent.setClass(this, CreateQRImage.class);
			intent.putExtra("meg", text);
			intent.putExtra("data", "");
		}
		startActivity(intent);
		release();
		finish();
	}
}
