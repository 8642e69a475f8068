/*
 * Static slot for a global Context; it stays null until some caller assigns it.
 */
package unnamed;

import android.content.Context;

/**
 * 全局上下文
 */
public final class AppContext {
    public static Context context;
}
