/*
 * An empty Serializable type with no fields or methods.
 */
package com.jalvivio.client.android.app.volley;

import java.io.Serializable;

public class CustomSerializedObj implements Serializable {
}
