// Stand-in for the YouTube Android Player API (not served): the player the
// stand-in views hand out. It keeps the video and position it is given and plays nothing, so no
// playback or state events ever fire.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

final class StandInPlayer implements YouTubePlayer {
    private int positionMillis;
    private String videoId;

    /** Reports a ready player to the listener on the main thread, as the real API does later. */
    static void initialize(final Provider provider, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationSuccess(provider, new StandInPlayer(), false));
    }

    @Override public void release() { }
    @Override public void play() { }
    @Override public void pause() { }
    @Override public void loadVideo(String videoId) { loadVideo(videoId, 0); }
    @Override public void loadVideo(String videoId, int timeMillis) { this.videoId = videoId; positionMillis = timeMillis; }
    @Override public void seekToMillis(int millis) { positionMillis = millis; }
    @Override public int getCurrentTimeMillis() { return positionMillis; }
    @Override public int getDurationMillis() { return 0; }
    @Override public void setPlayerStyle(PlayerStyle style) { }
    @Override public void setFullscreenControlFlags(int flags) { }
    @Override public void setOnFullscreenListener(OnFullscreenListener listener) { }
    @Override public void setPlaybackEventListener(PlaybackEventListener listener) { }
    @Override public void setPlayerStateChangeListener(PlayerStateChangeListener listener) { }
}
