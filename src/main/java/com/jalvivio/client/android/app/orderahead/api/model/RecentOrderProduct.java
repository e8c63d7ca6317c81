/*
 * Wraps a Product with a product count and a timePlaced long, and both longs default to 0 until
 * set. The Product is held by reference, so serializing this object writes the whole Product with
 * its nested lists.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class RecentOrderProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    private Product product;
    private long productCount;
    private long timePlaced;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public long getProductCount() {
        return productCount;
    }

    public void setProductCount(long productCount) {
        this.productCount = productCount;
    }

    public long getTimePlaced() {
        return timePlaced;
    }

    public void setTimePlaced(long timePlaced) {
        this.timePlaced = timePlaced;
    }

}
