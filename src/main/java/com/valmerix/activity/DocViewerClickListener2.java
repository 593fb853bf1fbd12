/*
 * One click listener class serves several views, each built with an index that selects a static
 * handler on DocViewerActivity; indexes 0 to 3 map to four handlers, and any other value, negative
 * ones included, goes to the default handler, which gets the clicked view unchanged.
 */
package com.valmerix.activity;

import android.view.View;

public final class DocViewerClickListener2 implements View.OnClickListener {
    public final int index;
    public final DocViewerActivity activity;

    public DocViewerClickListener2(DocViewerActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = index;
        DocViewerActivity activity = this.activity;
        switch (i) {
            case 0:
                DocViewerActivity.onFirstActionClick(activity, v);
                return;
            case 1:
                DocViewerActivity.onSecondActionClick(activity, v);
                return;
            case 2:
                DocViewerActivity.onThirdActionClick(activity, v);
                return;
            case 3:
                DocViewerActivity.onFourthActionClick(activity, v);
                return;
            default:
                DocViewerActivity.onDefaultActionClick(activity, v);
                return;
        }
    }
}
