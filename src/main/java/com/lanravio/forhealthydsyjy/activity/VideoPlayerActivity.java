/*
 * Plays the video at the path passed as the filename extra on a SurfaceView in portrait, starting
 * one second after creation and looping by restarting on completion. play is the single entry
 * point: it resets the one MediaPlayer, binds it to the surface and prepares the file
 * synchronously. The surface callback saves the position when the surface goes away mid-playback,
 * and restarts and seeks there when a surface is created again. The play button restarts the file
 * unless external storage reports unmounted.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.lanravio.forhealthydsyjy.R;

public class VideoPlayerActivity extends Activity  {
    private static final String TAG = "VideoPlayerActivity";
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private String filename;
    private View playBtn;

    /**
     * Playback position in milliseconds, saved by surfaceDestroyed; 0 means there is nothing to
     * resume.
     */
    private int position=0;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         //隐藏标题
         //REQUEST_FEATURE必须再setContentVie前,否则会抛出异常.
         super.requestWindowFeature(Window.FEATURE_NO_TITLE);
          super.onCreate(savedInstanceState);
          setContentView(R.layout.video_player_layout);
          surfaceView=(SurfaceView) findViewById(R.id.surfaceview);
          SurfaceHolder surfaceHolder=surfaceView.getHolder();
          //下面开始实例化MediaPlayer对象
          surfaceHolder.setFixedSize(176,144);
          surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
          surfaceHolder.addCallback(new SurfaceCallback());
           // One player serves the activity's whole life: play resets and reuses it, and onDestroy
           // releases it.
           mediaPlayer=new MediaPlayer();
        //播放完成一轮后循环播放
           mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
               @Override
               public void onCompletion(MediaPlayer mediaPlayer) {
                  // Looping is done by a full reset and prepare, so each round starts again from
                  // the beginning.
                  play();
               }
           });
             mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
    filename=this.getIntent().getStringExtra("filename");

      ButtonOnClickListener buttonOnClickListener=new ButtonOnClickListener();
        playBtn=this.findViewById(R.id.play);
       playBtn.setOnClickListener(buttonOnClickListener);
        // The first play runs on the main thread 1000 ms after onCreate rather than inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                play();
            }
        },1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources; the player cannot be used afterwards.
        mediaPlayer.release();
    }

    /**
     * Always starts the file from position 0, because reset returns the player to its idle state
     * so that a data source can be set again. Any failure, such as a null filename or an
     * unreadable file, is only logged, with no message to the user.
     */
    private void play(){
        try{
            //改变为初始状态
            mediaPlayer.reset();
            //设置声音效果
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //设置显示视频显示在SurfaceView上
            mediaPlayer.setDisplay(surfaceView.getHolder());
            //设置播放的视频源
           mediaPlayer.setDataSource(filename);
            //准备播放
            mediaPlayer.prepare();
            mediaPlayer.start();
        }catch(Exception e){
            Log.e(TAG,e.toString());
            e.printStackTrace();
    }
    }

   //下面属于监听类
    private final class SurfaceCallback implements SurfaceHolder.Callback{
//视屏画面改变是调用此方法
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
//视屏画面创建时调用此方法可以理解为初始化
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
          // position is non-zero only after surfaceDestroyed stopped a playing video. Playback
          // restarts from scratch, seeks back to that position, and the position is cleared so it
          // is used only once.
          if(position>0&&filename!=null){
              play();
              mediaPlayer.seekTo(position);
              position=0;
          }
        }
        //surfaceView被销毁时调用此方法
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
             // Only a video that is playing saves its position. If it was paused or already
             // stopped, position stays 0 and the video is not resumed.
             if(mediaPlayer.isPlaying()){
                 //如果正在播放
                 position=mediaPlayer.getCurrentPosition();
                 //获得当前播放的位置
                 mediaPlayer.stop();
                 }
        }
    }
    //自定按钮类
    private final class ButtonOnClickListener implements View.OnClickListener{
          @Override
          public void onClick(View view) {
            // Only the unmounted state is refused; every other storage state still reaches play.
            if(Environment.MEDIA_UNMOUNTED.equals(Environment.getExternalStorageState())){
                Toast.makeText(VideoPlayerActivity.this,"sd卡不存在",Toast.LENGTH_SHORT).show();
            }else {
                switch (view.getId()) {
                    case R.id.play:
                        play();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
