package unnamed;

import com.selvanex.teldedex.router.user.UserServiceProxy;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The unread counts of the message center (per category, follow requests and chats) of the user
 * who is logged in. Every change is announced with a TextHolder event "messageStatistics".
 */
public class MessageStatisticsManager {

    /** Unread counts as the message service answers them. */
    public static class StatisticsInfo {
        public int likeUnread;
        public int commentUnread;
        public int atUnread;
        public int fansUnread;
        /** 4098 official news, 4099 system notices, 4100 creator center. */
        public int officialUnread;
        public int systemUnread;
        public int creatorUnread;
        public int followRequestCount;
        public int imUnread;
    }

    private static final MessageStatisticsManager INSTANCE = new MessageStatisticsManager();

    public StatisticsInfo statisticsInfo = new StatisticsInfo();

    public static MessageStatisticsManager getInstance() {
        return INSTANCE;
    }

    /** Loads the counts of the logged-in user; the chat count (kept by the IM client) is kept. */
    public void fetchStatistics() {
        if (!UserServiceProxy.isLogin()) {
            return;
        }
        MessageRepository.getStatistics(UserServiceProxy.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<StatisticsInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(StatisticsInfo info) {
                        info.imUnread = statisticsInfo.imUnread;
                        statisticsInfo = info;
                        postTips();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void reset() {
        statisticsInfo = new StatisticsInfo();
        postTips();
    }

    /** All unread messages, the number the message entries show. */
    public int getTotalUnread() {
        StatisticsInfo info = statisticsInfo;
        return info.likeUnread + info.commentUnread + info.atUnread + info.fansUnread + info.officialUnread
                + info.systemUnread + info.creatorUnread + info.followRequestCount + info.imUnread;
    }

    public void postTips() {
        EventBus.getDefault().post(new TextHolder("messageStatistics"));
    }
}
