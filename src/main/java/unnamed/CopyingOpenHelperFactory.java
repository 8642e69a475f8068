/*
 * Wraps a delegate factory. create first asks the delegate for a helper built from the same
 * configuration, then passes that helper, along with the stored name, file, stream source, the
 * configuration's context and its callback version, into a new CopyingOpenHelper.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

final class CopyingOpenHelperFactory implements ContentResource.OpenHelperFactory {

  private final String databaseName;
  private final ContentResource.OpenHelperFactory delegateFactory;
  private final File databaseFile;
  /**
   * Passed on without being called; this factory never opens the stream itself.
   */
  private final Callable<InputStream> inputStreamCallable;

  CopyingOpenHelperFactory(String databaseName, File databaseFile,
      Callable<InputStream> inputStreamCallable,
      ContentResource.OpenHelperFactory delegateFactory) {
    this.databaseName = databaseName;
    this.databaseFile = databaseFile;
    this.inputStreamCallable = inputStreamCallable;
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ContentResource create(ContentResource.SupportSQLiteConfiguration configuration) {
    return new CopyingOpenHelper(configuration.context, databaseName, databaseFile,
        inputStreamCallable, configuration.callback.version,
        delegateFactory.create(configuration));
  }
}
