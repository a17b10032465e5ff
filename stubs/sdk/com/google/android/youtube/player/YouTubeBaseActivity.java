// Stand-in for the YouTube Android Player API (not served; PROJECT.md decision 9): the base activity
// that hosts YouTubePlayerViews, here a plain Activity.
package com.google.android.youtube.player;

public class YouTubeBaseActivity extends android.app.Activity {
}
