/*
 * Records what one transaction did to one wallet, named by its Long wallet code: the amount
 * accrued and the amount redeemed, both as strings, so a net change needs both parsed first.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * What one transaction added to or took from one wallet.
 */
public class TransactionHistoryDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long walletCode;
    private String accrued;
    private String redeemed;

    public Long getWalletCode() {
        return walletCode;
    }

    public void setWalletCode(Long value) {
        this.walletCode = value;
    }

    public String getAccrued() {
        return accrued;
    }

    public void setAccrued(String value) {
        this.accrued = value;
    }

    public String getRedeemed() {
        return redeemed;
    }

    public void setRedeemed(String value) {
        this.redeemed = value;
    }
}
