/*
 * Builds the home screen as action-bar tabs, each showing one preallocated fragment, and an
 * options menu whose item ids are array indexes. Adding the first tab selects it, which calls
 * onTabSelected and swaps the 首页 fragment into the content area. Picking a menu item maps its id
 * back into classes to start that screen, so each pair of arrays must keep the same length and
 * order.
 */
package com.lanravio.forhealthydsyjy.activity;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lanravio.forhealthydsyjy.fragment.HouseFragment;
import com.lanravio.forhealthydsyjy.fragment.MainFragment;
import com.lanravio.forhealthydsyjy.fragment.PlanFragment;

import info.wxz.framework.BaseActivity;

/**
 * The start: three tabs (首页, 计划, 收藏) in the action bar, and an options menu that opens the
 * other screens. tabs and fragments, menus and classes are parallel by index.
 */
public class MainActivity extends BaseActivity implements ActionBar.TabListener {

    String[] tabs = { "首页", "计划", "收藏" };
    /**
     * Each fragment is created once with the activity and reused every time its tab is selected.
     */
    Fragment[] fragments = { new MainFragment(), new PlanFragment(), new HouseFragment() };
    String[] menus = { "健身知识", "健身视频", "更多工具", "晨跑健身" };
    Class<?>[] classes = { ExecKnowledge.class, VideoListActivity.class, MoreToolsActivity.class, WeakUpActivity.class };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        for (String tab : tabs) {
            actionBar.addTab(actionBar.newTab().setText(tab).setTabListener(this));
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The tab position indexes fragments; replace puts the fragment over the activity's whole
        // content view, removing the one shown before.
        ft.replace(android.R.id.content, fragments[tab.getPosition()]);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < menus.length; i++) {
            // Both the item id and its order are the index i, and onOptionsItemSelected relies on
            // that id being a valid index into classes.
            menu.add(Menu.NONE, i, i, menus[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For example item 2, "更多工具", starts MoreToolsActivity.
        startActivity(new Intent(this, classes[item.getItemId()]));
        return true;
    }
}
