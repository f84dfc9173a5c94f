/*
 * Computes a maximum heart rate as 220 minus the entered age, along with a target range, and shows
 * both.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravio.forhealthydsyjy.R;

import info.wxz.framework.BaseActivity;

public class TestHeartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("最大心率计算");
		setContentView(R.layout.test_heart_layout);

		final EditText ageET = (EditText) findViewById(R.id.age_et);
		final TextView heartTv = (TextView) findViewById(R.id.heart);
		final TextView maxHeartTv = (TextView) findViewById(R.id.max_heart);

		findViewById(R.id.result).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Empty or non-numeric input makes Integer.valueOf throw, which ends in the
					// toast.
					int age = Integer.valueOf(ageET.getText().toString());
					int maxHeart = 220 - age;
					// target range: 60%-80% of the maximum heart rate
					int lower = (int) (maxHeart * 0.6f);
					// The bounds are truncated: age 30 gives a maximum of 190 and a range of 114
					// to 152.
					int up = (int) (maxHeart * 0.8f);

					maxHeartTv.setText(maxHeart + " 次/分");
					heartTv.setText(lower + "次－" + up + "次/分");
				} catch (Exception e) {
					Toast.makeText(TestHeartActivity.this, "年龄输入有误，请重新输入！",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
