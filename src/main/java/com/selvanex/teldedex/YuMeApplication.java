package com.selvanex.teldedex;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.ironsource.adapters.admob.R;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.solletor.videomakermaster.AppEffectCenterActivity;
import com.solletor.videomakermaster.campaign.CampaignOpenAd;
import com.bradalio.framework.BoxMss;
import com.bradalio.framework.database.FcmNotificationViewModel;
import com.bradalio.framework.database.Injection;
import com.bradalio.framework.database.Message;

import java.util.Map;

import unnamed.AppMgr;
import unnamed.BookMessageAdController;
import unnamed.CampaignManager;
import unnamed.ConfigManager;
import unnamed.CrashReportManager;
import unnamed.DefaultPurchaseListener;
import unnamed.DefaultNavigator;
import unnamed.MessageBoxEventTracker;
import unnamed.FirebaseEventLogger;
import unnamed.GooglePlayBilling;
import unnamed.MessageBoxImageLoader;
import unnamed.MainApplication;
import unnamed.NotificationLandingActivity;
import unnamed.NotificationPrefs;
import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.functions.ObjectHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import androidx.core.app.NotificationCompat;

public class YuMeApplication extends MainApplication {

    @Override
    public void onCreate() {
        // The base class finishes its own setup first, and startTime is taken after it, so the
        // duration logged at the end leaves out the base class's work.
        super.onCreate();
        long startTime = SystemClock.elapsedRealtime();
        // Any exception in config, message box, first-launch seeding or ads ends this block at
        // that point, but the billing setup after the catch still runs.
        try {
            CrashReportManager.getInstance(this);
            ConfigManager.init(this);
            final BoxMss boxMss = BoxMss.getInstance(this);
            boxMss.serviceClass = AppEffectCenterActivity.class;
            boxMss.activityClass = MainActivity.class;
            // All callbacks below are set on the object that addTopics returns, not on boxMss; the
            // first-launch message also reads serviceClass from this returned object and skips the
            // deep link when it is null.
            final BoxMss messageMss = boxMss.addTopics("yume_message");
            messageMss.activityCallback = new BookMessageAdController();
            // Both loaders bind Glide to the application context, so requests are not tied to any
            // activity's lifecycle; a failure is only printed and the ImageView keeps whatever it
            // showed before.
            messageMss.listener = new MessageBoxImageLoader() {
                @Override
                public void loadImageWithPlaceholder(final ImageView imageView, final String url, final Drawable placeHolder) {
                    try {
                        ((RequestBuilder) Glide.with(YuMeApplication.this)
                                .load(url)
                                .placeholder(placeHolder))
                                .into(imageView);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void loadImage(final ImageView imageView, final String url) {
                    // Unlike loadImageWithPlaceholder, this uses a fixed placeholder resource
                    // instead of one supplied by the caller.
                    try {
                        ((RequestBuilder) Glide.with(YuMeApplication.this)
                                .load(url)
                                .placeholder(2131232196))
                                .into(imageView);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // This one listener handles both incoming push messages and token refreshes for the
            // message topic.
            messageMss.newTokenListener = new BoxMss.OnNewTokenListener() {
                @Override
                public void onMessageReceived(final RemoteMessage remoteMessage) {
                    // Messages without a notification reach no code here, so no notification is posted
                    // for them.
                    if (remoteMessage.getNotification() != null) {
                        final RemoteMessage.Notification notification = remoteMessage.getNotification();
                        final String title = notification.getTitle();
                        final String body = notification.getBody();
                        Map<String, String> data = remoteMessage.getData();
                        // A missing data map or key leaves stick false, because parseBoolean(null)
                        // is false; only "true" in any letter case gives true, so "TRUE" is true
                        // and "yes" or "1" is false.
                        boolean stick = false;
                        if (data != null) {
                            try {
                                stick = Boolean.parseBoolean(data.get("stick"));
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            final Intent intent = new Intent(YuMeApplication.this, NotificationLandingActivity.class);
                            // If the landing activity is already in the task, the activities above
                            // it are cleared instead of a second copy being stacked.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // FLAG_ONE_SHOT lets this pending intent be sent only once, so a
                            // notification opens the landing activity on its first tap only.
                            final PendingIntent pendingIntent = PendingIntent.getActivity(YuMeApplication.this, (int) 116, intent, PendingIntent.FLAG_ONE_SHOT);
                            final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            // The channel id here must match the channel created below; from
                            // Android O on, a notification posted to a channel that does not exist
                            // is not shown.
                            final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(YuMeApplication.this, "yume_channel_notify").setSmallIcon(2131689472).setContentTitle((CharSequence) title).setContentText((CharSequence) body).setAutoCancel(true);
                            // When stick is true the user cannot swipe the notification away, but
                            // auto-cancel still removes it when tapped.
                            notificationBuilder.setOngoing(stick);
                            // setSound returns the same builder, so soundBuilder and
                            // notificationBuilder are one object carrying every setting.
                            final NotificationCompat.Builder soundBuilder = notificationBuilder.setSound(defaultSoundUri);
                            soundBuilder.setContentIntent(pendingIntent);

                            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                            // Channels exist only from API 26. Creating a channel with an existing
                            // id again does not reset the user's settings for it, so doing this on
                            // every message keeps it in place.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                final NotificationChannel channel = new NotificationChannel("yume_channel_notify", YuMeApplication.this.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                                assert notificationManager != null;
                                notificationManager.createNotificationChannel(channel);
                            }

                            assert notificationManager != null;
                            // The fixed id 116 makes each new push replace the previous
                            // notification instead of adding another one.
                            notificationManager.notify(116, soundBuilder.build());
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onNewToken(final String s) {
                    try {
                        FirebaseMessaging.getInstance().subscribeToTopic("yume_topic");
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // All five callbacks make the same call with only the identifier, so the logged event
            // does not carry which kind of interaction fired it.
            messageMss.analytics = new MessageBoxEventTracker() {
                @Override
                public void onShown(final String identifier) {
                    FirebaseEventLogger.getInstance().logEvent2(identifier);
                }

                @Override
                public void onFirstOpened(final String identifier) {
                    FirebaseEventLogger.getInstance().logEvent2(identifier);
                }

                @Override
                public void onDismissed(final String identifier) {
                    FirebaseEventLogger.getInstance().logEvent2(identifier);
                }

                @Override
                public void onDialogButtonClick(final String identifier) {
                    FirebaseEventLogger.getInstance().logEvent2(identifier);
                }

                @Override
                public void onVideoClick(final String identifier) {
                    FirebaseEventLogger.getInstance().logEvent2(identifier);
                }
            };

            // Stores a local inbox message once, on the first launch
            final NotificationPrefs notificationPrefs = NotificationPrefs.getInstance(YuMeApplication.this);
            // The default of false makes the block run on a fresh install, where the key does not
            // exist yet.
            if (!notificationPrefs.prefs.getBoolean("first_data_has_dump", false)) {
                final FcmNotificationViewModel model = Injection.provideViewModelFactory(YuMeApplication.this).create(FcmNotificationViewModel.class);
                final Message message = new Message();
                message.setTime(System.currentTimeMillis());
                message.setBody(getString(2131886255));
                // The message has an empty parameter; its title, body and button text come from
                // string resources.
                message.setParam("");
                message.setTitle(getString(2131886256));
                if (messageMss.serviceClass != null) {
                    message.setDeepLink(messageMss.serviceClass.getName());
                }
                message.setButton(getString(2131886254));
                // ignoreElements reduces the addMessage stream to completion or error, and
                // subscribeOn(io) keeps the database write off the main thread.
                final Completable completable = model.addMessage(message).ignoreElements().subscribeOn(Schedulers.io());
                final Action onComplete = Functions.EMPTY_ACTION;
                // With ON_ERROR_MISSING, a failed write is passed to RxJavaPlugins' global error
                // handler rather than handled here.
                final Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
                ObjectHelper.requireNonNull(onComplete, "onSuccess is null");
                ObjectHelper.requireNonNull(onError, "onError is null");
                completable.subscribe(new CallbackCompletableObserver(onError, onComplete));
                // The flag is written right after subscribing, before the asynchronous insert
                // finishes, so the seed message is not written again on later launches even if
                // that insert fails; apply() saves the flag in the background.
                final SharedPreferences.Editor editor = notificationPrefs.prefs.edit();
                editor.putBoolean("first_data_has_dump", true);
                editor.apply();
            }

            AppMgr.INSTANCE.init();
            // Inner try: a failure in one ad or campaign step skips the steps after it, while the
            // message box setup above stays in place.
            try {
                // Initialization runs asynchronously; the listener fires once the adapters report
                // their status.
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("initializationStatus ");
                        sb.append(initializationStatus.toString());
                    }
                });


                // The check keeps Audience Network from being initialized twice in one process;
                // the debug-build flag is set only on the first initialization.
                if (!AudienceNetworkAds.isInitialized(this)) {
                    AudienceNetworkAds.initialize(this);
                    AdSettings.setDebugBuild(false);
                }

                CampaignManager.init(this, "yume_cam");
                new CampaignOpenAd(this).loadAd();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {

            e.printStackTrace();
            StringBuilder sb = new StringBuilder();
            sb.append("e1: ");
            sb.append(e.getMessage());
        }
        // Billing is set up outside both try blocks, so it runs after any setup failure above, and
        // it gets its listener right after init.
        GooglePlayBilling.INSTANCE.init(getAppInstance());
        GooglePlayBilling.INSTANCE.setListener(new DefaultPurchaseListener());
        // Logs at error level the milliseconds spent in this method after the base class's
        // onCreate.
        Log.e("VideoMasterApp", "VideoMasterApp run: " + (SystemClock.elapsedRealtime() - startTime));
    }




    public static void startTodo(Activity activity, int todoCode) {
        TODOParamModel todoParamModel = new TODOParamModel();
        todoParamModel.mTODOCode = todoCode;
        BizAppTodoActionManager.getInstance().executeTodo(activity, todoParamModel);
    }


    /**
     * Each dispatch method opens one board through DefaultNavigator: primary the theme board,
     * secondary the effect board, tertiary the audio board, quaternary the clip board, and quinary
     * the filter board.
     */
    public static void dispatchSecondary() {
        DefaultNavigator.INSTANCE.openEffectBoard();
    }


    public static void dispatchPrimary() {
        DefaultNavigator.INSTANCE.openThemeBoard();
    }


    public static void dispatchTertiary() {
        DefaultNavigator.INSTANCE.openAudioBoard();
    }

    public static void dispatchQuaternary() {
        DefaultNavigator.INSTANCE.openClipBoard();
    }

    public static void dispatchQuinary() {
        DefaultNavigator.INSTANCE.openFilterBoard();
    }
}
