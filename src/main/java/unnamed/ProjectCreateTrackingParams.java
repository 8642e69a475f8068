/*
 * Keeps static project-creation tracking state (a function code, a position and a project id) and
 * copies it into a shared map under "com_" keys. The setters replace empty inputs with defaults
 * and then refresh that map. buildProjectInfo derives a new project id from the current time, a
 * channel and the function code, so function must hold a numeric string when it runs.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class ProjectCreateTrackingParams {

    private static HashMap<String, String> sharedParams = new HashMap<>();

    private static String function = "0";
    private static String position = "400";
    private static String projectId = "";

    public static void recordCreatePosition(String position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("com_createPosition", position);
    }

    public static void setFunctionAndPosition(String function, String pos) {
        setFunctionPositionProject(function, pos, "");
    }

    public static void setFunctionPositionProject(String function, String pos, String projectID) {
        // Null or empty inputs fall back to "0" and "400", but projectID is stored exactly as
        // given.
        String safeFunc = TextUtils.isEmpty(function) ? "0" : function;
        String safePos = TextUtils.isEmpty(pos) ? "400" : pos;

        ProjectCreateTrackingParams.function = safeFunc;
        ProjectCreateTrackingParams.position = safePos;
        ProjectCreateTrackingParams.projectId = projectID;
        updateSharedParams();
    }

    public static void recordStatus(boolean newBoolean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("com_Status", newBoolean? "New": "Draft");
    }

    public static String[] buildProjectInfo() {
        String oldFunction = function;
        String oldPosition = position;
        // The returned array keeps the function and position read on entry, and slot 2 is replaced
        // below by the new id.
        String[] OLD = new String[]{oldFunction, oldPosition, projectId};

        Locale locale = Locale.US;
        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss", locale);
        String date = formater.format(new Date());
        String channel = ClickThrottle.getChannel();
        // Project id suffix depends on the function code range
        String from;
        // For example, "250" gives "camera", "423" or "438" gives "module", "408" gives "mv", and
        // "0" or "300" gives "edit". A non-numeric function makes Integer.valueOf throw
        // NumberFormatException.
        if (Integer.valueOf(function) > 200 && Integer.valueOf(function) < 300) {
            from = "camera";
        } else if (423 == Integer.valueOf(function) || 438 == Integer.valueOf(function)) {
            from = "module";
        } else if (408 == Integer.valueOf(function)) {
            from = "mv";
        } else {
            from = "edit";
        }
        // Ids take the form yyyyMMddHHmmss-channel-from, with the time formatted in the US locale.
        projectId = date + "-" + channel + "-" + from;

        OLD[2] = projectId;

        updateSharedParams();

        return OLD;
    }

    private static void updateSharedParams() {
        // Recreating the map when it is null keeps the puts below from failing.
        if (sharedParams == null) {
            sharedParams = new HashMap<>();
        }
        sharedParams.put("com_function", function);
        sharedParams.put("com_position", position);
        sharedParams.put("com_projectID", projectId);
    }


    public static void recordTtid (String ttid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("com_ttid", String.valueOf(ttid));
    }

}
