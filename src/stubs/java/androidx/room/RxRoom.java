// Stands in for androidx.room:room-rxjava2 RxRoom (not served): an Observable that re-runs a query whenever its tables change.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {
  /**
   * Each emission of this placeholder only signals that the query should run again; its value is
   * never read.
   */
  public static final Object NOTHING = new Object();

  public static <T> Observable<T> createObservable(final RoomDatabase database, final String[] tableNames,
      final Callable<T> callable) {
    // The database's query executor is used for subscribing, unsubscribing and observing, so
    // adding and removing the tracker observer and running the callable all happen off the
    // caller's thread.
    Scheduler scheduler = Schedulers.from(database.getQueryExecutor());
    final Maybe<T> maybe = Maybe.fromCallable(callable);
    return createObservable(database, tableNames)
        .subscribeOn(scheduler)
        .unsubscribeOn(scheduler)
        .observeOn(scheduler)
        .flatMapMaybe(o -> maybe);
  }

  private static Observable<Object> createObservable(final RoomDatabase database, final String[] tableNames) {
    return Observable.create(emitter -> {
      final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
        @Override
        public void onInvalidated(Set<String> tables) {
          emitter.onNext(NOTHING);
        }
      };
      database.getInvalidationTracker().addObserver(observer);
      // Disposing the subscription removes the observer, so the tracker stops signalling.
      emitter.setDisposable(Disposables.fromAction(
          () -> database.getInvalidationTracker().removeObserver(observer)));
      // The first signal is sent at once, so a subscriber gets the current result without waiting
      // for a table change.
      emitter.onNext(NOTHING);
    });
  }
}
