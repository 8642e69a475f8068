package unnamed;

import android.content.Context;

/**
 * Who opens a page: its context.
 */
public class PageRequest {
    public final Context context;

    public PageRequest(Context context) {
        this.context = context;
    }
}
