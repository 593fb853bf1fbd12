/*
 * Acts as the retry listener for the error dialog that SubCategoriesResolver shows. Confirming
 * calls ExploreFragment.fetchCategories again with the category name the failed request carried.
 * Cancelling does nothing and leaves the screen as it is.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.ConfirmDialog;

public final class ConfirmRetryCallback implements ConfirmDialog.CommonDialogListener {
    public final SubCategoriesResolver resolver;
    public ConfirmRetryCallback(SubCategoriesResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        SubCategoriesResolver resolver = this.resolver;
        ExploreFragment frg = resolver.fragment;
        String str = resolver.categoryName;
        int i = ExploreFragment.requestCode;
        frg.fetchCategories(str);
    }
}
