/*
 * Delete callback that passes the success flag, type and result, together with the Context it
 * holds, to CommunityApiImpl.onVideoDeleted.
 */
package unnamed;

import android.content.Context;

final class ShareResultListener implements VideoUtils.DeleteCallback {
    private final Context context;

    public ShareResultListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onDeleteResult(boolean succ, String type, String result) {
        CommunityApiImpl.onVideoDeleted(context, succ, type, result);
    }
}
