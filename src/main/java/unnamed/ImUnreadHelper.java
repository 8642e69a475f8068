/*
 * Asks ImServiceMgr for the unread IM count. Only onError is overridden here, and it sets the
 * stored NewIMMsgCount to 0, zeroes MessageStatisticsManager's unread count and posts the tips.
 */
package unnamed;

import android.content.Context;

import com.teldedex.imapi.model.ErrorCode;
import org.greenrobot.eventbus.EventBus;

public final class ImUnreadHelper
{
    public static void resetImUnreadCount(final Context context) {
        ImServiceMgr.getInstance().queryUnread(new ErrorListener<Integer>() {
            @Override
            public void onError(final ErrorCode errorCode) {
                KeyValueStore.putString(context, "NewIMMsgCount", "0");
                MessageStatisticsManager.getInstance().statisticsInfo.imUnread = 0;
                MessageStatisticsManager.getInstance().postTips();
            }
        });
    }
}
