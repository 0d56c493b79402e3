/*
 * Shows one note in detail: the note id comes from the launching intent, a worker thread posts it
 * to the server, and the JSON reply is stored in the inherited responseString. The worker then
 * signals this class's Handler, which runs parseJSONAndRefreshListView on the thread the activity
 * was built on. That method fills the title, renders the HTML body with remote images, and shows
 * up to five attachment links. The back button swaps the note list back into ActGroup3's group.
 * The fetch and the parse share only responseString, so the parse must follow a completed write.
 */
package com.cyvino.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Noteinfo extends Notelist{

	/**
	 * link1 to link5 are five fixed attachment slots filled from array indexes 0 to 4, and down is
	 * the label that goes with them.
	 */
	TextView title,content,link1,link2,link3,link4,link5,down;
	Button back;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Notelist.onCreate runs first: it inflates the list layout and finds its views, then
        // setContentView below replaces that layout, so the inherited myListView and searchtxt
        // point at views that are no longer shown.
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.noteinfo);
    	title = (TextView) findViewById(R.id.notetitletxt);
    	back = (Button)findViewById(R.id.backbtn);
    	content = (TextView) findViewById(R.id.notecontent);
    	link1 = (TextView) findViewById(R.id.notelink1);
    	link2 = (TextView) findViewById(R.id.notelink2);
    	link3 = (TextView) findViewById(R.id.notelink3);
    	link4 = (TextView) findViewById(R.id.notelink4);
    	link5 = (TextView) findViewById(R.id.notelink5);
    	down = (TextView) findViewById(R.id.downtxt);
    	
    	link1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    	link2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    	link3.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    	link4.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    	link5.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    	
    	// The list activity is started inside ActGroup3's group with CLEAR_TOP, and its decor view
    	// replaces this one in the group instead of opening a separate window.
    	back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				View view1 = ActGroup3.group.getLocalActivityManager().
				startActivity("返回主頁", new Intent(Noteinfo.this, Notelist.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				ActGroup3.group.replaceView(view1);
			}
    	});
	}
	
	@Override
	public void onResume() {
		// super.onResume calls loadJSONFromWebAsync through dynamic dispatch, which reaches this
		// class's override, so together with the next line each resume starts two fetches of the
		// same note.
		super.onResume();
		loadJSONFromWebAsync();
	}
	
	/**
	 * This field hides Notelist.myHandler, so the worker in this class's loadJSONFromWebAsync
	 * messages this one. It is created while the activity is constructed, so it uses that thread's
	 * looper and may touch views.
	 */
	Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			parseJSONAndRefreshListView();
		}

	};

	@Override
	public void parseJSONAndRefreshListView() {

		try {
		    // Every array element writes to the same views, so when the reply holds several
		    // elements, only the last one stays on screen.
		    JSONArray jsonArray = new JSONArray(responseString);

		    for (int i = 0; i < jsonArray.length(); i++) {
		        JSONObject obj = jsonArray.getJSONObject(i);

		        String noticenumber = obj.getString("noticenumber");
		        final String details = obj.getString("details");
		        content.setMovementMethod(ScrollingMovementMethod.getInstance());
		        content.setMovementMethod(LinkMovementMethod.getInstance());
		        title.setText(noticenumber);
		        // Html.fromHtml calls this once for each img source and blocks while that image
		        // downloads. It returns null if the URL is malformed or the download fails.
		        // Otherwise it sets the bounds to the intrinsic size, because a drawable with no
		        // bounds is drawn with zero size.
		        Html.ImageGetter imgGetter = new Html.ImageGetter() {
		            @Override
		            public Drawable getDrawable(String source) {
		              Drawable drawable = null;
		              Log.d("Image Path", source);
		              // Only spaces are escaped, so "a b.png" becomes "a%20b.png"; other
		              // characters pass through unchanged.
		              String profileURL = source.replaceAll(" ", "%20");
		              try {
		                URL url = new URL(profileURL);
		                InputStream stream = url.openStream();
		                drawable = Drawable.createFromStream(stream, "");
		                stream.close();
		              } catch (Exception e) {
		                return drawable;
		              }
		              if (drawable != null) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
		                  .getIntrinsicHeight());
		              return drawable;
		            }
		          };
		        content.setText(Html.fromHtml(details, imgGetter, null));
		        
		        // The attachment value is a JSON array held as text, and each entry has Name and
		        // Url. The display URL is a fixed prefix followed by Url.
		        final String attachment = obj.getString("attachment");
		        
		        JSONArray link = new JSONArray(attachment);
		        
		        link1.setTextColor(Color.BLUE);
		        // The test compares raw text, so only the exact string "[]" hides the first slot
		        // and the label. Any other text goes on to read entry 0.
		        if(attachment.equals("[]")){
		        	link1.setVisibility(View.GONE);
		        	down.setVisibility(View.GONE);
		        }
		        	else{
		        		// Unlike slots 2 to 5, slot 1 does not check for an empty Name.
		        		JSONObject testlink1 = link.getJSONObject(0);
						final String linkname1 = testlink1.getString("Name");
						final String linkurl1 ="http://apps.school.example/iswcFrontend/attachment"+testlink1.getString("Url");
						link1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
						link1.setText(linkname1);
						link1.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								Uri uri = Uri.parse(linkurl1);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
							}
						});
			        }
		        link2.setTextColor(Color.BLUE);
		        // The length test short-circuits before getJSONObject(1) is reached. With three
		        // entries, slots 1 to 3 are shown and slots 4 and 5 are set to GONE.
		        if(link.length() <= 1 || link.getJSONObject(1).getString("Name").equals("")){
		        	link2.setVisibility(View.GONE);
		        }
		        	else{
		        		JSONObject testlink2 = link.getJSONObject(1);
						final String linkname2 = testlink2.getString("Name");
						final String linkurl2 ="http://apps.school.example/iswcFrontend/attachment"+testlink2.getString("Url");
		        		Log.i("Link2", linkurl2);
						link2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
						link2.setText(linkname2);
						link2.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								Uri uri = Uri.parse(linkurl2);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
							}
						});
			        }
		        link3.setTextColor(Color.BLUE);
		        // The same rule applies at index 2: the slot is hidden unless a third entry exists
		        // and its Name is not empty.
		        if(link.length() <= 2 || link.getJSONObject(2).getString("Name").equals("")){
		        	link3.setVisibility(View.GONE);
		        }
		        	else{
		        		JSONObject testlink3 = link.getJSONObject(2);
						final String linkname3 = testlink3.getString("Name");
						final String linkurl3 ="http://apps.school.example/iswcFrontend/attachment"+testlink3.getString("Url");
		        		Log.i("Link3", linkurl3);
						link3.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
						link3.setText(linkname3);
						link3.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								Uri uri = Uri.parse(linkurl3);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
							}
						});
			        }
		        link4.setTextColor(Color.BLUE);
		        if(link.length() <= 3 || link.getJSONObject(3).getString("Name").equals("")){
		        	link4.setVisibility(View.GONE);
		        }
		        	else{
						JSONObject testlink4 = link.getJSONObject(3);
						final String linkname4 = testlink4.getString("Name");
						final String linkurl4 ="http://apps.school.example/iswcFrontend/attachment"+testlink4.getString("Url");
		        		Log.i("Link4", linkurl4);
						link4.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
						link4.setText(linkname4);
						link4.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								Uri uri = Uri.parse(linkurl4);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
							}
						});
			        }
		        link5.setTextColor(Color.BLUE);
		        // Index 4 is the last slot, so any entries past the fifth are never shown.
		        if(link.length() <= 4 || link.getJSONObject(4).getString("Name").equals("")){
		        	link5.setVisibility(View.GONE);
		        }
		        	else{
						JSONObject testlink5 = link.getJSONObject(4);
						final String linkname5 = testlink5.getString("Name");
						final String linkurl5 ="http://apps.school.example/iswcFrontend/attachment"+testlink5.getString("Url");
		        		Log.i("Link5", linkurl5);
						link5.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
						link5.setText(linkname5);
						link5.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								Uri uri = Uri.parse(linkurl5);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(intent);
							}
						});
			        }
		    }

		} catch (JSONException e) {
		    // A missing key or malformed JSON stops the pass at that point, and views already set
		    // keep their new values.
		    e.printStackTrace();
		} 
	}

	@Override
	public void loadJSONFromWebAsync() {
		// The id extra is set by Notelist when an item is clicked. The blocking HTTP call runs on
		// a new thread, and only a Handler message brings the result back.
		String httpURL = "http://apps.school.example/testnote.php";		
		HttpPost httpRequest = new HttpPost(httpURL);
		List <NameValuePair> myParams = new ArrayList<NameValuePair>();
		myParams.add(new BasicNameValuePair("id",getIntent().getStringExtra("id")));
		HttpClient myHttpClient = new DefaultHttpClient();
		new Thread() { public void run() {
			try{
				HttpEntity myEntity = new UrlEncodedFormEntity(myParams,"utf-8");
				httpRequest.setEntity(myEntity);
				HttpResponse httpResponse = myHttpClient.execute(httpRequest);
				// A non-200 status or an IOException leaves responseString and the screen as they
				// were. A "[]" reply is stored, but no message is sent.
				if(httpResponse.getStatusLine().getStatusCode()==200){
					String strResult = EntityUtils.toString(httpResponse.getEntity());
					responseString = strResult;
					if(!strResult.equals("[]")){
						Message msg = myHandler.obtainMessage();
						myHandler.sendMessage(msg);
					}
				}
			}
			catch(IOException e){
				e.printStackTrace();
			}
		}}.start();
	}
	
}
