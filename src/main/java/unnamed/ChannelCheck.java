/*
 * Reports whether the channel from ClickThrottle contains "ts" in any letter case; a null channel
 * gives false.
 */
package unnamed;

import android.content.Context;

public final class ChannelCheck {
    public static boolean isTsChannel(Context context) {
        String channel = ClickThrottle.getChannel(context);
        return channel != null && channel.toLowerCase().contains("ts");
    }
}
