/*
 * Abstract loader manager whose getInstance builds a DefaultLoaderManager from an owner that
 * supplies both a lifecycle and a ViewModelStore.
 */
package unnamed;

import java.io.PrintWriter;

public abstract class LoaderManager {

  public static <T extends LifecycleProvider & ViewModelStoreProvider> LoaderManager getInstance(
      T owner) {
    return new DefaultLoaderManager(owner, owner.getViewModelStore());
  }

  public abstract void destroyLoaders();

  @Deprecated
  public abstract void dump(String prefix, PrintWriter writer);

  public interface LoaderCallbacks<D> {

  }
}
