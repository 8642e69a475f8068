/*
 * Screen shown after a video is ready that lets the user share it and may also ask for a rating or
 * offer VIP. onCreate decodes the share info from the intent, sizes the layout from the screen
 * shape, picks which extra panel to add, loads the share targets off the main thread, and makes a
 * cover image from the video when there is none. share() sends each chosen target down one of
 * several routes: a direct file share, an export of a watermark-free copy, or an upload to the
 * community followed by a link share. When an upload or export must finish first, the target waits
 * in pendingItem, and the EventBus handlers pick it up again once the matching event arrives. The
 * public static helpers take the activity as an argument so that code outside the class can reach
 * its private members.
 */
package com.selvanex.teldedex.app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.community.ICommunityService;
import com.selvanex.teldedex.router.community.publish.VideoUploadAndShareInfo;
import com.selvanex.teldedex.router.community.publish.VideoUploadDoneDialogEvent;
import com.selvanex.teldedex.router.editor.IEditorService;
import com.selvanex.teldedex.router.editor.export.ExportDialogDoneEvent;
import com.selvanex.teldedex.router.user.IUserService;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityConfig;
import unnamed.AppContextProvider;
import com.selvanex.teldedex.R;
import unnamed.AdViewController;
import unnamed.ActionMapper;
import unnamed.AppRateView;
import unnamed.AppShareView;
import unnamed.BaseActivity;
import unnamed.BackClickListener;
import unnamed.BottomDialog;
import unnamed.DelayedShareRunnable;
import unnamed.DimenUtils;
import unnamed.DismissClickListener;
import unnamed.GainVipView;
import unnamed.LoginProviderList;
import unnamed.LoginTracker;
import unnamed.LoginState;
import unnamed.NavigationBarChecker;
import unnamed.NavigationBarHelper;
import unnamed.NetworkUtils;
import unnamed.NpsConfig;
import unnamed.NpsConfigHolder;
import unnamed.RateScoreListener;
import unnamed.RewardAdManager;
import unnamed.ScreenInfo;
import unnamed.ShareDialogLauncher;
import unnamed.ShareErrorHelper;
import unnamed.FacebookAuthErrorHelper;
import unnamed.ShareEventListener;
import unnamed.ShareInfoBuilder;
import unnamed.ShareItemClickListener;
import unnamed.SnsTypeNames;
import unnamed.ShareListLoader;
import unnamed.ShareMedia;
import unnamed.ShareResultBinding;
import unnamed.ShareTextHelper;
import unnamed.SharePackages;
import unnamed.SnsSupportChecker;
import unnamed.CommunityUsageReporter;
import unnamed.ToastUtils;
import unnamed.VipManager;
import unnamed.WatermarkCancelCallback;
import unnamed.WatermarkConfirmCallback;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import android.graphics.drawable.Drawable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import java.io.FileOutputStream;

public class ShareResultActivity extends BaseActivity {
    /**
     * Package-private so the static helpers below can reach the views; it stays null when onCreate
     * returns early.
     */
    ShareResultBinding binding;
    private VideoUploadAndShareInfo shareInfo;
    /**
     * Link to the uploaded video; while it is empty, a community share has to upload first, and
     * VideoUploadDoneDialogEvent fills it in.
     */
    private String viewUrl;
    private String videoId;
    private boolean isSlideVideo;
    /**
     * Share target held while an upload or export is still running; the event handlers replay it
     * once and then clear it to null.
     */
    private LoginProviderList.LoginProvider pendingItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early return below, so onDestroy always has a matching unregister.
        EventBus.getDefault().register(this);

        String info = getIntent().getStringExtra("intent_extra_key_share_result_info");
        // With no share info in the intent, the activity never sets a layout and stays blank.
        if (TextUtils.isEmpty(info)) {
            return;
        }

