package com.valmerix.callback;

/** Marks the host activity of the learn tab. */
public interface LearnCallback extends CategoryChangeListener {
}
