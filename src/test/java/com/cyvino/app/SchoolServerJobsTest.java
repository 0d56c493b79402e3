package com.cyvino.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Login, attendance and notices through Tab, against the school server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SchoolServerJobsTest {
	static final String RETRY = "請重新輸入一次!";
	Tab tab;

	@Before
	public void openTab() {
		tab = Robolectric.buildActivity(Tab.class).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Types the login into the Setting tab and answers the message of the dialog it shows. */
	String login(String user, String pass) {
		tab.getTabHost().setCurrentTab(3);
		Activity setting = tab.getCurrentActivity();
		((EditText) setting.findViewById(R.id.usertxt)).setText(user);
		((EditText) setting.findViewById(R.id.passtxt)).setText(pass);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		setting.findViewById(R.id.savebutton).performClick();
		idle();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(before, shown);
		return shadowOf(shown).getMessage().toString();
	}

	@Test
	public void loginRefusesWrongInputAndStoresTheAccountInTab() {
		assertEquals(RETRY, login("", "apple"));
		assertEquals(RETRY, login("s1234", "apple"));
		assertEquals(RETRY, login("p1234", "wrong"));
		assertEquals(0, tab.getIntent().getIntExtra("status", 0));

		assertEquals("成功確認用戶資料!", login("p1234", "apple"));
		Intent login = tab.getIntent();
		assertEquals("3A", login.getStringExtra("form"));
		assertEquals("陳大文", login.getStringExtra("stud"));
		assertEquals("10001", login.getStringExtra("card"));
		assertEquals(thisMonth(), login.getStringExtra("date"));
		assertEquals(4, login.getIntExtra("status", 0));
		assertSame(Setting.class, tab.getCurrentActivity().getClass());
	}

	static String thisMonth() {
		SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
		month.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
		return month.format(new Date());
	}

	@Test
	public void attendanceBeforeLoginLeadsToTheSettingTab() {
		tab.getTabHost().setCurrentTab(2);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("請先設定用戶名和密碼!", shadowOf(error).getMessage().toString());
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertSame(Setting.class, tab.getCurrentActivity().getClass());
	}

	@Test
	public void attendanceListsOneRowPerDayOfTheChosenMonth() {
		login("p1234", "apple");
		tab.getTabHost().setCurrentTab(2);
		idle();
		Activity attend = tab.getCurrentActivity();
		assertEquals("姓名  : 陳大文  \t\t               ", text(attend, R.id.downtxt));
		assertEquals("班別  : 3A", text(attend, R.id.classtxt));
		assertEquals(thisMonth(), text(attend, R.id.datebtn));
		assertRows(attend, "沒有任何紀錄");

		attend.findViewById(R.id.datebtn).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(2026, 9, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2026-10", text(attend, R.id.datebtn));
		assertRows(attend, "日期                             時間", "2026-10-05                 07:45:12",
				"2026-10-06                 07:50:03", "2026-10-07                 07:41:55",
				"2026-10-08                 07:55:10");
	}

	static void assertRows(Activity screen, String... rows) {
		Adapter list = ((ListView) screen.findViewById(R.id.myListView)).getAdapter();
		assertEquals(rows.length, list.getCount());
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i], list.getItem(i));
		}
	}

	static Activity notes() {
		idle();
		return ActGroup3.group.getLocalActivityManager().getCurrentActivity();
	}

	/** Each row's number and date, checking that it shows the parent icon. */
	static String rows(Activity list) {
		ListView view = (ListView) list.findViewById(R.id.myListView);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			View row = view.getAdapter().getView(i, null, view);
			assertTrue(((ImageView) row.findViewById(R.id.flag)).getDrawable() != null);
			rows.append(text(row, R.id.txt)).append(' ').append(text(row, R.id.cur)).append('\n');
		}
		return rows.toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void search(String text) {
		Activity list = notes();
		((EditText) list.findViewById(R.id.searchtxt)).setText(text);
		list.findViewById(R.id.searchbtn).performClick();
		idle();
	}

	@Test
	public void noticesListAndSearch() {
		tab.getTabHost().setCurrentTab(1);
		assertEquals("通告 2026/33 2026-12-10\n通告 2026/32 2026-12-01\n通告 2026/31 2026-11-20\n", rows(notes()));
		search("陸運會");
		assertEquals("通告 2026/31 2026-11-20\n", rows(notes()));
		search("運動會");
		assertRows(notes(), "沒有任何紀錄");
	}

	static Activity open(int row) {
		ListView list = (ListView) notes().findViewById(R.id.myListView);
		list.performItemClick(null, row, list.getAdapter().getItemId(row));
		Activity info = notes();
		assertSame(Noteinfo.class, info.getClass());
		return info;
	}

	@Test
	public void noticeShowsItsDetailsAndAttachmentsAndBackReturnsToTheList() {
		tab.getTabHost().setCurrentTab(1);
		Activity info = open(2);
		assertEquals("通告 2026/31", text(info, R.id.notetitletxt));
		assertEquals("本校將於十二月五日舉行陸運會，請家長填妥回條。", text(info, R.id.notecontent).trim());
		assertEquals("陸運會回條", text(info, R.id.notelink1));
		assertEquals("比賽項目", text(info, R.id.notelink2));
		for (int gone : new int[] { R.id.notelink3, R.id.notelink4, R.id.notelink5 }) {
			assertEquals(View.GONE, info.findViewById(gone).getVisibility());
		}
		String[] urls = { "/2026/31/reply.pdf", "/2026/31/events.pdf" };
		int[] links = { R.id.notelink1, R.id.notelink2 };
		for (int i = 0; i < links.length; i++) {
			info.findViewById(links[i]).performClick();
			Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://apps.school.example/iswcFrontend/attachment" + urls[i], view.getDataString());
		}
		info.findViewById(R.id.backbtn).performClick();
		assertSame(Notelist.class, notes().getClass());

		Activity plain = open(1);
		assertEquals("通告 2026/32", text(plain, R.id.notetitletxt));
		assertEquals(View.GONE, plain.findViewById(R.id.notelink1).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.downtxt).getVisibility());
	}
}
