/*
 * Pairs a Room database with a set of LiveData objects compared by identity, so equal but distinct
 * instances are each kept.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

final class LiveDataHolder {
  final RoomDatabase owner;

  final Set<LiveData> liveDatas;

  LiveDataHolder(RoomDatabase owner) {
    this.owner = owner;
    this.liveDatas = Collections.newSetFromMap(new IdentityHashMap());
  }
}
