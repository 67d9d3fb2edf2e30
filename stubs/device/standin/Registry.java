// Device stand-in: the list of the player's HTTP features, one line a feature. Each request is
// offered to them in this order; the first that answers (non-null) wins.
package standin;

public final class Registry {
    private Registry() {
    }

    static final Api[] APIS = {
            new ControlApi(),
            new IdentityApi(),
    };
}
