package com.valmerix.datamodels;

/** A learner or educator found by a search. */
public class PeopleSearchResult {
    private String userId;
    private String name;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