        // Gson throws JsonSyntaxException on malformed JSON, so the extra must be a valid
        // serialized VideoUploadAndShareInfo.
        shareInfo = new Gson().fromJson(info, VideoUploadAndShareInfo.class);
        viewUrl = getIntent().getStringExtra(
                "intent_extra_key_share_view_url");
        videoId = getIntent().getStringExtra(
                "intent_extra_key_share_video_id");
        isSlideVideo = getIntent().getBooleanExtra(
                "intent_extra_key_share_is_slidevideo", false);
        binding = (ShareResultBinding) DataBindingUtil.setContentView(
                this, R.layout.app_act_share_result);
        binding.setInfo(shareInfo);

        binding.backButton.setOnClickListener(
                new BackClickListener(ShareResultActivity.this));
        int topMargin = 0, bottomMargin = 0;
        MSize size;
        // getRealMetrics only exists from API 17, so older devices fall back to ScreenInfo.
        if (Build.VERSION.SDK_INT < 17) {
            size = ScreenInfo.getScreenSize();
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int realHeight = dm.heightPixels;
            // The navigation bar height is subtracted so that the ratio below uses the usable
            // height, not the full panel.
            if (NavigationBarChecker.hasNavBar()) {
                realHeight -= NavigationBarHelper.getHeight(getApplication());
            }
            size = new MSize(dm.widthPixels, realHeight);
        }

        // A ratio under 0.5625 (9:16) means a screen taller than 16:9. For example, 1080x2160
        // gives 0.5 and takes this branch with 25 dp padding, while 1080x1920 gives exactly 0.5625
        // and goes to the else branch.
        if (null != size && size.width * 1.0f / size.height < 0.5625f) {
            int pddding = DimenUtils.dp(25);
            binding.contentLayout.setPadding(pddding, pddding, pddding,
                    pddding);
            topMargin = DimenUtils.dp(24);
            binding.setTopMargin(topMargin);
            bottomMargin = DimenUtils.dp(32);
            binding.setBottomMargin(bottomMargin);
        } else {
            // On API 17 and up, a navigation bar is assumed when the real display height differs
            // from the usable height. Older devices assume one when they have neither a hardware
            // menu key nor a back key.
            boolean bNavigatorBar = false;
            if (Build.VERSION.SDK_INT >= 17) {
                Display display = getWindowManager().getDefaultDisplay();
                Point realsize = new Point();
                Point point = new Point();
                display.getSize(point);
                display.getRealSize(realsize);
                bNavigatorBar = (realsize.y != point.y);
            } else {
                boolean hasMenuKey = ViewConfiguration.get(
                        AppContextProvider.getContext()).hasPermanentMenuKey();
                boolean hasBackKey = KeyCharacterMap.deviceHasKey(
                        KeyEvent.KEYCODE_BACK);
                if (!hasMenuKey && !hasBackKey) {
                    bNavigatorBar = true;
                }
            }
            // With a navigation bar the margins shrink to 20/24 dp; without one they are 24/32 dp,
            // the same as on tall screens.
            if (bNavigatorBar) {
                topMargin = DimenUtils.dp(20);
                binding.setTopMargin(topMargin);
                bottomMargin = DimenUtils.dp(24);
                binding.setBottomMargin(bottomMargin);
            } else {
                topMargin = DimenUtils.dp(24);
                binding.setTopMargin(topMargin);
                bottomMargin = DimenUtils.dp(32);
                binding.setBottomMargin(bottomMargin);
            }
        }

