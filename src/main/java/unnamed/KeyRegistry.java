/*
 * Interface for adding keys one at a time and iterating them.
 */
package unnamed;

import java.util.Iterator;

public interface KeyRegistry {
  void addKey(String key);

  Iterator<String> keys();
}
