package com.valmerix.datamodels;

public class SubscriptionResponse {
}
