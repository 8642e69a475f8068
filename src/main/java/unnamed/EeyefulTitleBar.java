/*
 * A title bar that builds one tab view per title from SearchContract.TitleTabs, opens a search
 * activity from its search area, and keeps tab selection in step with a shared view model. A tab
 * click writes its index into the view model through TabClickListener. While the bar is attached,
 * it observes the view model's current tab on the main thread, and TabIndexListener marks the
 * matching child selected. The view model is chosen lazily by fragment type and scoped to the
 * activity behind the context. initViews runs from the base constructor, before this constructor's
 * body assigns fragmentType, disposables and the lazy delegates.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalio.gallery.eeyeful.EeyefulSearchAct;
import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;

public final class EeyefulTitleBar extends EeyefulTitleBarBase {
    private final Lazy eeyefulViewModel$delegate;
    private final Lazy mediaSelectViewModel$delegate;
    /**
     * This field must keep no initializer: a field initializer would run after the super
     * constructor's initViews call and wipe the layout it stored.
     */
    private LinearLayout titleLayout;
    private final SearchMode fragmentType;
    private final CompositeDisposable disposables;

    @Override
    public final void initViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Tapping the search area launches EeyefulSearchAct. The delegates are only touched inside
        // the callback, after construction has finished.
        View searchLayout = findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A result without a MediaModel under "data" is ignored. Otherwise the model is
                // pushed into the media picker view model's mediaModels.
                ResultCallback3<Intent> searchResultCallback = new ResultCallback3() {
                    @Override
                    public final void onResult(Object resultValue) {
                        Intent intent = (Intent) resultValue;
                        Intrinsics.checkNotNullParameter(intent, "targetIntent");
                        MediaModel mediaModel = intent.getParcelableExtra("data");
                        if (mediaModel != null) {
                            EeyefulTitleBar.getMediaSelectViewModelOf(EeyefulTitleBar.this).mediaModels.setValue(mediaModel);
                        }
                    }
                };
                IntentFlow subscribe = IntentFlow.with(getContext()).setIntent(new Intent(getContext(), EeyefulSearchAct.class)).build();
                subscribe.setResultCallback(new ActivityResultFilter(searchResultCallback));
            }
        });
        View titlesView = findViewById(R.id.llTitles);
        Intrinsics.checkNotNullExpressionValue(titlesView, "findViewById(R.id.llTitles)");
        this.titleLayout = (LinearLayout) titlesView;
        // Titles are collected first, then one item view is inflated per title and added in order.
        // The position in that order becomes the tab index, so view order and view model index
        // match.
        Iterable<SearchContract.TitleItem> tabs = SearchContract.TitleTabs.getTabs();
        Collection arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(tabs, 10));
        for (SearchContract.TitleItem titleItem : tabs) {
            arrayList.add(titleItem.title);
        }
        Iterable<String> iterable = (List) arrayList;
        Collection itemViews = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (String title : iterable) {
            View inflate = View.inflate(getContext(), R.layout.gallery_eeyeful_title_item, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv);
            Intrinsics.checkNotNullExpressionValue(textView, "this");
            textView.setText(title);
            itemViews.add(inflate);
        }
        int tabIndex = 0;
        for (View tabView : (List<View>) itemViews) {
            int nextIndex = tabIndex + 1;
            // The index starts at 0 and only increments, so this guard only fires if it overflows
            // past Integer.MAX_VALUE.
            if (tabIndex < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            Intrinsics.checkNotNullExpressionValue(tabView, "itemView");
            // Each tab gets its own drawable instance, loaded from the application context.
            tabView.setBackground(ContextCompat.getDrawable(AppContextProvider.getApplication(), R.drawable.gallery_eeyeful_title_item_bg));
            LinearLayout linearLayout = titleLayout;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llTitles");
            }
            linearLayout.addView(tabView);
            // TabClickListener captures the index, so clicking the third tab sends 2 to
            // setSelectedTab.
            tabView.setOnClickListener(new TabClickListener(tabIndex, this));
            tabIndex = nextIndex;
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observed on the main thread because the consumer changes view selection state. The
        // subscription is held in disposables until detach.
        Observable observable = ((Observable) getEeyefulViewModel().getCurrentTab()).observeOn(AndroidSchedulers.mainThread());
        Disposable disposable = observable.subscribe((Consumer) new TabIndexListener(this));
        Intrinsics.checkNotNullExpressionValue(disposable, "eeyefulViewModel.tabInde\u2026ex)\n          }\n        }");
        disposables.add(disposable);
    }

    private SearchContract getEeyefulViewModel() {
        return (SearchContract) eeyefulViewModel$delegate.getValue();
    }

    private MediaPickerViewModel getMediaSelectViewModel() {
        return (MediaPickerViewModel) mediaSelectViewModel$delegate.getValue();
    }

    public final SearchMode getFragmentType() {
        return fragmentType;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.gallery_eeyeful_title_bar_layout;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear() disposes the current subscriptions but keeps the composite usable, so a later
        // attach can subscribe again.
        disposables.clear();
    }

    public EeyefulTitleBar(final Context context, SearchMode fragmentType) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fragmentType, "fragmentType");
        this.fragmentType = fragmentType;
        this.disposables = new CompositeDisposable();
        // The media picker view model is fetched on first access, not here.
        this.mediaSelectViewModel$delegate = LazyKt.lazy((Function0) new MediaSelectViewModelProvider(context));
        // picks the view model class for the fragment type this bar is shown in
        final class EeyefulViewModelInitializer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                ViewModelProvider provider;
                Class modelClass;
                // Normal maps to EeyeFulViewModel and Search to SearchViewModel. Any other value
                // throws NoWhenBranchMatchedException on first access.
                switch (EeyefulTitleBar.this.getFragmentType()) {
                    case Normal:
                        provider = new ViewModelProvider(ScreenUtils3.INSTANCE.toFragmentActivity(context));
                        modelClass = EeyeFulViewModel.class;
                        break;
                    case Search:
                        provider = new ViewModelProvider(ScreenUtils3.INSTANCE.toFragmentActivity(context));
                        modelClass = SearchViewModel.class;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                ViewModel viewModel = provider.get(modelClass);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(contex\u2026Model::class.java\n      )");
                return (SearchContract) viewModel;
            }

            EeyefulViewModelInitializer() {
                super(0);
            }
        }
        this.eeyefulViewModel$delegate = LazyKt.lazy((Function0) new EeyefulViewModelInitializer());
    }

    /**
     * The byte argument is ignored; this only forwards to the two-argument constructor.
     */
    public EeyefulTitleBar(Context context, SearchMode fragmentType, byte b) {
        this(context, fragmentType);
    }

    /**
     * These static accessors let the separate listener classes reach private state.
     */
    public static final SearchContract getEeyefulViewModelOf(EeyefulTitleBar eeyefulTitleBar) {
        return eeyefulTitleBar.getEeyefulViewModel();
    }

    public static final MediaPickerViewModel getMediaSelectViewModelOf(EeyefulTitleBar eeyefulTitleBar) {
        return eeyefulTitleBar.getMediaSelectViewModel();
    }

    /**
     * Throws if called before initViews has stored the tab row.
     */
    public static final LinearLayout getTitleLayoutOf(EeyefulTitleBar eeyefulTitleBar) {
        LinearLayout linearLayout = eeyefulTitleBar.titleLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llTitles");
        }
        return linearLayout;
    }
}
