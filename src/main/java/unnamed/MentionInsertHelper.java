/*
 * Turns the user chooser's activity result into a mention for listener. The caller sets
 * insertPosition and prefixAt before launching the chooser. A result with request code 4353 and
 * RESULT_OK becomes the nickname, prefixed with "@" when prefixAt is set and followed by a space,
 * plus an extras object that holds the auiddigest. For example, the name "Ann" with prefixAt true
 * gives "@Ann " at insertPosition.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class MentionInsertHelper {
    public MentionListener listener;
    public int insertPosition;
    public boolean prefixAt;
    public String mentionText;
    public boolean resultReceived;
    /** Where the mention was started from, for the statistics. */
    public String source;
    /**
     * Any 4353 result returns true and clears prefixAt. insertPosition is reset only after a
     * mention has been delivered.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 4353) {
            return false;
        }
        this.resultReceived = true;
        if (resultCode != -1) {
            this.prefixAt = false;
            return true;
        }
        String auid = intent.getStringExtra("intent_result_auid");
        String name = intent.getStringExtra("intent_result_name");
        if (this.prefixAt) {
            name = "@" + name;
        }
        this.prefixAt = false;
        if (TextUtils.isEmpty(auid) || TextUtils.isEmpty(name) || this.listener == null) {
            return true;
        }
        JSONObject extras = new JSONObject();
        try {
            extras.put("auiddigest", auid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.listener.onMentionInserted(insertPosition, name + " ", extras);
        this.insertPosition = 0;
        return true;
    }
    public interface MentionListener {
        void onMentionInserted(int position, String text, JSONObject extras);
    }
}
