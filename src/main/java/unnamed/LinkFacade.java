/*
 * Lazily created singleton that holds a ParamsCallback and exposes two static delegates: buildLink
 * passes its arguments to ExportLinkWrapper.launchAppLink, and changeLink forwards to
 * LinkChangeReporter. The instance comes from a synchronized Lazy whose factory runs on the first
 * getInstance call; the static delegates do not need the instance.
 */
package unnamed;

import android.app.Activity;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LinkFacade {
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * SYNCHRONIZED mode makes concurrent first calls share one instance.
     */
    private static final Lazy lazyHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
    public ParamsCallback callback;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        public static LinkFacade getInstance() {
            Lazy lazyHolder = LinkFacade.getLazyHolder();
            Companion companion = LinkFacade.Companion;
            return (LinkFacade) lazyHolder.getValue();
        }
    }

    private LinkFacade() {
    }

    /**
     * The byte argument is ignored; this overload only lets the factory reach the private
     * constructor.
     */
    public LinkFacade(byte b) {
        this();
    }

    /** The instance, as the Kotlin callers ask for it. */
    public static LinkFacade getInstance() {
        return Companion.getInstance();
    }

    /**
     * activity, baseLink, from and idOrName must be non-null; eventId, tcName and extra are passed
     * on as given, null included.
     */
    public static String buildLink(Activity activity, String baseLink, String eventId, String tcName, String from, String idOrName, String extra) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(baseLink, "baseLink");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(idOrName, "idOrName");
        ExportLinkWrapper exportLinkWrapper = ExportLinkWrapper.INSTANCE;
        return ExportLinkWrapper.launchAppLink(activity, baseLink, eventId, tcName, from, idOrName, extra);
    }

    static final class InstanceFactory extends Lambda implements Function0 {
        public static final InstanceFactory INSTANCE = new InstanceFactory();

        @Override
        public final Object invoke() {
            return new LinkFacade((byte) 0);
        }

        InstanceFactory() {
            super(0);
        }
    }

    public static final Lazy getLazyHolder() {
        return lazyHolder;
    }

    public static void changeLink(String adid, String oaid, LinkChangeCallback callback) {
        // The callback is checked here and checked again inside reportChangeLink.
        Intrinsics.checkNotNullParameter(callback, "callback");
        LinkChangeReporter linkChangeReporter = LinkChangeReporter.INSTANCE;
        LinkChangeReporter.reportChangeLink(adid, oaid, callback);
    }
}
