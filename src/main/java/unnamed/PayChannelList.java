/*
 * Keeps payment channel names for each payment type, loaded from the pay manager's page elements
 * when the class is first used. getChannelList maps alipay to key 1 and wx to key 2, collects the
 * non-empty names under that key and caches the list for that type. Each completed load clears
 * that cache.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PayChannelList {
    private static SparseArray<List<ChannelItem>> channels;
    private static Map<String, List<String>> channelCache = new HashMap<>();

    static {
        loadChannels();
    }

    public static List<String> getChannelList(String type) {
        List<String> cached = channelCache.get(type);
        // An empty cached list is not returned, so that type is rebuilt on every call.
        if (cached != null && !cached.isEmpty()) {
            return cached;
        }
        if (channels == null) {
            // Until the asynchronous load delivers its result, callers get null.
            return null;
        }
        List<String> result = new ArrayList<>();
        // Any other type looks up key -1.
        int key = -1;
        if ("alipay".equals(type)) {
            key = 1;
        } else if ("wx".equals(type)) {
            key = 2;
        }
        List<ChannelItem> items = channels.get(key);
        if (items == null || items.isEmpty()) {
            return null;
        }
        Iterator<ChannelItem> it = items.iterator();
        while (it.hasNext()) {
            ChannelItem item = it.next();
            if (item != null && !TextUtils.isEmpty(item.name)) {
                result.add(item.name);
            }
        }
        channelCache.put(type, result);
        return result;
    }

    public static void loadChannels() {
        if (channels != null) {
            // Skips the request once channels is set; each call made before the first result
            // arrives sends its own request.
            return;
        }
        PayManagerFacade.getInstance().requestPageElements(new ResultCallback() {
            @Override
            public final void onSuccess(Object result) {
                SparseArray items = (SparseArray) result;
                channelCache.clear();
                PayChannelList.channels = items;
            }
        });
    }
}
