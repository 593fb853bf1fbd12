package com.valmerix.datamodels;

public class PhonePePaymentResponse {
}
