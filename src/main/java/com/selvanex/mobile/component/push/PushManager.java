/*
 * Keeps one process-wide registry of push channels keyed by an int type, plus the host app's
 * listeners and configs, and fans tag, silence, lifecycle and opened-report calls out to every
 * registered channel in ascending key order. fetchRegisterInfos polls each channel on its own
 * thread, retrying a few times while it is not ready, and gathers the results into one list. Once
 * setDisabled(true) is called the flag can never be cleared; configs then read as null, dispatched
 * events and opened reports are dropped, and every message counts as a duplicate. Analytics go
 * through reportEvent to an optional listener.
 */
package com.selvanex.mobile.component.push;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.selvanex.mobile.component.push.base.PushChannel;
import com.selvanex.mobile.component.push.base.PushPreferences;
import com.selvanex.mobile.component.push.log.PushLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;


public class PushManager {
    public static volatile boolean sdkEnabled = false;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile PushManager instance;
    private boolean disabled;
    private AnalyticsListener analyticsListener;
    private MessageConfig messageConfig;
    private NotificationConfig notificationConfig;
    private StatusListener statusListener;
    private EventListener eventListener;
    /**
     * Keyed by channel type; keyAt walks the keys in ascending order, and registering a type again
     * replaces its channel.
     */
    private SparseArray<PushChannel> channels = new SparseArray<>();

    private PushManager() {
    }

