/*
 * Positive-button handler that deletes puid/pver with checkStatus true. A 307 or 308 answer from
 * the server therefore opens a second confirmation dialog (ForceDeleteListener) instead of
 * clearing the local rows at once.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class ReconfirmDeleteListener implements DialogBuilder.DialogClickListener {
    final Context context;

    final String puid;

    final String pver;

    final VideoUtils.DeleteCallback callback;

    public ReconfirmDeleteListener(Context paramContext, String paramString1, String paramString2, VideoUtils.DeleteCallback paramDeleteCallback) {
        this.context = paramContext;
        this.puid = paramString1;
        this.pver = paramString2;
        this.callback = paramDeleteCallback;
    }

    @Override
    public final void onClick(DialogBuilder paramDialogBuilder, DialogAction paramDialogAction) {
        new HashMap<>();
        VideoUtils.deleteVideo(this.context, this.puid, this.pver, true, this.callback);
    }
}
