package unnamed;

import com.selvanex.moblie.component.feedbackapi.model.FAQResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide store of the FAQ items from the last successful load, keyed by vcmConfigId. Get it
 * through Companion.getInstance().
 */
public final class FaqDataCenter {
    public static final Companion Companion = new Companion((byte) 0);

    /**
     * Every getInstance() call reads from this one holder, which is built with
     * FaqDataCenterFactory.instance.
     */
    private static final sdr instanceHolder = sdv.a(sfp.SYNCHRONIZED, (sbt) FaqDataCenterFactory.instance);
    /**
     * Keeps insertion order. FaqListMapper clears and refills it on each successful result, so it
     * only ever reflects the latest response.
     */
    public Map<Integer, FAQResult.FAQInfo> faqInfoById;

    private FaqDataCenter() {
        this.faqInfoById = new LinkedHashMap();
    }

    /**
     * The byte argument is ignored; it only makes this constructor distinct from the private one.
     */
    public FaqDataCenter(byte b) {
        this();
    }

    public static final sdr getHolder() {
        return instanceHolder;
    }

    public static final class Companion {
        static final sej[] instanceProperties = {(sej) sdk.a(
                new sdi(sdk.b(Companion.class), "instance",
                        "getInstance()Lcom/selvanex/moblie/component/feedback/faq/FaqDataCenter;"))};

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        public static FaqDataCenter getInstance() {
            sdr holder = FaqDataCenter.getHolder();
            Companion companion = FaqDataCenter.Companion;
            return (FaqDataCenter) holder.a();
        }
    }
}
