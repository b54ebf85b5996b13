/*
 * Home screen that sends each button to another screen: scanning, the contact list, settings,
 * backup, about and sharing. The card view instead opens CreateQRImage with the user's own
 * details. InitData wires the buttons, calls _db.GetSelectedDataSet and publishes the activity in
 * the static instance field. read copies every device contact's phone numbers into the table
 * through _db.InsertDB. _db.DeleData runs before the contact list opens and again when this screen
 * is destroyed.
 */
package com.dalbetor.codecontacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalbetor.dbHelper.MethodDate;

public class MainActivity extends Activity{

	private ImageButton imageBtnsm, imageBtnsc, imagebtnset, imagebtnfenxiang, imagebtnbackup, imagebtnabout;
	private ImageView imageBtnmycard;
	/**
	 * Assigned at the end of InitData, after the listeners are set and GetSelectedDataSet has run.
	 */
	public static MainActivity instance = null;
	MethodDate _db = new MethodDate(this);
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		InitData();
	}

	private void InitData() {
		imageBtnsm = (ImageButton) findViewById(R.id.imagebtnsaomiao);
		imageBtnsc = (ImageButton) findViewById(R.id.imagebtnshengchen);
		imageBtnmycard = (ImageView) findViewById(R.id.imagebtnmyerweima);
		imagebtnset = (ImageButton) findViewById(R.id.mian_imagebtnsetting);
		imagebtnfenxiang = (ImageButton) findViewById(R.id.mian_imagebtnfenxiang);
		imagebtnbackup = (ImageButton) findViewById(R.id.mian_imagebtnbeifen);
		imagebtnabout = (ImageButton) findViewById(R.id.mian_imagebtnabout);
		imagebtnset.setOnClickListener(imagebtncListener);
		imageBtnsm.setOnClickListener(imagebtncListener);
		imageBtnsc.setOnClickListener(imagebtncListener);
		imagebtnabout.setOnClickListener(imagebtncListener);
		imageBtnmycard.setImageResource(R.drawable.btnmycardoption);
		imageBtnmycard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the name is required. The payload is name:phone; so name "A" and phone
				// "123" give "A:123;", and an empty phone gives "A:;".
				if (RecordSetData.username.equals(""))
					Toast.makeText(context, "请设置个人信息", Toast.LENGTH_SHORT).show();
				else {
					Intent instanmy = new Intent();
					instanmy.setClass(MainActivity.this, CreateQRImage.class);
					instanmy.putExtra("meg", "");
					instanmy.putExtra("data", "");
					instanmy.putExtra("mycard", RecordSetData.username + ":" + RecordSetData.phone + ";");
					startActivity(instanmy);
				}
			}
		});
		imagebtnfenxiang.setOnClickListener(imagebtncListener);
		imagebtnbackup.setOnClickListener(imagebtncListener);
		_db.GetSelectedDataSet();
		instance = this;

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private View.OnClickListener imagebtncListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ImageButton btn = (ImageButton) v;
			switch (btn.getId()) {
			case R.id.imagebtnsaomiao:
				Intent ietIntent = new Intent();
				ietIntent.setClass(MainActivity.this, CaptureActivity.class);
				startActivity(ietIntent);
				break;
			case R.id.imagebtnshengchen:
				// DeleData runs before the contact screen opens, and again in onDestroy.
				_db.DeleData();
				Intent ietIntentt = new Intent();
				ietIntentt.setClass(MainActivity.this, ActivityShowContact.class);
				ietIntentt.putExtra("RED", true);
				startActivity(ietIntentt);
				break;
			case R.id.mian_imagebtnsetting:
				Intent instanset = new Intent();
				instanset.setClass(MainActivity.this, Activity_Setting.class);
				startActivity(instanset);
				break;
			case R.id.mian_imagebtnbeifen:
				Intent intentback = new Intent();
				intentback.setClass(MainActivity.this, ActivityBackupContact.class);
				startActivity(intentback);
				break;
			case R.id.mian_imagebtnabout:
				Intent intentabout = new Intent();
				intentabout.setClass(MainActivity.this, Activity_About.class);
				startActivity(intentabout);
				break;
			case R.id.mian_imagebtnfenxiang:
				// Opens the system chooser for plain-text sharing, titled by the second
				// createChooser argument.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent.putExtra(Intent.EXTRA_TEXT, "http://download.example/CodeContacts.apk");
				startActivity(Intent.createChooser(intent, "QR联系人"));
				break;
			}
		}

	};

	// 读取所有
	public void read() {
		// Copies every contact's phone numbers into the table through InsertDB.
		ContentResolver cr = getContentResolver();// 获得ContentResolver对象
		// 查询手机联系人
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		// 循环遍历所有联系人
		while (cursor.moveToNext()) {
			// 获得联系人ID索引
			int contactIdIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			// 获得联系人姓名索引
			int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
			// 获得联系人ID号
			String contactId = cursor.getString(contactIdIndex);
			// 获得联系人姓名
			String name = cursor.getString(nameIndex);

			/* 查询该用户的ID下有多少个电话号码 */
			Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
			// Stays 0 for a contact with no numbers; the loop below then runs zero times, so no
			// row is written for that contact.
			int phoneIndex = 0;
			if (phones.getCount() > 0) {
				phoneIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			}

			// Each number gets its own row. A contact with 3 numbers produces 3 InsertDB calls
			// with the same name.
			while (phones.moveToNext()) { // 将电话号码和姓名存入数据库
				String phoneNumber = phones.getString(phoneIndex);
				_db.InsertDB(name, phoneNumber);
			}
			// Each inner cursor is closed inside the loop, so only one is open at a time.
			phones.close();
		}
		cursor.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destruction of this screen, including ones the system causes.
		_db.DeleData();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs when the user comes back from Activity_Setting, so a picture picked
		// there shows on the card view without recreating this screen.
		if (RecordSetData.pictureBitmap != null)
			imageBtnmycard.setImageBitmap(RecordSetData.pictureBitmap);
	}

}
