package com.valmerix.callback;

/** A host a fragment can call back; the Learn tab keeps its host when the host is one. */
public interface FragmentCallback {
}
