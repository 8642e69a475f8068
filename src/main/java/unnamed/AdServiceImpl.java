package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.teldedex.router.ad.IAdService;

import io.reactivex.Observable;

/**
 * The ad module's service for other modules (AdServiceProxy): templates unlocked by a watched
 * rewarded ad (EncourageRewardManager), and the unlock dialog's report. No ad network is reached
 * here, so an unlock ad never fills.
 */
public final class AdServiceImpl implements IAdService {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isTemplateUnlock(String templateCode) {
        return EncourageRewardManager.isUnlocked(templateCode);
    }

    @Override
    public boolean isTemplateUnlock(long templateId) {
        return isTemplateUnlock(XytManager.ttidLongToHex(templateId));
    }

    /** No fill: no ad is shown and nothing is unlocked. */
    @Override
    public Observable<Integer> observableShowUnlockEditTemplate(Activity mActivity, String templatePkgName, boolean isHorizontal) {
        return Observable.error(new IllegalStateException("no fill"));
    }

    @Override
    public Observable<Integer> observableShowUnlockEditTemplate2(Activity mActivity, String templatePkgName, boolean isHorizontal) {
        return observableShowUnlockEditTemplate(mActivity, templatePkgName, isHorizontal);
    }

    /** "recordUnlockDialogClick" (source, action, unlock mode) is reported; an ad that never filled holds no position to release. */
    @Override
    public Object execute(String name, Object... objects) {
        if ("recordUnlockDialogClick".equals(name)) {
            CommunityUsageReporter.logEvent(name, objects);
        }
        return null;
    }
}
