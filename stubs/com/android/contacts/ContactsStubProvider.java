/*
 * Inserts go to one of two in-memory tables, chosen only by URI, and queries join or filter those
 * tables.
 */
package com.android.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;

import org.robolectric.Robolectric;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * lacks. An in-memory SQLite database keeps what is inserted through RawContacts and Data and
 * answers the app's queries of Contacts (_id, display_name) and Phone (the number, by its
 * "contact_id=N" selection). A raw contact stands for its contact.
 */
public class ContactsStubProvider extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers a new, empty provider, as the phone's own would be found. */
    public static void register() {
        Robolectric.buildContentProvider(ContactsStubProvider.class).create(ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = uri.equals(RawContacts.CONTENT_URI) ? "raw_contacts" : "data";
        return ContentUris.withAppendedId(uri, db.insert(table, "_id", values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selectionArgs and sortOrder are ignored, unlike the real provider, which
        // honours them.
        if (uri.equals(Contacts.CONTENT_URI))
            return db.rawQuery("SELECT raw_contacts._id AS _id, data1 AS display_name FROM raw_contacts"
                    + " LEFT JOIN data ON raw_contact_id = raw_contacts._id AND mimetype = ?",
                    new String[] { StructuredName.CONTENT_ITEM_TYPE });
        return db.rawQuery("SELECT * FROM (SELECT raw_contact_id AS contact_id, data1, data2 FROM data"
                + " WHERE mimetype = ?) WHERE " + selection, new String[] { Phone.CONTENT_ITEM_TYPE });
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Always returns 0 and changes nothing, unlike the real provider, which updates matching
        // rows.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
