/*
 * Creates the contact.db SQLite database the first time it is opened. It makes a UserData table
 * for contact rows and a UserSet table for settings, then seeds UserSet with one settings row
 * whose id is 1.
 */
package com.dalbetor.dbHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "contact.db";
    private static final int VERSION = 1;

    public DBHelper(Context context) {
        // onUpgrade is empty, so raising VERSION leaves existing tables unchanged.
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            Log.i("hzxxx", "开始创建");
            // SQLite reads these SQL Server style types only as column affinity, so ids are never
            // generated and callers must supply them, as MethodDate does through GetMaxKeyId.
            String sqlUserData = "CREATE TABLE UserData(id int identity(1,1) primary key NOT NULL," + "username nvarchar(100) NULL,phone nvarchar(100) NULL,checked nvarchar(10) NULL" + ")";
            String sqlUserset = "CREATE TABLE UserSet(id int identity(1,1) primary key NOT NULL," + "username nvarchar(100) NULL,phone nvarchar(100) NULL, colorqian  nvarchar(12)  NULL, colorhou  nvarchar(12)  NULL,isgenerate nvarchar(10) NULL,pictureuser Blob null" + ")";
            // This seeded row is the one UpdateDataSet later rewrites with its where id=1 clause.
            String userdata = "insert into UserSet (id,username,phone,colorqian,colorhou,isgenerate,pictureuser) values(1,'','','0xff0099CC','0xffffffff','false',null)";
            db.execSQL(sqlUserData);
            db.execSQL(sqlUserset);
            db.execSQL(userdata);
            Log.i("hzxxx", "创建完成");
        } catch (Exception e) {
            // Errors are only logged, not rethrown, so the helper still records the database as
            // created.
            Log.i("hzxxx", e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
