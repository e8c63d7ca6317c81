/*
 * Mutable holder with no checks: each setter overwrites its field, and nothing keeps the error
 * flag consistent with the list or the object.
 */
package com.jalvivio.client.android.app.orderahead.viewmodels.recentorderviewmodel;

import com.jalvivio.client.android.app.orderahead.api.OrderDetails;

import java.util.List;

/**
 * One result of RecentOrderViewModel's recent orders call, posted to its LiveData.
 */
public class RecentOrderViewModelUtils {
    private List<OrderDetails> list;
    /**
     * A primitive, so it reads false until setError(true) is called; list and object stay null
     * until they are set.
     */
    private boolean error;
    private Object object;

    public List<OrderDetails> getList() {
        return list;
    }

    public void setList(List<OrderDetails> list) {
        this.list = list;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
