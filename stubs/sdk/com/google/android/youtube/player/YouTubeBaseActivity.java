// Stand-in for the YouTube Android Player API (not served): the base activity
// that hosts YouTubePlayerViews, here a plain Activity.
package com.google.android.youtube.player;

public class YouTubeBaseActivity extends android.app.Activity {
}
