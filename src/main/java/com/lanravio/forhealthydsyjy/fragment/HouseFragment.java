/*
 * Shows the exercises stored as favorites and opens an exercise's detail screen when one is
 * tapped. Favorites live in the SharedPreferences file ExecDetailActivity.FAVORITE_SP, each value
 * being the JSON of one ExecEntity. onResume parses them all with Gson into mEntities, hands that
 * list to FavoriteAdapter, and switches between the list and the empty hint. init must run before
 * onResume, since it creates the preferences, Gson, list view and adapter that onResume uses.
 */
package com.lanravio.forhealthydsyjy.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;
import com.lanravio.forhealthydsyjy.activity.ExecDetailActivity;
import com.lanravio.forhealthydsyjy.entity.ExecEntity;
import com.google.gson.Gson;

import info.wxz.framework.BaseFragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HouseFragment extends BaseFragment{

	public Gson gson;
	public ArrayList<ExecEntity> mEntities;
	public SharedPreferences mSharedPreferences;
	public View emptyView;
	
	public void init() {
		mSharedPreferences = getActivity().getSharedPreferences(ExecDetailActivity.FAVORITE_SP, Context.MODE_PRIVATE);
		mEntities = new ArrayList<ExecEntity>();
		gson=new Gson();
		// currentView must contain the views favorite_list and empty_hint.
		mListView =(ListView)currentView.findViewById(R.id.favorite_list);
		emptyView = currentView.findViewById(R.id.empty_hint);
		mAdapter =new FavoriteAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),ExecDetailActivity.class);
				// Passes the tapped ExecEntity object itself as the data extra, so row positions
				// must match the adapter's list.
				intent.putExtra("data", mAdapter.getItem(position));
				startActivity(intent);
			}
			
		});
	}

	public ListView mListView;
	public  FavoriteAdapter mAdapter;
	
	/**
	 * Holds no data until setEntities is called; getCount reports 0 while entities is null.
	 */
	public class FavoriteAdapter extends BaseAdapter{
      
		private ArrayList<ExecEntity> entities;
		public void setEntities(ArrayList<ExecEntity> entities){
			this.entities=entities;
		}
		
		@Override
		public int getCount() {
			return entities==null?0:entities.size();
		}

		@Override
		public ExecEntity getItem(int position) {
			// No bounds check here; positions come from the list view, which stays within
			// getCount.
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// A new row inflates the layout and caches its views in a ViewHolder tag; a recycled
			// row reuses that tag.
			if(convertView==null){
				holder=new ViewHolder();
				convertView = inflater.inflate(R.layout.favorite_item_layout, null);
				holder.execImg =(ImageView)convertView.findViewById(R.id.exec_img);
				holder.execTitle =(TextView)convertView.findViewById(R.id.exec_title);
				convertView.setTag(holder);
			}else {
				holder =(ViewHolder)convertView.getTag();
			}
		
			ExecEntity entity = entities.get(position);
			holder.execTitle.setText(entity.getName());
			
			 AssetManager am = null;  
		          
		        InputStream is = null;  
		        Bitmap       bm = null;  
		         
		        try {
		            //这里从assets的获取图片
		            am = getActivity().getAssets();  
		            //打开图片文件  
		            is = am.open("pic/"+entity.getPicurl()+".jpg");  
		            //根据数据转换成位图  
		            bm = BitmapFactory.decodeStream(is);  
		            is.close();
		                 
		        } catch (Exception e) {  
		            e.printStackTrace();  
		        }  
		        // With bm null the image view is left untouched, so a recycled row keeps the
		        // picture it showed before.
		        if(bm!=null){
		        	holder.execImg.setImageBitmap(bm);
		        }
			return convertView;
		}}
		
		@Override
		public void onResume() {
			super.onResume();
			// Cleared first so that each resume rebuilds from storage instead of appending
			// duplicates.
			mEntities.clear();
			// getAll is cast to a String map, so every stored value must be the JSON of an
			// ExecEntity; HashMap order is unspecified, so rows don't follow the order in which
			// favorites were saved.
			HashMap<String,String> entities = (HashMap<String, String>) mSharedPreferences.getAll();
			Set<Map.Entry<String,String>> set= entities.entrySet();
			Iterator<Map.Entry<String,String>> iter = set.iterator();
			while(iter.hasNext()){
				Map.Entry<String,String> entry = iter.next();
				mEntities.add(gson.fromJson(entry.getValue(), ExecEntity.class));
			}
			// If setEntities ran on an earlier resume, the adapter holds this same mEntities list,
			// so the clear above has already emptied its data while the list is hidden.
			if(mEntities.size()==0){
				mListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}else {
				mAdapter.setEntities(mEntities);
				mAdapter.notifyDataSetChanged();
				mListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
		}
		    
		public class ViewHolder{
			public TextView execTitle;
			public ImageView execImg;
		}
		@Override
		public View createView() {
			return inflater.inflate(R.layout.housefragment_layout, null);
		}
		
		
	}
