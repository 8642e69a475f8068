/*
 * Actions the speed panel calls on its board: pause, preview a speed, and seek.
 */
package unnamed;

interface SpeedControl extends PanelActionCallback {

    void pause3();

    void applySpeed(float speed, boolean keepTone);

    void seekTo(int newCurrentTime);
}
