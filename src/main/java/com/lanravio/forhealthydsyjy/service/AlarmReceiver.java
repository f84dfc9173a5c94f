package com.lanravio.forhealthydsyjy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Receives the morning-run alarm that WeakUpActivity schedules and tells the user.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "晨跑时间到了，该去跑步了！", Toast.LENGTH_LONG).show();
    }
}
