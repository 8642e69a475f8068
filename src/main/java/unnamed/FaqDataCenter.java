/*
 * Keeps one process-wide map from FAQ config id to FAQ info, created on the first getInstance()
 * call. The Lazy holder is built in SYNCHRONIZED mode with FaqDataCenterFactory as its
 * initializer, so callers racing on first use all get the same instance. FaqListMapper clears and
 * refills the map on each successful FAQ response, and because the map is a LinkedHashMap,
 * iteration follows insertion order.
 */
package unnamed;

import com.selvanex.moblie.component.feedbackapi.model.FAQResult;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class FaqDataCenter {
    public static final Companion Companion = new Companion((byte) 0);

    private static final Lazy instanceHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, (Function0) FaqDataCenterFactory.instance);
    /**
     * Mutable and not synchronized. Putting an id that is already present replaces its info but
     * keeps its original place in the iteration order.
     */
    public Map<Integer, FAQResult.FAQInfo> faqInfoById;

    private FaqDataCenter() {
        this.faqInfoById = new LinkedHashMap();
    }

    public FaqDataCenter(byte b) {
        this();
    }

    public static final Lazy getHolder() {
        return instanceHolder;
    }

    public static final class Companion {
        static final KProperty[] instanceProperties = {(KProperty) Reflection.property1(
                new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance",
                        "getInstance()Lcom/selvanex/moblie/component/feedback/faq/FaqDataCenter;"))};

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        public static FaqDataCenter getInstance() {
            Lazy holder = FaqDataCenter.getHolder();
            Companion companion = FaqDataCenter.Companion;
            // The factory runs only on the first call; later calls return the cached instance.
            return (FaqDataCenter) holder.getValue();
        }
    }
}
