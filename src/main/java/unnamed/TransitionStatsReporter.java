/*
 * Builds event parameters for transition use: the template id as a ttid string, the entry point or
 * title under "name", and a category. ApplyObserver does this each time its stream emits, with the
 * category fixed to "apply". CachedCategoryObserver looks up the transition template and uses its
 * title as the category.
 */
package unnamed;

import com.selvanex.mobile.engine.template.TemplateUtils;

import java.util.HashMap;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class TransitionStatsReporter {

    static void reportTransition(long ttid, String enterFrom, String category) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ttid", TemplateUtils.toTtidString(ttid));
        params.put("name", enterFrom);
        params.put("category", category);
    }

    /** Reports an applied transition once the stream emits. */
    static final class ApplyObserver implements io.reactivex.Observer<Boolean> {
        private final long ttid;
        private final String title;

        ApplyObserver(long ttid, String title) {
            this.ttid = ttid;
            this.title = title;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
        }

        @Override
        public void onNext(Boolean applied) {
            // Runs on every emitted value, true or false; errors and completion report nothing.
            reportTransition(ttid, title, "apply");
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Declared as a raw Observer, so it accepts any emitted type. The value itself is ignored, and
     * only the stored id and entry point are used.
     */
    static final class CachedCategoryObserver implements Observer {
        final long val$ttid;
        final String val$enterFrom;

        @Override
        public final void onSubscribe(Disposable d) {}

        @Override
        public final void onNext(Object o) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ttid", TemplateUtils.toTtidString(val$ttid));
            params.put("name", val$enterFrom);
            QETemplateInfo tInfo = TemplateManager.getTemplateInfo(TemplateType.TRANSITION, val$ttid);
            // When no template info exists for the id, the category key is left out rather than
            // set to null.
            if (tInfo != null) {
                params.put("category", tInfo.title);
            }
            AppHolder.getInstance().getApplicationContext();
        }

        @Override
        public final void onError(Throwable e) {}

        @Override
        public final void onComplete() {}

        CachedCategoryObserver(long j, String str) {
            this.val$ttid = j;
            this.val$enterFrom = str;
        }
    }
}
