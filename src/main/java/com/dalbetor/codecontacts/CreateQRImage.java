/*
 * Shows a QR code built from the text in the launching intent's extras, and can also store it as a
 * PNG file. The static createQRImage turns text into a 1024x1024 bitmap using the two colours kept
 * in RecordSetData, and Activity_Setting calls it as well. onCreate picks one extra, renders it,
 * and calls saveMyBitmap when the auto-save flag is not "false". saveMyBitmap names the file by
 * date and writes it to a fixed folder on external storage.
 */
package com.dalbetor.codecontacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;

@SuppressLint("ShowToast")
public class CreateQRImage extends Activity {
	private ImageView imageVW;
	private Bitmap newBitmap = null;
	private TextView editTextshow;
	/**
	 * Fixes every generated bitmap at 1024x1024; under ARGB_8888 that is 1024*1024*4 = 4,194,304
	 * bytes each.
	 */
	private static int QR_WIDTH = 1024, QR_HEIGHT = 1024;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createqrimage);

		imageVW = (ImageView) findViewById(R.id.test_iv);
		editTextshow = (TextView) findViewById(R.id.edittextshow);
		Intent ietIntent = getIntent();
		Bundle bundle = ietIntent.getExtras();
		// 单个联系人 二维码
		try {
			// This probe throws when the bundle or the "data" extra is absent; the screen then
			// closes without reading the extras below.
			bundle.get("data").toString().length();
		} catch (Exception e1) {
			finish();
			return;
		}

		// Extras are tried in the order data, meg, mycard, and the first non-empty one is used.
		// MainActivity's card button sends empty data and meg, so it reaches the mycard branch.
		if (bundle.get("data").toString().length() > 0) {
			newBitmap = createQRImage("." + bundle.get("data").toString());
			try {
				if (!RecordSetData.isgenerate.equals("false"))
					saveMyBitmap(newBitmap, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 默认自带字符串
		else if (bundle.get("meg").toString().length() > 0) {
			// No bitmap is made on this path, so newBitmap stays null and the image view below is
			// cleared.
			editTextshow.setText(bundle.get("meg").toString());
			editTextshow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

				}
			});

		} // 我的二维码 mycard
		else if (bundle.get("mycard").toString().length() > 0) {
			newBitmap = createQRImage("." + bundle.get("mycard").toString());
			try {
				if (!RecordSetData.isgenerate.equals("false"))
					saveMyBitmap(newBitmap, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		imageVW.setImageBitmap(newBitmap);
	}

	/**
	 * 生成二维码
	 */
	public static Bitmap createQRImage(String url) {
		try {
			// Null or empty text gives null instead of a bitmap.
			if (url == null || "".equals(url) || url.length() < 1) {
				return null;
			}
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 图像数据转换，使用了矩阵转换
			BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
			// The array starts all zero and the loops fill only x and y from 50 to 973, so a
			// 50-pixel frame stays fully transparent. Pixels are stored row by row: x=50, y=50
			// lands at 50*1024+50 = 51250.
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 50; y < QR_HEIGHT - 50; y++) {
				for (int x = 50; x < QR_WIDTH - 50; x++) {

					if (bitMatrix.get(x, y)) {
						pixels[y * QR_WIDTH + x] = RecordSetData.colorqian;
					} else {
						pixels[y * QR_WIDTH + x] = RecordSetData.colorhou;
					}

				}
			}

			// 生成二维码图片的格式，使用ARGB_8888
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			// 将像素写入图片
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			// Text the encoder cannot fit into a QR code ends here and yields null.
			return null;
		}

	}

	@SuppressLint("SdCardPath")
	public static void saveMyBitmap(Bitmap newmap, boolean leixing) throws IOException {
		Calendar c = Calendar.getInstance();
		// createQRImage gives null when the text does not fit a QR code; callers report that.
		if (newmap == null)
			throw new IOException("no QR code to save");
		// When external storage is not mounted, nothing is written and no error is raised.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File destDir = new File("/sdcard/CodeContacts/");
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			File f;
			// leixing picks the file suffix, and both callers here pass true. Calendar.MONTH
			// counts from 0, so a file made on 5 March is named year-2-5. Any file with that name
			// is deleted first, so a second save on the same day replaces the first.
			if (leixing)
				f = new File("/sdcard/CodeContacts/" + c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-"
						+ c.get(Calendar.DAY_OF_MONTH) + "最后生成.png");
			else
				f = new File("/sdcard/CodeContacts/" + c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-"
						+ c.get(Calendar.DAY_OF_MONTH) + "联系人备份.png");
			if (f.exists()) {
				f.delete();
			}
			f.createNewFile();
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			newmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			try {
				fOut.flush();
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
