package com.valmerix.callback;

/** Something the Learn tab reports to. */
public interface LearnCallback {
}
