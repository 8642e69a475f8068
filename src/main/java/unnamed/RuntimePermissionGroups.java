/*
 * Builds static arrays of dangerous permissions, grouped by category, once when the class is first
 * loaded; they are meant to be passed to PermissionRequest.permissions. Below API 23, the groups
 * assigned in that branch are empty arrays, so a request built from them asks for nothing. From
 * API 23, each group lists the permissions of its category.
 */
package unnamed;

import android.Manifest;
import android.os.Build;

public class RuntimePermissionGroups {
    /**
     * These are plain mutable arrays shared across the process; changing an element affects every
     * later request built from that group.
     */
    protected static String[] calendarPermissions;
    public static String[] cameraPermissions;
    protected static String[] contactsPermissions;
    public static String[] locationPermissions;
    public static String[] microphonePermissions;
    protected static String[] phonePermissions;
    protected static String[] sensorPermissions;
    protected static String[] smsPermissions;
    public static String[] storagePermissions;
    protected static String[] callLogPermissions;

    static {
        if (Build.VERSION.SDK_INT < 23) {
            calendarPermissions = new String[0];
            cameraPermissions = new String[0];
            contactsPermissions = new String[0];
            locationPermissions = new String[0];
            microphonePermissions = new String[0];
            phonePermissions = new String[0];
            sensorPermissions = new String[0];
            smsPermissions = new String[0];
            storagePermissions = new String[0];
        } else {
            calendarPermissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
            callLogPermissions = new String[]{Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.WRITE_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS};
            cameraPermissions = new String[]{Manifest.permission.CAMERA};
            contactsPermissions = new String[]{Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS};
            locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            microphonePermissions = new String[]{Manifest.permission.RECORD_AUDIO};
            // READ_PHONE_NUMBERS and ANSWER_PHONE_CALLS exist from API 26, so older releases get
            // the four-entry phone list instead of the six-entry one.
            if (Build.VERSION.SDK_INT >= 26) {
                phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
                        Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS,
                        Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP};
            } else {
                phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                        Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP};
            }
            sensorPermissions = new String[]{Manifest.permission.BODY_SENSORS};
            smsPermissions = new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS};
            // On API 29 and above, PermissionUtils.hasPermissions skips WRITE_EXTERNAL_STORAGE
            // from this group, while getDeniedPermissions still reports it when it is not granted.
            storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }
}
