/*
 * Loads theme package groups for the view in two stages. StoredThemePackagesReader reads the saved
 * packages. StoredThemePackagesObserver shows them as groups when there are any, then always
 * requests the remote list. RemoteThemePackagesMapper converts that response, saves it and turns
 * it into groups, and RemoteThemeGroupsObserver shows them only when nothing stored was shown. All
 * observers register their subscriptions with the shared CompositeDisposable, and errors at each
 * stage are dropped.
 */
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
import com.selvanex.teldedex.template.data.api.model.TemplatePackageInfoList;
import com.selvanex.teldedex.template.data.api.model.TemplateResponsePackageInfo;

public final class ThemePackagePresenter extends MvpPresenter<ThemeGroupListener> {
    /**
     * Must be non-null before any observer here subscribes, since each onSubscribe adds to it.
     */
    public CompositeDisposable disposable;

    // Bind / Unbind
    public final void attachTemplateView(ThemeGroupListener view) {
        super.attachView(view);
    }

    @Override
    public final void detachView() {
        super.detachView();

        if (disposable != null) {
            // Not reset to null. An RxJava CompositeDisposable disposes anything added after it is
            // disposed, so late subscriptions end at once.
            disposable.dispose();
        }
    }

    @Override
    public final void attachView(ThemeGroupListener view) {
        super.attachView((ThemeGroupListener)view);
    }

    /**
     * Handles the stored-package read: converts each package's title, group code and icon into a
     * group and shows the list. It then starts the remote request with a flag that is true only
     * when the stored list was null or empty.
     */
    public static final class StoredThemePackagesObserver implements SingleObserver<List<TemplatePackageInfo>> {

        final ThemePackagePresenter presenter;

        final Context context;



        @Override
        public final void onSubscribe(Disposable disposable) {
            presenter.disposable.add(disposable);
        }

        /**
         * Ignored, so a failed stored read shows nothing and never starts the remote request.
         */
        @Override
        public final void onError(Throwable e) {
        }

        @Override
        public final void onSuccess(List<TemplatePackageInfo> result) {
            boolean flag;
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

                // The request runs on io, the map and save also run on io, and results are
                // delivered on the main thread so the view is updated there. Example: 3 stored
                // packages are shown now, and flag false keeps the remote result off screen. With
                // 0 stored packages, flag is true and the remote groups are shown.
                com.selvanex.teldedex.template.data.api.TemplateApi.requestPackages("", "vms_template_theme").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new RemoteThemePackagesMapper(presenter, context)).observeOn(AndroidSchedulers.mainThread()).subscribe(new RemoteThemeGroupsObserver(presenter, flag));
            }

        public StoredThemePackagesObserver(ThemePackagePresenter presenter, Context context) {
            this.presenter = presenter;
            this.context = context;
        }
    }

    /**
     * Reads stored theme packages and substitutes an empty list for null, so
     * StoredThemePackagesObserver never receives null.
     */
    public static final class StoredThemePackagesReader implements Function<Object, List<TemplatePackageInfo>> {

        final ThemePackagePresenter presenter;

        final Context context;



        @Override
        public final List<TemplatePackageInfo> apply(Object o)
                throws Exception {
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

    static final class RemoteThemeGroupsObserver implements SingleObserver<List<TemplateGroupInfo>> {

        final ThemePackagePresenter presenter;

        /**
         * True when the stored list was empty, meaning the view has shown nothing yet.
         */
        final boolean isLocalRead;

        RemoteThemeGroupsObserver(ThemePackagePresenter presenter, boolean flag) {
            this.presenter = presenter;
            this.isLocalRead = flag;
        }

        /**
         * Errors from the request or the mapper, including a failure while saving, end here and
         * are ignored.
         */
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

    /**
     * Turns the remote response into stored package records and then into groups. A null response,
     * null data or a null package list yields an empty result.
     */
    static final class RemoteThemePackagesMapper implements Function<ApiResponse2<TemplatePackageInfoList>, List<TemplateGroupInfo>> {

        final ThemePackagePresenter presenter;

        final Context context;


        @Override
        public final List<TemplateGroupInfo> apply(ApiResponse2<TemplatePackageInfoList> apiResponse) throws Exception {
            // Extract remote package list
            List<TemplateResponsePackageInfo> responsePackageList = new ArrayList();
            if (apiResponse != null && apiResponse.data != null) {
                responsePackageList = apiResponse.data.templatePackageList;
            }

            // Convert to local model (never null)
            List<TemplatePackageInfo> packageList = new ArrayList();
            if (responsePackageList != null && !responsePackageList.isEmpty()) {
                for (TemplateResponsePackageInfo remotePkg : responsePackageList) {
                    TemplatePackageInfo localPkg = new TemplatePackageInfo();
                    localPkg.strModelCode = "vms_template_funny";
                    localPkg.strGroupCode = remotePkg.index;
                    localPkg.strLang = remotePkg.language;
                    localPkg.nNewCount = Integer.valueOf(remotePkg.newCount);
                    localPkg.nOrderno = Integer.valueOf(remotePkg.order);
                    localPkg.strAppminver = remotePkg.minSupportVersion;
                    localPkg.strBannerUrl = remotePkg.bannerUrl;
                    localPkg.strExpiretime = remotePkg.expireTime;
                    localPkg.strFileSize = remotePkg.fileSize;
                    localPkg.strIcon = remotePkg.coverUrl;
                    localPkg.strIntro = remotePkg.description;
                    localPkg.strPublishtime = remotePkg.publishTime;
                    localPkg.strTitle = remotePkg.name;
                    packageList.add(localPkg);
                }
            }

            // Save package list
            TemplatePackageStore.getInstance().savePackages(context, "vms_template_theme", packageList);

            // Convert to group info model
            List<TemplateGroupInfo> groupList = new ArrayList();
            // packageList is never null here; an empty list was still passed to savePackages
            // above.
            if (packageList != null && packageList.size() > 0) {
                for (TemplatePackageInfo pkg : packageList) {
                    TemplateGroupInfo groupInfo = new TemplateGroupInfo();
                    groupInfo.strGroupDisplayName = pkg.strTitle;
                    groupInfo.strGroupCode = pkg.strGroupCode;
                    groupInfo.thumbPath = pkg.strIcon;
                    groupList.add(groupInfo);
                }
            }

            return groupList;
        }

        RemoteThemePackagesMapper(ThemePackagePresenter presenter, Context context) {
            this.presenter = presenter;
            this.context = context;
        }
    }
}
