/*
 * Declares no fields or methods, so it carries no data.
 */
package com.valmerix.payment.datamodels;

public class StripePaymentResult {
}
