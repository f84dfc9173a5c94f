package com.lanravio.forhealthydsyjy.activity;

import android.os.Bundle;

/**
 * VideoPlayerActivity fed from the "url" extra instead of "filename".
 */
public class UrlVideoPlayerActivity extends VideoPlayerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("filename", getIntent().getStringExtra("url"));
        super.onCreate(savedInstanceState);
    }
}
