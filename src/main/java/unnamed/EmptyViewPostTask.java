/*
 * A Runnable that EnableAfterAnimationListener posts once an animation ends; running it does
 * nothing.
 */
package unnamed;

final class EmptyViewPostTask implements Runnable {
    EmptyViewPostTask(EnableAfterAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }

    final EnableAfterAnimationListener owner;
}
