/*
 * Shows the school's contact details with an embedded map and turns each detail into an action:
 * the phone and fax labels open the system contact editor prefilled with the school's details, the
 * mail label opens a mail composer and the address label opens the location in a maps view. The
 * back button returns to MainActivity through ActGroup.group, as the other screens do.
 */
package com.cyvino.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Intents;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class Contact extends Activity {
	
	TextView teltxt, faxtxt, addtxt, mailtxt;
	Button back;
	
	/**
	 * Marker and camera position for the embedded map.
	 */
	static final LatLng CYVINO = new LatLng(22.481452, 114.137961);
	private GoogleMap map;

	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact);
		
	    teltxt = (TextView)findViewById(R.id.teltxt);
		faxtxt = (TextView)findViewById(R.id.faxtxt);
		addtxt = (TextView)findViewById(R.id.addtxt);
		mailtxt = (TextView) findViewById(R.id.mailtxt);
		// setPaintFlags replaces each label's paint flags with the underline flag alone, so the
		// four tappable labels read as links.
		teltxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		faxtxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		addtxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		mailtxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		back = (Button)findViewById(R.id.backbtn);
		
		// The map comes from the fragment declared in the contact layout, so setContentView must
		// run first.
		MapFragment fm = (MapFragment)getFragmentManager().findFragmentById(R.id.map);
		map=fm.getMap();
		
		map.addMarker(new MarkerOptions().position(CYVINO)
				.title("Example School - 1 Example Road"));
		
		// Zoom 17 centres the camera on the marker at street level.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(CYVINO, 17));		

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View view = ActGroup.group.getLocalActivityManager()
                        .startActivity("返回主頁",
                                new Intent(Contact.this,MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        .getDecorView();
                    ActGroup.group.replaceView(view);
				
			}
		});
		
		 teltxt.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v) {
				   // Intents.Insert.ACTION with the contacts content type opens the contact editor
				   // with these fields filled in, leaving the user to confirm the save.
				   Intent intent = new Intent(Intents.Insert.ACTION);
				   intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
				   intent.putExtra(Intents.Insert.NAME, "Example School");
				   intent.putExtra(Intents.Insert.PHONETIC_NAME, "EXSCHOOL");
				   intent.putExtra(Intents.Insert.PHONE, "852-5550 0100");
				   intent.putExtra(Intents.Insert.PHONE_TYPE, "School");
				   intent.putExtra(Intents.Insert.EMAIL, "office@school.example");
				   intent.putExtra(Intents.Insert.EMAIL_TYPE, "School Mail");
				   startActivity(intent);
			   }
		   });
		 
		 faxtxt.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v) {
				   // Same as the phone label, but with the fax number and fax type.
				   Intent intent = new Intent(Intents.Insert.ACTION);
				   intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
				   intent.putExtra(Intents.Insert.NAME, "Example School");
				   intent.putExtra(Intents.Insert.PHONETIC_NAME, "EXSCHOOL");
				   intent.putExtra(Intents.Insert.PHONE, "852-5550 0101");
				   intent.putExtra(Intents.Insert.PHONE_TYPE, "School Fax");
				   intent.putExtra(Intents.Insert.EMAIL, "office@school.example");
				   intent.putExtra(Intents.Insert.EMAIL_TYPE, "School Mail");
				   startActivity(intent);
			   }
		   });
		 
		 mailtxt.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v) {
				   // ACTION_SENDTO with a mailto URI limits the chooser to mail apps, with subject
				   // and body prefilled.
				   Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO,
						   Uri.fromParts("mailto", "office@school.example", null));
						   emailIntent.putExtra(Intent.EXTRA_SUBJECT, "This is Subject");
						   emailIntent.putExtra(Intent.EXTRA_TEXT,    "This is Body");
						   startActivity(Intent.createChooser(emailIntent, "Send email"));
			   }
		   });
		 
		 addtxt.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v) {
				   // Opens these coordinates at zoom 17 in whichever app handles the URL.
				   String _url = "https://maps.google.com/maps?hl=en&q=22.481928,114.137875&z=17";
				   Uri u = Uri.parse(_url);
				   Intent i = new Intent(Intent.ACTION_VIEW, u);
				   startActivity(i);
			   }
			   
		 });
    	
    	
    }

	protected boolean isRouteDisplayed() {
		return false;
	}
    
}
