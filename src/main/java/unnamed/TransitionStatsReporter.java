package unnamed;

import com.selvanex.mobile.engine.template.TemplateUtils;

import java.util.HashMap;

final class TransitionStatsReporter {

    /**
     * The ttid is rendered with TemplateUtils.toTtidString, and the category is taken from the
     * caller.
     */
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
            reportTransition(ttid, title, "apply");
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }
}
