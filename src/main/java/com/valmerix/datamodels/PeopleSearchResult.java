package com.valmerix.datamodels;

public class PeopleSearchResult {
}
