/*
 * Builds the article screen from the launching Intent: the title goes to both the window title and
 * the title view, the tip view is filled or removed from layout, and the content view gets the
 * body text.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;

import info.wxz.framework.BaseActivity;

/**
 * Shows the "title", "tip" and "content" extras. Without a tip its line is hidden.
 */
public class ArticalDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.artical_detail_layout);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        ((TextView) findViewById(R.id.title)).setText(title);
        String tip = getIntent().getStringExtra("tip");
        TextView tipView = (TextView) findViewById(R.id.tip);
        // isEmpty is true for a missing extra (null) as well as "", so callers that put no tip,
        // such as JiaochengListActivity, get the tip line hidden.
        if (TextUtils.isEmpty(tip)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setText(tip);
        }
        ((TextView) findViewById(R.id.content)).setText(getIntent().getStringExtra("content"));
    }
}
