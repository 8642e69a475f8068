/*
 * Search-screen view model that implements SearchContract by handing every call to one
 * EeyefulViewModelDelegateImpl backed by a TemplateSearchRepository. At construction it switches
 * to the Video tab and then the Photo tab. It then subscribes to the delegate's loading state and
 * switches to the Purchased tab on each true value. That subscription lives in disposables, which
 * onCleared disposes before calling the superclass, so no switch arrives after the view model is
 * cleared.
 */
package unnamed;

import com.selvanex.mobile.platform.template.api.model.TemplateSearchKeyResponse;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import com.bradalio.gallery.model.MediaModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * ViewModel for the EeyeFul template search screen.
 * <p>
 * Delegates to {@link EeyefulViewModelDelegateImpl} for state management.
 * </p>
 *
 * @see EeyefulViewModelDelegateImpl the state delegate
 */
public final class EeyeFulViewModel extends BaseViewModel implements SearchContract {

    /**
     * Every contract method below forwards to this delegate. The view model holds no state of its
     * own.
     */
    @NotNull
    private final EeyefulViewModelDelegateImpl repository = new EeyefulViewModelDelegateImpl(new TemplateSearchRepository());

    /**
     * Lets only true values through, so a false emission causes no tab switch; a null value fails
     * the not-null check and throws.
     */
    static final class LoginFilter implements Predicate<Boolean> {
        @Override
        public final boolean test(Boolean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return it.booleanValue();
        }

        /**
         * Stateless, so one shared instance serves every subscription.
         */
        public static final EeyeFulViewModel.LoginFilter INSTANCE = new LoginFilter();
    }

    public EeyeFulViewModel() {
        // Mask 14 applies the defaults for bEmptyData, bKeepKeyword and preloadedData. Video and
        // Photo are set up once at construction.
        MediaTabController.DefaultImpls.switchTabWithDefaults((MediaTabController)this, TabType.Video, false, false, (String)null, 14);
        MediaTabController.DefaultImpls.switchTabWithDefaults((MediaTabController)this, TabType.Photo, false, false, (String)null, 14);
        // Purchased is switched only after the login state emits true, observed on the main
        // thread. Every later true emission switches again.
        Observable<Boolean> flow = this.repository.getLoadingState().observeOn(AndroidSchedulers.mainThread()).filter(EeyeFulViewModel.LoginFilter.INSTANCE);
        // Mask 12 resets bKeepKeyword to false and preloadedData to null but keeps the true passed
        // for bEmptyData, so Purchased is switched with its data emptied.
        this.disposables.add(flow.subscribe(it -> MediaTabController.DefaultImpls.switchTabWithDefaults((MediaTabController)EeyeFulViewModel.this, TabType.Purchased, true, false, (String)null, 12)));
    }

    @Override
    protected void onCleared() {
        this.disposables.dispose();
        super.onCleared();
    }

    @Override
    public BehaviorSubject<Integer> getCurrentTab() {
        return this.repository.getCurrentTab();
    }

    @Override
    public void setSelectedTab(int position) {
        this.repository.setSelectedTab(position);
    }

    /**
     * The returned Disposable belongs to the caller, who must dispose it; it is not added to this
     * view model's disposables.
     */
    @Override
    public Disposable searchTemplate(String content) {
        return this.repository.searchTemplate(content);
    }

    @Override
    public BehaviorSubject<Boolean> keywordEmptyState() {
        return this.repository.keywordEmptyState();
    }

    @Override
    public void onVideoPreview(@NotNull TabType tabType, int position) {
        this.repository.onVideoPreview(tabType, position);
    }

    @Override
    public BehaviorSubject<MediaModel> getSelectedMedia() {
        return this.repository.getSelectedMedia();
    }

    @Override
    public Observable<List<SearchContract.TemplateItem>> getTabItems(@NotNull TabType type) {
        return this.repository.getTabItems(type);
    }

    @Override
    public ObservableLiveData<Integer> getProgress() {
        return this.repository.getProgress();
    }

    @Override
    public void onItemClick(@NotNull TabType tabType, int position, boolean download) {
        this.repository.onItemClick(tabType, position, download);
    }

    @Override
    public ObservableLiveData<SearchContract.LoadDirection> getLoadingStatus() {
        return this.repository.getLoadingStatus();
    }

    @Override
    public BehaviorSubject<String> getKeyword() {
        return this.repository.getKeyword();
    }

    @Override
    public ObservableLiveData<MediaModel> getPreviewResult() {
        return this.repository.getPreviewResult();
    }

    @Override
    public void clearTempFile() {
        this.repository.clearTempFile();
    }

    @Override
    public BehaviorSubject<LoadState> observeTabState(@NotNull TabType type) {
        return this.repository.observeTabState(type);
    }

    /**
     * Continuation-passing call: whatever the delegate returns, either the loaded model or a
     * suspension marker, is passed back unchanged.
     */
    @Override
    @Nullable
    public Object loadMedia(@NotNull TabType tabType, int position, @NotNull Continuation<? super MediaModel> $completion) {
        return this.repository.loadMedia(tabType, position, $completion);
    }

    @Override
    public void switchTab(@NotNull TabType subType, boolean bEmptyData, boolean bKeepKeyword, String preloadedData) {
        // The constructor's switchTabWithDefaults calls end here after their defaults have been
        // applied.
        this.repository.switchTab(subType, bEmptyData, bKeepKeyword, preloadedData);
    }

    @Override
    public BehaviorSubject<FetchState> observeLoadState(@NotNull TabType type) {
        return this.repository.observeLoadState(type);
    }

    @Override
    public void bindActivity(FragmentActivity act) {
        this.repository.bindActivity(act);
    }

    @Override
    public void release() {
        this.repository.release();
    }

    @Override
    public BehaviorSubject<Boolean> getLoadingState() {
        // This is the same subject the constructor filters, so pushing true into it switches to
        // the Purchased tab.
        return this.repository.getLoadingState();
    }

    @Override
    public BehaviorSubject<UserContract.Optional<UserInfo>> getUserInfo() {
        return this.repository.getUserInfo();
    }

    @Override
    public void clearCache() {
        this.repository.clearCache();
    }

    @Override
    public Observable<List<String>> getSearchKeys() {
        return this.repository.getSearchKeys();
    }

    @Override
    public void addSearchKey(String keyword) {
        this.repository.addSearchKey(keyword);
    }

    @Override
    public void refresh() {
        this.repository.refresh();
    }

    @Override
    public Observable<List<TemplateSearchKeyResponse.Data>> getHotKeywords() {
        return this.repository.getHotKeywords();
    }
}
