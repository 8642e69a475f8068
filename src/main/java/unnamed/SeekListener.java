/*
 * Forwards a timeline value to the host panel's callback as a seek, narrowing the long to int.
 */
package unnamed;

final class SeekListener implements ScaleTimelineListener {
    private final SpeedPanel host;

    public SeekListener(SpeedPanel host) {
        this.host = host;
    }

    @Override
    public final void onValueChanged(long v) {
        ((SpeedPanelCallback) host.callback).onSeek((int) v);
    }
}
