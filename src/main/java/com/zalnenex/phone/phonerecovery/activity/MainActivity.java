/*
 * Hosts the three main tabs over a ViewPager. Tapping a label pages to its index, and each page
 * change marks only the matching label as selected, so labels and pages stay in step whichever
 * side moves. The pager is kept in a static field so other code can switch pages through set()
 * without a reference to this activity.
 */
package com.zalnenex.phone.phonerecovery.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.adapter.CoustomMainFragmentAdapter;

/**
 * 主界面：首页、认证、我的三个标签
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static and reassigned on every onCreate, so set() acts on whichever instance was created
     * last.
     */
    private static ViewPager main_viewpager;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        main_viewpager = (ViewPager) findViewById(R.id.main_viewpager);
        // Array order must match the adapter's page order: index 0 home, 1 authentication, 2 mine.
        tabs = new TextView[]{(TextView) findViewById(R.id.main_tab_home),
                (TextView) findViewById(R.id.main_tab_authentication), (TextView) findViewById(R.id.main_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        main_viewpager.setAdapter(new CoustomMainFragmentAdapter(getSupportFragmentManager(), this));
        main_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Showing page 0 at startup fires no onPageSelected, so the first label is selected by
        // hand.
        selectTab(0);
    }

    /**
     * 切换到第 position 个标签
     */
    public static void set(int position) {
        // Skips calls made before any MainActivity has been created.
        if (main_viewpager != null) {
            main_viewpager.setCurrentItem(position);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        // Finds the index of the tapped label. For example, tapping main_tab_mine gives i = 2, the
        // pager moves to page 2, and the page listener then updates the selection.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                main_viewpager.setCurrentItem(i);
            }
        }
    }
}
