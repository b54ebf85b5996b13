/*
 * Writes one contact as a raw contact plus two data rows, a display name and a mobile number. All
 * three are tied by the raw contact id returned from the first insert.
 */
package com.dalbetor.dbHelper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

/**
 * Adds contacts to the phone's contacts through the contacts provider.
 */
public class ManagerContact {

    // 添加联系人：先建空的原始联系人，再写入姓名和手机号码
    public void InsertContact(Context context, String name, String phone) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        long rawContactId = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, values));

        // The ContentValues passed to the empty insert is reused, and it is still empty here.
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, values);

        // Cleared so that the name row's mimetype and display name do not carry into the phone
        // row.
        values.clear();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, phone);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        resolver.insert(Data.CONTENT_URI, values);
    }
}
