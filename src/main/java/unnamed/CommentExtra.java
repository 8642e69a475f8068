package unnamed;

import org.json.JSONObject;

/**
 * What goes with a comment being sent: the users mentioned in it.
 */
public class CommentExtra {
    public JSONObject atInfo;
}
