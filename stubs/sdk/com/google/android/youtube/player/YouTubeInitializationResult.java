// Stand-in for the YouTube Android Player API (not served): only what the app names.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult { }
