/*
 * Builds the floor-picker screen: eight image buttons, one for each floor from the top floor down
 * to the ground floor, plus a back button that returns to MainActivity. Every click follows the
 * same path. An explicit Intent with FLAG_ACTIVITY_CLEAR_TOP is started through the
 * LocalActivityManager of the shared static ActGroup.group under a string id, and the returned
 * Window's decor view is passed to ActGroup.group.replaceView. No screen is opened with the usual
 * Activity.startActivity, so ActGroup.group must be set before any button is clicked. Fivefloor,
 * Fourfloor and Groundfloor come back here the same way.
 */
package com.cyvino.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

public class Facility extends Activity {
	/**
	 * The numbering runs opposite to the floors: img1 is topbtn, img2 is sixbutton, and so on down
	 * to img7 onebutton and img8 groundbutton, matched to Topfloor through Groundfloor in the
	 * listeners below.
	 */
	ImageButton img1;
	ImageButton img2;
	ImageButton img3;
	ImageButton img4;
	ImageButton img5;
	ImageButton img6;
	ImageButton img7;
	ImageButton img8;
	Button back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facility);
        
        img1 = (ImageButton)findViewById(R.id.topbtn);
        img2 = (ImageButton)findViewById(R.id.sixbutton);
        img3 = (ImageButton)findViewById(R.id.fivebutton);
        img4 = (ImageButton)findViewById(R.id.fourbutton);
        img5 = (ImageButton)findViewById(R.id.threebutton);
        img6 = (ImageButton)findViewById(R.id.twobutton);
        img7 = (ImageButton)findViewById(R.id.onebutton);
        img8 = (ImageButton)findViewById(R.id.groundbutton);
        back = (Button)findViewById(R.id.backbtn);

   
		// Uses the id "返回主頁", the same id that the back buttons of Fifteenannual and Inschool use,
		// so all of them address one MainActivity entry in the group's manager.
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
	        	Intent d = new Intent(Facility.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //通過Intent來初始化Activity（參數分別是原Activity及要啟動的Activity，如果顛倒則不能啟動）
	            
	            // The id is the key of this screen inside the group's LocalActivityManager, so a
	            // later start with the same id acts on that entry instead of adding another one.
	            Window window = ActGroup.group.getLocalActivityManager().startActivity("返回主頁", d);
				
	        	View view = window.getDecorView();
	        	ActGroup.group.replaceView(view);
			}
        	
        });

		// Each floor button repeats the back button's steps with its own target class and id; this
		// one opens Topfloor under "Top".
		img1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
	        	Intent a = new Intent(Facility.this, Topfloor.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //通過Intent來初始化Activity（參數分別是原Activity及要啟動的Activity，如果顛倒則不能啟動）
	            
	            Window window = ActGroup.group.getLocalActivityManager().startActivity("Top", a);
				
	        	View view = window.getDecorView();
	        	ActGroup.group.replaceView(view);
			}
        	
        });
        // sixbutton opens Sixfloor under "Six"; each floor has its own id, so each floor keeps a
        // separate entry in the manager.
        img2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
	        	Intent a = new Intent(Facility.this, Sixfloor.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //通過Intent來初始化Activity（參數分別是原Activity及要啟動的Activity，如果顛倒則不能啟動）
	            
	            Window window = ActGroup.group.getLocalActivityManager().startActivity("Six", a);
				
	        	View view = window.getDecorView();
	        	ActGroup.group.replaceView(view);
			}
        	
        });
        // fivebutton opens Fivefloor under "Five".
        img3.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
	        	Intent a = new Intent(Facility.this, Fivefloor.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //通過Intent來初始化Activity（參數分別是原Activity及要啟動的Activity，如果顛倒則不能啟動）
	            
	            Window window = ActGroup.group.getLocalActivityManager().startActivity("Five", a);
				
	        	View view = window.getDecorView();
	        	ActGroup.group.replaceView(view);
			}
        	
        });
        // fourbutton opens Fourfloor under "Four".
        img4.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
	        	Intent a = new Intent(Facility.this, Fourfloor.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //通過Intent來初始化Activity（參數分別是原Activity及要啟動的Activity，如果顛倒則不能啟動）
	            
	            Window window = ActGroup.group.getLocalActivityManager().startActivity("Four", a);
				
	        	View view = window.getDecorView();
	        	ActGroup.group.replaceView(view);
			}
        	
        });
        // threebutton opens Threefloor under "Three".
        img5.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
	        	Intent a = new Intent(Facility.this, Threefloor.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //通過Intent來初始化Activity（參數分別是原Activity及要啟動的Activity，如果顛倒則不能啟動）
	            
	            Window window = ActGroup.group.getLocalActivityManager().startActivity("Three", a);
				
	        	View view = window.getDecorView();
	        	ActGroup.group.replaceView(view);
			}
        	
        });
        // twobutton opens Twofloor under "Two".
        img6.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
	        	Intent a = new Intent(Facility.this, Twofloor.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //通過Intent來初始化Activity（參數分別是原Activity及要啟動的Activity，如果顛倒則不能啟動）
	            
	            Window window = ActGroup.group.getLocalActivityManager().startActivity("Two", a);
				
	        	View view = window.getDecorView();
	        	ActGroup.group.replaceView(view);
			}
        	
        });
        // onebutton opens Onefloor under "One".
        img7.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
	        	Intent a = new Intent(Facility.this, Onefloor.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //通過Intent來初始化Activity（參數分別是原Activity及要啟動的Activity，如果顛倒則不能啟動）
	            
	            Window window = ActGroup.group.getLocalActivityManager().startActivity("One", a);
				
	        	View view = window.getDecorView();
	        	ActGroup.group.replaceView(view);
			}
        	
        });
        // groundbutton opens Groundfloor under "Ground".
        img8.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
	        	Intent a = new Intent(Facility.this, Groundfloor.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //通過Intent來初始化Activity（參數分別是原Activity及要啟動的Activity，如果顛倒則不能啟動）
	            
	            Window window = ActGroup.group.getLocalActivityManager().startActivity("Ground", a);
				
	        	View view = window.getDecorView();
	        	ActGroup.group.replaceView(view);
			}
        	
        });
    }
}
