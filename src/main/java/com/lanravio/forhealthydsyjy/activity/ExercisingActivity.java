/*
 * Lists the exercises of one table in the exercise database, named by the "table_name" extra,
 * grouped under equipment headers, and opens ExecDetailActivity with the tapped ExecEntity.
 * onCreate loads the list through DBHelper.getExecs, hands it to ExecAdapter and captures the same
 * list in the click listener, so a list position maps straight to an entity. Each row shows the
 * exercise name, a picture read from assets and an equipment header when its equipment differs
 * from the row above.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;
import com.lanravio.forhealthydsyjy.database.DBHelper;
import com.lanravio.forhealthydsyjy.entity.ExecEntity;

import info.wxz.framework.BaseActivity;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;

public class ExercisingActivity extends BaseActivity {

    /**
     * Header labels indexed by equipment code minus one, so code "1" shows the first label and
     * code "5" the last.
     */
    public String[] equipments = { "哑铃", "杠铃", "拉力", "综合", "其他" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercising_layout);
        setTitle(getIntent().getStringExtra("title_name"));
        final String tableName = getIntent().getStringExtra("table_name");
        DBHelper dbHelper = new DBHelper(this, DBHelper.EXERC_DB_NAME);
        final ArrayList<ExecEntity> execs;
        // On SQLException the trace is printed and the ListView never gets an adapter, so the
        // screen shows no rows.
        try {
            execs = dbHelper.getExecs(tableName);
            ExecAdapter adapter = new ExecAdapter();
            adapter.setEntities(execs);

            ListView listView = (ListView) findViewById(R.id.exec_list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ExercisingActivity.this, ExecDetailActivity.class);
                    // ExecEntity goes in as a Parcelable extra, which ExecDetailActivity reads
                    // back with getParcelableExtra under the same key.
                    intent.putExtra("data", execs.get(position));
                    startActivity(intent);
                }
            });

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public class ExecAdapter extends BaseAdapter {
        ArrayList<ExecEntity> entities;

        public void setEntities(ArrayList<ExecEntity> entities) {
            this.entities = entities;
        }

        @Override
        public int getCount() {
            // Before setEntities is called the adapter reports no rows.
            return entities == null ? 0 : entities.size();
        }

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
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ExercisingActivity.this).inflate(R.layout.exec_item_layout, null);
                holder.execImg = (ImageView) convertView.findViewById(R.id.exec_img);
                holder.execTitle = (TextView) convertView.findViewById(R.id.exec_title);
                holder.equipment = (TextView) convertView.findViewById(R.id.equipment);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ExecEntity entity = entities.get(position);
            // 同一器材的连续条目只在第一条显示器材分组标题
            if (position > 0 && entity.getEquipment().equals(entities.get(position - 1).getEquipment())) {
                // Rows are recycled, so visibility is set in both branches; a header hidden for
                // one row would otherwise stay hidden when the view is reused for a group's first
                // row.
                holder.equipment.setVisibility(View.GONE);
            } else {
                holder.equipment.setVisibility(View.VISIBLE);
                // The equipment value must parse to 1 through 5 for this lookup; for example "2"
                // selects equipments[1].
                holder.equipment.setText(equipments[Integer.valueOf(entity.getEquipment()) - 1]);
            }

            holder.execTitle.setText(entity.getName());

            // Opens pic/<picurl>.jpg from assets each time a row is bound; on any failure bitmap
            // stays null and setImageBitmap is skipped.
            Bitmap bitmap = null;
            try {
                AssetManager assetManager = getAssets();
                InputStream is = assetManager.open("pic/" + entity.getPicurl() + ".jpg");
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != bitmap) {
                holder.execImg.setImageBitmap(bitmap);
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView equipment;
            public ImageView execImg;
            public TextView execTitle;
        }
    }

}
