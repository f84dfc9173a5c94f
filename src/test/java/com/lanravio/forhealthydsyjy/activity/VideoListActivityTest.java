/*
 * Drives VideoListActivity under Robolectric against a VideoFeedServer that each test starts on a
 * free local port and names in the app's "video_server" preference before any activity is created.
 * Replies arrive on another thread, so tests poll: await runs queued main-thread work until a
 * condition holds, and awaitQueuedReply only watches the activity's handler. Helpers read rows
 * through the adapter, tap load_more on the last row, and fire the swipe layout's listener by
 * reflection. Row counts include one trailing row: 6 after the first page of five, 11 after the
 * second.
 */
package com.lanravio.forhealthydsyjy.activity;

import static com.lanravio.forhealthydsyjy.Screens.fromMenu;
import static com.lanravio.forhealthydsyjy.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.MainApplication;
import com.lanravio.forhealthydsyjy.R;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import videofeed.VideoFeedServer;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    private VideoFeedServer server;

    @Before
    public void pointTheSettingAtTheStandIn() throws Exception {
        // Port 0 lets the OS choose a free port, so each test gets its own server and address.
        server = new VideoFeedServer(0);
        pointTheSettingAt(server.address());
    }

    private static void pointTheSettingAt(String address) {
        // commit() writes synchronously, so the new address is stored before the activity's next
        // request reads the setting.
        RuntimeEnvironment.getApplication().getSharedPreferences(MainApplication.FORHEALTHY_CONFIG_SPNAME, Context.MODE_PRIVATE).edit()
                .putString("video_server", address).commit();
    }

    @After
    public void stopTheStandIn() {
        // Stops whatever the field holds at the end, including the replacement server made in
        // aFailedPageIsAskedForAgain.
        server.stop();
    }

    /** The response comes on another thread: idles the main looper until it has been handled. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 500 polls with 10 ms sleeps cap the wait at roughly five seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("no response");
    }

    /** Waits, without handling it, until a successful response is queued for the main thread. */
    private static void awaitQueuedReply(VideoListActivity videos) throws InterruptedException {
        // mHandler is private, so it is read by reflection. A pending message with what 0 is taken
        // as the queued successful reply. The looper is not idled here, so the test can change
        // state before that reply is delivered.
        Handler replies = ReflectionHelpers.getField(videos, "mHandler");
        for (int i = 0; !replies.hasMessages(0); i++) {
            assertTrue("no response", i < 500);
            Thread.sleep(10);
        }
    }

    private static String title(VideoListActivity videos, int row) {
        // A null convertView makes getView build a new row, so the text comes from the adapter's
        // current data and not from a recycled view.
        return ((TextView) videos.mAdapter.getView(row, null, videos.mMainListView).findViewById(R.id.title)).getText().toString();
    }

    private static void tapLoadMore(VideoListActivity videos) {
        // The last adapter position is the trailing row. Asserting that load_more is visible makes
        // sure the click reaches a shown button.
        int last = videos.mAdapter.getCount() - 1;
        View more = videos.mAdapter.getView(last, null, videos.mMainListView).findViewById(R.id.load_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
    }

    private static void loadMore(VideoListActivity videos, int rowsAfter) throws InterruptedException {
        tapLoadMore(videos);
        await(() -> videos.mAdapter.getCount() == rowsAfter);
    }

    private static void pullToRefresh(VideoListActivity videos) {
        // The spinner is turned on first so later assertions can see the activity turn it off. The
        // private mListener is then called directly, as a real swipe would call it.
        videos.mSwipeLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(videos.mSwipeLayout, "mListener")).onRefresh();
    }

    @Test
    public void feedShowsFivePagesMoreRefreshesAndPlaysAVideo() throws Exception {
        VideoListActivity videos = fromMenu(Robolectric.setupActivity(MainActivity.class), 1, VideoListActivity.class);
        await(() -> videos.mAdapter.getCount() == 6);
        assertEquals("五分钟热身操", title(videos, 0));
        assertEquals("哑铃弯举", title(videos, 4));

        // The second page appends five rows, so its first video lands at row 5.
        loadMore(videos, 11);
        assertEquals("杠铃卧推", title(videos, 5));

        pullToRefresh(videos);
        // A refresh replaces all 11 rows with the first page again, giving 6.
        await(() -> videos.mAdapter.getCount() == 6);
        assertFalse(videos.mSwipeLayout.isRefreshing());

        UrlVideoPlayerActivity player = tapRow(videos, videos.mMainListView, 1, UrlVideoPlayerActivity.class);
        assertEquals("http://media.example/gym/02.mp4", player.getIntent().getStringExtra("filename"));
    }

    @Test
    public void laterPagesAppendUntilARefreshStartsOverFromTheFirstPage() throws Exception {
        VideoListActivity videos = Robolectric.setupActivity(VideoListActivity.class);
        await(() -> videos.mAdapter.getCount() == 6);
        loadMore(videos, 11);
        // The count rises by only 2 here, from 11 to 13, because the third page holds two videos.
        loadMore(videos, 13);
        assertEquals("跑后拉伸", title(videos, 11));
        pullToRefresh(videos);
        await(() -> videos.mAdapter.getCount() == 6);
        // After the refresh the next page is the second one again, so row 5 shows the same title
        // as before.
        loadMore(videos, 11);
        assertEquals("五分钟热身操", title(videos, 0));
        assertEquals("杠铃卧推", title(videos, 5));
    }

    @Test
    public void failedRequestShowsTheToastStopsTheSpinnerAndKeepsTheList() throws Exception {
        VideoListActivity videos = Robolectric.setupActivity(VideoListActivity.class);
        await(() -> videos.mAdapter.getCount() == 6);
        // With the server stopped, the refresh request fails. The list must keep its 6 rows, and
        // the spinner must stop.
        server.stop();
        pullToRefresh(videos);
        await(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(videos.mSwipeLayout.isRefreshing());
        assertEquals(6, videos.mAdapter.getCount());
    }

    @Test
    public void aFailedPageIsAskedForAgainAndAReplyFromBeforeARefreshIsDropped() throws Exception {
        VideoListActivity videos = Robolectric.setupActivity(VideoListActivity.class);
        await(() -> videos.mAdapter.getCount() == 6);
        server.stop();
        tapLoadMore(videos);
        await(() -> ShadowToast.shownToastCount() == 1);
        server = new VideoFeedServer(0);
        pointTheSettingAt(server.address());
        // The request now goes to a new server on a new port. Reaching 11 rows, with the second
        // page's first title at row 5, shows the failed page was requested again and not skipped.
        loadMore(videos, 11);
        assertEquals("杠铃卧推", title(videos, 5));

        tapLoadMore(videos);
        // The third-page reply is now queued but not yet handled. The failed refresh below is
        // started before it is delivered.
        awaitQueuedReply(videos);
        server.stop();
        pullToRefresh(videos);
        await(() -> ShadowToast.shownToastCount() == 2);
        // Idling inside await delivers the old queued reply. Had it been appended, there would be
        // 13 rows, so 11 shows it was dropped.
        assertEquals(11, videos.mAdapter.getCount());
        assertEquals("五分钟热身操", title(videos, 0));
    }

    @Test
    public void aReplyWithoutDatasLeavesTheListAsItWas() throws Exception {
        VideoListActivity videos = Robolectric.setupActivity(VideoListActivity.class);
        await(() -> videos.mAdapter.getCount() == 6);
        HttpServer noDatas = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noDatas.createContext("/", exchange -> {
            // The declared length 2 matches the two bytes of "{}", a reply with no datas array.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        noDatas.start();
        pointTheSettingAt("http://127.0.0.1:" + noDatas.getAddress().getPort());
        pullToRefresh(videos);
        // This waits on the spinner and not on the count, because the count is expected to stay at
        // 6.
        await(() -> !videos.mSwipeLayout.isRefreshing());
        noDatas.stop(0);
        assertEquals(6, videos.mAdapter.getCount());
    }
}
