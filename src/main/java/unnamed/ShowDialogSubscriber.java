package unnamed;

final class ShowDialogSubscriber implements EmitterSource<Boolean> {
    final ShowDialogFunction owner;

    ShowDialogSubscriber(ShowDialogFunction owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(Emitter<Boolean> emitter) {
        // true is emitted before the dialog is built, whether or not show() finds items to
        // display.
        emitter.a(true);
        new VipExportDialog(
                owner.activity, owner.onCloseAction, owner.listener, owner.ids, owner.ttids
        ).build().show();
    }
}
