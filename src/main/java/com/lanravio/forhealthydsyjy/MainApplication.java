/*
 * Seeds the app's data on first launch: onCreate calls initData, which reads a boolean flag from a
 * private preferences file and, while it is still true, copies five bundled databases from assets
 * into the database directory and the assets "movie" folder into the app's data folder. The flag
 * is written false only after every copy has returned without an IOException.
 */
package com.lanravio.forhealthydsyjy;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.lanravio.forhealthydsyjy.database.DBHelper;

import info.wxz.framework.log.WLog;
import info.wxz.framework.utils.AssetsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainApplication extends Application {

    public static final String FORHEALTHY_CONFIG_SPNAME = "forhealthy_base_config";

    @Override
    public void onCreate() {
        super.onCreate();

        initData();
    }

    private void initData() {
        SharedPreferences sp = this.getSharedPreferences(FORHEALTHY_CONFIG_SPNAME, MODE_PRIVATE);
        // The key is absent on a fresh install, so the default true makes the copy run.
        if (sp.getBoolean("frist_launch", true)) {
            try {
                createdatabase(DBHelper.EXERC_DB_NAME);
                createdatabase(DBHelper.PLAN_DB_NAME);
                createdatabase(DBHelper.JIAOCHENG_DB_NAME);
                createdatabase(DBHelper.FOOD_DB_NAME);
                createdatabase(DBHelper.NEWS_DB_NAME);
                String toPath = "/data/data/" + getPackageName();
                AssetsUtils.copyAssetFolder(getAssets(), "movie", toPath + "/movie");
                // commit() writes synchronously, so the cleared flag is on disk before onCreate
                // returns.
                sp.edit().putBoolean("frist_launch", false).commit();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(MainApplication.this, "init data failed!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void createdatabase(String dbName) throws IOException {
        String databasePath = getDatabasePath(dbName).getPath();
        // 确保数据库目录存在
        if (!new File("/data/data/" + getPackageName() + "/databases/").exists()) {
            new File("/data/data/" + getPackageName() + "/databases/").mkdirs();
            File f = getDir("xxxx", MODE_PRIVATE);
            Log.e("dir", f.toString());
        }
        // A failed copy is passed on to initData, which shows its toast and retries next start.
        copydatabase(dbName);
    }

    /**
     * Streams the asset named dbName into the file at getDatabasePath(dbName) in 1 KB chunks;
     * opening the FileOutputStream truncates any existing file, so a rerun replaces the database
     * rather than appending to it.
     */
    private void copydatabase(String dbName) throws IOException {
        InputStream myinput = getAssets().open(dbName);
        if (!getDatabasePath(dbName).exists()) {
            boolean isSuccess = getDatabasePath(dbName).createNewFile();
            WLog.e("issuccess is", "" + isSuccess);
        }
        OutputStream myoutput = new FileOutputStream(getDatabasePath(dbName));
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myinput.read(buffer)) > 0) {
            myoutput.write(buffer, 0, length);
        }
        myoutput.flush();
        myoutput.close();
        myinput.close();
    }

}
