package unnamed;

/**
 * Commands the speed sub view sends to its owning board.
 */
interface SpeedControl extends ActionCallback2 {

    void pause3();

    void applySpeed(float speed, boolean keepTone);

    void seekTo(int newCurrentTime);
}
