/*
 * Shows a fixed menu of ten muscle groups, each row an icon and a Chinese title taken from the
 * arrays below by position. Tapping a row starts ExercisingActivity with that position's
 * tableNames entry as table_name and its titleNames entry as title_name. The adapter holds no data
 * of its own; every row is filled straight from the arrays.
 */
package com.lanravio.forhealthydsyjy.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;
import com.lanravio.forhealthydsyjy.activity.ExercisingActivity;

import info.wxz.framework.BaseFragment;

public class MainFragment extends BaseFragment{

	/**
	 * tableNames, titleNames and iconID are parallel arrays matched by position. Position 1, for
	 * example, is "triceps", "三头肌" and home_icon_2. Keep their order and length in step.
	 */
	private String tableNames[]={"warmup","triceps","biceps","back","lowerleg","shoulder",
			"chest","forearm","abs","upperleg"};
	private String titleNames[]={"热身","三头肌","二头肌","背部","小腿","肩部","胸肌","前臂","腰腹","大腿"};
	private int iconID[]={
		R.drawable.home_icon_1,
		R.drawable.home_icon_2,
		R.drawable.home_icon_3,
		R.drawable.home_icon_4,
		R.drawable.home_icon_5,
		R.drawable.home_icon_6,
		R.drawable.home_icon_7,
		R.drawable.home_icon_8,
		R.drawable.home_icon_9,
		R.drawable.home_icon_10};

	@Override
	public void init() {
		mContentList=(ListView)currentView.findViewById(R.id.content_list);
		MainListAdapter adapter = new MainListAdapter();
		mContentList.setAdapter(adapter);
		mContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(getActivity(),ExercisingActivity.class);
				// position indexes the arrays directly because the list adds no header rows; row
				// 3, for example, sends back and 背部.
				intent.putExtra("table_name", tableNames[position]);
				intent.putExtra("title_name", titleNames[position]);
				startActivity(intent);
			}
		});
		
	}
	
	private ListView mContentList;
	
	public class MainListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count comes from titleNames. tableNames and iconID must be at least as long, or
			// onItemClick and getView index past their end.
			return titleNames.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns null because the click handler reads the arrays by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows inflate the layout and cache their views in the tag; recycled rows only get
			// their icon and title rebound.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=inflater.inflate(R.layout.main_list_item_layout, null);
				holder.iconImg =(ImageView)convertView.findViewById(R.id.icon);
				holder.titleText=(TextView)convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			holder.iconImg.setImageResource(iconID[position]);
			holder.titleText.setText(titleNames[position]);
			return convertView;
		}
		
	}
	
	public class ViewHolder{
		
		public TextView titleText;
		public ImageView iconImg;
	}

	@Override
	public View createView() {
		// The inflated layout must contain content_list, which init looks up.
		return inflater.inflate(R.layout.mainfragment_layout, null);
	}
}
