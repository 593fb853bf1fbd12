/*
 * Declares no fields or methods; only the type itself exists here.
 */
package com.valmerix.datamodels.payment;

public class PayuTransactionData {
}
