/*
 * Holds what the subscription payment screen shows and decides with. This covers offer, plan and
 * bundle text; currency and e-money amounts; support and contact numbers; and the referral code.
 * It also covers which payment services are supported and which gateway each payment method uses.
 * Several getters are aliases that return the same field under a second name. The outer class is
 * not Parcelable; only the nested DefaultPaymentGateway can travel in a parcel as written.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscriptionPaymentData {
    private String offerTitle;
    private String planName;
    private boolean isCardPaymentEnabled;
    private boolean isCouponValid;
    private String currencyType;
    private String currencySymbol;
    private String totalEmoney;
    private String emoneyAmount;
    /**
     * bundleId is text here, while Test, StartQuiz and ScoreBreakdown keep bundleId as an int.
     * Comparing them needs a conversion.
     */
    private String bundleId;
    private String alternateNumber;
    private String supportNumber;
    private String contactNumber;
    private String referralCode;
    /**
     * A boxed Boolean, unlike the other flags, so it stays null when unset and
     * getShowPaymentOptions can return null. Unboxing that result into a boolean throws
     * NullPointerException.
     */
    private Boolean showPaymentOptions;
    private boolean isShowCourses;
    private int courseCount;
    private int activeUserCount;
    private String razorPayKey;
    private String bundleImage;
    private boolean isIndianIP;
    /**
     * Razorpay and PayPal support are separate flags, so both can be true at once. isPaypalPayment
     * is a further field apart from isPaypalSupport.
     */
    private boolean isRazorPaySupport;
    private boolean isPaypalSupport;
    private DefaultPaymentGateway defaultPaymentGateway;
    private boolean isPaypalPayment;
    private String bundleTitle;
    private String bundleIcon;
    private String offerType;
    private boolean ipPayment;
    private boolean showBundleTitle;
    private String packageTitle;
    private String supportContactNumber;

    public boolean isPaypalPayment() {
        return isPaypalPayment;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public String getBundleIcon() {
        return bundleIcon;
    }

    public String getOfferType() {
        return offerType;
    }

    public boolean getIpPayment() {
        return ipPayment;
    }

    public boolean getShowBundleTitle() {
        return showBundleTitle;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getSupportContactNumber() {
        return supportContactNumber;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    /**
     * Returns offerTitle, the same value as getOfferTitle; there is no separate offer-text field.
     */
    public String getOfferText() {
        return offerTitle;
    }

    public String getPlanName() {
        return planName;
    }

    public boolean isCardPaymentEnabled() {
        return isCardPaymentEnabled;
    }

    public boolean isCouponValid() {
        return isCouponValid;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    /**
     * currencySymbol(), emoneyAmount() and bundleId() are aliases without the get prefix. Each
     * returns the same field as its get-named twin.
     */
    public String currencySymbol() {
        return currencySymbol;
    }

    public String getTotalEmoney() {
        return totalEmoney;
    }

    public String getEmoneyAmount() {
        return emoneyAmount;
    }

    public String emoneyAmount() {
        return emoneyAmount;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String bundleId() {
        return bundleId;
    }

    public String getAlternateNumber() {
        return alternateNumber;
    }

    public String getSupportNumber() {
        return supportNumber;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public Boolean getShowPaymentOptions() {
        return showPaymentOptions;
    }

    public boolean isShowCourses() {
        return isShowCourses;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public int getActiveUserCount() {
        return activeUserCount;
    }

    public String getRazorPayKey() {
        return razorPayKey;
    }

    public String getBundleImage() {
        return bundleImage;
    }

    public boolean isIndianIP() {
        return isIndianIP;
    }

    public boolean isRazorPaySupport() {
        return isRazorPaySupport;
    }

    public boolean isPaypalSupport() {
        return isPaypalSupport;
    }

    public DefaultPaymentGateway getDefaultPaymentGateway() {
        return defaultPaymentGateway;
    }

    /**
     * Maps each payment method (UPI, PhonePe, Paytm, Google Pay, net banking) to an int gateway
     * value. The Parcel constructor reads the five ints in exactly the order writeToParcel writes
     * them: upi, phonePe, paytm, googlePay, netBanking. Adding or reordering a field means
     * changing both places the same way.
     */
    public static class DefaultPaymentGateway implements Parcelable {
        private int upi;
        private int phonePe;
        private int paytm;
        private int googlePay;
        private int netBanking;

        public int getUpi() {
            return upi;
        }

        public int getPhonePe() {
            return phonePe;
        }

        public int getPaytm() {
            return paytm;
        }

        public int getGooglePay() {
            return googlePay;
        }

        public int getNetBanking() {
            return netBanking;
        }

        /** The gateway of the UPI option (8: Razorpay). */
        public int getGatewayId() {
            return upi;
        }

        /**
         * getGPayGateway and getGpay both return googlePay; getPhonePeGateway and getPhonepe both
         * return phonePe.
         */
        public int getGPayGateway() {
            return googlePay;
        }

        public int getPhonePeGateway() {
            return phonePe;
        }

        public int getPhonepe() {
            return phonePe;
        }

        public int getGpay() {
            return googlePay;
        }

        /**
         * The no-argument constructor leaves all five gateway values at 0.
         */
        public DefaultPaymentGateway() {
        }

        protected DefaultPaymentGateway(Parcel in) {
            // Read order must match writeToParcel, or gateway values are silently swapped between
            // methods.
            upi = in.readInt();
            phonePe = in.readInt();
            paytm = in.readInt();
            googlePay = in.readInt();
            netBanking = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(upi);
            dest.writeInt(phonePe);
            dest.writeInt(paytm);
            dest.writeInt(googlePay);
            dest.writeInt(netBanking);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are zero.
            return 0;
        }

        public static final Creator<DefaultPaymentGateway> CREATOR = new Creator<DefaultPaymentGateway>() {
            @Override
            public DefaultPaymentGateway createFromParcel(Parcel in) {
                return new DefaultPaymentGateway(in);
            }
            @Override
            public DefaultPaymentGateway[] newArray(int size) {
                return new DefaultPaymentGateway[size];
            }
        };
    }

    /**
     * One bundle FAQ entry: a question and its answer, both text.
     */
    public static class BundleFAQ {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
