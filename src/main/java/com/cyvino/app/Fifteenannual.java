/*
 * Shows the school web page from a fixed address in an embedded WebView, with JavaScript and zoom
 * turned on. It offers two ways back to MainActivity: the on-screen back button and the device
 * Back key. Both ways go through the LocalActivityManager of ActGroup.group and then replaceView,
 * as the other screens do, but under different ids: "返回主頁" for the button and "Activity1" for the
 * key.
 */
package com.cyvino.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class Fifteenannual extends Activity {
	WebView mywebview;
	Button back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fifteenannual);
        
        mywebview=(WebView)findViewById(R.id.mywebview);
        back = (Button)findViewById(R.id.backbtn);
		
        String myURL="http://203.0.113.10/school/";
        WebSettings websettings=mywebview.getSettings();
        websettings.setJavaScriptEnabled(true);
        // 設置可以支援縮放
        websettings.setSupportZoom(true);
       // 設置出現縮放工具
       websettings.setBuiltInZoomControls(true);
       //擴展比例的縮放
       websettings.setLoadWithOverviewMode(true);
       //自適應螢幕
       websettings.setUseWideViewPort(true);
        
        // A plain WebViewClient keeps clicked links loading in this WebView instead of handing
        // them to an outside browser app.
        mywebview.setWebViewClient(new WebViewClient());
        mywebview.loadUrl(myURL);
        
        back.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent d = new Intent(Fifteenannual.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //通過Intent來初始化Activity（參數分別是原Activity及要啟動的Activity，如果顛倒則不能啟動）
                
                Window window = ActGroup.group.getLocalActivityManager().startActivity("返回主頁", d);
                
                View view = window.getDecorView();
                ActGroup.group.replaceView(view);
            }
                
        });
    } 
    
    
    /**
     * Called only from onKeyDown for the Back key. It starts MainActivity under "Activity1", which
     * is a separate manager entry from the "返回主頁" entry that the button uses.
     */
    public void back(){
		Intent intent1 = new Intent(Fifteenannual.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //通過Intent來初始化Activity（參數分別是原Activity及要啟動的Activity，如果顛倒則不能啟動）
        Window window = ActGroup.group.getLocalActivityManager().startActivity("Activity1", intent1);
        View view = window.getDecorView();
        ActGroup.group.replaceView(view);
	}
	/**
	 * Back returns to MainActivity, and the WebView's page history is never stepped back; every
	 * other key goes on to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				back();
				break;
		}
		// For Back, the || short-circuits to true and super.onKeyDown is never called; for a key
		// such as KEYCODE_VOLUME_UP, the left side is false and the default handler's answer is
		// returned.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
    
}
