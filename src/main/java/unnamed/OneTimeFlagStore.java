package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class OneTimeFlagStore {
    private Map<String, Integer> stateMap = new HashMap<>();

    // Returns true only the first time the key is marked.
    public final boolean markSeen(String str) {
        Integer num = this.stateMap.get(str);
        int i = 0;
        int intValue = num != null ? num.intValue() : 0;
        // Bit 0 is the seen flag, and OR keeps any other bits. For example, a stored 2 returns
        // true and becomes 3.
        if ((intValue & 1) != 0) {
            i = 1;
        }
        this.stateMap.put(str, Integer.valueOf(intValue | 1));
        return i == 0;
    }
}
