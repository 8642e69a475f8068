/*
 * Fetches ViewModels from a ViewModelStore through the androidx ViewModelProvider, using its own
 * Factory types. get keys each class with the same default key the library uses, and getByKey
 * adapts the chosen Factory to the library's factory interface. When no factory is given, the
 * owner decides: a BoardStateProvider supplies its state holder, and any other owner gets a shared
 * NewInstanceFactory. AndroidViewModelFactory adds construction with the Application for
 * AppViewModel subclasses.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.reflect.InvocationTargetException;

public final class KeyedViewModelProvider {
    private final Factory factory;
    private final ViewModelStore store;

    /**
     * Builds a model through its no-argument constructor, which must be accessible. Reflection
     * failures are rethrown unchecked, with the class named in the message.
     */
    public static class NewInstanceFactory implements Factory {
        /**
         * Created lazily by factoryFor and shared by every provider built through the one-argument
         * constructor with a non-BoardStateProvider owner.
         */
        static NewInstanceFactory instance;

        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            try {
                return (T) cls.newInstance();
            } catch (InstantiationException e) {
                StringBuilder sb = new StringBuilder("Cannot create an instance of ");
                sb.append(cls);
                throw new RuntimeException(sb.toString(), e);
            } catch (IllegalAccessException e2) {
                StringBuilder sb2 = new StringBuilder("Cannot create an instance of ");
                sb2.append(cls);
                throw new RuntimeException(sb2.toString(), e2);
            }
        }
    }

    static class FactoryBase {
    }

    /**
     * getByKey calls createInstance in preference to create for this kind of factory. Concrete
     * subclasses still have to implement create.
     */
    static abstract class InstanceFactory extends FactoryBase implements Factory {
        public abstract <T extends ViewModel> T createInstance();
    }

    public interface Factory {
        <T extends ViewModel> T create(Class<T> cls);
    }

    private static Factory factoryFor(ViewModelStoreOwner owner) {
        if (owner instanceof BoardStateProvider) {
            return ((BoardStateProvider) owner).getStateHolder();
        }
        if (NewInstanceFactory.instance == null) {
            NewInstanceFactory.instance = new NewInstanceFactory();
        }
        return NewInstanceFactory.instance;
    }

    public final <T extends ViewModel> T get(Class<T> cls) {
        // Local and anonymous classes have no canonical name, which is why the exception below is
        // thrown. The prefix is the one androidx uses for ViewModelProvider.get(Class), so a model
        // fetched here shares its slot with one fetched through the library directly.
        String canonicalName = cls.getCanonicalName();
        if (canonicalName != null) {
            StringBuilder sb = new StringBuilder("androidx.lifecycle.ViewModelProvider.DefaultKey:");
            sb.append(canonicalName);
            return getByKey(sb.toString(), cls);
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    /**
     * Uses the given factory whatever the owner's type.
     */
    public KeyedViewModelProvider(ViewModelStoreOwner owner, Factory factory) {
        this(owner.getViewModelStore(), factory);
    }

    public KeyedViewModelProvider(ViewModelStoreOwner owner) {
        this(owner.getViewModelStore(), factoryFor(owner));
    }

    public KeyedViewModelProvider(ViewModelStore viewModelStore, Factory factory) {
        this.factory = factory;
        this.store = viewModelStore;
    }

    private <T extends ViewModel> T getByKey(String str, Class<T> cls) {
        // The store lookup is the library's: an empty slot or an entry of another class falls
        // through to creation, and the new instance replaces the old one under the same key.
        final Factory factory = this.factory;
        return new ViewModelProvider(this.store, new ViewModelProvider.Factory() {
            @Override
            public <V extends ViewModel> V create(Class<V> modelClass) {
                // An InstanceFactory ignores the class. Whatever createInstance returns is stored
                // under this key and cast unchecked on return.
                if (factory instanceof InstanceFactory) {
                    return ((InstanceFactory) factory).createInstance();
                }
                return factory.create(modelClass);
            }
        }).get(str, cls);
    }

    public static final class AndroidViewModelFactory extends NewInstanceFactory {
        private static AndroidViewModelFactory androidInstance;
        private Application application;

        /**
         * Keeps the first Application it is given. Later calls return the same factory and ignore
         * their argument.
         */
        public static AndroidViewModelFactory getInstance(Application application) {
            if (androidInstance == null) {
                androidInstance = new AndroidViewModelFactory(application);
            }
            return androidInstance;
        }

        private AndroidViewModelFactory(Application application) {
            this.application = application;
        }

        @Override
        public final <T extends ViewModel> T create(Class<T> cls) {
            // Classes that are not AppViewModel subclasses fall back to the no-argument path. The
            // rest need a public constructor that takes exactly an Application.
            if (!AppViewModel.class.isAssignableFrom(cls)) {
                return super.create(cls);
            }
            try {
                return (T) cls.getConstructor(new Class[]{Application.class}).newInstance(new Object[]{this.application});
            } catch (NoSuchMethodException e) {
                StringBuilder sb = new StringBuilder("Cannot create an instance of ");
                sb.append(cls);
                throw new RuntimeException(sb.toString(), e);
            } catch (IllegalAccessException e2) {
                StringBuilder sb2 = new StringBuilder("Cannot create an instance of ");
                sb2.append(cls);
                throw new RuntimeException(sb2.toString(), e2);
            } catch (InstantiationException e3) {
                StringBuilder sb3 = new StringBuilder("Cannot create an instance of ");
                sb3.append(cls);
                throw new RuntimeException(sb3.toString(), e3);
            } catch (InvocationTargetException e4) {
                StringBuilder sb4 = new StringBuilder("Cannot create an instance of ");
                sb4.append(cls);
                throw new RuntimeException(sb4.toString(), e4);
            }
        }
    }
}
