/*
 * Orders strings by compareTo; a null first argument compares equal, and a null second becomes
 * "null".
 */
package com.valmerix.adapterk;

import java.util.Comparator;

public final class StringComparator implements Comparator<String> {
    @Override
    public final int compare(String o1, String o2) {
        return o1 != null ? o1.compareTo(String.valueOf(o2)) : 0;
    }
}
