// Device stand-in: one feature of the player's HTTP API (ports 80, 6599, 9055). A feature lives in
// one file and is listed once in Registry.
package standin;

public interface Api {
    /**
     * Returns the reply body for a request this feature serves, or null when the request is not
     * one of its own (the next feature is asked).
     */
    String reply(Req r) throws Exception;
}
