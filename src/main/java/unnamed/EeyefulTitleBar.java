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

/**
 * Title bar with a search entry and one tab per TitleTabs item. Selection follows the view model's
 * tab index.
 */
public final class EeyefulTitleBar extends EeyefulTitleBarBase {
    private final Lazy eeyefulViewModel$delegate;
    private final Lazy mediaSelectViewModel$delegate;
    private LinearLayout titleLayout;
    private final FragmentType fragmentType;
    private final CompositeDisposable disposables;

    @Override
    public final void initViews(View view) {
        Intrinsics.d(view, "view");
        View findViewById = findViewById(GalleryRes.id.search_layout);
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ResultCallback3<Intent> resultCallback3 = new ResultCallback3() {
                    @Override
                    public final void onResult(Object obj) {
                        Intent intent = (Intent) obj;
                        Intrinsics.d(intent, "targetIntent");
                        MediaModel mediaModel = intent.getParcelableExtra("data");
                        if (mediaModel != null) {
                            EeyefulTitleBar.getMediaSelectViewModelOf(EeyefulTitleBar.this).mediaModels.add(mediaModel);
                        }
                    }
                };
                // Opens the search screen. A MediaModel returned under "data" is added to the
                // selection; a result without one is ignored.
                IntentFlow subscribe = IntentFlow.with(getContext()).setIntent(new Intent(getContext(), EeyefulSearchAct.class)).build();
                subscribe.setResultCallback(new ActivityResultFilter(resultCallback3));
            }
        });
        View findViewById2 = findViewById(GalleryRes.id.llTitles);
        Intrinsics.b(findViewById2, "findViewById(R.id.llTitles)");
        this.titleLayout = (LinearLayout) findViewById2;
        Iterable<EeyeFulViewModel.TitleItem> tabs = EeyeFulViewModel.TitleTabs.getTabs();
        // Titles are collected first, then one item view is inflated per title, in the same order.
        Collection arrayList = new ArrayList(CollectionUtilsKt.sizeOrDefault(tabs, 10));
        for (EeyeFulViewModel.TitleItem titleItem : tabs) {
            arrayList.add(titleItem.title);
        }
        Iterable<String> iterable = (List) arrayList;
        Collection arrayList2 = new ArrayList(CollectionUtilsKt.sizeOrDefault(iterable, 10));
        for (String title : iterable) {
            View inflate = View.inflate(getContext(), GalleryRes.layout.gallery_eeyeful_title_item, null);
            TextView textView = (TextView) inflate.findViewById(GalleryRes.id.tv);
            Intrinsics.b(textView, "this");
            textView.setText(title);
            arrayList2.add(inflate);
        }
        // The index handed to TabClickListener equals the tab's position in llTitles and in
        // TitleTabs.
        int i = 0;
        for (View view2 : (List<View>) arrayList2) {
            int i2 = i + 1;
            // Only reached if the index has overflowed int.
            if (i < 0) {
                CollectionUtilsKt.throwIndexOverflow();
            }
            Intrinsics.b(view2, "itemView");
            // Each tab gets its own drawable instance, loaded from the app context.
            view2.setBackground(ContextColorCompat.getDrawable(ScreenUtils3.getAppContext(), GalleryRes.drawable.gallery_eeyeful_title_item_bg));
            LinearLayout linearLayout = titleLayout;
            if (linearLayout == null) {
                Intrinsics.a("llTitles");
            }
            linearLayout.addView(view2);
            view2.setOnClickListener(new TabClickListener(i, this));
            i = i2;
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Updates are observed on the Android main thread. The subscription goes into disposables,
        // which onDetachedFromWindow releases.
        Observable observable = ((Observable) getEeyefulViewModel().getTabIndex()).a(AndroidSchedulers.a());
        Disposable disposable = observable.a((Consumer) new TabIndexListener(this));
        Intrinsics.b(disposable, "eeyefulViewModel.tabInde\u2026ex)\n          }\n        }");
        DisposableKt.a(disposable, disposables);
    }

    private EeyeFulViewModel getEeyefulViewModel() {
        return (EeyeFulViewModel) eeyefulViewModel$delegate.a();
    }

    private MediaPickerViewModel getMediaSelectViewModel() {
        return (MediaPickerViewModel) mediaSelectViewModel$delegate.a();
    }

    public final FragmentType getFragmentType() {
        return fragmentType;
    }

    @Override
    public final int getLayoutId() {
        return GalleryRes.layout.gallery_eeyeful_title_bar_layout;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the subscriptions added in onAttachedToWindow.
        disposables.a();
    }

    private EeyefulTitleBar(final Context context, FragmentType fragmentType) {
        super(context);
        Intrinsics.d(context, "context");
        Intrinsics.d(fragmentType, "fragmentType");
        this.fragmentType = fragmentType;
        this.disposables = new CompositeDisposable();
        // Created on first access from the FragmentActivity behind context, so context must
        // resolve to one.
        this.mediaSelectViewModel$delegate = LazyKt.a((Function0) new MediaSelectViewModelProvider(context));
        // picks the view model class for the fragment type this bar is shown in
        final class EeyefulViewModelInitializer extends Lambda implements Function0 {
            @Override
            public final Object a() {
                ViewModelProvider2 provider;
                Class modelClass;
                // Read on first access, after construction, so fragmentType is already set here.
                switch (EeyefulTitleBar.this.getFragmentType()) {
                    case Normal:
                        provider = new ViewModelProvider2(ScreenUtils3.toFragmentActivity(context));
                        modelClass = EeyefulNormalViewModel.class;
                        break;
                    case Search:
                        provider = new ViewModelProvider2(ScreenUtils3.toFragmentActivity(context));
                        modelClass = SearchViewModel.class;
                        break;
                    default:
                        // Thrown for any fragment type other than Normal or Search.
                        throw new NoWhenBranchMatchedException();
                }
                ViewModelX viewModel = provider.get(modelClass);
                Intrinsics.b(viewModel, "ViewModelProvider(contex\u2026Model::class.java\n      )");
                return (EeyeFulViewModel) viewModel;
            }

            EeyefulViewModelInitializer() {
                super(0);
            }
        }
        this.eeyefulViewModel$delegate = LazyKt.a((Function0) new EeyefulViewModelInitializer());
    }

    /**
     * The byte argument is ignored; the call only forwards to the private constructor.
     */
    public EeyefulTitleBar(Context context, FragmentType fragmentType, byte b) {
        this(context, fragmentType);
    }

    /**
     * Static accessors let the listener classes reach private members.
     */
    public static final EeyeFulViewModel getEeyefulViewModelOf(EeyefulTitleBar eeyefulTitleBar) {
        return eeyefulTitleBar.getEeyefulViewModel();
    }

    public static final MediaPickerViewModel getMediaSelectViewModelOf(EeyefulTitleBar eeyefulTitleBar) {
        return eeyefulTitleBar.getMediaSelectViewModel();
    }

    public static final LinearLayout getTitleLayoutOf(EeyefulTitleBar eeyefulTitleBar) {
        LinearLayout linearLayout = eeyefulTitleBar.titleLayout;
        if (linearLayout == null) {
            Intrinsics.a("llTitles");
        }
        return linearLayout;
    }
}
