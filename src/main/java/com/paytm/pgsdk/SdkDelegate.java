package com.paytm.pgsdk;

/** What SdkSingleton hands on to: the payment service behind the SDK. */
public interface SdkDelegate {
}
