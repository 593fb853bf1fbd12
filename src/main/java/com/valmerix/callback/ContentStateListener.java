package com.valmerix.callback;

/** An adapter reports how many rows it shows, so the screen can switch to its empty state. */
public interface ContentStateListener {
    void showEmptyState(int count);
}
