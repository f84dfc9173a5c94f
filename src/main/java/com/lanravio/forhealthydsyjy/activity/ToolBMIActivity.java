/*
 * Computes a whole-number BMI from a height in centimetres and a weight in kilograms and shows it
 * with a weight category.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravio.forhealthydsyjy.R;

import info.wxz.framework.BaseActivity;

public class ToolBMIActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("BMI指数");
		setContentView(R.layout.bmi_layout);

		final EditText height = (EditText) findViewById(R.id.height_et);
		final EditText weight = (EditText) findViewById(R.id.weight_et);
		final TextView bmiValue = (TextView) findViewById(R.id.bmi_value);
		final TextView bmiResult = (TextView) findViewById(R.id.bmi_result);

		findViewById(R.id.result).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String heightStr = height.getText().toString();
				String weightStr = weight.getText().toString();
				try {
					float h = Float.valueOf(heightStr);
					float w = Float.valueOf(weightStr);

					// Height is converted to metres before squaring and the result is truncated,
					// e.g. 170 and 65 give 65 / 2.89 = 22.49, which is shown as 22.
					int bmi = (int) (w / (h / 100 * (h / 100)));
					bmiValue.setText(String.valueOf(bmi));

					String result = "";
					// Categories are tested on the truncated value, so 24.9 counts as 24 and falls
					// in 正常. The ranges are above 35, 25 to 35, 21 to 24, and 20 or below.
					if (bmi > 35) {
						result = "肥胖";
					} else if (bmi <= 35 && bmi > 24) {
						result = "偏胖";
					} else if (bmi <= 24 && bmi > 20) {
						result = "正常";
					} else if (bmi <= 20) {
						result = "偏瘦";
					}
					bmiResult.setText(result);
				} catch (Exception e) {
					Toast.makeText(ToolBMIActivity.this, "输入的身高体重有误，请重新输入！",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
