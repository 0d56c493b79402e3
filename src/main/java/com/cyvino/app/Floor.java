package com.cyvino.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Floor detail screen on its own layout whose only action is returning to Facility in the tab
 * container, as the other floor screens do.
 */
abstract class Floor extends Activity {
	Button back;

	abstract int layout();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		back = (Button) findViewById(R.id.backbtn);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				View view = ActGroup.group.getLocalActivityManager().startActivity("返回學校設施",
						new Intent(Floor.this, Facility.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView();
				ActGroup.group.replaceView(view);
			}
		});
	}
}
