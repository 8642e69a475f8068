/*
 * Shows a VipDialog to non-VIP users when started through Launcher.start with launch_mode 1. In
 * onCreate the dialog appears only if PayManagerFacade doesn't ask to skip it, the static
 * VipDialogHelper.hasShown is still false, a config exists, the user isn't VIP, and the first
 * display count is below the config's displayCount. When the dialog is shown the activity stays
 * open beneath it; every other outcome, and any other launch_mode, finishes it at once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class IapHelperActivity extends Activity
{
    public static final Launcher companion;
    
    static {
        companion = new Launcher();
    }
    
    @Override
    protected final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.iap_vip_act_helper_layout);
        final Intent intent = this.getIntent();
        // A missing extra reads as 0, which has no case in the switch and falls straight to
        // finish().
        final int intExtra = intent.getIntExtra("launch_mode", 0);
        boolean shown = false;
        switch (intExtra) {
            case 1: {
                final VipDialogHelper.Companion dialogCompanion = VipDialogHelper.Companion;
                final Activity activity = this;
                final DialogInterface.OnDismissListener onDismissListener = new DismissListener(this);
                int result = 0;
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(onDismissListener, "dismissListener");
                final IapInputHelper instance = PayManagerFacade.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "PayManagerFacade.getInstance()");
                if (!instance.shouldSkipDialog() && !VipDialogHelper.hasShown && VipDialogHelper.getConfig() != null) {
                    // The flag is set before the VIP and count checks, so even if those checks
                    // then stop the dialog, later launches in this process skip it too.
                    VipDialogHelper.hasShown = true;
                    final AssetsService assetsService = VipManager.getAssetsService();
                    Intrinsics.checkNotNullExpressionValue(assetsService, "VipManager.getAssetsService()");
                    if (!assetsService.isVip()) {
                        final int shownCount = ((VipDialogHelper.Companion)null).countDisplays(true);
                        final JSONObject config = VipDialogHelper.getConfig();
                        Intrinsics.checkNotNull(config);
                        // 未达到展示次数上限时才弹窗
                        if (shownCount < config.optInt("displayCount")) {
                            final int displayedCount = ((VipDialogHelper.Companion)null).countDisplays(false);
                            final JSONObject countConfig = VipDialogHelper.getConfig();
                            Intrinsics.checkNotNull(countConfig);
                            // A second count equal to displayCount marks this as the final allowed
                            // display, so the config id goes to onLastDisplay before the dialog
                            // opens. Example: with displayCount 3, a first count of 2 passes the
                            // check above, and a second count of 3 triggers onLastDisplay.
                            if (displayedCount == countConfig.optInt("displayCount")) {
                                final JSONObject idConfig = VipDialogHelper.getConfig();
                                Intrinsics.checkNotNull(idConfig);
                                final int id = idConfig.optInt("id");
                                PayManagerFacade.getInstance().onLastDisplay(id);
                            }
                            final JSONObject dialogConfig = VipDialogHelper.getConfig();
                            Intrinsics.checkNotNull(dialogConfig);
                            final VipDialog dialog = new VipDialog(activity, dialogConfig, VipDialogHelper.getDialogExtra());
                            dialog.setOnDismissListener(onDismissListener);
                            dialog.show();
                            result = 1;
                        }
                    }
                }
                shown = (result != 0);
                if (shown) {
                    // Returning skips finish() so the dialog keeps its host activity.
                    return;
                }
                break;
            }
        }
        this.finish();
    }
    
    public static final class Launcher
    {
        private Launcher() {
        }

        /**
         * Static entry point; it starts the activity only for non-VIP users, so for VIP users no
         * activity is created.
         */
        public static void start(final Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            final AssetsService assetsService = VipManager.getAssetsService();
            Intrinsics.checkNotNullExpressionValue(assetsService, "VipManager.getAssetsService()");
            if (!assetsService.isVip()) {
                final Intent intent = new Intent(context, IapHelperActivity.class);
                intent.putExtra("launch_mode", 1);
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        }
    }
}