        boolean bNeedShowRate = true;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The time the rating panel was last shown; 0 means never, so the panel stays eligible.
        long lastTime = NpsConfigHolder.getConfig().apiClient.get("nps_last_time", 0L);
        // The rating panel is suppressed while less than the stored interval has passed since it
        // was last shown.
        if (lastTime > 0 &&
                System.currentTimeMillis() - lastTime <= 889032704L) {
            bNeedShowRate = false;
        }
        if (bNeedShowRate && !((ActivityConfig.AppConfigHolder) null).getConfig().isVipUser()) {
            final AppRateView appRateView = new AppRateView(this);
            appRateView.setAppRateListener(new RateScoreListener(this, appRateView, params));
            binding.rootLayout.addView(appRateView, params);
            // Recording the current time here starts the suppression window for later visits.
            NpsConfigHolder.getConfig().apiClient.put("nps_last_time", System.currentTimeMillis());
        } else {
            if (VipManager.getInstance().isVip()) {
                // 購入済みユーザーはシェア画面のみ
                binding.rootLayout.addView(new AppShareView(this), params);
            } else {
                // The score comes from onRateScore; the default -1 means never rated, so only a
                // stored score of 4 or more qualifies.
                boolean isFiveStars = NpsConfigHolder.getConfig().apiClient.get("nps_last_rate_score", -1) >= 4;
                if (isFiveStars && NpsConfigHolder.getConfig().getShowCount() < 3) {
                    // 满足vip引导显示条件
                    GainVipView gainVipView = new GainVipView(this);
                    binding.rootLayout.addView(gainVipView);
                    // The VIP panel is limited to fewer than 3 showings; each showing stores the
                    // count plus one under pref_vip_show_count.
                    NpsConfig npsConfig = NpsConfigHolder.getConfig();
                    int showCount = NpsConfigHolder.getConfig().getShowCount() + 1;
                    npsConfig.apiClient.put("pref_vip_show_count", showCount);
                } else {
                    AdViewController adViewController = RewardAdManager.getAdController();
                    adViewController.destroy();
                    RewardAdManager.getAdController().isLoading();
                    binding.rootLayout.addView(new AppShareView(this), params);
                }
            }
        }

