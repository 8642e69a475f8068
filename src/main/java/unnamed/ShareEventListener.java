/*
 * Receives the start, completion, cancellation or error of a share. onError also carries an error
 * code and message text.
 */
package unnamed;

/**
 * 分享事件回调
 */
public interface ShareEventListener
{
    void onStart(int shareMedia);

    void onComplete(int shareMedia);

    void onCancel(int shareMedia);

    void onError(int i, int errorCode, String s);
}
