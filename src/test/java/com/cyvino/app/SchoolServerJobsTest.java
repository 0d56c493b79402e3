package com.cyvino.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Login, attendance and notices through Tab, against the school server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SchoolServerJobsTest {
	static final String RETRY = "請重新輸入一次!";
	Tab tab;
	/** The threads that opened a connection, as the JVM asks the proxy selector on each. */
	final List<Thread> connecting = new CopyOnWriteArrayList<>();
	final ProxySelector system = ProxySelector.getDefault();

	@Before
	public void openTab() {
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				connecting.add(Thread.currentThread());
				return system.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		tab = Robolectric.buildActivity(Tab.class).setup().get();
	}

	/** A phone refuses the network on the main thread: the app asks the server from threads of its own. */
	@After
	public void noRequestOnTheMainThread() {
		ProxySelector.setDefault(system);
		assertFalse(connecting.contains(Looper.getMainLooper().getThread()));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the app's requests on their own threads, then runs what they hand to the main thread. */
	static void answered() throws InterruptedException {
		idle();
		for (Thread request : Thread.getAllStackTraces().keySet()) {
			if (request.getClass().getName().startsWith("com.cyvino.app.")) {
				request.join(10000);
			}
		}
		idle();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Types the login into the Setting tab and answers the message of the dialog it shows. */
	String login(String user, String pass) throws InterruptedException {
		tab.getTabHost().setCurrentTab(3);
		Activity setting = tab.getCurrentActivity();
		((EditText) setting.findViewById(R.id.usertxt)).setText(user);
		((EditText) setting.findViewById(R.id.passtxt)).setText(pass);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		setting.findViewById(R.id.savebutton).performClick();
		answered();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(before, shown);
		return shadowOf(shown).getMessage().toString();
	}

	@Test
	public void loginRefusesWrongInputAndStoresTheAccountInTab() throws InterruptedException {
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
	public void attendanceListsOneRowPerDayOfTheChosenMonth() throws InterruptedException {
		login("p1234", "apple");
		tab.getTabHost().setCurrentTab(2);
		answered();
		Activity attend = tab.getCurrentActivity();
		assertEquals("姓名  : 陳大文  \t\t               ", text(attend, R.id.downtxt));
		assertEquals("班別  : 3A", text(attend, R.id.classtxt));
		assertEquals(thisMonth(), text(attend, R.id.datebtn));
		assertRows(attend, "沒有任何紀錄");

		attend.findViewById(R.id.datebtn).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(2026, 9, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		answered();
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

	static Activity notes() throws InterruptedException {
		answered();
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

	static void search(String text) throws InterruptedException {
		Activity list = notes();
		((EditText) list.findViewById(R.id.searchtxt)).setText(text);
		list.findViewById(R.id.searchbtn).performClick();
		answered();
	}

	@Test
	public void noticesListAndSearch() throws InterruptedException {
		tab.getTabHost().setCurrentTab(1);
		assertEquals("通告 2026/33 2026-12-10\n通告 2026/32 2026-12-01\n通告 2026/31 2026-11-20\n", rows(notes()));
		search("陸運會");
		assertEquals("通告 2026/31 2026-11-20\n", rows(notes()));
		search("運動會");
		assertRows(notes(), "沒有任何紀錄");
	}

	static Activity open(int row) throws InterruptedException {
		ListView list = (ListView) notes().findViewById(R.id.myListView);
		list.performItemClick(null, row, list.getAdapter().getItemId(row));
		Activity info = notes();
		assertSame(Noteinfo.class, info.getClass());
		return info;
	}

	@Test
	public void noticeShowsItsDetailsAndAttachmentsAndBackReturnsToTheList() throws InterruptedException {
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
		for (int gone : new int[] { R.id.downtxt, R.id.notelink1, R.id.notelink2, R.id.notelink3, R.id.notelink4,
				R.id.notelink5 }) {
			assertEquals(View.GONE, plain.findViewById(gone).getVisibility());
		}
	}

	/** A picture in a notice that can't be decoded leaves its place to the framework's own. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void noticeWithAPictureThatIsNoImageStillShows() throws InterruptedException {
		tab.getTabHost().setCurrentTab(1);
		Noteinfo info = (Noteinfo) open(0);
		info.responseString = "[{\"noticenumber\":\"通告 2026/34\",\"details\":\"<p>校服</p><img src='"
				+ new File("pom.xml").toURI() + "'>\",\"attachment\":\"[]\"}]";
		info.parseJSONAndRefreshListView();
		assertEquals("通告 2026/34", text(info, R.id.notetitletxt));
	}
}
