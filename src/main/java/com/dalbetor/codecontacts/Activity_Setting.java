/*
 * Lets the user edit the name, phone number, auto-save flag, picture and QR colours kept in
 * RecordSetData's static fields, which other screens also read. InitData wires the views and fills
 * them from those fields. Picking a picture goes out through an image chooser and comes back in
 * onActivityResult. The colour buttons open a picker through GenerateQR, and each change redraws
 * the preview QR image at once. Save checks the fields and writes them through
 * _newMTD.UpdateDataSet. Leaving the screen always ends in _newMTD.GetSelectedDataSet from onStop.
 */
package com.dalbetor.codecontacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalbetor.dbHelper.MethodDate;

import java.io.IOException;
import java.io.InputStream;

public class Activity_Setting extends Activity {

	private EditText edtusername, edtphone;
	private Button btnsave, btnreduction;
	private CheckBox cbxread;
	private ImageView imageVw;
	/**
	 * Built with this activity as its context during field initialisation; UpdateDataSet's boolean
	 * result picks the save toast.
	 */
	MethodDate _newMTD = new MethodDate(this);
	private ImageButton imagebtnqian, imagebtnhou;
	private ImageView imagepicture;
	Context context = this;
	private ColorPickerDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		InitData();

	}

	private void InitData() {
		edtusername = (EditText) findViewById(R.id.set_edit_username);
		edtphone = (EditText) findViewById(R.id.set_edit_phone);
		imagebtnqian = (ImageButton) findViewById(R.id.set_imagebtn_qian);
		imagebtnhou = (ImageButton) findViewById(R.id.set_imagebtn_hou);
		imagebtnqian.setOnClickListener(onclickimagebtn);
		imagebtnhou.setOnClickListener(onclickimagebtn);
		btnsave = (Button) findViewById(R.id.set_btn_save);
		btnreduction = (Button) findViewById(R.id.set_btn_Reduction);
		btnsave.setOnClickListener(onclickbtn);
		btnreduction.setOnClickListener(onclickbtn);
		imageVw = (ImageView) findViewById(R.id.set_imagevw);
		// Every preview in this class encodes ".", so it changes only with the colours and never
		// shows the user's details.
		imageVw.setImageBitmap(CreateQRImage.createQRImage("."));
		imagepicture = (ImageView) findViewById(R.id.picture);

		imagepicture.setImageResource(R.drawable.picture);
		imagepicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				/* 开启Pictures画面Type设定为image */
				intent.setType("image/*");
				/* 使用Intent.ACTION_GET_CONTENT这个Action */
				intent.setAction(Intent.ACTION_GET_CONTENT);
				/* 取得相片后返回本画面 */
				startActivityForResult(intent, 1);
			}
		});
		cbxread = (CheckBox) findViewById(R.id.set_automatic_checked);
		// Any stored value except the exact string "false" ticks the box; save writes back "true"
		// or "false" from isChecked().
		if (!RecordSetData.isgenerate.equals("false"))
			cbxread.setChecked(true);
		edtusername.setText(RecordSetData.username);
		edtphone.setText(RecordSetData.phone);
		// A picture picked earlier in this process replaces the default drawable.
		if (RecordSetData.pictureBitmap != null)
			imagepicture.setImageBitmap(RecordSetData.pictureBitmap);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The request code 1 sent by the picture click is not checked, so any successful result is
		// read as a picture.
		if (resultCode == RESULT_OK) {
			/* 取得相片的URI */
			Uri uri = data.getData();
			ContentResolver cr = this.getContentResolver();
			try {
				/* 由URI在ContentProvider取得相片 */
				InputStream in = cr.openInputStream(uri);
				// If the stream is not a decodable image, decodeStream returns null and the stored
				// picture is cleared; an IOException is swallowed and leaves the old picture in
				// place.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				RecordSetData.pictureBitmap = bitmap;
				imagepicture.setImageBitmap(RecordSetData.pictureBitmap);
			} catch (IOException e) {
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private View.OnClickListener onclickbtn = new View.OnClickListener() {
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			Button btn = (Button) v;
			switch (btn.getId()) {
			case R.id.set_btn_save:
				// Checks run in order, so an empty name is reported even when the phone is also
				// empty, and each failed check keeps the screen open.
				if (edtusername.getText().length() == 0) {
					Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				if (edtphone.getText().length() == 0) {
					Toast.makeText(context, "电话号码不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				// These fields are written before the picture check, so a refused picture still
				// leaves the new name, phone and flag in memory, though UpdateDataSet is not
				// called.
				RecordSetData.username = edtusername.getText().toString();
				RecordSetData.phone = edtphone.getText().toString();
				RecordSetData.isgenerate = cbxread.isChecked() + "";
				// Pictures wider or taller than 1024 pixels are refused. For example, 1024x1024
				// passes but 1025x10 does not. With no picture chosen yet there is nothing to check.
				if (RecordSetData.pictureBitmap != null && (RecordSetData.pictureBitmap.getWidth() > 1024
						|| RecordSetData.pictureBitmap.getHeight() > 1024)) {
					Toast.makeText(context, "图片太大，请重新选择", Toast.LENGTH_SHORT).show();
					break;
				}
				if (_newMTD.UpdateDataSet())
					Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
				// Reached after both a successful and a failed update, so a failed save still
				// closes the screen.
				finish();
				break;
			case R.id.set_btn_Reduction:
				new AlertDialog.Builder(Activity_Setting.this).setTitle("二维码颜色设置")
						.setMessage("确认恢复二维码默认颜色？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								// Restores the foreground to the same default the colour picker
								// opens with, and the background to opaque white, then redraws the
								// preview.
								RecordSetData.colorqian = 0xff0099cc;
								RecordSetData.colorhou = 0xffffffff;
								imageVw.setImageBitmap(CreateQRImage.createQRImage("."));
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
				break;
			}
		}
	};
	private View.OnClickListener onclickimagebtn = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ImageButton imagebtn = (ImageButton) v;
			switch (imagebtn.getId()) {
			case R.id.set_imagebtn_qian:
				GenerateQR("qian");
				break;
			case R.id.set_imagebtn_hou:
				GenerateQR("hou");
				break;
			}

		}
	};

	/**
	 * "qian" edits colorqian, which createQRImage uses for set modules; any other value edits
	 * colorhou, used for unset ones. The picker always opens at the same default, not at the
	 * current colour.
	 */
	private void GenerateQR(final String bianshi) {
		dialog = new ColorPickerDialog(this, 0xff0099cc, "标题", new ColorPickerDialog.OnColorChangedListener() {

			@Override
			public void colorChanged(int color) {
				if (bianshi.equals("qian"))
					RecordSetData.colorqian = color;
				else
					RecordSetData.colorhou = color;
				imageVw.setImageBitmap(CreateQRImage.createQRImage("."));
			}
		});
		dialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Also runs after finish() on save, so GetSelectedDataSet follows UpdateDataSet.
		_newMTD.GetSelectedDataSet();
	}
}
