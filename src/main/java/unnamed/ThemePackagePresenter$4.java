package unnamed;

import android.content.Context;

import com.selvanex.teldedex.template.data.api.model.TemplatePackageInfoList;
import com.selvanex.teldedex.template.data.api.model.TemplateResponsePackageInfo;
import com.selvanex.teldedex.template.manager.TemplatePackageStore;
import com.selvanex.teldedex.template.model.TemplateGroupInfo;
import com.selvanex.teldedex.template.model.TemplatePackageInfo;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

/**
 * Maps the remote response to group models and saves the converted packages as a side step.
 */
final class ThemePackagePresenter$4 implements Function<ApiResponse2<TemplatePackageInfoList>, List<TemplateGroupInfo>> {

    final ThemePackagePresenter presenter;

    final Context context;


    @Override
    public final List<TemplateGroupInfo> apply(ApiResponse2<TemplatePackageInfoList> apiResponse) throws Exception {
        // Extract remote package list
        List<TemplateResponsePackageInfo> responsePackageList = new ArrayList();
        // A null response or data leaves an empty list. templatePackageList itself may be null,
        // which the check below covers.
        if (apiResponse != null && apiResponse.data != null) {
            responsePackageList = apiResponse.data.templatePackageList;
        }

        // Convert to local model (never null)
        List<TemplatePackageInfo> packageList = new ArrayList();
        // Each remote package becomes one local package, kept in response order.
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
        // packageList is never null here. Only the size check has an effect.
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

    ThemePackagePresenter$4(ThemePackagePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }
}
