/*
 * Builds an alarm dialog with three wheels for AM/PM, hour and minute, keeping each wheel's latest
 * pick in fields that the getters read. The constructor wires the wheels and the AlertDialog
 * together. setPositiveListener must be called before the user presses the confirm button, and
 * getHour, getMinute and getAlarmTitle report the state at the moment they are called.
 */
package com.lanravio.forhealthydsyjy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;

import info.wxz.framework.log.WLog;
import info.wxz.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;

public class CreateAlarmDialog {

	AlertDialog dialog;
	TextView titleView;
	DialogInterface.OnClickListener clickListener;
	//day 为早上或下午标识 
	String day;
	//闹钟的小时
	int hour;
	//分钟
	int minute;
	public CreateAlarmDialog(Context context) {
		
		 View contentView = LayoutInflater.from(context).inflate(R.layout.create_alarm_layout, null);
		 titleView = (TextView) contentView.findViewById(R.id.title);
		 
		 final WheelView dayWheel =(WheelView)contentView.findViewById(R.id.am);
		 dayWheel.setOffset(1);
		 // Fills the days field before setItems reads it.
		 days = new String[]{"AM","PM"};
		 dayWheel.setItems(Arrays.asList(days));
		 dayWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener(){
			 public void onSelected(int selectedIndex, String item) {
	                super.onSelected(selectedIndex, item);
	                // day stays null until this fires, and getHour treats null like AM.
	                day = item;
	                 WLog.d("AlarmDialog", "day selectedIndex:" + selectedIndex+ ", item:" + item);
	            }
		 });
		 // hour starts at 1, so with no hour selection getHour returns 1, or 13 with PM.
		 hour = 1;
		 WheelView hourWheel =(WheelView)contentView.findViewById(R.id.hour);
		 hourWheel.setOffset(1);
		 ArrayList<String> items =new ArrayList<String>();
		 // Hour labels run from 1 to 12, unpadded.
		 for(int i =1;i<13;i++){
			 items.add(String.valueOf(i));
		 }
		 hourWheel.setItems(items);
		 hourWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener(){
			 public void onSelected(int selectedIndex, String item) {
	                super.onSelected(selectedIndex, item);
	                hour=selectedIndex;
	                WLog.d("AlarmDialog", "hour selectedIndex:" + selectedIndex);
	            }
		 });
		 
		 
		  WheelView minuteWheel =(WheelView)contentView.findViewById(R.id.minute);
		  minuteWheel.setOffset(1);
			 items = new ArrayList<String>();
		  // Minute labels are padded to two digits: 7 becomes 07 and 45 stays 45, giving 60 labels
		  // from 00 to 59.
		  for(int i =0;i<60;i++){
			 if(i<10){
				 items.add("0"+i);
			 }else {
				 items.add(String.valueOf(i));
			 }
			  
		 }
		 minuteWheel.setItems(items);
		minuteWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener(){
			 public void onSelected(int selectedIndex, String item) {
				 super.onSelected(selectedIndex, item);
				 // minute stays at its default of 0 until this listener fires.
				 minute = selectedIndex-1;
				 WLog.d("AlarmDialog", "minute selectedIndex:" + selectedIndex);
			 }
		 });
		 
		 // The neutral button has no listener, so it only dismisses the dialog; the positive
		 // button forwards to clickListener.
		 dialog = new AlertDialog.Builder(context)
		  .setTitle("添加闹钟")
		  .setNeutralButton("取消", null)
		  .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // setPositiveListener must be called before the user confirms. A null clickListener
                // throws NullPointerException here.
                clickListener.onClick(dialog, which);
            }
        }).setView(contentView).create();
	}

	public void setPositiveListener(DialogInterface.OnClickListener l){
		this.clickListener=l;
	}
	public void show(){
		if(dialog!=null){
			// Calling show while the dialog is already up does nothing.
			if(!dialog.isShowing()){
				dialog.show();
			}
		}
	}
	
	public String getAlarmTitle(){
		// Returns the current text of the layout's title view, or null if the layout has no view
		// with that id.
		return titleView!=null?titleView.getText().toString():null;
	}
	
	public int getHour(){
		// 12 counts as 0, and PM adds 12: hour 5 with "PM" returns 17, 12 with "PM" 12 and 12 with
		// "AM", or no choice at all, 0.
		if("PM".equals(day)){
			return hour%12+12;
		}
		return hour%12;
	}
	
	public int getMinute(){
		return minute;
	}
	
	 String[] days;
}
