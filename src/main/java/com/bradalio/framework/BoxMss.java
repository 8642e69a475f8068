/*
 * A process-wide singleton that manages incoming push messages. On creation it builds a set of
 * topic names from the app package, installer, version and device locale. It subscribes to each
 * topic through Firebase Messaging and creates a notification channel. handleMessages checks each
 * message's exclude and target topic lists against that set and stores accepted messages through a
 * MessageBoxSource on an IO thread. Then, on the main thread, it records an analytics event and
 * posts a notification that opens either the detail screen or the message center. Optional host
 * callbacks are read through getters that give no-op defaults when they are null.
 */
package com.bradalio.framework;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.bradalio.framework.database.Injection;
import com.bradalio.framework.database.Message;
import com.bradalio.framework.database.MessageBoxSource;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.ActivityCallback;
import unnamed.AdEventListener;
import unnamed.MessageBoxEventTracker;
import unnamed.ImageLoadCallback;
import unnamed.MessageBoxImageLoader;
import unnamed.MessageUtils;
import unnamed.NotificationHelper;
import unnamed.NotificationImageCallback;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.core.app.NotificationCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import androidx.core.content.ContextCompat;

/**
 * @Class BoxMss
 * @Description 消息中心
 */

public class BoxMss {

    private final String tag = "BoxMss";
    private static BoxMss instance;

    /**
     * Starts empty in the constructor; getIds also turns a null into an empty array.
     */
    private int[] ids;
    private boolean paused;
    /**
     * When false, handleMessages still stores and tracks messages but posts no notification.
     */
    boolean enabled = true;
    public Class serviceClass, activityClass;
    private NativeAdLoader nativeAdLoader;
    private AdEventListener adListener;
    public MessageBoxImageLoader listener;
    public MessageBoxEventTracker analytics;
    public OnNewTokenListener newTokenListener;
    public ActivityCallback activityCallback;


    /**
     * Insertion-ordered and duplicate-free, so repeated names collapse into one entry. isExclude
     * and isTarget test incoming topic lists against this set.
     */
    private Set<String> topics = new LinkedHashSet<>();

    /**
     * No code in this class assigns it. FRDetailActivity moves it into its own layout when it is
     * non-null.
     */
    ViewGroup adContainer;

    public static void openMessageCenter(Context context) {
        if (context == null)
            return;
        context.startActivity(new Intent(context, FrameActivity.class));
    }

