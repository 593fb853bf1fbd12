/*
 * Plan-list reply: a list of plans and a list of course filters, each filter a bundle id with a
 * title. Plan and PaymentPlan add nothing to PlanItem, so both carry the same price, coupon,
 * e-money and course fields. Apart from getOriginalAmount, which formats originalPrice, every
 * PlanItem method reads or writes one field, and only selected and couponApplied have setters.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class ViewMorePlansModel {
    private ArrayList<Plan> plans;
    private ArrayList<Filterforcourse> filterforcourse;

    public ArrayList<Plan> getPlans() {
        return plans;
    }

    public ArrayList<Filterforcourse> getFilterforcourse() {
        return filterforcourse;
    }

    /**
     * Prices come both as text (amount, showingprice, finalPriceAfterUseEmoney, couponSavings,
     * discount) and as doubles (price, totalPrice, offerPrice, originalPrice, minPrice,
     * couponDiscount); getOriginalAmount is the only conversion from one form to the other.
     */
    public static class PlanItem {
        private String planId;
        private String title;
        private int plantype;
        private String message;
        private String shortMessage;
        private String sTypeMessage;
        private String amount;
        private String showingprice;
        private double price;
        private String finalPriceAfterUseEmoney;
        private String validDate;
        private String usedEmoney;
        private boolean isEmoneyUsable;
        private String couponSavings;
        private double couponDiscount;
        private String discount;
        private String appliedCoupon;
        /**
         * An Integer, so it can be null as well as a number; getDisableCoupon returns the boxed
         * value, and a caller that unboxes a null gets a NullPointerException.
         */
        private Integer disableCoupon;
        private String monthlyPlan;
        private double totalPrice;
        private double offerPrice;
        private double originalPrice;
        private double minPrice;
        /**
         * courseCount and coursesCount are separate fields with their own getters; nothing here
         * keeps them equal.
         */
        private int courseCount;
        private int coursesCount;
        private String courseInfo;
        private String bundleEndDate;
        private ArrayList<Filterforcourse> courseCategories;
        /**
         * Read through getSelectedOption and never set here; selected, below, is the field
         * setSelected changes.
         */
        private boolean selectedOption;
        private boolean isBestValue;
        private boolean selected;
        private boolean couponApplied;

        public String getPlanId() {
            return planId;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Alias of getTitle.
         */
        public String getPlanName() {
            return title;
        }

        /** The plan's price before any discount, written as amount is. */
        public String getOriginalAmount() {
            // String.valueOf goes through the double's shortest decimal text, so 0.1 becomes "0.1"
            // rather than the long binary expansion new BigDecimal(0.1) would give. Trailing zeros
            // are then dropped and the result is written without an exponent: 499.0 gives "499",
            // 12.50 gives "12.5", 1200.0 goes through 1.2E+3 to "1200", and 1.0E7 gives
            // "10000000". NaN or an infinite value yields text BigDecimal cannot parse, so it
            // throws NumberFormatException.
            return new java.math.BigDecimal(String.valueOf(originalPrice)).stripTrailingZeros().toPlainString();
        }

        public int getPlantype() {
            return plantype;
        }

        public String getMessage() {
            return message;
        }

        public String getShortMessage() {
            return shortMessage;
        }

        public String getsTypeMessage() {
            return sTypeMessage;
        }

        public String getAmount() {
            return amount;
        }

        public String getShowingprice() {
            return showingprice;
        }

        public double getPrice() {
            return price;
        }

        public String getValidDate() {
            return validDate;
        }

        public String getFinalPriceAfterUseEmoney() {
            return finalPriceAfterUseEmoney;
        }

        public String getUsedEmoney() {
            return usedEmoney;
        }

        public boolean isEmoneyUsable() {
            return isEmoneyUsable;
        }

        public String getCouponSavings() {
            return couponSavings;
        }

        public double getCouponDiscount() {
            return couponDiscount;
        }

        public String getDiscount() {
            return discount;
        }

        public String getAppliedCoupon() {
            return appliedCoupon;
        }

        public Integer getDisableCoupon() {
            return disableCoupon;
        }

        public String getMonthlyPlan() {
            return monthlyPlan;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        /**
         * Alias of getTotalPrice.
         */
        public double getTotalPlanPrice() {
            return totalPrice;
        }

        public double getOfferPrice() {
            return offerPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public int getCoursesCount() {
            return coursesCount;
        }

        public String getCourseInfo() {
            return courseInfo;
        }

        public String getBundleEndDate() {
            return bundleEndDate;
        }

        public ArrayList<Filterforcourse> getCourseCategories() {
            return courseCategories;
        }

        public boolean getSelectedOption() {
            return selectedOption;
        }

        public boolean isBestValue() {
            return isBestValue;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Changes only this item; other items keep their own selected value.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isCouponApplied() {
            return couponApplied;
        }

        public void setCouponApplied(boolean couponApplied) {
            this.couponApplied = couponApplied;
        }
    }

    public static class Plan extends PlanItem {
    }

    public static class PaymentPlan extends PlanItem {
    }

    /**
     * Serves both as an entry of the top-level filter list and as an entry of a PlanItem's
     * courseCategories.
     */
    public static class Filterforcourse {
        private int bundleId;
        private String title;

        public int getBundleId() {
            return bundleId;
        }

        public String getTitle() {
            return title;
        }
    }
}
