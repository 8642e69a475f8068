/*
 * Runs the home screen: it builds the option grid and feature buttons, requests storage
 * permission, starts SDK and ad loading, and runs a startup chain of promo, interstitial and rate
 * dialogs. Taps that may be preceded by an interstitial store a pending target in a field instead
 * of navigating. onResume then performs that navigation when the activity returns to the front and
 * clears the field. The permission result either finishes the activity or shows a blocking dialog
 * that can open app settings, and onResume rechecks the permission afterward. EventBus
 * registration runs from onStart to onDestroy, where the shared native ad slots are also
 * destroyed.
 */
package com.selvanex.teldedex;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.mobile.HK;
import com.selvanex.mobile.platform.push.huawei.R;
import com.solletor.videomakermaster.AppPremiumActivity;
import com.solletor.videomakermaster.AppSettingActivity;
import com.bradalio.framework.BoxMss;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConfig;
import unnamed.AppNavigatorImpl;
import unnamed.BaseActivity;
import unnamed.EditInterstitialGate;
import unnamed.ExitDialog;
import unnamed.ExportSizeEvent;
import unnamed.FirebaseEventLogger;
import unnamed.HomeInterstitialManager;
import unnamed.InterstitialAdManager;
import unnamed.AppPrefs;
import unnamed.AppSystemUtils;
import unnamed.MotionTransitionListener;
import unnamed.NativeAdRegistry;
import unnamed.NativeAdSlot;
import unnamed.OptionAdapter;
import unnamed.OptionItem;
import unnamed.PermissionHelper;
import unnamed.RateBannerPopup;
import unnamed.RateUsPopup;
import unnamed.RemoteConfig;
import unnamed.SafeClickListener;
import unnamed.SdkBootstrap;
import unnamed.SingletonFlag;

public class MainActivity extends BaseActivity {
    /**
     * One of the NavTarget values. Click handlers set it when an interstitial may show first, and
     * onResume acts on it and resets it to NONE.
     */
    int pendingNavTarget = NavTarget.NONE;
    /**
     * Set when a template tap was preceded by an ad, so that onResume opens the template editor
     * for currentTemplate.
     */
    private boolean launchTemplateOnResume = false;

    private ImageView toggleIcon;
    private View      badgeView;
    /**
     * True only between opening app settings and the next onResume, which then rechecks storage
     * permission once.
     */
    private boolean   permissionSettingsPending;
    private RelativeLayout  actionLayout;
    /**
     * Remembered by onTemplateSelected because launchTemplateEditor may run later from onResume,
     * and it needs a non-null value.
     */
    private TemplateType    currentTemplate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so whatever it waits for is done before the base activity
        // sets itself up.
        waitForApplicationInit();
        super.onCreate(savedInstanceState);

