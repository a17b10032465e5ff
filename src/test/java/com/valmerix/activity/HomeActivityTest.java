package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.adapter.HomePagerAdapter;
import com.valmerix.fragment.DiscussFragment;
import com.valmerix.fragment.LearnFragmentNew;
import com.valmerix.fragment.ProfileFragment;
import com.valmerix.humanities.R;
import com.valmerix.stub.BackendStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start reaches Home: signing in on Splash opens Home with its Learn / Discuss / Profile pager. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @BeforeClass
    public static void up() {
        BackendStub.start();
    }

    @AfterClass
    public static void down() throws Exception {
        BackendStub.stop();
    }

    @Test
    public void signInLandsOnHomeWithItsPages() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((EditText) splash.findViewById(R.id.etEmail)).setText("asha@example.com");
        ((EditText) splash.findViewById(R.id.etPassword)).setText("learn123");
        splash.findViewById(R.id.btnSignIn).performClick();
        Intent home = null;
        for (int i = 0; i < 100 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull("sign-in opened nothing", home);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        HomeActivity a = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = a.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(a.getString(R.string.learn), pager.getAdapter().getPageTitle(0).toString());
        HomePagerAdapter pages = (HomePagerAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0) instanceof LearnFragmentNew);
        assertTrue(pages.getItem(0).isAdded());
        assertTrue(pages.getItem(1) instanceof DiscussFragment);
        assertTrue(pages.getItem(2) instanceof ProfileFragment);
        controller.pause().stop().destroy(); // its broadcast receivers go with it
    }
}
