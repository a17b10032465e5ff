/*
 * Smoke test that the category analysis screen gets through create, start and resume with no
 * extras, and inflates a layout that holds appBarLayout.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertNotNull;

import com.valmerix.humanities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** App-bar shell: the screen opens with its app bar. */
@RunWith(RobolectricTestRunner.class)
public class CategoryAnalysisActivityTest {
    @Test
    public void opensWithItsAppBar() {
        CategoryAnalysisActivity activity = Robolectric.buildActivity(CategoryAnalysisActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.appBarLayout));
    }
}
