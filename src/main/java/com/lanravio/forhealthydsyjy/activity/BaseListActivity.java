/*
 * Base screen whose whole content is one full-size white ListView, built in onCreate and kept in
 * mMainListView for subclasses to fill with an adapter.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import info.wxz.framework.BaseActivity;

public class BaseListActivity extends BaseActivity {
    
    /**
     * Assigned only in onCreate, so subclasses must call super.onCreate before using it.
     */
    protected ListView mMainListView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mMainListView = new ListView(this);
        mMainListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mMainListView.setBackgroundColor(getResources().getColor(android.R.color.white));
        setContentView(mMainListView);
    }
    

}
