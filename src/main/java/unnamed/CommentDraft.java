package unnamed;

import org.json.JSONObject;

/**
 * Text being written in a comment or chat input, with the users mentioned in it.
 */
public class CommentDraft {
    public String text;
    public String content;
    public JSONObject atInfo;
}
