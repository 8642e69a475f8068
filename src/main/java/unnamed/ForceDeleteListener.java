/*
 * Positive-button handler for the confirmation that deleteVideo shows on error 307 or 308. It
 * repeats the delete with checkStatus false, so a second 307 or 308 answer clears the local rows
 * without asking again.
 */
package unnamed;

import android.content.Context;

final class ForceDeleteListener implements DialogBuilder.DialogClickListener {
    final Context context;

    final String puid;

    final String pver;

    final VideoUtils.DeleteCallback callback;

    ForceDeleteListener(Context paramContext, String paramString1, String paramString2, VideoUtils.DeleteCallback paramDeleteCallback) {
        this.context = paramContext;
        this.puid = paramString1;
        this.pver = paramString2;
        this.callback = paramDeleteCallback;
    }

    @Override
    public final void onClick(DialogBuilder paramDialogBuilder, DialogAction paramDialogAction) {
        VideoUtils.deleteVideo(this.context, this.puid, this.pver, false, this.callback);
    }
}
