/*
 * Runnable whose run does nothing, used by UpvoteClickListener.
 */
package com.valmerix.adapter;

public final class DelayedNoopRunnable implements Runnable {
    @Override
    public final void run() {}
}
