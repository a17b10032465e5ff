package com.valmerix.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Three tabs: picking a tab shows its toast. */
@RunWith(RobolectricTestRunner.class)
public class TabLayoutTest {
    @Test
    public void pickingATabShowsItsToast() {
        TabLayout activity = Robolectric.buildActivity(TabLayout.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = activity.getBinding().tabLView;
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        // The third tab's toast reads "3", as the screen writes it.
        tabs.getTabAt(2).select();
        assertEquals("3", ShadowToast.getTextOfLatestToast());
    }
}
