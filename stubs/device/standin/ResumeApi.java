// Device stand-in: the player's auto-resume (GET /vitos/api/mpd/
// restore_mpd_shutdown_status, which the tablet layout sends on start): the player resumes what
// its queue held when it was shut down, i.e. mpd plays its queue unless it plays already.
package standin;

final class ResumeApi implements Api {
    @Override
    public String reply(Req r) throws Exception {
        if (!r.path.equals("/vitos/api/mpd/restore_mpd_shutdown_status")) return null;
        String status = Mpd.command("status");
        boolean queued = !Mpd.values(status, "playlistlength").contains("0");
        if (queued && !Mpd.values(status, "state").contains("play")) Mpd.command("play");
        return Reply.vit("ret", 0, "msg", queued ? "resumed" : "nothing to resume");
    }
}
