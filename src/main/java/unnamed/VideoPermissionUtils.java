/*
 * Computes the perms flags for a privacy change and, through PrivacyCallback, stores them in the
 * local video tables once the server answers. applyPrivacyFlags is a pure function. The callback
 * keeps only an application context and writes to each of three tables separately.
 */
package unnamed;

public final class VideoPermissionUtils {
    public static int applyPrivacyFlags(boolean isPrivate, int currentFlags) {
        // Private sets bit 0x200 and clears bit 0x20, and public does the opposite. For example,
        // 0x20 becomes 0x200 when made private, and 0x200 becomes 0x20 when made public. All other
        // bits are unchanged.
        if (isPrivate)
            currentFlags = (currentFlags | 0x200) & 0xFFFFFFDF;
        else
            currentFlags = currentFlags & 0xFFFFFDFF | 0x20;
        return currentFlags;
    }

    /**
     * Result of a privacy change sent to the server: on success the new flags are written to the
     * local copies of the video; on failure a toast says so (the screen already shows the new
     * state).
     */
    public static final class PrivacyCallback implements io.reactivex.SingleObserver<Object> {
        final boolean toPrivate;
        final android.content.Context context;
        final String puid;
        final String pver;
        final int flags;

        public PrivacyCallback(boolean toPrivate, android.content.Context context, String puid, String pver, int flags) {
            this.toPrivate = toPrivate;
            // Keeping the application context means the callback does not hold on to the calling
            // screen while the request is pending.
            this.context = context.getApplicationContext();
            this.puid = puid;
            this.pver = pver;
            this.flags = flags;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
        }

        @Override
        public void onSuccess(Object result) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("perms", flags);
            String[] args = {puid, pver};
            // Each table is updated in its own try block, so a failure on one table still lets the
            // others change.
            for (String table : new String[]{"VideoShow", "UserVideos", "FollowedVideo"}) {
                try {
                    context.getContentResolver().update(ProviderConfig.getUri(table), values, "puid = ? AND pver = ?", args);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // The toast is posted to the main thread, so it works whichever thread delivers the
            // error.
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() ->
                    ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 0));
        }
    }
}
