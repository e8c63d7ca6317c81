/*
 * Adapts Volley error callbacks to a NetworkListener and tags each one with the request tag given
 * at construction. When the failed response carries a body, it forwards that body decoded as UTF-8
 * text. Otherwise it forwards the VolleyError object itself.
 */
package com.jalvivio.client.android.app.orderahead.api.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

public class ErrorListener implements Response.ErrorListener {
	
	private NetworkListener networkListener;

    private String requestTag;
    
    /**
     * Holds the most recently decoded error body on this instance and stays null until a response
     * with data arrives.
     */
    String errorResponse = null;
    
    
    
	public ErrorListener(NetworkListener networkListener, String requestTag) {
		 this.networkListener = networkListener;
		 this.requestTag = requestTag;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if(networkListener != null){
			if(error.networkResponse != null && error.networkResponse.data != null) {
	             try {
	            	 errorResponse = new String(error.networkResponse.data,"UTF-8");
	            	 networkListener.onError(errorResponse, requestTag);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
	            
	         } else {
				 networkListener.onError(error, requestTag);
			 }
		}
	}

}
