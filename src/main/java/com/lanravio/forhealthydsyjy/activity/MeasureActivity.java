/*
 * Estimates standard chest, waist and hip girths from an entered height, using fixed ratios that
 * depend on the selected sex, and shows each one in whole centimetres.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravio.forhealthydsyjy.R;

import info.wxz.framework.BaseActivity;

public class MeasureActivity extends BaseActivity {

	/**
	 * Holds the id of the checked radio button; it starts at 0, so until the boy button is checked
	 * the second set of ratios is used.
	 */
	int sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("标准三围测试");
		setContentView(R.layout.measure_layout);

		((RadioGroup) findViewById(R.id.sex_group))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						sex = group.getCheckedRadioButtonId();
					}
				});

		final EditText heightET = (EditText) findViewById(R.id.height_et);
		final TextView text1 = (TextView) findViewById(R.id.text1);
		final TextView text2 = (TextView) findViewById(R.id.text2);
		final TextView text3 = (TextView) findViewById(R.id.text3);

		findViewById(R.id.result).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Empty or non-numeric input makes Float.valueOf throw, and the catch below
					// turns that into a toast.
					float height = Float.valueOf(heightET.getText().toString());
					int chest = 0;
					int waist = 0;
					int hip = 0;
					if (sex == R.id.sex_boy) {
						// The casts truncate: for height 170 the boy ratios give 103, 71 and 108,
						// and the other ratios give 90, 62 and 91.
						chest = (int) (height * 0.61f);
						waist = (int) (height * 0.42f);
						hip = (int) (height * 0.64f);
					} else {
						chest = (int) (height * 0.53f);
						waist = (int) (height * 0.37f);
						hip = (int) (height * 0.54f);
					}
					text1.setText(chest + " 厘米");
					text2.setText(waist + " 厘米");
					text3.setText(hip + " 厘米");
				} catch (Exception e) {
					Toast.makeText(MeasureActivity.this, "参数输入有误，请重新输入！", Toast.LENGTH_LONG).show();
				}
			}
		});

	}
}
