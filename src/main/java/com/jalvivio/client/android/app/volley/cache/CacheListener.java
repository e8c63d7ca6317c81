/*
 * Lets callers drop one cached bitmap by key or clear all.
 */
package com.jalvivio.client.android.app.volley.cache;

public interface CacheListener {
	void invalidateBitmap(String imageUrl);
	void clear();
}
