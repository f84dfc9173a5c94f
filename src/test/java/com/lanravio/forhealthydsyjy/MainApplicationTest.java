/*
 * Robolectric tests of MainApplication's first-launch setup: five asset databases are copied byte
 * for byte into the database folder, two movie files into the app's movie folder, and the
 * "frist_launch" flag in the config preferences becomes false. The tests call onCreate again by
 * hand to see what a later start does, once after a success and once after a forced failure, which
 * shows that the copy runs only while the flag is true and that a failure leaves it true.
 */
package com.lanravio.forhealthydsyjy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void firstLaunchCopiesDataOnceAndClearsTheFlag() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        String[] names = { "exercises_data.db", "routine_data_new.db", "jianshen.db", "fitness_nutrition_db.db", "news_data.db" };
        for (String name : names) {
            try (InputStream asset = app.getAssets().open(name)) {
                // Each database copy must equal its asset exactly.
                assertArrayEquals(name, asset.readAllBytes(), Files.readAllBytes(app.getDatabasePath(name).toPath()));
            }
        }
        File movie = new File("/data/data/" + app.getPackageName() + "/movie/m1.mp4");
        assertTrue(movie.isFile() && new File(movie.getParent(), "m2.mp4").isFile());
        assertFalse(app.getSharedPreferences(MainApplication.FORHEALTHY_CONFIG_SPNAME, Context.MODE_PRIVATE).getBoolean("frist_launch", true));

        File db = app.getDatabasePath(names[0]);
        // Removes one database and one movie so a second start could only bring them back by
        // copying again.
        assertTrue(db.delete() && movie.delete());
        app.onCreate();
        // With the flag already false, a later start copies nothing.
        assertFalse(db.exists() || movie.exists());
    }

    @Test
    public void aFailedCopyShowsTheToastAndIsTriedAgainOnTheNextStart() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        File db = app.getDatabasePath("news_data.db");
        // A directory at the database's path makes writing that file fail.
        assertTrue(db.delete() && db.mkdir());
        // The flag is set back to true so onCreate attempts the copy again.
        app.getSharedPreferences(MainApplication.FORHEALTHY_CONFIG_SPNAME, Context.MODE_PRIVATE).edit().putBoolean("frist_launch", true).commit();
        app.onCreate();
        // A failed copy is reported with this toast.
        assertEquals("init data failed!", ShadowToast.getTextOfLatestToast());
        // Removing the directory lets the next start write the file.
        assertTrue(db.delete());
        app.onCreate();
        assertTrue(db.isFile());
        // After a successful retry the flag is cleared.
        assertFalse(app.getSharedPreferences(MainApplication.FORHEALTHY_CONFIG_SPNAME, Context.MODE_PRIVATE).getBoolean("frist_launch", true));
    }
}
