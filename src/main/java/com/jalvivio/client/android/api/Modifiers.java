/*
 * Holds one modifier of a check line as a name and a price. The price is a string, so it must be
 * parsed before any arithmetic.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;

/**
 * A modifier of a check line.
 */
public class Modifiers implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String value) {
        this.price = value;
    }
}
