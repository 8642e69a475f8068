package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Singleton that registers the feedback page features and the action bar provider on a
 * WebEngineLite. Plugins read pluginConfig through getInstance().
 */
public final class QvFeedbackHybridApp {
    public static final Companion Companion = new Companion((byte) 0);

    private static final sdr instanceHolder = sdv.a(sfp.SYNCHRONIZED, (sbt) QvFeedbackHybridAppFactory.instance);
    /**
     * May be null. In that case registerPlugins uses a plain TitleBarView and adds no configured
     * features, and QvHybridCommonPlugin replies with empty objects.
     */
    FeedbackInfo pluginConfig;

    private QvFeedbackHybridApp() {
    }

    public QvFeedbackHybridApp(byte b) {
        this();
    }

    public static final sdr getHolder() {
        return instanceHolder;
    }

    public final void registerPlugins(Context context, WebEngineLite webEngine) {
        // A mutable holder shared with HybridAppInitializer, which reads titleBarRef.a when the
        // action bar is requested.
        sdj.b titleBarRef = new sdj.b<>();
        titleBarRef.a = (TitleBar) new TitleBarView(context);
        FeedbackInfo config = this.pluginConfig;
        if (config != null) {
            if (config == null) {
                sda.a();
            }

            List<PageFeature> features = config.getMessages();
            if (features != null) {
                for (PageFeature feature : features) {
                    webEngine.withEventListener(feature);
                }
            }

            FeedbackInfo currentConfig = this.pluginConfig;
            if (currentConfig == null) {
                sda.a();
            }

            TitleBar titleBar = currentConfig.getIssue();
            // A null issue keeps the default TitleBarView created above.
            titleBarRef.a = titleBar == null ? (TitleBar) titleBarRef.a : titleBar;
        }

        webEngine.getSettings().register(ActionBarProvider.class.getName(), new HybridAppInitializer(titleBarRef));
        PageFeature faqPlugin = new PageFeature();
        faqPlugin.className = FaqH5Plugin.class.getName();

        PageFeature commonPlugin = new PageFeature();
        commonPlugin.className = QvHybridCommonPlugin.class.getName();

        // The two built-in plugins are always added, and always after any configured features.
        webEngine.withEventListener(faqPlugin).withEventListener(commonPlugin);
    }

    public static final class Companion {
        static final sej[] instanceProperties = {(sej) sdk.a(
                new sdi(sdk.b(Companion.class), "instance",
                        "getInstance()Lcom/selvanex/moblie/component/feedback/plugin/hybrid/QvFeedbackHybridApp;"))};

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        public static QvFeedbackHybridApp getInstance() {
            sdr holder = QvFeedbackHybridApp.getHolder();
            Companion companion = QvFeedbackHybridApp.Companion;
            return (QvFeedbackHybridApp) holder.a();
        }
    }
}
