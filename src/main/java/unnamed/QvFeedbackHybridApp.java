/*
 * Holds the feedback plugin configuration as a lazily created singleton and wires web-engine
 * plugins from it. registerPlugins() starts from a new TitleBarView, replaces it with the config's
 * issue value when there is one, and registers it through an ActionBarProvider. It also adds each
 * configured page feature as an event listener. FaqH5Plugin and QvHybridCommonPlugin are then
 * appended on every call, after any configured features. pluginConfig must be set before
 * registerPlugins() for the configured features to take effect, and QvHybridCommonPlugin reads the
 * same field when it answers language and country calls.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class QvFeedbackHybridApp {
    public static final Companion Companion = new Companion((byte) 0);

    private static final Lazy instanceHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Function0) QvFeedbackHybridAppFactory.instance);
    /**
     * Nothing here assigns it, so it stays null until set from outside. While it is null,
     * registerPlugins() registers only the default title bar and the two built-in plugins, and
     * QvHybridCommonPlugin replies with empty objects.
     */
    FeedbackInfo pluginConfig;

    private QvFeedbackHybridApp() {
    }

    public QvFeedbackHybridApp(byte b) {
        this();
    }

    public static final Lazy getHolder() {
        return instanceHolder;
    }

    public final void registerPlugins(Context context, WebEngineLite webEngine) {
        // Wrapped in a Ref so that HybridAppInitializer returns whichever title bar is finally
        // chosen below.
        Ref.ObjectRef titleBarRef = new Ref.ObjectRef<>();
        titleBarRef.element = (TitleBar) new TitleBarView(context);
        FeedbackInfo config = this.pluginConfig;
        if (config != null) {
            if (config == null) {
                Intrinsics.throwNpe();
            }

            // A null feature list is skipped, and listeners are added in list order.
            List<PageFeature> features = config.getMessages();
            if (features != null) {
                for (PageFeature feature : features) {
                    webEngine.withEventListener(feature);
                }
            }

            FeedbackInfo currentConfig = this.pluginConfig;
            if (currentConfig == null) {
                Intrinsics.throwNpe();
            }

            TitleBar titleBar = currentConfig.getIssue();
            // Keeps the default TitleBarView when the config supplies no title bar.
            titleBarRef.element = titleBar == null ? (TitleBar) titleBarRef.element : titleBar;
        }

        // The provider is registered with the ActionBarProvider interface's class name as its key.
        webEngine.getSettings().register(ActionBarProvider.class.getName(), new HybridAppInitializer(titleBarRef));
        PageFeature faqPlugin = new PageFeature();
        faqPlugin.className = FaqH5Plugin.class.getName();

        PageFeature commonPlugin = new PageFeature();
        commonPlugin.className = QvHybridCommonPlugin.class.getName();

        webEngine.withEventListener(faqPlugin).withEventListener(commonPlugin);
    }

    public static final class Companion {
        static final KProperty[] instanceProperties = {(KProperty) Reflection.property1(
                new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance",
                        "getInstance()Lcom/selvanex/moblie/component/feedback/plugin/hybrid/QvFeedbackHybridApp;"))};

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        public static QvFeedbackHybridApp getInstance() {
            Lazy holder = QvFeedbackHybridApp.getHolder();
            Companion companion = QvFeedbackHybridApp.Companion;
            return (QvFeedbackHybridApp) holder.getValue();
        }
    }
}
