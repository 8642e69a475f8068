/*
 * Connects an RxJava stream of category item lists to a CategoryItemCallback. Each emitted list is
 * logged and passed to onSuccess. A stream error is logged and its message is passed to onError.
 * With a null callback, results are only logged, and subscription and completion do nothing.
 */
package unnamed;

import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class CategoryItemObserver implements Observer {
    final TemplateGalleryCategoryController.Companion.CategoryItemCallback callback;

    CategoryItemObserver(final TemplateGalleryCategoryController.Companion.CategoryItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(final Throwable t) {
        DebugLogger.log("TemplateGalleryCategoryController getCategoryItemList : onError e = " + t.getMessage());
        final TemplateGalleryCategoryController.Companion.CategoryItemCallback callback = this.callback;
        if (callback != null) {
            callback.onError(t.getMessage());
        }
    }

    @Override
    public final void onNext(final Object o) {
        // Each emission is expected to be an ArrayList of MediaModel, as produced by
        // toMediaModelList in the controller's map step.
        final ArrayList<MediaModel> list = (ArrayList<MediaModel>) o;
        DebugLogger.log("TemplateGalleryCategoryController getCategoryItemList : onNext info = " + list.toString());
        final TemplateGalleryCategoryController.Companion.CategoryItemCallback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    @Override
    public final void onSubscribe(final Disposable disposable) {
    }
}
