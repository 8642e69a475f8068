/*
 * RxJava Function that casts its input to a List and passes it, with the captured Context, to
 * SplashDataLoader.buildSplashData.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import io.reactivex.functions.Function;

final class ContextListMapper implements Function {
    private final Context context;

    public ContextListMapper(Context context) {
        this.context = context;
    }

    @Override
    public final Object apply(Object input) {
        return SplashDataLoader.buildSplashData(context, (List) input);
    }
}