        // Khởi tạo UI
        setContentView(R.layout.activity_endisable_service);
        toggleIcon = findViewById(2131362955);
        badgeView = findViewById(2131363280);
        LinearLayout recordButton = findViewById(2131363288);
        MotionLayout motionls = findViewById(2131363427);
        // Keeps the record button's selected state in step with the motion layout: selected at the
        // end state, unselected at the start state.
        motionls.setTransitionListener(new MotionTransitionListener() {
            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                super.onTransitionCompleted(motionLayout, currentId);
                if (currentId == com.applovin.sdk.R.id.end) {
                    recordButton.setSelected(true);
                }
                if (currentId == com.applovin.sdk.R.id.start) {
                    recordButton.setSelected(false);
                }
            }
        });
        // View.findViewById returns the view itself when its own id matches, so this is
        // recordButton.
        View eightTrackButton = recordButton.findViewById(2131363288);
        eightTrackButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                FirebaseEventLogger.getInstance().logEvent2("HOME_VIDEOMAKER");
                // If the gate reports an interstitial before the video maker, navigation is
                // deferred to onResume. Otherwise export starts at once. This path does not
                // consult tryShowAd.
                if (EditInterstitialGate.canShowVideoMakerInterstitial(
                        MainActivity.this, "before")) {
                    pendingNavTarget = NavTarget.EXPORT;
                } else {
                    startExport();
                }
            }
        });

        findViewById(2131364567).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                FirebaseEventLogger.getInstance().logEvent2("HOME_CONVERT");
                // The gate is checked first, and tryShowAd runs only if the gate returns false.
                // Either one returning true defers opening the converter to onResume.
                if (EditInterstitialGate.canShowVideoToMp3Interstitial(
                        MainActivity.this, "before")
                        || MainActivity.this.tryShowAd()) {
                    pendingNavTarget = NavTarget.CONVERT;
                } else {
                    openConvert();
                }
            }
        });

        // Same deferral as the convert button, but for the studio: a true result from the gate or
        // tryShowAd stores STUDIO for onResume.
        findViewById(com.selvanex.mobile.core.monitor.R.id.normal).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                FirebaseEventLogger.getInstance().logEvent2("HOME_STUDIO");
                if (EditInterstitialGate.canShowStudioInterstitial(
                        MainActivity.this, "before")
                        || MainActivity.this.tryShowAd()) {
                    pendingNavTarget = NavTarget.STUDIO;
                } else {
                    openStudio();
                }
            }
        });

        findViewById(2131363049).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                startActivity(new Intent(MainActivity.this, AppSettingActivity.class));
            }
        });

        findViewById(2131363030).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                BoxMss.openMessageCenter(MainActivity.this);
                FirebaseEventLogger.getInstance().logEvent2("USER_OPEN_MESSAGE_BOX");
            }
        });

        // A failure while rendering the home native ad is caught, so the rest of the screen setup
        // still runs.
        try {
            actionLayout = findViewById(com.selvanex.mobile.core.monitor.R.id.action_image);
            NativeAdRegistry registry = NativeAdRegistry.instance;
            registry.renderInto(actionLayout, "NT_HOME");
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<OptionItem> items = new ArrayList<>();
        // Five blocks of ten, read by the loop below: entries 0–9 are icons, 10–19 images, 20–29
        // title strings, 30–39 subtitle strings and 40–49 item types 0–9. The types match the
        // cases in onItemSelected, so any reordering must keep the five blocks aligned.
        int[] resIds = {
                2131230935, 2131230930, 2131230932, 2131230929, 2131230934,
                2131230933, 2131230936, 2131230928, 2131230931, 2131230942,
                2131232432, 2131232427, 2131232429, 2131232426, 2131232431,
                2131232430, 2131232433, 2131232425, 2131232428, 2131232505,
                2131886149, 2131886145, 2131886146, 2131886139,
                2131886148, 2131886147,
                com.bradalio.widgetlib.R.string.xiaoying_str_edit_clip_transition,
                com.bradalio.widgetlib.R.string.xiaoying_str_edit_clip_page_background_title,
                com.bradalio.widgetlib.R.string.xiaoying_str_editor_text_customize_title,
                2131886304, 2131886134,
                com.selvanex.mobile.core.monitor.R.string.abc_shareactionprovider_share_with,
                com.selvanex.mobile.core.monitor.R.string.abc_toolbar_collapse_description,
                com.selvanex.mobile.core.monitor.R.string.abc_searchview_description_voice,
                2131886133, 2131886132, 2131886136,
                com.selvanex.mobile.core.monitor.R.string.abc_searchview_description_submit,
                com.selvanex.mobile.core.monitor.R.string.abc_shareactionprovider_share_with_application,
                2131886305, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9
        };
        // Builds ten items. Item i takes the i-th entry of each block, for example item 3 uses
        // entries 3, 13, 23, 33 and type 43, which is 3.
        for (int i = 0; i < 10; i++) {
            OptionItem item = new OptionItem();
            item.iconId = resIds[i];
            item.imageRes = resIds[i + 10];
            item.title = getString(resIds[i + 20]);
            item.subtitle = getString(resIds[i + 30]);
            item.type = resIds[i + 40];
            items.add(item);
        }

        RecyclerView optionList = findViewById(2131363909);
        // The grid has two columns, so the column index below is position % 2.
        optionList.setLayoutManager(new GridLayoutManager(this, 2));
        optionList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The spacing of 16 dp is converted to pixels for the display. At a density of 2
                // it is 32 px.
                int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        16.0f, MainActivity.this.getResources().getDisplayMetrics()));
                int position = parent.getChildAdapterPosition(view);
                int column = position % 2;
                // With 32 px spacing, column 0 gets left 32 and right 16, and column 1 gets left
                // 16 and right 32. Outer edges are therefore 32 px and the gap between columns is
                // 16 + 16 = 32 px.
                outRect.left = spacing - column * spacing / 2;
                outRect.right = (column + 1) * spacing / 2;
                // Only the first row, positions 0 and 1, gets top spacing. Every item gets bottom
                // spacing, so rows are spaced evenly without doubling.
                if (position < 2) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            }
        });
        OptionAdapter adapter = new OptionAdapter(this);
        // Taps on grid items go to onItemSelected.
        adapter.listener = this::onItemSelected;
        optionList.setAdapter(adapter);
        adapter.setItems(items);

        // Check and request storage permission
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED) {
            Log.e("HomeActivity", "User allow permission");
        } else {
            // This runs when the permission is not granted, and also below API 23, where the
            // version test fails. The request code must match the one checked in
            // onRequestPermissionsResult.
            PermissionHelper.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0xE69);
        }

        // Initialize sub-systems
        SdkBootstrap.initialize(this);
        // Preloads the exit native ad that onBackPressed later looks up under "NT_EXIT".
        NativeAdRegistry.instance.preload(this, "NT_EXIT");
        EditInterstitialGate.instance.preloadBeforeInterstitial(this);
        InterstitialAdManager.instance.loadAd(this);

        // Times HK.init and logs the elapsed milliseconds after it returns.
        long start = System.currentTimeMillis();
        Log.e("HK", "Init app_license");
        HK.init(this, "file:///android_asset/app_license.ce");
        Log.e("HK", "Init app_license success" + (System.currentTimeMillis() - start));

        // Check share intent action
        try {
            String action = getIntent().getAction();
            // Prints "none" only when the launch action is neither a multiple share (compared
            // case-insensitively) nor a single share. An exception here shows a toast and setup
            // continues.
            if (!"android.intent.action.SEND_MULTIPLE".equalsIgnoreCase(action)
                    && !"android.intent.action.SEND".equals(action)) {
                System.out.println("none");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, 2131887451, Toast.LENGTH_SHORT).show();
        }

        VideoMaster.checkNetworkAndWarn(this);

        // A link opened before the app was ready left its to-do here: run it once.
        if (unnamed.LaunchController.lastPath != null) {
            String todo = unnamed.LaunchController.lastPath;
            // The field is cleared before the to-do executes, so an exception inside it cannot
            // cause a second run on a later create.
            unnamed.LaunchController.lastPath = null;
            unnamed.TodoHelper.executeTodoParam(this, unnamed.TodoHelper.parseTodoParam(todo));
        }

        // Show promo/rate dialogs
        if (AppPremiumActivity.showDailyPromo(this)) {
            // When the daily promo is shown, the rest of the startup chain is skipped, including
            // the premium screen, interstitial and rate dialogs.
            return;
        }

        boolean promoShown = false;
        // The flag is switched off the first time it is used, so the premium screen opens at most
        // once while this flag object lives, and only for non-premium users.
        SingletonFlag flag = SingletonFlag.getInstance();
        AppPrefs.getInstance(this);
        if (!AppPrefs.isPremium() && flag.enabled) {
            flag.enabled = false;
            AppPremiumActivity.launch(this);
            promoShown = true;
        }
        // The interstitial and startup dialogs run only when no premium screen opened and
        // showPromoIfDue returns false. If the home interstitial is ready and enabled, the dialogs
        // are passed as its callback. Otherwise they run at once.
        if (!promoShown && !AppPremiumActivity.showPromoIfDue(this)) {
            if (HomeInterstitialManager.instance.isAdReady()
                    && HomeInterstitialManager.instance.enabled) {
                HomeInterstitialManager.instance.showWithListener(this, () -> showStartupDialogs());
            } else {
                showStartupDialogs();
            }
        }
    }

    /**
     * Runs two independent prompts, each in its own try block, so a failure in the version check
     * does not stop the rate banner.
     */
    private void showStartupDialogs() {
        // Prompt when the remote config reports a newer version code
        try {
            int installVersion = AppSystemUtils.getVersionCode(this);
            // The default is the installed version code, so a missing remote key never triggers
            // the prompt. For example, installed 40 with remote 42 shows it, while 42 and 42 does
            // not.
            int targetVersion = RemoteConfig.getInstance().getInt("app_version_code",
                    AppSystemUtils.getVersionCode(this));
            if (installVersion < targetVersion) {
                new RateUsPopup(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AppPrefs prefs = AppPrefs.getInstance(this);
            if (!prefs.isRateApp()) {
                int count = prefs.prefs.getInt("open_main_cc", 0);
                // The count is incremented before it is tested, so the banner appears on the 2nd,
                // 4th, 6th and later even-numbered opens. This happens only while the rating flag
                // is unset.
                prefs.prefs.edit().putInt("open_main_cc", ++count).apply();
                if (count % 2 == 0) {
                    new RateBannerPopup(this).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the navigator's export to-do, then preloads the export native ad unless a load for
     * "NT_EXPORT" is already running.
     */
    final void startExport() {
        AppNavigatorImpl.INSTANCE.runTodo401(this);
        NativeAdRegistry registry = NativeAdRegistry.instance;
        if (registry.isLoading("NT_EXPORT")) {
            return;
        }
        registry.preload(this, "NT_EXPORT");
    }

    /**
     * Returns true only when the home interstitial is ready and tryShow reports that it showed.
     * Callers treat true as a reason to defer navigation.
     */
    final boolean tryShowAd() {
        if (HomeInterstitialManager.instance.isAdReady()) {
            return HomeInterstitialManager.instance.tryShow(this);
        }
        return false;
    }

    private void onItemSelected(OptionItem item) {
        if (item == null) return;
        // Types 0–8 open a template category, and type 9 opens another app. Any other type does
        // nothing.
        switch (item.type) {
            case 0:
                onTemplateSelected(TemplateType.THEME);
                break;
            case 1:
                onTemplateSelected(TemplateType.FILTER);
                break;
            case 2:
                onTemplateSelected(TemplateType.FX);
                break;
            case 3:
                onTemplateSelected(TemplateType.EFFECT_FILTER);
                break;
            case 4:
                onTemplateSelected(TemplateType.SUBTITLE);
                break;
            case 5:
                onTemplateSelected(TemplateType.STICKER);
                break;
            case 6:
                onTemplateSelected(TemplateType.TRANSITION);
                break;
            case 7:
                onTemplateSelected(TemplateType.BACKGROUND);
                break;
            case 8:
                onTemplateSelected(TemplateType.FONT);
                break;
            case 9:
                try {
                    // Launches the app with this package name if it is installed. Otherwise it
                    // opens that package in the store, and any exception is only logged.
                    Intent intent = getPackageManager().getLaunchIntentForPackage(
                            "com.yuapp.beautycamera.selfie.makeup");
                    if (intent != null) {
                        startActivity(intent);
                    } else {
                        AppSystemUtils.openInStore(this, "com.yuapp.beautycamera.selfie.makeup");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void onTemplateSelected(TemplateType type) {
        currentTemplate = type;
        // The checks stop at the first true result: the general interstitial, then the home
        // interstitial, then the effect gate. Any true result defers the editor to onResume, and
        // an all-false result opens it now.
        if (InterstitialAdManager.instance.show()
                || tryShowAd()
                || EditInterstitialGate.canShowEffectInterstitial(this, "before")) {
            launchTemplateOnResume = true;
        } else {
            launchTemplateEditor();
        }
    }

    /**
     * Packs the selected template type and fixed origin flags into a bundle for the router, keyed
     * by the template's type id. currentTemplate must already be set.
     */
    private void launchTemplateEditor() {
        Bundle args = new Bundle();
        args.putSerializable("MODEL_CODE", currentTemplate);
        args.putString("TEMPLATE_FROM", "edit_store");
        args.putBoolean("START_EDIT", true);
        TemplateXRouter.launchPackage(this, args, currentTemplate.getTypeId());
    }

    final void openConvert() {
        AppNavigatorImpl.INSTANCE.runTodo442(this);
    }

    final void openStudio() {
        AppNavigatorImpl.INSTANCE.openMyStudio(this);
    }

    /**
     * EventBus delivers this on the main thread while the activity is registered. Events that are
     * null or have an empty message are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExportSizeEvent event) {
        if (event != null && !TextUtils.isEmpty(event.message)) {
            AppNavigatorImpl.INSTANCE.openProject(this, event);
        }
    }

    /**
     * The dialog's OK button closes the dialog and ends the activity, since storage access was
     * refused.
     */
    private void onDialogDismissed(Dialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    /**
     * Opens this app's details screen in system settings. permissionSettingsPending is set so that
     * onResume finishes the activity if the permission is still missing on return.
     */
    private void openAppSettings(Dialog dialog, View v) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("package:" + getPackageName()));
        // These flags are added one by one to the settings intent before it starts.
        intent.addFlags(32768);
        intent.addFlags(268435456);
        intent.addFlags(1073741824);
        intent.addFlags(262144);
        intent.addFlags(8388608);
        startActivity(intent);
        permissionSettingsPending = true;
        dialog.dismiss();
    }

    /**
     * Permission results for any other request code are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 0xE69) {
            return;
        }

        AppPrefs prefs = AppPrefs.getInstance(this);
        // The rationale check only filters which permissions are examined. A granted storage
        // permission returns at once with no dialog. A refused one that needs no rationale stores
        // the don't-show-again flag.
        for (String permission : permissions) {
            if (!PermissionHelper.shouldShowRationale(this, permission)) {
                if (PermissionHelper.checkPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        return;
                    }
                } else if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    prefs.prefs.edit().putBoolean("k_is_dont_show_again", true).apply();
                }
            }
        }

        // The flag persists across launches, so once set, any later refusal also shows the dialog.
        // When the flag was never set, as after a refusal that still allows a rationale, the
        // activity finishes instead.
        boolean storagePermissionDenied = prefs.prefs.getBoolean("k_is_dont_show_again", false);
        if (storagePermissionDenied) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(2131558994);
            // The dialog cannot be cancelled, so the user must choose between exiting and opening
            // settings.
            dialog.setCancelable(false);
            MainActivity self = MainActivity.this;
            View okButton = dialog.findViewById(2131364569);
            okButton.setOnClickListener(v -> self.onDialogDismissed(dialog, v));
            View settingsButton = dialog.findViewById(2131364578);
            settingsButton.setOnClickListener(v -> self.openAppSettings(dialog, v));
            dialog.create();
            Window window = dialog.getWindow();
            if (window != null) {
                // The dialog is shown before its window is adjusted. The second setLayout call
                // replaces the first.
                dialog.show();
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                window.setLayout(-1, -2);
                window.setGravity(Gravity.CENTER_VERTICAL);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared first, so the permission recheck happens only on the first resume
        // after returning from settings.
        if (permissionSettingsPending) {
            permissionSettingsPending = false;
            if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }

        // Performs the navigation deferred by a click handler, then always resets the target, so
        // each tap navigates at most once.
        if (pendingNavTarget == NavTarget.CONVERT) {
            openConvert();
        } else if (pendingNavTarget == NavTarget.SETTINGS) {
            AppNavigatorImpl.INSTANCE.openEffectCenter(this);
        } else if (pendingNavTarget == NavTarget.EXPORT) {
            startExport();
        } else if (pendingNavTarget == NavTarget.STUDIO) {
            openStudio();
        }
        pendingNavTarget = NavTarget.NONE;

        // The flag is cleared before the editor opens, so it cannot reopen on the next resume.
        if (launchTemplateOnResume) {
            launchTemplateOnResume = false;
            launchTemplateEditor();
        }

        // Preloads again on every resume, so that a gate check after returning has an ad
        // available.
        EditInterstitialGate.instance.preloadBeforeInterstitial(this);

        try {
            // When AppConfig reports enabled, the badge and native ad layout are hidden and the
            // other icon is used. Each view is null-checked, and exceptions are only logged.
            boolean isPremium = AppConfig.getInstance().isEnabled();
            if (toggleIcon != null) {
                toggleIcon.setImageResource(isPremium
                        ? com.selvanex.mobile.core.monitor.R.drawable.abc_switch_thumb_material
                        : com.selvanex.mobile.core.monitor.R.drawable.abc_spinner_textfield_background_material);
            }
            if (badgeView != null) {
                badgeView.setVisibility(isPremium ? View.GONE : View.VISIBLE);
            }
            if (actionLayout != null) {
                actionLayout.setVisibility(isPremium ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground but unregistering happens only in
        // onDestroy, so the check avoids a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        NativeAdRegistry registry = NativeAdRegistry.instance;
        try {
            // Destroys every non-null slot in the shared registry, not only this screen's ads, and
            // catches any failure during the loop.
            for (String key : registry.nativeAds.keySet()) {
                NativeAdSlot slot = registry.nativeAds.get(key);
                if (slot != null) {
                    slot.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When AppConfig reports enabled, back closes the activity directly with no exit dialog.
        boolean isPremium = AppConfig.getInstance().isEnabled();
        if (isPremium) {
            finish();
            return;
        }

        NativeAdRegistry registry = NativeAdRegistry.instance;
        boolean hasExitAd = false;
        if (!AppConfig.getInstance().isEnabled()) {
            // The exit dialog is shown only if the "NT_EXIT" slot preloaded in onCreate exists and
            // holds an ad. Otherwise the default back handling runs.
            NativeAdSlot slot = registry.nativeAds.get("NT_EXIT");
            if (slot != null && slot.hasAd()) {
                hasExitAd = true;
            }
        }
        if (hasExitAd) {
            ExitDialog.showExitDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Integer codes held in pendingNavTarget. NONE is the idle value that onResume restores after
     * each check.
     */
    static final class NavTarget {
        public static final int COUNT = 6;
        public static final int NONE = 1;
        public static final int EXPORT = 2;
        public static final int CONVERT = 3;
        public static final int STUDIO = 4;
        public static final int SETTINGS = 5;
        private static final int[] VALUES = {1, 2, 3, 4, 5, 6};

        protected NavTarget() {
        }
    }
}
