/*
 * Lists notes from the server and opens one when it is tapped. onResume fetches the full list and
 * the search button fetches filtered results, each on a worker thread that writes responseString.
 * Each fetch then either shows a placeholder row on the UI thread for "[]" or signals its own
 * Handler to parse. Parsing builds a row map per element for a SimpleAdapter. A tap re-reads
 * responseString at the tapped position to get the id and starts Noteinfo inside ActGroup3's
 * group. Noteinfo subclasses this activity and reuses responseString and the fetch and parse
 * hooks.
 */
package com.cyvino.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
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

public class Notelist extends Activity{

	/**
	 * Holds only the single placeholder row shown for an empty result.
	 */
	ArrayList<String> myList= new ArrayList<String>();
	ListView myListView;
	/**
	 * Every row gets this one icon: its resource id is stored as a string under "flag", and
	 * SimpleAdapter loads the image from that id.
	 */
	int[] flags = {R.drawable.parent};
	SimpleAdapter adapter;
	/**
	 * Holds the latest raw reply. Worker threads write it, and the parse methods and tap handlers
	 * read it; Noteinfo uses it too.
	 */
	String responseString;
	ArrayList<HashMap<String,String>> myListData = new ArrayList<HashMap<String, String>>();
	EditText searchtxt;
	Button searchbtn;
	int notecode = 1002;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.notelist);
        myListView = (ListView) findViewById(R.id.myListView);
        searchtxt = (EditText)findViewById(R.id.searchtxt);
        searchbtn = (Button)findViewById(R.id.searchbtn);
        searchbtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
	        	loadJSONFromWebAsync2();
			}
        });
    }

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the full list replaces any search results
		// still on screen.
		loadJSONFromWebAsync();
	}
	
	Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			parseJSONAndRefreshListView();
		}

	};
	
	/**
	 * This is a second Handler so that search replies go through parseJSONAndRefreshListView2.
	 * Both handlers are created during construction and deliver on that thread.
	 */
	Handler myHandler2 = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			parseJSONAndRefreshListView2();
		}

	};
	
	public void parseJSONAndRefreshListView(){

		// The list is cleared so that each fetch replaces the rows instead of adding to them.
		myListData.clear();
		try {
		    JSONArray jsonArray = new JSONArray(responseString);

		    for (int i = 0; i < jsonArray.length(); i++) {

		    	HashMap<String, String> map = new HashMap<String, String>();
		        map.clear();
		        JSONObject obj = jsonArray.getJSONObject(i);
		        
		        String noticenumber = obj.getString("noticenumber");
		        String Publish = obj.getString("publishdate");
		        
		        map.put("txt", noticenumber);
		        // Keeps the first 10 characters of publishdate. A shorter value throws
		        // StringIndexOutOfBoundsException, which the JSONException handler below does not
		        // catch.
		        map.put("date",Publish.substring(0,10));
		        map.put("flag", Integer.toString(flags[0]));

		        myListData.add(map);

		        // The same listener is set again for each element, with the same effect every
		        // time. Rows are added in array order, so the list position indexes responseString
		        // directly, read as it stands at tap time.
		        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		        		try {
		    		    	JSONArray jsonArray = new JSONArray(responseString);
		    			    JSONObject jsonObject;
		    			    String _id = "";
		    			    jsonObject = jsonArray.getJSONObject(position);
		    			    _id = jsonObject.getString("id");
		    			    Intent intent = new Intent(Notelist.this, Noteinfo.class);
		    				intent.putExtra("id",_id);
		    				// Starts Noteinfo under the id "Notelist" in ActGroup3's group, and
		    				// its decor view replaces the list view.
		    				View view2 = ActGroup3.group.getLocalActivityManager().
		    		    							startActivity("Notelist",intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		    				ActGroup3.group.replaceView(view2);
		    			} catch (JSONException e) {
		    				e.printStackTrace();
		    			}
                }
            });
		    }
		    
		    // The keys and the view ids match by position: txt goes to R.id.txt, date to R.id.cur,
		    // and flag to R.id.flag.
		    adapter = new SimpleAdapter(this, myListData, R.layout.listview2_layout,
					new String[] {"txt","date", "flag" },
					new int[] {R.id.txt,R.id.cur, R.id.flag });
		    myListView.setAdapter(adapter);

		} catch (JSONException e) {
		    e.printStackTrace();
		} 
	}
	
	public void loadJSONFromWebAsync(){
		String httpURL = "http://apps.school.example/testnote.php";		
		HttpPost httpRequest = new HttpPost(httpURL);
		List <NameValuePair> myParams = new ArrayList<NameValuePair>();
		// Sends the form field note=0 and nothing else, unlike the search request.
		myParams.add(new BasicNameValuePair("note","0"));
		HttpClient myHttpClient = new DefaultHttpClient();
		new Thread() { public void run() {
			try{
				HttpEntity myEntity = new UrlEncodedFormEntity(myParams,"utf-8");
				httpRequest.setEntity(myEntity);
				HttpResponse httpResponse = myHttpClient.execute(httpRequest);
				if(httpResponse.getStatusLine().getStatusCode()==200){
					String strResult = EntityUtils.toString(httpResponse.getEntity());
					responseString = strResult;
					Log.i("result", strResult);
					// Views may only be changed on the UI thread, so the placeholder adapter is
					// set through runOnUiThread.
					if(strResult.equals("[]")){
						runOnUiThread(new Runnable() { public void run() {
							myList.clear();
							myList.add("沒有任何紀錄");					
						    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Notelist.this, android.R.layout.simple_list_item_1, myList);
							myListView.setAdapter(adapter);
						}});
					}
					else{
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
	
	public void loadJSONFromWebAsync2(){
		String httpURL = "http://apps.school.example/testnote.php";		
		HttpPost httpRequest = new HttpPost(httpURL);
		List <NameValuePair> myParams = new ArrayList<NameValuePair>();
		// The search text is read here on the UI thread, before the worker starts; empty text is
		// sent as an empty value.
		myParams.add(new BasicNameValuePair("search",searchtxt.getText().toString()));
		HttpClient myHttpClient = new DefaultHttpClient();
		new Thread() { public void run() {
			try{
				HttpEntity myEntity = new UrlEncodedFormEntity(myParams,"utf-8");
				httpRequest.setEntity(myEntity);
				HttpResponse httpResponse = myHttpClient.execute(httpRequest);
				if(httpResponse.getStatusLine().getStatusCode()==200){
					String strResult = EntityUtils.toString(httpResponse.getEntity());
					responseString = strResult;
					Log.i("result", strResult);
					if(strResult.equals("[]")){
						runOnUiThread(new Runnable() { public void run() {
							myList.clear();
							myList.add("沒有任何紀錄");					
						    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Notelist.this, android.R.layout.simple_list_item_1, myList);
							myListView.setAdapter(adapter);
						}});
					}
					else{
						Message msg = myHandler2.obtainMessage();
						myHandler2.sendMessage(msg);
					}
				}
			}
			catch(IOException e){
				e.printStackTrace();
			}
		}}.start();
	}
	
	/**
	 * Fills the rows and the tap handler the same way as parseJSONAndRefreshListView, but is
	 * reached through myHandler2.
	 */
	public void parseJSONAndRefreshListView2(){

		myListData.clear();
		try {
		    JSONArray jsonArray = new JSONArray(responseString);

		    for (int i = 0; i < jsonArray.length(); i++) {

		    	HashMap<String, String> map = new HashMap<String, String>();
		        map.clear();
		        JSONObject obj = jsonArray.getJSONObject(i);
		        
		        String noticenumber = obj.getString("noticenumber");
		        String Publish = obj.getString("publishdate");
		        
		        map.put("txt", noticenumber);
		        map.put("date",Publish.substring(0,10));
		        map.put("flag", Integer.toString(flags[0]));

		        myListData.add(map);

		        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		        		try {
		    		    	JSONArray jsonArray = new JSONArray(responseString);
		    			    JSONObject jsonObject;
		    			    String _id = "";
		    			    jsonObject = jsonArray.getJSONObject(position);
		    			    _id = jsonObject.getString("id");
		    			    Intent intent = new Intent(Notelist.this, Noteinfo.class);
		    				intent.putExtra("id",_id);
		    				View view2 = ActGroup3.group.getLocalActivityManager().
		    		    							startActivity("Notelist",intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		    				ActGroup3.group.replaceView(view2);
		    			} catch (JSONException e) {
		    				e.printStackTrace();
		    			}
                }
            });
		    }
		    
		    adapter = new SimpleAdapter(this, myListData, R.layout.listview2_layout,
					new String[] {"txt","date", "flag" },
					new int[] {R.id.txt,R.id.cur, R.id.flag });
		    myListView.setAdapter(adapter);

		} catch (JSONException e) {
		    e.printStackTrace();
		} 
	}
	
}
