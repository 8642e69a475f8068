/*
 * EventCallback whose onKVEvent ignores every key-value event it receives.
 */
package unnamed;

import com.selvanex.mobile.platform.httpevent.EventCallback;

import java.util.HashMap;

final class NoOpEventCallback implements EventCallback
{
    @Override
    public final void onKVEvent(String s, HashMap<String, String> map)
    {
        // no-op
    }
}
