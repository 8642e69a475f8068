/*
 * Reports the outcome of one asynchronous operation to the presenter's view. On success it
 * refreshes purchase data and the theme template list, then signals true. On error it signals
 * false.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.template.data.TemplateManager;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class EffectListPresenter$1 implements SingleObserver<Object> {

    final EffectListPresenter presenter;

    final Context context;



    @Override
    public final void onSubscribe(Disposable disposable) {
        // Requires presenter.disposable to be non-null; EffectListPresenter.detachView sets it to
        // null.
        presenter.disposable.add(disposable);
    }

    @Override
    public final void onSuccess(Object result) {
        TemplatePurchaseHelper.refresh(context);
        TemplateManager.getInstance().refreshTemplates(context, TemplateThemes.THEMES_KEY);
        presenter.getMvpView().onSelectionChanged(true);
    }

    @Override
    public final void onError(Throwable e) {
        presenter.getMvpView().onSelectionChanged(false);
    }

    public EffectListPresenter$1(EffectListPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }
}
