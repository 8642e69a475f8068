/*
 * Stateless RxJava Function, shared through a static instance, that casts its input to
 * SplashRequestResult and delegates to SplashDataLoader.parseRequestResult.
 */
package unnamed;

import com.selvanex.teldedex.app.api.model.SplashRequestResult;
import io.reactivex.functions.Function;

final class SplashResultMapper implements Function {
    public static final SplashResultMapper instance = new SplashResultMapper();

    public SplashResultMapper() {
    }

    @Override
    public final Object apply(Object input) {
        return SplashDataLoader.parseRequestResult((SplashRequestResult) input);
    }
}
