/*
 * Lazily creates one shared FeedbackCore that holds a config provider, a chat UI config created
 * along with the instance, and a feedback listener. Both getInstance methods read the same
 * synchronized Lazy, whose factory builds the instance on the first request. getConfig asks the
 * provider when one is set.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class FeedbackCore {
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * SYNCHRONIZED mode runs the factory under a lock, so callers that race on first use all
     * receive the same instance.
     */
    private static final Lazy lazyHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
    public ConfigProvider configProvider;
    public FeedbackChatUiConfig dataStore;
    public FeedbackActions feedbackListener;

    public static final class Companion {
        static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/selvanex/moblie/component/feedback/FeedbackCoreSingleton;"))};

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        public static FeedbackCore getInstance() {
            Lazy lazyHolder = FeedbackCore.getLazyHolder();
            Companion companion = FeedbackCore.Companion;
            return (FeedbackCore) lazyHolder.getValue();
        }
    }

    private FeedbackCore() {
        this.dataStore = new FeedbackChatUiConfig();
    }

    /**
     * The byte argument is ignored; this public overload only forwards to the private constructor
     * so that the factory can create the instance.
     */
    public FeedbackCore(byte b) {
        this();
    }

    static final class InstanceFactory extends Lambda implements Function0 {
        public static final InstanceFactory INSTANCE = new InstanceFactory();

        @Override
        public final Object invoke() {
            return new FeedbackCore((byte) 0);
        }

        InstanceFactory() {
            super(0);
        }
    }

    public static FeedbackCore getInstance() {
        return Companion.getInstance();
    }

    public static final Lazy getLazyHolder() {
        return lazyHolder;
    }

    public final FeedbackConfig getConfig() {
        if (this.configProvider == null) {
            // Without a provider, each call returns a fresh default FeedbackConfig, so changes
            // made to the returned object are not kept between calls.
            return new FeedbackConfig();
        }
        ConfigProvider configProvider = this.configProvider;
        if (configProvider == null) {
            Intrinsics.throwNpe();
        }
        return configProvider.getConfig();
    }
}
