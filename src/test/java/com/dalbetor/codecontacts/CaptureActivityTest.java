/*
 * Drives the scanner screen as a user would: it opens the screen from home, feeds the camera
 * preview frames that film QR codes, and follows the screen it starts. Each test begins with the
 * camera open and previewing, then checks one branch of onPreviewFrame: no code, the app's own
 * payload, or other text.
 */
package com.dalbetor.codecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.ContactsStubProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {
	private MainActivity home;
	private CaptureActivity scanner;

	/**
	 * The surface callbacks are fired by hand with the real holder, so surfaceCreated opens the
	 * camera and starts the preview before any test films.
	 */
	@Before
	public void scannerFilming() {
		ContactsStubProvider.register();
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.imagebtnsaomiao).performClick();
		scanner = Robolectric.buildActivity(CaptureActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		SurfaceHolder holder = ((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder();
		for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) scanner.findViewById(R.id.preview_view))
				.getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(holder);
	}

	/** Hands the camera a preview frame that films a QR code of the text (none for null). */
	private Intent film(String text) {
		Camera.Size size = scanner.camera.getParameters().getPreviewSize();
		shadowOf(scanner.camera).invokePreviewCallback(
				Helpers.frame(text == null ? null : CreateQRImage.createQRImage(text), size.width, size.height));
		// Null when the frame started nothing.
		return shadowOf(scanner).getNextStartedActivity();
	}

	@Test
	public void aFrameWithNoCodeChangesNothing() {
		// A plain white frame makes the reader throw, so no screen starts and the camera keeps
		// previewing.
		assertNull(film(null));
		assertTrue(shadowOf(scanner.camera).isPreviewing());
		assertFalse(scanner.isFinishing());
	}

	@Test
	public void ownCodeListsItsContactsAndAddsTheTickedOne() throws Exception {
		// The leading dot and the space-newline separators are those the generate list produces;
		// both entries become rows of the contact list.
		Intent list = film(".Ann:111; \nBob:222; \n");
		assertTrue(scanner.isFinishing());
		assertNull(scanner.camera);
		// Reset before the list is built, so the wait below sees this screen's load and not an
		// earlier one.
		ActivityShowContact.onclickbz = false;
		ActivityShowContact screen = Robolectric.buildActivity(ActivityShowContact.class, list).setup().get();
		Helpers.waitFor(() -> ActivityShowContact.onclickbz);
		ListView rows = ActivityShowContact.listvwshow;
		assertEquals(2, rows.getAdapter().getCount());
		// Row 1 is Bob. Ticking it and pressing the insert button adds Bob to the phone's
		// contacts, and the success toast marks the end of that work.
		Helpers.row(rows, 1).performClick();
		screen.findViewById(R.id.imagebtnmenuinster).performClick();
		Helpers.waitFor(() -> "联系人添加成功".equals(ShadowToast.getTextOfLatestToast()));

		// The first contact row must be Bob, and its phone row is found through the contact id.
		Cursor contacts = home.getContentResolver().query(Contacts.CONTENT_URI, null, null, null, null);
		assertTrue(contacts.moveToFirst());
		assertEquals("Bob", contacts.getString(contacts.getColumnIndex(Contacts.DISPLAY_NAME)));
		Cursor phones = home.getContentResolver().query(Phone.CONTENT_URI, null,
				Phone.CONTACT_ID + "=" + contacts.getString(contacts.getColumnIndex(Contacts._ID)), null, null);
		assertTrue(phones.moveToFirst());
		assertEquals("222", phones.getString(phones.getColumnIndex(Phone.NUMBER)));
	}

	@Test
	public void otherTextIsShown() {
		// "hello" fails PAYLOAD, so the text goes to CreateQRImage as its message.
		CreateQRImage shown = Robolectric.buildActivity(CreateQRImage.class, film("hello")).setup().get();
		assertEquals("hello", ((TextView) shown.findViewById(R.id.edittextshow)).getText().toString());
	}
}
