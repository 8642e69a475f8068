package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.selvanex.teldedex.router.sns.MyResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows resolved activities for the chooser dialogs and turns them into chooser items.
 */
public final class ResolveInfoFilter {

    /** The entries whose package is not among the given packages, in their order. */
    public static List<ResolveInfo> filterByPackages(List<ResolveInfo> infos, List<String> excludedPackages) {
        List<ResolveInfo> result = new ArrayList<>();
        for (ResolveInfo info : infos) {
            if (info != null && info.activityInfo != null && !excludedPackages.contains(info.activityInfo.packageName)) {
                result.add(info);
            }
        }
        return result;
    }

    /** One chooser item per entry, in the same order, labelled with the app's name. */
    public static ArrayList<MyResolveInfo> toShareItems(List<ResolveInfo> infos, PackageManager packageManager) {
        ArrayList<MyResolveInfo> items = new ArrayList<>();
        for (ResolveInfo info : infos) {
            MyResolveInfo item = new MyResolveInfo();
            item.label = info.loadLabel(packageManager);
            items.add(item);
        }
        return items;
    }
}
