/*
 * Follows one favourite through MainActivity's tabs. Tab 2 shows the favourites list or an empty
 * hint, and the star on ExecDetailActivity adds or removes an entry. tapStar builds the detail's
 * options menu on a RoboMenu, selects the favorites item, and checks which drawable its icon was
 * created from. The removal only shows in the list after the main activity is paused and resumed.
 */
package com.lanravio.forhealthydsyjy.fragment;

import static com.lanravio.forhealthydsyjy.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;
import com.lanravio.forhealthydsyjy.activity.ExecDetailActivity;
import com.lanravio.forhealthydsyjy.activity.ExercisingActivity;
import com.lanravio.forhealthydsyjy.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HouseFragmentTest {

    private static MenuItem tapStar(ExecDetailActivity detail, int expectedIcon) {
        Menu menu = new RoboMenu(detail);
        detail.onCreateOptionsMenu(menu);
        MenuItem star = menu.findItem(R.id.favorites);
        detail.onOptionsItemSelected(star);
        // The icon becomes favorites_pres after adding a favourite and favorites_nor after
        // removing one.
        assertEquals(expectedIcon, shadowOf(star.getIcon()).getCreatedFromResId());
        return star;
    }

    private static void selectTab(Activity main, int position) {
        main.getActionBar().selectTab(main.getActionBar().getTabAt(position));
        // Idling lets the tab change's fragment work run before views are looked up.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void starAddsAndRemovesAFavouriteThatTheTabLists() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        selectTab(main, 2);
        ListView favourites = (ListView) main.findViewById(R.id.favorite_list);
        // With no favourites, the list is GONE and empty_hint is VISIBLE.
        assertEquals(View.GONE, favourites.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_hint).getVisibility());

        selectTab(main, 0);
        // Row 8 of tab 0 opens ExercisingActivity, and row 1 of its exec_list opens the detail
        // that is starred.
        ExercisingActivity abs = tapRow(main, (ListView) main.findViewById(R.id.content_list), 8, ExercisingActivity.class);
        tapStar(tapRow(abs, (ListView) abs.findViewById(R.id.exec_list), 1, ExecDetailActivity.class), R.drawable.favorites_pres);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        selectTab(main, 2);
        // The list is looked up again after the tab switch, so the assertions read the view the
        // tab now shows.
        favourites = (ListView) main.findViewById(R.id.favorite_list);
        assertEquals(View.VISIBLE, favourites.getVisibility());
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("卷腹", ((TextView) favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.exec_title)).getText());

        ExecDetailActivity detail = tapRow(main, favourites, 0, ExecDetailActivity.class);
        assertEquals("卷腹", detail.getTitle());
        tapStar(detail, R.drawable.favorites_nor);
        // The tab's list only updates after the main activity is paused and resumed, after which
        // the removed favourite leaves it hidden again.
        controller.pause().resume();
        assertEquals(View.GONE, favourites.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_hint).getVisibility());
    }
}
