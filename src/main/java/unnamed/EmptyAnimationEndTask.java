/*
 * A Runnable that DisableAfterAnimationListener posts once an animation ends; running it does
 * nothing.
 */
package unnamed;

final class EmptyAnimationEndTask implements Runnable {
    EmptyAnimationEndTask(DisableAfterAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }

    final DisableAfterAnimationListener owner;
}
