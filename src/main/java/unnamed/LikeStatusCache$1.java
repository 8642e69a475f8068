package unnamed;

import java.util.HashMap;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class LikeStatusCache$1 implements Observer {
   final LikeStatusCache cache;

   public LikeStatusCache$1(LikeStatusCache cache) {
      this.cache = cache;
   }

   @Override
   public final void onComplete() {
   }

   @Override
   public final void onError(Throwable error) {
      // A failed load drops any earlier states and starts from an empty map.
      cache.statusData = cache.new StatusData((byte) 0);
      cache.statusData.statusMap = new HashMap();
   }

   @Override
   public final void onNext(Object value) {
      LikeStatusCache.StatusData data = (LikeStatusCache.StatusData)value;
      this.cache.statusData = data;
      // Guarantees a non-null map so setLikeStatus can write to it.
      if(this.cache.statusData.statusMap == null) {
         this.cache.statusData.statusMap = new HashMap();
      }

   }

   @Override
   public final void onSubscribe(Disposable disposable) {
   }
}
