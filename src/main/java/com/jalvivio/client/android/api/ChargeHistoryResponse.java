package com.jalvivio.client.android.api;

/**
 * One recharge transaction: the same fields as the outcome of a recharge.
 */
public class ChargeHistoryResponse extends ChargeResponse {
}
