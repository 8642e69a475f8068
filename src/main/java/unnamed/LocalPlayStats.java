/*
 * Gathers one play's figures. start() stores the video's identifiers and calls begin() to zero the
 * counters. The PlaybackListener callbacks and onBufferStart then update the counters, and
 * finish() reports and clears startTime and puid. Because startTime is 0 after finish(), the next
 * onStarted begins a fresh count.
 */
package unnamed;

/**
 * Statistics of one play of a community video: when it started, how long it played, buffering
 * and whether it reached the end. report() records the play (built like CommunityUsageReporter's events).
 */
public class LocalPlayStats implements PlaybackListener {
    public String puid;
    public String pver;
    public String ownerId;
    public String from;
    public String traceId;
    public String extra;
    public String url;
    public long startTime;
    public long playDuration;
    public int bufferCount;
    public boolean completed;
    public boolean seeking;
    public long videoDuration;

    public void setDuration(long duration) {
        this.videoDuration = duration;
    }

    public void start(String puid, String pver, String ownerId, String from, String traceId, String extra) {
        this.puid = puid;
        this.pver = pver;
        this.ownerId = ownerId;
        this.from = from;
        this.traceId = traceId;
        this.extra = extra;
        // begin() runs after the identifiers are set, so a restart keeps them but zeroes the time,
        // buffer count and flags.
        begin();
    }

    public void reportStart(String puid, String pver, String ownerId, String from, String traceId, String extra) {
        start(puid, pver, ownerId, from, traceId, extra);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoUrl(String url) {
        this.url = url;
    }

    public void begin() {
        startTime = System.currentTimeMillis();
        playDuration = 0;
        bufferCount = 0;
        completed = false;
        seeking = false;
    }

    public void onBufferStart() {
        bufferCount++;
    }

    /** The time played: as told, else the time since begin(). */
    public long getPlayedMillis() {
        // A pause position wins. For example, after onPaused(4200) the result is 4200; with no
        // pause and a begin() 1000 ms ago, it is 1000.
        if (playDuration > 0) {
            return playDuration;
        }
        // Returns 0 before any begin() or after finish().
        return startTime > 0 ? System.currentTimeMillis() - startTime : 0;
    }

    public void report() {
        // Nothing is logged once finish() has cleared puid, so a second finish does not report
        // twice.
        if (puid != null) {
            CommunityUsageReporter.logEvent("video_play", puid, pver, from, getPlayedMillis(), bufferCount, completed, url);
        }
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStarted() {
        // This begins only when no start is recorded, so a resume after a pause keeps the original
        // start time.
        if (startTime == 0) {
            begin();
        }
    }

    @Override
    public void onPaused(long position) {
        playDuration = position;
    }

    @Override
    public void onCompleted() {
        completed = true;
    }

    @Override
    public void onSeeked(long position) {
        seeking = false;
    }

    public void finish() {
        report();
        // Clearing these marks the play as ended for onStarted and report.
        startTime = 0;
        puid = null;
    }
}
