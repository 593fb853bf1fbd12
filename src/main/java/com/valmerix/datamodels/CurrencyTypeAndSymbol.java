/*
 * Holds a currency and its conversion amount, both as Strings, read-only.
 */
package com.valmerix.datamodels;

public class CurrencyTypeAndSymbol {
    private String currency;
    private String conversionamount;

    public String getCurrency() {
        return currency;
    }

    public String getConversionamount() {
        return conversionamount;
    }
}
