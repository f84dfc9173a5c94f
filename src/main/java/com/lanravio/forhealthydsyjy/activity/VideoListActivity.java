/*
 * Shows a paged, pull-to-refresh list of videos fetched as JSON from a configurable server, and
 * opens the chosen one in UrlVideoPlayerActivity. onCreate and each refresh stamp loadTime and
 * call load, which builds a signed URL for the current start offset and hands it to httpget. The
 * worker thread posts the body back to mHandler, which maps it with Gson into VideoInfo objects
 * and replaces or extends the adapter's list. curPage and loadTime are shared by these steps:
 * curPage advances by five per request and is wound back on failure, and loadTime marks which
 * refresh a reply belongs to. The adapter adds a trailing footer row whose button loads the next
 * five.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravio.forhealthydsyjy.MainApplication;
import com.lanravio.forhealthydsyjy.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import info.wxz.framework.BaseActivity;
import info.wxz.framework.utils.SHA1Utils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends BaseActivity {

    /**
     * Process-wide Universal Image Loader instance, configured in onCreate and used by the adapter
     * to fill each row's thumbnail from bigImgUrl.
     */
    public ImageLoader imageLoader;

    public static final int CONNECT_TIMEOUT = 4000;
    public static final int READ_TIMEOUT = 4000;
    /**
     * Millisecond timestamp of the current load session. It is sent as ts, salted into the hash,
     * and copied into each reply so that replies from an earlier session can be told apart.
     */
    public long loadTime;
    /**
     * Despite the name this is a start offset, not a page number: it moves 0, 5, 10 and so on, one
     * page size per request.
     */
    public int curPage;
    public SwipeRefreshLayout  mSwipeLayout ;
    public ListView mMainListView;
    public VideoListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolist_layout);
        setTitle("健身视频");
        imageLoader  = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .build();
        imageLoader.init(config);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.layout_swiprefresh);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull starts a new session with a new loadTime and the offset back at 0, so the reply
        // replaces the list and any reply still in flight from the old session is ignored.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTime = System.currentTimeMillis();
                curPage = 0;
                load();
            }
        });
        mMainListView = (ListView) findViewById(R.id.video_list);
        mAdapter = new VideoListAdapter();
        mMainListView.setAdapter(mAdapter);
        mMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getCount includes the footer, so the last position has no VideoInfo behind it.
                // Clicking it does nothing here, and loading more is left to the footer's own
                // button.
                if (i != (mAdapter.getCount()-1)){
                    VideoInfo videoInfo = mAdapter.getItem(i);
                    Intent intent = new Intent(VideoListActivity.this, UrlVideoPlayerActivity.class);
                    intent.putExtra("url", videoInfo.download_url);
                    startActivity(intent);
                }
            }
        });
        loadTime = System.currentTimeMillis();
        load();
    }

    /**
     * The offset is advanced right after the request is sent, not when it succeeds, so a second
     * load before the first returns asks for the next five. Example: a load at 0 leaves curPage at
     * 5, and a failed reply with arg1 0 sets it back to 0.
     */
    public void load(){
        httpget(getUrl(curPage));
        curPage = curPage+5;
    }

    /**
     * Builds the URL for five items from the given start, on the server stored under video_server
     * in the app's config preferences, or on the default host when none is stored.
     */
    private String getUrl(int page){
        int size = 5;

        String url = getSharedPreferences(MainApplication.FORHEALTHY_CONFIG_SPNAME, MODE_PRIVATE).getString("video_server", "http://waqu.com") + "/v2.1/m/and/v/gym/pv.json?sid=YOUR_SID&size="+size;
        String secret = "YOUR_HASH_SALT";
        String hash = "";
        try {
            // The hash is SHA-1 of the secret followed by the decimal loadTime, and the same
            // loadTime is sent as ts. If hashing throws, hash stays empty and the request is still
            // sent.
            hash = SHA1Utils.SHA1(secret+loadTime);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url + "&hash="+hash+"&ts="+loadTime+"&start="+page;
    }


    /**
     * Created on the main thread, so replies from httpget are handled where views may be changed.
     * what 0 carries the response body and what 1 means no usable body. Both stop the refresh
     * spinner. arg1 is the request's start, and a reply to a request sent before the last refresh
     * (another loadTime) is dropped.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.getData().getLong("loadTime") != loadTime) {
                return;
            }

            switch (msg.what){
                case 0:
                    String ret = (String) msg.obj;
                    try {
                        // Each element of datas is turned back into a JSON string and mapped by
                        // Gson onto VideoInfo's fields by name. A JSON error leaves the list as it
                        // was, but the spinner is still stopped below.
                        JSONObject object = new JSONObject(ret);
                        JSONArray jsonArray = object.getJSONArray("datas");
                        ArrayList<VideoInfo>  videoInfos = new ArrayList<VideoInfo>();
                        Gson gson = new Gson();
                        int n =  jsonArray.length();
                        for (int i = 0; i < n;i++){
                            VideoInfo videoInfo = gson.fromJson(jsonArray.getString(i), VideoInfo.class);
                            videoInfos.add(videoInfo);
                        }
                        // The response to start=0 replaces the list rather than appending to it.
                        if (msg.arg1 == 0) {
                            mAdapter.setVideoInfos(videoInfos);
                        }else {
                            mAdapter.addVideoInfos(videoInfos);
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mSwipeLayout.setRefreshing(false);
                    break;
                case 1:
                    // the failed page is asked for again by the next load
                    curPage = msg.arg1;
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(VideoListActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                    break;
            }

        }
    };


    /**
     * Blocking GET on its own thread, with 4000 ms connect and 4000 ms read timeouts. A non-200
     * status, any exception or an empty body all end as message 1. Both messages carry the
     * request's start and loadTime.
     */
    private void httpget(final String url){
        // Read before load adds 5, so the request's own start and session travel with its reply.
        final int page = curPage;
        final long time = loadTime;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ret = null;
                HttpClient client = new DefaultHttpClient();
                try {
                    client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECT_TIMEOUT);
                    client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, READ_TIMEOUT);
                    HttpGet request = new HttpGet(url);
                    HttpResponse response = client.execute(request);
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        ret = EntityUtils.toString(response.getEntity());
                    }
                } catch (ConnectTimeoutException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Runs in finally, so the client's connections are released whether the
                    // request succeeded or threw. A new client is made for each request.
                    client.getConnectionManager().shutdown();
                }
                Message message = new Message();
                message.arg1 = page;
                message.getData().putLong("loadTime", time);
                if (TextUtils.isEmpty(ret)) {
                    message.what = 1;
                } else {
                    message.what = 0;
                    message.obj = ret;
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Holds the loaded VideoInfo list, which is null until the first successful reply.
     * setVideoInfos swaps a list in, and addVideoInfos appends to it.
     */
    public class VideoListAdapter extends BaseAdapter{

        public ArrayList<VideoInfo> videoInfos;

        public void addVideoInfos(ArrayList<VideoInfo> infos){
            if (videoInfos==null){
                videoInfos = new ArrayList<VideoInfo>();
            }
            videoInfos.addAll(infos);
        }

        public void setVideoInfos(ArrayList<VideoInfo> infos){
            videoInfos = infos;
        }

        @Override
        public int getCount() {
            // One row more than the list holds, for the footer; with no list yet there are no rows
            // at all, footer included. Example: 5 videos give 6 rows, positions 0 to 4 for videos
            // and 5 for the footer.
            return videoInfos == null?0:(videoInfos.size()+1);
        }

        @Override
        public VideoInfo getItem(int i) {
            return videoInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            if (view == null){
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(VideoListActivity.this).inflate(R.layout.video_list_item_layout, null);
                viewHolder.videoImg = (ImageView) view.findViewById(R.id.video_img);
                viewHolder.title = (TextView) view.findViewById(R.id.title);
                viewHolder.videoLayout = view.findViewById(R.id.video_layout);
                viewHolder.moreView = view.findViewById(R.id.load_more);
                view.setTag(viewHolder);
                // Attached only when a row view is first inflated, so recycled views keep it. It
                // calls load whichever row the view now shows, and only the footer makes the
                // button visible.
                viewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        load();
                    }
                });
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // A position equal to the list size is the footer, so only the load-more view is
            // shown.
            if (i == videoInfos.size()){
                viewHolder.moreView.setVisibility(View.VISIBLE);
                viewHolder.title.setVisibility(View.GONE);
                viewHolder.videoLayout.setVisibility(View.GONE);
            }else {
                viewHolder.moreView.setVisibility(View.GONE);
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.videoLayout.setVisibility(View.VISIBLE);
                VideoInfo videoInfo = videoInfos.get(i);
                viewHolder.title.setText(videoInfo.title);
                imageLoader.displayImage(videoInfo.bigImgUrl, viewHolder.videoImg);
            }

            return view;
        }
    }

    public class ViewHolder{
        public ImageView videoImg;
        public TextView title;
        public View videoLayout;
        public View moreView;

    }

    /**
     * Filled by Gson from one element of datas. Only title, bigImgUrl and download_url are read
     * here, and download_url is passed to the player as the url extra.
     */
    public class VideoInfo{
        public String title;
        public String bigImgUrl;
        public String url;
        public String preview;
        public String download_url;
    }
}
