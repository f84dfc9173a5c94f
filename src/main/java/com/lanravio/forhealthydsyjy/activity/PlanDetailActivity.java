/*
 * Lists the exercise records of one plan day, grouped under section titles, and plays an
 * exercise's video when its row is tapped. onCreate reads the day id from the dayid extra of the
 * launching intent and loads the records from the plan database. It then attaches an adapter that
 * reads recordsEntities directly. Tapping a row passes a path built from the record's code to
 * VideoPlayerActivity through playVideo.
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
import com.lanravio.forhealthydsyjy.entity.RecordsEntity;

import info.wxz.framework.BaseActivity;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;

public class PlanDetailActivity extends BaseActivity {

	/**
	 * Indexed by RecordsEntity.part, so a part value must lie between 0 and 9.
	 */
	public static final String[] sectionTitles = { "热身", "三头肌", "二头肌", "背部",
			"小腿", "肩部", "胸肌", "前臂", "腰腹", "大腿" };

	public final String TABLE_NAME = "records";

	/**
	 * Stays null if loading throws SQLException; getCount then reports 0 rows, so neither getView
	 * nor the click handler reads it.
	 */
	public ArrayList<RecordsEntity> recordsEntities;
	public ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("计划详情");
		setContentView(R.layout.plan_detail_layout);

		Intent intent = getIntent();
		String dayid = intent.getStringExtra("dayid");

		try {
			DBHelper dbHelper = new DBHelper(this, DBHelper.PLAN_DB_NAME);
			recordsEntities = dbHelper.getRecords(dayid);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		mListView = (ListView) findViewById(R.id.plan_detail_list);
		mListView.setDivider(null);
		mListView.setAdapter(new PlanDetailListAdapter());
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The video path is built from the record code, e.g. code X gives
				// data/data/com.lanravio.forhealthydsyjy/movie/X.mp4. It has no leading slash and
				// is passed on as the "filename" extra.
				String name = "data/data/com.lanravio.forhealthydsyjy/movie/"
						+ recordsEntities.get(position).code + ".mp4";
				playVideo(name);
			}
		});
	}

	private void playVideo(String filename) {
		Intent i = new Intent(this, VideoPlayerActivity.class);
		i.putExtra("filename", filename);
		startActivity(i);
	}

	public class PlanDetailListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return recordsEntities == null ? 0 : recordsEntities.size();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(PlanDetailActivity.this)
						.inflate(R.layout.plan_detail_item_layout, null);
				holder = new ViewHolder();
				holder.sectionTitle = (TextView) convertView
						.findViewById(R.id.section_title);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A section title is shown on the first row and wherever part differs from the
			// previous row's part, and it is hidden otherwise. Both branches set visibility
			// because a recycled row may carry either state. Records of one part come under a
			// single title only when they are consecutive, e.g. parts 0, 0, 1 give titles on rows
			// 0 and 2.
			RecordsEntity entity = recordsEntities.get(position);
			if (position > 0) {
				RecordsEntity previous = recordsEntities.get(position - 1);
				if (entity.part == previous.part) {
					holder.sectionTitle.setVisibility(View.GONE);
				} else {
					holder.sectionTitle.setText(sectionTitles[entity.part]);
					holder.sectionTitle.setVisibility(View.VISIBLE);
				}
			} else {
				holder.sectionTitle.setText(sectionTitles[entity.part]);
				holder.sectionTitle.setVisibility(View.VISIBLE);
			}

			// The thumbnail comes from the asset pic/<pcode>.jpg. A missing or unreadable file is
			// printed, and the icon is set only when decoding gave a bitmap.
			Bitmap bm = null;
			try {
				AssetManager am = getAssets();
				InputStream is = am.open("pic/" + entity.pcode + ".jpg");
				bm = BitmapFactory.decodeStream(is);
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (bm != null)
				holder.icon.setImageBitmap(bm);
			holder.name.setText(entity.name);
			return convertView;
		}
	}

	public class ViewHolder {
		public TextView sectionTitle;
		public ImageView icon;
		public TextView name;
	}
}