        //加载分享item
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .map(ShareListLoader.LOAD)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List list) {
                        // Each grid tap goes through ShareItemClickListener, which is given this
                        // activity.
                        binding.surfaceFakeLayout.setData(list, new ShareItemClickListener(
                                ShareResultActivity.this));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // Only when there is a video but no cover, a bitmap is loaded from the video file itself;
        // it is saved as the cover file (which a community share uploads) and shown.
        if (!TextUtils.isEmpty(shareInfo.videoFilePath) && TextUtils.isEmpty(shareInfo.videoCoverPath)) {

            // Uses the application context so the load is not bound to this activity's lifecycle.
            // Glide decodes a frame from the video path as a Bitmap.
            Glide.with(AppContextProvider.getContext().getApplicationContext())
                    .asBitmap().load(shareInfo.videoFilePath)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The cover file sits in the cache directory and is named after the
                            // video file; for example, clip.mp4 becomes share_cover_clip.mp4.jpg.
                            File cover = new File(getCacheDir(), "share_cover_" + new File(shareInfo.videoFilePath).getName() + ".jpg");
                            try (FileOutputStream out = new FileOutputStream(cover)) {
                                // The frame is written as JPEG at quality 90. If writing fails,
                                // the exception is printed and videoCoverPath stays empty.
                                resource.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                shareInfo.videoCoverPath = cover.getAbsolutePath();
                                // The binding is refreshed so the view shows the cover that was
                                // just written.
                                binding.setInfo(shareInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
        }

        CommunityUsageReporter.trackView();

        if (((ActivityConfig.AppConfigHolder) null).getConfig().isWinVipEnabled() && getIntent().getBooleanExtra("INTENT_EXTRA_KEY_SHOW_WIN_VIP", false)) {
            final BottomDialog plds = new BottomDialog();
            View rootView = LayoutInflater.from(this).inflate(R.layout.layout_share_result_win_vip, null);
            TextView tv_ok = rootView.findViewById(R.id.text_ok);
            tv_ok.setOnClickListener(new DismissClickListener(plds));
            plds.contentView = rootView;
            plds.show(getSupportFragmentManager(), "winVip");
        }
    }

    /**
     * Positions that have no provider return null and are ignored.
     */
    public static void shareAt(ShareResultActivity activity, int position) {
        LoginProviderList.LoginProvider item = activity.binding.surfaceFakeLayout.getItem(position);
        if (item != null) {
            activity.share(item);
        }
    }

    public static void finishActivity(ShareResultActivity activity) {
        activity.finish();
    }

    /**
     * Stores the score that onCreate reads on later visits to decide on the VIP panel, then
     * replaces the rating view with a share view using the same layout params.
     */
    public static void onRateScore(ShareResultActivity activity, AppRateView appRateView,
                                   RelativeLayout.LayoutParams params, int score) {
        NpsConfigHolder.getConfig().apiClient.put("nps_last_rate_score", score);
        activity.binding.rootLayout.removeView(appRateView);
        activity.binding.rootLayout.addView(new AppShareView(activity), params);
    }

    /**
     * Nothing is shared without a video file. After the share is reported, GIFs go out as an info
     * share. Type 50 may take a watermark or delayed-export route, types 100 and 37 use a resolved
     * app, community-enabled types go through shareToCommunity, and every other type gets a plain
     * media share.
     */
    private void share(LoginProviderList.LoginProvider item) {

        if (TextUtils.isEmpty(shareInfo.videoFilePath)) {
            return;
        }
        boolean isShort = SnsSupportChecker.isSnsEnabled(item.snsType);
        AppContextProvider.getContext();
        // The last argument is one of two labels: the first is used for community-enabled types
        // that are not GIFs, and the second otherwise.
        CommunityUsageReporter.trackShare(
                ActionMapper.getActionName(58),
                SnsTypeNames.getName(item.snsType),
                videoId,
                isSlideVideo ? shareInfo.applyThemeHexId : null,
                (isShort && !shareInfo.isGifFile()) ? "分享链接" : "分享文件");

        if (shareInfo.isGifFile()) {
            ShareInfoBuilder.Builder builder = new ShareInfoBuilder.Builder();
            builder.listener = shareCallback;
            builder.title = shareInfo.videoTitle;
            builder.description = shareInfo.videoDesc;
            // For a GIF, the file path itself serves as the cover path.
            builder.coverPath = shareInfo.videoFilePath;
            ShareDialogLauncher.launch(this, item.snsType, builder.build());
            return;
        }

        boolean hasWatermark = true;
        boolean bFakeQRCodeOnce = false;

        // Without the editor service, the defaults are to assume a watermark and no one-time
        // override.
        IEditorService editorService = ARouter.getInstance().navigation(IEditorService.class);
        if (editorService != null) {
            hasWatermark = editorService.checkWatermark();
            bFakeQRCodeOnce = editorService.douyinNoWartermark();
        }

        // When the editor reports the override flag, type 50 goes through the delayed path.
        // Otherwise type 50 goes through the watermark check when there is no watermark or a
        // watermark-free copy already exists. Any other combination falls through to the normal
        // routes below.
        if (bFakeQRCodeOnce) {
            if (item.snsType == 50) {
                shareWithDelay(item);
                return;
            }
        } else if (!hasWatermark || !TextUtils.isEmpty(shareInfo.videoFilePathWithoutWatermark)) {
            if (item.snsType == 50) {
                shareWithWatermarkCheck(item);
                return;
            }
        }

        ShareMedia.Builder mediaBuilder = new ShareMedia.Builder();
        mediaBuilder.videoPath = shareInfo.videoFilePath;
        // A hashtag is attached only for types 50 and 54.
        if (item.snsType == 50 || item.snsType == 54) {
            applyHashTag(mediaBuilder);
        }

        // Types 100 and 37 are launched through the app that SharePackages resolves, and no
        // callback is passed.
        if (item.snsType == 100 || item.snsType == 37) {
            ShareDialogLauncher.launch(this,
                    SharePackages.resolveShareApp(AppContextProvider.getContext(), item.snsType),
                    mediaBuilder.build());
            return;
        }

        // Types that SnsSupportChecker enables are shared as a community link instead of a file.
        if (SnsSupportChecker.isSnsEnabled(item.snsType)) {
            shareToCommunity(item);
            return;
        }

        ShareDialogLauncher.launch(this, item.snsType, mediaBuilder.build(), shareCallback);
    }

    /**
     * Uses the video's own hashtag when it is non-empty and leaves builder.tag unset when no tag
     * results.
     */
    private void applyHashTag(ShareMedia.Builder builder) {
        String hashTag = shareInfo.videoHashTag;
        if (TextUtils.isEmpty(hashTag)) {
            hashTag = ((ActivityConfig.AppConfigHolder) null).getConfig().settings.hashTag;
        }
        if (TextUtils.isEmpty(hashTag)) {
            return;
        }
        builder.tag = hashTag;
    }

    /**
     * The route is picked in order. An existing watermark-free copy is shared at once as type 50.
     * A slide video is always exported first. Anything else asks the editor to show its watermark
     * dialog, and if no dialog appears the video is exported directly.
     */
    private void shareWithWatermarkCheck(final LoginProviderList.LoginProvider item) {
        final IEditorService editorService = ARouter.getInstance().navigation(IEditorService.class);
        if (editorService == null)
            return;

        if (!TextUtils.isEmpty(shareInfo.videoFilePathWithoutWatermark)) {
            ShareMedia.Builder builder = new ShareMedia.Builder();
            builder.videoPath = shareInfo.videoFilePathWithoutWatermark;
            if (item.snsType == 50 || item.snsType == 54) {
                applyHashTag(builder);
            }
            ShareDialogLauncher.launch(this, 50, builder.build(), shareCallback);
            return;
        }

        if (isSlideVideo) {
            exportVideoThenShare(editorService, item);
            return;
        }

        final ShareMedia.Builder shareBuilder = new ShareMedia.Builder();
        shareBuilder.videoPath = shareInfo.videoFilePath;
        if (item.snsType == 50 || item.snsType == 54) {
            applyHashTag(shareBuilder);
        }
        // The return value tells whether the dialog was shown; if it was, the confirm and cancel
        // callbacks carry the flow on, so nothing else happens here.
        boolean showTips = editorService.checkAndShowWatermarkDialog(this,
                new WatermarkConfirmCallback(this, editorService, item),
                new WatermarkCancelCallback(this, item, shareBuilder));
        if (!showTips) {
            exportVideoThenShare(editorService, item);
        }
    }

    /**
     * Without a view URL the video must be uploaded first. The upload-done event then sets viewUrl
     * and calls share again, which reaches the link branch below.
     */
    private void shareToCommunity(LoginProviderList.LoginProvider item) {
        String requestAction = "upload_action_share";
        if (TextUtils.isEmpty(viewUrl)) {
            pendingItem = item;
            ICommunityService comuService = ARouter.getInstance().navigation(ICommunityService.class);
            startUploadShare(comuService, item, requestAction);
            return;
        }
        String title = ShareTextHelper.getShareTitle(this,
                item.snsType, shareInfo.videoDesc);
        String description = ShareTextHelper.getShareText(this,
                item.snsType, viewUrl, shareInfo.videoDesc);

        ShareInfoBuilder.Builder builder = new ShareInfoBuilder.Builder();
        builder.title = title;
        builder.description = description;
        builder.coverPath = shareInfo.videoCoverPath;
        builder.viewUrl = viewUrl;
        builder.videoId = videoId;
        // Marks that a cover exists only when videoCoverPath is non-empty, so a failed cover
        // extraction shares without one.
        builder.type = "1";
        builder.hasCover = !TextUtils.isEmpty(shareInfo.videoCoverPath);
        builder.listener = shareCallback;

        ShareDialogLauncher.launch(this, item.snsType, builder.build(), "ShareResultActivity");
    }

    /**
     * Checks run in order and the first failure returns false. Missing cover or video files fail
     * silently, as does no network. A user who is not logged in gets a toast, LoginState.state is
     * set to 2, the account binding screen opens and the event is tracked.
     */
    private static boolean canShare(final Activity activity, VideoUploadAndShareInfo info) {

        // Both the cover and the video must exist on disk, so a video whose cover was never
        // extracted cannot be uploaded.
        boolean hasCoverPath = !TextUtils.isEmpty(info.videoCoverPath)
                && new File(info.videoCoverPath).exists();
        boolean hasFilePath = !TextUtils.isEmpty(info.videoFilePath)
                && new File(info.videoFilePath).exists();

        if (!(hasCoverPath && hasFilePath)) {
            return false;
        }

        if (!NetworkUtils.isConnected(activity)) {
            return false;
        }

        if (!UserServiceProxy.isLogin()) {
            ToastUtils.showToast(activity, R.string.xiaoying_str_community_account_register,
                    0);
            LoginState.state = 2;
            LoginRouter.startSettingBindAccountActivity(activity, "upload");

            LoginTracker.track("publish");
            return false;
        }

        IUserService userService = BizServiceManager.getService(IUserService.class);
        if (userService != null && userService.needMove2VerifyPage(activity,
                ((ActivityConfig.AppConfigHolder) null).getConfig().settings.needVerify, false)) {
            return false;
        }

        return true;
    }

    private void startUploadShare(ICommunityService comuService, LoginProviderList.LoginProvider item, String requestAction) {
        // Only the description, both paths and the target type are copied into a fresh info object
        // for the upload dialog.
        VideoUploadAndShareInfo info = new VideoUploadAndShareInfo();
        info.videoDesc = shareInfo.videoDesc;
        info.videoFilePath = shareInfo.videoFilePath;
        info.videoCoverPath = shareInfo.videoCoverPath;
        info.shareType = item.snsType;
        boolean bCanShare = canShare(this, info);
        if (!bCanShare)
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null)
            return;
        pendingItem = item;
        // The progress dialog comes from the community service and receives the request action.
        // The action is matched again when VideoUploadDoneDialogEvent arrives.
        comuService.getVideoShareProgressDialog(isSlideVideo, info, requestAction)
                .show(fragmentManager, "ShareProgressDialog");
    }

    private void exportVideoThenShare(IEditorService editorService, LoginProviderList.LoginProvider item) {
        // The dialog title is the share-to string followed by the name for type 50.
        String title = AppContextProvider.getContext().getString(R.string.xiaoying_str_studio_sns_share_to)
                + SnsTypeNames.getName(50);
        editorService.exportVideoWithDialog(this,
                isSlideVideo, shareInfo.prjURL, shareInfo.exportType, title);
        // The target is kept so that ExportDialogDoneEvent can resume the share once the export
        // writes its file.
        pendingItem = item;
    }

    public static void exportThenShare(ShareResultActivity activity, IEditorService editorService,
                                       LoginProviderList.LoginProvider item) {
        activity.exportVideoThenShare(editorService, item);
    }

    public static void shareWithParams(ShareResultActivity activity, LoginProviderList.LoginProvider item,
                                       ShareMedia.Builder builder) {
        ShareDialogLauncher.launch(activity, item.snsType, builder.build(), activity.shareCallback);
    }

    /**
     * Shares the watermark-free copy as type 50 only while the view is still attached to a window;
     * otherwise it does nothing.
     */
    public static void shareWhenAttached(ShareResultActivity activity, View view,
                                         LoginProviderList.LoginProvider item) {
        if (view.isAttachedToWindow()) {
            ShareMedia.Builder builder = new ShareMedia.Builder();
            builder.videoPath = activity.shareInfo.videoFilePathWithoutWatermark;
            if (item.snsType == 50 || item.snsType == 54) {
                activity.applyHashTag(builder);
            }
            ShareDialogLauncher.launch(activity, 50, builder.build(), activity.shareCallback);
        }
    }

    public static void dismissDialog(BottomDialog plds) {
        plds.dismiss();
    }

    @Override
    public void finish() {
        super.finish();
        // The ad controller is told about the finish with code 12 on every finish, whether by back
        // button or otherwise.
        RewardAdManager.getAdController().onActivityFinish(12);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so EventBus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoUploadDoneDialogEvent event) {
        if (event == null)
            return;
        viewUrl = event.viewUrl;
        videoId = event.puid;
        // Only uploads started with this screen's action resume the pending share; replaying it
        // this way moves it to the link branch.
        if (TextUtils.equals("upload_action_share", event.requestAction)) {
            if (pendingItem != null) {
                share(pendingItem);
                pendingItem = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExportDialogDoneEvent event) {
        // An export event without a file path is ignored, and pendingItem stays set.
        if (event == null || TextUtils.isEmpty(event.filePath))
            return;
        // Recording the watermark-free path makes the next share of type 50 use that copy instead
        // of exporting again.
        shareInfo.videoFilePathWithoutWatermark = event.filePath;
        if (pendingItem != null) {
            shareWithDelay(pendingItem);
            pendingItem = null;
        }
    }

    /**
     * When the watermark-free copy exists, the share is posted to the decor view 500 ms later
     * through DelayedShareRunnable; if the window is gone, nothing happens. Otherwise the video is
     * exported first and the share resumes from the export event.
     */
    private void shareWithDelay(LoginProviderList.LoginProvider item) {
        IEditorService editorService = ARouter.getInstance().navigation(IEditorService.class);
        if (editorService == null)
            return;
        if (!TextUtils.isEmpty(shareInfo.videoFilePathWithoutWatermark)) {
            if (getWindow() == null) {
                return;
            }
            View decorView = getWindow().getDecorView();
            decorView.postDelayed(new DelayedShareRunnable(this, decorView, item), 500);
        } else {
            exportVideoThenShare(editorService, item);
        }
    }

    /**
     * A provider list of 4 or more entries is copied and gets an extra type-100 entry, so 5
     * providers yield 6 items. A shorter or null list is replaced by the default providers.
     */
    public static List getShareItems() {
        List list = LoginProviderList.getProviders(AppContextProvider.getContext(),
                AppStateModel.getInstance().getCountryCode(), "1");
        if (list != null && list.size() >= 4) {
            List<LoginProviderList.LoginProvider> newList = new ArrayList<>(list);
            LoginProviderList.LoginProvider item = new LoginProviderList.LoginProvider();
            item.snsType = 100;
            newList.add(item);
            return newList;
        } else {
            return LoginProviderList.getDefaultShareProviders();
        }
    }

    /**
     * Created along with the instance, so it already exists when onCreate or the share helpers
     * pass it to ShareDialogLauncher.
     */
    private ShareEventListener shareCallback = new ShareEventListener() {

        @Override
        public void onStart(int platform) {
            // For platforms 50 and 54, onStart, onComplete and onError all call
            // ShareErrorHelper.onShareError with this activity; onCancel does nothing.
            if (platform == 50 || platform == 54) {
                ShareErrorHelper.onShareError(ShareResultActivity.this);
            }
        }

        @Override
        public void onCancel(int platform) {
        }

        @Override
        public void onComplete(int platform) {
            if (platform == 50 || platform == 54) {
                ShareErrorHelper.onShareError(ShareResultActivity.this);
            }
        }

        @Override
        public void onError(int platformId, int errCode, String errMsg) {
            if (platformId == 50 || platformId == 54) {
                ShareErrorHelper.onShareError(ShareResultActivity.this);
            }
            // Every error, on any platform, is also passed with its platform id and error code to
            // the auth-error helper.
            FacebookAuthErrorHelper.handleFbAuthError(ShareResultActivity.this, platformId, errCode);
        }
    };

}
