/*
 * Test helpers that move between screens as a user does and then build the started activity from
 * the recorded intent. tapRow and fromMenu cause the start; next and started check that the intent
 * names the expected class and drive the new activity through setup. Each next or started call
 * takes one recorded start, so calls must follow the taps in the same order.
 */
package com.lanravio.forhealthydsyjy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** Moves between screens the way the app does: a tap on a row or a menu item, then the activity it started. */
public final class Screens {

    private Screens() {
    }

    public static <T extends Activity> T tapRow(Activity from, AdapterView<?> list, int position, Class<T> type) {
        // The adapter builds a real row view so the click listener gets a view for that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        return next(from, type);
    }

    public static void tapMenu(Activity from, int item) {
        RoboMenu menu = new RoboMenu(from);
        // The menu is built afresh in a RoboMenu for each tap, and item picks it by position.
        from.onCreateOptionsMenu(menu);
        from.onOptionsItemSelected(menu.getItem(item));
    }

    public static <T extends Activity> T fromMenu(Activity from, int item, Class<T> type) {
        tapMenu(from, item);
        return next(from, type);
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // getNextStartedActivity hands back the earliest recorded start and removes it from the
        // record.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume until it is visible, using the
        // recorded intent and its extras.
        return Robolectric.buildActivity(type, intent).setup();
    }
}
