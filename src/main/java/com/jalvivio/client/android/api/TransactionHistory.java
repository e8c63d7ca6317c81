/*
 * Pairs a card's wallets, each with a code and a name, with its list of transactions; a wallet
 * code in a TransactionHistoryDetail is of the same Long type, so it can be matched against
 * walletInfo to find that wallet's name. Both lists stay null until set.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.List;

/**
 * The wallets and the transactions of a card.
 */
public class TransactionHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<WalletInfo> walletInfo;
    private List<Transactions> transactions;

    public List<WalletInfo> getWalletInfo() {
        return walletInfo;
    }

    public void setWalletInfo(List<WalletInfo> value) {
        this.walletInfo = value;
    }

    public List<Transactions> getTransactions() {
        return transactions;
    }

    public void setTransactionHistoryDetails(List<Transactions> value) {
        this.transactions = value;
    }
}
