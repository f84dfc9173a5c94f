/*
 * Walks the knowledge screen opened from the main menu: six of its rows open article lists and row
 * 3 opens the food list, each followed down to one article's detail page and checked against the
 * bundled data. A second test checks the food list's flat layout, where each section header takes
 * a row of its own, so the food rows after it shift down by one per header and header rows start
 * nothing.
 */
package com.lanravio.forhealthydsyjy.activity;

import static com.lanravio.forhealthydsyjy.Screens.fromMenu;
import static com.lanravio.forhealthydsyjy.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravio.forhealthydsyjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExecKnowledgeTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void knowledgeRowsOpenTutorialsNewsAndFoodsWithTheirArticles() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ExecKnowledge knowledge = fromMenu(main, 0, ExecKnowledge.class);

        // Row 3 is left out here because it opens FoodListActivity rather than an article list.
        int[] rows = { 0, 1, 2, 4, 5, 6 };
        String[] titles = { "上胸和下胸怎么练", "增重要吃够热量", "有氧和力量结合", "训练后的拉伸", "训练后吃什么", "睡眠与恢复" };
        String[] contents = { "上斜卧推侧重上胸", "每天摄入的热量", "每周三次力量训练", "训练后做静态拉伸", "训练后一小时内", "肌肉在休息时生长" };
        for (int i = 0; i < rows.length; i++) {
            JiaochengListActivity articles = tapRow(knowledge, knowledge.mMainListView, rows[i], JiaochengListActivity.class);
            // The article list must show the title of the knowledge row that was tapped.
            assertEquals(knowledge.titles[rows[i]], articles.getTitle());
            // Each of these lists holds two entries, and row 1, the second, is opened.
            assertEquals(2, articles.mMainListView.getAdapter().getCount());
            ArticalDetailActivity article = tapRow(articles, articles.mMainListView, 1, ArticalDetailActivity.class);
            assertEquals(titles[i], text(article, R.id.title));
            // Article bodies are long, so only their opening text is compared.
            assertTrue(text(article, R.id.content).startsWith(contents[i]));
        }

        FoodListActivity foods = tapRow(knowledge, knowledge.mMainListView, 3, FoodListActivity.class);
        // Position 5 is the second food under the 偏瘦者 header, which sits at position 3.
        ArticalDetailActivity food = tapRow(foods, foods.mMainListView, 5, ArticalDetailActivity.class);
        assertEquals("牛肉土豆饭", text(food, R.id.title));
        // Food entries carry a tip, so the detail screen shows its tip line here, unlike for the
        // article lists.
        assertEquals("午餐推荐", text(food, R.id.tip));
        assertTrue(text(food, R.id.content).startsWith("牛肉提供蛋白质"));
    }

    @Test
    public void foodSectionHeadersOffsetTheRowsOfEachSection() {
        FoodListActivity foods = Robolectric.setupActivity(FoodListActivity.class);
        ListView list = foods.mMainListView;
        // headers and names are parallel: three header rows and seven food rows make ten in all,
        // for example position 7 is the header 偏胖者 and 8 the first food after it.
        String[] headers = { "适中者", null, null, "偏瘦者", null, null, null, "偏胖者", null, null };
        String[] names = { null, "燕麦牛奶早餐", "鸡胸肉糙米饭", null, "全麦面包花生酱", "牛肉土豆饭", "香蕉酸奶", null, "蔬菜沙拉", "清蒸鱼" };
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView type = (TextView) row.findViewById(R.id.food_type);
            // Header rows show the food_type view and food rows show food_detail, never both.
            assertEquals(headers[i] != null, type.getVisibility() == View.VISIBLE);
            assertEquals(names[i] != null, row.findViewById(R.id.food_detail).getVisibility() == View.VISIBLE);
            // A header row's text is read from food_type, a food row's from its title view.
            assertEquals(headers[i] == null ? names[i] : headers[i],
                    (headers[i] == null ? (TextView) row.findViewById(R.id.title) : type).getText().toString());
            list.performItemClick(row, i, 0);
            Intent started = shadowOf(foods).getNextStartedActivity();
            // Header rows start nothing, so the expected title for them is null.
            assertEquals(names[i], started == null ? null : started.getStringExtra("title"));
        }
        // No start is left over once every row has been clicked.
        assertNull(shadowOf(foods).getNextStartedActivity());
    }
}
