/*
 * Retry handler for the error dialog shown when loading subcategories fails: confirming reloads
 * them for the resolver's same type, and cancelling does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.ConfirmDialog;

public final class RetryDialogListener implements ConfirmDialog.CommonDialogListener {
    public final SubCategoriesResolver resolver;

    public RetryDialogListener(SubCategoriesResolver adptr) {
        resolver = adptr;
    }

    @Override
    public final void onNegativeClick() {
    }

    @Override
    public final void onPositiveClick() {
        SearchActivity act = resolver.activity;
        String type = resolver.type;
        int i = SearchActivity.searchMode;
        act.loadSubCategories(type);
    }
}
