/*
 * Manages a list of wake-up alarms, each with a title, hour, minute and on/off flag, kept between
 * sessions in the weakup_list_sp preferences. onCreate reads the alarms back from keys 0 to n-1 as
 * Gson JSON, and onDestroy rewrites the whole list in the same form. Changes made while the screen
 * is open are therefore saved only when it is destroyed. New alarms come from CreateAlarmDialog
 * and are scheduled with AlarmManager to broadcast to AlarmReceiver, and the menu item toggles an
 * edit mode that shows a delete icon on each row.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;
import com.lanravio.forhealthydsyjy.dialog.CreateAlarmDialog;
import com.lanravio.forhealthydsyjy.service.AlarmReceiver;
import com.google.gson.Gson;

import info.wxz.framework.BaseActivity;
import info.wxz.framework.log.WLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class WeakUpActivity extends BaseActivity {

    private ListView mAlarmListView;

    private SharedPreferences mSharedPreferences;
    Gson gson;
    private final String WEAKUP_LIST_SP = "weakup_list_sp";

    ArrayList<AlarmInfo>  alarmInfos;
    AlarmListAdapter alarmListAdapter;
    /**
     * When true, each row shows its delete icon. The menu toggles it, and adding an alarm clears
     * it.
     */
    boolean isEditing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("晨跑健身");
        setContentView(R.layout.weakup_layout);
        mAlarmListView = (ListView) findViewById(R.id.alarm_list);
        mAlarmListView.setDivider(null);
        alarmListAdapter = new AlarmListAdapter();
        mAlarmListView.setAdapter(alarmListAdapter);

        gson = new Gson();

        findViewById(R.id.add_adalarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CreateAlarmDialog dialog = new CreateAlarmDialog(WeakUpActivity.this);
                dialog.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AlarmInfo alarmInfo = new AlarmInfo();
                        alarmInfo.title = dialog.getAlarmTitle();
                        alarmInfo.hour = dialog.getHour();
                        alarmInfo.minute = dialog.getMinute();
                        // New alarms start switched on and are scheduled at once.
                        alarmInfo.open = 1;
                        alarmInfos.add(alarmInfo);
                        setAlarm(alarmInfo.hour, alarmInfo.minute);
                        isEditing = false;
                        alarmListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
        });

        mSharedPreferences = getSharedPreferences(WEAKUP_LIST_SP, MODE_PRIVATE);
        HashMap<String,String> alarms = (HashMap<String, String>) mSharedPreferences.getAll();
        alarmInfos = new ArrayList<AlarmInfo>();
        int n = alarms.size();
        // Reads keys 0 to n-1 in order, matching how onDestroy writes them, so list order survives
        // a restart. Example: three stored entries are read from keys 0, 1 and 2.
        for (int i = 0; i < n;i++){
            alarmInfos.add(gson.fromJson(alarms.get(String.valueOf(i)), AlarmInfo.class));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.alarm_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_correct) {
            isEditing = !isEditing;
            alarmListAdapter.notifyDataSetChanged();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing first removes keys left by deleted alarms. With three saved and one deleted,
        // keys 0 and 1 are rewritten, and key 2 would otherwise stay and come back as a third
        // alarm.
        mSharedPreferences.edit().clear().apply();
        int n = alarmInfos.size();
        for (int i =0; i < n;i++){
            mSharedPreferences.edit().putString(String.valueOf(i), gson.toJson(alarmInfos.get(i))).apply();
        }
    }

    /**
     * getItem returns null and getItemId returns 0 for every row; rows are read from alarmInfos
     * directly.
     */
    public class AlarmListAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return alarmInfos == null ? 0: alarmInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null){
                view = LayoutInflater.from(WeakUpActivity.this).inflate(R.layout.alarm_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.time = (TextView) view.findViewById(R.id.time);
                viewHolder.title = (TextView) view.findViewById(R.id.name);
                viewHolder.aSwitch = (Switch) view.findViewById(R.id.switch1);
                viewHolder.deleteIcon = view.findViewById(R.id.delect);
                viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // the row's current position is kept in the icon's tag, as rows are recycled
                        alarmInfos.remove((int) view.getTag());
                        alarmListAdapter.notifyDataSetChanged();
                    }
                });
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.deleteIcon.setTag(i);

            AlarmInfo alarmInfo = alarmInfos.get(i);
            // Minutes are padded to two digits and hours are not: 7 and 5 show as 7:05, and 17 and
            // 30 show as 17:30.
            viewHolder.time.setText(alarmInfo.hour + ":" +(alarmInfo.minute>=10? alarmInfo.minute : "0"+alarmInfo.minute));
            viewHolder.title.setText(alarmInfo.title);
            // The old listener is removed before setChecked so that setting a recycled switch to
            // this row's state does not run the listener of the row it showed before and flip that
            // alarm's flag.
            viewHolder.aSwitch.setOnCheckedChangeListener(null);
            viewHolder.aSwitch.setChecked(alarmInfo.open == 1);
            viewHolder.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only the stored flag changes; the alarm already set in AlarmManager is left
                    // as it is.
                    alarmInfos.get(i).open = b?1:0;
                    WLog.d("AlarmList", "item:"+ i +", open:" + b);
                }
            });

            if (isEditing){
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            }else {
                viewHolder.deleteIcon.setVisibility(View.GONE);
            }
            return view;
        }
    }

    public class ViewHolder{
        public TextView time;
        public TextView title;
        public Switch aSwitch;
        public View deleteIcon;
    }

    /**
     * Stored as JSON by Gson; open is 1 for on and 0 for off.
     */
    public class AlarmInfo{
        public String title;
        public int hour;
        public int minute;
        public int open;
    }

    /**
     * Builds today's date at the given hour and minute with seconds and milliseconds zeroed. A
     * time earlier than now is not moved to the next day.
     */
    private void setAlarm(int hour, int minute){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);


        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 and the same intent give the same PendingIntent on every call, and
        // AlarmManager replaces any alarm already set with it. Only the latest setRepeating stays,
        // and each call to setAlarm replaces what the previous call left.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, 0, pi);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), 0, pi);
    }



}
