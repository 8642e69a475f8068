package com.selvanex.teldedex.editor.effects.bubble.subtitle;

import unnamed.LoadingDialogHelper;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * onNext and onError act, hiding the loading dialog and then refreshing the UI; completion and
 * subscription are ignored.
 */
final class SubtitleUiRefreshObserver implements Observer {
    final SubtitleOperationView operationView;

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        LoadingDialogHelper.hideLoading();
        this.operationView.updateUi();
    }

    @Override
    public final void onSubscribe(Disposable disposable2) {
    }

    SubtitleUiRefreshObserver(SubtitleOperationView subtitleOperationView) {
        this.operationView = subtitleOperationView;
    }

    @Override
    public final void onNext(Object obj) {
        LoadingDialogHelper.hideLoading();
        this.operationView.updateUi();
    }
}
