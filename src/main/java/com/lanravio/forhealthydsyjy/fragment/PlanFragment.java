/*
 * Lists six workout plans by name and routes each tap by position. Rows 0 to 3 start
 * PlanDetailActivity with the matching ids entry as the dayid extra. Rows 4 and 5 instead start
 * UrlVideoPlayerActivity through playUrlVideo with a fixed video URL.
 */
package com.lanravio.forhealthydsyjy.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;
import com.lanravio.forhealthydsyjy.activity.PlanDetailActivity;
import com.lanravio.forhealthydsyjy.activity.UrlVideoPlayerActivity;

import info.wxz.framework.BaseFragment;

public class PlanFragment extends BaseFragment{

	private ListView mListView;
	
	public String[] types={"默认健身计划","初级健身计划","中级健身计划","高级健身计划","VIP私人计划1","VIP私人计划2"};
	/**
	 * Parallel to types by position: 初级健身计划 at 1 sends dayid 12. The entries at 4 and 5 are never
	 * read, since those rows take the video branch. A plan added at position 6 needs a matching
	 * ids entry, or the click indexes past the end.
	 */
	public String[] ids={"10","12","14","16","xx","xxx"};

	@Override
	public void init() {
		mListView=(ListView)currentView.findViewById(R.id.plan_list);
		PlanListAdapter adapter=new PlanListAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//VIP计划没有id,只能播放介绍视频
				if(position==4){
					playUrlVideo("http://media.example/ab.mp4");
				}else if(position==5){
					playUrlVideo("http://media.example/ab.mp4");
				}else {
					Intent intent = new Intent(getActivity(),PlanDetailActivity.class);
					intent.putExtra("dayid", ids[position]);
					startActivity(intent);
				}
			}
		});
	}
	
	
	/**
	 * Sends url to UrlVideoPlayerActivity as the url extra.
	 */
	public void playUrlVideo(String url){
		
		Intent intent =new Intent(getActivity(),UrlVideoPlayerActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}
	
	
	public class PlanListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Row count comes from types alone; getItem returns null, so rows and clicks read
			// types and ids by position.
			return types.length;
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
			ViewHolder viewHolder;
			if(convertView==null){
				convertView=inflater.inflate(R.layout.plan_item_layout, null);
				viewHolder=new ViewHolder();
				viewHolder.title = (TextView)convertView.findViewById(R.id.title);
				convertView.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder)convertView.getTag();
			}
			viewHolder.title.setText(types[position]);
			return convertView;
		}
	}
	
	
	@Override
	public View createView() {
		// The inflated layout must contain plan_list, which init looks up.
		return inflater.inflate(R.layout.planfragment_layout, null);
	}

	public class ViewHolder{
		public TextView title;
	}
	
	
	
}
