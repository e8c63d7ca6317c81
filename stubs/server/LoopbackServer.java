// A stand-in for the loyalty and order-ahead servers, which can't be had here: one small HTTP
// server on 127.0.0.1 (the JDK's com.sun.net.httpserver) routing "/rest/..." to the loyalty API
// (LoyaltyApi) and "/olo/..." to the order-ahead API (OrderAheadApi), both over one in-memory
// State seeded from /server/seed.json. Run it with main (port 18080) or start(port) from tests.
// The same routes are also served over HTTPS on the next port (18081), with the self-signed
// certificate in /server/loopback.p12, for the app's one HTTPS-only call (the city search's
// geocoding); this machine trusts that certificate as a device trusts a real service's.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class LoopbackServer {
    public static final int DEFAULT_PORT = 18080;

    /** A 1×1 PNG served for every /images/… path (wallet and reward pictures). */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final HttpsServer secureServer;
    private final ExecutorService executor;
    private final State state;
    private final LoyaltyApi loyalty;
    private final OrderAheadApi orderAhead;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final boolean log = Boolean.getBoolean("loopback.log");

    private LoopbackServer(int port, State state) throws IOException {
        this.state = state;
        this.loyalty = new LoyaltyApi(state);
        this.orderAhead = new OrderAheadApi(state);
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "loopback-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        SSLContext tls = tls();
        // Trusted by this machine's HTTPS clients, as a device trusts a real service's certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        this.secureServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port == 0 ? 0 : port + 1), 0);
        secureServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        secureServer.setExecutor(executor);
        secureServer.createContext("/", this::serve);
        secureServer.start();
    }

    /** TLS with the loopback certificate (for 127.0.0.1), which it also trusts. */
    private static SSLContext tls() throws IOException {
        char[] password = "loopback".toCharArray();
        try (InputStream in = LoopbackServer.class.getResourceAsStream("/server/loopback.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, password);
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            return tls;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The tests' device zone and stores' utcoffset (-Dloopback.midday): about midday there when the run starts. */
    private static final int MIDDAY_OFFSET = 12 - java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour();

    /** Starts a server on 127.0.0.1:port (0 = any free port) with a fresh State from the seed. */
    public static LoopbackServer start(int port) throws IOException {
        LoopbackServer s = new LoopbackServer(port, State.fromClasspath());
        if (Boolean.getBoolean("loopback.midday")) {
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(MIDDAY_OFFSET)));
            s.orderAhead.olo().restaurants.values().forEach(r -> r.utcOffset = MIDDAY_OFFSET);
        }
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The server's state (tests may move its clock or look at what was recorded). */
    public State state() {
        return state;
    }

    /** The order-ahead side (tests may look at its baskets and orders). */
    public OrderAheadApi orderAhead() {
        return orderAhead;
    }

    public void stop() {
        server.stop(0);
        secureServer.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/images/")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, PLACEHOLDER_PNG.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(PLACEHOLDER_PNG);
                }
                return;
            }
            if (path.startsWith("/pages/")) {
                // The web pages the app's embedded browsers open (R.string.embedded_browser_url,
                // the SSO sites, the privacy policy): a page titled with its name.
                String name = path.substring("/pages/".length()).replaceAll("\\.html$", "").replaceAll("[^A-Za-z0-9_-]", "");
                byte[] page = ("<!DOCTYPE html><html><head><title>" + name + "</title></head><body><h1>" + name
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(200, page.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(page);
                }
                return;
            }
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String baseUrl = host != null && host.startsWith("127.0.0.1") ? "http://" + host : baseUrl();
            Reply reply;
            try {
                synchronized (state) {
                    if (path.startsWith("/rest/")) {
                        Req r = new Req(ex.getRequestMethod(), path.substring("/rest".length()), ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders());
                        reply = loyalty.handle(r, baseUrl);
                    } else if (path.equals("/olo") || path.startsWith("/olo/")) {
                        Req r = new Req(ex.getRequestMethod(), path.substring("/olo".length()), ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders());
                        reply = orderAhead.handle(r, baseUrl);
                    } else {
                        reply = Reply.message(404, "not found");
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                JsonObject o = new JsonObject();
                o.addProperty("result", "failure");
                o.addProperty("message", "server error: " + e);
                o.addProperty("errorMessage", "server error: " + e);
                reply = Reply.status(500, o);
            }
            byte[] bytes = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            if (log) {
                System.out.println(ex.getRequestMethod() + " " + path + " -> " + reply.status);
            }
            ex.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    /** Runs the server on 127.0.0.1:18080 (or the port given) until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        LoopbackServer s = start(port);
        System.out.println("loopback server on " + s.baseUrl());
        Thread.currentThread().join();
    }
}
