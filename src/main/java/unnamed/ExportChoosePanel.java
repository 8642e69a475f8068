/*
 * Shows a panel of export choices, 480p, 720p, 1080p, 2K, 4K and GIF, and reports the chosen one
 * through a ChoiceDialog.OnChoiceListener as a code: 0 for 480, 1 for 720, 2 for 1080, 4 for GIF,
 * 5 for 2K and 6 for 4K. Callers set the listener and optional visibility flags through the
 * chained setters. bindViews then labels each row, hides rows whose flag is false and wires the
 * clicks. The 720, 1080, 2K and 4K rows first ask RewardedAdLauncher to show an ad, while 480 and
 * GIF report at once, and every row's click is logged by name through FirebaseEventLogger.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.view.View;
import android.widget.TextView;

import com.bradalio.widgetlib.R;

public final class ExportChoosePanel extends BaseDialog2 {
    /**
     * 15 dp converted to pixels and used for the top, bottom and start margins; it is computed
     * once, when the class loads.
     */
    private static final int LAYOUT_SPACING = DimenUtils.dpToPx(15);

    /**
     * Indexed by choice code: 0 is 480, 1 is 720, 2 is 1080, 4 is GIF, 5 is 2K and 6 is 4K, and
     * index 3 is never read. A non-null array needs at least seven entries. Null leaves every row
     * as the layout defines it.
     */
    private boolean[] enabledFlags;
    private ChoiceDialog.OnChoiceListener choiceListener;

    public ExportChoosePanel(FragmentActivity hostActivity) {
        super(hostActivity);
    }

    /**
     * Each row layout holds its label in a TextView with the id tvContent.
     */
    private static void setLabelText(View container, int resId) {
        ((TextView) container.findViewById(R.id.tvContent)).setText(resId);
    }

    private static void setItemVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final ExportChoosePanel setOnChoiceListener(ChoiceDialog.OnChoiceListener listener) {
        this.choiceListener = listener;
        return this;
    }

    /**
     * applyDefaults and applyDarkTheme change nothing and only return the panel for chaining.
     */
    public final ExportChoosePanel applyDefaults() {
        return this;
    }

    public final ExportChoosePanel applyDarkTheme() {
        return this;
    }

    @Override
    public final int getMarginTop() {
        return LAYOUT_SPACING;
    }

    @Override
    public final int getMarginBottom() {
        return LAYOUT_SPACING;
    }

    @Override
    public final int getMarginStart() {
        return LAYOUT_SPACING;
    }

    @Override
    public final int getLayoutId() {
        return com.selvanex.teldedex.template.R.layout.editor_dialog_export_choose_list;
    }

    @Override
    public final void bindViews() {
        final View item480 = getContentView().findViewById(R.id.item480);
        setLabelText(item480, R.string.xiaoying_str_hd_action_normal_480p);

        final View item720 = getContentView().findViewById(R.id.item720);
        setLabelText(item720, R.string.xiaoying_str_hd_action_height_720p);

        final View item1080 = getContentView().findViewById(R.id.item1080);
        setLabelText(item1080, R.string.xiaoying_str_hd_action_full_1080p);

        final View item2K = getContentView().findViewById(R.id.item2K);
        setLabelText(item2K, R.string.viva_publish_2k_item_title);

        final View item4K = getContentView().findViewById(R.id.item4K);
        setLabelText(item4K, R.string.viva_publish_4k_item_title);

        final View itemGif = getContentView().findViewById(R.id.itemGif);
        setLabelText(itemGif, R.string.xiaoying_str_gif_action_item);

        // Row visibility is set only when flags were given, and a false flag removes the row from
        // the layout with GONE.
        if (this.enabledFlags != null) {
            setItemVisible(item480, this.enabledFlags[0]);
            setItemVisible(item720, this.enabledFlags[1]);
            setItemVisible(item1080, this.enabledFlags[2]);
            setItemVisible(item2K, this.enabledFlags[5]);
            setItemVisible(item4K, this.enabledFlags[6]);
            setItemVisible(itemGif, this.enabledFlags[4]);
        }

        // With no listener at bind time, no row gets a click handler. The handlers read
        // choiceListener when clicked, so replacing a non-null listener later does take effect.
        if (this.choiceListener != null) {
            item480.setOnClickListener(new SafeClickListener() {
                @Override
                public final void onSafeClick() {
                    // 480 reports its code, then dismisses and logs; it shows no ad.
                    ChoiceDialog.OnChoiceListener listener = ExportChoosePanel.this.choiceListener;
                    listener.onChoice(0);
                    ExportChoosePanel.this.dismiss();
                    FirebaseEventLogger.getInstance().logEvent2("EXPORT_480");
                }
            });

            item720.setOnClickListener(new SafeClickListener() {
                @Override
                public final void onSafeClick() {
                    FirebaseEventLogger.getInstance().logEvent2("EXPORT_720");
                    // showExportAd returns whether an ad is being shown. Its last argument is
                    // false for 720, while the other ad rows read it from remote config.
                    boolean shown = RewardedAdLauncher.showExportAd(item720.getContext(),
                            new RewardedAdDialog.RewardCallback() {
                                // A granted reward and a failed ad load both go on with the
                                // choice. Only a user cancel leaves the panel open with nothing
                                // reported.
                                @Override
                                public final void onRewarded() {
                                    ChoiceDialog.OnChoiceListener listener = ExportChoosePanel.this.choiceListener;
                                    listener.onChoice(1);
                                    ExportChoosePanel.this.dismiss();
                                }

                                @Override
                                public final void onLoadFailed() {
                                    ChoiceDialog.OnChoiceListener listener = ExportChoosePanel.this.choiceListener;
                                    listener.onChoice(1);
                                    ExportChoosePanel.this.dismiss();
                                }

                                @Override
                                public final void onUserCanceled() {
                                }
                            }, false);
                    // When showExportAd returns false the choice is reported here at once;
                    // otherwise one of the callbacks above reports it.
                    if (shown) {
                        return;
                    }
                    ChoiceDialog.OnChoiceListener listener = ExportChoosePanel.this.choiceListener;
                    listener.onChoice(1);
                    ExportChoosePanel.this.dismiss();
                }
            });

            item1080.setOnClickListener(new SafeClickListener() {
                @Override
                public final void onSafeClick() {
                    // Same flow as 720 with code 2, but the last argument is the remote config
                    // flag ad_1080_disable, read with the default true.
                    FirebaseEventLogger.getInstance().logEvent2("EXPORT_1080");
                    boolean shown = RewardedAdLauncher.showExportAd(item1080.getContext(),
                            new RewardedAdDialog.RewardCallback() {
                                @Override
                                public final void onRewarded() {
                                    ChoiceDialog.OnChoiceListener listener = ExportChoosePanel.this.choiceListener;
                                    listener.onChoice(2);
                                    ExportChoosePanel.this.dismiss();
                                }

                                @Override
                                public final void onLoadFailed() {
                                    ChoiceDialog.OnChoiceListener listener = ExportChoosePanel.this.choiceListener;
                                    listener.onChoice(2);
                                    ExportChoosePanel.this.dismiss();
                                }

                                @Override
                                public final void onUserCanceled() {
                                }
                            }, RemoteConfig.getInstance().getBoolean("ad_1080_disable", true));
                    if (shown) {
                        return;
                    }
                    ChoiceDialog.OnChoiceListener listener = ExportChoosePanel.this.choiceListener;
                    listener.onChoice(2);
                    ExportChoosePanel.this.dismiss();
                }
            });

            item2K.setOnClickListener(new SafeClickListener() {
                @Override
                public final void onSafeClick() {
                    // Same flow with code 5 and the ad_2K_disable flag.
                    FirebaseEventLogger.getInstance().logEvent2("EXPORT_2");
                    boolean shown = RewardedAdLauncher.showExportAd(item1080.getContext(),
                            new RewardedAdDialog.RewardCallback() {
                                @Override
                                public final void onRewarded() {
                                    ChoiceDialog.OnChoiceListener listener = ExportChoosePanel.this.choiceListener;
                                    listener.onChoice(5);
                                    ExportChoosePanel.this.dismiss();
                                }

                                @Override
                                public final void onLoadFailed() {
                                    ChoiceDialog.OnChoiceListener listener = ExportChoosePanel.this.choiceListener;
                                    listener.onChoice(5);
                                    ExportChoosePanel.this.dismiss();
                                }

                                @Override
                                public final void onUserCanceled() {
                                }
                            }, RemoteConfig.getInstance().getBoolean("ad_2K_disable", true));
                    if (shown) {
                        return;
                    }
                    ChoiceDialog.OnChoiceListener listener = ExportChoosePanel.this.choiceListener;
                    listener.onChoice(5);
                    ExportChoosePanel.this.dismiss();
                }
            });

            item4K.setOnClickListener(new SafeClickListener() {
                @Override
                public final void onSafeClick() {
                    // Same flow with code 6 and the ad_4K_disable flag.
                    FirebaseEventLogger.getInstance().logEvent2("EXPORT_4");
                    boolean shown = RewardedAdLauncher.showExportAd(item1080.getContext(),
                            new RewardedAdDialog.RewardCallback() {
                                @Override
                                public final void onRewarded() {
                                    ChoiceDialog.OnChoiceListener listener = ExportChoosePanel.this.choiceListener;
                                    listener.onChoice(6);
                                    ExportChoosePanel.this.dismiss();
                                }

                                @Override
                                public final void onLoadFailed() {
                                    ChoiceDialog.OnChoiceListener listener = ExportChoosePanel.this.choiceListener;
                                    listener.onChoice(6);
                                    ExportChoosePanel.this.dismiss();
                                }

                                @Override
                                public final void onUserCanceled() {
                                }
                            }, RemoteConfig.getInstance().getBoolean("ad_4K_disable", true));
                    if (shown) {
                        return;
                    }
                    ChoiceDialog.OnChoiceListener listener = ExportChoosePanel.this.choiceListener;
                    listener.onChoice(6);
                    ExportChoosePanel.this.dismiss();
                }
            });

            itemGif.setOnClickListener(new SafeClickListener() {
                @Override
                public final void onSafeClick() {
                    // GIF, like 480, reports its code, 4, at once with no ad.
                    FirebaseEventLogger.getInstance().logEvent2("EXPORT_GIF");
                    ChoiceDialog.OnChoiceListener listener = ExportChoosePanel.this.choiceListener;
                    listener.onChoice(4);
                    ExportChoosePanel.this.dismiss();
                }
            });
        }
    }

    /**
     * Stores the given array as it is. It is read when bindViews runs, so the flags must be set
     * before then.
     */
    public final ExportChoosePanel setEnabledFlags(boolean[] flags) {
        this.enabledFlags = flags;
        return this;
    }
}
