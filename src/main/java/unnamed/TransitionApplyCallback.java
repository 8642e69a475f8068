/*
 * Callbacks a transition controller raises while it applies and previews a transition path.
 */
package unnamed;

interface TransitionApplyCallback {

    void onStart();

    void onPath(String crossPath);

    void onEnd();

    void onCancel();
}
