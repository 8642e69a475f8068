/*
 * Turns the result of a page-1 video list request into message 8211 or 8212 on the fragment's
 * handler, and drops it once onDestroy has set the handler to null.
 */
package unnamed;

final class UploadRequestCallback implements RequestCallback {
    private final VideoListFragment fragment;

    UploadRequestCallback(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestResult(boolean isSuccess, Object result) {
        if (fragment.handler != null) {
            if (isSuccess) {
                fragment.handler.sendEmptyMessage(8211);
            } else {
                fragment.handler.sendEmptyMessage(8212);
            }
        }
    }
}
