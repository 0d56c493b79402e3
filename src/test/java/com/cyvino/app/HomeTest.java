package com.cyvino.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract.Intents;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash, the tab container and the home tab's screens, as Tab joins them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	Tab tab;

	@Before
	public void openTab() {
		tab = Robolectric.buildActivity(Tab.class).setup().get();
	}

	/** The home tab's current screen, checked to be what ActGroup shows. */
	static Activity shown() {
		Activity current = ActGroup.group.getLocalActivityManager().getCurrentActivity();
		ViewGroup content = (ViewGroup) ActGroup.group.findViewById(android.R.id.content);
		assertSame(current.getWindow().getDecorView(), content.getChildAt(0));
		return current;
	}

	static Activity click(int id) {
		shown().findViewById(id).performClick();
		return shown();
	}

	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** What the started splash starts once its timer fires (null after 3 s). */
	static Intent afterTimer() throws InterruptedException {
		Intent next = null;
		for (int wait = 0; next == null && wait < 60; wait++) {
			Thread.sleep(50);
			next = started();
		}
		return next;
	}

	@Test
	public void splashOpensTabAfterItsTimer() throws InterruptedException {
		Activity splash = Robolectric.buildActivity(Launchpage.class).setup().get();
		assertEquals(Tab.class.getName(), afterTimer().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tabShowsFourTabsAndStartsEach() {
		TabWidget tabs = tab.getTabHost().getTabWidget();
		String[] labels = { "主頁", "家長通告", "出席紀錄", "設定" };
		Class<?>[] screens = { ActGroup.class, ActGroup3.class, Attend.class, Setting.class };
		assertEquals(4, tabs.getTabCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(labels[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText());
			tab.getTabHost().setCurrentTab(i);
			assertSame(screens[i], tab.getCurrentActivity().getClass());
		}
		assertTrue(shown() instanceof MainActivity);
		assertTrue(ActGroup3.group.getLocalActivityManager().getCurrentActivity() instanceof Notelist);
	}

	@Test
	public void galleryPicturesOpenTheirPages() {
		String[] urls = { "http://203.0.113.10/school/", "http://gallery.school.example/",
				"http://www.school.example/schoolfellowa_main.htm" };
		Class<?>[] pages = { Fifteenannual.class, Album.class, Dinner.class };
		for (int n = 0; n < 5; n++) {
			((Gallery) shown().findViewById(R.id.gallery)).performItemClick(null, n, n);
			Activity page = shown();
			assertSame(pages[n % 3], page.getClass());
			assertEquals(urls[n % 3], shadowOf((WebView) page.findViewById(R.id.mywebview)).getLastLoadedUrl());
			assertTrue(click(R.id.backbtn) instanceof MainActivity);
		}
	}

	@Test
	public void indexButtonsOpenTheirScreensAndBackReturnsHome() {
		int[] buttons = { R.id.imagebutton2, R.id.imagebutton3, R.id.imagebutton4, R.id.imagebutton5, R.id.imagebutton7 };
		Class<?>[] screens = { Open.class, Principal.class, Facility.class, Inschool.class, Contact.class };
		for (int i = 0; i < buttons.length; i++) {
			assertSame(screens[i], click(buttons[i]).getClass());
			assertTrue(click(R.id.backbtn) instanceof MainActivity);
		}
		assertEquals("http://www.school.example/content_frame.htm",
				shadowOf((WebView) click(R.id.imagebutton3).findViewById(R.id.prinweb)).getLastLoadedUrl());
	}

	@Test
	public void backKeyOnWebPagesReturnsHome() {
		for (int n = 0; n < 3; n++) {
			((Gallery) shown().findViewById(R.id.gallery)).performItemClick(null, n, n);
			pressBack();
		}
		click(R.id.imagebutton3);
		pressBack();
	}

	/** Back returns home; the volume keys go on to the phone's own handling. */
	private static void pressBack() {
		Activity page = shown();
		assertFalse(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shown() instanceof MainActivity);
		assertTrue(page != shown());
	}

	@Test
	public void facilityOpensEachFloorAndBackReturnsToFacility() {
		click(R.id.imagebutton4);
		int[] buttons = { R.id.topbtn, R.id.sixbutton, R.id.fivebutton, R.id.fourbutton, R.id.threebutton,
				R.id.twobutton, R.id.onebutton, R.id.groundbutton };
		Class<?>[] floors = { Topfloor.class, Sixfloor.class, Fivefloor.class, Fourfloor.class, Threefloor.class,
				Twofloor.class, Onefloor.class, Groundfloor.class };
		for (int i = 0; i < buttons.length; i++) {
			assertSame(floors[i], click(buttons[i]).getClass());
			assertSame(Facility.class, click(R.id.backbtn).getClass());
		}
	}

	@Test
	public void inschoolLinksOpenTheirDocuments() {
		click(R.id.imagebutton5);
		int[] links = { R.id.inschoolweb, R.id.inschoolweb2, R.id.inschoolweb3 };
		String[] pdfs = { "application2.pdf", "application1.pdf", "interview_F1_13_14.pdf" };
		for (int i = 0; i < links.length; i++) {
			click(links[i]);
			Intent view = started();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://www.school.example/pdf/" + pdfs[i], view.getDataString());
		}
	}

	@Test
	public void contactStartsItsOutsideActivitiesAndMarksTheSchool() {
		Activity contact = click(R.id.imagebutton7);
		click(R.id.teltxt);
		Intent tel = started();
		assertEquals(Intents.Insert.ACTION, tel.getAction());
		assertEquals("852-5550 0100", tel.getStringExtra(Intents.Insert.PHONE));
		click(R.id.faxtxt);
		assertEquals("852-5550 0101", started().getStringExtra(Intents.Insert.PHONE));
		click(R.id.mailtxt);
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getScheme());
		assertEquals("office@school.example", mail.getData().getSchemeSpecificPart());
		click(R.id.addtxt);
		assertEquals("https://maps.google.com/maps?hl=en&q=22.481928,114.137875&z=17", started().getDataString());

		GoogleMap map = ((MapFragment) contact.getFragmentManager().findFragmentById(R.id.map)).getMap();
		assertSame(Contact.CYVINO, map.markers.get(0).getPosition());
		assertEquals("Example School - 1 Example Road", map.markers.get(0).getTitle());
		assertSame(Contact.CYVINO, map.camera.target);
		assertEquals(17f, map.camera.zoom, 0f);
	}
}
