/*
 * Analytics hooks that each take an event-name string; this package reports video clicks, dialog
 * button clicks and first opens through them.
 */
package unnamed;

public abstract class MessageBoxEventTracker {
    public abstract void onDismissed(String str);

    public abstract void onFirstOpened(String str);

    public abstract void onShown(String str);

    public abstract void onDialogButtonClick(String str);

    public abstract void onVideoClick(String str);
}
