/*
 * Supplies the three main pages to a ViewPager: position 0 is HomeFragment, 1 is
 * AuthenticationFragment and 2 is MineFragment. Each fragment is built on first request and cached
 * in a map by position, so getItem returns the same instance afterwards.
 */
package com.zalnenex.phone.phonerecovery.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnenex.phone.phonerecovery.factory.BaseFragment;
import com.zalnenex.phone.phonerecovery.fragment.mainfragment.AuthenticationFragment;
import com.zalnenex.phone.phonerecovery.fragment.mainfragment.HomeFragment;
import com.zalnenex.phone.phonerecovery.fragment.mainfragment.MineFragment;

import java.util.HashMap;

public class CoustomMainFragmentAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * Page count returned by getCount, which keeps requested positions within 0 to 2.
     */
    private int                               num               = 3;
    private HashMap<Integer, BaseFragment> mFragmentHashMap = new HashMap<>();

    public CoustomMainFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }


    @Override
    public BaseFragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return num;
    }


    //创建Fragment
    private BaseFragment createFragment(int position) {
        // A cached fragment is returned as is. Otherwise one is built and stored, so a position
        // outside 0 to 2 would store and return null.
        BaseFragment mFragment = mFragmentHashMap.get(position);
        if (mFragment == null) {
            switch (position) {
                case 0:
                    mFragment = new HomeFragment();
                    break;
                case 1:
                    mFragment = new AuthenticationFragment();
                    break;
                case 2:
                    mFragment = new MineFragment();
                    break;
            }
            mFragmentHashMap.put(position, mFragment);
        }
        return mFragment;
    }

}
