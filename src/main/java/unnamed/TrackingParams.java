package unnamed;

import java.util.HashMap;

/**
 * The type Tracking params.
 */
public final class TrackingParams {

    /**
     * Build track params.
     *
     * @param templateId the templateId
     * @param name       the name
     * @param type       the type
     * @param from       the from
     */
    public static void buildTrackParams(String templateId, String name, String type, String from) {

        // The keys are fixed as ttid, name, type and from. A null argument is stored as a null
        // value, not skipped.
        HashMap<String, String> params = new HashMap<>();
        params.put("ttid", templateId);
        params.put("name", name);
        params.put("type", type);
        params.put("from", from);

    }
}
