/*
 * Shows a static text screen. The back button starts MainActivity in ActGroup's group and swaps
 * its view in.
 */
package com.cyvino.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Open extends Activity {
	
	TextView opentext;
	Button back;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open);
        
        back = (Button)findViewById(R.id.backbtn);
        back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The id "Fifteenannual" is the key used by LocalActivityManager, and Principal's
				// button uses it too.
				View view1 = ActGroup.group.getLocalActivityManager().
				startActivity("Fifteenannual", new Intent(Open.this, MainActivity.class).
						addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				ActGroup.group.replaceView(view1);
			}
        });
        
        opentext = (TextView) findViewById(R.id.opentext);
		// A transparent background lets the layout's own background show through the text area.
		opentext.setBackgroundColor(Color.TRANSPARENT);
    }
    
}
