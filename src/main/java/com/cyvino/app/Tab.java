package com.cyvino.app;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * The tab container that Launchpage opens: home, parents' notices, attendance and settings. Its
 * intent carries the login that Setting stores and Attend reads.
 */
public class Tab extends TabActivity {
	TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabHost = getTabHost();
		addTab("home", R.string.Topic, R.drawable.tab1, ActGroup.class);
		addTab("note", R.string.parentnote, R.drawable.tab2, ActGroup3.class);
		addTab("attend", R.string.attend, R.drawable.tab3, Attend.class);
		addTab("setting", R.string.setting, R.drawable.tab4, Setting.class);
	}

	private void addTab(String tag, int label, int icon, Class<?> content) {
		tabHost.addTab(tabHost.newTabSpec(tag)
				.setIndicator(getString(label), getResources().getDrawable(icon))
				.setContent(new Intent(this, content)));
	}
}
