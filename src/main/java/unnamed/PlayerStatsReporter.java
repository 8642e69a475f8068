package unnamed;

/**
 * A play of a community video sent to the server (video record "vj": video, version, source,
 * seconds played, trace), which counts the play.
 */
public class PlayerStatsReporter extends LocalPlayStats {
    @Override
    public void report() {
        if (puid == null) {
            return;
        }
        CommunityVideoApi.submitVideoRecord(puid, pver, from, getPlayedMillis() / 1000L, traceId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new SilentErrorSubscriber());
    }
}
