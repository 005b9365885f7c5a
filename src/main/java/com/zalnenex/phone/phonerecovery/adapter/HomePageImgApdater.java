/*
 * Shows a fixed list of prebuilt views as ViewPager pages, using each View itself as its page
 * object.
 */
package com.zalnenex.phone.phonerecovery.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HomePageImgApdater extends PagerAdapter {

    List<View> Views = new ArrayList<>();

    public HomePageImgApdater(List<View> views) {
        Views = views;
    }

    @Override
    public int getCount() {
        return Views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very View it added.
        return view == object;
    }

    /**
     * Removes the view by position, relying on the list order staying unchanged while the pager is
     * shown.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(Views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Any exception from addView, such as the view already having a parent, is ignored, and
        // the same view is still returned.
        try {
            ((ViewPager) container).addView(Views.get(position));
        } catch (Exception e) {
        }
        return Views.get(position);
    }
}
