package com.cyvino.app;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The home tab: an activity group whose content is the decor view of whichever screen was last
 * started in its activity manager. It starts on MainActivity under "返回主頁", the id that the
 * screens' back buttons use.
 */
public class ActGroup extends ActivityGroup {
	public static ActGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register();
		View view = getLocalActivityManager().startActivity("返回主頁",
				new Intent(this, first()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		replaceView(view);
	}

	void register() {
		group = this;
	}

	Class<?> first() {
		return MainActivity.class;
	}

	public void replaceView(View view) {
		setContentView(view);
	}
}
