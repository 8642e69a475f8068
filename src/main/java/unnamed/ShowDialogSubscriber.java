/*
 * On subscription, emits true and then builds and shows a VipExportDialog from the owning
 * ShowDialogFunction's fields.
 */
package unnamed;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

final class ShowDialogSubscriber implements SingleOnSubscribe<Boolean> {
    final ShowDialogFunction owner;

    ShowDialogSubscriber(ShowDialogFunction owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        // True is emitted before the dialog is built, so the value stays true even when show finds
        // no items and displays nothing.
        emitter.onSuccess(true);
        new VipExportDialog(
                owner.activity, owner.onCloseAction, owner.listener, owner.ids, owner.ttids
        ).build().show();
    }
}
