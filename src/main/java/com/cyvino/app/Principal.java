/*
 * Loads a fixed web page into a WebView with JavaScript and zoom enabled. Both the on-screen back
 * button and the hardware back key send the user to MainActivity inside ActGroup's group by
 * replacing the group's view.
 */
package com.cyvino.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class Principal extends Activity{

	WebView prinweb;
	Button back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.principal);

		prinweb = (WebView) findViewById(R.id.prinweb);
		back = (Button) findViewById(R.id.backbtn);
		String myURL = "http://www.school.example/content_frame.htm";
		
		WebSettings websettings = prinweb.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setSupportZoom(true);
		// Wide viewport together with overview mode zooms the page out to fit the view's width.
		websettings.setLoadWithOverviewMode(true);
		websettings.setUseWideViewPort(true);
		websettings.setBuiltInZoomControls(true);
		
		// A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
		// them to a browser.
		prinweb.setWebViewClient(new WebViewClient());
		prinweb.loadUrl(myURL);
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				View view = ActGroup.group.getLocalActivityManager().
								startActivity("Fifteenannual", new Intent(Principal.this,MainActivity.class).
								addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				ActGroup.group.replaceView(view);
			}
		});
	}
	
	/**
	 * The hardware back key comes here, and it registers MainActivity under the id "Activity1"
	 * rather than "Fifteenannual".
	 */
	public void back() {
		View view = ActGroup.group.getLocalActivityManager().
		startActivity("Activity1", new Intent(Principal.this, MainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		ActGroup.group.replaceView(view);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				back();
				break;
		}
		// Returning true for the back key consumes it, so the default finish never runs; other
		// keys fall through to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
}
