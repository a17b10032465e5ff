package com.valmerix.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valmerix.stub.BackendStub;
import com.valmerix.stub.TestSession;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Banner carousel: the server's banners fill the looping pager, which scrolls on by itself and wraps. */
@RunWith(RobolectricTestRunner.class)
public class TestKotActivityTest {
    @Test
    public void bannersScrollAndWrap() throws Exception {
        BackendStub.start();
        TestSession.signIn();
        TestKotActivity activity = Robolectric.buildActivity(TestKotActivity.class).setup().get();
        for (int i = 0; i < 250 && activity.bannersPagerAdapter.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(3, activity.bannersPagerAdapter.getCount());
        // Three real pages and a copy at each end.
        assertEquals(5, activity.getBinding().vpPager.wrappedAdapter.getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, activity.getBinding().vpPager.getCurrentItem());
        // From the last page the next scroll wraps to the first.
        activity.getBinding().vpPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(0, activity.getBinding().vpPager.getCurrentItem());
    }
}
