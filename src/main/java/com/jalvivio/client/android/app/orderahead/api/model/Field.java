/*
 * Declares an empty serializable class with nothing in it but its serialVersionUID.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import java.io.Serializable;

public class Field implements Serializable {

    private static final long serialVersionUID = 1L;
}
