package com.valmerix.activity;

import com.valmerix.ui.activities.DiscusQuestionsActivity;

/**
 * The discussion screen of the Home drawer and its discuss button: the Discuss questions screen,
 * under the name HomeActivity starts it by.
 */
public class DiscussActivity extends DiscusQuestionsActivity {
}
