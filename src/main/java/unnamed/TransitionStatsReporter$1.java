package unnamed;

import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.mobile.engine.template.TemplateUtils;

import java.util.HashMap;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Builds the same transition parameters as TransitionStatsReporter, but takes the category from
 * the template cache.
 */
final class TransitionStatsReporter$1 implements Observer {
    final long val$ttid;
    final String val$enterFrom;

    @Override
    public final void onSubscribe(Disposable d) {}

    /**
     * The emitted value is ignored. Only the captured ttid and enterFrom are used. Errors and
     * completion are ignored too.
     */
    @Override
    public final void onNext(Object o) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ttid", TemplateUtils.toTtidString(val$ttid));
        params.put("name", val$enterFrom);
        QETemplateInfo tInfo = TemplateManager.getTemplateInfo(TemplateType.TRANSITION, val$ttid);
        // A ttid missing from the cache leaves the category key out.
        if (tInfo != null) {
            params.put("category", tInfo.title);
        }
        AppHolder.getInstance().getApplicationContext();
    }

    @Override
    public final void onError(Throwable e) {}

    @Override
    public final void onComplete() {}

    TransitionStatsReporter$1(long j, String str) {
        this.val$ttid = j;
        this.val$enterFrom = str;
    }
}
