/*
 * Regex replacement that drops repeated words within a match and keeps first occurrences in order,
 * since toMutableSet keeps insertion order: "a b a" becomes "a b".
 */
package com.valmerix.ui.activities

object CollapseSpacesFunction : (MatchResult) -> CharSequence {
    override fun invoke(matchResult: MatchResult): CharSequence {
        return matchResult.value
            .split(" ")
            .toMutableSet()
            .toList()
            .joinToString(" ")
    }
}
