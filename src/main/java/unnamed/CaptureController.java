/*
 * Base state for a capture controller: output path, timestamp, orientation, preview and output
 * rotations, a handler, surface objects, and a string key/value bag of extra parameters.
 * Subclasses read these fields. The setters store values directly, except setOrientation and
 * setOutputRotation, which reduce angles modulo 360.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class CaptureController {

    protected long timestamp = 0;

    protected int mode = 0;

    protected String outputPath = null;

    protected ExtraParams extraParams = new ExtraParams();

    protected Object surface = null;

    protected Object textureHolder = null;

    protected Handler handler = null;

    protected int orientation = 0;

    /**
     * Both rotations start at 90 degrees, not 0.
     */
    protected int previewRotation = 90;

    protected int outputRotation = 90;
    protected int mode2 = 0;
    protected int resultCode = 0;

    /**
     * Reads mode2; the protected mode field is not touched by getMode or setMode.
     */
    public final int getMode() {
        return mode2;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final int getOrientation() {
        return orientation;
    }

    public final ExtraParams getExtraParams() {
        return extraParams;
    }

    public final int getResultCode() {
        return resultCode;
    }

    public final void setMode(int mode) {
        this.mode2 = mode;
    }

    public final void setResultCode(int code) {
        resultCode = code;
    }

    // Only right angles are accepted; other values leave the orientation unchanged
    public int setOrientation(int orit) {
        // Example: 450 becomes 90 and is accepted. -90 stays -90, because Java's remainder keeps
        // the sign, and is rejected.
        orit %= 360;
        if (orit == 0 || orit == 90 || orit == 180 || orit == 270) {
            orientation = orit;
        }
        // Returns 0 whether or not the angle was accepted.
        return 0;
    }

    public final void setOutputRotation(int i) {
        // 450 is stored as 90, but -90 stays -90; unlike setOrientation, any angle is accepted.
        this.outputRotation = i % 360;
    }

    /**
     * Stored as given, with no modulo, and the stored value is returned.
     */
    public int setPreviewRotation(int i) {
        previewRotation = i;
        return previewRotation;
    }

    public final int setOutputPath(String path) {
        this.outputPath = path;
        return 0;
    }

    public void setTimestamp(long stamp) {
        this.timestamp = stamp;
    }

    public void setHandler(Handler backHandler) {
        this.handler = backHandler;
    }

    public void setExtraParams(ExtraParams params) {
        this.extraParams = params;
    }

    public static final class ExtraParams {
        private HashMap<String, String> map;

        public ExtraParams() {
            // Starts with room for 64 entries.
            map = new HashMap<>(64);
        }

        public final String getValue(String key) {
            return this.map.get(key);
        }

        public final void putValue(String key, String value) {
            this.map.put(key, value);
        }

        /**
         * Missing, empty or non-numeric values all give 0. For example, "12" gives 12, while "abc"
         * and "" give 0.
         */
        public final int getIntValue(String key) {
            String value = getValue(key);
            if (TextUtils.isEmpty(value)) {
                return 0;
            }
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
