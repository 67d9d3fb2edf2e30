// Device stand-in: the list of the player's HTTP features, one line a feature. Each request is
// offered to them in this order; the first that answers (non-null) wins.
//
// To add a feature: write stubs/device/standin/<Feature>Api.java implementing Api
// (String reply(Req r): r.path, r.query / r.q("key"), r.body / r.json(); return null when the
// request is not yours), answer with Reply.* envelopes and Json.obj/list, keep state in your own
// static fields or in Device settings, play/queue through Mpd.command/queue, StreamQueue, read
// catalogues with Catalog.get("<service>") from stubs/device/data/<service>.json; then add one
// line "new <Feature>Api()," below.
package standin;

public final class Registry {
    private Registry() {
    }

    static final Api[] APIS = {
            new ControlApi(),
            new LoginApi(),
            new IdentityApi(),
            new HraApi(),
            new RadioApi(),
            new AirableApi(),
            new QobuzApi(),
            new QQMusicApi(),
            new SonySelectApi(),
            new TuneinApi(),
            new SettingsApi(),
            new RenderersApi(),
            new StorageApi(),
            new KugouApi(),
            new ResumeApi(),
    };
}
