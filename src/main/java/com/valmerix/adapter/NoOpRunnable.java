/*
 * Runnable whose run does nothing; the upvote handler posts it with a 300 ms delay.
 */
package com.valmerix.adapter;

public final class NoOpRunnable implements Runnable {
    @Override
    public void run() {
    }
}
