/*
 * Shows the order progress pages in one ViewPager whose pages come entirely from
 * CustomOrderFragmentAdapter; the activity keeps no state of its own.
 */
package com.zalnenex.phone.phonerecovery.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.adapter.CustomOrderFragmentAdapter;

/**
 * 订单进度：五个订单页
 */
public class ProgressStateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progressstate);
        ViewPager progress_viewpager = (ViewPager) findViewById(R.id.progress_viewpager);
        // The page fragments are handled by this activity's support fragment manager.
        progress_viewpager.setAdapter(new CustomOrderFragmentAdapter(getSupportFragmentManager()));
    }
}
