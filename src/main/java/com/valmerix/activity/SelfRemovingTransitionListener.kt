/*
 * Transition listener that removes itself when its transition ends or is cancelled, so it reacts
 * to one run only; the other callbacks do nothing.
 */
package com.valmerix.activity

import android.transition.Transition

internal class SelfRemovingTransitionListener : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}
    override fun onTransitionEnd(transition: Transition) {
        transition.removeListener(this)
    }

    override fun onTransitionCancel(transition: Transition) {
        transition.removeListener(this)
    }

    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}
}
