/*
 * One listener class serves three document-viewer click actions, picked by kind at construction.
 * Each click passes the activity and the clicked view to the matching static handler.
 */
package com.valmerix.activity;

import android.view.View;

public final class DocViewerClickListener4 implements View.OnClickListener {
    public final int kind;
    public final DocViewerActivity activity;

    public DocViewerClickListener4(DocViewerActivity docViewerActivity, int kind) {
        this.kind = kind;
        this.activity = docViewerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DocViewerActivity.onFirstActionClick(this.activity, view);
                return;
            case 1:
                DocViewerActivity.onSecondActionClick(this.activity, view);
                return;
            // Any kind other than 0 or 1 goes to the third action.
            default:
                DocViewerActivity.onThirdActionClick(this.activity, view);
                return;
        }
    }
}
