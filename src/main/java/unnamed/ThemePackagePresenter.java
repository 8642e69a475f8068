package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import android.content.Context;
import com.selvanex.teldedex.template.model.TemplateGroupInfo;
import com.selvanex.teldedex.template.model.TemplatePackageInfo;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.selvanex.teldedex.template.manager.TemplatePackageStore;
import io.reactivex.functions.Function;

public final class ThemePackagePresenter extends MvpPresenter<ThemeGroupListener> {
    public CompositeDisposable disposable;

    // Bind / Unbind
    public final void attachTemplateView(ThemeGroupListener view) {
        super.attachView(view);
    }

    @Override
    public final void detachView() {
        // The view is unbound before subscriptions are disposed. disposable keeps its reference
        // afterwards.
        super.detachView();

        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public final void attachView(ThemeGroupListener view) {
        super.attachView((ThemeGroupListener)view);
    }

    /**
     * Shows stored theme packages first, then always requests the remote list.
     */
    public static final class StoredThemePackagesObserver implements SingleObserver<List<TemplatePackageInfo>> {

        final ThemePackagePresenter presenter;

        final Context context;



        @Override
        public final void onSubscribe(Disposable disposable) {
            presenter.disposable.add(disposable);
        }

        @Override
        public final void onError(Throwable e) {
        }

        @Override
        public final void onSuccess(List<TemplatePackageInfo> result) {
            boolean flag;
                // flag is true only when nothing was shown from storage. The remote result is then
                // delivered to the view.
                if (result != null && !result.isEmpty()) {
                    // Convert to group info model
                    List<TemplateGroupInfo> groupList = new ArrayList();
                    for (TemplatePackageInfo pkg : result) {
                        TemplateGroupInfo groupInfo = new TemplateGroupInfo();
                        groupInfo.strGroupDisplayName = pkg.strTitle;
                        groupInfo.strGroupCode = pkg.strGroupCode;
                        groupInfo.thumbPath = pkg.strIcon;
                        groupList.add(groupInfo);
                    }

                    presenter.getMvpView().onGroupsLoaded(groupList);
                    flag = false;
                } else {
                    flag = true;
                }

                // The request and the mapping, which saves packages, run on the IO scheduler. The
                // result is handled on the main thread.
                com.selvanex.teldedex.template.data.api.TemplateApi.requestPackages("", "vms_template_theme").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new ThemePackagePresenter$4(presenter, context)).observeOn(AndroidSchedulers.mainThread()).subscribe(new RemoteThemeGroupsObserver(presenter, flag));
            }

        public StoredThemePackagesObserver(ThemePackagePresenter presenter, Context context) {
            this.presenter = presenter;
            this.context = context;
        }
    }

    /**
     * Reads stored theme packages. A null from the store becomes an empty list, so the observer never
     * gets null from here.
     */
    public static final class StoredThemePackagesReader implements Function<Object, List<TemplatePackageInfo>> {

        final ThemePackagePresenter presenter;

        final Context context;



        @Override
        public final List<TemplatePackageInfo> apply(Object o)
                throws Exception {
                // The input value o is not used.
                List<TemplatePackageInfo> list = TemplatePackageStore.getInstance().getPackages(context, "vms_template_theme");
                if (list == null) {
                    list = new ArrayList<>();
                }
                return list;
            }

        public StoredThemePackagesReader(ThemePackagePresenter presenter, Context context) {
            this.presenter = presenter;
            this.context = context;
        }
    }

    /**
     * Hands remote groups to the view only when isLocalRead is true, which is when storage had nothing
     * to show. Otherwise the remote result only updates storage.
     */
    static final class RemoteThemeGroupsObserver implements SingleObserver<List<TemplateGroupInfo>> {

        final ThemePackagePresenter presenter;

        final boolean isLocalRead;

        RemoteThemeGroupsObserver(ThemePackagePresenter presenter, boolean flag) {
            this.presenter = presenter;
            this.isLocalRead = flag;
        }

        @Override
        public final void onError(Throwable e) {
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            presenter.disposable.add(disposable);
        }

        @Override
        public final void onSuccess(List<TemplateGroupInfo> result) {
            if (isLocalRead) {
                presenter.getMvpView().onGroupsLoaded(result);
            }
        }
    }
}
