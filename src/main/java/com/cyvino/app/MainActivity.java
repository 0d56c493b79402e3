package com.cyvino.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * The home screen in ActGroup: a gallery of three pictures, each opening its web page, and the
 * buttons to the school's information screens. Each screen opens inside ActGroup.group.
 */
public class MainActivity extends Activity {
	int[] pics = { R.drawable.tit1, R.drawable.tit2, R.drawable.tit3 };
	Class<?>[] pages = { Fifteenannual.class, Album.class, Dinner.class };
	Gallery gallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);

		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new ImageAdapter(this, pics));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				show(pages[position % pics.length]);
			}
		});
		opens(R.id.imagebutton2, Open.class);
		opens(R.id.imagebutton3, Principal.class);
		opens(R.id.imagebutton4, Facility.class);
		opens(R.id.imagebutton5, Inschool.class);
		opens(R.id.imagebutton7, Contact.class);
	}

	private void opens(int button, final Class<?> screen) {
		findViewById(button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show(screen);
			}
		});
	}

	void show(Class<?> screen) {
		Intent intent = new Intent(MainActivity.this, screen).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		View view = ActGroup.group.getLocalActivityManager()
				.startActivity(screen.getSimpleName(), intent).getDecorView();
		ActGroup.group.replaceView(view);
	}
}
