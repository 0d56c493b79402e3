/*
 * Shows a page of the school website in an embedded WebView and returns to MainActivity when the
 * on-screen button or the hardware Back key is pressed. Both exits start MainActivity through the
 * local activity manager of ActGroup.group with FLAG_ACTIVITY_CLEAR_TOP and pass its decor view to
 * replaceView, keeping navigation inside that host.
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

public class Dinner extends Activity {

	WebView mywebview;
	Button back;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dinner);
        mywebview = (WebView) findViewById(R.id.mywebview);
        back = (Button)findViewById(R.id.backbtn);
        String myURL = "http://www.school.example/schoolfellowa_main.htm";
        WebSettings websettings = mywebview.getSettings();
        // JavaScript, pinch zoom and wide-viewport overview mode let the page lay out at full
        // width and be zoomed on a small screen.
        websettings.setJavaScriptEnabled(true);
        websettings.setSupportZoom(true);
        websettings.setBuiltInZoomControls(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setUseWideViewPort(true);
        // A plain WebViewClient keeps link clicks inside this WebView rather than an external
        // browser.
        mywebview.setWebViewClient(new WebViewClient());
        mywebview.loadUrl(myURL);
        
        back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View view = ActGroup.group.getLocalActivityManager()
                        .startActivity("返回主頁",
                                new Intent(Dinner.this,MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        .getDecorView();
                    ActGroup.group.replaceView(view);
				
			}
		});
     }
	
	/**
	 * Same as the button listener, but under the id "Activity1".
	 */
	public void back(){
		View view = ActGroup.group.getLocalActivityManager()
                .startActivity("Activity1",
                        new Intent(Dinner.this,MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .getDecorView();
            ActGroup.group.replaceView(view);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	back();
        	
        	break;
        }
        // Returning true for Back consumes the key, so the default finish never runs; other keys
        // go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
