package unnamed;

/**
 * Supplies the activity's ViewModelStore, which holds the login view model for ViewModelLazy.
 */
public final class ViewModelStoreProvider extends sdb implements sbt {
    final i activity;

    @Override
    public final Object a() {
        og viewModelStore = this.activity.getViewModelStore();
        sda.a(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(i activity) {
        super(0);
        this.activity = activity;
    }
}
