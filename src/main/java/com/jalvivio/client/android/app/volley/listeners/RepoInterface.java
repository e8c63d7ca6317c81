/*
 * Callback pair through which results and errors are handed on, each keyed by its request tag.
 */
package com.jalvivio.client.android.app.volley.listeners;

public interface RepoInterface {
    <T> void onRepoResponse(T response, String requestTag);

    <T> void onRepoError(T errorResponse, String requestTag);
}
