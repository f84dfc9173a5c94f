/*
 * Checks the plans tab, tab 1 of MainActivity. Its row 0 opens PlanDetailActivity, whose records
 * show part titles as section headers. A tapped record plays a local file in VideoPlayerActivity,
 * and rows 4 and 5 play a URL in UrlVideoPlayerActivity. Both sources are registered with
 * ShadowMediaPlayer first so the shadow player can prepare them. playing advances the looper and
 * checks the private mediaPlayer's source and state.
 */
package com.lanravio.forhealthydsyjy.fragment;

import static com.lanravio.forhealthydsyjy.Screens.started;
import static com.lanravio.forhealthydsyjy.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;
import com.lanravio.forhealthydsyjy.activity.MainActivity;
import com.lanravio.forhealthydsyjy.activity.PlanDetailActivity;
import com.lanravio.forhealthydsyjy.activity.UrlVideoPlayerActivity;
import com.lanravio.forhealthydsyjy.activity.VideoPlayerActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlanFragmentTest {

    private static ShadowMediaPlayer playing(VideoPlayerActivity player, String source) {
        // One second of looper time lets the asynchronous prepare and start steps run before the
        // state is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowMediaPlayer media = shadowOf((MediaPlayer) ReflectionHelpers.getField(player, "mediaPlayer"));
        assertEquals(DataSource.toDataSource(source), media.getDataSource());
        assertEquals(State.STARTED, media.getState());
        return media;
    }

    @Test
    public void plansListRecordsUnderPartTitlesAndPlayTheirVideos() {
        String record = "data/data/com.lanravio.forhealthydsyjy/movie/m1.mp4";
        String intro = "http://media.example/ab.mp4";
        for (String source : new String[] { record, intro }) {
            // Each source gets a duration of 1000 ms and a preparation delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.getActionBar().selectTab(main.getActionBar().getTabAt(1));
        ShadowLooper.idleMainLooper();
        ListView plans = (ListView) main.findViewById(R.id.plan_list);

        PlanDetailActivity detail = tapRow(main, plans, 0, PlanDetailActivity.class);
        ListView records = (ListView) detail.findViewById(R.id.plan_detail_list);
        String[] names = { "开合跳", "原地高抬腿", "俯卧撑", "卷腹" };
        // A null entry expects section_title to be GONE. Row 1 shows no header, and each other row
        // shows its part title.
        String[] sections = { "热身", null, "胸肌", "腰腹" };
        assertEquals(names.length, records.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = records.getAdapter().getView(i, null, records);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText());
            TextView section = (TextView) row.findViewById(R.id.section_title);
            assertEquals(sections[i] == null ? View.GONE : View.VISIBLE, section.getVisibility());
            if (sections[i] != null) {
                assertEquals(sections[i], section.getText());
            }
        }

        // Clicks record 2, whose video is the local file registered above.
        records.performItemClick(records.getAdapter().getView(2, null, records), 2, 0);
        ActivityController<VideoPlayerActivity> screen = started(detail, VideoPlayerActivity.class);
        VideoPlayerActivity player = screen.get();
        ShadowMediaPlayer media = playing(player, record);
        // 1.5 s passes the 1000 ms duration, so completion has fired. A STARTED state afterwards
        // means playback restarted.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("loops after completion", State.STARTED, media.getState());
        ((MediaPlayer) ReflectionHelpers.getField(player, "mediaPlayer")).stop();
        // After the player is stopped directly, the play button must start it again.
        player.findViewById(R.id.play).performClick();
        assertEquals(State.STARTED, media.getState());
        screen.pause().stop().destroy();
        // An END state after the screen is destroyed shows the player was released.
        assertEquals("released when the screen goes", State.END, media.getState());

        // Rows 4 and 5 each open a URL player on the same intro source.
        for (int row = 4; row <= 5; row++) {
            playing(tapRow(main, plans, row, UrlVideoPlayerActivity.class), intro);
        }
    }
}
