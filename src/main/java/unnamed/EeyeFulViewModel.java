package unnamed;

import com.selvanex.mobile.platform.template.api.model.TemplateSearchKeyResponse;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import com.bradalio.gallery.model.MediaModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * ViewModel for the EeyeFul template search screen.
 * <p>
 * Delegates to {@link EeyefulSearchDelegate} for state management.
 * </p>
 *
 * @see EeyefulSearchDelegate the state delegate
 */
public final class EeyeFulViewModel extends BaseViewModel implements SearchContract {

    /**
     * Every contract method below forwards to this delegate or to its inner delegate. The view
     * model holds no state of its own.
     */
    @NotNull
    private final EeyefulSearchDelegate repository = new EeyefulSearchDelegate((TemplateRepository3) new DefaultTemplateRepository());

    /**
     * Lets only true values through, so false emissions never trigger the Purchased switch.
     */
    static final class LoginFilter implements Predicate<Boolean> {
        @Override
        public final boolean test(Boolean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return it.booleanValue();
        }

        public static final EeyeFulViewModel.LoginFilter INSTANCE = new LoginFilter();
    }

    public EeyeFulViewModel() {
        // Mask 14 applies the defaults for bEmptyData, bKeepKeyword and preloadedData. The literal
        // false, false, null are overridden anyway. Video and Photo are set up once at
        // construction.
        MediaTabController.DefaultImpls.switchTabWithDefaults((MediaTabController)this, TabType.Video, false, false, (String)null, 14);
        MediaTabController.DefaultImpls.switchTabWithDefaults((MediaTabController)this, TabType.Photo, false, false, (String)null, 14);
        // Purchased is switched only after loadingState emits true, observed on the main thread.
        // Every later true emission switches again.
        Observable3 flow = this.repository.delegate.loadingState().observeOn(ThreadUtils.main()).filter((Predicate)EeyeFulViewModel.LoginFilter.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(flow, "subscribeIsLogin()\n     \u2026()\n        .filter { it }");
        // Tying the subscription to disposables ends it together with the view model's other
        // subscriptions.
        ObservableUtils.addTo(
            ObservableMapper.map(flow, (Function1<Boolean,Unit>)(new Function1<Boolean, Unit>() {
               @Override
               public final Unit invoke(Boolean it) {
                  // Mask 12 leaves bit 2 clear, so the explicit true for bEmptyData is kept.
                  MediaTabController.DefaultImpls.switchTabWithDefaults((MediaTabController)EeyeFulViewModel.this, TabType.Purchased, true, false, (String)null, 12);
                  return Unit.INSTANCE;
               }
         })),
            this.disposables
        );
    }

    /**
     * The getters below return the delegate's field references directly, so subscribers observe
     * the delegate's own state objects.
     */
    @Override
    @NotNull
    public StateObservable<Boolean> keywordEmptyState() {
        return this.repository.loading;
    }

    @Override
    @NotNull
    public StateObservable<MediaModel> selectedMedia() {
        return this.repository.selectedMedia;
    }

    @Override
    @NotNull
    public ObservableLiveData<Integer> observeSelectedCount() {
        return this.repository.progress;
    }

    @Override
    @NotNull
    public ObservableLiveData<SearchContract.LoadDirection> observeEvents() {
        return this.repository.loadingStatus;
    }

    @Override
    @NotNull
    public StateObservable<String> observeError() {
        return this.repository.keyword;
    }

    @Override
    @NotNull
    public StateObservable<Integer> observeTabCount() {
        return this.repository.currentTab;
    }

    @Override
    @NotNull
    public ObservableLiveData<MediaModel> observeCurrentMedia() {
        return this.repository.previewResult;
    }

    @Override
    public void refresh() {
        this.repository.delegate.refresh();
    }

    @Override
    public void clearCache() {
        this.repository.delegate.clearCache();
    }

    @Override
    @NotNull
    public Observable3<List<String>> getSearchKeys() {
        return this.repository.delegate.getSearchKeys();
    }

    @Override
    @NotNull
    public Observable3<List<TemplateSearchKeyResponse.Data>> getHotKeywords() {
        return this.repository.delegate.getHotKeywords();
    }

    @Override
    @NotNull
    public StateObservable<Boolean> loadingState() {
        return this.repository.delegate.loadingState();
    }

    @Override
    @NotNull
    public StateObservable<UserContract.Optional<UserInfo>> userInfo() {
        return this.repository.delegate.userInfo();
    }

    @Override
    public void release() {
        this.repository.delegate.release();
    }

    /**
     * The int argument is passed through unchanged as the position.
     */
    @Override
    @Nullable
    public Object loadMedia(@NotNull TabType subType, int bEmptyData, @NotNull Continuation<? super MediaModel> $completion) {
        return this.repository.loadMedia(subType, bEmptyData, $completion);
    }

    @Override
    @NotNull
    public Observable6 searchKeyword(@NotNull String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        return this.repository.searchTemplate(content);
    }

    @Override
    @NotNull
    public StateObservable<LoadState> observeTabState(@NotNull TabType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return this.repository.observeTabState(type);
    }

    @Override
    public void setSelectedTab(int subType) {
        this.repository.setSelectedTab(subType);
    }

    @Override
    public void bindActivity(@NotNull BaseActivity act) {
        Intrinsics.checkNotNullParameter(act, "act");
        this.repository.bindActivity(act);
    }

    @Override
    public void onVideoPreview(@NotNull TabType tabType, int position) {
        Intrinsics.checkNotNullParameter(tabType, "tabType");
        this.repository.onVideoPreview(tabType, position);
    }

    @Override
    public void onItemClick(@NotNull TabType tabType, int position, boolean audioId) {
        Intrinsics.checkNotNullParameter(tabType, "tabType");
        this.repository.onItemClick(tabType, position, audioId);
    }

    /**
     * All four switchTab arguments are forwarded unchanged. Defaults are applied only through
     * DefaultImpls.
     */
    @Override
    public void switchTab(@NotNull TabType subType, boolean length, boolean file, String component) {
        Intrinsics.checkNotNullParameter(subType, "subType");
        this.repository.switchTab(subType, length, file, component);
    }

    @Override
    @NotNull
    public Observable3<List<SearchContract.TemplateItem>> getTabItems(@NotNull TabType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return this.repository.getTabItems(type);
    }

    @Override
    @NotNull
    public StateObservable<FetchState> observeLoadState(@NotNull TabType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return this.repository.observeLoadState(type);
    }

    @Override
    public void clearTempFile() {
        this.repository.clearTempFile();
    }
}
