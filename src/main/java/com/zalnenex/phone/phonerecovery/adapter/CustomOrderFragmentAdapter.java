/*
 * Supplies the five order-status tabs to a ViewPager together with their titles. Position 0 is
 * OrderingFragment, 1 SoontoexpireOderFragment, 2 DelayOrderFragment, 3 OverdueOrderFragment and 4
 * SendoutOrderFragment. Fragments are built on first request and cached by position in a map.
 */
package com.zalnenex.phone.phonerecovery.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnenex.phone.phonerecovery.factory.BaseFragment;
import com.zalnenex.phone.phonerecovery.fragment.orderfragment.DelayOrderFragment;
import com.zalnenex.phone.phonerecovery.fragment.orderfragment.OrderingFragment;
import com.zalnenex.phone.phonerecovery.fragment.orderfragment.OverdueOrderFragment;
import com.zalnenex.phone.phonerecovery.fragment.orderfragment.SendoutOrderFragment;
import com.zalnenex.phone.phonerecovery.fragment.orderfragment.SoontoexpireOderFragment;

import java.util.HashMap;

public class CustomOrderFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Must equal the length of titles, since getPageTitle indexes that array directly.
     */
    private int pagenum = 5;
    private HashMap<Integer, BaseFragment> mFragmentHashMap = new HashMap<>();
    /**
     * Titles line up by index with the fragments built in createFragment, so reordering one
     * requires reordering the other.
     */
    private String[] titles = {"进行订单", "即将逾期", "延期订单", "已逾期", "寄送订单"};

    public CustomOrderFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int i) {
        return createFragment(i);
    }

    @Override
    public int getCount() {
        return pagenum;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // For example, position 3 returns the fourth title, paired with OverdueOrderFragment.
        return titles[position];
    }

    private BaseFragment createFragment(int position) {
        // The map makes later getItem calls for the same position return the same fragment instead
        // of a new one.
        BaseFragment mFragment = mFragmentHashMap.get(position);
        if (mFragment == null) {
            switch (position) {
                case 0:
                    mFragment = new OrderingFragment();
                    break;
                case 1:
                    mFragment = new SoontoexpireOderFragment();
                    break;
                case 2:
                    mFragment = new DelayOrderFragment();
                    break;
                case 3:
                    mFragment = new OverdueOrderFragment();
                    break;
                case 4:
                    mFragment = new SendoutOrderFragment();
                    break;
            }
            mFragmentHashMap.put(position, mFragment);
        }
        return mFragment;
    }
}
