/*
 * Tab-level contract that combines the user, media source and keyword sources with per-tab load
 * state, media loading and tab switching. DefaultImpls.switchTabWithDefaults reads a bitmask
 * before calling switchTab. Bit 2 resets bEmptyData to false, bit 4 resets bKeepKeyword to false,
 * and bit 8 resets preloadedData to null. For example, mask 12 keeps bEmptyData as passed while
 * the other two are reset, and mask 14 resets all three.
 */
package unnamed;

import com.bradalio.gallery.model.MediaModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.Continuation;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Media tab management with loading state and sub-tab support.
 */
public interface MediaTabController extends UserContract, MediaSource, TemplateKeywordSource {

    MediaTabController.Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {
        static final MediaTabController.Companion INSTANCE = new MediaTabController.Companion();

        private Companion() {
        }
    }

    static final class DefaultImpls {

        public static void switchTabWithDefaults(MediaTabController controller, TabType tabType,
                                                 boolean bEmptyData, boolean bKeepKeyword, String preloadedData, int mask) {
            if ((mask & 2) != 0) {
                bEmptyData = false;
            }
            if ((mask & 4) != 0) {
                bKeepKeyword = false;
            }
            if ((mask & 8) != 0) {
                preloadedData = (String) null;
            }
            controller.switchTab(tabType, bEmptyData, bKeepKeyword, preloadedData);
        }
    }

    @NotNull
    BehaviorSubject<LoadState> observeTabState(@NotNull TabType type);

    @Nullable
    Object loadMedia(@NotNull TabType tabType, int position, @NotNull Continuation<? super MediaModel> continuation);

    /**
     * Switch to a media tab.
     * @param subType The target tab type
     */
    void switchTab(@NotNull TabType subType, boolean bEmptyData, boolean bKeepKeyword, String preloadedData);

    @NotNull
    BehaviorSubject<FetchState> observeLoadState(@NotNull TabType type);
}
