package com.zalnenex.phone.phonerecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.zalnenex.phone.phonerecovery.activity.MainActivity;
import com.zalnenex.phone.phonerecovery.fragment.mainfragment.AuthenticationFragment;
import com.zalnenex.phone.phonerecovery.fragment.mainfragment.HomeFragment;
import com.zalnenex.phone.phonerecovery.fragment.mainfragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainTabsTest extends AppTestBase {

    @Test
    public void launcherShowsThreeTabsThatTurnThePager() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof HomeFragment);
        activity.findViewById(R.id.main_tab_mine).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof MineFragment);
        assertTrue(activity.findViewById(R.id.main_tab_mine).isSelected());
        MainActivity.set(1);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof AuthenticationFragment);
        assertTrue(activity.findViewById(R.id.main_tab_authentication).isSelected());
    }
}
