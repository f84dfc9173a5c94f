/*
 * Computes a basal metabolic rate and a daily calorie need from height, weight, age, sex and
 * activity level entered on one screen. Two radio-group listeners store the checked button ids in
 * sex and activity; the result button's handler parses the three text fields, applies one of two
 * linear formulas chosen by sex, scales the result by an activity factor and shows both values.
 * Any exception in that handler is caught and reported with a toast.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravio.forhealthydsyjy.R;

import info.wxz.framework.BaseActivity;

/**
 * 基础代谢率
 * 
 * @ClassName: BaseLVActivity
 * @Description: 基础代谢率
 * 
 */

public class BaseLVActivity extends BaseActivity {
    /**
     * Holds a checked radio button id, not an index; it stays 0 until the user picks, and 0 falls
     * into the non-boy formula below.
     */
    public int sex;
    /**
     * Checked id of the activity group; while it is 0 no case matches and the daily need shows 0.
     */
    public int activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("基础代谢率");
        setContentView(R.layout.baselv_layout);
        final EditText heightET = (EditText) findViewById(R.id.height_et);
        final EditText weightET = (EditText) findViewById(R.id.weight_et);
        final EditText ageET = (EditText) findViewById(R.id.age_et);
        RadioGroup sexRadioGroup = (RadioGroup) findViewById(R.id.sex_group);
        RadioGroup activityRadioGroup = (RadioGroup) findViewById(R.id.activity_group);
        final TextView valueTv = (TextView) findViewById(R.id.base_value);
        final TextView reqTv = (TextView) findViewById(R.id.base_req);

        sexRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                sex = group.getCheckedRadioButtonId();
            }
        });

        activityRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                activity = group.getCheckedRadioButtonId();
            }
        });

        findViewById(R.id.result).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // valueOf throws NumberFormatException on empty or non-numeric text, which the
                // catch turns into the toast.
                try {
                    int result;
                    float h = Float.valueOf(heightET.getText().toString());
                    float w = Float.valueOf(weightET.getText().toString());
                    float age = Integer.valueOf(ageET.getText().toString());
                    // Example: w=70, h=175, age=30 gives 66 + 959 + 875 - 204, about 1696 after
                    // the int cast; the other branch with w=55, h=160, age=25 gives 655 + 528 +
                    // 288 - 117.5, about 1353.
                    if (sex == R.id.sex_boy) {
                        result = (int) (66 + 13.7 * w + 5 * h - 6.8 * age);
                    } else {
                        result = (int) (655 + 9.6 * w + 1.8 * h - 4.7 * age);
                    }
                    int result2 = 0;
                    // Scales the truncated basal value by 1.2, 1.5, 1.7 or 1.9 according to the
                    // activity button and truncates again; 1696 at radio2 gives (int)(1696 * 1.5F)
                    // = 2544.
                    switch (activity) {
                    case R.id.radio1:
                        result2 = (int) (result * 1.2F);
                        break;
                    case R.id.radio2:
                        result2 = (int) (result * 1.5F);
                        break;
                    case R.id.radio3:
                        result2 = (int) (result * 1.7F);
                        break;
                    case R.id.radio4:
                        result2 = (int) (result * 1.9F);
                        break;
                    }
                    valueTv.setText(String.valueOf(result) + "卡");
                    reqTv.setText(String.valueOf(result2) + "卡");
                } catch (Exception e) {
                    Toast.makeText(BaseLVActivity.this, "输入参数有误，请重新输入！", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
