/*
 * Events a speed panel sends: a reset when a drag starts, a seek position, and the chosen duration
 * when a drag ends.
 */
package unnamed;

public interface SpeedPanelCallback extends PanelActionCallback {
    void onReset();

    void onSeek(int progress);

    void onSpeedChanged(int durationMs, boolean isEditing);
}
