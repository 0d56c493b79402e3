/*
 * Shows a student's attendance records for one month in a list fetched from a web service. The
 * parent activity's intent supplies the card number, name, class, a default date and a status.
 * onResume blocks the screen with a dialog unless status is 4; otherwise it fills the labels and
 * loads records. Requests run on a background thread, store the raw reply in responseString and
 * signal myHandler, which parses it on the main thread into myList. Picking a month in the date
 * dialog sets change and refetches that month through updateDisplay.
 */
package com.cyvino.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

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

public class Attend extends Activity{
	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	Button datebtn;
	ListView myListView;
	/**
	 * Backing rows for the list view, cleared and refilled by each load and only touched on the
	 * main thread.
	 */
	ArrayList<String> myList = new ArrayList<String>();  
	StringBuilder choosedate, date;
	/**
	 * mmMonth is zero based, as Calendar returns it; currMonth is the one-based month used only
	 * for the first label.
	 */
	private int mmYear, mmMonth, mmDay, currMonth;
	/**
	 * responseString is written by the network thread and read later by
	 * parseJSONAndRefreshListView on the main thread.
	 */
	String responseString, cur_date;
	TextView name, eclass;
	/**
	 * Becomes 1 once the date button is tapped and is never reset, so every later onResume reloads
	 * the picked month instead of the intent's date.
	 */
	int change;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attend);
  
        myListView = (ListView) findViewById(R.id.myListView);
        datebtn = (Button) findViewById(R.id.datebtn);
        name = (TextView) findViewById(R.id.downtxt);
        eclass = (TextView) findViewById(R.id.classtxt);
        
        final Calendar c = Calendar.getInstance();
		// The current year, month and day are read in the Asia/Tokyo zone, not the device zone.
		c.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        mmYear = c.get(Calendar.YEAR);
        mmMonth =  c.get(Calendar.MONTH);
        mmDay =  c.get(Calendar.DAY_OF_MONTH);
        currMonth = c.get(Calendar.MONTH) + 1;
        String fin_mon;
        // Zero pads the month to two digits: month index 2 gives currMonth 3 and fin_mon "03", so
        // the label reads year-03.
        if (currMonth < 10)
        {
            fin_mon = "0" + currMonth;
        }
        else    
        {
            fin_mon = "" + currMonth;
        }
        cur_date = (new StringBuilder().append(mmYear).append("-").append(fin_mon)).toString();
        
		// Placeholder labels until onResume fills them from the intent.
		name.setText("姓名 : null  \t\t               ");
		eclass.setText("班別 : null");
		datebtn.setText(cur_date);
        
        datebtn.setOnClickListener(new Button.OnClickListener () {  
    		@Override  
    		public void onClick(View arg0) {
    			showDialog(DATE_DIALOG_ID);  
    			change = 1;
    		} 
    		  
    	});
      }
	
	/**
	 * Builds the year-month text from mmYear and mmMonth, padding months below 10, shows it on the
	 * button and stores it in choosedate before fetching, because loadJSONFromWebAsync2 reads
	 * choosedate; mmMonth 8 gives "-09" and mmMonth 10 gives "-11".
	 */
	private void updateDisplay() {
		if ( (mmMonth+1) < 10){  
			
			datebtn.setText(
		        new StringBuilder()
		                // Month is 0 based so add 1
		                .append(mmYear).append("-")
		                .append("0" + (mmMonth + 1)));
			choosedate = new StringBuilder()
	        // Month is 0 based so add 1
	        .append(mmYear).append("-")
	        .append("0" + (mmMonth + 1));
    	}
		
		else {
			datebtn.setText(
					new StringBuilder()
	                // Month is 0 based so add 1
	                .append(mmYear).append("-")
	                .append((mmMonth + 1)));
			choosedate = new StringBuilder()
	        // Month is 0 based so add 1
	        .append(mmYear).append("-").append(mmMonth + 1);
		}
		loadJSONFromWebAsync2(); //讀取json資料
		date = new StringBuilder()
        // Month is 0 based so add 1
        .append(mmYear).append("-").append(mmMonth + 1);  //已選日期  
		
	}
	
	/**
	 * Posts the card number from the parent's intent and choosedate as a UTF-8 form to the
	 * attendance service on a new thread, since a network call may not run on the main thread.
	 */
	private void loadJSONFromWebAsync2() {  //讀取json資料
		Intent i = getParent().getIntent();
	    String httpURL = "http://apps.school.example/attend.php";      
   
	    HttpPost httpRequest;
	    httpRequest = new HttpPost(httpURL);  
	    List <NameValuePair> params = new ArrayList <NameValuePair>();
	    params.add(new BasicNameValuePair("card", i.getStringExtra("card")));
	    params.add(new BasicNameValuePair("date", choosedate.toString()));  
	        
	    HttpClient httpClient;
	    httpClient = new DefaultHttpClient();
	   
	    new Thread() { public void run() {
		    try
		    {    	
		        HttpEntity httpEntity = new UrlEncodedFormEntity(params, "utf-8");
		        httpRequest.setEntity(httpEntity);
	         
		        HttpResponse httpResponse = httpClient.execute(httpRequest);  
	 
		        // Only a 200 reply changes anything; other statuses and an IOException leave the
		        // list as it was, and the error is only printed.
		        if(httpResponse.getStatusLine().getStatusCode() == 200){  
		            String strResult = EntityUtils.toString(httpResponse.getEntity());  
		            responseString = strResult;
	            
			      	
			       	
				       	// An empty JSON array shows a single placeholder row; runOnUiThread is
				       	// needed because views may only be changed on the main thread.
				       	if (strResult.equals("[]")){
				       		runOnUiThread(new Runnable() { public void run() {
					       		myList.clear();
					       		myList.add("沒有任何紀錄");
					       		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Attend.this,  
						                android.R.layout.simple_list_item_1, myList);
						        myListView.setAdapter(adapter); 
				       		}});
				       	}  
				       	else{
				       		// For a non-empty reply the handler runs parseJSONAndRefreshListView
				       		// on the main thread, which reads the responseString set just above.
				       		Message msg = myHandler.obtainMessage();   
				       		myHandler.sendMessage(msg); //通知Handler
				       	}
		      
		        }  
		    }
		    catch (IOException e)
		    {
		       e.printStackTrace();
		    }
	    }}.start();
	          
	}
	
	 @Override
		protected Dialog onCreateDialog(int id) { //設定DatePickerDialog上的時間   
			Dialog date = null; 
			
			switch (id) {   
			case DATE_DIALOG_ID:
			date = new DatePickerDialog(this, mDateSetListener, mmYear, mmMonth, mmDay);  
			break;
			}
			return date;
		}
	 
	 private DatePickerDialog.OnDateSetListener mDateSetListener =
	            new DatePickerDialog.OnDateSetListener() {

	                
					@Override
	                public void onDateSet(DatePicker view, int year, 
	                                      int monthOfYear, int dayOfMonth) {
	                    // Only year and month are kept; the chosen day is dropped because records
	                    // are requested per month.
	                    mmYear = year;
	                    mmMonth = monthOfYear;
	                    updateDisplay(); //設定自動更新  
	                }
	            };
	 
	 /**
	  * Created with the activity on the main thread, so handleMessage runs there and may touch the
	  * list view.
	  */
	 Handler myHandler = new Handler() {   
	       public void handleMessage(Message msg) {   
	              
	            parseJSONAndRefreshListView();   
	         }   
	 };
	 
	@Override
    protected void onResume() {
    	super.onResume();
    	Intent i = getParent().getIntent();
    	// A missing status extra counts as 0, so anything but 4 shows the dialog and loads
    	// nothing.
    	if( i.getIntExtra("status", 0) != 4 ) {
    		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    		dialog.setTitle("錯誤");
    		dialog.setMessage("請先設定用戶名和密碼!");
    		dialog.setIcon(android.R.drawable.ic_dialog_alert);
    		// Not cancelable, so the only way out is the button, which switches the parent
    		// TabActivity to tab index 3; the parent must be a TabActivity or the cast fails.
    		dialog.setCancelable(false);
    		dialog.setPositiveButton("確認",
    				new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog, int which) {
							TabActivity ta = (TabActivity)getParent();
		                    ta.getTabHost().setCurrentTab(3);
						}    		
    	     });
    		dialog.show();
    	}
    	else {
    		name.setText("姓名  : " + i.getStringExtra("stud") + "  \t\t               ");
    		eclass.setText("班別  : " + i.getStringExtra("form"));
    		
    		// Redraws the button label from the stored year and month with the same padding rule
    		// as updateDisplay.
    		if ( (mmMonth+1) < 10){  
    			datebtn.setText(
	                    new StringBuilder()
	                            // Month is 0 based so add 1
	                            .append(mmYear).append("-")
	                            .append("0" + (mmMonth + 1)));
        	}
    		
    		else {
    			datebtn.setText(
	                    new StringBuilder()
	                            // Month is 0 based so add 1
	                            .append(mmYear).append("-")
	                            .append((mmMonth + 1)));
    		}
    		
    		// After a pick, updateDisplay refetches the chosen month; otherwise the date extra
    		// from the parent's intent is used.
    		if(change == 1){
    			updateDisplay();
    		}
    		else{
    			loadJSONFromWebAsync();
    		}
    	}
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Turns the reply into one row per day: a header row first, then for each element its "pdate"
	 * split into the first ten characters as the day and everything from index 11 as the time, so
	 * each pdate must be at least 11 characters long.
	 */
	public void parseJSONAndRefreshListView() {   
		myList.clear();
		myList.add("日期                             時間"); 
		try {  
			JSONArray jsonArray = new JSONArray(responseString);

			for (int i2 = 0; i2 < jsonArray.length(); i2++) {  
				JSONObject obj = jsonArray.getJSONObject(i2);
				String str = obj.getString("pdate"); //取得json中pdate這個欄位  
				String day = str.substring(0, 10);
				String time = str.substring(11);

				String text = (day+"                 " + time);
				//判斷日期是否重覆
				if (i2 < (jsonArray.length() - 6)) {
					JSONObject obj2 = jsonArray.getJSONObject(i2 + 1); 
					String str2 = obj2.getString("pdate");
					JSONObject obj3 = jsonArray.getJSONObject(i2 + 2); 
					String str3 = obj3.getString("pdate");
					JSONObject obj4 = jsonArray.getJSONObject(i2 + 3); 
					String str4 = obj4.getString("pdate");
					JSONObject obj5 = jsonArray.getJSONObject(i2 + 4); 
					String str5 = obj5.getString("pdate");
					JSONObject obj6 = jsonArray.getJSONObject(i2 + 5); 
					String str6 = obj6.getString("pdate");
					JSONObject obj7 = jsonArray.getJSONObject(i2 + 6); 
					String str7 = obj7.getString("pdate");
					if ((str7.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 6;
					}
					else if ((str6.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 5;
					}
					else if ((str5.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 4;
					}
					else if ((str4.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 3;
					}
					else if ((str3.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 2;
					}
					else if ((str2.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 1;
					}
				}
				else if (i2 < (jsonArray.length() - 5)) {
					JSONObject obj2 = jsonArray.getJSONObject(i2 + 1); 
					String str2 = obj2.getString("pdate");
					JSONObject obj3 = jsonArray.getJSONObject(i2 + 2); 
					String str3 = obj3.getString("pdate");
					JSONObject obj4 = jsonArray.getJSONObject(i2 + 3); 
					String str4 = obj4.getString("pdate");
					JSONObject obj5 = jsonArray.getJSONObject(i2 + 4); 
					String str5 = obj5.getString("pdate");
					JSONObject obj6 = jsonArray.getJSONObject(i2 + 5); 
					String str6 = obj6.getString("pdate");
					if ((str6.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 5;
					}
					else if ((str5.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 4;
					}
					else if ((str4.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 3;
					}
					else if ((str3.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 2;
					}
					else if ((str2.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 1;
					}
				}
				else if (i2 < (jsonArray.length() - 4)) {
					JSONObject obj2 = jsonArray.getJSONObject(i2 + 1); 
					String str2 = obj2.getString("pdate");
					JSONObject obj3 = jsonArray.getJSONObject(i2 + 2); 
					String str3 = obj3.getString("pdate");
					JSONObject obj4 = jsonArray.getJSONObject(i2 + 3); 
					String str4 = obj4.getString("pdate");
					JSONObject obj5 = jsonArray.getJSONObject(i2 + 4); 
					String str5 = obj5.getString("pdate");
					if ((str5.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 4;
					}
					else if ((str4.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 3;
					}
					else if ((str3.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 2;
					}
					else if ((str2.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 1;
					}
				}
				else if (i2 < (jsonArray.length() - 3)) {
					JSONObject obj2 = jsonArray.getJSONObject(i2 + 1); 
					String str2 = obj2.getString("pdate");
					JSONObject obj3 = jsonArray.getJSONObject(i2 + 2);  
					String str3 = obj3.getString("pdate");
					JSONObject obj4 = jsonArray.getJSONObject(i2 + 3); 
					String str4 = obj4.getString("pdate");
					if ((str4.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 3;
					}
					else if ((str3.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 2;
					}
					else if ((str2.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 1;
					}
				}
				else if (i2 < (jsonArray.length() - 2)) {
					JSONObject obj2 = jsonArray.getJSONObject(i2 + 1); 
					String str2 = obj2.getString("pdate");
					JSONObject obj3 = jsonArray.getJSONObject(i2 + 2); 
					String str3 = obj3.getString("pdate");
					if ((str3.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 2;
	
					}
					else if ((str2.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 1;
					}
				}
				else if (i2 < (jsonArray.length() - 1)) {
					JSONObject obj2 = jsonArray.getJSONObject(i2 + 1); 
					String str2 = obj2.getString("pdate");
					if ((str2.substring(0, 10)).equals(str.substring(0, 10))) {
						i2 = i2 + 1;
					}
				}
				
	            // A JSONException stops the loop but keeps the rows already added.
	            myList.add(text);

	            // A fresh adapter is set on every pass; the one set after the last element shows
	            // the full list.
	            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Attend.this,  
	                android.R.layout.simple_list_item_1, myList);
				myListView.setAdapter(adapter);

		     }  
		}  
		catch (JSONException e){       
			e.printStackTrace();  
		}  
		
		
	}
	
	/**
	 * Same request as loadJSONFromWebAsync2, except the date comes from the "date" extra of the
	 * parent's intent instead of choosedate; used on resume before any month has been picked.
	 */
	public void loadJSONFromWebAsync() {   //讀取json資料
		Intent i = getParent().getIntent();  
		String httpURL = "http://apps.school.example/attend.php";      
		HttpPost httpRequest;
		httpRequest = new HttpPost(httpURL);  
		List <NameValuePair> params = new ArrayList <NameValuePair>();
		params.add(new BasicNameValuePair("card", i.getStringExtra("card")));
		params.add(new BasicNameValuePair("date", i.getStringExtra("date")));
		        
		HttpClient httpClient;
		httpClient = new DefaultHttpClient();
		   
		new Thread() { public void run() {
			try {    	 
				HttpEntity httpEntity = new UrlEncodedFormEntity(params, "utf-8");
				httpRequest.setEntity(httpEntity);
				         
				HttpResponse httpResponse = httpClient.execute(httpRequest);  					 
				if(httpResponse.getStatusLine().getStatusCode() == 200){  				
					String strResult = EntityUtils.toString(httpResponse.getEntity());				
					responseString = strResult;			
				    if (strResult.equals("[]")){
				    	runOnUiThread(new Runnable() { public void run() {
					    	myList.clear();
					    	myList.add("沒有任何紀錄");
						    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Attend.this,              
					        android.R.layout.simple_list_item_1, myList);
							myListView.setAdapter(adapter); 
				    	}});
					
				    }  
				    else{
				      	Message msg = myHandler.obtainMessage();   
				    	myHandler.sendMessage(msg); //通知Handler
				    }
				}  
			}
			catch (IOException e){
				e.printStackTrace();
			}   
		}}.start();
	}
}
