/*
 * Lists locally stored contacts with checkboxes and acts on the ticked ones. The "RED" intent
 * extra decides whether the worker thread first copies the device's phone contacts into the store
 * through MethodDate. Either way, it then reads the stored rows into Details objects and posts an
 * adapter to a main-looper handler, which installs it, sets onclickbz and closes the progress
 * dialog. The show button passes the ticked rows as text to the CreateQRImage activity. The insert
 * button runs a second thread that inserts each ticked row through GetSelectedInsertData and posts
 * "true" to close its dialog.
 */
package com.dalbetor.codecontacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbetor.dbHelper.Details;
import com.dalbetor.dbHelper.MethodDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class ActivityShowContact extends Activity {
	Context contextthis;
	MyListAdapter adapter;
	String finishbz;
	private ImageButton imagebtnmenu, imagebtninster;
	/**
	 * Static gate set by MessageHandler after the list loads and cleared in onDestroy; both
	 * buttons and the select-all box check it.
	 */
	public static Boolean onclickbz = false;
	MethodDate _db = new MethodDate(this);
	private Cursor cursor = null;
	List<Details> _newDetails = new ArrayList<Details>();
	List<Integer> listItemID = new ArrayList<Integer>();
	/**
	 * Taken from the "RED" extra; true means the list is rebuilt from the device's contacts.
	 */
	private boolean readerdata = false;
	/**
	 * Cleared when the list came from the device contacts, so the insert button then only shows a
	 * toast.
	 */
	private boolean insertbz = true;
	/**
	 * Static so row listeners in the static adapter can untick it.
	 */
	public static CheckBox allCheckBox;
	// 消息句柄
	private Handler messageHandler;
	// 线程
	private Thread upui;
	private Thread insertui;
	public static ListView listvwshow;
	static Context mContext;// 上下文

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_contact);
		mContext = this.getApplicationContext();
		contextthis = this;
		imagebtnmenu = (ImageButton) this.findViewById(R.id.imagebtnmenushow);
		imagebtninster = (ImageButton) this
				.findViewById(R.id.imagebtnmenuinster);
		imagebtnmenu.setOnClickListener(onclick);
		imagebtninster.setOnClickListener(onclick);
		listvwshow = (ListView) this.findViewById(R.id.listshow_item);
		// 设置ListView可以过滤
		listvwshow.setTextFilterEnabled(true);
		allCheckBox = (CheckBox) this.findViewById(R.id.allchecked);
		allCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onclickbz) {
					CheckBox cb = (CheckBox) v;
					// The flags change first; setting the same adapter again makes the list call
					// getView, which reapplies them.
					MyListAdapter.setallcheck(cb.isChecked());
					listvwshow.setAdapter(adapter);
				} else {
					Toast.makeText(contextthis, "正在加载数据。。。", Toast.LENGTH_SHORT).show();
					// Undoes the tick, since there is nothing loaded to select yet.
					allCheckBox.setChecked(false);
				}
			}
		});

		Intent ietIntent = getIntent();
		// getBoolean yields false when the key is absent, but getExtras must not be null, so the
		// launching intent has to carry extras.
		readerdata = ietIntent.getExtras().getBoolean("RED");
		Looper looper = Looper.myLooper();
		// Main looper, since this runs in onCreate; both worker threads post here.
		messageHandler = new MessageHandler(looper);
		startview();
		MyProgressDialog.show(ActivityShowContact.this, "数据加载中。。。", false,
				true, true);
	}

	private View.OnClickListener onclick = new View.OnClickListener() {
		public void onClick(View v) {
			if (onclickbz) {
				ImageButton btn = (ImageButton) v;
				listItemID.clear();
				// Collects ticked list positions. Both GetSelectedData and GetSelectedInsertData
				// receive these 0-based positions, not the _id values.
				for (int i = 0; i < MyListAdapter.mChecked.size(); i++) {
					if (MyListAdapter.mChecked.get(i) == true) {
						listItemID.add(i);
					}
				}
				if (listItemID.size() == 0) {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							ActivityShowContact.this);
					builder1.setMessage("没有选中任何记录");
					builder1.show();
				} else {
					switch (btn.getId()) {
					case R.id.imagebtnmenuinster:
						// insertbz is written on the worker thread in startview; clicks are
						// accepted only after onclickbz shows that thread has finished.
						if (insertbz) {
							MyProgressDialog
									.show(ActivityShowContact.this,
											"添加联系人中。。。", false, true, true);
							insertview();
						} else {
							Toast.makeText(contextthis, "本机联系人不需要添加", Toast.LENGTH_SHORT)
									.show();
						}
						break;
					case R.id.imagebtnmenushow:
						// Same text format as the backup screen: each ticked row's data followed
						// by " \n".
						StringBuilder sb = new StringBuilder();
						for (int i = 0; i < listItemID.size(); ++i) {
							sb.append(_db.GetSelectedData(listItemID.get(i))
									+ " \n");
						}
						Intent ietIntent = new Intent();
						ietIntent.setClass(ActivityShowContact.this,
								CreateQRImage.class);
						// The receiving activity reads the text under the key "data".
						ietIntent
								.putExtra("data", sb.toString());
						startActivity(ietIntent);
						break;
					default:
						break;
					}
				}
			} else {
				Toast.makeText(contextthis, "正在加载数据。。。", Toast.LENGTH_SHORT).show();
			}
		}
	};

	static class MessageHandler extends Handler {
		public MessageHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Runs on the main looper taken in onCreate. insertview sends "true" only to close the
		 * dialog; any other payload is the adapter, which never equals that string.
		 */
		public void handleMessage(Message msg) {
			/**
			 * 当线程处理完成后刷新列表和不可选控件的显示
			 */
			if (msg.obj.equals("true")) {
				MyProgressDialog.cancelshow();
			} else {
				listvwshow.setAdapter((MyListAdapter) msg.obj);
				onclickbz = true;
				MyProgressDialog.cancelshow();
			}
		}
	}

	public void startview() {
		upui = new Thread(new Runnable() {
			@Override
			public void run() {
				// When false, the list shows whatever the store already holds.
				if (readerdata) {
					read();
					insertbz = false;
				}
				// Must follow read so the freshly written rows are included.
				cursor = _db.GetUserData();
				initPersonData();
				cursor.close();
				adapter = new MyListAdapter(_newDetails);
				// 通过消息处理者提交一条消息到消息队列，由handleMessage处理
				Message message = Message.obtain();
				message.obj = adapter;
				messageHandler.sendMessage(message);
			}
		});

		upui.start();
	}

	public void insertview() {
		insertui = new Thread(new Runnable() {
			// A field of the runnable, so its value carries across loop iterations.
			boolean insertok = false;

			@Override
			public void run() {
				// 子线程中显示Toast需要Looper
				Looper.prepare();
				// insertok stays true only while every insert succeeds.
				for (int q = 0; q < listItemID.size(); ++q) {
					// The insert call is the left operand, so it runs for every position even
					// after a failure; results true, false, true give insertok true, false, false.
					insertok = _db.GetSelectedInsertData(contextthis,
							listItemID.get(q)) && (q == 0 || insertok);
				}
				// The dialog closes through the main handler before the result toast appears.
				Message messagee = Message.obtain();
				messagee.obj = "true";
				messageHandler.sendMessage(messagee);
				if (insertok) {
					Toast.makeText(contextthis, "联系人添加成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(contextthis, "联系人添加失败", Toast.LENGTH_SHORT).show();
				}
				// Keeps this thread processing its own queue so the toast can be displayed; the
				// call does not return while the looper runs.
				Looper.loop();
			}
		});

		insertui.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		_db.DeleData();
		// Resets the static gate for the next instance.
		onclickbz = false;
	}

	// 当该activity不可见时调用
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * One store row per phone number; contacts without numbers add none.
	 */
	public void read() {
		_db.DeleData();
		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
				null);
		while (cursor.moveToNext()) {
			// 该字段是联系人ID，不变的
			int idindex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			// 该字段是联系人姓名
			int nameindex = cursor
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

			String _id = cursor.getString(idindex);
			String name = cursor.getString(nameindex);

			Cursor phones = getContentResolver().query(
					Phone.CONTENT_URI,
					null,
					Phone.CONTACT_ID + "=" + _id,
					null,
					null);
			int index = 0;
			// index stays 0 when there are no phone rows; the loop below then doesn't run.
			if (phones.getCount() > 0) {
				index = phones.getColumnIndex(Phone.NUMBER);
			}
			// 遍历该联系人的所有电话号码，并写入数据库
			while (phones.moveToNext()) {
				String number = phones.getString(index);
				_db.InsertDB(name, number);
			}
			phones.close();

		}
		cursor.close();
	}

	/**
	 * Requires the cursor set by startview; an empty cursor adds nothing.
	 */
	private void initPersonData() {
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			int idindex = cursor.getColumnIndex("_id");
			int usernameindex = cursor.getColumnIndex("username");
			int phoneindex = cursor.getColumnIndex("phone");

			String idstr = cursor.getString(idindex);
			String usernamestr = cursor.getString(usernameindex);
			String phonestr = cursor.getString(phoneindex);

			Details mDetails = new Details();
			mDetails.set_id(idstr);
			mDetails.setusername(usernamestr);
			mDetails.setphone(phonestr);
			_newDetails.add(mDetails);
			cursor.moveToNext();
		}
	}

	/**
	 * 自定义ListView 的Adapter
	 */
	static class MyListAdapter extends BaseAdapter {
		/**
		 * One flag per row, all false here, so nothing is ticked until the user or select-all sets
		 * it.
		 */
		public static List<Boolean> mChecked;// 选中项的状态的集合
		// 定义Adapter使用的view
		public static View view;
		// 视图容器类： 用于缓存列表项的各个组件
		public static ViewHolder holder = null;
		public static List<Details> listPerson;
		/**
		 * Caches one view per position and ignores convertView, so each row keeps its own
		 * listener.
		 */
		HashMap<Integer, View> map = new HashMap<Integer, View>();

		// 构造函数 初始化数据和视图
		@SuppressLint("UseSparseArrays")
		public MyListAdapter(List<Details> list) {
			listPerson = list;
			mChecked = new ArrayList<Boolean>();
			for (int i = 0; i < list.size(); i++) {
				mChecked.add(false);
			}
		}

		@Override
		public int getCount() {
			return listPerson.size();
		}

		@Override
		public Object getItem(int position) {
			return listPerson.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Changes flags only; the select-all listener re-sets the adapter to redraw.
		 */
		public static void setallcheck(boolean allchecked) {

			for (int i = 0; i < mChecked.size(); i++) {
				mChecked.set(i, allchecked);
			}
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (map.get(position) == null) {
				Log.e("MainActivity", "position1 = " + position);
				// 指定Layout文件作为Adapter的视图
				view = ((LayoutInflater) ActivityShowContact.mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.activity_show_item, null);
				holder = new ViewHolder();
				// 获取布局文件组件对象
				holder.selected = (CheckBox) view.findViewById(R.id.item_checkb);
				holder.username = (TextView) view
						.findViewById(R.id.item_username);
				holder.phone = (TextView) view.findViewById(R.id.item_phone);
				holder._id = (TextView) view.findViewById(R.id.item_id);
				// CheckBox的监听 记录CheckBox的选中状态

				final int p = position;
				map.put(position, view);
				holder.selected.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						mChecked.set(p, cb.isChecked());
						// Unticking any row clears select-all; ticking a row never sets it back.
						if (!cb.isChecked()) {
							allCheckBox.setChecked(false);
						}
					}

				});

				// 更新view的holder
				view.setTag(holder);
			} else {
				Log.e("MainActivity", "position2 = " + position);
				view = map.get(position);
				holder = (ViewHolder) view.getTag();
			}

			// Reapplied on every call so cached rows follow setallcheck.
			holder.selected.setChecked(mChecked.get(position));
			holder.username.setText(listPerson.get(position).getusername());
			holder.phone.setText(listPerson.get(position).getphone());
			holder._id.setText(listPerson.get(position).get_id());

			// 返回view对象
			return view;
		}
	}

	/**
	 * 视图容器类，用于缓存列表项的个组件，可优化程序，不必每次都调用findViewById来加载组件
	 */
	static class ViewHolder {
		TextView username;
		TextView phone;
		TextView _id;
		CheckBox selected;
	}
}