    //初始化
    private BoxMss(Context context) {
        paused = false;
        ids = new int[0];
        String packageName = context.getPackageName();
        String installer = MessageUtils.getInstallerName(context);

        // Language is lower-cased and country upper-cased, so an en_US locale yields the topics
        // "en", "US" and "en_US".
        String language = Locale.getDefault().getLanguage().toLowerCase();
        String country = Locale.getDefault().getCountry().toUpperCase();
        
        Log.i(tag, "initDefaultChannels: language = " + language);
        Log.i(tag, "initDefaultChannels: country = " + country);

        // Example: package com.example.app with version code 12 and version name 1.2 adds
        // com.example.app_12 and com.example.app_1.2, besides the bare package name.
        topics.add("all");
        topics.add(packageName);
        topics.add(packageName + "_" + MessageUtils.getVersionCode(context));
        topics.add(packageName + "_" + MessageUtils.getVersionName(context));
        topics.add(installer);
        topics.add(packageName + "_" + installer);
        topics.add(language);
        topics.add(country);
        topics.add(language + "_" + country);

        // Runs only after the set is filled, so every default topic goes through this one
        // subscription pass.
        subscribeTopics();

        // Channels exist only from API 26. handleMessages builds its notifications with this same
        // channel id, so they are posted under this high-importance channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                CharSequence name = "Message Center";
                NotificationChannel channel = new NotificationChannel("yume_MESSAGE_CENTER", name, NotificationManager.IMPORTANCE_HIGH);
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls still build it
     * once. Only the first caller's context feeds the topics and the channel; later contexts are
     * ignored.
     */
    public static BoxMss getInstance(Context context) {
        synchronized (BoxMss.class) {
            if (instance == null) {
                instance = new BoxMss(context);
            }
            return instance;
        }
    }

    /**
     * Never returns null. Without a host callback it returns a fresh object that intercepts no
     * activity and ignores start and stop.
     */
    public final ActivityCallback getActivityCallback() {
        return activityCallback == null ? new ActivityCallback() {

            @Override
            public boolean shouldIntercept(Activity activity) {
                return false;
            }

            @Override
            public void onActivityStart(Activity activity) {

            }

            @Override
            public void onActivityStop(Activity activity) {

            }
        } : activityCallback;
    }

    /**
     * sanitize is used only to decide whether to skip a topic: results that are empty, a lone
     * underscore or a lone space are skipped. The original name is what gets subscribed. A failure
     * on one topic is printed, and the loop moves on to the rest.
     */
    final void subscribeTopics() {
        for (String safeTopic : topics) {
            try {
                String t = MessageUtils.sanitize(safeTopic);
                if (TextUtils.isEmpty(t)
                        || TextUtils.equals("_", t)
                        || TextUtils.equals(" ", t)) {
                    // no op
                } else {
                    FirebaseMessaging.getInstance().subscribeToTopic(safeTopic);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same filter as subscribeTopics, but accepted topics are also added to the set, so
     * later messages can target or exclude them. Rejected topics are neither stored nor
     * subscribed. Returns this for chaining.
     */
    public final BoxMss addTopics(String... topicList) {
        for (String topic : topicList) {
            try {
                String s = MessageUtils.sanitize(topic);
                if (TextUtils.isEmpty(s)
                        || TextUtils.equals("_", s)
                        || TextUtils.equals(" ", s)) {
                    // no op
                } else {
                    topics.add(topic);
                    FirebaseMessaging.getInstance().subscribeToTopic(topic);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Fills the public field lazily with an empty implementation, so later direct reads of
     * listener are non-null too.
     */
    public final MessageBoxImageLoader getListener() {
        if (listener == null) {
            listener = new MessageBoxImageLoader() {

            };
        }
        return listener;
    }

    public final int[] getIds() {
        return ids == null ? new int[0] : ids;
    }

    public final AdEventListener getAdListener() {
        return adListener == null ? new AdEventListener() {
        } : adListener;
    }

    /**
     * The fallback reports no ad loaded, and its load does nothing.
     */
    final NativeAdLoader getNativeAdLoader() {
        return nativeAdLoader == null ? new NativeAdLoader() {
            @Override
            public boolean isAdLoaded() {
                return false;
            }

            @Override
            public void load(ViewGroup container) {

            }
        } : nativeAdLoader;
    }

    /**
     * The fallback ignores both messages and new tokens.
     */
    final OnNewTokenListener getNewTokenListener() {
        return newTokenListener == null ? new OnNewTokenListener() {

            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {

            }

            @Override
            public void onNewToken(String s) {

            }
        } : newTokenListener;
    }

    //接收消息
    final void handleMessages(Context context, List<Message> messages) {
        // An empty list returns at once. A null list would throw here, because this check is
        // outside the try.
        if (messages.isEmpty())
            return;
        // The tracker is read once, so every message in this call uses the same one.
        BoxMss instance = BoxMss.getInstance(context);
        MessageBoxEventTracker tracker = instance.analytics;

        for (Message message : messages) {
            try {
                // Exclusion wins: a message whose exclude list names any of our topics is dropped,
                // even if it also targets us.
                if (isExclude(message.getExcludeTopics())) {
                    Log.i(tag, "handleMessage [1]: " + message.getTitle());
                } else if (!isTarget(message.getTargetTopics())) {
                    Log.i(tag, "handleMessage [2]: " + message.getTitle());
                } else {
                    Log.i(tag, "handleMessage [3]: " + message.getTitle());
                    // Set before storing, so the stored row is unread and stamped with the time of
                    // arrival here.
                    message.setRead(false);
                    message.setTime(System.currentTimeMillis());

                    MessageBoxSource source = Injection.provideMessageSource(context);
                    // Each message gets its own Single: the insert runs on an IO thread and the
                    // result is handled on the main thread. Nothing here orders the inserts or
                    // notifications of one batch against each other.
                    Single.create((SingleOnSubscribe<Long>) emitter -> {
                        saveMessage(source, message, emitter);
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(Long aLong) {
                                    // The inserted row id becomes the message id. The notification
                                    // passes it on as msc_id so the detail screen can look the
                                    // message up.
                                    message.setId(aLong);

                                    if (tracker != null) {
                                        tracker.onShown("FCM_RECEIVED");
                                    }

                                    if (instance.enabled) {
                                        Intent intent;
                                        // A body that parses as a URL opens the detail screen,
                                        // which loads it in a WebView; any other body opens the
                                        // message center. Only the parse matters, and the URL
                                        // object is discarded.
                                        try {
                                            new URL(message.getBody());
                                            intent = new Intent(context, FRDetailActivity.class);
                                        } catch (MalformedURLException ignore) {
                                            intent = new Intent(context, FrameActivity.class);
                                        }

                                        // Needed because the context passed in may not be an
                                        // Activity.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("from_noti", true);
                                        intent.putExtra("msc_title", message.getTitle());
                                        intent.putExtra("msc_id", message.getId());
                                        // Every notification uses the same request code with
                                        // FLAG_UPDATE_CURRENT. The matching PendingIntent is
                                        // therefore reused, and its extras are replaced by the
                                        // newest message's.
                                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 11513,
                                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        String title = message.getTitle();
                                        String notiTitle = message.getNotiTitle();
                                        String notiBody = message.getNotiBody();
                                        String notiBanner = message.getNotiBanner();

                                        // The title falls back to a string resource when notiTitle
                                        // is empty. The text falls back to the message title when
                                        // notiBody is empty.
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "yume_MESSAGE_CENTER")
                                                .setSmallIcon(2131232176)
                                                .setContentTitle(TextUtils.isEmpty(notiTitle) ?
                                                        context.getString(2131886258) : notiTitle)
                                                .setContentText(TextUtils.isEmpty(notiBody) ? title : notiBody);
                                        builder.setColor(ContextCompat.getColor(context, 2131099771));
                                        builder.setAutoCancel(true);
                                        // A force-click message is ongoing, so it cannot be swiped
                                        // away; auto-cancel removes it once it is tapped.
                                        builder.setOngoing(message.isForceClick());
                                        builder.setContentIntent(pendingIntent);

                                        // Without a banner URL, the notification is posted
                                        // immediately.
                                        if (TextUtils.isEmpty(notiBanner)) {
                                            NotificationHelper.showNotification(builder, context);
                                        } else {
                                            // load the banner image; the callback shows the notification
                                            ImageLoadCallback target = new NotificationImageCallback(builder, context);
                                            // Uses the application context so the load is not tied
                                            // to an activity. Success and failure both reach the
                                            // callback, so a failed banner load is still handed
                                            // on.
                                            Glide.with(context.getApplicationContext()).asBitmap().load(notiBanner)
                                                    .into(new CustomTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                            target.onImageLoaded(bitmap);
                                                        }

                                                        @Override
                                                        public void onLoadFailed(Drawable errorDrawable) {
                                                            target.onImageLoadFailed();
                                                        }

                                                        @Override
                                                        public void onLoadCleared(Drawable placeholder) {
                                                        }
                                                    });
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }
                            });

                }
            } catch (Exception e) {
                // A failure on one message is printed, and the loop continues with the next.
                e.printStackTrace();
            }
        }
    }

    /**
     * Emits the row id returned by insertMessage. Single.create turns an exception from the insert
     * into onError.
     */
    private static void saveMessage(MessageBoxSource source, Message message, SingleEmitter<Long> emitter) throws Exception {
        final long rowId = source.insertMessage(message);
        emitter.onSuccess(Long.valueOf(rowId));
    }

    /**
     * Returns true as soon as any listed topic is in our set; null or empty excludes nothing.
     * Example: excludes ["US"] on an en_US device returns true.
     */
    private boolean isExclude(List<String> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (String s : list) {
            if (topics.contains(s)) {
                Log.i(tag, "isExclude: " + s);
                return true;
            }
        }
        return false;
    }

    /**
     * Null or empty targets every device; otherwise at least one listed topic must be ours.
     * Example: targets ["fr", "de"] on an en_US device returns false.
     */
    private boolean isTarget(List<String> list) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        for (String s : list) {
            Log.i(tag, "isTarget: " + s);
            if (topics.contains(s)) {
                Log.i(tag, "isTarget contains: " + s);
                return true;
            }
        }
        return false;
    }

    /**
     * Host hook for Firebase message and token events. getNewTokenListener supplies a no-op when
     * none is set.
     */
    public interface OnNewTokenListener {

        void onMessageReceived(RemoteMessage remoteMessage);

        void onNewToken(String s);
    }

}
