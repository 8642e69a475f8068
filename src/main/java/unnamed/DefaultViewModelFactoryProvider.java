package unnamed;

import androidx.lifecycle.ViewModelProvider;

/**
 * Supplies the activity's default ViewModel factory to ViewModelLazy when the view model is first
 * created.
 */
public final class DefaultViewModelFactoryProvider extends sdb implements sbt {
    final i activity;

    @Override
    public final Object a() {
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        sda.a(factory, "defaultViewModelProviderFactory");
        return factory;
    }

    public DefaultViewModelFactoryProvider(i activity) {
        super(0);
        this.activity = activity;
    }
}
