/*
 * Shows one exercise, received as a Parcelable ExecEntity under the extra "data", by filling
 * placeholders in the assets page tech.html and loading it into a WebView. It also toggles the
 * exercise as a favorite: favorites live in a private preferences file keyed by exercise name with
 * the entity stored as JSON. isFavorite is read from that file in onCreate and then drives both
 * the icon set in onCreateOptionsMenu and the toggle in onOptionsItemSelected.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lanravio.forhealthydsyjy.R;
import com.lanravio.forhealthydsyjy.entity.ExecEntity;
import com.google.gson.Gson;

import info.wxz.framework.BaseActivity;
import info.wxz.framework.utils.AssetsUtils;

import java.util.Random;

/**
 * 运动示范
 * 
 * @ClassName: ExecDetailActivity
 * @Description: 运动示范
 * 
 */

public class ExecDetailActivity extends BaseActivity {

    public static final String FAVORITE_SP = "favorite_sp";
    /**
     * Hex colour strings with no # prefix; one is picked at random each time the screen opens and
     * put into the page header.
     */
    private String[] colors = { "2d7ee6", "9b2b39", "844f97", "f28f27", "96c600" };
    public ExecEntity entity;
    public SharedPreferences mSharedPreferences;
    /**
     * Mirrors whether the preferences file has a key equal to the entity name; it must be set
     * before the menu is built so the icon matches.
     */
    public boolean isFavorite = false;
    private WebView webView;
    WebChromeClient webChromeClient = new WebChromeClient();
    public Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting intent must carry an ExecEntity under "data"; every later step reads from
        // it.
        entity = getIntent().getParcelableExtra("data");
        setTitle(entity.getName());
        setContentView(R.layout.exec_detail_layout);
        gson = new Gson();
        mSharedPreferences = getSharedPreferences(FAVORITE_SP, MODE_PRIVATE);
        if (mSharedPreferences.contains(entity.getName())) {
            isFavorite = true;
        }
        // If the asset cannot be read websString stays null and all placeholder replacements are
        // skipped.
        String websString = AssetsUtils.getFromAssets(this, "tech.html");
        if (null != websString) {
            websString = websString.replace("{{ ready }}", entity.getReady());
            websString = websString.replace("{{ produ }}", entity.getProduce());
            websString = websString.replace("{{ video }}", entity.getVideourl() + ".mp4");
            int random = new Random().nextInt(colors.length);
            websString = websString.replace("{{ header_background }}", colors[random]);
            websString = websString.replace("{{ title }}", entity.getName());
            // Null or empty tips blank the placeholder so the literal "{{ tips }}" text never
            // appears in the page.
            if (null != entity.getTips() && !entity.getTips().equalsIgnoreCase("")) {
                websString = websString.replace("{{ tips }}", entity.getTips());
            } else {
                websString = websString.replace("{{ tips }}", "");
            }
        }
        webView = (WebView) findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // 支持插件
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 缩小页面以适应屏幕宽度
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The assets base URL lets relative references in the page, such as the video file name,
        // resolve against the APK's assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", websString, "text/html", "utf-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorites) {
            if (isFavorite) {
                isFavorite = false;
                item.setIcon(R.drawable.favorites_nor);
                // Removing the key makes the next opening start unfavorited; favoriting again
                // rewrites the whole JSON.
                mSharedPreferences.edit().remove(entity.getName()).commit();
            } else {
                isFavorite = true;
                item.setIcon(R.drawable.favorites_pres);
                // The name is the key, so exercises sharing a name share one favorite entry and
                // the latest write wins.
                mSharedPreferences.edit().putString(entity.getName(), gson.toJson(entity)).commit();
                Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();

            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favorite_menu, menu);
        if (isFavorite) {
            // Relies on the favorite action being the first item in favorite_menu.
            MenuItem item = menu.getItem(0);
            item.setIcon(R.drawable.favorites_pres);
        }
        return true;
    }

    /**
     * Loads every followed link inside the same WebView; returning true stops the system from
     * handing the URL to another app.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
