package com.jalvivio.client.android.app.activity;

import android.net.Uri;

import com.jalvivio.client.android.app.R;

import org.robolectric.RuntimeEnvironment;

import server.LoopbackServer;

/**
 * Test support: the loopback server on the port of R.string.rest_url (the Volley clients reach
 * only that one), waiting while another test run holds the port.
 */
final class RestUrlServer {
    private RestUrlServer() {
    }

    static LoopbackServer start() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.rest_url)).getPort();
        long end = System.currentTimeMillis() + 120_000;
        while (true) {
            try {
                return LoopbackServer.start(port);
            } catch (java.net.BindException busy) {
                if (System.currentTimeMillis() > end) throw busy;
                Thread.sleep(500);
            }
        }
    }
}
