/*
 * Keeps the current account, stored under AppCurAccount through a ContentResolver, mapped to a
 * studio id naming a directory under AppConfig4's root path. initStudioAccount creates a random
 * placeholder account of type -1 when the current one has no studio; switchAccount reuses the
 * account's own studio, then the placeholder's, then a new one.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class StudioAccountManager {
    /**
     * Null or empty input returns null without a lookup.
     */
    private static String findAccount(String account) {

        if (!TextUtils.isEmpty(account)) {
            return ApiHelper.getPath(AppContextProvider.getAppContext().getContentResolver(), account, null);
        }
        return null;
    }

    public static void initStudioAccount(Context app) {
        synchronized (AccountLock.class) {
            String studioAccount = null;

            ContentResolver cr = app.getContentResolver();
            String curAccount = PickerHelper.getValue(cr, "AppCurAccount");
            String studioName = ApiHelper.getPath(cr, curAccount, null);
            if (TextUtils.isEmpty(studioName)) {
                final long uuid = UUID.randomUUID().getLeastSignificantBits() +
                        UUID.randomUUID().getMostSignificantBits();
                studioAccount = DataHelper.generateUniqueId(uuid);
                studioName = studioAccount;
                // The generated id is both account name and studio id, with type -1 and an empty
                // token.
                ApiHelper.insertAccount(cr, -1, studioName, "", studioAccount);

                PickerHelper.putValue(cr, "AppCurAccount", studioName);
            }

            Logger.log("VMS", "init studioName[" + studioName + "]");
        }
    }

    public static boolean switchAccount(int accountType, String registerAccount, String token) {
        synchronized(StudioAccountManager.class) {

            AccountLock.ensureInit(AppContextProvider.getAppContext());
            ContentResolver cr = AppContextProvider.getAppContext().getContentResolver();
            String curAccount = findAccount(PickerHelper.getValue(cr, "AppCurAccount"));

            String currentStudioId = findAccount(registerAccount);

            // Studio id taken over from the placeholder "-1" account, if any
            String defaultStudioId = null;
            // A studio is reused only if its directory still exists; otherwise the placeholder's
            // studio is tried and remembered in defaultStudioId.
            if (TextUtils.isEmpty(currentStudioId) || !FilePathUtils.exists(AppConfig4.getInstance().rootPath + currentStudioId)) {
                currentStudioId = ApiHelper.getPath(AppContextProvider.getAppContext().getContentResolver(), null, "-1");
                defaultStudioId = currentStudioId;
            }

            // Reached when neither studio has an existing directory; a new id is generated and its
            // directory and file are created.
            if (TextUtils.isEmpty(currentStudioId) || !FilePathUtils.exists(AppConfig4.getInstance().rootPath + currentStudioId)) {
                final long uuid = UUID.randomUUID().getLeastSignificantBits()
                        + UUID.randomUUID().getMostSignificantBits();
                currentStudioId = DataHelper.generateUniqueId(uuid);
                FilePathUtils.createDir(AppConfig4.getInstance().rootPath + currentStudioId);
                FileHelper.createFile(AppConfig4.getInstance().rootPath + currentStudioId);
            }

            // Only a successful insert removes the placeholder, and only when its studio was
            // adopted, then makes the new account current.
            if (null != ApiHelper.insertAccount(cr, accountType, registerAccount, token, currentStudioId)) {
                if (TextUtils.equals(currentStudioId, defaultStudioId)) {
                    ApiHelper.deleteByType(cr, "-1");
                }
                PickerHelper.putValue(cr, "AppCurAccount", registerAccount);
            }

            initStudioAccount(AppContextProvider.getAppContext().getApplicationContext());
            // True when the chosen studio differs from the previous current account's, e.g.
            // adopting the placeholder that was current returns false.
            return !TextUtils.equals(currentStudioId, curAccount);
        }
    }
}
