/*
 * Shows a three-column grid of tool entries built from three parallel arrays and starts the
 * activity of the tapped entry.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.lanravio.forhealthydsyjy.R;

import info.wxz.framework.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreToolsActivity extends BaseActivity {

	/**
	 * icons, titles and classes are matched by index, so entry i shows icons[i] and titles[i] and
	 * opens classes[i]. The loop below runs over icons.length, so titles needs at least as many
	 * elements.
	 */
	int[] icons = { R.drawable.tool1, R.drawable.tool2,
			R.drawable.tool3, R.drawable.tool4 };
	String[] titles = { "BMI指数", "基础代谢率", "最大心率计算", "标准三维测试" };
	Class<?>[] classes = { ToolBMIActivity.class,
			BaseLVActivity.class,
			TestHeartActivity.class,MeasureActivity. class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("更多工具");
		final GridView grid = new GridView(this);
		grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		grid.setBackgroundColor(getResources().getColor(android.R.color.white));
		grid.setNumColumns(3);
		grid.setGravity(Gravity.CENTER);

		setContentView(grid);

		// 图标
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < icons.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", icons[i]);
			map.put("ItemText", titles[i]);
			lstImageItem.add(map);
		}
		// SimpleAdapter puts each map value into the view at the same index: ItemImage goes to
		// R.id.icon and ItemText to R.id.title.
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.tools_item_layout, new String[] { "ItemImage",
						"ItemText" }, new int[] { R.id.icon, R.id.title });

		grid.setAdapter(saImageItems);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The bounds and null check keep a tap from starting anything when its position
				// has no class entry.
				if (position < classes.length && classes[position] != null) {
					Intent i = new Intent(MoreToolsActivity.this,
							classes[position]);
					startActivity(i);
				}
			}
		});
	}
}
