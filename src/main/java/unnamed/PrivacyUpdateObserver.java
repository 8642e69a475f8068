/*
 * Handles the server's answer to a privacy change for video puid/pver. When the answer has field
 * "a" equal to 1, the stored perms value is written as text into the local VideoCard rows for that
 * video. Any other answer changes nothing, and errors are only printed.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class PrivacyUpdateObserver implements SingleObserver {
    final int perms;

    final Context context;

    final String puid;

    final String pver;

    final boolean isPrivate;

    public PrivacyUpdateObserver(boolean paramBoolean, Context paramContext, String paramString1, String paramString2, int paramInt) {
        this.isPrivate = paramBoolean;
        this.context = paramContext;
        this.puid = paramString1;
        this.pver = paramString2;
        this.perms = paramInt;
    }

    @Override
    public final void onError(Throwable paramThrowable) {
        paramThrowable.printStackTrace();
    }

    @Override
    public final void onSubscribe(Disposable paramDisposable) {
    }

    @Override
    public final void onSuccess(Object paramObject) {
        JsonParams jsonParams = (JsonParams) paramObject;
        // An answer without "a", or with any value other than 1, leaves local data untouched.
        if (jsonParams.has("a") && jsonParams.get("a").getAsInt() == 1) {
            new HashMap<>().put("action", this.isPrivate ? "to private" : "to public");
            Context context = this.context;
            final String puid = this.puid;
            final String pver = this.pver;
            // perms is stored as a string; for example, 544 is written as "544".
            final String permsValue = "" + this.perms;
            // Without both keys and a context there is no row to match, so the update is skipped.
            if (!TextUtils.isEmpty(puid) && !TextUtils.isEmpty(pver) && context != null) {
                ContentResolver contentResolver = context.getContentResolver();
                Uri uri = ProviderConfig.getUri("VideoCard");
                ContentValues values = new ContentValues();
                values.put("perms", permsValue);
                // Only rows that match both puid and pver change, and the returned count is not
                // used.
                contentResolver.update(uri, values, "puid = ? AND pver = ?", new String[] { puid, pver });
            }
        }
    }
}
