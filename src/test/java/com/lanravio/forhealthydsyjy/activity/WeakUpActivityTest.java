/*
 * Exercises WeakUpActivity's alarm list through its UI. addAlarm fills CreateAlarmDialog by
 * clicking wheel items whose text matches, and shown flattens every row to "time name on|off;" so
 * a whole list is checked in one assertion. Scheduling is read back from ShadowAlarmManager.
 * Persistence is checked by destroying the activity and building a fresh one, and the dialog's
 * hour and minute values are tested on their own.
 */
package com.lanravio.forhealthydsyjy.activity;

import static com.lanravio.forhealthydsyjy.Screens.started;
import static com.lanravio.forhealthydsyjy.Screens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;
import com.lanravio.forhealthydsyjy.dialog.CreateAlarmDialog;
import com.lanravio.forhealthydsyjy.service.AlarmReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeakUpActivityTest {

    /** Opens CreateAlarmDialog with +, taps the given wheel items (AM/PM, hour, minute), types the title and taps 确定. */
    private static void addAlarm(WeakUpActivity weakUp, String title, String... wheelItems) {
        weakUp.findViewById(R.id.add_adalarm).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wheels are found from the dialog's root view, because tapWheels looks up all three
        // wheel ids from there.
        tapWheels(dialog.findViewById(R.id.am).getRootView(), wheelItems);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the confirm click before the caller inspects the list or the alarm
        // manager.
        ShadowLooper.idleMainLooper();
    }

    private static void tapWheels(View root, String... wheelItems) {
        int[] wheels = { R.id.am, R.id.hour, R.id.minute };
        // Fewer than three items may be passed; wheels without a value keep their current item,
        // which defaults to 1:00.
        for (int i = 0; i < wheelItems.length; i++) {
            // Each wheel's first child holds one TextView per item. Every child whose text equals
            // the wanted value is clicked.
            ViewGroup items = (ViewGroup) ((ViewGroup) root.findViewById(wheels[i])).getChildAt(0);
            for (int j = 0; j < items.getChildCount(); j++) {
                if (wheelItems[i].equals(((TextView) items.getChildAt(j)).getText().toString())) {
                    items.getChildAt(j).performClick();
                }
            }
        }
    }

    private static View row(WeakUpActivity weakUp, int position) {
        ListView list = (ListView) weakUp.findViewById(R.id.alarm_list);
        // Builds a new row view each time, so each read reflects the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String shown(WeakUpActivity weakUp) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < ((ListView) weakUp.findViewById(R.id.alarm_list)).getAdapter().getCount(); i++) {
            View row = row(weakUp, i);
            rows.append(((TextView) row.findViewById(R.id.time)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.name)).getText())
                    .append(((Checkable) row.findViewById(R.id.switch1)).isChecked() ? " on;" : " off;");
        }
        return rows.toString();
    }

    @Test
    public void addedAlarmIsListedScheduledAndKeptAcrossReopening() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tapMenu(main, 3);
        ActivityController<WeakUpActivity> screen = started(main, WeakUpActivity.class);
        WeakUpActivity weakUp = screen.get();

        // PM on the AM/PM wheel with hour 6 gives 18, so the row reads 18:30.
        addAlarm(weakUp, "晨跑", "PM", "6", "30");
        assertEquals("18:30 晨跑 on;", shown(weakUp));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) weakUp.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Compares minutes of the day: 18 * 60 + 30 = 1110. The next assertion requires the
        // trigger to fall on the current day of year.
        assertEquals(18 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Broadcasting the saved PendingIntent by hand delivers what the alarm would send.
        // AlarmReceiver then shows a toast built from the alarm's title.
        weakUp.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("晨跑时间到了，该去跑步了！", ShadowToast.getTextOfLatestToast());

        addAlarm(weakUp, "早起");
        addAlarm(weakUp, "午休", "PM", "1", "05");
        // Rows keep the order they were added, not time order, so 18:30 comes before 1:00.
        assertEquals("18:30 晨跑 on;1:00 早起 on;13:05 午休 on;", shown(weakUp));
        ((Checkable) row(weakUp, 2).findViewById(R.id.switch1)).toggle();
        ((Checkable) row(weakUp, 0).findViewById(R.id.switch1)).toggle();
        ((Checkable) row(weakUp, 0).findViewById(R.id.switch1)).toggle();

        // After the toggles above, row 2 is off and row 0 is back on. Choosing action_correct from
        // a RoboMenu puts the list in edit mode, which shows each row's delect button.
        RoboMenu menu = new RoboMenu(weakUp);
        weakUp.onCreateOptionsMenu(menu);
        weakUp.onOptionsItemSelected(menu.findItem(R.id.action_correct));
        View delete = row(weakUp, 1).findViewById(R.id.delect);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals("18:30 晨跑 on;13:05 午休 off;", shown(weakUp));

        // Reopening from menu entry 3 after destroy shows the same two rows, so the delete and the
        // switch state were saved.
        screen.pause().stop().destroy();
        tapMenu(main, 3);
        assertEquals("18:30 晨跑 on;13:05 午休 off;", shown(started(main, WeakUpActivity.class).get()));
    }

    @Test
    public void dialogNumbersHoursFromTheWheelAndMinutesFromItsIndex() {
        WeakUpActivity weakUp = Robolectric.setupActivity(WeakUpActivity.class);
        CreateAlarmDialog dialog = new CreateAlarmDialog(weakUp);
        dialog.show();
        View root = ShadowDialog.getLatestDialog().findViewById(R.id.am).getRootView();
        // The default selection reads as hour 1, minute 0.
        assertEquals("1:0", dialog.getHour() + ":" + dialog.getMinute());
        tapWheels(root, "PM", "12", "59");
        assertEquals("12:59", dialog.getHour() + ":" + dialog.getMinute());
        tapWheels(root, "AM");
        // Switching to AM turns hour 12 into 0 and leaves the minute at 59.
        assertEquals("0:59", dialog.getHour() + ":" + dialog.getMinute());
        tapWheels(root, "AM", "9", "00");
        // The minute is the item's index, so the item "00" gives 0 and not "00".
        assertEquals("9:0", dialog.getHour() + ":" + dialog.getMinute());
    }

    @Test
    public void savingAfterADeleteKeepsTheOrderAndDropsTheLastKey() {
        ActivityController<WeakUpActivity> screen = Robolectric.buildActivity(WeakUpActivity.class).setup();
        for (String title : new String[] { "a", "b", "c" }) {
            addAlarm(screen.get(), title);
        }
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(WeakUpActivity.class).setup();
        assertEquals("1:00 a on;1:00 b on;1:00 c on;", shown(screen.get()));
        // Sets edit mode directly instead of going through the options menu.
        screen.get().isEditing = true;
        row(screen.get(), 1).findViewById(R.id.delect).performClick();
        screen.pause().stop().destroy();
        // After a and c are saved over three earlier entries, the reload shows only a and c in
        // order, with no leftover third row.
        assertEquals("1:00 a on;1:00 c on;", shown(Robolectric.setupActivity(WeakUpActivity.class)));
    }
}
