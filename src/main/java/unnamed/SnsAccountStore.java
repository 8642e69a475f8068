/*
 * Reports whether a login type has a usable stored token and which nickname is stored, reading the
 * SNS content-provider table by type. It keeps that table in step with auth events by resetting on
 * auth start and syncing on completion. appContext must be set before use; while it is null the
 * queries return false or an empty string and completion is ignored.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvanex.teldedex.router.user.UserServiceProxy;

public final class SnsAccountStore implements SnsLoginManager.SnsAuthListener2 {
    /**
     * Created lazily on the first getInstance call, without locking.
     */
    private static SnsAccountStore sInstance;
    public Context appContext;

    public static SnsAccountStore getInstance() {
        if (sInstance == null) {
            sInstance = new SnsAccountStore();
        }
        return sInstance;
    }

    public final boolean hasValidSnsToken(int snsType) {
        boolean valid;
        if (this.appContext == null) {
            return false;
        }
        // Types 38 and 29 always report no token; types 31, 28 and 3 ask the share handler whether
        // it is supported instead of reading the table.
        if (snsType != 38 && snsType != 29) {
            if (snsType != 31 && snsType != 28 && snsType != 3) {
                // Only the first row for the type is read, and a null cursor counts as no token.
                Cursor query = this.appContext.getContentResolver().query(ProviderConfig.getUri("SNS"), null, "where type = ? ", new String[]{"" + snsType}, null);
                if (query == null) {
                    return false;
                }
                try {
                    if (query.moveToNext()) {
                        // Example: an expiredtime of 7200 with an updatetime 5000 seconds ago
                        // gives 5000 > 3600, so the token is not valid; 3000 seconds ago would be
                        // valid. Math.abs measures a future updatetime by its distance.
                        long expiredTime = query.getLong(query.getColumnIndex("expiredtime"));
                        String uid = query.getString(query.getColumnIndex("uid"));
                        long updateTime = query.getLong(query.getColumnIndex("updatetime"));
                        // A row without uid counts as no token.
                        if (TextUtils.isEmpty(uid)) {
                            return false;
                        }
                        // valid while the token's age in seconds stays an hour short of its expiry
                        if (Math.abs(System.currentTimeMillis() - updateTime) / 1000 <= expiredTime - 3600) {
                            valid = true;
                            return valid;
                        }
                    }
                    valid = false;
                    return valid;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return false;
                } finally {
                    query.close();
                }
            }
            SnsLoginManager.getInstance();
            ShareHandler handler = ShareLoginDispatcher.getInstance().getHandler(this.appContext, snsType);
            return handler != null && handler.isSupported();
        }
        return false;
    }

    public final String getSnsNickname(int snsType) {
        if (this.appContext == null) {
            return "";
        }
        // Returns an empty string when there is no context, no cursor or no row; the cursor is
        // closed in the finally block.
        Cursor query = this.appContext.getContentResolver().query(ProviderConfig.getUri("SNS"), null, "where type = ? ", new String[]{"" + snsType}, null);
        if (query == null) {
            return "";
        }
        String nickname = "";
        try {
            if (query.moveToNext()) {
                nickname = query.getString(query.getColumnIndex("nickname"));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            query.close();
        }
        return nickname;
    }

    @Override
    public final void onAuthComplete(int snsType, Bundle bundle) {
        // Syncing needs a signed-in user id, so an auth completed while logged out is not stored.
        if (this.appContext == null || bundle == null || TextUtils.isEmpty(UserServiceProxy.getUserId())) {
            return;
        }
        SnsInfoSync.sync(this.appContext, String.valueOf(snsType), bundle, true);
    }

    @Override
    public final void onAuthStart(int snsType) {
        // Called at auth start with the type as a string, the same key form that onAuthComplete
        // syncs under.
        SnsInfoSync.reset(this.appContext, String.valueOf(snsType));
    }
}
