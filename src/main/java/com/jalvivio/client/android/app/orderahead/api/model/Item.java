/*
 * Describes one selectable item as a serializable bean: a boxed id, a name, a cost kept as text,
 * and minimum, maximum and total quantities as longs.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class Item implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so null marks an unset id, while the primitive quantity fields read 0 when
     * unset.
     */
    private Long id;
    private String name;
    private String cost;
    /**
     * No method keeps totalQuantity between minQuantity and maxQuantity; for example, a min of 1,
     * a max of 3 and a total of 5 are all stored as given.
     */
    private long maxQuantity;
    private long minQuantity;
    private long totalQuantity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public long getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(long maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public long getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(long minQuantity) {
        this.minQuantity = minQuantity;
    }

    public long getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(long totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

}
