package unnamed;

import io.reactivex.functions.Function;

public final class LikeStatusCache$2 implements Function {
   final LikeStatusCache cache;

   public LikeStatusCache$2(LikeStatusCache cache) {
      this.cache = cache;
   }

   @Override
   public final Object apply(Object value) throws Exception {
      // Ignores the input value. dataSource must be set before this runs.
      Object data = cache.dataSource.load();
      return data;
   }
}
