/*
 * Exposes the permission arrays used by the request helpers. Most are aliases of
 * RuntimePermissionGroups fields; the phone group is defined here.
 */
package unnamed;

public final class PermissionGroups extends RuntimePermissionGroups {
    public static String[] phonePermissions2 = new String[]{android.Manifest.permission.READ_PHONE_STATE};

    /**
     * Each alias holds the same array object as the parent field, read once when this class
     * initializes.
     */
    public static String[] storagePermissions2 = storagePermissions;

    public static String[] locationPermissions2 = locationPermissions;

    public static String[] cameraPermissions2 = cameraPermissions;

    public static String[] micPermissions = microphonePermissions;
}
