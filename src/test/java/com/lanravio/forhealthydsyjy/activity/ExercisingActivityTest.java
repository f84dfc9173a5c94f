/*
 * Opens the 腰腹 body part from row 8 of the home list and checks its exercise list, where the
 * equipment label shows only on the first row of each equipment group. It then opens two exercises
 * and checks the HTML that ExecDetailActivity hands to its WebView, filled from a template.
 */
package com.lanravio.forhealthydsyjy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lanravio.forhealthydsyjy.Screens.tapRow;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExercisingActivityTest {

    @Test
    public void bodyPartListsItsExercisesUnderEquipmentHeadersAndOpensTheFilledPage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ExercisingActivity abs = tapRow(main, (ListView) main.findViewById(R.id.content_list), 8, ExercisingActivity.class);
        assertEquals("腰腹", abs.getTitle());
        ListView list = (ListView) abs.findViewById(R.id.exec_list);
        String[] names = { "悬垂举腿", "卷腹", "平板支撑" };
        // null means the label is hidden: 平板支撑 follows 卷腹 in the same 其他 group.
        String[] headers = { "综合", "其他", null };
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.exec_title)).getText());
            TextView equipment = (TextView) row.findViewById(R.id.equipment);
            assertEquals(headers[i] != null, equipment.getVisibility() == View.VISIBLE);
            if (headers[i] != null) {
                assertEquals(headers[i], equipment.getText());
            }
        }

        // Reads the HTML last passed to loadDataWithBaseURL, that is, the filled page of the
        // second exercise.
        String page = shadowOf((WebView) tapRow(abs, list, 1, ExecDetailActivity.class).findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL().data;
        // The page must hold the name, the preparation text, a numbered step, the tip and the
        // movie path, which points at m2.mp4 from the first-launch copy.
        for (String part : new String[] { "<header>卷腹</header>", "卷腹准备：", "2. 呼气发力完成卷腹的主要动作", "感到关节疼痛时立即停止", "movie/m2.mp4" }) {
            assertTrue(part, page.contains(part));
        }
        // No "{{" left over means every template placeholder was replaced.
        assertFalse(page.contains("{{"));

        String noTips = shadowOf((WebView) tapRow(abs, list, 2, ExecDetailActivity.class).findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL().data;
        // An exercise without tips still has every placeholder filled but no tip text.
        assertTrue(noTips.contains("平板支撑准备：") && !noTips.contains("{{") && !noTips.contains("停止"));
    }
}
