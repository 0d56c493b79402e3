/*
 * Shows the fourfloor layout with one back button. The button starts Facility through the
 * LocalActivityManager of ActGroup.group under the id "返回學校設施" and hands the new window's decor
 * view to ActGroup.group.replaceView.
 */
package com.cyvino.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

public class Fourfloor extends Activity {
	Button back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fourfloor);
        
        back = (Button)findViewById(R.id.backbtn);
       

		
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
	        	// Fivefloor and Groundfloor use the same id, so each of these screens returns to
	        	// one shared Facility entry in the manager.
	        	Intent d = new Intent(Fourfloor.this, Facility.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //通過Intent來初始化Activity（參數分別是原Activity及要啟動的Activity，如果顛倒則不能啟動）
	            
	            Window window = ActGroup.group.getLocalActivityManager().startActivity("返回學校設施", d);
				
	        	View view = window.getDecorView();
	        	ActGroup.group.replaceView(view);
			}
        	
        });
    }
    
}
