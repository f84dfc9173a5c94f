/*
 * Loads entries from the database file named by the "db" extra and lists their titles in the list
 * inherited from BaseListActivity; tapping a row opens the detail screen. The entities field is
 * kept so the click listener can turn a position back into a full entry, and titles is built in
 * the same order, so one position indexes both.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.lanravio.forhealthydsyjy.R;
import com.lanravio.forhealthydsyjy.database.DBHelper;
import com.lanravio.forhealthydsyjy.entity.JiaochengEntity;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Lists the tutorials (jianshen.db, by type) or the news (news_data.db, by termid) named by the
 * "db" and "id" extras. A row opens ArticalDetailActivity.
 */
public class JiaochengListActivity extends BaseListActivity {

    private ArrayList<JiaochengEntity> entities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // The id is read as an int and turned into a string for the query, so a missing "id" extra
        // queries "0".
        String id = String.valueOf(getIntent().getIntExtra("id", 0));
        String db = getIntent().getStringExtra("db");
        DBHelper dbHelper = new DBHelper(this, db);
        try {
            // Only an exact match with JIAOCHENG_DB_NAME picks the tutorials; any other name, null
            // included, goes to getNews.
            entities = DBHelper.JIAOCHENG_DB_NAME.equals(db) ? dbHelper.getJiaochengs(id) : dbHelper.getNews(id);
        } catch (SQLException e) {
            e.printStackTrace();
            // On a failed query the screen closes, and the return keeps the loop below from
            // running over a null entities.
            finish();
            return;
        }
        ArrayList<String> titles = new ArrayList<String>();
        for (JiaochengEntity entity : entities) {
            titles.add(entity.title);
        }
        mMainListView.setAdapter(new ArrayAdapter<String>(this, R.layout.knowledge_item_layout, R.id.title, titles));
        mMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JiaochengListActivity.this, ArticalDetailActivity.class);
                // Only title and content are passed, so the detail screen hides its tip line.
                intent.putExtra("title", entities.get(position).title);
                intent.putExtra("content", entities.get(position).content);
                startActivity(intent);
            }
        });
    }
}
