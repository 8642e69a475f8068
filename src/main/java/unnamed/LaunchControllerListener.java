/*
 * Package-private LaunchCallback with no members of its own, created by LaunchController.
 */
package unnamed;

final class LaunchControllerListener implements LaunchCallback {
}
