/*
 * Lists seven knowledge topics and routes a tap by its position: the first three and the last
 * three open JiaochengListActivity with a category id, a database name and the title, while the
 * fourth opens FoodListActivity. titles and ids are parallel arrays indexed by list position, and
 * KnowledgeListAdapter draws each title through a recycled row holder.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;
import com.lanravio.forhealthydsyjy.database.DBHelper;

public class ExecKnowledge extends BaseListActivity {

    public String[] titles = { "胸肌锻炼", "增肌增重", "减肥减脂", "饮食搭配", "健身常识", "营养必备", "健身文章" };
    /**
     * Parallel to titles: positions 0 to 2 send 21 to 23 with the tutorial database and positions
     * 4 to 6 send 1 to 3 with the news database; the 0 at position 3 is never sent because that
     * row opens the food list.
     */
    public int[] ids = { 21, 22, 23, 0, 1, 2, 3 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("健身知识");
        mMainListView.setDivider(null);
        KnowledgeListAdapter adapter = new KnowledgeListAdapter();
        mMainListView.setAdapter(adapter);

        mMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Example: tapping position 5 sends id 2, NEWS_DB_NAME and the title at index 5.
                if (position < 3) {
                    intent = new Intent(ExecKnowledge.this, JiaochengListActivity.class);
                    intent.putExtra("id", ids[position]);
                    intent.putExtra("db", DBHelper.JIAOCHENG_DB_NAME);
                    intent.putExtra("title", titles[position]);
                    startActivity(intent);
                } else if (position == 3) {
                    intent = new Intent(ExecKnowledge.this, FoodListActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(ExecKnowledge.this, JiaochengListActivity.class);
                    intent.putExtra("id", ids[position]);
                    intent.putExtra("db", DBHelper.NEWS_DB_NAME);
                    intent.putExtra("title", titles[position]);
                    startActivity(intent);
                }
            }
        });
    }

    public class KnowledgeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * The click listener reads titles and ids by position, so item and id lookups through the
         * adapter are not used.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row and caches its TextView in a holder only when no view is recycled;
            // reused rows fetch the holder from the tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(ExecKnowledge.this).inflate(R.layout.knowledge_item_layout, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(titles[position]);
            return convertView;
        }

    }

    public class ViewHolder {
        public TextView title;
    }

}
