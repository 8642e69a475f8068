/*
 * A panel callback that also reports value changes as floats.
 */
package unnamed;

public interface ValueListener extends PanelActionCallback {

    void onValueChanged(float val);
}
