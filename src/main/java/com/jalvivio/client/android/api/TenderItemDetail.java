/*
 * Holds the part of a payment line that is specific to the tender, in three untyped slots for
 * credit card, gift card and loyalty card data. Each slot is a plain Object, so callers must check
 * for null and cast before use, and serializing fails if a stored value is not Serializable.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * The details of a payment line, by kind of tender.
 */
public class TenderItemDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object creditCardTenderItem;
    private Object giftCardTenderItem;
    private Object loyaltyCardTenderItem;

    public Object getCreditCardTenderItem() {
        return creditCardTenderItem;
    }

    public void setCreditCardTenderItem(Object value) {
        this.creditCardTenderItem = value;
    }

    public Object getGiftCardTenderItem() {
        return giftCardTenderItem;
    }

    public void setGiftCardTenderItem(Object value) {
        this.giftCardTenderItem = value;
    }

    public Object getLoyaltyCardTenderItem() {
        return loyaltyCardTenderItem;
    }

    public void setLoyaltyCardTenderItem(Object value) {
        this.loyaltyCardTenderItem = value;
    }
}
