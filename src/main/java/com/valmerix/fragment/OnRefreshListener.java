/*
 * Single-method callback whose implementer is told through onRefresh to refresh.
 */
package com.valmerix.fragment;

public interface OnRefreshListener {
    void onRefresh();
}
