/*
 * Shows one scrolling list of food articles in three groups, each led by a header row, and opens
 * the tapped article in ArticalDetailActivity. onCreate loads the three group lists from the food
 * database before it attaches the adapter. The adapter and the click listener both map a list
 * position to a group and an index with the same arithmetic over the three list sizes. Item rows
 * are filled by bindView, and header rows reuse the same inflated layout with its detail part
 * hidden.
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
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;
import com.lanravio.forhealthydsyjy.database.DBHelper;
import com.lanravio.forhealthydsyjy.entity.FoodEntity;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;

public class FoodListActivity extends BaseListActivity {

	// 适中者
	private ArrayList<FoodEntity> fitnessEntities;
	// 偏瘦者
	private ArrayList<FoodEntity> thinEntities;
	// 偏胖者
	private ArrayList<FoodEntity> fatEntities;

	// /////////////////////////////////
	// life cycle methods
	// /////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("饮食搭配");

		// 获取数据
		DBHelper dbHelper = new DBHelper(this, DBHelper.FOOD_DB_NAME);
		try {
			fatEntities = dbHelper.getFoods("fat");
			thinEntities = dbHelper.getFoods("thin");
			fitnessEntities = dbHelper.getFoods("fitness");

		} catch (SQLException e) {
			// Returning here skips attaching the adapter, which would otherwise read the null
			// lists in getCount.
			finish();
			e.printStackTrace();
			return;
		}

		mMainListView.setAdapter(new FoodListAdapter());
		mMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// No branch below matches a header row, so entity stays null and a tap on a header
				// starts nothing. With 2 fitness, 1 thin and 2 fat foods, position 4 maps to thin
				// index 4 - 2 - 2 = 0 and position 6 maps to fat index 6 - 1 - 2 - 3 = 0.
				FoodEntity entity = null;
				// 适中者
				if (position <= fitnessEntities.size() && position > 0) {
					entity = fitnessEntities.get(position - 1);
				}
				// 偏瘦者
				else if (position <= fitnessEntities.size() + thinEntities.size() + 1
						&& position > fitnessEntities.size() + 1) {
					entity = thinEntities
							.get(position - fitnessEntities.size() - 2);
				}
				// 偏胖者
				else if (position <= fitnessEntities.size() + thinEntities.size()
						+ fatEntities.size() + 2
						&& position > fitnessEntities.size() + thinEntities.size()
								+ 2) {
					entity = fatEntities.get(position - thinEntities.size()
							- fitnessEntities.size() - 3);
				}

				if (entity != null) {
					Intent intent = new Intent(FoodListActivity.this,
							ArticalDetailActivity.class);
					intent.putExtra("title", entity.name);
					intent.putExtra("tip", entity.tip);
					intent.putExtra("content", entity.content);
					startActivity(intent);
				}
			}
		});
	}

	public class FoodListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The three extra rows hold the group headers, so group sizes 2, 1 and 2 give 8 rows.
			return fatEntities.size() + thinEntities.size()
					+ fitnessEntities.size() + 3;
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
			final ViewHolder holder;
			// A recycled row keeps its ViewHolder in the view tag, so the child lookups run only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(FoodListActivity.this)
						.inflate(R.layout.food_item_layout, null);
				holder = new ViewHolder();
				holder.foodType = (TextView) convertView
						.findViewById(R.id.food_type);
				holder.foodDetail = convertView.findViewById(R.id.food_detail);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.food_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows run as header 0, fitness rows 1 to F, header F+1, thin rows F+2 to F+T+1,
			// header F+T+2, then fat rows up to F+T+Fat+2, where F, T and Fat are the list sizes.
			// Each header branch hides the detail part that a recycled item row may still show.
			FoodEntity entity = null;
			if (position == 0) {
				holder.foodType.setVisibility(View.VISIBLE);
				holder.foodDetail.setVisibility(View.GONE);
				holder.foodType.setText("适中者");
			}
			// 适中者
			else if (position <= fitnessEntities.size() && position > 0) {
				entity = fitnessEntities.get(position - 1);
				bindView(holder, entity);
			}
			// 偏瘦者
			else if (position == fitnessEntities.size() + 1) {
				holder.foodType.setVisibility(View.VISIBLE);
				holder.foodDetail.setVisibility(View.GONE);
				holder.foodType.setText("偏瘦者");
			}
			// 偏瘦者
			else if (position <= fitnessEntities.size() + thinEntities.size() + 1
					&& position > fitnessEntities.size() + 1) {
				entity = thinEntities.get(position - fitnessEntities.size() - 2);
				bindView(holder, entity);

			}
			// 偏胖者
			else if (position == fitnessEntities.size() + thinEntities.size() + 2) {
				holder.foodType.setVisibility(View.VISIBLE);
				holder.foodDetail.setVisibility(View.GONE);
				holder.foodType.setText("偏胖者");
			}
			// 偏胖者
			else if (position <= fitnessEntities.size() + thinEntities.size()
					+ fatEntities.size() + 2
					&& position > fitnessEntities.size() + thinEntities.size()
							+ 2) {
				entity = fatEntities.get(position - thinEntities.size()
						- fitnessEntities.size() - 3);
				bindView(holder, entity);
			}

			return convertView;
		}
	}

	/**
	 * Switches a shared row into item mode, the reverse of the header branches in getView, then
	 * loads the picture from the asset pic/<picName>.png. A failure to open or decode is printed,
	 * and the icon is set only when a bitmap was produced.
	 */
	public void bindView(ViewHolder holder, FoodEntity entity) {
		holder.foodDetail.setVisibility(View.VISIBLE);
		holder.foodType.setVisibility(View.GONE);
		holder.title.setText(entity.name);

		Bitmap bm = null;
		try {
			AssetManager am = getAssets();
			InputStream is = am.open("pic/" + entity.picName + ".png");
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (bm != null)
			holder.icon.setImageBitmap(bm);
	}

	public class ViewHolder {
		public TextView foodType;
		public View foodDetail;
		public TextView title;
		public ImageView icon;
	}
}
