/*
 * Static bridge between item providers and callbacks. register stores one EventCallback per id in
 * a shared CallbackRegistry, which relays each event to every stored callback. dispatchEvent sends
 * a position to one of three providers according to ItemDispatcher.resolveType. bindItemProvider
 * subscribes a ListSubscriber to a provider's item stream.
 */
package unnamed;

import java.util.Map;
import io.reactivex.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class InfoBridge {
    public static final InfoBridge INSTANCE = new InfoBridge();
    private static final CallbackRegistry registry = new CallbackRegistry();
    private static final ViewProvider viewProvider = ViewProvider.Companion.instance;
    private static final TextProvider textProvider = TextProvider.Companion.instance;
    private static final ImageProvider imageProvider = ImageProvider.Companion.instance;
    private static final LinkProvider linkProvider = LinkProvider.Companion.instance;
    private static final TitleProvider titleProvider = TitleProvider.Companion.instance;
    private static final NoteProvider noteProvider = NoteProvider.Companion.instance;
    private static final ButtonProvider buttonProvider = ButtonProvider.Companion.instance;

    private InfoBridge() {
    }

    /**
     * A null eventCallback removes the entry for the id instead of storing null. Exceptions are
     * printed and swallowed.
     */
    public static void register(int originalId, EventCallback eventCallback) {
        try {
            CallbackRegistry callbackRegistry = registry;
            if (callbackRegistry != null) {
                if (eventCallback == null) {
                    callbackRegistry.callbacks.remove(Integer.valueOf(originalId));
                    return;
                }
                ((Map) callbackRegistry.callbacks).put(originalId, eventCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Routes the event to the provider that handles the resolved item type
    public static void dispatchEvent(int adapterPosition) {
        int resolved = ItemDispatcher.resolveType(adapterPosition);
        // Type 1 goes to titleProvider, 2 to linkProvider and 4 to imageProvider; any other value
        // is ignored.
        if (resolved != 1) {
            if (resolved != 2) {
                if (resolved != 4) {
                    return;
                }
                imageProvider.handleEvent(adapterPosition);
                return;
            }
            linkProvider.handleEvent(adapterPosition);
            return;
        }
        titleProvider.handleEvent(adapterPosition);
    }

    public static <T> void bindItemProvider(ItemProvider<T> infoAdapter) {
        Intrinsics.checkNotNullParameter(infoAdapter, "infoAdapter");
        // Each list the provider emits is bound through ItemDispatcher. The subscription is not
        // stored, so it runs until the stream ends or fails.
        infoAdapter.getItems().subscribe((Observer) new ListSubscriber(infoAdapter));
    }
}
