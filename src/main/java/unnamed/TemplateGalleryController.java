/*
 * Fetches the template category list for a language and a country code. The API call runs on an IO
 * thread, each value passes through CategoryListMapper unchanged, and results arrive on the
 * Android main thread. The anonymous observer logs each result and error and passes it to the
 * callback when one is given. With a null callback, results are only logged.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class TemplateGalleryController {
    public static final Companion Companion = new Companion((byte) 0);

    /**
     * The chain is called directly on the value from getCategoryList, so that call must return an
     * Observable.
     */
    public static void fetchCategoryList(final String language, final String countryCode, final Companion.CategoryListCallback categoryListCallback) {
        MaterialApi.Companion.getCategoryList(language, countryCode).subscribeOn(Schedulers.io()).map((Function) CategoryListMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) new Observer() {
            @Override
            public final void onComplete() {
            }

            @Override
            public final void onError(final Throwable t) {
                DebugLogger.log("TemplateGalleryController getCategoryList : onError e = " + t.getMessage());
                final Companion.CategoryListCallback callback = categoryListCallback;
                if (callback != null) {
                    // onError3 gets only the throwable's message, which can be null.
                    callback.onError3(t.getMessage());
                }
            }

            @Override
            public final void onNext(final Object o) {
                final TemplateCategoryList list = (TemplateCategoryList) o;
                DebugLogger.log("TemplateGalleryController getCategoryList : onNext list = " + list);
                final Companion.CategoryListCallback callback = categoryListCallback;
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public final void onSubscribe(final Disposable disposable) {
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(final byte b) {
            this();
        }

        public interface CategoryListCallback {
            void onError3(String message);

            void onSuccess(TemplateCategoryList list);
        }
    }
}
