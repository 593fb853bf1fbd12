package com.valmerix.fragment;

import com.valmerix.datamodels.Test;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

public final class SortComparator implements Comparator {
  public final int mode;

  public SortComparator(int mode) {
    this.mode = mode;
  }

  @Override
  public int compare(Object obj, Object obj2) {
    // Mode 0 orders Test items by getTime, ascending. Any other mode compares Files. Passing the
    // wrong type throws ClassCastException.
    switch (mode) {
    	case 0:
    		Test test = (Test) obj;
    		Test test2 = (Test) obj2;
    		return Long.compare(test.getTime(), test2.getTime());
    	default:
    		return CrashlyticsReportPersistence.c((File)obj, (File)obj2);
    }
  }
}
