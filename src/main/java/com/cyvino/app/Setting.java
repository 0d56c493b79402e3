/*
 * Checks a user id and password against a server account and hands the matching record to a parent
 * tab activity. On a save click with both fields filled and an id starting with "p", the id
 * (leading letter replaced by "s") and password are posted as a form on a background thread. A 200
 * reply of "[]" shows the error dialog; any other 200 reply is kept in responseString, and a
 * message to myHandler makes parseJSONAndRefreshListView read it on the main thread. Empty fields
 * or another first letter show the same error dialog without a request.
 */
package com.cyvino.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class Setting extends Activity {
	String result;
	EditText user;
	EditText pass;
	Button mybutton;
	String name;
	String classname;
	Boolean check = false;
	String responseString;
	private int mmYear;
	private int currMonth;
	private int mmDay;
	String cur_date;
	String currdate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		user = (EditText) findViewById(R.id.usertxt);
		pass = (EditText) findViewById(R.id.passtxt);
		mybutton = (Button) findViewById(R.id.savebutton);
		Calendar c = Calendar.getInstance();
		// The date fields follow the Asia/Tokyo clock, not the device zone.
		c.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
		mmYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added to get 1 to 12.
		currMonth = c.get(Calendar.MONTH) + 1;
		String fin_mon = "";
		// Pads single-digit months, so month 3 becomes "03" and cur_date takes the form year-03.
		if (currMonth < 10) {
			fin_mon = "0" + currMonth;
		} else {
			fin_mon = "" + currMonth;
		}
		mmDay = c.get(Calendar.DAY_OF_MONTH);
		cur_date = mmYear + "-" + fin_mon;
		// Unlike cur_date, month and day are left unpadded here, so month 3 and day 7 end in -3-7.
		currdate=mmYear + "-" + currMonth + "-" + mmDay;

		mybutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (user.getText().toString().equals("")
						|| pass.getText().toString().equals("")) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							Setting.this);
					dialog.setTitle("錯誤");
					dialog.setMessage("請重新輸入一次!");
					dialog.setPositiveButton("確認", null);
					dialog.show();
				} else {
					// substring(0, 1) is reached only after the empty check above, so the id has
					// at least one character.
					if (user.getText().toString().substring(0, 1).equals("p")) {
						String httpURL = "https://apps.school.example/account.php";

						HttpPost httpRequest = new HttpPost(httpURL);
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						// the server account uses "s" in place of the leading "p"
						String accountname = "s"
								+ user.getText().toString().substring(1);
						params.add(new BasicNameValuePair("acc", accountname));
						params.add(new BasicNameValuePair("pass", pass.getText()
								.toString()));
						HttpClient httpClient = new DefaultHttpClient();
						// The request runs off the UI thread; the UI is touched again only through
						// runOnUiThread or myHandler.
						new Thread() { public void run() {
							try {
								HttpEntity httpEntity = new UrlEncodedFormEntity(
										params, "utf-8");
								httpRequest.setEntity(httpEntity);
								HttpResponse httpResponse = httpClient
										.execute(httpRequest);

								// Statuses other than 200, and IOExceptions, end the thread with
								// no dialog and no handler message.
								if (httpResponse.getStatusLine().getStatusCode() == 200) {
									String strResult = EntityUtils
											.toString(httpResponse.getEntity());
									// Stored before the handler message is sent, so the parse on
									// the main thread reads this reply.
									responseString = strResult;
									// An exactly empty JSON array is reported with the error
									// dialog; the dialog must be built on the UI thread.
									if (strResult.equals("[]") ){
										runOnUiThread(new Runnable() { public void run() {
											AlertDialog.Builder dialog = new AlertDialog.Builder(
													Setting.this);
											dialog.setTitle("錯誤");
											dialog.setMessage("請重新輸入一次!");
											dialog.setPositiveButton("確認", null);
											dialog.show();
										}});
									}else{
									
										// The message carries no data; it only triggers the parse
										// of responseString on the thread that created myHandler.
										Message msg = myHandler.obtainMessage();
										myHandler.sendMessage(msg);

									}
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}}.start();

					} else {
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								Setting.this);
						dialog.setTitle("錯誤");
						dialog.setMessage("請重新輸入一次!");
						dialog.setPositiveButton("確認", null);
						dialog.show();
					}

				}

			}

		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			parseJSONAndRefreshListView();
		}
	};

	public void parseJSONAndRefreshListView() {
		try {

			// A reply that is not a JSON array throws JSONException, caught below, so nothing is
			// passed on.
			JSONArray jsonArray = new JSONArray(responseString);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				// A missing key throws JSONException, which skips this and every later record.
				String form = obj.getString("ClassName");

				String stud = obj.getString("chinesename");
				String card = obj.getString("CardID");
				// 傳遞參數
				Intent in = this.getParent().getIntent();
				in.putExtra("form", form);
				in.putExtra("stud", stud);
				in.putExtra("card", card);
				in.putExtra("date", cur_date);
				in.putExtra("change", 1);
				in.putExtra("status", 4);
				in.putExtra("current_day", currdate);
				// The parent must be a TabActivity or this cast throws; tab index 4 is the fifth
				// tab.
				TabActivity ta1 = (TabActivity) this.getParent();
				ta1.getTabHost().setCurrentTab(4);

				// One success dialog is shown for each record in the array.
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("成功");
				dialog.setMessage("成功確認用戶資料!");
				dialog.setPositiveButton("確認", null);
				dialog.show();

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
