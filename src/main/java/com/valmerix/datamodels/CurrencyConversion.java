/*
 * Holds a price shown to the user, an additional discount, and the currencies it can be paid in.
 * Each CurrencyOption carries a currency, amount, symbol, name, code, two payment support flags
 * and a selected flag. Amounts are Strings.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class CurrencyConversion {
    private String showingAmount;
    private String additionalDiscount;
    private ArrayList<CurrencyOption> currencyList;

    public String getShowingAmount() {
        return showingAmount;
    }

    public String getAdditionalDiscount() {
        return additionalDiscount;
    }

    public ArrayList<CurrencyOption> getCurrencyList() {
        return currencyList;
    }

    /**
     * selected is the only field with a setter, so it is the only state of an option that can
     * change after it is built.
     */
    public static class CurrencyOption {
        private String currency;
        private String amount;
        private String symbol;
        private String currencyName;
        private boolean selected;
        private String currencyCode;
        private boolean razorPaySupport;
        private boolean paypalSupport;

        public String getCurrencyCode() {
            return currencyCode;
        }

        public boolean isRazorPaySupport() {
            return razorPaySupport;
        }

        public boolean isPaypalSupport() {
            return paypalSupport;
        }

        public String getCurrency() {
            return currency;
        }

        public String getAmount() {
            return amount;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Sets only this option, and other options keep their own flags. Keeping a single
         * selection therefore means clearing the flag on every other option in currencyList.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
