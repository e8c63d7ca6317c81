// A stand-in for the order-ahead (Olo-style) server, which can't be had here: the handler the
// loopback server routes "/olo/..." to. Minimal until the order-ahead API is written: every path
// answers 404 {"message":"not found"}.
package server;

public final class OrderAheadApi {
    private final State state;

    public OrderAheadApi(State state) {
        this.state = state;
    }

    /**
     * Serves one request whose path is below "/olo" (r.path starts with "/v1.1/…"). baseUrl is
     * "http://127.0.0.1:<port>", for absolute links. Runs holding the State's monitor.
     */
    public Reply handle(Req r, String baseUrl) {
        return Reply.message(404, "not found");
    }
}
