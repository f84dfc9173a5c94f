/*
 * Checks that the manifest's launcher is MainActivity, that it opens on the 首页 tab with a ten-row
 * list starting at 热身, and that each of the four menu items carries its title and starts its own
 * screen.
 */
package com.lanravio.forhealthydsyjy.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsHomeTabAndMenuOpensEachScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher is resolved through the package manager, as a device would, rather than
        // assumed.
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // Adding the first tab selects it.
        assertEquals("首页", activity.getActionBar().getSelectedTab().getText());
        ListView home = (ListView) activity.findViewById(R.id.content_list);
        assertEquals(10, home.getAdapter().getCount());
        assertEquals("热身", ((TextView) home.getAdapter().getView(0, null, home).findViewById(R.id.title)).getText());

        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // These arrays must match MainActivity's menus and classes in length and order.
        Class<?>[] screens = { ExecKnowledge.class, VideoListActivity.class, MoreToolsActivity.class, WeakUpActivity.class };
        String[] titles = { "健身知识", "健身视频", "更多工具", "晨跑健身" };
        assertEquals(screens.length, menu.size());
        for (int i = 0; i < screens.length; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle());
            activity.onOptionsItemSelected(menu.getItem(i));
            // Each selection records one start, which is read back and removed before the next
            // item.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
