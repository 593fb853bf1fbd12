/*
 * Both getters replace a missing list with a new empty one, so callers can loop over the result
 * without checking for null.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

/** Second-stage search results (Search_All_updated_v2): forum questions and people. */
public class SearchAllV2Response {
    private ArrayList<ContentItem2> questions;
    private ArrayList<PeopleSearchResult> people;

    public ArrayList<ContentItem2> getQuestions() {
        // The empty list is not stored, so each call makes a fresh one and additions to it are
        // lost.
        return questions == null ? new ArrayList<>() : questions;
    }

    public ArrayList<PeopleSearchResult> getPeople() {
        return people == null ? new ArrayList<>() : people;
    }
}
