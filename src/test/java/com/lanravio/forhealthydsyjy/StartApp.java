package com.lanravio.forhealthydsyjy;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import videofeed.VideoFeedServer;

/**
 * The app's start in its host, Robolectric: MainApplication runs first, the video feed stand-in
 * (stubs/videofeed) starts on a free loopback port and the video_server setting points at it, then
 * the manifest's MAIN/LAUNCHER activity is resolved through the package manager and started, and
 * what its first screen shows is printed. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        VideoFeedServer videoFeed = new VideoFeedServer(0);
        app.getSharedPreferences(MainApplication.FORHEALTHY_CONFIG_SPNAME, Context.MODE_PRIVATE).edit()
                .putString("video_server", videoFeed.address()).commit();
        System.out.println("video feed stand-in: " + videoFeed.address());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("== " + activity.getTitle() + " (" + launcher.getSimpleName() + ")");
        ActionBar bar = activity.getActionBar();
        StringBuilder tabs = new StringBuilder("tabs:");
        for (int i = 0; i < bar.getTabCount(); i++) {
            ActionBar.Tab tab = bar.getTabAt(i);
            tabs.append(tab == bar.getSelectedTab() ? " [" + tab.getText() + "]" : " " + tab.getText());
        }
        System.out.println(tabs);
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        StringBuilder items = new StringBuilder("menu:");
        for (int i = 0; i < menu.size(); i++) {
            items.append(" ").append(menu.getItem(i).getTitle());
        }
        System.out.println(items);
        ListView list = (ListView) activity.findViewById(R.id.content_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = (TextView) adapter.getView(i, null, list).findViewById(R.id.title);
            System.out.println("  " + i + " " + title.getText());
        }
    }
}
