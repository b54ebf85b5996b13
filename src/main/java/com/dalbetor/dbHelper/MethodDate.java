/*
 * Wraps DBHelper with the app's data operations: adding, listing, reading and clearing contact
 * rows in UserData, and copying one row into the phone contacts through ManagerContact. It also
 * saves and loads the settings row in UserSet through the static fields of RecordSetData. Each
 * method opens the database itself and most close it before returning. DeleData and GetUserData
 * leave it open. The two single-row readers take a zero-based position and look up id position+1.
 */
package com.dalbetor.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dalbetor.codecontacts.RecordSetData;

import java.io.ByteArrayOutputStream;

public class MethodDate{

    private DBHelper DB_HELPER;
    ManagerContact _mContact = new ManagerContact();
    /**
     * Reassigned at the start of every method, so it only holds the handle from the latest call.
     */
    private SQLiteDatabase DATABASE;

    public MethodDate(Context context) {
        DB_HELPER = new DBHelper(context); // 初始化数据库
    }

    // 得到当前最大的id
    public int GetMaxKeyId(String TableName) {
        int _ID = 0;
        try {
            DATABASE = DB_HELPER.getWritableDatabase();
            String sql = "SELECT MAX(id) FROM " + TableName;
            Cursor cursor = DATABASE.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                _ID = cursor.getInt(0);
            }
            cursor.close();
            DATABASE.close();
            // The result is one past the largest stored id, so gaps are not refilled; with ids 1,
            // 2 and 5 stored this returns 6.
            return _ID + 1;
        } catch (Exception e) {
            return 60;// 出错时返回默认ID 60
        }
    }

    public boolean InsertDB(String Username, String phone) {
        boolean IsOK=false;
        try {
            int _ID = GetMaxKeyId("UserData");// 得到最大的ID
            // GetMaxKeyId has already closed its own handle, so the database is opened again for
            // the insert.
            DATABASE = DB_HELPER.getWritableDatabase();
            // The id is bound explicitly because the table never generates one, and new rows
            // always start with checked set to the text 'False'.
            DATABASE.execSQL("insert into UserData (id,username,phone,checked) values(?,?,?,'False')",
                    new Object[] { _ID, String.valueOf(Username), String.valueOf(phone) });
            DATABASE.close();
            IsOK = true;
        } catch (Exception e) {
        }
        // The result is false only when an exception was thrown, and that exception is discarded.
        return IsOK;
    }

    // 删除
    public void DeleData() {
        DATABASE = DB_HELPER.getWritableDatabase();
        // A null where clause removes every row.
        DATABASE.delete("UserData", null, null);
    }

    // ///////////////////读取用户信息/////////////////////
    public String GetSelectedData(int id) {
        String usernamestr = null, phonestr = null;
        DATABASE = DB_HELPER.getWritableDatabase();
        String sql = null;
        try {
            // Position 0 maps to id 1, matching the numbering GetMaxKeyId starts on an empty
            // table; position 2 queries id=3.
            sql = "SELECT username,phone FROM UserData where id=" + (id + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cursor cursor = DATABASE.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int usernameColumn = cursor.getColumnIndex("username");
            int phoneColumn = cursor.getColumnIndex("phone");
            usernamestr = cursor.getString(usernameColumn);
            phonestr = cursor.getString(phoneColumn);
            cursor.moveToNext();
        }
        cursor.close();
        DATABASE.close();
        // With no matching row both values stay null and the result is "null:null;". Otherwise
        // username a and phone 1 give "a:1;".
        return usernamestr + ":" + phonestr + ";";
    }

    ////////////////////////更新用户信息///////////////////
    public boolean UpdateDataSet(){
        boolean IsOK=true;
        try {
            DATABASE = DB_HELPER.getWritableDatabase();
            String userdata = "update UserSet set username=?,phone=?,colorqian=?,colorhou=?,isgenerate=? where id=1";
            // Colors are stored as signed decimal text, so 0xff0099CC becomes "-16737844". A null
            // name or phone is stored as the text "null".
            DATABASE.execSQL(userdata, new Object[] { String.valueOf(RecordSetData.username),
                    String.valueOf(RecordSetData.phone), String.valueOf(RecordSetData.colorqian),
                    String.valueOf(RecordSetData.colorhou), String.valueOf(RecordSetData.isgenerate) });

            //存储图片
            // With no picture chosen yet only the text fields above are saved. PNG is lossless,
            // so the quality value 100 has no effect.
            if (RecordSetData.pictureBitmap != null) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                RecordSetData.pictureBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                ContentValues values = new ContentValues();
                values.put("pictureuser", os.toByteArray());
                String[] parameterValue1 = { String.valueOf(RecordSetData.username)};
                // The picture goes to every UserSet row whose username equals the one just saved,
                // which includes row 1 because it was updated above.
                DATABASE.update("UserSet", values, "username=?", parameterValue1);
            }
            DATABASE.close();
        } catch (Exception e) {
            Log.i("hzxxx", e.toString());
            // The text fields may already be saved when a later step fails, because each statement
            // commits on its own.
            IsOK=false;
        }
        return IsOK;
    }

    // ////////////////////读取全部设置信息////////////////////////
    public void  GetSelectedDataSet() {
        DATABASE = DB_HELPER.getWritableDatabase();
        String sql = null;
        try {
            // There is no WHERE clause, so every UserSet row is read and the last row's values are
            // left in RecordSetData.
            sql ="SELECT username,phone,colorqian,colorhou,isgenerate,pictureuser FROM UserSet ";
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cursor cursor = DATABASE.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int usernameColumn = cursor.getColumnIndex("username");
            int phoneColumn = cursor.getColumnIndex("phone");
            int colorqianColumn = cursor.getColumnIndex("colorqian");
            int colorhouColumn = cursor.getColumnIndex("colorhou");
            int isgenerateColumn = cursor.getColumnIndex("isgenerate");
            int pictureuserColumn = cursor.getColumnIndex("pictureuser");

            RecordSetData.username = cursor.getString(usernameColumn);
            RecordSetData.phone = cursor.getString(phoneColumn);
            RecordSetData.colorqian = cursor.getInt(colorqianColumn);
            RecordSetData.colorhou = cursor.getInt(colorhouColumn);
            RecordSetData.isgenerate = cursor.getString(isgenerateColumn);

            //读取图片
            byte[] pictureuser = cursor.getBlob(pictureuserColumn);
            // A null blob leaves any earlier bitmap in RecordSetData in place rather than clearing
            // it.
            if (pictureuser != null) {
                RecordSetData.pictureBitmap = BitmapFactory.decodeByteArray(pictureuser, 0, pictureuser.length);
            }
            cursor.moveToNext();
        }
        cursor.close();
        DATABASE.close();
    }

    // ////////////////////读取单个用户并插入到本地联系人////////////////////////
    public boolean GetSelectedInsertData(Context contexts,int id) {
        boolean IsOK = false;
        String usernamestr = null, phonestr = null;
        DATABASE = DB_HELPER.getWritableDatabase();
        try {
            String sql = "SELECT username,phone FROM UserData where id=" + (id + 1);
            Cursor cursor = DATABASE.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int usernameColumn = cursor.getColumnIndex("username");
                int phoneColumn = cursor.getColumnIndex("phone");
                usernamestr = cursor.getString(usernameColumn);
                phonestr = cursor.getString(phoneColumn);
                cursor.moveToNext();
            }
            cursor.close();
            DATABASE.close();
            // The cursor and database are already closed here. If no row had that id, null name
            // and phone are passed on.
            _mContact.InsertContact(contexts, usernamestr, phonestr);
            IsOK = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("hzxxx", e.toString());
        }
        // The result is true whenever no exception is thrown, including when no row had that id.
        return IsOK;
    }


    // ////////////////////读取全部用户信息////////////////////////
    public Cursor GetUserData() {
        DATABASE = DB_HELPER.getWritableDatabase();
        String sql = null;
        try {
            // The id column is aliased to _id because Android's CursorAdapter requires a column
            // with that name.
            sql = "SELECT id as _id,username,phone,checked FROM UserData";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The database is left open because the returned cursor still reads from it while it is in
        // use.
        return DATABASE.rawQuery(sql, null);
    }

}
