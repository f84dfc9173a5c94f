/*
 * Drives the four tools on the more-tools grid by checking radio buttons, typing into fields and
 * tapping the result button, then reads the TextViews that show the results. Each tool is also
 * checked to refuse an emptied field with its own toast. Other tests open single tools directly to
 * cover the women's base rate and BMI bands.
 */
package com.lanravio.forhealthydsyjy.activity;

import static com.lanravio.forhealthydsyjy.Screens.fromMenu;
import static com.lanravio.forhealthydsyjy.Screens.tapRow;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreToolsActivityTest {

    /** Checks the radio buttons, types the values into the fields in order, and taps the result button. */
    private static void calculate(Activity tool, int[] radios, int[] fields, String... values) {
        // Radio buttons come first so the sex and activity choice is in place before the result is
        // computed.
        for (int radio : radios) {
            ((RadioButton) tool.findViewById(radio)).setChecked(true);
        }
        for (int i = 0; i < fields.length; i++) {
            ((TextView) tool.findViewById(fields[i])).setText(values[i]);
        }
        tool.findViewById(R.id.result).performClick();
    }

    private static void assertShown(Activity tool, int[] views, String... texts) {
        for (int i = 0; i < views.length; i++) {
            assertEquals(texts[i], ((TextView) tool.findViewById(views[i])).getText().toString());
        }
    }

    /**
     * Only this field is emptied; the others keep the values typed just before.
     */
    private static void assertEmptyFieldToast(Activity tool, int field, String toast) {
        ((TextView) tool.findViewById(field)).setText("");
        tool.findViewById(R.id.result).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachToolComputesFromTypedInputAndRefusesAnEmptyField() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MoreToolsActivity tools = fromMenu(main, 2, MoreToolsActivity.class);
        // The grid is the root of the screen's layout, the first child of the content view.
        GridView grid = (GridView) ((ViewGroup) tools.findViewById(android.R.id.content)).getChildAt(0);

        ToolBMIActivity bmi = tapRow(tools, grid, 0, ToolBMIActivity.class);
        calculate(bmi, new int[0], new int[] { R.id.height_et, R.id.weight_et }, "175", "70");
        // 70 / 1.75² = 22.86, shown truncated as "22".
        assertShown(bmi, new int[] { R.id.bmi_value, R.id.bmi_result }, "22", "正常");
        assertEmptyFieldToast(bmi, R.id.weight_et, "输入的身高体重有误，请重新输入！");

        BaseLVActivity base = tapRow(tools, grid, 1, BaseLVActivity.class);
        calculate(base, new int[] { R.id.sex_boy, R.id.radio1 }, new int[] { R.id.weight_et, R.id.height_et, R.id.age_et }, "70", "175", "30");
        // 1696 matches 66 + 13.7×70 + 5×175 − 6.8×30 = 1696, and 2035 is 1696 × 1.2 = 2035.2 with
        // the fraction dropped.
        assertShown(base, new int[] { R.id.base_value, R.id.base_req }, "1696卡", "2035卡");
        assertEmptyFieldToast(base, R.id.age_et, "输入参数有误，请重新输入！");

        TestHeartActivity heart = tapRow(tools, grid, 2, TestHeartActivity.class);
        calculate(heart, new int[0], new int[] { R.id.age_et }, "30");
        // 220 − 30 = 190, and the range 114 to 152 is 60% to 80% of 190.
        assertShown(heart, new int[] { R.id.max_heart, R.id.heart }, "190 次/分", "114次－152次/分");
        assertEmptyFieldToast(heart, R.id.age_et, "年龄输入有误，请重新输入！");

        MeasureActivity measure = tapRow(tools, grid, 3, MeasureActivity.class);
        // Only height and sex are entered; the three outputs are checked for a 170 cm man.
        calculate(measure, new int[] { R.id.sex_boy }, new int[] { R.id.height_et }, "170");
        assertShown(measure, new int[] { R.id.text1, R.id.text2, R.id.text3 }, "103 厘米", "71 厘米", "108 厘米");
        assertEmptyFieldToast(measure, R.id.height_et, "参数输入有误，请重新输入！");
    }

    @Test
    public void baseRateUsesHarrisBenedictForWomenAndTheChosenActivityFactor() {
        BaseLVActivity base = Robolectric.setupActivity(BaseLVActivity.class);
        calculate(base, new int[] { R.id.sex_girl, R.id.radio2 }, new int[] { R.id.weight_et, R.id.height_et, R.id.age_et }, "55", "160", "25");
        // 1353 matches 655 + 9.6×55 + 1.8×160 − 4.7×25 = 1353.5 truncated, and 2029 is 1353 × 1.5
        // = 2029.5 truncated.
        assertShown(base, new int[] { R.id.base_value, R.id.base_req }, "1353卡", "2029卡");
    }

    @Test
    public void bmiBandsFollowTheTruncatedValue() {
        ToolBMIActivity bmi = Robolectric.setupActivity(ToolBMIActivity.class);
        // Each case is weight, shown value and band at 175 cm; for example 63 kg gives 20.57,
        // shown as 20, and 120 kg gives 39.18, shown as 39.
        String[][] cases = { { "50", "16", "偏瘦" }, { "63", "20", "偏瘦" }, { "80", "26", "偏胖" }, { "110", "35", "偏胖" }, { "120", "39", "肥胖" } };
        for (String[] c : cases) {
            calculate(bmi, new int[0], new int[] { R.id.height_et, R.id.weight_et }, "175", c[0]);
            assertShown(bmi, new int[] { R.id.bmi_value, R.id.bmi_result }, c[1], c[2]);
        }
    }
}
