/*
 * Orders tests by ascending time in mode 0, and files by name in any other mode.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.Test;

import java.io.File;
import java.util.Comparator;

public final class SortComparator implements Comparator {
  public final int mode;

  public SortComparator(int mode) {
    this.mode = mode;
  }

  @Override
  public int compare(Object obj, Object obj2) {
    switch (mode) {
    	case 0:
    		Test test = (Test) obj;
    		Test test2 = (Test) obj2;
    		// Long.compare cannot overflow the way subtraction can; for times 5 and 9 it returns a
    		// negative value, so 5 sorts first.
    		return Long.compare(test.getTime(), test2.getTime());
    	default:
    		// Crashlytics' newest-first order of report files: names compared in reverse.
    		return ((File) obj2).getName().compareTo(((File) obj).getName());
    }
  }
}
