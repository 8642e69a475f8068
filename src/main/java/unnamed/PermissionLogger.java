/*
 * Builds string parameters for permission events. Each method turns its boolean into a one-entry
 * map, and logRequestResult also maps the permission code to a category name.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public final class PermissionLogger {

    public static void logRequestResult(int permission, boolean isSuccess) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("result", isSuccess ? "allow" : "deny");

        String category = null;

        // Codes follow PermissionDialogs, except that 4 and 5 both map to the microphone category.
        // Codes 2 and 7 have no case, so the category stays null.
        switch (permission) {
            case 1:
                category = "Permission_Request_Location";
                break;
            case 6:
                category = "Permission_Request_Phone";
                break;
            case 0:
                category = "Permission_Request_Storage";
                break;
            case 5:
            case 4:
                category = "Permission_Request_Mic";
                break;
            case 3:
                category = "Permission_Request_Camera";
                break;
        }

        // The context is fetched only when a category was found: code 3 passes with the camera
        // category, code 2 does not.
        if (!TextUtils.isEmpty(category)) {
            AppContextProvider.getInstance();
        }
    }

    public static void logAccessClick(boolean open) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("click", open ? "open" : "close");
        AppContextProvider.getInstance();
    }

    public static void logSettingsClick(boolean open) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("click", open ? "setting" : "cancel");
        AppContextProvider.getInstance();
    }

    public static void logSettingsDialogClose(boolean open) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("click", open ? "setting" : "close");
        AppContextProvider.getInstance();
    }
}
