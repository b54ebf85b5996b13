/*
 * Checks the two list screens against a contacts provider seeded with three people. The generate
 * list builds a QR of the ticked rows, and the backup list saves one QR of every row to the SD
 * card. Each screen is opened from home and waited on, since its list loads through a worker.
 */
package com.dalbetor.codecontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ListView;

import com.android.contacts.ContactsStubProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsTest {
	private MainActivity home;

	@Before
	public void phoneWithThreeContacts() {
		ContactsStubProvider.register();
		// Ann has two numbers and Cy has none. The lists show one row per number, so there are
		// three rows: Ann 111, Ann 112 and Bob 222.
		Helpers.contact("Ann", "111", "112");
		Helpers.contact("Bob", "222");
		Helpers.contact("Cy");
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens the screen that a home button starts and waits until its list is loaded. */
	private <T extends android.app.Activity> T open(int button, Class<T> screen) throws Exception {
		// The loaded flags are static: a list screen of an earlier test may still stand.
		ActivityShowContact.onclickbz = ActivityBackupContact.onclickbz = false;
		home.findViewById(button).performClick();
		T opened = Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
		// Either flag may turn, depending on which screen was opened.
		Helpers.waitFor(() -> ActivityShowContact.onclickbz || ActivityBackupContact.onclickbz);
		return opened;
	}

	private static String shownQr(android.app.Activity list) throws Exception {
		// The list starts CreateQRImage; building that screen from the intent and decoding its
		// image gives the payload.
		Intent show = shadowOf(list).getNextStartedActivity();
		CreateQRImage qr = Robolectric.buildActivity(CreateQRImage.class, show).setup().get();
		return Helpers.decode(Helpers.shown(qr, R.id.test_iv));
	}

	@Test
	public void generateMakesOneQrOfTheTickedNumbers() throws Exception {
		ActivityShowContact list = open(R.id.imagebtnshengchen, ActivityShowContact.class);
		ListView rows = ActivityShowContact.listvwshow;
		assertEquals(3, rows.getAdapter().getCount());

		list.findViewById(R.id.imagebtnmenushow).performClick();
		// Nothing is ticked yet, so the show button raises an alert.
		assertEquals("没有选中任何记录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		Helpers.row(rows, 0).performClick();
		Helpers.row(rows, 2).performClick();
		list.findViewById(R.id.imagebtnmenushow).performClick();
		// Rows 0 and 2 are Ann 111 and Bob 222. The payload has one leading dot, then "name:phone;
		// \n" for each ticked row, in list order.
		assertEquals(".Ann:111; \nBob:222; \n", shownQr(list));

		list.findViewById(R.id.allchecked).performClick();
		list.findViewById(R.id.imagebtnmenushow).performClick();
		assertEquals(".Ann:111; \nAnn:112; \nBob:222; \n", shownQr(list));

		list.findViewById(R.id.imagebtnmenuinster).performClick();
		// These rows came from the phone's own contacts, so inserting them is refused with a
		// toast.
		assertEquals("本机联系人不需要添加", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backupSavesOneQrOfAllRows() throws Exception {
		File saved = Helpers.sdcard("联系人备份");
		ActivityBackupContact backup = open(R.id.mian_imagebtnbeifen, ActivityBackupContact.class);
		ListView rows = ActivityBackupContact.listvwshow;
		assertEquals(3, rows.getAdapter().getCount());
		// Backup rows start ticked.
		assertTrue(Helpers.row(rows, 1).isChecked());

		backup.findViewById(R.id.backup_btn_save).performClick();
		assertEquals("备份图片已保存！路径：/sdcard/CodeContacts/", ShadowToast.getTextOfLatestToast());
		assertTrue(backup.isFinishing());
		// The saved code carries every row and, unlike generated codes, has no leading dot.
		assertEquals("Ann:111; \nAnn:112; \nBob:222; \n",
				Helpers.decode(BitmapFactory.decodeStream(new FileInputStream(saved))));
	}

	@Test
	public void qrScreenClosesWithoutDataAndSurvivesTooMuch() {
		// With no data extra, the QR screen finishes at once.
		assertTrue(Robolectric.buildActivity(CreateQRImage.class).setup().get().isFinishing());

		Helpers.sdcard("最后生成");
		RecordSetData.isgenerate = "true";
		// 400 entries of 10 characters make 4000 characters; the screen still builds, but its
		// image view holds no bitmap.
		Intent tooMuch = new Intent().putExtra("data", "Ann:111; \n".repeat(400));
		CreateQRImage qr = Robolectric.buildActivity(CreateQRImage.class, tooMuch).setup().get();
		assertNull(Helpers.shown(qr, R.id.test_iv));
	}
}
