// Stand-in for the YouTube Android Player API (not served): only what the app names.
package com.google.android.youtube.player;

public class YouTubePlayerFragment extends android.app.Fragment implements YouTubePlayer.Provider {

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        StandInPlayer.initialize(this, listener);
    }
}
