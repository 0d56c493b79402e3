/*
 * Shows the admission page: a block of HTML text with the application rules, three underlined text
 * links that each open a PDF by its URL, and a back button to MainActivity. The back button takes
 * the ActGroup.group path that the other screens use, under the id "返回主頁". The links leave the
 * group: they use the ordinary startActivity with an ACTION_VIEW Intent, so each document opens in
 * whatever outside app handles it.
 */
package com.cyvino.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Inschool extends Activity {
	TextView txt2;
	TextView txtlink;
	TextView txtlink2;
	TextView txtlink3;
	Button back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inschool);
        
        txt2 = (TextView)findViewById(R.id.inschooltxt2);
        txtlink = (TextView)findViewById(R.id.inschoolweb);
        txtlink2 = (TextView)findViewById(R.id.inschoolweb2);
        txtlink3 = (TextView)findViewById(R.id.inschoolweb3);
        back = (Button)findViewById(R.id.backbtn);
        
        // Switches screens inside the group instead of calling finish(): MainActivity is started
        // under "返回主頁", and its decor view is handed to replaceView.
        back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
	        	Intent d = new Intent(Inschool.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //通過Intent來初始化Activity（參數分別是原Activity及要啟動的Activity，如果顛倒則不能啟動）
	            
	            Window window = ActGroup.group.getLocalActivityManager().startActivity("返回主頁", d);
				
	        	View view = window.getDecorView();
	        	ActGroup.group.replaceView(view);
			}
        	
        });
        // Html.fromHtml turns the markup into styled text. The &nbsp; runs indent the four
        // admission criteria, whose weights add up to 30 + 30 + 20 + 20 = 100%.
        txt2.setText(Html.fromHtml(
        		"<p>本校接受應屆品學優良小六學生申請入讀下學年中一班級。有意申請之學生及其家長請注意下列要點 ︰<br />" +
        		"<li>根據教育局的規定，每位小六學生只可申請<u>兩間</u>中學之中一自行分配學位 。\t" +
				"<li>本校可供申請學位總數為四十三人，男女不限。學生之取錄將根據教育局提供的「申請學生成績次序」﹑各學生原就讀小學之成績(包括操行﹑活動紀錄)及入學面試成績而決定。<br />" +
				"<li>收生準則:<br  />" +
        		 "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp;" +
        		"(1)成績﹑操行﹑活動 ﹕ 30% ;<br />" + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp;" +
        		"(2)禮貌﹑儀容﹑積極性 ﹕30% ;<br />" + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp;" +
        		"(3)中英語表達能力 ﹕20% ;<br />" + "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp;" +
        		"(4)常識﹑創意﹑邏輯﹑分析力 ﹕20%。<br />" +
        		"申請手續及辦法 ﹕<br />" +
        		"<li>填妥「中一自行分配學位申請表」，連同有關文件副本及回郵信封一個，於遞交申請表期內交回本校，所有提交之文件均不發還。<br />" +
        		"<b><u>凡資料不齊備及逾時之申請，將不獲處理。</u></b><br />" +
				"<li>遞交申請表日期 ﹕ 每年一月，具體日期請參閱「中一自行分配學位通告」。<br />" +
				"<li>辦公時間 ︰ 9 : 00a.m. - 5 : 00p.m.(星期一至星期五); 9 : 00a.m. - 12 : 00noon(星期六)<br />" +
				"<li>入學面試 ︰ 將於每年3月期間舉行，詳情另函及以短訊通知。<br />" +
				"<li>取錄通知︰成功申請本校自行分配學位者，將與增加統一派位的學生一樣，於每年7月透過現時就讀之小學通知派位結果。<br />" + 
				"需連同申請表格提交之文件 ︰<br />" +
				"<li>教育局中一自行分配學位申請表<br />" +
				"<li>學生小五全年﹑小六上學期成績表副本<br />" +
				"<li>香港身份證副本<br />" +
				"<li>獎狀及其他文件資料 (不需要提交小學推薦信)<br />" +
				"<li>已貼郵票及填妥回郵地址之信封一個 </li></ul><p>"
        		));
        
        // Each link is plain TextView text made to look like a link. setPaintFlags sets the whole
        // flag set to the underline flag alone, and the click listener below does the opening.
        txtlink.setText("按此下載「中一自行分配學位申請通告」");
        txtlink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG); 
        txtlink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				// ACTION_VIEW on an http Uri lets the system choose the app that handles it; if no
				// app can, startActivity throws ActivityNotFoundException.
				Uri uri = Uri.parse("http://www.school.example/pdf/application2.pdf");
				Intent in = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(in);
            }
	                
        });

        txtlink2.setText("按此下載「中一自行分配學位申請表」");
        txtlink2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG); 
        txtlink2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				// Same steps as the first link, for the application form's PDF.
				Uri uri = Uri.parse("http://www.school.example/pdf/application1.pdf");
				Intent in = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(in);
            }
	                
        });
        
        txtlink3.setText("按此下載「中一自行分配學位面試名單」");
        txtlink3.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG); 
        txtlink3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				// Same steps for the interview list PDF; the address is fixed in code, so a new
				// list needs a new URL here.
				Uri uri = Uri.parse("http://www.school.example/pdf/interview_F1_13_14.pdf");
				Intent in = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(in);
            }
	                
        });
        
    }
}
