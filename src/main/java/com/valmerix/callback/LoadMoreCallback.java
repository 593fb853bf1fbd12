package com.valmerix.callback;

/** The list reached its end and the next page should be loaded. */
public interface LoadMoreCallback {
    void onLoadMore();
}
