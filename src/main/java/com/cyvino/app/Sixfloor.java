/*
 * Shows a floor layout whose back button has the shared ActGroup.group start Facility through its
 * LocalActivityManager, with FLAG_ACTIVITY_CLEAR_TOP, under a fixed id. The started activity's
 * decor view is then passed to replaceView.
 */
package com.cyvino.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Sixfloor extends Activity {
	Button back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sixfloor);
		back = (Button) findViewById(R.id.backbtn);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View view = ActGroup.group.getLocalActivityManager()
						.startActivity(
								"返回學校設施",
								new Intent(Sixfloor.this, Facility.class)
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView();

				ActGroup.group.replaceView(view);
			}
		});

	}
}
