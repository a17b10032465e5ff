/*
 * Opens StreakSliderActivity and checks that its ViewPager holds three pages and can move to the
 * last one.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;
import com.valmerix.humanities.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Streak slides: the three slides page by page. */
@RunWith(RobolectricTestRunner.class)
public class StreakSliderActivityTest {
    @Test
    public void pagesThroughTheThreeSlides() {
        StreakSliderActivity activity = Robolectric.buildActivity(StreakSliderActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the third and last slide, as pages count from 0.
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }
}
