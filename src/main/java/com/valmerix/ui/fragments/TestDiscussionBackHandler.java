/*
 * Replaces the default back action with navigation along one fixed action of the given
 * NavController, whatever the current destination is.
 */
package com.valmerix.ui.fragments;

import com.valmerix.humanities.R;


public final class TestDiscussionBackHandler extends androidx.activity.OnBackPressedCallback {
    public final androidx.navigation.NavController navController;

    // Back press leads to the chapter-wise tests screen
    @Override
    public final void handleOnBackPressed() {
        androidx.navigation.NavController navController = this.navController;

        String destId = navController.getCurrentDestination().getRoute();

        navController.navigate(R.id.action_testDiscussionFragment_to_chapterWiseTestsFragment, null);
    }

    public TestDiscussionBackHandler(androidx.navigation.NavController navController) {
        // Passing true makes the callback enabled from creation, so it intercepts back presses as
        // soon as it is registered.
        super(true);
        this.navController = navController;
    }
}
