/*
 * Deletes the contents of the content-provider table named Inside_Backup, whose URI is resolved
 * lazily on first use, checked again under the class lock, and cached in a static field.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

public class InsideBackupStore {

    private static Uri backupUri;

    private static Uri getBackupUri(){
        if (backupUri == null){
            synchronized (InsideBackupStore.class){
                if (backupUri == null){
                    backupUri = ProviderConfig.getUri("Inside_Backup");
                }
            }
        }
        return backupUri;
    }

    public static void clearBackup(ContentResolver contentResolver){
        contentResolver.delete(getBackupUri(), null, null);
    }

}
