/*
 * Empty class that declares neither fields nor methods.
 */
package com.valmerix.datamodels;

public class PaymentUpdateResponse {
}