    /**
     * The unlocked check skips the monitor once the instance exists, and the second check inside
     * the lock stops two racing threads from each creating one.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    public void registerChannel(int type, PushChannel channel) {
        synchronized (this) {
            channels.put(type, channel);
        }
    }

    /**
     * Strips null entries from the caller's set in place, logs the tags, then hands the same set,
     * possibly null, to every channel.
     */
    void applyTags(Context context, String accountId, LinkedHashSet<String> tags) {
        try {
            // Any Throwable from the null check or removal is swallowed so the tags still reach
            // the channels.
            if (null != tags && tags.size() > 0 && tags.contains(null)) {
                tags.remove(null);
            }
        } catch (Throwable ignored) {
        }
        // Joined with a trailing comma, e.g. {a, b} logs as "a,b,"; a null set logs as empty.
        StringBuilder tagSb = new StringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                tagSb.append(tag).append(",");
            }
        }
        PushLogger.v("applyTags:strAlias=" + accountId + ", tags=" + tagSb.toString());
        for (int i = 0; i < channels.size(); i++) {
            int channelType = channels.keyAt(i);
            PushChannel channel = channels.get(channelType);
            channel.applyTags(context, accountId, tags);
        }
    }

    public Observable<List<RegisterInfo>> fetchRegisterInfos(Context context) {
        // Only the application context is captured by the worker threads, not the caller's
        // context.
        final Context applicationContext = context.getApplicationContext();
        // Channel types are snapshotted here; a channel registered after this call is not polled.
        List<Integer> channelTypes = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            channelTypes.add(channels.keyAt(i));
        }
        // flatMap merges per-channel results as they finish, so list order follows completion
        // time, not key order.
        Observable<RegisterInfo> observable = Observable.fromIterable(channelTypes).flatMap(new Function<Integer, ObservableSource<RegisterInfo>>() {
            @Override
            public ObservableSource<RegisterInfo> apply(Integer action) throws Exception {
                return fetchOne(action);
            }

            public ObservableSource<RegisterInfo> fetchOne(Integer channelType) {
                // Each channel is checked on a fresh thread, so one slow getRegisterId does not
                // hold up the others.
                return Observable.just(channelType).observeOn(Schedulers.newThread()).map(new Function<Integer, RegisterInfo>() {
                    @Override
                    public RegisterInfo apply(Integer integer) throws Exception {
                        return fetchInfo(integer);
                    }

                    private RegisterInfo fetchInfo(Integer channelType) throws Exception {
                        PushChannel channel = getChannel(channelType);
                        // A missing channel takes the same retry path as an unready one.
                        if (channel != null && channel.ready) {
                            final String registerId = channel.getRegisterId(applicationContext);
                            return new RegisterInfo(channelType, registerId);
                        }
                        // 通道未就绪时抛出异常触发重试，超过次数后返回空的注册信息
                        retryCount++;
                        if (retryCount <= maxRetries) {
                            throw new Exception("token no ready");
                        }
                        return new RegisterInfo(0, null);
                    }

                    final int maxRetries = 5;
                    int retryCount = 0;
                }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableFlowable) throws Exception {
                        return throwableFlowable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                return retryDelay(throwable);
                            }

                            public ObservableSource<?> retryDelay(Throwable error) {
                                return Observable.timer(retryDelayMs, TimeUnit.MILLISECONDS);
                            }

                            final int retryDelayMs = 1000;
                        });
                    }
                });
            }
        });
        // toList emits once every per-channel stream has completed; with no channels it emits an
        // empty list.
        return observable.toList().toObservable();
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setNotificationConfig(NotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public void setAnalyticsListener(AnalyticsListener analyticsListener) {
        this.analyticsListener = analyticsListener;
    }

    public void setMessageConfig(MessageConfig messageConfig) {
        this.messageConfig = messageConfig;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Returns null while disabled, even if a config was set.
     */
    public NotificationConfig getNotificationConfig() {
        if (disabled) {
            return null;
        }
        return notificationConfig;
    }

    public MessageConfig getMessageConfig() {
        if (disabled) {
            return null;
        }
        return messageConfig;
    }

    /**
     * Not gated by the disabled flag, so analytics still flow after setDisabled(true); without a
     * listener this does nothing.
     */
    public void reportEvent(String eventName, HashMap<String, String> map) {
        if (analyticsListener != null) {
            analyticsListener.logEvent(eventName, map);
        }
    }

    /**
     * The status listener hears the event before the event listener.
     */
    public final void dispatchEvent(int event) {
        if (disabled) {
            return;
        }

        if (statusListener != null) {
            statusListener.onStatusChanged(event);
        }

        if (eventListener != null) {
            eventListener.onEvent(event);
        }
    }

    /**
     * Only acts while still enabled, so true then false leaves it true.
     */
    void setDisabled(boolean disabled) {
        if (!this.disabled) {
            this.disabled = disabled;
        }
    }

    public StatusListener getStatusListener() {
        return statusListener;
    }

    public PushChannel getChannel(int type) {
        synchronized (this) {
            return channels.get(type);
        }
    }


    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Forwards to every channel; an exception from one channel stops the loop and reaches the
     * caller.
     */
    void onActivityPause(Activity activity) {
        for (int i = 0; i < channels.size(); i++) {
            int channelType = channels.keyAt(i);
            PushChannel channel = channels.get(channelType);
            channel.onActivityPause(activity);
        }
    }

    void onActivityResume(Activity activity) {
        for (int i = 0; i < channels.size(); i++) {
            int channelType = channels.keyAt(i);
            PushChannel channel = channels.get(channelType);
            channel.onActivityResume(activity);
        }
    }

    // 点击结果上报
    public void reportNotificationOpened(Context context, String msgId) {
        if (disabled) {
            return;
        }
        for (int i = 0; i < channels.size(); i++) {
            int channelType = channels.keyAt(i);
            PushChannel channel = channels.get(channelType);
            // A channel's exception is caught and printed so the report still reaches the
            // remaining channels.
            try {
                channel.reportNotificationOpened(context, msgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        for (int i = 0; i < channels.size(); i++) {
            int channelType = channels.keyAt(i);
            PushChannel channel = channels.get(channelType);
            channel.setSilenceTime(context, startHour, startMinute, endHour, endMinute);
        }
    }

    /**
     * The author id is logged under the "type" key.
     */
    public void reportRemotePushArrive(String authorId, String carrier) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("type", authorId);
        eventMap.put("carrier", carrier);
        reportEvent("Remote_Push_Arrive", eventMap);
    }

    /**
     * result picks the event: 0 received, 1 shown, 2 clicked; errorCode's name from
     * PushResultCodes goes under show_result for the first two and under carrier for a click, and
     * any other result reports nothing.
     */
    public void reportRemotePushEvent(int result, String authorId, int errorCode) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("type", authorId);
        String carrier = PushResultCodes.getResultName(errorCode);
        String event;
        if (result == 0) {
            eventMap.put("show_result", carrier);
            event = "Remote_Push_Receive";
        } else if (result == 1) {
            eventMap.put("show_result", carrier);
            event = "Remote_Push_Receive_Show";
        } else if (result == 2) {
            eventMap.put("carrier", carrier);
            event = "Remote_Push_Click";
        } else {
            return;
        }
        reportEvent(event, eventMap);
    }

    /**
     * Reads unique_messageid from a JSON payload and checks it against a PushPreferences store
     * mapping each id to its first-seen time; a new id is added and returns false, a known id
     * returns true, and a payload without the id is never a duplicate.
     */
    public boolean isDuplicateMessage(String event) {

        if (disabled) {
            return true;
        }

        String uniqueMessageId = "";
        // The substring test skips parsing payloads that can't hold the id; a parse failure leaves
        // the id empty.
        if (!TextUtils.isEmpty(event) && event.contains("unique_messageid")) {
            try {
                JSONObject json = new JSONObject(event);
                uniqueMessageId = json.optString("unique_messageid");
            } catch (Exception ignore) {
            }
        }
        if (TextUtils.isEmpty(uniqueMessageId)) {
            return false;
        }
        String oldStoredMessageId = PushPreferences.getStore().getString("key_push_message_list", "");
        try {
            JSONObject jsonObjectKeep;
            if (TextUtils.isEmpty(oldStoredMessageId)) {
                jsonObjectKeep = new JSONObject();
            } else {
                jsonObjectKeep = new JSONObject(oldStoredMessageId);
            }
            // optString yields an empty string for a missing key, and a stored long comes back as
            // its decimal text.
            boolean isReadyExist = !TextUtils.isEmpty(jsonObjectKeep.optString(uniqueMessageId));
            if (!isReadyExist) {
                // The timestamp is stored once; seeing the id again does not refresh it.
                jsonObjectKeep.put(uniqueMessageId, System.currentTimeMillis());
            } else {
                // Pruning runs only on the duplicate path, so the store keeps growing with new ids
                // until a repeat arrives.
                ArrayList<String> listTimeOut = new ArrayList<>();
                Iterator<String> it = jsonObjectKeep.keys();
                long diff;
                while (it.hasNext()) {
                    String key = it.next();
                    // Age in seconds; Math.abs makes future timestamps age too, e.g. an entry
                    // stamped 100 h ago or ahead gives 360000 s.
                    diff = Math.abs(Long.parseLong(jsonObjectKeep.optString(key)) - System.currentTimeMillis()) / 1000;
                    // 3600 * 72 = 259200 s, so entries older than 72 hours go, the current id
                    // included, which then counts as new on its next arrival.
                    if (diff > 3600 * 72) {
                        listTimeOut.add(key);
                    }
                }
                for (String timeOutMessageId : listTimeOut) {
                    jsonObjectKeep.remove(timeOutMessageId);
                }
            }
            // Written back on both paths, with the new id added or expired ids removed.
            PushPreferences.getStore().putString("key_push_message_list", jsonObjectKeep.toString());
            return isReadyExist;
        } catch (Exception ignore) {
        }
        // Reached when the stored text isn't valid JSON or holds a non-numeric time: the message
        // counts as new and the store is not rewritten.
        return false;
    }

    /**
     * msgId goes under the "token" key here and in reportPushClicked.
     */
    public void reportPushReceived(String authorId, String carrier, String msgId) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("type", authorId);
        eventMap.put("carrier", carrier);
        eventMap.put("token", msgId);
        reportEvent("Dev_Event_Push_Receive", eventMap);
    }

    public void reportPushClicked(String carrier, String extras, String msgId) {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("extras", extras);
        eventMap.put("carrier", carrier);
        eventMap.put("token", msgId);
        reportEvent("Dev_Event_Push_Click", eventMap);
    }
}
