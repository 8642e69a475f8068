package unnamed;

public final class TemplateGalleryController {
    public static final Companion Companion = new Companion((byte) 0);

    /**
     * Fetches the category list for a language and country, then hands the list or the error
     * message to the callback. A null callback means results are only logged.
     */
    public static void fetchCategoryList(final String language, final String countryCode, final Companion.CategoryListCallback categoryListCallback) {
        TemplateApi.Companion.getCategoryList(language, countryCode).a(rqu.b()).d((rix) CategoryListMapper.INSTANCE).a(rid.a()).b((rrm) new rrm() {
            @Override
            public final void onComplete() {
            }

            @Override
            public final void onError(final Throwable t) {
                Logger2.log("TemplateGalleryController getCategoryList : onError e = " + t.getMessage());
                final Companion.CategoryListCallback callback = categoryListCallback;
                if (callback != null) {
                    callback.onError3(t.getMessage());
                }
            }

            @Override
            public final void onNext(final Object o) {
                final TemplateCategoryList list = (TemplateCategoryList) o;
                Logger2.log("TemplateGalleryController getCategoryList : onNext list = " + list);
                final Companion.CategoryListCallback callback = categoryListCallback;
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public final void onSubscribe(final rik disposable) {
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
