/*
 * Displays a static layout whose only control, the back button, restores the Facility activity
 * inside ActGroup's group.
 */
package com.cyvino.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Onefloor extends Activity{
    Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.onefloor);
        back = (Button)findViewById(R.id.backbtn);
		// CLEAR_TOP is added, and the started activity's decor view replaces this one within the
		// same group.
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				View view1 = ActGroup.group.getLocalActivityManager().
				startActivity("返回學校設施", new Intent(Onefloor.this, Facility.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				ActGroup.group.replaceView(view1);
			}
		});
        
    }

}
