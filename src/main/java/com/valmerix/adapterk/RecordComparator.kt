package com.valmerix.adapterk

/** Orders a flash card's chosen answers (option letters) alphabetically before they are joined. */
class RecordComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int = a.compareTo(b)
}
