/*
 * Splash screen: it shows the launch layout, and after 500 ms a Timer task starts Tab and finishes
 * this activity, so Back does not return to it.
 */
package com.cyvino.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import java.util.Timer;
import java.util.TimerTask;

public class Launchpage extends Activity {
	Intent intent;
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch);
		final TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// run executes on the Timer's own background thread, not on the UI thread.
				Intent intent = new Intent(Launchpage.this, Tab.class);
				startActivity(intent);
				Launchpage.this.finish();
			}
		};
		timer = new Timer();
		timer.schedule(task, 500);// 設定希望於幾時幾分幾秒後跳轉到那個activity //單位：毫秒 // 1000ms = 1秒
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If the activity is destroyed before the 500 ms have passed, cancelling drops the pending
		// task, so Tab is never started.
		timer.cancel();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
