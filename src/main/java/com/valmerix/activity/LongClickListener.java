/*
 * Long-click handler that marks every long press on its views as handled, so the framework does
 * not pass the press on.
 */
package com.valmerix.activity;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {

  public final int type;

  public LongClickListener(int type) {
    this.type = type;
  }

  @Override
  public boolean onLongClick(View view) {

    // Every long click is consumed, whatever the type
    switch (type) {
      case 0:
        return true;
      case 1:
        return true;
      default:
        return true;
    }
  }
}
