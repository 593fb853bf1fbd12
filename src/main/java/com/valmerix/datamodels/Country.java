package com.valmerix.datamodels;

public class Country {
    // One country of GetInternationalCountries: its name and code (e.g. "IN").
    private String countryName;
    private String countryCode;

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
