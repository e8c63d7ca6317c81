/*
 * Names one wallet by its Long code, the same kind of key that TransactionHistoryDetail uses, and
 * by its name; both stay null until set.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A wallet's code and name.
 */
public class WalletInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long walletCode;
    private String walletName;

    public Long getWalletCode() {
        return walletCode;
    }

    public void setWalletCode(Long value) {
        this.walletCode = value;
    }

    public String getWalletName() {
        return walletName;
    }

    public void setWalletName(String value) {
        this.walletName = value;
    }
}
