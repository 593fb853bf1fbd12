package com.valmerix.callback;

/** Adds the loading row at the end of a paged list. */
public interface LoadMoreListener {
    void addLoadingItem();
}
